package character;

import item.ItemRecord;
import item.MiscItem;

import java.util.Random;

/**
 * A tree that does not fight back and drops its fruit when shaken down.
 */
public final class FruitTree extends MageBattleCharacter implements BaseInanimateCharacter.PlantCharacter,
        InstantDefeatCharacter {

    private static final Random random = new Random();
    private final MiscItem fruit;

    public FruitTree(MiscItem fruit) {
        super(150, NON_ATTACKING, NO_TIERS, null);
        this.fruit = fruit;
    }

    @Override
    public ItemRecord[] getItemDrops() {
        return new ItemRecord[] {new ItemRecord(fruit, 1 + random.nextInt(3))};
    }
}
