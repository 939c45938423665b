/*
 * Builds the manipulator preferences panel as a tabbed pane in which each tab loads its lists when
 * it is constructed and writes them back in saveChanges. The auto-correcter tab sets an
 * alphabetical list of all tasks beside an ordered list of chosen tasks. Both lists use
 * TaskListModel, and the chosen list is edited with the add, remove, up and down buttons or by
 * dragging through one shared ListElementTransferHandler. The word replacer tab and the ListTab
 * subclasses keep one child model per named parent in a HashMap keyed by the parent's name. They
 * swap the shown child model when the parent selection changes and rekey the map when a parent is
 * renamed or pruned. The capitalizer tab holds three sorted word lists that are saved back through
 * UserProperties.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.BoxWithModifiableDoubleEntryList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.BoxWithModifiableListNotAllItemsCanbeDeleted;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.guielement.swing.JaikozSimpleStripedTable;
import com.bravaza.jaikoz.manipulate.autoformat.CapitalizerExceptionList;
import com.bravaza.jaikoz.manipulate.autoformat.PunctuationRemover;
import com.bravaza.jaikoz.manipulate.autoformat.WordRemover;
import com.bravaza.jaikoz.manipulate.autoformat.WordReplacer;
import com.bravaza.jaikoz.manipulate.autoformat.WordSeperator;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Manage manipulator preferences where modifiable and order matters
 */
public class ManipulatorSettings extends TopLevelSettingsPanel
{
    /**
     * Creates new form ManipulatorSettings
     */
    public ManipulatorSettings()
    {
        // Passing false marks this as the first build rather than a reset; setupDisplay does not
        // read the flag itself.
        setupDisplay(false);
    }

    /**
     * Setup display
     *
     * @param isReset
     */
    final void setupDisplay(boolean isReset)
    {
        // Each call builds a fresh tabbed pane whose tab constructors load their data at once, so
        // the tabs show the stored settings as they are at the time of the call; tabs are added in
        // display order, with titles from langPrefs except the scripter title from TextLabel.
        tabbedPanel = new JaikozPreferencesTabbedPane();
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab0"), new AutoCorrecterTab());
        tabbedPanel.addTab(TextLabel.SCRIPTER.getMsg(), new ScripterTab());
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab1"), new WordReplacerTab());
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab2"), new WordRemoverTab());
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab3"), new WordSeperatorTab());
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab4"), new PunctuationRemoverTab());
        tabbedPanel.addTab(langPrefs.getValue("manipulator", "tab5"), new CapitalizerTab());
        add(tabbedPanel);
    }

    /**
     * Lists Manipulators and Allow selected Manipulators to modified via dragging between one list and the other.
     */
    final class AutoCorrecterTab extends SettingsPanel
    {
        /**
         * Client-property values that tell the transfer handler which list a drag started from or
         * was dropped on: EL_FULLLIST marks the list of all tasks and EL_UDFLIST the chosen list.
         */
        private final static String EL_FULLLIST = "fulllist";
        private final static String EL_UDFLIST = "udflist";

        //GUI Elements
        GroupLayout layout;                     //GroupLayout to use
        JPanel innerPanel;

        //Groups
        GroupLayout.ParallelGroup hGroup;     //Horizontal Group for Panel
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup vp1;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vs1;
        GroupLayout.SequentialGroup vs2;        //Overall Vertical Group
        GroupLayout.ParallelGroup vGroup;     //Vertical Group for Panel
        int originalCount;                     //Number of elements current list has been initialized with

        //Lists
        JList availableList;
        JScrollPane scrollPaneAvailable;
        /**
         * The buttons are created at field initialization, before the constructor body runs, so
         * setupColumns can attach listeners to them and the layout methods can place them.
         */
        final FixedSizeButton addButton = new FixedSizeButton(TextLabel.ADDBUTTON.getMsg());
        JList currentList;
        JScrollPane scrollPaneCurrent;
        final FixedSizeButton removeButton = new FixedSizeButton(TextLabel.REMOVEBUTTON.getMsg());
        final FixedSizeButton upButton = new FixedSizeButton(TextLabel.UPBUTTON.getMsg());
        final FixedSizeButton downButton = new FixedSizeButton(TextLabel.DOWNBUTTON.getMsg());
        /**
         * Client-property key under which each list stores its EL_ value;
         * ListElementTransferHandler reads it through the class name, which is why it is public.
         */
        public static final String EL_LISTNAME = "listname";

