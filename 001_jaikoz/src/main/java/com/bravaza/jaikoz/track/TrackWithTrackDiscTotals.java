/*
 * Locates one track inside a release and pairs it with a TrackDiscTotals that places it among the
 * release's mediums. A track can be found by track id, by recording id, by disc number plus stored
 * position, by a zero-based index across the whole release, or by the flat position that a track
 * id holds in a second release. Every finder walks the mediums in list order and the tracks within
 * each one, counting discs from 1 and stopping at the first match through a labelled break. The
 * release totals are filled in even when nothing matches, but a miss returns null and the totals
 * are dropped. findTrackPosition supplies the flat position that the fallback search uses.
 */
package com.bravaza.jaikoz.track;

import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;

import java.util.Iterator;

/**
 * Wrapper to associate the {@link com.bravaza.jaikoz.track.TrackDiscTotals} with a {@link com.bravaza.musicschema.Medium.TrackList.Track}
 *
 * <p>Useful to encapsulate these two pieces of data together as commonly seen together
 */
public class TrackWithTrackDiscTotals
{
    /**
     * The finders set this to the same track object met while iterating the release's track lists.
     */
    private Medium.TrackList.Track    track;
    private TrackDiscTotals trackDiscTotals;

    public Medium.TrackList.Track getTrack()
    {
        return track;
    }

    public void setTrack(Medium.TrackList.Track track)
    {
        this.track = track;
    }

    public TrackDiscTotals getTrackDiscTotals()
    {
        return trackDiscTotals;
    }

    public void setTrackDiscTotals(TrackDiscTotals trackDiscTotals)
    {
        this.trackDiscTotals = trackDiscTotals;
    }


