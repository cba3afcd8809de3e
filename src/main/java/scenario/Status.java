package scenario;

/**
 * How finished a scenario is, from least to most.
 */
public enum Status {
    DRAFT,
    /** Written, but the character poses are not done yet. */
    POSE,
    COMPLETE
}
