package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.acoustidhelper.AcoustIdMusicBrainz;
import com.bravaza.jaikoz.manipulate.scoring.ReleaseScoreWeighting;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;
import com.bravaza.mb.addrelease.MBWSAddReleaseParams;
import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.musicschema.Recording;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.apache.http.client.methods.HttpPost;
import org.jaudiotagger.tag.reference.ISOScript;
import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.ArtistList;
import org.musicbrainz.mmd2.LabelList;
import org.musicbrainz.mmd2.ReleaseGroupList;

/**
 * Manage submission of new release to musicbrainz. It is not handled as a normal query, which are all REST based queries, we
 * actually construct a HTML form with the appropriate hidden input fields that submits itself when loaded.
 * <p/>
 * TODO both addLabels() and addReleaseGroupInfo() are too similar to one another and make explicit queries to MusicBrainz
 * server which we should be avoiding.
 */
public class SubmitNewReleaseQuery extends MusicbrainzPostQuery
{
    private final static String MB_SERVICE_POST_TAG = "/release/add";

    public SubmitNewReleaseQuery()
    {
        super(EnumSet.of(MBWSParams.ID, MBWSParams.ENTITY));
        try
        {
            url = new URL(getBaseQueryUrl());
            httpMethod = new HttpPost(url.toExternalForm());
        }
        catch (MalformedURLException e)
        {
            throw new RuntimeException("Malformed URL when trying to submit trackquery from " + url.toString());
        }
    }

    /**
     * Set the value of a parameter query
     *
     * @param parameter
     * @param value
     */
    public final void setParam(MBWSAddReleaseParams parameter, String value)
    {
        httpMethod.getParams().setParameter(parameter.getParam(), value);
    }

    /**
     * Get the Base URL for this query, for this query there are no args only the tag.
     *
     * @return base url
     */
    @Override
    public String getBaseQueryUrl()
    {
        return getSubmissionsServerUrl() + MB_SERVICE_POST_TAG;
    }

    /**
     * Add new release
     *
     * @param songs
     * @return
     */
    public File addNewRelease(List<MetadataChangedWrapper> songs) throws JaikozException
    {
        StringBuilder sb = new StringBuilder();
        // Order matters. The opening tags come first and setEnd last so every input lands inside
        // the form. Artist credits run before the release group and track list because both need
        // the returned album artist.
        setStart(sb);
        addReleaseInfo(songs, sb);
        String albumArtist = addArtistCredits(songs, sb);
        String rgId = addReleaseGroupInfo(albumArtist, songs, sb);
        addLabels(songs, sb);
        addDiscogsUrl(songs, sb);
        // Release group id is passed on here, but only addReleaseGroupInfo writes it into the
        // form.
        addTrackList(albumArtist, songs, sb, rgId);
        setEnd(sb);
        return createHtmlPage(sb);
    }

    /**
     * If there are acoustid matches get the best match using just title and have it within a range score of match with
     * duration, so that it would not let through a live track if the studio track was also selected in the results.
     *
     * @param song
     * @param recordings
     * @return
     */
    public String findBestMatchingAcoustidRecording(MetadataChangedWrapper song, List<Recording> recordings)
    {
        //Find best recording
        ListIterator<Recording> li = recordings.listIterator();
        while (li.hasNext())
        {
            Recording r = li.next();
            if (r.getTitle() != null && r.getTitle().equalsIgnoreCase(song.getFieldValueOrEmptyString(JaikozFieldName.TITLE)))
            {
                int score = MusicBrainzScorer.getInstance().calculateRecordingDuration(song, r, null);
                // A track passes only if its duration score is within 19 of the full duration
                // weighting, so a live take of a different length is rejected even when its title
                // matches.
                if (score >= ReleaseScoreWeighting.getTrackDurationScore() - 19)
                {
                    // The list comes from ListMultimap.get, which is a live view, so removing the
                    // match stops a later song with the same acoustid from claiming the same
                    // recording.
                    li.remove();
                    return r.getId();
                }
            }
        }
        return null;
    }

