package character;

/**
 * Whether a character's mouth is drawn open or closed.
 */
public enum MouthStatus {
    OPEN,
    CLOSED
}
