package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.guielement.CompleteScrollPaneAdjustmentListener;
import com.bravaza.jaikoz.guielement.ListenerGate;
import com.bravaza.jaikoz.guielement.ScrollPaneAdjustmentListener;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.MetadataTabs;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.id3.ID3EditDatasheet;
import com.bravaza.jaikoz.table.datasheet.id3.ID3MergedDatasheet;
import com.bravaza.jaikoz.table.datasheet.id3.ID3V1Datasheet;
import com.bravaza.jaikoz.table.datasheet.id3.ID3V2Datasheet;
import com.bravaza.jaikoz.table.sortcontroller.EditSortController;
import com.bravaza.jaikoz.table.sortcontroller.ViewSortController;
import com.bravaza.jaikoz.table.tablemodel.TableSyncColumnModel;
import com.bravaza.jaikoz.table.tablemodel.TagChangeMetadataModel;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayMetaDataModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JScrollPane;

import org.jdesktop.swingx.search.SearchFactory;
import org.jdesktop.swingx.sort.TableSortController;
import org.jdesktop.swingx.table.DefaultTableColumnModelExt;

/**
 * Manages the datasheets, which are used to display the various file and tag information
 */
public class Datasheets
{

    //Datasheet indexes
    public static final int INDEX_ID3_V1 = 0;
    /**
     * These indexes match the order setupDatasheets adds sheets to the full list: ID3v1, ID3v2,
     * merged, ID3 edit, then the metadata pairs.
     */
    public static final int INDEX_ID3_V2 = 1;
    public static final int INDEX_ID3_MIXED = 2;
    public static final int INDEX_ID3_CHANGED = 3;
    /**
     * Index of the first metadata view datasheet
     */
    public static final int INDEX_METADATA = 4;
    /**
     * Index of the first metadata edit datasheet. Later pairs take 4 + 2n and 5 + 2n, so the third
     * metadata field gets 8 and 9.
     */
    public static final int INDEX_METADATA_CHANGED = 5;
    public static final int INDEX_NONE = -1;

    /**
     * This and the other collections and models below are null until setupDatasheets has run.
     */
    static List<Datasheet> datasheets;

    //Non Metadata Datasheets
    protected static ID3EditDatasheet datasheetId3Edit = new ID3EditDatasheet();
    /**
     * The ID3 datasheets are built when the class loads, so their scroll panes already exist when
     * setupDatasheets links them.
     */
    protected static ID3V1Datasheet datasheetId3v1 = new ID3V1Datasheet();
    protected static ID3V2Datasheet datasheetId3v2 = new ID3V2Datasheet(true);
    protected static ID3MergedDatasheet datasheetId3Merged = new ID3MergedDatasheet(true);

    //Metadata Datasheets
    protected static TagDisplayMetaDataModel viewMetadataModel;
    protected static TagChangeMetadataModel editMetadataModel;

    //Sorters used on the view and edit tables
    private static TableSortController viewTableSortController;
    private static TableSortController editTableSortController;

    //Used to prevent cycles of events
    private static List<ListenerGate> allListenerGates = new ArrayList<ListenerGate>();

    //All Datasheets except Metadata Edit
    private static List<Datasheet> datasheetsExceptMetaEdit;

    //All Metadata datasheets, both in view and edit panes
    private static Set<Datasheet> datasheetsMetadata;

    //Those datasheets that are made up by ID3
    static Set<Datasheet> datasheetsId3Metadata;

    //Map between the groups of view/edit datasheets that represent metadata fields
    static Map<Integer, DatasheetPair> datasheetsMetadataPairs;

    /**
     * Datasheets in the view, in order that they are displayed
     */
    private static List<Datasheet> datasheetsView;

    //Datasheets created for view pane, one for each metadata field
    private static List<Datasheet> datasheetsViewMetadata;

    //Datasheets created for edit pane, one for each metadata field
    private static List<Datasheet> datasheetsEditMetadata;

