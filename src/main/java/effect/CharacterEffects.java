/*
 * Models a character's set of effects: subclasses supply stream() and the mutators, and every
 * query here is derived from that stream. Mutating subclasses call effectsChanged after a change.
 * That call needs resetPropertyChangeListeners to have run first, since it creates the listener
 * support and the first snapshot. ALL_EFFECTS is a fixed catalogue built once at class load.
 */
package effect;

import java.beans.PropertyChangeListener;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.event.SwingPropertyChangeSupport;

import util.Indexable;

public abstract class CharacterEffects implements Iterable<Effect> {

  public static final String EFFECTS_CHANGED = "effects";

  /** All unique effects (including inflictors). */
  public static final CharacterEffects ALL_EFFECTS;
  static {
    // Collects every StandardEffect and MagePower constant plus the two singletons, then emits
    // each one next to an inflictor of it with 0 as the second argument.
    Stream<Effect> effects =
        Stream.<Effect[]>of(StandardEffect.values(), MagePower.values()).flatMap(Arrays::stream);

    effects =
        Stream.concat(
            effects,
            Stream.of(Escaping.INSTANCE, DamageClamp.INSTANCE));

    effects =
            effects.mapMulti((e, c) -> {
              c.accept(e);
              c.accept(new EffectInflictor(e, 0));
            });

    // The TreeSet keeps one element per group that Indexable.COMPARATOR ranks as equal.
    TreeSet<Effect> effectsSet = effects.collect(Collectors.toCollection(() -> new TreeSet<>(Indexable.COMPARATOR)));

    // Read-only catalogue: every duration is 1, putEffect refuses with false, removals do nothing
    // and no method fires events.
    ALL_EFFECTS = new CharacterEffects() {

      @Override
      public Stream<Effect> stream() {
        return effectsSet.stream();
      }

      @Override
      public int getDuration(Effect effect) {
        return 1;
      }

      @Override
      public boolean putEffect(Effect effect, int duration) {
        return false;
      }

      @Override
      public void reduceEffectType(EffectType type) {
        /* Do Nothing */
      }

      @Override
      public void removeEffect(Effect removeEffect) {
        /* Do Nothing */
      }

      @Override
      public void clearEffects() {
        /* Do Nothing */
      }
    };
  }

  /**
   * Stream each effect.
   *
   * @return the stream.
   */
  public abstract Stream<Effect> stream();

  @Override
  public final Iterator<Effect> iterator() {
    return stream().iterator();
  }

  public final Effect[] getPositiveEffects() {
    return stream().filter(Effect::isPositiveEffect).toArray(Effect[]::new);
  }

  public final Effect[] getDisplayingEffects() {
    return stream().filter(Effect::isDisplayEffect).toArray(Effect[]::new);
  }

  public boolean isDisplayingEffects() {
    return getDisplayingEffects().length != 0;
  }

  /**
   * @return the duration of the effect.
   */
  public abstract int getDuration(Effect effect);

  /**
   * Set the duration of the effect.
   *
   * @return {@code true} if the effect was added.
   */
  public abstract boolean putEffect(Effect effect, int duration);

  public abstract void reduceEffectType(EffectType type);

  public abstract void removeEffect(Effect removeEffect);

  public abstract void clearEffects();

  /**
   * Returns whether contains ANY specified effect.
   *
   * @return {@code true} a specified effect is contained.
   */
  public boolean containsEffect(Effect... effects) {
    // Matches by equals; with no arguments the list is empty and the result is false.
    List<Effect> effectsList = Arrays.asList(effects);
    return stream().anyMatch(effectsList::contains);
  }

  public int getEffectSum(Class effectType) {
    // Counts matching effects, not their durations.
    return (int) stream().filter(effectType::isInstance).count();
  }

  /**
   * Returns whether contains any effect of the specified type.
   *
   * @return {@code true} an effect of the specified type is contained.
   */
  public boolean containsEffect(Class effectType) {
    return getEffectSum(effectType) != 0;
  }

  /** Returns whether contains any negative effect. */
  public boolean containsNegativeEffect() {
    return stream().anyMatch(e -> !e.isPositiveEffect());
  }

  public <T extends Effect> T[] getInstances(Class<T> instanceClass) {
    Stream<T> instances = stream().filter(instanceClass::isInstance).map(instanceClass::cast);
    // The array's component type is instanceClass, so the unchecked cast matches the runtime
    // array.
    return instances.toArray(l -> (T[]) Array.newInstance(instanceClass, l));
  }

  public boolean isMajorityPositive() {
    // Scores +1 per positive and -1 per negative effect; two of each sums to 0, which counts as
    // positive, as does an empty set.
    var positivity = stream().mapToInt(e -> e.isPositiveEffect() ? 1 : -1);
    return positivity.sum() >= 0;
  }

  private volatile SwingPropertyChangeSupport propertyChangeSupport;

  /**
   * Snapshot from the last notification, sent as the old value of the next event.
   */
  private volatile Set lastEffects;

  protected final void effectsChanged() {
    Set newEffects = stream().collect(Collectors.toUnmodifiableSet());
    // PropertyChangeSupport skips firing when the old and new sets are equal, so a call that
    // leaves the set unchanged notifies no one.
    propertyChangeSupport.firePropertyChange(EFFECTS_CHANGED, lastEffects, newEffects);
    lastEffects = newEffects;
  }

  public final void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.addPropertyChangeListener(l);
  }

  public final void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChangeSupport.removePropertyChangeListener(l);
  }

  public final void resetPropertyChangeListeners() {
    /* Listeners are notified on the event dispatch thread. */
    propertyChangeSupport = new SwingPropertyChangeSupport(this, true);
    // Replacing the support object drops earlier listeners, and the snapshot is retaken so the
    // next event compares against the current set.
    lastEffects = stream().collect(Collectors.toUnmodifiableSet());
  }
}
