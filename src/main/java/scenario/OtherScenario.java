package scenario;

import java.io.Serializable;

import map.MapMarker;
import map.MapZone;

/**
 * Base of the scenarios that are neither story nor gameplay: menus, maps, editors and the like.
 */
public abstract non-sealed class OtherScenario extends Scenario {

    private static final long serialVersionUID = 1L;

    OtherScenario(Serializable name, MapZone mapZone, MapMarker mapMarker) {
        super(name, mapZone, mapMarker);
    }

    OtherScenario(Serializable name) {
        super(name);
    }
}
