package sheowder;

import java.io.Serializable;

import util.Describable;

/**
 * One way of displaying controls, chosen in the settings; {@code null} stands for the keyboard.
 * It is stored in the configuration, so implementations should be enum constants or otherwise
 * deserialize to the instance their {@link ControllerManager} returns.
 */
public interface ControlDisplay extends Describable, Serializable {
}
