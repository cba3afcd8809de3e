package character;

/**
 * Naka, whose class Warell shares; a plain talking character.
 */
public final class Naka extends Character {
}
