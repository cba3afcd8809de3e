package scenario;

import character.PlayerData;
import character.SheowderCharacter;

import core.GameGUI;

import effect.Effect;

import i18n.SheowderScenarioI18N;

import map.MapMarker;
import map.MapZone;

/**
 * A checkup by Muella that leads to a {@link CureEffectScenario} when the
 * player has negative effects.
 *
 */
public non-sealed class MuellaCheckup extends Scenario {
	private static final long serialVersionUID = 1L;

	public MuellaCheckup(MapZone mapZone) {
		super(SheowderScenarioI18N.MUELLA_CHECKUP, mapZone, MapMarker.TALK);
	}

	// Package-private constructor that places the checkup in MapZone.TEST.
	MuellaCheckup() {
		this(MapZone.TEST);
	}

	@Override
	public void run() {
		GameGUI.setGameBackground(getMapZone().getDefaultBackground());
		GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
		GameGUI.setOtherCharacter(SheowderCharacter.MUELLA);

		// With no negative effects the checkup ends here and no cure scenario follows.
		if (!PlayerData.fusedEffects().containsNegativeEffect()) {
			SheowderScenario.blackScreen();
			GameGUI.setDialog(ScenarioData.getDefaultPlayerCharacter(),
					SheowderScenarioI18N.MUELLA_CHECKUP_0);
			GameGUI.scenarioDone();
		} else {
			GameGUI.setDialog(SheowderCharacter.MUELLA, SheowderScenarioI18N.MUELLA_CHECKUP_1);

			// getCureScenario never returns null, so a cure scenario always follows this line.
			GameGUI.scenarioDone(getCureScenario());
		}
	}

	/**
	 * Finds a {@link CureEffectScenario} to run during this {@link MuellaCheckup}.
	 * If there is no {@link CureEffectScenario} to run for one of the current
	 * negative effects, or it is a cure, the effect is removed.
	 *
	 * @return a {@link CureEffectScenario}; never {@code null}
	 */
	protected final CureEffectScenario getCureScenario() {
		CureEffectScenario cureScenario = null;
		for (Effect e : PlayerData.fusedEffects()) {
			// Only negative effects that can create a cure scenario are handled; all others stay
			// untouched.
			if (!e.isPositiveEffect() && e instanceof CureEffectCreator cec) {
				boolean ochiryAffected = PlayerData.ochiry().getEffects().containsEffect(e);
				CureEffectScenario ces = cec.createScenario(getMapZone(), ochiryAffected);
				// An effect with no cure scenario, or whose scenario is itself the cure, is
				// removed now.
				if (ces == null || ces.isCure()) {
					PlayerData.fusedEffects().removeEffect(e);
				}
				// Only the first unplayed cure scenario found is marked played and returned; the
				// others wait for a later checkup.
				if (cureScenario == null && ces != null && !ScenarioData.isCureScenarioPlayed(e)) {
					ScenarioData.cureScenarioPlayed(e);
					cureScenario = ces;
				}
			}
		}

		// Fallback that keeps the result non-null when no unplayed cure scenario was found.
		return cureScenario != null ? cureScenario : new CureEffectScenario(getMapZone(), false);
	}
}
