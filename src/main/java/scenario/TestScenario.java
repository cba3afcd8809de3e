/*
 * Base for test scenarios that have no map zone or marker; run() shows the river background and
 * clears both characters.
 */
package scenario;

import background.Background;

import core.GameGUI;

import i18n.I18N;
import i18n.SheowderScenarioI18N;

public sealed class TestScenario extends Scenario implements QuitScenario
        permits AllTalk, InfiniteEXP, HowDidWeGetHere {
    
    private static final long serialVersionUID = 1L;
    
    TestScenario(I18N name) {
        super(name);
    }
    
    TestScenario() {
        this(SheowderScenarioI18N.TEST_SCENARIO);
    }
    
    @Override
    public void run() {
        GameGUI.setGameBackground(Background.RIVER);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
    }

}
