/*
 * Runs an item-collection search built from the office item set and the rusty key in the Webernok
 * heart woodlet, under a darkening filter with the environment-focus tutorial. run() delegates to
 * the superclass first and then adds Trincella's greeting, and any interaction finishes into the
 * office-crate scenario.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;
import core.Tutorial;

import item.ItemCollectionSet;
import item.MiscItem;

import map.MapZone;

@Progress(Status.POSE)
public final class WebernokOffice extends ItemCollectionScenario implements InteractionScenario {

    private static final long serialVersionUID = -4330674438954729138L;
    private boolean dialog;

    public WebernokOffice() {
        super(MapZone.WEBERNOK_HEART_WOODLET, ItemCollectionSet.OFFICE, MiscItem.RUSTY_KEY);
        tutorial = Tutorial.ENVIRONMENT_FOCUS;

        filter = ScenarioFilter.DARKEN;
    }

    @Override
    public void run() {
        super.run();

        // The greeting is only shown the first time the scenario runs
        final boolean oldDialog = dialog;
        // The flag is raised before the dialog is shown and nothing in this class lowers it again.
        dialog = true;
        if (!oldDialog) {
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[]{
                "Hello? Anyone in here?",
                "(I guess not...)"
            });
        }
    }

    @Override
    public void interact(int i) {
        // The index is ignored, so every interaction leads to the same crate scenario.
        GameGUI.scenarioDone(SheowderScenario.WEBERNOK_OFFICE_CRATE);
    }
}
