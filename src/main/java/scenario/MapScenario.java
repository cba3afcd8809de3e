package scenario;

import core.GameGUI;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import map.MapHUDPanel;
import map.MapZone;

/**
 * The map of one {@link MapZone}, with a marker for each active scenario of the zone and one for
 * the player's current location.
 */
public final class MapScenario extends Scenario implements HUDComponentScenario {

    private static final long serialVersionUID = 1L;

    public MapScenario(MapZone mapZone) {
        super(mapZone, mapZone, null);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
    }

    @Override
    public Component getHUDComponent() {
        return new MapHUDPanel(this);
    }

    /**
     * Read anew on each call, so markers follow changes of the active flags.
     */
    public List<Scenario> getScenarios() {
        var scenarios = new ArrayList<Scenario>();
        for (var s : ScenarioData.getScenarios()) {
            if (s.active && s.getMapZone() == getMapZone()) {
                scenarios.add(s);
            }
        }
        scenarios.add(new CurrentLocation(getMapZone()));
        return scenarios;
    }
}
