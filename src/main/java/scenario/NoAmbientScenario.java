package scenario;

/**
 * A scenario that plays without ambient sounds or ambient music.
 */
public interface NoAmbientScenario {
}
