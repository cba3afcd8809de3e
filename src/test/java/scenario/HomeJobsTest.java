/*
 * Exercises the homes and the custom scenarios in the live game. Each test enters a home, switches
 * its activity or sends real keys and mouse clicks with java.awt.Robot, then checks the new HUD,
 * the scenario data, the inventory or the saved files. home() first plays an empty CustomScenario
 * and then ends it into the chosen home, so each test starts at IDLE. rerun() is the common step:
 * it runs an action on the EDT and polls until a new HUD of the expected type has faded in for the
 * expected scenario. Custom scenarios, the inventory and the save slots outlive a test, so several
 * tests remove what they add.
 */
package scenario;

import static core.GameTestSupport.get;
import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.play;
import static core.GameTestSupport.press;
import static core.GameTestSupport.waitFor;
import static java.awt.event.KeyEvent.VK_DELETE;
import static java.awt.event.KeyEvent.VK_DOWN;
import static java.awt.event.KeyEvent.VK_ENTER;
import static java.awt.event.KeyEvent.VK_F;
import static java.awt.event.KeyEvent.VK_Q;
import static java.awt.event.KeyEvent.VK_SPACE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import character.PlayerCharacter;
import character.SheowderCharacter;

import core.GameGUI;
import core.MenuButton;

import data.SaveFile;

import i18n.MiscI18N;

import item.Doll;
import item.ItemData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import map.Dungeon;

import org.junit.jupiter.api.Test;

import particle.WallDecorationParticle;

import scenario.custom.CustomScenarioHUDPanel;
import scenario.custom.CustomScenariosData;
import scenario.custom.ScenarioElement;

import skill.SkillsHUDPanel;

import stats.StatsData;
import stats.TallyStat;

/** Jobs 37–46: the homes, their activities and custom scenarios. */
class HomeJobsTest {

    private static boolean settled() {
        // Settled means the fade has finished and the current HUD is on screen, after which input
        // reaches it.
        return ((core.FadeUI) get(GameGUI.class, "fadeUI")).isFadeDone() && hud() != null && hud().isShowing();
    }

    private static Component hud() {
        // hudComponent is a static field, so the class itself is passed to the reflective get.
        return (Component) get(GameGUI.class, "hudComponent");
    }

    /** Runs the action and waits until the game shows a new HUD of the given type for scenario s. */
    private static <C> C rerun(Runnable action, Object s, Class<C> type) throws Exception {
        // The old HUD is captured first so the wait can tell a new panel from the current one,
        // even when both have the same type.
        Component old = onEdt(HomeJobsTest::hud);
        onEdt(() -> {
            action.run();
            return null;
        });
        // Also requiring the current scenario to be s keeps a HUD built for another scenario
        // mid-switch from ending the wait.
        waitFor(() -> GameGUI.getCurrentScenario() == s && hud() != old && type.isInstance(hud()) && settled());
        Thread.sleep(400);  // the HUD takes focus in a posted call
        return onEdt(() -> type.cast(hud()));
    }

    private static <S extends HomeScenario> S home(SheowderScenario ss) throws Exception {
        @SuppressWarnings("unchecked")
        S hs = (S) ScenarioData.getScenario(ss);
        play(new CustomScenario());  // leaves whatever runs, so the home starts afresh at idle
        // Ending the custom scenario into the home with scenarioDone builds the home's HUD anew;
        // Component.class accepts whatever HUD type it has.
        rerun(() -> GameGUI.scenarioDone(hs), hs, Component.class);
        assertEquals(HomeActivity.IDLE, hs.getActivity());
        return hs;
    }

    private static <T extends Component> List<T> find(Component root, Class<T> type, Predicate<T> p) {
        var found = new ArrayList<T>();
        // Unlike the title test's helper, this one does not require isShowing; callers add
        // MenuButton::isShowing where closed menus must be ignored.
        if (type.isInstance(root) && p.test(type.cast(root))) {
            found.add(type.cast(root));
        }
        if (root instanceof Container c) {
            for (Component child : c.getComponents()) {
                found.addAll(find(child, type, p));
            }
        }
        return found;
    }

