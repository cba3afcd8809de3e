package scenario;

/**
 * A scenario that reacts to the start of a new in-game day.
 */
public interface NewDayListener {

    void newDay();

    /** Tells every registered scenario that listens that a new day has started. */
    static void startNewDay() {
        for (Scenario s : ScenarioData.getScenarios()) {
            if (s instanceof NewDayListener l) {
                l.newDay();
            }
        }
    }
}
