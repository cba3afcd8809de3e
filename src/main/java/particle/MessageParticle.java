package particle;

import core.FontManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Floating text that rises by one line and fades out, after which its panel removes it.
 */
public class MessageParticle extends JLabel implements Particle {

    private static final FontManager FONT_MANAGER = new FontManager();
    private static final long DURATION = 2500;
    private static final Color BACKDROP = new Color(0, 0, 0, 120);

    /** The time of the first frame, or 0 before it. */
    private long start;
    /** From 0 at the first frame to 1 at the end. */
    private float progress;

    public MessageParticle(String message) {
        super(message);
        setFont(FONT_MANAGER.getGameFont());
        setForeground(Color.WHITE);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(BOTTOM);
        setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 8));
    }

    /** Twice the text's height, so that the text has room to rise inside the particle. */
    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        d.height *= 2;
        return d;
    }

    @Override
    public boolean animate(long now) {
        if (start == 0) {
            start = now;
        }
        progress = Math.min(1, (float) (now - start) / DURATION);
        repaint();
        return progress >= 1;
    }

    @Override
    public void setImages(Function<URL, BufferedImage> imageFunction) {
    }

    protected final float getProgress() {
        return progress;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        // The fade quickens towards the end, so the text stays readable at first.
        g2.setComposite(AlphaComposite.SrcOver.derive(1 - progress * progress));
        g2.translate(0, -Math.round(progress * getHeight() / 2));
        g2.setColor(BACKDROP);
        g2.fillRoundRect(0, getHeight() / 2, getWidth(), getHeight() / 2, 16, 16);
        super.paintComponent(g2);
        g2.dispose();
    }
}