    /**
     * Keyed by metadata property index, iterated in the order the pairs were created. Null before
     * setupDatasheets.
     */
    public static Map<Integer, DatasheetPair> getDatasheetsMetadataPairs()
    {
        return datasheetsMetadataPairs;
    }

    /**
     * @return list of all listener gates
     */
    protected static List<ListenerGate> getListenerGates()
    {
        return allListenerGates;
    }

    /**
     * @return table sort controller for view tables
     */
    public static TableSortController getViewTableSortController()
    {
        return viewTableSortController;
    }

    /**
     * @return table sort controller for edit tables
     */
    public static TableSortController getEditTableSortController()
    {
        return editTableSortController;
    }

    /**
     * The model used to hold input data
     * @return tag display metadata model
     */
    public static TagDisplayMetaDataModel getViewMetadataModel()
    {
        return viewMetadataModel;
    }


    /**
     * The model used to hold edit data
     * @return tag change metadata model
     */
    public static TagChangeMetadataModel getEditMetadataModel()
    {
        return editMetadataModel;
    }

    /**
     * Make instances of the datasheets and place them in a list
     *
     * @return the list of datasheets
     */
    public static List<Datasheet> setupDatasheets()
    {
        // Installs the application's factory as the shared SwingX search factory, used by the
        // tables' find support.
        SearchFactory.setInstance(new JaikozSearchFactory());

        //List of all datasheets
        datasheets = new ArrayList<Datasheet>();

        //Metadata datasheets
        datasheetsMetadata = new HashSet<Datasheet>();

        //Metadata datasheets which only contain id3 data
        datasheetsId3Metadata = new HashSet<Datasheet>();

        //Mapping between metadata view and edit datasheets
        datasheetsMetadataPairs = new LinkedHashMap<Integer, DatasheetPair>();

        //Create underlying view table model
        viewMetadataModel = new TagDisplayMetaDataModel(AudioDataModel.getInstance().getViewList());

        //Create underlying edit table model
        editMetadataModel = new TagChangeMetadataModel();

        //Datasheets created for Metadata fields (views and edits respectively)
        datasheetsViewMetadata = new ArrayList<Datasheet>();
        datasheetsEditMetadata = new ArrayList<Datasheet>();


        // The iteration order of this set decides the tab order and the index each metadata
        // datasheet is given.
        Set<Integer> metadataPropertyIndexes = MetadataColumnProperties.findMetadataDatasheetsPropertyFileIndexes();

        // Both sorters must exist before the loop, because each datasheet is constructed with one
        // of them.
        viewTableSortController = new ViewSortController<TagDisplayMetaDataModel>(viewMetadataModel, true);
        editTableSortController = new EditSortController<TagChangeMetadataModel>(editMetadataModel, true);

        // Gives each pair two consecutive indexes: the first pair gets 4 and 5, the second 6 and
        // 7.
        int tabCount = 0;
        for (Integer next : metadataPropertyIndexes)
        {
            //Create view and edit datasheet pair

            //Use the Edit Sorter for all views so user less confused when changing tabs
            if (SyncTableProperties.isRowSorting())
            {
                //Same Sorting in View and Edit Tables
                MetadataDatasheet viewDatasheet = new MetadataDatasheet(INDEX_METADATA + (2 * tabCount), next, viewMetadataModel, editTableSortController);
                // Edit datasheets always use the edit sorter. Only the view sorter depends on the
                // row sorting setting.
                MetadataEditDatasheet editDatasheet = new MetadataEditDatasheet(INDEX_METADATA_CHANGED + (2 * tabCount), next, editMetadataModel, editTableSortController);

                datasheetsViewMetadata.add(viewDatasheet);
                datasheetsEditMetadata.add(editDatasheet);
                // Keys come from a set, so no pair overwrites another.
                datasheetsMetadataPairs.put(next, new DatasheetPair(viewDatasheet, editDatasheet));
            }
            else
            {
                //Use Separate TableSortControllers so Sorting not linked in View and Edit Tables
                MetadataDatasheet viewDatasheet = new MetadataDatasheet(INDEX_METADATA + (2 * tabCount), next, viewMetadataModel, viewTableSortController);
                MetadataEditDatasheet editDatasheet = new MetadataEditDatasheet(INDEX_METADATA_CHANGED + (2 * tabCount), next, editMetadataModel, editTableSortController);

                datasheetsViewMetadata.add(viewDatasheet);
                datasheetsEditMetadata.add(editDatasheet);
                datasheetsMetadataPairs.put(next, new DatasheetPair(viewDatasheet, editDatasheet));
            }

            tabCount++;
        }

        //Map the metadata indexes to the displayed tabs
        MetadataTabs.configureMapping(datasheetsMetadataPairs);

        //Non Metadata Datasheets
        datasheets.add(datasheetId3v1);
        datasheets.add(datasheetId3v2);
        datasheets.add(datasheetId3Merged);
        datasheets.add(datasheetId3Edit);

        //Add the Metadata Datasheets to the list of all datasheets
        for (DatasheetPair pair : datasheetsMetadataPairs.values())
        {
            // View is added before edit, in map order, so each sheet sits at the list position
            // given by the index it was constructed with.
            datasheets.add(pair.getViewDatasheet());
            datasheets.add(pair.getEditDatasheet());
        }


        //All datasheets minus the Metadata Edit datasheets
        datasheetsExceptMetaEdit = new ArrayList<Datasheet>();
        datasheetsExceptMetaEdit.addAll(datasheets);

        //Remove Edit model sheets
        for (Datasheet datasheetEdit : datasheetsEditMetadata)
        {
            // Removes by equality, one occurrence per edit sheet. The ID3 edit sheet is kept.
            datasheetsExceptMetaEdit.remove(datasheetEdit);
        }

        //Metadata Datasheets
        datasheetsMetadata.addAll(datasheetsViewMetadata);
        datasheetsMetadata.addAll(datasheetsEditMetadata);


        //Create List of id3 Metadata Datasheets
        datasheetsId3Metadata.add(datasheetId3v2);
        // ID3v1 is left out here, so it gets its own column model in updateColumnSizesAndDisplay.
        datasheetsId3Metadata.add(datasheetId3Merged);
        datasheetsId3Metadata.add(datasheetId3Edit);


        // Order of the view tabs after the metadata tab: tab 1 is merged, tab 2 is ID3v1, tab 3 is
        // ID3v2. getActiveViewSheet relies on this.
        datasheetsView = new ArrayList<Datasheet>();
        datasheetsView.add(datasheetId3Merged);
        datasheetsView.add(datasheetId3v1);
        datasheetsView.add(datasheetId3v2);

        // Needs the pairs map filled, because it links the scroll panes of every pair.
        configureHorizontalScrollingBetweenViewAndEditTabs();

        //Instantiate worker so its ready for use.
        DataIndexerManager.getInstanceOf();

        return datasheets;
    }

