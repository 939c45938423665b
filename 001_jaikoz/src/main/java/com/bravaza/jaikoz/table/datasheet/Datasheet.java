package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.table.JaikozMainDataTable;
import com.bravaza.jaikoz.table.JaikozRowHeaderTable;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.util.List;

import javax.swing.JViewport;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Holds the main table, its row header table and the scroll pane for one datasheet index.
 */
public abstract class Datasheet extends MouseAdapter {

    protected int datasheetIndex;

    protected JaikozMainDataTable table;

    private JaikozRowHeaderTable rowheader;

    private DatasheetScrollPane scrollPane;

    //Highlighters
    protected AbstractHighlighter mbIdHighlighter;
    protected AbstractHighlighter acoustidHighlighter;
    protected AbstractHighlighter uniqueIdAndAcoustidHighlighter;
    protected AbstractHighlighter nonStandardGenreHighlighter;
    protected AbstractHighlighter nonItunesGenreHighlighter;

    /**
     * Create Datasheet where table already setup
     *
     * @param datasheetIndex
     */
    protected Datasheet(int datasheetIndex) {
        // This constructor leaves table, row header and scroll pane null. A subclass must call
        // setupDatasheet before any getter or unhighlight method is used.
        this.datasheetIndex = datasheetIndex;
    }

    /**
     * Create Datasheet where table not yet setup
     *
     * @param model
     * @param datasheetIndex
     */
    protected Datasheet(TagDisplayModel model, int datasheetIndex) {
        this.datasheetIndex = datasheetIndex;
        table = new JaikozMainDataTable(model, datasheetIndex);
        setupDatasheet(table);
    }

    /**
     * Setup the table in readable mode, and add widgets to it, if passed table will be null at this point because
     * not yet created.
     */
    protected void setupDatasheet(JaikozMainDataTable table) {
        // The table must be assigned first because setupHighlighters reaches it through
        // getTable().
        this.table = table;
        // The row header shares the table's row sorter, so its rows follow the same sort order.
        this.rowheader = new JaikozRowHeaderTable(table, table.getRowSorter());
        // The scroll pane wraps both tables, so it can only be built after the row header.
        this.scrollPane = new DatasheetScrollPane(table, rowheader, datasheetIndex);

        //Only resort on updates where necessary, otherwise it jumps around
        table.setSortsOnUpdates(false);
        setupHighlighters();
    }

    /**
     * @return index of datasheet in list
     */
    public int getDatasheetIndex() {
        return datasheetIndex;
    }

    public static List<Datasheet> getDatasheets() {
        return Datasheets.getDatasheets();
    }

    public static Datasheet getActiveEditSheet() {
        return Datasheets.getActiveEditSheet();
    }

    public static Datasheet getInactiveEditSheet() {
        return Datasheets.getInactiveEditSheet();
    }

    public static MetadataEditDatasheet getMetadataEditSheet() {
        return Datasheets.getMetadataEditSheet();
    }

    public static void updateColumnSizesAndDisplay() {
        Datasheets.updateColumnSizesAndDisplay();
    }

    /**
     * Setup the Highlighters, all initially highlighting nothing
     * <p/>
     * (1) Highlighter to highlight MB Id Duplicate ids
     * <p/>
     * (2) Highlighter to highlight Acoustid Duplicate ids
     * <p/>
     * (3) Highlighter to highlight where unique id and acoustid are the same
     */
    private void setupHighlighters() {
        //(1) MBId
        this.mbIdHighlighter = new ColorHighlighter(HighlightPredicate.NEVER, Color.ORANGE, null);
        // Each highlighter is added once with a NEVER predicate and is switched on or off later by
        // changing its predicate. A null foreground leaves the text colour unchanged.
        getTable().addHighlighter(mbIdHighlighter);

        //(2) Acoustid
        this.acoustidHighlighter = new ColorHighlighter(HighlightPredicate.NEVER, Color.ORANGE, null);
        getTable().addHighlighter(acoustidHighlighter);

        //(3) Unique id and acoustid
        this.uniqueIdAndAcoustidHighlighter = new ColorHighlighter(HighlightPredicate.NEVER, Color.ORANGE, null);
        getTable().addHighlighter(uniqueIdAndAcoustidHighlighter);

        //(4) Non Standard genre
        this.nonStandardGenreHighlighter = new ColorHighlighter(HighlightPredicate.NEVER, Color.ORANGE, null);
        getTable().addHighlighter(nonStandardGenreHighlighter);

        //(5) Non iTunes genre
        this.nonItunesGenreHighlighter = new ColorHighlighter(HighlightPredicate.NEVER, Color.ORANGE, null);
        getTable().addHighlighter(nonItunesGenreHighlighter);
    }

