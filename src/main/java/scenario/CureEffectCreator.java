package scenario;

import map.MapZone;

/**
 * Creates the scene in which Muella cures an effect.
 */
@FunctionalInterface
public interface CureEffectCreator {

    /**
     * @return the cure scene, or {@code null} if the effect has none
     */
    CureEffectScenario createScenario(MapZone returnZone, boolean ochiryAffected);
}
