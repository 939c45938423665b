package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

/**
 * Cell Editor for the comment field
 */
public final class MultiRowCellEditorUsingComment extends MultiRowCellEditor
{
    /** Identifies class */
    public final static String IDENT = "$Id: MultiRowCellEditorUsingComment.java,v 1.6 2009/11/05 14:56:48 devuser Exp $";

    public MultiRowCellEditorUsingComment(JTextField textfield)
    {
        super(textfield);
    }

    /**
     * Returns the result of the edit
     *
     * @return
     */
    public final Object getCellEditorValue()
    {
        //Get Value from the Editor component
        String s = (String) delegate.getCellEditorValue();
        //If we are editing the first field
        if (! value.getValues().isEmpty())
        {
            ((CommentCell.Comment) value.getValues().get(0)).setValue(s);
        }
        else if (s.length() > 0)
        {
            //We are creating the first field for the cellSet
            value.addValue(new CommentCell.Comment(s));
        }
        // An existing cell only has its first comment's text replaced. An empty cell gains a
        // comment only when the text is non-empty, otherwise it is returned with no rows.
        return value;
    }


    /**
     * Shows the full dialog for editing (can also occur if user clicks on number of rows button)
     *
     * @param e triggered this event
     */
    public final void actionPerformed(ActionEvent e)
    {
        new DisableCursor(MainWindow.getStart().frame, false).run();

        // Commit the in-place edit first so value holds the typed comment before the dialog opens.
        this.stopCellEditing();

        CellLocation cl = Datasheets.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
        new UpdateMultiRowCellCommentDialog().display(value, cl);
    }
}
