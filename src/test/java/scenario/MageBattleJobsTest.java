/*
 * Drives mage battles with simulated key presses and checks the columns, the damage dealt, the
 * enemy's timing, the game-over choices and the key hints against small models built in this
 * class. The helpers read private state of GameGUI, the mage manager and MageColumnsPanel by
 * reflection, and most board reads run on the event dispatch thread through onEdt so they do not
 * race the key handling. battle() has to run before any keys are pressed, because it waits for the
 * fighters and for the columns' focus. hits() records the panel's match events, and sorted,
 * reversed and match recompute what a sort, a flip and a match should give, so the tests can
 * compare the panel with an expected Hit.
 */
package scenario;

import static core.GameTestSupport.get;
import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.play;
import static core.GameTestSupport.press;
import static core.GameTestSupport.waitFor;
import static java.awt.event.KeyEvent.VK_A;
import static java.awt.event.KeyEvent.VK_D;
import static java.awt.event.KeyEvent.VK_E;
import static java.awt.event.KeyEvent.VK_Q;
import static java.awt.event.KeyEvent.VK_R;
import static java.awt.event.KeyEvent.VK_S;
import static java.awt.event.KeyEvent.VK_SPACE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import audio.Audio;

import character.MageBattleCharacter;
import character.Player;
import character.PlayerCharacter;

import core.Control;
import core.GameGUI;
import core.MenuButton;

import data.SaveFile;

import i18n.MiscI18N;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;

import mage.AbracadabraSelectionModel;
import mage.MageColumnsPanel;
import mage.MageListener;
import mage.MageTrait;

import map.MapZone;

import org.junit.jupiter.api.Test;

import stats.StatsData;
import stats.TallyStat;

/**
 * Issue 12: mage battles played with their keys (jobs 24, 25, 62, 74, 75), and the column rules
 * of MageColumnsPanel's Javadoc as the player meets them.
 */
class MageBattleJobsTest {

    /**
     * Snapshot of one column: its digit per row, each row's activated flag, and merged, which
     * reads 2 after a sort has absorbed the independent column into it.
     */
    private record Col(int[] digits, boolean[] activated, int merged) {
    }

    /** A match event of the columns: full sync flag, digits, columns, activated. */
    private record Hit(boolean full, int digits, int columns, int activated) {

        /**
         * Scores a hit as digits times activated times 10, with activated counted as at least 1; 3
         * matching digits with 2 activated cells give 3*2*10 = 60, and with none activated 3*1*10
         * = 30. The tutorial test expects the enemy's health to drop by this sum each round.
         */
        int damage() {
            return digits * Math.max(1, activated) * 10;
        }
    }

    /**
     * Invokes a no-argument method by name; getDeclaredMethod finds only methods declared on the
     * runtime class itself, and setAccessible lifts the private access check.
     */
    private static Object call(Object o, String method) throws ReflectiveOperationException {
        Method m = o.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(o);
    }

    /**
     * Reads GameGUI's fields by name through the support get helper; the manager and its fighters
     * may still be null while a battle is starting, which battle() waits out.
     */
    private static MageColumnsPanel columns() {
        return (MageColumnsPanel) get(GameGUI.class, "mageColumnsPanel");
    }

    private static Object manager() {
        return get(GameGUI.class, "mageManager");
    }

    private static PlayerCharacter player() {
        return (PlayerCharacter) get(manager(), "player");
    }

    private static MageBattleCharacter enemy() {
        return (MageBattleCharacter) get(manager(), "enemy");
    }

    /**
     * Reads the index of the marked column, "dependent" or "independent"; the tests treat -1 as no
     * mark.
     */
    private static int mark(String which) throws Exception {
        return onEdt(() -> (int) get(columns(), which));
    }

