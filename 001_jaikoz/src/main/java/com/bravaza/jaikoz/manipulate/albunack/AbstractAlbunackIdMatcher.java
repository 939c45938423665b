/*
 * Derives an album identifier from a group of songs and hands it to a subclass, which looks up
 * matching releases. match() calls calcAlbunackMediumId, which puts the songs in track order,
 * rewrites the shared songs list in that order, takes the subclass's duration string from
 * calcAlbunackId and returns its lowercase hex MD5. matchToAlbunackDiscId, supplied by the
 * subclass, then searches with that hash. lookupAcoustIdAndTitles and
 * isFirstSongAcoustidCheckValid let a subclass confirm that the first song fits the first track of
 * a candidate release, so they depend on the songs having been ordered first.
 */
package com.bravaza.jaikoz.manipulate.albunack;

import com.google.common.base.Strings;
import com.google.common.collect.ListMultimap;
import com.bravaza.acoustid.acoustidschema.Fingerprint;
import com.bravaza.acoustid.acoustidschema.Recording;
import com.bravaza.acoustid.acoustidschema.Response;
import com.bravaza.acoustid.acoustidschema.Result;
import com.bravaza.acoustid.acoustidschema.Results;
import com.bravaza.acoustid.query.AcoustIdQuery;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.AnalysisStats;
import com.bravaza.jaikoz.manipulate.CancelableTask;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustId;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.manipulate.scoring.Scorer;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Release;
import com.bravaza.songlayer.Song;
import com.bravaza.songlayer.SongFieldKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

/**
 * Holds the match state for one song group; a subclass supplies the string to hash and the lookup
 * done with the hash.
 */
public abstract class AbstractAlbunackIdMatcher
{
    /**
     * Parent task that called the matcher
     */
    protected CancelableTask      parentTask;

    /**
     * Stats
     */
    protected AnalysisStats stats;

    /**
     * Ids of releases that have already been checked via AlbunackDiscId
     */
    protected Set<String>         releaseIdsChecked;

    /**
     * The songs we are looking to match
     */
    protected List<MetadataChangedWrapper>      songs;

    /**
     * Songs Metadata under Consideration
     */
    protected MatchKey songGroup;

    /**
     * Passed through to the release scorer by subclasses; this class never reads it.
     */
    protected ListMultimap<String, String> mbidAcoustIdMap;

    /**
     * Stores the given references as they are, so the songs list reordered by calcAlbunackMediumId
     * is the caller's own list, and ids added to releaseIdsChecked are visible to whoever passed
     * that set in.
     */
    public AbstractAlbunackIdMatcher(CancelableTask parentTask, AnalysisStats stats, MatchKey songGroup, List<MetadataChangedWrapper> songs, ListMultimap<String, String> mbidAcoustIdMap, Set<String> releaseIdsChecked)
    {
        this.parentTask = parentTask;
        this.stats      = stats;
        this.songGroup  = songGroup;
        this.songs      = songs;
        this.mbidAcoustIdMap = mbidAcoustIdMap;
        this.releaseIdsChecked = releaseIdsChecked;
    }

    /**
     * Captures the second run of digits when the first run is followed by spaces or hyphens, e.g.
     * "1-05 Song.mp3" gives 5, which suits disc-track file naming.
     */
    private static Pattern discNoTrackNo      = Pattern.compile("^.*?[0-9]+[ -]+?([0-9]+).*");
    /**
     * Captures the first run of digits in the name; the lazy prefix stops at the earliest digit
     * and the greedy group takes the whole run, so "05 Song.mp3" gives 5.
     */
    private static Pattern trackNo            = Pattern.compile("^.*?([0-9]+).*");

    public static final int MIN_TRACKS_REQUIRED_TO_ALLOW_ALBUNACKDISCID_CALC = 4;

    /**
     * Match songs
     *
     * @return score for the best candidate
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public Score match() throws JaikozException
    {
        // Null means no track order could be found or hashing failed, and then no lookup is
        // attempted.
        String albunackDiscId = this.calcAlbunackMediumId(songs);
        if(albunackDiscId!=null)
        {
            return matchToAlbunackDiscId(albunackDiscId);
        }
        return null;
    }

    /**
     * Receives the hex MD5 from calcAlbunackMediumId and returns the best accepted release score,
     * or null.
     */
    protected abstract Score matchToAlbunackDiscId(String albunackDiscId) throws JaikozException;


