package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.InvalidMusicBrainzQueryException;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.exception.NetworkException;
import com.bravaza.jaikoz.exception.NetworkRetriesExceededException;
import com.bravaza.jaikoz.manipulate.AutoMatchProperties;
import com.bravaza.jaikoz.manipulate.ColumnAnalyser;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.manipulate.musicbrainz.Track;

import java.util.List;

/**
 * Independent of which online database is used to check a file against these are the public methods that should be used to obtain
 * meta data
 */
public interface OnlineDatabaseMetaDataQuery
{

    /**
     * Updates information passed in with information obtained from the online database
     *
     * @param puid puid
     * @param metatData   the meta data to update
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public boolean updateFromOnlineDatabase(String puid, MetadataChangedWrapper metatData) throws NetworkRetriesExceededException,
            InvalidMusicBrainzQueryException;

    /**
     * The tracks that were found as part of the query
     *
     * @param fingerprint fingerprint
     * @param metatData meta data
     * @return matching tracks
     */
    public List<Track> getMatchingTracks(String fingerprint, MetadataChangedWrapper metatData) throws NetworkRetriesExceededException,
            InvalidMusicBrainzQueryException;


    /**
     * Update a single file with a different track
     * 
     * @param chosenTrack   the chosen track
     * @param metaData the meta data to update
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public void updateWithTrack(MetadataChangedWrapper metaData, Track chosenTrack) throws NetworkRetriesExceededException,
            InvalidMusicBrainzQueryException;

    /**
     * Updates the metadata using a MusicBrainz Id it may already contain
     *
     * @param metadata Metadata to update
     *
     * @throws NetworkRetriesExceededException
     * @throws InvalidMusicBrainzQueryException
     */
    public boolean updateFromExistingMusicBrainzId(
            MetadataChangedWrapper metadata) throws NetworkRetriesExceededException,
            InvalidMusicBrainzQueryException;

    /**
     * Returns true if metadata already contains a MusicBrainz id
     *
     * @param metaData to check
     * @return true if contains an id used by MusicBrainz to represent this track
     */
    public boolean hasMusicBrainzUniqeId(MetadataChangedWrapper metaData);


    /**
     * Post puid data to the online database
     *
     * @param puid puid    
     * @param metaData   meta data    
     * @throws NetworkException
     * @throws JaikozException
     */
    public void postToOnlineDatabase(String puid, MetadataChangedWrapper metaData) throws NetworkException, JaikozException;

    /**
     * Post puids to the online database
     *
     * @param metaDataList list of metadata to post
     *
     * @throws NetworkException
     * @throws JaikozException
     */
    public int postPairsToOnlineDatabase(List<MetadataChangedWrapper> metaDataList) throws NetworkException, JaikozException;

    /**
     * Set the Analyser to use for artist comparisons
     *
     * @param artistAnalyser analyser to be used for artist
     */
    public void setArtistAnalyser(ColumnAnalyser artistAnalyser);

    /**
     * Set the Analyser to use for album comparisons
     *
     * @param albumAnalyser analyser to be used for album
     */
    public void setAlbumAnalyser(ColumnAnalyser albumAnalyser);

    /**
     * Set the AutoMatchProperties for files auto matched to Online database
     *
     * @param filenameAutoMatchProperties auto match properties
     */
    public void setFilenameAutoMatchProperties(AutoMatchProperties filenameAutoMatchProperties);

    /**
     * Set the filename auto format (rename) properties for files auto matched to Online database
     *
     * @param filenameAutoFormatProperties auto format properties
     */
    public void setFilenameAutoFormatProperties(AutoFormatProperties filenameAutoFormatProperties);


    /**
     * @return true if service is available for this session
     */
    public boolean isServiceAvailableForSession();
}
