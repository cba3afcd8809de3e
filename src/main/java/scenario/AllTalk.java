/*
 * Test scenario that runs the base test setup, has every character speak the same line in enum
 * order, then quits.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

@Progress(Status.COMPLETE)
public final class AllTalk extends TestScenario {

	private static final long serialVersionUID = 6552426962942378935L;

	public AllTalk() {
		super(SheowderScenarioI18N.ALL_TALK);
	}

	@Override
	public void run() {
		super.run();
		for (var c : SheowderCharacter.values())
			GameGUI.setDialog(c, SheowderScenarioI18N.ALL_TALK_0);
		quit();
	}
}
