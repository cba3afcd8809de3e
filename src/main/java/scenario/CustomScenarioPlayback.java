/*
 * Plays back a custom scenario by running it once and then walking its elements in order. Each
 * element is forwarded to the game GUI as a dialog line, a pose, a fade, or a black-screen toggle.
 * The blackScreen field carries the toggle state from one element to the next. When the elements
 * run out, quit reports the custom scenario to the GUI as done.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.SheowderScenarioI18N;

import scenario.custom.ScenarioElement;

@Progress(Status.COMPLETE)
public class CustomScenarioPlayback extends OtherScenario implements QuitScenario
{
	//fields---------------------------------------------------------------------------------------
	private final CustomScenario customScenario;
	/**
	 * Starts false, so the first TOGGLE_BLACK_SCREEN element turns the screen black and the second
	 * turns it back.
	 */
	private boolean blackScreen;
	
	//constructor----------------------------------------------------------------------------------
	public CustomScenarioPlayback(CustomScenario customScenario)
	{
		super(SheowderScenarioI18N.CUSTOM_SCENARIO);
		this.customScenario = customScenario;
	}
	
	//methods--------------------------------------------------------------------------------------
	@Override
	public void run()
	{
		customScenario.run();
		for (var element : customScenario)
		{
			switch (element)
			{
			case ScenarioElement.SetDialog(SheowderCharacter character, String dialog) ->
				GameGUI.setDialog(character, dialog);
			case ScenarioElement.SetPose(SheowderCharacter character, int eyes, int eyebrows,
					int mouth, int leftArm, int rightArm) ->
				GameGUI.setPose(character, eyes, eyebrows, mouth, leftArm, rightArm);
			case ScenarioElement.Standard.TOGGLE_BLACK_SCREEN ->
			{
				// The flag flips before the fade so the branch below acts on the new state. Going
				// back from black calls customScenario.run() again, the same call made at the
				// start of run.
				blackScreen = !blackScreen;
				GameGUI.doFadeTransition();
				if (blackScreen)
				{
					SheowderScenario.blackScreen();
				}
				else
				{
					customScenario.run();
				}
			}
			case ScenarioElement.Standard.FADE_TRANSITION -> GameGUI.doFadeTransition();
			}
		}
		quit();
	}
	
	@Override
	public void quit()
	{
		GameGUI.scenarioDone(customScenario);
	}
}