    private static void typeKeys(int modifier, int key) throws Exception {
        // Robot sends real key events to the focused window, so chords such as Shift+Down reach
        // key bindings just as a player's keys do; keys are released in reverse order.
        var r = new Robot();
        r.keyPress(modifier);
        r.keyPress(key);
        r.keyRelease(key);
        r.keyRelease(modifier);
        r.waitForIdle();
    }

    /** Clicks the middle of the component with the mouse. */
    private static void click(Component c) throws Exception {
        var p = onEdt(c::getLocationOnScreen);
        var r = new Robot();
        // Moves the pointer to the component's centre: its screen location plus half its width and
        // half its height.
        r.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.waitForIdle();
    }

    private static void type(String text) throws Exception {
        // Each character is mapped to its extended key code; upper case gives the plain letter
        // key, so "hi" presses H then I.
        for (char ch : text.toUpperCase().toCharArray()) {
            press(KeyEvent.getExtendedKeyCodeForChar(ch));
        }
    }

    @Test
    void activityOpensItsScreenAndQReturnsToIdle() throws Exception {
        HomeAwayFromHome hs = home(SheowderScenario.HOME_AWAY_FROM_HOME);
        // The idle home shows four activity particles.
        assertEquals(4, onEdt(() -> find(hud(), particle.HomeActivityParticle.class, _ -> true).size()));
        rerun(() -> hs.setActivity(HomeActivity.SKILLS), hs, SkillsHUDPanel.class);
        assertEquals(HomeActivity.SKILLS, hs.getActivity());
        press(VK_Q);
        waitFor(() -> hud() instanceof HomeHUDPanel && hud().isShowing());
        assertEquals(HomeActivity.IDLE, hs.getActivity());
    }

    @Test
    void fastTravelListsHomesAndGoesToTheMap() throws Exception {
        ScenarioData.getScenario(SheowderScenario.PLATINUM_MANSION_INTRODUCTION).played();
        HomeAwayFromHome hs = home(SheowderScenario.HOME_AWAY_FROM_HOME);
        press(VK_F);
        Predicate<MenuButton> shown = MenuButton::isShowing;
        waitFor(() -> !find(hud(), MenuButton.class, shown).isEmpty());
        List<String> options = onEdt(() -> find(hud(), MenuButton.class, shown).stream().map(AbstractButton::getText).toList());
        assertTrue(options.contains(hs.toString()), "the current home is listed: " + options);
        // The menu lists the current home and every played home, plus two more entries. With the
        // current home and one other played home it has 4 entries, and 4 − 2 = 2 presses of Down
        // from the first entry land on the first extra entry, the map.
        assertEquals(2 + (int) List.of(HomeScenario.class.getPermittedSubclasses()).stream()
                .map(ScenarioData::getScenario).filter(s -> s == hs || s.isPlayed()).count(), options.size());
        press(VK_Q);  // Q closes the menu and stays home
        waitFor(() -> find(hud(), MenuButton.class, shown).isEmpty());
        assertEquals(hs, GameGUI.getCurrentScenario());
        press(VK_F);
        waitFor(() -> !find(hud(), MenuButton.class, shown).isEmpty());
        for (int i = 0; i < options.size() - 2; i++) {
            press(VK_DOWN);  // past the homes to Sheowder map
        }
        press(VK_SPACE);
        waitFor(() -> GameGUI.getCurrentScenario() == ScenarioData.getScenario(SheowderScenario.SHEOWDER_MAP));
    }

