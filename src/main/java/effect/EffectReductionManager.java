package effect;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.Timer;

/**
 * Wears off the time effects of the attached effects once a second, pausing with the game. A
 * manager that reduces scenario effects does so once per effects it is given, so a fresh manager
 * per scenario counts scenarios.
 */
public class EffectReductionManager {

  private static final int PERIOD = 1000;

  private final Timer timer = new Timer(PERIOD, _ -> tick());
  private final boolean scenarioReduction;
  private final Set<CharacterEffects> scenarioReduced = Collections.newSetFromMap(new IdentityHashMap<>());
  private CharacterEffects effects;
  private boolean paused;
  private long lastTick;

  public EffectReductionManager(boolean scenarioReduction) {
    this.scenarioReduction = scenarioReduction;
  }

  public EffectReductionManager() {
    this(true);
  }

  /** Attaches the effects to reduce; null detaches. */
  public void setEffects(CharacterEffects effects) {
    this.effects = effects;
    timer.stop();
    if (effects == null) {
      return;
    }
    if (scenarioReduction && scenarioReduced.add(effects)) {
      effects.reduceEffectType(EffectType.SCENARIO);
    }
    lastTick = System.currentTimeMillis();
    restart();
  }

  public void setPaused(boolean paused, long elapsedPauseMs) {
    this.paused = paused;
    if (paused) {
      timer.stop();
    } else {
      // The pause does not count toward the running second.
      lastTick += elapsedPauseMs;
      restart();
    }
  }

  private void restart() {
    if (effects != null && !paused) {
      long remaining = lastTick + PERIOD - System.currentTimeMillis();
      timer.setInitialDelay(Math.clamp(remaining, 0, PERIOD));
      timer.restart();
    }
  }

  private void tick() {
    lastTick = System.currentTimeMillis();
    if (effects != null) {
      effects.reduceEffectType(EffectType.TIME);
    }
  }
}