        public AutoCorrecterTab()
        {
            // All four buttons start disabled because no row is selected yet; the selection
            // listeners enable them later.
            addButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            removeButton.setEnabled(false);
            // setupColumns must run before setHorizontal and setVertical, because it creates the
            // lists and scroll panes those methods add to the groups, and those fields stay null
            // until it runs.
            setupColumns();
            setFocusTraversalOrder();

            //Layout
            innerPanel = new JPanel();
            // The layout belongs to innerPanel rather than to this tab; innerPanel is what gets
            // passed to wrapContentsPanel below.
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            setHorizontal();
            setVertical();

            // Both groups can be handed to the layout only after setHorizontal and setVertical
            // have filled them.
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            //Wrap so it stretched cleanly
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set horizontal aspect of layout
         */
        public void setHorizontal()
        {
            // The groups are rebuilt on each call and kept in fields; hGroup is the one that the
            // constructor gives to the layout.
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();
            // From left to right: the available pane, the add button, the chosen pane, then one
            // column stacking up, down and remove, with an UNRELATED gap between each.
            hs1.add(scrollPaneAvailable).addPreferredGap(LayoutStyle.UNRELATED).add(addButton).addPreferredGap(LayoutStyle.UNRELATED).add(scrollPaneCurrent).addPreferredGap(LayoutStyle.UNRELATED).add(layout.createParallelGroup().add(upButton).add(downButton).add(removeButton));
            hp1.add(hs1);
            // Container gaps on both sides pad the row away from the panel edges.
            hs3.addContainerGap().add(hp1).addContainerGap();
            hGroup.add(hs3);
        }

        /**
         * Set the Vertical Elements of layout
         */
        public void setVertical()
        {
            // vGroup is the group that the constructor gives to the layout as the vertical group.
            vGroup = layout.createParallelGroup();
            vs1 = layout.createSequentialGroup();
            vs2 = layout.createSequentialGroup();
            vp1 = layout.createParallelGroup();
            // The up and down buttons sit close together with a RELATED gap, while remove is set
            // apart by the larger UNRELATED gap.
            vs1.add(upButton).addPreferredGap(LayoutStyle.RELATED).add(downButton).addPreferredGap(LayoutStyle.UNRELATED).add(removeButton);
            // All four columns share one vertical band, and the add button and the button stack
            // are centred against the two list panes.
            vp1.add(scrollPaneAvailable).add(GroupLayout.CENTER, addButton).add(scrollPaneCurrent).add(GroupLayout.CENTER, vs1);
            vs2.addContainerGap().add(vp1).addContainerGap();
            // This UNRELATED gap follows the trailing container gap and adds extra space below the
            // band.
            vs2.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(vs2);
        }

        /**
         * Add some data to the lists
         */
        private void setupColumns()
        {
            //Available List
            List<Task> availableTasks = new ArrayList<Task>();
            // The value returned by this call is discarded; getAllTasks is then called statically
            // on the next line.
            AutoCorrecterTasks.getInstanceOf();
            // The tasks are copied into a new list, so the sort below does not reorder the
            // collection that getAllTasks returned.
            availableTasks.addAll(AutoCorrecterTasks.getAllTasks());
            // Sorted by task name ignoring case, so 'apply', 'Bravo', 'charlie' keeps that order
            // even though 'B' sorts before 'a' in plain string order.
            Collections.sort(availableTasks, new TaskListComparator());
            availableList = new JaikozList(new TaskListModel(availableTasks), true);
            // Selecting in the available list only toggles the add button; see
            // AvailableListSelection.
            availableList.addListSelectionListener(new AvailableListSelection());

            //Current List
            currentList = new JaikozList(new TaskListModel(AutoCorrecterTasks.getInstanceOf().getTasksForList(AutoCorrecterTasks.DEFAULT_TASK_LIST_NAME)), true);
            // The chosen list's model above holds the very list returned for the default task list
            // name, unsorted, because TaskListModel stores the list it is given; its stored order
            // is what is shown and later saved.
            currentList.addListSelectionListener(new CurrentListSelection());
            // Size of the chosen list as loaded, before any edits.
            originalCount = currentList.getModel().getSize();

            //Drag n Drop
            ListElementTransferHandler dragdrophandler = new ListElementTransferHandler(availableList, currentList);
            // One handler instance serves both lists, so the mode and source it records when a
            // drag starts in one list are what importData reads when the drop lands; the client
            // property set here is how it tells the two lists apart.
            availableList.putClientProperty(EL_LISTNAME, EL_FULLLIST);
            availableList.setDragEnabled(true);
            availableList.setTransferHandler(dragdrophandler);
            // 28 visible rows sets the preferred height that the scroll pane takes from the list.
            availableList.setVisibleRowCount(28);
            scrollPaneAvailable = new JScrollPane(availableList);
            availableList.setTransferHandler(dragdrophandler);
            scrollPaneAvailable.setBorder(BorderFactory.createTitledBorder(TextLabel.AUTOCORRECTER_FULLLISTTITLE.getMsg()));
            // The available pane's preferred size, read after its list and border are set, caps
            // the maximum size of both panes so the layout does not stretch them.
            Dimension d = scrollPaneAvailable.getPreferredSize();
            scrollPaneAvailable.setMaximumSize(d);
            
            //Add Button
            addButton.addActionListener(new AddButtonListener(availableList, currentList));

            //UDF List
            currentList.putClientProperty(EL_LISTNAME, EL_UDFLIST);
            currentList.setTransferHandler(dragdrophandler);
            currentList.setVisibleRowCount(28);
            currentList.setDragEnabled(true);
            scrollPaneCurrent = new JScrollPane(currentList);
            // The chosen pane copies the available pane's preferred size, so both lists appear the
            // same size however many tasks each holds.
            scrollPaneCurrent.setPreferredSize(scrollPaneAvailable.getPreferredSize());
            scrollPaneCurrent.setBorder(BorderFactory.createTitledBorder(TextLabel.AUTOCORRECTER_UDFLISTTITLE.getMsg()));
            scrollPaneCurrent.setMaximumSize(d);

            //Up, Down and Remove buttons
            upButton.addActionListener(new UpButtonListener(currentList));
            // The up, down and remove listeners all act on the chosen list only.
            downButton.addActionListener(new DownButtonListener(currentList));
            removeButton.addActionListener(new RemoveButtonListener(currentList));
        }


        /**
         * Builds the order that the elements would be traversed using tab key, the order is not applied
         */
        public void setFocusTraversalOrder()
        {
            List<JComponent> orderList = new ArrayList<JComponent>();
            orderList.add(availableList);
            orderList.add(addButton);
            orderList.add(currentList);
            orderList.add(upButton);
            orderList.add(downButton);
            orderList.add(removeButton);
        }


        /**
         * Save changes
         *
         * TODO replace StringBuilder with List and write handler in Preferences
         */
        @Override
        public final void saveChanges()
        {
            //Save UDF tasks
            StringBuilder sb = new StringBuilder();
            // The model's own task list is read, so the saved order is the order shown after any
            // moves or drops.
            List<Task> taskList = ((TaskListModel) currentList.getModel()).getTaskList();
            for (int i = 0; i < taskList.size(); i++)
            {
                // IDs are joined with commas: tasks with IDs 3, 7 and 1 give '3,7,1,' at this
                // point.
                sb.append(taskList.get(i).getTaskID() + ",");
            }
            // Dropping the last character turns '3,7,1,' into '3,7,1'; an empty chosen list skips
            // this step and an empty string is saved.
            if (sb.length() > 0)
            {
                sb.setLength(sb.length() - 1);
            }
            // The joined IDs are handed to UserProperties as a single string.
            UserProperties.getInst().setAutoCorrector(sb.toString());
        }

        /**
         * Apply changes to open tables
         */
        @Override
        public final void applyChanges()
        {
        }

        /**
         * Help page opened for the auto-correcter tab.
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_AUTOCORRECTER.getUrl();
        }

        /**
         * Handle selections made in right hand list
         */
        class CurrentListSelection implements ListSelectionListener
        {
            public final void valueChanged(ListSelectionEvent e)
            {
                // getMinSelectionIndex returns -1 for an empty selection, and any index of 0 or
                // more counts as a selection.
                int index = currentList.getMinSelectionIndex();
                if (index > -1)
                {
                    // Up, down and remove are enabled only while a row is selected.
                    upButton.setEnabled(true);
                    downButton.setEnabled(true);
                    removeButton.setEnabled(true);
                }
                else
                {
                    upButton.setEnabled(false);
                    downButton.setEnabled(false);
                    removeButton.setEnabled(false);
                }
            }
        }

        /**
         * Handle selections made in left hand list
         */
        class AvailableListSelection implements ListSelectionListener
        {
            public final void valueChanged(ListSelectionEvent e)
            {
                // The same -1 test as the chosen list: any selected row in the available list
                // enables the add button.
                int index = availableList.getMinSelectionIndex();
                if (index > -1)
                {
                    addButton.setEnabled(true);
                }
                else
                {
                    addButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * Add button that copies selected values from one list to another
     */
    static final class AddButtonListener implements ActionListener
    {
        /**
         * The add button copies from source into target; the constructor takes source first,
         * although the fields are declared in the other order.
         */
        final JList target;
        final JList source;

        public AddButtonListener(JList source, JList target)
        {
            this.source = source;
            this.target = target;
        }

        public final void actionPerformed(ActionEvent e)
        {
            // getSelectedIndices returns indices in increasing order, so several selected tasks
            // are appended to the target in their on-screen order.
            int[] indices = source.getSelectedIndices();
            for (int index : indices)
            {
                // The Task object itself is appended, and nothing here checks whether the target
                // already holds it, so adding the same task twice lists it twice.
                Object o = ((TaskListModel) source.getModel()).getTaskAt(index);
                ((TaskListModel) target.getModel()).addElement(o);
            }
        }
    }

    /**
     * Remove Button
     */
    static final class RemoveButtonListener implements ActionListener
    {
        /**
         * List whose selected rows are removed; in this file it is built only with the chosen
         * list.
         */
        final JList target;

        public RemoveButtonListener(JList target)
        {
            this.target = target;
        }

        /**
         * getSelectedIndices returns indices in increasing order, so this removes each selected
         * row starting from the highest index, leaving the lower indices unshifted. It is only
         * reached with a selection, because the button is disabled otherwise.
         */
        public final void actionPerformed(ActionEvent e)
        {
            int[] indices = target.getSelectedIndices();
            for (int i = indices.length - 1; i >= 0; i--)
            {
                ((TaskListModel) target.getModel()).removeElementAt(indices[i]);
            }
        }
    }

    /**
     * Up Button
     */
    static final class UpButtonListener implements ActionListener
    {
        final JList target;

        public UpButtonListener(JList target)
        {
            this.target = target;
        }


        public final void actionPerformed(ActionEvent e)
        {
            // Indices are visited in increasing order, so with rows 2 and 3 selected, row 2 moves
            // to 1 and then row 3 moves to 2, which keeps the block together.
            int[] indices = target.getSelectedIndices();
            for (int index : indices)
            {
                ((TaskListModel) target.getModel()).moveElement(index, index - 1);
                // Each setSelectedIndex replaces the whole selection, so after a multi-row move
                // one row stays selected; moving row 0 up has moveElement clamp the new index to
                // 0, so the row stays first.
                target.setSelectedIndex(index - 1);
            }
        }
    }

    /**
     * Down Button
     */
    static final class DownButtonListener implements ActionListener
    {
        final JList target;

        public DownButtonListener(JList target)
        {
            this.target = target;
        }

        /**
         * This follows the same pattern as moving up, but visits the rows from the highest index
         * down. moveElement clamps the new index to the last row, so the last row stays in place.
         */
        public final void actionPerformed(ActionEvent e)
        {
            int[] indices = target.getSelectedIndices();
            for (int i = indices.length - 1; i >= 0; i--)
            {
                // With rows 2 and 3 selected in a list of five, row 3 moves to 4 first and row 2
                // then moves to 3, so the block shifts down intact.
                int index = indices[i];
                ((TaskListModel) target.getModel()).moveElement(index, index + 1);
                // Each call replaces the selection, so after a multi-row move only the new
                // position of the lowest original row is selected.
                target.setSelectedIndex(index + 1);
            }
        }
    }

    /**
     * Compare Tasks
     */
    static class TaskListComparator implements Comparator<Task>
    {
        public int compare(Task t1, Task t2)
        {
            // Both names are lower-cased before they are compared, so letter case never affects
            // the order.
            return t1.getTaskName().toLowerCase().compareTo(t2.getTaskName().toString().toLowerCase());
        }
    }

    /**
     * List Model for a List Of Tasks
     * 
     * TODO refactor and make use of some more abstraction
     */
    static final class TaskListModel extends AbstractListModel
    {
        /**
         * The list passed in is stored, not copied, so the model and its creator share one list;
         * the raw type lets it accept the Object values that addElement receives.
         */
        final List taskList;

        TaskListModel(List<Task> taskList)
        {
            this.taskList = taskList;
        }

        public final void addElement(Object o)
        {
            // The new row's index is the size before adding, for example 4 for a list of four, and
            // that single index is reported to listeners.
            int index = taskList.size();
            taskList.add(o);
            fireIntervalAdded(this, index, index);
        }

        public final void insertElement(Object o, int index)
        {
            // The index is clamped into 0..size-1 before inserting, so a drop index past the end
            // inserts before the last row, and inserting into an empty list uses index 0 after
            // both checks.
            if (index >= taskList.size())
            {
                index = taskList.size() - 1;
            }
            if (index < 0)
            {
                index = 0;
            }
            taskList.add(index, o);
            fireIntervalAdded(this, index, index);
        }

        public final void removeElementAt(int index)
        {
            // Removes one row and reports that single index; an index outside 0..size-1 makes
            // List.remove throw.
            taskList.remove(index);
            fireIntervalRemoved(this, index, index);
        }

        public final void removeElementsAt(int index, int count)
        {
            // Removing at the same index count times takes out count consecutive rows, since each
            // removal shifts the next row into place: index 2 with count 3 removes the rows that
            // started at 2, 3 and 4.
            for (int i = 0; i < count; i++)
            {
                taskList.remove(index);
            }
            fireIntervalRemoved(this, index, index + count);
        }

        public final void moveElement(int rowIndex, int newIndex)
        {
            // The element is fetched before the equality test, so an out-of-range rowIndex throws
            // even when no move would happen.
            Object o = taskList.get(rowIndex);
            if (rowIndex != newIndex)
            {
                // newIndex is clamped to 0..size-1 using the size before removal; after the row is
                // removed, adding at the old size-1 places it last.
                if (newIndex >= taskList.size())
                {
                    newIndex = taskList.size() - 1;
                }
                if (newIndex < 0)
                {
                    newIndex = 0;
                }
                // Because the row is removed before it is inserted, the target index refers to the
                // list without it: moving row 1 to 3 in a, b, c, d gives a, c, d, b.
                taskList.remove(rowIndex);
                taskList.add(newIndex, o);
                // The whole list is reported as changed rather than just the rows between the two
                // positions.
                fireContentsChanged(this, 0, taskList.size());
            }
        }

        @Override
        public final Object getElementAt(int index)
        {
            // The list displays task names, while getTaskAt gives callers the Task itself.
            return ((Task) taskList.get(index)).getTaskName();
        }

        public final Task getTaskAt(int index)
        {
            return ((Task) taskList.get(index));
        }

        @Override
        public final int getSize()
        {
            return taskList.size();
        }

        public final List<Task> getTaskList()
        {
            // Returns the live backing list, so changes made directly through it are not reported
            // to the model's listeners.
            return taskList;
        }
    }

    /**
     * Drag and drop between the available and current lists
     */
    public final class ListElementTransferHandler extends TransferHandler
    {
        //Constants to define the type of move if manipulating within single list ---
        private static final int MODE_TRANSFER_FROM_AVAILABLE_LIST = 1;
        private static final int MODE_TRANSFER_FROM_CURRENT_LIST = 2;

        /**
         * Set in createTransferable from the drag source's client property and read in importData;
         * it stays -1 until the first drag, and then importData's switches match no case.
         */
        int mode = -1;
        /**
         * Row indices of the drag in progress, boxed as Integers.
         */
        ArrayList transfer;

        //Flavor for transfer -------------------------------------------------------
        DataFlavor localListElementFlavor;
        /**
         * A JVM-local flavor passes the ArrayList by reference within this process instead of
         * serializing it.
         */
        final String localListElementType = DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.ArrayList";

        //Members -------------------------------------------------------------------
        JList source = null;
        /**
         * Source list and selected indices of the drag in progress; importData looks tasks up in
         * source by index.
         */
        int[] indices = null;
        final int addIndex = -1; //Location where items were added
        final int addCount = 0;  //Number of items added.

        //Real lists, may map to same actual lists if single list idea ---------------
        JList realSource = null;
        /**
         * realSource and realTarget are the available and chosen lists given to the constructor;
         * importData removes from realTarget when rows are dropped on a list other than the chosen
         * list.
         */
        JList realTarget = null;

        protected final Transferable createTransferable(JComponent c)
        {
            // The value from getSourceActions is replaced just below by one of the two mode
            // constants.
            mode = getSourceActions(c);
            transfer = new ArrayList();     //Holds elements to be Transfered
            source = (JList) c;             //The Drag & Drop Source
            // The client property decides the mode: a drag from the full list copies tasks in, and
            // a drag from any other list counts as a drag from the chosen list.
            if (source.getClientProperty(AutoCorrecterTab.EL_LISTNAME).equals(AutoCorrecterTab.EL_FULLLIST))
            {
                mode = MODE_TRANSFER_FROM_AVAILABLE_LIST;
            }
            else
            {
                mode = MODE_TRANSFER_FROM_CURRENT_LIST;
            }
            // Only row indices travel in the Transferable; the tasks are looked up again from
            // source at drop time, so the drop reads whatever sits at those indices then.
            indices = source.getSelectedIndices();  //Which list elements were selected
            for (int index : indices)
            {
                transfer.add(Integer.valueOf(index));
            }
            return new ListElementsTransferable(transfer);
        }

        public final boolean canImport(JComponent c, DataFlavor[] flavors)
        {
            // Any component and any flavor are accepted as a drop target.
            return true;
        }

        /**
         * Get the allowable source actions
         */
        public final int getSourceActions(JComponent c)
        {
            // Only copy is offered as a source action, and exportDone does nothing, so any removal
            // from a list happens inside importData.
            return DnDConstants.ACTION_COPY;
        }

        public final boolean importData(JComponent c, Transferable t)
        {
            try
            {
                // The drop target chooses the branch: the chosen list receives inserts or
                // reorders, and a drop on any other list removes the dragged rows from the chosen
                // list.
                JList target = (JList) c;
                if (target.getClientProperty(AutoCorrecterTab.EL_LISTNAME).equals(AutoCorrecterTab.EL_UDFLIST))
                {
                    // The target's selected row, not the mouse position, is used as the drop
                    // position; with no selection the rows go to index 0.
                    int index = target.getSelectedIndex(); //Location of Drop
                    int max = target.getModel().getSize(); //Number of available locations
                    if (index < 0)
                    {
                        index = 0;
                    }
                    else
                    {
                        if (index > max)
                        {
                            index = max;
                        }
                    }
                    switch (mode)
                    {
                        case MODE_TRANSFER_FROM_AVAILABLE_LIST:
                            // Each dragged index is looked up in the source list and inserted at
                            // the same position, so later tasks land in front of earlier ones:
                            // dragging A and then B to index 2 leaves B at 2 and A at 3.
                            ArrayList transfer = (ArrayList) (t.getTransferData(localListElementFlavor));
                            ListIterator li = transfer.listIterator();
                            while (li.hasNext())
                            {
                                int sourceIndex = (Integer) li.next();
                                ((TaskListModel) target.getModel()).insertElement(((TaskListModel) source.getModel()).getTaskAt(sourceIndex), index);
                            }
                            target.setSelectedIndex(-1);  //Clear selection in current list
                            break;
                        case MODE_TRANSFER_FROM_CURRENT_LIST:
                            // Rows are moved one at a time to the drop index in increasing index
                            // order, each move acting on the list as the previous move left it.
                            transfer = (ArrayList) (t.getTransferData(localListElementFlavor));
                            li = transfer.listIterator();
                            while (li.hasNext())
                            {
                                int targetIndex = (Integer) li.next();
                                ((TaskListModel) target.getModel()).moveElement(targetIndex, index);
                            }
                            break;
                    }
                    // Invalidating, validating and repainting refreshes the list after its model
                    // has changed.
                    target.invalidate();
                    target.validate();
                    target.repaint();
                }
                else
                {
                    //Source must be Current List
                    switch (mode)
                    {
                        // A drag that began in the available list and is dropped on a list other
                        // than the chosen list matches no case here and changes nothing.
                        case MODE_TRANSFER_FROM_CURRENT_LIST:
                            transfer = (ArrayList) (t.getTransferData(localListElementFlavor));
                            // Indices are walked from last to first so each removal leaves the
                            // lower, still unprocessed indices in place: dragging rows 1 and 3 out
                            // removes row 3 and then row 1.
                            ListIterator li = transfer.listIterator(transfer.size());
                            while (li.hasPrevious())
                            {
                                int targetIndex = (Integer) li.previous();
                                ((TaskListModel) realTarget.getModel()).removeElementAt(targetIndex);
                            }
                            break;
                    }
                    realTarget.invalidate();
                    realTarget.validate();
                    realTarget.repaint();
                }
            }
            catch (IOException ioe)
            {
                // A failure to read the transfer data is only logged, and importData still returns
                // true.
                MainWindow.logger.severe(ioe.getMessage());
            }
            catch (UnsupportedFlavorException use)
            {
                MainWindow.logger.severe(use.getMessage());
            }
            return true;
        }

        protected final void exportDone(JComponent c, Transferable data, int action)
        {
            //No code required
        }

        /**
         * Holds the indices of the dragged list elements
         */
        @SuppressWarnings("boxing")
        public final class ListElementsTransferable implements Transferable
        {
            /**
             * The same ArrayList built in createTransferable; it is handed out without copying.
             */
            final ArrayList transfer;

            @SuppressWarnings("boxing")
            public ListElementsTransferable(final ArrayList transfer)
            {
                this.transfer = transfer;
            }

            public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
            {
                // isDataFlavorSupported accepts every flavor, so the list is returned for whatever
                // flavor is asked for.
                if (isDataFlavorSupported(flavor))
                {
                    return transfer;
                }
                throw new UnsupportedFlavorException(flavor);
            }

            public final DataFlavor[] getTransferDataFlavors()
            {
                // Only the JVM-local list flavor is advertised; the array holds null if the
                // constructor could not create that flavor.
                return new DataFlavor[]
                    {
                        localListElementFlavor
                    };
            }

            public final boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return true;
            }
        }

        /**
         * In this file the handler is built with the available list as realSource and the chosen
         * list as realTarget.
         */
        public ListElementTransferHandler(final JList realSource, final JList realTarget)
        {
            super();
            try
            {
                this.realSource = realSource;
                this.realTarget = realTarget;
                // Creating a flavor from a MIME string can throw ClassNotFoundException for the
                // named class; that is only logged, and the flavor stays null.
                localListElementFlavor = new DataFlavor(localListElementType);
            }
            catch (ClassNotFoundException e)
            {
                MainWindow.logger.warning("Unable to create localListElementTypeFlavor:" + e.getMessage());
            }
        }
    }

    /**
     * Handles Template of Word Replacer Tab
     */
    final class WordReplacerTab extends SettingsPanel
    {
        //Lists
        private JaikozList parentList;
        /**
         * Names of the word replacers, one row per replacer, shown in parentList.
         */
        private DefaultListModel parentModel;
        private JaikozSimpleStripedTable wordList;
        /**
         * From/to table model of the replacer being edited; it is reassigned on every selection
         * change and again during save.
         */
        private MultiColumnModel childModel;
        /**
         * Maps each replacer name to its MultiColumnModel of from/to rows; the rename and removal
         * listeners keep its keys in step with the names in parentModel.
         */
        private final HashMap childForParentMap = new HashMap();
        /**
         * currentIndex and currentParent remember the last selected row and its name, so the
         * selection listener can tell whether that row still holds the same name.
         */
        private int currentIndex = -1;
        private String currentParent;
        private BoxWithModifiableDoubleEntryList childList;
        private BoxWithModifiableList parentBox;

        //GUI Elements
        GroupLayout layout;                     //GroupLayout to use
        JPanel innerPanel;

        //Groups
        GroupLayout.ParallelGroup hGroup;     //Horizontal Group for Panel
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp4;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vs1;
        GroupLayout.SequentialGroup vs2;
        GroupLayout.ParallelGroup vGroup;     //Vertical Group for Panel


        public WordReplacerTab()
        {
            // setupTab builds parentBox and childList, which the layout methods then place, so it
            // must run first.
            setupTab();

            //Layout
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            //Wrap so it can be stretched cleanly
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set horizontal aspect of layout
         */
        public void setHorizontal()
        {
            //Create Groups
            hGroup = layout.createParallelGroup();
            // The parent box and the word table share one parallel column, each with DEFAULT_SIZE
            // as minimum and its preferred width as both preferred and maximum.
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();

            //Populate
            hp1.add(parentBox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(childList, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hs1.addContainerGap().add(hp1).addContainerGap();
            hGroup.add(hs1);


        }

        /**
         * Set the Vertical Elements of layout
         */
        public void setVertical()
        {
            vGroup = layout.createParallelGroup();
            vs1 = layout.createSequentialGroup();
            vs2 = layout.createSequentialGroup();

            // Vertically the parent box sits above the word table in one sequence between
            // container gaps.
            vGroup.add(vs1.addContainerGap().add(parentBox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(childList, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap());


        }

        /**
         * Not really required for word replacer as could be a maptable model
         * @return
         */
        private ArrayList getChildModelHeader()
        {
            // Column headers for the from and to columns; each MultiColumnModel built here gets a
            // fresh header list.
            ArrayList header = new ArrayList();
            header.add(TextLabel.WORDREPLACER_CHILDLISTFROMHEADER.getMsg());
            header.add(TextLabel.WORDREPLACER_CHILDLISTTOHEADER.getMsg());
            return header;
        }

        private MultiColumnModel getListForParent(String parentName)
        {
            // Returns the stored model for a name, or creates an empty table, stores it and
            // returns it, so a newly added replacer starts with no pairs.
            if (childForParentMap.containsKey(parentName))
            {
                return (MultiColumnModel) childForParentMap.get(parentName);
            }
            else
            {

                MultiColumnModel mcm = new MultiColumnModel(getChildModelHeader());
                childForParentMap.put(parentName, mcm);
                return mcm;
            }
        }

        private void setListForParent(String wordReplacerName)
        {
            // Stores whatever childModel holds at that moment under the given name, so callers set
            // childModel before calling this.
            childForParentMap.put(wordReplacerName, childModel);
        }

        /**
         * Move the child model of the renamed parent to its new name
         */
        private void updateParentName(String newListName)
        {
            MainWindow.logger.finest("Parent Name Has changed" + newListName);
            String listName = null;
            boolean found = false;
            // After a rename the old name is a key no longer in parentModel; the first such key is
            // taken as the name before the rename, so renaming 'Main' to 'Main2' moves the table
            // stored under 'Main' to 'Main2'.
            for (Object o1 : childForParentMap.keySet())
            {
                listName = (String) o1;
                MainWindow.logger.finest("Checking" + listName);
                if (!parentModel.contains(listName))
                {
                    found = true;
                    break;
                }
            }
            // When every key is still present, as when a row is set to a name it already had, the
            // map is left unchanged.
            if (found)
            {
                Object o = childForParentMap.get(listName);
                childForParentMap.put(newListName, o);
                childForParentMap.remove(listName);
            }
        }

        /**
         * Get the words from preferences to represent the from/to pairs for this
         * word replacer
         *
         * TODO not very efficient at all
         */
        @SuppressWarnings("unchecked")
        private MultiColumnModel getListForParentFromPrefs(ListProperty next)
        {
            MultiColumnModel model = new MultiColumnModel(getChildModelHeader());
            // Each stored pair becomes one two-column row with its first value as from and its
            // second as to, so every pair must hold at least two entries.
            List<List<String>> values = next.getValueAsListOfPairs();
            for (List<String> pair : values)
            {
                ArrayList tmpRow = new ArrayList();
                tmpRow.add(pair.get(0));
                tmpRow.add(pair.get(1));
                model.addRow(tmpRow);
            }
            return model;

        }

        @SuppressWarnings("unchecked")
        private void setupTab()
        {
            List<ListProperty> parents = UserProperties.getInst().getAllWordReplacers();
            parentModel = new DefaultListModel();
            int originalCount = 0;
            for (ListProperty next : parents)
            {
                parentModel.addElement(next.getName());
                // childModel is assigned first because setListForParent stores whatever childModel
                // holds under the name.
                childModel = getListForParentFromPrefs(next);
                setListForParent(next.getName());
                originalCount++;
            }
            parentList = new JaikozList(parentModel, true);
            wordList = new JaikozSimpleStripedTable();
            // The table starts with an empty model so it has headers even when no replacers exist;
            // if any were loaded, the first replacer's model replaces it below.
            wordList.setModel(new MultiColumnModel(getChildModelHeader()));

            if (!parents.isEmpty())
            {
                // The first replacer is selected and its table shown before ParentListSelector is
                // added below, so this selection does not go through that listener.
                currentIndex = 0;
                currentParent = (String) parentModel.get(currentIndex);
                childModel = getListForParent((String) parentModel.get(currentIndex));
                wordList.setModel(childModel);
                parentList.setSelectedIndex(currentIndex);
            }
            parentList.setVisibleRowCount(2);
            // Selection changes swap the table's model, and data changes in the parent list rekey
            // or prune the child map.
            parentList.addListSelectionListener(new ParentListSelector());
            parentList.getModel().addListDataListener(new ParentListRenamed());
            parentBox = new BoxWithModifiableListNotAllItemsCanbeDeleted(parentList);
            childList = new BoxWithModifiableDoubleEntryList(wordList);
            String title = TextLabel.WORDREPLACER_CHILDLISTFROMHEADER.getMsg();
            // The word table's border is titled with the from-column header text.
            childList.setBorder(new TitledBorder(title));

        }

        final class ParentListSelector implements ListSelectionListener
        {
            @SuppressWarnings("unchecked")
            public final void valueChanged(ListSelectionEvent e)
            {
                // Events that are still adjusting are ignored, so dragging the mouse across the
                // parent rows swaps the model only once the selection settles.
                if (!e.getValueIsAdjusting())
                {
                    if (parentList.getSelectedIndex() == -1)
                    {

                        // With nothing selected the table is disabled but keeps showing the last
                        // replacer's pairs.
                        wordList.setEnabled(false);

                    }
                    else
                    {
                        if (currentIndex > -1)
                        {
                            // The previous row is written back only if it still exists and still
                            // holds the recorded name; after a rename or removal the listeners
                            // have already set the map, and this check keeps childModel from being
                            // stored under another replacer's name.
                            if ((parentModel.size() > currentIndex) && parentModel.get(currentIndex).equals(currentParent))
                            {
                                setListForParent((String) parentModel.get(currentIndex));
                            }
                        }
                        // The newly selected name's model is looked up, or created empty, and
                        // shown in both the table and the modifiable box.
                        childModel = getListForParent((String) parentModel.get(parentList.getSelectedIndex()));
                        wordList.setModel(childModel);
                        wordList.setEnabled(true);
                        childList.updateModel(childModel);
                        // These are recorded after the swap, so the next selection event compares
                        // against this selection.
                        currentIndex = parentList.getSelectedIndex();
                        currentParent = (String) parentList.getSelectedValue();
                    }
                }
            }
        }


        public final class ParentListRenamed implements ListDataListener
        {

            public final void contentsChanged(ListDataEvent e)
            {
                MainWindow.logger.finest("Contents Changed");
                // The row at index0 of the event is taken as the renamed row, and its new value is
                // passed to updateParentName.
                int index = e.getIndex0();
                updateParentName(((String) ((ListModel) e.getSource()).getElementAt(index)));

            }

            public final void intervalAdded(ListDataEvent e)
            {
                //Not needed
            }

            public final void intervalRemoved(ListDataEvent e)
            {
                // A removed entry's words go with it, so a later rename can't take them up.
                childForParentMap.keySet().retainAll(Collections.list(parentModel.elements()));
            }
        }

        @Override
        public final void saveChanges()
        {
            // The stored replacers are reset first and every row is then written again by
            // position, so deleted replacers vanish and the stored order follows parentModel.
            UserProperties.getInst().resetWordReplacers();
            int i = 0;
            List<String> wordReplacers = Collections.list(parentModel.elements());
            for (String next : wordReplacers)
            {
                ListProperty lp = new ListProperty();
                lp.setName(next);
                // The name is read again by index i, which matches next because both walk
                // parentModel in the same order.
                childModel = getListForParent((String) parentModel.get(i));
                List<List> childData = childModel.getData();
                StringBuilder sb = new StringBuilder();
                for (List<String> pair : childData)
                {
                    // Commas inside a word are escaped as backslash-comma so they are not read as
                    // separators: from 'a,b' to 'c' is written as 'a\,b,c,'.
                    String pair0 = pair.get(0).replaceAll(",", "\\\\,");
                    String pair1 = pair.get(1).replaceAll(",", "\\\\,");
                    sb.append(pair0 + "," + pair1 + ",");
                }

                // The trailing comma after the last pair is kept in the stored value.
                lp.setValue(sb.toString());
                UserProperties.getInst().setWordReplacer(lp, i);
                i++;
            }
            // WordReplacer.resetList is called once, after every replacer has been stored.
            WordReplacer.resetList();
        }

        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_WORD_REPLACER.getUrl();
        }
    }

    /**
     * Create the component used to display a child list
     */
    JComponent createChildDisplayComponent(JList list)
    {
        // ListTab subclasses reach this through ManipulatorSettings.this to wrap their word list
        // in a BoxWithModifiableList.
        return new BoxWithModifiableList(list);
    }

    public String getHelpUrl()
    {
        return HelpUrls.PREFERENCES_GENERAL_DATABASE.getUrl();
    }


    /**
     * Used for lists of words that are stored in multiple named lists
     */
    abstract class ListTab extends SettingsPanel
    {
        //Lists
        JList parentList;
        DefaultListModel parentModel;
        JList wordList;
        /**
         * Word model of the selected parent; it is reassigned on selection changes and in each
         * subclass's saveChanges.
         */
        DefaultListModel childModel;
        /**
         * Maps each parent name to its DefaultListModel of words; the rename and removal listeners
         * keep its keys in step with parentModel.
         */
        final HashMap childForParentMap = new HashMap();
        int currentIndex = -1;
        String currentParent;
        int originalCount = 0;
        JComponent childList;
        BoxWithModifiableList parentBox;

        //GUI Elements
        GroupLayout layout;                     //GroupLayout to use
        JPanel innerPanel;

        //Groups
        GroupLayout.ParallelGroup hGroup;     //Horizontal Group for Panel
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp4;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vs1;
        GroupLayout.SequentialGroup vs2;
        GroupLayout.ParallelGroup vGroup;     //Vertical Group for Panel


        public ListTab()
        {
            // setupTab is abstract and runs from this constructor before any subclass field
            // initializers; it must call setupTabStructure so that parentBox and childList exist
            // for the layout methods.
            setupTab();

            //Layout
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            setHorizontal();
            setVertical();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            //Wrap so it can be stretched cleanly
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * @param parents
         * @param childTitle
         */
        @SuppressWarnings("unchecked")
        protected void setupTabStructure(List<ListProperty> parents, String childTitle)
        {
            // Each parent gets its own DefaultListModel filled from its stored values and keyed by
            // the parent's name; a later parent with a duplicate name replaces the earlier one's
            // model in the map.
            originalCount = 0;
            parentModel = new DefaultListModel();
            for (ListProperty next : parents)
            {
                parentModel.addElement(next.getName());
                childModel = new DefaultListModel();
                for (String nextWord : next.getValueAsList())
                {
                    childModel.addElement(nextWord);
                }
                childForParentMap.put(next.getName(), childModel);
                originalCount++;
            }
            parentList = new JaikozList(parentModel, true);
            wordList = new JaikozList();
            // With at least one parent, the first is selected and its words shown; with none, no
            // model is set on wordList here.
            if (originalCount > 0)
            {
                currentIndex = 0;
                currentParent = (String) parentModel.get(currentIndex);
                childModel = getListForParent((String) parentModel.get(currentIndex));
                wordList.setModel(childModel);
                parentList.setSelectedIndex(currentIndex);
            }
            parentList.setVisibleRowCount(2);
            parentList.addListSelectionListener(new ListSelector());
            parentList.getModel().addListDataListener(new ListRenamed());
            parentBox = new BoxWithModifiableListNotAllItemsCanbeDeleted(parentList);
            // The wrapper for the word list comes from the outer class's
            // createChildDisplayComponent.
            childList = ManipulatorSettings.this.createChildDisplayComponent(wordList);
            childList.setBorder(new TitledBorder(childTitle));
        }

        /**
         * Set horizontal aspect of layout
         */
        public void setHorizontal()
        {
            //Create Groups
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();

            //Populate
            hp1.add(parentBox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(childList, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            hs1.addContainerGap().add(hp1).addContainerGap();
            hGroup.add(hs1);


        }

        /**
         * Set the Vertical Elements of layout
         */
        public void setVertical()
        {
            vGroup = layout.createParallelGroup();
            vs1 = layout.createSequentialGroup();
            vs2 = layout.createSequentialGroup();

            vGroup.add(vs1.addContainerGap().add(parentBox, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(childList, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap());


        }

        @SuppressWarnings("unchecked")
        final DefaultListModel getListForParent(String parentName)
        {
            // An unknown name gets a new empty word list that is stored before it is returned, so
            // a newly added parent starts with no words.
            if (childForParentMap.containsKey(parentName))
            {
                return (DefaultListModel) childForParentMap.get(parentName);
            }
            else
            {

                DefaultListModel dm = new DefaultListModel();
                childForParentMap.put(parentName, dm);
                return dm;
            }
        }

        void setListForParent(String listName)
        {
            // Stores the current childModel under the given name, so childModel must be set first.
            childForParentMap.put(listName, childModel);
        }

        /**
         * Move the child model of the renamed parent to its new name
         */
        private void updateParentName(String newListName)
        {
            MainWindow.logger.finest("Parent Name Has changed" + newListName);
            String listName = null;
            boolean found = false;
            // Same rename rule as the word replacer tab: the first map key missing from
            // parentModel is taken as the old name and moved under the new one.
            for (Object o1 : childForParentMap.keySet())
            {
                listName = (String) o1;
                MainWindow.logger.finest("Checking" + listName);
                if (!parentModel.contains(listName))
                {
                    found = true;
                    break;
                }
            }
            if (found)
            {
                Object o = childForParentMap.get(listName);
                childForParentMap.put(newListName, o);
                childForParentMap.remove(listName);
            }
        }

        /**
         * Each subclass loads its ListProperty lists and passes them, with a child-list title, to
         * setupTabStructure.
         */
        protected abstract void setupTab();

        @Override
        public abstract void saveChanges();

        final class ListSelector implements ListSelectionListener
        {
            @SuppressWarnings("unchecked")
            public final void valueChanged(ListSelectionEvent e)
            {
                MainWindow.logger.finest("Different Parent Selected");
                if (!e.getValueIsAdjusting())
                {
                    if (parentList.getSelectedIndex() == -1)
                    {
                        // Clearing the selection also empties the shown list by giving it a new
                        // model, which is not stored in the map.
                        wordList.setModel(new DefaultListModel());
                        wordList.setEnabled(false);
                    }
                    else
                    {
                        if (currentIndex > -1)
                        {
                            // As in the word replacer tab, the previous row is written back only
                            // if it still holds the name recorded for it.
                            if ((parentModel.size() > currentIndex) && parentModel.get(currentIndex).equals(currentParent))
                            {
                                setListForParent((String) parentModel.get(currentIndex));
                            }
                        }
                        childModel = getListForParent((String) parentModel.get(parentList.getSelectedIndex()));
                        wordList.setModel(childModel);
                        wordList.setEnabled(true);
                        currentIndex = parentList.getSelectedIndex();
                        currentParent = (String) parentList.getSelectedValue();
                    }
                }
            }
        }


        public final class ListRenamed implements ListDataListener
        {

            public final void contentsChanged(ListDataEvent e)
            {
                MainWindow.logger.finest("Contents Changed");
                int index = e.getIndex0();
                // The row at index0 of the event is taken as the renamed row.
                updateParentName(((String) ((ListModel) e.getSource()).getElementAt(index)));

            }

            public final void intervalAdded(ListDataEvent e)
            {
                //Not needed
            }

            public final void intervalRemoved(ListDataEvent e)
            {
                // A removed entry's words go with it, so a later rename can't take them up.
                childForParentMap.keySet().retainAll(Collections.list(parentModel.elements()));
            }
        }
    }

    /**
     * Handles Template of Word Remover Tab
     */
    final class WordRemoverTab extends ListTab
    {
        WordRemoverTab()
        {
            super();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void setupTab()
        {
            List<ListProperty> parents = UserProperties.getInst().getAllWordRemovers();
            // The child list's title comes from the language preferences section for this tab.
            String title = LanguagePreferences.getInstanceOf().getValue("wordremover", "childlisttitle");
            setupTabStructure(parents, title);
        }

        @Override
        public void saveChanges()
        {
            // Stored removers are reset, then each parent is written at its position i with its
            // words in the order shown.
            UserProperties.getInst().resetWordRemovers();
            int i = 0;
            List<String> wordRemovers = Collections.list(parentModel.elements());
            for (String next : wordRemovers)
            {
                ListProperty lp = new ListProperty();
                lp.setName(next);
                childModel = getListForParent((String) parentModel.get(i));
                // The words are copied out of the model in display order and handed to
                // setValueFromList.
                List<String> words = Collections.list(childModel.elements());
                lp.setValueFromList(words);
                UserProperties.getInst().setWordRemover(lp, i);
                i++;
            }
            WordRemover.resetList();
        }

        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_WORD_REMOVER.getUrl();
        }
    }


    /**
     * Handles Template of Word Seperator Tab
     */
    final class WordSeperatorTab extends ListTab
    {
        WordSeperatorTab()
        {
            super();

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void setupTab()
        {
            List<ListProperty> parents = UserProperties.getInst().getAllWordSplitters();
            String title = LanguagePreferences.getInstanceOf().getValue("wordseperator", "childlisttitle");
            setupTabStructure(parents, title);
        }

        @Override
        public void saveChanges()
        {
            // Saved the same way as the word remover tab: reset, then each parent written at its
            // position with its words in the order shown.
            UserProperties.getInst().resetWordSplitters();
            int i = 0;
            List<String> wordSplitters = Collections.list(parentModel.elements());
            for (String next : wordSplitters)
            {
                ListProperty lp = new ListProperty();
                lp.setName(next);
                childModel = getListForParent((String) parentModel.get(i));
                List<String> words = Collections.list(childModel.elements());
                lp.setValueFromList(words);
                UserProperties.getInst().setWordSplitter(lp, i);
                i++;
            }
            WordSeperator.resetList();
        }

        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_WORD_SEPARATOR.getUrl();
        }
    }

    /**
     * Template of Punctionation Remover Tab
     */
    final class PunctuationRemoverTab extends ListTab
    {
        PunctuationRemoverTab()
        {
            super();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void setupTab()
        {
            List<ListProperty> parents = UserProperties.getInst().getAllPunctuationRemovers();
            String title = LanguagePreferences.getInstanceOf().getValue("punctuationremover", "childlisttitle");
            setupTabStructure(parents, title);
        }

        @Override
        public void saveChanges()
        {
            // Saved the same way as the word remover tab: reset, then each parent written at its
            // position with its words in the order shown.
            UserProperties.getInst().resetPunctuationRemovers();
            int i = 0;
            List<String> punctuationRemover = Collections.list(parentModel.elements());
            for (String next : punctuationRemover)
            {
                ListProperty lp = new ListProperty();
                lp.setName(next);
                childModel = getListForParent((String) parentModel.get(i));
                List<String> words = Collections.list(childModel.elements());
                lp.setValueFromList(words);
                UserProperties.getInst().setPunctuationRemover(lp, i);
                i++;
            }
            PunctuationRemover.resetList();
        }

        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_PUNCTUATION_REMOVER.getUrl();
        }
    }


  
    /**
     * Class for UI Elements on Capitalizer Tab
     */
    final class CapitalizerTab extends SettingsPanel
    {
        private GroupLayout layout;
        private JaikozList lowercaseList;
        private BoxWithModifiableList lowercasePanel;
        private JaikozList uppercaseList;
        private BoxWithModifiableList uppercasePanel;
        private JaikozList bracketsList;
        private BoxWithModifiableList bracketsPanel;

        public CapitalizerTab()
        {
            setupPanel();
        }

        /**
         * Setup Panel
         */
        @SuppressWarnings("unchecked")
        private void setupPanel()
        {
            JPanel innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // Gaps between components and at the container edges are created automatically by the
            // layout.
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);

            // Each of the three lists is loaded the same way: the stored property is converted to
            // a list, sorted in natural String order (upper case before lower case), and copied
            // into a fresh model.
            List<String> lowercase = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepLowercase());
            DefaultListModel<String> listModel = new DefaultListModel<String>();
            Collections.sort(lowercase);
            for (String next : lowercase)
            {
                listModel.addElement(next);
            }
            lowercaseList = new JaikozList();
            lowercaseList.setModel(listModel);
            lowercasePanel = new BoxWithModifiableList(lowercaseList);
            // The label is set as the scroll pane's column header, so it stays in view while the
            // words scroll.
            lowercasePanel.listPane.setColumnHeaderView(new JLabel(TextLabel.CAPITALIZER_LOWERCASE_LABEL.getMsg()));


            List<String> uppercase = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepUppercase());
            DefaultListModel<String> listModel1 = new DefaultListModel<String>();
            Collections.sort(uppercase);
            for (String next : uppercase)
            {
                listModel1.addElement(next);
            }
            uppercaseList = new JaikozList();
            uppercaseList.setModel(listModel1);
            uppercasePanel = new BoxWithModifiableList(uppercaseList);
            uppercasePanel.listPane.setColumnHeaderView(new JLabel(TextLabel.CAPITALIZER_UPPERCASE_LABEL.getMsg()));


            List<String> lowercaseBrackets = UserProperties.convertUserPropertyToList(UserProperties.getInst().getKeepLowercaseBrackets());
            DefaultListModel<String> listModel2 = new DefaultListModel<String>();
            Collections.sort(lowercaseBrackets);
            for (String next : lowercaseBrackets)
            {
                listModel2.addElement(next);
            }
            bracketsList = new JaikozList();
            bracketsList.setModel(listModel2);
            bracketsPanel = new BoxWithModifiableList(bracketsList);
            bracketsPanel.listPane.setColumnHeaderView(new JLabel(TextLabel.CAPITALIZER_LOWERCASE_BRACKETS_LABEL.getMsg()));

            // Both groups are set on the layout inside these two methods, which need all three
            // panels to exist first.
            setupHorizontal();
            setupVertical();

            //Wrap so it stretches nicely
            wrapContentsPanel(innerPanel, true);
        }

        private void setupHorizontal()
        {
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            // The three panels share one parallel column, padded on both sides by container gaps.
            hp1.add(lowercasePanel).add(uppercasePanel).add(bracketsPanel);
            hGroup.addContainerGap();
            hGroup.add(hp1);
            hGroup.addContainerGap();

            layout.setHorizontalGroup(hGroup);
        }

        private void setupVertical()
        {
            // The lowercase, uppercase and brackets panels stack from top to bottom with UNRELATED
            // gaps between them.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(lowercasePanel);
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(uppercasePanel);
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(bracketsPanel);
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Save changes
         */
        @SuppressWarnings("unchecked")
        @Override
        public final void saveChanges()
        {
            // The local variables shadow the fields of the same name, so this. is needed to reach
            // the list components; each list is read in its shown order and passed to the
            // converter that its call names.
            List<String> lowercaseList = Collections.list(((DefaultListModel) this.lowercaseList.getModel()).elements());
            UserProperties.getInst().setKeepLowercase(UserProperties.convertListToUserPropertyAndMakeLowerCase(lowercaseList));

            List<String> uppercaseList = Collections.list(((DefaultListModel) this.uppercaseList.getModel()).elements());
            UserProperties.getInst().setKeepUppercase(UserProperties.convertListToUserPropertyAndMakeUpperCase(uppercaseList));

            List<String> bracketsList = Collections.list(((DefaultListModel) this.bracketsList.getModel()).elements());
            UserProperties.getInst().setKeepLowercaseBrackets(UserProperties.convertListToUserPropertyAndMakeLowerCase(bracketsList));

        }

        @Override
        public void applyChanges()
        {
            // applyChanges here only calls applyPreferences on the CapitalizerExceptionList
            // instance.
            CapitalizerExceptionList.getInstance().applyPreferences();
        }

        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MANIPULATORS_CAPITALIZER.getUrl();
        }
    }
}
