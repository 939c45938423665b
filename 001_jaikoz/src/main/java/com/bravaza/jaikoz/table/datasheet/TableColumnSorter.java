package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.settings.ColumnProperties;
import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.table.JaikozMainDataTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Orders table columns and saves the column layout to preferences
 */
public class TableColumnSorter
{
    private TableColumnSorter()
    {

    }

    /**
     * Returns a fresh instance on each call. The class holds no state, so separate instances
     * behave alike.
     */
    public static TableColumnSorter getInstance()
    {
        return new TableColumnSorter();
    }

    /**
     * Save column widths, order and visibility to the column properties
     *
     * @param table
     * @param cols
     * @return true if any change was detected
     */
    public boolean saveChangesToPreferences(JTable table,ColumnProperties cols)
    {
        boolean changeDetected =false;
        // Orders start at 1. Visible columns take 1..n in view order, and hidden ones continue
        // from n+1.
        int order = 1;
        TableColumnModelExt tcm = (TableColumnModelExt) table.getColumnModel();
        List<TableColumn> columns = tcm.getColumns(false);
        for (TableColumn col : columns)
        {
            TableColumnExt column = (TableColumnExt) col;
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), cols.getColumn(column.getModelIndex()));
            if (cp.getWidth() != column.getWidth())
            {
                cp.setWidth(column.getWidth());
                changeDetected =true;
            }
            if (cp.getOrder() != order)
            {
                cp.setOrder(order);
                changeDetected =true;
            }
            if (cp.isVisible() == false)
            {
                // Any column in the first pass is visible in the table, so its stored flag is
                // forced to true.
                cp.setVisible(true);
                changeDetected =true;
            }
            String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
            cols.setColumn(column.getModelIndex(), propertyValue);            
            order++;
        }
        //Now we process hidden columns stored after last column
        columns = tcm.getColumns(true);
        for (TableColumn col : columns)
        {
            TableColumnExt column = (TableColumnExt) col;
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), cols.getColumn(column.getModelIndex()));
            // The sync column is never written to the column properties, so it does not use up an
            // order number.
            if ((column.isVisible() == false) && !column.getIdentifier().equals(JaikozMainDataTable.SYNC_SORT))
            {
                // The order and the visibility flag are each updated when they differ.
                if (cp.getOrder() != order)
                {
                    cp.setOrder(order);
                    changeDetected =true;
                }
                if (cp.isVisible() == true)
                {
                    cp.setVisible(false);
                    changeDetected =true;
                }
                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                cols.setColumn(column.getModelIndex(), propertyValue);                
                order++;
            }
        }
        //Now save
        cols.saveSettingsAndIgnoreException();

        return changeDetected;
    }

    /**
     * Used solely to order visible columns using the ordering defined in the preferences
     */
    private class VisibleColumnIndexComparator implements Comparator<JaikozColumn>
    {
        @Override
        public int compare(JaikozColumn o1, JaikozColumn o2)
        {
            // Ascending by stored order. Columns with equal order keep their list order, because
            // Collections.sort is stable.
            return o1.getOrder() - o2.getOrder();

        }

    }

    /**
     * Sort columns in table according to preferences
     *
     * @param tcm
     * @param visibleColPrefs
     */
    public void sortColumninColumnModelToOrderSpecified(TableColumnModel tcm,List<JaikozColumn> visibleColPrefs)
    {
        // Sorts the caller's list in place.
        Collections.sort(visibleColPrefs, new TableColumnSorter.VisibleColumnIndexComparator());
        //Move each column into the position given by the preferences
        for (int i = 0; i < visibleColPrefs.size(); i++)
        {
            TableColumn column = tcm.getColumn(i);
            int modelIndex = visibleColPrefs.get(i).getModelIndex();
            if (modelIndex != column.getModelIndex())
            {
                int currentIndex = -1;
                for (int j = i + 1; j < tcm.getColumnCount(); j++)
                {
                    TableColumn current = tcm.getColumn(j);
                    if (current.getModelIndex() == modelIndex)
                    {
                        currentIndex = j;
                        break;
                    }
                }
                tcm.moveColumn(currentIndex, i);
            }
        }
    }
}
