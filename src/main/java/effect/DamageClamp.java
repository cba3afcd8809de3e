package effect;

import character.MageBattleCharacter;

import i18n.MiscI18N;

/**
 * Keeps the damage received within bounds; -1 means no bound. All clamps share one index, so a
 * character has at most one.
 */
public record DamageClamp(int maxDamage, int minDamage) implements Effect {

  public static final DamageClamp INSTANCE = new DamageClamp(-1, -1);

  /** The last index of the plain (non-wrapping) effects. */
  static final int INDEX = Escaping.INDEX + 1;

  @Override
  public int manipulateDefenseDamage(MageBattleCharacter victim, int damage) {
    if (maxDamage != -1) {
      damage = Math.min(damage, maxDamage);
    }
    return minDamage != -1 ? Math.max(damage, minDamage) : damage;
  }

  @Override
  public boolean isPositiveEffect() {
    return true;
  }

  @Override
  public EffectType effectType() {
    return EffectType.SCENARIO;
  }

  @Override
  public int getIndex() {
    return INDEX;
  }

  @Override
  public String getName() {
    return MiscI18N.DAMAGE_CLAMP.toString();
  }

  @Override
  public String getDescription() {
    return MiscI18N.DAMAGE_CLAMP.toString();
  }
}
