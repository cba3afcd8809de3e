package character;

/**
 * A WS engineer, who goes easy on his foes.
 */
public final class WSEngineer extends MageBattleCharacter implements FactionCharacter.WSCharacter {

    public WSEngineer() {
        super(300, 7_000, NO_TIERS, null);
    }
}
