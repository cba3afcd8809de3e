package character;

/**
 * A gate in the way that must be broken through; it vanishes once broken.
 */
public final class AbandonedGate extends MageBattleCharacter implements BaseInanimateCharacter.InanimateCharacter,
        InstantDefeatCharacter {

    public AbandonedGate() {
        super(400, NON_ATTACKING, NO_TIERS, null);
    }
}
