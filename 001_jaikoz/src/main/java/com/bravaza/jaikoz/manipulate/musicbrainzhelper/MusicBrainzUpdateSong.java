/*
 * Fills a song's tag fields from a MusicBrainz release and its tracks, overriding hooks of
 * UpdateSong. updateSongsFromMusicBrainz does the release-wide work once: the classical and
 * soundtrack checks, the album artist credits, the movement map and the earliest release. It then
 * calls updateSongFromMusicBrainz for each song-track pair, which runs a fixed sequence of field
 * updaters. updateSongOnly handles one song matched only by recording id, and fills most
 * release-level fields only where they are empty. Nearly every write passes through doUpdate
 * (DoUpdate.doUpdateField) or doUpdateYear, so user overwrite preferences from the UserProperties
 * singleton decide which existing values survive. Artwork is found through findBestArtwork and
 * lookupArtwork (Cover Art Archive, fanart.tv or a Discogs-derived URL) and placed by
 * replaceArtworkCell under the embed-artwork preference.
 */
package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.CorrectFromMusicBrainzStats;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.acousticbrainzhelper.AcousticBrainz;
import com.bravaza.jaikoz.manipulate.acousticbrainzhelper.Mood;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.autoformat.YearOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.classical.ComposerInTitleChecker;
import com.bravaza.jaikoz.manipulate.classical.MovementAndWork;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalChecker;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzClassicalUpdateSong;
import com.bravaza.jaikoz.manipulate.classical.MusicBrainzSoundtrackChecker;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsUpdate;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCache;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.ReleaseCache;
import com.bravaza.jaikoz.manipulate.matchinghelper.RemoteArtworkLookup;
import com.bravaza.jaikoz.manipulate.matchinghelper.UpdateSong;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.track.TrackWithTrackDiscTotals;
import com.bravaza.jthinksearch.client.schema.MusicBrainzReleaseDateComparator;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.jthinksearch.client.schema.ReleaseHelper;
import com.bravaza.jthinksearch.client.schema.UrlRelationType;
import com.bravaza.mb.relationtype.MBWSReleaseUrlRelationType;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.Place;
import com.bravaza.musicschema.Recording;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import media.thehoard.thirdparty.api.fanarttv.FanartTv;
import media.thehoard.thirdparty.api.fanarttv.endpoints.GenericImageResponse;
import media.thehoard.thirdparty.api.fanarttv.endpoints.music.Album;
import media.thehoard.thirdparty.api.fanarttv.endpoints.music.AlbumItem;

/**
 * Update song with Release details
 *
 */
public class MusicBrainzUpdateSong extends UpdateSong
{
    /*Max number of composers to add to job for review*/
    public static final int MAX_ELEMENTS_IN_ADDED_COMPOSERS = 10;

    /*Max number of artist to include in release artist*/
    public static final int MAX_ELEMENTS_IN_RELEASE_ARTIST = 10;

    /*Relation used to find original release on MusicBrainz original_release*/
    public static final String ORIGINAL_RELATION_TYPE = "original_release";
    /**
     * Relation type that getEarliestReleaseVersion matches in the release's release-targeted
     * relation lists, while ORIGINAL_RELATION_TYPE is matched by
     * updateWithEarliestReleaseSongFoundOn at both recording and release level.
     */
    public static final String EARLIEST_RELEASE = "earliest_release";

    /*Size of Artwork We Try To Fetch*/
    public static final int FANART_IMAGE_SIZE = 1000;

    /**
     * Class logger used by the update entry points for failures and per-record progress; the
     * artwork lookup methods log through MainWindow.logger instead.
     */
    private static Logger logger = Logger.getLogger("com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzUpdateSong");

    /**
     * Use this method to control how we update an existing value
     * @param wrapper
     * @param fieldName
     * @return
     */
    @Override
    protected boolean doUpdate(AbstractWrapper wrapper,JaikozFieldName fieldName)
    {
        // Every doUpdate check in this class comes here, so the overwrite rules for each field
        // live in DoUpdate. updateAcousticBrainz and the work updaters call DoUpdate.doUpdateField
        // directly, which applies the same rule.
        return DoUpdate.doUpdateField(wrapper, fieldName);
    }

    /**
     * Use this method to control how we update the year
     * @param wrapper
     * @param cellIndex
     * @param setting
     * @param newDate
     * @return
     */
    @Override
    protected boolean doUpdateYear(AbstractWrapper wrapper, Integer cellIndex, Integer setting, String newDate)
    {
        // A null or empty candidate date is refused under every setting, so a release without a
        // date never overwrites or blanks the year cell.
        if(newDate ==null || newDate.length()==0)
        {
            return false;
        }

        // The setting arrives as an integer, for example UserProperties.getReplaceYear(), so it is
        // compared against enum ordinals rather than enum values.
        if (setting == YearOverwriteFieldOptions.OVERWRITE_IF_EARLIER_DATE.ordinal())
        {
            // getFieldValueOrEmptyString never yields null here, so an unset cell reads as "" and
            // the next check accepts any new date.
            String currentDate = (wrapper.getFieldValueOrEmptyString(cellIndex));
            if (currentDate.length() == 0)
            {
                return true;
            }
            MusicBrainzReleaseDateComparator mbReleaseDateComparator=new MusicBrainzReleaseDateComparator();

            // The year is replaced only when compareReleaseDates ranks newDate strictly before the
            // current value. A zero result (the same date) or a positive one keeps the existing
            // year, so repeated updates with an equal or later date leave the cell alone.
            if (compareReleaseDates(newDate, currentDate) < 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else if (setting == YearOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
        {
            return true;
        }
        else if (setting == YearOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
        {
            return false;
        }
        else if (setting == YearOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
        {
            // Overwrite-if-empty tests cell population, not the string value, so it depends on how
            // isCellPopulated treats a cell holding only blanks.
            return (!wrapper.isCellPopulated(cellIndex));
        }
        else
        {
            // An ordinal outside the four handled options throws an unchecked exception. Inside
            // updateSongFromMusicBrainz this is caught and that song reports false.
            throw new RuntimeException("Invalid setting passed to doUpdate:" + setting + ":cellIndex:" + cellIndex);
        }
    }

    /**
     * Update artwork cell if we have a better image than existing cell and users preferences specify we should
     *
     * @param song
     * @param imageCell
     * @param candidateCell
     */
    private boolean replaceArtworkCell(MetadataChangedWrapper song, ImageCell imageCell, ImageCell candidateCell) {
        // The embed-artwork preference is stored as an ordinal and mapped back through values(). A
        // stored number outside the enum range would throw ArrayIndexOutOfBoundsException here.
        MusicBrainzOverwriteFieldOptions setting = MusicBrainzOverwriteFieldOptions.values()[UserProperties.getInst().getEmbedArtwork()];
        // Under OVERWRITE_NEVER the cell is untouched and false is returned, so
        // updateReleaseCoverArt reports that no image was applied.
        if (setting == MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER) {
            return false;
        }
        else if (setting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_BETTER_QUALITY) {

            //If no existing image set candidateCell
            if (imageCell == null || imageCell.getImageData() == null) {
                // Each replacing branch flags the candidate STATUS_EDITED before it is set into
                // the ARTWORK cell, so the new image is marked as a change to the song.
                candidateCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(), candidateCell);
                return true;
            }
            // Quality is judged by height alone. Example: existing 500 px high, candidate 1200 px
            // replaces it; candidate 1200 against an existing 1200 does not, because the test is
            // strictly less-than.
            if (imageCell.getImageData().getHeight() < candidateCell.getImageData().getHeight())
            {
                //Replace inferior cover image with image we retrieved
                candidateCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(),candidateCell);
                return true;
            }
        } else if (setting == MusicBrainzOverwriteFieldOptions.OVERWRITE_ALWAYS) {
            // OVERWRITE_ALWAYS replaces any existing artwork, including a taller one.
            candidateCell.setStatus(Cell.STATUS_EDITED);
            song.setCell(JaikozFieldName.ARTWORK.ordinal(), candidateCell);
            return true;
        }
        else  if (setting == MusicBrainzOverwriteFieldOptions.OVERWRITE_IF_EMPTY) {

            // This branch treats only a missing cell as empty. A cell that exists but holds no
            // image data is kept, whereas the better-quality branch above replaces it.
            if (imageCell == null)
            {
                candidateCell.setStatus(Cell.STATUS_EDITED);
                song.setCell(JaikozFieldName.ARTWORK.ordinal(),candidateCell);
                return true;
            }
        }
        // Reached when the better-quality branch found the existing image at least as tall, or the
        // if-empty branch found an existing cell.
        return false;
    }

    /**
     * Update Release Url Relationships
     *
     * @param song
     * @param relationList
     */
    @Override
    protected void updateUrlRelationListForRelease(MetadataChangedWrapper song, RelationList relationList) {
        // Each relation is matched by its type string to one of four release URL fields; other
        // types are skipped. If two relations share a type, the later one overwrites the earlier
        // when doUpdate allows.
        for (Relation relation : relationList.getRelation())
        {
            if (relation.getType().equals(MBWSReleaseUrlRelationType.DISCOGS.getValue()))
            {
                String targetValue = relation.getTarget().getValue();
                if ((targetValue != null) && (targetValue.length()!=0))
                {
                    //Only interested if its an id for a release
                    String id= DiscogsUpdate.parseReleaseId(targetValue);
                    // parseReleaseId yields null for Discogs links that are not release pages,
                    // which are skipped. Note that the full URL, not the parsed id, is what gets
                    // stored.
                    if(id!=null)
                    {
                        if (doUpdate(song, JaikozFieldName.URL_DISCOGS_RELEASE_SITE))
                        {
                            song.setField(JaikozFieldName.URL_DISCOGS_RELEASE_SITE, targetValue);
                        }
                    }
                }
            }
            else if (relation.getType().equals(MBWSReleaseUrlRelationType.WIKIPEDIA.getValue()))
            {
                String targetValue = relation.getTarget().getValue();
                if ((targetValue != null) && (targetValue.length()!=0))
                {
                    if (doUpdate(song, JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE))
                    {
                        song.setField(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE, targetValue);
                    }
                }
            }
            else if (relation.getType().equals(MBWSReleaseUrlRelationType.OFFICIAL.getValue()))
            {
                String targetValue = relation.getTarget().getValue();
                if ((targetValue != null) && (targetValue.length()!=0))
                {
                    if (doUpdate(song, JaikozFieldName.URL_OFFICIAL_RELEASE_SITE))
                    {
                        song.setField(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE, targetValue);
                    }
                }
            }
            else if (relation.getType().equals(UrlRelationType.BANDCAMP.getValue()))
            {
                String targetValue = relation.getTarget().getValue();
                if ((targetValue != null) && (targetValue.length()!=0))
                {
                    if (doUpdate(song, JaikozFieldName.URL_BANDCAMP_RELEASE_SITE))
                    {
                        song.setField(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE, targetValue);
                    }
                }
            }
        }
    }

    /**
     * Update Release Level Genre
     *
     * @param release
     * @param song
     * @param genreModified
     */
    private void updateReleaseGenre(Release release, MetadataChangedWrapper song, GenreModified genreModified) {
        // A release without a genre list leaves genre and grouping untouched. RELEASE_LEVEL tells
        // the genre updater, through the shared GenreModified, which level supplied the value.
        if (release.getGenreList() != null)
        {
            MusicBrainzGenreUpdater.updateGenreAndGrouping(release.getGenreList().getGenre(), song, genreModified, GenreModified.RELEASE_LEVEL);
        }
    }

    /**
     * Update Release Group Level Genre
     *
     * @param release
     * @param song
     * @param genreModified
     */
    private static void updateReleaseGroupGenre(Release release, MetadataChangedWrapper song, GenreModified genreModified) {
        // getReleaseGroup() is dereferenced without a check, so the release must carry a release
        // group; the genre list itself may be null and is skipped then.
        if (release.getReleaseGroup().getGenreList() != null)
        {
            MusicBrainzGenreUpdater.updateGenreAndGrouping(release.getReleaseGroup().getGenreList().getGenre(), song, genreModified, GenreModified.RELEASEGROUP_LEVEL);
        }
    }

    /**
     * Updates MB Release Artist Id
     *
     * @param releaseArtistCredit
     * @param song
     */
    protected void updateReleaseArtistId(ArtistCredit releaseArtistCredit, MetadataChangedWrapper song)
    {
        // When allowed, existing values are cleared first and one id is appended per name credit
        // in credit order. A credit of two artists therefore leaves a two-value field rather than
        // adding to old values.
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID))
        {
            if (song.isCellPopulated(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.ordinal()))
            {
                song.getCell(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.ordinal()).resetValues();
            }
            for (NameCredit nc : releaseArtistCredit.getNameCredit())
            {
                song.addField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID, nc.getArtist().getId());
            }
        }
    }

