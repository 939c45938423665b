/*
 * Copies the selected cells of a table, and listens to the edit menu and the right-click popup so
 * it is enabled only when the selection can be copied. actionPerformed chooses a datasheet: with
 * datasheetIndex -1 it uses the active view sheet or edit sheet, depending on isView, and
 * otherwise it uses the TagDisplayer table for that pane index. It then passes the selected cell
 * locations to that model's copyFromCell. checkIfShouldBeEnabled holds the rule that menuSelected
 * and popupMenuWillBecomeVisible use, and actionPerformed also calls it when the event comes
 * straight from a JTable.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

// Copy cell contents
public final class CopyCellContentsAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    private static final String ACTION_NAME = "copycell";
    /**
     * When the action is global, this flag selects the view sheet rather than the edit sheet; the
     * view variant built by the second constructor gets no icon or shortcut.
     */
    private boolean isView = false;
    public static final String IDENT = "$Id: CopyCellContentsAction.java,v 1.24 2010/02/26 18:04:29 devuser Exp $";

    public CopyCellContentsAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_COPYCELL.getMsg(), paneIndex);
        // The shortcut is C with the platform's menu shortcut modifier.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        this.addIcon(JaikozIcon.COPY);
    }

    public CopyCellContentsAction(int paneIndex, boolean isView, String actionDisplayName)
    {
        super(ACTION_NAME, actionDisplayName, paneIndex);
        this.isView = isView;
        // Only the edit-sheet variant gets the copy icon and the accelerator.
        if (isView == false)
        {
           this.addIcon(JaikozIcon.COPY);
           putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        //When triggered from the table itself, check whether copying is currently allowed
        boolean isEnabled = true;
        // An event fired by the table itself has not passed through the menu listeners that set
        // the enabled state, so the copy rule is checked here.
        if(e.getSource() instanceof JTable)
        {
            isEnabled = checkIfShouldBeEnabled();
        }

        if(isEnabled)
        {
            // An index of -1 means the action is global and works on the active view sheet or edit
            // sheet.
            if (datasheetIndex == -1)
            {
                Datasheet ds;
                if (isView)
                {
                    ds = Datasheets.getActiveViewSheet();
                }
                else
                {
                    ds = Datasheets.getActiveEditSheet();
                }

                List<CellLocation> cellLoc = ds.getTable().getSelectedCellLocations();
                ds.getRealModel().copyFromCell(cellLoc, ds.getTable());
            }
            else
            {
                // An action tied to a pane uses the TagDisplayer table and model for that pane's
                // index.
                List<CellLocation> cellLocations = TagDisplayer.getInstanceOf().getJTable(datasheetIndex).getSelectedCellLocations();
                TagDisplayModel model = TagDisplayer.getInstanceOf().getRealModel(datasheetIndex);
                model.copyFromCell(cellLocations, TagDisplayer.getInstanceOf().getJTable(datasheetIndex));
            }
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }

    /**
     * Checks if should be enabled
     */
    private boolean checkIfShouldBeEnabled()
    {
        Datasheet ds;
        if (datasheetIndex == -1)
        {
            if (isView)
            {
                // The view variant is disabled while the view tabbed pane is not on screen.
                if(!TagDisplayer.getInstanceOf().getViewTabbedPane().isShowing())
                {
                    return false;
                }
                ds = Datasheets.getActiveViewSheet();

            }
            else
            {
                ds = Datasheets.getActiveEditSheet();
            }
        }
        else
        {
            ds =  TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
        }
        int[] cols = ds.getTable().getSelectedColumns();
        // If any selected column is the status column, or one of the two ID3 unknown or
        // unsupported columns, copying is disabled for the whole selection.
        for (int j = 0; j < cols.length; j++)
        {
            int viewColumn = cols[j];
            // The view column is converted to its model index because columns can be reordered;
            // view column 2 might be model column 5.
            int col = ds.getTable().getColumnModel().getColumn(viewColumn).getModelIndex();

            if (col == JaikozFieldName.STATUS.ordinal())
            {
                return false;
            }
            //These two ID3 columns cannot be copied
            else if (ds instanceof ID3)
            {
                if ((col == ID3TagNames.INDEX_UNKNOWN) | (col == ID3TagNames.INDEX_UNSUPPORTED))
                {
                    return false;
                }
            }
        }

        //Something selected
        ds.getTable().getSelectedCellLocations();
        // Once the column checks pass, copying is enabled only if at least one cell is selected.
        List<CellLocation> cells = ds.getTable().getSelectedCellLocations();
        if (!cells.isEmpty())
        {
            return true;
        }
        return false;
    }

    // ************** EDIT MENU **********************
    //Conditionally set whether this action is enabled according to the state of the table when the menu is shown
    public void menuCanceled(MenuEvent me)
    {
        //Nothing to do
    }

    /**
     * The enabled state is recomputed each time the edit menu opens, so the menu item reflects the
     * current selection.
     */
    public void menuSelected(MenuEvent me)
    {
        this.setEnabled(checkIfShouldBeEnabled());
    }


    public void menuDeselected(MenuEvent me)
    {
        //Nothing to do
    }

    //  ************ RIGHT CLICK POPUP ON TABLE **********************
     public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Closing the popup turns the action back on, so a state disabled for the popup does not
        // persist for other triggers.
        this.setEnabled(true);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // The enabled state is recomputed each time the right-click popup opens, using the same
        // rule as the edit menu.
        this.setEnabled(checkIfShouldBeEnabled());
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
        //Nothing todo
    }
}
