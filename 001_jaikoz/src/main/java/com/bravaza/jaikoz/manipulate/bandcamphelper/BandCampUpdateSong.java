/*
 * Writes metadata from a matched Bandcamp album page into the tags of local songs.
 * updateSongsFromBandcamp takes the song-to-track-position map from a match score and looks up one
 * MusicBrainz artist for the whole album. It then calls updateSongFromBandcamp for each song,
 * which runs the album-wide updaters first and then the track-specific ones. Each field write goes
 * through doUpdate, so the shared overwrite rules decide whether an existing value is replaced.
 * MusicBrainz names, sort names and IDs are used only when the MusicBrainz artist name exactly
 * equals the Bandcamp name; otherwise the Bandcamp text is written as it stands.
 */
package com.bravaza.jaikoz.manipulate.bandcamphelper;

import com.google.common.base.Strings;
import com.bravaza.bandcamp.Album;
import com.bravaza.bandcamp.Artist;
import com.bravaza.bandcamp.Performer;
import com.bravaza.bandcamp.Role;
import com.bravaza.bandcamp.Site;
import com.bravaza.bandcamp.Track;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.InvolvedPeopleHelper;
import com.bravaza.jaikoz.manipulate.InvolvedPerson;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.YearFormat;
import com.bravaza.jaikoz.manipulate.autoformat.YearOverwriteFieldOptions;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsGenreUpdater;
import com.bravaza.jaikoz.manipulate.matchinghelper.ArtistCreditHelper;
import com.bravaza.jaikoz.manipulate.matchinghelper.MatchKey;
import com.bravaza.jaikoz.manipulate.matchinghelper.UpdateSong;
import com.bravaza.jaikoz.manipulate.scoring.Score;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jthinksearch.client.MusicBrainzSearchArtist;
import com.bravaza.jthinksearch.client.exception.NetworkRetriesExceededException;
import com.bravaza.jthinksearch.client.schema.MusicBrainzReleaseDateComparator;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;
import com.bravaza.songlayer.CoverImage;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

/**
 * Implements the UpdateSong hooks doUpdate and doUpdateYear, and adds one updater per tag field
 * fed from Bandcamp Album, Track and Artist objects.
 */
public class BandCampUpdateSong extends UpdateSong
{
    /**
     * Parses publish dates such as "05 Mar 2019 14:30:00 GMT"; the zone is read but dropped, since
     * the result is a LocalDateTime. The month abbreviation is matched in English.
     */
    private static DateTimeFormatter parsePublishDateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

    /**
     * Both formatters are applied to the parsed publish date: for 5 March 2019, yearFormatter
     * gives "2019" and dateFormatter gives "2019-03-05".
     */
    private static DateTimeFormatter yearFormatter      = DateTimeFormatter.ofPattern("yyyy");
    private static DateTimeFormatter dateFormatter      = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Every updater in this class asks this before writing, so the decision for each field comes
     * from DoUpdate.doUpdateField.
     */
    @Override
    protected boolean doUpdate(AbstractWrapper wrapper, JaikozFieldName jaikozFieldName)
    {
        return DoUpdate.doUpdateField(wrapper, jaikozFieldName);
    }

