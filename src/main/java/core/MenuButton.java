package core;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * An entry of the game's menus. Its selection is the menu cursor: selecting one entry of a
 * ButtonGroup deselects the others, and the selected entry shows a marker in front of its text.
 */
public class MenuButton extends JToggleButton {

    private static final FontManager FONT_MANAGER = new FontManager();

    public MenuButton() {
        initComponents();
        // Up and Down move the cursor through the enabled, showing entries of the same group.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), Control.NEXT_BUTTON);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), Control.PREVIOUS_BUTTON);
        getActionMap().put(Control.NEXT_BUTTON, new MoveAction(1));
        getActionMap().put(Control.PREVIOUS_BUTTON, new MoveAction(-1));
    }

    /**
     * The left border is the marker column, so it follows the font size.
     */
    @Override
    public void setFont(Font font) {
        super.setFont(font);
        int size = font != null ? font.getSize() : 0;
        setBorder(BorderFactory.createEmptyBorder(2, size, 2, size / 4));
    }

    /**
     * A text-less entry, used purely as a selection indicator, is still one line high.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        size.height = Math.max(size.height, getFontMetrics(getFont()).getHeight());
        size.width = Math.max(size.width, getInsets().left);
        return size;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (isSelected()) {
            int size = getInsets().left / 2;
            int x = size / 2;
            int y = (getHeight() - size) / 2;
            g.setColor(isEnabled() ? getForeground() : Color.gray);
            g.fillPolygon(new int[] {x, x + size, x}, new int[] {y, y + size / 2, y + size}, 3);
        }
    }

    private ButtonGroup getGroup() {
        return getModel() instanceof DefaultButtonModel model ? model.getGroup() : null;
    }

    /**
     * Hovering moves the cursor. Focus follows only when it is already in this menu, so hovering
     * never takes focus from a text field.
     */
    private void formMouseEntered(MouseEvent evt) {
        if (!isEnabled()) {
            return;
        }
        setSelected(true);
        if (getGroup() instanceof ButtonGroup group && Collections.list(group.getElements())
                .contains(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner())) {
            requestFocusInWindow();
        }
    }

    private void formFocusGained(FocusEvent evt) {
        setSelected(true);
    }

    private void initComponents() {
        setFont(FONT_MANAGER.getGameFont());
        setForeground(Color.white);
        setHorizontalAlignment(LEADING);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
    }

    private final class MoveAction extends AbstractAction {

        private final int step;

        private MoveAction(int step) {
            this.step = step;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!(getGroup() instanceof ButtonGroup group)) {
                return;
            }
            List<AbstractButton> buttons = Collections.list(group.getElements()).stream()
                    .filter(b -> b == MenuButton.this || b.isShowing() && b.isEnabled()).toList();
            // Wraps around at both ends.
            int index = Math.floorMod(buttons.indexOf(MenuButton.this) + step, buttons.size());
            buttons.get(index).setSelected(true);
            buttons.get(index).requestFocusInWindow();
        }
    }
}
