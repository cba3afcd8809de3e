package particle;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * A particle that can be clicked, focused and selected in its panel's button group. Its outline
 * shows while it is hovered, focused or selected.
 */
public abstract class AbstractInteractionParticle extends JToggleButton implements Particle {

    protected AbstractInteractionParticle() {
        setContentAreaFilled(false);
        setFocusPainted(false);
        setRolloverEnabled(true);
        setBorder(BorderFactory.createLineBorder(Color.WHITE, 2));
        setBorderPainted(false);
        getModel().addChangeListener(_ -> updateOutline());
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                updateOutline();
            }

            @Override
            public void focusLost(FocusEvent e) {
                updateOutline();
            }
        });
    }

    private void updateOutline() {
        ButtonModel m = getModel();
        setBorderPainted(m.isRollover() || m.isSelected() || isFocusOwner());
    }
}
