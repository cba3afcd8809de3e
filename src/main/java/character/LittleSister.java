package character;

/**
 * The little sister; a plain talking character.
 */
public final class LittleSister extends Character {
}
