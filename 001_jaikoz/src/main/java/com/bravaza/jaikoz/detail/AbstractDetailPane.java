/*
 * Shared base for the detail editing panes, which show the fields of the record selected in the
 * active edit sheet and write the user's edits back to that sheet. While the pane's scroll pane is
 * visible, its listeners follow the selection, cell updates and edit-tab switches, and each of
 * these ends in the subclass's updateInformation. updateRecNo stores the model row that every
 * write-back helper (FieldUpdater, FieldVerifier, CountListener) later uses as its target row.
 * Subclasses build a form of NameLabel columns with the two layout helpers, then call
 * positionPanel before setupScroll so that the record-number strip ends up inside the scroll pane.
 * Edits flow back through input verifiers, spinner and checkbox listeners into cloned cells, which
 * are stored with setValueAt on the event dispatch thread.
 */
package com.bravaza.jaikoz.detail;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellDialog;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXLabel;

/**
 * Abstract class to be used with the others to provide specific functionality for the different areas available
 */
public abstract class AbstractDetailPane
{
    /**
     * Parent
     */
    protected Detail parent;

    /**
     * All the the fields that require updating when navigating
     */
    protected ArrayList<JComponent> editableFields = new ArrayList<JComponent>();

    /**
     * Widths in characters passed to JaikozTextField by NameLabel; 20 is the width used whenever
     * no size is given.
     */
    static final int TEXTFIELD_WIDTH_IN_CHARACTERS = 20;
    static final int TEXTFIELD_WIDTH_IN_CHARACTERS_SMALL = 10;
    static final int TEXTFIELD_WIDTH_IN_CHARACTERS_LARGE = 40;
    static final int GUID_WIDTH_IN_CHARACTERS = 30;
    static final int FRIGGED_GUID_WIDTH_IN_CHARACTERS = 22;
    protected static final int TRACK_NO_WIDTH_IN_CHARACTERS = 4;

    /**
     * Used for scrolling panel
     */
    JScrollPane scrollPanel;

    /**
     * Top Panel
     */
    public JPanel panel;

    /**
     * Navigation
     */
    JButton previousButton = new JButton(JaikozIcon.UP.getIcon());
    JButton nextButton = new JButton(JaikozIcon.DOWN.getIcon());

    /**
     * Record No
     */
    JXLabel recNoLabel = new JaikozLabel(TextLabel.MB_MANUAL_RECNO_LABEL.getMsg());

    //Controlling record that is currently being displayed
    int selectedModelRowIndex = -1;

    /**
     * @return currently selected row
     */
    public int getSelectedModelRowIndex()
    {
        // Holds -1 until updateRecNo first runs, and after that the model row whose values the
        // pane shows and writes to.
        return selectedModelRowIndex;
    }

    /**
     * Record No
     */
    JaikozLabel recNo = new JaikozLabel("", false, false, false);

    /**
     * Refreshes the pane and registers listeners when the Detail Tab is shown, deregisters them when hidden.
     */
    protected DetailTabVisibleListener detailTabVisibleListener = new DetailTabVisibleListener();

    /**
     * Refreshes the pane when a different record is selected.
     */
    protected NewRecordSelectedListener newRecordSelectedListener = new NewRecordSelectedListener();

    /**
     * Update data if a field in the EditSheet is changed, register and deregister as required.
     */
    protected TableCellDataChangedListener dataChangedListener = new TableCellDataChangedListener();

    /**
     * Ensure the current field that the user is editing in the edit pane is committed even if the tab has changed
     */
    protected UserChangedEditTabListener userChangedEditTabListener = new UserChangedEditTabListener();


    /**
     * setupButtons puts a gap of 12 above the record number for LyricsDetailPane and 15 for every
     * other pane.
     */
    private static final int VERTICAL_GAP_ABOVE_BUTTONS = 15;
    private static final int VERTICAL_GAP_ABOVE_LYRICS_BUTTONS = 12;
    private static final int VERTICAL_GAP_ABOVE_OSX_BUTTONS = 2;
    private static final int VERTICAL_GAP_ABOVE_LYRICS_OSX_BUTTONS = 0;

