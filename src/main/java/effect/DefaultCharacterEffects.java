/*
 * Stores effect durations in a concurrent map sorted by index and fires an effects change event
 * after each put, removal or clear.
 */
package effect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serial;
import java.io.Serializable;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.stream.Stream;

import util.Indexable;

public class DefaultCharacterEffects extends CharacterEffects implements Serializable {

  @Serial private static final long serialVersionUID = 0L;

  private final ConcurrentSkipListMap<Effect, Integer> effects =
      new ConcurrentSkipListMap<>(Indexable.COMPARATOR);

  public DefaultCharacterEffects() {
    // Creates the listener support and first snapshot, which effectsChanged needs before any put.
    resetPropertyChangeListeners();
  }

  @Override
  public Stream<Effect> stream() {
    return effects.keySet().stream();
  }

  @Override
  public int getDuration(Effect effect) {
    return effects.getOrDefault(effect, 0);
  }

  @Override
  public boolean putEffect(Effect effect, int duration) {
    effects.put(effect, duration);
    effectsChanged();
    return true;
  }

  /**
   * Decrements the duration of each effect whose type is at most the given type, removing effects
   * whose duration reaches zero.
   */
  @Override
  public void reduceEffectType(EffectType type) {
    // The map's iteration tolerates removal and put during forEach. Example: when the type covers
    // an effect, duration 2 becomes 1 and is written back silently, while 1 becomes 0 and goes
    // through removeEffect, which fires an event.
    effects.forEach(
        (effect, duration) -> {
          if (effect.effectType().compareTo(type) <= 0) {
            duration--;
          }

          if (duration == 0) {
            removeEffect(effect);
          } else {
            effects.put(effect, duration);
          }
        });
  }

  /**
   * Remove the specified {@link Effect}.
   */
  @Override
  public void removeEffect(Effect removeEffect) {
    effects.remove(removeEffect);
    // The effect's own hook and the event run even when the effect was not in the map.
    removeEffect.removeEffect(this);
    effectsChanged();
  }

  @Override
  public void clearEffects() {
    effects.clear();
    effectsChanged();
  }

  @Serial
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    ois.defaultReadObject();
    // The superclass is not serializable, so its listener fields come back null and must be
    // rebuilt here.
    resetPropertyChangeListeners();
  }
}
