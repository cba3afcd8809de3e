/*
 * Shows the fairy ring and tops up lancer drinks to the player's refill count. Its file action
 * saves a map scenario for the same zone and then moves play to that map.
 */
package scenario;

import background.Background;

import character.PlayerData;
import character.SheowderCharacter;

import core.GameGUI;

import data.SaveFile;

import i18n.SheowderScenarioI18N;

import item.MiscItem;

import mage.MageData;

import map.MapMarker;
import map.MapZone;

public final class FairyRingScenario extends Scenario implements SaveScenario,
		PauseQuitScenario
{
	//constants------------------------------------------------------------------------------------
	private static final long serialVersionUID = 1L;
	
	//constructors---------------------------------------------------------------------------------
	FairyRingScenario(MapZone mapZone)
	{
		super(SheowderScenarioI18N.FAIRY_RING_SCENARIO, mapZone, MapMarker.FAIRY_RING);
	}
	
	/**
	 * Without a zone, the TEST zone is used.
	 */
	FairyRingScenario()
	{
		this(MapZone.TEST);
	}
	
	//methods--------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		// Only OCHIRY gets the Ochiry background; any other battle character gets the Trincella
		// one.
		GameGUI.setGameBackground(MageData.getBattleCharacter() == SheowderCharacter.OCHIRY ?
				Background.FAIRY_RING_OCHIRY : Background.FAIRY_RING_TRINCELLA);
		GameGUI.setPlayerCharacter(null);
		GameGUI.setOtherCharacter(null);
		// The amount added is the refill count minus the amount held. For example, 5 refills and 2
		// held adds 3, leaving 5.
		int addQuantity = PlayerData.getLancerRefills() -
				MiscItem.LANCER_DRINK.getQuantity();
		GameGUI.addToInventory(MiscItem.LANCER_DRINK, addQuantity);
	}
	
	@Override
	public void fileAction(SaveFile f)
	{
		// The save records this MapScenario rather than the fairy ring itself, and the same object
		// is then handed to scenarioDone.
		MapScenario map = new MapScenario(getMapZone());
		SaveFile.save(f, map);
		GameGUI.scenarioDone(map);
	}
}
