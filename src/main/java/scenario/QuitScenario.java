package scenario;

import core.GameGUI;

import map.MapZone;

/**
 * A scenario that the QUIT key leaves.
 */
public interface QuitScenario {

    /**
     * Returns to the map of this scenario's zone, or to the title screen when it has none.
     */
    default void quit() {
        if (this instanceof Scenario s && s.getMapZone() instanceof MapZone zone) {
            GameGUI.scenarioDone(zone);
        } else {
            GameGUI.scenarioDone(new TitleScreen());
        }
    }

    default boolean isShowQuit() {
        return true;
    }
}
