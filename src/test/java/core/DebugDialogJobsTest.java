/*
 * Tests the debug dialog by driving it like a player. Each test starts the game through
 * GameTestSupport, opens the dialog with F3, and then reaches its private components by field name
 * through reflection. All Swing access is wrapped in onEdt, and asynchronous outcomes are polled
 * with waitFor. The click helper first shows the popup that owns an item, so that the item's
 * enabled state is set before it fires. Game state is the shared global state, so each test
 * restores what it changed in a finally block, and the AfterEach method disposes every dialog and
 * hands focus back to the game.
 */
package core;

import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.play;
import static core.GameTestSupport.press;
import static core.GameTestSupport.start;
import static core.GameTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import character.DuoTrincella;
import character.SheowderCharacter;

import data.SaveFile;

import i18n.MiscI18N;

import item.Cake;
import item.ItemData;
import item.MiscItem;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import map.MapHUDPanel;
import map.MapZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import particle.MapMarkerParticle;
import particle.ParticlePanel;

import scenario.CustomScenario;
import scenario.CustomScenarioPlayback;
import scenario.MapScenario;
import scenario.Scenario;
import scenario.ScenarioData;
import scenario.SheowderScenario;
import scenario.TitleScreen;
import scenario.custom.CustomScenariosData;
import scenario.custom.ScenarioElement;

/**
 * Issue 15: the debug dialog (F3), its scenario, character, inventory, particle and save tabs.
 */
class DebugDialogJobsTest {

    /**
     * Only the object's own class is searched (getDeclaredField), so inherited fields are not
     * found. Any reflection failure becomes an IllegalStateException, so a renamed field fails the
     * test at once. The cast is unchecked, so a wrong target type only fails where the result is
     * assigned.
     */
    @SuppressWarnings("unchecked")
    private static <T> T f(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first DebugDialog that is currently showing, or null; disposed or hidden dialogs
     * still listed by getWindows are skipped.
     */
    private static DebugDialog shown() {
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof DebugDialog && w.isShowing())
                .map(w -> (DebugDialog) w).findFirst().orElse(null);
    }

    /** Opens the dialog with F3, as a player does. */
    private static DebugDialog open() throws Exception {
        // F3 goes to the focused window, so the game must have focus before the key press; the
        // dialog appears asynchronously, hence the wait.
        start();
        focusGame();
        press(KeyEvent.VK_F3);
        waitFor(() -> shown() != null);
        return onEdt(DebugDialogJobsTest::shown);
    }

    private static void focusGame() throws Exception {
        // Focus is granted asynchronously, so the request is followed by polling isFocused rather
        // than assuming it took effect.
        onEdt(() -> { GameGUI.gameGUI.toFront(); GameGUI.gameGUI.requestFocus(); return null; });
        waitFor(GameGUI.gameGUI::isFocused);
    }

