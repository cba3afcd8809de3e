/*
 * Enumerates every character the game can show, each optionally carrying a supplier that builds
 * its Character, a gift-scenario creator and a pose template. createCharacter builds the object
 * and configures it from its constant, logging failures instead of throwing. Display names come
 * from the i18n bundle. They are masked with question marks for constants in a shared
 * unknown-names set, which the static methods edit under the class lock.
 */
package character;

import core.ImageURLSupplier;

import effect.DamageClamp;
import effect.Effect;
import effect.EffectInflictor;
import effect.StandardEffect;

import i18n.I18NDescribable;

import item.MiscItem;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import scenario.AliceGiftScenario;
import scenario.GiftScenario;
import scenario.GiftScenarioCreator;
import scenario.LittleSisterGiftScenario;
import scenario.SamaraGiftScenario;
import scenario.StoryScenario;

public enum SheowderCharacter implements ImageURLSupplier, GiftScenarioCreator, I18NDescribable {
    TRINCELLA(Trincella::new, CharacterPoses.TRINCELLA_POSE),
    OCHIRY(Ochiry::new, CharacterPoses.OCHIRY_POSE),
    DUO_TRINCELLA(DuoTrincella::new, null) {
        @Override
        public boolean isEmote(SheowderCharacter c) {
            // As a side effect, this sets the shared otherCharacterActive flag whenever c is
            // neither TRINCELLA nor DUO_TRINCELLA. TRINCELLA and DUO_TRINCELLA are accepted
            // outright, and any other c only if it is DuoTrincella's current other character. For
            // example, with OCHIRY as the other character, OCHIRY returns true and SAMARA returns
            // false.
            DuoTrincella.otherCharacterActive = c != TRINCELLA && c != this;
            return !DuoTrincella.otherCharacterActive || DuoTrincella.getOtherCharacter() == c;
        }

        @Override
        public String getName() {
            // Delegates to TRINCELLA, so masking depends on whether TRINCELLA, not DUO_TRINCELLA,
            // is in the unknown-names set.
            return TRINCELLA.getName();
        }

        @Override
        public String toString() {
            // The localized name serves as a format string, with the other character's first name
            // as its argument.
            return super.toString().formatted(DuoTrincella.getOtherCharacter().getFirstName());
        }
    },
    LITTLE_SISTER(LittleSister::new, LittleSisterGiftScenario::new, CharacterPoses.LITTLE_SISTER_POSE),
    ISRAEL(CharacterPoses.ISRAEL_POSE),
    SAMARA(DefaultFloatingCharacter::new, SamaraGiftScenario::new, CharacterPoses.SAMARA_POSE),
    ALICE(null, AliceGiftScenario::new, CharacterPoses.ALICE_POSE),
    DOWANA(DefaultFloatingCharacter::new, CharacterPoses.DOWANA_POSE),
    FORLA(CharacterPoses.FORLA_POSE),
    MUELLA(CharacterPoses.MUELLA_POSE),
    NAKA(Naka::new, CharacterPoses.NAKA_POSE),
    WARELL(Naka::new, null),
    CYRIL(null),
    MARLIKA(null),
    TARAMI(null),
    COSKELL(null),
    VAYAFLYNN(null),
    FRUIT_TREE(CharacterPoses.FRUIT_TREE_POSE),
    APPLE_TREE(() -> new FruitTree(MiscItem.APPLE), null),
    LEMON_TREE(() -> new FruitTree(MiscItem.LEMON), null),
    THORN_BUSH(ThornBush::new, CharacterPoses.THORN_BUSH_POSE),
    /**
     * Constants without arguments get no creator, gift creator or pose, so createCharacter yields
     * a plain Character.
     */
    CLIFF,
    CRATE(Crate::new, CharacterPoses.CRATE_POSE),
    ABANDONED_GATE(AbandonedGate::new, null),
    GATE(new AppendEffects(AbandonedGate::new, new DamageClamp(45, -1)), null),
    REFRIGERATED_CRATE(RefrigeratedCrate::new, null),
    ROCKS,
    TOUGH_THORN_BUSH(new AppendEffects(ThornBush::new, StandardEffect.MAGE_REGENERATION), CharacterPoses.THORN_BUSH_POSE),
    TACTICAL_THORN_BUSH(TacticalThornBush::new, null),
    THEIVING_THORN_BUSH(ThievingThornBush::new, null),
    REINFORCED_GATE,
    DOOR,
    TARGET_DUMMY(BaseInanimateCharacter.DefaultInanimateCharacter::new, null),
    PIANO,
    VENDING_MACHINE,
    SWINGSET,
    EARTH_OVEN,
    CAMP_OVEN,
    SUBURBAN_OVEN,
    NS_OFFICER(NSOfficer::new, null),
    NS_BASIC(Basic.NSBasic::new, CharacterPoses.NS_BASIC_POSE),
    NS_STUNNER(new AppendEffects(Basic.NSBasic::new, EffectInflictor.STUNNED), null),
    NS_PORKY,
    NS_VENDING_MACHINE_RESTOCKER,
    NS_COOK(Basic.NSBasic::new, null),
    NS_MAILBOY,
    NS_ARMORED(Armored.NSArmored::new, null),
    NS_KEY_COLLECTOR,
    NS_SUBOFFICER(NSSubofficer::new, null),
    WS_BASIC,
    WS_ENGINEER(WSEngineer::new, null),
    SHORAX_THIEF(Basic.ShoraxThief::new, null),
    SHORAX_ARMORED(Armored.ShoraxArmored::new, null),
    SHORAX_BASIC(new AppendEffects(Basic.ShoraxThief::new, StandardEffect.MAGE_RESISTANCE, StandardEffect.MAGE_CHARGE), null),
    SHORAX_SUBOFFICER(ShoraxSubofficer::new, null),
    SHORAX_OFFICER(new AppendEffects(ShoraxSubofficer::new, EffectInflictor.STUNNED), null),
    SHORAX_RAIDER(ShoraxRaider::new, null),
    SHORAX_SCAVENGER(ShoraxScavenger::new, null),
    SAYA,
    PLATINUM_HANDYMAN,
    PLATINUM_MUSICIAN,
    PLATINUM_COOK,
    PLATINUM_SECURITY,
    PLATINUM_ARMORED,
    PLATINUM_SNIPER,
    PLATINUM_MASSAGEE,
    WN_CONSUL,
    VAGRANT_VAGABOND,
    VAGRANT_WANDERER,
    VAGRANT_KIDNAPPER,
    IRON_MAIDEN,
    TRAVELING_MERCHANT(CharacterPoses.TRAVELING_MERCHANT_POSE),
    BIG_SISTER,
    KEMMI,
    CAKE_BAKED,
    AKIYA,
    NOBODY,
    UNKNOWN;

