/*
 * Drives the running game through its title screen, its function keys F1, F4, F5, F6 and F8, and
 * its pause menu, and checks Swing components, files on disk and configuration values after each
 * step. Each test brings a scenario up with the shared helpers play, press and waitFor, then reads
 * the HUD's component tree or private static fields of GameGUI by reflection. All tests share the
 * one static game window and the data directory, so several of them put back what they change
 * before ending: volumes, fullscreen, a config flag and the window bounds. Component lookups and
 * clicks run on the event dispatch thread through onEdt, and key presses are followed by waitFor
 * polls because the game reacts on its own thread.
 */
package core;

import static core.GameTestSupport.onEdt;
import static core.GameTestSupport.play;
import static core.GameTestSupport.press;
import static core.GameTestSupport.start;
import static core.GameTestSupport.waitFor;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import audio.AudioButton;
import audio.AudioData;
import audio.AudioType;
import audio.Music;
import audio.MusicResource;

import data.SaveFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import pause.SettingsPanel;

import scenario.*;

/**
 * Issue 10: the title screen, its menus, the global keys F1 F4 F5 F6 F8, and the pause menu.
 */
class TitleMenuJobsTest {

    /**
     * Reads field name declared on c from o, with o null for a static field. Checked reflection
     * exceptions are rethrown as IllegalStateException, so the helper can be called inside waitFor
     * lambdas, which cannot throw checked exceptions.
     */
    private static Object field(Class<?> c, Object o, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets a static field only, because the target passed to Field.set is null; reflection
     * failures reach the test as they are.
     */
    private static void setField(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Every showing component of the type under the root that passes the test. */
    private static <T> List<T> find(Component root, Class<T> type, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        // A component is collected only while it is showing, so hidden cards and closed menus are
        // skipped. The recursion still descends into non-showing containers, but AWT's isShowing
        // is false for every child of a hidden ancestor, so nothing under one is collected.
        if (type.isInstance(root) && root.isShowing() && test.test(type.cast(root))) {
            out.add(type.cast(root));
        }
        if (root instanceof Container c) {
            for (Component child : c.getComponents()) {
                out.addAll(find(child, type, test));
            }
        }
        return out;
    }

    private static AbstractButton btn(Component root, String text) {
        // getFirst throws NoSuchElementException when no showing button has exactly this text, so
        // a call to btn also asserts that the entry exists.
        return find(root, AbstractButton.class, b -> text.equals(b.getText())).getFirst();
    }

    private static AbstractButton button(Component root, String text) throws Exception {
        // The same lookup as btn, wrapped in onEdt so the component tree is walked on the event
        // dispatch thread when the call comes from the test thread.
        return onEdt(() -> btn(root, text));
    }

    /** Gives the game window the keyboard back after a dialog of its own closed. */
    private static void refocus() throws Exception {
        onEdt(() -> { GameGUI.gameGUI.toFront(); GameGUI.gameGUI.requestFocus(); return null; });
        // toFront and requestFocus only ask the window system and can return before focus moves,
        // so the wait is what guarantees that the next key press reaches the game window.
        waitFor(GameGUI.gameGUI::isFocused);
    }

    private static Component hud() {
        // Read afresh on every call because each scenario installs a new HUD component; a value
        // kept across a scene change would be the old panel.
        return (Component) field(GameGUI.class, null, "hudComponent");
    }

    /** Brings the title screen's main menu up, leaving the start card with Space if needed. */
    private static TitleScreen titleMenu() throws Exception {
        TitleScreen t = play(new TitleScreen());
        // Space is pressed only when the start card is up. On the main menu, Space would activate
        // the selected entry instead, which starts a new story.
        if (TitleScreen.isStartScreen()) {
            press(VK_SPACE);
        }
        // The wait requires the "New story" button as well as the panel type, so the menu is built
        // and showing before a test clicks or sends keys to it.
        waitFor(() -> !TitleScreen.isStartScreen() && hud() instanceof TitleScreenHUDPanel
                && !find(hud(), AbstractButton.class, b -> "New story".equals(b.getText())).isEmpty());
        return t;
    }

    private static File data(String name) {
        // Save and config files are checked on disk by name, for example "quicksave.dat" or
        // "config.dat".
        return new File(SaveFile.DATA_DIR, name);
    }

    @Test
    void titleMenuListsEntriesAndContinueFollowsTheActiveSlot() throws Exception {
        titleMenu();
        // button throws when an entry is missing, so this loop asserts that all five entries are
        // showing.
        for (String s : List.of("New story", "Continue story", "Load story", "Settings", "Quit")) {
            button(hud(), s);
        }
        // Continue story is enabled exactly when an active save exists, whatever slots earlier
        // tests left behind.
        assertEquals(SaveFile.isActiveExists(), button(hud(), "Continue story").isEnabled());
        // New story is preselected, which is why a bare Space on the fresh menu starts a story in
        // a later test.
        assertTrue(onEdt(() -> btn(hud(), "New story").isSelected()));
    }

    @Test
    void doNotShowAgainIsKeptInTheConfig() throws Exception {
        start();
        // The warning panel is kept in a private static field of GameGUI, and its first JCheckBox
        // child is the box under test.
        var panel = (Container) field(GameGUI.class, null, "suboptimalSettingsPanel");
        JCheckBox box = onEdt(() -> (JCheckBox) Arrays.stream(panel.getComponents())
                .filter(JCheckBox.class::isInstance).findFirst().orElseThrow());
        // Each click flips the box, and the config flag must hold the opposite of the box after
        // each click. Two clicks cover both directions, whatever the starting state.
        onEdt(() -> { box.doClick(); return null; });
        assertEquals(!box.isSelected(), ConfigurationData.isSuboptimalSettingsWarning());
        onEdt(() -> { box.doClick(); return null; });
        assertEquals(!box.isSelected(), ConfigurationData.isSuboptimalSettingsWarning());
        // Leaves the warning off for the tests that follow.
        ConfigurationData.setSuboptimalSettingsWarning(false);
    }

    @Test
    void demoPlaysARecordingAndEscReturnsToTitle() throws Exception {
        // The first permitted subclass of the sealed MageDemoScenario is played as the demo;
        // ScenarioData returns the scenario instance for that class.
        var c = MageDemoScenario.class.getPermittedSubclasses()[0];
        Scenario demo = play(ScenarioData.getScenario(c));
        // A demo must come with a mage recording loaded in GameGUI.
        assertTrue(GameGUI.getMageRecording() != null);
        // Half a second lets the demo get going before Esc is sent.
        Thread.sleep(500);
        press(VK_ESCAPE);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof TitleScreen);
        // Esc must land on a TitleScreen that is a different object from the demo.
        assertNotEquals(demo, GameGUI.getCurrentScenario());
    }

    @Test
    void newStoryStartsFirstSceneAndContinueResumesIt() throws Exception {
        titleMenu();
        press(VK_SPACE);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof QueensCurse);
        // Starting a new story writes game_over_autosave.dat.
        assertTrue(data("game_over_autosave.dat").exists());
        // With this slot saved, Continue story must be enabled and must resume a QueensCurse.
        SaveFile.save(SaveFile.FILE_01, GameGUI.getCurrentScenario());
        titleMenu();
        AbstractButton cont = button(hud(), "Continue story");
        assertTrue(cont.isEnabled());
        onEdt(() -> { cont.doClick(); return null; });
        waitFor(() -> GameGUI.getCurrentScenario() instanceof QueensCurse);
    }

