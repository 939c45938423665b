/*
 * Builds the table preferences panel as three tabs, for ID3 columns, display colours and
 * synchronisation, held in the tabbed pane inherited from TopLevelSettingsPanel. When the parent's
 * saveChanges runs, it first calls saveChanges on every tab, then applyChanges on every tab, then
 * stores the settings. The synchronisation tab depends on that order: its saveChanges writes only
 * the options that differ and records what changed, and its applyChanges uses those records to
 * choose which table refreshes to run. The display tab writes colours to UserProperties through
 * ColourPreference and then refreshes the cell renderers.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.cellrenderer.AbstractTableCellRenderer;
import com.bravaza.jaikoz.cellrenderer.TableCellTextRenderer;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.guielement.BoxWithColourChooser;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.table.datasheet.DatasheetScrollPane;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Preferences for the tables allowing user to specify which columns they want to display
 */
public final class TableSettings extends TopLevelSettingsPanel
{
    private static final int COLUMN_ID3_TAB = 2;
    private static final int DISPLAY_TAB = 3;
    private static final int SYNC_TAB = 4;


    public static final String IDENT = "$Id: DefaultTableSettings.java,v 1.43 2010/02/05 15:27:47 devuser Exp $";


    /**
     * Constructor
     */
    public TableSettings()
    {
        // false here is the parameter passed on to the ID3 column tab; the inherited isReset field
        // is already false because the parent's no-argument constructor passes false.
        setupDisplay(false);
    }


    /**
     * Display tables in tabbed
     */
    final void setupDisplay(boolean isReset)
    {
        // The pane is kept in the inherited field because the parent's saveChanges and
        // resetChanges iterate over its components and cast each one to SettingsPanel.
        tabbedPanel = new JaikozPreferencesTabbedPane();

        // The order of the addTab calls fixes the tab order, and with it the order in which the
        // parent saves, applies and resets the tabs; the labels are read from the "table" section
        // of the language preferences.
        tabbedPanel.addTab(langPrefs.getValue("table", "tab2"), new TableSettings.Id3ColumnTab(isReset));
        tabbedPanel.addTab(langPrefs.getValue("table", "tab3"), new TableSettings.DisplayTab());
        tabbedPanel.addTab(langPrefs.getValue("table", "tab4"), new TableSettings.SynchronisatonTab());

        // Added to the vertical BoxLayout that the parent constructor sets on this panel.
        add(tabbedPanel);
    }


    /**
     * Tab for display settings
     */
    final class DisplayTab extends SettingsPanel

    {
        /**
         * Each selector starts from a colour stored in UserProperties and is written back by
         * saveChanges in the same pairing.
         */
        private BoxWithColourChooser changeColorLightModeSelector;
        private BoxWithColourChooser changeColorDarkModeSelector;
        private BoxWithColourChooser linkColorSelector;
        private BoxWithColourChooser deletedColorSelector;
        private BoxWithColourChooser whitespaceColorSelector;


        /**
         * Creates tab
         */
        public DisplayTab()
        {

            setupColours();
        }


