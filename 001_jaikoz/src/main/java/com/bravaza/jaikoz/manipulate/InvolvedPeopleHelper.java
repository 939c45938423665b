package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.musicschema.Relation;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper methods for dealing with Involved People
 *
 */
public class InvolvedPeopleHelper
{

    /**
     * Format for ID3 as role:person
     *
     * @param artist the artist name
     * @param attributes the attributes
     * @return formatted data
     */
    public static String formatForId3(String artist, String attributes)
    {
        // Role first, then person: ("Bob", "Guitar (Bass)") gives "guitar [bass]:Bob".
        return replaceBrackets(attributes.toLowerCase()) + ":" + artist;
    }

    /**
     * Format for non ID3 format which puts data in brackets
     *
     * @param artist
     * @param attributes
     * @return formatted data
     */
    public static String formatForNonId3(String artist,String attributes)
    {
        // ("Bob", "Guitar (Bass)") gives "Bob (guitar [bass])"; only the outer brackets stay
        // round.
        return artist + " (" + replaceBrackets(attributes.toLowerCase()) + ")";
    }

    /**
     * Format for ID3 as role:person
     *
     * @param relation
     */
    public static String formatForDiscogsId3(Relation relation)
    {
        return replaceBrackets(relation.getType().toLowerCase())+":"+ArtistCreditHelper.getCorrectArtistName(relation.getArtist());
    }

    /**
     * Format for non ID3 format which puts data in brackets
     *
     * @param relation
     * @return formatted data
     */
    public static String formatForDiscogsNonId3(Relation relation)
    {
        return ArtistCreditHelper.getCorrectArtistName(relation.getArtist())+" ("+replaceBrackets(relation.getType().toLowerCase())+")";
    }

    /**
     * Replace round brackets with square brackets
     * @param text
     * @return  formatted data
     */
    private static String replaceBrackets(String text)
    {
        return text.replace('(','[').replace(')',']');
    }

    /**
     * Merge consecutive values together in pairs, null separated
     *
     * For example
     *
     * [A]
     * [B]
     * [C]
     * [D]
     *
     * becomes
     *
     * [A][B]
     * [C][D]
     *
     * @param origValues metadraw representation, alternating roles and people
     * @return pairs of roles and people
     */
    public static List<String> extractId3Pairs(List<String> origValues)
    {
        List<String> pairs = new ArrayList<String>();
        // With an odd count the last value is dropped: 5 values give 2 pairs.
        for(int i=0;i<origValues.size()/2;i++)
        {
            pairs.add(origValues.get(2*i)+"\0"+origValues.get(2*i+1));
        }
        return pairs; 
    }

    /**
     *
     *
     * @param origValues raw values from file [A]\0[B]\0[C]\0[D]
     * @return pairs of data [A]\0[B] &[C]\0[D]"
     */
    public static List<String> extractId3Pairs(String[] origValues)
    {
        List<String> values = new ArrayList<String>();
        for(String next:origValues)
        {
            values.add(next);
        }
        return extractId3Pairs(values);
    }

    /**
     * Parse involved people data to create a Set of unique values.
     *
     * @param song
     * @return set of unique values already existing
     */
    public static Set<String> getInvolvedPeopleAsSet(MetadataChangedWrapper song)
    {
        List<String> existingInvolvedPeopleList =  song.getCellOrCreate(JaikozFieldName.INVOLVED_PERSON).getValues();
        // Each value is one entry: role:person for ID3 formats, person (role) for the others.
        Set<String> existingInvolvedPeopleSet = new LinkedHashSet<String>(existingInvolvedPeopleList);
        return existingInvolvedPeopleSet;
    }
}
