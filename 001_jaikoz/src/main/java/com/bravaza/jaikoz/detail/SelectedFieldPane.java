/*
 * Shows, in a read-only wrapped text area, the header name and value of the lead-selected cell in
 * the active edit datasheet's table, and updates only while the panel is on screen. A hierarchy
 * listener adds listeners to the edit tab panes when the panel starts showing, and removes them,
 * along with all table listeners, when it stops showing. Table, selection, column, model and
 * sorter events lead to scheduleRefresh, which merges bursts of events into one deferred refresh
 * on the event dispatch thread. refresh looks up the active sheet's table again, rebinds listeners
 * through listenTo if anything changed, then maps view indices to model indices before it reads
 * the value.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;
import java.util.StringJoiner;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Detail window which shows the name and value of exactly one field as selected in one cell
 * in the table.
 * <p>
 * It is only updated when it can be seen on screen.
 */
public final class SelectedFieldPane extends JPanel implements TableColumnModelListener
{
    private final JLabel fieldName = new JLabel();
    private final JTextArea fieldValue = new JTextArea(4, 30);
    /**
     * Switching edit tabs can change the active edit sheet, and refresh picks up the new sheet's
     * table.
     */
    private final ChangeListener editTabListener = e -> scheduleRefresh();

    private final ListSelectionListener rowSelectionListener = e ->
    {
        // Adjusting events are skipped, so a drag-selection refreshes once when it ends.
        if (!e.getValueIsAdjusting())
            scheduleRefresh();
    };

    private final TableModelListener tableModelListener = e -> scheduleRefresh();
    private final RowSorterListener sorterListener = e -> scheduleRefresh();

    /**
     * When the table swaps one of the four parts stored below, the stored references go stale; the
     * refresh this triggers lets listenTo move the listeners onto the new parts.
     */
    private final PropertyChangeListener tableListener = e ->
    {
        switch (e.getPropertyName())
        {
        case "selectionModel":
        case "columnModel":
        case "model":
        case "rowSorter":
            scheduleRefresh();
            break;
        }
    };

    private JTabbedPane editTabs;
    private JTabbedPane editSubTabs;
    private JTable table;
    private ListSelectionModel rows;
    private TableColumnModel columns;
    private TableModel model;
    private RowSorter<?> sorter;
    /**
     * True from the moment a refresh is queued until it runs; it is read and written only on the
     * event dispatch thread.
     */
    private boolean refreshPending;

