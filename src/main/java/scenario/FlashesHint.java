/*
 * Story hint at the Webernok eastern outpost where an engineer explains flashes to Trincella and
 * Israel. It is played as a fixed series of dialog calls on the GUI. One exchange changes
 * depending on whether ARE_YOU_THE_SAME_PERSON has already been played. The key name quoted in the
 * dialog comes from the current flash control. The scenario marks itself inactive and then ends.
 */
package scenario;

import character.DuoTrincella;
import character.SheowderCharacter;

import core.Control;
import core.GameGUI;

import map.MapMarker;
import map.MapZone;

@Progress(Status.POSE)
public final class FlashesHint extends StoryScenario
{
	//constant-------------------------------------------------------------------------------------
	private static final long serialVersionUID = -425964640192603235L;
	
	//constructor----------------------------------------------------------------------------------
	/** standard constructor */
	public FlashesHint()
	{
		// The title is a literal string here, not an I18N entry, and the last argument is null.
		super("Hint: Flashes", MapZone.WEBERNOK_EASTERN_OUTPOST, MapMarker.HINT, null);
	}
	
	//run method-----------------------------------------------------------------------------------
	@Override
	public void run()
	{
		// Clears the background, so the scene plays without one.
		GameGUI.setGameBackground(null);
		// The duo's partner is set before DUO_TRINCELLA becomes the player, so Israel is part of
		// the duo when it is shown and can speak lines below.
		DuoTrincella.setOtherCharacter(SheowderCharacter.ISRAEL);
		GameGUI.setPlayerCharacter(SheowderCharacter.DUO_TRINCELLA);
		// WS_ENGINEER stays as the other character until he leaves near the end.
		GameGUI.setOtherCharacter(SheowderCharacter.WS_ENGINEER);
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Hey excuse me! Missus Pormiya!");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Hm? I'm not missus Pormiya.");
		// When setDialog is given several strings, each one is a separate line for the same
		// speaker.
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Oh? My apologies. She's my foreman " +
				"and I really need to find her...!", "Oh, let me make it up to you!");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "...for what?");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "For the mistake I did.");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "That's not necessary. Mistaking someone " +
				"for someone else happens all the time.");
		// Israel's uniforms remark, and the engineer's reply to it, appear only if
		// ARE_YOU_THE_SAME_PERSON has been played. Otherwise the engineer gives a single plain
		// insistence.
		if (ScenarioData.isScenarioPlayed(SheowderScenario.ARE_YOU_THE_SAME_PERSON))
		{
			GameGUI.setDialog(SheowderCharacter.ISRAEL, "Especially with all of your uniforms.");
			GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Uniform or out of uniform, I still " +
				"want to make it up to you two.");
		}
		else
		{
			GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "No, really, I want to.");
		}
		// Both branches join here, so the rest of the conversation is the same either way.
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Being a good engineer means no loose " +
				"ends.");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Really, it's fine...");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "How can I fix this???");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "I don't want to stress you out.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Oh, I know! I'll give you something for "
				+ "the road from my personal experiences.", "That'll make us even, right?");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Oh, sure! Go ahead, sir.",
				"You can tell me anything to make you feel better.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "So you know that when you cause mage to "
				+ "rapidly compress, you can create a flash and a bang?");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Oh, yes, I've heard about that from my "
				+ "village elders.", "More of a party trick than anything useful.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER,"Well, it might be useful for your "
				+"'training.'",
			"Since these guys are going easy on you, you might be able to stun them by creating " +
				"a flash.",
			String.format("Press the %s key on your keyboard to create a flash.",
					Control.USE_FLASH.getName()),
			"Flashes reset your foe's attack timer, just like if you achieved a full mage " +
				"synchronization.");
		// The waits put pauses between parts of the conversation.
		GameGUI.scenarioWait(3000);
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Did you get that?");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "I... do something with a keyboard? I " +
				"don't have one of those.", "If I ever need to create a flash, I'll just do what " +
				"I've done since when I was a kid.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "But when you were a kid, did you ever " +
				"look at your flashes indicator at the top-left of your screen?", "That little " +
				"thing tells you how many flashes you have left for the current scenario.",
				"Your flashes refill every scenario, but they cannot be replenished " +
				"mid-scenario.");
		GameGUI.scenarioWait(2000);
		GameGUI.setDialog(SheowderCharacter.ISRAEL, "We'd best get going, sir.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "Was my hint helpful?");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Create flashes as distractions. Got it.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "But do you know what key to press to do " +
				"that?", "I'm sorry you two, that was a bad hint. You two learned nothing...",
				"If I see you two again, I'll do better.");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Yes, I hope to see you again, sir.",
				"Maybe next time you could give us a hint about... the best shops in the area " +
				"or something.");
		GameGUI.setDialog(SheowderCharacter.WS_ENGINEER, "No, even better, I promise!");
		// The engineer is cleared before the last exchange, so only the duo is on screen after the
		// pause.
		GameGUI.setOtherCharacter(null);
		GameGUI.scenarioWait(2000);
		GameGUI.setDialog(SheowderCharacter.ISRAEL, "He was kind of strange.");
		GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Maybe looking for his foreman is really " +
				"stressing him out.", "I really do hope to see him again, though. He seems like "
				+ "an interesting guy.");
		// The inherited active flag is cleared before finishing, so the scenario is no longer
		// active once played.
		active = false;
		GameGUI.scenarioDone();
	}
}