    /**
     * Update ID3 Tags from WebPage
     *
     * @param songGroup
     * @param score
     * @param artist
     * @param album
     */
    public void updateSongsFromBandcamp(MatchKey songGroup, Score score, Artist artist, Album album)
    {
        //Make sure something actually matches
        try
        {
            // A null score means nothing matched, so no song is touched.
            if (score != null)
            {
                //Scores exist so something matched
                Map<MetadataChangedWrapper, Integer> songTracks = score.getMatchedSongsToTrackPositionMap();

                CoverImage frontCover = null;
                // The stored user setting is an ordinal into MusicBrainzOverwriteFieldOptions. An
                // out-of-range value throws here, and the catch below logs it before any song is
                // updated.
                MusicBrainzOverwriteFieldOptions option = MusicBrainzOverwriteFieldOptions.values()[UserProperties.getInst().getEmbedArtwork()];
                if (option != MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER)
                {
                    frontCover = getArtwork(album);
                }

                //Look up the MusicBrainz artist using the album artist if Bandcamp set one
                com.bravaza.musicschema.Artist musicBrainzArtist = null;
                // The lookup runs once per album rather than once per song, and its result is
                // shared by every song in the loop. The album artist takes priority over the
                // artist page name.
                if(album.getArtist()!=null)
                {
                    musicBrainzArtist = findMusicBrainzArtist(album.getArtist());
                }
                else if(artist!=null && !Strings.isNullOrEmpty(artist.getName()))
                {
                    //Otherwise fall back to the artist name
                    musicBrainzArtist = findMusicBrainzArtist(artist.getName());
                }

                for (Map.Entry<MetadataChangedWrapper, Integer> next : songTracks.entrySet())
                {
                    MetadataChangedWrapper song = next.getKey();
                    // The map value is used directly as a list index into the album's track list.
                    // An index out of range throws, which ends the loop and is logged below, so
                    // later songs keep their old tags.
                    Track track = album.getTrackList().get(next.getValue());
                    updateSongFromBandcamp(songGroup, song, track, artist, album, frontCover, musicBrainzArtist);
                }

            }
        }
        catch (Exception ex)
        {
            // Any failure while updating, including one from a single song, is reported to the
            // user log and stops the rest of the batch.
            MainWindow.userInfoLogger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Searches MusicBrainz by name and returns the first hit, or null when there are no hits or
     * the network retries run out. Callers treat null as "use the Bandcamp data as it stands".
     */
    protected com.bravaza.musicschema.Artist findMusicBrainzArtist(String artistName)
    {
        MusicBrainzSearchArtist artistSearch = new MusicBrainzSearchArtist();
        com.bravaza.musicschema.Artist musicBrainzArtist = null;
        try
        {
            List<com.bravaza.musicschema.Artist> artists =  artistSearch.queryByArtistName("", artistName);
            if (artists.size() > 0)
            {
                // The first hit is not checked here; callers compare its name with the Bandcamp
                // name before using it.
                musicBrainzArtist = artists.get(0);
            }
        }
        catch (NetworkRetriesExceededException nree)
        {
            //Just use what we have got from Bandcamp
        }
        return musicBrainzArtist;
    }

    /**
     * Update AlbumArtist
     *
     * @param song
     * @param album
     * @param musicBrainzArtist
     */
    protected void updateAlbumArtist(MetadataChangedWrapper song, Album album, com.bravaza.musicschema.Artist musicBrainzArtist)
    {

        // With no album artist on the Bandcamp page, none of the album artist fields are written,
        // even if a MusicBrainz artist was found from the artist name.
        if(album.getArtist()!=null)
        {
            String bandcampAlbumArtist = album.getArtist();
            // The match is an exact, case-sensitive String.equals. For example, "Foo" against
            // "foo" falls through to the Bandcamp-only branch.
            if (musicBrainzArtist !=null && musicBrainzArtist.getName().equals(bandcampAlbumArtist))
            {
                if (doUpdate(song, JaikozFieldName.ALBUM_ARTIST))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTIST, musicBrainzArtist.getName());
                }
                if (doUpdate(song, JaikozFieldName.ALBUM_ARTIST_SORT))
                {
                    String sortArtist = ArtistCreditHelper.getSortArtistNameFromArtist(musicBrainzArtist);
                    song.setField(JaikozFieldName.ALBUM_ARTIST_SORT, sortArtist);
                }
                if (doUpdate(song,JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID))
                {
                    song.setField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID, musicBrainzArtist.getId());
                }
                if (doUpdate(song,JaikozFieldName.ALBUM_ARTISTS))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTISTS, musicBrainzArtist.getName());
                }
                if (doUpdate(song,JaikozFieldName.ALBUM_ARTISTS_SORT))
                {
                    String sortArtist = ArtistCreditHelper.getSortArtistNameFromArtist(musicBrainzArtist);
                    song.setField(JaikozFieldName.ALBUM_ARTISTS_SORT, sortArtist);
                }
            }
            //Musicbrainz hasnt returned anything do our best effort ourselves, at least set basic album artist
            else
            {
                // Without a confirmed MusicBrainz artist, the sort name is guessed locally. No
                // MUSICBRAINZ_RELEASEARTIST_ID is written in this branch.
                String sortName = SortNameGuesser.getName(bandcampAlbumArtist);


                if (doUpdate(song, JaikozFieldName.ALBUM_ARTIST))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTIST, bandcampAlbumArtist);
                }
                if ((doUpdate(song,JaikozFieldName.ALBUM_ARTISTS))&&(album.getArtist()!=null))
                {
                    song.setField(JaikozFieldName.ALBUM_ARTISTS, bandcampAlbumArtist);
                }
                // The sort fields are only written when the guesser changed the name. If it
                // returns the name unchanged, the existing sort values are left alone.
                if(!sortName.equals(bandcampAlbumArtist))
                {
                    if (doUpdate(song, JaikozFieldName.ALBUM_ARTIST_SORT))
                    {
                        song.setField(JaikozFieldName.ALBUM_ARTIST_SORT, sortName);
                    }
                    if ((doUpdate(song,JaikozFieldName.ALBUM_ARTISTS_SORT))&&(album.getArtist()!=null))
                    {
                        song.setField(JaikozFieldName.ALBUM_ARTISTS_SORT, sortName);
                    }
                }
            }
        }


    }

    /**
     * Update Year
     *
     * @param song
     * @param album
     */
    protected void updateYear(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.YEAR))
        {
            // With no publish date, YEAR keeps its current value.
            if (album.getPublishDate() != null)
            {
                try
                {
                    // For "05 Mar 2019 14:30:00 GMT" this gives the date 2019-03-05; the time of
                    // day and the zone are discarded.
                    LocalDate expiryDate = LocalDateTime.parse(album.getPublishDate(), parsePublishDateFormatter).toLocalDate();
                    int yearFormat = UserProperties.getInst().getYearFormat();
                    // Only the two year formats below write anything; any other YearFormat setting
                    // leaves YEAR unchanged.
                    if (yearFormat == YearFormat.FORMAT_AS_YEAR.ordinal())
                    {
                        String year = expiryDate.format(yearFormatter);
                        song.setField(JaikozFieldName.YEAR, year);
                    }
                    else if (yearFormat == YearFormat.FORMAT_AS_DATE.ordinal()) {
                        String year = expiryDate.format(dateFormatter);
                        song.setField(JaikozFieldName.YEAR, year);
                    }
                }
                catch (DateTimeParseException ex) {
                    // An unparseable publish date is logged, and YEAR keeps its old value.
                    MainWindow.logger.log(Level.SEVERE,ex.getMessage(),ex);
                }
            }
        }
    }

    @Override
    protected void updateReleaseId(MetadataChangedWrapper tag, Release release)
    {
    }

    @Override
    protected void updateUrlRelationListForRelease(MetadataChangedWrapper tag, RelationList relationList)
    {
    }

    /**
     * Update Release Title
     *
     * @param song
     * @param album
     */
    protected void updateReleaseTitle(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.ALBUM))
        {
            if (album.getTitle() != null)
            {
                StringBuilder title = new StringBuilder(album.getTitle());
                song.setField(JaikozFieldName.ALBUM, title.toString());
            }
        }
    }

    /**
     * Update Credits/Liner Notes
     *
     * @param song
     * @param album
     */
    protected void updateCredits(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.CREDITS))
        {
           if(album.getCredits()!=null)
           {
                song.setField(JaikozFieldName.CREDITS, album.getCredits());
           }
        }
    }

    /**
     * Update ReleaseType (also called Albumtype)
     *
     * @param song
     * @param album
     */
    protected void updateReleaseType(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE))
        {
            // Bandcamp's album type is translated to a standard release type. A null result,
            // meaning no translation exists, leaves the field as it is.
            String releaseType = ReleaseTypeMap.getStandardReleaseType(album.getType());
            if(releaseType!=null)
            {
                song.setField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, releaseType);
            }
        }
    }

    /**
     * Update Url of Bandcamp page for release
     *
     * @param song
     * @param album
     */
    protected void updateBandcampReleaseUrl(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.URL_BANDCAMP_RELEASE_SITE))
        {
            if(album.getAlbumUrl()!=null)
            {
                song.setField(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE, album.getAlbumUrl());
            }
        }
    }

    /**
     * Release Performers
     *
     * @param song
     * @param album
     */
    protected void updatePerformers(MetadataChangedWrapper song, Album album)
    {
        // Each performer is built once with both text forms. The list then feeds both the
        // PERFORMER field and the INVOLVED_PERSON field further down.
        List<InvolvedPerson> people = new ArrayList<>();
        if (album.getPerformers().size() > 0)
        {
            for (Performer next : album.getPerformers())
            {
                InvolvedPerson ip = new InvolvedPerson();
                ip.setPerson(next.getName());
                // The same name and instrument are kept in two layouts, one for ID3 tags and one
                // for other formats, so the writer can pick one per file later.
                ip.setId3Format(InvolvedPeopleHelper.formatForId3(next.getName(), next.getInstrument()));
                ip.setFlacFormat(InvolvedPeopleHelper.formatForNonId3(next.getName(), next.getInstrument()));
                people.add(ip);
            }

            if (doUpdate(song, JaikozFieldName.PERFORMER))
            {
                // The field is deleted first so that the performers replace the old values instead
                // of being added to them.
                song.deleteField(JaikozFieldName.PERFORMER);
                for (InvolvedPerson next : people)
                {
                    song.addField(JaikozFieldName.PERFORMER,next.getFlacFormat());
                }
            }

            if (doUpdate(song, JaikozFieldName.PERFORMER_NAME))
            {
                // The TreeSet removes duplicates and sorts the names. For example, performers
                // Bob/guitar, Ann/vocals and Bob/bass give names Ann, Bob and instruments bass,
                // guitar, vocals.
                Set<String> performerNames = new TreeSet<String>();
                for (Performer next : album.getPerformers())
                {
                    performerNames.add(next.getName());
                }

                song.deleteField(JaikozFieldName.PERFORMER_NAME);
                for (String name : performerNames)
                {
                    song.addField(JaikozFieldName.PERFORMER_NAME, name);
                }
            }

            if (doUpdate(song, JaikozFieldName.INSTRUMENT))
            {
                Set<String> instruments = new TreeSet<String>();
                for (Performer next : album.getPerformers())
                {
                    instruments.add(next.getInstrument());
                }
                song.deleteField(JaikozFieldName.INSTRUMENT);
                for (String instrument: instruments)
                {
                    song.addField(JaikozFieldName.INSTRUMENT, instrument);
                }
            }
        }

        //Read Roles that are not Performer roles
        if (album.getOtherRoles().keySet().size() > 0)
        {
            // The roles are walked in Role declaration order, and only those present in
            // getOtherRoles are written. Each such field is replaced by the names given for that
            // role.
            for (Role role : Role.values())
            {
                Collection<Performer> performers = album.getOtherRoles().get(role);
                if (performers != null)
                {
                    // A role with no field mapping gives null and is skipped.
                    JaikozFieldName fieldName = BandcampRoleToFieldKeyMap.getFieldKeyForRole(role);
                    if (fieldName != null)
                    {
                        if(doUpdate(song, fieldName))
                        {
                            song.deleteField(fieldName);
                            for (Performer next : performers)
                            {
                                song.addField(fieldName, next.getName());
                            }
                        }
                    }
                }
            }
        }

        //Involved people, in ID3 format if the file supports it, otherwise in flac format
        if (people.size() > 0)
        {
            if (doUpdate(song, JaikozFieldName.INVOLVED_PERSON))
            {
                song.deleteField(JaikozFieldName.INVOLVED_PERSON);
                for (InvolvedPerson next : people)
                {
                    String ip;
                    // ID3-capable files get the ID3 layout; every other format gets the same
                    // layout as the PERFORMER field.
                    if(song.getFormat().isSupportsID3())
                    {
                        ip = next.getId3Format();
                    }
                    else
                    {
                        ip = next.getFlacFormat();
                    }
                    song.addField(JaikozFieldName.INVOLVED_PERSON, ip);
                }
            }
        }


    }

    /**
     * Recording Location
     *
     * @param song
     * @param album
     */
    protected void updateRecordingLocation(MetadataChangedWrapper song, Album album)
    {
        if (doUpdate(song, JaikozFieldName.RECORDING_LOCATION))
        {
            if(album.getRecordingLocation()!=null)
            {
                song.setField(JaikozFieldName.RECORDING_LOCATION, album.getRecordingLocation());
            }
        }
    }

    @Override
    protected boolean doUpdateYear(AbstractWrapper wrapper, Integer cellIndex, Integer userSetting, String newDate)
    {
        // A null or empty new date is never written, whatever the setting.
        if((newDate!=null)&&(newDate.length()!=0))
        {
            // An empty current value is always replaced. Otherwise the inherited
            // compareReleaseDates must place the new date strictly before the current one; an
            // equal or later date keeps the old value.
            if (userSetting == YearOverwriteFieldOptions.OVERWRITE_IF_EARLIER_DATE.ordinal())
            {
                String currentDate = wrapper.getFieldValueOrEmptyString(cellIndex);
                if (currentDate.length() == 0)
                {
                    return true;
                }
                new MusicBrainzReleaseDateComparator();


                //New Date is earlier than currentDate, overwrite
                if (compareReleaseDates(newDate, currentDate) < 0)
                {
                    return true;
                }
                return false;
            }
            else if (userSetting == YearOverwriteFieldOptions.OVERWRITE_ALWAYS.ordinal())
            {
                return true;
            }
            else if (userSetting == YearOverwriteFieldOptions.OVERWRITE_NEVER.ordinal())
            {
                return false;
            }
            else if (userSetting == YearOverwriteFieldOptions.OVERWRITE_IF_EMPTY.ordinal())
            {
                return !wrapper.isCellPopulated(cellIndex);
            }
            else
            {
                // A setting outside the four options listed is treated as a programming error and
                // stops the update with an exception.
                throw new RuntimeException("Invalid setting passed to doUpdate:" + userSetting + ":cellIndex:" + cellIndex);
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Album Cover Art
     *
     * @param song
     * @param album
     * @param frontCover
     */
    protected void updateCoverArt(MetadataChangedWrapper song, Album album, CoverImage frontCover)
    {
        MusicBrainzOverwriteFieldOptions option = MusicBrainzOverwriteFieldOptions.values()[UserProperties.getInst().getEmbedArtwork()];
        if (option != MusicBrainzOverwriteFieldOptions.OVERWRITE_NEVER)
        {
        }
    }


    /**
     * Update Fields that always relate to release
     *
     * @param song
     * @param album
     * @param musicBrainzArtist
     */
    public void updateSongAlbumFieldsFromBandcamp(MetadataChangedWrapper song, Album album, com.bravaza.musicschema.Artist musicBrainzArtist)
    {
        // Genre is updated first, through the shared helper; the other release-level fields
        // follow, each one checked separately by doUpdate.
        DiscogsGenreUpdater.updateGenreFromBandcamp(song, album);

        updateReleaseTitle(song, album);
        updateCredits(song, album);
        updateAlbumArtist(song, album, musicBrainzArtist);
        updateYear(song, album);

        updateReleaseType(song, album);
        updateBandcampReleaseUrl(song, album);
        updatePerformers(song,album);
        updateRecordingLocation(song,album);
    }

    /**
     * Update any links to official Artist Website
     *
     * @param song
     * @param artist
     */
    protected void updateArtistOfficialUrl(MetadataChangedWrapper song, Artist artist)
    {
        if (doUpdate(song, JaikozFieldName.URL_OFFICIAL_ARTIST_SITE))
        {
            if(artist!=null && artist.getSites()!=null)
            {
                if(artist.getSites().size()>0)
                {
                    for (Site site : artist.getSites())
                    {
                        // Links containing any of the three excluded domains are skipped. Each
                        // remaining site is written in turn, so the last qualifying site in the
                        // list is the value that stays.
                        if(!(site.getUrl().contains("spotify.com") || site.getUrl().contains("youtube.com") || site.getUrl().contains("music.apple.com")))
                        {
                            song.setField(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE, site.getUrl());
                        }
                    }
                }
            }
        }
    }

    /**
     * Update link to artists bandcamp web site
     *
     * @param song
     * @param artist
     */
    protected void updateArtistBandcampUrl(MetadataChangedWrapper song, Artist artist)
    {
        if (doUpdate(song, JaikozFieldName.URL_BANDCAMP_ARTIST_SITE))
        {
           // A null artist, or an empty artist URL, leaves the field unchanged.
           if(artist!=null && !Strings.isNullOrEmpty(artist.getUrl()))
           {
                song.setField(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE, artist.getUrl());
           }
        }
    }


    /**
     * Set Song Title
     *
     * @param song
     * @param track
     */
    protected void updateSongTitle(MetadataChangedWrapper song, Track track)
    {
        if (doUpdate(song, JaikozFieldName.TITLE))
        {
            if(track.getTitle()!=null)
            {
                song.setField(JaikozFieldName.TITLE, track.getTitle());
            }
        }
    }

    /**
     * Update Artist in Musicbrainz format
     *
     * @param song
     * @param track
     * @param album
     * @param artist
     * @param musicBrainzAlbumArtist
     */
    protected void updateArtist(MetadataChangedWrapper song, Track track, Album album, Artist artist, com.bravaza.musicschema.Artist musicBrainzAlbumArtist)
    {
        // The artist text is taken from the track first, then the album, then the artist page. If
        // all three are null, nothing is written.
        String bandcampArtist = null;
        if (track.getArtist() != null)
        {
            bandcampArtist = track.getArtist();
        }
        else if (album.getArtist()!=null)
        {
            bandcampArtist = album.getArtist();
        }
        else if (artist!=null)
        {
            bandcampArtist = artist.getName();
        }

        if(bandcampArtist!=null) {

            com.bravaza.musicschema.Artist musicBrainzArtist = null;
            // A track without its own artist reuses the album-level lookup, so no extra search is
            // made. A track with its own artist gets its own MusicBrainz search.
            if (track.getArtist() == null) {
                musicBrainzArtist = musicBrainzAlbumArtist;
            } else {
                musicBrainzArtist = findMusicBrainzArtist(bandcampArtist);
            }

            // As with the album artist, MusicBrainz values are used only when the names are
            // exactly equal. This also rejects an album-level result that came from a different
            // name.
            if (musicBrainzArtist != null && musicBrainzArtist.getName().equals(bandcampArtist)) {
                if (doUpdate(song, JaikozFieldName.ARTIST)) {
                    song.setField(JaikozFieldName.ARTIST, musicBrainzArtist.getName());
                }

                if (doUpdate(song, JaikozFieldName.ARTIST_SORT)) {
                    String sortArtist = ArtistCreditHelper.getSortArtistNameFromArtist(musicBrainzArtist);
                    song.setField(JaikozFieldName.ARTIST_SORT, sortArtist);
                }

                if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_ARTISTID)) {
                    song.setField(JaikozFieldName.MUSICBRAINZ_ARTISTID, musicBrainzArtist.getId());
                }

                if (doUpdate(song, JaikozFieldName.ARTISTS)) {
                    song.setField(JaikozFieldName.ARTISTS, musicBrainzArtist.getName());
                }

                if (doUpdate(song, JaikozFieldName.ARTISTS_SORT)) {
                    String sortArtist = ArtistCreditHelper.getSortArtistNameFromArtist(musicBrainzArtist);
                    song.setField(JaikozFieldName.ARTISTS_SORT, sortArtist);
                }
            }
            //Musicbrainz hasnt returned anything do our best effort ourselves
            else
            {
                   // The fallback writes only ARTIST and ARTISTS; the sort fields and
                   // MUSICBRAINZ_ARTISTID keep their old values.
                   if (doUpdate(song, JaikozFieldName.ARTIST))
                {
                    song.setField(JaikozFieldName.ARTIST, bandcampArtist);
                }
                // ARTISTS is written only when the album has an artist, even though ARTIST is
                // written from any of the three sources.
                if ((doUpdate(song, JaikozFieldName.ARTISTS)) && (album.getArtist() != null))
                {
                    song.setField(JaikozFieldName.ARTISTS, bandcampArtist);
                }
            }
        }
    }

    /**
     * Update disc no
     *
     * @param song
     */
    protected void updateDiscNo(MetadataChangedWrapper song)
    {
        // An existing disc number is never replaced, whatever doUpdate would allow. An empty one
        // becomes "1", formatted by TrackFormatter.
        if (song.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO).length() == 0)
        {
            if (doUpdate(song, JaikozFieldName.DISC_NO))
            {
                song.setField(JaikozFieldName.DISC_NO, TrackFormatter.getInstanceOf().formatValue("1").intern());
            }
        }
    }


    /**
     * Update Disc Total
     * <p/>
     * If disc total hasn't been set assume is 1 of 1, only entered if not already set.
     *
     * @param song
     */
    protected void updateDiscTotal(MetadataChangedWrapper song)
    {
        if (song.getFieldValueOrEmptyString(JaikozFieldName.DISCNO_TOTAL).length() == 0)
        {
            if (doUpdate(song, JaikozFieldName.DISCNO_TOTAL))
            {
                // MP4 files get the plain number; every other format gets it through the sorting
                // formatter.
                if (AudioFormat.getAudioFormatForFile(song.getFile()).isMp4Encoder())
                {
                    song.setField(JaikozFieldName.DISCNO_TOTAL, "1");
                }
                else
                {
                    song.setField(JaikozFieldName.DISCNO_TOTAL,TrackFormatter.getInstanceForSorting().formatValue("1").intern());
                }
            }
        }
    }

    /**
     * Update Track No
     *
     * @param song
     * @param track
     */
    protected void updateTrackNo(MetadataChangedWrapper song, Track track)
    {
        // The file format decides the layout. MP4 stores the bare number, and other formats pass
        // it through TrackFormatter.
        boolean isMp4 = AudioFormat.getAudioFormatForFile(song.getFile()).isMp4Encoder();
        if (doUpdate(song, JaikozFieldName.TRACK_NO))
        {
            if(track.getTrackNum()!=null)
            {
                if (isMp4)
                {
                    song.setField(JaikozFieldName.TRACK_NO, String.valueOf(track.getTrackNum()));
                } else
                {
                    song.setField(JaikozFieldName.TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(track.getTrackNum())));
                }
            }

        }
    }


    /**
     * Update TrackTotal
     *
     * @param song
     * @param album
     */
    protected void updateTrackTotal(MetadataChangedWrapper song, Album album)
    {
        boolean isMp4 = AudioFormat.getAudioFormatForFile(song.getFile()).isMp4Encoder();
        //Set Tracktotal as required
        if (doUpdate(song, JaikozFieldName.TRACKNO_TOTAL))
        {
            if (isMp4)
            {
                // The total is the size of the Bandcamp track list; for example, 12 tracks give
                // "12" on MP4, and the formatted form of "12" on other formats.
                String trackTotal = String.valueOf(album.getTrackList().size());
                song.setField(JaikozFieldName.TRACKNO_TOTAL, trackTotal);
            }
            else
            {
                String trackTotal = TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(album.getTrackList().size()));
                song.setField(JaikozFieldName.TRACKNO_TOTAL, trackTotal);
            }
        }
    }


    /**
     * Track No as single disc release
     *
     * @param song
     * @param track
     */
    protected void updateSingleDiscTrackNo(MetadataChangedWrapper song, Track track)
    {
        boolean isMp4 = AudioFormat.getAudioFormatForFile(song.getFile()).isMp4Encoder();
        // The Bandcamp album is treated as one disc, so this field gets the same track number and
        // layout as TRACK_NO.
        if (doUpdate(song, JaikozFieldName.SINGLE_DISC_TRACK_NO))
        {
            if (track.getTrackNum()!=null)
            {
                if (isMp4)
                {
                    song.setField(JaikozFieldName.SINGLE_DISC_TRACK_NO, String.valueOf(track.getTrackNum()));
                }
                else
                {
                    song.setField(JaikozFieldName.SINGLE_DISC_TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(track.getTrackNum())));
                }
            }
        }
    }

    /**
     * Update song from bandcamp
     *
     * @param matchKey
     * @param song
     * @param track
     * @param artist
     * @param album
     * @param frontCover
     * @param musicBrainzArtist
     */
    public void updateSongFromBandcamp(MatchKey matchKey, MetadataChangedWrapper song, Track track, Artist artist, Album album, CoverImage frontCover, com.bravaza.musicschema.Artist musicBrainzArtist)
    {
        // Artist links come first, then the release-wide fields and cover art, then the title and
        // artist, and finally the disc and track numbering.
        updateArtistOfficialUrl(song, artist);
        updateArtistBandcampUrl(song, artist);

        //This is common just use release one
        updateSongAlbumFieldsFromBandcamp(song, album, musicBrainzArtist);
        updateCoverArt(song, album, frontCover);

        //Track Specific Values
        updateSongTitle(song, track);
        updateArtist(song, track, album, artist, musicBrainzArtist);

        //This use release info
        updateDiscNo(song);
        updateDiscTotal(song);
        updateTrackNo(song, track);
        updateTrackTotal(song, album);
        updateSingleDiscTrackNo(song, track);
    }

    public CoverImage getArtwork(Album album)
    {
        CoverImage coverImage = null;
        String url = "";
        //Artwork is not retrieved
        return coverImage;
    }
}
