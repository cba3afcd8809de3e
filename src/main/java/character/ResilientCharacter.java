package character;

/**
 * A battle character that is hard to wear down.
 */
public interface ResilientCharacter {
}
