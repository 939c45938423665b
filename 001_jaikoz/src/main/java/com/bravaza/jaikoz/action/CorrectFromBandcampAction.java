/*
 * Corrects tags from Bandcamp data, and only premium licences may use it. The constructor marks
 * the action premium-only and disables it when a loaded licence is not premium. A trigger runs a
 * CorrectFromBandcampAnalyser on a thread created under the Bandcamp thread name.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.CorrectFromBandcampAnalyser;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Correct the tag based on data from Bandcamp, premium licenses only
 */
public final class CorrectFromBandcampAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctbandcamp";


    public CorrectFromBandcampAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTBANDCAMP.getMsg(), paneIndex);
        addIcon(JaikozIcon.TAG_FROM_BANDCAMP);
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CORRECTBANDCAMPTOOLTIP.getMsg());
        this.isPremiumOnly = true;
        // A null licence leaves the action enabled; it is disabled only when a licence exists and
        // reports non-premium.
        if (LicenseCheck.getLicense() != null && (!LicenseCheck.getLicense().isPremium()))
        {
            setEnabled(false);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        performTask(new CorrectFromBandcampAnalyser(this.start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_TAG_FROM_BANDCAMP);
    }
}
