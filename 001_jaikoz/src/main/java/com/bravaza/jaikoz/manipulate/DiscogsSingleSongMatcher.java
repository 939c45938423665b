/*
 * Finds Discogs releases that could match one song and applies the best-scoring one to that song.
 * When metadata search is on, each query method wraps the song in a one-element list and runs
 * Discogs searches through a new DiscogsSearchRelease. Each returned release is then wrapped in a
 * ReleaseWrap, and the AcoustId flag, the source flag and the mbid map are never read.
 * scoreAndUpdateWithBestMatch unwraps those releases, asks DiscogsScorer for the best release
 * score and rejects it if its average track score is too low. Otherwise it records the song as
 * updated and writes the release data into it through DiscogsUpdate.
 */
package com.bravaza.jaikoz.manipulate;

import com.google.common.base.Strings;
import com.google.common.collect.ListMultimap;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.ReleaseWrap;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsFindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsScorer;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.FindReleaseCandidateNames;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.MusicBrainzNameParser;
import com.bravaza.musicschema.Release;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds a Discogs match for a single {@link com.bravaza.jaikoz.data.MetadataChangedWrapper}
 *
 */
public class DiscogsSingleSongMatcher extends AbstractSingleSongMatcher
{
    /**
     * Matchkey used to prefix log output
     */
    private MatchKey matchKey;


    /**
     * Create instance
     *
     * @param matchKey
     */
    public DiscogsSingleSongMatcher(MatchKey matchKey)
    {
        // Only the two query methods read this field, for their log prefixes;
        // scoreAndUpdateWithBestMatch logs with its own matchKey parameter, which shadows it.
        this.matchKey = matchKey;
    }

    /**
     * Search for releases using Discogs search
     *
     * @param cachedReleases
     * @param song
     * @param isSearchUsingMetadata
     * @param isSearchUsingAcoustId
     * @param isOnlyUseRecordingWithMostSources
     * @param mbidAcoustidMap
     * @return
     */
    @Override
    public List<ReleaseWrap> queryForCandidateReleasesByArtistAndReleaseTitleForSingleSong(Map<String,Release> cachedReleases, MetadataChangedWrapper song, boolean isSearchUsingMetadata, boolean isSearchUsingAcoustId,

                                                                                           boolean isOnlyUseRecordingWithMostSources, ListMultimap<String, String> mbidAcoustidMap)
    {
        //Create temporary List that contain this single entry
        List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
        // The candidate-name helpers work on a list of songs, so the single song is put in a list
        // of one.
        songs.add(song);
        // Stays empty when metadata search is off, so the method then returns an empty list rather
        // than null.
        List<Release>  releases = new ArrayList<Release>();
        List<ReleaseWrap> releaseWrappers = new ArrayList<ReleaseWrap>();

        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        if(isSearchUsingMetadata)
        {
            FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();
            // Candidate release names are derived from the song list together with folder sizes
            // computed for that same list; artist names are gathered in a separate call.
            HashSet<String> releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
            HashSet<String> artistNames = findNames.queryForCandidateArtists(songs);
            try
            {
                /**
                 * Search and cache results
                 */
                releases = dsr.queryByReleasesAndArtists("", artistNames, releaseNames, 20, true, songs.size(), true).getRelease();
                // Every returned release is stored in the caller's cachedReleases keyed by its id,
                // so a release whose id is already there replaces the earlier entry.
                for(Release release:releases)
                {
                    cachedReleases.put(release.getId(),release);
                }
            }
            catch (NetworkRetriesExceededException e)
            {
                // A network failure is rethrown unchecked, because this override declares no
                // checked exception, unlike the track-based query below.
                throw new RuntimeException(e);
            }

            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "Release Matches for song found by Metadata:" + "RecNo" + song.getRecNo() + ":" + song.getFile().getName() + ":"  + "NoOfMatches:" + releases.size());
        }


        //Wrap the results
        for (Release next : releases)
        {
            // Wrappers keep the order in which the search returned the releases.
            releaseWrappers.add(new ReleaseWrap(next, false));
        }

