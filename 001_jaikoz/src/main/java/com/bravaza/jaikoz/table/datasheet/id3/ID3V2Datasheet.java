package com.bravaza.jaikoz.table.datasheet.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celleditor.BooleanEditor;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorMusicianCredit;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingCombo;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingComment;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingDescValue;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingImage;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingPair;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingTextField;
import com.bravaza.jaikoz.celleditor.MultiRowNoEditCellEditor;
import com.bravaza.jaikoz.celleditor.SingleRowCellEditor;
import com.bravaza.jaikoz.celleditor.SingleRowCellEditorUsingCombo;
import com.bravaza.jaikoz.celleditor.VersionCellEditor;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.id3.AudioFileTypes;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.data.id3.MediaTypes;
import com.bravaza.jaikoz.indexed.RowsKnownPredicate;
import com.bravaza.jaikoz.menu.TableDisplayPopupMenu;
import com.bravaza.jaikoz.menu.TableDisplayRowHeaderPopupMenu;
import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.settings.Id3ColumnProperties;
import com.bravaza.jaikoz.table.DisplayId3v2DataTable;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.TableColumnSorter;
import com.bravaza.jaikoz.table.sortcontroller.ViewId3V2SortController;
import com.bravaza.jaikoz.table.tablemodel.id3.TagDisplayId3v2Model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

/**
 * Datasheet to display and edit ID3v2 data, the data that is displayed is in individual fields
 */

public class ID3V2Datasheet extends Datasheet implements ID3
{
    protected ID3V2Datasheet(int datasheetIndex)
    {
        // For subclasses that build their own model and table. Only the index is passed up.
        super(datasheetIndex);
    }

