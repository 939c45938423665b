/*
 * Keeps a status label showing how many tracks, and fields when whole cells are selected, are
 * selected in the datasheet table that matters to the user. Listening starts only while the label
 * is showing: changes of the permanent focus owner, of the chosen table's visibility or models,
 * and of its row or column selections all call refreshLater. Refreshes are merged into one queued
 * task that picks the source table, moves the table and selection listeners onto it and rewrites
 * the label. Hiding the label removes the focus listener and detaches from the table.
 */
package com.bravaza.jaikoz.guielement.swing;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.table.JaikozRowHeaderTable;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

final class DatasheetSelectionStatus
{
    private final JLabel label;

    /**
     * Listeners are held in fields so the same instances can later be removed.
     */
    private final PropertyChangeListener focusListener = event -> refreshLater();
    private final HierarchyListener tableVisibilityListener = event -> {
        if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
        {
            refreshLater();
        }
    };
    /**
     * A new selection or column model makes the stored models stale; the refresh lets listenTo
     * move onto the new ones.
     */
    private final PropertyChangeListener tableListener = event -> {
        if ("selectionModel".equals(event.getPropertyName()) || "columnModel".equals(event.getPropertyName()))
        {
            refreshLater();
        }
    };
    private final ListSelectionListener selectionListener = event -> {
        // Intermediate events during a drag are skipped; the final one triggers the refresh.
        if (!event.getValueIsAdjusting())
        {
            refreshLater();
        }
    };

    private KeyboardFocusManager focusManager;
    private AbstractJaikozDatasheetTable table;
    private ListSelectionModel rows;
    private ListSelectionModel columns;
    /**
     * Remembers whether the view pane or the edit pane last held focus, and keeps that choice
     * while focus is outside both.
     */
    private boolean preferView;
    private boolean refreshPending;

    DatasheetSelectionStatus(JLabel statusLabel)
    {
        label = statusLabel;
        label.addHierarchyListener(event -> {
            if ((event.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0)
            {
                updateListening();
            }
        });
    }

    private void updateListening()
    {
        if (label.isShowing())
        {
            // The manager is stored so the listener is removed from the same instance it was added
            // to.
            focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            focusManager.addPropertyChangeListener("permanentFocusOwner", focusListener);
            refreshLater();
            return;
        }

        if (focusManager != null)
        {
            focusManager.removePropertyChangeListener("permanentFocusOwner", focusListener);
            focusManager = null;
            listenTo(null);
        }
    }

    void refreshLater()
    {
        // Several events in one dispatch cycle lead to one refresh.
        if (refreshPending)
        {
            return;
        }

        refreshPending = true;
        SwingUtilities.invokeLater(() -> {
            refreshPending = false;
            // If the label was hidden before the task ran, focusManager is null and nothing is
            // rewired or written.
            if (focusManager != null)
            {
                listenTo(selectionSource(focusManager.getPermanentFocusOwner()));
                updateCount();
            }
        });
    }

    /**
     * Picks the datasheet table whose selection should be reported, preferring the focused one,
     * then one in the pane that last had focus, then any showing table.
     */
    private AbstractJaikozDatasheetTable selectionSource(Component focus)
    {
        TagDisplayer sheets = TagDisplayer.getInstanceOf();
        Component view = sheets.getViewTabbedPane();
        Component edit = sheets.getEditTabbedPane();
        boolean inView = focus != null && view != null && SwingUtilities.isDescendingFrom(focus, view);
        boolean inEdit = focus != null && edit != null && SwingUtilities.isDescendingFrom(focus, edit);

        if (inView || inEdit)
        {
            preferView = inView;
            // Focus may be on a component inside the table, such as a cell editor, so the
            // enclosing table is looked up.
            AbstractJaikozDatasheetTable focusedTable = focus instanceof AbstractJaikozDatasheetTable grid
                    ? grid
                    : (AbstractJaikozDatasheetTable) SwingUtilities.getAncestorOfClass(AbstractJaikozDatasheetTable.class, focus);
            if (focusedTable != null && focusedTable.isShowing())
            {
                return focusedTable;
            }
        }

        Component preferredPane = preferView ? view : edit;
        // Staying on the current table while it is still showing in the preferred pane stops the
        // label from jumping between sheets.
        if (table != null && table.isShowing() && SwingUtilities.isDescendingFrom(table, preferredPane))
        {
            return table;
        }

        AbstractJaikozDatasheetTable otherPane = null;
        if (sheets.datasheets != null)
        {
            for (Datasheet sheet : sheets.datasheets)
            {
                AbstractJaikozDatasheetTable candidate = sheet.getTable();
                if (candidate.isShowing())
                {
                    if (SwingUtilities.isDescendingFrom(candidate, preferredPane))
                    {
                        return candidate;
                    }
                    // The last showing sheet outside the preferred pane is kept as a fallback; the
                    // result is null when no sheet is showing.
                    otherPane = candidate;
                }
            }
        }
        return otherPane;
    }

    private void listenTo(AbstractJaikozDatasheetTable next)
    {
        ListSelectionModel nextRows = next == null ? null : next.getSelectionModel();
        ListSelectionModel nextColumns = next == null ? null : next.getColumnModel().getSelectionModel();
        // Nothing changed, so listeners are not registered a second time.
        if (table == next && rows == nextRows && columns == nextColumns)
        {
            return;
        }

        if (table != null)
        {
            table.removeHierarchyListener(tableVisibilityListener);
            table.removePropertyChangeListener(tableListener);
            // The stored models are used for removal because the table may already have switched
            // to new ones.
            rows.removeListSelectionListener(selectionListener);
            columns.removeListSelectionListener(selectionListener);
        }

        table = next;
        rows = nextRows;
        columns = nextColumns;
        if (table != null)
        {
            table.addHierarchyListener(tableVisibilityListener);
            table.addPropertyChangeListener(tableListener);
            rows.addListSelectionListener(selectionListener);
            columns.addListSelectionListener(selectionListener);
        }
    }

    private void updateCount()
    {
        int trackCount = table == null ? 0 : table.getSelectedRowCount();
        // Fields are counted only with rows selected, outside the row header table and when column
        // selection is on; otherwise the rows message is shown.
        int columnCount = trackCount == 0 || table instanceof JaikozRowHeaderTable || !table.getColumnSelectionAllowed()
                ? 0 : table.getSelectedColumnCount();
        // For 3 selected rows and 4 selected columns the fields message gets 3 and 12; the long
        // product cannot overflow int.
        label.setText(columnCount == 0
                ? TextLabel.STATUS_SELECTED_ROWS.getMsg(trackCount)
                : TextLabel.STATUS_SELECTED_FIELDS.getMsg(trackCount, (long) trackCount * columnCount));
    }
}
