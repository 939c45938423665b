package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;

import java.util.HashSet;

/**
 * Extracts candidate release and artist names using Musicbrainz naming conventions
 * <p/>
 * <p/>This is a Singleton class and holds no state of its own.
 */
public class MusicbrainzFindReleaseCandidateNames extends FindReleaseCandidateNames
{
    /**
     * Provide release name variations
     *
     * @param releaseNames
     * @param releaseName
     */
    @Override
    protected void addReleaseVariations(HashSet releaseNames, String releaseName)
    {
        // Both the full and the short release name are added. The set drops the short form when it
        // equals the full one.
        releaseNames.add(releaseName);

        //Also add the short form of the release name
        releaseNames.add(MusicBrainzNameParser.getShortAlbum(releaseName));
    }

    /**
     * Provide variations specific to extracting from musicbrainz
     *
     * @param artistCredit
     * @return true if any name was added
     */
    @Override
    protected boolean addArtistVariations(HashSet artistNames, String artistCredit)
    {
        // The credit without join phrases is always added. Its result is kept so the method can
        // report whether anything new went in.
        boolean addedOriginal = artistNames.add(MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(artistCredit));

        // Only one featured-artist pattern is applied: if the first matches, the second is never
        // tried.
        if (MusicBrainzNameParser.isNameWithFeaturedArtist(artistCredit))
        {
            String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist(artistCredit);
            if (artistNames.add(artistWithoutFeatured))
            {
                return true;
            }
        }
        else if (MusicBrainzNameParser.isNameWithFeaturedArtist2(artistCredit))
        {
            String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist2(artistCredit);
            if (artistNames.add(artistWithoutFeatured))
            {
                return true;
            }
        }
        // True when the stripped credit was new, even if no featured variant was added.
        return addedOriginal;
    }

    //Singleton instance
    private static MusicbrainzFindReleaseCandidateNames instance;
    public static MusicbrainzFindReleaseCandidateNames getInstance()
    {
        // Created on first call and reused afterwards.
        if (instance == null)
        {
            instance = new MusicbrainzFindReleaseCandidateNames();

        }
        return instance;
    }

}
