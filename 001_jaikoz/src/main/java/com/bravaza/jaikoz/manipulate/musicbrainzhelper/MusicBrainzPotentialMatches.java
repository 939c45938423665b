/*
 * Collects, for one group of songs, the MusicBrainz releases that passed or failed each
 * potential-match test (country, release title, track total, various-artist and single-artist
 * compilations, single or EP) in paired accepted and rejected sets. setOptions then keeps only the
 * releases accepted by every enabled option and stores their ids in releases. getActualReleases
 * turns those ids back into Release objects through ReleaseCache. Most setters add into the sets
 * that init created, but the single/EP and release-name setters replace the set outright.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.PotentialMatchesOptions;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.musicbrainz.mmd2.Release;

/**
 * Match Type Potential Matches
 */
public class MusicBrainzPotentialMatches
{
    /**
     * Held by reference exactly as passed to the constructor and handed back unchanged by
     * getSongs.
     */
    private List<MetadataChangedWrapper> songs;

    /**
     * Hold the potential release matches as there id's which is all we need. If we need the Actual release we
     * collect it from the cache.
     */
    private Set<String> releases;

    /**
     * Cache of Matches for the above matches categorized by the possible options.
     * These are used because the matches must match all selected options therefore
     * cannot rely on matches being only in one category.
     */
    private Set<Release> acceptedCountryReleases;
    private Set<Release> rejectedCountryReleases;
    private Set<Release> acceptedVACompReleases;
    private Set<Release> rejectedVACompReleases;
    private Set<Release> acceptedSACompReleases;
    private Set<Release> rejectedSACompReleases;
    private Set<Release> acceptedTrackTotalReleases;
    private Set<Release> rejectedTrackTotalReleases;
    private Set<Release> acceptedTitleReleases;
    private Set<Release> rejectedTitleReleases;
    private Set<Release> acceptedSingleReleases;
    private Set<Release> rejectedSingleReleases;


    /**
     * Filled one name at a time by addReleaseNames; read back as a read-only view or through
     * getFirstReleaseName.
     */
    private Set<String> releaseNames;

    /**
     * Initialise
     */
    private void init()
    {
        // Every set is created empty here so the additive setters and setOptions never meet a null
        // field; the constructor runs this before any other call can happen.
        releases = new HashSet<String>();
        releaseNames = new HashSet<String>();
        acceptedCountryReleases = new HashSet<Release>();
        rejectedCountryReleases = new HashSet<Release>();
        acceptedVACompReleases = new HashSet<Release>();
        rejectedVACompReleases = new HashSet<Release>();
        acceptedSACompReleases = new HashSet<Release>();
        rejectedSACompReleases = new HashSet<Release>();
        acceptedTrackTotalReleases = new HashSet<Release>();
        rejectedTrackTotalReleases = new HashSet<Release>();
        acceptedTitleReleases = new HashSet<Release>();
        rejectedTitleReleases = new HashSet<Release>();
        // The single/EP sets go through their setters, which assign rather than add, unlike the
        // other option sets.
        setAcceptedSingleReleases(new HashSet<Release>());
        setRejectedSingleReleases(new HashSet<Release>());
    }

    /**
     * Create
     *
     * @param songs
     */
    public MusicBrainzPotentialMatches(List<MetadataChangedWrapper> songs)
    {
        this.songs = songs;
        init();
    }

    /**
     * Return the accepted releases for the given potential match option
     *
     * @param option
     * @return
     */
    Set<Release> getPotentialReleases(PotentialMatchesOptions option)
    {
        // Returns the live accepted set, not a copy, for the given option, and null for any option
        // without a set here.
        if (option == PotentialMatchesOptions.COUNTRY)
        {
            return acceptedCountryReleases;
        }
        else if (option == PotentialMatchesOptions.RELEASE_TITLE)
        {
            return acceptedTitleReleases;
        }
        else if (option == PotentialMatchesOptions.TRACK_TOTAL)
        {
            return acceptedTrackTotalReleases;
        }
        else if (option == PotentialMatchesOptions.VARIOUS_ARTIST_COMPILATIONS)
        {
            return acceptedVACompReleases;
        }
        else if (option == PotentialMatchesOptions.SINGLE_ARTIST_COMPILATIONS)
        {
            return acceptedSACompReleases;
        }
        else if (option == PotentialMatchesOptions.SINGLE_OR_EP)
        {
            return getAcceptedSingleReleases();
        }
        else
        {
            return null;
        }
    }

