/*
 * Shows a tutorial for the mage screen as a Swing panel that listens for mage and selection events
 * and keeps a few flags about what the player has selected, sorted or matched. Each event updates
 * those flags and calls updateLabels, which rebuilds the list of control keys and picks the
 * tutorial text from the same flags. A CardLayout switches between two cards: the tutorial card,
 * shown whenever the panel is added to a window, and a card holding only the key list, shown once
 * maxMatched fires. The constructor needs initComponents to run first, because that call creates
 * the label that receives the icon.
 */
package mage;

import core.ConfigurationData;
import core.Control;
import core.FontManager;
import core.GameGUI;
import core.Tutorial;

import java.awt.CardLayout;

import javax.swing.JPanel;

import util.HeightFillIcon;

public final class MageTutorialPanel extends JPanel implements MageListener, MageSelectionListener {

    /**
     * Selection flags, set and cleared by the selection callbacks; when both are true a pair is
     * chosen and sorting becomes possible.
     */
    private boolean independent;
    private boolean dependent;
    /**
     * Once true, every other key is hidden and only the reset-columns key shows, until mageReset
     * clears it.
     */
    private boolean reset;
    /**
     * Unlike the other flags, mageReset does not clear this one; only formAncestorAdded does.
     */
    private boolean fullSync;
    private boolean sorted;
    /**
     * Column count from the last sort; it stays 0 until mageReset sets it to 3.
     */
    private int columns;

    public MageTutorialPanel() {
        initComponents();
        // The icon height follows the configured large text height so the icon lines up with the
        // tutorial text.
        HeightFillIcon tutorialIcon = new HeightFillIcon(GameGUI.MISSING_ICON_URL);
        tutorialIcon.setIconHeight(ConfigurationData.getLargeTextHeight());
        tutorialLabel.setIcon(tutorialIcon);
    }
    
    @Override
    public void mageReset() {
        independent = false;
        dependent = false;
        reset = false;
        sorted = false;
        columns = 3;
        updateLabels();
    }

    @Override
    public void columnsSorted(int colCount) {
        // Tests the count from before this sort, and |= keeps reset true once set; for example,
        // columns at 2 followed by a sort to 4 sets reset.
        reset |= columns <= 2;
        columns = colCount;
        sorted = true;
        updateLabels();
    }

    @Override
    public void fullSynchronization(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        // mageReset rebuilds the list before fullSync becomes true, so the clear-selection key
        // only appears from the next updateLabels call onward.
        mageReset();
        fullSync = true;
    }

    @Override
    public void maxMatched(int matchedDigits, int matchedColumns, int matchedActivated, int matchIndex) {
        // After clearing the flags, swaps to the card that shows only the key list.
        mageReset();
        ((CardLayout) getLayout()).show(this, KEY_PANEL);
    }

    @Override
    public void dependentSelected() {
        dependent = true;
        updateLabels();
    }

    @Override
    public void independentSelected() {
        independent = true;
        updateLabels();
    }

    @Override
    public void dependentDeselected() {
        dependent = false;
        updateLabels();
    }

    @Override
    public void independentDeselected() {
        independent = false;
        updateLabels();
    }

    /**
     * Left empty, so clearing a selection changes no flag here.
     */
    @Override
    @Deprecated
    public void selectionCleared() {
    }

