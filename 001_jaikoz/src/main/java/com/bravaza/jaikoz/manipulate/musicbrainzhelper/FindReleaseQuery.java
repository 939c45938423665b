/*
 * Searches the MusicBrainz release web service, then walks the returned Metadata and passes each
 * non-null string field of every release through Intern.intern, storing the returned value back in
 * place. The constructor fixes which MBWSParams a release search accepts. getBaseQueryUrl supplies
 * the endpoint. performQuery lets the inherited query run first and only then rewrites the result.
 * Besides the release's own fields, the walk reaches its text representation, its name credits and
 * their artists, its label info and labels, and its media.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.mb.lookup.MBWSParams;

import java.util.EnumSet;

import org.musicbrainz.mmd2.Artist;
import org.musicbrainz.mmd2.ArtistCredit;
import org.musicbrainz.mmd2.Label;
import org.musicbrainz.mmd2.LabelInfo;
import org.musicbrainz.mmd2.Medium;
import org.musicbrainz.mmd2.Metadata;
import org.musicbrainz.mmd2.NameCredit;
import org.musicbrainz.mmd2.Release;
import org.musicbrainz.mmd2.TextRepresentation;

public class FindReleaseQuery extends AbstractFindQuery
{
    /**
     * Release search path that requests XML output; getBaseQueryUrl appends it to whatever
     * getCorrectServerUrl returns.
     */
    private final static String MB_SERVICE_FIND_RELEASE    ="/ws/2/release/?type=xml";

    public FindReleaseQuery()
    {
        // Seven parameter kinds are accepted for a release search, including disc id and release
        // types, and the set is passed up to AbstractFindQuery.
        super(EnumSet.of(MBWSParams.QUERY,MBWSParams.LIMIT,MBWSParams.TITLE,
                MBWSParams.DISCID, MBWSParams.ARTIST,MBWSParams.ARTISTID,
                MBWSParams.RELEASETYPES ));
    }

    public String getBaseQueryUrl()
    {
        return getCorrectServerUrl()+ MB_SERVICE_FIND_RELEASE;
    }

    /**
     * Runs the inherited search, then rewrites strings inside the returned tree; the object the
     * superclass produced is the one returned, modified in place.
     */
    public Metadata performQuery() throws JaikozException
    {
        // The result is dereferenced without a null check, so this relies on super.performQuery
        // returning a Metadata or throwing.
        Metadata result = super.performQuery();
       
        //Intern all values
        if(result.getReleaseList()!=null && result.getReleaseList().getRelease()!=null)
        {
            // Both the list wrapper and its inner list are checked, since either may be absent
            // when nothing matched; an empty list just skips the loop.
            for(Release release:result.getReleaseList().getRelease())
            {
                // Every field is replaced only when present; a null stays null and is never handed
                // to Intern.intern.
                if(release.getId()!=null)
                {
                     release.setId(Intern.intern(release.getId()));
                }
                if(release.getTitle()!=null)
                {
                    release.setTitle(Intern.intern(release.getTitle()));
                }
                if(release.getStatus()!=null)
                {
                    release.setStatus(Intern.intern(release.getStatus()));
                }
                if(release.getDate()!=null)
                {
                    release.setDate(Intern.intern(release.getDate()));
                }
                if(release.getCountry()!=null)
                {
                    release.setCountry(Intern.intern(release.getCountry()));
                }
                if(release.getBarcode()!=null)
                {
                    release.setBarcode(Intern.intern(release.getBarcode()));
                }
                if(release.getAsin()!=null)
                {
                    release.setAsin(Intern.intern(release.getAsin()));
                }
                // Language and script live inside the optional text representation, so they are
                // handled only when that object exists.
                if(release.getTextRepresentation()!=null)
                {
                    TextRepresentation tr = release.getTextRepresentation();
                    if(tr.getLanguage()!=null)
                    {
                        tr.setLanguage(Intern.intern(tr.getLanguage()));
                    }
                    if(tr.getScript()!=null)
                    {
                        tr.setScript(Intern.intern(tr.getScript()));
                    }
                }
                // An artist credit holds a list of name credits; both the credited name and the
                // linked Artist's id, name, sort name and disambiguation are rewritten.
                if(release.getArtistCredit()!=null)
                {
                    ArtistCredit ac = release.getArtistCredit();
                    if(ac.getNameCredit()!=null)
                    {
                        for(NameCredit nc:ac.getNameCredit())
                        {
                            if(nc.getName()!=null)
                            {
                                nc.setName(Intern.intern(nc.getName()));
                            }
                            if(nc.getArtist()!=null)
                            {
                                Artist artist = nc.getArtist();
                                if(artist.getId()!=null)
                                {
                                    artist.setId(Intern.intern(artist.getId()));
                                }
                                if(artist.getName()!=null)
                                {
                                    artist.setName(Intern.intern(artist.getName()));
                                }
                                if(artist.getSortName()!=null)
                                {
                                    artist.setSortName(Intern.intern(artist.getSortName()));
                                }
                                if(artist.getDisambiguation()!=null)
                                {
                                    artist.setDisambiguation(Intern.intern(artist.getDisambiguation()));
                                }
                            }
                        }
                    }
                }
                // Each label info entry carries a catalog number plus an optional Label whose id,
                // name, sort name and disambiguation are rewritten the same way as an artist's.
                if(release.getLabelInfoList()!=null && release.getLabelInfoList().getLabelInfo()!=null)
                {
                    for(LabelInfo labelInfo:release.getLabelInfoList().getLabelInfo())
                    {
                        if(labelInfo.getCatalogNumber()!=null)
                        {
                            labelInfo.setCatalogNumber(Intern.intern(labelInfo.getCatalogNumber()));
                        }
                        if(labelInfo.getLabel()!=null)
                        {
                            Label label = labelInfo.getLabel();
                            if(label.getId()!=null)
                            {
                                label.setId(Intern.intern(label.getId()));
                            }
                            if(label.getName()!=null)
                            {
                                label.setName(Intern.intern(label.getName()));
                            }
                            if(label.getSortName()!=null)
                            {
                                label.setSortName(Intern.intern(label.getSortName()));
                            }
                            if(label.getDisambiguation()!=null)
                            {
                                label.setDisambiguation(Intern.intern(label.getDisambiguation()));
                            }
                        }
                    }
                }
                // Only the format and title of each medium are rewritten; nothing below the medium
                // level is visited.
                if(release.getMediumList()!=null)
                {
                    for(Medium medium:release.getMediumList().getMedium())
                    {
                        if(medium.getFormat()!=null)
                        {
                            medium.setFormat(Intern.intern(medium.getFormat()));
                        }
                        if(medium.getTitle()!=null)
                        {
                            medium.setTitle(Intern.intern(medium.getTitle()));
                        }
                    }
                }
            }
        }

        return result;
    }
}
