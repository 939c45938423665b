package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;
import java.util.List;
import java.util.regex.Pattern;

import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.ReleaseGroup;
import org.musicbrainz.mmd2.UserTag;
import org.musicbrainz.mmd2.UserTagList;

/**
 * Submit Tags to Musicbrainz Server
 */
public class SubmitTagQuery extends MusicbrainzPostQuery
{
    /**
     * Based URL
     */
    private final static String MB_SERVICE_POST_TAG =  "/ws/2/tag" + CLIENT;

    /**
     * Maximum number of items that we can send in one query
     */
    public final static int MAX_BATCH_SIZE = 20;


    /**
     * Used to extract TrackId    from MB Error Message
     */
    public static Pattern UNKNOWN_TRACKID_PATTERN = Pattern.compile("Cannot load track (.*)\\. Bad entity id given?.*", Pattern.DOTALL);

    /**
     * Used to extract ReleaseId    from MB Error Message
     */
    public static Pattern UNKNOWN_RELEASEID_PATTERN = Pattern.compile("Cannot load release (.*)\\. Bad entity id given?.*", Pattern.DOTALL);

    /**
     * Used to extract InvalidId for set    from MB Error Message
     */
    public static Pattern INVALID_ENTITY_SPECIFIED_PATTERN = Pattern.compile("Invalid MBID/entity for set ([0-9]*).*", Pattern.DOTALL);

    /**
     * General pattern for id strings
     */
    public static Pattern ID_COUNT_PATTERN = Pattern.compile("id\\.([0-9]*)", Pattern.DOTALL);




    /**
     * Create the Query Object
     */
    public SubmitTagQuery()
    {
        // The set names the web-service parameters this query accepts: id, entity and tags.
        super(EnumSet.of(MBWSParams.ID,MBWSParams.ENTITY,MBWSParams.TAGS));
        // Both lists are created here so the add methods can append without null checks; one query
        // can carry recordings and release groups together.
        metadata = (new ObjectFactory()).createMetadata();
        metadata.setRecordingList((new ObjectFactory()).createRecordingList());
        metadata.setReleaseGroupList((new ObjectFactory()).createReleaseGroupList());
    }

    /**
     * Get Base Query Url
     *
     * @return the base url
     */
    public String getBaseQueryUrl()
    {
        // The path carries the client parameter, so every tag submission identifies the client in
        // its URL.
        return getSubmissionsServerUrl() + MB_SERVICE_POST_TAG;
    }

    /**
     * Add Genre for specified Release Group
     *
     * @param id       of the ReleaseGroup
     * @param genres   to assign
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public void addGenreTagForReleaseGroup(String id, List<String> genres) throws JaikozException
    {
        // Each call appends a new release group entry. A repeated id adds a second entry rather
        // than merging tags, and an empty genre list gives an entry with an empty tag list.
        ReleaseGroup releaseGroup = new ObjectFactory().createReleaseGroup();
        releaseGroup.setId(id);
        UserTagList utl =  new ObjectFactory().createUserTagList();
        for(String genre:genres)
        {
            UserTag ut = new ObjectFactory().createUserTag();
            ut.setName(genre);
            utl.getUserTag().add(ut);
        }
        releaseGroup.setUserTagList(utl);
        metadata.getReleaseGroupList().getReleaseGroup().add(releaseGroup);
    }

    /**
     * Add Genre for specified Track
     *
     * @param id       of the Recording
     * @param genres   to assign
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public void addGenreTagForTrack(String id, List<String> genres) throws JaikozException
    {
        // Same as the release group case: each call appends a separate recording entry, even for
        // an id already added.
        Recording recording = new ObjectFactory().createRecording();
        recording.setId(id);
        UserTagList utl =  new ObjectFactory().createUserTagList();
        for(String genre:genres)
        {
            UserTag ut = new ObjectFactory().createUserTag();
            ut.setName(genre);
            utl.getUserTag().add(ut);
        }
        recording.setUserTagList(utl);
        metadata.getRecordingList().getRecording().add(recording);
    }

}
