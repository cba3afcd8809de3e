package effect;

import character.MageBattleCharacter;

import java.io.Serializable;

import util.Describable;
import util.Indexable;

/** One kind of effect a character can be under; the hooks are steps of the damage and dialog pipelines. */
public interface Effect extends Serializable, Indexable, Describable {

  boolean isPositiveEffect();

  default boolean isDisplayEffect() {
    return false;
  }

  EffectType effectType();

  default int manipulateAttackingDamage(MageBattleCharacter victim, int damage) {
    return damage;
  }

  default int manipulateDefenseDamage(MageBattleCharacter victim, int damage) {
    return damage;
  }

  default String manipulateDialog(String dialog) {
    return dialog;
  }

  /** Called after this effect has been removed from {@code effects}. */
  default void removeEffect(CharacterEffects effects) {}
}
