package scenario;

import character.SheowderCharacter;

import item.ItemCollectionSet;
import item.ItemRecord;

/**
 * The gift of the SDF woods, from a giver the player does not know.
 */
public final class SDFGiftScenario extends GiftScenario {

    private static final long serialVersionUID = 1L;

    public SDFGiftScenario(StoryScenario replacementScenario) {
        super(SheowderCharacter.UNKNOWN, replacementScenario);
    }

    @Override
    ItemRecord[] createGifts() {
        return ItemCollectionSet.SDF_GIFT.getItems(1, 1, 0);
    }
}
