package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.DiscogsTooManyQueriesException;
import com.bravaza.jaikoz.manipulate.discogs.ReleaseDetails;
import com.bravaza.jaikoz.manipulate.discogs.SearchResult;
import com.bravaza.jaikoz.manipulate.matchinghelper.PotentialMatchesOptions;
import com.bravaza.jaikoz.memory.Intern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * All the potential matches for one or more selected tracks of music, the potential matches may be releases,
 * groups of releases or tracks.
 * <p/>
 * Need to keep currently rejected SearchResults, so we can reprocess if options change
 */
public class DiscogsPotentialMatches {

    /**
     * For the single-song constructor this is a one-element list. For the list constructor it is
     * the caller's list itself, not a copy.
     */
    private List<MetadataChangedWrapper> songs;

    /**
     * Releases probably used by song.
     */
    private Set<ReleaseDetails> releases;

    /**
     * Accepted SearchResults (Accepted by Matching Options)
     */
    private Set<SearchResult> acceptedCountryReleases;

    /**
     * Rejected SearchResults (Rejected by Matching Options)
     */
    private Set<SearchResult> rejectedCountryReleases;

    /**
     * Accepted SearchResults (Accepted by Matching Options)
     */
    private Set<SearchResult> acceptedVACompReleases;

    /**
     * Rejected SearchResults (Rejected by Matching Options)
     */
    private Set<SearchResult> rejectedVACompReleases;

    /**
     * Compilation by same artist
     */
    private Set<SearchResult> acceptedSACompReleases;
    private Set<SearchResult> rejectedSACompReleases;

    /**
     * Releases with similar trackTotal
     */
    private Set<SearchResult> acceptedTrackTotalReleases;
    private Set<SearchResult> rejectedTrackTotalReleases;

    /**
     * Release with similar title
     */
    private Set<SearchResult> acceptedTitleReleases;
    private Set<SearchResult> rejectedTitleReleases;

    /**
     * Video Releases
     */
    private Set<SearchResult> acceptedVideoReleases;
    private Set<SearchResult> rejectedVideoReleases;

    /**
     * Releases probably used by song by ReleaseName, this is used for interim matching
     */
    private Set<String> releaseNames;

    /**
     * Initialise collections
     */
    private void init() {
        // Every set starts empty and is never null, so getters can be used at once and the setters
        // below can add to them.
        releases = new HashSet<ReleaseDetails>();
        releaseNames = new HashSet<String>();
        
        acceptedCountryReleases = new HashSet<SearchResult>();
        rejectedCountryReleases =  new HashSet<SearchResult>();

        acceptedVACompReleases = new HashSet<SearchResult>();
        rejectedVACompReleases = new HashSet<SearchResult>();

        acceptedSACompReleases = new HashSet<SearchResult>();
        rejectedSACompReleases = new HashSet<SearchResult>();

        acceptedTrackTotalReleases = new HashSet<SearchResult>();
        rejectedTrackTotalReleases = new HashSet<SearchResult>();

        acceptedTitleReleases = new HashSet<SearchResult>();
        rejectedTitleReleases = new HashSet<SearchResult>();
        acceptedVideoReleases = new HashSet<SearchResult>();
        rejectedVideoReleases = new HashSet<SearchResult>();

    }

    /**
     * Create for multiple songs
     *
     * @param songs
     */
    public DiscogsPotentialMatches(List<MetadataChangedWrapper> songs) {
        this.songs = songs;
        init();
    }

    /**
     * Create for single song
     *
     * @param song
     */
    public DiscogsPotentialMatches(MetadataChangedWrapper song) {
        // The single song goes in a one-element list, so getSongs behaves the same for both
        // constructors.
        songs = new ArrayList<MetadataChangedWrapper>(1);
        songs.add(song);
        init();
    }

    /**
     * Get Potential releases based upon the search result matching option
     *
     * @param option
     * @return the accepted releases for the option, or null if the option is not handled
     */
    Set<SearchResult> getPotentialReleases(PotentialMatchesOptions option) {
        // Only the accepted set for each option is returned, never the rejected one. TRACK_TOTAL
        // throws, and that exception passes out through setOptions. Other unhandled options return
        // null, so setOptions must only receive options handled here.
        if (option == PotentialMatchesOptions.COUNTRY) {
            return acceptedCountryReleases;
        } else if (option == PotentialMatchesOptions.RELEASE_TITLE) {
            return acceptedTitleReleases;
        } else if (option == PotentialMatchesOptions.VARIOUS_ARTIST_COMPILATIONS) {
            return acceptedVACompReleases;
        } else if (option == PotentialMatchesOptions.SINGLE_ARTIST_COMPILATIONS) {
            return acceptedSACompReleases;
        } else if (option == PotentialMatchesOptions.VIDEO) {
            return acceptedVideoReleases;
        } else if (option == PotentialMatchesOptions.TRACK_TOTAL) {
            throw new UnsupportedOperationException("Track Total cannot be determined for Discogs Search Results");
        } else {
            return null;
        }
    }

