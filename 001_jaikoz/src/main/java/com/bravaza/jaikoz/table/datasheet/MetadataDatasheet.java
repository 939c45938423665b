/*
 * Builds and maintains a Swing table that shows tag metadata, one column per field. The
 * constructor wraps the given model and row sorter in a DisplayMetaDataTable, hands it to the
 * inherited setupDatasheet, and then attaches popup menus. setColumnSizesAndDisplay lays out the
 * columns: a hidden record-number column, a column with a field-specific editor for each remaining
 * field, and a hidden sync-sort column. The visible columns are then reordered from saved
 * preferences. Highlight methods swap predicates on inherited highlighters, and a per-column
 * listener writes visibility toggles back to the column properties selected by
 * metaTablePropertyIndex.
 */
package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CountryAndCode;
import com.bravaza.jaikoz.celleditor.BooleanEditor;
import com.bravaza.jaikoz.celleditor.BooleanZeroOrOneEditor;
import com.bravaza.jaikoz.celleditor.CountryCodeComboEditor;
import com.bravaza.jaikoz.celleditor.CountryDescComboEditor;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingCombo;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingImage;
import com.bravaza.jaikoz.celleditor.MultiRowCellEditorUsingTextField;
import com.bravaza.jaikoz.celleditor.RatingsCellEditor;
import com.bravaza.jaikoz.celleditor.SingleRowCellEditor;
import com.bravaza.jaikoz.celleditor.SingleRowCellEditorUsingCombo;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozColumn;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.indexed.RowsKnownPredicate;
import com.bravaza.jaikoz.menu.TableDisplayPopupMenu;
import com.bravaza.jaikoz.menu.TableDisplayRowHeaderPopupMenu;
import com.bravaza.jaikoz.settings.ColumnProperty;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.table.DisplayMetaDataTable;
import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayMetaDataModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jaudiotagger.tag.reference.ISOCountry;
import org.jaudiotagger.tag.reference.ISOScript;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.table.TableColumnModelExt;

public class MetadataDatasheet extends Datasheet implements Meta
{
    /**
     * Index into Meta Data Properties to identify prefs to use
     */
    public int metaTablePropertyIndex;

    /**
     * Builds no table and leaves metaTablePropertyIndex at its default of zero. A subclass using
     * this constructor must set the index and call setupDatasheet itself, as MetadataEditDatasheet
     * does.
     */
    protected MetadataDatasheet(int datasheetIndex)
    {
        super(datasheetIndex);
    }

