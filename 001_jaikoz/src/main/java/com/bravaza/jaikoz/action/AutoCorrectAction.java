package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.AutoCorrecter;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Automatically corrects field contents by calling an until <code>Filter</code> for each required field.
 * This allows batches of files to quickly be corrected, where often appplication of a particular combination
 * of fields can do this accurately for a collection.
 *
 *
 */
public final class AutoCorrectAction extends CorrecterAction
{

    private final static String ACTION_NAME = "autocorrect";

    public final static String IDENT = "$Id: AutoCorrectAction.java,v 1.18 2009/11/05 14:52:51 devuser Exp $";

    /**
     * Create action
     *
     * @param datasheetIndex -1 for the main menu action, which also gets a keyboard shortcut
     */
    public AutoCorrectAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_AUTOCORRECT.getMsg(), datasheetIndex);

        // Only the main menu instance (-1) gets Cmd/Ctrl+1. Per-datasheet instances have no
        // shortcut.
        if (datasheetIndex == -1)
        {
            this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_1, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        addIcon(JaikozIcon.LOCAL_AUTOCORRECT);
        this.putValue(Action.SHORT_DESCRIPTION,TextLabel.MENU_AUTOCORRECTTOOLTIP.getMsg());
    }


    public final void actionPerformed(ActionEvent e)
    {
        // Whether only selected cells are corrected is taken from the event. Row versus cell
        // selection comes from the inherited flag.
        performTask(new AutoCorrecter(start, isSelectedOnly(e), isUseRowSelection));
    }

}
