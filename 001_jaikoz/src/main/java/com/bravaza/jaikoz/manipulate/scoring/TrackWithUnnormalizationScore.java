package com.bravaza.jaikoz.manipulate.scoring;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzScorer;

import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.Release;

/**
 * A Recording and then how well the tag matches this recording.
 * We also remember that recording may have different meta data in the context of a release so we store this
 * as well
 *
 */
public class TrackWithUnnormalizationScore  implements Comparable
{

    /**
     * Recording to be scored
     */
    private Recording recording;

    /**
     * Release that recording will be scored against
     */
    private Release release;

    /**
     * Copy of release in Recording
     */
    private Release recordingRelease;

    /**
     * Score for recording
     */
    private Integer unnormalizedScore;

    private int trackNo;

    private int discNo;

    /**
     * Only the recording's release entry whose id equals the given release id is used, and only
     * its first medium. With no matching entry, trackNo and discNo stay 0 and recordingRelease
     * stays null, and all three are still passed to the scorer.
     */
    private void findTrackNoDiscNoForRecordingOnRelease(Recording track,Release release)
    {
        for(Release next:track.getReleaseList().getRelease())
        {
            if(next.getId().equals(release.getId()))
            {
                // Set as soon as the ids match, even when no usable medium data follows.
                recordingRelease =next;
                if(next.getMediumList()!=null
                   && next.getMediumList().getMedium().size()>0)
                {
                    Medium medium = next.getMediumList().getMedium().get(0);
                    if(medium.getTrackList().getOffset()!=null)
                    {
                        // The offset is zero-based, so offset 4 gives track 5.
                        trackNo = medium.getTrackList().getOffset().intValue() +1;
                        discNo   = medium.getPosition().intValue();
                        return;
                    }
                    else if(medium.getTrackList().getDefTrack().size()>0)
                    {
                        Medium.TrackList.Track track2 = medium.getTrackList().getDefTrack().get(0);
                        trackNo = track2.getPosition().intValue();
                        discNo   = medium.getPosition().intValue();
                        return;
                    }
                }
            }
        }      
    }

    /** Calculate unnormalized Score for given track and release.
     *
     * @param recording
     * @param tag
     * @param release
     */
    public TrackWithUnnormalizationScore(Recording recording,MetadataChangedWrapper tag,Release release)
    {
        this.recording = recording;
        this.release   = release;

        // With a null release the lookup is skipped, and the scorer gets trackNo 0, discNo 0 and a
        // null recording release.
        if(release!=null)
        {
            findTrackNoDiscNoForRecordingOnRelease(recording, release);
        }

        Integer unnormalisedScore = MusicBrainzScorer.getInstance().calculateScoreForTrack(tag, recording, release, getRecordingRelease(), trackNo, discNo);
        unnormalizedScore=unnormalisedScore;
        MainWindow.logger.info("********* Score for:"+recording.getId()+" with name "+recording.getTitle()+" is:"+unnormalisedScore);
    }

    /** Calculate unnormalized Score for given track and no associated release (we just need trackNo to dicsco match)
     * 
     * @param recording
     * @param tag
     * @param withinRelease
     * @param trackNo
     */
    public TrackWithUnnormalizationScore(Recording recording,MetadataChangedWrapper tag,boolean withinRelease, String trackNo)
    {
        // This form never sets release, trackNo or discNo, so their getters return null, 0 and 0.
        this.recording = recording;
        Integer unnormalisedScore = MusicBrainzScorer.getInstance().calculateTrackScoreWithinRelease(tag, recording, trackNo);
        unnormalizedScore=unnormalisedScore;
        MainWindow.logger.config("Score for:" + recording.getId() + " with name " + recording.getTitle() + " is:" + unnormalisedScore);
    }

    public Integer getUnNormalisedScore()
    {
        return unnormalizedScore;
    }

    public Recording getRecording()
    {
        return recording;
    }

    public Release getRelease() {
        return release;
    }

    /**
     * Ascending by unnormalized score, so an ascending sort puts the best recording last.
     */
    public int compareTo(Object o)
    {
        return  getUnNormalisedScore().compareTo(((TrackWithUnnormalizationScore)o).getUnNormalisedScore());
    }

    public int getTrackNo() {
        return trackNo;
    }

    public int getDiscNo() {
        return discNo;
    }

    public Release getRecordingRelease() {
        return recordingRelease;
    }
}
