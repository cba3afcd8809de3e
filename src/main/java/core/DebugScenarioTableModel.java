package core;

import i18n.MiscI18N;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of the debug scenario table: the base scenario constant (null for generated scenarios),
 * the scenario, and its active and initially active flags as check boxes.
 */
class DebugScenarioTableModel extends DefaultTableModel {

    DebugScenarioTableModel() {
        super(new Object[] {MiscI18N.DEBUG_SCENARIO_COLUMN_0, MiscI18N.DEBUG_SCENARIO_COLUMN_1,
            MiscI18N.DEBUG_SCENARIO_COLUMN_2, MiscI18N.DEBUG_SCENARIO_COLUMN_3}, 0);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex >= 2 ? Boolean.class : Object.class;
    }

    /**
     * Only a base scenario constant has an initially active flag to write back.
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 2 || column == 3 && getValueAt(row, 0) != null;
    }
}
