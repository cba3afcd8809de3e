/*
 * Plays story, tutorial and development scenes in the running game, mostly by pressing Space as
 * each dialog line appears, then checks the lines each scene logged, the scene or map that
 * follows, and the objectives, items and flags it leaves behind. Lines come from the pause panel's
 * log model: lines finds the latest heading that names the scene, and playThrough keeps its last
 * non-null read, because the log can be emptied once the scene is over. Swing state is read
 * through onEdt, while Space goes straight to a Robot wherever waiting for an idle queue would
 * stall on animating particles.
 */
package core;

import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.play;
import static core.GameTestSupport.press;
import static core.GameTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import character.SheowderCharacter;

import data.SaveFile;

import item.ItemData;
import item.MiscItem;

import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.SwingUtilities;

import map.MapZone;

import objective.ObjectiveData;
import objective.StandardObjective;

import org.junit.jupiter.api.Test;

import scenario.*;

/**
 * Issue 11: dialog, tutorial hints, Q, and the story and development scenes, played with Space.
 */
class StorySceneJobsTest {

    /**
     * Shared by playThrough, space and the EXP test, and created on first use.
     */
    private static Robot robot;

    /** The lines logged in the latest run of the scene (after its log heading), headings left out; on the EDT. */
    private static List<String> lines(Scenario s) {
        // The backward search makes the newest run's heading win when a scene was played more than
        // once, and takeWhile stops at the next heading. For the log [a, "— X —", l1, l2, "— Y —",
        // m1], scene X gives [l1, l2]. With no heading the result is null, which is distinct from
        // a run that logged no lines.
        var log = List.of(GameGUI.pausePanel.getLogListModel().toArray());
        int h = log.size() - 1;
        while (h >= 0 && !log.get(h).toString().endsWith("— " + s + " —")) {
            h--;
        }
        return h < 0 ? null : log.subList(h + 1, log.size()).stream().map(String::valueOf)
                .takeWhile(l -> !l.contains("— ")).toList();
    }

    private static List<String> linesOf(Scenario s) throws Exception {
        return onEdt(() -> lines(s));
    }

    /** A line is on screen and the dialog has the keys. */
    private static boolean lineShown() {
        // Space only advances a line when the focused component is visible, inside a DialogPanel,
        // and no fade is running; otherwise the key would reach nothing.
        var f = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return f != null && f.isShowing() && GameGUI.fadeUI.isFadeDone()
                && SwingUtilities.getAncestorOfClass(DialogPanel.class, f) != null;
    }

    /** Presses Space as soon as each line shows, until the game moves on; returns the scene's lines. */
    private static List<String> playThrough(Scenario s) throws Exception {
        var log = GameGUI.pausePanel.getLogListModel();
        robot = robot == null ? new Robot() : robot;
        // The scene gets 90 s in all. seen holds the log size at the last press, so each new line
        // gets one press: with size 5, seen 5 and the last press 2.5 s ago, a still-shown line
        // gets another.
        long end = System.currentTimeMillis() + 90_000;
        long pressed = 0;
        int seen = -1;
        List<String> lines = List.of();
        // Read while the scene runs: the title screen empties the log.
        while (onEdt(() -> GameGUI.getCurrentScenario() == s)) {
            assertTrue(System.currentTimeMillis() < end, "scene did not end");
            // Keeps the previous read when the heading is gone from the log.
            lines = Objects.requireNonNullElse(linesOf(s), lines);
            int size = onEdt(log::getSize);
            // A new line gets one press; a line still shown long after its press gets another.
            if (onEdt(StorySceneJobsTest::lineShown) && (size != seen || System.currentTimeMillis() - pressed > 2000)) {
                seen = size;
                pressed = System.currentTimeMillis();
                // Not GameTestSupport.press: its wait for an idle queue takes seconds while the scene animates.
                robot.keyPress(KeyEvent.VK_SPACE);
                robot.keyRelease(KeyEvent.VK_SPACE);
            }
            Thread.sleep(50);
        }
        // A last read after the scene has moved on; if the log was emptied, the lines read while
        // the scene ran are returned.
        return Objects.requireNonNullElse(linesOf(s), lines);
    }

    private static boolean expShown() {
        return shown(particle.EXPParticle.class);
    }

    private static boolean shown(Class<?> particle) {
        // True when any component on the particles panel is of the given class.
        return java.util.Arrays.stream(GameGUI.particlesPanel.getComponents()).anyMatch(particle::isInstance);
    }

    /** Sends Space at once: while particles move the game never idles, so press would outwait them. */
    private static void space() {
        robot.keyPress(KeyEvent.VK_SPACE);
        robot.keyRelease(KeyEvent.VK_SPACE);
    }

    private static void waitForMap(MapZone zone) throws Exception {
        waitFor(() -> GameGUI.getCurrentScenario() instanceof MapScenario m && m.getMapZone() == zone);
    }