    /**
     * Used to prevent cycles of events
     *
     * @param scrollPane scroll pane whose horizontal scroll bar is linked
     * @param listenerGates gates of the linked scroll bars, the new gate is added to it
     */
    public static void addHorizontalListener(JScrollPane scrollPane, List<ListenerGate> listenerGates)
    {
        // The listener holds the shared list, so it can reach gates added later for the other
        // panes in the same group.
        ScrollPaneAdjustmentListener hListener = new CompleteScrollPaneAdjustmentListener(scrollPane.getHorizontalScrollBar(), listenerGates);
        ListenerGate horizontalListenerGate = new ListenerGate(true, hListener);
        listenerGates.add(horizontalListenerGate);
        scrollPane.getHorizontalScrollBar().addAdjustmentListener(horizontalListenerGate);
        // Registered as a mouse listener too, so the gate also sees drags on the scroll bar.
        scrollPane.getHorizontalScrollBar().addMouseListener(horizontalListenerGate);

        //In Properties user can switch off horizontal scrolling
        if (!SyncTableProperties.isHorizontalScrolling())
        {
            // The gate stays registered but closed. Reopening the gates from getListenerGates
            // turns syncing back on without adding listeners again.
            horizontalListenerGate.setOpen(false);

        }
    }


    /**
     * Allow Horizontal Scrolling between View and Edit Pane.
     */
    public static void configureHorizontalScrollingBetweenViewAndEditTabs()
    {

        //Connect different pairs of horizontal scroll bars so changes in one
        //reflected in the other, using listener gates to prevent cycles of events

        //Get the Scrollpanes for the ID3 Datasheets
        JScrollPane id3v2 = datasheetId3v2.getScrollPane();
        JScrollPane id3Merged = datasheetId3Merged.getScrollPane();
        JScrollPane id3Edit = datasheetId3Edit.getScrollPane();

        //Create a list of the listeners gates associated with the id3 view and edit scroll panes
        List<ListenerGate> id3ScrollBarListeners = new ArrayList<ListenerGate>();
        // The three ID3 panes share one list, so scrolling any of them moves the other two. ID3v1
        // is not linked.
        addHorizontalListener(id3v2, id3ScrollBarListeners);
        addHorizontalListener(id3Merged, id3ScrollBarListeners);
        addHorizontalListener(id3Edit, id3ScrollBarListeners);

        allListenerGates.addAll(id3ScrollBarListeners);

        for (DatasheetPair pair : datasheetsMetadataPairs.values())
        {
            JScrollPane viewScroll = pair.getViewDatasheet().getScrollPane();
            JScrollPane editScroll = pair.getEditDatasheet().getScrollPane();
            // A new list for each pair, so a view pane is linked only to its own edit pane.
            List<ListenerGate> scrollBarListeners = new ArrayList<ListenerGate>();
            addHorizontalListener(viewScroll, scrollBarListeners);
            addHorizontalListener(editScroll, scrollBarListeners);

            allListenerGates.addAll(scrollBarListeners);
        }
    }

