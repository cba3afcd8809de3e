package sheowder;

import java.util.ServiceLoader;

/**
 * A plug-in service that connects game controllers and offers their ways of displaying controls.
 */
public interface ControllerManager {

    ServiceLoader<ControllerManager> loader = ServiceLoader.load(ControllerManager.class);

    /**
     * Called once at start-up, on the Swing event dispatch thread.
     */
    void initControllers();

    ControlDisplay[] getDisplays();
}
