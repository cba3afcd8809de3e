package particle;

import core.ConfigurationData;

import i18n.MiscI18N;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A coin that spins as it rises.
 */
public class CoinItemParticle extends MessageParticle {

    private static final int FLIPS = 4;

    public CoinItemParticle() {
        super(MiscI18N.FLIP_COIN.toString());
        setIcon(new CoinIcon());
    }

    /** A gold disc whose width follows the spin, as if seen edge-on half of the time. */
    private final class CoinIcon implements Icon {

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            int size = getIconHeight();
            int w = Math.max(1, (int) Math.abs(size * Math.cos(getProgress() * FLIPS * Math.PI)));
            g.setColor(new Color(230, 180, 30));
            g.fillOval(x + (size - w) / 2, y, w, size);
            g.setColor(new Color(150, 110, 0));
            g.drawOval(x + (size - w) / 2, y, w, size);
        }

        @Override
        public int getIconWidth() {
            return getIconHeight();
        }

        @Override
        public int getIconHeight() {
            return ConfigurationData.getMediumTextHeight();
        }
    }
}
