/*
 * Edit action that applies the tag model's toTitleIgnoreFileTypeCase conversion to the selected
 * cells. The constructor sets the label, a shortcut-modifier plus R accelerator and the title case
 * icon. getRunEditTask returns an inner task whose runEdit passes the cell locations straight to
 * the tag model, which does all of the conversion work.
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

public final class TitleIgnoreFileTypeCaseAction extends EditAction
{
    private static final String ACTION_NAME = "titleignorefiletypecase";

    /**
     * Create Action
     *
     */
    public TitleIgnoreFileTypeCaseAction(int paneIndex)
    {
        super(ACTION_NAME,TextLabel.COLUMN_CAPITALIZE_TITLE_IGNORE_FILE_TYPE.getMsg(),paneIndex);
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.CAPITALIZER_TITLECASE);
    }


    /**
     * Run Titlecase (ignoring file type) Edit Task
     */
    class RunTitleCaseEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel tagModel, List<CellLocation> cellLocations)
        {
            tagModel.toTitleIgnoreFileTypeCase(cellLocations);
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
        // A new task object is made on each call, so no task state carries over from one run to
        // the next.
        return new RunTitleCaseEditTask();
    }

}