    /**
     * GroupLayout of the inner form panel that subclasses fill; it still belongs to that inner
     * panel after leftAlignPanel replaces panel with a wrapper.
     */
    protected GroupLayout layout = null;
    /*
     ** Constructor
     */
    AbstractDetailPane()
    {
        // The form panel gets automatic gaps both between components and at the container edges,
        // so the layout helpers below never add spacing of their own, apart from one zero gap.
        panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);
    }

    /**
     * @return fixed encoded string
     */
    public static String getFriend()
    {
        return "up1/63xhv4O1fnxqimFQ8E+4P208UewwI1VBNaFpEy9nXzrith1yrv8iIDGZ3RSAHHAhUAl2BQjxUjC8yykrmCouuEC/BYHPUCgYEA9+GghdabPd7LvKtcNrhXuXmUr7v6OuqC+VdMCz0HgmdRWVeOutRZT+ZxBxCBgLRJFnEj6EwoFhO3zwkyjMim4TwWeotUfI0o4KOuHiuzpnWRbqN/C/ohNWLx+2J6ASQ7zKTxvqhRkImog9/hWuWfBpKLZl6Ae1UlZAFMO/7PSSoEFgIUQSrSuAuO8dkCXYtHnqFL+x2Ah18=";
    }

    public JScrollPane getScrollPane()
    {
        return scrollPanel;
    }

    /**
     * Before positionPanel runs this is the GroupLayout form; after it runs, it is the horizontal
     * wrapper that also holds the record-number strip.
     */
    public JPanel getPanel(){
        return panel;
    }

    /**
     * @return title of pane
     */
    public abstract String getTitle();

    /**
     * When the user has clicked on the Detail Editing Tab
     */
    class DetailTabVisibleListener extends ComponentAdapter
    {
        /**
         * Runs when the scroll pane from setupScroll becomes visible; it refreshes the pane first
         * and only then begins listening, so the first refresh never fires twice.
         */
        @Override
        public void componentShown(ComponentEvent e)
        {
            // The pane counts as having a row only if the selection has a minimum index and a lead
            // index (both are -1 when the selection is empty) and the model is not empty; the lead
            // row is the one shown.
            int minSelectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getMinSelectionIndex();
            int selectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();
            if ((minSelectedViewRowIndex >= 0) && (selectedViewRowIndex >= 0) && (Datasheets.getActiveEditSheet().getRealModel().getRowCount() > 0))
            {

                // Passes the view index, not the model index; it stays enabled-state aware because
                // a global Detail disable flag can keep the fields locked even when a row is
                // selected.
                updateInformation(selectedViewRowIndex);
                if (Detail.getInstanceOf().isDisabled == false)
                {
                    enablePanel();
                }
            }
            //Nothing Selected
            else
            {
                clearPanel();
                disablePanel();
            }
            // Listeners go on the sheet that is active at the moment; when the active sheet
            // changes, UserChangedEditTabListener moves them to the new one.
            Datasheets.getActiveEditSheet().getTable().getSelectionModel().addListSelectionListener(newRecordSelectedListener);
            Datasheets.getActiveEditSheet().getTable().getModel().addTableModelListener(dataChangedListener);
            // The same listener watches both the edit tabbed pane and its sub tabbed pane, so
            // switching either one commits the focused field and re-syncs the pane.
            TagDisplayer.getInstanceOf().getEditTabbedPane().addChangeListener(userChangedEditTabListener);
            TagDisplayer.getInstanceOf().getSubEditTabbedPane().addChangeListener(userChangedEditTabListener);
            // Marks this pane as the one on show; componentHidden sets it back to null.
            Detail.activePanel =AbstractDetailPane.this;
        }

        @Override
        public void componentHidden(ComponentEvent e)
        {
            // Reverses every registration made in componentShown, so a hidden pane no longer
            // reacts to selection, data or tab changes.
            Datasheets.getActiveEditSheet().getTable().getSelectionModel().removeListSelectionListener(newRecordSelectedListener);
            Datasheets.getActiveEditSheet().getTable().getModel().removeTableModelListener(dataChangedListener);
            TagDisplayer.getInstanceOf().getEditTabbedPane().removeChangeListener(userChangedEditTabListener);
            TagDisplayer.getInstanceOf().getSubEditTabbedPane().removeChangeListener(userChangedEditTabListener);
            Detail.activePanel = null;
        }
    }

    /**
     * This listener will only be registered with table model when detail pane is visible
     */
    class TableCellDataChangedListener implements TableModelListener
    {
        //Can be turned off
        private boolean enabled = true;

        /**
         * Reacts only to UPDATE events; inserts and deletes do not refresh the pane. Setting
         * enabled to false mutes it completely.
         */
        public void tableChanged(TableModelEvent e)
        {
            //Update the Info on this panel to reflect changes that have occured
            if ((enabled) && (e.getType() == TableModelEvent.UPDATE))
            {
                int minSelectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getMinSelectionIndex();
                int selectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();
                if ((minSelectedViewRowIndex >= 0) && (selectedViewRowIndex >= 0) && (Datasheets.getActiveEditSheet().getRealModel().getRowCount() > 0))
                {
                    // Ignore a selection beyond the end of the model
                    if(selectedViewRowIndex < Datasheets.getActiveEditSheet().getRealModel().getRowCount()) {
                        // A lead index below the model's row count can still fail inside
                        // updateInformation, for example when view-to-model conversion and the
                        // edit list differ in size.
                        try {
                            updateInformation(selectedViewRowIndex);
                        }
                        //This can occur if the sheets have become desyncronized in some way
                        catch (IndexOutOfBoundsException ibe) {
                            // The four lines log the view index, the sheet's row count, the edit
                            // list size and the converted model index, so a mismatch between them
                            // shows up in the log.
                            MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening:selrowindex" + selectedViewRowIndex);
                            MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening:editsheetsize" + Datasheets.getActiveEditSheet().getRealModel().getRowCount());
                            MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening:editlistsize" + AudioDataModel.getInstance().getEditList().size());
                            MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening:modelno" + Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex));
                            MainWindow.logger.log(Level.SEVERE, "OutOfBoundException in Detail Panel when shouldnt be listening", ibe);
                        }
                    }
                }
            }
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }
    }


    /**
     * Listener class for Detail Panel that signals when user has changed selected row
     *
     * Will only be registered while the detail pane is visible
     */
    class NewRecordSelectedListener implements ListSelectionListener
    {
        //Can be turned off
        private boolean enabled = true;

        public void valueChanged(ListSelectionEvent e)
        {

            // Adjusting events are skipped, so a drag across rows refreshes the pane once, when
            // the selection settles, instead of once per row passed.
            if ((enabled) && (!e.getValueIsAdjusting()))
            {
                //Selected Record has changed
                int minSelectedViewRowIndex = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
                // Both indexes come from the model that fired the event, while the row count still
                // comes from the active sheet.
                int selectedViewRowIndex = ((ListSelectionModel) e.getSource()).getLeadSelectionIndex();
                if ((minSelectedViewRowIndex >= 0) && (selectedViewRowIndex >= 0) && (Datasheets.getActiveEditSheet().getRealModel().getRowCount() > 0))
                {
                    //Update the Info
                    if(selectedViewRowIndex < Datasheets.getActiveEditSheet().getRealModel().getRowCount()) {
                        // A lead index at or past the row count does nothing: the pane neither
                        // refreshes nor clears and keeps showing the previous record.
                        updateInformation(selectedViewRowIndex);
                        if (Detail.getInstanceOf().isDisabled == false) {
                            enablePanel();
                        }
                    }
                }
                //Nothing Selected
                else
                {
                    // An empty selection or empty model locks the fields and blanks them; both run
                    // later on the event dispatch thread, in the order queued.
                    disablePanel();
                    clearPanel();
                }
            }
        }


        public boolean isEnabled()
        {
            return enabled;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }
    }

    /**
     * Add Label Followed by Textfield / Textarea
     *
     * @param hGroup
     * @param layout
     * @param pairing
     */
    protected void layoutHorizontalPairing(GroupLayout.SequentialGroup hGroup, GroupLayout  layout, List<NameLabel> pairing )
    {
        //Add label
        GroupLayout.ParallelGroup hp1 =  layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        // One call lays out one column of the form: labels, then multivalue toggles, a zero-size
        // gap, the editors, and finally the actionable buttons, each in its own parallel group.
        for (NameLabel next : pairing)
        {
            hp1.add(next.getLabel());
        }

        // Only entries that have a multivalue toggle add to this group, so a column with none
        // still gets an empty group here.
        GroupLayout.ParallelGroup hp2 =  layout.createParallelGroup();
        for (NameLabel next : pairing)
        {
            if(next.getMultivalueButton()!=null) {
                hp2.add(next.getMultivalueButton(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
            }
        }

        //Add Textarea
        GroupLayout.SequentialGroup hs1=  layout.createSequentialGroup();
        // A fixed gap of zero min, preferred and max follows the toggle group, placed before the
        // editor group in the outer sequence.
        hs1.add(hp2).add(0,0,0);
        GroupLayout.ParallelGroup hp3 =  layout.createParallelGroup();
        for (NameLabel next : pairing)
        {
            hp3.add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        }

        //Add Buttons
        GroupLayout.ParallelGroup hp4 =  layout.createParallelGroup();
        for (NameLabel next : pairing)
        {
            if(next.getActionableButton()!=null) {
                hp4.add(next.getActionableButton(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
            }
        }

        // The four groups are appended left to right to the caller's horizontal group; calling
        // this once per column places the columns side by side.
        hGroup.add(hp1).add(hs1).add(hp3).add(hp4);
    }

    /**
     * Add Label Followed by Textfield / Textarea, one on top of the other in appropriate groups with help from additonal groups
     *
     * @param layout
     * @param hPairings
     */
    protected void layoutVerticalPairing(GroupLayout.SequentialGroup vGroup, GroupLayout layout, List<NameLabel>... hPairings)
    {
        // At least two column lists are required, since the second is read without a length check;
        // lists beyond the fifth are ignored.
        List<NameLabel> hPairing1 = hPairings[0];
        List<NameLabel> hPairing2 = hPairings[1];
        List<NameLabel> hPairing3 = null;
        List<NameLabel> hPairing4 = null;
        List<NameLabel> hPairing5 = null;
        if(hPairings.length>2)
        {
            hPairing3 = hPairings[2];
        }
        if(hPairings.length>3)
        {
            hPairing4 = hPairings[3];
        }
        if(hPairings.length>4)
        {
            hPairing5 = hPairings[4];
        }

        // Each vertical row is one index i across the columns, and the first list sets the row
        // count. A later column joins row i only if every earlier column also has an entry at i.
        // With sizes 3, 2 and 3, row 2 holds just the first column's entry, because the second
        // column has no index 2, so the third column's entry at 2 never enters the vertical
        // layout.
        for (int i = 0; i < hPairing1.size(); i++)
        {
            //First row
            NameLabel next = hPairing1.get(i);

            //Second Row available
            if (hPairing2.size() > i)
            {
                //Second
                NameLabel next2 = hPairing2.get(i);

                //Third Row available
                if (hPairing3 != null && hPairing3.size() > i)
                {
                    //Third
                    NameLabel next3 = hPairing3.get(i);

                    //Fourth Row Available
                    if (hPairing4 != null && hPairing4.size() > i)
                    {
                        //Fourth
                        NameLabel next4 = hPairing4.get(i);

                        //Fifth Row Available
                        if (hPairing5 != null && hPairing5.size() > i)
                        {
                            //Fifth
                            NameLabel next5 = hPairing5.get(i);

                            //5 Rows
                            GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.BASELINE).add(next.getLabel()).add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next4.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next4.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next5.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next5.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);

                            // The optional toggles and buttons share the row's baseline group, so
                            // they line up with the row's fields.
                            addMultiValueButtonToGroup(group,next.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next2.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next3.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next4.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next5.getMultivalueButton());

                            addActionableButtonToGroup(group,next.getActionableButton());
                            addActionableButtonToGroup(group,next2.getActionableButton());
                            addActionableButtonToGroup(group,next3.getActionableButton());
                            addActionableButtonToGroup(group,next4.getActionableButton());
                            addActionableButtonToGroup(group,next5.getActionableButton());
                            vGroup.add(group);
                        }
                        //No Fifth Row
                        else
                        {
                            //4 Rows
                            GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.BASELINE).add(next.getLabel()).add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next4.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next4.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
                            addMultiValueButtonToGroup(group,next.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next2.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next3.getMultivalueButton());
                            addMultiValueButtonToGroup(group,next4.getMultivalueButton());
                            addActionableButtonToGroup(group,next.getActionableButton());
                            addActionableButtonToGroup(group,next2.getActionableButton());
                            addActionableButtonToGroup(group,next3.getActionableButton());
                            addActionableButtonToGroup(group,next4.getActionableButton());
                            vGroup.add(group);
                        }
                    }
                    //3 Rows
                    else
                    {
                        GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.BASELINE).add(next.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next3.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
                        addMultiValueButtonToGroup(group,next.getMultivalueButton());
                        addMultiValueButtonToGroup(group,next2.getMultivalueButton());
                        addMultiValueButtonToGroup(group,next3.getMultivalueButton());
                        addActionableButtonToGroup(group,next.getActionableButton());
                        addActionableButtonToGroup(group,next2.getActionableButton());
                        addActionableButtonToGroup(group,next3.getActionableButton());
                        vGroup.add(group);
                    }
                }
                //2 Rows
                else
                {
                    GroupLayout.ParallelGroup  group = layout.createParallelGroup(GroupLayout.BASELINE).add(next.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next2.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
                    addMultiValueButtonToGroup(group,next.getMultivalueButton());
                    addMultiValueButtonToGroup(group,next2.getMultivalueButton());
                    addActionableButtonToGroup(group,next.getActionableButton());
                    addActionableButtonToGroup(group,next2.getActionableButton());
                    vGroup.add(group);

                }
            }
            // 1 Row
            else
            {
                // Single-column row: only the first list has an entry at this index.
                GroupLayout.ParallelGroup  group = layout.createParallelGroup(GroupLayout.BASELINE).add(next.getLabel(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE).add(next.getJComponent(),GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
                addMultiValueButtonToGroup(group,next.getMultivalueButton());
                addActionableButtonToGroup(group,next.getActionableButton());
                vGroup.add(group);
            }
        }
    }

    /**
     * Null means the field has no multivalue toggle, and nothing is added.
     */
    private void addMultiValueButtonToGroup(GroupLayout.ParallelGroup group, DatasheetToggleButton multiValueButton)
    {
        if(multiValueButton!=null)
        {
            group.add(multiValueButton,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        }
    }

    /**
     * Null means the field was built without an actionable button, and nothing is added.
     */
    private void addActionableButtonToGroup(GroupLayout.ParallelGroup group, JButton actionableButton)
    {
        if(actionableButton!=null)
        {
            group.add(actionableButton,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);
        }
    }

    /**
     * One form entry: the field it edits, its label, its editor, an optional multivalue toggle
     * showing the value count and an optional extra button. Both layout helpers read it.
     */
    class NameLabel
    {
        private JaikozLabel label;
        private JComponent jComponent;
        private JaikozFieldName jaikozFieldName;
        private DatasheetToggleButton multivalueButton;
        private JButton actionableButton;

        /**
         * Opens the multi-value editor for this field on the current record when the toggle is
         * clicked.
         */
        class CountListener implements ActionListener
        {
            private JaikozFieldName fieldName;

            public CountListener(JaikozFieldName fieldName)
            {
                this.fieldName = fieldName;
            }

            public void actionPerformed(ActionEvent e)
            {
                // selectedModelRowIndex is read at click time, so the dialog always targets the
                // record on show, not the one present when the toggle was built.
                MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                CellLocation cl = new CellLocation(selectedModelRowIndex, fieldName.ordinal());
                // The dialog gets a clone, so edits in it do not change the stored cell directly.
                // The column index is the field's ordinal, the same row and column convention
                // FieldUpdater uses.
                Cell cell = (Cell) changed.getCellOrCreate(fieldName).clone();
                UpdateMultiRowCellDialog umrd = new UpdateMultiRowCellDialog();
                umrd.setTriggeredFromDetailPanel(true);
                // The flag tells the dialog that it was opened from this pane.
                umrd.display(cell, cl);
            }
        }

        /**
         * Used with a supplied component
         *
         * @param jaikozFieldName
         * @param jComponent
         */
        NameLabel(JaikozFieldName jaikozFieldName, JComponent jComponent)
        {
            // With a supplied component no multivalue toggle or actionable button is ever created,
            // whatever the field.
            this.jaikozFieldName = jaikozFieldName;
            label = new JaikozLabel(jaikozFieldName.getName());
            this.jComponent = jComponent;
        }

        /**
         * For text field with adjust size
         * @param jaikozFieldName
         * @param textFieldSize
         */
        NameLabel(JaikozFieldName jaikozFieldName, int textFieldSize)
        {
            this(jaikozFieldName,textFieldSize,null);
        }
        /**
         * For text field without actionable
         *
         * @param jaikozFieldName
         */
        NameLabel(JaikozFieldName jaikozFieldName)
        {
            // Chains to the full constructor with width 20 and no actionable button.
            this(jaikozFieldName, TEXTFIELD_WIDTH_IN_CHARACTERS,null);
        }

        /**
         * For text field with actionable button
         *
         * @param jaikozFieldName
         * @param actionableButton
         */
        NameLabel(JaikozFieldName jaikozFieldName,JButton actionableButton)
        {
            this(jaikozFieldName,TEXTFIELD_WIDTH_IN_CHARACTERS,actionableButton);
        }

        /**
         * Used for TextField
         *
         * @param jaikozFieldName
         */
        NameLabel(JaikozFieldName jaikozFieldName,int textFieldSize,JButton actionableButton)
        {
            this.jaikozFieldName = jaikozFieldName;
            label = new JaikozLabel(jaikozFieldName.getName());
            jComponent = new JaikozTextField(textFieldSize);
            // Only fields whose isMultiScriptVar is true get a toggle; the count shown on it is
            // set by UpdateFieldsFromSpreadsheet.
            if(jaikozFieldName.isMultiScriptVar())
            {
                multivalueButton = new DatasheetToggleButton();
                multivalueButton.addActionListener(new CountListener(jaikozFieldName));
            }
            this.actionableButton = actionableButton;
        }

        public JaikozLabel getLabel()
        {
            return label;
        }

        public JComponent getJComponent()
        {
            return jComponent;
        }

        public JaikozFieldName getFieldName()
        {
            return jaikozFieldName;
        }

        public DatasheetToggleButton getMultivalueButton()
        {
            return multivalueButton;
        }

        public JButton getActionableButton()
        {
            return actionableButton;
        }
    }


    /**
     * Update the Information that is displayed
     *
     * @param selectedViewRowIndex
     */
    protected abstract void updateInformation(int selectedViewRowIndex);

    /**
     * Update currently displayed record number
     *
     * @param selectedModelRowIndex
     */
    void updateRecNo(final int selectedModelRowIndex)
    {
        // The index is stored at once on the calling thread, so writes made right after this call
        // already target the new row; only the label text waits for the event dispatch thread.
        this.selectedModelRowIndex = selectedModelRowIndex;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Shows the model index unchanged, so the first row displays "0".
                recNo.setText(String.valueOf(selectedModelRowIndex));
            }
        });
    }

    protected void updateViewLinks(MetadataChangedWrapper changed)
    {
        // Passes the record to the six link items of the parent's relation panel; parent must be
        // set before this runs.
        parent.getRelationPanel().viewArtistInDiscogs.setRecord(changed);
        parent.getRelationPanel().viewReleaseInDiscogs.setRecord(changed);
        parent.getRelationPanel().viewArtistInWikipedia.setRecord(changed);
        parent.getRelationPanel().viewReleaseInWikipedia.setRecord(changed);
        parent.getRelationPanel().viewArtistInBandcamp.setRecord(changed);
        parent.getRelationPanel().viewReleaseInBandcamp.setRecord(changed);
    }

    /**
     * Setup listeners for user edits, this must be overriden
     */
    protected abstract void setupUserEditedChangesListener();

    /**
     * Setup Detail Panel, this must be overriden
     */
    protected abstract void setupPanel();

    /**
     * Clear panel
     */
    public void clearPanel()
    {
        // Runs later on the event dispatch thread: text fields are emptied, spinners set to 0 and
        // toggle texts blanked.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                //Clear All Fields
                recNo.setText("");
                // Only JTextField, JSpinner and DatasheetToggleButton entries are reset; any other
                // component in editableFields keeps what it shows.
                for (JComponent field : editableFields)
                {
                    if(field instanceof JTextField)
                    {
                        ((JTextField) field).setText("");
                    }
                    else if(field instanceof JSpinner)
                    {
                        ((JSpinner)field).setValue(0);
                    }
                    else if(field instanceof DatasheetToggleButton)
                    {
                        ((DatasheetToggleButton) field).setText("");
                    }
                }

            }
        });
    }

    /**
     * Enable Panel
     */
    public void enablePanel()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The first editable field stands for all of them, so editableFields must hold at
                // least one component, and the fields are only touched when that first one is
                // disabled.
                if (editableFields.get(0).isEnabled() == false)
                {
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    for (JComponent field : editableFields)
                    {
                        field.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Disable Panel
     */
    public void disablePanel()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Mirrors enablePanel: acts only when the first field is enabled, and also
                // disables the navigation buttons.
                if (editableFields.get(0).isEnabled() == true)
                {
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    for (JComponent field : editableFields)
                    {
                        field.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Add Scroll Panel to panel
     */
    void setupScroll()
    {
        // Wraps whatever panel refers to at this moment; if leftAlignPanel replaced panel after
        // this, the scroll pane would keep showing the old form without the record-number strip.
        scrollPanel = new JScrollPane(panel);
        // Shown and hidden events of this scroll pane drive DetailTabVisibleListener, which
        // registers and removes the other listeners.
        scrollPanel.addComponentListener(detailTabVisibleListener);
    }

    private JPanel setupButtons()
    {
        JPanel buttonPanel = new JPanel();
        // This layout is local to the button strip and shadows the form's layout field.
        GroupLayout layout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(layout);
        layout.setAutocreateContainerGaps(true);

        GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
        hs2.add(recNoLabel).add(recNo);
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        hp1.add(hs2);

        // Vertical Group
        GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(false, true);
        vp2.add(recNoLabel).add(recNo);
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        // The only difference between panes here is the gap above the record number: 12 for
        // LyricsDetailPane, 15 for the rest.
        if(this instanceof LyricsDetailPane)
        {
            vs1.add(VERTICAL_GAP_ABOVE_LYRICS_BUTTONS).add(vp2);
        }
        else
        {
            vs1.add(VERTICAL_GAP_ABOVE_BUTTONS).add(vp2);
        }
        layout.setHorizontalGroup(hp1);
        layout.setVerticalGroup(vs1);
        return buttonPanel;
    }

    /**
     * Add Title, buttons etc to Top scrollpane view
     */
    void positionPanel(boolean isOSXCentre)
    {
        // The flag is not read; both overloads end in leftAlignPanel.
        leftAlignPanel();
    }

    /**
     * Add Title, buttons etc to Top scrollpane view
     */
    void positionPanel()
    {
        // Same as calling positionPanel(true).
        positionPanel(true);
    }

    void leftAlignPanel()
    {
        // Builds a horizontal box: record-number strip, then the form, then glue that takes up
        // extra width so both stay on the left. Both are top-aligned.
        JPanel buttonPanel = setupButtons();
        JPanel topPanel = new JPanel();
        topPanel.setOpaque(true);
        buttonPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        panel.setAlignmentY(Component.TOP_ALIGNMENT);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        topPanel.add(buttonPanel);
        topPanel.add(panel);
        topPanel.add(Box.createHorizontalGlue());
        // From here on panel is the wrapper; the original form is reachable only as its child,
        // which is why setupScroll has to run after this.
        panel = topPanel;
    }

    /**
     * When the User Changes Edit Tab
     */
    class UserChangedEditTabListener implements ChangeListener
    {
        private void forceChangesToCurrentlyFocussedFieldToBeCommitted()
        {
            // Asks the component that currently has keyboard focus to run its verifier. With
            // FieldVerifier this writes the typed text into the sheet without the focus having to
            // move.
            Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (comp instanceof JComponent)
            {
                InputVerifier iv = ((JComponent) comp).getInputVerifier();
                if (iv != null)
                {
                    // The result is ignored: a ValuePairFieldVerifier that rejects the text stores
                    // nothing, and the tab switch goes ahead anyway.
                    iv.shouldYieldFocus((JComponent) comp);
                }
            }
        }

        public void stateChanged(ChangeEvent e)
        {
            // The focused field is committed before updateInformation runs, because the refresh
            // would otherwise overwrite text that had not been saved.
            if(Datasheets.getActiveEditSheet()!=null) {
                //First commit any data from field that the user may be editing
                forceChangesToCurrentlyFocussedFieldToBeCommitted();

                //Now move onto new view
                int minSelectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getMinSelectionIndex();
                int selectedViewRowIndex = Datasheets.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex();
                if ((minSelectedViewRowIndex >= 0) && (selectedViewRowIndex >= 0) && (Datasheets.getActiveEditSheet().getRealModel().getRowCount() > 0)) {
                    updateInformation(selectedViewRowIndex);
                    if (Detail.getInstanceOf().isDisabled == false) {
                        enablePanel();
                    }
                }
                //Nothing Selected
                else {
                    disablePanel();
                    clearPanel();
                }

                //De-Register listeners from current view
                Datasheets.getInactiveEditSheet().getTable().getSelectionModel().removeListSelectionListener(newRecordSelectedListener);
                // The listeners are taken off the sheet that is now inactive. They are added to
                // the active sheet below even though componentShown may already have done so.
                Datasheets.getInactiveEditSheet().getTable().getModel().removeTableModelListener(dataChangedListener);


                //Register listeners with active edit sheet
                Datasheets.getActiveEditSheet().getTable().getSelectionModel().addListSelectionListener(newRecordSelectedListener);
                // After this the pane follows selection and updates on the newly active sheet
                // only.
                Datasheets.getActiveEditSheet().getTable().getModel().addTableModelListener(dataChangedListener);

            }

        }
    }

    /**
     * Needs to be performed on the EDT
     */
    public class UpdateFieldsFromSpreadsheet implements Runnable
    {
        /**
         * Entries whose editors get filled, and the record their values are read from.
         */
        List<NameLabel> fields;
        MetadataChangedWrapper changed;

        public UpdateFieldsFromSpreadsheet(List<NameLabel> fields, MetadataChangedWrapper changed)
        {
            this.fields = fields;
            this.changed = changed;
        }

        /**
         * Must run on the event dispatch thread because it sets component state directly. Each
         * entry is handled by the type of its editor, and any other type is skipped.
         */
        public void run()
        {
            // For a checkbox, only the exact strings "1" or "true" select it. equals is case
            // sensitive, so "True" or "yes" leave it cleared, matching the "1" and "0" that
            // CheckboxItemListener writes.
            for (NameLabel next : fields)
            {
                // A text field gets the value or an empty string. Caret position 0 keeps the start
                // of a long value in view.
                if (next.getJComponent() instanceof JTextField)
                {
                    ((JTextField) next.getJComponent()).setText(changed.getFieldValueOrEmptyString(next.getFieldName().ordinal()));
                    ((JTextField) next.getJComponent()).setCaretPosition(0);
                    // getCellOrCreate is used, so a field with no stored cell still gives a count,
                    // and two simple values show as "2" on the toggle.
                    String count = String.valueOf(changed.getCellOrCreate(next.getFieldName()).getSimpleValues().size());
                    if (next.getMultivalueButton() != null)
                    {
                        next.getMultivalueButton().setText(count);
                    }
                }
                else if (next.getJComponent() instanceof JScrollPane)
                {
                    // A JScrollPane editor must have a JTextArea as its viewport view, or the cast
                    // fails.
                    JTextArea textArea = (JTextArea) ((JScrollPane) next.getJComponent()).getViewport().getView();
                    textArea.setText(changed.getFieldValueOrEmptyString(next.getFieldName().ordinal()));
                    textArea.setCaretPosition(0);
                    String count = String.valueOf(changed.getCellOrCreate(next.getFieldName()).getSimpleValues().size());
                    if (next.getMultivalueButton() != null)
                    {
                        next.getMultivalueButton().setText(count);
                    }
                }
                else if (next.getJComponent() instanceof JSpinner)
                {
                    // An empty value sets the spinner to 0. Any other value goes through
                    // Integer.valueOf, so text that is not a whole number throws
                    // NumberFormatException.
                    if (!Strings.isNullOrEmpty(changed.getFieldValueOrEmptyString(next.getFieldName().ordinal())))
                    {
                        ((JSpinner) next.getJComponent()).setValue(Integer.valueOf(changed.getFieldValueOrEmptyString(next.getFieldName().ordinal())));
                    }
                    else
                    {
                        ((JSpinner) next.getJComponent()).setValue(0);
                    }

                }
                else if (next.getJComponent() instanceof JCheckBox)
                {
                    //"1" or "true" means selected
                    if (changed.getFieldValueOrEmptyString(next.getFieldName().ordinal()).equals("1") || changed.getFieldValueOrEmptyString(next.getFieldName().ordinal()).equals("true"))
                    {
                        ((JCheckBox) next.getJComponent()).setSelected(true);
                    }
                    else
                    {
                        ((JCheckBox) next.getJComponent()).setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Show the given row and enable the panel unless detail editing is disabled
     */
    public void syncPanelWithSelectedRow(int selectedViewRowIndex)
    {

        // Unlike the listeners, no range check is done here, so the caller must pass a valid view
        // row.
        updateInformation(selectedViewRowIndex);
        if (Detail.getInstanceOf().isDisabled == false)
        {
            enablePanel();
        }
    }

    /**
      * Utility Base Superclass Class for Updating Fields in EditSheet in Correct Threading for Single Value Metadata Fields
      *
      */
     class FieldUpdater
     {
         /**
          * Writes one single-value field of the current record into the metadata edit sheet. The
          * row is read when the write runs, not when the updater is created.
          */
         private JaikozFieldName field;

         public FieldUpdater(JaikozFieldName field)
         {
             this.field = field;
         }

         /**
          * Runnable so it can be run directly or with invokeAndWait
          */
         class CommitField implements Runnable
         {
             /**
              * Text stored as the cell's new value.
              */
             private String text;

             CommitField(String text)
             {
                 this.text = text;
             }

            public void run()
             {
                 // The stored cell is cloned and the changed copy written back with setValueAt, so
                 // the model gets a new object and fires its own change handling instead of seeing
                 // the cell change in place.
                 Cell clonedCell = (Cell) ((Cell) Datasheets.getMetadataEditSheet().getRealModel().getValueAt(selectedModelRowIndex, field.ordinal())).clone();
                 clonedCell.setValue(text);
                 // The column index is the field's ordinal, the same convention used by
                 // CountListener and UpdateFieldsFromSpreadsheet.
                 Datasheets.getMetadataEditSheet().getRealModel().setValueAt(clonedCell, selectedModelRowIndex, field.ordinal());
             }
         }

         /**
          * Update the value
          * @param text
          */
         public void updateValue(String text)
         {
             // Writes only while the current row is below AudioDataModel's row count.
             if (selectedModelRowIndex < AudioDataModel.getInstance().getRowCount())
             {
                 // On the event dispatch thread the write runs inline; off it, invokeAndWait
                 // blocks the caller until the write is done, so callers see the change on return.
                 if (SwingUtilities.isEventDispatchThread())
                 {
                    new CommitField(text).run();
                 }
                 else
                 {
                     try
                     {
                         // If the wait is interrupted or the write throws, only the message is
                         // logged and the value may not be stored.
                         SwingUtilities.invokeAndWait(new CommitField(text));
                     }
                     catch (InterruptedException ie)
                     {
                         MainWindow.logger.warning(ie.getMessage());
                     }
                     catch (InvocationTargetException ioe)
                     {
                         MainWindow.logger.warning(ioe.getMessage());
                     }
                 }
             }
         }
    }

    /**
     * Generic class to update a Metadata Field When a Spinner Changes
     */
    public class SpinnerChangeListener implements ChangeListener
    {
        private JaikozFieldName field;

        public SpinnerChangeListener(JaikozFieldName field)
        {
            this.field = field;
        }

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // The spinner's value is stored as text, so an Integer 7 becomes "7".
            new FieldUpdater(field).updateValue(String.valueOf(((JSpinner) e.getSource()).getValue()));
        }
    }


    /**
     * Generic class to update a Metadata Field when a CheckBox is changed
     */
    public class CheckboxItemListener implements ItemListener
    {
        private JaikozFieldName field;

        public CheckboxItemListener(JaikozFieldName field)
        {
            this.field = field;
        }

        public void itemStateChanged(ItemEvent e)
        {
            // Selected stores "1" and cleared stores "0", the pair UpdateFieldsFromSpreadsheet
            // reads back.
            if (((JCheckBox) e.getSource()).isSelected())
            {
                new FieldUpdater(field).updateValue("1");
            }
            else
            {
                new FieldUpdater(field).updateValue("0");
            }
        }
    }


    /**
     * Called when field loses focus, make changes to EditSheet
     */
    public class FieldVerifier extends InputVerifier
    {
        protected JaikozFieldName field;

        public FieldVerifier(JaikozFieldName field)
        {
            this.field = field;
        }

        @Override
        public boolean verify(JComponent input)
        {
            // verify writes the text as a side effect and then returns true, so focus always
            // leaves a plain text field.
            new FieldUpdater(field).updateValue(((JTextComponent) input).getText());
            return true;
        }

        public boolean shouldYieldFocus(JComponent input)
        {
            // Overridden so that a focus change, and the forced commit in
            // UserChangedEditTabListener, both run the write in verify.
            return verify(input);
        }

        public JaikozFieldName getField()
        {
            return field;
        }

        /**
         * Delete Field Value
         *
         */
        public void deleteValue()
        {
            // Unlike updateValue, this always queues the reset with invokeLater and returns at
            // once. The row is read when the runnable runs, not when deleteValue is called.
            if (selectedModelRowIndex < AudioDataModel.getInstance().getRowCount())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // A clone has all its values reset and is written back in place of the
                        // stored cell.
                        Cell clonedCell = (Cell) ((Cell) Datasheets.getMetadataEditSheet().getRealModel().getValueAt(selectedModelRowIndex, field.ordinal())).clone();
                       clonedCell.resetValues();
                        Datasheets.getMetadataEditSheet().getRealModel().setValueAt(clonedCell, selectedModelRowIndex, field.ordinal());
                    }
                });
            }
        }
    }

    /**
     * Verifier for value pair fields, for ID3 formats a non empty value must contain ':'
     */
    public class ValuePairFieldVerifier extends FieldVerifier
    {
        public ValuePairFieldVerifier(JaikozFieldName field)
        {
            super(field);
        }

        @Override
        public boolean verify(JComponent input)
        {
            // The record's format decides whether the value-pair rule applies.
            MetadataWrapper song = AudioDataModel.getInstance().getMetadataWrapper(selectedModelRowIndex);
            if (song.getFormat().isSupportsID3())
            {
                //Is in correct format
                String editedText = ((JTextComponent) input).getText();
                // Empty text is accepted, which clears the field, and so is any text containing
                // ':'. "Producer:Name" is stored, while "Producer" alone is not.
                if ((editedText.length() == 0) || (editedText.contains(":")))
                {
                    new FieldUpdater(field).updateValue(((JTextComponent) input).getText());
                    return true;
                }
                //Not correct format
                else
                {
                    // Returning false makes Swing keep focus in the field, and nothing is written
                    // until the text is empty or holds a ':'.
                    return false;
                }
            }
            //Not ID3 so doesnt have to be stored as valuepair
            else
            {
                // Other formats store the text exactly as typed, with no format check.
                new FieldUpdater(field).updateValue(((JTextComponent) input).getText());
                return true;
            }
        }
    }
}
