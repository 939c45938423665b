/*
 * Collects the current rows and shows them in a dialog that asks for a MusicBrainz release id. A
 * non-blank answer is trimmed and passed to a MatchSongsToSpecifiedMusicBrainzRelease run by
 * performTask. A blank answer shows a warning popup and returns before the exit log, and a null
 * answer starts nothing.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.EntryFieldAndButtonDialog;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.manipulate.MatchSongsToSpecifiedMusicBrainzRelease;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Match songs to release/album movement based on musicbrainz releaseid
 */
public final class MatchSongsToSpecifiedMusicBrainzAction extends CorrecterAction {
    private static final String ACTION_NAME = "matchsongstospecifiedrelease";
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 dev Exp $";

    public MatchSongsToSpecifiedMusicBrainzAction(int id, boolean isActivatedFromRowHeader) {
        this(id);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    private MatchSongsToSpecifiedMusicBrainzAction(int id) {
        super(
                ACTION_NAME,
                TextLabel.MENU_MATCH_SONGS_TO_SPECIFIED_RELEASE.getMsg(), id);
    }

    public final void actionPerformed(ActionEvent e) {
        // The rows are fetched before the dialog opens because EntryFieldAndButtonDialog takes
        // them along with the prompt.
        List<MetadataChangedWrapper> tags = getRows();

        String releaseId = EntryFieldAndButtonDialog.showDialog(InfoMessage.MSG_ENTER_MUSICBRAINZ_RELEASE_ID.getMsg(), tags);
        if (releaseId != null) {
            // Trimming before the length check means an entry such as three spaces counts as
            // empty.
            if (releaseId.trim().length() == 0) {
                SwingUtilities.invokeLater(
                        new WarningMessagePopupDisplayer(
                                InfoMessage.MSG_ENTER_NO_MUSICBRAINZ_RELEASE_ID_ENTERED.getMsg(), 6));
                return;
            }
            // The task receives paneIndex > -1 as a flag, together with the row-header flag set in
            // the constructor.
            performTask(new MatchSongsToSpecifiedMusicBrainzRelease(start, paneIndex > -1, isActivatedFromRowHeader, releaseId.trim()), "TagFromMusicbrainz");
        }
        start.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