    /**
     * Receives the songs already in track order and returns the text that is hashed, e.g. one of
     * the duration strings built below.
     */
    protected abstract String calcAlbunackId(List<MetadataChangedWrapper> songs);

    /**
     * Joins each song's duration in whole seconds, in list order, e.g. 245 and 180 give "245,180".
     */
    private String calcAlbunackString(List<MetadataChangedWrapper> songs)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < songs.size(); i++)
        {
            MetadataWrapper song  = AudioDataModel.getInstance().getMetadataWrapper(songs.get(i).getRecNo());
            long dur = ((TrackDurationCell) song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())).getValueInSeconds();
            String      duration = String.valueOf(dur);
            if (duration.length() > 0)
            {
                sb.append(duration+",");
            }
        }
        // Drops the trailing comma. An empty list leaves the builder at length 0, and
        // setLength(-1) then throws.
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Like calcAlbunackString but with each duration halved and rounded, so a small difference in
     * length can still give the same string.
     */
    protected String calcAlbunack2String(List<MetadataChangedWrapper> songs)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < songs.size(); i++) {
            MetadataWrapper song = AudioDataModel.getInstance().getMetadataWrapper(songs.get(i).getRecNo());
            long dur = ((TrackDurationCell) song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())).getValueInSeconds();
            String duration = String.valueOf(dur);
            try {
                // For example, 245 s gives 122.5, which rounds to 123. A value too large for
                // Integer.valueOf lands in the catch and is written as 0.
                String halfDuration = String.valueOf(Math.round(Integer.valueOf(duration) / 2.0));
                if (duration.length() > 0) {
                    sb.append(halfDuration + ",");
                }
            } catch (Exception ex) {
                // The position is still filled with 0 so the entry count keeps matching the song
                // count.
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                sb.append("0,");
            }
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Each duration is divided by three and rounded, e.g. 245 s and 180 s give "82,60". The wider
     * rounding step lets slightly different encodings of the same album map to the same string.
     */
    protected String calcAlbunack3String(List<MetadataChangedWrapper> songs)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < songs.size(); i++)
        {
            MetadataWrapper song  = AudioDataModel.getInstance().getMetadataWrapper(songs.get(i).getRecNo());
            long dur = ((TrackDurationCell) song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())).getValueInSeconds();
            String      duration = String.valueOf(dur);
            try
            {
                // Integer.valueOf fails only if the seconds value exceeds the int range; the catch
                // then appends 0 for this song.
                String halfDuration = String.valueOf(Math.round(Integer.valueOf(duration)/3.0));
                if (duration.length() > 0)
                {
                    sb.append(halfDuration+",");
                }
            }
            catch (Exception ex)
            {
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                sb.append("0,");
            }
        }
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    /**
     * The TreeMap sorts songs by ascending number. A duplicate number replaces the earlier song,
     * so the map ends up smaller than the list, and the caller treats that as failure.
     */
    private TreeMap<Integer,MetadataChangedWrapper> findSongsTrackNosByTrackNo(List<MetadataChangedWrapper> songs)
    {
        //Order songs based on contents of trackno field
        TreeMap<Integer, MetadataChangedWrapper> songsWithTrackNo = new TreeMap<>();
        for (MetadataChangedWrapper song : songs)
        {
            // Values such as "3/12" fail parseInt, so that song is left out and this strategy will
            // not cover all songs.
            String trackNoValue = song.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO);
            if (!Strings.isNullOrEmpty(trackNoValue))
            {
                try
                {
                    int trackNo = Integer.parseInt(trackNoValue);
                    songsWithTrackNo.put(trackNo, song);
                } catch (NumberFormatException nfe)
                {
                    //Do nothing invalid track no
                }
            }
        }
        return songsWithTrackNo;
    }

    /**
     * Used when the track number fields are incomplete; it reads the number after a disc number in
     * the file name.
     */
    private TreeMap<Integer,MetadataChangedWrapper> findSongsTrackNosByDiscNoTrackNoInFilename(List<MetadataChangedWrapper> songs)
    {
        //Order songs based on the number following the disc number in filename
        TreeMap<Integer,MetadataChangedWrapper> songsWithTrackNo = new TreeMap<>();
        for(MetadataChangedWrapper song : songs)
        {
            String           fileName = song.getFile().getName();
            // Names with a single number, such as "05 Song.mp3", do not match, so those songs drop
            // out and the next strategy is tried.
            Matcher m        = discNoTrackNo.matcher(fileName);
            if(m.find())
            {
                try
                {
                    int trackNo = Integer.parseInt(m.group(1));
                    songsWithTrackNo.put(trackNo, song);
                    MainWindow.logger.info("DiscNoTrackNo:"+fileName+":"+trackNo);

                }
                catch(NumberFormatException nfe)
                {
                    //Do nothing invalid track no
                }   
            }
        }
        return songsWithTrackNo;
    }

    /**
     * Last fallback: it orders by the first number in each file name, so a name like "2019
     * Intro.mp3" sorts by that leading number.
     */
    private TreeMap<Integer,MetadataChangedWrapper> findSongsTrackNosByTrackNoInFilename(List<MetadataChangedWrapper> songs)
    {
        //Order songs based on first number in filename
        TreeMap<Integer,MetadataChangedWrapper> songsWithTrackNo = new TreeMap<>();
        for(MetadataChangedWrapper song : songs)
        {
            String           fileName = song.getFile().getName();
            Matcher m        = trackNo.matcher(fileName);
            if(m.find())
            {
                try
                {
                    int trackNo = Integer.parseInt(m.group(1));
                    songsWithTrackNo.put(trackNo, song);
                    MainWindow.logger.info("TrackNo:"+fileName+":"+trackNo);
                }
                catch(NumberFormatException nfe)
                {
                    //Do nothing invalid track no
                }
            }
        }
        return songsWithTrackNo;
    }

    /**
     * The strategies run in order: track number field, then disc-then-track number in the file
     * name, then first number in the file name. A strategy is accepted only when every song gets a
     * distinct number.
     */
    protected String calcAlbunackMediumId(List<MetadataChangedWrapper> songs)      
    {
        //See if we can determine the order in a number of ways
        TreeMap<Integer,MetadataChangedWrapper> songsWithTrackNo = findSongsTrackNosByTrackNo(songs);
        // A size mismatch means some songs lacked a usable number or two songs shared one.
        if(songsWithTrackNo.size()!=songs.size())
        {
            songsWithTrackNo = findSongsTrackNosByDiscNoTrackNoInFilename(songs);
            if(songsWithTrackNo.size()!=songs.size())
            {
                songsWithTrackNo = findSongsTrackNosByTrackNoInFilename(songs);
            }
        }

        // Only the last strategy tried is checked here, so an earlier result that covered fewer
        // songs is discarded.
        if(songsWithTrackNo.size()!=songs.size())
        {
            MainWindow.logger.severe(String.format("--%sAlbunackDiscId:%s:%s",songGroup.getMatchKeyAndCounter(), songGroup.getPath(), "UnableToDetermineOrder:"+songsWithTrackNo.size()+":"+songs.size()));
            return null;
        }

        //Now we have the sorted order update the songs list so is correct ordered
        List<MetadataChangedWrapper> orderedSongs = new ArrayList<>(songsWithTrackNo.values());
        // Rewrites the shared list in track order; later code takes songs.get(0) as the first
        // track of the album.
        songs.clear();
        songs.addAll(orderedSongs);

        // The subclass builds the string from the ordered list, so the hash depends on the track
        // order found above.
        String albunackString = calcAlbunackId(orderedSongs);
        try
        {
            byte[] bytesOfMessage = albunackString.getBytes("UTF-8");
            // The result is 32 lowercase hex characters, the MD5 of the UTF-8 bytes of the
            // duration string.
            MessageDigest md    = MessageDigest.getInstance("MD5");
            byte[]        thedigest = md.digest(bytesOfMessage);
            String result= DatatypeConverter.printHexBinary(thedigest).toLowerCase();
            MainWindow.logger.severe(String.format("--%sAlbunackDiscId:%s:%s",songGroup.getMatchKeyAndCounter(), songGroup.getPath(), albunackString));
            return result;
        }
        catch (UnsupportedEncodingException uee)
        {
            MainWindow.logger.severe(uee.getMessage());
        }
        catch (NoSuchAlgorithmException nse)
        {
            MainWindow.logger.severe(nse.getMessage());
        }
        // Reached only when UTF-8 or MD5 is unavailable; the caller then makes no lookup.
        return null;
    }

    /**
     *
     * @param song
     * @return all titles found for a specific acoustId
     */
    protected Set<String> lookupAcoustIdAndTitles(MetadataChangedWrapper song)
    {
        // Stays empty if there is no fingerprint, the service reports an error or no result has
        // recordings; an exception partway through returns whatever was collected so far.
        Set<String> firstSongTitles = new HashSet<>();
        try
        {
            String fingerprint = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_FINGERPRINT);
            if(Strings.isNullOrEmpty(fingerprint))
            {
                // Computes the fingerprint from the audio when none is stored, using the AcoustId
                // instance for the calling thread's number.
                fingerprint = AcoustId.getInstance(JaikozThreadFactory.getCurrentThreadNo()).createAcoustIdFingerprint(song);
            }
            if(!Strings.isNullOrEmpty(fingerprint))
            {
                List songsWithFingerprints = new ArrayList<>();
                Song songWithFingerprint = new Song();
                songWithFingerprint.setField(SongFieldKey.ACOUSTID_FINGERPRINT,fingerprint);
                //mp3
                long dur = ((TrackDurationCell)song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal())).getValueInSeconds();
                String      duration = String.valueOf(dur);
                songWithFingerprint.setField(SongFieldKey.DURATION,duration);
                songsWithFingerprints.add(songWithFingerprint);
                // The lookup sends one song carrying the fingerprint plus its duration in seconds.
                Response response = AcoustIdQuery.getInstance(new Integer(1)).lookupRecordingsForFingerprints(songsWithFingerprints);
                // Any status other than "error" is read as usable.
                if(response!=null && !response.getStatus().equals("error"))
                {
                    for (Fingerprint fp : response.getFingerprints().getFingerprint())
                    {
                        Results results    = fp.getResults();
                        Result bestResult = AcoustIdQuery.getBestResult(results);
                        if (bestResult != null && bestResult.getRecordings() != null)
                        {
                            // Side effect: fills the song's AcoustID id from the best result only
                            // if it is empty. isFirstSongAcoustidCheckValid relies on this running
                            // before its id comparison.
                            if(Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID)))
                            {
                                song.setField(JaikozFieldName.ACOUSTID_ID, bestResult.getId());
                            }
                            for (Recording recording : bestResult.getRecordings().getRecording())
                            {
                                if(recording.getTitle()!=null)
                                {
                                    firstSongTitles.add(recording.getTitle());
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Failures are logged and swallowed, so callers always get a set back, never an
            // exception.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        return firstSongTitles;
    }

    /**
     * Accepts the release if the first song's AcoustID id is among those of the release's first
     * track, or, failing that, if one of the AcoustID recording titles is a close enough match to
     * that track's title. It needs a non-empty songs list and a release with at least one track.
     */
    protected boolean isFirstSongAcoustidCheckValid(Score releaseScore)
    {
        
        //Check has same AcoustIds
        MetadataChangedWrapper firstSong          = songs.get(0);
        // Must run before the id loop, because the lookup may store the AcoustID id that the loop
        // compares.
        Set<String>        firstSongTitles     = lookupAcoustIdAndTitles(firstSong);
        boolean                     isMatchedFirstSong  = false;
        
        //Get AcoustIds from the first track
        Release release = releaseScore.getRelease();
        List<Medium.TrackList.Track>        tracksInRelease = ReleaseHelper.createListOfTracksInRelease(release);
        // Compared with songs.get(0), which calcAlbunackMediumId set to the lowest-numbered song.
        Medium.TrackList.Track track = tracksInRelease.get(0);
        if((track.getRecording() != null) && (track.getRecording().getAcoustidList() != null))
        {
            for (String acoustId : track.getRecording().getAcoustidList().getAcoustid()) 
            {
                // An empty id on the song never matches, so only the title fallback can then
                // succeed.
                if (acoustId.equals(firstSong.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID)))
                {
                    isMatchedFirstSong = true;
                    break;
                }
            }
        }

        // Fallback: it uses the track title, or the recording title if the track has none, and
        // needs a score of at least 0.6 against any AcoustID title.
        if(!isMatchedFirstSong)
        {
            String trackTitle = null;
            if(!Strings.isNullOrEmpty(tracksInRelease.get(0).getTitle()))
            {
                trackTitle = tracksInRelease.get(0).getTitle();
            }
            else if(tracksInRelease.get(0).getRecording() != null && !Strings.isNullOrEmpty(tracksInRelease.get(0).getRecording().getTitle()))
            {
                trackTitle = tracksInRelease.get(0).getRecording().getTitle();
            }

            if(trackTitle != null)
            {
                for(String title : firstSongTitles)
                {
                    // If the first song gave no titles, the loop does not run and the check fails.
                    if(Scorer.compareValues(SongFieldKey.TITLE.ordinal(), trackTitle, title) >= 0.6f)
                    {
                        isMatchedFirstSong = true;
                        break;
                    }
                }
            }
        }
        return isMatchedFirstSong;
    }
}
