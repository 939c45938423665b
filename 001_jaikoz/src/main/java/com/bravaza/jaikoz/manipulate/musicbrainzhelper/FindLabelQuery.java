/*
 * Searches MusicBrainz for labels and tidies the parsed response before returning it. The
 * constructor chooses the search parameters and getBaseQueryUrl points at the label search
 * endpoint. performQuery relies on AbstractFindQuery for the request itself, then visits each
 * label in the result and replaces each present string field with what Intern.intern returns. It
 * mirrors the artist search apart from working on the label list.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

import org.musicbrainz.mmd2.Alias;
import org.musicbrainz.mmd2.Label;
import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.Tag;

/**
 * Find label Service
 */
public class FindLabelQuery extends AbstractFindQuery
{
    /**
     * As with the other find queries, the path carries its own query string requesting XML.
     */
    private static final String MB_SERVICE_FIND_LABEL = "/ws/2/label/?type=xml";

    /**
     * Initialise search fields
     */
    public FindLabelQuery()
    {
        // The same three MBWSParams are used as for artists: LIMIT, NAME and QUERY. EnumSet
        // ordering follows enum declaration order, whatever order is written here.
        super(
                EnumSet.of(
                        MBWSParams.LIMIT,
                        MBWSParams.NAME,
                        MBWSParams.QUERY
                ));
    }

    /**
     * Get the base url for find label requests
     *
     * @return
     */
    @Override
    public String getBaseQueryUrl()
    {

        return getCorrectServerUrl() + MB_SERVICE_FIND_LABEL;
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

        // If a response holds no label list, the loop is skipped entirely and the Metadata is
        // returned as parsed.
        if ((result.getLabelList() != null && result.getLabelList().getLabel() != null))
        {
            for (Label label : result.getLabelList().getLabel())
            {
                // Each setter runs only when its getter is non-null, so missing fields are never
                // turned into interned values.
                if (label.getType() != null) label.setType(Intern.intern(label.getType()));
                if (label.getId() != null) label.setId(Intern.intern(label.getId()));
                if (label.getName() != null) label.setName(Intern.intern(label.getName()));
                if (label.getSortName() != null) label.setSortName(Intern.intern(label.getSortName()));
                if (label.getDisambiguation() != null) label.setDisambiguation(Intern.intern(label.getDisambiguation()));
                // Alias content and locale are interned for each alias, but the alias list itself
                // is not checked for an empty inner list.
                if (label.getAliasList() != null)
                {
                    for (Alias alias : label.getAliasList().getAlias())
                    {
                        if (alias.getContent() != null) alias.setContent(Intern.intern(alias.getContent()));
                        if (alias.getLocale() != null) alias.setLocale(Intern.intern(alias.getLocale()));
                    }
                }
                // Only tag names are interned; any other tag data is left as parsed.
                if (label.getTagList() != null)
                {
                    for (Tag tag : label.getTagList().getTag())
                    {
                        if (tag.getName() != null) tag.setName(Intern.intern(tag.getName()));
                    }
                }
            }
        }
        // The returned object is the one from super.performQuery, with its fields updated in
        // place.
        return result;
    }
}
