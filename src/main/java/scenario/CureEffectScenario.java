/*
 * Shows the aftermath of a cure against the zone's default background, with Muella present. The
 * effectInfo hook describes the effect, then the closing line depends on which player characters
 * are available. Because run is final, subclasses can change only effectInfo and ochiryComments.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import map.MapMarker;
import map.MapZone;

/**
 * The effects of a cure given by Muella. Subclasses can describe the effect
 * and add Ochiry's comments.
 */
public non-sealed class CureEffectScenario extends Scenario {

	private final boolean ochiryAffected;

	CureEffectScenario(MapZone mapZone, boolean ochiryAffected) {
		super(SheowderScenarioI18N.CURE_EFFECT_SCENARIO, mapZone,
				MapMarker.MUELLA);
		this.ochiryAffected = ochiryAffected;
	}

	CureEffectScenario() {
		this(MapZone.TEST, false);
	}

	@Override
	public boolean isCure() {
		return true;
	}

	@Override
	public final void run() {
		var mapZone = getMapZone();
		GameGUI.setGameBackground(mapZone.getDefaultBackground());
		GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
		GameGUI.setOtherCharacter(SheowderCharacter.MUELLA);
		effectInfo();
		switch (ScenarioData.getPlayerCharacterStatus()) {
			case BOTH -> {
				// Ochiry comments only when both characters are present and he was not the one
				// affected.
				if (!ochiryAffected)
					ochiryComments();
				GameGUI.setDialog(SheowderCharacter.TRINCELLA,
						"Thank you very much, Muella.");
			}
			case OCHIRY_LOCKED -> GameGUI.setDialog(SheowderCharacter.TRINCELLA,
					"Thank you very much, Muella.");
			case OCHIRY_ONLY -> GameGUI.setDialog(SheowderCharacter.OCHIRY,
					"Yeah, yeah, whatever...");
			case TRINCELLA_ONLY -> GameGUI.setDialog(SheowderCharacter.TRINCELLA,
					"Thank you very much, Muella.");
		}
		GameGUI.scenarioDone();
	}

	protected void effectInfo() {
		GameGUI.setDialog(SheowderCharacter.MUELLA,
				"Be more careful next time, okay?");
	}

	// Empty by default, so without an override the BOTH case goes straight to Trincella's thanks.
	protected void ochiryComments() {}
}
