package character;

/**
 * A Shorax subofficer: tougher than the rank and file, and worth more EXP.
 */
public final class ShoraxSubofficer extends MageBattleCharacter implements FactionCharacter.ShoraxCharacter {

    public ShoraxSubofficer() {
        super(450, 4_000, NO_TIERS, null);
    }

    @Override
    public int getEXPDrop() {
        return 2 * super.getEXPDrop();
    }
}
