package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.guielement.BoxWithModifiableDescValue;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.id3.TagChangeId3MergedModel;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.JXTable;

/**
 * This Dialog is used when a value in Cell can contain multiple Desc-Value Pairs.
 * <p/>
 * <p>
 * Essentially it is a model of all Description-Values, with the capability to add edit and remove Description/Values
 * Pairs.
 * <p/>
 * <p>
 * A Description-Value Pair just allows a description to be associated with the String Value.
 */
public final class UpdateMultiRowCellDescValueDialog
        extends UpdateMultiRowCellDialog {
    /**
     * Column 0 of each row holds the description; display fills it from getDesc and Apply reads it
     * back with getDataAt(i, 0).
     */
    public static final int TABLE_INDEX_DESC = 0;

    /**
     * Column used to store the entry value for this list
     */
    public static final int TABLE_INDEX_VALUE = 1;

    private static final String title = langPrefs.getValue("updatemultirowcells.updatedescvalue.", "title");

    /**
     * Column headers for table to be displayed in dialog
     */
    public final static String tblHdrCol1 = langPrefs.getValue("updatemultirowcells.updatedescvalue.", "label1");
    public final static String tblHdrCol2 = langPrefs.getValue("updatemultirowcells.updatedescvalue.", "label2");

    /**
     * Hides the inherited JList field. display and the Apply listener in this class use this
     * table, so the inherited list is never filled here.
     */
    private JXTable list;

    public static final String IDENT = "$Id: UpdateMultiRowCellDescValueDialog.java,v 1.10 2009/11/05 14:56:51 jdoe Exp $";

    /**
     * Uses this class's own title rather than the generic multi-row title.
     */
    public UpdateMultiRowCellDescValueDialog() {
        this(title);
    }

    private UpdateMultiRowCellDescValueDialog(String title)
            throws HeadlessException {
        super(title);
    }

    /**
     * Display a BoxWithModifiableDescValue inside a Dialog
     * </p>
     * <p>
     * Add a suitable button panel to it containing Apply/Cancel buttons.
     * </p>
     */
    @Override
    public final void display(Cell value, CellLocation cl) {
        // These must be set before setupDialog, because the Apply listener writes the cell back
        // through value and cl.
        this.value = value;
        this.cl = cl;
        List header = new ArrayList();
        header.add(tblHdrCol1);
        header.add(tblHdrCol2);
        List rows = new ArrayList();
        // Every entry is cast to DescValueCell.DescValuePair, so a cell holding other value types
        // throws ClassCastException. An empty cell gives a table with headers and no rows.
        for (int i = 0; i < this.value.getValues().size(); i++) {
            List row = new ArrayList();
            row.add(((DescValueCell.DescValuePair) this.value.getValues().get(i)).getDesc());
            row.add(((DescValueCell.DescValuePair) this.value.getValues().get(i)).getValue());
            rows.add(row);
        }
        MultiColumnModel model = new MultiColumnModel(rows, header);
        list = new JaikozTable();
        list.setModel(model);
        JaikozTable.adjustColumnMinimumAndPreferredWidth(list);
        BoxWithModifiableDescValue bWML = new BoxWithModifiableDescValue(list);

        //This causes first entry to have focus at start, otherwise nothing selected
        if (list.getModel().getRowCount() > 0) {
            // Only set when there is at least one row, so an empty table starts with nothing
            // selected.
            list.getSelectionModel().setSelectionInterval(0, 0);
        }

        // Comes last because setupDialog packs and shows the dialog, which needs the table and box
        // to be complete.
        setupDialog(bWML);
    }

    @Override
    protected final ActionListener getApplyButtonListener() {
        return new ApplyButtonListener();
    }

    /**
     * Applies changes and closes dialog
     */
    private final class ApplyButtonListener
            implements ActionListener {
        /**
         * What happens when the user clicks Apply
         */
        @Override
        public final void actionPerformed(ActionEvent e) {
            //Turn on the waiting cursor
            new DisableCursor(MainWindow.getStart().frame, false).run();

            //Builds a list of Description Value Pair Fields
            value.resetValues();
            // Apply rebuilds the cell from the table rows, in table order. resetValues runs first,
            // so rows deleted in the dialog do not survive. Both columns are cast to String.
            for (int i = 0; i < list.getModel().getRowCount(); i++) {
                DescValueCell.DescValuePair tmpValue = new DescValueCell.DescValuePair(
                        (String) ((MultiColumnModel) list.getModel()).getDataAt(i, TABLE_INDEX_DESC),
                        (String) ((MultiColumnModel) list.getModel()).getDataAt(i, TABLE_INDEX_VALUE));
                value.addValue(tmpValue);
            }

            //Overwrite cell with all changes at once
            TagChangeId3MergedModel tcm = (TagChangeId3MergedModel) TagDisplayer.getInstanceOf().getRealModel(Datasheets.INDEX_ID3_CHANGED);
            // Writes the whole cell in one call at the original row and column. It goes through
            // TagDisplayer's model, so isTriggeredFromDetailPanel is not consulted here.
            tcm.setValueAtInternal(value, cl.getRow(), cl.getCol());

            // The cursor is restored only if every step above completes.
            setVisible(false);

            //Set the cursor back at end of processing
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
        }
    }

    /**
     * Focus traversal order for this dialog
     */
    @Override
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy() {
        // The cast holds because display always passes a BoxWithModifiableDescValue to
        // setupDialog, and setupDialog stores it before asking for this policy.
        return new FocusTraversal((BoxWithModifiableDescValue) bWML);
    }

    /**
     * traversal policy to specify the order the components gain focus
     */
    final class FocusTraversal extends UpdateMultiRowCellDialog.FocusTraversal {
        /**
         * Constructor
         */
        public FocusTraversal(
                final BoxWithModifiableDescValue bWML) {
            // The implicit super() call runs the empty base constructor, so only the entries below
            // make up the order. applyButton and cancelButton must already exist, which
            // setupButtons ensures.
            orderList.add(bWML.createEntryDesc);
            orderList.add(bWML.createEntryValue);
            orderList.add(bWML.createButton);
            orderList.add(bWML.deleteButton);
            orderList.add(applyButton);
            orderList.add(cancelButton);
            orderList.add(bWML.list);
            orderList.add(bWML.editEntryDesc);
            orderList.add(bWML.editEntryValue);
            orderList.add(bWML.editButton);
        }
    }
}