    public SelectedFieldPane()
    {
        super(new BorderLayout(0, 4));
        setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));

        fieldName.setLabelFor(fieldValue);

        fieldValue.setEditable(false);
        fieldValue.setLineWrap(true);
        fieldValue.setWrapStyleWord(true);

        JPopupMenu menu = new JPopupMenu();
        JMenuItem copy = new JMenuItem(TextLabel.MENU_COPYCELL.getMsg());
        copy.addActionListener(e -> fieldValue.copy());
        menu.add(copy);
        fieldValue.setComponentPopupMenu(menu);

        add(fieldName, BorderLayout.NORTH);
        add(new JScrollPane(fieldValue), BorderLayout.CENTER);

        addHierarchyListener(e ->
        {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
                updateListeners();
        });
    } //End of Constructor

    /**
     * Only the tab panes are bound here; the table itself is bound later by refresh, through
     * listenTo.
     */
    private void updateListeners()
    {
        if (isShowing())
        {
            TagDisplayer displayer = TagDisplayer.getInstanceOf();
            editTabs = displayer.getEditTabbedPane();
            editSubTabs = displayer.getSubEditTabbedPane();
            editTabs.addChangeListener(editTabListener);
            editSubTabs.addChangeListener(editTabListener);
            scheduleRefresh();
        }
        else
        {
            // editTabs is null when the panel was hidden without ever being shown, so there is
            // nothing to detach.
            if (editTabs != null)
            {
                editTabs.removeChangeListener(editTabListener);
                editSubTabs.removeChangeListener(editTabListener);
                editTabs = null;
                editSubTabs = null;
                listenTo(null);
            }
        }
    } //End of updateListeners

    private void listenTo(JTable editTable)
    {
        // Returns early when the table and all four of its parts are unchanged, or when both old
        // and new tables are null.
        if (table == editTable && (table == null || rows == table.getSelectionModel() && columns == table.getColumnModel() && model == table.getModel() && sorter == table.getRowSorter()))
            return;

        // Listeners are removed from the stored parts rather than the table's current ones,
        // because the table may already have replaced them.
        if (table != null)
        {
            table.removePropertyChangeListener(tableListener);
            rows.removeListSelectionListener(rowSelectionListener);
            columns.removeColumnModelListener(this);
            model.removeTableModelListener(tableModelListener);
            if (sorter != null)
                sorter.removeRowSorterListener(sorterListener);
        }

        table = editTable;
        if (table == null)
        {
            rows = null;
            columns = null;
            model = null;
            sorter = null;
            return;
        }

        rows = table.getSelectionModel();
        columns = table.getColumnModel();
        model = table.getModel();
        // The sorter may be null when the table has no row sorter, so it is guarded both here and
        // when detaching.
        sorter = table.getRowSorter();

        table.addPropertyChangeListener(tableListener);
        rows.addListSelectionListener(rowSelectionListener);
        columns.addColumnModelListener(this);
        model.addTableModelListener(tableModelListener);
        if (sorter != null)
            sorter.addRowSorterListener(sorterListener);
    } //End of listenTo

    private void scheduleRefresh()
    {
        // Calls arriving off the event dispatch thread are re-posted, so refreshPending is only
        // touched on that thread.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(this::scheduleRefresh);
            return;
        }

        // One click can fire both a row and a column selection event: the first sets the flag and
        // queues a refresh, and the second returns here, so only one refresh runs.
        if (refreshPending)
            return;

        refreshPending = true;
        SwingUtilities.invokeLater(() ->
        {
            // The flag is cleared before refresh runs, so events that refresh causes can queue
            // another. The panel may have been hidden while the refresh waited in the queue.
            refreshPending = false;
            if (isShowing())
                refresh();
        });
    } //End of scheduleRefresh

    private void refresh()
    {
        Datasheet sheet = Datasheets.getActiveEditSheet();
        listenTo(sheet == null ? null : sheet.getTable());

        if (table != null && !rows.isSelectionEmpty() && columns.getSelectedColumnCount() > 0)
        {
            int row = rows.getLeadSelectionIndex();
            int column = columns.getSelectionModel().getLeadSelectionIndex();

            // The lead index can point past the end after rows or columns are removed, so it is
            // checked against the view size.
            if (row >= 0 && row < table.getRowCount() && column >= 0 && column < table.getColumnCount())
            {
                // Sorting and moved columns make view and model indices differ: if model column 3
                // is dragged to view position 0, convertColumnIndexToModel(0) returns 3. The
                // header, however, is read from the view column.
                int modelRow = table.convertRowIndexToModel(row);
                int modelColumn = table.convertColumnIndexToModel(column);

                if (modelRow >= 0 && modelRow < model.getRowCount() && modelColumn >= 0 && modelColumn < model.getColumnCount())
                {
                    String name = Objects.toString(columns.getColumn(column).getHeaderValue(), "");
                    showField(name, formatValue(model.getValueAt(modelRow, modelColumn)));
                    return;
                }
            }
        }

        // Reached when there is no table, no selection, or a selection index out of range.
        showField(TextLabel.DETAIL_SELECTED_FIELD_EMPTY.getMsg(), "");
    } //End of refresh

    private void showField(String name, String value)
    {
        fieldName.setText(name);
        // Setting the text only when it differs keeps the scroll position during repeated
        // refreshes of the same value; a new value scrolls back to the top.
        if (!value.equals(fieldValue.getText()))
        {
            fieldValue.setText(value);
            fieldValue.setCaretPosition(0);
        }
    } //End of showField

    /**
     * A Cell's values are joined one per line, with null entries as empty lines: "A", null, "B"
     * gives "A\n\nB".
     */
    private static String formatValue(Object value)
    {
        if (value instanceof Cell cell)
        {
            StringJoiner entries = new StringJoiner("\n");
            for (Object entry : cell.getValues())
                entries.add(Objects.toString(entry, ""));
            return entries.toString();
        }
        return Objects.toString(value, "");
    } //End of formatValue

    @Override
    public void columnSelectionChanged(ListSelectionEvent e)
    {
        if (!e.getValueIsAdjusting())
            scheduleRefresh();
    }

    @Override
    public void columnAdded(TableColumnModelEvent e)
    {
        scheduleRefresh();
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e)
    {
        scheduleRefresh();
    }

    @Override
    public void columnMoved(TableColumnModelEvent e)
    {
        // A move that leaves the column at the same index does not change the view order, so it is
        // ignored.
        if (e.getFromIndex() != e.getToIndex())
            scheduleRefresh();
    }

    /**
     * A width change does not alter which field or value is shown.
     */
    @Override
    public void columnMarginChanged(ChangeEvent e)
    {
    }
} //End of class
