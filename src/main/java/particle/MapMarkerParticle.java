package particle;

import core.GameGUI;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Function;

import javax.swing.ImageIcon;

import map.MapData;
import map.MapHUDPanel;
import map.MapMarker;

import scenario.GiftScenario;
import scenario.MapScenario;
import scenario.Scenario;
import scenario.StoryScenario;

/**
 * The marker of a scenario on the map. Hovering or selecting it describes the scenario; clicking
 * it moves the player next to it and starts it.
 */
public class MapMarkerParticle extends AbstractInteractionParticle {

    private final Scenario scenario;

    public MapMarkerParticle(MapScenario mapScenario, MapHUDPanel mapHUDPanel, Scenario scenario) {
        this.scenario = scenario;
        setEnabled(scenario.active);
        getModel().addChangeListener(_ -> {
            if (getModel().isRollover() || isSelected()) {
                mapHUDPanel.setDescription(scenario);
            }
        });
        addActionListener(_ -> {
            mapHUDPanel.scenarioSelected();
            // A null move point means the scenario does not move the player.
            Point movePoint = scenario.getMovePoint();
            if (movePoint != null) {
                MapData.moveTo(mapScenario.getMapZone(), movePoint);
            }
            GameGUI.scenarioDone(scenario instanceof StoryScenario story ? GiftScenario.inPlaceOf(story) : scenario);
        });
    }

    @Override
    public boolean animate(long now) {
        return false;
    }

    @Override
    public void setImages(Function<URL, BufferedImage> imageFunction) {
        MapMarker marker = scenario.getMapMarker();
        setIcon(new ImageIcon(imageFunction.apply(marker != null ? marker.getImageURL() : null)));
    }
}
