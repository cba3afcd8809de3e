package scenario;

/**
 * A scenario that the PAUSE key quits instead of opening the pause menu.
 */
public interface PauseQuitScenario extends QuitScenario {
}
