/*
 * Correcter action that refreshes tag data from Discogs ids. The constructor sets the label, a
 * shortcut-modifier plus 8 accelerator, the icon and the tooltip. actionPerformed builds an
 * UpdateFromDiscogsIds task from three values: the inherited start value, whether this event asks
 * for selected items only, and the row-selection flag. It then runs that task through performTask
 * on the Discogs update thread.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.UpdateFromDiscogsIds;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class UpdateTagDataFromDiscogs extends CorrecterAction
{
    private static final String ACTION_NAME = "updatetagdatafromdiscogs";

    public static final String IDENT = "$Id: UpdateTagDataFromDiscogs.java,v 1.5 2009/11/05 14:53:21 devuser Exp $";

    /**
     * Create Action
     *
     */
    public UpdateTagDataFromDiscogs(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_UPDATE_FROM_DISCOGS.getMsg(),paneIndex);
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_8, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.UPDATE_FROM_EXISTING_DISCOGS);
        putValue(Action.SHORT_DESCRIPTION,TextLabel.MENU_UPDATE_FROM_DISCOGS_TOOLTIP.getMsg());
    }

    /**
     * Run the update from Discogs task
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        performTask(new UpdateFromDiscogsIds(start, isSelectedOnly(e), isUseRowSelection),JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);
    }
}
