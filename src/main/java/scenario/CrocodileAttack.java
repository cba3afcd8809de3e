/*
 * Story event at the greater lake in which Platinum security confronts Trincella while Akiya's
 * pose changes. A run counter picks the script: only attack 0 has dialogue, and higher values play
 * nothing. Each run increments the counter and deactivates the scenario. Each new day reactivates
 * it only while fewer than CROCODILE_ATTACKS runs have happened.
 */
package scenario;

import background.Background;

import character.AkiyaPose;
import character.SheowderCharacter;
import character.Trincella;

import core.GameGUI;

import i18n.CrocodileAttackI18N;

import map.MapMarker;
import map.MapZone;

@Progress(Status.POSE)
public final class CrocodileAttack extends StoryScenario implements
		NewDayListener {

	private static final long serialVersionUID = 1L;
	/**
	 * With a value of 1, newDay can re-arm the event only before its first run.
	 */
	private static final int CROCODILE_ATTACKS = 1;

	private int attack;

	public CrocodileAttack() {
		super(CrocodileAttackI18N.CROCODILE_ATTACK,
				MapZone.PLATINUM_GREATER_LAKE, MapMarker.TALK, null);
	}

	@Override
	public void run() {
		GameGUI.setGameBackground(Background.MANSION_GREATER_LAKE);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(SheowderCharacter.PLATINUM_SECURITY);
		switch (attack) {
			case 0 -> {
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 0, 0, 1, 0, 0);
				GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
						CrocodileAttackI18N.CROCODILE_ATTACK_0);
				GameGUI.setDialog(SheowderCharacter.TRINCELLA,
						CrocodileAttackI18N.CROCODILE_ATTACK_1);
				GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
						CrocodileAttackI18N.CROCODILE_ATTACK_2);
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 0, 0, 0);
				GameGUI.setDialog(SheowderCharacter.TRINCELLA,
						CrocodileAttackI18N.CROCODILE_ATTACK_3);
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 0, 0, 1, 0, 0);
				GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
						CrocodileAttackI18N.CROCODILE_ATTACK_4);
				Trincella.setAkiyaPose(AkiyaPose.ANGRY);
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 0, 1, 0, 0);
				GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
						CrocodileAttackI18N.CROCODILE_ATTACK_5);
				Trincella.setAkiyaPose(AkiyaPose.EMBARRASED);
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 0, 0, 0, 0);
				GameGUI.setDialog(SheowderCharacter.TRINCELLA,
						CrocodileAttackI18N.CROCODILE_ATTACK_6);
				GameGUI.setPose(SheowderCharacter.TRINCELLA, 0, 0, 1, 0, 0);
				GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
						CrocodileAttackI18N.CROCODILE_ATTACK_7);
			}
		}
		// The counter is incremented before active is cleared and scenarioDone is called, so the
		// next newDay sees the updated count.
		attack++;
		active = false;
		GameGUI.scenarioDone();
	}

	@Override
	public void newDay() {
		// The OR-assign keeps active true if it already was. With a limit of 1, a new day before
		// the first run sets active, and after that run (attack 1) leaves it unchanged.
		active |= attack < CROCODILE_ATTACKS;
	}
}