    /**
     * Whether Row Sorting is on or not
     *
     */
    public static void configureRowSorting()
    {
        if (SyncTableProperties.isRowSorting())
        {
            //Same Sorting in View and Edit Tables
            for (DatasheetPair dp : getDatasheetsMetadataPairs().values())
            {
                // Mirrors the choice made in setupDatasheets. Edit datasheets always keep the edit
                // sorter, so only view sheets change. The row header gets the same sorter so its
                // rows stay aligned with the table.
                dp.getViewDatasheet().getTable().setRowSorter(getEditTableSortController());
                dp.getViewDatasheet().getRowHeader().setRowSorter(getEditTableSortController());
            }

        }
        else
        {
            //Use Separate TableSortControllers so Sorting not linked in View and Edit Tables
            for (DatasheetPair dp : getDatasheetsMetadataPairs().values())
            {
                dp.getViewDatasheet().getTable().setRowSorter(getViewTableSortController());
                dp.getViewDatasheet().getRowHeader().setRowSorter(getViewTableSortController());
            }
        }
    }

    /**
     * @return list of all the datasheets
     */
    public static List<Datasheet> getDatasheets()
    {
        return datasheets;
    }

    /**
     * @return all datasheets except the metadata edit datasheets
     */
    public static List<Datasheet> getDatasheetsExceptEditMetadata()
    {
        return datasheetsExceptMetaEdit;
    }

    /**
     * get the datasheet {@link ID3V1Datasheet}
     *
     * @return ID3V1 datasheet
     */
    public static ID3V1Datasheet getId3v1Sheet()
    {
        return datasheetId3v1;
    }

    /**
     * get the datasheet {@link ID3V2Datasheet}
     *
     * @return ID3V2 datasheet
     */
    public static ID3V2Datasheet getId3v2Sheet()
    {
        return datasheetId3v2;
    }