    /**
     * Add Track information
     *
     * @param albumArtist   this is used to identify differences at track level
     * @param song          track
     * @param sb
     * @param discNo
     * @param trackNo
     * @param recordings    recordings for this track (multiple if multiple acoustids)
     */
    public void addTrack(String albumArtist, MetadataChangedWrapper song, StringBuilder sb, int discNo, int trackNo, List<Recording> recordings)
    {
        // Disc and track numbers are 1-based in the tags and 0-based in the field names, hence the
        // -1.
        setOption(sb, MBWSAddReleaseParams.MEDIUMS, discNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK, trackNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK_NAME, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE));

        //Set the track length
        TrackDurationCell cell = (TrackDurationCell)song.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
        setOption(sb, MBWSAddReleaseParams.MEDIUMS, discNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK, trackNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK_LENGTH, String.valueOf(cell.getValueInMilliSeconds()));

        //If tracks artist is different from the albumArtist then we want to explicitly set it
        String artist = song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);

        if ((recordings != null) && (recordings.size() > 0))
        {
            //Find a recording matching on title and within a narrow limit on duration so it does not
            //pick live or studio track
            String recordingId = findBestMatchingAcoustidRecording(song, recordings);
            if(recordingId!=null)
            {
                setOption(sb, MBWSAddReleaseParams.MEDIUMS, discNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK, trackNo - 1, MBWSAddReleaseParams.RECORDING, recordingId);
            }
        }

        if (!artist.equalsIgnoreCase(albumArtist))
        {
            addTrackArtistCredits(artist, song, discNo, trackNo, sb);
        }
    }

    /**
     * Add artist data at track level, return musicbrainzid if present
     *
     * @param artist
     * @param song
     * @param discNo
     * @param trackNo
     * @param sb
     */
    public String addTrackArtistCredits(String artist, MetadataChangedWrapper song, int discNo, int trackNo, StringBuilder sb)
    {
        //Find artist
        Artist artistObj = searchForExactArtist(artist);
        if (artistObj != null)
        {
            setTrackArtist(sb, artistObj, discNo, trackNo);
            return artistObj.getId();
        }
        else//No match so just set the artist name
        {
            // With no exact artist match only the typed name is sent, as credit index 0.
            setOption(sb, MBWSAddReleaseParams.MEDIUMS, discNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK, trackNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK_ARTIST_CREDIT, 0, MBWSAddReleaseParams.NAME, artist);
            return null;
        }
    }

    public void addTrackList(String albumArtist, List<MetadataChangedWrapper> songs, StringBuilder sb, String rgId)
    {
        //So for each track we want to lookup best matching recording for that track
        List<String> acoustIds = new ArrayList<String>();
        for (MetadataChangedWrapper song : songs)
        {
            String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);
            if(!Strings.isNullOrEmpty(acoustId))
            {
                acoustIds.add(acoustId);
            }     
        }

        // Songs without an acoustid look up "" in the multimap, which gives an empty list and no
        // recording.
        ListMultimap<String, Recording> acoustIdRecordingIdMap = AcoustIdMusicBrainz.lookupListOfRecordingsForAcoustIds(acoustIds);
        
        //Add each track
        int discNo = 1;
        for (int i = 0; i < songs.size(); i++)
        {
            MetadataChangedWrapper song = songs.get(i);
            String acoustId = song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID);

            int nextDiscNo = song.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal());
            int trackNo = song.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal());

            // Disc values of -1, 0 or 1 keep the current disc, so untagged tracks stay on the last
            // disc seen. For example, discs 1,1,2,2 become medium indices 0,0,1,1.
            if (nextDiscNo > 1)
            {
                //Increment
                if (nextDiscNo != discNo)
                {
                    discNo = nextDiscNo;
                }
            }
            List<Recording> recordings = acoustIdRecordingIdMap.get(acoustId);
            addTrack(albumArtist, song, sb, discNo, trackNo, recordings);
        }
    }

    /**
     * Search for Artist with the exact name provided
     *
     * @param matchArtist
     * @return
     */
    private Artist searchForExactArtist(String matchArtist)
    {
        try
        {
            ArtistList al = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo()).findArtist(matchArtist);
            if(al.getArtist().size()>=1)
            {
                for (Artist artist : al.getArtist())
                {
                    // The first artist whose name equals the search text, ignoring case, wins.
                    // Search failures are logged and treated as no match.
                    if (artist.getName().equalsIgnoreCase(matchArtist))
                    {
                        return artist;
                    }
                }
            }
        }
        catch (JaikozException je)
        {
            //Don't stop the release addition just because we cant get some additional data
            MainWindow.logger.log(Level.SEVERE, "Problem getting artist info when adding new release", je);
        }
        return null;
    }

    /**
     * Set track artist
     *
     * @param sb
     * @param artist
     * @param discNo
     * @param trackNo
     */
    private void setTrackArtist(StringBuilder sb, Artist artist, int discNo, int trackNo)
    {
        setOption(sb, MBWSAddReleaseParams.MEDIUMS, discNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK, trackNo - 1, MBWSAddReleaseParams.MEDIUM_TRACK_ARTIST_CREDIT, 0, MBWSAddReleaseParams.ARTISTS_ID, artist.getId());
    }

    /**
     * Set release artist
     *
     * @param sb
     * @param artist
     * @param count
     */
    private void setArtist(StringBuilder sb, Artist artist, int count)
    {
        setOption(sb, MBWSAddReleaseParams.ARTIST_CREDIT_NAMES, count, MBWSAddReleaseParams.ARTISTS_ID, artist.getId());
    }

    private void setArtistAndJoinPhrase(StringBuilder sb, Artist artist, int count, String joinPhrase)
    {
        setOption(sb, MBWSAddReleaseParams.ARTIST_CREDIT_NAMES, count, MBWSAddReleaseParams.ARTISTS_ID, artist.getId());
        setOption(sb, MBWSAddReleaseParams.ARTIST_CREDIT_NAMES, count, MBWSAddReleaseParams.JOIN_PHRASE, joinPhrase);
    }

    /**
     * Split the name of artist returning artist name and joinphrase
     *
     * @param albumArtist
     * @return
     */
    private Map<String, String> splitArtistName(String albumArtist)
    {
        Map<String, String> namePhrase = new LinkedHashMap<String, String>();
        // "A & B & C" becomes {A=" & ", B=" & ", C=""}, keeping insertion order. A name without
        // "&" gives a single entry, which the caller treats as unsplittable. Repeated names
        // collapse into one key.
        String[] multipleArtists = albumArtist.split("&");

        for (int i = 0; i< multipleArtists.length-1; i++)
        {
            namePhrase.put(multipleArtists[i].trim(), " & ");
        }
        namePhrase.put(multipleArtists[multipleArtists.length-1].trim(), "");
        return namePhrase;
    }

    /**
     * Retrieve/create artist top level
     *
     * @param songs
     * @param sb
     */
    public String addArtistCredits(List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        // Release-level values are taken from the first song, so an empty list throws here.
        MetadataChangedWrapper song = songs.get(0);
        String albumArtist = song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST);
        if (albumArtist.length() > 0)
        {
            return addArtistCredits(albumArtist, songs, sb);
        }
        else//try using artist
        {
            Set<String> artists = new HashSet<String>();
            for (MetadataChangedWrapper next : songs)
            {
                String artist = next.getFieldValueOrEmptyString(JaikozFieldName.ARTIST);
                if (artist.length() > 0)
                {
                    artists.add(artist);
                }
            }
            if (artists.size() == 1)
            {
                return addArtistCredits(artists.iterator().next(), songs, sb);
            }
            else if (artists.size() > 0)
            {
                // More than one distinct non-empty artist with no album artist is credited as
                // "Various Artists".
                return addArtistCredits("Various Artists", songs, sb);
            }
            // No artist anywhere gives "", which makes addReleaseGroupInfo skip its lookup and
            // return null.
            return "";
        }
    }

    /**
     * So we have a list of songs on the same album , we want to add the artistcredits to the release
     *
     * @param albumArtist
     * @param songs
     * @param sb
     */
    public String addArtistCredits(String albumArtist, List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        //Direct Match
        Artist artist = searchForExactArtist(albumArtist);
        if (artist != null)
        {
            setArtist(sb, artist, 0);
            return artist.getName();
        }
        else
        {
            //Complex Artist
            boolean matchedAll = true;
            Map<String, String> multipleArtists = splitArtistName(albumArtist);

            //Means we were able to split
            if(multipleArtists.size()>1)
            {
                // Matched artists are buffered in sb1 and written only if every part matched.
                // Otherwise nothing partial reaches the form and the whole name is used as a plain
                // credit.
                StringBuilder sb1 = new StringBuilder();
                int i = 0;
                for (Map.Entry<String, String> next : multipleArtists.entrySet())
                {
                    String nextArtist = next.getKey();
                    String nextPhrase = next.getValue();
                    artist = searchForExactArtist(nextArtist);
                    if (artist != null)
                    {
                        setArtistAndJoinPhrase(sb1, artist, i, nextPhrase);
                        // The index advances only on a match, so written credit indices stay
                        // contiguous from 0.
                        i++;
                    }
                    else
                    {
                        matchedAll = false;
                    }
                }
                if (matchedAll)
                {
                    sb.append(sb1.toString());
                    return albumArtist;
                }
            }
        }
        // Reached when there is no direct match, no split, or a split that did not fully match.
        // The full name goes in as a plain credit at index 0.
        setOption(sb, MBWSAddReleaseParams.ARTIST_CREDIT_NAMES, 0, MBWSAddReleaseParams.NAME, albumArtist);
        return albumArtist;
    }

    /**
     * Add label of the release, taken from the first track
     *
     * @param songs
     * @param sb
     */
    public void addLabels(List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        //Use label id if the label is found on MusicBrainz, otherwise just the name
        MetadataChangedWrapper song = songs.get(0);
        // The catalog number is written even when there is no label name.
        setOption(sb, MBWSAddReleaseParams.LABELS, 0, MBWSAddReleaseParams.LABELS_CATALOGNO,  song.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO));
        String label = song.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL);
        if (label.length() > 0)
        {
            String labelId = searchForExactLabel(label);
            if (labelId != null)
            {
                setOption(sb, MBWSAddReleaseParams.LABELS, 0, MBWSAddReleaseParams.LABELS_ID, labelId);
            }
            else
            {
                setOption(sb, MBWSAddReleaseParams.LABELS, 0, MBWSAddReleaseParams.NAME, label);
            }
        }
    }

    /**
     * Add discogs url
     *
     * @param songs
     * @param sb
     */
    public void addDiscogsUrl(List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        MetadataChangedWrapper song = songs.get(0);
        if(song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE).length()>0)
        {
            //Link type of a Discogs release url
            setOption(sb, MBWSAddReleaseParams.URLS_URL_LINK_TYPE, "76");
            setOption(sb, MBWSAddReleaseParams.URLS_URL, song.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
        }
    }

    private String searchForExactLabel(String label)
    {
        try
        {
            LabelList al = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo()).findLabel(label);
            if(al.getLabel().size()>=1)
            {
                // Only the first search result is compared, unlike the artist search, which scans
                // all results.
                if (al.getLabel().get(0).getName().equalsIgnoreCase(label))
                {
                    return al.getLabel().get(0).getId();
                }
            }
        }
        catch (JaikozException je)
        {
            //Don't stop the release addition just because we cant get some additional data
            MainWindow.logger.log(Level.SEVERE, "Problem getting label info when adding new release", je);
        }
        return null;
    }


    /**
     * Add information relating the actual release not either the tracks or the release group
     *
     * @param songs
     * @param sb
     */
    public void addReleaseInfo(List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        //If the tracks have different album names use the short title of the first track
        HashSet<String> album = new HashSet<String>();
        String amendedAlbumName = songs.get(0).getFieldValueOrEmptyString(JaikozFieldName.ALBUM);
        for (MetadataWrapper tag : songs)
        {
            album.add(tag.getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
        }
        if (album.size() > 1)
        {
            amendedAlbumName = MusicBrainzNameParser.getShortAlbum(songs.get(0).getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
        }

        MetadataChangedWrapper song = songs.get(0);
        //Release Info
        setOption(sb, MBWSAddReleaseParams.RELEASE_NAME, amendedAlbumName);
        setOption(sb, MBWSAddReleaseParams.LANGUAGE, ISOLanguages.getByName(song.getFieldValueOrEmptyString(JaikozFieldName.LANGUAGE)));
        ISOScript.Script script = ISOScript.getScriptByDescription(song.getFieldValueOrEmptyString(JaikozFieldName.SCRIPT));
        if(script!=null)
        {
           setOption(sb, MBWSAddReleaseParams.SCRIPT, script.getCode());
        }

        // Locale.UK keeps lowercasing independent of the default locale. Otherwise, for example, a
        // Turkish locale would map "I" to a dotless i.
        setOption(sb, MBWSAddReleaseParams.TYPE, song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE).toLowerCase(Locale.UK));
        setOption(sb, MBWSAddReleaseParams.STATUS, song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS).toLowerCase(Locale.UK));
        setOption(sb, MBWSAddReleaseParams.BARCODE, song.getFieldValueOrEmptyString(JaikozFieldName.BARCODE).toLowerCase(Locale.UK));
        String year = song.getFieldValueOrEmptyString(JaikozFieldName.YEAR);
        // Each date part is checked on its own. "2001-05-17" gives year 2001, month "05" from
        // characters 5-6 and day "17" from 8 onward, while "2001" sets only the year.
        if(year.length()>=4)
        {
            try
            {
                Integer.parseInt(year.substring(0, 4));
                setOption(sb, MBWSAddReleaseParams.EVENTS_DATE_YEAR, year.substring(0, 4));
            }
            catch (NumberFormatException nfe)
            {
                //Dont set
            }
        }
        if(year.length()>=7)
        {
            try
            {
                Integer.parseInt(year.substring(5,7));
                setOption(sb, MBWSAddReleaseParams.EVENTS_DATE_MONTH, year.substring(5, 7));
            }
            catch (NumberFormatException nfe)
            {
                //Dont set
            }
        }
        // At length 8 the day substring is empty, parseInt fails, and the day is skipped.
        if(year.length()>=8)
        {
            try
            {
                Integer.parseInt(year.substring(8));
                setOption(sb, MBWSAddReleaseParams.EVENTS_DATE_DAY, year.substring(8));
            }
            catch (NumberFormatException nfe)
            {
                //Dont set
            }
        }

        setOption(sb, MBWSAddReleaseParams.EVENTS_COUNTRY, MBWSCountry.getCodeByDescriptionOrCode(song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY)));

        //Only mention Discogs in the edit note if a single distinct Discogs url is found
        HashSet<String> discogUrls = new HashSet<String>();
        for (MetadataChangedWrapper next : songs)
        {
            String discogsUrl = next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE);
            if(!Strings.isNullOrEmpty(discogsUrl))
            {
                discogUrls.add(discogsUrl);
            }
        }
        if(discogUrls.size()==1)
        {
            setOption(sb, MBWSAddReleaseParams.EDIT_NOTE, InfoMessage.MSG_ADD_NEW_RELEASE_EDIT_NOTE_DISCOGS.getMsg("8.3.3", discogUrls.iterator().next()));
        }
        else
        {
            setOption(sb, MBWSAddReleaseParams.EDIT_NOTE, InfoMessage.MSG_ADD_NEW_RELEASE_EDIT_NOTE.getMsg("8.3.3"));
        }
    }

    /**
     * Add release group data
     *
     * @param albumArtist
     * @param songs
     * @param sb
     * @return
     */
    public String addReleaseGroupInfo(String albumArtist, List<MetadataChangedWrapper> songs, StringBuilder sb)
    {
        MetadataChangedWrapper song = songs.get(0);

        if (albumArtist.equals(""))
        {
            return null;
        }

        String album = MusicBrainzNameParser.getShortAlbum(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM));
        try
        {
            ReleaseGroupList rgl = MusicBrainzRESTQuery.getInstance(JaikozThreadFactory.getCurrentThreadNo()).queryMusicBrainzForReleaseGroupByNameAndArtist(album, albumArtist);
            if (rgl.getReleaseGroup().size() > 0)
            {
                if (rgl.getReleaseGroup().get(0).getTitle().equalsIgnoreCase(album))
                {
                    setOption(sb, MBWSAddReleaseParams.RELEASE_GROUP_ID, rgl.getReleaseGroup().get(0).getId());
                }
                // The first group's id is returned even when its title does not match. Only the
                // form field requires an exact title.
                return rgl.getReleaseGroup().get(0).getId();
            }
        }
        catch (JaikozException je)
        {
            //Don't stop the release addition just because we cant get some additional data
            MainWindow.logger.log(Level.SEVERE, "Problem getting release group info when adding new release", je);
        }
        return null;
    }

    private File createHtmlPage(StringBuilder sb)
    {
        File tempFile = null;
        try
        {
            // Returns null if the temp file cannot be created. The file lives in the preferences
            // folder rather than the system temp directory.
            tempFile = File.createTempFile("addrelease", ".html", new File(Platform.getPlatformPreferencesFolder()));

            // UTF-8 here matches the meta charset and the form's accept-charset.
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8");
            fw.write(sb.toString());
            fw.close();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        return tempFile;
    }

    private void setStart(StringBuilder sb)
    {
        sb.append("<!DOCTYPE html><html xmlns=\"http://www.w3.org/1999/html\" xml:lang=\"en\" lang=\"en\">\n<head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head>\n");
        // The onload handler posts the form as soon as the browser loads the page. The submit
        // button in setEnd is only a manual fallback.
        sb.append("<body onload=\"document.form.submit()\"><form  name=\"form\" id=\"form\" accept-charset=\"UTF-8\" action=\"" + getBaseQueryUrl() + "\" method=\"post\">\n");
    }

    /**
     * Escape a value so it can be safely placed within a double quoted html attribute
     *
     * @param value
     * @return
     */
    private String escapeAttribute(String value)
    {
        // "&" must be replaced first, or the entities added by the later replacements would be
        // escaped again.
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void setOption(StringBuilder sb, MBWSAddReleaseParams type, String value)
    {
        // Null or empty values write no input at all, so optional fields are simply left out of
        // the form.
        if (value != null && value.length() > 0)
        {
            sb.append("<input name=\"" + type.getParam() + "\" type=\"hidden\" value=\"" + escapeAttribute(value) + "\"/>\n");
        }
    }

    private void setOption(StringBuilder sb, MBWSAddReleaseParams type, int count, MBWSAddReleaseParams type2, String value)
    {
        if (value != null && value.length() > 0)
        {
            // With count 0 the name is type + ".0." + type2, giving indexed field names.
            String param = type.getParam() + '.' + count + '.' + type2.getParam();
            sb.append("<input name=\"" + param + "\" type=\"hidden\" value=\"" + escapeAttribute(value) + "\"/>\n");
        }
    }

    private void setOption(StringBuilder sb, MBWSAddReleaseParams type, int count, MBWSAddReleaseParams type2, int count2, MBWSAddReleaseParams type3, String value)
    {
        if (value != null && value.length() > 0)
        {
            // For example, count 0 and count2 2 give type + ".0." + type2 + ".2." + type3.
            String param = type.getParam() + '.' + count + '.' + type2.getParam() + '.' + count2 + '.' + type3.getParam();
            sb.append("<input name=\"" + param + "\" type=\"hidden\" value=\"" + escapeAttribute(value) + "\"/>\n");
        }
    }

    private void setOption(StringBuilder sb, MBWSAddReleaseParams type, int count, MBWSAddReleaseParams type2, int count2, MBWSAddReleaseParams type3, int count3, MBWSAddReleaseParams type4, String value)
    {
        if (value != null && value.length() > 0)
        {
            String param = type.getParam() + '.' + count + '.' + type2.getParam() + '.' + count2 + '.' + type3.getParam() + '.' + count3 + '.' + type4.getParam();
            sb.append("<input name=\"" + param + "\" type=\"hidden\" value=\"" + escapeAttribute(value) + "\"/>\n");
        }
    }

    private void setEnd(StringBuilder sb)
    {
        sb.append("<input type=\"submit\" value=\"send\"></form></body>");
    }

}
