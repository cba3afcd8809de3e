package scenario;

import character.PlayerData;
import character.SheowderCharacter;

import core.GameGUI;

import i18n.I18N;
import i18n.SheowderScenarioI18N;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;

import map.MapData;
import map.MapMarker;
import map.MapZone;

import skill.SkillsData;
import skill.SkillsHUDPanel;

/**
 * Scenario for the player's current location on the map, showing the skills
 * of a character and marking when a character has leveled up.
 */
@Progress(Status.COMPLETE)
public final class CurrentLocation extends OtherScenario implements
		SkillsScenario, PauseQuitScenario, HUDComponentScenario {

	private static final long serialVersionUID = 1L;

	/**
	 * For managing which character the skill points are displayed for.
	 */
	private transient SkillsHUDPanel skillsHUDPanel;

	public CurrentLocation(MapZone mapZone) {
		super(I18N.Universal.EMPTY, mapZone, null);
		// The map position is taken from the current location at construction time.
		mapPoint = MapData.getCurrentLocation();
	}

	CurrentLocation() {
		this(MapZone.TEST);
	}

	@Override
	public MapMarker getMapMarker() {
		return PlayerData.isAnyLevelUp() ? MapMarker.LEVEL_UP
				: MapMarker.PLAYER;
	}

	@Override
	public String toString() {
		// The label and the map marker both switch whenever any character has a pending level-up.
		I18N base = PlayerData.isAnyLevelUp() ? SheowderScenarioI18N.CURRENT_LOCATION_1
				: SheowderScenarioI18N.CURRENT_LOCATION_0;
		return base + super.toString();
	}

	@Override
	public void run() {
		// The scene is cleared before the chosen character is shown as the other character.
		GameGUI.setGameBackground(null);
		GameGUI.setPlayerCharacter(null);
		GameGUI.setOtherCharacter(null);
		SheowderCharacter player;
		// Trincella takes precedence when both characters have leveled up.
		if (PlayerData.trincella().isLevelUp())
			player = SheowderCharacter.TRINCELLA;
		else if (PlayerData.ochiry().isLevelUp())
			player = SheowderCharacter.OCHIRY;
		else
			/*
			 * Neither character has leveled up, so display the last character
			 * that had skill information selected.
			 */
			player = SkillsData.getLastSkillsCharacter();
		// This runs on the event thread and needs getHUDComponent to have been called first;
		// otherwise skillsHUDPanel is still null.
		EventQueue.invokeLater(() -> {
			skillsHUDPanel.setCharacter(player);
			setCharacter(player);
		});
	}

	@Override
	public void setCharacter(SheowderCharacter character) {
		GameGUI.setOtherCharacter(character);
	}

	@Override
	public Component getHUDComponent() {
		// The panel is kept so run can pass it the chosen character; each call replaces the
		// previous panel.
		return skillsHUDPanel = new SkillsHUDPanel(this);
	}

	@Override
	public Point getMovePoint() {
		return null;
	}

}