        return releaseWrappers;
    }


    /**
     * Search for releases using Discogs search
     *
     * @param cachedReleases
     * @param song
     * @param isSearchUsingMetadata
     * @param isSearchUsingAcoustId
     * @param isOnlyUseRecordingWithMostSources
     * @param mbidAcoustidMap
     * @return
     * @throws NetworkRetriesExceededException
     */
    @Override
    public List<ReleaseWrap> queryForCandidateReleasesByArtistTrackAndReleaseTitleForSingleSong(Map<String,Release> cachedReleases, MetadataChangedWrapper song, boolean isSearchUsingMetadata, boolean isSearchUsingAcoustId,

                                                                                                boolean isOnlyUseRecordingWithMostSources, ListMultimap<String, String> mbidAcoustidMap) throws NetworkRetriesExceededException
    {
        //Create temporary List that contain this single entry
        List<MetadataChangedWrapper> songs = new ArrayList<MetadataChangedWrapper>();
        songs.add(song);
        List<Release>  releases = new ArrayList<Release>();
        List<ReleaseWrap> releaseWrappers = new ArrayList<ReleaseWrap>();

        DiscogsSearchRelease dsr = new DiscogsSearchRelease();
        if(isSearchUsingMetadata)
        {
            // Join phrases are removed from the artist credit once, and that reduced name is used
            // by every query that follows.
            String artist = MusicBrainzNameParser.getArtistCreditWithoutJoinPhrases(song.getFieldValueOrEmptyString(JaikozFieldName.ARTIST));
            // A non-empty album selects the track, artist and release query; with no album only
            // track and artist are sent.
            if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
            {
                releases = dsr.queryByTrackAndArtistAndRelease("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
            }
            else
            {
                releases = dsr.queryByTrackAndArtist("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
            }



            // If nothing found try again with the featured artist removed from the artist credit,
            //This may return a lower quality match
            if (releases.size() == 0 && MusicBrainzNameParser.isNameWithFeaturedArtist(artist))
            {
                // Only one featured-artist form is tried. If this stripped query also returns
                // nothing, no further fallback runs, because the later else-if branches are
                // skipped once this branch is taken.
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist(artist);
                if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                {
                    releases = dsr.queryByTrackAndArtistAndRelease("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
                }
                else
                {
                    releases = dsr.queryByTrackAndArtist("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
                }
            }
            else if (releases.size() == 0 && MusicBrainzNameParser.isNameWithFeaturedArtist2(artist))
            {
                // The second featured-artist form is checked only when the name did not match the
                // first form.
                String artistWithoutFeatured = MusicBrainzNameParser.getNameWithoutFeaturedArtist2(artist);
                if(!Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                {
                    releases = dsr.queryByTrackAndArtistAndRelease("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM), 20, true).getRelease();
                }
                else
                {
                    releases = dsr.queryByTrackAndArtist("", artistWithoutFeatured, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();
                }
            }

            else if (releases.size() == 0)
            {
                //Search for just track and artist
                releases = dsr.queryByTrackAndArtist("", artist, song.getFieldValueOrEmptyString(JaikozFieldName.TITLE), 20, true).getRelease();

                /***
                 * If still nothing found, search by the candidate release and artist names instead
                 */
                if(releases.size()==0)
                {
                    // Reached only when the artist has neither featured form and both earlier
                    // searches found nothing; candidate names are built here as in the first query
                    // method.
                    FindReleaseCandidateNames findNames = DiscogsFindReleaseCandidateNames.getInstance();
                    HashSet<String> releaseNames = findNames.queryForCandidateReleases(songs, findNames.queryForFolderSizes(songs));
                    HashSet<String> artistNames = findNames.queryForCandidateArtists(songs);
                    // A literal 1 is passed where the first method passes songs.size(), which is
                    // also 1 here; unlike that method, these results are not added to
                    // cachedReleases.
                    releases = dsr.queryByReleasesAndArtists("", artistNames, releaseNames, 20, true, 1, true).getRelease();
                }
            }



            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "Release Matches for song found by Metadata:" + "RecNo" + song.getRecNo() + ":" + song.getFile().getName() + ":" + "NoOfMatches:" + releases.size());
        }

        //Wrap the results
        for (Release next : releases)
        {
            releaseWrappers.add(new ReleaseWrap(next, false));
        }

        return releaseWrappers;
    }

    /**
     * Scores against the possible releases and updates the wrapped song with the best release
     *
     * @param matchKey
     * @param analyser
     * @param releaseWrappers
     * @param song
     * @param stats
     * @return
     * @throws com.bravaza.jaikoz.exception.JaikozException
     */
    public Score scoreAndUpdateWithBestMatch(MatchKey matchKey, Analyser analyser, List<ReleaseWrap> releaseWrappers, MetadataChangedWrapper song, AnalysisStats stats) throws JaikozException
    {
        // Collecting into a set drops wrappers that hold equal releases, so each distinct release
        // is scored once.
        HashSet<Release> releases = new HashSet<Release>();
        for (ReleaseWrap next : releaseWrappers)
        {
            releases.add((next).getRelease());
        }
        // The scorer receives a fresh copy of the set with both boolean flags false; a null result
        // is handled below as no match.
        Score releaseScore =
                DiscogsScorer.getInstance().calculateBestReleaseScoreForSingleSong(matchKey, song, new HashSet<Release>(releases), false, false, stats);

        if (releaseScore != null)
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "----Best Release score is:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle() + ":" + releaseScore);

            // A score whose average track level is below 40 is rejected: the method returns null
            // and the song is left unchanged, while exactly 40 passes.
            if(releaseScore.getAverageTrackLevelScore()<40)
            {
                MainWindow.logger.warning(matchKey.getMatchKeyAndCounter() + ":" + "Rejecting match for because average track score only:" + releaseScore.getAverageTrackLevelScore() + " for release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
                return null;
            }


            //Get track from release score
            Map<MetadataChangedWrapper, Integer> songTracks = new LinkedHashMap<MetadataChangedWrapper, Integer>();
            // Only the first entry of the score's results is used, and its Integer value is paired
            // with the song; if the results are empty, next() throws NoSuchElementException.
            songTracks.put(song, releaseScore.getResults().entrySet().iterator().next().getValue());

            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "Updating " + song.getFile().getName() + " from Discogs Release:" + releaseScore.getRelease().getId() + ":" + releaseScore.getRelease().getTitle());
            // The record number is added before the update runs, so that
            // ExecutorServiceEnabledAnalyser.indexData reindexes it. The progress dialog is
            // advanced once for each match that is applied.
            analyser.getUpdatedRecordNos().add(song.getRecNo());

            analyser.getProgressDialog().incProgress();
            new DiscogsUpdate().updateSongsFromMatchReleaseScore(songTracks, releaseScore);
            // Returns the accepted score; a null return covers both no match and a rejected match.
            return releaseScore;
        }
        else
        {
            MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + "No Match");
        }

        return null;
    }

}