    @Test
    void saveAtHomeWritesTheSlotAndReturnsToIdle() throws Exception {
        SamaraHome hs = home(SheowderScenario.SAMARA_HOME);
        // A custom scenario is stored before saving, so the load below can show that saves carry
        // custom scenarios.
        var cs = new CustomScenario(Dungeon.TEST, SheowderCharacter.TRINCELLA, SheowderCharacter.SAMARA);
        onEdt(() -> {
            CustomScenariosData.putScenario(cs, "Saved with the game");
            return null;
        });
        rerun(() -> hs.setActivity(HomeActivity.SAVE), hs, data.SaveFileHUDPanel.class);
        // The slot file is deleted first, so its existence afterwards proves this save wrote it.
        new java.io.File(SaveFile.DATA_DIR, "file_02.dat").delete();
        rerun(() -> hs.fileAction(SaveFile.FILE_02), hs, SamaraHomeHUDPanel.class);
        assertTrue(SaveFile.FILE_02.exists());
        assertEquals(HomeActivity.IDLE, hs.getActivity());
        // The slot records the home it was saved from.
        assertInstanceOf(SamaraHome.class, SaveFile.FILE_02.getCurrentScenario());
        onEdt(() -> {
            CustomScenariosData.delete(cs);
            SaveFile.load(SaveFile.FILE_02);  // the custom scenarios come back with the game
            return null;
        });
        // Loading builds a new home object, so the wait checks for an instance other than hs.
        waitFor(() -> GameGUI.getCurrentScenario() instanceof SamaraHome s && s != hs && settled());
        assertTrue(List.of(CustomScenariosData.getCustomScenarios()).stream()
                .anyMatch(s -> CustomScenariosData.getName(s).equals("Saved with the game")));
    }

    @Test
    void statsCountEachCheck() throws Exception {
        HomeAwayFromHome hs = home(SheowderScenario.HOME_AWAY_FROM_HOME);
        // Each STATS activity adds one to STAT_CHECKS, including a second one started while the
        // stats screen is already up, for a total of before + 2.
        long before = StatsData.getTally(TallyStat.STAT_CHECKS);
        Component first = rerun(() -> hs.setActivity(HomeActivity.STATS), hs, Component.class);
        rerun(() -> hs.setActivity(HomeActivity.STATS), hs, Component.class);
        assertEquals(before + 2, StatsData.getTally(TallyStat.STAT_CHECKS));
        assertFalse(first instanceof HomeHUDPanel);
        press(VK_Q);
        waitFor(() -> hud() instanceof HomeHUDPanel);
    }

    @Test
    void decorationIsPlacedOnceAndGoesBackToTheInventory() throws Exception {
        var doll = new Doll(SheowderCharacter.ALICE);
        // Two dolls are held: placing one leaves 1 in the inventory, and a second placement
        // attempt must leave it there.
        ItemData.getInventory().put(doll, 2);
        SamaraHome hs = home(SheowderScenario.SAMARA_HOME);
        onEdt(() -> {
            // Clears any placement of this doll left by an earlier test.
            hs.removeDecoration(doll);
            return null;
        });
        var pc = (PlayerCharacter) get(get(GameGUI.class, "playerCharacterPanel"), "character");
        // Shift+Down cycles the held item, at most 40 times, until the player character's private
        // heldItem is this doll.
        for (int i = 0; i < 40 && onEdt(() -> get(pc, "heldItem")) != doll; i++) {
            typeKeys(KeyEvent.VK_SHIFT, VK_DOWN);
        }
        // Shift+Space places the held doll as a wall decoration, takes one from the inventory and
        // makes the home its owner.
        typeKeys(KeyEvent.VK_SHIFT, VK_SPACE);
        waitFor(() -> !find(hud(), WallDecorationParticle.class, _ -> true).isEmpty());
        assertEquals(1, ItemData.getInventory().getQuantity(doll));
        assertEquals(hs, HomeScenario.getOwner(doll));
        Thread.sleep(300);
        typeKeys(KeyEvent.VK_SHIFT, VK_SPACE);  // a duplicate stays in the inventory
        Thread.sleep(500);
        assertEquals(1, ItemData.getInventory().getQuantity(doll));
        assertEquals(1, onEdt(() -> find(hud(), WallDecorationParticle.class, _ -> true).size()));
        home(SheowderScenario.SAMARA_HOME);  // the placed doll is still in the room on the next visit
        waitFor(() -> find(hud(), WallDecorationParticle.class, _ -> true).size() == 1);
        // Each round clicks the decoration and then one option of the menu it opens: MOVE, then
        // CANCEL, then INVENTORY. Afterwards the doll is back at 2 in the inventory, with no owner
        // and no decoration.
        for (String option : List.of("MOVE", "CANCEL", "INVENTORY")) {
            // Clicked as a player does: the decoration, then the option in the menu it opens.
            click(onEdt(() -> find(hud(), WallDecorationParticle.class, _ -> true).getFirst()));
            Predicate<MenuButton> named = b -> b.isShowing()
                    && b.getText().equals(particle.WallDecorationOption.valueOf(option).getName());
            waitFor(() -> !find(hud(), MenuButton.class, named).isEmpty());
            click(onEdt(() -> find(hud(), MenuButton.class, named).getFirst()));
            // Waiting for the clicked option to vanish ensures the menu is closed before the next
            // click.
            waitFor(() -> find(hud(), MenuButton.class, named).isEmpty());
        }
        assertEquals(2, ItemData.getInventory().getQuantity(doll));
        assertEquals(null, HomeScenario.getOwner(doll));
        assertTrue(onEdt(() -> find(hud(), WallDecorationParticle.class, _ -> true).isEmpty()));
    }

