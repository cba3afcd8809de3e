package character;

/**
 * A battle character that stays in place.
 */
public interface NonMovingCharacter {
}
