package scenario.custom;

import character.PlayerCharacter;
import character.SheowderCharacter;

import i18n.I18N;
import i18n.MiscI18N;

import java.io.Serializable;

/**
 * The different things a scenario can contain!
 *
 */
public sealed interface ScenarioElement extends Serializable permits ScenarioElement.SetDialog,
        ScenarioElement.SetPose, ScenarioElement.Standard {

    record SetPose(
            SheowderCharacter character,
            int eyes,
            int eyebrows,
            int mouth,
            int leftArm,
            int rightArm)
            implements ScenarioElement {

        /**
         * Only eyes goes through formatEyesElement; the other pose values are printed as plain
         * numbers.
         */
        @Override public String toString() {
            return MiscI18N.SET_POSE.formatted(character.getFirstName(), formatEyesElement(eyes),
                    eyebrows, mouth, leftArm, rightArm);
        }
    }

    record SetDialog(
            SheowderCharacter character,
            String dialog)
            implements ScenarioElement {

        @Override public String toString() {
            return MiscI18N.SET_DIALOG.formatted(character.getFirstName(), dialog);
        }
    }

    /**
     * Elements which can be constructed "by name" and have parameters not
     * set by the scenario creator.
     *
     */
    enum Standard implements ScenarioElement {
        TOGGLE_BLACK_SCREEN(MiscI18N.TOGGLE_BLACK_SCREEN),
        FADE_TRANSITION(MiscI18N.FADE_TRANSITION),
        ;

        private final I18N name;

        private Standard(I18N name) {
            this.name = name;
        }

        @Override public final String toString() {
            return name.toString();
        }
    }

    /*
     * For all elements which call setPose()
     */

    // Bit 0x100 of the eyes value is shown as an " (e)" suffix
    static String formatEyesElement(int eyes) {
        // Example: 0x103 (259) gives "3 (e)", and 5 gives "5". Other high bits are kept in the
        // number.
        return (eyes & ~PlayerCharacter.EYELIDS_MODIFIER) + ((eyes & PlayerCharacter.EYELIDS_MODIFIER) != 0? " (e)" : "");
    }
}
