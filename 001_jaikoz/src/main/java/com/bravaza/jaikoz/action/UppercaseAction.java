/*
 * Edit action that converts the selected cells to upper case. The constructor sets the label, the
 * accelerator and the uppercase icon. getRunEditTask returns a fresh inner task whose runEdit
 * passes the cell locations to the tag model's toUppercase, which does the conversion.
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

public final class UppercaseAction extends EditAction
{
    private static final String ACTION_NAME = "uppercase";


    /**
     * Create Action
     *
     */
    public UppercaseAction(int paneIndex)
    {
        super(ACTION_NAME,TextLabel.COLUMN_CAPITALIZE3.getMsg(),paneIndex);
        // Alt is added to the shortcut modifier, so this binding differs from the plain
        // shortcut-plus-R used by the title case action.
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()|KeyEvent.ALT_DOWN_MASK));
        addIcon(JaikozIcon.CAPITALIZER_UPPERCASE);
    }

    /**
     * Run Uppercase Edit Task
     */
    class RunUppercaseEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel tagModel, List<CellLocation> cellLocations)
        {
            tagModel.toUppercase(cellLocations);
        }
    }

    /**
     * Return task to run
     *
     * @return the task
     */
    @Override
    protected RunEditTask getRunEditTask()
    {
        return new RunUppercaseEditTask();
    }

}
