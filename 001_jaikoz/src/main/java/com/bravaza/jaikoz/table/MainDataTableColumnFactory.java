package com.bravaza.jaikoz.table;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.ColumnFactory;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * Used for the main editor table to add some extra functionality to the JXTables Column Factory
 *
 */
public class MainDataTableColumnFactory extends ColumnFactory
{
  

    /**
     * Packs with a fixed margin of 1 and a maximum width of 500, ignoring the values passed in.
     * @param table
     * @param columnExt
     * @param margin
     * @param max
     */
    @Override
    public void packColumn(JXTable table, TableColumnExt columnExt, int margin, int max)
    {
        // The margin and max values passed by callers have no effect, so even a caller asking for
        // no maximum still gets the 500 cap.
        super.packColumn(table, columnExt ,1,500);
    }

}
