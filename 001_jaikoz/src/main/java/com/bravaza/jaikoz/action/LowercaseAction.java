/*
 * Lowercases tag values: getRunEditTask supplies an edit task whose runEdit passes the targeted
 * cell locations to the model's toLowercase.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class LowercaseAction extends EditAction
{
    private static final String ACTION_NAME = "lowercase";

    public LowercaseAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.COLUMN_CAPITALIZE4.getMsg(), paneIndex);
        // The shortcut is the platform menu key (Ctrl, or Command on macOS) plus Alt, Shift and R.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.ALT_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        addIcon(JaikozIcon.CAPITALIZER_LOWERCASE);
    }

    class RunLowercaseEditTask extends RunEditTask
    {
        protected void runEdit(TagChangeModel model, List<CellLocation> cellLocations)
        {
            model.toLowercase(cellLocations);
        }
    }

    /**
     * A new task is returned on every call, so no task object is shared between runs.
     */
    protected RunEditTask getRunEditTask()
    {
        return new RunLowercaseEditTask();
    }
}