    /**
     * Highlight duplicate MB Ids and Acoustids, currently does nothing
     *
     * @param rows
     */
    public void highlightDuplicateMbIdAndAcousticIds(List<Integer> rows) {
    }

    public void unhighlightDuplicateUniqueIdAndAcousticIds() {
        // Turns the highlight off by resetting the predicate; the highlighter itself stays
        // attached to the table.
        uniqueIdAndAcoustidHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
    }

    /**
     * Highlight MB Ids that are linked to more than one song, currently does nothing
     *
     * @param rows
     */
    public void highlightDuplicateMbIds(List<Integer> rows) {
    }

    public void unhighlightDuplicateUniqueIds() {
        // This resets the MB Id highlighter, the one created as (1) in setupHighlighters.
        mbIdHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
    }

    /**
     * Highlight Acoustids, currently does nothing
     *
     * @param rows
     */
    public void highlightAcoustids(List<Integer> rows) {
    }

    public void unhighlightAcousticids() {
        acoustidHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
    }

    /**
     * Highlight Genre that are not a standard genre, currently does nothing
     *
     * @param rows
     */
    public void highlightNonStandardGenre(List<Integer> rows) {
    }

    public void unhighlightNonStandardGenre() {
        nonStandardGenreHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
    }

    /**
     * Highlight Genre that are not an iTunes genre, currently does nothing
     *
     * @param rows
     */
    public void highlightNonItunesGenre(List<Integer> rows) {
    }

    public void unhighlightNonItunesGenre() {
        nonItunesGenreHighlighter.setHighlightPredicate(HighlightPredicate.NEVER);
    }

    /**
     * Update Language
     */
    public abstract void updateLanguage();

    /**
     * Update Column names
     */
    protected abstract void updateColumnNames();

    public JaikozMainDataTable getTable() {
        return table;
    }

    public JaikozRowHeaderTable getRowHeader() {
        return rowheader;
    }

    public DatasheetScrollPane getScrollPane() {
        return scrollPane;
    }

    public final JViewport getRowHeaderViewport() {
        return scrollPane.getRowHeader();
    }

    /**
     * Get encapsulated tablemodel
     *
     * @return
     */
    public TagDisplayModel getRealModel() {
        // Same cast as in the table class; any model other than TagDisplayModel throws
        // ClassCastException.
        return ((TagDisplayModel) table.getModel());
    }

    /**
     * Set column sizes of specified columnmodel to be same as the model specified, and then remove the widgets.
     *
     * @param model
     */
    protected abstract void setColumnSizesAndDisplay(TableColumnModel model);

    /**
     * Remove any selections
     */
    public void clearSelection() {
        //Clear
        getTable().clearSelection();
        getRowHeader().clearSelection();

        //#clearSelecton selsets the anchor and lead selection indexes but doesnt have any rows selected
        //so sets the anchor and lead selection according to the selected rows in the rowheader table
        //meaning if a row had previously be selected in rowheader then when select rows with a shift does not work properly
        //because the anchor and lead selection indexes are out of date.
        getTable().getSelectionModel().setAnchorSelectionIndex(-1);
        getTable().getSelectionModel().setLeadSelectionIndex(-1);

        // The row header keeps its own selection model, so its anchor and lead must be reset
        // separately.
        getRowHeader().getSelectionModel().setAnchorSelectionIndex(-1);
        getRowHeader().getSelectionModel().setLeadSelectionIndex(-1);
    }
}
