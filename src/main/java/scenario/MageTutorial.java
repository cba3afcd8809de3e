package scenario;

import character.SheowderCharacter;

import i18n.SheowderScenarioI18N;

import mage.StandardEncounter;

import map.MapMarker;
import map.MapZone;

/**
 * The first mage battle, against the apple tree Trincella found at the end of Finding Food. On
 * its first play the game shows which key to press next.
 */
@Progress(Status.COMPLETE)
public final class MageTutorial extends MageBattleScenario {

    private static final long serialVersionUID = 1L;

    MageTutorial() {
        super(SheowderScenarioI18N.MAGE_TUTORIAL, MapZone.WEBERNOK_HEART_WOODLET, MapMarker.MAGE_TUTORIAL,
                StandardEncounter.NEUTRAL, 1, SheowderCharacter.APPLE_TREE);
    }
}
