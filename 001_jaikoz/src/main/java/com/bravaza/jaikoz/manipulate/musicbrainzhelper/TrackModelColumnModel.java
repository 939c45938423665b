package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.settings.ManualColumnProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Load the users column preferences into table, and save any changes when closing.
 */
public class TrackModelColumnModel
{
    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static TrackModelColumnModel model;

    /**
     * Private to create singleton
     */
    private TrackModelColumnModel()
    {
    }

    /**
     * Return singleton
     */
    public static TrackModelColumnModel getInstance()
    {
        if(model == null)
        {
            model = new TrackModelColumnModel();
        }
        return model;
    }

    /**
     * Set column visibility, width and order based on column properties found in user settings.
     */
    public void initColumnPreferences(JXTable table)
    {
        TableColumnModelExt columnModels = (TableColumnModelExt)table.getColumnModel();
        // Taken before the model is emptied, and with hidden columns included, so every column can
        // be re-added below.
        List<TableColumn> cols = columnModels.getColumns(true);
        // Empties the model so the columns can be re-added in saved order, because addColumn
        // always appends at the end.
        while(columnModels.getColumnCount() > 0)
        {
            columnModels.removeColumn(columnModels.getColumn(0));
        }

        for(TableColumn col : cols)
        {
            TableColumnExt column = (TableColumnExt)col;

            // Saved settings are keyed by model index, so a column keeps its settings however the
            // view reorders it.
            String savedColumnProperty = ManualColumnProperties.getInst().getColumn(column.getModelIndex());
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), savedColumnProperty);

            column.setVisible(cp.isVisible());
            column.setPreferredWidth(cp.getWidth());
        }

        // Sorts ascending by saved order. The comparator re-reads the saved setting on every
        // comparison.
        Collections.sort(cols, new VisibleColumnIndexComparator());

        for(TableColumn col : cols)
        {
            // Every listener is removed, not only earlier ColumnVisibilityListeners, so repeated
            // calls leave each column with exactly one.
            PropertyChangeListener[] pcls = col.getPropertyChangeListeners();
            for(PropertyChangeListener pc:pcls)
            {
                col.removePropertyChangeListener(pc);
            }
            // Listeners are added before addColumn, so any listener the column model registers in
            // addColumn is not removed here.
            col.addPropertyChangeListener(new TrackModelColumnModel.ColumnVisibilityListener());
            columnModels.addColumn(col);
        }
    }

    /**
     * Compares two Table Columns using the saved column order
     * <p/>
     * <p>This is only used to initalize the table
     */
    private class VisibleColumnIndexComparator implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            int modelIndex1 = ((TableColumn) o1).getModelIndex();
            String savedColumnProperty1 = ManualColumnProperties.getInst().getColumn(modelIndex1);
            ColumnProperty cp1 = ColumnProperty.setColumnPropertyFromProperty(modelIndex1, savedColumnProperty1);

            int modelIndex2 = ((TableColumn) o2).getModelIndex();
            String savedColumnProperty2 = ManualColumnProperties.getInst().getColumn(modelIndex2);
            ColumnProperty cp2 = ColumnProperty.setColumnPropertyFromProperty(modelIndex2, savedColumnProperty2);

            // Ascending by saved order. Subtraction is fine while orders stay small.
            return (cp1.getOrder() - cp2.getOrder());
        }
    }

    /**
     * Listen for a column visibilty change, and store the result in the appropriate preference.
     */
    private static class ColumnVisibilityListener implements PropertyChangeListener
    {
        public void propertyChange(PropertyChangeEvent pce)
        {
            // Only visibility is saved when it changes. Width and order are saved in
            // saveChangesToPreferences.
            if(pce.getPropertyName().equals("visible"))
            {
                //Work out which column visibility has been changed
                TableColumnExt col = (TableColumnExt)pce.getSource();
                ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(col.getModelIndex(), ManualColumnProperties.getInst().getColumn(col.getModelIndex()));
                cp.setVisible((Boolean)pce.getNewValue());
                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                ManualColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
            }
        }
    }

    /**
     * Save changes to current column properties (width,order,visibility) to file.
     */
    public void saveChangesToPreferences(JXTable table)
    {
        // With no table nothing is updated and the settings file is not written.
        if(table == null)
        {
            return;
        }

        TableColumnModelExt columnModels = (TableColumnModelExt)table.getColumnModel();
        // Visible columns only, in their current view order.
        List<TableColumn> cols = columnModels.getColumns(false);

        //Loop through visible columns setting order to current view, and order and value of all columns
        int order = 0;
        for(TableColumn col : cols)
        {
            TableColumnExt column = (TableColumnExt)col;

            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), ManualColumnProperties.getInst().getColumn(column.getModelIndex()));
            // The actual current width is saved, not the preferred width.
            cp.setWidth(column.getWidth());
            cp.setOrder(order);
            if(!cp.isVisible())//Should be visible if its in the visible column list but just to make sure
            {
                cp.setVisible(true);
            }
            String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
            ManualColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
            order++;
        }
        //Loop through invisible columns setting order to current order
        cols = columnModels.getColumns(true);
        for (TableColumn col : cols)
        {
            TableColumnExt column = (TableColumnExt)col;
            ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(column.getModelIndex(), ManualColumnProperties.getInst().getColumn(column.getModelIndex()));
            if(!column.isVisible())
            {
                // A hidden column keeps its previously saved width.
                cp.setOrder(order);
                cp.setVisible(false);
                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                ManualColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
                order++;
            }
        }

        //Save to file
        ManualColumnProperties.getInst().saveSettingsAndIgnoreException();
    }

}
