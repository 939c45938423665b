/*
 * Gathers what is known of one candidate release during Acoustid matching. Release fields are set
 * through setters, and songs are added one by one into an insertion-ordered set that drops
 * duplicates. The nested comparator ranks skeletons against the releases of earlier successful
 * matches. Build the comparator only after those matches exist: it copies their release ids once,
 * in its constructor, and sees no later matches.
 */
package com.bravaza.jaikoz.manipulate.acoustidhelper;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.SongSongGroupStats;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Outline of a release found by Acoustid: its id, track count, artists, types, and the songs whose Acoustid is on it
 */
public class AcoustIdSkeleton
{
    private String releaseId;
    private int numSources;
    private int trackCount;
    private List<String> artistNames = new ArrayList<String>();
    private List<String> secondaryTypes = new ArrayList<String>();
    private boolean isCompilation;
    private boolean isVaCompilation;
    private boolean isSaCompilation;
    /**
     * The LinkedHashSet keeps songs in the order they were added, and addSong ignores a song
     * already present, judged by MetadataChangedWrapper equality.
     */
    private Set<MetadataChangedWrapper> songs = new LinkedHashSet<MetadataChangedWrapper>();

    public String getReleaseId()
    {
        return releaseId;
    }

    public void setReleaseId(String releaseId)
    {
        this.releaseId = releaseId;
    }

    public int getNumSources()
    {
        return numSources;
    }

    public void setNumSources(int numSources)
    {
        this.numSources = numSources;
    }

    public int getTrackCount()
    {
        return trackCount;
    }

    public void setTrackCount(int trackCount)
    {
        this.trackCount = trackCount;
    }

    public List<String> getArtistNames()
    {
        return artistNames;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's list becomes this
     * skeleton's state.
     */
    public void setArtistNames(List<String> artistNames)
    {
        this.artistNames = artistNames;
    }

    public List<String> getSecondaryTypes()
    {
        return secondaryTypes;
    }

    public void setSecondaryTypes(List<String> secondaryTypes)
    {
        this.secondaryTypes = secondaryTypes;
    }

    public boolean isCompilation()
    {
        return isCompilation;
    }

    public void setCompilation(boolean compilation)
    {
        isCompilation = compilation;
    }

    public boolean isVaCompilation()
    {
        return isVaCompilation;
    }

    public void setVaCompilation(boolean vaCompilation)
    {
        isVaCompilation = vaCompilation;
    }

    public boolean isSaCompilation()
    {
        return isSaCompilation;
    }

    public void setSaCompilation(boolean saCompilation)
    {
        isSaCompilation = saCompilation;
    }

    /**
     * Songs whose Acoustid matched this release, each once
     */
    public Set<MetadataChangedWrapper> getSongs()
    {
        return songs;
    }

    public void addSong(MetadataChangedWrapper song)
    {
        songs.add(song);
    }

    /**
     * Orders by the number of songs, then releases already matched by a successful match after the others, then
     * compilations before other releases; callers reverse the sorted list to try the best release first.
     */
    public static class SongCountAlreadyMatchedCompilationsFirstComparator implements Comparator<AcoustIdSkeleton>
    {
        /**
         * Snapshot of release ids taken at construction. Matches with no score, or whose score has
         * no release, are skipped.
         */
        private final Set<String> matchedReleaseIds = new HashSet<String>();

        public SongCountAlreadyMatchedCompilationsFirstComparator(Set<SongSongGroupStats> successfulMatches)
        {
            for (SongSongGroupStats next : successfulMatches)
            {
                if (next.getScore() != null && next.getScore().getRelease() != null)
                {
                    matchedReleaseIds.add(next.getScore().getRelease().getId());
                }
            }
        }

        public int compare(AcoustIdSkeleton s1, AcoustIdSkeleton s2)
        {
            // Sorts ascending by song count, so a release with 3 songs sorts after one with 2, and
            // after the caller reverses the list it comes first.
            int result = Integer.compare(s1.getSongs().size(), s2.getSongs().size());
            if (result != 0)
            {
                return result;
            }
            // Boolean.compare puts false before true, so at equal song counts an already matched
            // release sorts later and, after reversal, is tried before unmatched ones.
            result = Boolean.compare(matchedReleaseIds.contains(s1.getReleaseId()), matchedReleaseIds.contains(s2.getReleaseId()));
            if (result != 0)
            {
                return result;
            }
            // Comparing the negated flags puts compilations first in ascending order. A tie on all
            // three keys returns 0.
            return Boolean.compare(!s1.isCompilation(), !s2.isCompilation());
        }
    }
}
