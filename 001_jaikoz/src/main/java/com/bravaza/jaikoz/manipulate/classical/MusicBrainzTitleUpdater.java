package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;

/**
 * Work out best title to use for a track
 *
 */
public class MusicBrainzTitleUpdater
{
    /**
     * We only shorten the track title meant for movement if it is longer than this
     */
    public static final int MINIMUM_SHORTEN_TRACK_TITLE = 6;

    /**
     * Update the songs title
     *
     * @param song
     * @param track
     * @param artistCredit
     * @param isClassical
     * @param mav
     */
    public void updateSongTitle(MetadataChangedWrapper song, Medium.TrackList.Track track, ArtistCredit artistCredit, boolean isClassical, MovementAndWork mav)
    {
        // Nothing changes unless the TITLE field may be updated.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.TITLE))
        {
            String title;

            //Recording Title
            if ((track.getTitle() == null) || (UserProperties.getInst().isUseRecordingTitle()))
            {
                title = Apostrophier.replace(track.getRecording().getTitle());
            }
            //Default use Track Title
            else
            {
                title = Apostrophier.replace(track.getTitle());
            }

            //Not classical just need to handle featured artist
            if (!isClassical)
            {
                // Featured artists are only appended for non-classical songs. Classical titles
                // never get them.
                if (UserProperties.getInst().getFeaturedArtists() == FeaturedArtist.ADD_TO_TITLE.ordinal())
                {
                    song.setField(JaikozFieldName.TITLE, title + ArtistCreditHelper.getFeaturedArtistsForTitleFromArtistCredit(artistCredit));
                }
                else
                {
                    song.setField(JaikozFieldName.TITLE, title);
                }
            }
            //It is classical
            else
            {
                // Without a movement entry the plain title is used, whatever the movement option.
                if (mav != null)
                {
                    //Set to movement
                    switch (MovementToTitle.values()[UserProperties.getInst().getMovementToTitle()])
                    {
                        case YES:
                            song.setField(JaikozFieldName.TITLE, mav.getPart());
                            break;
                        case NO:
                            song.setField(JaikozFieldName.TITLE, title);
                            break;
                        case ALL_FORMATS_EXCEPT_IF_ITUNES_RECOGNISES_MOVEMENT_FIELD:
                            //If is mp3/mp4 doesnt matter what we put in title iTunes wont recognise movement anyway so use more complete one
                            if (song.getFormat().isMp3Encoder() || song.getFormat().isMp4Encoder())
                            {
                                song.setField(JaikozFieldName.TITLE, title);
                            }
                            //iTunes ignores track title if it has movement meta tag so use shorter one
                            else
                            {
                                song.setField(JaikozFieldName.TITLE, mav.getPart());
                            }
                            break;
                        default:
                            song.setField(JaikozFieldName.TITLE, title);
                            break;
                    }
                }
                else
                {
                    song.setField(JaikozFieldName.TITLE, title);
                }
            }
        }
    }
}
