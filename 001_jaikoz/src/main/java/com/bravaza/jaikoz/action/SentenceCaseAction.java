/*
 * Menu action that converts the selected cells of one datasheet to sentence case. It supplies
 * EditAction with a RunEditTask whose runEdit passes the given cell locations to
 * TagChangeModel.toSentenceCase, where the conversion happens.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Converts the string values in the selected cells to sentence case.
 */
public final class SentenceCaseAction extends EditAction
{
    private final static String ACTION_NAME = "sentencecase";

    /**
     * Sets up the action
     *
     * @param paneIndex selects which datasheet this action is associated with.
     */
    public SentenceCaseAction(int paneIndex)
    {
        super(ACTION_NAME,
                TextLabel.COLUMN_CAPITALIZE2.getMsg(), paneIndex);
        // Shortcut is the platform menu key plus Shift+R, e.g. Ctrl+Shift+R on Windows or
        // Cmd+Shift+R on macOS.
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | KeyEvent.SHIFT_DOWN_MASK));
        addIcon(JaikozIcon.CAPITALIZER_SENTENCECASE);
    }

    class RunSentenceCaseEditTask extends RunEditTask
    {
        @Override
        protected void runEdit(TagChangeModel model,List<CellLocation> cellLocations)
        {
            model.toSentenceCase(cellLocations);
        }
    }

    protected RunEditTask getRunEditTask()
    {
        // A new task object is created on each call.
        return new RunSentenceCaseEditTask();
    }

}
