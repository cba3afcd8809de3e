/*
 * A fixed scenario for the Sheowder map, placed at the Platinum Consulate under the map marker. It
 * starts with the fast travel tutorial attached. run() sets the background, clears both characters
 * and drops the tutorial. Each call for the HUD builds a new map panel for the Sheowder zone.
 */
package scenario;

import background.Background;

import core.GameGUI;
import core.Tutorial;

import i18n.SheowderScenarioI18N;

import java.awt.Component;

import map.MapHUDPanel;
import map.MapMarker;
import map.MapZone;

@Progress(Status.COMPLETE)
public final class SheowderMap extends OtherScenario implements QuitScenario, HUDComponentScenario {

    private static final long serialVersionUID = 1L;

    public SheowderMap() {
        super(SheowderScenarioI18N.SHEOWDER_MAP, MapZone.PLATINUM_CONSULATE, MapMarker.MAP);
        tutorial = Tutorial.FAST_TRAVEL;
    }

    @Override
    public void run() {
        GameGUI.setGameBackground(Background.SHEOWDER);
        GameGUI.setPlayerCharacter(null);
        GameGUI.setOtherCharacter(null);
        tutorial = null;
    }

    @Override
    public Component getHUDComponent() {
        return new MapHUDPanel(new MapScenario(MapZone.SHEOWDER));
    }
}
