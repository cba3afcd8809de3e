/*
 * Shows the load screen with no characters and lists every save file that reports itself loadable.
 * Only files that exist can be picked, which calls SaveFile.load, and quitting goes to a new title
 * screen.
 */
package scenario;

import background.Background;

import core.GameGUI;

import data.SaveFile;

import i18n.I18N;
import i18n.MiscI18N;
import i18n.SheowderScenarioI18N;

/**
 * The "Load story" screen: the list of loadable save files; picking one loads it.
 */
@Progress(Status.COMPLETE)
public final class Load extends OtherScenario implements SaveScenario, PauseQuitScenario {

    private static final long serialVersionUID = 1L;

    public Load() {
        super(SheowderScenarioI18N.LOAD);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(Background.LOAD);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
    }

    @Override
    public boolean isDisplay(SaveFile f) {
        return f.isLoadable();
    }

    /**
     * Empty slots are listed but cannot be loaded.
     */
    @Override
    public boolean isInteractable(SaveFile f) {
        return f.exists();
    }

    @Override
    public I18N getActionQuestion(SaveFile f) {
        // Standard and nonstandard save files get different confirmation questions.
        return f.isStandardSaveFile() ? MiscI18N.LOAD_SCENARIO_STANDARD : MiscI18N.LOAD_SCENARIO_NONSTANDARD;
    }

    @Override
    public void fileAction(SaveFile f) {
        // Loading replaces the current game, so this scenario returns nothing to the map.
        SaveFile.load(f);
    }

    @Override
    public void quit() {
        GameGUI.scenarioDone(new TitleScreen());
    }
}
