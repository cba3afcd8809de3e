package scenario;

import character.SheowderCharacter;

import javax.swing.DefaultListModel;

import map.Dungeon;
import map.MapZone;

import scenario.custom.ScenarioElement;

/**
 * Records what a hard-coded scenario does while it plays, so that it can be saved as an editable
 * {@link CustomScenario}.
 */
public class LegacyCodeMigrator {

    private final Scenario scenario;
    private final DefaultListModel<ScenarioElement> elements = new DefaultListModel<>();
    private SheowderCharacter player;
    private SheowderCharacter other;

    public LegacyCodeMigrator(Scenario scenario) {
        this.scenario = scenario;
    }

    /**
     * A custom scenario has one cast, so the first character shown is kept; later changes, such
     * as the clearing by a black screen, are ignored.
     */
    public void setPlayer(SheowderCharacter player) {
        if (this.player == null) {
            this.player = player;
        }
    }

    public void setOther(SheowderCharacter other) {
        if (this.other == null) {
            this.other = other;
        }
    }

    public void addElement(ScenarioElement element) {
        elements.addElement(element);
    }

    public CustomScenario createCustomScenario() {
        Dungeon dungeon = scenario.getMapZone() instanceof MapZone zone ? zone.getDungeon() : null;
        return new CustomScenario(dungeon, player, other, elements);
    }
}
