package scenario;

import character.PlayerData;
import character.SheowderCharacter;

import core.GameGUI;

import effect.CharacterEffects;
import effect.MagePower;

import i18n.SheowderScenarioI18N;

import item.Inventory;
import item.ItemData;

import java.io.Serial;
import java.util.EnumSet;

import map.Dungeon;

import objective.Letter;
import objective.Objective;
import objective.ObjectiveData;

import stats.MaxStat;
import stats.StatsData;
import stats.TallyStat;

/**
 * A development scenario that changes game values in order to make as much
 * content as possible reachable: effects, letters, objectives, dungeons, mage
 * powers, skills, items and stats.
 * <p>
 * This is for development and playtesting only.
 */
@Progress(Status.COMPLETE)
public final class HowDidWeGetHere extends TestScenario implements SkillsScenario {
	
	@Serial
	private static final long serialVersionUID = 1L;
	
	public HowDidWeGetHere() {
		super(SheowderScenarioI18N.HOW_DID_WE_GET_HERE);
	}
	
	@Override
	public void run() {
		// Everything below changes persistent player and game data; nothing in this scenario
		// undoes it.
		super.run();
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		
		// Unlocks all effects
		CharacterEffects.ALL_EFFECTS.forEach(e -> PlayerData.fusedEffects().putEffect(e, 100));
		
		// Delivers all letters and adds all objectives
		EnumSet.allOf(Letter.class).forEach(ObjectiveData::letterDelivered);
		// Objectives are added after every letter has been delivered.
		Objective.allObjectives().forEach(ObjectiveData::addObjective);
		
		// Clears all dungeons
		EnumSet.allOf(Dungeon.class).forEach(d -> ScenarioData.setDungeonCleared(d, true));
		
		// Unlocks all mage powers
		EnumSet.allOf(MagePower.class).forEach(PlayerData::unlockPower);
		
		// Purchases all available skills
		for (var player : SheowderCharacter.PLAYER_CHARACTERS)
			for (var s : getSkills(player))
				s.purchaseSkill();
		
		// Gives all items in the game
		ItemData.getInventory().addAll(Inventory.ALL_ITEMS_INVENTORY);
		
		// Tallies every max stat
		EnumSet.allOf(MaxStat.class)
				.forEach(s -> StatsData.addTally(s, null, 1));
		
		// Tallies every tally stat
		EnumSet.allOf(TallyStat.class)
				.forEach(StatsData::addTally);
	}
	
	/**
	 * Does nothing. This is unsupported for {@code HowDidWeGetHere}.
	 * 
	 * @deprecated This is here for API consistency.
	 */
	@Override
	@Deprecated
	public void setCharacter(SheowderCharacter character) {}
}
