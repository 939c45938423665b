/*
 * Builds a datasheet showing ID3v2 data from the audio data model's mixed list, one row per merged
 * group of files. It connects a display model, a display table sorted by a merged-view sort
 * controller, and display popup menus on the row header and table.
 */
package com.bravaza.jaikoz.table.datasheet.id3;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.menu.TableDisplayPopupMenu;
import com.bravaza.jaikoz.menu.TableDisplayRowHeaderPopupMenu;
import com.bravaza.jaikoz.table.DisplayId3v2DataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.sortcontroller.ViewId3MergedSortController;
import com.bravaza.jaikoz.table.tablemodel.id3.TagDisplayId3v2Model;

/**
 * Datasheet to display ID3v2 data for a number of files within one row
 */

public class ID3MergedDatasheet extends ID3V2Datasheet implements ID3
{
    /**
     * Passes only the index up, leaving the model, table and menus to the subclass, as
     * ID3EditDatasheet does with its change table.
     */
    protected ID3MergedDatasheet(int datasheetIndex)
    {
        super(datasheetIndex);
    }

    public ID3MergedDatasheet(boolean check)
    {
        super(Datasheets.INDEX_ID3_MIXED);

        // The model reads the mixed list from the shared AudioDataModel instance.
        TagDisplayId3v2Model model = new TagDisplayId3v2Model(AudioDataModel.getInstance().getId3MixedList());

        DisplayId3v2DataTable table = new DisplayId3v2DataTable(model, datasheetIndex, new ViewId3MergedSortController(model, false));
        super.setupDatasheet(table);

        // Popups are attached only after setupDatasheet, since they are built from getRowHeader
        // and getTable.
        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(), datasheetIndex).getPopup());
    }

    public void updateLanguage()
    {
        updateColumnNames();

        // Fresh popup menus replace the old ones after the column headers are renamed.
        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(), datasheetIndex).getPopup());
    }
}
