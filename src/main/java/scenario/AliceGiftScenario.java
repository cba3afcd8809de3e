/*
 * Gives Alice's gift items and then plays the story scene it replaced, through the GiftScenario
 * run sequence.
 */
package scenario;

import character.SheowderCharacter;

import item.ItemCollectionSet;
import item.ItemRecord;

/**
 * Alice's gift.
 */
public final class AliceGiftScenario extends GiftScenario {

    private static final long serialVersionUID = 1L;

    public AliceGiftScenario(StoryScenario replacementScenario) {
        super(SheowderCharacter.ALICE, replacementScenario);
    }

    @Override
    ItemRecord[] createGifts() {
        return ItemCollectionSet.ALICE_GIFT.getItems(1, 1, 0);
    }
}
