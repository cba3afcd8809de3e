package core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.LayerUI;

/**
 * Paints the translucent dark box of the HUD behind a layer's view. The whole layer is filled,
 * also when it holds no view. One instance may serve several layers, so it keeps no state.
 */
public class GameBackgroundUI extends LayerUI<JComponent> {

    private static final Color BACKGROUND = new Color(0, 0, 0, 160);
    private static final int ARC = 20;

    @Override
    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(BACKGROUND);
        g2.fillRoundRect(0, 0, c.getWidth(), c.getHeight(), ARC, ARC);
        g2.dispose();
        super.paint(g, c);
    }
}
