package com.bravaza.jaikoz.manipulate.discogshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.RemoteArtworkLookup;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.track.TrackWithTrackDiscTotals;
import com.bravaza.jthinksearch.client.DiscogsSearchRelease;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Release;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Helper for updating metadata from Discogs
 */
public class DiscogsUpdate {

    /**
     * Shared by every caller in the session. The getter below only reads it, so setting it false
     * turns Discogs off for all later lookups.
     */
    public static boolean isServiceAvailableForSession = true;

    /**
     * Whether Discogs service should be tried
     *
     * @return
     */
    public static boolean isServiceAvailableForSession() {
        return isServiceAvailableForSession;
    }

    /**
     * Construct OneMusicArchive image url from Discogs Release Id and the image filename
     *
     * @param releaseId
     * @param filename
     * @return
     */
    public static String constructOneMusicArchiveFromDiscogsRelease(String releaseId, String filename) {
        // Takes the text between the release id (plus one separator character) and the last dot.
        // Example: id "1234" and filename "R-1234-5678.jpeg" give "5678". The filename must
        // contain the id with a dot after it, or substring throws.
        String imageId = filename.substring(filename.lastIndexOf(releaseId) + releaseId.length() + 1, filename.lastIndexOf("."));
        return "http://api.onemusicapi.com/20171116/images/discogs/" + releaseId + "/" + imageId;
    }

    /**
     * Construct OneMusicArchive image from Discogs Release Id
     *
     * @param releaseId
     * @return
     */
    public static String constructOneMusicArchiveFromDiscogsRelease(String releaseId) {
        // Without a filename the image number is always 1.
        return "http://api.onemusicapi.com/20171116/images/discogs/" + releaseId + "/1";
    }