    @Test
    void qAtIdleAndExitLeaveForTheZoneMap() throws Exception {
        SamaraHome hs = home(SheowderScenario.SAMARA_HOME);
        press(VK_Q);
        // Q at idle leaves for the map scenario of the home's zone, and the EXIT activity does the
        // same.
        waitFor(() -> GameGUI.getCurrentScenario() instanceof MapScenario m && m.getMapZone() == hs.getMapZone());
        HomeAwayFromHome away = home(SheowderScenario.HOME_AWAY_FROM_HOME);
        onEdt(() -> {
            away.setActivity(HomeActivity.EXIT);
            return null;
        });
        waitFor(() -> GameGUI.getCurrentScenario() instanceof MapScenario m && m.getMapZone() == away.getMapZone());
    }

    private static CustomScenario newCustomScenario(SamaraHome hs) throws Exception {
        // The wait matches rerun, except that the scenario is not known beforehand: any
        // CustomScenario with a fresh editor HUD counts, and the current one is returned.
        Component old = onEdt(HomeJobsTest::hud);
        onEdt(() -> {
            hs.setActivity(HomeActivity.NEW_CUSTOM_SCENARIO);
            return null;
        });
        waitFor(() -> GameGUI.getCurrentScenario() instanceof CustomScenario && hud() != old
                && hud() instanceof CustomScenarioHUDPanel && settled());
        Thread.sleep(400);
        return (CustomScenario) GameGUI.getCurrentScenario();
    }

    @Test
    void newCustomScenarioGetsAFreeNameAndOpensTheEditor() throws Exception {
        var first = newCustomScenario(home(SheowderScenario.SAMARA_HOME));
        var second = newCustomScenario(home(SheowderScenario.SAMARA_HOME));
        String name = HomeActivity.NEW_CUSTOM_SCENARIO.getName();
        assertTrue(CustomScenariosData.getName(first).startsWith(name));
        // If the first gets the activity's plain name N, the second must be N(1); otherwise only
        // the first's prefix is checked.
        assertEquals(CustomScenariosData.getName(first).equals(name) ? name + "(1)" : CustomScenariosData.getName(second),
                CustomScenariosData.getName(second));
        // The store lists the newest scenario first.
        assertEquals(second, CustomScenariosData.getCustomScenarios()[0], "the newest comes first");
    }

