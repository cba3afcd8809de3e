/*
 * Lists the tutorials, each carrying the controls it refers to. Tutorials declared without
 * controls get an empty varargs array, and getControls returns a copy so callers cannot change the
 * shared array.
 */
package core;

import i18n.I18NDescribable;

/**
 * The game's tutorials, each with the {@linkplain Control controls} it refers to.
 */

public enum Tutorial implements I18NDescribable {

    MAGE_TUTORIAL_0,
    MAGE_TUTORIAL_1,
    MAGE_TUTORIAL_2,
    MAGE_TUTORIAL_3,
    CONTROLS_REFRESHER(Control.PAUSE),
    ENVIRONMENT_FOCUS(Control.ENVIRONMENT),
    FIND_ITEM(Control.NEXT_ITEM, Control.USE_ITEM),
    CRAFT_ITEM,
    ESCAPING_TUTORIAL(Control.ESCAPE),
    CRITICALS,
    OCHIRY_UNLOCKED(Control.PAUSE),
    FAST_TRAVEL,
    SLEEPING,
    ADDITIONAL_OBJECTIVES(Control.PAUSE);

    private final Control[] controls;

    private Tutorial(Control... controls) {
        this.controls = controls;
    }

    public final Control[] getControls() {
        return controls.clone();
    }
}
