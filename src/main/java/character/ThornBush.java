package character;

/**
 * A thorn bush that pricks, slowly.
 */
public sealed class ThornBush extends MageBattleCharacter implements BaseInanimateCharacter.PlantCharacter
        permits TacticalThornBush, ThievingThornBush {

    public ThornBush() {
        super(200, 8_000, NO_TIERS, null);
    }
}
