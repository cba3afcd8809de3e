/*
 * Plays a short dialog between Saya and an unnamed speaker with two timed pauses, then hands
 * control to FINDING_FOOD as the next scenario.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.I18N;
import i18n.QueensCurseI18N;

/**
 * When it ends, activates {@link SheowderScenario#FINDING_FOOD}.
 *
 */
@Progress(Status.COMPLETE)
public final class QueensCurse extends StoryScenario {

	private static final long serialVersionUID = 1L;

	public QueensCurse() {
		super(I18N.Universal.UNKNOWN);
	}

	@Override
	public void run() {
		// Saya is added to the unknown-name list before her first line is shown.
		SheowderCharacter.addUnknownName(SheowderCharacter.SAYA);
		GameGUI.setDialog(SheowderCharacter.SAYA, QueensCurseI18N.QUEENS_CURSE_0);
		GameGUI.scenarioWait(5000);
		GameGUI.setDialog(SheowderCharacter.UNKNOWN, QueensCurseI18N.QUEENS_CURSE_1);
		GameGUI.setDialog(SheowderCharacter.SAYA, QueensCurseI18N.QUEENS_CURSE_2);
		GameGUI.setDialog(SheowderCharacter.UNKNOWN, QueensCurseI18N.QUEENS_CURSE_3);
		GameGUI.setDialog(SheowderCharacter.UNKNOWN, QueensCurseI18N.QUEENS_CURSE_4);
		GameGUI.scenarioWait(2000);
		GameGUI.setDialog(SheowderCharacter.UNKNOWN, QueensCurseI18N.QUEENS_CURSE_5);

		// Passing FINDING_FOOD makes that scenario follow directly when this one ends.
		GameGUI.scenarioDone(SheowderScenario.FINDING_FOOD);
	}

}
