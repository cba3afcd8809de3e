package scenario;

import data.SaveFile;
import data.SaveFileHUDPanel;

import i18n.I18N;
import i18n.MiscI18N;

import java.awt.Component;

/**
 * A scenario that shows the save file list and acts on the file the player picks. By default it
 * saves to the standard slots.
 */
public interface SaveScenario extends HUDComponentScenario {

    void fileAction(SaveFile f);

    default boolean isDisplay(SaveFile f) {
        return f.isStandardSaveFile();
    }

    default boolean isInteractable(SaveFile f) {
        return true;
    }

    default I18N getActionQuestion(SaveFile f) {
        return f.isStandardSaveFile() ? MiscI18N.SAVE_SCENARIO_STANDARD : MiscI18N.SAVE_SCENARIO_NONSTANDARD;
    }

    @Override
    default Component getHUDComponent() {
        return new SaveFileHUDPanel(this);
    }
}
