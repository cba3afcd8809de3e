/*
 * Runs the title screen: the scenario chooses a title variant (background and music), clears both
 * characters, and shows a TitleScreenHUDPanel as its HUD. While the shared static start-screen
 * flag is set, a one-shot Swing timer starts a randomly chosen demo scenario after the delay. The
 * HUD panel calls exitStartScreen when the player presses start, which stops that timer and clears
 * the flag for every later instance. Title music keeps playing when the next scenario is another
 * title screen or a demo, and quitting from this scenario is hidden and does nothing.
 */
package scenario;

import audio.Music;
import audio.MusicResource;

import background.Background;

import core.GameGUI;

import data.SaveFile;

import i18n.SheowderScenarioI18N;

import java.awt.Component;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import javax.swing.Timer;

@Progress(Status.COMPLETE)
public final class TitleScreen extends OtherScenario
implements PauseQuitScenario, MusicScenario, HUDComponentScenario {

    private static final long serialVersionUID = -3043681968582963170L;

    enum TitleScreenType {

        ISRAEL_AND_TRINCELLA(
                null,
                MusicResource.PLACEHOLDER_TITLE
        ),
        SHEOWDER(
                null,
                MusicResource.PLACEHOLDER_AMBIENT
        ),
        PLATINUM_MANSION_STAFF(
                null,
                MusicResource.PLACEHOLDER_AMBIENT
        );

        private final Background background;
        private final MusicResource music;

        TitleScreenType(Background background, MusicResource music) {
            this.background = background;
            this.music = music;
        }

    }

    private static final class TitleScreenMusic extends Music {

        public TitleScreenMusic(TitleScreenType type) {
            super(type.music, false, true);
        }

        @Override
        public boolean isReplace(Scenario nextScenario) {
            // Title music is only replaced when the game moves to something other than another
            // TitleScreen or a MageDemoScenario, so it carries on through demos and back.
            return switch (nextScenario) {
                case TitleScreen _ -> false;
                case MageDemoScenario _ -> false;
                default -> true;
            };
        }

    }

    /**
     * Every type except ISRAEL_AND_TRINCELLA, in enum order, so the list is [SHEOWDER,
     * PLATINUM_MANSION_STAFF] and a random index can only be 0 or 1.
     */
    private static final List<TitleScreenType> RANDOM_TYPES = List.copyOf(
            EnumSet.complementOf(EnumSet.of(TitleScreenType.ISRAEL_AND_TRINCELLA)));
    /**
     * Delay for javax.swing.Timer, in milliseconds: 20000 is 20 seconds of idling before a demo
     * starts.
     */
    private static final int DEMO_DELAY = 20000;

    static final TitleScreen DEFAULT_TITLE_SCREEN = new TitleScreen(
            TitleScreenType.ISRAEL_AND_TRINCELLA);
    private static final Random titleScreenRandom = new Random();
    /**
     * Static, so it is shared by all instances; nothing shown here sets it back to true once
     * exitStartScreen clears it.
     */
    private static boolean startScreen = true;
    private final TitleScreenType titleScreenType;
    private transient Timer demoTimer;

    TitleScreen(TitleScreenType titleScreenType) {
        super(SheowderScenarioI18N.TITLE_SCREEN);
        this.titleScreenType = titleScreenType;
    }

    /**
     * Picks a random title screen type if an active save file exists,
     * otherwise the default one.
     */
    public TitleScreen() {
        // With an active save, nextInt(2) picks one of the two random types (for example 1 gives
        // PLATINUM_MANSION_STAFF); without one, the default type is always used.
        this(SaveFile.isActiveExists()
                ? RANDOM_TYPES.get(titleScreenRandom.nextInt(RANDOM_TYPES.size()))
                : TitleScreenType.ISRAEL_AND_TRINCELLA);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(titleScreenType.background);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
        // A new timer is made on each run; it fires once because repeats are off, and it only
        // starts while the start-screen flag is still set.
        demoTimer = new Timer(DEMO_DELAY, _ -> startDemo());
        demoTimer.setRepeats(false);
        if (startScreen) {
            demoTimer.start();
        }
    }

    @Override
    public Music getMusic() {
        return new TitleScreenMusic(titleScreenType);
    }

    private void startDemo() {
        // The timer can fire after the game has moved on, so it does nothing unless this exact
        // instance is still the current scenario.
        if (this != GameGUI.getCurrentScenario()) {
            return;
        }

        // Picks uniformly among the permitted subclasses of MageDemoScenario; for example, with
        // three permitted classes, nextInt(3) chooses index 0, 1 or 2.
        Class<?>[] demoClasses = MageDemoScenario.class.getPermittedSubclasses();
        Class<?> c = demoClasses[titleScreenRandom.nextInt(demoClasses.length)];
        GameGUI.scenarioDone(ScenarioData.getScenario(c));
    }

    /**
     * Stops the pending demo timer and clears the shared flag, so later title screens skip the
     * start card and never schedule a demo.
     */
    public void exitStartScreen() {
        demoTimer.stop();
        startScreen = false;
    }

    @Override
    public Component getHUDComponent() {
        return new TitleScreenHUDPanel(this);
    }

    @Override
    public boolean isShowQuit() {
        return false;
    }

    @Deprecated
    @Override
    public void quit() {
        // No-op
    }

    public static boolean isStartScreen() {
        return startScreen;
    }

}
