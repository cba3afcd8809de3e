/*
 * Shows Trincella's inner monologue about a backyard swingset the first time it runs, then fades
 * to a black screen held for five seconds before ending. Later runs skip straight to the
 * black-screen pause.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import map.MapMarker;
import map.MapZone;

/**
 * Occurs in the {@link MapZone#PLATINUM_BACKYARD}.
 * Trincella talks to herself about wanting to spend time in a swingset.
 *
 */
@Progress(Status.POSE)
public final class PlatinumSwingset extends StoryScenario {

	private static final long serialVersionUID = 1L;

	public PlatinumSwingset() {
		super("Swingset", MapZone.PLATINUM_BACKYARD, MapMarker.ACTION, null);
	}

	@Override
	public void run() {
		// isPlayed decides the path: only the first run plays the monologue and the fade, and
		// repeat visits show just the pause.
		if (!isPlayed()) {
			intro();

			GameGUI.doFadeTransition();
		}

		SheowderScenario.blackScreen();
		GameGUI.scenarioWait(5000);
		GameGUI.scenarioDone();
	}

	private static void intro() {
		GameGUI.setGameBackground(null);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(SheowderCharacter.SWINGSET);

		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				"(A swingset? I loved riding one as a child.)",
				"(But I'm an adult now. Now I'm the one who does the pushing...)");
		// Each three-second wait spaces out the thoughts so they read as hesitation between dialog
		// boxes.
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				"(...that really sucks... it was so fun. And there are no children to push, anyways.)");
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				"(There is no one else around, either... so...?)",
				"(No, it might collapse under my weight.)");
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				"(...but surely they're designed for... bigger kids in mind?)",
				"(I'm sure it can hold me. Why not!)");
	}

}
