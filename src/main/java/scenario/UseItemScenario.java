package scenario;

import character.PlayerCharacter;

import item.Item;

/**
 * A scenario that reacts when the player uses an item while it is current.
 */
public interface UseItemScenario {

    /**
     * @return {@code true} if this scenario handled the use, so the item's own use is skipped
     */
    boolean useItem(Item item, PlayerCharacter pc);

    default UseItemHint getHint() {
        return null;
    }
}
