package scenario;

import character.SheowderCharacter;

import i18n.SheowderScenarioI18N;

/**
 * The title-screen demo: a replayed battle against a target dummy by the river.
 */
@Progress(Status.COMPLETE)
public final class TargetDummyDemo extends MageDemoScenario {

    private static final long serialVersionUID = 1L;

    TargetDummyDemo() {
        super(SheowderScenarioI18N.TARGET_DUMMY_DEMO, "target_dummy_demo.dat", 1,
                SheowderCharacter.TARGET_DUMMY);
    }
}
