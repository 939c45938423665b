package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.hp.hpl.jena.rdf.model.Model;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.manipulate.AutoMatchProperties;
import com.bravaza.jaikoz.manipulate.ColumnAnalyser;
import com.bravaza.jaikoz.manipulate.ColumnNameInfo;
import com.bravaza.jaikoz.manipulate.FileNameInfo;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzFormatProperties;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.text.Validation;
import com.ldodds.musicbrainz.Album;
import com.ldodds.musicbrainz.BeanPopulator;
import com.ldodds.musicbrainz.MusicBrainz;
import com.ldodds.musicbrainz.MusicBrainzException;
import com.ldodds.musicbrainz.MusicBrainzImpl;
import com.ldodds.musicbrainz.ReleaseDate;
import com.ldodds.musicbrainz.Track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Update records using metadata from MusicBrainz Server
 *
 */
public class MusicBrainzRDFQuery implements OnlineDatabaseMetaDataQuery
{
    // Retry variables
    private static final int NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER = 5;

    //MusicBrainz RDF prefix
    private static final String HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_STATUS_PREFIX = "http://musicbrainz.org/mm/mm-2.1#Status";
    private static final String HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_TYPE_PREFIX = "http://musicbrainz.org/mm/mm-2.1#Type";
    public static final String RELEASE_TYPE_COMPILATION = "Compilation";

    protected Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzRDFQuery");

    /**
     * The RDF server
     */
    private MusicBrainz server;


    /**
     * Database Properties
     */
    private MusicBrainzProperties mbp = MusicBrainzProperties.getInstanceOf();

    /**
     * Database Formatting Properties
     */
    private MusicBrainzFormatProperties mbfp = MusicBrainzFormatProperties.getInstanceOf();

    /**
     * Column Analyser for Artist
     */
    private ColumnAnalyser caArtist;

    /**
     * Column Analyser for Album
     */
    private ColumnAnalyser caAlbum;

    /**
     * Filename Matching Properties
     */
    private AutoMatchProperties amp;

    /**
     * Filename Auto Formatting Properties
     */
    private AutoFormatProperties amf;


    private static MusicBrainzRDFQuery mbRdfQuery;

    /**
     * The server URL is read once, when the single instance is built.
     */
    private MusicBrainzRDFQuery()
    {
        server = new MusicBrainzImpl(MusicBrainzProperties.getInstanceOf().getServerURL());
    }

    /**
     * Singleton getter
     * @return the RDFQuery instance
     */
    public static MusicBrainzRDFQuery getInstanceOf()
    {
        // The instance is created on the first call and shared afterwards. The analysers and
        // properties set through the setters belong to that shared instance.
        if (mbRdfQuery == null)
        {
            mbRdfQuery = new MusicBrainzRDFQuery();
        }
        return mbRdfQuery;
    }


    /**
     * Is supported at all for this session
     *
     * @return true
     */
    public boolean isServiceAvailableForSession()
    {
        // RDF lookups are offered in every session without any check.
        return true;
    }

    /**
     * @param caArtist a column analyser looking at column ARTIST
     */
    public void setArtistAnalyser(ColumnAnalyser caArtist)
    {
        this.caArtist = caArtist;
    }

    /**
     * @param caAlbum a column analyser looking at column ALBUM
     */
    public void setAlbumAnalyser(ColumnAnalyser caAlbum)
    {
        this.caAlbum = caAlbum;
    }

    /**
     * @param amp a Filename Matching Properties
     */
    public void setFilenameAutoMatchProperties(AutoMatchProperties amp)
    {
        this.amp = amp;
    }

    /**
     * @param amf a Filename Auto Formatting Properties
     */
    public void setFilenameAutoFormatProperties(AutoFormatProperties amf)
    {
        this.amf = amf;
    }


