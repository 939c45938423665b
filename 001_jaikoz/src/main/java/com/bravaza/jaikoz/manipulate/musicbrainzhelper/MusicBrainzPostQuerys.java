package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.mb.relationtype.MBWSEntityType;

import java.util.List;
import java.util.logging.Logger;

/**
 * Helper methods for posting data to the MusicBrainz server
 */
public class MusicBrainzPostQuerys {

    //For logging
    private static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzPostQuerys");

    /**
     * Post a genre tag at release level to the MusicBrainz server
     *
     * @param id
     * @param tags
     */
    public static void postGenreTagAtReleaseLevelToDatabase(String id, List<String> tags)
            throws JaikozException {


        // Tags are sent as one value with a comma after each tag. [rock, pop] gives "rock,pop,"
        // and an empty list sends an empty string.
        SubmitTagQuery postQuery = new SubmitTagQuery();
        postQuery.setParam(MBWSParams.ID, id);
        postQuery.setParam(MBWSParams.ENTITY, MBWSEntityType.RELEASE.getValue());
        StringBuilder sb = new StringBuilder();

        for (String t : tags) {
            sb.append(t);
            sb.append(',');
        }

        postQuery.setParam(MBWSParams.TAGS, sb.toString());
        postQuery.performSubmissionQuery();
    }


    /**
     * Post a genre tag at Track level to the MusicBrainz server
     * 
     *
     * @param id
     * @param tags
     */
    public static void postGenreTagAtTrackLevelToDatabase(String id, List<String> tags)
            throws JaikozException {
        // Same as the release-level post, except that the entity is TRACK.
        SubmitTagQuery postQuery = new SubmitTagQuery();
        postQuery.setParam(MBWSParams.ID, id);
        postQuery.setParam(MBWSParams.ENTITY, MBWSEntityType.TRACK.getValue());
        StringBuilder sb = new StringBuilder();

         for (String t : tags) {
            sb.append(t);
            sb.append(',');
        }
        postQuery.setParam(MBWSParams.TAGS, sb.toString());
        postQuery.performSubmissionQuery();
    }

}
