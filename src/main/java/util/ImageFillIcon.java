package util;

import core.GameGUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;

import scenario.Scenario;
import scenario.ScenarioFilter;

/**
 * An image that covers its parent component, scaled with its aspect ratio kept and centred, so
 * that the parts that do not fit are cut off.
 */
public class ImageFillIcon implements javax.swing.Icon {

    private static final Color DARKEN = new Color(0, 0, 0, 150);

    private final Image image;
    private Component parent;

    public ImageFillIcon(URL url) {
        image = new ImageIcon(url).getImage();
    }

    public void setParentComponent(Component parent) {
        this.parent = parent;
    }

    @Override
    public int getIconWidth() {
        return parent.getWidth();
    }

    @Override
    public int getIconHeight() {
        return parent.getHeight();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int w = getIconWidth(), h = getIconHeight();
        int iw = image.getWidth(null), ih = image.getHeight(null);
        if (iw <= 0 || ih <= 0) {
            return;
        }
        double s = Math.max((double) w / iw, (double) h / ih);
        int sw = (int) Math.ceil(iw * s), sh = (int) Math.ceil(ih * s);
        g.drawImage(image, x + (w - sw) / 2, y + (h - sh) / 2, sw, sh, c);
        // The running scenario's filter lies over its background.
        Scenario current = GameGUI.getCurrentScenario();
        if (current != null && current.getFilter() == ScenarioFilter.DARKEN) {
            g.setColor(DARKEN);
            g.fillRect(x, y, w, h);
        }
    }
}
