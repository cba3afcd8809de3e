/*
 * Joins two characters' effects into one view. Reads combine both sides: the stream drops
 * duplicates and the duration is the larger one. Each write goes to both sides in turn, and then
 * this view fires one change notification of its own.
 */
package effect;

import java.util.stream.Stream;

/** A live view of two characters' effects as one; changes go to both. */
public class TwoEffects extends CharacterEffects {

  private final CharacterEffects first;
  private final CharacterEffects second;

  public TwoEffects(CharacterEffects first, CharacterEffects second) {
    this.first = first;
    this.second = second;
    resetPropertyChangeListeners();
  }

  @Override
  public Stream<Effect> stream() {
    // distinct() compares by equals, so an effect held by both characters is listed once.
    return Stream.concat(first.stream(), second.stream()).distinct();
  }

  @Override
  public int getDuration(Effect effect) {
    // For example, 3 left on the first and 5 on the second reports 5.
    return Math.max(first.getDuration(effect), second.getDuration(effect));
  }

  @Override
  public boolean putEffect(Effect effect, int duration) {
    // Non-short-circuit or, so both sides always receive the effect.
    boolean added = first.putEffect(effect, duration) | second.putEffect(effect, duration);
    // Fired after both sides have changed, so listeners never see only one side updated.
    effectsChanged();
    return added;
  }

  @Override
  public void reduceEffectType(EffectType type) {
    first.reduceEffectType(type);
    second.reduceEffectType(type);
    effectsChanged();
  }

  @Override
  public void removeEffect(Effect removeEffect) {
    first.removeEffect(removeEffect);
    second.removeEffect(removeEffect);
    effectsChanged();
  }

  @Override
  public void clearEffects() {
    first.clearEffects();
    second.clearEffects();
    effectsChanged();
  }
}
