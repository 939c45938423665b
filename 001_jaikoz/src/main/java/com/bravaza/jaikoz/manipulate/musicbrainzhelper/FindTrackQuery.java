/*
 * Searches the MusicBrainz recording web service, then post-processes the returned Metadata in
 * place, passing every non-null string it visits through Intern.intern and storing the result
 * back. The constructor fixes the accepted parameters. Those parameters include duration, track
 * number, release id and PUID, which the release search does not take. performQuery runs the
 * inherited query first, then visits each recording, its artist credit, the releases it appears on
 * with their media, and its PUIDs.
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
import org.musicbrainz.mmd2.Puid;
import org.musicbrainz.mmd2.Recording;
import org.musicbrainz.mmd2.Release;

public class FindTrackQuery extends AbstractFindQuery
{
    /**
     * Recording search path with XML output, joined to getCorrectServerUrl by getBaseQueryUrl.
     */
    private final static String MB_SERVICE_FIND_TRACK="/ws/2/recording/?type=xml";

    public FindTrackQuery()
    {
        // Ten parameter kinds are accepted here, against seven for the release search; the set is
        // passed up to AbstractFindQuery.
        super(EnumSet.of(MBWSParams.QUERY,MBWSParams.LIMIT,MBWSParams.TITLE,
                MBWSParams.ARTIST, MBWSParams.RELEASE, MBWSParams.DURATION,
                MBWSParams.TRACKNUM, MBWSParams.ARTISTID, MBWSParams.RELEASEID,
                MBWSParams.PUID ));
    }

    public String getBaseQueryUrl()
    {
        return getCorrectServerUrl()+ MB_SERVICE_FIND_TRACK;
    }

    /**
     * Runs the inherited search, then rewrites strings in the returned tree; the same object the
     * superclass produced is returned.
     */
    public Metadata performQuery() throws JaikozException
    {
        // The result is used without a null check, so super.performQuery must return a Metadata or
        // throw.
        Metadata result = super.performQuery();

        //Intern all values
        if(result.getRecordingList()!=null && result.getRecordingList().getRecording()!=null)
        {
            // Both the wrapper and its inner list are checked before looping, so a search with no
            // recordings returns the result untouched.
            for(Recording recording:result.getRecordingList().getRecording())
            {
                // A field is rewritten only when non-null; absent values stay null.
                if(recording.getId()!= null)
                {
                    recording.setId(Intern.intern(recording.getId()));
                }
                if(recording.getTitle()!=null)
                {
                    recording.setTitle(Intern.intern(recording.getTitle()));
                }
                // Name credits and their artists are handled exactly as in the release search:
                // credited name, then the artist's id, name, sort name and disambiguation.
                if(recording.getArtistCredit()!=null)
                {
                    ArtistCredit ac = recording.getArtistCredit();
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

                // Releases nested under a recording get the same scalar fields as in the release
                // search, but their text representation, artist credit and label info are not
                // visited.
                if(recording.getReleaseList()!=null && recording.getReleaseList().getRelease()!=null)
                {
                    for(Release release:recording.getReleaseList().getRelease())
                    {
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
                        // Only format and title of each medium are rewritten.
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

                // A PUID contributes only its id, and only when that id is present.
                if(recording.getPuidList()!=null && recording.getPuidList().getPuid()!=null)
                {
                    for(Puid puid:recording.getPuidList().getPuid())
                    {
                        if(puid.getId()!=null)
                        {
                            puid.setId(Intern.intern(puid.getId()));
                        }
                    }
                }
            }
        }
        
        return result;
    }
}
