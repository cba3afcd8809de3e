package character;

/**
 * A crate to break open; it vanishes as soon as it breaks.
 */
public sealed class Crate extends MageBattleCharacter implements BaseInanimateCharacter.InanimateCharacter,
        InstantDefeatCharacter permits RefrigeratedCrate {

    public Crate() {
        this(150);
    }

    Crate(int maxHealth) {
        super(maxHealth, NON_ATTACKING, NO_TIERS, null);
    }
}
