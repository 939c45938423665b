/*
 * Runs an artist search against the MusicBrainz web service and post-processes what comes back.
 * The constructor fixes the search parameters, getBaseQueryUrl supplies the artist search
 * endpoint, and performQuery lets AbstractFindQuery send the request. It then walks every returned
 * artist and swaps each present string for the value Intern.intern returns. Callers get back the
 * same Metadata object, changed in place.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

import org.musicbrainz.mmd2.Alias;
import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.Tag;

/**
 * Find Artist Service
 */
public class FindArtistQuery extends AbstractFindQuery
{
    /**
     * The endpoint path already ends in a query string that asks for an XML response.
     */
    private static final String MB_SERVICE_FIND_ARTIST = "/ws/2/artist/?type=xml";

    /**
     * Initialise search fields
     */
    public FindArtistQuery()
    {
        // An EnumSet iterates in enum declaration order, not the order written here. It only
        // records which MBWSParams are handed to AbstractFindQuery: LIMIT, NAME and QUERY.
        super(
                EnumSet.of(
                        MBWSParams.LIMIT,
                        MBWSParams.NAME,
                        MBWSParams.QUERY
                ));
    }

    /**
     * Get the base url for find artist requests
     *
     * @return
     */
    @Override
    public String getBaseQueryUrl()
    {

        return getCorrectServerUrl() + MB_SERVICE_FIND_ARTIST;
    }


    /**
     * Run the query ensure Strings interned
     *
     * @return
     * @throws JaikozException
     */
    @Override
    public Metadata performQuery() throws JaikozException
    {
        Metadata result = super.performQuery();

        // Both the wrapper and its inner list are checked. If a response has no artist section,
        // getArtistList is null and the Metadata is returned without any interning.
        if ((result.getArtistList()!=null && result.getArtistList().getArtist()!=null))
        {
            for (Artist artist : result.getArtistList().getArtist())
            {
                // Every field is null-checked first, so Intern.intern only sees values that were
                // present in the response and absent fields stay null.
                if(artist.getType() != null) artist.setType(Intern.intern(artist.getType()));
                if(artist.getId() != null) artist.setId(Intern.intern(artist.getId()));
                if(artist.getName() != null) artist.setName(Intern.intern(artist.getName()));
                if(artist.getSortName() != null) artist.setSortName(Intern.intern(artist.getSortName()));
                if(artist.getDisambiguation() != null) artist.setDisambiguation(Intern.intern(artist.getDisambiguation()));
                // For aliases only content and locale are interned, and for tags only the name.
                // Other alias and tag fields keep the instances the parser produced.
                if(artist.getAliasList() != null)
                {
                    for(Alias alias:artist.getAliasList().getAlias())
                    {
                        if(alias.getContent() != null) alias.setContent(Intern.intern(alias.getContent()));
                        if(alias.getLocale() != null) alias.setLocale(Intern.intern(alias.getLocale()));
                    }
                }
                if(artist.getTagList() != null)
                {
                    for(Tag tag:artist.getTagList().getTag())
                    {
                        if(tag.getName() != null) tag.setName(Intern.intern(tag.getName()));
                    }
                }
            }
        }
        // The caller receives the same Metadata that super.performQuery returned, with its strings
        // replaced in place.
        return result;
    }    
}
