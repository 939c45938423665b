/*
 * Decides whether a MusicBrainz release counts as classical and, for such releases, groups its
 * tracks into works with part and movement numbers. updateClassical runs the release-level vote in
 * isClassical(tracks, release). That vote counts per-track verdicts from isClassical(release,
 * track), which scores evidence such as work type, artist differences, a second work, title,
 * label, person credits, artist relationships and instrument tallies from isClassicalPerformer.
 * groupMovements builds a case-insensitive multimap from work name to tracks, keeps only groups
 * that pass isSameComposer, and fills one MovementAndWork per track id, with
 * setMovementAndPartForWork deriving the part, movement and numbers.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsGenreType;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.TrackHelper;
import com.bravaza.jaikoz.reports.HyperlinkMaker;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.IdentifyClassicalOptions;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances hold no state of their own; the only field is a static logger used by
 * setMovementAndPartForWork, while the other methods log through MainWindow.logger.
 */
public class MusicBrainzClassicalChecker
{
    /**
     * Logger Object
     */
    private static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalChecker");

    /**
     * Is MusicBrainz Release Classical
     */
    public boolean updateClassical(LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap, Release release)
    {
        //Check usinga algorithm at a Release level
        List<Medium.TrackList.Track> tracksOnRelease = ReleaseHelper.createListOfTracksInRelease(release);
        // The vote covers every track on the release, not only the tracks in songTrackMap, so
        // songs matched to part of a release still take the release-wide result.
        if (isClassical(tracksOnRelease, release))
        {
            for (MetadataChangedWrapper song : songTrackMap.keySet())
            {
                // The exact string "1" is what isTreatAsClassical compares against, so any other
                // marker value would not be treated as classical.
                song.setField(JaikozFieldName.IS_CLASSICAL, "1");
            }
            // Returning here matters, because otherwise the loop below would reset every song to
            // "0".
            return true;
        }

        //Now check to see if needs to be treated not as classical (This has no effect if classical option cleared)
        for (MetadataChangedWrapper song : songTrackMap.keySet())
        {
            // An explicit "0" is written rather than leaving the field alone, so a "1" left from
            // an earlier run is overwritten.
            song.setField(JaikozFieldName.IS_CLASSICAL, "0");
        }
        return false;
    }

