package character;

/**
 * A battle character the player can escape from at once.
 */
public interface InstantEscapeCharacter {
}
