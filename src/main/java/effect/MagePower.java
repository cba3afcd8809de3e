package effect;

import character.MageBattleCharacter;

import i18n.I18NDescribable;

/** Ochiry's mage powers, put on him for a while when focused. */
public enum MagePower implements Effect, I18NDescribable {
  /** Increases attacking damage by 50%. */
  ATTACK_POWER {
    @Override
    public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
      return (int) (damage * 1.5);
    }
  },
  /** Halves the damage received. */
  DEFENSE_POWER {
    @Override
    public int manipulateDefenseDamage(MageBattleCharacter victim, int damage) {
      return damage / 2;
    }
  },
  /** Increases attacking damage by 25% and reduces the damage received by 25%. */
  FOCUS_POWER {
    @Override
    public int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
      return (int) (damage * 1.25);
    }

    @Override
    public int manipulateDefenseDamage(MageBattleCharacter victim, int damage) {
      return (int) (damage * 0.75);
    }
  };

  /** Must name the final constant. */
  static final MagePower LAST_POWER = FOCUS_POWER;

  @Override
  public boolean isPositiveEffect() {
    return true;
  }

  @Override
  public EffectType effectType() {
    return EffectType.TIME;
  }

  @Override
  public int getIndex() {
    // Numbered right after the standard effects.
    return StandardEffect.LAST_EFFECT.getIndex() + 1 + ordinal();
  }
}
