/*
 * Plays one of four dialog variants with a security guard on a massaging chair. A counter picks
 * the variant, and each run advances it by one. After a run the scene makes itself inactive. The
 * newDay callback turns it back on only while the counter differs from the variant total, so each
 * variant plays on a separate day and the scene stops appearing once all four have played. The
 * counter is the only state that run and newDay share.
 */
package scenario;

import background.Background;

import character.SheowderCharacter;

import core.GameGUI;

import map.MapMarker;
import map.MapZone;

/**
 * Repeatable scenario where Trincella talks to a security guard who sits on a massaging chair.
 */
@Progress(Status.POSE)
public final class MassagingChair extends StoryScenario implements NewDayListener {

    private static final long serialVersionUID = 1L;

    /**
     * Number of dialog variants, matching cases 0 to 3 in run; newDay compares the counter against
     * it to decide whether to reactivate the scene.
     */
    private static final int ENCOUNTERS = 4;

    /**
     * Index of the next variant to play; it starts at 0, grows by one on every run and equals
     * ENCOUNTERS after the fourth run.
     */
    private int encounter;

    public MassagingChair() {
        super("Massaging Chair", MapZone.PLATINUM_STAFFROOM, MapMarker.TALK, null);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(Background.MANSION_MASSAGING_CHAIR);
        GameGUI.setPlayerCharacter(SheowderCharacter.TRINCELLA);
        // The figure on screen is the massagee, while the guard's spoken lines below are
        // attributed to PLATINUM_SECURITY.
        GameGUI.setOtherCharacter(SheowderCharacter.PLATINUM_MASSAGEE);

        // Cases 1 and 3 are the guard speaking alone, and cases 0 and 2 are exchanges with
        // Trincella.
        switch (encounter) {
        case 0:
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "What's that noise?");
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY, "It's this massaging chair. It feels so good, but there's only one!",
                    "So I use all of my daily break time to sit here for one long uninterrupted session.",
                    "Only Missus Navonye can tell me to get up! Not that brat Warell, the cook, anyone!");
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "Sounds good, but during the session, I'd focus on more relaxing thoughts.");
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY, "Sometimes they break through, but mostly I've been thinking... philosophically.");
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "What have you been thinking?");
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
                    "...to live a happy life, know when you are wrong.",
                    "You're not perfect. You can admit to mistakes or shortcomings. You were not made that strong.");

            break;
        case 1:
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
                    "...don't rely on motivation to achieve your goals.",
                    "Spend time every day working on something that'll get you closer, even if it's not the most direct path.",
                    "There are times where you'll be making lots of progress, and other times when your progress dries up.",
                    "Not staying where you are today is what matters.");
            break;
        case 2:
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY, "...I have nothing today.");
            GameGUI.setDialog(SheowderCharacter.TRINCELLA, "The Chair of Wisdom didn't bear any fruits?");
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY, "Oh, fruits... uh, I heard they cause acid reflux.",
                    "No, that's not wisdomy enough... sometimes this chair melts my brain, sometimes it sculpts it.",
                    "Incredible.");
            break;
        case 3:
            GameGUI.setDialog(SheowderCharacter.PLATINUM_SECURITY,
                    "Test things out yourself.",
                    "If someone tells you about a better way to do things, be thankful, but also be curious.",
                    "You might even improve their methods with things you've picked up along the way.");
            break;
        }

        // Advance to the next variant and deactivate until the next day, so the scenario runs at
        // most once per day; then back to the map, as the other story scenes end.
        encounter++;
        active = false;
        GameGUI.scenarioDone();
    }

    @Override
    public void newDay() {
        // Example: after the first day's run encounter is 1, and 1 != 4 reactivates the scene;
        // after the fourth run it is 4, the comparison is false and the scene stays inactive on
        // every later day.
        active = encounter != ENCOUNTERS;
    }

}
