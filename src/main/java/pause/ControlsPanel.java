/*
 * Shows the game's key controls one category at a time: a combo box picks a category and the list
 * below it shows that category's controls. Choosing a category fires the combo box's action, which
 * refills the list. The Quit key is bound on the combo box, which takes focus whenever the panel
 * is added under a shown ancestor, and it calls an empty back hook that an overriding class fills
 * in.
 */
package pause;

import core.Control;
import core.ControlListCellRenderer;
import core.FontManager;
import core.GameListCellRenderer;

import i18n.I18NDescribable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.EnumSet;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * The controls menu panel.
 */
public class ControlsPanel extends JPanel {

    /**
     * A category of controls.
     */
    private enum ControlsCategory implements I18NDescribable {
        GENERAL(Control.ADVANCE_DIALOG, Control.PAUSE),
        MAGE(Control.SELECT_DEPENDENT, Control.ESCAPE),
        MAP(Control.PAN_UP, Control.SELECT_SCENARIO),
        KITCHEN(Control.BAKE_CAKE, Control.RETURN_INGREDIENT),
        INVENTORY(Control.PREVIOUS_ITEM, Control.USE_ITEM),
        SCENARIO_CREATOR(Control.SWITCH_COMPONENTS, Control.QUIT_CREATOR);

        /** the set of controls */
        private final EnumSet<Control> controlSet;

        /**
         * Each category is the inclusive span of Control constants from first to last in their
         * declaration order, so reordering or inserting constants in Control changes which
         * controls a category holds.
         */
        private ControlsCategory(Control firstControl, Control lastControl) {
            this.controlSet = EnumSet.range(firstControl, lastControl);
        }

        /**
         * Returns the controls in this category.
         *
         * @return the controls
         */
        private Control[] getControls() {
            // The array follows the enum's declaration order, so the list shows controls in the
            // order Control declares them.
            return controlSet.toArray(Control[]::new);
        }

    }

    /**
     * Creates a new ControlsPanel.
     */
    public ControlsPanel() {
        initComponents();
        // The model must be set before updateList, since with no model there is no selected item
        // and the cast result would be null; a model built from a non-empty array selects its
        // first entry, so GENERAL is shown at first.
        controlsCategoryComboBox.setModel(new DefaultComboBoxModel<>(ControlsCategory.values()));
        updateList();

        // Quit action
        InputMap inputMap = controlsCategoryComboBox.getInputMap();
        // The binding uses the combo box's default input map, which is active only while it has
        // focus; the list is not focusable, so focus stays on the combo box and the Quit key keeps
        // working.
        ActionMap actionMap = controlsCategoryComboBox.getActionMap();
        // The Control constant itself serves as the key linking the input map to the action map.
        inputMap.put(Control.QUIT.keyStroke, Control.QUIT);
        actionMap.put(Control.QUIT, new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                controlsBack();
            }
        });
    }

    /**
     * Updates the displayed list to match the category.
     */
    private void updateList() {
        // The cast holds because the model only ever contains ControlsCategory values.
        ControlsCategory category = (ControlsCategory) controlsCategoryComboBox.getSelectedItem();
        controlsList.setListData(category.getControls());
    }

    /**
     * Handles going back from the controls panel.
     */
    protected void controlsBack() {}

    private void initComponents() {
        controlListCellRenderer = new ControlListCellRenderer();
        controlCategoryListCellRenderer = new GameListCellRenderer<>();
        controlsCategoryComboBox = new JComboBox<>();
        controlsList = new JList<>();

        setOpaque(false);
        // Only the ancestor-added event is used, to give focus to the combo box each time the
        // panel is shown.
        addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            @Override
            public void ancestorRemoved(AncestorEvent evt) { }
            @Override
            public void ancestorMoved(AncestorEvent evt) { }
        });
        setLayout(new GridBagLayout());

        controlsCategoryComboBox.setFont(FONT_MANAGER.getSmallFont());
        controlsCategoryComboBox.setRenderer(controlCategoryListCellRenderer);
        controlsCategoryComboBox.addActionListener(this::controlsCategoryComboBoxActionPerformed);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The bottom inset leaves a 10-pixel gap between the combo box and the list.
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        add(controlsCategoryComboBox, gridBagConstraints);

        controlsList.setFont(FONT_MANAGER.getSmallFont());
        controlsList.setForeground(Color.white);
        controlsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        controlsList.setCellRenderer(controlListCellRenderer);
        controlsList.setFocusable(false);
        controlsList.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The list sits in the row below the combo box, which takes the first cell by default.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(controlsList, gridBagConstraints);
    }

    private void formAncestorAdded(AncestorEvent evt) {
        controlsCategoryComboBox.requestFocusInWindow();
    }

    /**
     * Any change of selection in the combo box refreshes the list to the new category.
     */
    private void controlsCategoryComboBoxActionPerformed(ActionEvent evt) {
        updateList();
    }

    private static final FontManager FONT_MANAGER = new FontManager();
    // Variables declaration - do not modify
    private GameListCellRenderer controlCategoryListCellRenderer;
    private ControlListCellRenderer controlListCellRenderer;
    private JComboBox<ControlsCategory> controlsCategoryComboBox;
    private JList<Control> controlsList;
    // End of variables declaration
}