    /**
     * Copies every column on the event dispatch thread, cloning the arrays so the snapshot stays
     * fixed while later keys change the panel.
     */
    private static List<Col> board() throws Exception {
        return onEdt(() -> {
            List<Col> cols = new java.util.ArrayList<>();
            for (Object r : (List<?>) get(columns(), "columns")) {
                cols.add(new Col(((int[]) call(r, "digits")).clone(), ((boolean[]) call(r, "activated")).clone(),
                        (int) call(r, "merged")));
            }
            return cols;
        });
    }

    /** Starts the battle as the game moves on to it, and waits until its fighters are set. */
    private static <S extends Scenario> S battle(S s, boolean withEnemy) throws Exception {
        // A player takes a moment between scenes; a battle started within the previous scene's
        // first instants can lose the columns' focus to a late default-card switch.
        Thread.sleep(1000);
        // Waits for the enemy only when withEnemy is set, since the endless battle has none, then
        // waits for the columns to own the focus because the pressed keys go to the focused
        // component.
        play(s);
        waitFor(() -> manager() != null && player() != null && (!withEnemy || enemy() != null));
        waitFor(() -> columns().isFocusOwner());
        return s;
    }

    private static List<Hit> hits() throws Exception {
        // A copy-on-write list, because the listener adds to it on the event dispatch thread while
        // the test thread reads its size and sublists. Only full synchronizations and max matches
        // are recorded, and the fourth argument of each event is dropped.
        List<Hit> hits = new CopyOnWriteArrayList<>();
        onEdt(() -> {
            columns().addMageListener(new MageListener() {
                public void mageReset() {
                }

                public void columnsSorted(int colCount) {
                }

                public void fullSynchronization(int d, int c, int a, int i) {
                    hits.add(new Hit(true, d, c, a));
                }

                public void maxMatched(int d, int c, int a, int i) {
                    hits.add(new Hit(false, d, c, a));
                }
            });
            return null;
        });
        return hits;
    }

    /** The Javadoc's sort: the dependent's digits in the rank order of the independent's. */
    private static int[] sorted(int[] dep, int[] ind) {
        // rank lists row indices in ascending digit order, and the k-th smallest digit of the
        // dependent is placed at the row that holds the k-th smallest of the independent. For dep
        // {5,1,3} and ind {2,9,4}: rank(ind) = {0,2,1} and rank(dep) = {1,2,0}, so out[0]=1,
        // out[2]=3, out[1]=5, which gives {1,5,3}.
        Integer[] target = rank(ind);
        Integer[] source = rank(dep);
        int[] out = new int[dep.length];
        for (int k = 0; k < dep.length; k++) {
            out[target[k]] = dep[source[k]];
        }
        return out;
    }

    private static boolean[] sortedActivated(Col dep, Col ind) {
        // Applies the same row permutation as sorted() to the activated flags, so each flag moves
        // together with its digit.
        Integer[] target = rank(ind.digits());
        Integer[] source = rank(dep.digits());
        boolean[] out = new boolean[dep.digits().length];
        for (int k = 0; k < out.length; k++) {
            out[target[k]] = dep.activated()[source[k]];
        }
        return out;
    }

    private static Integer[] rank(int[] d) {
        // Arrays.sort on objects is stable, so rows with equal digits keep their row order and
        // ties give one fixed permutation; {7,2,7} ranks as {1,0,2}.
        Integer[] order = IntStream.range(0, d.length).boxed().toArray(Integer[]::new);
        Arrays.sort(order, Comparator.comparingInt(r -> d[r]));
        return order;
    }

    private static int[] reversed(int[] d) {
        // Reverses the row order, as a flip does: {1,5,3} becomes {3,5,1}.
        return IntStream.range(0, d.length).map(r -> d[d.length - 1 - r]).toArray();
    }

    private static boolean[] reversed(boolean[] a) {
        boolean[] out = new boolean[a.length];
        for (int r = 0; r < a.length; r++) {
            out[r] = a[a.length - 1 - r];
        }
        return out;
    }

