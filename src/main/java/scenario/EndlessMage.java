/*
 * Mage battle with no map zone that sets a river background, makes the current battle character
 * the player and shows no opponent. Escaping leaves for a new title screen.
 */
package scenario;

import background.Background;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import mage.MageData;

import map.MapMarker;

@Progress(Status.COMPLETE)
public final class EndlessMage extends MageBattleScenario
{
	//constant-------------------------------------------------------------------------------------
	private static final long serialVersionUID = -16794359623672757L;

	//constructor----------------------------------------------------------------------------------
	/** standard constructor */
	public EndlessMage()
	{
		// Null zone and null last argument; only the marker is given.
		super(SheowderScenarioI18N.ENDLESS_MAGE, null, MapMarker.MAGE_TUTORIAL, null);
	}

	//run method-----------------------------------------------------------------------------------
	@Override
	public void run()
	{
		GameGUI.setGameBackground(Background.RIVER);
		GameGUI.setPlayerCharacter(MageData.getBattleCharacter());
		GameGUI.setOtherCharacter(null);
	}

	@Override
	public void escape()
	{
		// The inherited escape handling runs first, then control passes to a freshly built
		// TitleScreen.
		super.escape();
		GameGUI.scenarioDone(new TitleScreen());
	}
}
