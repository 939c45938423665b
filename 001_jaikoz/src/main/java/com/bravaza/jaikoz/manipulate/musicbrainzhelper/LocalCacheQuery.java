package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.scoring.TrackWithUnnormalizationScore;
import com.bravaza.mb.MusicBrainzNameParser;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.MediumList;
import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.RecordingList;
import org.musicbrainz.mmd2.Release;
import org.musicbrainz.mmd2.ReleaseGroup;
import org.musicbrainz.mmd2.ReleaseList;

/**
 * TrackListQuery by metadata against the releases held in the local ReleaseCache
 */
public class LocalCacheQuery
{
    //Use same logger as music brainz web service
    private Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRESTQuery");

    /**
     * Threshold on the unnormalised score of the best track in a release. The comparison below is
     * >=, so a score of exactly 40 is accepted. A lower best score means the release adds nothing.
     */
    private static final int MIN_SCORE_TO_ACCEPT_WHEN_MATCHING_TRACK_WITHIN_RELEASE_AND_RELEASE_HAS_ALREADY_BEEN_IDENTIFED = 40;

    /**
     * Sets up a list of recordings based on those releases in the ReleaseCache
     * which have the same album title as the metadata value
     */
    public RecordingList queryReleaseDatabaseForTrackListByMetaData(MetadataChangedWrapper tag, Integer number)
    {

        MainWindow.logger.config("Local Cache Match:start");

        // Created before the early exits, so callers always get a non-null list, which may be
        // empty.
        RecordingList rl = new ObjectFactory().createRecordingList();

        //If album is empty no point in continuing
        String album = tag.getCellStringValueOrEmptyString(JaikozFieldName.ALBUM.ordinal()).toLowerCase(Locale.UK);

        // The album is lowercased with a fixed locale. Release titles are lowercased the same way,
        // so the equality tests below ignore case whatever the default locale is.
        if (album.length() == 0)
        {
            MainWindow.logger.config("Album is blank:no match");
            return rl;
        }

        //If album is whitespace no point in continuing
        String shortAlbum = MusicBrainzNameParser.getShortAlbum(album);
        // The short form can be blank even when the full album is not, so it needs its own check
        // before it is used as the cache prefix.
        if ((shortAlbum.length() == 0) || (shortAlbum.matches("^ +$")))
        {
            MainWindow.logger.config("Album is whitespace:no match");
            return rl;
        }

        MainWindow.logger.config("Local Cache album:" + album + ":shortAlbum:" + shortAlbum + ':');

        // This variable is shared across loop iterations. The lesser-match branch resets it so a
        // recording from an earlier release is never added twice.
        Recording recording;
        //Loop through all releases with similar start
        for(Release nextRelease:ReleaseCache.getByStartingName(shortAlbum))
        {
            String releaseAlbumName = nextRelease.getTitle().toLowerCase(Locale.UK);

            //Release found that exactly matches album name
            if (releaseAlbumName.equals(album))
            {
                MainWindow.logger.config("Found Matching Release:"+ nextRelease.getId()+" for "+album);
                recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                if(recording!=null)
                {
                    rl.getRecording().add(recording);
                }
            }

            //Release found that exactly matches short album name
            else if (releaseAlbumName.equals(shortAlbum))
            {
                MainWindow.logger.config("Found Matching Release :"+ nextRelease.getId() + " for short name"+shortAlbum);
                recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                if(recording!=null)
                {
                    rl.getRecording().add(recording);
                }
            }

            //Lesser matches ok if critieria fits
            else
            {
                recording = null;

                // Only titles with a disc number, bonus disc, featured artist or remix marker are
                // tried. Any other non-exact title is ignored.
                if (MusicBrainzNameParser.isNameWithDiscNo(releaseAlbumName))
                {
                    MainWindow.logger.config("Found Similar Multi-Disc Release:"+ nextRelease.getId() +':'+ releaseAlbumName + ": for " + album);
                    recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                }
                else if (MusicBrainzNameParser.isNameWithBonusDisc(releaseAlbumName))
                {
                    MainWindow.logger.config("Found Similar Bonus-Disc Release:"+ nextRelease.getId() +':'+ releaseAlbumName + ": for " + album);
                    recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                }
                else if (MusicBrainzNameParser.isNameWithFeaturedArtist(releaseAlbumName))
                {
                    MainWindow.logger.config("Found Similar Feat Release:"+ nextRelease.getId() + ':' + releaseAlbumName + ": for " + album);
                    recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                }
                else if(MusicBrainzNameParser.isNameWithRemix(releaseAlbumName))
                {
                    MainWindow.logger.config("Found Similar Remix Release:"+ nextRelease.getId() +':'+ releaseAlbumName + ": for " + album);
                    recording = queryReleaseForTrackThatBestMatchesTag(tag, nextRelease.getId());
                }
                else
                {
                    MainWindow.logger.config("Ignoring Release:"+ nextRelease.getId() + ':' + releaseAlbumName + ": for " + album);
                }
                if(recording!=null)
                {
                    rl.getRecording().add(recording);
                }
            }


        }

        MainWindow.logger.config("Local Cache Match:end");
        return rl;
    }

