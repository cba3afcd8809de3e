package character;

import java.awt.Component;
import java.awt.Point;
import java.util.EventListener;

/**
 * Told when a character's sprite changes or the character produces a particle.
 */
public interface CharacterListener extends EventListener {

    void spriteUpdated(Character c);

    /**
     * @param location the point in the character's sprite, in unscaled sprite pixels
     */
    void particleProduced(Component particle, Point location);
}
