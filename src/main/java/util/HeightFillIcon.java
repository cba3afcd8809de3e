package util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import javax.swing.ImageIcon;

/**
 * An image icon scaled to a given height, or by a factor of its own size, keeping its aspect ratio.
 * The image is loaded on first use, because list renderers create many of these.
 */
public class HeightFillIcon implements javax.swing.Icon {

    private final URL url;
    private Image image;
    private int iconHeight = -1;
    private float scale = 1;

    public HeightFillIcon(URL url) {
        this.url = url;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setScale(float scale) {
        this.scale = scale;
        iconHeight = -1;
    }

    private Image getImage() {
        if (image == null) {
            image = new ImageIcon(url).getImage();
        }
        return image;
    }

    @Override
    public int getIconHeight() {
        return iconHeight >= 0 ? iconHeight : Math.round(getImage().getHeight(null) * scale);
    }

    @Override
    public int getIconWidth() {
        var img = getImage();
        int h = img.getHeight(null);
        return h <= 0 ? 0 : Math.round((float) img.getWidth(null) * getIconHeight() / h);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), c);
    }
}
