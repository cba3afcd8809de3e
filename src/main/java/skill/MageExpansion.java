package skill;

import character.Player;
import character.SheowderCharacter;

import i18n.MiscI18N;

import item.Essence;

/** One more column on the player's mage board; it can be bought again up to a limit. */
public record MageExpansion(SheowderCharacter character, Essence essence, Player player) implements Skill {

    private static final int MAX_COLUMNS = 6;

    @Override
    public String getName() {
        return MiscI18N.MAGE_EXPANSION.formatted(player.mageColumns + 1);
    }

    @Override
    public String getDescription() {
        return getName();
    }

    @Override
    public int price() {
        // Each column costs more than the last.
        return player.mageColumns - 2;
    }

    @Override
    public int level() {
        return 2 * (player.mageColumns - 2);
    }

    @Override
    public boolean isAcquired() {
        return player.mageColumns >= MAX_COLUMNS;
    }

    @Override
    public void acquire() {
        player.mageColumns++;
    }
}
