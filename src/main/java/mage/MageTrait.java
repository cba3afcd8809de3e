/*
 * Each trait either names a faction file name, matched against a FactionCharacter, or holds a
 * marker type, matched with Class.isInstance. FACTIONS gathers the faction traits in declaration
 * order once, at class load.
 */
package mage;

import character.ArmoredCharacter;
import character.FactionCharacter;
import character.InstantDefeatCharacter;
import character.InstantEscapeCharacter;
import character.MageBattleCharacter;
import character.NonDefeatableCharacter;
import character.NonMovingCharacter;
import character.ResilientCharacter;

import i18n.I18NDescribable;

import java.util.Arrays;

/**
 * A trait a mage battle enemy may have. A faction trait matches a {@link FactionCharacter} by its
 * faction file name; the others match a marker type.
 */
public enum MageTrait implements I18NDescribable {
    INANIMATE("inanimate"),
    PLANT("plant"),
    NS("ns"),
    WS("ws"),
    SHORAX("shorax"),
    ARMORED(ArmoredCharacter.class),
    RESILIENT(ResilientCharacter.class),
    NON_MOVING(NonMovingCharacter.class),
    INSTANT_ESCAPE(InstantEscapeCharacter.class),
    INSTANT_DEFEAT(InstantDefeatCharacter.class),
    NON_DEFEATABLE(NonDefeatableCharacter.class);

    /**
     * Only constants built by the String constructor have a non-null faction.
     */
    private static final MageTrait[] FACTIONS = Arrays.stream(values())
            .filter(t -> t.faction != null).toArray(MageTrait[]::new);

    private final String faction;
    private final Class<?> type;

    MageTrait(String faction) {
        this.faction = faction;
        // Stored for completeness; isInstance compares faction names instead for these traits.
        this.type = FactionCharacter.class;
    }

    MageTrait(Class<?> type) {
        this.faction = null;
        this.type = type;
    }

    public static MageTrait[] factions() {
        // A copy, so callers cannot alter the shared array.
        return FACTIONS.clone();
    }

    public boolean isInstance(MageBattleCharacter character) {
        if (faction != null) {
            // A null character fails instanceof here, and type.isInstance(null) is false too, so
            // null matches no trait.
            return character instanceof FactionCharacter f && faction.equals(f.getFactionFileName());
        }
        return type.isInstance(character);
    }
}