    /**
     * This method uses the options selected available to limit potential releases.<br>
     * If no options have been selected the country results are used because this will always have all the results<br>
     *
     *
     * @param options
     */
    public void setOptions(EnumSet<PotentialMatchesOptions> options) {
        MainWindow.logger.info("Potential:noofreleases:"+(acceptedCountryReleases.size() + rejectedCountryReleases.size()));
        
        // The working set is a fresh copy, so the addAll and retainAll below never change the
        // accepted sets held in the fields.
        Set<SearchResult> tmpReleases = new HashSet<SearchResult>();
        // Cleared first, so each call replaces the previous selection rather than adding to it.
        this.releases.clear();

        // With no options, accepted plus rejected country results make up every result found.
        if(options.isEmpty()) {
            tmpReleases.addAll(this.acceptedCountryReleases);
            tmpReleases.addAll(this.rejectedCountryReleases);                        
        } else {
            // With options, the result is the intersection of their accepted sets. EnumSet.toArray
            // gives declaration order. For example, country {a,b,c} and video {b,c,d} leave {b,c}.
            PotentialMatchesOptions[] pmo = new PotentialMatchesOptions[options.size()];
            options.toArray(pmo);
            tmpReleases.addAll(getPotentialReleases(pmo[0]));
            for (int i = 1; i < pmo.length; i++) {
                tmpReleases.retainAll(getPotentialReleases(pmo[i]));
            }
        }

        for (SearchResult release : tmpReleases) {
            // Results whose uri has no "release/" part are skipped. Each other result costs a
            // cache lookup and possibly a web query.
            String releaseId = parseReleaseId(release.getUri());
            if(releaseId!=null) {
                MainWindow.logger.severe("Potential Release:"+releaseId+':'+release.getTitle());
                addFullDiscogsRelease(releaseId);
            }
        }
        MainWindow.logger.info("After Setting options:noofreleases:" + releases.size());

    }

    /**
     * Gets an estimate for possible matches
     *
     * @return
     */
    public int getTotalPossibleMatches() {
        // Counts every country result, accepted or rejected, regardless of the options chosen.
        // This is the same figure setOptions logs first.
        return this.acceptedCountryReleases.size() + this.rejectedCountryReleases.size();
    }

    /**
     * Retrieve full release details from Discogs and add to current releases, if there are
     * too many queries the failure is logged.
     *
     * @param releaseId
     *          release id
     */
    private void addFullDiscogsRelease(String releaseId) {
        try {
            // A null (not found or a failed query) is skipped. Too many queries is logged, and
            // setOptions carries on with the next release.
            ReleaseDetails fullRelease = DiscogsReleaseCache.getOrAdd(releaseId);
            if (fullRelease != null) {
                this.releases.add(Intern.internDiscogsRelease(fullRelease));
            }
        }
        catch (DiscogsTooManyQueriesException dtme) {
            MainWindow.logger.log(Level.WARNING, dtme.getMessage(), dtme);
        }


    }

    public List<MetadataChangedWrapper> getSongs() {
        return songs;
    }

    public Set<ReleaseDetails> getReleases() {
        return releases;
    }

    /**
     * Adds to the current set rather than replacing it.
     */
    public void setReleases(Set<ReleaseDetails> releases) {
        this.releases.addAll(releases);
    }

    /**
     * Clear Matches Set
     */
    public void clearMatches() {
        // A new set is assigned rather than clearing the old one, so a set obtained earlier from
        // getReleases keeps its contents.
        this.releases = new HashSet<ReleaseDetails>();
    }

    public void reprocessRejectedDiscogsMatches() {
    }

     public Set<String> getReleaseNames() {
        // A read-only view, so names added later through addReleaseNames still show through it.
        return Collections.unmodifiableSet(releaseNames);
    }

    public void addReleaseNames(String key) {
        this.releaseNames.add(key);
    }
    
    /**
     * Returns an empty string when there are no names. With a HashSet, "first" is whatever
     * iteration yields, not the first name added.
     */
    public String getFirstReleaseName() {
        if (releaseNames.isEmpty()) {
            return "";
        } else {
            return this.releaseNames.iterator().next();
        }
    }

    Set<SearchResult> getAcceptedCountryReleases() {
        return acceptedCountryReleases;
    }

    Set<SearchResult> getRejectedCountryReleases() {
        return rejectedCountryReleases;
    }

    /**
     * These setters add to the existing set, so repeated calls accumulate rather than replace.
     */
    public void setAcceptedCountryReleases(Set<SearchResult> acceptedCountryReleases) {
        this.acceptedCountryReleases.addAll(acceptedCountryReleases);
    }

