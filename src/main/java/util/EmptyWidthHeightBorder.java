package util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.border.Border;

/**
 * An empty border as wide and as tall as another component on each side, so that any point of
 * that component can be scrolled to the centre of a viewport.
 */
public class EmptyWidthHeightBorder implements Border {

    private final Component reference;

    public EmptyWidthHeightBorder(Component reference) {
        this.reference = reference;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    }

    @Override
    public Insets getBorderInsets(Component c) {
        int w = reference.getWidth(), h = reference.getHeight();
        return new Insets(h, w, h, w);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
