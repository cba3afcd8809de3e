package effect;

import i18n.MiscI18N;

/** Carried by an attacker: each attack puts {@code effect} on the enemy with probability {@code chance}. */
public record EffectInflictor(Effect effect, double chance, int duration) implements Effect {

  private static final int DEFAULT_DURATION = 5;

  public static final EffectInflictor STUNNED = new EffectInflictor(StandardEffect.STUNNED, 0.2, 3);

  /** Inflictors come after the incubations of the plain effects. */
  private static final int FIRST_INDEX = 2 * DamageClamp.INDEX;

  /** The last index used by any effect. */
  public static final int LAST_INDEX = 3 * DamageClamp.INDEX;

  public EffectInflictor(Effect effect, double chance) {
    this(effect, chance, DEFAULT_DURATION);
  }

  @Override
  public boolean isPositiveEffect() {
    // Inflicting a harmful effect on enemies helps the carrier.
    return !effect.isPositiveEffect();
  }

  @Override
  public EffectType effectType() {
    return EffectType.SCENARIO;
  }

  @Override
  public int getIndex() {
    return FIRST_INDEX + effect.getIndex();
  }

  @Override
  public String getName() {
    return MiscI18N.EFFECT_INFLICTOR.formatted(effect.getName());
  }

  @Override
  public String getDescription() {
    return effect.getDescription();
  }
}
