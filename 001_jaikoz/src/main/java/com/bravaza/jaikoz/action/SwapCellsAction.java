package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.AbstractJaikozDatasheetTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.Meta;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Swap Cells Action
 * <p/>
 * <p>Allows two cells or two blocks of selected cells to be swapped</p>
 * <p/>
 * <p>Selected cells must form two equal columns</p>
 */
public final class SwapCellsAction extends JaikozAction implements MenuListener, PopupMenuListener
{
    // Unique Action Name
    private static final String ACTION_NAME = "swapcells";

    // Id
    public static final String IDENT = "$Id: SwapCellsAction.java,v 1.17 2009/11/05 14:53:18 devuser Exp $";

    /**
     * Create the Action
     *
     */
    public SwapCellsAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_SWAP.getMsg(),datasheetIndex);
        // The shortcut is the platform menu shortcut modifier plus Shift plus U. The modifier
        // comes from the toolkit, so it differs by platform.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
        this.addIcon(JaikozIcon.SWAP);
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        // The enabled state is only refreshed when a menu or popup opens. The selection may have
        // changed since then, for example when the action fires from the accelerator, so it is
        // checked again here.
        boolean isEnabled = checkIfShouldBeEnabled();
        if (isEnabled)
        {
            // This runs on the calling thread before the background task is queued.
            EnableCursor cursorEnabler = new EnableCursor(this.start.frame);
            cursorEnabler.run();

            //Operate on table in background
            performTask(new Runnable()
            {
                // The sheet is resolved when the task runs, not when the action fired.
                public void run()
                {
                    Datasheet ds;
                    // -1 means whichever sheet is the active edit sheet at that moment. Any other
                    // value selects a fixed sheet through TagDisplayer.
                    if(datasheetIndex==-1)
                    {
                        ds = Datasheets.getActiveEditSheet();
                    }
                    else
                    {
                        ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
                    }

                    // An open editor on the active edit sheet is stopped first, so its pending
                    // value reaches the model before any cells move.
                    if (Datasheets.getActiveEditSheet().getTable().isEditing())
                    {
                        Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
                    }

                    AbstractJaikozDatasheetTable table = ds.getTable();
                    TagChangeModel model = (TagChangeModel) table.getModel();
                    // Model column and row indexes are used, so the swap reaches the intended
                    // cells even when the view columns are reordered or the rows are sorted.
                    model.swapCells(table.getSelectedRecordsModelColIndexes(), table.getSelectedRecordsModelRowIndexes());
                    // The logged count is the number of selected rows, not the number of cells
                    // swapped.
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FIELDS_SWAPPED.getMsg(table.getSelectedRowCount()));
                }
            });
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }


    /**
     * Check whether action should be enabled
     *
     * @return true if action should be enabled
     */
    private boolean checkIfShouldBeEnabled()
    {
        // The sheet must be resolved exactly as in actionPerformed, or the check would test a
        // different table from the one that gets swapped.
        Datasheet ds;
        if(datasheetIndex==-1)
        {
            ds = Datasheets.getActiveEditSheet();
        }
        else
        {
            ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
        }

        AbstractJaikozDatasheetTable table = ds.getTable();
        int[] cols = table.getSelectedColumns();
        for (int col1 : cols)
        {
            // Selected columns are view indexes. They are converted to model indexes so they can
            // be compared with field ordinals.
            int col = table.getColumnModel().getColumn(col1).getModelIndex();

            //Do not allow swapping if status field selected
            if (col == JaikozFieldName.STATUS.ordinal())
            {
                return false;
            }

            //Do not allow if artwork field selected
            if (ds instanceof Meta)
            {
                if (col == JaikozFieldName.ARTWORK.ordinal())
                {
                    return false;
                }
            }

            //Do not allow if certain ID3 fields selected
            else if (ds instanceof ID3)
            {
                // These model column indexes block swapping only on ID3 sheets.
                switch (col)
                {
                    case 56:
                    case 94:
                    case 95:
                        return false;
                    default:
                        break;
                }
            }
        }

        table.getSelectedCellLocations();
        List<CellLocation> cells = table.getSelectedCellLocations();
        //Only allow if at least two cells selected
        if (cells.size() < 2)
        {
            return false;
        }

        //Only allow if the selected cells are in two equal columns
        return (CellLocation.isCellsInTwoEqualColumns(cells));
    }

    /**
     * Called when menu canceled
     *
     * @param me
     */
    public void menuCanceled(MenuEvent me)
    {
    }

    /**
     * Called when menu is selected
     *
     * @param me
     */
    public void menuSelected(MenuEvent me)
    {
        // The enabled state is refreshed each time the menu opens, because the selection may have
        // changed.
        boolean isEnabled = checkIfShouldBeEnabled();
        this.setEnabled(isEnabled);
    }

    /**
     * Called when menu is deselected
     *
     * @param me
     */
    public void menuDeselected(MenuEvent me)
    {
    }

    /**
     * {@inheritDoc}
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // The action is re-enabled when the popup closes so the accelerator is not left disabled.
        // actionPerformed still checks the selection before swapping.
        this.setEnabled(true);
    }

    /**
     * {@inheritDoc}
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event)
    {
        // The same check as for the menu bar, run each time the popup opens.
        boolean isEnabled = checkIfShouldBeEnabled();
        this.setEnabled(isEnabled);
    }

    /**
     * {@inheritDoc}
     */
    public void popupMenuCanceled(PopupMenuEvent event)
    {

    }


}
