package particle;

import core.ConfigurationData;
import core.GameGUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A transparent overlay holding particles, each centred on a point that is read again on every
 * layout, so particles follow resizes, and kept inside the overlay. Finished particles are removed
 * every frame.
 */
public class ParticlePanel extends JPanel {

    /** Weak keys, so removed components leave no entries behind. */
    private final Map<Component, Supplier<Point>> points = new WeakHashMap<>();
    /** Images scaled by the HUD scale, shared by the particles of this panel. */
    private final Map<URL, BufferedImage> imageCache = new HashMap<>();
    private final ButtonGroup particleButtonGroup = new ButtonGroup();
    private final Timer animationTimer = new Timer(GameGUI.FRAME_PERIOD, _ -> animateParticles());

    public ParticlePanel() {
        super(null);
        setOpaque(false);
        // Without a size request of its own, the panel takes the size of what it overlays.
        setPreferredSize(new Dimension());
        setMinimumSize(new Dimension());
    }

    /**
     * Adds a component on top of the others, centred on the supplied point.
     */
    public void add(Component c, Supplier<Point> point) {
        points.put(c, point);
        if (c instanceof Particle p) {
            p.setImages(this::getImage);
        }
        if (c instanceof AbstractInteractionParticle b) {
            particleButtonGroup.add(b);
        }
        add(c, 0);
        revalidate();
        repaint();
    }

    /**
     * Adds a component on top of the others, centred on a fixed point of this panel.
     * Declared so that such calls do not bind to {@code Container.add(Component, Object, int)}.
     */
    public void add(Component c, int x, int y) {
        add(c, () -> new Point(x, y));
    }

    public ButtonGroup getParticleButtonGroup() {
        return particleButtonGroup;
    }

    public void clearCache() {
        imageCache.clear();
    }

    @Override
    public void remove(int index) {
        Component c = getComponent(index);
        if (c instanceof AbstractButton b) {
            particleButtonGroup.remove(b);
        }
        Rectangle bounds = c.getBounds();
        super.remove(index);
        repaint(bounds);
    }

    @Override
    public void removeAll() {
        for (Component c : getComponents()) {
            if (c instanceof AbstractButton b) {
                particleButtonGroup.remove(b);
            }
        }
        super.removeAll();
        repaint();
    }

    @Override
    public void doLayout() {
        for (Component c : getComponents()) {
            Supplier<Point> supplier = points.get(c);
            if (supplier != null) {
                Point p = supplier.get();
                Dimension d = c.getPreferredSize();
                // Kept inside the panel, so that one centred on its edge can still be seen and clicked.
                c.setBounds(Math.max(0, Math.min(p.x - d.width / 2, getWidth() - d.width)),
                        Math.max(0, Math.min(p.y - d.height / 2, getHeight() - d.height)), d.width, d.height);
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        animationTimer.start();
    }

    @Override
    public void removeNotify() {
        // A stopped timer lets a panel that is no longer shown be collected.
        animationTimer.stop();
        super.removeNotify();
    }

    private void animateParticles() {
        long now = System.currentTimeMillis();
        for (Component c : getComponents()) {
            if (c instanceof Particle p && p.animate(now)) {
                remove(c);
            }
        }
    }

    /**
     * A missing or unreadable image gives the missing icon, so particles never get null.
     */
    private BufferedImage getImage(URL url) {
        URL key = url != null ? url : GameGUI.MISSING_ICON_URL;
        // Not computeIfAbsent: loading may recurse to fetch the missing icon.
        BufferedImage image = imageCache.get(key);
        if (image == null) {
            image = loadImage(key);
            imageCache.put(key, image);
        }
        return image;
    }

    private BufferedImage loadImage(URL url) {
        BufferedImage image = null;
        try {
            image = ImageIO.read(url);
        } catch (IOException | IllegalArgumentException ex) {
            Logger.getGlobal().log(Level.WARNING, "Could not load particle image " + url, ex);
        }
        if (image == null) {
            return url != GameGUI.MISSING_ICON_URL ? getImage(null) : new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        }
        // Always redrawn as ARGB, so that particles may filter every band, alpha included.
        float scale = ConfigurationData.getHUDScaleAmplitude();
        int w = Math.max(1, Math.round(image.getWidth() * scale));
        int h = Math.max(1, Math.round(image.getHeight() * scale));
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return scaled;
    }
}
