package character;

import item.Item;

import java.util.EventListener;

/**
 * Told when a player character uses an item, selects one (null clears it), or is shown holding
 * one by a scenario.
 */
public interface PlayerItemListener extends EventListener {

    void itemUsed(Item item);

    void itemSet(Item item);

    void itemDisplayed(Item item);
}
