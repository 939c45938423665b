/*
 * Runs MusicBrainz web-service searches for release groups, artists, labels and releases, building
 * a fresh query object on each call. Each method turns its input into a search term with
 * MBTermCreator, sets QUERY (and LIMIT for the release group and release searches), then runs the
 * query. Each method's return value is never null: an empty term, a null result section or an
 * MbException all give a new empty list from ObjectFactory. Instances are shared per key through
 * getInstance and hold no per-instance fields.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.mb.exception.MbException;
import com.bravaza.mb.lookup.MBWSParams;
import com.bravaza.mb.query.FindArtistQuery;
import com.bravaza.mb.query.FindLabelQuery;
import com.bravaza.mb.query.FindReleaseGroupQuery;
import com.bravaza.mb.query.FindReleaseQuery;
import com.bravaza.mb.queryfields.MBWSArtistQueryFields;
import com.bravaza.mb.queryfields.MBWSLabelQueryFields;
import com.bravaza.mb.queryfields.MBWSReleaseGroupQueryFields;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import org.musicbrainz.mmd2.ArtistList;
import org.musicbrainz.mmd2.LabelList;
import org.musicbrainz.mmd2.ObjectFactory;
import org.musicbrainz.mmd2.ReleaseGroupList;
import org.musicbrainz.mmd2.ReleaseList;

public class MusicBrainzRESTQuery
{
    /**
     * This value is sent as the LIMIT on release group and release searches, capping those
     * results at 10.
     */
    public static final int SEARCH_RESULT_LIMIT = 10;
    public static final String MUSICBRAINZ_AUTHORIZATION_REALM = "musicbrainz.org";

    /**
     * Key used in the score value attributes
     */
    public static final QName scoreKey = new QName("http://musicbrainz.org/ns/ext-1.0#", "score");

    // State variable, was musicbrainz available for queries at start of this session
    public static boolean isServiceAvailableForSession = true;

    private MusicBrainzRESTQuery()
    {
    };
    /**
     * Raw map from caller-supplied key to instance, compared by the key's equals and hashCode; all
     * access goes through synchronized(instances).
     */
    private static final Map instances = new HashMap(); //Thread Safe, using synchronized

    /**
     * Creates the instance for a key on first request. Lookup and put share one lock, so two
     * threads asking for the same new key get the same instance. Entries are never removed.
     */
    public static MusicBrainzRESTQuery getInstance(Object key)
    {
        synchronized(instances)
        {
            MusicBrainzRESTQuery instance = (MusicBrainzRESTQuery) instances.get(key);
            if (instance==null)
            {
                instance = new MusicBrainzRESTQuery();
                instances.put(key, instance);
            }
            return instance;
        }
    }

    
    /**
     * Searches release groups by fuzzy name and artist terms; an argument whose term comes back
     * empty is left out of the query rather than sent.
     */
    public ReleaseGroupList queryMusicBrainzForReleaseGroupByNameAndArtist(String releaseGroup, String artist)
    throws JaikozException
    {

        try
        {
            FindReleaseGroupQuery query = new FindReleaseGroupQuery();

            StringBuilder queryValue = new StringBuilder();

            String releaseGroupTerm = MBTermCreator.createFuzzyTerm(MBWSReleaseGroupQueryFields.RELEASEGROUP.getFieldname(), releaseGroup);
            String artistNameTerm = MBTermCreator.createFuzzyTerm(MBWSReleaseGroupQueryFields.ARTIST.getFieldname(), artist);

            // Example: with both terms the query is "<groupTerm> AND <artistTerm>"; with only the
            // artist term it is that term alone; with neither, no request is made and an empty
            // list is returned.
            if (releaseGroupTerm.length() > 0 && artistNameTerm.length() > 0)
            {
                queryValue.append(releaseGroupTerm);
                queryValue.append(" AND ");
                queryValue.append(artistNameTerm);
            }
            else if (releaseGroupTerm.length() > 0)
            {
                queryValue.append(releaseGroupTerm);
            }
            else if (artistNameTerm.length() > 0)
            {
                queryValue.append(artistNameTerm);
            }
            else
            {
                return new ObjectFactory().createReleaseGroupList();
            }
            query.setParam(MBWSParams.LIMIT, String.valueOf(SEARCH_RESULT_LIMIT));
            query.setParam(MBWSParams.QUERY,queryValue.toString());

            ReleaseGroupList list = query.performQuery().getReleaseGroupList();
            // A null section is swapped for an empty list so the caller can iterate without a
            // check.
            if(list!=null)
            {
                return list;
            }
            return new ObjectFactory().createReleaseGroupList();
        }
        catch (MbException mbe)
        {
            // Service errors are logged with their stack trace and then reported as no results, so
            // callers see an outage the same way as an empty search.
            MainWindow.logger.log(Level.SEVERE, mbe.getMessage(), mbe);
            return new ObjectFactory().createReleaseGroupList();
        }
    }

    /**
     * Same pattern for artists, but no LIMIT is set, so the result count is left to the service.
     */
    public ArtistList findArtist(String artist)
    throws JaikozException
    {
        try
        {
            FindArtistQuery artistQuery = new FindArtistQuery();


            String term = MBTermCreator.createFuzzyTerm(MBWSArtistQueryFields.ARTIST.getFieldname(), artist);
            if (term.length() == 0)
            {
                return new ObjectFactory().createArtistList();
            }

            artistQuery.setParam(MBWSParams.QUERY, term);
            ArtistList list = artistQuery.performQuery().getArtistList();
            if(list!=null)
            {
                return list;
            }
            return new ObjectFactory().createArtistList();
        }
        catch(MbException mbException)
        {
            // Only the message is logged here, without the stack trace that the release-group
            // search records.
            MainWindow.logger.severe(mbException.getMessage());
            return new ObjectFactory().createArtistList();
        }
    }


    /**
     * Label search that mirrors findArtist: an empty term returns at once, no LIMIT is set, and
     * failures come back as an empty list.
     */
    public LabelList findLabel(String label)
            throws JaikozException
    {
        try
        {
            FindLabelQuery labelQuery = new FindLabelQuery();


            String term = MBTermCreator.createFuzzyTerm(MBWSLabelQueryFields.LABEL.getFieldname(), label);
            if (term.length() == 0)
            {
                return new ObjectFactory().createLabelList();
            }
            labelQuery.setParam(MBWSParams.QUERY, term);
            LabelList list = labelQuery.performQuery().getLabelList();
            if (list != null)
            {
                return list;
            }
            return new ObjectFactory().createLabelList();
        }
        catch (MbException mbException)
        {
            MainWindow.logger.severe(mbException.getMessage());
            return new ObjectFactory().createLabelList();
        }
    }
    /**
     * Lists the releases of one release group. The id goes through createTerm, not the fuzzy form
     * used for names, and there is no empty-term check, so the request is always sent.
     */
    public ReleaseList queryMusicBrainzForReleaseByReleaseGroupId(String releaseGroupId)
    throws JaikozException
    {
        try
        {
            FindReleaseQuery query = new FindReleaseQuery();
            StringBuilder queryValue = new StringBuilder(MBTermCreator.createTerm(MBWSReleaseGroupQueryFields.RELEASEGROUP_ID.getFieldname(),releaseGroupId));
            query.setParam(MBWSParams.LIMIT, String.valueOf(SEARCH_RESULT_LIMIT));
            query.setParam(MBWSParams.QUERY, queryValue.toString());
            ReleaseList list = query.performQuery().getReleaseList();
            if(list!=null)
            {
                return list;
            }
            return new ObjectFactory().createReleaseList();
        }
        catch (MbException mbe)
        {
            MainWindow.logger.log(Level.SEVERE, mbe.getMessage(), mbe);
            return new ObjectFactory().createReleaseList();
        }

    }



}