    /**
     * Disposes every DebugDialog, showing or not, so the next test's open() cannot find a stale
     * one.
     */
    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            Arrays.stream(Window.getWindows()).filter(w -> w instanceof DebugDialog).forEach(Window::dispose);
            return null;
        });
        // Without a window manager the closed dialog hands no focus back; later key presses need it.
        focusGame();
    }

    /** Clicks a button, or a popup item after a right click has shown its popup. */
    private static void click(DebugDialog d, String item) throws Exception {
        // Climbs from the item to the outermost popup: an item in a submenu has a JPopupMenu
        // parent whose invoker is a JMenu, so the climb moves to that JMenu and then to the popup
        // holding it. A plain button, such as saveButton, stays as its own top.
        AbstractButton b = f(d, item);
        Component top = onEdt(() -> {
            Component c = b;
            while (c.getParent() instanceof JPopupMenu p) {
                c = p.getInvoker() instanceof JMenu m ? m : p;
            }
            return c;
        });
        // Pairs each popup field with the component it is shown on; for example, startScenarioItem
        // tops out at scenarioPopupMenu, so that popup is first shown over scenarioTable.
        for (String[] m : new String[][] {{"scenarioPopupMenu", "scenarioTable"}, {"characterPopupMenu", "characterList"},
                {"inventoryPopupMenu", "inventoryTable"}, {"customScenarioPopupMenu", "customScenariosList"}}) {
            if (f(d, m[0]) == top) {
                popup(d, m[0], m[1]);
            }
        }
        // doClick fires the button's action listeners on the EDT, as a real press would.
        onEdt(() -> { b.doClick(); return null; });
    }

    /** Shows and hides the popup, so its items are enabled as a right click leaves them. */
    private static void popup(DebugDialog d, String menu, String invoker) throws Exception {
        onEdt(() -> {
            JPopupMenu p = f(d, menu);
            Component c = f(d, invoker);
            // The tab that holds the invoker is brought up, as the player must to right-click it.
            for (Component a = c; a.getParent() != null; a = a.getParent()) {
                if (a.getParent() instanceof JTabbedPane t) {
                    t.setSelectedComponent(a);
                }
            }
            // The popup is shown at (5, 5) inside the invoker and hidden at once, so no visible
            // menu remains to catch later input.
            p.show(c, 5, 5);
            p.setVisible(false);
            return null;
        });
    }

    private static boolean enabled(DebugDialog d, String item) throws Exception {
        // Reads the component's enabled state on the EDT, after a popup() call has updated it.
        return onEdt(() -> ((Component) f(d, item)).isEnabled());
    }

    /**
     * Reads values through the JTable in view order, so sorting and filtering apply just as the
     * player sees them.
     */
    private static List<Object> column(DebugDialog d, String table, int c) throws Exception {
        return onEdt(() -> {
            JTable t = f(d, table);
            List<Object> l = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                l.add(t.getValueAt(r, c));
            }
            return l;
        });
    }

    private static int select(DebugDialog d, String table, Object value) throws Exception {
        // An absent value gives index -1, and JTable rejects -1 with an IllegalArgumentException,
        // so a missing row fails the test.
        int r = column(d, table, 0).indexOf(value);
        onEdt(() -> { ((JTable) f(d, table)).setRowSelectionInterval(r, r); return null; });
        return r;
    }

    /**
     * Only the menu's direct components are searched, by exact text; a name that matches nothing
     * clicks nothing and fails silently.
     */
    private static void filter(DebugDialog d, String name) throws Exception {
        onEdt(() -> {
            JMenu m = f(d, "scenarioFilterMenu");
            for (Component c : m.getMenuComponents()) {
                if (c instanceof JMenuItem i && i.getText().equals(name)) {
                    i.doClick();
                }
            }
            return null;
        });
    }

    @Test
    void startScenarioUnderEachFilter() throws Exception {
        DebugDialog d = open();
        click(d, "allScenariosItem");
        assertTrue(column(d, "scenarioTable", 0).containsAll(List.of(SheowderScenario.values())));
        select(d, "scenarioTable", SheowderScenario.NEW_STORY_SCENARIO);
        click(d, "startScenarioItem");
        // The running scenario is compared by identity with the instance ScenarioData holds for
        // the constant.
        Scenario qc = ScenarioData.getScenario(SheowderScenario.NEW_STORY_SCENARIO);
        waitFor(() -> GameGUI.getCurrentScenario() == qc);

        // Each special filter has its own class; sharing one would make these lists equal.
        click(d, "currentScenarioItem");
        // The current-scenario filter yields exactly one row, the scenario started above.
        assertEquals(List.of(SheowderScenario.NEW_STORY_SCENARIO), column(d, "scenarioTable", 0));
        click(d, "favoriteScenariosItem");
        List<Object> fav = column(d, "scenarioTable", 0);
        // The expected count of favourites is fixed at 8, so changing the favourite set requires
        // changing this number.
        assertEquals(8, fav.size());
        assertTrue(fav.stream().allMatch(s -> SheowderScenario.isFavoriteScenario((SheowderScenario) s)));
        click(d, "currentMapScenariosItem");
        // Column 1 holds scenario objects; every row must share the running scenario's map zone,
        // except the CURRENT_LOCATION row.
        assertTrue(column(d, "scenarioTable", 1).stream().allMatch(s -> ((Scenario) s).getMapZone() == qc.getMapZone()
                || s == ScenarioData.getScenario(SheowderScenario.CURRENT_LOCATION)));

        // Map and cake rows are made, one per zone or cake, with no constant to write back to.
        filter(d, "MapScenario");
        // One row per map zone; column 0 holds no constant, and column 3 (initially active, as the
        // next test shows) cannot be edited.
        assertEquals(MapZone.values().length, column(d, "scenarioTable", 1).size());
        assertTrue(column(d, "scenarioTable", 0).stream().allMatch(s -> s == null));
        assertFalse(onEdt(() -> ((JTable) f(d, "scenarioTable")).isCellEditable(0, 3)));
        filter(d, "CakeScenario");
        assertEquals(Cake.values().length, column(d, "scenarioTable", 1).size());
    }

    @Test
    void tickActiveAndInitiallyActive() throws Exception {
        DebugDialog d = open();
        SheowderScenario ff = SheowderScenario.FINDING_FOOD;
        click(d, "allScenariosItem");
        int r = select(d, "scenarioTable", ff);
        try {
            // Column 2 edits whether the scenario is active now, and column 3 edits the constant's
            // initial activity.
            onEdt(() -> { ((JTable) f(d, "scenarioTable")).setValueAt(false, r, 2); return null; });
            onEdt(() -> { ((JTable) f(d, "scenarioTable")).setValueAt(false, r, 3); return null; });
            assertFalse(ScenarioData.getScenario(ff).active);
            assertFalse(ff.isInitiallyActive());
            // After the refresh, the row still shows false, so the edit reached the game's
            // scenario and not only the table model.
            click(d, "refreshScenariosItem");
            assertEquals(false, column(d, "scenarioTable", 2).get(r));

            // Activate all reaches only the constants that pass the filter.
            filter(d, "StoryScenario");
            click(d, "activeItem");
            // Under the StoryScenario filter, activeItem sets both flags and inactiveItem clears
            // both for FINDING_FOOD.
            assertTrue(ScenarioData.getScenario(ff).active && ff.isInitiallyActive());
            click(d, "inactiveItem");
            assertFalse(ScenarioData.getScenario(ff).active || ff.isInitiallyActive());
            // TITLE_SCREEN keeps its initial activity, so scenarios outside the filter are
            // untouched.
            assertTrue(SheowderScenario.TITLE_SCREEN.isInitiallyActive());
        } finally {
            // Reactivates whatever the current filter lists, which is StoryScenario unless a
            // failure came earlier.
            click(d, "activeItem");
        }
    }

    @Test
    void recordWithMigratorAndPlayTheRecording() throws Exception {
        play(new TitleScreen());
        DebugDialog d = open();
        click(d, "allScenariosItem");
        select(d, "scenarioTable", SheowderScenario.FINDING_FOOD);
        click(d, "startScenarioMigratorItem");
        Scenario ff = ScenarioData.getScenario(SheowderScenario.FINDING_FOOD);
        // Waits until the migrator exists and its elements model has recorded at least one
        // element.
        waitFor(() -> GameGUI.getCurrentScenario() == ff && GameGUI.migrator != null
                && ((javax.swing.DefaultListModel<?>) f(GameGUI.migrator, "elements")).size() > 0);
        // The recording is expected under the scenario's string form plus " Migration".
        String name = ff + " Migration";
        // The saved custom scenario is looked up only after another scenario starts; orElseThrow
        // fails the test if none carries the name.
        play(new TitleScreen());
        CustomScenario cs = Arrays.stream(CustomScenariosData.getCustomScenarios())
                .filter(s -> CustomScenariosData.getName(s).equals(name)).findFirst().orElseThrow();
        try {
            List<ScenarioElement> elements = new ArrayList<>();
            cs.forEach(elements::add);
            // The supplier prints every recorded element when no SetDialog is found.
            assertTrue(elements.stream().anyMatch(e -> e instanceof ScenarioElement.SetDialog), elements::toString);

            // The list is refreshed so that it holds the new recording before it is selected.
            click(d, "refreshCustomScenariosItem");
            onEdt(() -> { ((JList<?>) f(d, "customScenariosList")).setSelectedValue(cs, false); return null; });
            click(d, "playCustomScenarioItem");
            waitFor(() -> GameGUI.getCurrentScenario() instanceof CustomScenarioPlayback);
        } finally {
            // Removes the recording even when an assertion failed, so reruns do not find duplicate
            // names.
            CustomScenariosData.delete(cs);
        }
    }

    @Test
    void moveAScenarioOnTheMapAndCancel() throws Exception {
        play(new MapScenario(MapZone.WEBERNOK_CORRIDOR));
        waitFor(() -> GameGUI.getHUDComponent() instanceof MapHUDPanel);
        MapHUDPanel map = (MapHUDPanel) GameGUI.getHUDComponent();
        SheowderScenario gate = SheowderScenario.WEBERNOK_CORRIDOR_TO_WEBERNOK_HEART_WOODLET_GATEWAY;
        // Kept so the finally block can put the gate back through setDebugPoint.
        Point old = gate.getMapPoint();
        DebugDialog d = open();
        try {
            click(d, "currentMapScenariosItem");
            int r = select(d, "scenarioTable", gate);
            popup(d, "scenarioPopupMenu", "scenarioTable");
            assertTrue(enabled(d, "moveScenarioItem"));

            // Unticking active redraws the map at once, its marker disabled.
            ParticlePanel icons = f(map, "iconsPanel");
            // Counts the enabled children of the map's icon panel before the scenario is unticked.
            long on = onEdt(() -> Arrays.stream(icons.getComponents()).filter(Component::isEnabled).count());
            onEdt(() -> { ((JTable) f(d, "scenarioTable")).setValueAt(false, r, 2); return null; });
            // Exactly one marker, the gate's, is expected to become disabled.
            assertEquals(on - 1, (long) onEdt(() -> Arrays.stream(icons.getComponents()).filter(Component::isEnabled).count()));
            onEdt(() -> { ((JTable) f(d, "scenarioTable")).setValueAt(true, r, 2); return null; });

            click(d, "moveScenarioItem");
            Component filler = f(map, "moveScenarioFiller");
            assertTrue(onEdt(filler::isShowing));
            Point p = onEdt(filler::getLocationOnScreen);
            Robot robot = new Robot();
            // Clicks 900 by 500 pixels from the filler's on-screen origin; the expected map point
            // divides by mapScale and truncates, e.g. with a scale of 1.5 it is (600, 333).
            robot.mouseMove(p.x + 900, p.y + 500);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            waitFor(() -> !filler.isShowing());
            double scale = f(map, "mapScale");
            assertEquals(new Point((int) (900 / scale), (int) (500 / scale)), gate.getMapPoint());
            // The moved marker must now cover the same offset in the icon panel's own coordinates.
            assertTrue(onEdt(() -> Arrays.stream(icons.getComponents())
                    .anyMatch(c -> c instanceof MapMarkerParticle && c.getBounds().contains(900, 500))));

            // Q cancels a move: the hints go, and the point stays.
            Point moved = gate.getMapPoint();
            click(d, "moveScenarioItem");
            // The dialog is closed and focus is moved to the map panel, because Q must reach the
            // map as the focus owner.
            onEdt(() -> { d.dispose(); return null; });
            focusGame();
            onEdt(map::requestFocusInWindow);
            waitFor(map::isFocusOwner);
            press(KeyEvent.VK_Q);
            waitFor(() -> !filler.isShowing());
            // After cancelling, the point is the one from the first move, not a new one.
            assertEquals(moved, gate.getMapPoint());
        } finally {
            SheowderScenario.setDebugPoint(gate, old);
        }
    }

    @Test
    void customScenariosTab() throws Exception {
        // The two scenarios are named "A debug test" and "b debug test", so the alphabetical order
        // puts a before b.
        CustomScenario b = new CustomScenario(map.Dungeon.TEST, SheowderCharacter.TRINCELLA, null);
        CustomScenario a = new CustomScenario(map.Dungeon.TEST, SheowderCharacter.OCHIRY, null);
        CustomScenariosData.putScenario(b, "b debug test");
        CustomScenariosData.putScenario(a, "A debug test");
        DebugDialog d = open();
        JList<CustomScenario> list = f(d, "customScenariosList");
        try {
            List<CustomScenario> alpha = onEdt(() -> {
                List<CustomScenario> l = new ArrayList<>();
                for (int i = 0; i < list.getModel().getSize(); i++) l.add(list.getModel().getElementAt(i));
                return l;
            });
            assertTrue(alpha.indexOf(a) < alpha.indexOf(b));
            click(d, "sortLastModifiedItem");
            // Sorting by last modification must match the order that getCustomScenarios returns.
            assertEquals(List.of(CustomScenariosData.getCustomScenarios()), onEdt(() -> {
                List<CustomScenario> l = new ArrayList<>();
                for (int i = 0; i < list.getModel().getSize(); i++) l.add(list.getModel().getElementAt(i));
                return l;
            }));
            click(d, "sortAlphabeticalItem");

            // Two selected: copy both, delete allowed, load and play not.
            onEdt(() -> {
                list.setSelectedIndices(new int[] {alpha.indexOf(a), alpha.indexOf(b)});
                // Runs the list's own copy action, as a copy key press would, with both scenarios
                // selected.
                list.getActionMap().get("copy").actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, "copy"));
                return null;
            });
            // The clipboard is read after the action returns; the expected text puts each name in
            // a === header, in list order.
            String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            assertEquals("==={A debug test}===\n\n\n==={b debug test}===\n\n\n", text);
            popup(d, "customScenarioPopupMenu", "customScenariosList");
            // With two selected, the load and play items are disabled while delete remains
            // enabled.
            assertFalse(enabled(d, "loadCustomScenarioItem") || enabled(d, "playCustomScenarioItem"));
            assertTrue(enabled(d, "deleteCustomScenarioItem"));

            // Selects a alone through its model index, since load needs a single selection.
            onEdt(() -> { list.setSelectedIndex(((javax.swing.DefaultListModel<?>) list.getModel()).indexOf(a)); return null; });
            click(d, "loadCustomScenarioItem");
            waitFor(() -> GameGUI.getCurrentScenario() == a);
            onEdt(() -> { list.setSelectedValue(b, false); return null; });
            click(d, "deleteCustomScenarioItem");
            // Deleting removes b from the stored scenarios at once; the refresh then drops it from
            // the list model too.
            assertFalse(List.of(CustomScenariosData.getCustomScenarios()).contains(b));
            click(d, "refreshCustomScenariosItem");
            assertEquals(-1, (int) onEdt(() -> ((javax.swing.DefaultListModel<?>) list.getModel()).indexOf(b)));
        } finally {
            // Both are deleted here, so saved test scenarios do not pile up across runs.
            CustomScenariosData.delete(a);
            CustomScenariosData.delete(b);
        }
    }

    @Test
    void characterTab() throws Exception {
        // The current Trincella duo partner is saved so the finally block can restore it.
        SheowderCharacter partner = DuoTrincella.getOtherCharacter();
        DebugDialog d = open();
        JList<SheowderCharacter> list = f(d, "characterList");
        try {
            onEdt(() -> { list.setSelectedValue(SheowderCharacter.MUELLA, false); return null; });
            click(d, "setOtherItem");
            waitFor(() -> GameGUI.getOtherCharacter() == SheowderCharacter.MUELLA);
            popup(d, "characterPopupMenu", "characterList");
            assertTrue(enabled(d, "resetPoseItem"));
            click(d, "resetPoseItem");
            click(d, "setAsTrincellaDuoOtherItem");
            assertSame(SheowderCharacter.MUELLA, DuoTrincella.getOtherCharacter());
            // DUO_TRINCELLA's string form now carries the new partner's first name.
            assertTrue(SheowderCharacter.DUO_TRINCELLA.toString().contains(SheowderCharacter.MUELLA.getFirstName()));

            onEdt(() -> { list.setSelectedValue(SheowderCharacter.DUO_TRINCELLA, false); return null; });
            click(d, "setPlayerItem");
            waitFor(() -> GameGUI.getPlayerCharacter() == SheowderCharacter.DUO_TRINCELLA);
            click(d, "removePlayerItem");
            click(d, "removeOtherItem");
            waitFor(() -> GameGUI.getPlayerCharacter() == null && GameGUI.getOtherCharacter() == null);
            popup(d, "characterPopupMenu", "characterList");
            // With neither player nor other character set, the remove and reset-pose items are
            // disabled.
            assertFalse(enabled(d, "removePlayerItem") || enabled(d, "removeOtherItem") || enabled(d, "resetPoseItem"));
        } finally {
            DuoTrincella.setOtherCharacter(partner);
        }
    }

    @Test
    void inventoryTabEditsAddsAndFilters() throws Exception {
        // Both quantities are read first: ROPE is restored in the finally block, and SHORT_ROPE
        // serves as the neighbour that must not change.
        int before = MiscItem.ROPE.getQuantity();
        int shortRope = MiscItem.SHORT_ROPE.getQuantity();
        DebugDialog d = open();
        JTable t = f(d, "inventoryTable");
        try {
            // Sorted by name, view rows differ from model rows; the edit must reach ROPE alone.
            onEdt(() -> { t.getRowSorter().toggleSortOrder(0); t.getRowSorter().toggleSortOrder(0); return null; });
            int r = select(d, "inventoryTable", MiscItem.ROPE);
            // Sets row r, column 1 (quantity), to 3.
            onEdt(() -> { t.setValueAt(3, r, 1); return null; });
            assertEquals(3, MiscItem.ROPE.getQuantity());
            assertEquals(shortRope, MiscItem.SHORT_ROPE.getQuantity());
            click(d, "refreshInventoryItem");
            assertEquals(3, column(d, "inventoryTable", 1).get(column(d, "inventoryTable", 0).indexOf(MiscItem.ROPE)));

            select(d, "inventoryTable", MiscItem.ROPE);
            popup(d, "inventoryPopupMenu", "inventoryTable");
            // The item submenu is titled with the selected item's name.
            assertEquals(MiscItem.ROPE.getName(), onEdt(() -> ((JMenu) f(d, "itemMenu")).getText()));
            click(d, "addInventoryItem");
            // addInventoryItem raises the quantity by one, from 3 to 4.
            assertEquals(4, MiscItem.ROPE.getQuantity());

            onEdt(() -> {
                JMenu m = f(d, "inventoryFilterMenu");
                for (Component c : m.getMenuComponents()) {
                    if (c instanceof JMenuItem i && i.getText().equals("Cake")) i.doClick();
                }
                return null;
            });
            // The rows are sorted before comparing, because the descending view order set earlier
            // still applies.
            assertEquals(List.of(Cake.values()), column(d, "inventoryTable", 0).stream().sorted((x, y) ->
                    ((Cake) x).compareTo((Cake) y)).toList());
            click(d, "allItemsItem");
            // Clearing the filter must show more rows than cakes alone.
            assertTrue(column(d, "inventoryTable", 0).size() > Cake.values().length);
        } finally {
            // Only ROPE is restored; SHORT_ROPE was checked to be unchanged.
            ItemData.getInventory().put(MiscItem.ROPE, before);
        }
    }

    @Test
    void particlesTabSpawnsByClickAndDragOnlyWhileShown() throws Exception {
        DebugDialog d = open();
        ParticlePanel pp = GameGUI.particlesPanel;
        // Selects the particles tab; the pause gives the tab change time to take effect before
        // events are sent.
        onEdt(() -> { ((JTabbedPane) f(d, "debugTabbedPane")).setSelectedComponent(f(d, "spawnParticlesPanel")); return null; });
        Thread.sleep(300);
        JList<?> kinds = f(d, "spawnParticlesList");
        // For each particle kind, the status label must read active and one click must add one
        // component.
        for (int k = 0; k < onEdt(() -> kinds.getModel().getSize()); k++) {
            int i = k;
            onEdt(() -> { kinds.setSelectedIndex(i); return null; });
            assertEquals(MiscI18N.PARTICLE_ACTIVE.toString(), onEdt(() -> ((JLabel) f(d, "spawnParticleStatusLabel")).getText()));
            assertEquals(1, (int) onEdt(() -> spawned(pp, MouseEvent.MOUSE_CLICKED, 1)));
        }
        // Three drag events add three particles.
        assertEquals(3, (int) onEdt(() -> spawned(pp, MouseEvent.MOUSE_DRAGGED, 3)));

        // With another tab selected, clicks spawn nothing.
        onEdt(() -> { ((JTabbedPane) f(d, "debugTabbedPane")).setSelectedIndex(0); return null; });
        Thread.sleep(300);
        assertEquals(0, (int) onEdt(() -> spawned(pp, MouseEvent.MOUSE_CLICKED, 1)));
    }

    /**
     * Dispatches n events at x = 400, 410, ... and y = 300, then returns how many children the
     * panel gained; for n = 3 the x values are 400, 410 and 420.
     */
    private static int spawned(ParticlePanel pp, int id, int n) {
        int before = pp.getComponentCount();
        for (int i = 0; i < n; i++) {
            pp.dispatchEvent(new MouseEvent(pp, id, System.currentTimeMillis(), 0, 400 + 10 * i, 300, 1, false,
                    MouseEvent.BUTTON1));
        }
        return pp.getComponentCount() - before;
    }

    @Test
    void savesTabSavesAndLoadsAndGreysAbsentSlots() throws Exception {
        // The file is removed first, so slot 15 starts absent whatever earlier runs left.
        File file = new File(SaveFile.DATA_DIR, "file_15.dat");
        file.delete();
        play(new MapScenario(MapZone.WEBERNOK_CORRIDOR));
        DebugDialog d = open();
        JComboBox<SaveFile> box = f(d, "saveComboBox");
        try {
            onEdt(() -> { box.setSelectedItem(SaveFile.FILE_15); return null; });
            assertTrue(enabled(d, "saveButton"));
            assertFalse(enabled(d, "loadButton"));
            // The renderer draws an absent slot disabled, which is how it is greyed out.
            assertFalse(onEdt(() -> box.getRenderer().getListCellRendererComponent(new JList<>(), SaveFile.FILE_15, 0, false, false).isEnabled()));

            ItemData.getInventory().put(MiscItem.ROPE, 6);
            click(d, "saveButton");
            // Saving writes the slot's file, which then enables load and the renderer entry.
            assertTrue(file.exists());
            assertTrue(enabled(d, "loadButton"));
            assertTrue(onEdt(() -> box.getRenderer().getListCellRendererComponent(new JList<>(), SaveFile.FILE_15, 0, false, false).isEnabled()));

            // ROPE is changed and another scenario is started, so loading can be seen to restore
            // both the quantity 6 and the map scenario.
            ItemData.getInventory().put(MiscItem.ROPE, 1);
            play(new TitleScreen());
            click(d, "loadButton");
            waitFor(() -> GameGUI.getCurrentScenario() instanceof MapScenario);
            assertEquals(6, MiscItem.ROPE.getQuantity());
        } finally {
            // Resets ROPE to 0 and deletes the slot file.
            ItemData.getInventory().put(MiscItem.ROPE, 0);
            file.delete();
        }
    }

    /** The quit button exits the JVM, so only its place is checked: over every tab. */
    @Test
    void quitButtonSitsOverEveryTab() throws Exception {
        DebugDialog d = open();
        AbstractButton quit = f(d, "exitGameButton");
        // The button's panel is the dialog's glass pane, which lies over the whole content
        // whichever tab is selected.
        assertSame(f(d, "exitGameButtonPanel"), d.getGlassPane());
        assertTrue(onEdt(quit::isShowing));
        // The tooltip must equal the QUIT_2 text from the Misc resource bundle.
        assertEquals(java.util.ResourceBundle.getBundle("i18n/resource/Misc").getString("QUIT_2"), quit.getToolTipText());
    }
}
