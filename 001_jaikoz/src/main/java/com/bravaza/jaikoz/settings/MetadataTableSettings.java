/*
 * Builds a tabbed preferences panel for the metadata table. The first tab lists the metadata
 * datasheets and lets the user add, rename or delete them, and one further tab per datasheet
 * customises that datasheet's columns. Edits in the managing tab change the list model and the
 * live tabs at once, but stored settings change only when saveChanges runs: it copies settings for
 * new entries, deletes removed ones, renames the rest and then asks TagDisplayer to reload. Column
 * tabs are matched to list entries by datasheet index, using a new tab's newIndex when it is set
 * and its source index otherwise.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.settings.properties.PropertyNameAndIndex;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *
 * Settings for metadata table columns, one tab manages the metadata tabs themselves and a further tab exists for
 * each metadata datasheet allowing its display to be customised.
 */
public final class MetadataTableSettings extends TopLevelSettingsPanel
{
    /**
     * Constructor
     */
    public MetadataTableSettings()
    {
        // Builds the tabs in normal mode; the flag is passed on to each column tab.
        setupDisplay(false);
    }

    /**
     * Setup GUI, one top level tab configures the actual tabs and other tabs configure each individual metadata datasheet.
     *
     * @param isReset
     */
    final void setupDisplay(boolean isReset)
    {
        // A fresh tabbed pane is made on each call. Tab 0 is always the managing tab, which is why
        // the delete and rename handlers start their scans at 1.
        tabbedPanel = new JaikozPreferencesTabbedPane();
        tabbedPanel.addTab(TextLabel.TABLE_METADATA_TITLE.getMsg(), new ManageMetadataTab());
        // One column tab per key of the datasheet/metadata pairs map, each titled with the stored
        // tab name for that index.
        for (Integer index : Datasheets.getDatasheetsMetadataPairs().keySet())
        {
            // A newIndex of -1 marks an existing datasheet, so the tab both reads and saves its
            // settings under index.
            tabbedPanel.addTab(MetadataColumnProperties.getInst(index).getTabName(), new MetaColumnTab(isReset, index, -1));
        }
        add(tabbedPanel);
    }

    /**
     * Manage number of tabs and their names
     */
    final class ManageMetadataTab extends SettingsPanel
    {


        /**
         * Rows shown before the list starts to scroll.
         */
        public static  final int METADATA_TABS_VISIBLE_ROW_COUNT=10;
        JLabel  tabsLabel;
        JList<PropertyNameAndIndex> metadataTabsList;
        private JButton   addButton             =new JButton(TextLabel.ADDBUTTON.getMsg());
        private JButton   renameButton          =new JButton(TextLabel.RENAMEBUTTON.getMsg());
        private JButton   deleteButton          =new JButton(TextLabel.DELETEBUTTON.getMsg());

        /**
         * Set by an add, by a delete, or by a rename that retitles a tab. While it is false,
         * saveChanges does nothing.
         */
        private boolean   isChanged             =false;
        /**
         * First index among the datasheets loaded at setup; every new datasheet copies its
         * settings from this one.
         */
        private Integer   minExistingIndex;
        /**
         * Largest index loaded at setup. saveChanges treats list entries above it as new and
         * entries at or below it as existing.
         */
        private Integer   maxExistingIndex;
        /**
         * Index the next added datasheet will receive. It starts one above maxExistingIndex and
         * goes up by one per add.
         */
        private int currentNewIndex;
        /**
         * Indices removed from the list; their stored settings are deleted only when saveChanges
         * runs.
         */
        private Set<Integer> deletedExistingTabs=new HashSet<>();

        /**
         * Constructor
         */
        public ManageMetadataTab()
        {
            setupPanel();
        }

        /**
         * Setup GUI
         */
        private void setupPanel()
        {
            JPanel                  innerPanel=new JPanel();
            GroupLayout             layout;

            //Use GroupLayout
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);

