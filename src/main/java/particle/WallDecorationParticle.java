package particle;

import character.SheowderCharacter;

import core.ConfigurationData;
import core.FontManager;
import core.GameGUI;
import core.MenuButton;

import i18n.MiscI18N;

import item.Doll;
import item.WallDecoration;

import java.awt.Color;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.net.URL;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import scenario.HomeHUDPanel;
import scenario.HomeScenario;

import util.HeightFillIcon;

/**
 * A wall decoration shown in a home, with a menu of options.
 */
public class WallDecorationParticle extends AbstractInteractionParticle {

    /** the filter used to tint decorations shown in a home other than their owner's */
    private static final RescaleOp AT_OTHER_HOME_FILTER
            = new RescaleOp(new float[] {0.4f, 0.4f, 1, 0.5f}, new float[4], null);

    /** the home scenario */
    private final HomeScenario homeScenario;

    /** the decoration represented in this particle */
    private final WallDecoration decoration;

    /**
     * Null options are skipped. Buttons follow the label in the options panel, in the order the
     * options are given.
     */
    public WallDecorationParticle(HomeScenario homeScenario, WallDecoration decoration, WallDecorationOption... options) {
        initComponents();
        this.homeScenario = homeScenario;
        this.decoration = decoration;
        HeightFillIcon icon = new HeightFillIcon(decoration.getImageURL());
        icon.setIconHeight(ConfigurationData.getMediumTextHeight());
        decorationLabel.setIcon(icon);
        decorationLabel.setText(decoration.getName());
        for (WallDecorationOption o : options) {
            if (o != null) {
                MenuButton button = new MenuButton();
                button.setForeground(Color.BLACK);
                button.setText(o.getName());
                // Keyboard activation carries no BUTTON1_MASK, so this flag tells a mouse click
                // from a key press.
                button.addActionListener(e -> optionAction(o, (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0));
                optionsPanel.add(button);
                optionsButtonGroup.add(button);
            }
        }
        HomeScenario owner = HomeScenario.getOwner(decoration);
        // The tooltip names the owner only when the decoration belongs to a different home; an
        // unowned one (null owner) is named alone, as it is never tinted.
        setToolTipText(owner == null || owner == homeScenario
                ? MiscI18N.WALL_DECORATION_PARTICLE_DESCRIPTION.formatted(decoration.getName())
                : MiscI18N.WALL_DECORATION_PARTICLE_0.formatted(decoration.getName(), owner));
    }

    /**
     * This leaves the home scenario null, so only CANCEL can run without touching it.
     */
    WallDecorationParticle() {
        this(null, new Doll(SheowderCharacter.TRINCELLA),
                WallDecorationOption.INVENTORY, WallDecorationOption.CANCEL);
    }

    /**
     * Handles an option being selected from the menu.
     *
     * @param o the selected option
     * @param mouse whether the option was selected with the mouse
     */
    private void optionAction(WallDecorationOption o, boolean mouse) {
        // Remove the buttons
        optionsPanel.getParent().remove(optionsPanel);
        // Looked up before this particle is removed below, because after removal it has no HUD
        // ancestor.
        Container hud = SwingUtilities.getAncestorOfClass(HomeHUDPanel.class, this);
        switch (o) {
            case CANCEL -> {
                // Enable the particle and find somewhere to put focus
                setEnabled(true);
                // After a mouse click, focus goes to the HUD. From the keyboard, focus returns to
                // the particle so key navigation can continue.
                if (mouse) {
                    hud.requestFocusInWindow();
                } else {
                    requestFocusInWindow();
                }
            }
            case INVENTORY -> {
                // Move the decoration to the inventory
                homeScenario.removeDecoration(decoration);
                GameGUI.addToInventory(decoration);
            }
            default -> {
                // Move the decoration to a new location
                homeScenario.addDecoration(decoration, o);
            }
        }

        // Only CANCEL keeps the particle. Otherwise it leaves its parent, so focus moves to the
        // HUD.
        if (o != WallDecorationOption.CANCEL) {
            // Remove the particle
            getParent().remove(this);
            hud.requestFocusInWindow();
        }
    }

    @Override
    public boolean animate(long now) {
        return false;
    }

    @Override
    public void setImages(Function<URL, BufferedImage> imageFunction) {
        BufferedImage image = imageFunction.apply(decoration.getImageURL());
        // Apply a filter if the particle is not in the owner's home
        HomeScenario owner = HomeScenario.getOwner(decoration);
        // An unowned decoration (null owner) is never tinted.
        if (owner != null && owner != homeScenario) {
            // Red and green go to 40%, blue is kept and alpha is halved. The four factors need an
            // image with an alpha band, and a null destination yields a new image.
            image = AT_OTHER_HOME_FILTER.filter(image, null);
        }
        setIcon(new ImageIcon(image));
    }

    @Override
    public int getVerticalAlignment() {
        // Dolls sit at the bottom of the particle; other decorations are centred.
        return decoration instanceof Doll ? SwingConstants.BOTTOM : SwingConstants.CENTER;
    }

    private void initComponents() {
        optionsPanel = new JPanel();
        decorationLabel = new JLabel();
        optionsButtonGroup = new ButtonGroup();

        optionsPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));

        decorationLabel.setFont(FONT_MANAGER.getGameFont());
        optionsPanel.add(decorationLabel);

        addActionListener(this::formActionPerformed);
    }

    private void formActionPerformed(ActionEvent evt) {
        // Outside a ParticlePanel, a click shows no menu.
        if (getParent() instanceof ParticlePanel particlePanel) {
            Rectangle bounds = getBounds();
            // If the particle lies wholly inside the panel, the menu opens at its centre;
            // otherwise it opens at its top edge.
            int y = new Rectangle(particlePanel.getSize()).contains(bounds) ? (int) bounds.getCenterY() : getY();
            particlePanel.add(optionsPanel, (int) bounds.getCenterX(), y);
            particlePanel.repaint();
            // Index 0 is the label, so index 1 is the first option button. At least one non-null
            // option is required.
            optionsPanel.getComponent(1).requestFocusInWindow();
            // The particle stays disabled until an option is chosen; only CANCEL re-enables it.
            setEnabled(false);
        }
    }

    private static final FontManager FONT_MANAGER = new FontManager();
    // Variables declaration - do not modify
    private JLabel decorationLabel;
    private ButtonGroup optionsButtonGroup;
    private JPanel optionsPanel;
    // End of variables declaration
}
