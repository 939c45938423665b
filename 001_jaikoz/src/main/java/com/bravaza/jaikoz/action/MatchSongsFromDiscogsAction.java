/*
 * Starts a MatchSongsToDiscogsRelease task for the selection or for all rows, as isSelectedOnly
 * decides, with no dialog beforehand.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.MatchSongsToDiscogsRelease;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Match disc to Discogs an then download suggested.
 */
public final class MatchSongsFromDiscogsAction extends CorrecterAction
{
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";
    private static final String ACTION_NAME = "matchsongstodiscogsrelease";

    public MatchSongsFromDiscogsAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_DISCOGS_RELEASE.getMsg(), paneIndex);
        addIcon(JaikozIcon.MATCH_DISCOGS_RELEASE);
    }

    public final void actionPerformed(ActionEvent e)
    {
        // The row-selection flag and the Discogs update thread name are passed along with the
        // task; no log entry is written here.
        performTask(new MatchSongsToDiscogsRelease(start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_UPDATE_FROM_DISCOGS);

    }
}