    /**
     * Update Artist Ids
     * 
     * @param tag
     * @param track
     * @param artistCredit
     */
    private void updateArtistIds(MetadataChangedWrapper tag,Medium.TrackList.Track track, ArtistCredit artistCredit)
    {
        if (doUpdate(tag, JaikozFieldName.MUSICBRAINZ_ARTISTID))
        {
            // getCellOrCreate guarantees a cell to reset, so unlike updateReleaseArtistId this
            // path does not need a populated check before clearing.
            Cell cell =tag.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_ARTISTID);
            cell.resetValues();
            for (NameCredit nc : artistCredit.getNameCredit())
            {
                tag.addField(JaikozFieldName.MUSICBRAINZ_ARTISTID, nc.getArtist().getId());
            }
        }
    }
    
    /**
     * Updates MB Recording Id
     * 
     * @param tag
     * @param track
     */
    private void updateRecordingId(MetadataChangedWrapper tag,Medium.TrackList.Track track)
    {
        // Written without a doUpdate check, so the matched recording id always replaces any stored
        // value.
        tag.setField(JaikozFieldName.MUSICBRAINZ_RECORDING_ID, track.getRecording().getId());
    }

    /**
     * Updates MB TrackID
     *
     * @param tag
     * @param track
     */
    private void updateTrackId(MetadataChangedWrapper tag,Medium.TrackList.Track track)
    {
        // Also written unconditionally. Only the full release update calls this, because
        // updateSongOnly matches a recording and has no specific release track.
        tag.setField(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID, track.getId());
    }

    /**
     * Updates MB Release Group Id
     * 
     * @param song
     * @param release
     */
    private void updateReleaseGroupId(MetadataChangedWrapper song, Release release)
    {
        // Unconditional write; like updateReleaseGroupGenre it needs the release to carry a
        // release group.
        song.setField(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID, release.getReleaseGroup().getId());
    }

    /**
     * Updates MB Release Id
     * 
     * @param tag
     * @param release
     */
    @Override
    protected void updateReleaseId(MetadataChangedWrapper tag,Release release)
    {
        // Unconditional write of the matched release id, overriding the base class hook.
        tag.setField(JaikozFieldName.MUSICBRAINZ_RELEASEID, release.getId());
    }

    /**
     * Find Best Artwork for the current selection,
     *
     */
    public static ImageData findBestArtwork(Set<MetadataChangedWrapper> songs,Release release)
    {
        // Stays null unless some song triggers a search, so a caller receives null when all
        // current artwork is acceptable.
        ImageData coverImage = null;
        boolean isSearchForArtwork =false;
        int currentImageWidth=-1;

        // Songs are scanned only until the first one that needs artwork; its state alone decides
        // the width passed on, and later songs are not inspected.
        for(MetadataChangedWrapper next:songs)
        {
            ImageCell artworkImage = ((ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal()));
            // A song with no artwork cell at all, or a cell without image data below, starts a
            // search with width -1, meaning there is no usable image to beat.
            if(artworkImage==null)
            {
                MainWindow.logger.info(next.getRecNo()+":"+release.getTitle()+":No Artwork so check Discogs");
                isSearchForArtwork=true;
                break;
            }
            else if(artworkImage.getImageData()==null)
            {
                MainWindow.logger.info(next.getRecNo()+":"+release.getTitle()+":No Artwork Data so check Discogs");
                isSearchForArtwork=true;
                break;
            }
            else if(artworkImage.getImageData().getWidth()<UserProperties.getInst().getMaxImageSize())
            {
                MainWindow.logger.info(next.getRecNo()+":"+release.getTitle()+":Artwork "+((ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal()))
                        .getImageData().getWidth() +" smaller than preferred size "+UserProperties.getInst().getMaxImageSize());
                // The existing width is kept so lookupArtwork fetches a Discogs-derived image only
                // when it is wider. Example: existing 600 px against a 1000 px preference passes
                // 600.
                currentImageWidth=artworkImage.getImageData().getWidth();
                isSearchForArtwork=true;
                break;
            }
            else if(artworkImage.getImageData().getWidth()>UserProperties.getInst().getMinImageSize())
            {
                MainWindow.logger.info(next.getRecNo()+":"+release.getTitle()+":Artwork "+((ImageCell) next.getCell(JaikozFieldName.ARTWORK.ordinal()))
                        .getImageData().getWidth() +" existing larger than users max size"+UserProperties.getInst().getMinImageSize());
                // Width is reset to -1 here, so lookupArtwork compares candidates against the min
                // image size preference instead of the existing image.
                currentImageWidth=-1;
                isSearchForArtwork=true;
                break;
            }
        }

        if(isSearchForArtwork)
        {
            MainWindow.logger.severe("isSearchForArtwork");
            // lookupArtwork can throw, and that exception propagates out of this method to the
            // caller.
            coverImage = lookupArtwork(release, currentImageWidth);
        }
        return coverImage;
    }

    /**
     * Search on FanArt.Tv to see if we can find Album image
     * @param release
     * @return
     */
    private static ImageData lookupFanArtAlbum(Release release)
    {
        ImageData coverImage = null;
        try
        {
            final FanartTv fanartTv = new FanartTv()
                    .setApiKey("YOUR_FANARTTV_API_KEY");
            // fanart.tv albums are keyed by the release group id, so every release in a group gets
            // the same lookup.
            Album album = fanartTv.music().albums().get(release.getReleaseGroup().getId())
                    .execute();

            if(album!=null)
            {
                if(album.getAlbums()!=null)
                {
                    if(album.getAlbums().size()>0)
                    {
                        Map<String, AlbumItem> albumItems = album.getAlbums();
                        if (albumItems.size() > 0)
                        {
                            // Each album entry with covers overwrites coverImage, so the result is
                            // the first cover of the last entry, in map iteration order, that has
                            // any covers.
                            for (Map.Entry<String,AlbumItem> next : albumItems.entrySet())
                            {
                                List<GenericImageResponse> imageResponses = next.getValue().getAlbumCovers();
                                if (imageResponses != null)
                                {
                                    if (imageResponses.size() > 0)
                                    {
                                        // Only the first cover listed for an entry is downloaded;
                                        // RemoteArtworkLookup.get may return null, which then
                                        // replaces any earlier image.
                                        coverImage = RemoteArtworkLookup.get(imageResponses.get(0).getUrl());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Any failure, network or parsing, is logged and swallowed. The method returns
            // whatever coverImage held at that point, null if nothing had been fetched.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        return coverImage;
    }

    /**
     * Returns null when the release carries no Cover Art Archive data. currentWidth is the width
     * of the image the song already has, or -1 when there is none to compare against.
     */
    public static ImageData lookupArtwork(Release release,int currentWidth)
    {
        ImageData coverImage = null;
        try {
            if (coverImage == null)
            {
                if (release.getCoverArtArchive() != null)
                {
                    // Without a Discogs id the Cover Art Archive front image is fetched, with the
                    // URL rewritten to https and to its 1200 px variant: ".../front" becomes
                    // ".../front-1200".
                    if(release.getCoverArtArchive().getDiscogsid()==null)
                    {
                        //Try the 1200 pixel version of the front image
                        coverImage = RemoteArtworkLookup.get(release.getCoverArtArchive().getArtwork().replace("http://", "https://").replace("/front", "/front-1200"));
                        // Falls back to fanart.tv when the fetch failed or the image is narrower
                        // than both the max size preference and FANART_IMAGE_SIZE. With a
                        // preference of 800, a 700 px image falls back and a 900 px one is kept.
                        // The fallback result is used even if it is null.
                        if (coverImage == null || (coverImage.getWidth() < UserProperties.getInst().getMaxImageSize() && coverImage.getWidth() < FANART_IMAGE_SIZE))
                        {
                            coverImage = lookupFanArtAlbum(release);
                        }
                    }
                    else
                    {
                        // With a Discogs id, fanart.tv is tried first, and its result may then be
                        // replaced by the Discogs-derived image below.
                        coverImage=lookupFanArtAlbum(release);
                        if(currentWidth==-1)
                        {
                            // getBack() is parsed with Integer.valueOf; a non-numeric value throws
                            // NumberFormatException, which is logged and rethrown below. Example:
                            // value 1400 with min preference 1000 fetches the Discogs-derived URL.
                            if (Integer.valueOf(release.getCoverArtArchive().getBack()) > UserProperties.getInst().getMinImageSize())
                            {
                                MainWindow.logger.severe(release.getTitle() + ":Found existing artwork better than min preference:" + Integer.valueOf(release.getCoverArtArchive().getFront()) + ":" + UserProperties.getInst().getMinImageSize());
                                String url = DiscogsUpdate.constructOneMusicArchiveFromDiscogsRelease(String.valueOf(release.getCoverArtArchive().getDiscogsid()));
                                coverImage = RemoteArtworkLookup.get(url);
                            }
                        }
                        else
                        {
                            // With a known existing width the same value must exceed it: existing
                            // 600 and value 1400 triggers the fetch, while a value of 600 keeps
                            // the fanart.tv result.
                            if (Integer.valueOf(release.getCoverArtArchive().getBack()) > currentWidth)
                            {
                                MainWindow.logger.severe(release.getTitle() + ":Found existing artwork better than current artwork:" + Integer.valueOf(release.getCoverArtArchive().getFront()) + ":" + currentWidth);
                                String url = DiscogsUpdate.constructOneMusicArchiveFromDiscogsRelease(String.valueOf(release.getCoverArtArchive().getDiscogsid()));
                                coverImage = RemoteArtworkLookup.get(url);
                            }
                        }
                    }
                }
            }
            return coverImage;
        }
        catch(Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            // Rethrown after logging, so unlike lookupFanArtAlbum a failure reaches the caller.
            // updateSongOnly's catch turns it into a false result for that song.
            throw ex;
        }
    }

    /**
     * Update BPM
     *
     * @param song
     * @param track
     */
    private void updateBpm(MetadataChangedWrapper song, Medium.TrackList.Track track)
    {
        // BPM is only written for a premium license; otherwise both BPM fields are left as they
        // are.
        if(LicenseCheck.getLicense().isPremium())
        {
            if (track.getRecording() != null)
            {
                // Skips a null BPM and the exact string "0.0". Other zero spellings such as "0"
                // are not filtered by this test.
                if (track.getRecording().getBpm() != null && !track.getRecording().getBpm().equals("0.0"))
                {
                    String bpm = track.getRecording().getBpm();
                    if (doUpdate(song, JaikozFieldName.FBPM))
                    {
                        song.setField(JaikozFieldName.FBPM, bpm);
                    }
                    if (doUpdate(song, JaikozFieldName.BPM))
                    {
                        // BPM keeps only the integer part by cutting at the first '.', so "128.57"
                        // becomes "128" while FBPM keeps "128.57". The value must contain a '.',
                        // since indexOf returning -1 would make substring throw.
                        song.setField(JaikozFieldName.BPM, bpm.substring(0, bpm.indexOf(".")));
                    }
                }
            }
        }
    }

    /**
     * Get Earliest Version Of Release
     *
     * @param release
     * @return
     */
    protected Release getEarliestReleaseVersion(Release release)
    {
        // Defaults to the given release, so without an earliest-release relation the same object
        // comes back and no fetch is made.
        Release earliestRelease = release;
        //May need to lookup earliest release version
        if(release.getRelationList()!=null && !release.getRelationList().isEmpty())
        {
            List<RelationList> relationListList = release.getRelationList();
            for (RelationList relationList : relationListList)
            {
                // Only relation lists targeting releases are searched. If several relations have
                // the earliest type, the last one seen wins.
                if (relationList.getTargetType().equals(RelationListType.RELEASE.getValue()))
                {
                    for (Relation relation : relationList.getRelation())
                    {
                        if (relation.getType().equals(EARLIEST_RELEASE))
                        {
                            earliestRelease = relation.getRelease();
                        }
                    }
                }
            }
        }
        //Fetch the full details of the earliest release
        if(!earliestRelease.getId().equals(release.getId()))
        {
            // The relation carries only a partial release, so the full record is fetched through
            // ReleaseCache whenever its id differs from the current release.
            earliestRelease = ReleaseCache.getOrAdd(earliestRelease.getId());
        }
        return earliestRelease;
    }

    /**
     * Update the Orig Album Field etc with the Earliest Release
     *
     * @param earliestRelease
     * @param song
     */
    protected void updateEarliestRelease(Release earliestRelease, MetadataChangedWrapper song)
    {
        // The year comes from the first release event's date. If the event list exists but is
        // empty, the year stays null and doUpdateYear then refuses to touch YEAR.
        String origReleaseYear=null;

        if(earliestRelease.getReleaseEventList()!=null)
        {
            if(earliestRelease.getReleaseEventList().getReleaseEvent()!=null)
            {
                if(earliestRelease.getReleaseEventList().getReleaseEvent().size()>0)
                {
                    ReleaseEvent re = earliestRelease.getReleaseEventList().getReleaseEvent().get(0);
                    origReleaseYear = re.getDate();
                }
            }
        }
        else
        {
            // The release's own date is used only when it has no release event list at all.
            origReleaseYear=earliestRelease.getDate();
        }
        if (doUpdate(song, JaikozFieldName.ORIGINAL_ALBUM))
        {
            song.setField(JaikozFieldName.ORIGINAL_ALBUM, earliestRelease.getTitle());
        }
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID))
        {
            song.setField(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID, earliestRelease.getId());
        }
        if (doUpdate(song, JaikozFieldName.ORIGINAL_ARTIST))
        {
            ArtistCredit artistCredit = earliestRelease.getArtistCredit();
            // The original artist comes from the earliest release's own credit, unlike
            // updateSongWithDetailsOfOriginalRelease, which uses the current release's credit.
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(artistCredit);
            song.setField(JaikozFieldName.ORIGINAL_ARTIST, artist);
        }
        // With the preference on, the original year may also replace YEAR under the replace-year
        // setting. ORIGINAL_ALBUM_YEAR is written in both branches, subject only to doUpdate.
        if(UserProperties.getInst().isPutOriginalReleaseYearIntoYear())
        {
            if (doUpdateYear(song, JaikozFieldName.YEAR.ordinal(), UserProperties.getInst().getReplaceYear(), origReleaseYear))
            {
                song.setField(JaikozFieldName.YEAR, origReleaseYear);
            }
            if (doUpdate(song, JaikozFieldName.ORIGINAL_ALBUM_YEAR))
            {
                song.setField(JaikozFieldName.ORIGINAL_ALBUM_YEAR, origReleaseYear);
            }
        }
        else
        {
            if (doUpdate(song, JaikozFieldName.ORIGINAL_ALBUM_YEAR))
            {
                song.setField(JaikozFieldName.ORIGINAL_ALBUM_YEAR, origReleaseYear);
            }
        }
    }

    /**
     * Update the Orig Album Field etc with the Earliest Release Song Found On
     *
     * @param release
     * @param track
     * @param song
     */
    protected void updateWithEarliestReleaseSongFoundOn(Release release, Medium.TrackList.Track track, MetadataChangedWrapper song)
    {

        //See if orig release at recording level first
        if(track.getRecording().getRelationList()!=null && !track.getRecording().getRelationList().isEmpty())
        {
            // Recording-level original-release relations are checked first; the first match is
            // applied and the method returns, so release-level relations are then ignored.
            List<RelationList> relationListList = track.getRecording().getRelationList();
            for (RelationList relationList : relationListList)
            {
                if (relationList.getTargetType().equals(RelationListType.RELEASE.getValue()))
                {
                    for (Relation relation : relationList.getRelation())
                    {
                        if (relation.getType().equals(ORIGINAL_RELATION_TYPE))
                        {
                            // Both releases are passed because the original artist is taken from
                            // the current release while the album, id and year come from the
                            // original.
                            updateSongWithDetailsOfOriginalRelease(song, release,relation.getRelease());
                            return;
                        }
                    }
                }
            }
        }
        //See if orig release at release level
        if(release.getRelationList()!=null && !release.getRelationList().isEmpty())
        {
            // Release-level relations are consulted only when the recording has no
            // original-release relation. If neither level has one, the current release serves as
            // its own original.
            List<RelationList> relationListList = release.getRelationList();
            for (RelationList relationList : relationListList)
            {
                if (relationList.getTargetType().equals(RelationListType.RELEASE.getValue()))
                {
                    for (Relation relation : relationList.getRelation())
                    {
                        if (relation.getType().equals(ORIGINAL_RELATION_TYPE))
                        {
                            updateSongWithDetailsOfOriginalRelease(song, release,relation.getRelease());
                            return;
                        }
                    }
                }
            }
        }
        //If no orig reference then use the current release
        updateSongWithDetailsOfOriginalRelease(song,release, release);
    }

    /**
     * Update song with details of Original Release
     *
     * @param song
     * @param release
     * @param origRelease
     */
    private void updateSongWithDetailsOfOriginalRelease(MetadataChangedWrapper song, Release release,Release origRelease) {
        // Same year rule as updateEarliestRelease: the first release event's date, the release
        // date only when no event list exists, and null for an empty event list.
        String origReleaseYear = null;

        if (origRelease.getReleaseEventList() != null)
        {
            if (origRelease.getReleaseEventList().getReleaseEvent() != null)
            {
                if (origRelease.getReleaseEventList().getReleaseEvent().size() > 0)
                {
                    ReleaseEvent re = origRelease.getReleaseEventList().getReleaseEvent().get(0);
                    origReleaseYear = re.getDate();
                }
            }
        }
        else
        {
            origReleaseYear = origRelease.getDate();
        }

        if (doUpdate(song, JaikozFieldName.ORIGINAL_ALBUM))
        {
            song.setField(JaikozFieldName.ORIGINAL_ALBUM, origRelease.getTitle());
        }
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID))
        {
            song.setField(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID, origRelease.getId());
        }
        if (doUpdate(song, JaikozFieldName.ORIGINAL_ARTIST))
        {
            //Isn't orig artist version
            ArtistCredit artistCredit = release.getArtistCredit();
            String artist = ArtistCreditHelper.getArtistNameFromArtistCredit(artistCredit);
            song.setField(JaikozFieldName.ORIGINAL_ARTIST, artist);
        }
        // Writes ORIGINAL_YEAR, whereas updateEarliestRelease writes ORIGINAL_ALBUM_YEAR. Both may
        // offer a date for YEAR: the full update calls updateEarliestRelease first, then this, so
        // under OVERWRITE_IF_EARLIER_DATE the earlier of the two dates ends up in YEAR.
        if(UserProperties.getInst().isPutOriginalReleaseYearIntoYear())
        {
            if (doUpdateYear(song, JaikozFieldName.YEAR.ordinal(), UserProperties.getInst().getReplaceYear(), origReleaseYear))
            {
                song.setField(JaikozFieldName.YEAR, origReleaseYear);
            }
            if (doUpdate(song, JaikozFieldName.ORIGINAL_YEAR))
            {
                song.setField(JaikozFieldName.ORIGINAL_YEAR, origReleaseYear);
            }
        }
        else
        {
            if (doUpdate(song, JaikozFieldName.ORIGINAL_YEAR))
            {
                song.setField(JaikozFieldName.ORIGINAL_YEAR, origReleaseYear);
            }
        }
    }

    /**
     * Update Artwork if a better quality image is found
     *
     * @param song
     * @param coverImage
     */
    public boolean updateReleaseCoverArt(MetadataChangedWrapper song, ImageData coverImage)
    {
        // Stays false when no image was supplied or when replaceArtworkCell declines the candidate
        // under the user's setting.
        boolean foundImage=false;

        //Do we have a Better cover Then Exists
        ImageCell currentCell = (ImageCell) song.getCell(JaikozFieldName.ARTWORK.ordinal());
        if (coverImage != null)
        {
            // The candidate is wrapped in a new cell, and replaceArtworkCell compares it with the
            // song's current artwork cell, which may be null.
            ImageCell imageCell = new ImageCell(coverImage);
            foundImage= replaceArtworkCell(song, currentCell, imageCell);
        }
        return foundImage;
    }

    /**
     * Update Track using Recording Information Only
     *
     * @param stats
     * @param song
     * @param recordingId
     * @param release
     */
    public boolean updateSongOnly(CorrectFromMusicBrainzStats stats,MetadataChangedWrapper song, String recordingId, Release release)
    {
        // Both Exception and Throwable are caught, logged and turned into false, so an error in
        // any updater abandons the rest of this song's update.
        try
        {
            Medium.TrackList.Track track=null;

            MusicBrainzClassicalChecker mbcc =new MusicBrainzClassicalChecker();
            List<Medium.TrackList.Track> tracksOnRelease = ReleaseHelper.createListOfTracksInRelease(release);
            // Linear search of every track on the release; if the recording appears more than once
            // the last match wins. If none matches, track stays null and the first dereference
            // below throws, which the catch turns into false.
            for(Medium.TrackList.Track nextTrack:tracksOnRelease)
            {
                if (recordingId.equals(nextTrack.getRecording().getId()))
                {
                    track=nextTrack;
                }
            }

            // The classical decision uses the whole release's track list, not just the matched
            // track.
            boolean isClassical = mbcc.isClassical(tracksOnRelease,release);
            // Collects artist, performer and composer relations from release, recording and
            // credits; they are only written to the song by arac.updateFields at the end.
            ArtistRelationshipsAndCredits arac =new ArtistRelationshipsAndCredits();

            if(isClassical)
            {
                // Shared across both genre updates so the release-group genre pass can see what
                // the release-level pass already changed.
                GenreModified genreModified = new GenreModified();
                // Release relations are gathered before recording relations and credit derivation,
                // so all sources land in the same arac before the classical updater reads it.
                processReleaseArtistRelationships(release, arac);
                processSongTrackPlaceRelations(track.getRecording(), song);
                MusicBrainzProcessRecordingRelations.processRecordingRelations(song, track, arac);

                // The classical path merges track and recording credits for performer derivation,
                // while the plain track-level credit is used only to derive the composer.
                ArtistCredit mbtrac = ArtistCreditHelper.getCombinedTrackRecordingArtistCreditForClassical(track, release);
                ArtistCredit tac = ArtistCreditHelper.getTrackLevelArtistCredit(track, release);
                arac.deriveArtistsFromArtistCredits(song, mbtrac, release);
                arac.deriveComposerFromTrackArtistCredit(tac);

                //Update
                new MusicBrainzClassicalUpdateSong(arac).update(song, track, release,null);

                // No track id is written here, because only the recording was matched and the
                // release track is not known.
                updateRecordingId(song, track);
                updateAcousticBrainz(song, track);
                updateBpm(song, track);
                updateISRC(song, track);
                // Records the match with the recording title and the combined classical credit
                // name, so stats show the matched work as credited.
                stats.addSuccessfulSongOnlyMatch(song, track.getRecording().getTitle(), ArtistCreditHelper.getArtistNameFromArtistCredit(mbtrac));

                // Album name and genres are taken from the release only for non-compilations, and
                // the album name only when the song has none, so an existing album is not replaced
                // by one of possibly many releases the recording appears on.
                if (!CompilationHelper.isCompilation(release))
                {
                    if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                    {

                        updateReleaseSongOnly(song, release);
                    }
                    updateReleaseGenre(release, song, genreModified);
                    updateReleaseGroupGenre(release, song, genreModified);
                }
                updateLanguage(song, release);
                updateScript(song, release);
                // Each release-level field here is filled only when empty, unlike the full release
                // update, which leaves the decision to doUpdate.
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.BARCODE)))
                {

                    updateBarcode(release, song);
                }
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO)))
                {
                    updateCatalogNo(release, song);
                }

                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL)))
                {
                    updateRecordLabel(release, song);
                }
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.MEDIA)))
                {
                    updateMedia(release, song);
                }

                // Date, country, version, type, status and artwork are also release-specific, so
                // they too are skipped for compilations.
                if (!CompilationHelper.isCompilation(release))
                {
                    ReleaseEvent re = getBestReleaseEvent(release);
                    if (re != null)
                    {
                        if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.YEAR)))
                        {
                            // The date passes through updateReleaseDate with the replace-year
                            // preference, although YEAR is already known to be empty here.
                            updateReleaseDate(re, song, UserProperties.getInst().getReplaceYear());
                        }
                        if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.COUNTRY)))
                        {
                            updateReleaseCountry(re, song);
                        }
                    }
                    updateAlbumVersion(song, release);
                    updateReleaseType(release, song);
                    updateReleaseStatus(release, song);
                    // The classical flag computed above is passed on, whereas the full update
                    // passes a literal per branch.
                    updateCompilationAndOrGreatestHits(release, song,isClassical);

                    // Artwork is looked up only when the song has none, with width -1 so
                    // lookupArtwork compares against the min size preference.
                    if(song.getCell(JaikozFieldName.ARTWORK.ordinal()) == null || ((ImageCell) song.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData() == null)
                    {
                        ImageData im = lookupArtwork(release, -1);
                        updateReleaseCoverArt(song, im);
                    }
                }
                updateWork(song, track);
                // Relation-derived fields are written last, after every other updater has run.
                arac.updateFields(song);
                return true;
            }
            else
            {
                // The non-classical path takes the track artist credit directly, with no merging
                // of recording credits.
                ArtistCredit artistCredit = ArtistCreditHelper.getTrackArtistCredit(track, release);

                processReleaseArtistRelationships(release, arac);
                processSongTrackPlaceRelations(track.getRecording(), song);
                MusicBrainzProcessRecordingRelations.processRecordingRelations(song, track, arac);
                GenreModified genreModified = new GenreModified();
                updateRecordingId(song, track);
                updateAcousticBrainz(song, track);
                updateBpm(song, track);
                // Artist name fields come before the title update, and both receive the same
                // credit.
                updateArtistNameFields(song, artistCredit);
                updateSongTitle(song, track, artistCredit);
                updateISRC(song, track);
                stats.addSuccessfulSongOnlyMatch(song, track.getRecording().getTitle(), ArtistCreditHelper.getArtistNameFromArtistCredit(artistCredit));

                if (!CompilationHelper.isCompilation(release))
                {
                    if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.ALBUM)))
                    {
                        updateReleaseSongOnly(song, release);
                    }

                    updateReleaseGenre(release, song, genreModified);
                    updateReleaseGroupGenre(release, song, genreModified);
                }
                updateLanguage(song, release);
                updateScript(song, release);
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.BARCODE)))
                {
                    updateBarcode(release, song);
                }
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO)))
                {
                    updateCatalogNo(release, song);
                }
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL)))
                {
                    updateRecordLabel(release, song);
                }
                if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.MEDIA)))
                {
                    updateMedia(release, song);
                }
                if (!CompilationHelper.isCompilation(release))
                {
                    ReleaseEvent re = getBestReleaseEvent(release);
                    if (re != null)
                    {
                        if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.YEAR)))
                        {
                            updateReleaseDate(re, song, UserProperties.getInst().getReplaceYear());
                        }
                        if (Strings.isNullOrEmpty(song.getFieldValueOrEmptyString(JaikozFieldName.COUNTRY)))
                        {
                            updateReleaseCountry(re, song);
                        }
                        // Here the track's own credits become the album artist, and only when a
                        // best release event was found.
                        new ArtistCreditHelper().updateAlbumArtist(song, artistCredit.getNameCredit());
                    }
                    updateAlbumVersion(song, release);
                    updateReleaseType(release, song);
                    updateReleaseStatus(release, song);
                    updateCompilationAndOrGreatestHits(release, song,isClassical);

                    if(song.getCell(JaikozFieldName.ARTWORK.ordinal()) == null || ((ImageCell) song.getCell(JaikozFieldName.ARTWORK.ordinal())).getImageData() == null)
                    {
                        ImageData im = lookupArtwork(release, -1);
                        updateReleaseCoverArt(song, im);
                    }
                }
                updateWork(song, track);
                arac.updateFields(song);
                return true;
            }
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
        catch (Throwable e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Update tracks with details of release
     *
     * @param songTrackMap
     * @param release
     * @param coverImage
     * @return
     */
    public boolean updateSongsFromMusicBrainz(LinkedHashMap<MetadataChangedWrapper, Medium.TrackList.Track> songTrackMap, Release release , ImageData coverImage)
    {
        try
        {
            boolean result = false;

            MusicBrainzClassicalChecker mbcc =new MusicBrainzClassicalChecker();
            // Decides once for the whole release whether it is classical; songs are later routed
            // by MusicBrainzClassicalChecker.isTreatAsClassical per song.
            boolean isClassical = mbcc.updateClassical(songTrackMap, release);
            // Soundtrack handling is applied before movements are grouped, because the check below
            // reads the soundtrack decision.
            new MusicBrainzSoundtrackChecker().updateSoundtrack(songTrackMap, release);
            //Prepend composer to album title
            String releasePrependClassical = ComposerInTitleChecker.addMissingComposerToAlbumTitle(release, songTrackMap);

            Map<String, MovementAndWork> trackIdToMovementWorkMap = null;
            // Movements are grouped only for a classical release whose first song, in map order,
            // is not treated as a soundtrack. An empty map makes iterator().next() throw, which is
            // caught and returns false. Otherwise the map stays null.
            if (isClassical && !MusicBrainzSoundtrackChecker.isTreatAsSoundtrack(songTrackMap.keySet().iterator().next()))
            {
                trackIdToMovementWorkMap = mbcc.groupMovements(release);
            }
            // Worked out once so every song on the release gets the same album artist credits.
            List<NameCredit> releaseNameCredit = findAlbumArtistForRelease(isClassical,  songTrackMap,  release);

            // Truncates to the user's maximum: five credits with a limit of three keeps the first
            // three. subList returns a view of the original list.
            if(releaseNameCredit.size()>UserProperties.getInst().getMaxAlbumArtists())
            {
                releaseNameCredit=releaseNameCredit.subList(0,UserProperties.getInst().getMaxAlbumArtists());
            }
            // Fetched once per release, because getEarliestReleaseVersion may go to ReleaseCache.
            Release earliestRelease=getEarliestReleaseVersion(release);

            for (Map.Entry<MetadataChangedWrapper,Medium.TrackList.Track> entry: songTrackMap.entrySet())
            {
                Medium.TrackList.Track track=entry.getValue();
                // Finds the track together with its disc and track totals by track id in the
                // release.
                TrackWithTrackDiscTotals tdt = TrackWithTrackDiscTotals.findTrackInReleaseByTrackId(release, track.getId());

                // result is overwritten on every pass, so the return value reflects only the last
                // song processed.
                result =  updateSongFromMusicBrainz(entry.getKey(), release, earliestRelease,tdt, coverImage, releasePrependClassical,trackIdToMovementWorkMap,releaseNameCredit);
            }
            return result;
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
        catch (Throwable e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return false;
        }
    }

    /**
     * Update track with details of release this song was found on
     * @param song
     * @param release
     * @param earliestRelease
     * @param tdt
     * @param coverImage
     * @param releasePrependClassical
     * @param trackIdToMovementWorkMap
     * @param releaseNameCredit
     * @return
     */
    public boolean updateSongFromMusicBrainz(MetadataChangedWrapper song, Release release, Release earliestRelease,
                                             TrackWithTrackDiscTotals tdt, ImageData coverImage, String releasePrependClassical,
                                             Map<String, MovementAndWork> trackIdToMovementWorkMap,List<NameCredit> releaseNameCredit
                                             )
            throws JaikozException
    {
        // Only Exception is caught here, logged and turned into false; other Throwables propagate
        // to the caller.
        try
        {
            ArtistRelationshipsAndCredits arac =new ArtistRelationshipsAndCredits();
            // Artist URL fields come only from the first release name credit, and are skipped when
            // the list is null or empty.
            if(releaseNameCredit!=null && releaseNameCredit.size()>0)
            {
                updateReleaseArtistUrlRelationships(song, releaseNameCredit.get(0).getArtist());
            }

            // Routing is decided per song, so songs on one release can take different branches.
            if (MusicBrainzClassicalChecker.isTreatAsClassical(song))
            {
                logger.info("RecNo:"+song.getRecNo()+" is being updated as classical");
                GenreModified genreModified = new GenreModified();

                Medium.TrackList.Track track=tdt.getTrack();

                // Release-level artist relations are gathered into arac before recording relations
                // are processed for the same song.
                processReleaseArtistRelationships(release, arac);
                processSongTrackPlaceRelations(track.getRecording(), song);
                MusicBrainzProcessRecordingRelations.processRecordingRelations(song, track, arac);

                ArtistCredit mbtrac = ArtistCreditHelper.getCombinedTrackRecordingArtistCreditForClassical(track, release);
                ArtistCredit tac = ArtistCreditHelper.getTrackLevelArtistCredit(track, release);
                arac.deriveArtistsFromArtistCredits(song, mbtrac, release);
                arac.deriveComposerFromTrackArtistCredit(tac);

                // The classical branch calls this in place of updateArtistNameFields and
                // updateSongTitle, which only the other branch calls. The movement map may be null
                // when the release was handled as a soundtrack.
                new MusicBrainzClassicalUpdateSong(arac).update(song,track, release, trackIdToMovementWorkMap);

                //Track Fields
                updateRecordingId(song, track);
                updateTrackId(song, track);
                updateAcousticBrainz(song, track);
                updateBpm(song, track);
                updateISRC(song, track);

                updateReleaseId(song, release);
                // Album-level fields are written here, with releasePrependClassical supplied from
                // the composer-in-title check.
                updateRelease(song, release, tdt, releasePrependClassical);
                updateReleaseGroupId(song, release);

                updateLanguage(song,release);
                updateScript(song,release);
                // Disc and track numbers and totals come from the totals located by the track id,
                // not from the song's existing values.
                this.updateDiscNo(song, tdt.getTrackDiscTotals().getDiscNo());
                this.updateTrackNo(song, track, release);
                this.updateSingleDiscTrackNo(song, track, release);
                this.updateDiscTotal(song, tdt.getTrackDiscTotals().getDiscCount());
                this.updateTrackTotal(song, tdt.getTrackDiscTotals().getTracksOnMedium());

                // Album artist fields receive the release-wide credits, already truncated to the
                // maximum album artist count.
                new ArtistCreditHelper().updateArtistAlbumFieldsFromArtistCredit(song, releaseNameCredit);

                //Fields that can be overwritten with separators
                updateReleaseGenre(release, song, genreModified);
                updateReleaseGroupGenre(release, song, genreModified);
                updateReleaseAsin(release, song);
                updateBarcode(release, song);
                updateCatalogNo(release, song);
                updateRecordLabel(release, song);
                updateMedia(release, song);

                // Date and country come only from the chosen best release event; when none exists
                // both fields keep their current values.
                ReleaseEvent re = getBestReleaseEvent(release);
                if (re != null)
                {
                    updateReleaseDate(re, song,  UserProperties.getInst().getReplaceYear());
                    updateReleaseCountry(re, song);
                }
                updateAlbumVersion(song, release);
                updateReleaseType(release, song);
                updateReleaseStatus(release, song);
                // true is passed here because this branch is reached only for songs treated as
                // classical.
                updateCompilationAndOrGreatestHits(release, song,true);
                updateReleaseUrlRelationships(release, song);
                // Earliest release is applied before the original release the song was found on;
                // both may write ORIGINAL_ALBUM, the original release id and ORIGINAL_ARTIST, and
                // the second write wins where doUpdate allows.
                updateEarliestRelease(earliestRelease, song);
                updateWithEarliestReleaseSongFoundOn(release, track, song);
                // The same image, found once for the release, is offered to every song; a null
                // image leaves artwork unchanged.
                updateReleaseCoverArt(song, coverImage);
                updateWork(song, track);
                // Relation-derived fields are written last, after all the release and track
                // updaters.
                arac.updateFields(song);
            }
            else
            {
                logger.severe("RecNo:"+song.getRecNo()+" is being updated");
                Medium.TrackList.Track track=tdt.getTrack();
                // Non-classical songs use the track artist credit for name fields and the title.
                ArtistCredit artistCredit = ArtistCreditHelper.getTrackArtistCredit(track, release);

                processReleaseArtistRelationships(release, arac);
                processSongTrackPlaceRelations(track.getRecording(), song);
                MusicBrainzProcessRecordingRelations.processRecordingRelations(song, track, arac);
                GenreModified genreModified = new GenreModified();

                //Track Fields
                updateRecordingId(song, track);
                updateTrackId(song, track);
                updateAcousticBrainz(song, track);
                updateBpm(song,track);

                // Track artist fields are written from the credit, including UNKNOWN_ARTIST
                // handling when the credit is null.
                updateArtistNameFields(song, artistCredit);

                updateSongTitle(song, track, artistCredit);
                updateISRC(song, track);
                updateReleaseId(song,release);
                updateRelease(song, release, tdt, releasePrependClassical);
                updateReleaseGroupId(song, release);

                updateLanguage(song, release);
                updateScript(song, release);
                this.updateDiscNo(song,tdt.getTrackDiscTotals().getDiscNo());
                this.updateTrackNo(song, track, release);
                this.updateSingleDiscTrackNo(song, track, release);
                this.updateDiscTotal(song, tdt.getTrackDiscTotals().getDiscCount());
                this.updateTrackTotal(song, tdt.getTrackDiscTotals().getTracksOnMedium());
                // Album artist fields use the same truncated release-wide credits as the classical
                // branch.
                new ArtistCreditHelper().updateArtistAlbumFieldsFromArtistCredit(song, releaseNameCredit);

                //Fields that can be overwritten with separators
                updateReleaseGenre(release, song, genreModified);
                updateReleaseGroupGenre(release, song, genreModified);
                updateReleaseAsin(release, song);
                updateBarcode(release, song);
                updateCatalogNo(release, song);
                updateRecordLabel(release, song);
                updateMedia(release, song);

                ReleaseEvent re = getBestReleaseEvent(release);
                if (re != null)
                {
                    updateReleaseDate(re, song,  UserProperties.getInst().getReplaceYear());
                    updateReleaseCountry(re, song);
                }

                updateAlbumVersion(song, release);
                updateReleaseType(release, song);
                updateReleaseStatus(release, song);
                // false is passed here because this branch handles songs not treated as classical.
                updateCompilationAndOrGreatestHits(release, song,false);
                updateReleaseUrlRelationships(release, song);
                updateEarliestRelease(earliestRelease, song);
                updateWithEarliestReleaseSongFoundOn(release, track, song);
                updateReleaseCoverArt(song, coverImage);
                updateWork(song, track);
                arac.updateFields(song);
            }
        }
        catch (Exception ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }
        return true;
    }

     /**
     * Update Release ASIN
     * 
     * @param release
     * @param song
     */
    private void updateReleaseAsin(Release release, MetadataChangedWrapper song)
    {
        // The ASIN is written only when the release has one and doUpdate allows, so a missing
        // value never blanks the field.
        if (doUpdate(song, JaikozFieldName.AMAZON_ID) && release.getAsin() != null)
        {
            song.setField(JaikozFieldName.AMAZON_ID, release.getAsin());
        }
    }

    /**
     * Update AcousticBrainz Fields if available
     *
     * @param song
     * @param track
     */
    private void updateAcousticBrainz(MetadataChangedWrapper song, Medium.TrackList.Track track)
    {
        // Mood and key data are only used with a premium license.
        if(LicenseCheck.getLicense().isPremium())
        {
            if (track.getRecording() != null)
            {
                //Lookup if need be
                if (track.getRecording().getMoodAggressive() == null)
                {
                    // A null aggressive mood is taken to mean no analysis data is loaded yet, so
                    // the recording is filled from the AcousticBrainz site before the fields below
                    // read it.
                    AcousticBrainz acousticBrainz = new AcousticBrainz();
                    acousticBrainz.searchAndUpdateFromSite(track.getRecording().getId(), track.getRecording());
                }
            }

            if (track.getRecording() != null)
            {
                // Key is written only when allowed and non-empty, so an analysis without a key
                // leaves the field as it is.
                if (doUpdate(song, JaikozFieldName.KEY))
                {
                    if (!Strings.isNullOrEmpty(track.getRecording().getKeyScale()))
                    {
                        song.setField(JaikozFieldName.KEY, track.getRecording().getKeyScale());
                    }
                }

                // Each mood and type field is gated and null-checked on its own, so a partial
                // analysis fills only the values it has. Each stored value is passed through
                // Mood's decimal-to-percentage conversion.
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_AGGRESSIVE) && track.getRecording().getMoodAggressive() != null)
                {
                    song.setField(JaikozFieldName.MOOD_AGGRESSIVE, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodAggressive()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_RELAXED) && track.getRecording().getMoodRelaxed() != null)
                {
                    song.setField(JaikozFieldName.MOOD_RELAXED, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodRelaxed()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_SAD) && track.getRecording().getMoodSad() != null)
                {
                    song.setField(JaikozFieldName.MOOD_SAD, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodSad()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_HAPPY) && track.getRecording().getMoodHappy() != null)
                {
                    song.setField(JaikozFieldName.MOOD_HAPPY, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodHappy()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_PARTY) && track.getRecording().getMoodParty() != null)
                {
                    song.setField(JaikozFieldName.MOOD_PARTY, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodParty()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.MOOD_DANCEABILITY) && track.getRecording().getMoodDanceability() != null)
                {
                    song.setField(JaikozFieldName.MOOD_DANCEABILITY, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getMoodDanceability()));
                }

                if (DoUpdate.doUpdateField(song, JaikozFieldName.ACOUSTIC) && track.getRecording().getTypeAcoustic() != null)
                {
                    song.setField(JaikozFieldName.ACOUSTIC, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getTypeAcoustic()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.ELECTRONIC) && track.getRecording().getTypeElectronic() != null)
                {
                    song.setField(JaikozFieldName.ELECTRONIC, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getTypeElectronic()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.INSTRUMENTAL) && track.getRecording().getTypeInstrumental() != null)
                {
                    song.setField(JaikozFieldName.INSTRUMENTAL, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getTypeInstrumental()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.TIMBRE) && track.getRecording().getTypeTimbre() != null)
                {
                    song.setField(JaikozFieldName.TIMBRE, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getTypeTimbre()));
                }
                if (DoUpdate.doUpdateField(song, JaikozFieldName.TONALITY) && track.getRecording().getTypeTonality() != null)
                {
                    song.setField(JaikozFieldName.TONALITY, Mood.convertValueFromDecimalFactorToIntegralPercentage(track.getRecording().getTypeTonality()));
                }

                // Runs after the individual fields so derived values are computed from the same
                // recording data.
                calculateMoodAndValence(song, track);
            }
        }
    }

    /**
     * Do the calculation
     *
     * @param song
     * @param track
     */
    private void calculateMoodAndValence(MetadataChangedWrapper song, Medium.TrackList.Track track)
    {
        if(LicenseCheck.getLicense().isPremium())
        {
            //If All calculable values present calculate the others
            if (track.getRecording() != null &&
                    track.getRecording().getMoodAggressive() != null &&
                    track.getRecording().getMoodAggressive() != null &&
                    track.getRecording().getMoodRelaxed() != null &&
                    track.getRecording().getMoodRelaxed() != null &&
                    track.getRecording().getMoodHappy() != null &&
                    track.getRecording().getMoodHappy() != null &&
                    track.getRecording().getMoodSad() != null &&
                    track.getRecording().getMoodSad() != null)
            {
                // Runs only when aggressive, relaxed, happy and sad moods are all present on the
                // recording.
                Mood.setMoodValenceArousal(song, track.getRecording());
            }
        }
    }

    /**
     * Update Work Fields
     *
     * @param song
     * @param track
     */
    private void updateWork(MetadataChangedWrapper song, Medium.TrackList.Track track)
    {
        //Work1 is the work linked to the recording, the last work present in the hierarchy is stored as the work
        //and the works in between are stored as part levels
        Recording recording=track.getRecording();


        // Nothing is written unless the recording has a first work id; all deeper levels are
        // ignored without it.
        if(!Strings.isNullOrEmpty(recording.getWork1Id()))
        {
            // The recording-linked work is stored in its own fields whatever the hierarchy depth.
            if (DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_RECORDING_WORK))
            {
                song.setField(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK, recording.getWork1Name());
            }
            if (DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID))
            {
                song.setField(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID, recording.getWork1Id());
            }

            if(!Strings.isNullOrEmpty(recording.getWork1Type()))
            {
                if (DoUpdate.doUpdateField(song, JaikozFieldName.WORK_TYPE))
                {
                    song.setField(JaikozFieldName.PART_TYPE, recording.getWork1Type());
                }
            }

            // The deepest consecutive work id becomes the main work, and works between the first
            // and the deepest become part levels. With works 1 to 4 present, work 2 becomes level
            // 1, work 3 level 2, and work 4 the main work. Work 8 is the deepest handled, giving
            // levels 1 to 6. The chain stops at the first empty id.
            if (!Strings.isNullOrEmpty(recording.getWork2Id()))
            {
                if (!Strings.isNullOrEmpty(recording.getWork3Id()))
                {
                    updateWorkIdNameAndTypeAtLevel(song, recording.getWork2Id(), recording.getWork2Name(), recording.getWork2Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL1_ID, JaikozFieldName.WORK_PART_LEVEL1, JaikozFieldName.WORK_PART_LEVEL1_TYPE);

                    if (!Strings.isNullOrEmpty(recording.getWork4Id()))
                    {
                        updateWorkIdNameAndTypeAtLevel(song, recording.getWork3Id(), recording.getWork3Name(), recording.getWork3Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL2_ID, JaikozFieldName.WORK_PART_LEVEL2, JaikozFieldName.WORK_PART_LEVEL2_TYPE);

                        if (!Strings.isNullOrEmpty(recording.getWork5Id()))
                        {
                            updateWorkIdNameAndTypeAtLevel(song, recording.getWork4Id(), recording.getWork4Name(), recording.getWork4Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL3_ID, JaikozFieldName.WORK_PART_LEVEL3, JaikozFieldName.WORK_PART_LEVEL3_TYPE);

                            if (!Strings.isNullOrEmpty(recording.getWork6Id()))
                            {
                                updateWorkIdNameAndTypeAtLevel(song, recording.getWork5Id(), recording.getWork5Name(), recording.getWork5Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL4_ID, JaikozFieldName.WORK_PART_LEVEL4, JaikozFieldName.WORK_PART_LEVEL4_TYPE);

                                if (!Strings.isNullOrEmpty(recording.getWork7Id()))
                                {
                                    updateWorkIdNameAndTypeAtLevel(song, recording.getWork6Id(), recording.getWork6Name(), recording.getWork6Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL5_ID, JaikozFieldName.WORK_PART_LEVEL5, JaikozFieldName.WORK_PART_LEVEL5_TYPE);

                                    if (!Strings.isNullOrEmpty(recording.getWork8Id()))
                                    {
                                        updateWorkIdNameAndTypeAtLevel(song, recording.getWork7Id(), recording.getWork7Name(), recording.getWork7Type(), JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL6_ID, JaikozFieldName.WORK_PART_LEVEL6, JaikozFieldName.WORK_PART_LEVEL6_TYPE);
                                        // Deepest supported case: works 2 to 7 have filled part
                                        // levels 1 to 6, and work 8 becomes the main work.
                                        updateWorkIdNameAndType(song, recording.getWork8Id(),recording.getWork8Name(), recording.getWork8Type());
                                    }
                                    else
                                    {

                                        updateWorkIdNameAndType(song, recording.getWork7Id(), recording.getWork7Name(), recording.getWork7Type());

                                    }
                                }
                                else
                                {
                                    updateWorkIdNameAndType(song, recording.getWork6Id(),recording.getWork6Name(), recording.getWork6Type());
                                }
                            }
                            else
                            {
                                updateWorkIdNameAndType(song, recording.getWork5Id(),recording.getWork5Name(), recording.getWork5Type());

                            }
                        }
                        else
                        {
                            updateWorkIdNameAndType(song, recording.getWork4Id(), recording.getWork4Name(), recording.getWork4Type());
                        }
                    }
                    else
                    {
                        updateWorkIdNameAndType(song, recording.getWork3Id(), recording.getWork3Name(), recording.getWork3Type());

                    }
                }
                else
                {
                    // Two levels only: work 2 becomes the main work and no part levels are
                    // written.
                    updateWorkIdNameAndType(song, recording.getWork2Id(),recording.getWork2Name(), recording.getWork2Type());

                }
            }
            else
            {
                // Single level: the recording's work is also the main work.
                updateWorkIdNameAndType(song, recording.getWork1Id(), recording.getWork1Name(), recording.getWork1Type());
            }
        }
    }

    /**
     *
     * @param song
     * @param id
     * @param name
     * @param type
     * @param fieldNameId
     * @param fieldName
     * @param fieldType
     */
    private void updateWorkIdNameAndTypeAtLevel(MetadataChangedWrapper song, String id, String name, String type,JaikozFieldName fieldNameId,JaikozFieldName fieldName,JaikozFieldName fieldType ) {

        // Part-level fields are gated by the main work fields' rules, MUSICBRAINZ_WORK_ID,
        // MUSICBRAINZ_WORK and WORK_TYPE, not by rules of their own.
        if(DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_WORK_ID))
        {
            song.setField(fieldNameId,id);
        }
        if(DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_WORK))
        {
            song.setField(fieldName,name);
        }
        if(DoUpdate.doUpdateField(song, JaikozFieldName.WORK_TYPE))
        {
            // An empty type leaves the level's type field as it was instead of blanking it.
            if(!Strings.isNullOrEmpty(type))
            {
                song.setField(fieldType,type);
            }
        }
    }

    /**
     *
     * @param song
     * @param id
     * @param name
     * @param type
     */
    private void updateWorkIdNameAndType(MetadataChangedWrapper song, String id, String name, String type) {

        // Writes the main work id and name, each under its own doUpdate rule.
        if(DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_WORK_ID))
        {
            song.setField(JaikozFieldName.MUSICBRAINZ_WORK_ID,id);
        }

        if(DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_WORK))
        {
            song.setField(JaikozFieldName.MUSICBRAINZ_WORK,name);
        }

        // The type is written only when present, so a work without a type never clears an existing
        // WORK_TYPE.
        if(!Strings.isNullOrEmpty(type))
        {
            if(DoUpdate.doUpdateField(song, JaikozFieldName.WORK_TYPE))
            {
                song.setField(JaikozFieldName.WORK_TYPE,type);
            }
        }
    }

    /**
     * With a null credit, UNKNOWN_ARTIST goes into all four artist fields. The multi-value fields
     * are cleared first so they hold exactly that one value rather than adding it to old entries.
     */
    @Override
    protected void updateArtistNameFields(MetadataChangedWrapper song, ArtistCredit artistCredit) {
        //There are situations where MusicBrainz does not find an artist for the track
        if (artistCredit == null)
        {
            if (doUpdate(song, JaikozFieldName.ARTIST))
            {
                song.setField(JaikozFieldName.ARTIST, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTIST_SORT))
            {
                song.setField(JaikozFieldName.ARTIST_SORT, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTISTS))
            {
                if (song.isCellPopulated(JaikozFieldName.ARTISTS.ordinal()))
                {
                    song.getCell(JaikozFieldName.ARTISTS.ordinal()).resetValues();
                }
                song.addField(JaikozFieldName.ARTISTS, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTISTS_SORT))
            {
                if (song.isCellPopulated(JaikozFieldName.ARTISTS_SORT.ordinal()))
                {
                    song.getCell(JaikozFieldName.ARTISTS_SORT.ordinal()).resetValues();
                }
                song.addField(JaikozFieldName.ARTISTS_SORT, UNKNOWN_ARTIST);
            }
        }
        else
        {
            // The credits are first filtered through the featured-artist preference, and that
            // filtered list drives the names, sort names and ids below alike.
            List<NameCredit> nameCredits = ArtistCreditHelper.getNameCreditFromArtistCreditConsiderFeaturedArtistOption(artistCredit);

            //ARTIST and ARTISTSORT
            List<JaikozFieldName> fieldAsMultiValue=JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst().getFieldsAsMultiValue());
            // ARTIST and ARTIST_SORT are written as single or multi-value according to the user's
            // multi-value field list.
            if(fieldAsMultiValue.contains(JaikozFieldName.ARTIST))
            {
                updateMultiValueArtistField(song, JaikozFieldName.ARTIST, nameCredits);

            }
            else
            {
                updateSingleValueArtistField(song, JaikozFieldName.ARTIST, nameCredits);
            }

            if(fieldAsMultiValue.contains(JaikozFieldName.ARTIST_SORT))
            {
                updateMultiValueSortArtistField(song, JaikozFieldName.ARTIST_SORT, nameCredits);

            }
            else
            {
                updateSingleValueSortArtistField(song, JaikozFieldName.ARTIST_SORT, nameCredits);
            }

            // ARTISTS and ARTISTS_SORT are always multi-value, whatever the preference.
            updateMultiValueArtistField(song, JaikozFieldName.ARTISTS,    nameCredits);
            updateMultiValueSortArtistField(song, JaikozFieldName.ARTISTS_SORT,nameCredits);

            //Artist ID
            if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_ARTISTID))
            {
                // Ids are rewritten in the same order as the filtered name credits, so the id and
                // name lists line up.
                Cell cell = song.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_ARTISTID);
                cell.resetValues();
                for (NameCredit nc : nameCredits)
                {
                    song.addField(JaikozFieldName.MUSICBRAINZ_ARTISTID, nc.getArtist().getId());
                }
            }
        }
    }

    /**
     * Process artist relations at the release level
     *
     * @param release
     * @param arac
     */
    private void processReleaseArtistRelationships(Release release, ArtistRelationshipsAndCredits arac)
    {
        // Only artist-targeted relation lists are passed on. Each gets a new processor over the
        // same arac, so relations from several lists accumulate.
        if (release.getRelationList() != null && !release.getRelationList().isEmpty())
        {
            for (RelationList relationList : release.getRelationList())
            {
                if (relationList.getTargetType().equals((RelationListType.ARTIST.getValue())))
                {
                    new MusicBrainzProcessArtistRelations(arac).processArtistRelationList(relationList);
                }
            }
        }
    }

    /**
     * Find Album Artists that appear on Release
     *
     * @param isClassical
     * @param songTrackMap
     * @param release
     *
     * @return
     */
    private List<NameCredit> findAlbumArtistForRelease(boolean isClassical, LinkedHashMap<MetadataChangedWrapper,Medium.TrackList.Track> songTrackMap, Release release)
    {

        // The classical album artist path needs a classical release and both the
        // apply-classical-options and classical-album-artist preferences; otherwise the release's
        // own credit is used.
        if(isClassical && UserProperties.getInst().isApplyClassicalOptions() && UserProperties.getInst().isClassicalAlbumArtist())
        {
            ArtistRelationshipsAndCredits arac =new ArtistRelationshipsAndCredits();

            //Get The Best Album Artist we can at the Release Level
            processReleaseArtistRelationships(release,  arac);

            // The release level is tried first; a non-empty result is returned without examining
            // any track.
            List<NameCredit> nameCredits=new ArtistCreditHelper().getClassicalAlbumArtist(release, arac);
            if(nameCredits!=null && nameCredits.size()>0)
            {
                return nameCredits;
            }

            //No artists at release level so have to go down to track Level and pick it up from there
            nameCredits=new ArrayList<NameCredit>();
            // Counts how many tracks name each performer group, so
            // constructNameCreditFromTrackPossibles can favour the most frequent.
            Multiset<RelationWrapper> allPossibles = HashMultiset.create();


            for (Map.Entry<MetadataChangedWrapper, Medium.TrackList.Track> entry : songTrackMap.entrySet())
            {
                // A fresh arac for each track keeps one track's relations from being counted again
                // for the next.
                arac =new ArtistRelationshipsAndCredits();
                MetadataChangedWrapper song=entry.getKey();
                Medium.TrackList.Track track=entry.getValue();

                MusicBrainzProcessRecordingRelations.processRecordingRelations(song, track, arac);
                ArtistCredit mbtrac = ArtistCreditHelper.getCombinedTrackRecordingArtistCreditForClassical(track, release);
                ArtistCredit tac = ArtistCreditHelper.getTrackLevelArtistCredit(track, release);
                arac.deriveArtistsFromArtistCredits(song, mbtrac,  release);
                arac.deriveComposerOrConductorFromTrackArtistCredit(tac);
                arac.deriveComposerFromTitleThatLooksLikeWorkButIsnt(track);

                //Even if not TAC present as artist credit, could be present at release level
                arac.deriveMissingClassicalArtistInfoFromReleaseArtistCredits(track,release);

                nameCredits.addAll(new ArtistCreditHelper().getClassicalAlbumArtist(release,arac));

                //At lower levels try
                if(arac.getRelationsofType(JaikozFieldName.ENSEMBLE).size()>0)
                {
                    // Only the first non-empty category counts for a track, in order ensemble,
                    // orchestra, choir, conductor. So a track with both an orchestra and a
                    // conductor adds only the orchestra.
                    for(RelationWrapper next:arac.getRelationsofType(JaikozFieldName.ENSEMBLE))
                    {
                        allPossibles.add(next);
                    }
                }
                else if(arac.getRelationsofType(JaikozFieldName.ORCHESTRA).size()>0)
                {
                    for(RelationWrapper next:arac.getRelationsofType(JaikozFieldName.ORCHESTRA))
                    {
                        allPossibles.add(next);
                    }
                }
                else if(arac.getRelationsofType(JaikozFieldName.CHOIR).size()>0)
                {
                    for(RelationWrapper next:arac.getRelationsofType(JaikozFieldName.CHOIR))
                    {
                        allPossibles.add(next);
                    }
                }
                else if(arac.getRelationsofType(JaikozFieldName.CONDUCTOR).size()>0)
                {
                    for(RelationWrapper next:arac.getRelationsofType(JaikozFieldName.CONDUCTOR))
                    {
                        allPossibles.add(next);
                    }
                }
            }
            // The album artist is rebuilt from the counted track-level performers.
            return constructNameCreditFromTrackPossibles(allPossibles);
        }
        else
        {
            //Use release level artist credit
            return ArtistCreditHelper.getNameCreditFromAlbumArtistCreditConsiderFeaturedAlbumArtistOption(release.getArtistCredit());
        }
    }

    /**
     * Only useful if all on release are same and if some are diffeent then only going to pick up a subset of them
     * so pick ones with highest count.
     *
     * For now only use if you have a very strong match on just one of the entities
     *
     * @param allPossibles
     * @return
     */
    public static List<NameCredit> constructNameCreditFromTrackPossibles(Multiset<RelationWrapper> allPossibles)
    {
        // Entries are taken highest count first and returned once the next entry is much rarer, or
        // once ten have been taken.
        List<NameCredit> namesCredits=new ArrayList<NameCredit>();

        // Guava's copyHighestCountFirst reorders the multiset by descending count; the element set
        // then gives each distinct relation once, in that order.
        Multiset<RelationWrapper> allPossiblesHighestFirst=Multisets.copyHighestCountFirst(allPossibles);
        List<RelationWrapper> inOrder=new ArrayList<RelationWrapper>(allPossiblesHighestFirst.elementSet());

        for(int i=0;i<inOrder.size();i++)
        {
            RelationWrapper next=inOrder.get(i);
            namesCredits.add(ArtistCreditHelper.createNameCreditFromRelationWrapper(next));

            if( i<inOrder.size()-1)
            {
                RelationWrapper oneAfter= inOrder.get(i+1);
                // Stops after the current entry when the square root of its count beats the next
                // entry's count. Counts 9 and 2 return one name, since 3 > 2. Counts 4, 3, 3
                // return all three, since 2 and about 1.73 do not exceed 3. The second test caps
                // the result at MAX_ELEMENTS_IN_RELEASE_ARTIST entries.
                if((Math.sqrt(allPossiblesHighestFirst.count(next))>allPossiblesHighestFirst.count(oneAfter)) || (i>= MAX_ELEMENTS_IN_RELEASE_ARTIST -1))
                {
                    return namesCredits;
                }
            }
        }
        return namesCredits;
    }

    /**
     * Process place relations at the recording level
     *
     * @param recording
     * @param song
     */
    private void processSongTrackPlaceRelations(Recording recording, MetadataChangedWrapper song)
    {
        // Only place-targeted relation lists on the recording are used; a recording without
        // relations leaves the location fields untouched.
        if (recording.getRelationList() != null && !recording.getRelationList().isEmpty())
        {
            for (RelationList relationList : recording.getRelationList())
            {
                if (relationList.getTargetType().equals("place"))
                {
                    updateRecordingPlaceRelationList(song, relationList);
                }
            }
        }
    }

    /**
     * Update Recording related Place related fields
     * @param song
     * @param relationList
     */
    private void updateRecordingPlaceRelationList(MetadataChangedWrapper song, RelationList relationList)
    {
        for (Relation relation : relationList.getRelation())
        {
            // Only "recorded at" relations are used. When several exist, each overwrites the
            // previous, so the last one's values remain where doUpdate allows.
            if (relation.getType().equals("recorded at"))
            {
                Place place = relation.getPlace();

                // Location, start date and end date are each written only when present, so a
                // relation lacking one of them does not blank an existing value.
                if (!Strings.isNullOrEmpty(place.getName()))
                {
                    if (doUpdate(song, JaikozFieldName.RECORDING_LOCATION))
                    {
                        song.setField(JaikozFieldName.RECORDING_LOCATION, place.getName());
                    }
                }
                if (!Strings.isNullOrEmpty(relation.getBegin()))
                {
                    if (doUpdate(song, JaikozFieldName.RECORDING_START_DATE))
                    {
                        song.setField(JaikozFieldName.RECORDING_START_DATE, relation.getBegin());
                    }
                }
                if (!Strings.isNullOrEmpty(relation.getEnd()))
                {
                    if (doUpdate(song, JaikozFieldName.RECORDING_END_DATE))
                    {
                        song.setField(JaikozFieldName.RECORDING_END_DATE, relation.getEnd());
                    }
                }
            }
        }
    }

    /**
     * Update official, wikipedia and bandcamp urls for the release artist.
     *
     * @param song
     * @param artist
     */
    private void updateReleaseArtistUrlRelationships(MetadataChangedWrapper song, Artist artist)
    {
        // The release may have no first credited artist, in which case no artist URL fields are
        // touched.
        if(artist==null)
        {
            return;
        }

        //Full data not provided in result
        Artist artistWithUrls= ArtistCache.getOrAdd(artist.getId());

        if (artistWithUrls != null)
        {
            // getRelationList() on the cached artist is iterated without a null check, so the
            // cached artist must carry a relation list.
            for(RelationList relationList: artistWithUrls.getRelationList())
            {
                if (relationList.getTargetType().equals(RelationListType.URL.getValue()))
                {
                    for (Relation relation : relationList.getRelation())
                    {
                        // Each URL relation type fills one artist site field; relations of other
                        // types are ignored, and a later relation of the same type overwrites an
                        // earlier one.
                        if (relation.getType().equals("official"))
                        {
                            if (doUpdate(song, JaikozFieldName.URL_OFFICIAL_ARTIST_SITE))
                            {
                                song.setField(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE, relation.getTarget().getValue());
                            }
                        }
                        else if (relation.getType().equals(UrlRelationType.WIKIPEDIA.getValue()))
                        {
                            if (doUpdate(song, JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE))
                            {
                                song.setField(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE, relation.getTarget().getValue());
                            }
                        }
                        else if (relation.getType().equals(UrlRelationType.BANDCAMP.getValue()))
                        {
                            if (doUpdate(song, JaikozFieldName.URL_BANDCAMP_ARTIST_SITE))
                            {
                                song.setField(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE, relation.getTarget().getValue());
                            }
                        }
                    }
                }
            }
        }
    }
}