    /** A match of two columns as the Javadoc counts it. */
    private static Hit match(int[] a, boolean[] aa, int[] b, boolean[] ba, int columns) {
        // Compares the columns row by row. Each equal row adds one digit, plus one activated count
        // for each side whose flag is set, so a row adds 0 to 2 activated. The hit is full only if
        // every row matched. b is indexed by a's length.
        int digits = 0;
        int activated = 0;
        for (int r = 0; r < a.length; r++) {
            if (a[r] == b[r]) {
                digits++;
                activated += (aa[r] ? 1 : 0) + (ba[r] ? 1 : 0);
            }
        }
        return new Hit(digits == a.length, digits, columns, activated);
    }

    /** Deals new rounds (R before any step) until S D Space Space synchronizes no step fully. */
    private static List<Col> cleanRound() throws Exception {
        // If sorting the dealt dependent would already equal the independent, or flipping that
        // sort would equal the third column, the round would synchronize on its own. R is pressed
        // to deal again, and the first other deal is returned as it was before any step. Needs at
        // least three columns.
        while (true) {
            List<Col> b = board();
            int[] s = sorted(b.get(0).digits(), b.get(1).digits());
            if (!Arrays.equals(s, b.get(1).digits()) && !Arrays.equals(reversed(s), b.get(2).digits())) {
                return b;
            }
            press(VK_R);
        }
    }

    private static void waitForMap(MapZone zone) throws Exception {
        // Waits until a map scenario for the given zone is current.
        waitFor(() -> GameGUI.getCurrentScenario() instanceof MapScenario m && m.getMapZone() == zone);
    }

    private static long totalEXP(Player p) {
        // Adds the current exp to levelEXP*level*(level-1)/2, the sum levelEXP*(1+...+(level-1));
        // at level 3 with levelEXP 100 that is exp + 300. This lets EXP be compared across a
        // level-up, and the long cast comes before the multiplication so it cannot overflow int.
        int level = p.getLevel();
        return (int) get(p, "exp") + (long) (int) get(p, "levelEXP") * level * (level - 1) / 2;
    }

    @Test
    void mageTutorialIsWonWithTheKeysEachMatchDealingItsDamage() throws Exception {
        // E before any round checks the flash count; the sleep lets the key take effect. The wins
        // tally and total EXP are taken before the fight so they can be compared after the
        // victory.
        MageTutorial tutorial = battle(new MageTutorial(), true);
        PlayerCharacter player = player();
        MageBattleCharacter tree = enemy();
        int flashes = player.getFlashesLeft();
        press(VK_E);
        Thread.sleep(300);
        assertEquals(flashes - 1, player.getFlashesLeft(), "E uses one flash");
        long won = StatsData.getTally(TallyStat.BATTLES_WON);
        long exp = onEdt(() -> totalEXP(player.getPlayer()));
        List<Hit> hits = hits();
        // Each loop is one round of S D Space Space R, with a 90 second limit. The damage expected
        // for the round is the sum of the hits recorded during it, and health stops at zero.
        long end = System.currentTimeMillis() + 90_000;
        while (onEdt(() -> GameGUI.getCurrentScenario() == tutorial && !tree.isDefeated())) {
            assertTrue(System.currentTimeMillis() < end, "battle not won");
            int health = onEdt(tree::getMageHealth);
            int seen = hits.size();
            press(VK_S, VK_D, VK_SPACE, VK_SPACE, VK_R);
            int damage = hits.subList(seen, hits.size()).stream().mapToInt(Hit::damage).sum();
            assertEquals(Math.max(0, health - damage), (int) onEdt(tree::getMageHealth), hits::toString);
        }
        // After the tree falls, the enemy panel shows the all-clear text, the game returns to the
        // map, the wins tally rises by one and the EXP grows by exactly the tree's drop.
        waitFor(() -> MiscI18N.ALL_CLEAR.toString().equals(
                ((JLabel) get(get(GameGUI.class, "enemyMagePanel"), "infoLabel")).getText()));
        waitForMap(MapZone.WEBERNOK_HEART_WOODLET);
        assertEquals(won + 1, StatsData.getTally(TallyStat.BATTLES_WON));
        assertEquals(exp + tree.getEXPDrop(), (long) onEdt(() -> totalEXP(player.getPlayer())));
    }

