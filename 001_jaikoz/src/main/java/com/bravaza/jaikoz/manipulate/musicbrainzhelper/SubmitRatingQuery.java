/*
 * Builds a MusicBrainz metadata document of ratings: the constructor creates an empty recording
 * list, and each addPair call appends one recording with its id and user rating.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.lookup.MBWSParams;

import java.math.BigInteger;
import java.util.EnumSet;

import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.Recording;

/**
 * Submit ratings to MusicBrainz.
 */
public class SubmitRatingQuery extends MusicbrainzPostQuery
{
    private final static String MB_SERVICE_POST_RATING = "/ws/2/rating/?client=Jaikoz8.3.3";

    public SubmitRatingQuery()
    {
        super(EnumSet.of(MBWSParams.CLIENT));
        metadata = new ObjectFactory().createMetadata();
        // addPair appends to this list with no null check, so the list must be created here first.
        metadata.setRecordingList(new ObjectFactory().createRecordingList());
    }

    @Override
    public String getBaseQueryUrl()
    {
        return getSubmissionsServerUrl() + MB_SERVICE_POST_RATING;
    }

    public void addPair(String uniqueId, int rating) throws JaikozException
    {
        Recording recording = new ObjectFactory().createRecording();
        recording.setId(uniqueId);
        // The rating is stored as given; no range check is done here.
        recording.setUserRating(BigInteger.valueOf(rating));
        metadata.getRecordingList().getRecording().add(recording);
    }
}
