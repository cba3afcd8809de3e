package character;

/**
 * An enemy that is removed without a transition as soon as it is defeated.
 */
public interface InstantDefeatCharacter {
}