            //Create components and add action listeners
            tabsLabel       =new JaikozLabel(TextLabel.TABLE_METADATA_LABEL.getMsg(),false);
            metadataTabsList =new JaikozList(true);
            metadataTabsList.setModel(new DefaultListModel<PropertyNameAndIndex>());
            // Each entry pairs a datasheet index with its tab name. The list model holds these
            // same objects, so renaming an entry changes what the list shows.
            Set<PropertyNameAndIndex> indexAndName = MetadataColumnProperties.findMetadataDatasheetsIndexAndName();
            for(PropertyNameAndIndex next:indexAndName)
            {
                ((DefaultListModel)metadataTabsList.getModel()).addElement(next);
            }
            //Put into list, so can find min, max
            List<PropertyNameAndIndex> next =new ArrayList<PropertyNameAndIndex>(indexAndName);
            // The first and last elements are taken as min and max, which relies on the set
            // iterating in ascending index order; an empty set would make get(0) throw.
            minExistingIndex=next.get(0).getIndex();
            maxExistingIndex=next.get(next.size()-1).getIndex();
            // For example, loaded indices 0, 1 and 3 give minExistingIndex 0 and maxExistingIndex
            // 3, and added tabs are numbered 4, 5 and so on.
            currentNewIndex=maxExistingIndex+1;
            metadataTabsList.setVisibleRowCount(METADATA_TABS_VISIBLE_ROW_COUNT);
            metadataTabsList.setFixedCellWidth(450);
            JScrollPane deleteTabsScrollPane = new JScrollPane(metadataTabsList);
            // Keeps the scroll pane from being squeezed below its preferred size of ten rows at
            // 450 pixels wide.
            deleteTabsScrollPane.setMinimumSize(deleteTabsScrollPane.getPreferredSize());
            deleteTabsScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
            deleteButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // With nothing selected there is nothing to delete.
                    if (metadataTabsList.getSelectedValue() == null)
                    {
                        return;
                    }
                    // The last remaining datasheet cannot be removed; the user is told why and the
                    // list is left unchanged.
                    if (metadataTabsList.getModel().getSize()==1)
                    {
                        JOptionPane.showMessageDialog(deleteButton, InfoMessage.MSG_MUST_HAVE_AT_LEAST_ONE_TAB.getMsg());
                        return;
                    }

