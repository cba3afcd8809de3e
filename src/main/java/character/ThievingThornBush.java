package character;

import item.ItemRecord;

/**
 * A thorn bush that snags some wage with every attack, given back when it is defeated.
 */
public final class ThievingThornBush extends ThornBush {

    private static final int STOLEN_WAGE = 5;
    private final StolenWage stolenWage = new StolenWage();

    @Override
    public void attackEnemy(MageBattleCharacter enemyCharacter) {
        super.attackEnemy(enemyCharacter);
        stolenWage.steal(STOLEN_WAGE);
    }

    @Override
    public ItemRecord[] getItemDrops() {
        return stolenWage.addTo(super.getItemDrops());
    }
}
