package scenario;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;

import item.Item;
import item.ItemData;
import item.UnsoldItem;

import java.util.ArrayList;
import java.util.List;

import map.MapMarker;
import map.MapZone;

/**
 * A shopkeeper's stock is laid out in the inventory as unsold items; using one buys it with wage.
 * Whatever is left unsold goes back when the player leaves.
 */
public non-sealed class ShopScenario extends Scenario implements UseItemScenario, QuitScenario {

    private static final long serialVersionUID = 1L;

    private final SheowderCharacter shopkeeper;
    /**
     * What is still for sale; a bought item is gone for good.
     */
    private final ArrayList<UnsoldItem> stock;

    ShopScenario(MapZone mapZone, SheowderCharacter shopkeeper, UnsoldItem... stock) {
        super(shopkeeper, mapZone, MapMarker.TALK);
        this.shopkeeper = shopkeeper;
        this.stock = new ArrayList<>(List.of(stock));
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(shopkeeper);
        stock.forEach(u -> ItemData.getInventory().put(u, 1));
    }

    /**
     * Buys an unsold item; with too little wage the item itself says so and stays for sale.
     */
    @Override
    public boolean useItem(Item item, PlayerCharacter pc) {
        if (!(item instanceof UnsoldItem u)) {
            return false;
        }
        if (u.isUseable(pc)) {
            u.use(pc);
            stock.remove(u);
        }
        return true;
    }

    @Override
    public void quit() {
        ItemData.getInventory().extract(UnsoldItem.class::isInstance);
        QuitScenario.super.quit();
    }
}
