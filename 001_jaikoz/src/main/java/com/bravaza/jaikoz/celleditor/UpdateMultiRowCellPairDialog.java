package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.guielement.BoxWithModifiableDescValue;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.JXTable;

/**
 * This Dialog is used when a value in Cell can contain multiple Function-Person Pairs.
 * <p/>
 * <p>
 * Essentially it is a model of all Function-Persons, with the capability to add edit and remove Function/Person
 * Pairs.
 */
public class UpdateMultiRowCellPairDialog
    extends UpdateMultiRowCellDialog
{
    /**
     * Column 0 holds the function. display fills it from getFunction and Apply reads it back with
     * getDataAt(i, 0).
     */
    public static final int TABLE_INDEX_FUNCTION = 0;

    /**
     * Column used to store the entry value for this list
     */
    public static final int TABLE_INDEX_NAME = 1;

    private final static String title  = InfoMessage.MSG_PAIRVALUE_ROLE_PERSON_TITLE.getMsg();

    /**
     * Column headers for table to be displayed in dialog
     */
    public final static String tblHdrCol1   = InfoMessage.MSG_FUNCTION.getMsg();

    public final static String tblHdrCol2   = InfoMessage.MSG_PERSON.getMsg();


    /**
     * Hides the inherited JList field. display and Apply in this class use this table instead.
     */
    private JXTable list;

    public static final String IDENT = "$Id: UpdateMultiRowCellDescValueDialog.java,v 1.10 2009/11/05 14:56:51 jdoe Exp $";

    /**
     * Constructor
     */
    public UpdateMultiRowCellPairDialog()
            throws HeadlessException
    {
        super(title);
    }

    /**
     * Constructor
     */
    protected UpdateMultiRowCellPairDialog(String title)
            throws HeadlessException
    {
        // Protected so that subclasses can supply their own title while keeping this display and
        // Apply behaviour.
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
    public final void display(Cell value, CellLocation cl)
    {
        // Must be set before setupDialog, because Apply writes back through value and cl.
        this.value = value;
        this.cl = cl;
        List header = new ArrayList();
        header.add(tblHdrCol1);
        header.add(tblHdrCol2);
        List rows = new ArrayList();
        // Each entry is cast to PairCell.Pair, so a cell holding other types throws
        // ClassCastException. An empty cell gives an empty table.
        for (int i = 0; i < this.value.getValues().size(); i++)
        {
            List row = new ArrayList();
            row.add(((PairCell.Pair) this.value.getValues().get(i)).getFunction());
            row.add(((PairCell.Pair) this.value.getValues().get(i)).getPerson());
            rows.add(row);
        }
        MultiColumnModel model = new MultiColumnModel(rows, header);
        list = new JaikozTable();
        list.setModel(model);
        JaikozTable.adjustColumnMinimumAndPreferredWidth(list);
        BoxWithModifiableDescValue bWML = new BoxWithModifiableDescValue(list, true);

        //This causes first entry to have focus at start, otherwise nothing selected
        if (list.getModel().getRowCount() > 0)
        {
            // Only set when rows exist, so an empty table starts with nothing selected.
            list.getSelectionModel().setSelectionInterval(0, 0);
        }

        // Last step, because setupDialog packs and shows the dialog.
        setupDialog(bWML);
    }

    @Override
    protected final ActionListener getApplyButtonListener()
    {
        return new ApplyButtonListener();
    }

    /**
     * Applies changes and closes dialog
     */
    private final class ApplyButtonListener
            implements ActionListener
    {
        /**
         * What happens when the user clicks Apply
         */
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            //Turn on the waiting cursor
            new DisableCursor(MainWindow.getStart().frame, false).run();

            //Builds a list of Function Person Pair Fields
            value.resetValues();
            // Rebuilds every pair from the table rows in order, after clearing the old values.
            // Both columns are cast to String.
            for (int i = 0; i < list.getModel().getRowCount(); i++)
            {
                PairCell.Pair tmpValue = new PairCell.Pair(
                    (String) ((MultiColumnModel) list.getModel()).getDataAt(i, TABLE_INDEX_FUNCTION),
                    (String) ((MultiColumnModel) list.getModel()).getDataAt(i, TABLE_INDEX_NAME));
                value.addValue(tmpValue);
            }

            ((TagChangeModel)Datasheets.getActiveEditSheet().getRealModel()).setValueAtInternal(value, cl.getRow(), cl.getCol());
            // The write-back above always targets the active edit sheet;
            // isTriggeredFromDetailPanel is not consulted. The cursor is restored only if that
            // write completes.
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
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy()
    {
        // The cast holds because display always passes a BoxWithModifiableDescValue to
        // setupDialog.
        return new FocusTraversal((BoxWithModifiableDescValue) bWML);
    }

    /**
     * traversal policy to specify the order the components gain focus
     */
    final class FocusTraversal
        extends UpdateMultiRowCellDialog.FocusTraversal
    {
        /**
         * Constructor
         */
        public FocusTraversal(
            final BoxWithModifiableDescValue bWML)
        {
            // The implicit super() call adds no base entries, so this list alone defines the
            // order. applyButton and cancelButton must already exist.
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
