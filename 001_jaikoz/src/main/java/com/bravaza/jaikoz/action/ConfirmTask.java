/*
 * Static checks that compare the rows an action will work on with the rows in the active edit
 * sheet, and ask the user to confirm before a task runs. Each method reads the action's rows and
 * the row header's record counts. It then shows a warning dialog only when the counts match its
 * case. The methods return the JOptionPane answer, or YES_OPTION when no question is needed.
 * Because OK_OPTION and YES_OPTION share the same value, callers can test every method's result
 * against YES_OPTION.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class ConfirmTask
{
    /**
     * Confirm Task if some rows selected
     */
    public final static int confirmTaskIfSomeRowsSelected(final JaikozAction action)
    {
        // rowsSelected is the number of rows the action will act on. rowsTotal is the number of
        // records the active edit sheet's row header holds.
        final int rowsSelected = action.getRows().size();
        final int rowsTotal = Datasheets.getActiveEditSheet().getRowHeader().getAllRecordsModelRowIndexes().size();

        Frame tmpParentFrame;
        // A minimised main window is not used as the dialog parent, so the dialog gets a null
        // parent and is not tied to an iconified frame.
        if(MainWindow.getStart().frame.getState()== Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // The question appears only when the action covers a subset of the rows. For example, 3 of
        // 10 rows gives a warning that mentions 3, while 10 of 10 returns YES_OPTION without
        // asking.
        if(rowsSelected != rowsTotal )
        {
            return  JOptionPane.showConfirmDialog(tmpParentFrame,
                                      new String[]
                                      {
                                          InfoMessage.MSG_ONLY_SOME_ROWS_SELECTED_ONE.getMsg(rowsSelected),
                                          InfoMessage.MSG_SOME_ROWS_SELECTED_TWO.getMsg(),

                                      },
                                      InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                                      JOptionPane.YES_NO_OPTION,
                                      JOptionPane.WARNING_MESSAGE);
        }
        return JOptionPane.YES_OPTION;
    }

    /**
     * Confirm Task Even if all rows selected, the user may have believed that rows had been selected
     */
    public final static int confirmTaskIfAllRowsSelected(final JaikozAction action)
    {
        Datasheet ds = Datasheets.getActiveEditSheet();
        // Rows the row header marks as selected can differ from the action's rows, so this count
        // decides which message to show when the action covers every row.
        final int rowsReallySelected = ds.getRowHeader().getSelectedRecordsModelRowIndexes().size();
        final int rowsSelected = action.getRows().size();
        final int rowsTotal = ds.getRowHeader().getAllRecordsModelRowIndexes().size();

        Frame tmpParentFrame;
        if(MainWindow.getStart().frame.getState()== Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // A dialog appears only when the action covers every row. It shows the all-rows-selected
        // message if the header selection also covers every row, and the other message if it does
        // not. Fewer rows return YES_OPTION silently.
        if(rowsSelected == rowsTotal  )
        {
            if(rowsReallySelected == rowsTotal)
            {
                return  JOptionPane.showConfirmDialog(tmpParentFrame,
                    new String[]
                    {
                        InfoMessage.MSG_ALL_ROWS_SELECTED.getMsg(),
                        InfoMessage.MSG_NO_ROWS_SELECTED_TWO.getMsg(),
                    },
                    InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            }
            else
            {
                return  JOptionPane.showConfirmDialog(tmpParentFrame,
                    new String[]
                    {
                        InfoMessage.MSG_NO_ROWS_SELECTED_ONE.getMsg(),
                        InfoMessage.MSG_NO_ROWS_SELECTED_TWO.getMsg(),
                    },
                    InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);                
            }
        }
        return JOptionPane.YES_OPTION;
    }

    /**
     * Warn if max rows will be actioned (still perform action but just on first rows we have max allowable)
     */
    public final static int confirmTaskAndLimitRowsActioned(final JaikozAction action,int max)
    {

        Datasheet ds = Datasheets.getActiveEditSheet();
        final int rowsReallySelected = ds.getRowHeader().getSelectedRecordsModelRowIndexes().size();
        final int rowsSelected = action.getRows().size();
        final int rowsTotal = ds.getRowHeader().getAllRecordsModelRowIndexes().size();

        Frame tmpParentFrame;
        if(MainWindow.getStart().frame.getState()== Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        // The method only warns here; it asks only when more than max rows are involved. For
        // example, with max 100, all 250 of 250 rows selected gives the all-rows message plus the
        // first-100 note, while 250 of 1000 gives the some-rows message naming 250.
        if(rowsSelected > max)
        {
            if(rowsSelected == rowsTotal  )
            {
                if(rowsReallySelected == rowsTotal)
                {
                    return  JOptionPane.showConfirmDialog(tmpParentFrame,
                        new String[]
                        {
                            InfoMessage.MSG_ALL_ROWS_SELECTED.getMsg(),
                            InfoMessage.MSG_ONLY_FIRST_ROWS.getMsg(max),

                        },
                        InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                }
                else
                {
                    return  JOptionPane.showConfirmDialog(tmpParentFrame,
                        new String[]
                        {
                            InfoMessage.MSG_NO_ROWS_SELECTED_ONE.getMsg(),
                            InfoMessage.MSG_ONLY_FIRST_ROWS.getMsg(max),

                        },
                        InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                }
            }
             else
            {
                return JOptionPane.showConfirmDialog(tmpParentFrame,
                                      new String[]
                                      {
                                         InfoMessage.MSG_SOME_ROWS_SELECTED_ONE.getMsg(rowsSelected),
                                         InfoMessage.MSG_ONLY_FIRST_ROWS.getMsg(max),

                                      },
                                      InfoMessage.MSG_CONFIRM_TASK.getMsg(),
                                      JOptionPane.OK_CANCEL_OPTION,
                                      JOptionPane.WARNING_MESSAGE);
            }
        }
        else
        {
            // When the row count is max or fewer, no dialog is shown and YES_OPTION is returned.
            return JOptionPane.YES_OPTION;
        }
    }
}
