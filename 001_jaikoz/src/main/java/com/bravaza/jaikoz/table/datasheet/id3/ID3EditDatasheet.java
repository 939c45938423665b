package com.bravaza.jaikoz.table.datasheet.id3;

import com.bravaza.jaikoz.menu.TableChangePopupMenu;
import com.bravaza.jaikoz.menu.TableChangeRowHeaderPopupMenu;
import com.bravaza.jaikoz.settings.Id3ColumnProperties;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.ChangeId3v2DataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableColumnSorter;
import com.bravaza.jaikoz.table.sortcontroller.EditId3SortController;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;

/**
 * Datasheet to display and edit ID3v2 data for selected file(s)
 * <p/>
 * This datasheet displays ID3v2 fields for a range of files that have been selected for operations such as metadata changes,
 * the data that is displayed is in individual fields.<p>.For example a cell for track would displayed
 * the track data for a single file<p> for example '1/6'<p>
 */
public class ID3EditDatasheet extends ID3MergedDatasheet implements ID3
{
    /**
     * Uses datasheet index 3. Its popup menus are the change variants, unlike the display menus of
     * the view datasheets.
     */
    public ID3EditDatasheet()
    {
        super(Datasheets.INDEX_ID3_CHANGED);

        TagChangeId3MergedModel model = new TagChangeId3MergedModel();

        ChangeId3v2DataTable table = new ChangeId3v2DataTable(model, datasheetIndex, new EditId3SortController(model, false));
        super.setupDatasheet(table);

        getRowHeader().setComponentPopupMenu(new TableChangeRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableChangePopupMenu(getTable(), datasheetIndex).getPopup());
    }

    /**
     * The popup menus are rebuilt along with the headers so their text follows the new language.
     */
    public void updateLanguage()
    {
        updateColumnNames();

        getRowHeader().setComponentPopupMenu(new TableChangeRowHeaderPopupMenu(getRowHeader(), datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableChangePopupMenu(getTable(), datasheetIndex).getPopup());
    }

    /**
     * @return the underlying model
     */
    public TagChangeId3MergedModel getRealModel()
    {
        // The cast holds because the constructor builds the table on a TagChangeId3MergedModel.
        return (TagChangeId3MergedModel) super.getRealModel();
    }

    public void saveChangesToPreferences()
    {
        // The unsaved-changes flag is raised only when the sorter reports that it saved something.
        if(TableColumnSorter.getInstance().saveChangesToPreferences(table,Id3ColumnProperties.getInst()))
        {
            UserProperties.setChangesMadeButNotSaved(true);
        }
    }
}
