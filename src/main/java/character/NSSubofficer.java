package character;

/**
 * An NS subofficer: tougher than the rank and file, and worth more EXP.
 */
public final class NSSubofficer extends MageBattleCharacter implements FactionCharacter.NSCharacter {

    public NSSubofficer() {
        super(500, 4_500, NO_TIERS, null);
    }

    @Override
    public int getEXPDrop() {
        return 2 * super.getEXPDrop();
    }
}
