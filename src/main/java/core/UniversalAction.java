/*
 * Defines the game-wide actions as constants of an enum that implements Swing's Action. Each
 * constant overrides actionPerformed and carries a key stroke built from a key code and optional
 * modifiers. Whether an action is enabled is worked out on every call from its ActionType, and
 * only NAME and ACCELERATOR_KEY can be read as values. Setters and listener registration do
 * nothing. The quit actions end the current scenario and then call quitHUD.
 */
package core;

import data.SaveFile;

import i18n.UniversalActionI18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.KeyStroke;

import mage.MageRecording;

import scenario.CustomScenario;
import scenario.PauseQuitScenario;
import scenario.QuitHUDComponent;
import scenario.QuitScenario;

public enum UniversalAction implements Action {

    /**
     * In a PauseQuitScenario, Escape quits it; otherwise pause is toggled, but only when
     * pausePanel.quit() returns true.
     */
    PAUSE(ActionType.QUIT, KeyEvent.VK_ESCAPE) {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (GameGUI.getCurrentScenario() instanceof PauseQuitScenario pqs) {
                pqs.quit();
                quitHUD();
            } else if (GameGUI.pausePanel.quit()) {
                GameGUI.pausePanel.setPaused(!GameGUI.pausePanel.isPaused());
            }
        }
    },

    /**
     * While paused, Q unpauses if pausePanel.quit() allows it; otherwise it quits a QuitScenario.
     */
    QUIT(ActionType.QUIT, KeyEvent.VK_Q) {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (GameGUI.pausePanel.isPaused()) {
                if (GameGUI.pausePanel.quit()) {
                    GameGUI.pausePanel.setPaused(false);
                }
            } else if (GameGUI.getCurrentScenario() instanceof QuitScenario quit) {
                quit.quit();
                quitHUD();
            }
        }

        @Override
        public boolean isEnabled() {
            // super.isEnabled() applies the QUIT-type check below; custom scenarios are left to
            // CUSTOM_SCENARIOS_QUIT.
            return super.isEnabled() && !(GameGUI.getCurrentScenario() instanceof CustomScenario);
        }
    },

    /**
     * The same Q key, but only with Ctrl held.
     */
    CUSTOM_SCENARIOS_QUIT(ActionType.QUIT, KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK) {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (GameGUI.getCurrentScenario() instanceof CustomScenario cs) {
                cs.quit();
                quitHUD();
            }
        }
    },

    ABOUT(ActionType.DEFAULT, KeyEvent.VK_F1) {
        @Override
        public void actionPerformed(ActionEvent e) {
            new AboutDialog(GameGUI.gameGUI).setVisible(true);
        }
    },

    DEBUG_MENU(ActionType.DEBUG, KeyEvent.VK_F3) {
        @Override
        public void actionPerformed(ActionEvent e) {
            new DebugDialog(GameGUI.gameGUI).setVisible(true);
        }
    },

    FULLSCREEN(ActionType.DEFAULT, KeyEvent.VK_F4) {
        @Override
        public void actionPerformed(ActionEvent e) {
            GameGUI.toggleFullscreen();
        }
    },

    SAVE_QUICKSAVE(ActionType.DEBUG, KeyEvent.VK_F5) {
        @Override
        public void actionPerformed(ActionEvent e) {
            SaveFile.save(SaveFile.QUICKSAVE, GameGUI.getCurrentScenario());
            GameGUI.broadcastMessage(UniversalActionI18N.SAVE_QUICKSAVE_DESCRIPTION);
        }
    },

    LOAD_QUICKSAVE(ActionType.DEBUG, KeyEvent.VK_F6) {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Without an existing quicksave, only a message is posted and nothing is loaded.
            if (SaveFile.QUICKSAVE.exists()) {
                SaveFile.load(SaveFile.QUICKSAVE);
                GameGUI.broadcastMessage(UniversalActionI18N.LOAD_QUICKSAVE_DESCRIPTION);
            } else {
                GameGUI.broadcastMessage(UniversalActionI18N.LOAD_QUICKSAVE_0);
            }
        }
    },

    SAVE_MAGE_RECORDING(ActionType.DEFAULT, KeyEvent.VK_F8) {

        private static final File MAGE_RECORDINGS_DIR = new File(SaveFile.DATA_DIR, "mage_recordings");
        // Timestamps have one-second resolution, so two saves within the same second get the same
        // name, which the existence check below refuses.
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH-mm-ss-dd-MM-yyyy");

        @Override
        public void actionPerformed(ActionEvent e) {
            MageRecording r = GameGUI.getMageRecording();
            if (r == null) {
                GameGUI.broadcastMessage(UniversalActionI18N.SAVE_MAGE_RECORDING_0);
                return;
            }
            String name = "recording-" + DATE_FORMAT.format(e.getWhen()) + ".dat";
            File f = new File(MAGE_RECORDINGS_DIR, name);
            if (f.exists()) {
                GameGUI.broadcastMessage(UniversalActionI18N.SAVE_MAGE_RECORDING_1);
                return;
            }
            // FileOutputStream fails when the directory is missing, so it is created first; a
            // failure here surfaces as the IOException below.
            MAGE_RECORDINGS_DIR.mkdirs();
            // try-with-resources closes the stream whether writing succeeds or throws.
            try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(f))) {
                r.writeExternal(oos);
                GameGUI.broadcastMessage(UniversalActionI18N.SAVE_MAGE_RECORDING_2.formatted(name));
            } catch (IOException ex) {
                Logger.getGlobal().log(Level.SEVERE, "Could not save mage recording.", ex);
                GameGUI.broadcastMessage(UniversalActionI18N.SAVE_MAGE_RECORDING_3);
            }
        }
    };

    /**
     * Selects the enable rule used by isEnabled.
     */
    private static enum ActionType {

        DEFAULT,
        QUIT,
        DEBUG;
    }

    private final ActionType type;
    public final KeyStroke keyStroke;

    /**
     * A modifiers value of 0 means the plain key with no modifier held.
     */
    private UniversalAction(ActionType type, int keyCode, int modifiers) {
        this.type = type;
        keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
    }

    private UniversalAction(ActionType type, int keyCode) {
        this(type, keyCode, 0);
    }

    @Override
    public boolean isEnabled() {
        boolean enabled;
        // DEFAULT and DEBUG are always enabled; QUIT waits until the fade is done and is blocked
        // only by a QuitHUDComponent whose quit() returns false, so any other HUD leaves it
        // enabled.
        switch (type) {
            default ->
                enabled = true;
            case QUIT -> {
                enabled = GameGUI.fadeUI.isFadeDone() && !(GameGUI.getHUDComponent() instanceof QuitHUDComponent qhc && !qhc.quit());
            }
            case DEBUG ->
                enabled = true;
        }
        return enabled;
    }

    @Override
    @Deprecated
    public void setEnabled(boolean b) {
    }

    @Override
    public final Object getValue(String key) {
        // NAME gives the constant's name and ACCELERATOR_KEY its key stroke; every other key
        // yields null.
        return switch (key) {
            case NAME ->
                name();
            case ACCELERATOR_KEY ->
                keyStroke;
            default ->
                null;
        };
    }

    @Override
    @Deprecated
    public void putValue(String key, Object value) {
    }

    @Override
    @Deprecated
    public final void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    @Override
    @Deprecated
    public final void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Clears the use-item hint and hides the quit HUD after a scenario is quit.
     */
    private static void quitHUD() {
        GameGUI.inventoryEffectsPanel.updateUseItemHint(null);
        GameGUI.quitHUDPanel.setVisible(false);
    }
}
