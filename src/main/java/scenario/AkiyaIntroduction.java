/*
 * Plays a scripted cutscene in the corridor zone where Trincella meets Akiya. It opens on a black
 * screen with rustling and lines from Trincella, then cuts to a posed dialogue. Each step is a
 * call into GameGUI. Timed waits set the pacing, and each pose change comes before the line it
 * goes with. The scene ends by clearing its own active flag, enabling the route scenario to the
 * garden gateway, and passing RETURN_TO_ISRAEL to scenarioDone.
 */
package scenario;

import audio.SFXResource;

import background.Background;

import character.PlayerData;
import character.SheowderCharacter;

import core.GameGUI;

import i18n.AkiyaIntroductionI18N;
import i18n.I18N;

import item.ItemData;

import map.MapMarker;
import map.MapZone;

@Progress(Status.COMPLETE)
public final class AkiyaIntroduction extends StoryScenario {

	private static final long serialVersionUID = 4296434359848029061L;

	public AkiyaIntroduction() {
		// Passes a null encounter, and the title is the universal unknown text.
		super(I18N.Universal.UNKNOWN, MapZone.WEBERNOK_CORRIDOR, MapMarker.UNKNOWN,
				null);
	}

	@Override
	public void run() {
		SheowderScenario.blackScreen();
		// Holds the black screen before the rustling sound plays, so the sound is heard on a dark
		// screen.
		GameGUI.scenarioWait(3000);
		GameGUI.playSFX(SFXResource.BUSH_RUSTLING);
		GameGUI.scenarioWait(1000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_0);
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_1);
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_2);
		// Each background swap in this scene is preceded by a fade transition, here and again
		// further down.
		GameGUI.doFadeTransition();
		GameGUI.setGameBackground(Background.TRINCELLA_BUSH_SCARED);
		GameGUI.scenarioWait(3000);
		GameGUI.playSFX(SFXResource.AKIYA);
		// Switches from the scared to the happy bush image right after Akiya's sound, so the
		// change follows the sound.
		GameGUI.setGameBackground(Background.TRINCELLA_BUSH_HAPPY);
		GameGUI.scenarioWait(1000);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_3);
		GameGUI.doFadeTransition();
		GameGUI.setGameBackground(Background.CORRIDOR_WEBERNOK_WOODS);
		// From here on, Akiya is drawn with Trincella.
		PlayerData.setAkiyaPresent(true);
		// The Akiya flag is set before Trincella is placed as the player character.
		GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_4);
		GameGUI.playSFX(SFXResource.AKIYA);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 2, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_5);
		GameGUI.playSFX(SFXResource.AKIYA);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 5, 2, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_6);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				ItemData.getInventory().getCakeQuantity() > 0 ? AkiyaIntroductionI18N.AKIYA_INTRODUCTION_7
						: AkiyaIntroductionI18N.AKIYA_INTRODUCTION_8);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 0, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_9);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_10);
		GameGUI.playSFX(SFXResource.AKIYA);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 4, 2, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_11);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_12);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_13);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 2, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_14);
		GameGUI.playSFX(SFXResource.AKIYA);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 6, 2, 1, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_15);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 4, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_16);
		GameGUI.setPose(SheowderCharacter.TRINCELLA, 2, 0, 0, 0, 0);
		GameGUI.setDialog(SheowderCharacter.TRINCELLA,
				AkiyaIntroductionI18N.AKIYA_INTRODUCTION_17);
		// Clears this scenario's active flag and enables the garden-gateway route before
		// scenarioDone hands over control, so both updates are in place before the next scenario
		// runs.
		active = false;
		ScenarioData
				.setScenariosActive(SheowderScenario.WEBERNOK_CORRIDOR_TO_WEBERNOK_GARDEN_GATEWAY);
		GameGUI.scenarioDone(SheowderScenario.RETURN_TO_ISRAEL);
	}
}