    public ID3V2Datasheet(boolean check)
    {
        // Uses datasheet index 1 and shows the ID3v2 list from AudioDataModel.
        super(Datasheets.INDEX_ID3_V2);

        TagDisplayId3v2Model model = new TagDisplayId3v2Model(AudioDataModel.getInstance().getId3v2List());

        DisplayId3v2DataTable table = new DisplayId3v2DataTable(model, datasheetIndex, new ViewId3V2SortController(model, false));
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
     * Update header names with current language
     */
    @Override
    protected void updateColumnNames()
    {
        //Load column names
        ID3TagNames.getInstanceOf().loadColumns();
        // loadColumns runs first so the names come from the current language. Headers are looked
        // up by model index for every column, including the hidden sync sort column at 96, so the
        // names list must reach index 96.
        TableColumnModelExt colModel = (TableColumnModelExt) getTable().getColumnModel();

        //Update columns names used by datasheet to current language
        for (int i = 0; i < colModel.getColumnCount(); i++)
        {
            TableColumn column = colModel.getColumn(i);
            column.setHeaderValue(ID3TagNames.getInstanceOf().getColumnNames().get(column.getModelIndex()));
        }
    }

    /**
     * Set column widhts and display etc
     * <p/>
     * This method uses the preferences stored by the user. We need to check the user preferences to see which column
     * are visible and which arent
     *
     * @param tcm
     */
    @Override
    public void setColumnSizesAndDisplay(TableColumnModel tcm)
    {
        List tagCols = ID3TagNames.getInstanceOf().getDefaultColumns();
        ID3TagNames.ID3TagColumn tmpTagCol = (ID3TagNames.ID3TagColumn) tagCols.get(0);
        // Default column 0 is always added to the model but hidden, with identifier "0".
        TableColumnExt tc = new TableColumnExt(tmpTagCol.getModelIndex());

        //Load the value, width and visibility
        tc.setHeaderValue(tmpTagCol.getName());
        tc.setIdentifier(String.valueOf(0));
        tc.setVisible(false);

        tcm.addColumn(tc);

        //Load the value, width and visibility in order of preference
        //We will sort columns in order of preference at the end of the method
        List<JaikozColumn> visibleColPrefs = new ArrayList<JaikozColumn>();
        // Scans default entries 1 to 95, so the default column list must hold at least 96 entries.
        // Unlike the ID3v1 sheet, every field is considered here.
        for (int i = 1; i < 96; i++)
        {
            tmpTagCol = (ID3TagNames.ID3TagColumn) tagCols.get(i);

            tc = new TableColumnExt(tmpTagCol.getModelIndex());

            //Set the Editor to use for themodelindex
            switch (tmpTagCol.getModelIndex())
            {
                case ID3TagNames.INDEX_VERSION:     //version
                    tc.setCellEditor(new VersionCellEditor(ID3TagVersions.getVersionsAsArray()));
                    break;
                case ID3TagNames.INDEX_ARTIST:
                case ID3TagNames.INDEX_COMPOSER:
                case ID3TagNames.INDEX_CONDUCTOR:
                case ID3TagNames.INDEX_ARTIST_SORT_ORDER:
                case ID3TagNames.INDEX_ALBUM_ARTIST_SORT_ORDER:
                case ID3TagNames.INDEX_COMPOSER_SORT_ORDER:
                    tc.setCellEditor(new MultiRowCellEditorUsingTextField());
                    break;
                case ID3TagNames.INDEX_GENRE:    //genre
                    tc.setCellEditor(new MultiRowCellEditorUsingCombo(Genres.getAsArray()));
                    break;
                case ID3TagNames.INDEX_COMMENT:    //comment
                    tc.setCellEditor(new MultiRowCellEditorUsingComment(new JTextField()));
                    break;
                case ID3TagNames.INDEX_USER_DEFINED_URL:
                case ID3TagNames.INDEX_UNIQUE_FILE_ID:
                case ID3TagNames.INDEX_USER_DEFINED_INFO:
                    tc.setCellEditor(new MultiRowCellEditorUsingDescValue(new JTextField()));
                    break;
                case ID3TagNames.INDEX_FILE_TYPE:    //file type
                    tc.setCellEditor(new SingleRowCellEditorUsingCombo(AudioFileTypes.getAsArray()));
                    break;
                case ID3TagNames.INDEX_INVOLVED_PEOPLE:
                    tc.setCellEditor(new MultiRowCellEditorUsingPair(new JTextField()));
                    break;
                case ID3TagNames.INDEX_MUSICIAN_CREDITS:    //musician credit
                    tc.setCellEditor(new MultiRowCellEditorMusicianCredit(new JTextField()));
                    break;
                case ID3TagNames.INDEX_LANGUAGE:    //language
                    SingleRowCellEditorUsingCombo ce1 = new SingleRowCellEditorUsingCombo(ISOLanguages.getAsArray());
                    // Only the language combo is set non-editable here, which limits choices to
                    // the listed ISO languages.
                    ce1.setComboEditable(false);
                    tc.setCellEditor(ce1);
                    break;
                case ID3TagNames.INDEX_MEDIA_TYPE:    //media
                    tc.setCellEditor(new SingleRowCellEditorUsingCombo(MediaTypes.getAsArray()));
                    break;
                case ID3TagNames.INDEX_ATTACHED_PICTURE:    //artwork
                    tc.setCellEditor(new MultiRowCellEditorUsingImage());
                    break;
                case ID3TagNames.INDEX_UNSUPPORTED:
                case ID3TagNames.INDEX_UNKNOWN:
                    tc.setCellEditor(new MultiRowNoEditCellEditor(new JTextField()));
                    break;
                case ID3TagNames.INDEX_IS_COMPILATION:
                    tc.setCellEditor(new BooleanEditor());
                    break;
                default:
                    tc.setCellEditor(SingleRowCellEditor.getInstanceOf());
            }

            //Set the table displayValue and column width
            tc.setHeaderValue(tmpTagCol.getName());
            tc.setIdentifier(String.valueOf(tc.getModelIndex()));
            tc.setPreferredWidth(tmpTagCol.getWidth());

            //Set visibility and order of preferred columns
            if (!tmpTagCol.isVisible().equals(Boolean.TRUE))
            {
                tc.setVisible(false);
            }
            else
            {
                //We don't sort yet as we may find more orderings further down the list
                visibleColPrefs.add(tmpTagCol);
            }

            //Only enabled columns are added to the model
            if(tmpTagCol.isEnabled())
            {
                // Columns that are not enabled are never added to the model. The visibility
                // listener is attached only to added columns.
                tcm.addColumn(tc);
                tc.addPropertyChangeListener(new ColumnVisibilityListener());
            }
        }

        //Sync Sort added at end in a static position
        tc = new TableColumnExt(TagDisplayId3v2Model.INDEX_SYNC_SORT);
        // The sync sort column uses model index 96, one past the last tag column at 95, and is
        // always added hidden after the tag columns.
        tc.setIdentifier(JaikozMainDataTable.SYNC_SORT);
        tc.setHeaderValue(JaikozMainDataTable.SYNC_SORT);
        tc.setVisible(false);
        // The reorder that follows gets only the visible tag columns, so the hidden ones and the
        // sync sort column are not listed in it.
        tcm.addColumn(tc);

        //Now set column order using preferred column orders
        TableColumnSorter.getInstance().sortColumninColumnModelToOrderSpecified(tcm, visibleColPrefs);
    }

    /**
     * Listen to changes
     */
    public static class ColumnVisibilityListener implements PropertyChangeListener
    {
        /**
         * Save to <code>Id3ColumnProperties</code> when column visibility value changed
         * <p/>
         *
         * @param pce
         */
        public void propertyChange(PropertyChangeEvent pce)
        {
            // Only visibility changes are written back. Other column property changes, such as
            // width, are ignored here.
            if (pce.getPropertyName().equals("visible"))
            {
                TableColumnExt col = (TableColumnExt) pce.getSource();
                MainWindow.logger.finest("Setting visibility value for ID3Data col:" + col.getModelIndex() + " to:" + pce.getNewValue());
                // Reads the stored property for this column's model index, sets the new visibility
                // on it, and writes the result back under the same index.
                ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(col.getModelIndex(), Id3ColumnProperties.getInst().getColumn(col.getModelIndex()));
                cp.setVisible((Boolean) pce.getNewValue());
                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                Id3ColumnProperties.getInst().setColumn(col.getModelIndex(), propertyValue);
            }
        }
    }

    /**
     * Higlight duplicate mbids
     *
     * @param matches
     */
    @Override
    public void highlightDuplicateMbIds(List<Integer> matches)
    {
        // Model index 18 is given for both bounds. The combined mbid-and-acoustid highlight below
        // uses the same index.
        mbIdHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, ID3TagNames.INDEX_UNIQUE_FILE_ID, ID3TagNames.INDEX_UNIQUE_FILE_ID));
    }

    /**
     * Higlight acoustids
     *
     * @param matches
     */
    @Override
    public void highlightAcoustids(List<Integer> matches)
    {
        // Model index 54 is given for both bounds.
        acoustidHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, ID3TagNames.INDEX_USER_DEFINED_INFO, ID3TagNames.INDEX_USER_DEFINED_INFO));
    }

    /**
     * Higlight duplicate mbids and acoustids
     *
     * @param matches
     */
    @Override
    public void highlightDuplicateMbIdAndAcousticIds(List<Integer> matches)
    {
        uniqueIdAndAcoustidHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, ID3TagNames.INDEX_UNIQUE_FILE_ID, ID3TagNames.INDEX_UNIQUE_FILE_ID));
    }

    /**
     * Higlight non standard genre
     *
     * @param matches
     */
    @Override
    public void highlightNonStandardGenre(List<Integer> matches)
    {
        // The genre column is taken from the JaikozFieldName.GENRE ordinal, so that enum position
        // must match the genre column's model index, 10 in the editor switch.
        nonStandardGenreHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, JaikozFieldName.GENRE.ordinal(), JaikozFieldName.GENRE.ordinal()));
    }

    /**
     * Higlight rows that used genre in my library, not the itunes list
     *
     * @param matches
     */
    @Override
    public void highlightNonItunesGenre(List<Integer> matches)
    {
        nonItunesGenreHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, JaikozFieldName.GENRE.ordinal(), JaikozFieldName.GENRE.ordinal()));
    }
}
