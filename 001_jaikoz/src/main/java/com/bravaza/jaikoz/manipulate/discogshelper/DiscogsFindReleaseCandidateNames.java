package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;

import java.util.HashSet;

/**
 * Find Discogs release candidate names
 */
public class DiscogsFindReleaseCandidateNames extends FindReleaseCandidateNames
{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DiscogsFindReleaseCandidateNames instance;

    private DiscogsFindReleaseCandidateNames()
    {
    }
    
    

    /**
     * Provide useful variations of releaseNames to try to find match
     *
     * @param releaseNames
     * @param releaseName
     */
    @Override
    protected void addReleaseVariations(HashSet releaseNames, String releaseName)
    {
        // Every variant goes into a set, so repeats collapse. A name without " & " is added here
        // unchanged.
        releaseNames.add(releaseName.replace(" & "," and "));
        releaseNames.add(MusicBrainzNameParser.getShortAlbum(releaseName).replace(" & "," and "));

        // Matched on the lowercased name, so "OST" counts too and the variant is lowercase. "ost"
        // is removed wherever it appears, not only as a whole word.
        if (releaseName.toLowerCase().contains("ost"))
        {
            releaseNames.add(releaseName.toLowerCase().replace("ost", ""));
        }

        if (releaseName.toLowerCase().contains("original sound track recording"))
        {
            releaseNames.add(releaseName.toLowerCase().replace("original sound track recording", ""));
        }

        if (releaseName.toLowerCase().contains("volume"))
        {
            // For example, "Greatest Hits Volume 2" gives "greatest hits vol 2".
            releaseNames.add(releaseName.toLowerCase().replace("volume", "vol"));
        }
    }

    /**
     * Add Artist variations, remove stuff to try to make a match
     *
     * @param artistNames
     * @param artistName
     * @return true if the artist credit without join phrases was newly added
     */
    @Override
    protected boolean addArtistVariations(HashSet artistNames, String artistName)
    {
        // Only whether this first variant was new decides the result; the shortened form below is
        // added regardless.
        boolean result = artistNames.add(MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(artistName));
        artistNames.add(MusicBrainzNameParser.getShortAlbum(MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(artistName)));
        return result;
    }

    /**
     * @return the sole instance of this class.
     */
    public static DiscogsFindReleaseCandidateNames getInstance()
    {
        if (instance == null)
        {
            instance = new DiscogsFindReleaseCandidateNames();
        }
        return instance;
    }
    
}
