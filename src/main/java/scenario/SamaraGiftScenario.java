/*
 * Samara gives one item drawn from her gift set, asking for one find with quantity mean 1 and
 * deviation 0, in the argument order ItemCollectionScenario uses.
 */
package scenario;

import character.SheowderCharacter;

import item.ItemCollectionSet;
import item.ItemRecord;

/**
 * Samara's gift.
 */
public final class SamaraGiftScenario extends GiftScenario {

    private static final long serialVersionUID = 1L;

    public SamaraGiftScenario(StoryScenario replacementScenario) {
        super(SheowderCharacter.SAMARA, replacementScenario);
    }

    @Override
    ItemRecord[] createGifts() {
        return ItemCollectionSet.SAMARA_GIFT.getItems(1, 1, 0);
    }
}
