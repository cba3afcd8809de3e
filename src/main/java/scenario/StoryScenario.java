package scenario;

import core.GameGUI;

import i18n.I18N;

import java.io.Serializable;

import map.MapMarker;
import map.MapZone;

/**
 * A scripted story scene. Subclasses script their own {@link #run()}; a scene built directly
 * speaks its one line in its zone and then closes.
 */
public non-sealed class StoryScenario extends Scenario {

    private static final long serialVersionUID = 1L;

    private final I18N line;

    StoryScenario(Serializable name, MapZone mapZone, MapMarker mapMarker, I18N line) {
        super(name, mapZone, mapMarker);
        this.line = line;
    }

    StoryScenario(Serializable name) {
        this(name, null, null, null);
    }

    @Override
    public void run() {
        var player = ScenarioData.getDefaultPlayerCharacter();
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(player);
        GameGUI.setOtherCharacter(null);
        GameGUI.setDialog(player, line);
        active = false;
        GameGUI.scenarioDone();
    }
}