        /**
         * Display Colours
         */
        private void setupColours()
        {
            JPanel innerPanel = new JPanel();

            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // The stored value is turned into a colour by ColourPreference.getColourPreference;
            // saveChanges reverses this with setColourPreference.
            changeColorLightModeSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(UserProperties.getInst().getChangedColour()), TextLabel.TABLE_VALUECHANGEDLABEL.getMsg(),
                TextLabel.TABLE_VALUECHANGEDBUTTON.getMsg(), Color.BLACK);
            changeColorDarkModeSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(UserProperties.getInst().getChangedColourDarkMode()), TextLabel.TABLE_VALUECHANGEDDARKLABEL.getMsg(),
                TextLabel.TABLE_VALUECHANGEDBUTTON.getMsg(), Color.WHITE);
            deletedColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(UserProperties.getInst().getDeletedColour()), TextLabel.TABLE_VALUEDELETEDLABEL.getMsg(),
                TextLabel.TABLE_VALUEDELETEDBUTTON.getMsg(), null);
            linkColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(UserProperties.getInst().getDupColour()), TextLabel.TABLE_VALUEDUPLABEL.getMsg(),
                TextLabel.TABLE_VALUEDUPBUTTON.getMsg(), null);
            whitespaceColorSelector = new BoxWithColourChooser(ColourPreference.getColourPreference(UserProperties.getInst().getWhitespaceColour()), TextLabel.TABLE_VALUEWHITESPACELABEL.getMsg(),
                TextLabel.TABLE_VALUEWHITESPACEBUTTON.getMsg(), null);

            // The parallel group puts the five selectors in one column horizontally, and hGroup
            // adds container gaps on both sides of that column.
            hp1
                .add(changeColorLightModeSelector)
                .add(changeColorDarkModeSelector)
                .add(deletedColorSelector)
                .add(linkColorSelector)
                .add(whitespaceColorSelector);

            hGroup
                .addContainerGap()
                .add(hp1)
                .addContainerGap();

            // GroupLayout needs each component in both a horizontal and a vertical group, so the
            // selectors are added again here, top to bottom in the same order, with related gaps
            // between them.
            vGroup
                .addContainerGap()
                .add(changeColorLightModeSelector)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(changeColorDarkModeSelector)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(deletedColorSelector)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(linkColorSelector)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(whitespaceColorSelector)
                .addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        @Override
        public final void saveChanges()
        {
            // These calls only update the in-memory properties; the parent's saveChanges stores
            // the settings after every tab has been saved and applied.
            UserProperties.getInst().setChangedColour(ColourPreference.setColourPreference(changeColorLightModeSelector.getColour()));
            UserProperties.getInst().setChangedColourDarkMode(ColourPreference.setColourPreference(changeColorDarkModeSelector.getColour()));
            UserProperties.getInst().setDeletedColour(ColourPreference.setColourPreference(deletedColorSelector.getColour()));
            UserProperties.getInst().setDupColour(ColourPreference.setColourPreference(linkColorSelector.getColour()));
            UserProperties.getInst().setWhitespaceColour(ColourPreference.setColourPreference(whitespaceColorSelector.getColour()));
        }

        @Override
        public final void applyChanges()
        {
            // The renderers are refreshed only after saveChanges has stored the new colours. The
            // result of getInstance is not kept; the call is made for its effect before the static
            // applyChanges.
            AbstractTableCellRenderer.applyChanges();
            TableCellTextRenderer.getInstance();
            TableCellTextRenderer.applyChanges();
        }


        /**
         * Each tab returns its own help page, so help can follow the selected tab.
         */
        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_TABLE_DISPLAY.getUrl();
        }
    }


    /**
     * Tab for syncronisation options
     */
    final class SynchronisatonTab extends SettingsPanel

    {
        /**
         * Each box starts from the matching UserProperties value, so an unchanged box causes no
         * write in saveChanges.
         */
        private final JCheckBox synchroniseRowSorting;
        private final JCheckBox synchroniseColSorting;
        private final JCheckBox synchroniseHorizontalScrolling;
        private final JCheckBox synchroniseVerticalScrolling;
        private final JCheckBox synchroniseChangeColouring;

        /**
         * Set by saveChanges and read by applyChanges. Row sorting is tracked on its own because
         * it needs a different refresh from the other options.
         */
        private boolean modified = false;

        private boolean modifiedRowSorting = false;


        /**
         * Creates tab
         */
        public SynchronisatonTab()
        {
            JPanel innerPanel = new JPanel();

            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            synchroniseRowSorting = new JCheckBox(TextLabel.TABLE_SYNC_SYNCROWSORTINGLABEL.getMsg(), UserProperties.getInst().isSyncRowSorting());
            synchroniseColSorting = new JCheckBox(TextLabel.TABLE_SYNC_SYNCCOLSORTINGLABEL.getMsg(), UserProperties.getInst().isSyncColSorting());
            synchroniseHorizontalScrolling = new JCheckBox(TextLabel.TABLE_SYNC_SYNCHORIZSCROLLLABEL.getMsg(), UserProperties.getInst().isSyncHorizontalScrolling());
            synchroniseVerticalScrolling = new JCheckBox(TextLabel.TABLE_SYNC_SYNCVERTSCROLLLABEL.getMsg(), UserProperties.getInst().isSyncVerticalScrolling());
            synchroniseChangeColouring = new JCheckBox(TextLabel.TABLE_SYNC_SYNCCHANGECOLOURINGLABEL.getMsg(), UserProperties.getInst().isHighlightChanges());


            hp1
                .add(synchroniseRowSorting)
                .add(synchroniseColSorting)
                .add(synchroniseHorizontalScrolling)
                .add(synchroniseVerticalScrolling)
                .add(synchroniseChangeColouring)
            ;

            hGroup
                .addContainerGap()
                .add(hp1)
                .addContainerGap();

            vGroup
                .addContainerGap()
                .add(synchroniseRowSorting)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(synchroniseColSorting)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(synchroniseHorizontalScrolling)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(synchroniseVerticalScrolling)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(synchroniseChangeColouring)
                .addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);

        }

        @Override
        public final void saveChanges()
        {
            // Only options that differ from the stored value are written. For example, if row
            // sorting is stored as true and its box is unticked, modifiedRowSorting becomes true
            // and the property is set to false, while modified stays false unless another box also
            // differs.
            if (UserProperties.getInst().isSyncRowSorting() != (synchroniseRowSorting.isSelected()))
            {
                modifiedRowSorting = true;
                UserProperties.getInst().setSyncRowSorting(synchroniseRowSorting.isSelected());
            }
            if (UserProperties.getInst().isSyncColSorting() != (synchroniseColSorting.isSelected()))
            {
                modified = true;
                UserProperties.getInst().setSyncColSorting(synchroniseColSorting.isSelected());
            }
            if (UserProperties.getInst().isSyncHorizontalScrolling() != (synchroniseHorizontalScrolling.isSelected()))
            {
                modified = true;
                UserProperties.getInst().setSyncHorizontalScrolling(synchroniseHorizontalScrolling.isSelected());
            }
            if (UserProperties.getInst().isSyncVerticalScrolling() != (synchroniseVerticalScrolling.isSelected()))
            {
                modified = true;
                UserProperties.getInst().setSyncVerticalScrolling(synchroniseVerticalScrolling.isSelected());
            }
            if (UserProperties.getInst().isHighlightChanges() != (synchroniseChangeColouring.isSelected()))
             {
               modified = true;
               UserProperties.getInst().setHighlightChanges(synchroniseChangeColouring.isSelected());
           }
        }

        @Override
        public final void applyChanges()
        {
            // A change to column sorting, either kind of scrolling or change colouring first
            // refreshes the cached flags and then updates scroll synchronisation and column
            // display.
            if (modified)
            {
                // If you change scrolling or column sorting, then you need to apply the changes
                SyncTableProperties.applyPreferences();
                DatasheetScrollPane.updateScrollSyncronisation();
                Datasheets.updateColumnSizesAndDisplay();
            }
            // If both flags are set, applyPreferences runs twice; the second call copies the same
            // values again before row sorting is reconfigured.
            if (modifiedRowSorting)
            {
                // Reconfigure row sorting if row sorting synchronisation has changed
                SyncTableProperties.applyPreferences();
                Datasheets.configureRowSorting();
            }
        }

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_TABLE_SYNC.getUrl();
        }
    }



    /**
     * Tab for displaying columns to be displayed for ID3 Fields
     */
    final class Id3ColumnTab extends ColumnTab
    {
        /**
         * initializeTab runs before cols and jaikozColumns are assigned, so during that call the
         * two fields still hold whatever the ColumnTab constructor left in them.
         */
        public Id3ColumnTab(boolean isReset)
        {
            super(isReset);
            initializeTab();
            cols = Id3ColumnProperties.getInst();
            jaikozColumns = ID3TagNames.getInstanceOf();
        }


        /**
         * Overrides the factory method in ColumnTab so this tab's model is tied to the ID3 edit
         * sheet.
         */
        @Override
        protected DefaultTableSettingsTableModel createTableModel()
        {
            return new Id3TableModel();
        }

        class Id3TableModel extends DefaultTableSettingsTableModel
        {
            public Id3TableModel()
            {
                // The model is built from the ID3 edit sheet's table and the ID3 tag names, so
                // Datasheets must already hold that sheet when this tab is constructed.
                super(Datasheets.getId3EditSheet().getTable(), ID3TagNames.getInstanceOf());
            }
        }

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_TABLE_ID3.getUrl();
        }
    }
}
