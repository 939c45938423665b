package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzRelease;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Correct files using tags from MusicBrainz
 */
public final class MatchSongsFromMusicBrainzAction extends CorrecterAction
{

    private static final String ACTION_NAME = "matchsongstorelease";

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * this is the datasheet rather than the pane index to be used
     *
     * @param datasheetIndex is the index of the datasheet where this action is used
     */
    public MatchSongsFromMusicBrainzAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_RELEASE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.MATCH_MB_RELEASE);
    }

    /**
     * {@inheritDoc} This action displays that we are about to download
     * information from MusicBrainz
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Unlike the barcode, catalog number and release id actions, no value is asked of the user
        // before the task starts. The task label is the same as theirs.
        performTask(new MatchSongsToMusicBrainzRelease(start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
    }

}