    /**
     * Get discogs images
     *
     * @param release
     * @param currentWidth
     * @return image data for release or null if not found
     */
    public ImageData getDiscogsImageDataForRelease(Release release, int currentWidth) {
        ImageData coverImage = null;
        try {
            // Returns null when the release carries no artwork sizes.
            if (release.getCoverArtArchive() != null) {
                //No Image so fetch whether we want a cover or not
                if (currentWidth == -1) {
                    // The size is held as text. A non-numeric value throws, is caught below and
                    // gives null.
                    if (Integer.valueOf(release.getCoverArtArchive().getBack()) > UserProperties.getInst().getMinImageSize()) {
                        MainWindow.logger.severe(release.getTitle() + ":Found existing artwork better than min preference:" + Integer.valueOf(release.getCoverArtArchive().getFront()) + ":" + UserProperties.getInst().getMinImageSize());
                        String omaUrl = constructOneMusicArchiveFromDiscogsRelease(release.getId());
                        coverImage = RemoteArtworkLookup.get(omaUrl);
                    }
                }
                //Image found so lets see if worth fetching better one
                else if (Integer.valueOf(release.getCoverArtArchive().getBack()) > currentWidth) {
                    MainWindow.logger.severe(release.getTitle() + ":Found existing artwork better than current artwork:" + Integer.valueOf(release.getCoverArtArchive().getFront()) + ":" + currentWidth);
                    String omaUrl = constructOneMusicArchiveFromDiscogsRelease(release.getId());
                    coverImage = RemoteArtworkLookup.get(omaUrl);
                }
            }
        } catch (Exception ex) {
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        return coverImage;
    }

    /**
     * Update Songs from a Discogs Release Score
     *
     * @param songTrackposMap Note: assumed already written to be unique i.e a song cannot occur more than once, we cannot write the same file twice
     * @param releaseScore    Release in discogs to use for updating
     */
    public void updateSongsFromMatchReleaseScore(Map<MetadataChangedWrapper, Integer> songTrackposMap, Score releaseScore) {
        Release release = releaseScore.getRelease();
        // Cached before updating, so later lookups by id, as in getOrAddRelease, need no network
        // call.
        DiscogsReleaseCache.add(release);
        MainWindow.logger.severe("---UpdateSongsFromRelease:" + songTrackposMap.size() + ":" + release.getId());

        DiscogsUpdateSong updateSong = new DiscogsUpdateSong();

        //Find best image that can be used across all the songs being set
        ImageData coverImage = null;
        // The setting is stored as an option's ordinal. Every option except never-overwrite
        // triggers the artwork search.
        if (UserProperties.getInst().getDiscogsEmbedArtwork() != DiscogsOverwriteFieldOptions.OVERWRITE_NEVER.ordinal()) {
            // One image is chosen once and shared by all songs rather than fetched per song.
            coverImage = findBestDiscogsCoverArt(songTrackposMap.keySet(), release);
        }

        //Album Artist - decide what should go into album artist and pass this into updateSong
        List<NameCredit> releaseNameCredits = ArtistCreditHelper.getNameCreditFromAlbumArtistCreditConsiderFeaturedAlbumArtistOption(release.getArtistCredit());
        // Keeps only the first allowed credits. For example, five credits with a maximum of 3
        // keeps the first three. subList is a view over the original list.
        if (releaseNameCredits.size() > UserProperties.getInst().getMaxAlbumArtists()) {
            releaseNameCredits = releaseNameCredits.subList(0, UserProperties.getInst().getMaxAlbumArtists());
        }

        //Perform the changes
        for (Map.Entry<MetadataChangedWrapper, Integer> next : songTrackposMap.entrySet()) {
            MetadataChangedWrapper song = next.getKey();
            // The map value is the song's track index within the release.
            TrackWithTrackDiscTotals tdt = TrackWithTrackDiscTotals.findTrackInReleaseByTrackIndex(release, next.getValue());
            updateSong.updateSong(song, tdt, release, releaseNameCredits, coverImage);
        }
    }

    /**
     * Find best cover art for all the songs from the release from Discogs
     *
     * @param songs
     * @param release
     * @return
     */
    private ImageData findBestDiscogsCoverArt(Set<MetadataChangedWrapper> songs, Release release) {
        // The first song that needs better artwork decides the result. The loop stops there, so
        // that song's width alone sets the threshold. Songs matching no branch are skipped, and an
        // empty set means no search and null.
        ImageData coverImage = null;
        boolean isSearchForArtwork = false;
        // Stays -1 unless a song has artwork narrower than the maximum. For example, width 300
        // with maximum 500 gives 300, so Discogs art is fetched only if wider than 300.
        int currentImageWidth = -1;
        for (MetadataChangedWrapper next : songs) {
            ImageCell artworkCell = (ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal());
            if (artworkCell == null) {
                MainWindow.logger.severe(next.getRecNo() + ":" + release.getTitle() + ":No Artwork so check Discogs");
                isSearchForArtwork = true;
                break;
            } else if (artworkCell.getImageData() == null) {
                MainWindow.logger.severe(next.getRecNo() + ":" + release.getTitle() + ":No Artwork Data so check Discogs");
                isSearchForArtwork = true;
                break;
            } else if (artworkCell.getImageData().getWidth() < UserProperties.getInst().getMaxImageSize()) {
                //TODO should really be checking embedded and associated artwork here as well
                MainWindow.logger.severe(next.getRecNo() + ":" + release.getTitle() + ":Artwork " + ((ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData().getWidth() + " smaller than preferred size " + UserProperties.getInst().getMaxImageSize() + " so check Discogs");
                currentImageWidth = artworkCell.getImageData().getWidth();
                isSearchForArtwork = true;
                break;
            } else if (artworkCell.getImageData().getWidth() > UserProperties.getInst().getMinImageSize()) {
                MainWindow.logger.info(next.getRecNo() + ":" + release.getTitle() + ":Artwork " + ((ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData().getWidth() + " existing larger than user max size " + UserProperties.getInst().getMinImageSize());
                // Resetting to -1 makes the fetch compare against the user's minimum size instead
                // of this song's width.
                currentImageWidth = -1;
                isSearchForArtwork = true;
                break;
            }
        }
        //We want to find better artwork, so we can write it to the songs
        if (isSearchForArtwork) {
            coverImage = getDiscogsImageDataForRelease(release, currentImageWidth);
        }
        return coverImage;
    }

    /**
     * It worked previously so try again using the information retrieve previously (but now updated) e.g artist credit
     * <p/>
     * Used by Match
     *
     * @param matchKey
     * @param songs
     * @param releaseId  Discogs release
     * @param mbRelease  MusicBrainz Release that has been used during the Songs Matching Process and so is the best release for matching tracks too
     * @return
     */
    public boolean updateMatchedToMusicBrainzSongsFromDiscogs(MatchKey matchKey, Set<MetadataChangedWrapper> songs, String releaseId, Release mbRelease) {
        MainWindow.logger.severe(matchKey.getMatchKeyAndCounter() + ":" + releaseId + ":" + songs.size());
        ImageData ci = null;
        // Reads the cache first and may fall back to a network query.
        Release release = getOrAddRelease(releaseId);
        // Null when the release is neither cached nor retrievable. In that case no song is
        // touched.
        if (release == null) {
            MainWindow.logger.severe("Discogs release:" + releaseId + "missing from Discogs Database Cache");
            return false;
        }

        //Album Artist
        List<NameCredit> releaseArtistCredit = ArtistCreditHelper.getNameCreditFromAlbumArtistCreditConsiderFeaturedAlbumArtistOption(release.getArtistCredit());
        if (releaseArtistCredit.size() > UserProperties.getInst().getMaxAlbumArtists()) {
            releaseArtistCredit = releaseArtistCredit.subList(0, UserProperties.getInst().getMaxAlbumArtists());
        }
        if (UserProperties.getInst().getDiscogsEmbedArtwork() != DiscogsOverwriteFieldOptions.OVERWRITE_NEVER.ordinal()) {
            ci = findBestDiscogsCoverArt(songs, release);
        }
        // A false result stops the remaining songs, but an exception is only logged and the next
        // song is tried.
        for (MetadataChangedWrapper next : songs) {

            try {
                //Stop updating remaining songs once one fails
                boolean result = updateFromExistingDiscogsId(next, ci, releaseArtistCredit, release, mbRelease);
                if (!result) {
                    MainWindow.logger.severe("Failed to update song:" + next.getRecNo() + " from " + next.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE));
                    break;
                }
            } catch (Exception ex) {
                MainWindow.logger.log(Level.WARNING, ex.getMessage(), ex);
            }

        }
        // True once the release was found, whatever happened to individual songs.
        return true;
    }

    /**
     * Get the release from Discogs using the releaseId
     *
     * @param releaseId
     * @return
     */
    private Release getOrAddRelease(String releaseId) {
        Release release = DiscogsReleaseCache.get(releaseId);

        // Only a cache miss goes to the network.
        if (release == null) {
            DiscogsSearchRelease dsr = new DiscogsSearchRelease();
            try {
                // A non-numeric id throws NumberFormatException here, and it is not caught. Only
                // exceeded network retries map to null.
                release = dsr.queryByReleaseId("", Integer.valueOf(releaseId));
            } catch (NetworkRetriesExceededException e) {
                return null;
            }
            if (release == null) {
                return null;
            } else {
                // Only found releases are cached, so a miss is retried on the next call.
                DiscogsReleaseCache.add(release);
                return release;
            }
        } else {
            return release;
        }
    }

    /**
     * Update our song from an existing song, where the song has properly been matched but some field probably missing
     * <p/>
     * @param  song            The song to update
     * @param  coverImage         image to embed, can be null if not getting images or no image was selected
     * TODO Does not cope with being run from and alt matching method where new songs get added so that original recordNo key is different from
     * the recordNo currently stored in the map, the map is only keyed by recordnooriginallyprocessed
     *
     * @param releaseArtistCredit need to be given this because it is not the default, having first call to getNameCreditFromAlbumArtistCredit
     *                            and then filter removing desired credits for optimisation, so need to pass the filtered arttistcredit.
     * @param release
     */
    private boolean updateFromExistingDiscogsId(MetadataChangedWrapper song, ImageData coverImage, List<NameCredit> releaseArtistCredit, Release release, Release mbRelease) {

        //We find which Track Disc we are using to update the tags
        TrackWithTrackDiscTotals tdt = TrackWithTrackDiscTotals.findTrackInReleaseByTrackNoAndDiscNoOrMBPosition(release,song.getCellIntValueOrMinusOne(JaikozFieldName.DISC_NO.ordinal()), song.getCellIntValueOrMinusOne(JaikozFieldName.TRACK_NO.ordinal()), song.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID), mbRelease);
        // Disc and track numbers are -1 when the song lacks them. No matching track returns false,
        // which stops the caller's loop.
        if (tdt != null) {
            try {
                DiscogsUpdateSong discogsUpdater = new DiscogsUpdateSong();
                return discogsUpdater.updateSong(song, tdt, release, releaseArtistCredit, coverImage);
            } catch (Exception ex) {
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Extract release Id from Discogs URL
     *
     * @param url
     * @return result or null if not found
     */
    public static String parseReleaseId(String url) {
        // Last occurrence, so an earlier "release/" in the path is ignored.
        int matchIndex = url.lastIndexOf("release/");
        if (matchIndex == -1) {
            return null;
        }
        // 8 is the length of "release/". A URL ending "release/123" gives "123", and anything
        // after the id is kept as well.
        String releaseid = url.substring(matchIndex + 8);
        return releaseid;
    }


}