    @Test
    void aPlayerFactionBoostMultipliesTheDamageBy13() throws Exception {
        MageTutorial tutorial = battle(new MageTutorial(), true);
        PlayerCharacter player = player();
        MageBattleCharacter tree = enemy();
        // Runs on the event dispatch thread so no key handling interleaves. The boosts are cleared
        // so the first blow is plain, and the saved set is put back afterwards so later battles
        // keep the player's boosts.
        int[] dealt = onEdt(() -> {
            @SuppressWarnings("unchecked")
            Set<MageTrait> boosts = (Set<MageTrait>) get(player.getPlayer(), "factionDamageBoosts");
            Set<MageTrait> saved = new HashSet<>(boosts);
            boosts.clear();
            int h = tree.getMageHealth();
            tree.mageReceived(player, false, 2, 1, 1, 0);
            int plain = h - tree.getMageHealth();
            player.getPlayer().addFactionDamageBoost(MageTrait.PLANT);
            h = tree.getMageHealth();
            tree.mageReceived(player, false, 2, 1, 1, 0);
            boosts.clear();
            boosts.addAll(saved);
            return new int[]{plain, h - tree.getMageHealth()};
        });
        // The same blow deals 20 plain and 26 with the PLANT boost added, a factor of 1.3.
        assertArrayEquals(new int[]{20, 26}, dealt);
        press(VK_Q);
        waitFor(() -> GameGUI.getCurrentScenario() != tutorial);
    }

    @Test
    void theEnemyAttacksOnItsPeriodAFlashPutsItOffAndQEscapes() throws Exception {
        battle(ScenarioData.getScenario(SheowderScenario.ABRACADABRA), true);
        PlayerCharacter player = player();
        int max = player.getMaxHealth();
        // Waits for the first enemy attack, which should cost mageRows*10 health.
        waitFor(() -> player.getMageHealth() < max);
        assertEquals(max - player.getPlayer().mageRows * 10, player.getMageHealth(), "one attack, one column of rows");
        long next = (long) get(manager(), "nextAttack");
        // Right after an attack the next one is almost a full attack period away. After a second,
        // E should push nextAttack at least 900 ms later, so the flash restarts the timer rather
        // than leaving it running.
        assertTrue(next - System.currentTimeMillis() > enemy().getAttackPeriod() - 1000);
        Thread.sleep(1000);
        press(VK_E);
        assertTrue((long) get(manager(), "nextAttack") >= next + 900, "a flash restarts the enemy's timer");
        press(VK_Q);
        waitForMap(MapZone.FOREST_OF_MAGIC);
    }

    /** Lets the next enemy attack defeat the player, and returns the game-over choices. */
    private static Component lose() throws Exception {
        // Health set to 1 lets the next enemy attack defeat the player. At the defeat the ambient
        // music is fading while the battle is still current, and only later does GameOver appear
        // with its HUD component.
        Scenario battle = battle(ScenarioData.getScenario(SheowderScenario.ABRACADABRA), true);
        PlayerCharacter player = player();
        Audio ambient = (Audio) get(GameGUI.class, "ambientMusic");
        onEdt(() -> {
            player.setMageHealth(1);
            return null;
        });
        waitFor(player::isDefeated);
        assertTrue((boolean) get(ambient, "fadingOut"), "the music fades");
        assertEquals(battle, GameGUI.getCurrentScenario(), "the player collapses first");
        waitFor(() -> GameGUI.getCurrentScenario() instanceof GameOver && get(GameGUI.class, "hudComponent") != null);
        return onEdt(() -> (Component) get(GameGUI.class, "hudComponent"));
    }

    private static void choose(Component gameOver, String button) throws Exception {
        // Asserts that the button is enabled before clicking it on the event dispatch thread,
        // since it is a Swing component.
        MenuButton b = (MenuButton) get(gameOver, button);
        assertTrue(b.isEnabled(), button);
        onEdt(() -> {
            b.doClick();
            return null;
        });
    }