                    PropertyNameAndIndex selectedItem= metadataTabsList.getSelectedValue();
                    // The row position is kept so that the selection can stay on the same row
                    // after the removal.
                    int selectedIndex=metadataTabsList.getSelectedIndex();
                    //Deletes the corresponding tab
                    for(int i=1;i < tabbedPanel.getTabCount(); i++)
                    {
                        SettingsPanel next =(SettingsPanel)tabbedPanel.getComponentAt(i);
                        if(next instanceof MetaColumnTab)
                        {
                            MetaColumnTab tab = (MetaColumnTab) next;
                            // An added tab is identified by newIndex and an existing one by
                            // metaColumnPropertyIndex. Added tabs carry minExistingIndex as their
                            // source, so comparing the source index alone would hit the wrong tab.
                            if((tab.newIndex>-1 ? tab.newIndex : tab.metaColumnPropertyIndex)==selectedItem.getIndex())
                            {
                                tabbedPanel.removeTabAt(i);
                                break;
                            }
                        }
                     }
                     //Deletes the list item
                    ((DefaultListModel) metadataTabsList.getModel()).removeElement(selectedItem);
                    if(metadataTabsList.getModel().getSize()>selectedIndex)
                    {

                    }
                    // Reselects the row now holding the entry that followed the deleted one.
                    metadataTabsList.setSelectedIndex(selectedIndex);
                    // Recorded so that saveChanges deletes the stored settings under this index.
                    deletedExistingTabs.add(selectedItem.getIndex());
                    isChanged = true;
                    return;
                }
            });
            renameButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    if (metadataTabsList.getSelectedValue() == null)
                    {
                        return;
                    }
                    // The entry object is renamed in place, which also changes the name that
                    // saveChanges later compares with and writes.
                    PropertyNameAndIndex selectedItem = metadataTabsList.getSelectedValue();

                    String newName = JOptionPane.showInputDialog(InfoMessage.MSG_ENTER_NEW_TABNAME.getMsg());
                    // Cancel returns null and an empty name is ignored, so a tab name is never set
                    // blank.
                    if (newName == null || newName.length() == 0)
                    {
                        return;
                    }
                    selectedItem.setName(newName);
                    metadataTabsList.repaint();
                    //Update actual tab being displayed.
                    for(int i=1;i < tabbedPanel.getTabCount(); i++)
                    {
                        SettingsPanel next =(SettingsPanel)tabbedPanel.getComponentAt(i);
                        if(next instanceof MetaColumnTab) {
                            MetaColumnTab tab = (MetaColumnTab) next;
                            if((tab.newIndex>-1 ? tab.newIndex : tab.metaColumnPropertyIndex)==selectedItem.getIndex()) {
                                tabbedPanel.setTitleAt(i, newName);
                                tabbedPanel.getComponentAt(i).repaint();
                                // The panel counts as changed only once a matching tab has been
                                // retitled.
                                isChanged=true;
                                break;
                            }
                        }
                    }
                }
            });

            //Create Tab
            addButton.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // A cancelled or empty name adds nothing and leaves currentNewIndex unchanged.
                    String newName = JOptionPane.showInputDialog(InfoMessage.MSG_ENTER_NEW_TABNAME.getMsg());
                    if (newName == null || newName.length() == 0)
                    {
                        return;
                    }

                    //Add to list
                    PropertyNameAndIndex newTab = new PropertyNameAndIndex(currentNewIndex, newName);
                    ((DefaultListModel) metadataTabsList.getModel()).addElement(newTab);
                    metadataTabsList.repaint();

                    //Add actual new tab
                    tabbedPanel.addTab(newName,new MetaColumnTab(MetadataTableSettings.this.isReset,minExistingIndex, currentNewIndex));
                    currentNewIndex++;
                    isChanged =true;
                }
            });
            //Layout components

            //HORIZONTAL
            GroupLayout.SequentialGroup hGroup         = layout.createSequentialGroup();
            GroupLayout.ParallelGroup   hp1			= layout.createParallelGroup(); // left aligned
            GroupLayout.ParallelGroup   hp2			= layout.createParallelGroup(); // left aligned
            GroupLayout.SequentialGroup hs1			= layout.createSequentialGroup();

            //VERTICAL
            GroupLayout.ParallelGroup   vp1			= layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup   vp2			= layout.createParallelGroup();
            GroupLayout.SequentialGroup vs1			= layout.createSequentialGroup();

            hp1.add(tabsLabel);
            hs1.add(deleteTabsScrollPane).addPreferredGap(LayoutStyle.RELATED);
            hs1.add(renameButton).add(deleteButton).add(addButton);
            // The button row is indented 3 pixels relative to the label above it.
            hp2.add(hp1).add(layout.createSequentialGroup().add(3).add(hs1));
            hGroup.addContainerGap();
            hGroup.add(hp2);
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            vp1.add(tabsLabel);
            // The scroll pane is pinned to its preferred height, with the three buttons aligned
            // beside it.
            vp2.add(deleteTabsScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(renameButton).add(deleteButton).add(addButton);
            vs1.add(vp1).addPreferredGap(LayoutStyle.RELATED);
            vs1.add(vp2).addPreferredGap(LayoutStyle.RELATED);
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(vs1);
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Save changes, adding new tabs, deleting removed tabs and renaming existing tabs
         */
        @Override
        public final void saveChanges()
        {
            // Skips all stored-settings work when this tab saw no add, delete or effective rename.
            if(!isChanged)
            {
                return;
            }
            try
            {
                //New Settings
                //Add new stettings by copying from minextingindex
                for(int i=0;i <metadataTabsList.getModel().getSize(); i++)
                {
                    PropertyNameAndIndex next = metadataTabsList.getModel().getElementAt(i);
                    // Only entries created by the add button have an index above maxExistingIndex.
                    if(next.getIndex() >maxExistingIndex)
                    {
                        MetadataColumnProperties.copyMetadataDatasheetsByIndexAndSetTabName(minExistingIndex,next.getIndex(),next.getName());
                    }
                }
                //Delete Settings
                for(Integer next:deletedExistingTabs)
                {
                    MetadataColumnProperties.deleteMetadataDatasheetsByIndex(next);
                }

                //Rename
                for(int i=0;i <metadataTabsList.getModel().getSize(); i++)
                {
                    PropertyNameAndIndex next = metadataTabsList.getModel().getElementAt(i);
                    // An existing entry is written back only when its name differs from the stored
                    // tab name; unchanged entries are not rewritten.
                    if(next.getIndex() <=maxExistingIndex)
                    {
                        MetadataColumnProperties mcp=MetadataColumnProperties.getInst(next.getIndex());
                        if(!mcp.getTabName().equals(next.getName()))
                        {
                            mcp.setTabName(next.getName());
                            mcp.saveSettings();
                        }
                    }
                }
                // The main display reloads its metadata tabs only after all three steps succeed.
                // An IOException skips the reload and any remaining steps, and is only logged.
                TagDisplayer.getInstanceOf().reloadMetadataTabs();
            }
            catch(IOException ex)
            {
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_METADATA_TABLE_MANAGE.getUrl();
        }
    }

    /**
     * Configure and display settings for a specific metadata datasheet
     */
    public final class MetaColumnTab extends ColumnTab{

        /**
         * Index of the existing metadata settings this tab displays, for a new settings this is the one it is copied from
         */
        private int metaColumnPropertyIndex;

        /**
         * If this is a new settings, this is the index it will be saved under, if not a new settings
         * this will be -1
         */
        private int newIndex;

        /**
         * isReset goes to ColumnTab. For a new datasheet, metaColumnPropertyIndex is the source to
         * copy from and newIndex is the target to save under.
         */
        public MetaColumnTab(boolean isReset, int metaColumnPropertyIndex,int newIndex)
        {
            super(isReset);
            this.metaColumnPropertyIndex =metaColumnPropertyIndex;
            this.newIndex=newIndex;
            //We do not want to call initializeTab until we have set metaColumnPropertyIndex because
            //we will need it
            initializeTab();
            // cols and jaikozColumns first point at the source index, so the tab shows that
            // datasheet's current settings; saveChanges retargets them for new datasheets.
            this.cols= MetadataColumnProperties.getInst(metaColumnPropertyIndex);
            this.jaikozColumns=JaikozFieldNames.getInstanceOf(metaColumnPropertyIndex);
        }

        @Override
        protected DefaultTableSettingsTableModel createTableModel()
        {
            // The model reads metaColumnPropertyIndex, so it works only because the constructor
            // sets that field before initializeTab.
            return new MetaTableCustomModel();
        }

        class MetaTableCustomModel extends DefaultTableSettingsTableModel
        {
            public MetaTableCustomModel()
            {
                // Takes the edit datasheet's table for metaColumnPropertyIndex from the datasheet
                // pairs, so a new tab starts from its source datasheet's columns.
                super(Datasheets.getDatasheetsMetadataPairs().get(metaColumnPropertyIndex).getEditDatasheet().getTable(), JaikozFieldNames.getInstanceOf(metaColumnPropertyIndex));
            }
        }

        /**
         * Save changes
         * {@inheritDoc}
         */
        @Override
        public final void saveChanges()
        {
            // Only new datasheets have a newIndex above -1. Their column settings are written
            // under newIndex, which leaves the source index's settings untouched.
            if(newIndex>-1)
            {
                //Using existing settings BUT creating new columnposition n ColumnsSettings
                this.cols=MetadataColumnProperties.getInst(newIndex);
                this.jaikozColumns=JaikozFieldNames.getInstanceOf(newIndex);
            }
            super.saveChanges();
        }

        @Override
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_METADATA_INFO.getUrl();
        }
    }
}