    /**
     * We use a different algorithm at the Release level(when it comes to break up into movements) because at
     * the track there is less certainty as to chracteristics and the problem this solves equally means that the
     * consequences of being wrong are less.
     * <p>
     * So if there is a disagreement about classical at the track level we instead use this release level
     * classical algoirithm which takes into account the benefit of the opinion of one track over another.
     * However it is still possible to explicitly override the MusicBrainz result for IsClassical at the release
     * level.
     */
    public boolean isClassical(Collection<Medium.TrackList.Track> tracks, Release release)
    {
        //Explicit classical overrides so classical  arent candidate for possible conversion into movements
        if (UserProperties.getInst().getIdentifyClassical() == IdentifyClassicalOptions.ALL_CLASSICAL.ordinal())
        {
            // The setting is compared by ordinal, and ALL_CLASSICAL returns before the release-id
            // matcher or any track is examined, so it wins even for releases that
            // NotClassicalReleaseMatcher lists.
            return true;
        }
        else if (UserProperties.getInst().getIdentifyClassical() == IdentifyClassicalOptions.NONE_CLASSICAL.ordinal())
        {
            return false;
        }

        // A release id match rejects the whole release without scoring a single track.
        if(NotClassicalReleaseMatcher.isMatch(release.getId()))
        {
            return false;
        }

        //Is Classical if most tracks are classical
        int isClassical = 0;
        int isNotClassical = 0;

        for (Medium.TrackList.Track next : tracks)
        {
            if (isClassical(release, next))
            {
                isClassical++;
            }
            else
            {
                isNotClassical++;
            }
        }

        // This needs a strict majority, so a tie such as 3 against 3 returns false, and an empty
        // track collection gives 0 > 0 and also returns false.
        if (isClassical > isNotClassical)
        {
            MainWindow.logger.warning("ISCLASSICAL:" + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + release.getId() + ":" + release.getTitle() + "IC:"
                + isClassical + ":INC:" + isNotClassical);
            return true;
        }
        MainWindow.logger.warning("NOTCLASSICAL:" + ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()) + ":" + release.getId() + ":" + release.getTitle()
            + ":IC:" + isClassical + ":INC:" + isNotClassical);
        return false;
    }

    /**
     * Is MusicBrainz track classical
     */
    public boolean isClassical(Release release, Medium.TrackList.Track track)
    {
        // The track-level credit is used, which falls back through ArtistCreditHelper when the
        // track has no credit of its own, and the same credit is reused by the person matchers
        // below.
        MainWindow.logger.config("Classical Checking " + release.getId() + ":" + ArtistCreditHelper.getArtistNameFromArtistCredit(ArtistCreditHelper.getTrackLevelArtistCredit(track, release))
            + ":" + TrackHelper.getTitle(track));

        try
        {
            // score counts the tests that point to classical, and scoreCheck counts the tests that
            // had an opinion either way; the verdict at the end needs at least half of them
            // positive.
            int score = 0;
            int scoreCheck = 0;

            //Some things beginning with [ dont convey enough information to reliably determine this
            if ((TrackHelper.getTitle(track).equals("[untitled]")) ||
                (TrackHelper.getTitle(track).equals("[silence]")))
            {
                // These titles return false before any scoring; the comparison is exact and
                // case-sensitive. A null title would throw here and land in the catch, which also
                // returns false.
                return false;
            }

            //Work Type
            if ((track.getRecording() != null) && (!Strings.isNullOrEmpty(track.getRecording().getWork1Type())))
            {
                // A classical work type adds to both counters, a known non-classical type adds
                // only to scoreCheck, and an unrecognised type adds nothing at all.
                if (WorkType.isClassical(track.getRecording().getWork1Type()))
                {
                    MainWindow.logger.fine("IsClassicalWorkType:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                    scoreCheck++;
                    score++;
                }
                else if (WorkType.isNotClassical(track.getRecording().getWork1Type()))
                {
                    MainWindow.logger.fine("IsNotClassicalWorkType:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                    scoreCheck++;
                }
            }

            //We do have data when Track Artist but no Recording artist
            if ((track!=null) && track.getArtistCredit() != null && (track.getRecording() != null) && (track.getRecording().getArtistCredit() != null) &&
                (ArtistCreditHelper.isTrackArtistsDifferentToRecordingArtists(track)))
            {
                // A track credit that differs from the recording credit counts as evidence for
                // classical, provided both credits are present.
                MainWindow.logger.fine("IsClassicalRecordingTrackArtist:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                scoreCheck++;
                score++;
            }

            //If has a second work it might (A piece of music contains multiple works)
            if ((track.getRecording() != null) && (!Strings.isNullOrEmpty(track.getRecording().getWork2Id())))
            {
                // A second work id is present, meaning the recording belongs to a work inside
                // another work.
                MainWindow.logger.fine("IsClassicalMultiWork:" + release.getId() + ":" + TrackHelper.getTitle(track)+ ":" + release.getTitle());
                scoreCheck++;
                score++;
            }

            //Title matching
            if (ClassicalTitleMatcher.isMatch(TrackHelper.getTitle(track)))
            {
                // The title test only ever adds to both counters; a non-matching title is not
                // counted against the track.
                MainWindow.logger.fine("IsClassicalRecordingTrackArtist:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                scoreCheck++;
                score++;
            }

            //Label Matching
            if (release.getLabelInfoList()!=null && release.getLabelInfoList().getLabelInfo()!=null && release.getLabelInfoList().getLabelInfo().size()>0)
            {
                // Any label info adds a check whether or not it matches, so a release with only
                // non-classical labels lowers the ratio.
                scoreCheck++;
                if (ClassicalLabelMatcher.isMatch(release))
                {
                    MainWindow.logger.fine("IsClassicalRecordingLabel:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                    score++;
                }
            }

            //Person credit
            scoreCheck++;
            // The person credit is always one check, so scoreCheck is at least 1 by the final
            // test. The three matchers are tried in order, and at most one point is added even if
            // the credit matches more than one of them.
            if (ClassicalPersonMatcher.isMatch(ArtistCreditHelper.getTrackLevelArtistCredit(track, release)))
            {
                MainWindow.logger.fine("IsClassicalPerson:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                score++;
            }
            else if (ClassicalComposerMatcher.isMatch(ArtistCreditHelper.getTrackLevelArtistCredit(track, release)))
            {
                MainWindow.logger.fine("IsClassicalComposer:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                score++;
            }
            else if (ClassicalConductorMatcher.isMatch(ArtistCreditHelper.getTrackLevelArtistCredit(track, release)))
            {
                MainWindow.logger.fine("IsClassicalConductor:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                score++;
            }

            //Artist Relationships because this might be more accurate than track artist but if both present track priority
            if (track.getRecording()!=null && track.getRecording().getRelationList()!=null && !track.getRecording().getRelationList().isEmpty())
            {
                // Each artist-targeted relation list with at least one relation adds a single
                // check, but each conductor or orchestra relation adds a point. For example, a
                // list holding one conductor and one orchestra adds 1 check and 2 points, before
                // the instrument tally.
                List<RelationList> relationListList = track.getRecording().getRelationList();
                for(RelationList relationList:relationListList)
                {
                   if(relationList.getTargetType().equals(RelationListType.ARTIST.getValue()) &&
                            relationList.getRelation().size()>0)
                   {
                       scoreCheck++;
                       for(Relation relation:relationList.getRelation())
                       {
                           if(relation.getType().equals(ArtistRelationType.CONDUCTOR.getValue()))
                           {
                               MainWindow.logger.fine("IsClassicalConductor:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                               score++;
                           }
                           else if(relation.getType().equals(ArtistRelationType.ORCHESTRA.getValue()))
                           {
                               MainWindow.logger.fine("IsClassicalOrchestra:" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                               score++;
                           }
                       }

                       //Is confirmed if classical instrument  (future division)
                       InstrumentCount ic = isClassicalPerformer(release, track, relationList);
                       if(ic.getClassicalInstrumentCount() > ic.getPoprockCount())
                       {
                           scoreCheck++;
                           score++;
                       }
                       //Not classical confirmed (future division) - doubtful
                       else if(ic.getClassicalInstrumentCount() < ic.getPoprockCount())
                       {
                            scoreCheck++;
                       }
                   }
                }
            }

            //Does the genre match
            if(release.getGenreList() != null)
            {
                // A genre match returns true straight away whatever the score. Because this runs
                // after the scoring, the points above only matter when no genre matches; Discogs
                // genre names are tried first, then ClassicalGenreMatcher.
                for(String genre : release.getGenreList().getGenre())
                {
                    //Workaround for musicbrainz still still storing discogs data
                    if(DiscogsGenreType.isClassical(genre))
                    {
                        return true;
                    }
                }
            }

            if(release.getGenreList() != null)
            {
                for(String genre : release.getGenreList().getGenre())
                {
                    if(ClassicalGenreMatcher.isMatch(genre))
                    {
                        return true;
                    }
                }
            }

            // Worked example: score 2 with scoreCheck 4 gives 4 >= 4, so the track is classical,
            // while score 1 with scoreCheck 3 gives 2 >= 3, so it is not. Since scoreCheck is at
            // least 1 here, a score of 0 always fails.
            if (score*2 >= scoreCheck)
            {
                MainWindow.logger.finer("MatchesClassical:" + score + ":" + scoreCheck + ":" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                return true;
            }
            else
            {
                MainWindow.logger.finer("NotClassical:" + score + ":" + scoreCheck + ":" + release.getId() + ":" + TrackHelper.getTitle(track) + ":" + release.getTitle());
                return false;
            }
        }
        catch (RuntimeException ex)
        {
            // Any runtime failure while reading the MusicBrainz data is logged at SEVERE and the
            // track is counted as not classical.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Both the apply-classical setting and a stored "1" are needed. Because an unset field reads
     * as an empty string, an untouched song is never treated as classical.
     */
    public static boolean isTreatAsClassical(MetadataWrapper song)
    {
        return UserProperties.getInst().isApplyClassicalOptions() &&
                (song.getFieldValueOrEmptyString(JaikozFieldName.IS_CLASSICAL).equals("1"));
    }

    /**
     * Group multiple movements into works
     *
     * @return  mapping of trackId to MovementAndWork
     */
    public Map<String, MovementAndWork> groupMovements(Release release)
    {
        // This holds the composer names taken from the release, and is used only to reject work
        // names extracted from titles that are just a composer name.
        Multiset<String> composers = HashMultiset.create();
        ComposerInTitleChecker.addComposerToASet(composers, release);

        // Entries are inserted group by group. Tracks inside a group keep the order in which they
        // were added, but the order of the groups follows the multimap's key set, which is backed
        // by a hash map.
        Map<String, MovementAndWork> trackIdToMovementWorkMap = new LinkedHashMap<String, MovementAndWork>();

        //Group Movements
        //Multmap can contain duplicates of the same work because we use a list and we need the list
        ArrayListMultimap<String, WorkNameAndTrack> tracksByWork = ArrayListMultimap.create();

        List<Medium.TrackList.Track> tracks = ReleaseHelper.createListOfTracksInRelease(release);
        for(Medium.TrackList.Track next : tracks)
        {
            //Check if can extract work using title
            //NANOTICE: You could check track artist to give ambiguous situations to presence
            final String title = TrackHelper.getTitle(next);
            // Tracks with no title or no recording are skipped and get no entry in the result.
            // Because of this, later code can call getRecording() and rely on a non-empty title
            // without checking.
            if (Strings.isNullOrEmpty(title) || next.getRecording() == null)
            {
                continue;
            }

            // The key is lower-cased while WorkNameAndTrack keeps the original spelling, so
            // "Symphony No. 5" and "symphony no. 5" fall into one group. If the title yields no
            // work, the work2 name is used when both work1 and work2 ids are present.
            if (PartNumberMatcher.isSingleSeperatorTitle(title))
            {
                String work = PartNumberMatcher.getWork(title);
                if (!Strings.isNullOrEmpty(work))
                {
                    //Only add if not just composer duplicated
                    if (!composers.contains(work.toLowerCase()) && !ClassicalComposerMatcher.isLastNameMatch(work.toLowerCase()))
                    {
                        tracksByWork.put(work.toLowerCase(), new WorkNameAndTrack(work, next));
                    }
                }
                else
                {
                    //Work Name
                    final Recording recording = next.getRecording();
                    if (!Strings.isNullOrEmpty(recording.getWork1Id()) && !Strings.isNullOrEmpty(recording.getWork2Id()))
                    {
                        tracksByWork.put(recording.getWork2Name().toLowerCase(), new WorkNameAndTrack(recording.getWork2Name(),next));
                    }
                }
            }
            else //Title will already be in correct part order because sorted by tracks
            {
                //If three levels, determine is not very safe so only determine with two levels
                final Recording recording = next.getRecording();
                // Both the two-level and three-level branches group by the work2 name. A track
                // with only work1, or with no work1 at all, is not grouped.
                if (!Strings.isNullOrEmpty(recording.getWork1Id()) && !Strings.isNullOrEmpty(recording.getWork2Id()) && Strings.isNullOrEmpty(recording.getWork3Id()))
                {
                    tracksByWork.put(recording.getWork2Name().toLowerCase(), new WorkNameAndTrack(recording.getWork2Name(), next));
                }
                //Three levels
                else if (!Strings.isNullOrEmpty(recording.getWork1Id()) && !Strings.isNullOrEmpty(recording.getWork2Id()) && !Strings.isNullOrEmpty(recording.getWork3Id()))
                {
                    tracksByWork.put(recording.getWork2Name().toLowerCase(), new WorkNameAndTrack(recording.getWork2Name(),next));
                }
            }
        }

        //For each collection of work tracks, process if composers for all tracks are the same and update mapping only if same composer
        for (String work:tracksByWork.keySet())
        {
            List<WorkNameAndTrack> tracksForWork = tracksByWork.get(work);
            // Groups with two or more distinct composer ids are dropped entirely, so none of their
            // tracks appear in the result.
            if (isSameComposer(tracksForWork, release))
            {
                //Contiguous Tracks
                boolean isContiguousTracks = true;
                // Only positions are compared, and each one must be exactly the previous position
                // plus 1. For example, positions 3, 4, 5 are contiguous but 3, 5 are not; a
                // one-track group is always contiguous.
                Medium.TrackList.Track lastTrack = null;
                for (WorkNameAndTrack trackForWork : tracksForWork)
                {
                    Medium.TrackList.Track next = trackForWork.getTrack();
                    if (lastTrack == null)
                    {
                        lastTrack = next;
                    }
                    else
                    {
                        if (next.getPosition().intValue() != lastTrack.getPosition().intValue() + 1)
                        {
                            isContiguousTracks = false;
                            break;
                        }
                        else
                        {
                            lastTrack = next;
                        }
                    }
                }

                //Find Work (The most popular, required because we group cases that are case insensitive)
                Multiset<String> mostPopularWorkName = HashMultiset.create();
                for(WorkNameAndTrack trackForWork : tracksForWork)
                {
                    mostPopularWorkName.add(trackForWork.getWorkName());
                }
                // copyHighestCountFirst orders the spellings by descending count, so the first
                // element is the most frequent one. For example, two tracks spelled "Symphony No.
                // 5" and one spelled "symphony no. 5" all get "Symphony No. 5", and on a tie the
                // order is that of the copy.
                Multiset<String> inOrderSet = Multisets.copyHighestCountFirst(mostPopularWorkName);
                for(WorkNameAndTrack trackForWork : tracksForWork)
                {
                    trackForWork.setFinalWorkName(inOrderSet.elementSet().iterator().next());
                }

                //Add to map
                for (WorkNameAndTrack trackForWork : tracksForWork)
                {
                    //Create Movement and Work info for this track
                    Medium.TrackList.Track next = trackForWork.getTrack();
                    // Every track in the group shares the same contiguity flag and a movement
                    // total equal to the group size.
                    MovementAndWork maw = new MovementAndWork(isContiguousTracks);
                    maw.setWork(trackForWork.getFinalWorkName());
                    maw.setMovementTotal(tracksForWork.size());
                    // This flag must be set before setMovementAndPartForWork runs, because that
                    // method reads it to fall back to the work1 name for the part number.
                    if (!Strings.isNullOrEmpty(next.getRecording().getWork1Id()) && !Strings.isNullOrEmpty(next.getRecording().getWork2Id()))
                    {
                        maw.setHasMultiLevelMusicBrainzWorks(true);
                    }
                    // The overall work is the highest-numbered non-empty work name from work8 down
                    // to work2; work1 is never used. If all of them are empty, the overall work is
                    // the group's chosen work name.
                    if (!Strings.isNullOrEmpty(next.getRecording().getWork8Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork8Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork7Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork7Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork6Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork6Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork5Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork5Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork4Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork4Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork3Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork3Name());
                    }
                    else if (!Strings.isNullOrEmpty(next.getRecording().getWork2Name()))
                    {
                        maw.setOverallWork(next.getRecording().getWork2Name());
                    }
                    else
                    {
                        maw.setOverallWork(maw.getWork());
                    }
                    setMovementAndPartForWork(maw, next, tracksForWork);

                    //Add to Map
                    trackIdToMovementWorkMap.put(next.getId(), maw);
                }
            }
        }
        return trackIdToMovementWorkMap;
    }

    /**
     * Whether the tracks of a work have no more than one composer
     */
    private boolean isSameComposer(List<WorkNameAndTrack> trackForWork, Release release)
    {
        // Distinct composer artist ids are collected in a set, so the same composer on many tracks
        // counts once.
        Set<String> composerIds = new HashSet<String>();
        for(WorkNameAndTrack workANdTrack : trackForWork)
        {
            Medium.TrackList.Track track = workANdTrack.getTrack();
            ArtistCredit ac = ArtistCreditHelper.getTrackLevelArtistCredit(track, release);
            // A single-name credit that matches a composer supplies the id. Otherwise composer
            // relations on the recording are used, and a track with neither adds nothing, so a
            // group where no composer is found at all still passes.
            if (ac.getNameCredit().size() == 1 &&
                    ClassicalComposerMatcher.isMatch(ac.getNameCredit().get(0)))
            {
                composerIds.add(ac.getNameCredit().get(0).getArtist().getId());
            }
            else
            {
                // getRecording() is not null-checked here because groupMovements only groups
                // tracks that have a recording.
                if(track.getRecording().getRelationList()!=null && !track.getRecording().getRelationList().isEmpty())
                {
                    List<RelationList> relationListList = track.getRecording().getRelationList();
                    for(RelationList relationList:relationListList)
                    {
                        if(relationList.getTargetType().equals(RelationListType.ARTIST.getValue()))
                        {
                            for(Relation relation:relationList.getRelation())
                            {
                                if(relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
                                {
                                    composerIds.add(relation.getArtist().getId());
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, three tracks that all resolve to one composer id give a set of size 1, so
        // the result is true, while two different ids give false.
        return composerIds.size() <= 1;
    }

    private void setMovementAndPartForWork(MovementAndWork maw, Medium.TrackList.Track track, List<WorkNameAndTrack> tracksForWork)
    {
        //Part Name
        String part = null;

        String movement = null;
        // A title with a single separator supplies both part and movement. Otherwise the work1
        // name is parsed only in the exact two-level case, and any other layout parses the title.
        if(PartNumberMatcher.isSingleSeperatorTitle(TrackHelper.getTitle(track)))
        {
            part = PartNumberMatcher.getPart(TrackHelper.getTitle(track));
            movement = PartNumberMatcher.getMovement(TrackHelper.getTitle(track));
        }
        else
        {
            //Only get part and movement names when work1 is parent
            final Recording recording = track.getRecording();
            if (!Strings.isNullOrEmpty(recording.getWork1Id()) && !Strings.isNullOrEmpty(recording.getWork2Id()) && Strings.isNullOrEmpty(recording.getWork3Id()))
            {
                part = PartNumberMatcher.getPart(recording.getWork1Name());
                movement = PartNumberMatcher.getMovement(recording.getWork1Name());
            }
            else
            {
                //Alternate approach
                part = PartNumberMatcher.getPart(TrackHelper.getTitle(track));
                movement = PartNumberMatcher.getMovement(TrackHelper.getTitle(track));
            }
        }

        //Part was not found so at least use title
        if(Strings.isNullOrEmpty(part))
        {
            // groupMovements only groups tracks with a non-empty title, so for those callers part
            // is non-empty after this fallback.
            part = TrackHelper.getTitle(track);
        }
        //Movement was not found so try the short title
        if(Strings.isNullOrEmpty(movement))
        {
            // The movement may still be empty after this, and it is then stored as it is alongside
            // the part.
            movement = PartNumberMatcher.getMovementFromShortTitle(TrackHelper.getTitle(track));
        }

        //Set part if found
        if(!Strings.isNullOrEmpty(part))
        {
            maw.setPart(part);
            maw.setMovement(movement);
        }
        else
        {
            logger.severe("Unable to derive movementName from " + HyperlinkMaker.makeMusicBrainzTrackHyperlink(track.getId()) + " " + TrackHelper.getTitle(track));
            return;
        }

        // The part number is read as roman numerals from the part. For multi-level works it falls
        // back to the work1 name, which is why groupMovements sets the multi-level flag before
        // calling here.
        String partNo = PartNumberMatcher.getRomanNumeralsPartNumberFromComposition(part);
        if(Strings.isNullOrEmpty(partNo) && maw.isHasMultiLevelMusicBrainzWorks())
        {
            partNo = PartNumberMatcher.getRomanNumeralsPartNumberFromComposition(track.getRecording().getWork1Name());
        }

        //MovementNo, if still cant work it out this approach wont work
        if(Strings.isNullOrEmpty(partNo))
        {
            // As a last resort the track's place in its group is used: the third track in the list
            // gives "3", which is converted to roman numerals.
            for(int i=0;i<tracksForWork.size();i++)
            {
                Medium.TrackList.Track nextTrack = tracksForWork.get(i).getTrack();
                if (nextTrack.getId().equals(track.getId()))
                {
                    partNo = RomanToDecimal.decimalToRoman(String.valueOf(i + 1));
                }
            }
        }
        if(!Strings.isNullOrEmpty(partNo))
        {
            maw.setPartNo(partNo);
        }
        else
        {
            logger.severe("Unable to derive movementNo from " + HyperlinkMaker.makeMusicBrainzTrackHyperlink(track.getId()) + " " +
                    TrackHelper.getTitle(track));
            return;
        }

        // The stored movement number is the decimal form of partNo, and it is only set when the
        // conversion yields a non-empty result.
        String movementNo = RomanToDecimal.romanToDecimal(partNo);
        if(!Strings.isNullOrEmpty(movementNo))
        {
            maw.setMovementNo(movementNo);
        }
    }

    /**
     * Performers
     */
    public InstrumentCount isClassicalPerformer(Release release, Medium.TrackList.Track track, RelationList relationList)
    {
        // Each instrument relation that has an attribute list is counted exactly once. It counts
        // as classical if any attribute is a classical instrument, as neutral if none is but some
        // attribute could be either, and as pop/rock otherwise. This includes an empty attribute
        // list, while a relation with no attribute list is not counted at all.
        InstrumentCount ic = new InstrumentCount();
        //Any performers
        for(Relation relation:relationList.getRelation())
        {
            if(relation.getType().equals(ArtistRelationType.INSTRUMENT.getValue()))
            {
                boolean isClassicalMatch = false;
                boolean isClassicalOrPopMatch = false;
                if(relation.getAttributeList()!=null && relation.getAttributeList().getAttribute()!=null)
                {
                    for(String attr : relation.getAttributeList().getAttribute())
                    {
                        if(ClassicalInstrument.isMatch(attr))
                        {
                            isClassicalMatch = true;
                        }
                        else if(ClassicalOrPopRockInstrument.isMatch(attr))
                        {
                            isClassicalOrPopMatch = true;
                        }
                    }
                    if(isClassicalMatch)
                    {
                        ic.incClassicalInstrumentCount();
                    }
                    else if(isClassicalOrPopMatch)
                    {
                        ic.incNothingCount();
                    }
                    else
                    {
                        ic.incPoprockCount();
                    }
                }
            }
        }
        return ic;
    }
}