    @Test
    void losingLeadsToGameOverWhoseRetryLoadAndMainMenuWork() throws Exception {
        // Retry restarts the same battle, and the main menu leads to the title screen.
        choose(lose(), "retryButton");
        waitFor(() -> GameGUI.getCurrentScenario() instanceof Abracadabra);
        choose(lose(), "mainMenuButton");
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);

        // Saves on the forest map first, so that loading the last save after the next defeat is
        // expected to return to that map.
        play(new MapScenario(MapZone.FOREST_OF_MAGIC));
        onEdt(() -> {
            SaveFile.save(SaveFile.FILE_18, GameGUI.getCurrentScenario());
            return null;
        });
        choose(lose(), "loadLastSaveButton");
        waitForMap(MapZone.FOREST_OF_MAGIC);
    }

    @SuppressWarnings("unchecked")
    private static List<Control> keys() throws Exception {
        // Copies the key panel's list model; the double cast turns the model's elements into the
        // Control list that the assertions compare.
        return onEdt(() -> (List<Control>) (List<?>) Arrays.asList(
                ((DefaultListModel<?>) get(get(GameGUI.class, "mageKeyPanel"), "keyModel")).toArray()));
    }

    @Test
    void mageTutorialKeyPanelShowsTheNextKeyTheFirstTimeOnly() throws Exception {
        MageTutorial tutorial = battle(new MageTutorial(), true);
        Component keyPanel = (Component) get(GameGUI.class, "mageKeyPanel");
        assertTrue(onEdt(keyPanel::isVisible));
        // A clean round keeps a step from synchronizing and ending the round early, so each hint
        // can be checked in turn: both marks until D, then sort, flip and reset, then both marks
        // again after R.
        cleanRound();
        assertEquals(List.of(Control.SELECT_DEPENDENT, Control.SELECT_INDEPENDENT), keys());
        press(VK_S);
        assertEquals(List.of(Control.SELECT_DEPENDENT, Control.SELECT_INDEPENDENT), keys());
        press(VK_D);
        assertEquals(List.of(Control.SORT_COLUMNS), keys());
        press(VK_SPACE);
        assertEquals(List.of(Control.FLIP_COLUMNS), keys());
        press(VK_SPACE);
        assertEquals(List.of(Control.RESET_COLUMNS), keys());
        press(VK_R);
        assertEquals(List.of(Control.SELECT_DEPENDENT, Control.SELECT_INDEPENDENT), keys());
        press(VK_Q);
        waitForMap(MapZone.WEBERNOK_HEART_WOODLET);
        assertTrue(tutorial.isPlayed());
        // Once the tutorial has been played, starting it again no longer shows the key panel.
        battle(tutorial, true);
        assertFalse(onEdt(keyPanel::isVisible), "only the first time");
        press(VK_Q);
        waitForMap(MapZone.WEBERNOK_HEART_WOODLET);
    }

    @Test
    void abracadabraMarksARandomUnmarkedColumn() throws Exception {
        battle(ScenarioData.getScenario(SheowderScenario.ABRACADABRA), true);
        assertInstanceOf(AbracadabraSelectionModel.class, get(columns(), "selectionModel"));
        Set<Integer> firstMarks = new HashSet<>();
        // Few enough rounds that the bush's attacks cannot defeat the player meanwhile.
        for (int i = 0; i < 6; i++) {
            // A clears the marks and S marks the dependent. Across six rounds S should land on
            // more than one column, and D should mark a different, real column.
            press(VK_A, VK_S);
            firstMarks.add(mark("dependent"));
            press(VK_D);
            assertNotEquals(mark("dependent"), mark("independent"));
            assertTrue(mark("independent") >= 0);
        }
        assertTrue(firstMarks.size() > 1, "S from no mark always lands on " + firstMarks);
        press(VK_Q);
        waitForMap(MapZone.FOREST_OF_MAGIC);
    }

    @Test
    void endlessMageGoesOnUntilEscapedToTheTitle() throws Exception {
        Scenario endless = battle(ScenarioData.getScenario(SheowderScenario.ENDLESS_MAGE), false);
        // The endless battle has no other character and no enemy. After four rounds the board
        // still has three columns, some round has matched, and only Q leaves, to the title screen.
        assertNull(GameGUI.getOtherCharacter());
        List<Hit> hits = hits();
        for (int i = 0; i < 4; i++) {
            press(VK_S, VK_D, VK_SPACE, VK_SPACE, VK_R);
        }
        assertEquals(3, board().size());
        assertTrue(hits.size() > 0, "no round matched a row");
        assertEquals(endless, GameGUI.getCurrentScenario());
        press(VK_Q);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);
    }

    @Test
    void sortFlipAndResetChangeTheColumnsAsTheJavadocSays() throws Exception {
        battle(ScenarioData.getScenario(SheowderScenario.ENDLESS_MAGE), false);
        List<Hit> hits = hits();
        List<Col> dealt = cleanRound();
        // S and D mark columns 0 and 1. The sort merges the independent into the dependent, so two
        // columns remain, the old third one second, and only the dependent mark is left.
        press(VK_S, VK_D);
        assertEquals(List.of(0, 1), List.of(mark("dependent"), mark("independent")));
        press(VK_SPACE);
        List<Col> sorted = board();
        Col dep = dealt.get(0);
        Col ind = dealt.get(1);
        int[] s = sorted(dep.digits(), ind.digits());
        assertEquals(2, sorted.size());
        assertArrayEquals(s, sorted.get(0).digits(), "sorted by the independent's rank order");
        assertEquals(2, sorted.get(0).merged(), "the independent is absorbed");
        assertArrayEquals(dealt.get(2).digits(), sorted.get(1).digits());
        assertEquals(List.of(0, -1), List.of(mark("dependent"), mark("independent")));

        // R after a step brings back the dealt columns and clears the dependent mark.
        press(VK_R);
        assertArrayEquals(dealt.stream().map(Col::digits).toArray(), board().stream().map(Col::digits).toArray(),
                "R after a step repeats it from the dealt columns");
        assertEquals(-1, mark("dependent"));

        // The second Space flips the sorted column. The board is then spent, so A and S leave the
        // mark on column 0, and no match is reported before R.
        press(VK_S, VK_D, VK_SPACE, VK_SPACE);
        boolean[] sa = sortedActivated(dep, ind);
        assertArrayEquals(reversed(s), board().get(0).digits(), "the marked column flipped");
        press(VK_A, VK_S);
        assertEquals(0, mark("dependent"), "a spent board takes only R");
        assertTrue(hits.isEmpty());
        press(VK_R);
        // Models the round's two steps: the sort matched against the independent when two columns
        // were left, and the flip matched against the third column. The larger of digits*max(1,
        // activated) wins, and the flip wins ties. Nothing is expected if the best match has no
        // digits.
        Hit sort = match(s, sa, ind.digits(), ind.activated(), 2);
        Col third = dealt.get(2);
        Hit flip = match(reversed(s), reversed(sa), third.digits(), third.activated(), 3);
        Hit best = flip.digits() * Math.max(1, flip.activated()) >= sort.digits() * Math.max(1, sort.activated())
                ? flip : sort;
        assertEquals(best.digits() > 0 ? List.of(best) : List.of(), hits, "R reports the round's best match");
        List<Col> next = board();
        assertEquals(3, next.size(), "and deals a new round");

        // R before any step deals different digits, and A after S and D clears both marks.
        press(VK_R);
        assertFalse(Arrays.deepEquals(next.stream().map(Col::digits).toArray(), board().stream().map(Col::digits).toArray()),
                "R before any step deals anew");
        press(VK_S, VK_D, VK_A);
        assertEquals(List.of(-1, -1), List.of(mark("dependent"), mark("independent")), "A clears the marks");
        press(VK_Q);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);
    }
}
