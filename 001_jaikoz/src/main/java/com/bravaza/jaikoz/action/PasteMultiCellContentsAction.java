/*
 * An action bound to the menu shortcut plus V that pastes a value copied from several rows across
 * the selected cells, through TagChangeModel.pasteMultiRowValueIntoCells. It inherits the parent's
 * enabling checks unchanged.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.KeyStroke;

/**Paste the multi valued contents into the selected cells
 *
 */
public final class PasteMultiCellContentsAction extends PasteCellContentsAction
{
    /**
     * The action name
     */
    private final static String ACTION_NAME = "pastemultivaluecell";


    public PasteMultiCellContentsAction(int paneIndex)
    {
        // The package-private parent constructor skips the parent's Shift+V binding, so this
        // action sets its own plain shortcut below.
        super(ACTION_NAME, TextLabel.MENU_PASTECELL.getMsg(), paneIndex);

        //Menu short key
        putValue(javax.swing.Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

        addIcon(JaikozIcon.PASTE);
    }

    class PasteEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            // Then the action reports how many cells were pasted and re-enables the cursor.
            model.pasteMultiRowValueIntoCells(cellLocations);

            //Update Status
            MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_FIELDS_PASTED.getMsg(cellLocations.size()));
            EnableCursor cursorEnabler = new EnableCursor(start.frame);
            cursorEnabler.run();
        }
    }

    @Override
    protected EditAction.RunEditTask getRunEditTask()
    {
        // The qualified name picks this class's PasteEditTask instead of the parent's inner class
        // of the same name, which would paste the single value.
        return  new PasteMultiCellContentsAction.PasteEditTask();
    }
}
