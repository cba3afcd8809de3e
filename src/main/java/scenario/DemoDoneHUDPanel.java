/*
 * A centred box drawn by GameBackgroundUI around a label and two buttons stacked in a column. Both
 * buttons end the running scenario through GameGUI.scenarioDone: one goes to the
 * PLATINUM_CONSULATE map zone, the other starts a new TitleScreen. requestFocusInWindow is
 * overridden, so whoever focuses the panel lands on the return button with it selected.
 */
package scenario;

import core.FontManager;
import core.GameBackgroundUI;
import core.GameGUI;
import core.MenuButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;

import map.MapZone;

/**
 * The "demo complete" box of {@link DemoDone}: back to the Platinum mansion, or to the main menu.
 */
final class DemoDoneHUDPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    DemoDoneHUDPanel() {
        initComponents();
    }

    @Override
    public boolean requestFocusInWindow() {
        // Selecting through the shared group deselects the main menu button, so the box always
        // opens with the return choice marked.
        returnButton.setSelected(true);
        return returnButton.requestFocusInWindow();
    }

    private void initComponents() {
        buttonGroup = new ButtonGroup();
        gameBackgroundUI = new GameBackgroundUI();
        optionsLayer = new JLayer<>();
        optionsPanel = new JPanel();
        demoCompleteLabel = new JLabel();
        returnButton = new MenuButton();
        mainMenuButton = new MenuButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        optionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        optionsPanel.setOpaque(false);
        // PAGE_AXIS stacks the label and the two buttons top to bottom, in the order they are
        // added.
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.PAGE_AXIS));

        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc");
        demoCompleteLabel.setFont(FONT_MANAGER.getGameFont());
        demoCompleteLabel.setForeground(Color.WHITE);
        // A 10-pixel bottom border separates the label from the buttons.
        demoCompleteLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
        demoCompleteLabel.setText(bundle.getString("DEMO_COMPLETE"));
        optionsPanel.add(demoCompleteLabel);

        buttonGroup.add(returnButton);
        returnButton.setText(bundle.getString("RETURN_TO_PLATINUM_MANSION"));
        returnButton.addActionListener(this::returnButtonActionPerformed);
        optionsPanel.add(returnButton);

        buttonGroup.add(mainMenuButton);
        mainMenuButton.setText(bundle.getString("MAIN_MENU"));
        mainMenuButton.addActionListener(this::mainMenuButtonActionPerformed);
        optionsPanel.add(mainMenuButton);

        // The JLayer's UI paints the game background behind optionsPanel, which is itself not
        // opaque.
        optionsLayer.setUI(gameBackgroundUI);
        optionsLayer.setView(optionsPanel);
        // With default constraints, the one component is centred at its preferred size however
        // large this panel grows.
        add(optionsLayer, new GridBagConstraints());
    }

    private void returnButtonActionPerformed(ActionEvent evt) {
        // Ends the scenario by going to the map of the PLATINUM_CONSULATE zone.
        GameGUI.scenarioDone(MapZone.PLATINUM_CONSULATE);
    }

    private void mainMenuButtonActionPerformed(ActionEvent evt) {
        // Ends the scenario with a fresh title screen.
        GameGUI.scenarioDone(new TitleScreen());
    }

    private static final FontManager FONT_MANAGER = new FontManager();

    private ButtonGroup buttonGroup;
    private JLabel demoCompleteLabel;
    private GameBackgroundUI gameBackgroundUI;
    private MenuButton mainMenuButton;
    private JLayer optionsLayer;
    private JPanel optionsPanel;
    private MenuButton returnButton;
}
