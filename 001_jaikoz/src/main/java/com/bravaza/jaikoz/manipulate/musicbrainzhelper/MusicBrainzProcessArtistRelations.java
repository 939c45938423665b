package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.classical.ChoirMatcher;
import com.bravaza.jaikoz.manipulate.classical.EnsembleMatcher;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;

/**
 * Process musicbrainz relations of type artist, which is the way composers ,performers are recorded
 * <p/>
 * We search through the relations to see if there are any
 * related artists who have a Composer relationship to the recording, these are then stored against the composer field
 * <p/>
 * We search through the relations to see if there are any
 * related artists who have a Performer relationship to the recording, and then use this information
 * to obtain the names of the performers. These are the people who could be listed on the
 * sleeve notes as the performers, hence they can be more meaningful than simply the artist that
 * worked on this recording. We also collect a special set who are flagged as type person.
 * Ensemble matcher and Choir Matcher is used
 */
public class MusicBrainzProcessArtistRelations
{
    /**
     * Keeps track of the relations we can use to populate fields
     */
    private ArtistRelationshipsAndCredits cars;

    /**
     * Constructor
     *
     * @param cars stores the relationships we have obtained on a recording so far
     */
    public MusicBrainzProcessArtistRelations(ArtistRelationshipsAndCredits cars)
    {
        this.cars = cars;
    }

    /**
     * Process a relation list
     *
     * @param relationList list of artist relations of a recording
     */
    public void processArtistRelationList(RelationList relationList)
    {
        // Each relation is handled by the first type it matches, and a relation whose type matches
        // none of the branches is ignored. Relations of one type are added in list order.
        for (Relation relation : relationList.getRelation())
        {
            if (relation.getType().equals(ArtistRelationType.COMPOSER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.COMPOSER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.WRITER.getValue()))
            {
                // Writer relations are stored under COMPOSER as well, so composer and writer
                // credits end up in the same field.
                cars.addRelationsOfType(JaikozFieldName.COMPOSER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.CONDUCTOR.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.CONDUCTOR, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.ARRANGER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.ARRANGER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.REMIXER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.REMIXER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.LYRICIST.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.LYRICIST, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.PRODUCER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.PRODUCER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.MIXER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.MIXER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.ENGINEER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.ENGINEER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.SOUND_ENGINEER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.SOUND_ENGINEER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.AUDIO_ENGINEER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.AUDIO_ENGINEER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.BALANCE_ENGINEER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.BALANCE_ENGINEER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.RECORDING_ENGINEER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.RECORDING_ENGINEER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.MASTERING.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.MASTERING, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.DJMIXER.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.DJMIXER, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.ORCHESTRA.getValue()))
            {
                cars.addRelationsOfType(JaikozFieldName.ORCHESTRA, relation);
            }

            else if (relation.getType().equals(ArtistRelationType.VOCAL.getValue()))
            {
                // A vocal relation counts as a choir if it has the "choir vocals" attribute or if
                // ChoirMatcher matches the artist name. Either test alone is enough.
                boolean isChoir = false;
                // A missing or empty attribute list leaves the decision to the name match below.
                if (relation.getAttributeList() != null && relation.getAttributeList().getAttribute().size() > 0)
                {
                    for (String attr : relation.getAttributeList().getAttribute())
                    {
                        if (attr.equals("choir vocals"))
                        {
                            isChoir = true;
                        }
                    }
                }
                // The name check also runs when the attribute was already found, so it can only
                // turn isChoir on, never off.
                if (ChoirMatcher.isMatch(relation.getArtist().getName()))
                {
                    isChoir = true;
                }
                if (isChoir)
                {
                    cars.addRelationsOfType(JaikozFieldName.CHOIR, relation);
                    // A choir credited as a Person is added to the performers but never to
                    // PERFORMER_NAME.
                    if (relation.getArtist().getType() != null && relation.getArtist().getType().equals(ArtistType.PERSON))
                    {
                        cars.addPerformers(relation);
                    }
                }
                else if (relation.getArtist().getType() != null && relation.getArtist().getType().equals(ArtistType.PERSON))
                {
                    // A non-choir Person vocalist is recorded both as a performer and as a
                    // performer name.
                    cars.addPerformers(relation);
                    cars.addRelationsOfType(JaikozFieldName.PERFORMER_NAME, relation);
                }
                else if (relation.getArtist().getType() != null)
                {
                    cars.addPerformers(relation);
                }
            }
            else if (relation.getType().equals(ArtistRelationType.PERFORMER.getValue()))
            {
                // A plain performer relation only feeds PERFORMER_NAME, and only for a Person. It
                // is never added to the performers, and other artist types are ignored.
                if (relation.getArtist().getType() != null && relation.getArtist().getType().equals(ArtistType.PERSON))
                {
                    cars.addRelationsOfType(JaikozFieldName.PERFORMER_NAME, relation);
                }
            }
            else if (relation.getType().equals(ArtistRelationType.INSTRUMENT.getValue()))
            {
                //If the instrument performer is specifically flagged as a person or group then use
                if (relation.getArtist().getType() != null && relation.getArtist().getType().equals(ArtistType.PERSON))
                {
                    // Unlike vocals, instrument credits are never routed to CHOIR.
                    cars.addPerformers(relation);
                    cars.addRelationsOfType(JaikozFieldName.PERFORMER_NAME, relation);
                }
                else if (relation.getArtist().getType() != null)
                {
                    cars.addPerformers(relation);
                }
                //No type set which is very common so now try the heuristics
                else
                {
                    //Special check for artists who are problem to specify as can represent ensemble or person
                    if (EnsembleMatcher.isMatch(relation.getArtist().getName()))
                    {
                        // An ensemble name is treated as a group, so it is not listed as a
                        // performer name.
                        cars.addPerformers(relation);
                    }
                    else
                    {
                        //Do not have type specified so use default that it is a Person
                        cars.addPerformers(relation);
                        // An untyped artist whose name is not an ensemble is treated the same as a
                        // typed Person.
                        cars.addRelationsOfType(JaikozFieldName.PERFORMER_NAME, relation);
                    }
                }
            }
        }
    }
}
