package character;

/**
 * An enemy that stays on screen when defeated, even if it is an instant-defeat character.
 */
public interface NonDefeatableCharacter {
}