    public static final SheowderCharacter LAST_CHARACTER = UNKNOWN;
    public static final Set<SheowderCharacter> PLAYER_CHARACTERS = Set.of(TRINCELLA, OCHIRY);
    /**
     * EnumSet is not synchronized, so every access goes through the class monitor, which getName's
     * block and the static synchronized methods share.
     */
    private static final EnumSet<SheowderCharacter> unknownNames = EnumSet.noneOf(SheowderCharacter.class);

    /**
     * Wraps a supplier and puts each listed effect on the created character with value 1; for
     * example, TOUGH_THORN_BUSH builds a ThornBush and adds MAGE_REGENERATION. The inner supplier
     * is typed MageBattleCharacter so that getEffects is reachable.
     */
    private record AppendEffects(Supplier<MageBattleCharacter> supplier, Effect... effects) implements Supplier<Character> {
        @Override
        public Character get() {
            MageBattleCharacter c = supplier.get();
            for (Effect e : effects) {
                c.getEffects().putEffect(e, 1);
            }
            return c;
        }
    }

    private final Supplier<Character> characterCreator;
    private final GiftScenarioCreator giftScenarioCreator;
    private final CharacterPose characterPose;

    SheowderCharacter(Supplier<Character> characterCreator, GiftScenarioCreator giftScenarioCreator, CharacterPose characterPose) {
        this.characterCreator = characterCreator;
        this.giftScenarioCreator = giftScenarioCreator;
        this.characterPose = characterPose;
    }

    SheowderCharacter(Supplier<Character> characterCreator, CharacterPose characterPose) {
        this(characterCreator, null, characterPose);
    }

    SheowderCharacter(CharacterPose characterPose) {
        this(null, characterPose);
    }

    SheowderCharacter() {
        this(null);
    }

    /**
     * Builds the object without configuring it; a null creator falls back to a bare Character.
     */
    final Character createCharacter0() {
        return characterCreator != null ? characterCreator.get() : new Character();
    }

    public final Character createCharacter() {
        Character c = createCharacter0();
        try {
            // Failures of these two kinds are logged as SEVERE, and the unconfigured character is
            // returned anyway.
            c.configure(this);
        } catch (IOException | IllegalArgumentException ex) {
            Logger.getGlobal().log(Level.SEVERE, "Could not configure character.", ex);
        }
        return c;
    }

    public boolean isEmote(SheowderCharacter c) {
        return this == c;
    }

    public final CharacterPose getCharacterPose() {
        // Each call returns a fresh CharacterPose built from the stored template, so the
        // constant's own instance is not handed out; the result is null when the constant has no
        // pose.
        return characterPose != null ? new CharacterPose(characterPose) : null;
    }

    public final String getFileName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        // Calls the interface's default getName directly rather than the override, which itself
        // calls toString and would recurse.
        return I18NDescribable.super.getName();
    }

    @Override
    public String getName() {
        String name = toString();
        synchronized (SheowderCharacter.class) {
            // Every non-whitespace character becomes a question mark, which keeps word lengths and
            // spacing; for example, "Ab Cd" becomes "?? ??".
            if (name != null && unknownNames.contains(this)) name = name.replaceAll("[^\\s]", "?");
        }
        return name;
    }

    public final String getFirstName() {
        ResourceBundle bundle = getBundle();
        String firstName = name() + "_SHORT";
        // Looks up the constant name plus _SHORT, such as NS_BASIC_SHORT, and falls back to
        // toString; neither path is masked for unknown names.
        return bundle.containsKey(firstName) ? bundle.getString(firstName) : toString();
    }

    @Override
    public final GiftScenario createGiftScenario(StoryScenario replacementScenario) {
        // Returns null for constants created without a gift-scenario creator.
        return giftScenarioCreator != null ? giftScenarioCreator.createGiftScenario(replacementScenario) : null;
    }

    public static synchronized void addUnknownName(SheowderCharacter c) {
        unknownNames.add(c);
    }

    public static synchronized void removeUnknownName(SheowderCharacter c) {
        unknownNames.remove(c);
    }

    public static synchronized void resetUnknownNames() {
        unknownNames.clear();
    }

    public static boolean isPlayerCharacter(SheowderCharacter character) {
        // Only TRINCELLA and OCHIRY count; DUO_TRINCELLA does not.
        return PLAYER_CHARACTERS.contains(character);
    }
}
