/*
 * Blacks out the screen and, only on the first play, adds three objectives and may activate the
 * take-breaks hint. It also supplies a DemoDoneHUDPanel for the HUD, and quitting sends play to
 * the Platinum Consulate zone.
 */
package scenario;

import core.GameGUI;
import core.Tutorial;

import data.SaveFile;

import i18n.SheowderScenarioI18N;

import java.awt.Component;

import map.MapZone;

import objective.ObjectiveData;
import objective.StandardObjective;

@Progress(Status.COMPLETE)
public final class DemoDone extends OtherScenario implements HUDComponentScenario,
		PauseQuitScenario
{
	private static final long serialVersionUID = 1L;

	//constructor----------------------------------------------------------------------------------
	public DemoDone()
	{
		super(SheowderScenarioI18N.DEMO_DONE);
		// The tutorial is set here and cleared at the end of a first play, so a replay keeps it
		// set.
		tutorial = Tutorial.ADDITIONAL_OBJECTIVES;
	}

	//methods--------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		SheowderScenario.blackScreen();
		// A replay still shows the black screen but returns before the objectives are added again.
		if (isPlayed())
		{
			return;
		}
		ObjectiveData.addObjective(StandardObjective.TALK_TO_MUELLA);
		ObjectiveData.addObjective(StandardObjective.FIND_TRAVELING_MERCHANT);
		ObjectiveData.addObjective(StandardObjective.TALK_TO_DOWANA);
		// The take-breaks hint is activated only when the default save is loaded.
		if (SaveFile.isDefaultLoaded())
		{
			ScenarioData.setScenariosActive(SheowderScenario.TAKE_BREAKS_HINT);
		}
		tutorial = null;
	}

	@Override
	public Component getHUDComponent()
	{
		return new DemoDoneHUDPanel();
	}

	@Override
	public void quit()
	{
		GameGUI.scenarioDone(MapZone.PLATINUM_CONSULATE);
	}
}
