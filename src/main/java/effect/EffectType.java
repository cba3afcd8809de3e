package effect;

/**
 * How an effect wears off. Declaration order matters: reducing a type also reduces every type
 * declared before it.
 */
public enum EffectType {
  /** Wears off second by second while the game is not paused. */
  TIME,
  /** Wears off once per scenario the carrier appears in. */
  SCENARIO,
  /** Wears off only when cured. */
  STRONG
}
