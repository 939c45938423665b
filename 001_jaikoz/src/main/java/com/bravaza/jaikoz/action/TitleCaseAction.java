/*
 * Menu and toolbar action that converts the selected table cells to title case. The constructor
 * sets the label, an accelerator and the title case icon. getRunEditTask supplies a task whose
 * runEdit passes the chosen cell locations to the tag model, which does all of the conversion.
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

public final class TitleCaseAction  extends EditAction
{
    private static final String ACTION_NAME = "titlecase";

    /**
     * Create Action
     *
     */
    public TitleCaseAction(int paneIndex)
    {
        super(ACTION_NAME,TextLabel.COLUMN_CAPITALIZE1.getMsg(),paneIndex);
        // getMenuShortcutKeyMask returns the platform's shortcut modifier, so the binding is
        // Ctrl+R, or Cmd+R on macOS.
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.CAPITALIZER_TITLECASE);
    }


    /**
     * Run Titlecase Edit Task
     */
    class RunTitleCaseEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel tagModel, List<CellLocation> cellLocations)
        {
            tagModel.toTitleCase(cellLocations);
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
        return new RunTitleCaseEditTask();
    }

}
