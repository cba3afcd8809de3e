package scenario;

import background.Background;

import i18n.SheowderScenarioI18N;

import map.MapZone;

import particle.WallDecorationOption;

/**
 * Trincella's home while she works at the Platinum mansion.
 */
@Progress(Status.COMPLETE)
public final class HomeAwayFromHome extends HomeScenario {

	private static final long serialVersionUID = 1L;

	public HomeAwayFromHome() {
		super(SheowderScenarioI18N.HOME_AWAY_FROM_HOME, MapZone.PLATINUM_STAFFROOM);
	}

	@Override
	protected Scenario getLoadScenario() {
		return this;
	}

	@Override
	protected Background getActivityBackground(HomeActivity activity) {
		return Background.MANSION_LIVING_ROOM;
	}

	@Override
	protected void addActivities(HomeHUDPanel hhp) {
		hhp.addActivity(HomeActivity.SKILLS, 0.3, 0.45);
		hhp.addActivity(HomeActivity.STATS, 0.5, 0.45);
		hhp.addActivity(HomeActivity.SAVE, 0.7, 0.45);
		hhp.addActivity(HomeActivity.EXIT, 0.1, 0.85);
		// Decorations placed before stay in the room when it is built again.
		decorations.keySet().forEach(d -> hhp.addDecoration(d, WallDecorationOption.INVENTORY, WallDecorationOption.MOVE, WallDecorationOption.CANCEL));
	}
}