    @Test
    void editorAddsLinesPosesAndRenames() throws Exception {
        var cs = newCustomScenario(home(SheowderScenario.SAMARA_HOME));
        // Ctrl+Enter adds the typed line as a SetDialog for the current speaker, and Ctrl+Space
        // passes to the next cast member, so the lines go to cast 0 and then cast 1.
        type("hi");
        typeKeys(KeyEvent.VK_CONTROL, VK_ENTER);
        typeKeys(KeyEvent.VK_CONTROL, VK_SPACE);  // next cast member speaks
        type("yo");
        typeKeys(KeyEvent.VK_CONTROL, VK_ENTER);
        waitFor(cs::hasElements);
        List<ScenarioElement> elements = new ArrayList<>();
        cs.forEach(elements::add);
        assertEquals(List.of(new ScenarioElement.SetDialog(cs.getCast()[0], "hi"),
                new ScenarioElement.SetDialog(cs.getCast()[1], "yo")), elements);
        // A pose button steps forward on a click, and Ctrl+Enter on it adds the pose.
        onEdt(() -> {
            var eyes = find(hud(), MenuButton.class, b -> b.getText().startsWith("Eyes")).getFirst();
            eyes.doClick();
            return eyes.requestFocusInWindow();
        });
        Thread.sleep(300);
        typeKeys(KeyEvent.VK_CONTROL, VK_ENTER);
        waitFor(() -> {
            var all = new ArrayList<ScenarioElement>();
            cs.forEach(all::add);
            return all.size() == 3 && all.getLast() instanceof ScenarioElement.SetPose p && p.eyes() == 1;
        });
        press(KeyEvent.VK_F2);
        // F2 opens the rename field, which is emptied so that only the typed name remains.
        onEdt(() -> find(hud(), JTextField.class, _ -> true).getFirst()).setText("");
        type("scene");
        press(VK_ENTER);
        waitFor(() -> CustomScenariosData.getName(cs).equals("scene"));
        // The second line, dragged just above itself, stays once, where it was.
        JList<?> list = onEdt(() -> (JList<?>) get(hud(), "elementsList"));
        var cell = onEdt(() -> list.getCellBounds(1, 1));
        var at = onEdt(list::getLocationOnScreen);
        var r = new Robot();
        // Robot events are spaced 50 ms apart. The row is clicked, pressed again, moved up one
        // pixel at a time to just short of half its height, and released.
        r.setAutoDelay(50);
        r.mouseMove(at.x + cell.x + cell.width / 2, at.y + cell.y + cell.height / 2);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int dy = 1; dy < cell.height / 2; dy++) {
            r.mouseMove(at.x + cell.x + cell.width / 2, at.y + cell.y + cell.height / 2 - dy);
        }
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        r.waitForIdle();
        Thread.sleep(500);
        List<ScenarioElement> dragged = new ArrayList<>();
        cs.forEach(dragged::add);
        // After the drag, the two lines are still first and in order, and the pose is still third.
        assertEquals(elements, dragged.subList(0, 2));
        assertEquals(3, dragged.size());
        // Ctrl+Q leaves the editor for the home.
        typeKeys(KeyEvent.VK_CONTROL, VK_Q);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof SamaraHome);
    }

    @Test
    void playbackRunsTheLinesAndReturnsToTheEditor() throws Exception {
        var cs = newCustomScenario(home(SheowderScenario.SAMARA_HOME));
        // Ctrl+Shift+Enter starts playback, but with no elements the editor stays current.
        var r = new Robot();
        r.keyPress(KeyEvent.VK_CONTROL);
        r.keyPress(KeyEvent.VK_SHIFT);
        r.keyPress(VK_ENTER);
        r.keyRelease(VK_ENTER);
        r.keyRelease(KeyEvent.VK_SHIFT);
        r.keyRelease(KeyEvent.VK_CONTROL);
        Thread.sleep(800);
        assertEquals(cs, GameGUI.getCurrentScenario(), "with no elements nothing plays");
        type("one");
        typeKeys(KeyEvent.VK_CONTROL, VK_ENTER);
        type("two");
        typeKeys(KeyEvent.VK_CONTROL, VK_ENTER);
        waitFor(cs::hasElements);
        r.keyPress(KeyEvent.VK_CONTROL);
        r.keyPress(KeyEvent.VK_SHIFT);
        r.keyPress(VK_ENTER);
        r.keyRelease(VK_ENTER);
        r.keyRelease(KeyEvent.VK_SHIFT);
        r.keyRelease(KeyEvent.VK_CONTROL);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof CustomScenarioPlayback);
        // Space advances playback every 700 ms, at most 30 times, until the editor scenario is
        // current again.
        for (int i = 0; i < 30 && onEdt(() -> GameGUI.getCurrentScenario() != cs); i++) {
            Thread.sleep(700);
            press(VK_SPACE);
        }
        waitFor(() -> GameGUI.getCurrentScenario() == cs && hud() instanceof CustomScenarioHUDPanel);
    }

    @Test
    void samaraListPlaysAndDeletesAfterAYes() throws Exception {
        SamaraHome hs = home(SheowderScenario.SAMARA_HOME);
        var cs = new CustomScenario(Dungeon.TEST, SheowderCharacter.TRINCELLA, SheowderCharacter.SAMARA);
        var kept = new CustomScenario(Dungeon.TEST, SheowderCharacter.TRINCELLA, SheowderCharacter.SAMARA);
        onEdt(() -> {
            CustomScenariosData.putScenario(kept, "to keep");
            CustomScenariosData.putScenario(cs, "to delete");
            return null;
        });
        hs = home(SheowderScenario.SAMARA_HOME);  // the list is read when the HUD is built
        SamaraHome h = hs;
        onEdt(() -> {
            h.setActivity(HomeActivity.CUSTOM_SCENARIOS);
            return null;
        });
        // A fixed wait lets the list HUD come up and take focus before Space.
        Thread.sleep(400);
        Component list = onEdt(HomeJobsTest::hud);
        press(VK_SPACE);  // an empty scenario plays and goes straight back home
        // After the empty scenario plays, a new home HUD must be in place of the list.
        waitFor(() -> GameGUI.getCurrentScenario() == h && hud() != list && hud() instanceof SamaraHomeHUDPanel && settled());
        onEdt(() -> {
            h.setActivity(HomeActivity.CUSTOM_SCENARIOS);
            return null;
        });
        Thread.sleep(400);
        press(VK_DELETE);
        Thread.sleep(300);
        press(VK_Q);  // Q backs out without deleting
        assertNotNull(List.of(CustomScenariosData.getCustomScenarios()).stream().filter(cs::equals).findAny().orElse(null));
        press(VK_DELETE);
        Thread.sleep(300);
        press(VK_SPACE);  // Yes is preselected
        // The confirmed deletion removes cs from the store.
        waitFor(() -> !List.of(CustomScenariosData.getCustomScenarios()).contains(cs));
        // The reloaded list selects its first scenario, so the delete key asks about that one.
        Thread.sleep(300);
        press(VK_DELETE);
        Thread.sleep(300);
        // The question must name the scenario now first in the list, worded through
        // MiscI18N.DELETE_CUSTOM_SCENARIO.
        assertEquals(MiscI18N.DELETE_CUSTOM_SCENARIO.formatted(CustomScenariosData.getName(CustomScenariosData.getCustomScenarios()[0])),
                onEdt(() -> ((JLabel) get(hud(), "deleteScenarioLabel")).getText()));
        press(VK_Q);
        onEdt(() -> {
            // kept is removed so that later tests start without it.
            CustomScenariosData.delete(kept);
            return null;
        });
    }

    @Test
    void customScenariosSurviveTheirExternalForm() throws Exception {
        var cs = new CustomScenario(Dungeon.TEST, SheowderCharacter.DUO_TRINCELLA, SheowderCharacter.ALICE);
        var out = new ByteArrayOutputStream();
        // Writing, deleting and reading back happen in one EDT call, so no other event changes the
        // store in between. The round trip must restore the scenario by its name, together with
        // the FADE_TRANSITION element added straight to its private list model.
        onEdt(() -> {
            CustomScenariosData.putScenario(cs, "round trip");
            ((javax.swing.DefaultListModel<ScenarioElement>) get(cs, "elements")).addElement(ScenarioElement.Standard.FADE_TRANSITION);
            try (var oos = new ObjectOutputStream(out)) {
                CustomScenariosData.SHEOWDER_ALPHA.writeExternal(oos);
            }
            CustomScenariosData.delete(cs);
            try (var ois = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray()))) {
                CustomScenariosData.SHEOWDER_ALPHA.readExternal(ois);
            }
            return null;
        });
        var back = List.of(CustomScenariosData.getCustomScenarios()).stream()
                .filter(s -> CustomScenariosData.getName(s).equals("round trip")).findFirst().orElseThrow();
        assertEquals(List.of(ScenarioElement.Standard.FADE_TRANSITION), java.util.Collections.list(
                ((javax.swing.DefaultListModel<ScenarioElement>) get(back, "elements")).elements()));
    }
}