    @Test
    void loadListAsksOnlyForSavedFilesAndLoadsTheQuicksave() throws Exception {
        play(new QueensCurse());
        // F5 quicksaves this scene, so the load list has a quicksave to offer.
        press(VK_F5);
        // The load list is opened as a scenario of its own.
        play(SheowderScenario.LOAD);
        waitFor(() -> !find(hud(), JList.class, _ -> true).isEmpty());
        @SuppressWarnings("unchecked")
        JList<SaveFile> list = onEdt(() -> find(hud(), JList.class, _ -> true).getFirst());
        // The FILE_20 file is deleted on disk, so that slot is known to be empty.
        data("file_20.dat").delete();
        onEdt(() -> { list.setSelectedValue(SaveFile.FILE_20, false); list.requestFocusInWindow(); return null; });
        press(VK_SPACE);
        // Space on an empty slot must not bring up the "Load …" confirmation label.
        assertTrue(onEdt(() -> find(hud(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("Load")).isEmpty()));
        onEdt(() -> { list.setSelectedValue(SaveFile.QUICKSAVE, false); return null; });
        press(VK_SPACE);
        // Space on the quicksave brings up the confirmation, and the next Space confirms it and
        // loads the QueensCurse saved above.
        waitFor(() -> !find(hud(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("Load")).isEmpty());
        press(VK_SPACE);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof QueensCurse);
    }

    @Test
    void titleSettingsChangeVolumesAndSaveTheConfig() throws Exception {
        // Set before the menu is built: a button shows the volume it was made with.
        AudioData.setVolume(AudioType.MUSIC, 100);
        titleMenu();
        onEdt(() -> { btn(hud(), "Settings").doClick(); return null; });
        waitFor(() -> !find(hud(), AudioButton.class, _ -> true).isEmpty());
        // The title screen's settings include a HUD scale button; the pause settings leave it out,
        // as the last test checks.
        assertFalse(onEdt(() -> find(hud(), AbstractButton.class, b -> b.getText().startsWith("HUD scale")).isEmpty()));
        AbstractButton music = button(hud(), "Music: 100%");
        // Two clicks take music from 100 to 10 percent, and the button text follows the new value.
        onEdt(() -> { music.doClick(); music.doClick(); return null; });
        assertEquals(10, AudioData.getVolume(AudioType.MUSIC));
        assertEquals("Music: 10%", music.getText());
        File config = data("config.dat");
        // Resetting the modification time to 0 lets the next assertion prove that "Save and go
        // back" wrote the file.
        config.setLastModified(0);
        onEdt(() -> { btn(hud(), "Save and go back").doClick(); return null; });
        assertTrue(config.lastModified() > 0);
        // Going back selects the Settings entry again.
        waitFor(() -> btn(hud(), "Settings").isSelected());
    }

    @Test
    void quitAsksFirstAndNoOrWindowCancelKeepsTheGame() throws Exception {
        titleMenu();
        onEdt(() -> { btn(hud(), "Quit").doClick(); return null; });
        // Quit asks first, with Yes preselected in the question.
        assertTrue(onEdt(() -> btn(hud(), "Yes").isSelected()));
        onEdt(() -> { btn(hud(), "No").doClick(); return null; });
        // No closes the question and reselects Quit.
        waitFor(() -> btn(hud(), "Quit").isSelected());
        // The close event is posted with invokeLater rather than onEdt. The handler opens a modal
        // "Quit" dialog, whose setVisible does not return until the dialog closes, so a waiting
        // EDT call would block the test.
        java.awt.EventQueue.invokeLater(() -> GameGUI.gameGUI.dispatchEvent(
                new WindowEvent(GameGUI.gameGUI, WindowEvent.WINDOW_CLOSING)));
        // The dialog is a separate top-level window, so it is found by its title among
        // Window.getWindows and not in the HUD.
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog d && d.isShowing() && "Quit".equals(d.getTitle())));
        JDialog d = onEdt(() -> (JDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog j && j.isShowing() && "Quit".equals(j.getTitle())).findFirst().orElseThrow());
        onEdt(() -> { btn(d, "Cancel").doClick(); return null; });
        waitFor(() -> !d.isShowing());
        refocus();
        // Cancel keeps the game running: the window stays displayable.
        assertTrue(GameGUI.gameGUI.isDisplayable());
    }

    @Test
    void f4TogglesFullscreenAndSavesIt() throws Exception {
        titleMenu();
        // The starting fullscreen state is recorded so it can be restored at the end.
        boolean before = ConfigurationData.isFullscreen();
        var found = onEdt(GameGUI.gameGUI::getBounds);
        // When the test starts in fullscreen, it leaves fullscreen first, so it can set a known
        // windowed rectangle.
        if (before) {
            press(VK_F4);
            waitFor(() -> !ConfigurationData.isFullscreen());
        }
        var windowed = new java.awt.Rectangle(100, 100, 1200, 700);
        onEdt(() -> { GameGUI.gameGUI.setBounds(windowed); return null; });
        press(VK_F4);
        waitFor(ConfigurationData::isFullscreen);
        press(VK_F4);
        // Leaving fullscreen must restore the exact windowed bounds (100, 100, 1200×700) that were
        // set before entering it.
        waitFor(() -> !ConfigurationData.isFullscreen() && GameGUI.gameGUI.getBounds().equals(windowed));
        // The window is left as it was found, for the tests that follow.
        onEdt(() -> { GameGUI.gameGUI.setBounds(found); return null; });
        if (before) {
            press(VK_F4);
            waitFor(ConfigurationData::isFullscreen);
        }
    }

    @Test
    void f1OpensAboutWithTechnicalFacts() throws Exception {
        titleMenu();
        press(VK_F1);
        // F1 opens an AboutDialog as its own window, found among all windows.
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof AboutDialog && w.isShowing()));
        Window about = onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof AboutDialog && w.isShowing()).findFirst().orElseThrow());
        @SuppressWarnings("unchecked")
        var tech = (javax.swing.ListModel<String>) field(AboutDialog.class, about, "techModel");
        // Row 2 of the technical list must contain the absolute path of the data directory.
        assertTrue(tech.getElementAt(2).contains(SaveFile.DATA_DIR.getAbsolutePath()));
        assertFalse(((Component) field(AboutDialog.class, about, "nekobeanLearnMoreButton")).isVisible());
        // After the dialog is disposed, refocus hands the keys back to the game window.
        onEdt(() -> { about.dispose(); return null; });
        refocus();
    }

    @Test
    void f5QuicksavesAndF6LoadsItOrDoesNothingWithoutOne() throws Exception {
        File quick = data("quicksave.dat");
        // Without a quicksave, F6 has nothing to load.
        quick.delete();
        play(new QueensCurse());
        press(VK_F6);
        // A fixed sleep is used because the check is that nothing happens: after 1.5 seconds the
        // scene must still be the same QueensCurse type.
        Thread.sleep(1500);
        assertInstanceOf(QueensCurse.class, GameGUI.getCurrentScenario());
        press(VK_F5);
        waitFor(quick::exists);
        titleMenu();
        // F6 also works from the title menu and loads the QueensCurse just quicksaved.
        press(VK_F6);
        waitFor(() -> GameGUI.getCurrentScenario() instanceof QueensCurse);
    }

    @Test
    void f8SavesTheLastBattleRecordingOnly() throws Exception {
        File dir = new File(SaveFile.DATA_DIR, "mage_recordings");
        // The count is 0 while the recordings folder does not exist yet.
        int before = dir.exists() ? dir.list().length : 0;
        // Clearing the static field leaves F8 with no recording to write.
        setField(GameGUI.class, "mageRecording", null);
        titleMenu();
        press(VK_F8);
        Thread.sleep(300);
        // With no recording, F8 adds no file within 300 ms.
        assertEquals(before, dir.exists() ? dir.list().length : 0);
        // Playing the demo loads a recording, so F8 must now add exactly one file.
        play(ScenarioData.getScenario(MageDemoScenario.class.getPermittedSubclasses()[0]));
        press(VK_F8);
        waitFor(() -> dir.exists() && dir.list().length == before + 1);
        titleMenu();
    }

    @Test
    void pauseHoldsTimedLinesLowersMusicAndLogsLines() throws Exception {
        // The pause panel's log model outlives scenes, so its size is followed across the test.
        var log = GameGUI.pausePanel.getLogListModel();
        play(new QueensCurse());
        // The scene logs two lines on its own; the first begins with "— ".
        waitFor(() -> log.getSize() == 2);
        assertTrue(log.getElementAt(0).startsWith("— "));
        press(VK_SPACE);
        Music music = new Music(MusicResource.values()[0], true, false);
        // A Music object built by the test is put into GameGUI's scenarioMusic field, so its
        // private volume can be read on pause and resume.
        setField(GameGUI.class, "scenarioMusic", music);
        waitFor(GameGUI.fadeUI::isFadeDone);
        press(VK_ESCAPE);
        waitFor(GameGUI.pausePanel::isPaused);
        // Pausing lowers the scene music to 0.33 of full volume.
        assertEquals(0.33f, (float) field(audio.Audio.class, music, "volume"));
        int held = log.getSize();
        // Six seconds of pause add no log line, so lines on a timer are held while paused.
        Thread.sleep(6000);
        assertEquals(held, log.getSize());
        onEdt(() -> { btn(GameGUI.pausePanel, "Log").doClick(); return null; });
        // The Log view's text area must contain the second logged line.
        assertFalse(onEdt(() -> find(GameGUI.pausePanel, JTextArea.class, a -> a.getText().contains(log.getElementAt(1))).isEmpty()));
        // Q leaves the Log view, and Esc then unpauses, which brings the volume back to 1.
        press(VK_Q);
        press(VK_ESCAPE);
        waitFor(() -> !GameGUI.pausePanel.isPaused());
        assertEquals(1f, (float) field(audio.Audio.class, music, "volume"));
        // Timed lines resume after the pause, taking the log past its two opening lines.
        waitFor(() -> log.getSize() >= 3);
        titleMenu();
        // Returning to the title menu empties the log.
        assertEquals(0, log.getSize());
    }

    @Test
    void pauseMenuShowsControlsAndReducedSettings() throws Exception {
        play(new QueensCurse());
        waitFor(GameGUI.fadeUI::isFadeDone);  // Esc pauses only once the scene has faded in
        press(VK_ESCAPE);
        waitFor(GameGUI.pausePanel::isPaused);
        // The Controls view pairs a combo box of control sets with a list. Each selection refills
        // the list, and sizes records its row count per set: six sets, with 5 rows for the first
        // and 6 for the last.
        onEdt(() -> { btn(GameGUI.pausePanel, "Controls").doClick(); return null; });
        JComboBox<?> box = onEdt(() -> find(GameGUI.pausePanel, JComboBox.class, _ -> true).getFirst());
        JList<?> list = onEdt(() -> find(GameGUI.pausePanel, JList.class, _ -> true).getFirst());
        int[] sizes = new int[box.getItemCount()];
        for (int i = 0; i < sizes.length; i++) {
            int k = i;
            // Selecting and reading the size happen in one EDT call, so no other event runs
            // between the two.
            sizes[i] = onEdt(() -> { box.setSelectedIndex(k); return list.getModel().getSize(); });
        }
        assertEquals(6, sizes.length);
        assertEquals(5, sizes[0]);
        assertEquals(6, sizes[5]);
        // The combo box takes focus so that the Q that follows is sent from inside the Controls
        // view.
        onEdt(() -> box.requestFocusInWindow());
        press(VK_Q);
        onEdt(() -> { btn(GameGUI.pausePanel, "Settings").doClick(); return null; });
        var settings = onEdt(() -> find(GameGUI.pausePanel, SettingsPanel.class, _ -> true).getFirst());
        // The pause settings have no HUD scale button.
        assertTrue(onEdt(() -> find(settings, AbstractButton.class, b -> b.getText().startsWith("HUD scale")).isEmpty()));
        // SFX is set to 95 after the settings panel was built, and two clicks on its button must
        // then leave the stored volume at 0.
        AudioData.setVolume(AudioType.SFX, 95);
        AbstractButton sfx = onEdt(() -> find(settings, AudioButton.class, b -> b.getText().startsWith(AudioType.SFX.getName())).getFirst());
        onEdt(() -> { sfx.doClick(); sfx.doClick(); return null; });
        assertEquals(0, AudioData.getVolume(AudioType.SFX));
        onEdt(() -> { btn(settings, "Save and go back").doClick(); return null; });
        waitFor(() -> btn(GameGUI.pausePanel, "Settings").isSelected());
        press(VK_ESCAPE);
        waitFor(() -> !GameGUI.pausePanel.isPaused());
        // SFX is put back to full for the tests that follow.
        AudioData.setVolume(AudioType.SFX, 100);
    }
}
