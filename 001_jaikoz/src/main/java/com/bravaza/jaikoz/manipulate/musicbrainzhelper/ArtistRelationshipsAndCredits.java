/*
 * Collects, for one song, the artists it is linked to, grouped by the tag field each belongs in,
 * and then writes them into the song's fields. Callers feed in relationship data through
 * addRelationsOfType and addPerformers. The derive methods then fill gaps by sorting artist-credit
 * entries into orchestra, choir, ensemble, composer, conductor or performer, using the artist type
 * or name matchers. The shared state is three things: the per-field multimap of relations, the
 * separate performer list, and the set of artist ids already placed, which some derive branches
 * check to skip artists already filed. Once filling is done, updateFields writes the per-field
 * values and then merges performers into the performer, involved-people and instrument fields.
 * constructSongArtistCredit builds a track artist credit from the same relations according to the
 * user's classical track artist setting.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.google.common.collect.LinkedListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.InvolvedPerson;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.classical.ChoirMatcher;
import com.bravaza.jaikoz.manipulate.classical.ClassicalComposerMatcher;
import com.bravaza.jaikoz.manipulate.classical.ClassicalConductorMatcher;
import com.bravaza.jaikoz.manipulate.classical.EnsembleMatcher;
import com.bravaza.jaikoz.manipulate.classical.OrchestraMatcher;
import com.bravaza.jaikoz.manipulate.classical.PartNumberMatcher;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jthinksearch.client.MusicBrainzSearchArtist;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.Release;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 *  Creates and holds the artist relationships for a single song.
 *
 * <p>Whilst for most fields the relationships contained all the information required to update a field
 * some require additional work (because they have a sort _sort field or are part of the Involved People field).
 *
 */
public class ArtistRelationshipsAndCredits
{
  // Strips accents, that is unicode marks
  Pattern stripAccents = Pattern.compile("\\p{M}");

    /**
     * ArtistIds all the arists that have been identified from releationships
     */
    private Set<String> artistIdsFromRelations = new HashSet<String>();

    /**
     * True when the artist id has gone through addRelationsOfType for any field, whether from
     * relationship data or from a derive method; artists added only through addPerformers are not
     * recorded here.
     */
    public boolean isAlreadyCategorised(String artistId)
    {
        return artistIdsFromRelations.contains(artistId);
    }
    
    /**
     * ArtistIds from artist credits used in deriving Artist Credits
     */
    private Set<String> artistCreditIds = new HashSet<String>();

    /**
     * Creates the Relation, NameCredit and ArtistCredit objects that this class builds from
     * credits.
     */
    private ObjectFactory of = new ObjectFactory();
    /**
     * Relations grouped by target field; the multimap allows the same artist more than once under
     * one key, and get returns an empty list rather than null for a field with nothing added,
     * which every size()==0 check here relies on.
     */
    private LinkedListMultimap<JaikozFieldName, RelationWrapper> relations = LinkedListMultimap.create();
    /**
     * Performer relations are kept apart from the field map because they are written out with
     * their instrument or vocal attributes rather than into one field.
     */
    private List<Relation> performers = new ArrayList<Relation>();

    public ArtistRelationshipsAndCredits()
    {
    }

    /**
     * Get the relationships of this name type
     * 
     * @param fieldKey
     * @return
     */
    public List<RelationWrapper> getRelationsofType(JaikozFieldName fieldKey)
    {
        // Returns Guava's live list view for the key, so it is empty, never null, for an unused
        // field; callers test its size to see whether a field is already filled.
        return relations.get(fieldKey);
    }

    /**
     * Add relationship to the structure, indexed by name.
     *
     * @param fieldKey
     * @param relation
     */
    public void addRelationsOfType(JaikozFieldName fieldKey, Relation relation)
    {
        // Recording the id here is what lets isAlreadyCategorised skip this artist later; the
        // relation must carry an artist.
        artistIdsFromRelations.add(relation.getArtist().getId());
        relations.put(fieldKey, new RelationWrapper(relation));
    }

    /**
     * Get the performers relationships (we handle these differently)
     * 
     * @return
     */
    public List<Relation> getPerformers()
    {
        // Returns the live list, which createPerformerWithInstrumentList and
        // addInstrumentsFromPerformerRolesToSong both read.
        return performers;
    }

    /**
     * Add the performers relationships (we handle these differently)
     * @param relation
     */
    public void addPerformers(Relation relation)
    {
        // Performers are not added to the categorised id set, so an artist who is a performer can
        // still be classified by the derive methods.
        performers.add(relation);
    }

