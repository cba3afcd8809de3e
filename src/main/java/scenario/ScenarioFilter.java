package scenario;

/**
 * A visual filter over the scene while a scenario runs.
 */
public enum ScenarioFilter {
    DARKEN
}