    /**
     * Datasheet
     *
     * @param metaTablePropertyIndex
     * @param model
     */
    public MetadataDatasheet(int datasheetIndex, int metaTablePropertyIndex, TagDisplayMetaDataModel model, RowSorter rowSorter)
    {
        super(datasheetIndex);
        // Assigned before setupDatasheet runs; assigning it later would leave it at zero for
        // anything reached during setup.
        this.metaTablePropertyIndex = metaTablePropertyIndex;
        DisplayMetaDataTable table = new DisplayMetaDataTable(model, datasheetIndex, rowSorter);
        super.setupDatasheet(table);
        // The menus are attached after setupDatasheet and use the row header and table as they
        // stand once setup has finished.
        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(),datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(),datasheetIndex).getPopup());
    }

    @Override
    public void updateLanguage()
    {
        // Headers are reloaded first. Both menus are then built again so that new instances
        // replace the ones created in the constructor.
        updateColumnNames();
        getRowHeader().setComponentPopupMenu(new TableDisplayRowHeaderPopupMenu(getRowHeader(),datasheetIndex).getPopup());
        getTable().setComponentPopupMenu(new TableDisplayPopupMenu(getTable(),datasheetIndex).getPopup());
    }

    @Override
    protected void updateColumnNames()
    {
        JaikozFieldNames jaikozFieldNames=JaikozFieldNames.getInstanceOf(metaTablePropertyIndex);
        // loadColumns is called before getColumnNames is read so the names reflect the current
        // language.
        jaikozFieldNames.loadColumns();

        TableColumnModelExt colModel  = (TableColumnModelExt) getTable().getColumnModel();
        for(int i=0;i<colModel.getColumnCount();i++)
        {
            TableColumn column = colModel.getColumn(i);
            // The name list is indexed by model index, not view position, so a column the user has
            // dragged elsewhere still gets its own header.
            column.setHeaderValue(jaikozFieldNames.getColumnNames().get(column.getModelIndex()));

        }
    }

    /**
     * Return the model specific for this datasheet
     *
     * @return
     */
    @Override
    public TagDisplayMetaDataModel getRealModel()
    {
        // The cast holds because the public constructor only accepts a TagDisplayMetaDataModel.
        // MetadataEditDatasheet overrides this method with its own model type.
        return (TagDisplayMetaDataModel) super.getRealModel();
    }

    /**
     * Set the column sizes for the metadata display table so it looks right
     *
     * @param tcm
     */
    @Override
    protected void setColumnSizesAndDisplay(TableColumnModel tcm)
    {
        // The list is read by position. Entry 0 is the id column and entries 1 to
        // JAIKOZ_FIELD_TOTAL-1 are one per field, so it needs at least JAIKOZ_FIELD_TOTAL entries.
        List tagCols = JaikozFieldNames.getInstanceOf(metaTablePropertyIndex).getDefaultColumns();

        //First ever column is the jaikozid and is not displayed in the table
        JaikozFieldNames.JaikozFieldTagColumn jaikozFieldTagColumn = (JaikozFieldNames.JaikozFieldTagColumn) tagCols.get(0);
        TableColumnExt tc = new TableColumnExt(jaikozFieldTagColumn.getModelIndex());
        tc.setHeaderValue(jaikozFieldTagColumn.getName());
        // Identifiers are the field ordinal as a string, the same scheme used for every field
        // column below.
        tc.setIdentifier(String.valueOf(JaikozFieldName.RECNO.ordinal()));
        tc.setVisible(false);
        tcm.addColumn(tc);

        // Only visible fields are collected here, and this list alone drives the reordering at the
        // end.
        List<JaikozColumn> visibleColPrefs = new ArrayList<>();
        // Starts at 1 because entry 0 was already added above as the hidden id column.
        for (int i = 1; i < JaikozFieldNames.JAIKOZ_FIELD_TOTAL; i++)
        {
            jaikozFieldTagColumn = (JaikozFieldNames.JaikozFieldTagColumn) tagCols.get(i);
            JaikozFieldName fieldname = jaikozFieldTagColumn.getJaikozFieldName();
            tc = new TableColumnExt(jaikozFieldTagColumn.getModelIndex());

            //Set the right editor for the column
            switch (fieldname)
            {
                // People, role and some MusicBrainz id fields can hold several values, so they
                // share the multi-row text editor.
                case MUSICBRAINZ_ARTISTID:
                case MUSICBRAINZ_RELEASEARTIST_ID:
                case MUSICBRAINZ_DISC_ID:
                case ARTISTS:
                case ARTIST:
                case ARTIST_SORT:
                case ARTISTS_SORT:
                case ALBUM_ARTIST_SORT:

                case ALBUM_ARTIST:
                case ALBUM_ARTISTS_SORT:
                case ALBUM_ARTISTS:

                case ARRANGER:
                case ARRANGER_SORT:

                case ENGINEER:
                case ENGINEER_SORT:
                case AUDIO_ENGINEER:
                case AUDIO_ENGINEER_SORT:
                case BALANCE_ENGINEER:
                case BALANCE_ENGINEER_SORT:
                case RECORDING_ENGINEER:
                case RECORDING_ENGINEER_SORT:
                case SOUND_ENGINEER:
                case SOUND_ENGINEER_SORT:
                case MASTERING:
                case MASTERING_SORT:

                case ORIGINAL_ARTIST:

                case ORIGINAL_LYRICIST:

                case PRODUCER:
                case PRODUCER_SORT:

                case LYRICIST:
                case LYRICIST_SORT:

                case CHOIR:
                case CHOIR_SORT:
                case ENSEMBLE:
                case ENSEMBLE_SORT:
                case ORCHESTRA:
                case ORCHESTRA_SORT:

                case DJMIXER:
                case DJMIXER_SORT:
                case MIXER:
                case MIXER_SORT:
                case REMIXER:

                case COMPOSER:
                case COMPOSER_SORT:
                case CONDUCTOR:
                case CONDUCTOR_SORT:
                case MUSICBRAINZ_RELEASE_TYPE:
                case  PERFORMER_NAME:
                case  PERFORMER_NAME_SORT:
                case  PERFORMER:
                case INVOLVED_PERSON:
                case INSTRUMENT:

                    tc.setCellEditor(new MultiRowCellEditorUsingTextField());
                    break;

                case GENRE:
                    tc.setCellEditor(new MultiRowCellEditorUsingCombo(Genres.getAsArray()));
                    break;

                case ARTWORK:
                    tc.setCellEditor(new MultiRowCellEditorUsingImage());
                    break;

                // Compilation is the only flag that gets BooleanEditor; the five flags in the next
                // case use BooleanZeroOrOneEditor.
                case IS_COMPILATION:
                     tc.setCellEditor(new BooleanEditor());
                     break;
                case IS_SOUNDTRACK:
                case IS_CLASSICAL:
                case IS_LIVE:
                case IS_GREATEST_HITS:
                case IS_HD:
                     tc.setCellEditor(new BooleanZeroOrOneEditor());
                     break;

                 case LANGUAGE:
                     SingleRowCellEditorUsingCombo ce1=new SingleRowCellEditorUsingCombo(ISOLanguages.getAsArray());
                     // Not editable, so only a language from the ISOLanguages list can be chosen;
                     // the script combo below keeps the default editability.
                     ce1.setComboEditable(false);
                     tc.setCellEditor(ce1);
                     break;

                case SCRIPT:
                     // Reuses ce1, which is declared in the LANGUAGE case; the switch body is one
                     // scope, so the name is visible here and is assigned afresh.
                     ce1=new SingleRowCellEditorUsingCombo(ISOScript.getDescriptionsAsArray());
                     tc.setCellEditor(ce1);
                     break;

                case MUSICBRAINZ_RELEASE_COUNTRY:

                    // Builds a code-and-description entry for every ISOCountry value. The COUNTRY
                    // case builds the same list and differs only in using the description-based
                    // editor.
                    List<CountryAndCode> countries = new ArrayList<>();
                    for(ISOCountry.Country country:ISOCountry.Country.values())
                    {
                        countries.add(new CountryAndCode(country.getCode(),country.getDescription()));
                    }
                    CountryCodeComboEditor ce2=new CountryCodeComboEditor(countries.toArray(new CountryAndCode[0]));
                    tc.setCellEditor(ce2);
                    break;


                case COUNTRY:

                    countries = new ArrayList<>();
                    for(ISOCountry.Country country:ISOCountry.Country.values())
                    {
                        countries.add(new CountryAndCode(country.getCode(),country.getDescription()));
                    }
                    CountryDescComboEditor ce3=new CountryDescComboEditor(countries.toArray(new CountryAndCode[0]));
                    tc.setCellEditor(ce3);
                    break;

                case RATING:
                    RatingsCellEditor ce4=new RatingsCellEditor();
                    tc.setCellEditor(ce4);
                    break;

                case TRACK_NO:
                case DISC_NO:
                case TRACKNO_TOTAL:
                case DISCNO_TOTAL:
                case MOVEMENT_NO:
                case MOVEMENT_TOTAL:

                    tc.setCellEditor(SingleRowCellEditor.getInstanceOf());
                    // NumberComparator makes "9" sort before "10", which plain text ordering would
                    // reverse.
                    tc.setComparator(new NumberComparator());
                    break;
                default:
                    // Every other field shares the editor returned by
                    // SingleRowCellEditor.getInstanceOf.
                    tc.setCellEditor(SingleRowCellEditor.getInstanceOf());
            }

            // A hidden field still gets a column in the model, which keeps its model index and
            // editor, but it is left out of visibleColPrefs.
            if (!jaikozFieldTagColumn.isVisible())
            {
                tc.setVisible(false);
            }
            else
            {
                visibleColPrefs.add(jaikozFieldTagColumn);
            }
            tc.setPreferredWidth(jaikozFieldTagColumn.getWidth());
            // This header is replaced by updateColumnNames, which looks names up by model index.
            tc.setHeaderValue(fieldname.getName());
            tc.setIdentifier(String.valueOf(fieldname.ordinal())); //Unique identifier for the column
            // The listener is added only after setVisible and addColumn, so hiding columns during
            // setup is not written back as a preference change.
            tcm.addColumn(tc);

            //Add Listener so changes for this columns visibility are reported for saving in userprefs
            tc.addPropertyChangeListener(new ColumnVisibilityListener(metaTablePropertyIndex));
        }

        //Column used for syncing sorting on this table with another table
        tc = new TableColumnExt(JaikozFieldNames.JAIKOZ_FIELD_TOTAL);
        // Model index JAIKOZ_FIELD_TOTAL sits one past the last field column. Its SYNC_SORT
        // identifier is what TableColumnSorter.saveChangesToPreferences uses to skip it when
        // saving hidden columns.
        tc.setIdentifier(JaikozMainDataTable.SYNC_SORT);
        tc.setHeaderValue(JaikozMainDataTable.SYNC_SORT);
        tc.setVisible(false);
        // Reordering must come after every column is added, because it searches the model for each
        // preferred column and moves it into place.
        tcm.addColumn(tc);

        //Restore order of table columns from the preferences
        TableColumnSorter.getInstance().sortColumninColumnModelToOrderSpecified(tcm,visibleColPrefs);
    }

    /**
     * Compares cells numerically, falling back to text comparison when not numbers
     */
    public class NumberComparator implements Comparator<Cell>
    {
       /**
        * Parses both values. If either one is not an integer, it compares the two as text. For
        * example, "9" vs "10" gives a negative result numerically, while "9" vs "10a" falls back
        * to text and gives a positive result because '9' > '1'.
        */
       public int compare(Cell o1, Cell o2)
       {
           try
           {
                Integer i1 = Integer.parseInt(o1.getValue());
                Integer i2 = Integer.parseInt(o2.getValue());
                return i1.compareTo(i2);
           }
           catch(NumberFormatException nfe)
           {
               return o1.getValue().compareTo(o2.getValue());
           }
       }
    }

    /**
     * Highlight all cells with duplicate mbids
     *
     * @param matches
     */
    @Override
    public void highlightDuplicateMbIds(List<Integer> matches)
    {
         // The recording-id ordinal is passed for both column arguments of RowsKnownPredicate
         // along with the matching rows. Replacing the predicate drops whatever the previous call
         // highlighted.
         mbIdHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches,JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(),JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
    }

    /**
     * Highlight all cells with duplicate acoustids
     *
     * @param matches
     */
    @Override
    public void highlightAcoustids(List<Integer> matches)
    {
        // Same pattern as the recording-id highlight, using the ACOUSTID_ID ordinal for both
        // column arguments.
        acoustidHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches,JaikozFieldName.ACOUSTID_ID.ordinal(),JaikozFieldName.ACOUSTID_ID.ordinal()));
    }

    /**
     * Highlight all cells with duplicate mbids and acoustids
     *
     * @param matches
     */
    @Override
    public void highlightDuplicateMbIdAndAcousticIds(List<Integer> matches)
    {
        // Holds exactly the two columns to mark, recording id first and acoustid second.
        List<Integer> highlightedColumns=new ArrayList<> (2);
        highlightedColumns.add(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        highlightedColumns.add(JaikozFieldName.ACOUSTID_ID.ordinal());
        // The recording-id ordinal is passed singly and the two-column list as the third argument,
        // so both columns are given for the same matched rows.
        uniqueIdAndAcoustidHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches,JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(),highlightedColumns));

    }

    /**
     * Highlight all rows with rows that have a genre that is not listed in the current genre list
     *
     * @param matches
     */
    @Override
    public void highlightNonStandardGenre(List<Integer> matches)
    {
        // Both genre methods pass the GENRE ordinal the same way and differ only in which
        // inherited highlighter receives the predicate.
        nonStandardGenreHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches,JaikozFieldName.GENRE.ordinal(),JaikozFieldName.GENRE.ordinal()));
    }

    /**
     * Highlight all rows with rows that have a genre that is not listed in the current ITunes genre list
     *
     * @param matches
     */
    @Override
    public void highlightNonItunesGenre(List<Integer> matches)
    {
        nonItunesGenreHighlighter.setHighlightPredicate(new RowsKnownPredicate(matches, JaikozFieldName.GENRE.ordinal(), JaikozFieldName.GENRE.ordinal()));
    }

    /**
     * Provides functionalty so that modifications to columns visibilty is saved in user preferences
     */
    private static class ColumnVisibilityListener implements PropertyChangeListener
    {
        /**
         * Selects which MetadataColumnProperties instance receives the change, so each table's
         * preferences stay separate.
         */
        private int metaTablePropertyIndex;

        public ColumnVisibilityListener(int metaTablePropertyIndex)
        {
            this.metaTablePropertyIndex=metaTablePropertyIndex;
        }

        @Override
        public void propertyChange(PropertyChangeEvent pce)
        {
            // Only "visible" events are handled; other column property changes are ignored here.
            if (pce.getPropertyName().equals("visible"))
            {
                // The cast holds because this listener is only added to TableColumnExt columns.
                TableColumnExt col=(TableColumnExt)pce.getSource();
                MainWindow.logger.finest("Setting visibility value for Metadata col:" + col.getModelIndex() + " to:" + pce.getNewValue());
                // Reads the stored property string for this model index into a ColumnProperty,
                // changes only its visible flag, then serialises it and stores it back under the
                // same index.
                ColumnProperty cp = ColumnProperty.setColumnPropertyFromProperty(col.getModelIndex(), MetadataColumnProperties.getInst(metaTablePropertyIndex).getColumn(col.getModelIndex()));
                cp.setVisible((Boolean) pce.getNewValue());
                String propertyValue = ColumnProperty.setPropertyFromColumnProperty(cp);
                MetadataColumnProperties.getInst(metaTablePropertyIndex).setColumn(col.getModelIndex(), propertyValue);
            }
        }
    }
}