    /**
     * Given Enabled options calculate the list of potential matches taking into account which options
     * passed and which didnt
     *
     * @param options
     */
    public void setOptions(EnumSet<PotentialMatchesOptions> options)
    {
        //This will contain the releases that really match
        Set<Release> tmpReleases = new HashSet<Release>();
        // Cleared in place, so a set earlier obtained from getReleases or
        // getMusicbrainzAcceptedCountryReleases changes along with this one.
        releases.clear();
        // With no options enabled, every release checked is a candidate: the country accepted and
        // rejected sets together, the same pool counted by getTotalPossibleMatches.
        if (options.isEmpty())
        {
            tmpReleases.addAll(acceptedCountryReleases);
            tmpReleases.addAll(rejectedCountryReleases);
        }
        else
        {
            // An EnumSet yields its options in enum declaration order, so pmo[0] is the
            // earliest-declared enabled option.
            PotentialMatchesOptions[] pmo = new PotentialMatchesOptions[options.size()];
            options.toArray(pmo);

            //Add initial list of potential from first potential match
            tmpReleases.addAll(getPotentialReleases(pmo[0]));

            //Retain other releases than first
            for (int i = 1; i < pmo.length; i++)
            {
                // Intersects, so a release must be accepted by every enabled option; e.g. country
                // {A,B,C}, title {B,C}, track total {C,D} leaves {C}.
                tmpReleases.retainAll(getPotentialReleases(pmo[i]));
            }
        }

        //Populate the list used to contain the actual release ids
        for (Release release : tmpReleases)
        {
            MainWindow.logger.info("Potential Release:" + release.getId() + ':' + release.getTitle());
            // Only the id is kept; getActualReleases fetches the Release again from ReleaseCache
            // when needed.
            releases.add(release.getId());
        }
    }

    /**
     * Get total number of releases available to match against
     *
     * @return possible number of potential matches
     */
    public int getTotalPossibleMatches()
    {
        // Sums the two set sizes, so a release present in both country sets is counted twice.
        return acceptedCountryReleases.size() + rejectedCountryReleases.size();
    }

    public Set<String> getMusicbrainzAcceptedCountryReleases()
    {
        return releases;
    }

    public void setMusicbrainzAcceptedCountryReleases(Set<String> musicbrainzReleases)
    {
        // Adds to the current ids instead of replacing them; this is the same set that getReleases
        // returns.
        this.releases.addAll(musicbrainzReleases);
    }

    public List<MetadataChangedWrapper> getSongs()
    {
        return songs;
    }

    /**
     * @return The potential releases ids
     */
    public Set<String> getReleases()
    {
        return releases;
    }

    /**
     * @return The potential releases
     */
    public Set<Release> getActualReleases()
    {
        Set<Release> actualReleases = new HashSet<Release>();
        for (String release : releases)
        {
            // Each stored id is looked up through ReleaseCache.getOrAdd, and a new set is built on
            // every call.
            Release actualRelease = ReleaseCache.getOrAdd(release);
            actualReleases.add(actualRelease);
        }
        return actualReleases;
    }

    public void setReleases(Set<String> releases)
    {
        this.releases.addAll(releases);
    }

    public void clearMatches()
    {
        // Assigns a new set rather than clearing, so a set earlier returned by getReleases keeps
        // its old ids while this object starts empty.
        this.releases = new HashSet<String>();
    }

    public Set<String> getReleaseNames()
    {
        // Callers get a read-only view; changes still reach this object only through
        // addReleaseNames or setReleaseNames.
        return Collections.unmodifiableSet(releaseNames);
    }

    public void addReleaseNames(String key)
    {
        releaseNames.add(key);
    }

    public String getFirstReleaseName()
    {
        if (!releaseNames.isEmpty())
        {
            // With the HashSet made by init, the name returned depends on hash order, not on which
            // name was added first; an empty set gives "".
            return releaseNames.iterator().next();
        }
        return "";
    }

    Set<Release> getAcceptedCountryReleases()
    {
        return acceptedCountryReleases;
    }

    Set<Release> getRejectedCountryReleases()
    {
        return rejectedCountryReleases;
    }

    public void setAcceptedCountryReleases(Set<Release> acceptedCountryReleases)
    {
        // Merges into the existing set, so repeated calls add up; the same holds for the other
        // country, compilation, track total and title setters.
        this.acceptedCountryReleases.addAll(acceptedCountryReleases);
    }

    public void setRejectedCountryReleases(Set<Release> rejectedCountryReleases)
    {
        this.rejectedCountryReleases.addAll(rejectedCountryReleases);
    }

