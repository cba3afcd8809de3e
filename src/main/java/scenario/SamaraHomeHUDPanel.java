/*
 * Runs the home screen's HUD as three cards in one CardLayout: the home HUD, a custom scenario
 * list with a controls legend, and a delete confirmation. Cards are shown by the string names they
 * were added under. Keys bound on the list open a scenario for editing or open the delete card.
 * Activating a list entry plays it. quit() steps back one card at a time: from the delete card to
 * the list, and from the list to the home HUD. On the home card, quit() defers to the home HUD's
 * own quit. The list, its selection and the confirmation label are shared by the key actions, the
 * yes/no handlers and quit().
 */
package scenario;

import background.Background;

import core.Control;
import core.ControlListCellRenderer;
import core.FontManager;
import core.GameBackgroundUI;
import core.GameGUI;
import core.GameList;
import core.MenuButton;

import i18n.MiscI18N;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;

import scenario.custom.CustomScenariosData;
import scenario.custom.CustomScenariosListCellRenderer;

import util.ImageFillIcon;

public final class SamaraHomeHUDPanel extends JPanel implements QuitHUDComponent {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Passed to the home HUD and used as the scenario that custom playback returns to when it
     * quits.
     */
    private final SamaraHome samaraHome;
    
    public SamaraHomeHUDPanel(SamaraHome samaraHome) {
        this.samaraHome = samaraHome;
        // Every component used below is created in initComponents, so it must run before any of
        // these lines.
        initComponents();
        // initComponents makes the scroll pane non-opaque, but its viewport is a separate
        // component and needs the same setting so the layer's background shows through behind the
        // list.
        customScenariosScrollPane.getViewport().setOpaque(false);
        customScenariosList.setListData(CustomScenariosData.getCustomScenarios());
        // Selecting the first entry gives the edit and delete keys a target before the user moves
        // the selection.
        customScenariosList.setSelectedIndex(0);
        controlsList.setListData(CONTROLS);
        ImageFillIcon icon = new ImageFillIcon(Background.DELETE_SCENARIO.getImageURL());
        // The icon is linked to the label before the label takes it as its icon.
        icon.setParentComponent(deleteBackgroundLabel);
        deleteBackgroundLabel.setIcon(icon);
        // getInputMap() with no argument returns the WHEN_FOCUSED map, so these bindings fire only
        // while the list has focus; that is why the code that opens the list card or returns to it
        // focuses the list.
        InputMap im = customScenariosList.getInputMap();
        ActionMap am = customScenariosList.getActionMap();
        im.put(Control.EDIT_SCENARIO.keyStroke, Control.EDIT_SCENARIO);
        am.put(Control.EDIT_SCENARIO, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes the selected CustomScenario to GameGUI.scenarioDone as is, whereas
                // activating an entry wraps it in a playback first.
                GameGUI.scenarioDone(customScenariosList.getSelectedValue());
            }
        });
        im.put(Control.DELETE_SCENARIO.keyStroke, Control.DELETE_SCENARIO);
        am.put(Control.DELETE_SCENARIO, new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                ((CardLayout) getLayout()).show(SamaraHomeHUDPanel.this, "deleteScenarioPanel");
                // Selecting yes in the button group and focusing it makes yes the default answer
                // each time the confirmation opens.
                yesButton.setSelected(true);
                yesButton.requestFocusInWindow();
                // The prompt is rebuilt from the currently selected scenario's name each time, so
                // it always names the entry about to be deleted.
                deleteScenarioLabel.setText(MiscI18N.DELETE_CUSTOM_SCENARIO.formatted(CustomScenariosData.getName(customScenariosList.getSelectedValue())));
            }
        });
    }

    @Override
    public boolean quit() {
        // Only the home card's own quit result reaches the caller; the other cards just step back
        // and return false.
        if (homeHUDPanel.isShowing()) {
            return homeHUDPanel.quit();
        } else {
            boolean deleteShowing = deleteScenarioPanel.isShowing();
            // For example, with the confirmation open, the list card is shown again and the list
            // is focused so its key bindings work; with the list open, the home card is shown.
            String returnCard = deleteShowing ? "customScenariosLayer" : "homeHUDPanel";
            ((CardLayout) getLayout()).show(this, returnCard);
            if (deleteShowing) {
                customScenariosList.requestFocusInWindow();
            } else {
                // Goes through the override below, so focus ends up on the home HUD panel.
                requestFocusInWindow();
            }
        }
        return false;
    }
    
    /**
     * Opens the list card and focuses the list so the edit and delete keys respond at once.
     */
    void switchToCustomScenarios() {
        ((CardLayout) getLayout()).show(this, "customScenariosLayer");
        customScenariosList.requestFocusInWindow();
    }
    
    @Override
    public boolean requestFocusInWindow() {
        // Focus requests on this panel are always sent on to the home HUD card.
        return homeHUDPanel.requestFocusInWindow();
    }
    
    private void initComponents() {

        confirmButtonGroup = new ButtonGroup();
        // A single GameBackgroundUI instance is installed on both JLayers, the controls legend and
        // the custom scenarios card.
        gameBackgroundUI = new GameBackgroundUI();

        customScenariosPanel = new JPanel();
        customScenariosScrollPane = new JScrollPane();
        customScenariosListPanel = new JPanel();
        customScenariosList = new GameList<>();
        outerControlsPanel = new JPanel();
        controlsLayer = new JLayer<>();
        controlsList = new JList<>();
        customScenariosListCellRenderer = new CustomScenariosListCellRenderer();
        controlListCellRenderer = new ControlListCellRenderer();
        verticalScrollBar = new JScrollBar();
        homeHUDPanel = new HomeHUDPanel(samaraHome);
        customScenariosLayer = new JLayer<>();
        deleteScenarioPanel = new JPanel();
        deleteScenarioHUDPanel = new JPanel();
        deleteScenarioLabel = new JLabel();
        yesButton = new MenuButton();
        noButton = new MenuButton();
        deleteBackgroundPanel = new JPanel();
        deleteBackgroundLabel = new JLabel();

        customScenariosPanel.setOpaque(false);
        // Two equal columns: the scrollable scenario list on the left and the controls legend on
        // the right.
        customScenariosPanel.setLayout(new GridLayout(1, 2));

        customScenariosScrollPane.setBorder(null);
        customScenariosScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        customScenariosScrollPane.setOpaque(false);
        // A scroll bar of our own is installed so that the unit increment set further down applies
        // to it.
        customScenariosScrollPane.setVerticalScrollBar(verticalScrollBar);

        // 100 pixels of empty space above and below the list; GridBagLayout with default
        // constraints centres the list in its panel.
        customScenariosListPanel.setBorder(BorderFactory.createEmptyBorder(100, 0, 100, 0));
        customScenariosListPanel.setOpaque(false);
        customScenariosListPanel.setLayout(new GridBagLayout());

        customScenariosList.setHoverSelect(true);
        customScenariosList.setCellRenderer(customScenariosListCellRenderer);
        customScenariosList.setFocusable(true);
        // Activating an entry plays it (see customScenariosListActionPerformed).
        customScenariosList.addActionListener(this::customScenariosListActionPerformed);
        customScenariosListPanel.add(customScenariosList, new GridBagConstraints());

        customScenariosScrollPane.setViewportView(customScenariosListPanel);
        customScenariosPanel.add(customScenariosScrollPane);

        outerControlsPanel.setOpaque(false);
        outerControlsPanel.setLayout(new GridBagLayout());

        controlsLayer.setUI(gameBackgroundUI);
        controlsLayer.setView(controlsList);
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The weights let the single cell fill the whole right column, so the anchor pins the
        // legend to the bottom-right corner, 10 pixels in from the edges.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        outerControlsPanel.add(controlsLayer, gridBagConstraints);

        customScenariosPanel.add(outerControlsPanel);

        controlsList.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        controlsList.setFont(FONT_MANAGER.getSmallFont());
        controlsList.setForeground(Color.WHITE);
        controlsList.setCellRenderer(controlListCellRenderer);
        // The legend cannot take focus, so focus stays on the scenario list and its key bindings.
        controlsList.setFocusable(false);
        controlsList.setOpaque(false);

        // Each scroll arrow step or wheel notch moves the list 50 pixels.
        verticalScrollBar.setUnitIncrement(50);

        setMinimumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        setOpaque(false);
        // These card names must match the strings passed to CardLayout.show in the constructor,
        // quit() and switchToCustomScenarios.
        setLayout(new CardLayout());
        add(homeHUDPanel, "homeHUDPanel");

        customScenariosLayer.setUI(gameBackgroundUI);
        customScenariosLayer.setView(customScenariosPanel);

        add(customScenariosLayer, "customScenariosLayer");

        deleteScenarioPanel.setBackground(Color.BLACK);
        // OverlayLayout stacks children in one place, and the child added first paints on top, so
        // the prompt and buttons draw over the background image added later.
        deleteScenarioPanel.setLayout(new OverlayLayout(deleteScenarioPanel));

        deleteScenarioHUDPanel.setOpaque(false);
        deleteScenarioHUDPanel.setLayout(new GridBagLayout());

        deleteScenarioLabel.setFont(FONT_MANAGER.getGameFont());
        deleteScenarioLabel.setForeground(Color.WHITE);
        gridBagConstraints = new GridBagConstraints();
        // ipady adds 10 pixels to the label's height.
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        deleteScenarioHUDPanel.add(deleteScenarioLabel, gridBagConstraints);

        // In the group, only one of yes and no can be selected at a time.
        confirmButtonGroup.add(yesButton);
        // The button texts come from the YES and NO keys of the Misc resource bundle.
        ResourceBundle bundle = ResourceBundle.getBundle("i18n/resource/Misc");
        yesButton.setText(bundle.getString("YES"));
        yesButton.addActionListener(this::yesButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Yes and no sit in column 0 below the label, yes above no, both left-aligned.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        deleteScenarioHUDPanel.add(yesButton, gridBagConstraints);

        confirmButtonGroup.add(noButton);
        noButton.setText(bundle.getString("NO"));
        noButton.addActionListener(this::noButtonActionPerformed);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        deleteScenarioHUDPanel.add(noButton, gridBagConstraints);

        deleteScenarioPanel.add(deleteScenarioHUDPanel);

        deleteBackgroundPanel.setOpaque(false);
        deleteBackgroundPanel.setLayout(new BorderLayout());
        deleteBackgroundPanel.add(deleteBackgroundLabel, BorderLayout.CENTER);

        // Added after the HUD panel, so it lies beneath it in the overlay.
        deleteScenarioPanel.add(deleteBackgroundPanel);

        add(deleteScenarioPanel, "deleteScenarioPanel");
    }
    
    private void customScenariosListActionPerformed(ActionEvent evt) {
        // The anonymous subclass overrides quit so that leaving playback returns to the Samara
        // home scenario.
        CustomScenarioPlayback pb = new CustomScenarioPlayback(customScenariosList.getSelectedValue()) {
            @Override
            public void quit() {
                GameGUI.scenarioDone(samaraHome);
            }
        };
        GameGUI.scenarioDone(pb);
    }
    
    private void yesButtonActionPerformed(ActionEvent evt) {
        CustomScenariosData.delete(customScenariosList.getSelectedValue());
        // The deleted entry disappears only after the list data is reloaded from
        // CustomScenariosData.
        customScenariosList.setListData(CustomScenariosData.getCustomScenarios());
        // Reloading clears the selection; the first entry is selected again, as at the start.
        customScenariosList.setSelectedIndex(0);
        // The delete card is showing, so quit() returns to the list card and focuses the list.
        quit();
    }
    
    private void noButtonActionPerformed(ActionEvent evt) {
        // Leaves without deleting anything, returning to the list card just as yes does.
        quit();
    }
    
    private static final FontManager FONT_MANAGER = new FontManager();
    
    /**
     * The entries shown in the controls legend, in this order.
     */
    private static final Control[] CONTROLS = {Control.PLAY_SCENARIO, Control.EDIT_SCENARIO, Control.DELETE_SCENARIO};
    
    private ButtonGroup confirmButtonGroup;
    private ControlListCellRenderer controlListCellRenderer;
    private JLayer controlsLayer;
    private JList<Control> controlsList;
    private JLayer customScenariosLayer;
    private GameList<CustomScenario> customScenariosList;
    private CustomScenariosListCellRenderer customScenariosListCellRenderer;
    private JPanel customScenariosListPanel;
    private JPanel customScenariosPanel;
    private JScrollPane customScenariosScrollPane;
    private JLabel deleteBackgroundLabel;
    private JPanel deleteBackgroundPanel;
    private JPanel deleteScenarioHUDPanel;
    private JLabel deleteScenarioLabel;
    private JPanel deleteScenarioPanel;
    private GameBackgroundUI gameBackgroundUI;
    /**
     * Package-private, unlike the other components, so code in the package can reach the home HUD
     * card.
     */
    HomeHUDPanel homeHUDPanel;
    private MenuButton noButton;
    private JPanel outerControlsPanel;
    private JScrollBar verticalScrollBar;
    private MenuButton yesButton;
}
