/*
 * Shows the mailboy, activates the delivery scenario of each letter not yet delivered, waits the
 * default time and then ends.
 */
package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import map.MapMarker;
import map.MapZone;

/**
 * The NS mailboy hands over the letters to deliver: every undelivered letter's delivery
 * scenario becomes active.
 */
public non-sealed class NSMailboy extends Scenario {

    private static final long serialVersionUID = 1L;

    NSMailboy(MapZone mapZone) {
        super(SheowderCharacter.NS_MAILBOY, mapZone, MapMarker.TALK);
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(SheowderCharacter.NS_MAILBOY);
        for (Scenario s : ScenarioData.getScenarios()) {
            // Delivery scenarios already played stay inactive, so a delivered letter is not handed
            // out again.
            if (s instanceof LetterDeliveryScenario && !s.isPlayed()) {
                s.active = true;
            }
        }
        GameGUI.scenarioWait(DEFAULT_RETURN_WAIT);
        GameGUI.scenarioDone();
    }
}
