package com.bravaza.jaikoz.table.datasheet;

import com.bravaza.jaikoz.guielement.CompleteScrollPaneAdjustmentListener;
import com.bravaza.jaikoz.guielement.ListenerGate;
import com.bravaza.jaikoz.guielement.ScrollPaneAdjustmentListener;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.settings.SyncTableProperties;
import com.bravaza.jaikoz.table.JaikozRowHeaderTable;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DatasheetScrollPane extends JScrollPane {

    /**
     * Used to track all vertical scrollbar state
     */
    private static List<ListenerGate> scrollBarVListeners = new ArrayList<ListenerGate>();

    /**
     * Configure the synchronise of vertical and horizontal table scrolling
     */
    public static void updateScrollSyncronisation() {

        //Open/Close gates
        if (SyncTableProperties.isVerticalScrolling()) {
            // Syncing is switched by opening or closing gates, never by adding or removing
            // listeners.
            for (ListenerGate l : scrollBarVListeners) {
                l.setOpen(true);
            }
        }
        else {
            for (ListenerGate l : scrollBarVListeners) {
                l.setOpen(false);
            }
        }

        if (SyncTableProperties.isHorizontalScrolling()) {
            // Horizontal gates are kept in Datasheets rather than in this class.
            for (ListenerGate l : Datasheets.getListenerGates()) {
                l.setOpen(true);
            }
        }
        else {
            for (ListenerGate l : Datasheets.getListenerGates()) {
                l.setOpen(false);
            }
        }
    }

    /**
     * Add ability to sync the scrolling.
     */
    private void setVListener() {
        //Setup Vertical Scrollbar
        ScrollPaneAdjustmentListener sPVAL = new CompleteScrollPaneAdjustmentListener(getVerticalScrollBar(), scrollBarVListeners);
        // The gate starts open and is closed below if vertical syncing is off, so a new pane
        // matches the current setting.
        ListenerGate listenerGate = new ListenerGate(true, sPVAL);

        //Check we are not syncronising all scrolling
        if (!SyncTableProperties.isVerticalScrolling()) {
            listenerGate.setOpen(false);
        }

        getVerticalScrollBar().addAdjustmentListener(listenerGate);

        //Stop bug where cant scrool down by click-dragging on scrollbar page down
        getVerticalScrollBar().addMouseListener(listenerGate);

        // Registering the gate in the shared list lets later updateScrollSyncronisation calls
        // reach this pane.
        scrollBarVListeners.add(listenerGate);
    }

    /**
     * Build scroll pane around the table and rowheader
     *
     * @param table
     * @param rowheader
     * @param datasheetIndex
     */
    public DatasheetScrollPane(JaikozTable table, JaikozRowHeaderTable rowheader, int datasheetIndex) {
        super(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        this.setRowHeaderView(rowheader);
        Dimension d = getRowHeader().getPreferredSize();
        d.width = rowheader.getColumnModel().getColumn(0).getPreferredWidth();
        getRowHeader().setPreferredSize(d);

        viewport.setAutoscrolls(false);

        setCorner(UPPER_LEFT_CORNER, rowheader.getTableHeader());
        // Keeps the vertical scrollbar in step when the row header viewport moves on its own.
        getRowHeader().addChangeListener(new RowHeaderScrolled(this));

        setVListener();

        //Vertical & Horizontal Scrollbar, dont do by using keyboard because fucks up horizontsl synching
        //(Actually the main reason is I cant get the keyboard to work properly with the synching
        getVerticalScrollBar().setFocusable(false);
        getHorizontalScrollBar().setFocusable(false);
    }


    /**
     * Synchronise the RowHeader scrolling with the the table rows
     */
    class RowHeaderScrolled implements ChangeListener {
        final JScrollPane scrollPane;

        public RowHeaderScrolled(final JScrollPane scrollPane) {
            this.scrollPane = scrollPane;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void stateChanged(ChangeEvent e) {
            JViewport viewport = (JViewport) e.getSource();
            int iExtent = viewport.getExtentSize().height;
            int iMax = viewport.getViewSize().height;
            // Clamps the position into 0 to view height minus extent. For example, extent 300,
            // view 1000 and position 800 give 700. With a view of 200 the bound is -100, so the
            // value becomes 0.
            int iValue = Math.max(0, Math.min(viewport.getViewPosition().y, iMax - iExtent));
            // Arguments are value, extent, minimum 0 and maximum equal to the full view height.
            scrollPane.getVerticalScrollBar().setValues(iValue, iExtent, 0, iMax);
        }
    }
}
