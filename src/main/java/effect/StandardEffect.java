/*
 * Enumerates the standard character effects, each carrying an effect type and a positive flag.
 * Constants with bodies override hooks such as damage manipulation, dialog manipulation or
 * display, and each constant's index is its ordinal plus one.
 */
package effect;

import character.MageBattleCharacter;

import i18n.I18NDescribable;

import java.util.Map;

import map.MapZone;

import scenario.CureEffectCreator;
import scenario.CureEffectScenario;

/** Types of effects characters can be under. */
public enum StandardEffect implements Effect, CureEffectCreator, I18NDescribable {

  /** Slurs dialog and randomly inserts pauses between words. */
  DRUNK(EffectType.SCENARIO, false) {
    // Keys are regexes, and $1 keeps the matched capital or lowercase first letter, so "Hey"
    // becomes "Heyyyy"; Map.of gives no fixed order for applying the replacements.
    private static final Map<String, String> REPLACE_WORDS =
        Map.of(
            "([Hh])ey", "$1eyyyy",
            "([Hh])ello", "$1elllooo",
            "([Ss])o", "$1oooo",
            "[Bb]ecause", "'cause",
            "([Dd])oing", "$1oin'");

    @Override
    public String manipulateDialog(String dialog) {
      for (Map.Entry<String, String> e : REPLACE_WORDS.entrySet()) {
        dialog = dialog.replaceAll(e.getKey(), e.getValue());
      }

      String returnStr = "";
      // Splits on single spaces. Each word has a 10% chance of a trailing "..." unless it ends in
      // punctuation, and every word, the last included, is followed by a space.
      for (String word : dialog.split(" ")) {
        returnStr += word;

        if (Math.random() < 0.10 && !word.matches(".*[.!?;:,]$")) {
          returnStr += "...";
        }
        returnStr += " ";
      }
      return returnStr;
    }
  },

  ROWS_EXPANSION(EffectType.SCENARIO, true),

  /** Increases attacking damage by 25%. */
  DAMAGE_BOOST(EffectType.SCENARIO, true) {
    @Override
    public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
      // Truncates toward zero: 10 becomes 12.
      return (int) (damage * 1.25);
    }
  },

  MAGE_RESISTANCE(EffectType.SCENARIO, true),

  MAGE_CHARGE(EffectType.SCENARIO, true),

  /** Reduces the damage received by 20% of the victim's max health. */
  MAGE_REGENERATION(EffectType.SCENARIO, true) {
    private static final double MAX_HEALTH_REGENERATION = 0.20;

    @Override
    public int manipulateDefenseDamage(MageBattleCharacter victim, int damage) {
      // Example: a max health of 50 removes 10, so damage 30 becomes 20.
      return damage - (int) (victim.getMaxHealth() * MAX_HEALTH_REGENERATION);
    }
  },

  EFFECT_CANCELLATION(EffectType.SCENARIO, true),

  PIERCING(EffectType.SCENARIO, true),

  BAD_AFTERTASTE(EffectType.SCENARIO, false),

  /** Reduces attacking damage to zero. */
  STUNNED(EffectType.TIME, false) {
    @Override
    public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
      return 0;
    }
  },

  /** Always displayed. */
  POISON(EffectType.STRONG, false) {
    @Override
    public boolean isDisplayEffect() {
      return true;
    }
  },

  EXPOSED(EffectType.SCENARIO, false),

  /** Reduces attacking damage by 30% and makes dialog lowercase and trailing. */
  TIRED(EffectType.STRONG, false) {
    @Override
    public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
      // After truncation, 10 becomes 7.
      return (int) (damage * 0.70);
    }

    @Override
    public String manipulateDialog(String dialog) {
      // Apostrophes are dropped first, so "don't" becomes "dont"; every other punctuation mark
      // becomes "...", so "Hi!" ends as "hi...".
      dialog = dialog.replace("'", "");
      dialog = dialog.replaceAll("\\p{P}", "...");
      return dialog.toLowerCase();
    }
  },

  LICE(EffectType.STRONG, false),

  ;

  /**
   * Names the last declared constant and does not move if constants are added after LICE.
   */
  final static StandardEffect LAST_EFFECT = LICE;

  private final EffectType effectType;
  private final boolean positiveEffect;
  private final CureEffectCreator cureEffectCreator;

  private StandardEffect(
      EffectType reduceType, boolean positiveEffect, CureEffectCreator cureEffectCreator) {
    this.effectType = reduceType;
    this.positiveEffect = positiveEffect;
    this.cureEffectCreator = cureEffectCreator;
  }

  private StandardEffect(EffectType effectType, boolean positiveEffect) {
    this(effectType, positiveEffect, null);
  }

  /**
   * Returns whether the effect is a positive or negative effect.
   *
   * @return {@code true} if the effect is positive.
   */
  @Override
  public final boolean isPositiveEffect() {
    return positiveEffect;
  }

  @Override
  public final CureEffectScenario createScenario(MapZone returnZone, boolean ochiryAffected) {
    // Every constant here uses the two-argument constructor, so the creator is null and this
    // returns null for each one.
    return cureEffectCreator != null
        ? cureEffectCreator.createScenario(returnZone, ochiryAffected)
        : null;
  }

  @Override
  public EffectType effectType() {
    return effectType;
  }

  @Override
  public int getIndex() {
    // Indexes run from 1 for DRUNK to 14 for LICE; reordering constants shifts every later index.
    return ordinal() + 1;
  }
}
