package scenario;

/**
 * A HUD component that handles a quit key press before the scenario does.
 */
public interface QuitHUDComponent {

    /**
     * Returns true if the scenario may quit, or false if only an inner card or dialog was closed.
     */
    boolean quit();
}
