/*
 * Shows a comment cell's entries in an editable three-column table of language, description and
 * value, and on Apply writes the edited rows back into the cell. display must run before Apply,
 * because it stores the cell, its location and the table that ApplyButtonListener reads. Apply
 * clears the cell's values, rebuilds them from every table row, stores the cell in the ID3 changed
 * merged model at the saved row and column, then hides the dialog. A custom focus order steps
 * through the entry fields, the buttons and the table.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.guielement.BoxWithModifiableComment;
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

import javax.swing.JTable;

/**
 * Dialog to Edit a commment
 */
public final class UpdateMultiRowCellCommentDialog extends UpdateMultiRowCellDialog
{
    public static final String IDENT = "$Id: UpdateMultiRowCellCommentDialog.java,v 1.11 2009/11/05 14:56:50 devuser Exp $";

    //Table Indexes
    public static final int TABLE_INDEX_LANGUAGE = 0;
    /**
     * These indexes must match the order of the headers and of each row's data built in display,
     * because Apply reads the columns back by them.
     */
    public static final int TABLE_INDEX_DESC = 1;
    public static final int TABLE_INDEX_VALUE = 2;

    //Label Text
    private static final String title;
    public static final String tblHdrCol1;
    public static final String tblHdrCol2;
    public static final String tblHdrCol3;

    //Datastructure if more than one item
    private JTable list;

    /**
     * Load Language
     */
    static
    {
        // The static block runs before any constructor, so title is already loaded when the public
        // constructor passes it on.
        tblHdrCol1 = langPrefs.getValue("updatemultirowcells.updatecommentvalue.", "label1");
        tblHdrCol2 = langPrefs.getValue("updatemultirowcells.updatecommentvalue.", "label2");
        tblHdrCol3 = langPrefs.getValue("updatemultirowcells.updatecommentvalue.", "label3");

        title = langPrefs.getValue("updatemultirowcells.updatecommentvalue.", "title");
    }

    public UpdateMultiRowCellCommentDialog()
    {
        this(title);
    }

    private UpdateMultiRowCellCommentDialog(String title)throws HeadlessException
    {
        super(title);
    }

    /**
     * Display dialog with all values for given cell
     *
     * @param val
     * @param cl
     */
    public final void display(Cell val, CellLocation cl)
    {
        // The caller's Cell is kept, not a copy, so Apply changes that object in place as well as
        // storing it in the model.
        value = val;
        this.cl = cl;

        //Setup headers
        ArrayList header = new ArrayList();
        header.add(tblHdrCol1);
        header.add(tblHdrCol2);
        header.add(tblHdrCol3);

        ArrayList data2 = new ArrayList();

        //Add the rows we are editing
        for (int i = 0; i < value.getValues().size(); i++)
        {
            // Each row holds language, description, value, in the order of the TABLE_INDEX
            // constants. The cast requires every value to be a CommentCell.Comment, otherwise a
            // ClassCastException is thrown.
            ArrayList data = new ArrayList();
            data.add(((CommentCell.Comment)value.getValues().get(i)).getLanguageCode());
            data.add(((CommentCell.Comment)value.getValues().get(i)).getDesc());
            data.add(((CommentCell.Comment)value.getValues().get(i)).getValue());
            data2.add(data);
       }

        //Table Data Model
        MultiColumnModel model = new MultiColumnModel(data2, header);

        list = new JaikozTable();
        list.setModel(model);
        JaikozTable.adjustColumnMinimumAndPreferredWidth(list);

        // The table is wrapped in the component that provides the create, edit and delete controls
        // used by FocusTraversal.
        BoxWithModifiableComment bWML = new BoxWithModifiableComment(list);

        // The first row is selected only when there is a row, so a cell with no comments opens an
        // empty table.
        if(list.getModel().getRowCount()>0)
        {
            //Select the first row
            list.getSelectionModel().setSelectionInterval(0, 0);
        }
        setupDialog(bWML);
    }

    /**
     * Listener for 'Apply' button
     *
     * @return
     */
    protected final ActionListener getApplyButtonListener()
    {
        return new UpdateMultiRowCellCommentDialog.ApplyButtonListener();
    }

    /**
     * Called when user chooses 'Apply' to commit the changes to the model
     */
    private final class ApplyButtonListener  implements ActionListener
    {
        public final void actionPerformed(ActionEvent e)
        {
            new DisableCursor(MainWindow.getStart().frame, false).run();

            //Create new value from the value userinterface
            value.resetValues();
            // The values were cleared just above, so rows deleted in the table are dropped and the
            // new order follows the table's row order, e.g. three rows after one was deleted give
            // a cell with exactly three comments.
            for (int i = 0; i < list.getModel().getRowCount(); i++)
            {
                CommentCell.Comment tmpValue = new CommentCell.Comment((String)((MultiColumnModel)list.getModel()).getDataAt(i, TABLE_INDEX_LANGUAGE),(String)((MultiColumnModel)list.getModel()).getDataAt(i, TABLE_INDEX_DESC),(String)((MultiColumnModel)list.getModel()).getDataAt(i, TABLE_INDEX_VALUE));
                value.addValue(tmpValue);
            }

            //Update the cell in the merged tag model
            TagChangeId3MergedModel tcm = (TagChangeId3MergedModel) TagDisplayer.getInstanceOf().getRealModel(Datasheets.INDEX_ID3_CHANGED);
            // The row and column come from the CellLocation saved by display, so the dialog
            // updates the cell that was selected when it opened.
            tcm.setValueAtInternal(value, cl.getRow(), cl.getCol());

            UpdateMultiRowCellCommentDialog.this.setVisible(false);

            // This restores the cursor disabled at the start of Apply. If an exception is thrown
            // before here, the cursor stays disabled.
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
        }
    }

    /**
     * Return focus traversal policy for this dialog
     *
     * @return
     */
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy()
    {
        // The cast assumes bWML holds the BoxWithModifiableComment that display created.
        return new UpdateMultiRowCellCommentDialog.FocusTraversal((BoxWithModifiableComment) bWML);
    }

    /**
     * Custom Focus Traversal
     */
    final class FocusTraversal extends UpdateMultiRowCellDialog.FocusTraversal
    {
        public FocusTraversal(final BoxWithModifiableComment bWML)
        {
            super();
            // Focus moves from the create fields and their buttons to Apply and Cancel, then into
            // the table and the edit fields for the selected row.
            orderList.add(bWML.createLang);
            orderList.add(bWML.createEntryShortDesc);
            orderList.add(bWML.createEntryComment);
            orderList.add(bWML.createButton);
            orderList.add(bWML.deleteButton);
            orderList.add(applyButton);
            orderList.add(cancelButton);
            orderList.add(bWML.list);
            orderList.add(bWML.editLang);
            orderList.add(bWML.editEntryShortDesc);
            orderList.add(bWML.editEntryComment);
            orderList.add(bWML.editButton);
        }
    }
}
