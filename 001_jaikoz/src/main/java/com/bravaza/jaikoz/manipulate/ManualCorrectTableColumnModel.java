/*
 * Saves the manual match table's column layout to ManualColumnProperties. Visible columns are
 * written first in display order, each with its width and an order number. Hidden columns follow,
 * taking the next order numbers and marked hidden. The settings are written out once at the end.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.settings.ManualColumnProperties;

import java.util.Comparator;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Column model for displaying information on differences and potential matches
 */
public class ManualCorrectTableColumnModel  extends DefaultTableColumnModel
{
    public void loadColumns()
    {
        TableColumn column = new TableColumn();
    }

    public void saveChangesToPreferences(JXTable table)
    {
        // A null table saves nothing.
        if(table==null)
        {
            return;
        }
        //Work with TableColumns extended attributes as this provides editing
        TableColumnModelExt columnModels = (TableColumnModelExt) table.getColumnModel();
        // Passing false returns only the visible columns, in their current display order, so order
        // numbers follow what the user sees.
        List<TableColumn> cols = columnModels.getColumns(false);
        int order = 0;
        for (TableColumn col : cols)
        {
            TableColumnExt column = (TableColumnExt) col;
            // Starts from the stored property for this model index, then overwrites width and
            // order.
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), ManualColumnProperties.getInst().getColumn(column.getModelIndex()));

            cp.setWidth(column.getWidth());
            cp.setOrder(order);
            // Columns in this list are visible, so a stored hidden flag is corrected.
            if(cp.isVisible() == false)
            {
                cp.setVisible(true);
            }

            String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
            ManualColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
            order ++;
        }
        // Passing true includes hidden columns. The isVisible check keeps only those, so visible
        // ones are not written twice. With 5 visible and 2 hidden, the hidden get orders 5 and 6.
        cols = columnModels.getColumns(true);

        for (TableColumn col : cols)
        {
            TableColumnExt column = (TableColumnExt) col;
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), ManualColumnProperties.getInst().getColumn(column.getModelIndex()));

            if (column.isVisible() == false)
            {
                cp.setOrder(order);
                cp.setVisible(false);

                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                ManualColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
                order++;
            }
        }

        ManualColumnProperties.getInst().saveSettingsAndIgnoreException();
    }

    /**
     * Sorts by saved order descending: stored orders 3 and 1 give 1 - 3 = -2, putting the order-3
     * column first.
     */
    private class VisibleColumnIndexComparator implements Comparator
    {

        public int compare(Object o1, Object o2)
        {
            int modelIndex1 = ((TableColumn)o1).getModelIndex();
            String savedColumnProperty1 = ManualColumnProperties.getInst().getColumn(modelIndex1);
            ColumnProperty cp1 = ColumnProperty.setColumnPropertyFromProperty(modelIndex1, savedColumnProperty1);

            int modelIndex2 = ((TableColumn)o2).getModelIndex();
            String savedColumnProperty2 = ManualColumnProperties.getInst().getColumn(modelIndex2);
            ColumnProperty cp2 = ColumnProperty.setColumnPropertyFromProperty(modelIndex2, savedColumnProperty2);

            return cp2.getOrder() - cp1.getOrder();
        }
    }

}
