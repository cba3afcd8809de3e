/*
 * Plays the reunion between Trincella and Israel in three parts separated by fade transitions: a
 * greeting over an empty stage, the apple offer, and a conversation with the duo sprite. One
 * exchange branches on whether the inventory still holds cake. The scene then grants 1500
 * experience, pauses, and ends with WEBERNOK_CORRIDOR as its destination. Nothing is stored on the
 * object, so every run plays the same way apart from the cake branch.
 */
package scenario;

import character.DuoTrincella;
import character.SheowderCharacter;

import core.GameGUI;

import item.ItemData;

import map.MapZone;

/**
 * Trincella returns to a tired Israel with apples.
 *
 */
@Progress(Status.POSE)
public final class ReturnToIsrael extends StoryScenario {

    private static final long serialVersionUID = -8540816606856394267L;

    public ReturnToIsrael() {
        super("Return to Israel");
    }

    @Override
    public void run() {
        // All three visuals are cleared, so the opening greeting arrives over an empty screen
        // after the four-second wait.
        GameGUI.setGameBackground(null);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
        GameGUI.scenarioWait(4000);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "I'm back, hon!");
        GameGUI.doFadeTransition();

        // The background is cleared again after each fade; this scenario never sets a scene image.
        GameGUI.setGameBackground(null);

        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Are you feeling any better?");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "No, I'm still tired...");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Really? After you've been resting for an hour?");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "I'm sorry, Trincella...");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "It's alright, because you can rest a little more.",
                "Look, I found us apples! Oh, they look so tasty!",
                "I'll let you have the larger ones. You look like you could use them.");
        GameGUI.doFadeTransition();

        GameGUI.setGameBackground(null);

        // Israel is assigned as DuoTrincella's partner before DUO_TRINCELLA becomes the player
        // character, and the separate other-character slot is emptied right after.
        DuoTrincella.setOtherCharacter(SheowderCharacter.ISRAEL);
        GameGUI.setPlayerCharacter(SheowderCharacter.DUO_TRINCELLA);
        GameGUI.setOtherCharacter(null);
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Now are you feeling better?",
                "I have some apples left over if you'd like them.");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "No thanks, I'm feeling better.",
                "Sorry for making you go out of your way to find these.");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "It's alright. I did a lot of fun things around here.",
                "I climbed some cliffs, cut some some thorn bushes, oh, and I also met this woman.");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "A vagrant?");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "She didn't look like one, no. And she was very friendly.",
                "Although she really needed money. She made me buy a rope I needed off of her.",
                "Oh, I almost forgot, I baked some cakes along the way! That was fun!");
        // Any cake count of one or more picks the offer that Israel declines, and zero picks the
        // apology. For example, a quantity of 2 plays the three offer lines.
        if (ItemData.getInventory().getCakeQuantity() > 0) {
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "I have some extra if you want!");
            GameGUI.setDialog(SheowderCharacter.ISRAEL, "N-no thank you, I'm full.");
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "You sure? Alright.");
        } else {
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "...unfortunately, I ate it all up. Sorry, how inconsiderate...",
                    "I know how much you like cake.");
            GameGUI.setDialog(SheowderCharacter.ISRAEL, "No, it's alright. The apples were more than enough.");
        }
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Are you ready to go on? We still have lots of walking to do.");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "How much walking?");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Hmm... well, we've been walking for three days already...",
                "...so we're half way there! Only 50 more kilometers to go!");
        GameGUI.setDialog(SheowderCharacter.ISRAEL, "Ohh...");
        GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Cheer up, hon! That just means you get to spend more time with me!");
        // The experience is granted after the last line of either branch and before the closing
        // pause, so it is the same whether or not cake was left.
        GameGUI.addEXP(1500);

        GameGUI.scenarioWait(3000);

        GameGUI.scenarioDone(MapZone.WEBERNOK_CORRIDOR);
    }

}
