package character;

import core.GameGUI;

import item.ItemRecord;
import item.MiscItem;

import java.util.Arrays;

/**
 * The wage a thieving enemy has taken, handed back among its drops when it is defeated.
 */
final class StolenWage {

    private int stolen;

    /**
     * Takes up to {@code amount} wage, never into debt.
     */
    void steal(int amount) {
        int taken = Math.clamp(MiscItem.WAGE.getQuantity(), 0, amount);
        if (taken > 0) {
            GameGUI.addToInventory(MiscItem.WAGE, -taken);
            stolen += taken;
        }
    }

    ItemRecord[] addTo(ItemRecord[] drops) {
        if (stolen == 0) {
            return drops;
        }
        drops = drops != null ? Arrays.copyOf(drops, drops.length + 1) : new ItemRecord[1];
        drops[drops.length - 1] = new ItemRecord(MiscItem.WAGE, stolen);
        return drops;
    }
}
