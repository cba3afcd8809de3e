package character;

/**
 * A character that bobs gently up and down while it is shown.
 */
public class DefaultFloatingCharacter extends Character {

    private static final double AMPLITUDE = 15;
    private static final long PERIOD = 3000;

    /**
     * Follows the clock, so all floating characters bob in step.
     *
     * @return the current vertical offset in sprite pixels
     */
    double getFloatOffset() {
        return AMPLITUDE * Math.sin(2 * Math.PI * (System.currentTimeMillis() % PERIOD) / PERIOD);
    }
}
