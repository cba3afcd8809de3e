package effect;

import i18n.MiscI18N;

/**
 * An effect waiting to break out: when it is removed, the incubated effect is put on the carrier
 * for {@code duration}.
 */
public record IncubationEffect(Effect incubated, EffectType effectType, int duration) implements Effect {

  @Override
  public void removeEffect(CharacterEffects effects) {
    effects.putEffect(incubated, duration);
  }

  @Override
  public boolean isPositiveEffect() {
    return incubated.isPositiveEffect();
  }

  @Override
  public int getIndex() {
    // One index per incubated effect, after the plain effects.
    return DamageClamp.INDEX + incubated.getIndex();
  }

  @Override
  public String getName() {
    return MiscI18N.INCUBATION_EFFECT.formatted(incubated.getName());
  }

  @Override
  public String getDescription() {
    return incubated.getDescription();
  }
}
