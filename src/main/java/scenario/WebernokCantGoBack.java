/*
 * Plays a short monologue at a ledge in the Webernok heart woodlet, with no background and no
 * second character, then clears the active flag and reports completion. As a use-item scenario it
 * reacts only to the rope, answering with a thought instead of moving the story on; every other
 * item is declined by returning false, and no hint is offered.
 */
package scenario;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;

import item.Item;
import item.MiscItem;

import map.MapMarker;
import map.MapZone;

@Progress(Status.COMPLETE)
public final class WebernokCantGoBack extends StoryScenario implements UseItemScenario {

    private static final long serialVersionUID = 4037845714094147392L;

    public WebernokCantGoBack() {
        super("Ledge", MapZone.WEBERNOK_HEART_WOODLET, MapMarker.UNKNOWN, null);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(null);
        GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
        GameGUI.setOtherCharacter(null);

        GameGUI.setPose(SheowderCharacter.TRINCELLA, 0, 1, 1, 0, 0);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[]{
            "(This is where I came from.)",
            "(Hm. This thing really caught me by surprise...)"
            });
        GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 1, 0, 0, 1);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[]{
            "(...but now I don't need to look into the sky anymore, so you won't trick me again.)"
            });
        GameGUI.setPose(SheowderCharacter.TRINCELLA, 4, 0, 1, 0, 0);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[]{
            "(I don't think I can climb back up, so I'll have to find another way back to him.)"
            });

        // The flag is cleared before scenarioDone() is called, and run() has no path that leaves
        // it set.
        active = false;
        GameGUI.scenarioDone();
    }

    /**
     * Only the rope returns true, after a thought is broadcast; no state changes here, so the rope
     * can be tried again with the same result.
     */
    @Override public boolean useItem(Item item, PlayerCharacter pc) {
        if (item == MiscItem.ROPE) {
            GameGUI.broadcastThought("I can't see anywhere up there where I can lasso the rope to.");
            return true;
        }
        return false;
    }

    /**
     * No hint is given for using items in this scenario.
     */
    @Override public UseItemHint getHint() {
        return null;
    }


}
