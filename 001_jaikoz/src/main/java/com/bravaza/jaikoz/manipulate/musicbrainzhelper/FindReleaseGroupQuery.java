/*
 * Searches MusicBrainz release groups and interns strings across the nested result before handing
 * it back. The constructor picks the allowed search parameters and getBaseQueryUrl names the
 * release-group endpoint. performQuery lets AbstractFindQuery fetch and parse the response, then
 * descends several levels into it. For each release group it handles the group itself, the artists
 * in its credit, and every release with its media. Every level is null-guarded, so a sparse search
 * result passes through without error.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.ArtistCredit;
import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.NameCredit;
import org.musicbrainz.mmd2.Release;
import org.musicbrainz.mmd2.ReleaseGroup;

/**
 * Find ReleaseGroup Service
 */
public class FindReleaseGroupQuery extends AbstractFindQuery
{  
    /**
     * The endpoint string already includes a query string asking for XML output.
     */
    private static final String MB_SERVICE_FIND_RELEASEGROUP = "/ws/2/release-group/?type=xml";

    /**
     * Initialise search fields
     */
    public FindReleaseGroupQuery()
    {
        // There are six MBWSParams here, more than the artist and label searches use. They let a
        // search narrow by title, artist name or id, and release types as well as a raw query and
        // limit. EnumSet order ignores the listing order.
        super(
                EnumSet.of(
                        MBWSParams.QUERY,
                        MBWSParams.LIMIT,
                        MBWSParams.TITLE,
                        MBWSParams.ARTIST,
                        MBWSParams.ARTISTID,
                        MBWSParams.RELEASETYPES
                ));
    }

    /**
     * Get the base url for find release group requests
     *
     * @return
     */
    @Override
    public String getBaseQueryUrl()
    {

        return getCorrectServerUrl() + MB_SERVICE_FIND_RELEASEGROUP;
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

        // When the response has no release-group list, nothing is visited and the Metadata is
        // returned unchanged.
        if (result.getReleaseGroupList()!=null && (result.getReleaseGroupList().getReleaseGroup() != null))
        {
            for (ReleaseGroup rg: result.getReleaseGroupList().getReleaseGroup())
            {
                // Only the id and title of the group itself are interned; other group fields keep
                // their parsed instances.
                if(rg.getId() != null)
                {
                    rg.setId(Intern.intern(rg.getId()));
                }
                if(rg.getTitle() != null)
                {
                    rg.setTitle(Intern.intern(rg.getTitle()));
                }
                // The artist credit is optional on a group, and its name-credit list is checked
                // for null as well before iterating.
                if(rg.getArtistCredit() != null)
                {
                    ArtistCredit ac = rg.getArtistCredit();
                    if(ac.getNameCredit() != null)
                    {
                        for(NameCredit nc:ac.getNameCredit())
                        {
                            if(nc.getName() != null)
                            {
                                nc.setName(Intern.intern(nc.getName()));
                            }
                            // A name credit can carry its own name without an artist, so the
                            // nested artist is handled separately from nc.getName.
                            if(nc.getArtist() != null)
                            {
                                Artist artist = nc.getArtist();
                                // Four artist fields are interned here: id, name, sort name and
                                // disambiguation. Artist type, aliases and tags are not touched,
                                // unlike in the artist search.
                                if(artist.getId() != null) artist.setId(Intern.intern(artist.getId()));
                                if(artist.getName() != null) artist.setName(Intern.intern(artist.getName()));
                                if(artist.getSortName() != null) artist.setSortName(Intern.intern(artist.getSortName()));
                                if(artist.getDisambiguation() != null) artist.setDisambiguation(Intern.intern(artist.getDisambiguation()));
                            }
                        }
                    }
                }
                // Releases appear only when the response nests them under the group. When
                // getReleaseList is null, no release is visited.
                if (rg.getReleaseList() != null && rg.getReleaseList().getRelease() != null)
                {
                    for (Release release : rg.getReleaseList().getRelease())
                    {
                        // Seven release strings are interned, including date, country, barcode and
                        // asin, each guarded by its own null check.
                        if (release.getId() != null) release.setId(Intern.intern(release.getId()));
                        if (release.getTitle() != null) release.setTitle(Intern.intern(release.getTitle()));
                        if (release.getStatus() != null) release.setStatus(Intern.intern(release.getStatus()));
                        if (release.getDate() != null) release.setDate(Intern.intern(release.getDate()));
                        if (release.getCountry() != null) release.setCountry(Intern.intern(release.getCountry()));
                        if (release.getBarcode() != null) release.setBarcode(Intern.intern(release.getBarcode()));
                        if (release.getAsin() != null) release.setAsin(Intern.intern(release.getAsin()));
                        // Media are only descended into when a medium list is present; for each
                        // medium only format and title are interned.
                        if (release.getMediumList() != null)
                        {
                            for (Medium medium : release.getMediumList().getMedium())
                            {
                                if (medium.getFormat() != null)
                                {
                                    medium.setFormat(Intern.intern(medium.getFormat()));
                                }
                                if (medium.getTitle() != null)
                                {
                                    medium.setTitle(Intern.intern(medium.getTitle()));
                                }
                            }
                        }
                    }
                }
            }
        }
        // The caller gets the same Metadata instance, with strings across the group, credit,
        // release and medium levels replaced in place.
        return result;
    }
}