    Set<Release> getAcceptedVACompReleases()
    {
        return acceptedVACompReleases;
    }

    public void setAcceptedVACompReleases(Set<Release> acceptedVACompReleases)
    {
        this.acceptedVACompReleases.addAll(acceptedVACompReleases);
    }

    Set<Release> getRejectedVACompReleases()
    {
        return rejectedVACompReleases;
    }

    public void setRejectedVACompReleases(Set<Release> rejectedVACompReleases)
    {
        this.rejectedVACompReleases.addAll(rejectedVACompReleases);
    }

    Set<Release> getAcceptedSACompReleases()
    {
        return acceptedSACompReleases;
    }

    public void setAcceptedSACompReleases(Set<Release> acceptedSACompReleases)
    {
        this.acceptedSACompReleases.addAll(acceptedSACompReleases);
    }

    Set<Release> getRejectedSACompReleases()
    {
        return rejectedSACompReleases;
    }

    public void setRejectedSACompReleases(Set<Release> rejectedSACompReleases)
    {
        this.rejectedSACompReleases.addAll(rejectedSACompReleases);
    }

    Set<Release> getAcceptedTrackTotalReleases()
    {
        return acceptedTrackTotalReleases;
    }

    public void setAcceptedTrackTotalReleases(Set<Release> acceptedTrackTotalReleases)
    {
        this.acceptedTrackTotalReleases.addAll(acceptedTrackTotalReleases);
    }

    Set<Release> getRejectedTrackTotalReleases()
    {
        return rejectedTrackTotalReleases;
    }

    public void setRejectedTrackTotalReleases(Set<Release> rejectedTrackTotalReleases)
    {
        this.rejectedTrackTotalReleases.addAll(rejectedTrackTotalReleases);
    }

    Set<Release> getAcceptedTitleReleases()
    {
        return acceptedTitleReleases;
    }

    public void setAcceptedTitleReleases(Set<Release> acceptedTitleReleases)
    {
        this.acceptedTitleReleases.addAll(acceptedTitleReleases);
    }

    Set<Release> getRejectedTitleReleases()
    {
        return rejectedTitleReleases;
    }

    public void setRejectedTitleReleases(Set<Release> rejectedTitleReleases)
    {
        this.rejectedTitleReleases.addAll(rejectedTitleReleases);
    }

    public void setReleaseNames(Set<String> releaseNames)
    {
        // Replaces the field with the caller's own set, so later changes the caller makes to that
        // set show up here.
        this.releaseNames = releaseNames;
    }

    public Set<Release> getAcceptedSingleReleases()
    {
        return acceptedSingleReleases;
    }

    public void setAcceptedSingleReleases(Set<Release> acceptedSingleReleases)
    {
        // Stores the caller's set itself, so this object and the caller share one set afterwards.
        this.acceptedSingleReleases = acceptedSingleReleases;
    }

    public Set<Release> getRejectedSingleReleases()
    {
        return rejectedSingleReleases;
    }

    public void setRejectedSingleReleases(Set<Release> rejectedSingleReleases)
    {
        this.rejectedSingleReleases = rejectedSingleReleases;
    }

    /**
     * Country, compilation, title and track total results from mpm are merged into this object's
     * own sets. The single/EP sets become the very same set objects as mpm's, so later changes to
     * either are seen by both. Ids in releases and the release names are not copied.
     */
    public void copyMatches(MusicBrainzPotentialMatches mpm)
    {
        setAcceptedVACompReleases(mpm.getAcceptedVACompReleases());
        setAcceptedSACompReleases(mpm.getAcceptedSACompReleases());
        setAcceptedCountryReleases(mpm.getAcceptedCountryReleases());
        setAcceptedTitleReleases(mpm.getAcceptedTitleReleases());
        setAcceptedTrackTotalReleases(mpm.getAcceptedTrackTotalReleases());
        setAcceptedSingleReleases(mpm.getAcceptedSingleReleases());

        setRejectedVACompReleases(mpm.getRejectedVACompReleases());
        setRejectedSACompReleases(mpm.getRejectedSACompReleases());
        setRejectedCountryReleases(mpm.getRejectedCountryReleases());
        setRejectedTitleReleases(mpm.getRejectedTitleReleases());
        setRejectedTrackTotalReleases(mpm.getRejectedTrackTotalReleases());
        setRejectedSingleReleases(mpm.getRejectedSingleReleases());
    }
}
