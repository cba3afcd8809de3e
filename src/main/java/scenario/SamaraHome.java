package scenario;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import item.WallDecoration;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.geom.Point2D;

import map.MapZone;

import particle.WallDecorationOption;

import scenario.custom.CustomScenariosData;

/**
 * Samara's home, where custom scenarios are listed, played, created and deleted.
 *
 * @see SamaraHomeHUDPanel
 */
@Progress(Status.COMPLETE)
public final class SamaraHome extends HomeScenario {

	private static final long serialVersionUID = 1L;

	private transient SamaraHomeHUDPanel samaraHomeHUDPanel;

	public SamaraHome() {
		super(SheowderScenarioI18N.SAMARA_HOME, MapZone.WEBERNOK_HEART_WOODLET);
	}

	@Override
	protected Scenario getLoadScenario() {
		return this;
	}

	@Override
	protected Background getActivityBackground(HomeActivity activity) {
		return Background.SAMARA_HOME;
	}

	@Override
	protected void addActivities(HomeHUDPanel hhp) {
		hhp.addActivity(HomeActivity.CUSTOM_SCENARIOS, 0.3, 0.45);
		hhp.addActivity(HomeActivity.NEW_CUSTOM_SCENARIO, 0.5, 0.45);
		hhp.addActivity(HomeActivity.SAVE, 0.7, 0.45);
		hhp.addActivity(HomeActivity.EXIT, 0.1, 0.85);
		// Decorations placed before stay in the room when it is built again.
		decorations.keySet().forEach(d -> hhp.addDecoration(d, WallDecorationOption.INVENTORY, WallDecorationOption.MOVE, WallDecorationOption.CANCEL));
	}

	/**
	 * The idle HUD is a SamaraHomeHUDPanel, which HomeScenario does not wire, so its inner home
	 * panel gets the activities here.
	 */
	@Override
	public Component getHUDComponent() {
		var c = super.getHUDComponent();
		if (c instanceof SamaraHomeHUDPanel p) {
			samaraHomeHUDPanel = p;
			EventQueue.invokeLater(() -> addActivities(p.homeHUDPanel));
		}
		return c;
	}

	/**
	 * The custom scenario list is a card of the idle HUD, and a new custom scenario opens in the
	 * editor, so neither reruns this home.
	 */
	@Override
	public void setActivity(HomeActivity activity) {
		switch (activity) {
			case CUSTOM_SCENARIOS -> samaraHomeHUDPanel.switchToCustomScenarios();
			case NEW_CUSTOM_SCENARIO -> {
				var cs = new CustomScenario(getMapZone().getDungeon(),
						ScenarioData.getDefaultPlayerCharacter(), SheowderCharacter.SAMARA);
				CustomScenariosData.putScenario(cs, activity.getName());
				GameGUI.scenarioDone(cs);
			}
			case null, default -> super.setActivity(activity);
		}
	}

	/**
	 * Places the decoration in the home panel inside the SamaraHomeHUDPanel.
	 */
	@Override
	public void addDecoration(WallDecoration item, WallDecorationOption option) {
		decorations.put(item, new Point2D.Double());
		samaraHomeHUDPanel.homeHUDPanel.addDecoration(item, WallDecorationOption.INVENTORY, WallDecorationOption.MOVE, WallDecorationOption.CANCEL);
	}
}
