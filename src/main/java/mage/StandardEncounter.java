package mage;

/** The mood of a mage battle; a player character poses by it. */
public enum StandardEncounter {
    NEUTRAL,
    HOSTILE
}
