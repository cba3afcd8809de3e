package character;

/**
 * Symbolic eye poses; each player character maps them to its own eye images.
 */
public enum PlayerEyes {
    /** Looking at the held item. */
    ITEM,
    CLOSED,
    MOUTH,
    LEFT,
    UP
}
