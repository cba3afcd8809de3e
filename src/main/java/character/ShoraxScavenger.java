package character;

import item.ItemCollectionSet;

/**
 * A Shorax scavenger that drops the junk it gathered.
 */
public final class ShoraxScavenger extends MageBattleCharacter implements FactionCharacter.ShoraxCharacter {

    public ShoraxScavenger() {
        super(250, 5_000, NO_TIERS, ItemCollectionSet.GARBAGE_PILE);
    }
}
