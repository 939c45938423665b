package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.settings.multiselectoptions.ArtistRelationAttr;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.Relation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Used for updating Artist and Producer information on a song.
 */
public class SongRelationFieldUpdater
{

    // Create a field for the wrapper
    private static void addField(MetadataChangedWrapper song, Relation relation,
                                 JaikozFieldName fieldName, JaikozFieldName sortFieldName)
    {
        Artist artist = relation.getArtist();


        //Add in correct format
        song.addField(fieldName, ArtistCreditHelper.getCorrectArtistName(artist));

        //Add Sort artist
        if (artist.getSortName() != null && artist.getSortName().length() > 0)
        {
            song.addField(sortFieldName, artist.getSortName());
        }
        else
        {
            song.addField(sortFieldName, ArtistCreditHelper
                                                    .getCorrectArtistName(artist));
        }
    }

    // Create a field for the wrapper
    private static void addField(MetadataChangedWrapper song, Relation relation,
                                 JaikozFieldName fieldName)
    {
        Artist artist = relation.getArtist();

        //Add in correct format
        song.addField(fieldName, ArtistCreditHelper.getCorrectArtistName(artist));

    }


    /**
     * Update the field
     *
     * @param song
     * @param relationsOrig
     * @param fieldName
     * @param sortFieldName
     * @param isSortByName     if set artists sorted by name rather than by relation order
     */
    public static void updateField(MetadataChangedWrapper song, List<RelationWrapper> relationsOrig,
                                   JaikozFieldName fieldName, JaikozFieldName sortFieldName, boolean isSortByName)
    {
        MainWindow.logger.info("UpdateRelations:" + fieldName + ":" + relationsOrig.size());
        //Copy it so we can remove relations whose attribute is not allowed without changing the original
        List<RelationWrapper> relations = new ArrayList<RelationWrapper>(relationsOrig);

        //List of the relation attributes that are allowed be written
        Set<String> attrsAllowedSet = ArtistRelationAttr.getAllowedAttr();

        // Only the first attribute of a relation decides; relations with no attributes are always
        // kept.
        Iterator it = relations.iterator();
        while (it.hasNext())
        {
            RelationWrapper wrapper = ((RelationWrapper) it.next());
            Relation relation = wrapper.getRelation();
            if(relation.getAttributeList()!=null && relation.getAttributeList().getAttribute().size() >0)
            {
                // This assumes attribute values are Strings.
                String attr = (String) relation.getAttributeList().getAttribute().get(0);
                if(!attrsAllowedSet.contains(attr))
                {
                    it.remove();
                }
            }
        }

        // Nothing is changed when the field may not be updated.
        if (DoUpdate.doUpdateField(song, fieldName))
        {
            // If every relation was filtered out, the existing value is left in place rather than
            // cleared.
            if (relations.size() > 0)
            {
                if (relations.size() > 0)
                {
                    // The field is cleared first, so the new values replace the old ones instead
                    // of being appended to them.
                    song.deleteField(fieldName);
                    // Sort
                    if (isSortByName)
                    {
                        relations = new ArrayList<RelationWrapper>(relations);
                        // Collections.sort is stable, so artists with equal names keep their
                        // relation order.
                        Collections.sort(relations, new RelationWrapperArtistNameComparator());
                    }

                    // The sort field is rewritten only when it may be updated. Otherwise only
                    // fieldName is written and the old sort value stays.
                    if (DoUpdate.doUpdateField(song, sortFieldName))
                    {
                        song.deleteField(sortFieldName);

                        //Removes any duplicates
                        Set<RelationWrapper> unique = new LinkedHashSet<RelationWrapper>(relations);
                        for (RelationWrapper next : unique)
                        {
                            addField(song, next.getRelation(), fieldName, sortFieldName);
                        }
                    }
                    //Just write fieldName
                    else
                    {
                        //Removes any duplicates
                        Set<RelationWrapper> unique = new LinkedHashSet<RelationWrapper>(relations);
                        for (RelationWrapper next : unique)
                        {
                            addField(song, next.getRelation(), fieldName);
                        }
                    }
                }
            }
        }
    }


    /**
     * Update field (No sort field)
     *
     * @param song
     * @param relations
     * @param fieldName
     */
    public static void updateField(MetadataChangedWrapper song, List<RelationWrapper> relations,
                                   JaikozFieldName fieldName)
    {

        // Unlike the other overload, this does not filter by allowed attribute and never sorts.
        if (DoUpdate.doUpdateField(song, fieldName))
        {
            if (relations.size() > 0)
            {
                song.deleteField(fieldName);


                //Removes any duplicates
                Set<RelationWrapper> unique = new LinkedHashSet<RelationWrapper>(relations);
                for (RelationWrapper next : unique)
                {
                    addField(song, next.getRelation(), fieldName);
                }
            }
        }
    }
}
