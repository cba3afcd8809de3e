package core;

import i18n.MiscI18N;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of the debug inventory: the item, and its quantity, which can be edited.
 */
class DebugInventoryTableModel extends DefaultTableModel {

    DebugInventoryTableModel() {
        super(new Object[] {MiscI18N.DEBUG_INVENTORY_COLUMN_0, MiscI18N.DEBUG_INVENTORY_COLUMN_1}, 0);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // The table edits an Integer column with a number editor, which the change handler casts.
        return columnIndex == 1 ? Integer.class : Object.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 1;
    }
}