    public void setRejectedCountryReleases(Set<SearchResult> rejectedCountryReleases) {
        this.rejectedCountryReleases.addAll(rejectedCountryReleases);
    }

    Set<SearchResult> getAcceptedVACompReleases() {
        return acceptedVACompReleases;
    }

    public void setAcceptedVACompReleases(Set<SearchResult> acceptedVACompReleases) {
        this.acceptedVACompReleases.addAll(acceptedVACompReleases);
    }

    Set<SearchResult> getRejectedVACompReleases() {
        return rejectedVACompReleases;
    }

    public void setRejectedVACompReleases(Set<SearchResult> rejectedVACompReleases) {
        this.rejectedVACompReleases.addAll(rejectedVACompReleases);
    }

    Set<SearchResult> getAcceptedSACompReleases() {
        return acceptedSACompReleases;
    }

    public void setAcceptedSACompReleases(Set<SearchResult> acceptedSACompReleases) {
        this.acceptedSACompReleases.addAll(acceptedSACompReleases);
    }

    Set<SearchResult> getRejectedSACompReleases() {
        return rejectedSACompReleases;
    }

    public void setRejectedSACompReleases(Set<SearchResult> rejectedSACompReleases) {
        this.rejectedSACompReleases.addAll(rejectedSACompReleases);
    }

    public Set<SearchResult> getAcceptedTrackTotalReleases() {
        return acceptedTrackTotalReleases;
    }

    public void setAcceptedTrackTotalReleases(Set<SearchResult> acceptedTrackTotalReleases) {
        this.acceptedTrackTotalReleases.addAll(acceptedTrackTotalReleases);
    }

    public Set<SearchResult> getRejectedTrackTotalReleases() {
        return rejectedTrackTotalReleases;
    }

    public void setRejectedTrackTotalReleases(Set<SearchResult> rejectedTrackTotalReleases) {
        this.rejectedTrackTotalReleases.addAll(rejectedTrackTotalReleases);
    }

    Set<SearchResult> getRejectedVideoReleases() {
        return rejectedVideoReleases;
    }

    public void setRejectedVideoReleases(Set<SearchResult> rejectedVideoReleases) {
        this.rejectedVideoReleases.addAll(rejectedVideoReleases);
    }

    Set<SearchResult> getAcceptedVideoReleases() {
        return acceptedVideoReleases;
    }

    public void setAcceptedVideoReleases(Set<SearchResult> acceptedVideoReleases) {
        this.acceptedVideoReleases.addAll(acceptedVideoReleases);
    }

    Set<SearchResult> getAcceptedTitleReleases() {
        return acceptedTitleReleases;
    }

    public void setAcceptedTitleReleases(Set<SearchResult> acceptedTitleReleases) {
        this.acceptedTitleReleases.addAll(acceptedTitleReleases);
    }

    Set<SearchResult> getRejectedTitleReleases() {
        return rejectedTitleReleases;
    }

    public void setRejectedTitleReleases(Set<SearchResult> rejectedTitleReleases) {
        this.rejectedTitleReleases.addAll(rejectedTitleReleases);
    }

    /**
     * Unlike the other setters, this replaces the set with the caller's own set, so later changes
     * on either side are shared.
     */
    public void setReleaseNames(Set<String> releaseNames) {
        this.releaseNames = releaseNames;
    }

    /**
     * Copy Matches from the reference one
     *
     * @param dpm
     */
    public void copyMatches(DiscogsPotentialMatches dpm) {
        // Merges the ten country, compilation, title and video sets. Track total sets, releases,
        // release names and songs are not copied.
        setAcceptedVACompReleases(dpm.getAcceptedVACompReleases());
        setAcceptedSACompReleases(dpm.getAcceptedSACompReleases());
        setAcceptedCountryReleases(dpm.getAcceptedCountryReleases());
        setAcceptedTitleReleases(dpm.getAcceptedTitleReleases());
        setAcceptedVideoReleases(dpm.getAcceptedVideoReleases());
        setRejectedVACompReleases(dpm.getRejectedVACompReleases());
        setRejectedSACompReleases(dpm.getRejectedSACompReleases());
        setRejectedCountryReleases(dpm.getRejectedCountryReleases());
        setRejectedTitleReleases(dpm.getRejectedTitleReleases());
        setRejectedVideoReleases(dpm.getRejectedVideoReleases());
    }

    /**
     * Release id is the part of the uri after the last "release/", or null if there is none
     */
    private static String parseReleaseId(String url)
    {
        // "release/" is 8 characters, so "abc/release/123" gives "123". A uri ending in "release/"
        // gives an empty string, not null.
        int matchIndex = url.lastIndexOf("release/");
        if(matchIndex==-1)
        {
            return null;
        }
        String releaseid = url.substring(matchIndex+8);
        return releaseid;
    }
}
