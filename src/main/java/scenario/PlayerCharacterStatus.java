package scenario;

/**
 * Which player characters are unlocked and know of each other; it picks the default player.
 */
public enum PlayerCharacterStatus {
    BOTH,
    TRINCELLA_ONLY,
    OCHIRY_LOCKED,
    OCHIRY_ONLY
}
