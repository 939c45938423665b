package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.EntryFieldAndButtonDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToMusicBrainzReleaseBySpecifiedId;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzValidation;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Correct files using tags from MusicBrainz,
 */
public final class MatchSongsFromMusicBrainzByReleaseIdAction extends CorrecterAction
{
    /**
     * Action name
     */
    private static final String ACTION_NAME = "matchsongstospecifiedrelease";

    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * this is the datasheet rather than the pane index to be used
     *
     * @param datasheetIndex is the index of the datasheet where this action is used
     */
    public MatchSongsFromMusicBrainzByReleaseIdAction(int datasheetIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_MATCH_SONGS_TO_SPECIFIED_RELEASE.getMsg(), datasheetIndex);
        addIcon(JaikozIcon.MATCH_MB_SPECIFIED_RELEASE);
    }

    /**
     * {@inheritDoc} This action displays that we are about to download
     * information from MusicBrainz
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        //List of rows we are going to perform this action on
        List<MetadataChangedWrapper> tags = getRows();

        //Ask user for a releaseId
        String musicBrainzReleaseId = EntryFieldAndButtonDialog.showDialog(InfoMessage.MSG_ENTER_MUSICBRAINZ_RELEASE_ID.getMsg(), tags);
        // The candidate rows are handed to the dialog before it opens. A null answer then skips
        // everything, with no warning.
        if (musicBrainzReleaseId != null)
        {
            // Empty entries and badly formed entries both stop the action, and both show the same
            // warning message.
            if (musicBrainzReleaseId.length() == 0)
            {
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_MUSICBRAINZ_RELEASE_ID_ENTERED.getMsg(), 6));
                return;
            }

            else if (!MusicBrainzValidation.isMusicBrainzIdValidFormat(musicBrainzReleaseId) && !MusicBrainzValidation.isMusicBrainzReleaseIdUrl(musicBrainzReleaseId))
            {
                // Reached when the entry is neither a bare MusicBrainz id in the accepted format
                // nor a release URL. Both checks run on the untrimmed text.
                SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_ENTER_NO_MUSICBRAINZ_RELEASE_ID_ENTERED.getMsg(), 6));
                return;
            }

            // Either a bare id or a release URL can reach this point, so the task receives both
            // forms, trimmed.
            performTask(new MatchSongsToMusicBrainzReleaseBySpecifiedId(start, isSelectedOnly(e), isUseRowSelection, musicBrainzReleaseId.trim()), JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
        }

    }
}
