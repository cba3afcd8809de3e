/*
 * Plays a short plea from someone pinned under a log in the Webernok twin-rivers zone, then
 * reports completion while leaving the scenario active. It only moves on when the shoddy axe is
 * used: useItem starts useAxe on a gameplay thread and returns true at once, while other items
 * return false. useAxe plays the rescue conversation with two three-second pauses, then clears the
 * active flag and adds progress to the find-SDF objective before reporting completion.
 */
package scenario;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;

import item.Item;
import item.MiscItem;

import map.MapMarker;
import map.MapZone;

import objective.ObjectiveData;
import objective.StandardObjective;

// found by axe
@Progress(Status.POSE)
public final class WebernokSDFFind3 extends StoryScenario implements UseItemScenario {

	private static final long serialVersionUID = 1L;

	public WebernokSDFFind3() {
		super("???", MapZone.WEBERNOK_TWIN_RIVERS, MapMarker.UNKNOWN, null);
	}

	@Override
	public void run() {
		GameGUI.setGameBackground(null);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(null);

		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"Ahh! Help me! I'm pinned under this log!"});
		// The active flag is not cleared here; only useAxe clears it.
		GameGUI.scenarioDone();
	}

	@Override public boolean useItem(Item item, PlayerCharacter pc) {
		if (item == MiscItem.SHODDY_AXE) {
			// The conversation runs on a separate gameplay thread, so useItem returns true without
			// waiting for it to finish.
			GameGUI.startGameplayThread(this::useAxe);
			return true;
		}
		return false;
	}

	private void useAxe() {
		GameGUI.setGameBackground(null);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(null);

		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"Oh, missus! Thank you so much!"});
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[] {"So can you get up?"});
		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"Aghh! No! I can't! I think my back's broken!"});
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[] {"Did the tree hit you? There's no way the log could've landed on your back like that."});
		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"...well... it just happened, okay? And at work, of all places!", "Ooh... I need a lawyer!"});
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[] {"What about a doctor first?"});
		GameGUI.scenarioWait(3000);
		// From here on the rescued speaker is also shown as the other character; their earlier
		// lines are spoken with no one set beside Trincella.
		GameGUI.setOtherCharacter(SheowderCharacter.NS_BASIC);
		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"Okay, okay, fine, I'm not actually hurt.", "Damn it! If only my officer found me. He could carry me directly to court!"});
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, new String[] {"Sorry, but you have to carry yourself back to the outpost."});
		GameGUI.setDialog(SheowderCharacter.NS_BASIC, new String[] {"Yeah... this sucks..."});

		// The flag is cleared and the objective advanced before scenarioDone(), so both are in
		// place when completion is reported.
		active = false;
        ObjectiveData.addProgress(StandardObjective.WEBERNOK_FIND_SDF);
		GameGUI.scenarioDone();
	}

}