    /**
     * get the datasheet {@link ID3MergedDatasheet}
     *
     * @return Mixed ID3 datasheet
     */
    public static ID3MergedDatasheet getId3MergedSheet()
    {
        return datasheetId3Merged;
    }

    /**
     * get the datasheet {@link ID3EditDatasheet}
     *
     * @return ID3 Edit datasheet
     */
    public static ID3EditDatasheet getId3EditSheet()
    {
        return datasheetId3Edit;
    }

    /**
     * get the datasheet {@link MetadataDatasheet}
     *
     * @return metadata datasheet
     */
    public static MetadataDatasheet getMetadataSheet()
    {
        // First pair in map order, not the selected tab. Throws NoSuchElementException if there
        // are no metadata fields.
        return datasheetsMetadataPairs.values().iterator().next().getViewDatasheet();
    }

    /**
     * get the datasheet {@link MetadataEditDatasheet}
     *
     * @return metadata datasheet
     */
    public static MetadataEditDatasheet getMetadataEditSheet()
    {
        return datasheetsMetadataPairs.values().iterator().next().getEditDatasheet();
    }

    /**
     * Returns the datasheet currently selected in the jaikozView table
     *
     * @return active datasheet
     */
    public static Datasheet getActiveViewSheet()
    {
        //Which tab in the main view should have the focus
        int tabIndex = TagDisplayer.getInstanceOf().getViewTabbedPane().getSelectedIndex();

        //If the metadata tabpane is selected (is always the first tab in view pane)
        if (tabIndex == 0)
        {

            //Active tab is a tab within the metadata tabs
            return MetadataTabs.getMetadataDatasheetForTab(TagDisplayer.getInstanceOf().getSubViewTabbedPane().getSelectedIndex()).getViewDatasheet();

        }
        else if ((tabIndex - 1) > -1)
        {
            //Returns the datasheet of corresponding to the active tab.
            return datasheetsView.get(tabIndex - 1);
        }
        else
        {
            // getSelectedIndex gives -1 when no tab is selected. Tabs from 1 upwards map to
            // datasheetsView shifted by one, so tab 2 is ID3v1.
            return null;
        }
    }

    /**
     * Returns view edit datasheet currently selected in the jaikozView table
     *
     * @return active datasheet
     */
    public static Datasheet getActiveEditSheet()
    {
        //Which tab in the main view should have the focus
        int tabIndex = TagDisplayer.getInstanceOf().getEditTabbedPane().getSelectedIndex();

        //If the metadata tabpane is selected (is always the first tab in edit pane)
        if (tabIndex == 0)
        {

            // -1 when no metadata sub tab is selected, which gives null below.
            int subIndex = TagDisplayer.getInstanceOf().getSubEditTabbedPane().getSelectedIndex();

            //active tab is a tab within the metadata tabs
            if (subIndex > -1)
            {
                return MetadataTabs.getMetadataDatasheetForTab(subIndex).getEditDatasheet();
            }
            else
            {
                return null;
            }

        }
        else if (tabIndex == 1)
        {
            //Returns the datasheet of corresponding to the active tab.
            return datasheetId3Edit;
        }
        else
        {
            // Reached for any index other than 0 or 1, including -1 when nothing is selected.
            MainWindow.logger.severe("No Active Edit Sheet Selected");
            return null;
        }
    }

    /**
     * Return whichever edit datasheet is not selected in the edit pane
     * @return inactive edit datasheet
     */
    public static Datasheet getInactiveEditSheet()
    {
        // Tab 1 is the ID3 edit tab, so the result is the first metadata edit sheet, not the sub
        // tab the user last chose.
        if (TagDisplayer.getInstanceOf().getEditTabbedPane().getSelectedIndex() == 1)
        {
            return getMetadataEditSheet();
        }
        else
        {
            return getId3EditSheet();
        }
    }

