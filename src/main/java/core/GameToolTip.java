package core;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;

/**
 * A tooltip in the style of the game's HUD: white text in the small game font on a dark box.
 */
public class GameToolTip extends JToolTip {

    private static final FontManager FONT_MANAGER = new FontManager();

    public GameToolTip() {
        setFont(FONT_MANAGER.getSmallFont());
        setForeground(Color.white);
        setBackground(new Color(24, 24, 24));
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                BorderFactory.createEmptyBorder(4, 6, 4, 6)));
    }
}
