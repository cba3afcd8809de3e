package character;

/**
 * An NS officer: tougher than a subofficer, and worth more EXP.
 */
public final class NSOfficer extends MageBattleCharacter implements FactionCharacter.NSCharacter {

    public NSOfficer() {
        super(600, 4_000, NO_TIERS, null);
    }

    @Override
    public int getEXPDrop() {
        return 3 * super.getEXPDrop();
    }
}