    /**
     * Create a artificial Recording (one that did not really come from MusicBrainz) populated with the
     * release list of this recording then that recording will score highly against track that created it
     */
    public Recording queryReleaseForTrackThatBestMatchesTag(MetadataChangedWrapper tag, String releaseId)
    {
        // If the release cannot be found or added, there is no recording.
        Release release = ReleaseCache.getOrAdd(releaseId);
        if(release==null)
        {
            return null;
        }

        //Score it
        int currentOffset = 0;
        int currentDiscNo = 0;
        int maxScoreDiscNo = 0;
        TrackWithUnnormalizationScore maxScoringTrackWithScore = null;
        int maxScoreOffset = 0;
        Medium.TrackList.Track maxScoredTrack = null;

        // Length of the file for this row. It is used to rule out tracks whose length is out of
        // range before scoring.
        TrackDurationCell durationCell = (TrackDurationCell) AudioDataModel.getInstance().getAudioInfoWrapper(tag.getRecNo()).getCell(AudioInfoTagNames.INDEX_TRACK_LENGTH);
        long sourceDuration = durationCell.getValueInMilliSeconds();

        ReleaseHelper.createListOfTracksInRelease(release);

        //Need to do this seperately to work out scores so can filter out releases/or create a new release
        //only containing the track from this release that scores highly
        for(Medium medium:release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track track:medium.getTrackList().getDefTrack())
            {
                if(logger.isLoggable(Level.CONFIG))
                {
                    MainWindow.logger.config("Checking "+track.getTitle()+" against "+tag.getCellStringValueOrEmptyString(JaikozFieldName.TITLE.ordinal()));
                }

                //If track duration match not within range then don't check if equals
                if (!MusicBrainzValidation.isTrackLengthWithinDuration(track.getRecording(), sourceDuration, tag))
                {
                    currentOffset++;
                    continue;
                }

                TrackWithUnnormalizationScore trackWithScore = new TrackWithUnnormalizationScore(track.getRecording(),tag, true, String.valueOf(currentOffset));

                //Use unnormalized score
                if (maxScoringTrackWithScore == null || trackWithScore.getUnNormalisedScore().intValue() > maxScoringTrackWithScore.getUnNormalisedScore().intValue())
                {
                    maxScoringTrackWithScore = trackWithScore;
                    maxScoredTrack = track;
                    maxScoreOffset = currentOffset;
                    // This is a 0-based index into the medium list and into tracksPerDisc. The
                    // medium position written out is this value plus one.
                    maxScoreDiscNo = currentDiscNo;
                }
                currentOffset++;
            }
            currentDiscNo++;
        }

        //Accept any match so long trackScore is greater than that found when matching track and release is already in the release list
        if(maxScoringTrackWithScore!=null && maxScoringTrackWithScore.getUnNormalisedScore().intValue()>=MIN_SCORE_TO_ACCEPT_WHEN_MATCHING_TRACK_WITHIN_RELEASE_AND_RELEASE_HAS_ALREADY_BEEN_IDENTIFED)
        {
            if(logger.isLoggable(Level.CONFIG))
            {
                MainWindow.logger.config("Found possible match " +maxScoringTrackWithScore.getRecording().getTitle()+ ':' + maxScoringTrackWithScore.getUnNormalisedScore());
            }

            List<Integer> tracksPerDisc = ReleaseHelper.countTracksPerDiscInRelease(release);

            //Replace the Release.Mediumlist with one containing only the best matching track
            ReleaseList rl = new ReleaseList();
            Release matchRelease = new Release();
            matchRelease.setId(release.getId());
            matchRelease.setTitle(release.getTitle());
            matchRelease.setStatus(release.getStatus());
            matchRelease.setDate(release.getDate());
            ReleaseGroup rg = new ReleaseGroup();
            rg.setType(release.getReleaseGroup().getType());
            rg.setId(release.getReleaseGroup().getId());
            matchRelease.setReleaseGroup(rg);
            MediumList ml = new MediumList();
            ml.setCount(BigInteger.valueOf(release.getMediumList().getMedium().size()));
            Medium m = new Medium();
            m.setPosition(BigInteger.valueOf(maxScoreDiscNo+1));
            Medium.TrackList tl = new Medium.TrackList();
            // Converts the 1-based track position on its disc to a 0-based offset; position 3
            // gives offset 2.
            tl.setOffset(BigInteger.valueOf(maxScoredTrack.getPosition().intValue()-1));
            // The count is the number of tracks on the disc holding the best track, not on the
            // whole release.
            tl.setCount(BigInteger.valueOf(tracksPerDisc.get(maxScoreDiscNo).intValue()));
            tl.getDefTrack().add(maxScoredTrack);
            m.setTrackList(tl);
            ml.getMedium().add(m);
            matchRelease.setMediumList(ml);
            rl.getRelease().add(matchRelease);

            Recording recording = maxScoringTrackWithScore.getRecording();
            // Attaching the single-track release makes this recording point at exactly the disc
            // and track that matched.
            recording.setReleaseList(rl);

            return maxScoringTrackWithScore.getRecording();
        }
        return null;

    }
}
