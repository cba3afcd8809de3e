/*
 * A single time effect that sets its carrier's attacking damage to zero, whatever the victim or
 * the base damage; it wears off second by second.
 */
package effect;

import character.MageBattleCharacter;

import i18n.MiscI18N;

/** A character running from a battle: it deals no damage while escaping. */
public enum Escaping implements Effect {
  INSTANCE;

  /**
   * Right after the last mage power; DamageClamp.INDEX is this plus one, so the clamp stays the
   * last plain effect.
   */
  static final int INDEX = MagePower.LAST_POWER.getIndex() + 1;

  @Override
  public boolean isPositiveEffect() {
    return false;
  }

  @Override
  public EffectType effectType() {
    return EffectType.TIME;
  }

  @Override
  public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
    return 0;
  }

  @Override
  public int getIndex() {
    return INDEX;
  }

  @Override
  public String getName() {
    return MiscI18N.ESCAPING.toString();
  }

  @Override
  public String getDescription() {
    return MiscI18N.ESCAPING.toString();
  }
}