    /**
     *  Update from the rdf, fields are overwritten according to the overwrite modes in MusicBrainzFormatProperties
     * @param acousticId
     * @param mp3Tag
     * @return true if a matching track was found
     * @throws com.bravaza.jaikoz.exception.NetworkRetriesExceededException
     */
    public boolean updateFromOnlineDatabase(String acousticId, MetadataChangedWrapper mp3Tag)
        throws NetworkRetriesExceededException
    {
        Track selectedTrack = null;
        // A row without an acoustic id is never sent to the server and reports no match.
        if (acousticId == null)
        {
            return selectedTrack != null;
        } else
        {
            try
            {
                selectedTrack = findMatch(acousticId, mp3Tag);
                if (selectedTrack != null)
                {
                    updateTagFromMusicBrainz(selectedTrack, mp3Tag);
                }
            }
            catch (NetworkException ne)
            {
                throw new NetworkRetriesExceededException("Netork error");
            }
        }
        return selectedTrack != null;
    }

    /**
     * Not supported for MusicBrainz RDF
     *
     * @param mp3Tag  metadata to be updated
     * @return
     * @throws NetworkRetriesExceededException
     */
    public boolean updateFromExistingMusicBrainzId(MetadataChangedWrapper mp3Tag) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // An existing MusicBrainz id cannot be used for an RDF lookup.
        throw new UnsupportedOperationException();
    }

    /**
     * Update from the selected track, not supported for RDF
     * @param mp3Tag The metadata to be updated
     * @param track
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public void updateWithTrack(MetadataChangedWrapper mp3Tag, com.bravaza.jaikoz.manipulate.musicbrainz.Track track) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Callers cannot choose a track for the RDF lookup, because matching happens inside
        // findMatch.
        throw new UnsupportedOperationException();
    }

    /**
     * Get best matching tracks for row, not supported for RDF
     * @param puid
     * @param mp3Tag
     * @return never returns, always throws UnsupportedOperationException
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public List<com.bravaza.jaikoz.manipulate.musicbrainz.Track> getMatchingTracks(String puid, MetadataChangedWrapper mp3Tag) throws NetworkRetriesExceededException, InvalidMusicBrainzQueryException
    {
        // Candidate tracks are not exposed; findMatch picks one internally.
        throw new UnsupportedOperationException();
    }

    /**
     * Does the row specified have some kind of id that uniquely specifies the musicbrainz recording, release or artist
     *
     * Not checked for RDF queries
     *
     * @param mp3Tag
     * @return always false
     */
    public boolean hasMusicBrainzUniqeId(MetadataChangedWrapper mp3Tag)
    {
        // Rows are never treated as already identified, so every row goes through a trmID lookup.
        return false;
    }

    /**
     * Find the matching
     *
     * @param trmID
     * @param mp3Tag metadata used to restrict MusicBrainz query, showing data available for matching
     * @return matching track or null if no match found
     * @throws com.bravaza.jaikoz.exception.NetworkException
     */
    private Track findMatch(String trmID, MetadataChangedWrapper mp3Tag)
        throws NetworkException
    {
        Track currTrack;
        List tracks = queryMusicBrainz(trmID, mp3Tag);

        //Found single matching track
        if (tracks.size() == 1)
        {

            logger.info("Found single match");

            //Apply single macth property
            if (mbp.isSingleMatch())
            {
                currTrack = (Track) tracks.get(0);
                return currTrack;
            }

            //Not MusicBrainz single match so could still have had a previous identification on another file
            // anyway andso match better with an existing linked file

            //Check to see if it linked on any other fields and update
            currTrack = updateBecauseMatchOnFieldName(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }

            //Check to see if matches filename and update
            currTrack = updateBecauseMatchesFilename(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }

            //Check to see if matches other files in dataset
            currTrack = updateBecauseMatchesOtherFiles(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }

            // currTrack is null at this point, so the caller sees no match and the tag is left
            // untouched.
            logger.info("Unable to match MusicBrainztag to data");
            //Processed
            return currTrack;
        } else if (tracks.size() > 1)
        {
            logger.info("Found multiple match");

            //Check to see if it links on any other fields and update
            currTrack = updateBecauseMatchOnFieldName(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }
            //Check to see if matches filename and update
            currTrack = updateBecauseMatchesFilename(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }

            //Check to see if matches other files in dataset
            currTrack = updateBecauseMatchesOtherFiles(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            }

            //Apply best Guess if to be applied
            currTrack = updateBestGuessMatch(mp3Tag, tracks);
            if (currTrack != null)
            {
                return currTrack;
            } else
            {
                logger.info("Unable to match MusicBrainztag to data");
                return null;
            }
        } else
        {
            logger.info("Found no tracks to match");
            return null;
        }
    }


    /**
     * Update tag with the metadata provide by MusicBrainz, the updating depends on amout of information present in the
     * track resturned by MB ann and also the overwrite mode stored in MusicBrainzFormatProperties for each field.
     *
     * @param currTrack
     * @param mp3Tag
     */
    private void updateTagFromMusicBrainz(Track currTrack, MetadataChangedWrapper mp3Tag)
    {
        logger.info("Updating " + mp3Tag.getRecNo());
        //update music brainz id
        if (currTrack.getId() != null)
        {
            DescValueCell.updateorAddDescValuePairAndStatus(
                18, mp3Tag, "http://musicbrainz.org", currTrack.getId());
        }

        //update artist tags
        if (currTrack.getArtist() != null && currTrack.getArtist().getName() != null)
        {
            // With overwrite mode 2 a field is written only when its cell is missing or has an
            // empty value; any other mode overwrites it. The artist id goes under the same check
            // as the name, so the id and the name are always written or skipped together.
            if (mbfp.getOverwriteArtist().intValue() != 2 ||
                mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()) == null ||
                mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue().equals(""))

            {
                DescValueCell.updateorAddDescValuePairAndStatus(
                    54, mp3Tag, "MusicBrainz Artist Id", currTrack.getArtist().getId());
                mp3Tag.setCellValueAndUpdateStatus(JaikozFieldName.ARTIST, currTrack.getArtist().getName());
            }
        }

        //Update album name
        if (currTrack.getAlbum() != null && currTrack.getAlbum().getName() != null
        )
        {
            if (mbfp.getOverwriteAlbum().intValue() != 2 ||
                mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()) == null ||
                mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue().equals(""))
            {
                DescValueCell.updateorAddDescValuePairAndStatus(
                    54, mp3Tag, "MusicBrainz Album Id", currTrack.getAlbum().getId());
                mp3Tag.setCellValueAndUpdateStatus(JaikozFieldName.ALBUM, currTrack.getAlbum().getName());
            }
        }

        //Update track title
        if ( currTrack.getName() != null)
        {
            if (
                mbfp.getOverwriteTitle().intValue() != 2 ||
                    mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()) == null ||
                    mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue().equals(""))

            {
                mp3Tag.setCellValueAndUpdateStatus(JaikozFieldName.TITLE, currTrack.getName());
            }
        }

        //Update trackno
        if ((mbfp.getOverwriteTrackNumber().intValue() != 2 ||
            mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()) == null ||
            mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue().equals("")) &&
            currTrack.getAlbum() != null)
        {
            logger.finer("Going to find album:");
            try
            {
                Model model = server.getAlbumById(currTrack.getAlbum().getId(), 3);
                List rel2 = BeanPopulator.getAlbums(model);
                Album a2 = (Album) rel2.get(0);
                List tracks = a2.getTracks();
                if (tracks.size() > 0)
                {
                    logger.finer("Receieved album:");
                    // The track number is the 1-based position of the matched track in the album's
                    // track list, found with equals. A match at index 0 writes "1", passed through
                    // TrackFormatter. If no track is equal, the track number is left as it was.
                    for (int i = 0; i < tracks.size(); i++)
                    {
                        logger.finest("Looping through track:" + i);
                        if (tracks.get(i).equals(currTrack))
                        {
                            mp3Tag.setCellValueAndUpdateStatus(
                            JaikozFieldName.TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(i + 1)));
                            break;
                        }
                    }
                }
            }
            catch (IOException ioe)
            {
                logger.warning(ioe.getMessage());
            }
        }

        if (currTrack.getAlbum() != null)
        {
            //Update year
            if (currTrack.getAlbum().getReleaseDates() != null && currTrack.getAlbum().getReleaseDates().size() > 0)
            {
                if (mbfp.getOverwriteYear().intValue() != 2 ||
                    mp3Tag.getCell(JaikozFieldName.YEAR.ordinal()) == null ||
                    mp3Tag.getCell(JaikozFieldName.YEAR.ordinal()).getValue().equals(""))
                {
                    // Only the first release date is used, even when the album lists several.
                    Iterator i = currTrack.getAlbum().getReleaseDates().listIterator();
                    if (i.hasNext())
                    {
                        ReleaseDate releaseDate =(ReleaseDate)i.next();
                        logger.finer("Release Date is" + releaseDate.getDate());
                        mp3Tag.setCellValueAndUpdateStatus(JaikozFieldName.YEAR, releaseDate.getDate());
                    }
                }
            }

            //Update status
            if (currTrack.getAlbum().getReleaseStatus() != null)
            {
                logger.finer("ReleaseStatus" + currTrack.getAlbum().getReleaseStatus());
                if (currTrack.getAlbum().getReleaseStatus().startsWith(HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_STATUS_PREFIX))
                {
                    String status = currTrack.getAlbum().getReleaseStatus()
                        .substring(HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_STATUS_PREFIX.length());
                    DescValueCell.updateorAddDescValuePairAndStatus(
                    54, mp3Tag, "MusicBrainz Album Status", status);
                }
                else
                {
                    DescValueCell.updateorAddDescValuePairAndStatus(
                        54, mp3Tag, "MusicBrainz Album Status", currTrack.getAlbum().getReleaseStatus());
                }
            }

            //Update type
            if (currTrack.getAlbum().getReleaseType() != null)
            {
                logger.finer("ReleaseType" + currTrack.getAlbum().getReleaseType());
                // The type is trimmed in the same way as the status, e.g. "...mm-2.1#TypeAlbum"
                // becomes "Album".
                if (currTrack.getAlbum().getReleaseType().startsWith(HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_TYPE_PREFIX))
                {
                    String type = currTrack.getAlbum().getReleaseType()
                        .substring(HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_TYPE_PREFIX.length());
                    DescValueCell.updateorAddDescValuePairAndStatus(
                    54, mp3Tag, "MusicBrainz Album Type", type);
                }
                else
                {
                    DescValueCell.updateorAddDescValuePairAndStatus(
                        54, mp3Tag, "MusicBrainz Album Type", currTrack.getAlbum().getReleaseType());
                }
            }

            
            //Update amazon id
            if(currTrack.getAlbum().getAmazonId()!=null)
            {
                logger.finer("AmazonId"+currTrack.getAlbum().getAmazonId());
                DescValueCell.updateorAddDescValuePairAndStatus(
                    54, mp3Tag, "ASIN", currTrack.getAlbum().getAmazonId());
            }
        }
    }

    /**
     * Query the MusicBrainz database and return List of matches.
     *
     * First queries using the trmid together with the existing metadata, if nothing matches retries with just the
     * trmid. File Duration is in milliseconds hence *1000
     *
     * @param trmID
     * @param mp3Tag
     * @return list of matches
     * @throws NetworkException
     */
    private List queryMusicBrainz(String trmID, MetadataChangedWrapper mp3Tag) throws NetworkException
    {
        List tracks = null;
        Model results = null;

        AudioInfoWrapper mpegTag =(AudioInfoWrapper)TagDisplayer.getInstanceOf().getRealModel(0).getRecord(mp3Tag.getRecNo());
        // The duration is read in seconds and sent in milliseconds, so a 215 second file is
        // queried with "215000"; any fraction of a second is not carried over.
        long trackLengthInMillSecs = (((TrackDurationCell) mpegTag.getCell(6)).getValueInSeconds()) * 1000L;
        String trackDuration = String.valueOf(trackLengthInMillSecs);
        // The query is tried at most NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER times. A failed attempt is
        // logged and retried, and the loop also goes round again when the call returns no model.
        for (int i = 0; i < NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER; i++)
        {
            try
            {
                results = server.getTrackInfoFromTRMId(trmID,(mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal())!=null)? mp3Tag.getCell(JaikozFieldName.ARTIST.ordinal()).getValue():null,
                    (mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal())!=null)? mp3Tag.getCell(JaikozFieldName.ALBUM.ordinal()).getValue():null,
                    (mp3Tag.getCell(JaikozFieldName.TITLE.ordinal())!=null)? mp3Tag.getCell(JaikozFieldName.TITLE.ordinal()).getValue():null ,
                    (mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal())!=null)? mp3Tag.getCell(JaikozFieldName.TRACK_NO.ordinal()).getValue():null,
                    trackDuration);
                tracks = BeanPopulator.getTracks(results);
                //Didn't match so just retry with just trmid
                if(tracks.size()==0 && trmID!=null)
                {
                    results = server.getTrackInfoFromTRMId(trmID,null,null,null,null,null);
                    tracks = BeanPopulator.getTracks(results);
                }
                if (results != null)
                {
                    break;
                }
            }
            catch (IOException e)
            {
                logger.warning(e.getMessage());
                // Only the last attempt turns the failure into a NetworkException; earlier
                // failures just move on to the next attempt.
                if (i == NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)
                {
                    throw new NetworkException(Validation.getMsg(36));
                }
            }
            catch (MusicBrainzException e)
            {
                logger.warning(e.getMessage());
                if (i == NO_OF_RETRYS_TO_MUSICBRAINZ_SERVER - 1)
                {
                    throw new NetworkException(Validation.getMsg(36));
                }
            }
        }

        // The match summary is built only when INFO logging is on, which avoids building the
        // string on every query.
        if (logger.isLoggable(Level.INFO))
        {
            logger.info(displayMatchingMusicBrainz(tracks));
        }
        return tracks;

    }

    /**
     * Provide matching track details in format
     * MusicBrainzTrack:title:TITLE:Album:ALBUM:ArtistARTIST\n
     *
     * @param tracks
     * @return details
     */
    private String displayMatchingMusicBrainz(List tracks)
    {
        // One line per track is written. The album and artist of every track are read here.
        StringBuffer sb = new StringBuffer();
        Track currTrack;
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();
            sb.append("MusicBrainzTrack:title:" + currTrack.getName()
                + ":Album:" + currTrack.getAlbum().getName()
                + ":Artist" + currTrack.getArtist().getName() + "\n");
        }
        return sb.toString();
    }

    /**
     * @param currAbstract the file to be tagged
     * @param tracks       trakcs that do not have exact same media lengths as the specified file
     * @return matching track or null
     */
    public Track updateFromMusicBrainzBecauseTitleMatches(MetadataChangedWrapper currAbstract, List tracks)
    {
        Track trackFound;
        ArrayList matches = new ArrayList();

        if (currAbstract.getCell(JaikozFieldName.TITLE.ordinal()) != null) 
        {
            if (!currAbstract.getCell(JaikozFieldName.TITLE.ordinal()).getValue().equals(""))
            {
                // Both sides are normalised with the TITLE matching and formatting properties, and
                // matching compares only the matcher names. A missing or empty title gives no
                // matches, so null is returned.
                ColumnNameInfo cni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()),
                    AutoFormatProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()), currAbstract.getCell(JaikozFieldName.TITLE.ordinal()).getValue());
                ColumnNameInfo trackcni;
                Track currTrack;
                for (int i = 0; i < tracks.size(); i++)
                {
                    currTrack = (Track) tracks.get(i);
                    trackcni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()),
                        AutoFormatProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()), currTrack.getName());
                    if (cni.getMatcherName().equals(trackcni.getMatcherName()))
                    {
                        // Indexes into tracks are collected so that the track returned is an
                        // element of the list passed in.
                        matches.add(new Integer(i));
                    }
                }
            }
        }

        if (matches.size() == 0)
        {
            return null;
        } 
        else if (matches.size() == 1)
        {
            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        } 
        else if (matches.size() > 1)
        {
            //Check with another matches
            ArrayList subList = new ArrayList();
            for (int i = 0; i < matches.size(); i++)
            {
                subList.add(tracks.get(((Integer) matches.get(i)).intValue()));
            }

            // Several title matches are narrowed by album. If that fails, the first title match in
            // list order is returned, so a title tie still gives a result.
            trackFound = updateFromMusicBrainzBecauseAlbumMatches(currAbstract, subList);
            if (trackFound != null)
            {
                return trackFound;
            }

            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        }
        return null;
    }

    /**
     * @param currAbstract the file to be tagged
     * @param tracks       trakcs that do not have exact same media length as the specified file
     * @return matching track or null
     */
    public Track updateFromMusicBrainzBecauseAlbumMatches(MetadataChangedWrapper currAbstract, List tracks)
    {
        ArrayList matches = new ArrayList();

        if (currAbstract.getCell(JaikozFieldName.ALBUM.ordinal()) != null)
        {
            if (!currAbstract.getCell(JaikozFieldName.ALBUM.ordinal()).getValue().equals(""))
            {
                ColumnNameInfo trackcni;
                ColumnNameInfo cni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()),
                    AutoFormatProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()), currAbstract.getCell(JaikozFieldName.ALBUM.ordinal()).getValue());
                Track currTrack = null;
                for (int i = 0; i < tracks.size(); i++)
                {
                    currTrack = (Track) tracks.get(i);
                    trackcni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()),
                        AutoFormatProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()), currTrack.getAlbum().getName());
                    if (cni.getMatcherName().equals(trackcni.getMatcherName()))
                    {
                        matches.add(new Integer(i));
                    }
                }
            }
        }

        if (matches.size() == 0)
        {
            return null;
        } 
        else if (matches.size() == 1)
        {
            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        } 
        else if (matches.size() > 1)
        {
            //Check with another matches
            Track trackFound;
            ArrayList subList = new ArrayList();
            for (int i = 0; i < matches.size(); i++)
            {
                subList.add(tracks.get(((Integer) matches.get(i)).intValue()));
            }

            // Several album matches are narrowed by artist, falling back to the first album match.
            trackFound = updateFromMusicBrainzBecauseArtistMatches(currAbstract, subList);
            if (trackFound != null)
            {
                return trackFound;
            }

            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        }
        return null;
    }

    /**
     * @param currAbstract the file to be tagged
     * @param tracks       tracks that do not have exact same media length as the specified file
     * @return matching track or null
     */
    public Track updateFromMusicBrainzBecauseArtistMatches(MetadataChangedWrapper currAbstract, List tracks)
    {
        ArrayList matches = new ArrayList();

        if (currAbstract.getCell(JaikozFieldName.ARTIST.ordinal()) != null)
        {
            if (!currAbstract.getCell(JaikozFieldName.ARTIST.ordinal()).getValue().equals(""))
            {
                ColumnNameInfo trackcni;
                ColumnNameInfo cni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()),
                    AutoFormatProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()), currAbstract.getCell(JaikozFieldName.ARTIST.ordinal()).getValue());
                Track currTrack;
                for (int i = 0; i < tracks.size(); i++)
                {
                    currTrack = (Track) tracks.get(i);
                    trackcni = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()),
                        AutoFormatProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()), currTrack.getArtist().getName());
                    if (cni.getMatcherName().equals(trackcni.getMatcherName()))
                    {
                        matches.add(new Integer(i));
                    }
                }
            }
        }

        if (matches.size() == 0)
        {
            return null;
        } 
        else if (matches.size() == 1)
        {
            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        } 
        else if (matches.size() > 1)
        {
            //Prefer a track that is not on a compilation
            Track currTrack;
            // Among several artist matches the first one whose release type is set and is not
            // "Compilation" is preferred. Tracks with no release type are never preferred and are
            // reached only through the fallback to the first match.
            for (int i = 0; i < matches.size(); i++)
            {
                currTrack = (Track) tracks.get(((Integer) matches.get(i)).intValue());
                if (currTrack.getAlbum().getReleaseType()!=null)
                {
                    if (!currTrack.getAlbum().getReleaseType().equals(RELEASE_TYPE_COMPILATION)
                        && !currTrack.getAlbum().getReleaseType().equals(HTTP_MUSICBRAINZ_ORG_MM_MM_2_1_TYPE_PREFIX + RELEASE_TYPE_COMPILATION))
                    {
                        return currTrack;
                    }
                }
            }

            return (Track) tracks.get(((Integer) matches.get(0)).intValue());
        }
        return null;
    }

    /**
     * @param currAbstract the file to be tagged
     * @param tracks       tracks that do not have exact same media length as the specified file
     * @return matching track or null
     */
    public Track updateBecauseMatchOnFieldName(MetadataChangedWrapper currAbstract, List tracks)
    {
        Track trackFound;

        // The fields are tried in the order title, album, artist. Each one searches the full list,
        // and the first field that yields a track decides.
        trackFound = updateFromMusicBrainzBecauseTitleMatches(currAbstract, tracks);
        if (trackFound != null)
        {
            return trackFound;
        }

        trackFound = updateFromMusicBrainzBecauseAlbumMatches(currAbstract, tracks);
        if (trackFound != null)
        {
            return trackFound;
        }

        trackFound = updateFromMusicBrainzBecauseArtistMatches(currAbstract, tracks);
        if (trackFound != null)
        {
            return trackFound;
        }

        return null;
    }

    /**
     * @param currAbstract the file to be tagged
     * @param tracks       tracks that do have same media length as the specified file
     * @return matching track or null
     */
    public Track updateBecauseMatchesFilename(MetadataChangedWrapper currAbstract, List tracks)
    {
        // The row must have a FILENAME cell. The filename is split into tokens using the amp and
        // amf properties, so both setters must have been called beforehand.
        String name = currAbstract.getCell(JaikozFieldName.FILENAME.ordinal()).getValue();
        FileNameInfo columnInfo = new FileNameInfo(amp, amf, name);
        ColumnNameInfo trackTitleInfo;
        ColumnNameInfo trackAlbumInfo;
        ColumnNameInfo trackArtistInfo;
        boolean updated = false;
        Track currTrack = null;

        String nextFileNameToken=null;

        //Check for concensus by comparing the tracklist with the filename tokens
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();
            // The track value is normalised with the FILENAME properties so that it compares like
            // for like with the filename tokens.
            trackTitleInfo = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()),
                AutoFormatProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()), currTrack.getName());
            for (Iterator filenameTokenIterator = columnInfo.getColumnNameList().iterator(); filenameTokenIterator.hasNext();)
            {
                nextFileNameToken = ((ColumnNameInfo) filenameTokenIterator.next()).getMatcherName();
                if (nextFileNameToken.equals(trackTitleInfo.getMatcherName()))
                {
                    return currTrack;
                }
            }
        }


        //Then by album name
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();
            trackAlbumInfo = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()),
                AutoFormatProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()), currTrack.getAlbum().getName());

            for (Iterator filenameTokenIterator = columnInfo.getColumnNameList().iterator(); filenameTokenIterator.hasNext();)
            {
                nextFileNameToken = ((ColumnNameInfo) filenameTokenIterator.next()).getMatcherName();
                if (nextFileNameToken.equals(trackAlbumInfo.getMatcherName()))
                {
                    return currTrack;
                }
            }
        }

        //Then by artist name
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();
            trackArtistInfo = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()),
                AutoFormatProperties.getInstanceOf(JaikozFieldName.FILENAME.ordinal()), currTrack.getArtist().getName());

            for (Iterator filenameTokenIterator = columnInfo.getColumnNameList().iterator(); filenameTokenIterator.hasNext();)
            {
                nextFileNameToken = ((ColumnNameInfo) filenameTokenIterator.next()).getMatcherName();
                if (nextFileNameToken.equals(trackArtistInfo.getMatcherName()))
                {
                    return currTrack;
                }
            }
        }
        return null;
    }

    /**
     * Check to see if the track appears in the same album or artist as filenames in the dataset
     *
     * @param currAbstract
     * @param tracks
     * @return matching track or null
     */
    private Track updateBecauseMatchesOtherFiles(MetadataChangedWrapper currAbstract, List tracks)
    {
        Track currTrack;
        ColumnNameInfo trackAlbumInfo;
        ColumnNameInfo trackArtistInfo;
        ColumnNameInfo caTmp;

        // Each track is checked on album and then on artist before the next track is tried, so
        // list order comes before field. caAlbum and caArtist must have been set through their
        // setters before this runs.
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();

            //Check matching on Album
            trackAlbumInfo = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()),
                AutoFormatProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()), currTrack.getAlbum().getName());
            for (ListIterator li2 = caAlbum.getColumnNames().listIterator(); li2.hasNext();)
            {
                caTmp = (ColumnNameInfo) li2.next();
                if (trackAlbumInfo.getMatcherName().equals(caTmp.getMatcherName()))
                {
                    return currTrack;
                }
            }

            //Check matching on Artist
            trackArtistInfo = new ColumnNameInfo(AutoMatchProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()),
                AutoFormatProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()), currTrack.getArtist().getName());
            for (ListIterator li2 = caArtist.getColumnNames().listIterator(); li2.hasNext();)
            {
                caTmp = (ColumnNameInfo) li2.next();
                if (trackArtistInfo.getMatcherName().equals(caTmp.getMatcherName()))
                {
                    return currTrack;
                }
            }

        }
        return null;
    }

    /**
     * Is applicable when none of the tracks matched the selected rows metadata but a best guess is set in the
     * MusicBrainzProperties
     *
     * For each track count how many TRMIDs it has, track with most TRMIDs is declared the winner
     */
    public Track updateBestGuessMatch(MetadataChangedWrapper currAbstract, List tracks)
    {
        if (mbp.isBestGuessMatch() == false)
        {
            return null;
        }

        HashMap map = new HashMap();
        Track currTrack;
        Track mostPopularTrack = null;
        int size = 0;
        int currSize = 0;
        // The track with the most TRMIDs wins. The comparison is strict, so on a tie the earliest
        // track is kept. When every track has zero TRMIDs the result is null.
        for (ListIterator li = tracks.listIterator(); li.hasNext();)
        {
            currTrack = (Track) li.next();
            currSize = currTrack.getTrmIds().size();
            logger.info(currTrack.getName() + " no of TRMIDS: " + currSize);
            if (currSize > size)
            {
                size = currSize;
                mostPopularTrack = currTrack;
            }
        }
        return mostPopularTrack;
    }

    public void postToOnlineDatabase(String acousticId, MetadataChangedWrapper mp3Tag) throws NetworkException
    {
        // The RDF service is used only to read, so nothing is ever posted.
        throw new UnsupportedOperationException("Post not supported for RDF");
    }

    /**
     * Pairs cannot be posted either, for the same reason as single posts.
     */
    public int postPairsToOnlineDatabase(List<MetadataChangedWrapper> wrappers) throws NetworkException, JaikozException
    {
        throw new UnsupportedOperationException("Post not supported for RDF");
    }
}
