/*
 * Ties the piano scenario to the Platinum consulate. When the playing becomes annoying, security
 * appears, speaks with Trincella, and then the piano and its HUD return.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import map.MapZone;

/**
 * The piano of the Platinum consulate. Playing it nonstop brings the mansion's security.
 */
@Progress(Status.POSE)
public final class PlatinumPiano extends PianoScenario {

	private static final long serialVersionUID = 1L;

	public PlatinumPiano() {
		super(MapZone.PLATINUM_CONSULATE);
	}

	@Override
	protected void pianoAnnoying() {
		GameGUI.setOtherCharacter(SheowderCharacter.PLATINUM_SECURITY);
		GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY, SheowderScenarioI18N.PLATINUM_PIANO_0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, SheowderScenarioI18N.PLATINUM_PIANO_1);
		// The piano is shown again before its HUD is restored, so playing can go on.
		GameGUI.setOtherCharacter(SheowderCharacter.PIANO);
		restoreHUD();
	}
}
