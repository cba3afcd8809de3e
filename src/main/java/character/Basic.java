/*
 * Holds each faction's rank-and-file enemy as a nested class; the Shorax thief also keeps its own
 * StolenWage, which each of its attacks adds to and which is merged into its item drops.
 */
package character;

import item.ItemRecord;

/**
 * The rank-and-file enemies of each faction.
 */
public final class Basic {

    private Basic() {
    }

    public static final class NSBasic extends MageBattleCharacter implements FactionCharacter.NSCharacter {
        public NSBasic() {
            super(300, 5_000, NO_TIERS, null);
        }
    }

    /**
     * Takes some wage with every attack, given back when it is defeated.
     */
    public static final class ShoraxThief extends MageBattleCharacter implements FactionCharacter.ShoraxCharacter {
        private static final int STOLEN_WAGE = 10;
        private final StolenWage stolenWage = new StolenWage();

        public ShoraxThief() {
            super(250, 4_000, NO_TIERS, null);
        }

        @Override
        public void attackEnemy(MageBattleCharacter enemyCharacter) {
            super.attackEnemy(enemyCharacter);
            // Runs after the normal attack, so each attack adds STOLEN_WAGE to what addTo later
            // merges into the drops.
            stolenWage.steal(STOLEN_WAGE);
        }

        @Override
        public ItemRecord[] getItemDrops() {
            return stolenWage.addTo(super.getItemDrops());
        }
    }
}
