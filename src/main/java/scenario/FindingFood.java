/*
 * Scripted cutscene that runs as one straight sequence of GUI calls. It adds the exit-woods
 * objective, then plays from a black screen through the sky background with sound effects. It
 * fades into the eastern woods, where Trincella faces the apple tree through several posed lines.
 * It ends by handing off to the mage tutorial.
 */
package scenario;

import audio.SFXResource;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import i18n.FindingFoodI18N;
import i18n.I18N;

import objective.ObjectiveData;
import objective.StandardObjective;

@Progress(Status.COMPLETE)
public final class FindingFood extends StoryScenario
{
	//serial---------------------------------------------------------------------------------------
	private static final long serialVersionUID = -6729240777630920706L;
	
	//constructor----------------------------------------------------------------------------------
	/** standard constructor */
	public FindingFood()
	{
		// No named title; the universal UNKNOWN text is used.
		super(I18N.Universal.UNKNOWN);
	}
	
	//run method-----------------------------------------------------------------------------------
	@Override
	public void run()
	{
		// The objective is added before anything is shown.
		ObjectiveData.addObjective(StandardObjective.EXIT_WOODS);
		SheowderScenario.blackScreen();
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_0);
		GameGUI.doFadeTransition();
		GameGUI.setGameBackground(Background.SKY);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_1);
		GameGUI.scenarioWait(5000);
		GameGUI.playSFX(SFXResource.ESCAPE);
		// Unlike the other dialog calls, this one passes an extra 1000 before the text.
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, 1000, FindingFoodI18N.FINDING_FOOD_2);
		GameGUI.playSFX(SFXResource.FALL_DOWN);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_3);
		// Each doFadeTransition comes before the background change it covers.
		GameGUI.doFadeTransition();
		GameGUI.setGameBackground(Background.EASTERN_WEBERNOK_WOODS);
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setOtherCharacter(SheowderCharacter.APPLE_TREE);
		// Following the setPose parameter order, the five numbers are eyes, eyebrows, mouth, left
		// arm and right arm. Here that is eyes 2, mouth 1 and the rest 0.
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_4);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 0, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_5);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_6);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 5, 1, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_7);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, FindingFoodI18N.FINDING_FOOD_8);
		// Names the next scenario instead of the plain scenarioDone() used elsewhere.
		GameGUI.scenarioDone(SheowderScenario.MAGE_TUTORIAL);
	}
}