    /**
     *
     * @param song
     * @param ac
     * @param release
     */
    public void deriveArtistsFromArtistCredits(MetadataChangedWrapper song, ArtistCredit ac, Release release)
    {
        List<NameCredit> unmatchedNameCredits = new ArrayList<NameCredit>();

        // Each name credit goes to the first category that fits: orchestra or choir by artist
        // type, then orchestra, choir and ensemble by name, then composer. Only after all of these
        // fail is the already-categorised check made, so the earlier branches can add an artist
        // that relationship data has already placed.
        for (NameCredit nc : ac.getNameCredit())
        {
            // Artist type is tested before the name patterns, so an artist typed as orchestra is
            // filed there whatever its name contains.
            if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.ORCHESTRA))
            {
                // The relation is built from the credit's artist alone; no relation type or
                // attributes are set on it.
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.ORCHESTRA, r);
            }
            else if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.CHOIR))
            {
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.CHOIR, r);
            }
            //Orchestra
            else if (OrchestraMatcher.isMatch(nc.getArtist().getName()))
            {
                // Reached only when the type is not orchestra or choir, so name matching catches
                // orchestras whose type is missing or different.
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.ORCHESTRA, r);
            }
            //Choir
            else if(ChoirMatcher.isMatch(nc.getArtist().getName()))
            {
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.CHOIR, r);
            }
            //Ensemble
            else if(EnsembleMatcher.isMatch(nc.getArtist().getName()))
            {
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.ENSEMBLE, r);
            }
            //Composer
            else if (ClassicalComposerMatcher.isMatch(nc))
            {
                // The composer matcher is given the whole NameCredit, not only the artist name.
                Relation r = of.createRelation();
                r.setArtist(nc.getArtist());
                addRelationsOfType(JaikozFieldName.COMPOSER, r);
            }
            else
            {
                //Ignore if this artists id is already found via another mechanism
                if (isAlreadyCategorised(nc.getArtist().getId()))
                {
                   // Skipped credits add nothing, not even a conductor entry.
                   continue;
                }
                else if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.GROUP))
                {
                    // A group that no name matcher recognised is treated as an ensemble.
                    Relation r = of.createRelation();
                    r.setArtist(nc.getArtist());
                    addRelationsOfType(JaikozFieldName.ENSEMBLE, r);
                }
                else if (nc.getArtist().getType() != null && !nc.getArtist().getType().equals(ArtistType.PERSON))
                {
                    // Any other typed artist that is not a person is only logged, with the song
                    // record number and release id and title, and is given no field.
                    MainWindow.logger.severe("IgnoringClassicalArtistNameCredit" + song.getRecNo()+"::" + nc.getArtist().getName() + ":" + release.getId() + ":" + release.getTitle());
                    unmatchedNameCredits.add(nc);
                }
                else
                {
                   // A person, or an artist with no type, is added as conductor whether or not a
                   // conductor already exists, so several such credits give several conductors.
                   if(getRelationsofType(JaikozFieldName.CONDUCTOR).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.CONDUCTOR, r);
                    }
                    else
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.CONDUCTOR, r);
                    }
                }
            }    
        }
    }

    /**
     * As we have only got the technically correct but not very useful ra artist credit
     * if it contains a single NameCredit and no composer then derive the composer from that.
     * @param ac
     */
    public void deriveComposerFromTrackArtistCredit(ArtistCredit ac)
    {
        // The single artist of a one-name credit becomes composer only when no composer has been
        // found yet; a credit with two or more names, or an existing composer, leaves everything
        // unchanged.
        if(ac.getNameCredit().size()==1)
        {
            if(getRelationsofType(JaikozFieldName.COMPOSER).size()==0)
            {
                Relation r = of.createRelation();
                r.setArtist(ac.getNameCredit().get(0).getArtist());
                addRelationsOfType(JaikozFieldName.COMPOSER,r);
            }
        }
    }

    /**
     * Add the relations of this type to the artist credit, skipping artists already added
     *
     * @param fieldKey
     * @param ac
     */
    private void addRelationsToArtistCredit(JaikozFieldName fieldKey, ArtistCredit ac)
    {

        // Copying into a LinkedHashSet keeps the field's order and drops wrappers that
        // RelationWrapper equality treats as repeats.
        Set<RelationWrapper> uniqueRelations = new LinkedHashSet(relations.get(fieldKey));
        for (RelationWrapper nextWrapper : uniqueRelations)
        {
            Relation next = nextWrapper.getRelation();
            // artistCreditIds is shared by every call during one credit build, so add returns
            // false for an artist already credited under an earlier field; for example, an artist
            // listed as both conductor and composer appears once, at the conductor position.
            if (artistCreditIds.add(next.getArtist().getId()))
            {
                NameCredit nc = of.createNameCredit();
                nc.setArtist(next.getArtist());
                // Every entry gets ", " as its joiner; constructSongArtistCredit clears the joiner
                // of the last entry afterwards, so the credit reads "A, B".
                nc.setJoinphrase(", ");
                ac.getNameCredit().add(nc);
            }
        }
    }

    /**
     * Calculates the Artist Credit for this single song based on user preferences.
     *
     * @return
     */
    public ArtistCredit constructSongArtistCredit()
    {
        //Every time it gets called we rebuild it
        artistCreditIds.clear();

        // Starts empty; if the user setting matches none of the branches below it stays empty and
        // null is returned.
        ArtistCredit ac = of.createArtistCredit();

        // The setting is stored as an enum ordinal. The combined options add groups in a fixed
        // order: performers, ensemble, choir, orchestra, then conductor and composer where the
        // option includes them. This is also the order in which names appear in the credit.
        if (UserProperties.getInst().getClassicalTrackArtist()
            == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA.ordinal())
        {
            addRelationsToArtistCredit(JaikozFieldName.PERFORMER_NAME, ac);
            addRelationsToArtistCredit(JaikozFieldName.ENSEMBLE, ac);
            addRelationsToArtistCredit(JaikozFieldName.CHOIR, ac);
            addRelationsToArtistCredit(JaikozFieldName.ORCHESTRA, ac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist()
                 == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal())
        {
            addRelationsToArtistCredit(JaikozFieldName.PERFORMER_NAME, ac);
            addRelationsToArtistCredit(JaikozFieldName.ENSEMBLE, ac);
            addRelationsToArtistCredit(JaikozFieldName.CHOIR, ac);
            addRelationsToArtistCredit(JaikozFieldName.ORCHESTRA, ac);
            addRelationsToArtistCredit(JaikozFieldName.CONDUCTOR, ac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist()
                 == ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR_AND_COMPOSER.ordinal())
        {
            addRelationsToArtistCredit(JaikozFieldName.PERFORMER_NAME, ac);
            addRelationsToArtistCredit(JaikozFieldName.ENSEMBLE, ac);
            addRelationsToArtistCredit(JaikozFieldName.CHOIR, ac);
            addRelationsToArtistCredit(JaikozFieldName.ORCHESTRA, ac);
            addRelationsToArtistCredit(JaikozFieldName.CONDUCTOR, ac);
            addRelationsToArtistCredit(JaikozFieldName.COMPOSER, ac);
        }
        else if (UserProperties.getInst().getClassicalTrackArtist()
                 == ClassicalMusicTrackArtist.PERFORMERS_OR_ORCHESTRA_OR_CONDUCTOR_OR_COMPOSER.ordinal())
        {
            // This option uses only the first group, in the same order, that adds at least one
            // name. For example, with no performers or ensemble but two choir artists, the credit
            // is just those two names, and orchestra, conductor and composer are never consulted.
            addRelationsToArtistCredit(JaikozFieldName.PERFORMER_NAME, ac);

            // Each later group is tried only while the credit is still empty.
            if (ac.getNameCredit().size() == 0)
            {
                addRelationsToArtistCredit(JaikozFieldName.ENSEMBLE, ac);

                if (ac.getNameCredit().size() == 0)
                {
                    addRelationsToArtistCredit(JaikozFieldName.CHOIR, ac);
                    if (ac.getNameCredit().size()==0)
                    {
                        addRelationsToArtistCredit(JaikozFieldName.ORCHESTRA, ac);
                        if (ac.getNameCredit().size()==0)
                        {
                            addRelationsToArtistCredit(JaikozFieldName.CONDUCTOR, ac);
                            if(ac.getNameCredit().size()==0)
                            {
                                addRelationsToArtistCredit(JaikozFieldName.COMPOSER, ac);
                            }
                        }
                    }
                }
            }
        }
        //Just Composer
        else if (UserProperties.getInst().getClassicalTrackArtist() == ClassicalMusicTrackArtist.COMPOSER.ordinal())
        {
            addRelationsToArtistCredit(JaikozFieldName.COMPOSER, ac);
        }

        //Remove last Joiner phrase
        if (ac.getNameCredit().size() > 0)
        {
            // For example, [A ", ", B ", "] becomes [A ", ", B with no joiner].
            ac.getNameCredit().get(ac.getNameCredit().size() - 1).setJoinphrase(null);
            return ac;
        }
        else
        {
            // Null rather than an empty credit tells the caller there is nothing to write.
            return null;
        }
    }

    /**
     * Add Performers to the Performers field and the Instruments Involved People Field
     *
     * @param song
     */
    public void addMusicalPerformersToSong(MetadataChangedWrapper song)
    {
        //Original values
        Set<String> existingPerformerSet = new TreeSet<String>();
        // The TreeSet drops duplicate performer values and keeps them sorted for the rewrite
        // further down.
        if (song.isCellPopulated(JaikozFieldName.PERFORMER.ordinal()))
        {
            existingPerformerSet.addAll(song.getCell(JaikozFieldName.PERFORMER.ordinal()).getValues());
        }
        Iterator<String> i = existingPerformerSet.iterator();
        while (i.hasNext())
        {
            String next = i.next();
            //Drop additional, guest and solo performers
            if (next.contains("(additional)") || next.contains("(guest)") || next.contains("(solo)"))
            {
                // Entries removed here are not written back when the field is rebuilt, so
                // qualified performers survive only if the new relations produce them again.
                i.remove();
            }
        }
         Set<String> existingSimplePerformerSet = new TreeSet<String>();
        for (String performer : existingPerformerSet)
        {
            // NFKD splits an accented letter into its base letter plus a combining mark, and the
            // \p{M} pattern deletes the marks, so "é" compares as "e". Only these simplified forms
            // are used for matching.
            String simplifiedPerformer = stripAccents.matcher(Normalizer.normalize(performer, Normalizer.Form.NFKD)).replaceAll("");
            existingSimplePerformerSet.add(simplifiedPerformer);
        }

        //Original values
        Set<String> existingInvolvedPeopleSet = InvolvedPeopleHelper.getInvolvedPeopleAsSet(song);
        // Involved-people values are filtered the same way before comparison and rewrite.
        i = existingInvolvedPeopleSet.iterator();
        while (i.hasNext())
        {
            String next = i.next();
            // Same removal for involved-people values, matching the word only when it is directly
            // followed by the colon before the person.
            if (next.contains("additional:") || next.contains("guest:") || next.contains("solo:"))
            {
                i.remove();
            }
        }

        Set<String> existingSimpleInvolvedPerformerSet = new LinkedHashSet<String>();
        for (String involvedPeople : existingInvolvedPeopleSet)
        {
            // Same accent stripping as for performers, so existing and new involved-people values
            // compare without accents.
            String simplifiedPerformer = stripAccents.matcher(Normalizer.normalize(involvedPeople, Normalizer.Form.NFKD)).replaceAll("");
            existingSimpleInvolvedPerformerSet.add(simplifiedPerformer);
        }

        //Create the performer values with their instruments
        List<InvolvedPerson> performersWithInstrument = createPerformerWithInstrumentList();

        //Replace the Performer and Involved People values
        if (performersWithInstrument.size() > 0)
        {   
            //Build new Performer field (need to Normalise to compare without accents)
            if (DoUpdate.doUpdateField(song, JaikozFieldName.PERFORMER))
            {
                // A new performer is added only if its accent-stripped form is absent from the
                // simplified existing set, so "José" is not added when "Jose" is already present,
                // and the reverse; the existing spelling is kept.
                for (InvolvedPerson next : performersWithInstrument)
                {
                    //Remove Accents
                    String simplifiedName = stripAccents.matcher(Normalizer.normalize(next.getFlacFormat(), Normalizer.Form.NFKD)).replaceAll("");
                    if (!existingSimplePerformerSet.contains(simplifiedName))
                    {
                       // The value is stored with its accents, in the non-ID3 format.
                       existingPerformerSet.add(next.getFlacFormat());
                    }
                }
                // The whole field is deleted and re-added in TreeSet order. This happens only when
                // there is at least one performer entry and the field may be updated; otherwise
                // the field, including the entries filtered above, stays as it was.
                song.deleteField(JaikozFieldName.PERFORMER);
                for (String next : existingPerformerSet)
                {
                    song.addField(JaikozFieldName.PERFORMER,next);
                }
            }           

            //Build new Involved People (need to Normalise)
            if (DoUpdate.doUpdateField(song, JaikozFieldName.INVOLVED_PERSON))
            {
                for (InvolvedPerson next : performersWithInstrument)
                {
                    String ip;
                    // Formats that support ID3 get the ID3-style value, others the non-ID3 one;
                    // the chosen string is both compared and stored.
                    if(song.getFormat().isSupportsID3())
                    {
                        ip = next.getId3Format();
                    }
                    else
                    {
                        ip = next.getFlacFormat();
                    }
                    //Remove Accents
                    String simplifiedName = Normalizer.normalize(ip, Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
                    if (!existingSimpleInvolvedPerformerSet.contains(simplifiedName))
                    {
                        existingInvolvedPeopleSet.add(ip);
                    }

                }
                List<String> sortedValues;
                // The values are copied and sorted explicitly, so the field is rewritten in
                // alphabetical order whatever the ordering of the helper's set.
                sortedValues = new ArrayList<String>(existingInvolvedPeopleSet);
                Collections.sort(sortedValues);
                song.deleteField(JaikozFieldName.INVOLVED_PERSON);
                for(String next : sortedValues)
                {
                    song.addField(JaikozFieldName.INVOLVED_PERSON,next);
                }
            }
        }
    }

    /**
     * Update fields based on data
     * <p/>
     *
     * @param song
     */
    public void updateFields(MetadataChangedWrapper song)
    {
        // Each call hands one field's relations to SongRelationFieldUpdater together with the
        // target field and, for all fields but remixer, its sort field.
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.COMPOSER), JaikozFieldName.COMPOSER, JaikozFieldName.COMPOSER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.CONDUCTOR), JaikozFieldName.CONDUCTOR, JaikozFieldName.CONDUCTOR_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.ENSEMBLE), JaikozFieldName.ENSEMBLE, JaikozFieldName.ENSEMBLE_SORT, false);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.CHOIR), JaikozFieldName.CHOIR, JaikozFieldName.CHOIR_SORT, false);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.ORCHESTRA), JaikozFieldName.ORCHESTRA, JaikozFieldName.ORCHESTRA_SORT, false);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.ARRANGER), JaikozFieldName.ARRANGER, JaikozFieldName.ARRANGER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.REMIXER), JaikozFieldName.REMIXER);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.LYRICIST), JaikozFieldName.LYRICIST, JaikozFieldName.LYRICIST_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.PRODUCER),  JaikozFieldName.PRODUCER, JaikozFieldName.PRODUCER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.DJMIXER),  JaikozFieldName.DJMIXER, JaikozFieldName.DJMIXER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.ENGINEER), JaikozFieldName.ENGINEER, JaikozFieldName.ENGINEER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.AUDIO_ENGINEER), JaikozFieldName.AUDIO_ENGINEER, JaikozFieldName.AUDIO_ENGINEER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.BALANCE_ENGINEER), JaikozFieldName.BALANCE_ENGINEER, JaikozFieldName.BALANCE_ENGINEER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.MASTERING), JaikozFieldName.MASTERING, JaikozFieldName.MASTERING_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.RECORDING_ENGINEER), JaikozFieldName.RECORDING_ENGINEER, JaikozFieldName.RECORDING_ENGINEER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.SOUND_ENGINEER), JaikozFieldName.SOUND_ENGINEER, JaikozFieldName.SOUND_ENGINEER_SORT, true);
        SongRelationFieldUpdater.updateField(song, relations.get(JaikozFieldName.PERFORMER_NAME), JaikozFieldName.PERFORMER_NAME, JaikozFieldName.PERFORMER_NAME_SORT, true);
        // Call order matters. addMusicalPerformersToSong rewrites the involved-people field,
        // addRoleswithOwnFieldsToInvolvedPeople then reads that rewritten field, and
        // addInstrumentsFromPerformerRolesToSong reads the involved-people cell after both.
        addMusicalPerformersToSong(song);
        addRoleswithOwnFieldsToInvolvedPeople(song);
        addInstrumentsFromPerformerRolesToSong(song);
    }

    /**
     * Add roles with own fields to the Involved Peole
     * @param song
     */
    private void addRoleswithOwnFieldsToInvolvedPeople(MetadataChangedWrapper song)
    {
        // The user setting becomes the list of fields whose relations should also appear as
        // involved people; an empty list leaves the field untouched.
        List<JaikozFieldName> fieldRolesToAdd = JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst().getAddRolesWithOwnFieldToInvolvedPeople());
        if(fieldRolesToAdd.size()>0)
        {
            //Original values
            Set<String> uniqueExistingValues = com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper.getInvolvedPeopleAsSet(song);

            //Remove any  existing involved people with roles that we are going to update ourselves
            for (JaikozFieldName fieldName : JaikozFieldName.getInvolvedPeopleSet())
            {
                // Removes every existing entry whose text contains the script variable of any
                // field in the involved-people set, not only the selected fields, so the values
                // added below replace earlier ones for those roles instead of sitting beside them.
                Iterator<String> i = uniqueExistingValues.iterator();
                while (i.hasNext())
                {
                    String nextInvolvedPersonAndRole = i.next();
                    if (nextInvolvedPersonAndRole.contains(fieldName.getScriptVar()))
                    {
                        i.remove();
                    }
                }
            }

            //Add any found names with the specified roles
            Set<String> musicbrainzValues = new HashSet<String>();
            for(JaikozFieldName next : fieldRolesToAdd)
            {
               // Each call appends formatted name-and-role strings for that field into
               // musicbrainzValues.
               addRelationToInvolvedPeople(song,next,musicbrainzValues);
            }

            // The field is rewritten only when at least one value was found; if none was, the
            // removals above are not written back and the field stays as it was.
            if(musicbrainzValues.size()>0)
            {
                    uniqueExistingValues.addAll(musicbrainzValues);
                    List<String> sortedValues;
                    sortedValues = new ArrayList<String>(uniqueExistingValues);
                    Collections.sort(sortedValues);
                    song.deleteField(JaikozFieldName.INVOLVED_PERSON);
                    for(String next : sortedValues)
                    {
                        song.addField(JaikozFieldName.INVOLVED_PERSON,next);
                    }
            }
         }
    }

    /**
     * Add Instruments to the Instruments field
     *
     * @param song
     */
    private void addInstrumentsFromPerformerRolesToSong(MetadataChangedWrapper song)
    {
        // When doUpdateField refuses the instrument field for this song, nothing happens.
        if (DoUpdate.doUpdateField(song,JaikozFieldName.INSTRUMENT))
        {
            List<Relation> performerList = getPerformers();

            //Existing values
            List<String> existingValues = new ArrayList<String>();
            if (song.isCellPopulated(JaikozFieldName.INVOLVED_PERSON.ordinal()))
            {
                // The starting values are read from the involved-people cell, as rewritten earlier
                // in updateFields, not from the instrument field.
                existingValues.addAll(song.getCell(JaikozFieldName.INVOLVED_PERSON.ordinal()).getValues());
            }
            Iterator<String> i = existingValues.listIterator();
            while (i.hasNext())
            {
                String next = i.next();
                // "vocal" and "additional" are dropped only on an exact match; any value
                // containing a space is dropped as well.
                if (next.equals(VOCAL))
                {
                    i.remove();
                }
                else if (next.equals("additional"))
                {
                    i.remove();
                }
                //Dont keep multiple words as some are roles rather than instruments
                else if (next.contains(" "))
                {
                    i.remove();
                }
            }

            // The TreeSet removes duplicates and sorts, so the instrument field is written in
            // alphabetical order.
            Set<String> instruments = new TreeSet<String>(existingValues);
            for (Relation next : performerList)
            {
                //Ignore vocal relations
                if (next.getType() != null && next.getType().equals(ArtistRelationType.VOCAL.getValue()))
                {
                    continue;
                }

                // Each attribute other than "soloist" on a non-vocal performer relation is added
                // as it stands.
                if (next.getAttributeList() != null && next.getAttributeList().getAttribute().size() > 0)
                {
                    for (String attr : next.getAttributeList().getAttribute())
                    {
                        //Skip the soloist attribute
                        if (!attr.equals("soloist") )
                        {
                            instruments.add(attr);
                        }
                    }
                }
            }
            // The field is replaced as a whole by the sorted set.
            song.deleteField(JaikozFieldName.INSTRUMENT);
            for (String next : instruments)
            {
                 song.addField(JaikozFieldName.INSTRUMENT,next);
            }
        }
    }

    /**
     * Used as the role text for a vocal relation with no attributes, and as an involved-people
     * value that is kept out of the instrument field.
     */
    public static final String VOCAL = "vocal";

    /**
     * Builds the performer values with their instruments or vocal attributes. Qualifying attributes
     * (additional, guest, solo) are prefixed to the next instrument attribute.
     *
     * @return
     */
    private List<InvolvedPerson> createPerformerWithInstrumentList()
    {
        // Each returned entry carries the person's name and both the ID3 and non-ID3 formatted
        // forms.
        List<InvolvedPerson> performersWithInstrument = new ArrayList<InvolvedPerson>();

        //Performers
        List<Relation> performerList = getPerformers();

        if (performerList.size() > 0)
        {
            for (Relation next : performerList)
            {
                // A vocal relation yields exactly one entry. Its role is the joined attributes, or
                // "vocal" when there are none.
                if (next.getType() != null && next.getType().equals(ArtistRelationType.VOCAL.getValue()))
                {
                    String vocalAttrs = processPerformerVocalAttributes(next);
                    InvolvedPerson ip = new InvolvedPerson();
                    //Use Name not the simplified name canonical
                    String performerName = ArtistCreditHelper.getCorrectArtistName(next.getArtist());
                    ip.setPerson(performerName);
                    ip.setId3Format(InvolvedPeopleHelper.formatForId3(performerName, vocalAttrs));
                    ip.setFlacFormat(InvolvedPeopleHelper.formatForNonId3(performerName, vocalAttrs));
                    performersWithInstrument.add(ip);
                }
                else
                {
                    // A non-vocal relation without attributes yields no entry.
                    if (next.getAttributeList() != null && next.getAttributeList().getAttribute().size() > 0)
                    {
                        //Need to concatenate attrs
                        StringBuilder sb = new StringBuilder();
                        // Qualifiers (additional, guest, solo) build up in sb and are prefixed to
                        // the next real attribute, which then makes its own entry and resets sb.
                        // For example, ["additional","guitar","piano"] gives "additional guitar"
                        // and "piano". A qualifier with nothing after it is dropped, and "soloist"
                        // is skipped.
                        for (String attr : next.getAttributeList().getAttribute())
                            if(!attr.equals("soloist"))
                            {
                                if(!attr.equals("additional")&&!attr.equals("guest")&&!attr.equals("solo"))
                                {
                                    sb.append(attr);
                                    createPerformer(next, sb.toString(), performersWithInstrument);
                                    sb = new StringBuilder();
                                }
                                else
                                {
                                    sb.append(attr + " ");
                                }
                            }
                    }
                }
            }
        }
        return performersWithInstrument;
    }

    /**
     * Create Performer with the given attributes
     * @param relation
     * @param attributes
     * @param performersWithInstrument
     */
    private void createPerformer(Relation relation, String attributes,List<InvolvedPerson> performersWithInstrument)
    {
        // Takes the display name from ArtistCreditHelper and formats it with the given attribute
        // text in both styles, so a relation with two instruments yields two separate entries.
        InvolvedPerson ip = new InvolvedPerson();
        //Use Name not the simplified name canonical
        String performerName = ArtistCreditHelper.getCorrectArtistName(relation.getArtist());
        ip.setPerson(performerName);
        ip.setId3Format(InvolvedPeopleHelper.formatForId3(performerName, attributes));
        ip.setFlacFormat(InvolvedPeopleHelper.formatForNonId3(performerName, attributes));
        performersWithInstrument.add(ip);
    }

    /**
     * Joins the performer attributes (except soloist), or vocal if there are none and it is a vocal relation.
     *
     * @param relation
     * @return
     */
    private String processPerformerAttributes(Relation relation)
    {
        // Each non-soloist attribute is appended with a trailing space, and the final space is
        // trimmed. For example, ["soloist","additional"] gives "additional". With no attributes, a
        // vocal type gives "vocal" and any other type gives "".
        StringBuilder sb = new StringBuilder("");
        if (relation.getAttributeList() != null && relation.getAttributeList().getAttribute().size() > 0)
        {
            for (String attr : relation.getAttributeList().getAttribute())
            {
                if (!attr.equals("soloist"))
                {
                    sb.append(attr + " ");
                }
            }
            if (sb.length() > 0)
            {
                sb.setLength(sb.length() - 1);
            }
        }
        else if (relation.getType().equals(ArtistRelationType.VOCAL.getValue()))
        {
            sb.append(VOCAL);
        }

        return sb.toString();
    }

    /**
     * For a track that is classical we need to get the composer and conductor from the trackArtistCredit
     *
     * @param ac
     */
    public void deriveComposerOrConductorFromTrackArtistCredit(ArtistCredit ac)
    {
        // Only a track credit with exactly one name is used. The composer matcher is tried first,
        // so a name matching both becomes composer only, and each field is filled only while it is
        // still empty.
        if (ac.getNameCredit().size() == 1)
        {
            if (ClassicalComposerMatcher.isMatch(ac))
            {
                if(getRelationsofType(JaikozFieldName.COMPOSER).size()==0)
                {
                    Relation r = of.createRelation();
                    r.setArtist(ac.getNameCredit().get(0).getArtist());
                    addRelationsOfType(JaikozFieldName.COMPOSER,r);
                }
            }
            else if (ClassicalConductorMatcher.isMatch(ac))
            {
                if(getRelationsofType(JaikozFieldName.CONDUCTOR).size()==0)
                {
                    Relation r = of.createRelation();
                    r.setArtist(ac.getNameCredit().get(0).getArtist());
                    addRelationsOfType(JaikozFieldName.CONDUCTOR, r);
                }
            }
        }
    }


    /**
     * For a classical track that has no work information we derive using this logic
     *
     * @param track
     */
    public void deriveComposerFromTitleThatLooksLikeWorkButIsnt(Medium.TrackList.Track track)
    {
        // The whole derivation is skipped once any composer exists.
        String title = TrackHelper.getTitle(track);

        //If no work information we dervive any composer potentially from trackTitle
        if (getRelationsofType(JaikozFieldName.COMPOSER).size() == 0)
        {
            if (PartNumberMatcher.isSingleSeperatorTitle(title))
            {
                // Only a title with a single separator is split; the work part that
                // PartNumberMatcher returns is then checked against composer last names.
                String work = PartNumberMatcher.getWork(title);
                if (!Strings.isNullOrEmpty(work))
                {
                    if (ClassicalComposerMatcher.isLastNameMatch(work))
                    {
                        Collection<String> composerIds = ClassicalComposerMatcher.getLastNameMatches(work);
                        // Only an unambiguous match, exactly one composer id, is used; two or more
                        // candidate ids add nothing.
                        if (composerIds.size() == 1)
                        {
                            Relation r = of.createRelation();
                            MusicBrainzSearchArtist dsa = new MusicBrainzSearchArtist();
                            Artist artist = null;
                            try
                            {
                                // This looks up the artist by its MusicBrainz id over the network.
                                // Running out of retries is rethrown unchecked, so the caller
                                // stops rather than just skipping the composer.
                                artist = dsa.queryByArtistId("composerIdSearch", composerIds.iterator().next());
                            }
                            catch (NetworkRetriesExceededException e)
                            {
                                throw new RuntimeException(e);
                            }
                            // A null result adds nothing, and the Relation created above is
                            // discarded.
                            if (artist != null)
                            {
                                r.setArtist(artist);
                                addRelationsOfType(JaikozFieldName.COMPOSER, r);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attempts to derive some missing values from the Release ArtistCredits if there are no known relations for it.
     * We are doing this because we dont actually need correct ArtistCredits so we can use other methods of trying
     * to work out who is who.
     * @param track
     * @param release
     */
    public void deriveMissingClassicalArtistInfoFromReleaseArtistCredits(Medium.TrackList.Track track, Release release)
    {
        //If there are no values
        if(getRelationsofType(JaikozFieldName.PERFORMER_NAME).size() == 0 && getRelationsofType(JaikozFieldName.CHOIR).size() == 0 &&
                getRelationsofType(JaikozFieldName.ORCHESTRA).size() == 0 && getRelationsofType(JaikozFieldName.ENSEMBLE).size() == 0)
        {
            // Reached only when performer, choir, orchestra and ensemble all have no relations;
            // existing composer or conductor relations do not stop it.
            List<String> unmatchedArtistCreditNames = new ArrayList<String>();

            //Check release artist credits
            for(NameCredit nc : release.getArtistCredit().getNameCredit())
            {
                //Ignore if this arist id is already found via another mechanism
                if (isAlreadyCategorised(nc.getArtist().getId()))
                {
                   // Here the already-categorised check comes first, unlike in
                   // deriveArtistsFromArtistCredits, so an artist already placed, including one
                   // added earlier in this same loop, is never placed again.
                   continue;
                }
                else if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.ORCHESTRA))
                {
                    // Each category takes at most the first release credit that fits, because it
                    // is filled only while empty. For example, with two orchestras on the release
                    // credit, only the first becomes orchestra.
                    if (getRelationsofType(JaikozFieldName.ORCHESTRA).size() == 0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.ORCHESTRA, r);
                    }
                }
                else if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.CHOIR))
                {
                    if (getRelationsofType(JaikozFieldName.CHOIR).size() == 0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.CHOIR, r);
                    }
                }
                else if (OrchestraMatcher.isMatch(nc.getArtist().getName()))
                {
                    if(getRelationsofType(JaikozFieldName.ORCHESTRA).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.ORCHESTRA,r);
                    }
                }
                else if (ChoirMatcher.isMatch(nc.getArtist().getName()))
                {
                    if(getRelationsofType(JaikozFieldName.CHOIR).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.CHOIR,r);
                    }
                }
                else if (EnsembleMatcher.isMatch(nc.getArtist().getName()))
                {
                    if(getRelationsofType(JaikozFieldName.ENSEMBLE).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.ENSEMBLE,r);
                    }
                }
                else if (ClassicalComposerMatcher.isMatch(nc))
                {
                    if(getRelationsofType(JaikozFieldName.COMPOSER).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.COMPOSER,r);
                    }
                }
                else if (ClassicalConductorMatcher.isMatch(nc))
                {
                    if(getRelationsofType(JaikozFieldName.CONDUCTOR).size()==0)
                    {
                        Relation r = of.createRelation();
                        r.setArtist(nc.getArtist());
                        addRelationsOfType(JaikozFieldName.CONDUCTOR,r);
                    }
                }
                else
                {
                    // A credit that no matcher recognised falls back to ensemble if typed as a
                    // group; otherwise it becomes performer name, whatever its type. Either
                    // happens only while that field is still empty.
                    if (nc.getArtist().getType() != null && nc.getArtist().getType().equals(ArtistType.GROUP))
                    {
                        if(getRelationsofType(JaikozFieldName.ENSEMBLE).size()==0)
                        {
                            Relation r = of.createRelation();
                            r.setArtist(nc.getArtist());
                            addRelationsOfType(JaikozFieldName.ENSEMBLE,r);
                        }
                    }
                    else
                    {
                        if(getRelationsofType(JaikozFieldName.PERFORMER_NAME).size()==0)
                        {
                            Relation r = of.createRelation();
                            r.setArtist(nc.getArtist());
                            addRelationsOfType(JaikozFieldName.PERFORMER_NAME,r);
                        }

                    }
                }
             }
        }
    }

    /**
     * Joins the vocal performer attributes (except soloist), or vocal if there are none.
     *
     * @param relation
     * @return
     */
    private String processPerformerVocalAttributes(Relation relation)
    {
        // Joins attributes the same way as processPerformerAttributes, but checks the type for
        // null before comparing it.
        StringBuilder sb = new StringBuilder("");
        if (relation.getAttributeList() != null && relation.getAttributeList().getAttribute().size() > 0)
        {
            for (String attr : relation.getAttributeList().getAttribute())
                if (!attr.equals("soloist"))
                {
                    sb.append(attr + " ");
                }
            if (sb.length() > 0)
            {
                sb.setLength(sb.length() - 1);
            }
        }
        else if (relation.getType() != null && relation.getType().equals(ArtistRelationType.VOCAL.getValue()))
        {
            sb.append(VOCAL);
        }

        //We want it to say additional vocals
        if (sb.toString().equals("additional"))
        {
            // Only an exact "additional" result is extended; for example, ["soloist","additional"]
            // gives "additional vocals", while "additional" followed by another attribute is left
            // as joined.
            sb.append(" vocals");
        }

        return sb.toString();
    }

    /**
     * Add the names of people who have role in musicbrainz that we store outside of involving people.
     *
     * @param song
     * @param jaikozFieldName
     * @param existingValues
     */
    private void addRelationToInvolvedPeople(MetadataChangedWrapper song, JaikozFieldName jaikozFieldName, Set<String> existingValues)
    {
        // relations.get never returns null, so the size test only separates an empty field from a
        // filled one.
        List<RelationWrapper> relationOfType = relations.get(jaikozFieldName);
                 
        if (relationOfType.size() > 0)
        {
            for (RelationWrapper next : relationOfType)
            {
                String artistName = ArtistCreditHelper.getCorrectArtistName(next.getRelation().getArtist());
                // Relations without a resolved name or without a relation type are skipped.
                if (Strings.isNullOrEmpty(artistName) || Strings.isNullOrEmpty(next.getRelation().getType()))
                {
                    continue;
                }
                String relationType;
                relationType = next.getRelation().getType();

                if(next.getRelation().getAttributeList()!=null&&next.getRelation().getAttributeList().getAttribute().size()>0)
                {
                    // Only the first attribute is used as a prefix: attributes ["additional", ...]
                    // on relation type T give "additional T", and the rest are ignored.
                    relationType = next.getRelation().getAttributeList().getAttribute().get(0)+" "+relationType;
                }

                // The format is chosen by whether the song's format supports ID3, as in
                // addMusicalPerformersToSong; because the target is a set, repeated values across
                // fields collapse into one.
                if(song.getFormat().isSupportsID3())
                {
                    existingValues.add(com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper.formatForId3(artistName, relationType));
                }
                else
                {
                    existingValues.add(com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper.formatForNonId3(artistName, relationType));
                }
                            
            }
        }
    }
}
