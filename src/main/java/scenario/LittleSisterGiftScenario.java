/*
 * Gives the player a single doll of the little sister; the replacement story scenario is handed on
 * to GiftScenario.
 */
package scenario;

import character.SheowderCharacter;

import item.Doll;
import item.ItemRecord;

/**
 * The little sister gives the player a doll of herself.
 */
public final class LittleSisterGiftScenario extends GiftScenario {

    private static final long serialVersionUID = 1L;

    public LittleSisterGiftScenario(StoryScenario replacementScenario) {
        super(SheowderCharacter.LITTLE_SISTER, replacementScenario);
    }

    @Override
    ItemRecord[] createGifts() {
        // A new Doll is built on each call, so each call returns its own gift record.
        return new ItemRecord[] {new ItemRecord(new Doll(SheowderCharacter.LITTLE_SISTER), 1)};
    }
}