    /**
     * Search Release for track by id
     */
    public static Medium.TrackList.Track findTrackOnlyByTrackId(Release release, String trackId)
    {
        // The first match across all mediums is returned, or null if none matches. Every track
        // needs a non-null id, because equals is called on it.
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                if(currentTrack.getId().equals(trackId))
                {
                    return currentTrack;
                }
            }
        }
        return null;
    }

    /**
     * Search Release for track by recording id
     */
    public static Medium.TrackList.Track findTrackOnlyByRecordingId(Release release, String recordingId)
    {
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                // Every track must have a recording with a non-null id, because both are
                // dereferenced for each track until a match is found.
                if(currentTrack.getRecording().getId().equals(recordingId))
                {
                    return currentTrack;
                }
            }
        }
        return null;
    }

    /**
     * Searches for a track with the specified Id, and on success also returns information about the track in its release.
     */
    public static TrackWithTrackDiscTotals findTrackInReleaseByTrackId(Release release, String trackId)
    {
        TrackDiscTotals tdt = new TrackDiscTotals();
        TrackWithTrackDiscTotals matchTrack = null;
        int discCount = 0;
        // discCount is increased only after a whole medium has been scanned, so at a match it
        // holds the zero-based index of the current medium; a hit on the second medium gives
        // discNo 2.
        mediums:
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                if(currentTrack.getId().equals(trackId))
                {
                    matchTrack = new TrackWithTrackDiscTotals();
                    matchTrack.setTrack(currentTrack);
                    matchTrack.setTrackDiscTotals(tdt);

                    // This is the size of the matching medium's track list, not of the whole
                    // release, so a 12-track second disc gives 12 even when the release has 22
                    // tracks.
                    tdt.setTracksOnMedium(medium.getTrackList().getDefTrack().size());
                    tdt.setDiscNo(discCount + 1);
                    break mediums;
                }
            }
            discCount++;
        }
        // The release total comes from the medium list's stored track count rather than from
        // counting during the loop, and it must be non-null for intValue to work.
        tdt.setTrackTotal(release.getMediumList().getTrackCount().intValue());
        tdt.setDiscCount(release.getMediumList().getMedium().size());
        return matchTrack;
    }

    /**
     * Searches for a track with the specified recording Id, and on success also returns information about the track in its release.
     */
    public static TrackWithTrackDiscTotals findTrackInReleaseByRecordingId(Release release, String recordingId)
    {
        TrackDiscTotals tdt = new TrackDiscTotals();
        TrackWithTrackDiscTotals matchTrack = null;
        int discCount = 0;
        mediums:
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                // This mirrors findTrackInReleaseByTrackId except that the comparison is on the
                // track's recording id.
                if(currentTrack.getRecording().getId().equals(recordingId))
                {
                    matchTrack = new TrackWithTrackDiscTotals();
                    matchTrack.setTrack(currentTrack);
                    matchTrack.setTrackDiscTotals(tdt);

                    tdt.setTracksOnMedium(medium.getTrackList().getDefTrack().size());
                    tdt.setDiscNo(discCount + 1);
                    break mediums;
                }
            }
            discCount++;
        }
        tdt.setTrackTotal(release.getMediumList().getTrackCount().intValue());
        tdt.setDiscCount(release.getMediumList().getMedium().size());
        return matchTrack;
    }

    /**
     * Searches the release for the track with the matching trackNo and discNo
     */
    public static TrackWithTrackDiscTotals findTrackInReleaseByTrackNoAndDiscNo(Release release, int discNo, int trackNo)
    {
        TrackDiscTotals tdt = new TrackDiscTotals();
        TrackWithTrackDiscTotals matchTrack = null;
        int discCount = 0;
        mediums:
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                // This matches the track's stored position, not its order in the list, and only on
                // the medium whose 1-based index equals discNo. For discNo 2 and trackNo 3, tracks
                // on the first medium never match. A discNo of 0 or one past the last medium
                // returns null.
                if((currentTrack.getPosition().intValue() == trackNo)
                    && (discCount + 1 == discNo))
                {
                    matchTrack = new TrackWithTrackDiscTotals();
                    matchTrack.setTrack(currentTrack);
                    matchTrack.setTrackDiscTotals(tdt);
                    tdt.setDiscNo(discCount + 1);
                    tdt.setTracksOnMedium(medium.getTrackList().getDefTrack().size());
                    break mediums;
                }
            }
            discCount++;
        }
        tdt.setTrackTotal(release.getMediumList().getTrackCount().intValue());
        tdt.setDiscCount(release.getMediumList().getMedium().size());
        return matchTrack;
    }

    /**
     * Finds position of track, numbered from 1
     */
    public static int findTrackPosition(Release release, String trackId)
    {
        // The count is 1-based and continues across discs, so with two 10-track discs the third
        // track of disc 2 is position 13. A missing id returns -1.
        int trackPos =1;
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                if(currentTrack.getId().equals(trackId))
                {
                    return trackPos;
                }
                trackPos++;
            }
        }
        return -1;
    }

    /**
     * Searches the release for the track with the matching trackNo and discNo
     * <p/>If not found then the position of trackId within mbRelease is used as an alternative,
     * so track one is track one even if the actual track number is different.
     */
    public static TrackWithTrackDiscTotals findTrackInReleaseByTrackNoAndDiscNoOrMBPosition(
        Release release,
        int discNo,
        int trackNo,
        String trackId,
        Release mbRelease)
    {
        TrackDiscTotals tdt = new TrackDiscTotals();
        TrackWithTrackDiscTotals matchTrack = null;
        int discCount = 0;
        // This flag alone decides whether the fallback runs, since matchTrack is still null
        // whenever the first pass fails.
        boolean isMatched = false;


        mediums:
        for(Medium medium : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
            {
                if((currentTrack.getPosition().intValue() == trackNo)
                    && (discCount + 1 == discNo))
                {
                    matchTrack = new TrackWithTrackDiscTotals();
                    matchTrack.setTrack(currentTrack);
                    matchTrack.setTrackDiscTotals(tdt);
                    tdt.setTracksOnMedium(medium.getTrackList().getDefTrack().size());
                    tdt.setDiscNo(discCount + 1);
                    isMatched = true;
                    break mediums;
                }
            }
            discCount++;
        }

        if(!isMatched && mbRelease != null)
        {
            // The track id is looked up in mbRelease, and the track at the same flat position in
            // release is taken. If the id is 13th in mbRelease and release has a 10-track first
            // disc, the result is track 3 of disc 2 whatever its stored position.
            int trackPos = findTrackPosition(mbRelease, trackId);
            if(trackPos!=-1)
            {
                int counter = 1;
                // The first pass left discCount at the number of mediums, so it must be reset
                // before being reused to give the disc number. The same tdt object is reused for
                // the second match.
                discCount = 0;
                positionSearch:
                for(Medium medium : release.getMediumList().getMedium())
                {
                    for(Medium.TrackList.Track currentTrack : medium.getTrackList().getDefTrack())
                    {
                        // If release has fewer tracks than trackPos, nothing matches and null is
                        // returned. trackNoContiguous stays at 0 on this path.
                        if(counter==trackPos)
                        {
                            matchTrack = new TrackWithTrackDiscTotals();
                            matchTrack.setTrack(currentTrack);
                            matchTrack.setTrackDiscTotals(tdt);
                            tdt.setTracksOnMedium(medium.getTrackList().getDefTrack().size());
                            tdt.setDiscNo(discCount + 1);
                            break positionSearch;
                        }
                        counter++;
                    }
                    discCount++;
                }
            }
        }

        tdt.setTrackTotal(release.getMediumList().getTrackCount().intValue());
        tdt.setDiscCount(release.getMediumList().getMedium().size());
        return matchTrack;
    }

    /**
     * Finds the track based on its index position (first track in release is 0) and returns the track and its information in
     * the release and disc
     */
    public static TrackWithTrackDiscTotals findTrackInReleaseByTrackIndex(Release release, int index)
    {
        TrackDiscTotals tdt = new TrackDiscTotals();
        TrackWithTrackDiscTotals matchTrack = null;
        int discCount = 0;
        int counter = 0;
        mediums:
        for(Medium discs : release.getMediumList().getMedium())
        {
            for(Medium.TrackList.Track currentTrack : discs.getTrackList().getDefTrack())
            {
                // The index is zero-based and runs across all discs, so index 12 with 10-track
                // discs lands on the third track of disc 2. A negative or out-of-range index
                // returns null.
                if(counter==index)
                {
                    matchTrack = new TrackWithTrackDiscTotals();
                    matchTrack.setTrack(currentTrack);
                    matchTrack.setTrackDiscTotals(tdt);
                    tdt.setTracksOnMedium(discs.getTrackList().getDefTrack().size());
                    tdt.setDiscNo(discCount + 1);
                    break mediums;
                }
                counter++;
            }
            discCount++;
        }
        tdt.setTrackTotal(release.getMediumList().getTrackCount().intValue());
        tdt.setDiscCount(release.getMediumList().getMedium().size());
        // Only this finder sets the contiguous number, as index plus 1 (13 in the example above),
        // and it is set whether or not a track was found.
        tdt.setTrackNoContiguous(index+1);
        return matchTrack;
    }




}