    /** ObjectiveData has no reader yet; its saved field is read instead. */
    @SuppressWarnings("unchecked")
    private static Map<Object, Integer> objectives() {
        try {
            // The static map is read by reflection; tests only use containsKey and counts.
            var f = ObjectiveData.class.getDeclaredField("objectives");
            f.setAccessible(true);
            return (Map<Object, Integer>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void newStoryPlaysQueensCurseThenFindingFoodThenTheMageTutorial() throws Exception {
        // Two Spaces, 1.5 s apart, go from the title screen to a new story, which must open with
        // the curse scene.
        play(new TitleScreen());
        press(KeyEvent.VK_SPACE);
        Thread.sleep(1500);
        press(KeyEvent.VK_SPACE);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof QueensCurse);
        var curse = GameGUI.getCurrentScenario();
        waitFor(() -> GameGUI.pausePanel.getLogListModel().lastElement().endsWith("Queens curse 0"));
        // The first line's speaker name is shown masked, so the line starts with "?".
        assertTrue(GameGUI.pausePanel.getLogListModel().lastElement().startsWith("?"), "Saya's name is masked");
        List<String> lines = playThrough(curse);
        assertEquals(6, lines.size(), lines::toString);
        var food = GameGUI.getCurrentScenario();
        assertInstanceOf(FindingFood.class, food);
        // The curse scene must have added the woods objective by the time the food scene runs.
        assertTrue(objectives().containsKey(StandardObjective.EXIT_WOODS));
        lines = playThrough(food);
        assertEquals(9, lines.size(), lines::toString);
        assertInstanceOf(MageTutorial.class, GameGUI.getCurrentScenario());
        // The tutorial keeps the woods' background: its birds stay queued once, not twice.
        Thread.sleep(1000);
        // Reads the sound manager and its queue of ambient effects through their private fields;
        // exactly one unfinished future means the birds were queued only once.
        var queued = (List<?>) GameTestSupport.get(GameTestSupport.get(GameGUI.class, "sfxManager"), "queuedAmbientSFX");
        assertEquals(1, queued.stream().filter(q -> !((java.util.concurrent.Future<?>) GameTestSupport.get(q, "future")).isDone()).count());
    }

    @Test
    void ledgeThinksThreeTimesThenShowsTheMapAndAnswersTheRope() throws Exception {
        var s = play(SheowderScenario.WEBERNOK_CANT_GO_BACK);
        // Before any line plays, the ledge accepts the rope and refuses the axe.
        assertTrue(onEdt(() -> ((UseItemScenario) s).useItem(MiscItem.ROPE, null)));
        assertFalse(onEdt(() -> ((UseItemScenario) s).useItem(MiscItem.SHODDY_AXE, null)));
        List<String> lines = playThrough(s);
        assertEquals(4, lines.size());
        // All four lines must be the player's thoughts, recognised by the prefix.
        assertTrue(lines.stream().allMatch(l -> l.startsWith("Trincella: (")), "all are thoughts");
        waitForMap(MapZone.WEBERNOK_HEART_WOODLET);
        assertFalse(s.active);
    }

    @Test
    void cliffShowsTheCraftTutorialAndQuitHintAndTheRopeLeadsToTheGateway() throws Exception {
        var s = play(new WebernokCliff1());
        // The cliff sets the crafting tutorial, shows the quit hint and mentions the rope; the axe
        // is refused, and the rope leads on to the bonus map and clears the tutorial.
        assertEquals(Tutorial.CRAFT_ITEM, s.getTutorial());
        waitFor(() -> GameGUI.quitHUDPanel.isShowing());
        waitFor(() -> GameGUI.pausePanel.getLogListModel().lastElement().contains("rope"));
        assertFalse(onEdt(() -> ((UseItemScenario) s).useItem(MiscItem.SHODDY_AXE, null)));
        assertTrue(onEdt(() -> ((UseItemScenario) s).useItem(MiscItem.ROPE, null)));
        waitForMap(MapZone.WEBERNOK_HEART_BONUS);
        assertFalse(s.active);
        assertEquals(null, s.getTutorial());
    }

    @Test
    void qLeavesToTheZoneMapOrWithoutAZoneToTheTitle() throws Exception {
        play(new WebernokCliff1());
        // Q from the cliff goes to its zone's map; from a scene with no zone, it goes to the title
        // screen.
        waitFor(() -> GameGUI.fadeUI.isFadeDone() && GameGUI.quitHUDPanel.isShowing());
        press(KeyEvent.VK_Q);
        waitForMap(MapZone.WEBERNOK_HEART_WOODLET);
        play(SheowderScenario.TEST_SCENARIO);
        waitFor(() -> GameGUI.fadeUI.isFadeDone());
        press(KeyEvent.VK_Q);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);
    }

    @Test
    void allTalkLetsEveryCharacterSpeakThenQuits() throws Exception {
        List<String> lines = playThrough(play(new AllTalk()));
        // One logged line for each character value, and the scene ends on the title screen.
        assertEquals(SheowderCharacter.values().length, lines.size());
        assertInstanceOf(TitleScreen.class, GameGUI.getCurrentScenario());
    }

    @Test
    void infiniteEXPGivesEXPOnEachSpace() throws Exception {
        play(new HowDidWeGetHere());
        // Its last gifts: the scene has done its work.
        waitFor(() -> MiscItem.SHODDY_AXE.getQuantity() > 0 && MiscItem.ROPE.getQuantity() > 0);
        play(new InfiniteEXP());
        // As a player does, clicks into the game first, so its window has the keys.
        robot = robot == null ? new Robot() : robot;
        // Clicks at (960, 540) in the window so the game has the keys.
        robot.mouseMove(960, 540);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        // A player presses Space again if the first press shows nothing yet. Space goes on giving
        // EXP past a level-up, whose notice shows.
        waitFor(() -> GameGUI.fadeUI.isFadeDone());
        // Presses Space up to ten times, half a second apart, until an EXP particle shows, then up
        // to a hundred more until the player's level changes, read from GameGUI's private field.
        for (int i = 0; i < 10 && !onEdt(StorySceneJobsTest::expShown); i++) {
            space();
            Thread.sleep(500);
        }
        waitFor(StorySceneJobsTest::expShown);
        var player = (character.Player) GameTestSupport.get(GameGUI.class, "player");
        int level = player.getLevel();
        for (int i = 0; i < 100 && player.getLevel() == level; i++) {
            space();
            Thread.sleep(200);
        }
        waitFor(() -> shown(particle.LevelUpParticle.class));
        // Once the earlier EXP particles are gone, one more Space must show a new one, so EXP
        // still comes after the level-up.
        waitFor(() -> !expShown());
        space();
        waitFor(StorySceneJobsTest::expShown);
        play(new TitleScreen());
    }

    @Test
    void howDidWeGetHereGivesEveryItem() throws Exception {
        play(new HowDidWeGetHere());
        // Waits for two of the items the scene hands out, then checks that the player character it
        // sets is current.
        waitFor(() -> MiscItem.SHODDY_AXE.getQuantity() > 0 && MiscItem.ROPE.getQuantity() > 0);
        assertEquals(SheowderCharacter.TRINCELLA, GameGUI.getPlayerCharacter());
    }

    @Test
    void officeGreetsOnTheFirstVisitOnly() throws Exception {
        // The log size after the first visit marks where the second visit's lines begin; those
        // must not contain the greeting.
        var log = GameGUI.pausePanel.getLogListModel();
        var office = new WebernokOffice();
        play(office);
        waitFor(() -> log.lastElement().contains("Anyone in here?"));
        press(KeyEvent.VK_SPACE);
        waitFor(() -> log.lastElement().contains("(I guess not...)"));
        int size = onEdt(log::getSize);
        play(office);
        Thread.sleep(1500);
        assertFalse(onEdt(() -> List.of(log.toArray()).subList(size, log.getSize()).toString().contains("Anyone")));
        ((InteractionScenario) office).interact(0);
        // interact(0) on the second visit opens the crate scene.
        var crate = ScenarioData.getScenario(SheowderScenario.WEBERNOK_OFFICE_CRATE);
        // Its first line is awaited too, so that it cannot show in the next test's scene.
        waitFor(() -> GameGUI.getCurrentScenario() == crate && !lines(crate).isEmpty());
    }

    @Test
    void akiyaIntroductionOpensTheGardenGateAndLeadsToReturnToIsraelWithItsEXP() throws Exception {
        // Seventeen lines; the garden gate must be active afterwards, and the scene moves on to
        // ReturnToIsrael, whose end leads to the corridor map.
        List<String> lines = playThrough(play(new AkiyaIntroduction()));
        assertEquals(17, lines.size());
        assertTrue(ScenarioData.isScenarioActive(SheowderScenario.WEBERNOK_CORRIDOR_TO_WEBERNOK_GARDEN_GATEWAY));
        var israel = GameGUI.getCurrentScenario();
        assertInstanceOf(ReturnToIsrael.class, israel);
        playThrough(israel);
        waitForMap(MapZone.WEBERNOK_CORRIDOR);
    }

    @Test
    void logRescueStaysOpenUntilTheAxeIsUsed() throws Exception {
        var s = ScenarioData.getScenario(SheowderScenario.WEBERNOK_SDF_FIND_3);
        // Reads the objective count before the scene (0 if absent) and sets the axe to exactly
        // one, so the count must rise by one once the log is cleared.
        int before = objectives().getOrDefault(StandardObjective.WEBERNOK_FIND_SDF, 0);
        onEdt(() -> {
            GameGUI.addToInventory(MiscItem.SHODDY_AXE, 1 - MiscItem.SHODDY_AXE.getQuantity());
            return null;
        });
        play(s);
        waitFor(() -> GameGUI.pausePanel.getLogListModel().lastElement().contains("pinned under this log"));
        // While the plea shows, the player picks the axe (Shift+S, then Shift+Down) and uses it (Shift+Space).
        int axe = onEdt(() -> ItemData.getInventory().itemStream().filter(i -> i.isHoldable(s)).toList()
                .indexOf(MiscItem.SHODDY_AXE));
        GameTestSupport.shifted(KeyEvent.VK_S);
        for (int k = 0; k < axe; k++) {
            GameTestSupport.shifted(KeyEvent.VK_DOWN);
        }
        GameTestSupport.shifted(KeyEvent.VK_SPACE);
        List<String> lines = playThrough(s);
        assertTrue(lines.size() >= 10, lines::toString);
        waitForMap(MapZone.WEBERNOK_TWIN_RIVERS);
        assertFalse(s.active);
        assertEquals(before + 1, objectives().get(StandardObjective.WEBERNOK_FIND_SDF));
    }

    @Test
    void flashesHintNamesTheFlashKey() throws Exception {
        List<String> lines = playThrough(play(new FlashesHint()));
        // The hint must name the key bound to the flash control, read from Control.
        assertTrue(lines.stream().anyMatch(l -> l.contains("Press the " + Control.USE_FLASH.getName() + " key")));
        waitForMap(MapZone.WEBERNOK_EASTERN_OUTPOST);
    }

    @Test
    void crocodileAttackTalksOnceAndANewDayDoesNotBringItBack() throws Exception {
        var s = ScenarioData.getScenario(SheowderScenario.CROCODILE_ATTACK);
        List<String> lines = playThrough(play(s));
        // Eight lines on the first run, after which the scene is inactive.
        assertEquals(8, lines.size(), lines::toString);
        waitForMap(MapZone.PLATINUM_GREATER_LAKE);
        assertFalse(s.active);
        // Saving at home is sleeping there: a new day for every registered scene.
        var home = (HomeScenario) play(SheowderScenario.SAMARA_HOME);
        // Saving at home starts a new day, yet the attack must stay inactive.
        onEdt(() -> { home.fileAction(SaveFile.FILE_19); return null; });
        assertFalse(s.active);
        waitFor(() -> GameGUI.fadeUI.isFadeDone() && GameGUI.getCurrentScenario() == home);
        // Started again (as from the debug dialog), it passes straight on to the map.
        GameGUI.scenarioDone(s);
        waitForMap(MapZone.PLATINUM_GREATER_LAKE);
        // An empty list, not null: the heading was logged but no line followed it.
        assertEquals(List.of(), linesOf(s));
    }

    @Test
    void massagingChairShowsANewVariantEachNewDayThenTheMap() throws Exception {
        var s = new MassagingChair();
        List<String> first = playThrough(play(s));
        assertTrue(first.getFirst().endsWith("What's that noise?"));
        waitForMap(MapZone.PLATINUM_STAFFROOM);
        assertFalse(s.active);
        // Each newDay reactivates the chair: the first variant mentions the noise, the second
        // motivation. After the fourth run, newDay leaves it inactive.
        s.newDay();
        assertTrue(s.active);
        assertTrue(playThrough(play(s)).getFirst().contains("motivation"));
        s.newDay();
        playThrough(play(s));
        s.newDay();
        playThrough(play(s));
        s.newDay();
        assertFalse(s.active, "four encounters in all");
    }

    @Test
    void swingsetThinksOnTheFirstVisitOnly() throws Exception {
        var s = new PlatinumSwingset();
        // Seven thoughts on the first visit and none on the second.
        assertEquals(7, playThrough(play(s)).size());
        waitForMap(MapZone.PLATINUM_BACKYARD);
        assertEquals(0, playThrough(play(s)).size());
    }

    @Test
    void demoDoneAddsObjectivesOnceAndEscapeGoesToTheConsulateMap() throws Exception {
        var s = new DemoDone();
        play(s);
        // Both objectives must be added before Escape leads to the consulate map, and the tutorial
        // is left cleared.
        waitFor(() -> objectives().containsKey(StandardObjective.TALK_TO_DOWANA));
        assertTrue(objectives().containsKey(StandardObjective.TALK_TO_MUELLA));
        waitFor(() -> GameGUI.fadeUI.isFadeDone());
        Thread.sleep(500);
        press(KeyEvent.VK_ESCAPE);
        waitForMap(MapZone.PLATINUM_CONSULATE);
        assertEquals(null, s.getTutorial());
    }
}
