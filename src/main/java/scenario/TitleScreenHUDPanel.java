package scenario;

import core.ConfigurationData;
import core.Control;
import core.FontManager;
import core.GameGUI;
import core.MenuButton;

import data.SaveFile;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;

import util.HeightFillIcon;

public final class TitleScreenHUDPanel extends javax.swing.JPanel implements QuitHUDComponent {

    /**
     * The same CardLayout that initComponents installs on menuButtonsPanel; every show call uses
     * the card names given when the cards were added.
     */
    private final CardLayout cardLayout;

    /**
     * Creates new form TitleScreenHUDPanel
     */
    @SuppressWarnings({"this-escape", "LeakingThisInConstructor"})
    public TitleScreenHUDPanel(TitleScreen titleScreen) {
        // Must run first, because every component used below, including the layout that is cast
        // here, is created inside it.
        initComponents();
        cardLayout = (CardLayout) menuButtonsPanel.getLayout();

        // Disable continue story button if no save file exists
        continueStoryButton.setEnabled(SaveFile.isActiveExists());

        // Enable load story button if any loadable save file exists
        for (SaveFile saveFile : SaveFile.values()) {
            // One loadable, existing save file is enough to enable the button, so the loop stops
            // at the first match.
            if (saveFile.isLoadable() && saveFile.exists()) {
                loadStoryButton.setEnabled(true);
                break;
            }
        }

        // Start screen settings
        outerVersionPanel.setVisible(!TitleScreen.isStartScreen());
        // On later visits the start card is skipped; CardLayout would otherwise show the first
        // card added, which is the start card.
        if (!TitleScreen.isStartScreen()) {
            cardLayout.show(menuButtonsPanel, "mainFunctionsPanel");
            newStoryButton.requestFocusInWindow();
        }

        // Icons
        HeightFillIcon logoIcon = new HeightFillIcon(getClass().getResource("/core/logo.png"));
        logoIcon.setScale(ConfigurationData.getHUDScaleAmplitude());
        logoLabel.setIcon(logoIcon);

        // Register "start" keystroke action
        InputMap im = getInputMap();
        ActionMap am = getActionMap();
        // getInputMap() is the WHEN_FOCUSED map, so START only fires while this panel itself has
        // focus; requestFocusInWindow below focuses the panel for that reason.
        im.put(Control.START.keyStroke, Control.START);
        am.put(Control.START, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Leaves the start screen first, which stops the demo timer, then shows the main
                // menu with New Story focused.
                titleScreen.exitStartScreen();
                cardLayout.show(menuButtonsPanel, "mainFunctionsPanel");
                newStoryButton.requestFocusInWindow();
            }

        });
    }

    @Override
    public boolean requestFocusInWindow() {
        // On the start screen the panel takes focus itself so the START key binding works;
        // otherwise focus goes to the New Story button.
        return TitleScreen.isStartScreen()
                ? super.requestFocusInWindow() : newStoryButton.requestFocusInWindow();
    }

    @Override
    public boolean quit() {
        // Returns true to let the quit go ahead (start card or main menu showing) and false after
        // it has only stepped back from a sub-card; for example, with settings open it shows the
        // main menu, focuses Settings and returns false.
        MenuButton returnButton;
        if (startPanel.isShowing()) {
            return true;
        } else if (settingsPanel.isShowing()) {
            returnButton = settingsButton;
        } else if (quitConfirmPanel.isShowing()) {
            returnButton = quitButton;
        } else {
            // Continue to quit the game
            return true;
        }
        cardLayout.show(menuButtonsPanel, "mainFunctionsPanel");
        returnButton.requestFocusInWindow();

        // Stop quitting
        return false;
    }

    /**
     * Builds the whole component tree, in the style of a form-designer method; the constructor
     * then fills in state that depends on save files and the start-screen flag.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        menuButtonGroup = new javax.swing.ButtonGroup();
        quitButtonGroup = new javax.swing.ButtonGroup();
        versionPanel = new javax.swing.JPanel();
        versionLabel = new javax.swing.JLabel();
        developmentDisclaimerTextArea = new javax.swing.JTextArea();
        moreInformationPanel = new core.ControlListCellRenderer();
        gameBackgroundUI = new core.GameBackgroundUI();
        menuButtonsPanel = new javax.swing.JPanel();
        startPanel = new javax.swing.JPanel();
        logoLabel = new javax.swing.JLabel();
        startControlPanel = new core.ControlListCellRenderer();
        mainFunctionsPanel = new javax.swing.JPanel();
        newStoryButton = new core.MenuButton();
        continueStoryButton = new core.MenuButton();
        loadStoryButton = new core.MenuButton();
        settingsButton = new core.MenuButton();
        quitButton = new core.MenuButton();
        // Going back from settings also runs this panel's quit(), which returns to the main menu
        // and focuses the Settings button because the settings card is still showing at that
        // point.
        settingsPanel = new pause.SettingsPanel() {
            @Override
            public void backSettings() {
                super.backSettings();
                TitleScreenHUDPanel.this.quit();
            }

        };
        quitConfirmPanel = new javax.swing.JPanel();
        confirmLabel = new javax.swing.JLabel();
        yesButton = new core.MenuButton();
        noButton = new core.MenuButton();
        copyrightLabel = new javax.swing.JLabel();
        outerVersionPanel = new javax.swing.JPanel();
        versionLayer = new javax.swing.JLayer();

        versionPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        versionPanel.setOpaque(false);
        versionPanel.setLayout(new java.awt.BorderLayout(0, 5));

        versionLabel.setFont(FONT_MANAGER.getGameFont());
        versionLabel.setForeground(java.awt.Color.white);
        java.util.ResourceBundle versionBundle = java.util.ResourceBundle.getBundle("core/version"); // NOI18N
        versionLabel.setText(versionBundle.getString("version_name")); // NOI18N
        versionPanel.add(versionLabel, java.awt.BorderLayout.PAGE_START);

        developmentDisclaimerTextArea.setEditable(false);
        developmentDisclaimerTextArea.setFont(FONT_MANAGER.getSmallFont());
        developmentDisclaimerTextArea.setForeground(java.awt.Color.white);
        // All menu and disclaimer texts come from the Misc bundle; each key used must exist there
        // or getString throws.
        java.util.ResourceBundle miscBundle = java.util.ResourceBundle.getBundle("i18n/resource/Misc"); // NOI18N
        developmentDisclaimerTextArea.setText(miscBundle.getString("DEVELOPMENT_DISCLAIMER")); // NOI18N
        developmentDisclaimerTextArea.setBorder(null);
        developmentDisclaimerTextArea.setFocusable(false);
        developmentDisclaimerTextArea.setOpaque(false);
        versionPanel.add(developmentDisclaimerTextArea, java.awt.BorderLayout.CENTER);

        moreInformationPanel.setControl(Control.MORE_INFORMATION);
        versionPanel.add(moreInformationPanel, java.awt.BorderLayout.PAGE_END);

        setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setOpaque(false);
        setLayout(new java.awt.GridLayout(1, 3));

        // Makes the card container a focus cycle root, so keyboard focus traversal cycles within
        // the menu cards.
        menuButtonsPanel.setFocusCycleRoot(true);
        menuButtonsPanel.setOpaque(false);
        menuButtonsPanel.setLayout(new java.awt.CardLayout());

        startPanel.setOpaque(false);
        startPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Adds 25 pixels of internal vertical padding to the logo cell, spacing it above the start
        // hint on the row below.
        gridBagConstraints.ipady = 25;
        startPanel.add(logoLabel, gridBagConstraints);

        startControlPanel.setControl(Control.START);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        startPanel.add(startControlPanel, gridBagConstraints);

        // Added first, so it is the card that CardLayout shows by default.
        menuButtonsPanel.add(startPanel, "start");

        mainFunctionsPanel.setOpaque(false);
        // Ties the version box to the main menu: it appears when the main menu card is attached
        // and is hidden when it is removed.
        mainFunctionsPanel.addAncestorListener(
            new javax.swing.event.AncestorListener() {
                public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                    mainFunctionsPanelAncestorAdded(evt);
                }
                public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
                }
                public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
                    mainFunctionsPanelAncestorRemoved(evt);
                }
            }
        );
        mainFunctionsPanel.setLayout(new java.awt.GridBagLayout());

        menuButtonGroup.add(newStoryButton);
        // Buttons in one ButtonGroup keep a single selection; New Story starts selected as the
        // default choice.
        newStoryButton.setSelected(true);
        newStoryButton.setText(miscBundle.getString("NEW_STORY")); // NOI18N
        newStoryButton.addActionListener(this::newStoryButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainFunctionsPanel.add(newStoryButton, gridBagConstraints);

        menuButtonGroup.add(continueStoryButton);
        continueStoryButton.setText(miscBundle.getString("CONTINUE_STORY")); // NOI18N
        // Disabled here; the constructor enables it only when an active save exists, and the Load
        // button below only when some loadable save file exists.
        continueStoryButton.setEnabled(false);
        continueStoryButton.addActionListener(this::continueStoryButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainFunctionsPanel.add(continueStoryButton, gridBagConstraints);

        menuButtonGroup.add(loadStoryButton);
        loadStoryButton.setText(miscBundle.getString("LOAD_STORY")); // NOI18N
        loadStoryButton.setEnabled(false);
        loadStoryButton.addActionListener(this::loadStoryButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // A 10-pixel bottom inset separates the three story buttons from Settings and Quit.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        mainFunctionsPanel.add(loadStoryButton, gridBagConstraints);

        menuButtonGroup.add(settingsButton);
        settingsButton.setText(miscBundle.getString("SETTINGS")); // NOI18N
        settingsButton.addActionListener(this::settingsButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainFunctionsPanel.add(settingsButton, gridBagConstraints);

        menuButtonGroup.add(quitButton);
        quitButton.setText(miscBundle.getString("QUIT")); // NOI18N
        quitButton.addActionListener(this::quitButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainFunctionsPanel.add(quitButton, gridBagConstraints);

        // These card names are the strings passed to cardLayout.show elsewhere, so renaming one
        // means changing every show call that uses it.
        menuButtonsPanel.add(mainFunctionsPanel, "mainFunctionsPanel");

        settingsPanel.setShowMoreSettings(true);
        menuButtonsPanel.add(settingsPanel, "settingsPanel");

        quitConfirmPanel.setOpaque(false);
        quitConfirmPanel.setLayout(new java.awt.GridBagLayout());

        confirmLabel.setFont(FONT_MANAGER.getGameFont());
        confirmLabel.setForeground(java.awt.Color.white);
        confirmLabel.setText(miscBundle.getString("QUIT_0")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        quitConfirmPanel.add(confirmLabel, gridBagConstraints);

        // Yes and No have their own group, so selecting either does not clear the main menu
        // selection.
        quitButtonGroup.add(yesButton);
        yesButton.setText(miscBundle.getString("YES")); // NOI18N
        yesButton.addActionListener(this::yesButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        quitConfirmPanel.add(yesButton, gridBagConstraints);

        quitButtonGroup.add(noButton);
        noButton.setText(miscBundle.getString("NO")); // NOI18N
        noButton.addActionListener(this::noButtonActionPerformed);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        quitConfirmPanel.add(noButton, gridBagConstraints);

        menuButtonsPanel.add(quitConfirmPanel, "quitConfirmPanel");

        add(menuButtonsPanel);

        copyrightLabel.setFont(FONT_MANAGER.getTinyFont());
        copyrightLabel.setForeground(java.awt.Color.white);
        copyrightLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        copyrightLabel.setText(versionBundle.getString("copyright")); // NOI18N
        copyrightLabel.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        add(copyrightLabel);

        outerVersionPanel.setOpaque(false);
        outerVersionPanel.setLayout(new java.awt.GridBagLayout());

        // The layer paints the version panel through the game background UI.
        versionLayer.setUI(gameBackgroundUI);
        versionLayer.setView(versionPanel);
        gridBagConstraints = new java.awt.GridBagConstraints();
        // With both weights at 1.0 the cell takes the whole third column, and the SOUTHEAST anchor
        // pins the version box to its bottom-right corner.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        outerVersionPanel.add(versionLayer, gridBagConstraints);

        add(outerVersionPanel);
    }

    private void newStoryButtonActionPerformed(ActionEvent evt) {
        // A new story starts from the DEFAULT save file, loaded before the new-story scenario
        // begins.
        SaveFile.load(SaveFile.DEFAULT);
        GameGUI.scenarioDone(SheowderScenario.NEW_STORY_SCENARIO);
    }

    private void continueStoryButtonActionPerformed(ActionEvent evt) {
        SaveFile.loadActive();
    }

    private void loadStoryButtonActionPerformed(ActionEvent evt) {
        GameGUI.scenarioDone(SheowderScenario.LOAD);
    }

    private void settingsButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(menuButtonsPanel, "settingsPanel");
    }

    private void quitButtonActionPerformed(ActionEvent evt) {
        cardLayout.show(menuButtonsPanel, "quitConfirmPanel");
        // Yes is preselected and focused, so confirming straight away quits the game.
        yesButton.setSelected(true);
        yesButton.requestFocusInWindow();
    }

    private void yesButtonActionPerformed(ActionEvent evt) {
        GameGUI.quitGame();
    }

    private void noButtonActionPerformed(ActionEvent evt) {
        // Shares the back logic: quit() sees the confirmation card showing, returns to the main
        // menu and focuses the Quit button.
        quit();
    }

    private void mainFunctionsPanelAncestorAdded(javax.swing.event.AncestorEvent evt) {
        outerVersionPanel.setVisible(true);
    }

    private void mainFunctionsPanelAncestorRemoved(javax.swing.event.AncestorEvent evt) {
        outerVersionPanel.setVisible(false);
    }

    /**
     * Static, so it exists before any instance runs initComponents, even though it is declared
     * after it.
     */
    private static final FontManager FONT_MANAGER = new FontManager();

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel confirmLabel;
    private core.MenuButton continueStoryButton;
    private javax.swing.JLabel copyrightLabel;
    private javax.swing.JTextArea developmentDisclaimerTextArea;
    private core.GameBackgroundUI gameBackgroundUI;
    private core.MenuButton loadStoryButton;
    private javax.swing.JLabel logoLabel;
    protected javax.swing.JPanel mainFunctionsPanel;
    private javax.swing.ButtonGroup menuButtonGroup;
    private javax.swing.JPanel menuButtonsPanel;
    private core.ControlListCellRenderer moreInformationPanel;
    private core.MenuButton newStoryButton;
    private core.MenuButton noButton;
    private javax.swing.JPanel outerVersionPanel;
    private core.MenuButton quitButton;
    private javax.swing.ButtonGroup quitButtonGroup;
    private javax.swing.JPanel quitConfirmPanel;
    private core.MenuButton settingsButton;
    private pause.SettingsPanel settingsPanel;
    private core.ControlListCellRenderer startControlPanel;
    private javax.swing.JPanel startPanel;
    private javax.swing.JLabel versionLabel;
    private javax.swing.JLayer versionLayer;
    private javax.swing.JPanel versionPanel;
    private core.MenuButton yesButton;
    // End of variables declaration//GEN-END:variables
}
