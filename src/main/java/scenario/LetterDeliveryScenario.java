package scenario;

import character.SheowderCharacter;

import core.GameGUI;

import map.MapMarker;
import map.MapZone;

import objective.Letter;
import objective.ObjectiveData;

/**
 * The player hands a letter to its recipient. It is active only while the letter is carried,
 * from the mailboy's round until the delivery.
 */
public non-sealed class LetterDeliveryScenario extends Scenario {

    private static final long serialVersionUID = 1L;

    private final SheowderCharacter recipient;
    private final Letter letter;

    LetterDeliveryScenario(MapZone mapZone, SheowderCharacter recipient, Letter letter) {
        super(recipient, mapZone, MapMarker.TALK);
        this.recipient = recipient;
        this.letter = letter;
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(getMapZone().getDefaultBackground());
        GameGUI.setPlayerCharacter(ScenarioData.getDefaultPlayerCharacter());
        GameGUI.setOtherCharacter(recipient);
        ObjectiveData.letterDelivered(letter);
        active = false;
        GameGUI.scenarioWait(DEFAULT_RETURN_WAIT);
        GameGUI.scenarioDone();
    }
}
