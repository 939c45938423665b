/*
 * Provides the editable variant of the metadata datasheet. It uses the protected parent
 * constructor so the display table is never built, and supplies a ChangeMetaDataTable and change
 * popup menus instead. Column layout and editors come from the inherited setColumnSizesAndDisplay.
 * saveChangesToPreferences passes the table to TableColumnSorter and raises the unsaved-changes
 * flag when anything differed.
 */
package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.menu.TableChangePopupMenu;
import com.bravaza.jaikoz.menu.TableChangeRowHeaderPopupMenu;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.ChangeMetaDataTable;
import com.bravaza.jaikoz.table.tablemodel.TagChangeMetadataModel;

import javax.swing.RowSorter;

public class MetadataEditDatasheet extends MetadataDatasheet implements Meta
{


    /**
     * Metadata edit datasheet
     *
     * @param model
     */
    public MetadataEditDatasheet(int datasheetIndex, int metaTablePropertyIndex, TagChangeMetadataModel model, RowSorter rowSorter)
    {
        super(datasheetIndex);
        // Set before setupDatasheet so anything reached during setup sees this index rather than
        // zero.
        this.metaTablePropertyIndex=metaTablePropertyIndex;
        ChangeMetaDataTable table = new ChangeMetaDataTable(model,datasheetIndex,rowSorter);
        super.setupDatasheet(table);
        getRowHeader().setComponentPopupMenu(new TableChangeRowHeaderPopupMenu(getRowHeader(),datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableChangePopupMenu(getTable(),datasheetIndex).getPopup());
    }

    @Override
    public void updateLanguage()
    {
        updateColumnNames();
        getRowHeader().setComponentPopupMenu(new TableChangeRowHeaderPopupMenu(getRowHeader(),datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableChangePopupMenu(getTable(),datasheetIndex).getPopup());        
    }

    /**
     * Return the model specific for this datasheet
     *
     * @return
     */
    @Override
    public TagChangeMetadataModel getRealModel()
    {
        return (TagChangeMetadataModel) super.getRealModel();
    }

    /**
     * Save changes to user preferences (includes column and width changes)
     */
    public void saveChangesToPreferences()
    {
        // Returns true only when a width, order or visibility differed. The flag is only ever set
        // here, never cleared.
        if(TableColumnSorter.getInstance().saveChangesToPreferences(table,MetadataColumnProperties.getInst(metaTablePropertyIndex)))
        {
            UserProperties.setChangesMadeButNotSaved(true);
        }
    }
}
