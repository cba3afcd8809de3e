package particle;

import java.awt.Color;

/**
 * Floating signed number of health lost (red) or gained (green).
 */
public class DamageParticle extends MessageParticle {

    public DamageParticle(int healthDelta) {
        super("%+d".formatted(healthDelta));
        setForeground(healthDelta < 0 ? Color.RED : healthDelta > 0 ? Color.GREEN : Color.WHITE);
    }
}
