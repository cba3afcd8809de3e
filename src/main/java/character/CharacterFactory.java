package character;

/**
 * Builds the character model shown for a constant.
 */
@FunctionalInterface
public interface CharacterFactory {

    Character createCharacter(SheowderCharacter c);
}
