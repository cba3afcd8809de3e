package scenario;

import java.awt.Component;

/**
 * A scenario that puts its own component on the HUD while it runs.
 */
public interface HUDComponentScenario {

    Component getHUDComponent();
}