    /**
     * Change the column header widths to the new widths saved in properties, handles both Metadata Tag sheets and
     * ID3 sheets.
     */
    public static void updateColumnSizesAndDisplay()
    {
        //Saved selected cell locations on active tab (which might be metadata fields)
        List<CellLocation> cellLocs = null;
        // The selection is saved here and reapplied at the end, after every table has received a
        // new column model.
        int activeSheet = TagDisplayer.getInstanceOf().getEditTabbedPane().getSelectedIndex();
        if(activeSheet >= 0)
        {
            cellLocs = getActiveEditSheet().getTable().getSelectedCellLocations();
        }

        //If the MetadataTagEdit and MetadataTagView Datasheets synced
        if (SyncTableProperties.isColSorting())
        {
            for (DatasheetPair datasheetPair : datasheetsMetadataPairs.values())
            {
                Datasheet viewDatasheet = datasheetPair.getViewDatasheet();
                Datasheet editDatasheet = datasheetPair.getEditDatasheet();

                //Set values of this model to the values persisted in properties
                TableSyncColumnModel metaColumnModel = new TableSyncColumnModel();
                // Saved widths are read through the view sheet into a model that both tables of
                // the pair are then built from.
                viewDatasheet.setColumnSizesAndDisplay(metaColumnModel);

                //Return an Actual Column model containing the selected column or columns
                //Using the edit datasheet table for both view and edit column models
                viewDatasheet.getTable().setColumnModel(metaColumnModel.createTableColumnExtModel(editDatasheet.getTable()));
                editDatasheet.getTable().setColumnModel(metaColumnModel.createTableColumnExtModel(editDatasheet.getTable()));
            }

            //We do the same for the Id3 Tables
            //All the Id3 Datasheets are based on the same column model
            TableSyncColumnModel id3ColumnModel = new TableSyncColumnModel();

            //Set values of this model to the values persisted in properties
            datasheetId3v2.setColumnSizesAndDisplay(id3ColumnModel);

            //Applies the same column model to all Id3 datasheets
            for (Datasheet ds : datasheetsId3Metadata)
            {
                // The set holds ID3v2, merged and ID3 edit. All three take the widths saved for
                // ID3v2.
                ds.getTable().setColumnModel(id3ColumnModel.createTableColumnExtModel(ds.getTable()));
            }

            //Create New ID3V1 ColumnModel
            TableSyncColumnModel id3v1ColumnModel = new TableSyncColumnModel();

            //Set values of this model to the values persisted in properties
            datasheetId3v1.setColumnSizesAndDisplay(id3v1ColumnModel);
            datasheetId3v1.getTable().setColumnModel(id3v1ColumnModel.createTableColumnExtModel(datasheetId3v1.getTable()));


        }
        else
        {
            //No Models synced so Apply All Saved Tables widths to All Tables
            for (Datasheet ds : datasheets)
            {
                // Each table gets its own model, so column changes in one table are not mirrored
                // in another.
                DefaultTableColumnModelExt tableColumnModel = new DefaultTableColumnModelExt();
                tableColumnModel.setColumnSelectionAllowed(true);
                ds.setColumnSizesAndDisplay(tableColumnModel);
                ds.getTable().setColumnModel(tableColumnModel);
            }
        }

        if(activeSheet>=0)
        {
            // Reselects the tab first, so getActiveEditSheet resolves to the same sheet the
            // selection was saved from.
            TagDisplayer.getInstanceOf().getEditTabbedPane().setSelectedIndex(activeSheet);
            if(cellLocs != null && !cellLocs.isEmpty())
            {
                getActiveEditSheet().getTable().restoreCellSelection(cellLocs);
            }
        }
    }

    /**
     * use so that changes are written to model
     */
    public static void stopSheetEditing()
    {
        // An edit sheet must be selected, since getActiveEditSheet returns null when none is.
        // Stopping the editor commits the pending value to the model.
        if (getActiveEditSheet().getTable().isEditing())
        {
            getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }
    }





}
