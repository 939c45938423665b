/*
 * Correcter action that refreshes tag data from the MusicBrainz ids already held in the records.
 * The constructor sets the label, icon, tooltip and a shortcut-modifier plus 6 accelerator.
 * actionPerformed builds an UpdateFromMusicBrainzIds task from three values: the inherited start
 * value, whether this event asks for selected items only, and the row-selection flag. It then runs
 * that task through performTask on the MusicBrainz update thread.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.UpdateFromMusicBrainzIds;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class UpdateTagDataFromMusicBrainzId extends CorrecterAction
{
    private static final String ACTION_NAME = "updatetagdatafrommusicbrainzid";

    public static final String IDENT = "$Id: UpdateTagDataFromMusicBrainzId.java,v 1.10 2009/11/05 14:53:21 devuser Exp $";

    /**
     * Create Action
     *
     */
    public UpdateTagDataFromMusicBrainzId(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_UPDATE_TAG_FROM_MUSICBRAINZID.getMsg(),paneIndex);
        addIcon(JaikozIcon.UPDATE_FROM_EXISTING_MB);
        putValue(Action.SHORT_DESCRIPTION,TextLabel.MENU_UPDATE_TAG_FROM_MUSICBRAINZID_TOOLTIP.getMsg());
        putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_6, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    /**
     * Run the update from MusicBrainz task
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        performTask(new UpdateFromMusicBrainzIds(start, isSelectedOnly(e), isUseRowSelection),JaikozThreadGroup.THREAD_UPDATE_FROM_MUSICBRAINZ);
    }
}
