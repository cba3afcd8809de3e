package scenario;

import core.GameGUI;

import map.MapMarker;
import map.MapZone;

/**
 * A passage from one zone to the map of another: plain, or through a {@link Transition}, whose
 * item, if it has one, is used up.
 */
public final class GatewayScenario extends Scenario {

    private static final long serialVersionUID = 1L;

    private final MapZone destination;
    private final Transition transition;

    GatewayScenario(MapZone mapZone, MapZone destination, Transition transition) {
        super(destination, mapZone, MapMarker.GATEWAY);
        this.destination = destination;
        this.transition = transition;
    }

    @Override
    public void run() {
        if (transition != null) {
            transition.transition();
        } else {
            SheowderScenario.blackScreen();
        }
        GameGUI.scenarioDone(destination);
    }
}
