/*
 * Shows a cliff in the eastern Webernok woods where Trincella says she needs a rope, with the
 * crafting tutorial attached until that rope is used. Using the rope clears the tutorial and the
 * active flag and finishes into the bonus-gateway scenario; any other item returns false and
 * leaves everything unchanged.
 */
package scenario;

import background.Background;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;
import core.Tutorial;

import item.Item;
import item.MiscItem;

import map.MapMarker;
import map.MapZone;

@Progress(Status.COMPLETE)
public final class WebernokCliff1 extends StoryScenario implements UseItemScenario, QuitScenario {

    private static final long serialVersionUID = 5239267338693003027L;

    public WebernokCliff1() {
        super("Cliff", MapZone.WEBERNOK_HEART_WOODLET, MapMarker.ACTION, null);
        // Set at construction, so the crafting tutorial is attached from the start until the rope
        // is used.
        tutorial = Tutorial.CRAFT_ITEM;
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(Background.EASTERN_WEBERNOK_WOODS);
        GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
        GameGUI.setOtherCharacter(SheowderCharacter.CLIFF);

        GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 0, 1, 0, 0);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[]{"(I'll need a rope to get up there.)"});
        GameGUI.setPose(SheowderCharacter.TRINCELLA, 1, 1, 1, 0, 0);
    }

    @Override public boolean useItem(Item item, PlayerCharacter pc) {
        if (item != MiscItem.ROPE) {
            return false;
        }

        // Cleared before completion so the tutorial is no longer attached once the rope has been
        // used.
        tutorial = null;

        active = false;
        GameGUI.scenarioDone(SheowderScenario.WEBERNOK_HEART_WOODLET_TO_WEBERNOK_HEART_BONUS_GATEWAY);
        return true;
    }
}
