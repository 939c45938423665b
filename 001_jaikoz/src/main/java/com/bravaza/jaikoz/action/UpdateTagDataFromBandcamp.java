/*
 * Premium-only correcter action that starts the update-from-Bandcamp task on the Bandcamp update
 * thread. The constructor sets the label, icon and tooltip, marks the action premium-only, and
 * disables it when the license is not premium.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.UpdateFromBandcamp;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public final class UpdateTagDataFromBandcamp extends CorrecterAction
{
    private static final String ACTION_NAME = "updatetagdatafromdiscogs";

    /**
     * Create Action
     *
     */
    public UpdateTagDataFromBandcamp(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_UPDATE_TAG_FROM_BANDCAMP.getMsg(),paneIndex);
        addIcon(JaikozIcon.UPDATE_FROM_EXISTING_BANDCAMP);
        putValue(Action.SHORT_DESCRIPTION,TextLabel.MENU_UPDATE_TAG_FROM_BANDCAMP_TOOLTIP.getMsg());
        isPremiumOnly = true;
        // With no license loaded, the action is left enabled here; only a license that is present
        // but not premium disables it.
        if(LicenseCheck.getLicense()!=null)
        {
            if(!LicenseCheck.getLicense().isPremium())
            {
                setEnabled(false);
            }
        }
    }

    /**
     * Run the update from Bandcamp task
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        performTask(new UpdateFromBandcamp(start, isSelectedOnly(e), isUseRowSelection),JaikozThreadGroup.THREAD_UPDATE_FROM_BANDCAMP);
    }
}
