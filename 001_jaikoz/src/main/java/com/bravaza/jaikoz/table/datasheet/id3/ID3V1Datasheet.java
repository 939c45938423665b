package com.bravaza.jaikoz.table.datasheet.id3;

import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.menu.TableDisplayPopupMenu;
import com.bravaza.jaikoz.menu.TableDisplayRowHeaderPopupMenu;
import com.bravaza.jaikoz.table.DisplayId3v1DataTable;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableColumnSorter;
import com.bravaza.jaikoz.table.sortcontroller.ViewId3V1SortController;
import com.bravaza.jaikoz.table.tablemodel.id3.TagDisplayId3v1Model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Datasheet to display and edit ID3v1 data for selected file
 * <p/>
 * This datasheet displays ID3v1 fields for a single file
 */
public class ID3V1Datasheet extends Datasheet implements ID3
{

    public ID3V1Datasheet()
    {
        // Uses datasheet index 0.
        super(Datasheets.INDEX_ID3_V1);

        TagDisplayId3v1Model model = new TagDisplayId3v1Model();
        DisplayId3v1DataTable table = new DisplayId3v1DataTable(model, datasheetIndex, new ViewId3V1SortController(model, false));
        super.setupDatasheet(table);

        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(), datasheetIndex).getPopup());

    }


    public void updateLanguage()
    {
        updateColumnNames();

        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(), datasheetIndex).getPopup());
    }


    /**
     * Set column widhts and display etc
     *
     * @param tcm
     */
    public void setColumnSizesAndDisplay(TableColumnModel tcm)
    {
        // Default column 0 is always added to the model but hidden, with identifier "0".
        List tagCols = ID3TagNames.getInstanceOf().getDefaultColumns();
        ID3TagNames.ID3TagColumn tmpTagCol = (ID3TagNames.ID3TagColumn) tagCols.get(0);
        TableColumnExt tc = new TableColumnExt(tmpTagCol.getModelIndex());

        //Load the value, width and visibility
        tc.setHeaderValue(tmpTagCol.getName());
        tc.setIdentifier(String.valueOf(0));
        tc.setVisible(false);

        tcm.addColumn(tc);

        //Load the value, width and visibility in order of preference
        List<JaikozColumn> visibleColPrefs = new ArrayList<JaikozColumn>();
        // Scans default entries 1 to 95, so the default column list must hold at least 96 entries.
        // Only visible columns with a model index below 13 are added, since higher indices are
        // ID3v2 fields.
        for (int i = 1; i < 96; i++)
        {
            tmpTagCol = (ID3TagNames.ID3TagColumn) tagCols.get(i);

            //Only add cols if visible and not an ID3v2 field
            if ( (tmpTagCol.isVisible().equals(Boolean.TRUE)) && (tmpTagCol.getModelIndex()<ID3TagNames.TAG_V1_TOTAL))
            {
                tc = new TableColumnExt(tmpTagCol.getModelIndex());
    
                //Load the value, width and visibility
                tc.setHeaderValue(getTable().getModel().getColumnName(tc.getModelIndex()));
                // The identifier is the model index as text, the same format used for column 0.
                tc.setIdentifier(String.valueOf(tc.getModelIndex()));
                tc.setPreferredWidth(tmpTagCol.getWidth());
                tcm.addColumn(tc);
            }
        }

        //Sync Sort added at end in a static position
        tc = new TableColumnExt(TagDisplayId3v1Model.INDEX_SYNC_SORT);
        // The sync sort column uses model index 13, one past the last ID3v1 column, and is always
        // added hidden after the tag columns.
        tc.setIdentifier(JaikozMainDataTable.SYNC_SORT);
        tc.setHeaderValue(JaikozMainDataTable.SYNC_SORT);
        tc.setVisible(false);

        tcm.addColumn(tc);

        TableColumnSorter.getInstance().sortColumninColumnModelToOrderSpecified(tcm, visibleColPrefs);
    }

    /**
     * Update header names with current language
     */
    protected void updateColumnNames()
    {
        //Load column names
        ID3TagNames.getInstanceOf().loadColumns();
        // loadColumns runs first so the names come from the current language. Each header is
        // looked up by model index, including the sync sort column at 13.
        TableColumnModelExt colModel = (TableColumnModelExt) getTable().getColumnModel();

        //Update columns names used by datasheet to current langauge
        for (int i = 0; i < colModel.getColumnCount(); i++)
        {
            TableColumn column = colModel.getColumn(i);
            column.setHeaderValue(ID3TagNames.getInstanceOf().getColumnNames().get(column.getModelIndex()));
        }
    }
}