    private void updateLabels() {
        keyModel.clear();
        // With columns at 2 and either side selected, flip wins: select and sort are both false
        // and only FLIP_COLUMNS is added. With 3 columns and both sides selected, duoSelection
        // makes sort true and SORT_COLUMNS is added instead.
        boolean flip = columns == 2 && (independent || dependent);
        boolean duoSelection = independent && dependent;
        boolean select = !duoSelection && !flip && !reset;
        if (select) {
            keyModel.addElement(Control.SELECT_DEPENDENT);
            keyModel.addElement(Control.SELECT_INDEPENDENT);
        }
        boolean sort = !flip && duoSelection && !reset;
        if (sort) {
            keyModel.addElement(Control.SORT_COLUMNS);
        }
        if (flip && !reset) {
            keyModel.addElement(Control.FLIP_COLUMNS);
        }
        if (fullSync && !reset) {
            keyModel.addElement(Control.CLEAR_SELECTION);
        }
        // Reset shuts out every other key, because each earlier test requires !reset.
        if (reset) {
            keyModel.addElement(Control.RESET_COLUMNS);
        }

        // The text is chosen in priority order: after a sort, then ready to sort, then independent
        // side picked, otherwise the starting text.
        Tutorial mageTutorial;
        if (sorted) {
            mageTutorial = Tutorial.MAGE_TUTORIAL_0;
        } else if (sort) {
            mageTutorial = Tutorial.MAGE_TUTORIAL_1;
        } else if (independent) {
            mageTutorial = Tutorial.MAGE_TUTORIAL_2;
        } else {
            mageTutorial = Tutorial.MAGE_TUTORIAL_3;
        }
        tutorialLabel.setText(mageTutorial.getDescription());
        // The repeat-step hint only shows once a sort has happened.
        repeatStepPanel.setVisible(sorted);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tutorialLabel = new javax.swing.JLabel();
        gameBackgroundUI = new core.GameBackgroundUI();
        keyModel = new javax.swing.DefaultListModel<Control>();
        keyCellRenderer = new core.ControlListCellRenderer();
        keyPanel = new javax.swing.JPanel();
        keyList = new javax.swing.JList<Control>();
        tutorialPanel = new javax.swing.JPanel();
        tutorialLayer = new javax.swing.JLayer<javax.swing.JLabel>();
        repeatStepPanel = new core.ControlListCellRenderer();

        tutorialLabel.setFont(FONT_MANAGER.getGameFont());
        tutorialLabel.setForeground(java.awt.Color.white);
        tutorialLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tutorialLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));

        keyCellRenderer.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 0, 10));

        setOpaque(false);
        addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // The card names passed to add below must match TUTORIAL_PANEL and KEY_PANEL, or the show
        // calls switch to nothing.
        setLayout(new java.awt.CardLayout());

        keyPanel.setOpaque(false);
        keyPanel.setLayout(new java.awt.GridBagLayout());

        keyList.setBorder(null);
        keyList.setFont(FONT_MANAGER.getGameFont());
        keyList.setForeground(java.awt.Color.white);
        keyList.setModel(keyModel);
        keyList.setCellRenderer(keyCellRenderer);
        keyList.setFocusable(false);
        // Horizontal wrap with one visible row lays the keys side by side in a single line.
        keyList.setLayoutOrientation(javax.swing.JList.HORIZONTAL_WRAP);
        keyList.setOpaque(false);
        keyList.setVisibleRowCount(1);
        keyPanel.add(keyList, new java.awt.GridBagConstraints());

        add(keyPanel, "keyPanel");

        tutorialPanel.setOpaque(false);
        tutorialPanel.setLayout(new java.awt.GridBagLayout());

        // The layer paints the GameBackgroundUI behind the tutorial label.
        tutorialLayer.setUI(gameBackgroundUI);
        tutorialLayer.setView(tutorialLabel);
        tutorialPanel.add(tutorialLayer, new java.awt.GridBagConstraints());

        repeatStepPanel.setControl(core.Control.REPEAT_STEP);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 1 puts the repeat-step hint below the label, aligned to the left with a 5-pixel gap
        // above.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        tutorialPanel.add(repeatStepPanel, gridBagConstraints);

        add(tutorialPanel, "tutorialPanel");
    }// </editor-fold>//GEN-END:initComponents

    private void formAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_formAncestorAdded
        ((CardLayout) getLayout()).show(this, TUTORIAL_PANEL);
        // Cleared before mageReset so that each time the panel is shown again, the rebuilt list
        // leaves out the clear-selection key.
        fullSync = false;
        mageReset();
    }//GEN-LAST:event_formAncestorAdded

    private static final String TUTORIAL_PANEL = "tutorialPanel";
    private static final String KEY_PANEL = "keyPanel";
    private static final FontManager FONT_MANAGER = new FontManager();
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:variables
    private core.GameBackgroundUI gameBackgroundUI;
    private core.ControlListCellRenderer keyCellRenderer;
    private javax.swing.JList<Control> keyList;
    private javax.swing.DefaultListModel<Control> keyModel;
    private javax.swing.JPanel keyPanel;
    private core.ControlListCellRenderer repeatStepPanel;
    private javax.swing.JLabel tutorialLabel;
    private javax.swing.JLayer tutorialLayer;
    private javax.swing.JPanel tutorialPanel;
    // End of variables declaration//GEN-END:variables
}
