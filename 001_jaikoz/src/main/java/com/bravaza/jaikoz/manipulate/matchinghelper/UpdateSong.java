package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.manipulate.autoformat.MatchMediumTitle;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.RemoveFeaturedArtistsFromTitle;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.track.TrackDiscTotals;
import com.bravaza.jaikoz.track.TrackWithTrackDiscTotals;
import com.bravaza.jthinksearch.client.schema.AreaCountryCodes;
import com.bravaza.jthinksearch.client.schema.HistoricalCountryCodes;
import com.bravaza.jthinksearch.client.schema.ReleaseGroupPrimaryType;
import com.bravaza.jthinksearch.client.schema.ReleaseGroupSecondaryType;
import com.bravaza.jthinksearch.client.schema.ReleaseType;
import com.bravaza.mb.relationtype.MBWSRelationListType;
import com.bravaza.mb.release.MBWSReleaseType;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Isrc;
import com.bravaza.musicschema.LabelInfo;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.Medium.TrackList.Track;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;
import com.bravaza.musicschema.ReleaseEvent;
import com.bravaza.musicschema.SecondaryTypeList;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jaudiotagger.tag.reference.ISOCountry;
import org.jaudiotagger.tag.reference.ISOScript;

/**
 * Delegated for update new metadata to the song
 */
public abstract class UpdateSong {

    /**
     * Whether the given field of the song should be updated
     *
     * @param song
     * @param fieldName
     * @return
     */
    protected abstract boolean doUpdate(AbstractWrapper song, JaikozFieldName fieldName);

    /**
     * Whether the given year field of the song should be updated, using the settings for the year fields
     *
     * @param song
     * @param fieldOrdinal
     * @return
     */
    protected abstract boolean doUpdateYear(AbstractWrapper song, Integer fieldOrdinal, Integer yearType, String date);


    /**
     * Compared with the artist id of a release credit to detect a Various Artists release.
     */
    public static final String VARIOUS_ARTISTS_ID = "89ad4ac3-39f7-470e-963a-56509c546377";
    public static final String VARIOUS_ARTISTS = "Various Artists";
    public static final String UNKNOWN_ARTIST = "[unknown]";

    /**
     * Normalises a dash-free date to eight digits so dates of different precision compare as
     * numbers. For example, "2004" becomes "20040000" and "200405" becomes "20040500", while
     * "2004051230" is cut to "20040512". Lengths other than 4, 6 or more than 8 are returned
     * unchanged.
     */
    private static String padDate(String s1) {
        if (s1.length() == "yyyy".length()) {
            s1 += "0000";
        } else if (s1.length() == "yyyymm".length()) {
            s1 += "00";
        } else if (s1.length() > "yyyymmdd".length()) {
            s1 = s1.substring(0, "yyyymmdd".length());
        }
        return s1;
    }

    /**
     * Orders two release dates given as yyyy, yyyy-mm or yyyy-mm-dd. A missing month or day counts
     * as zero, so "2004" sorts before "2004-01-15". If either value is not all digits after dashes
     * are removed, the two count as equal (0). Eight digits always fit in an int, so parsing a
     * padded date cannot overflow.
     */
    public static int compareReleaseDates(String s1, String s2) {
        //Handle date format yyyy-mm-dd, some dates only contain year and some only yyyy-mm
        CharMatcher charMatcher = CharMatcher.anyOf("-");
        // Dashes are removed before padding so that the length checks in padDate see only digits.
        s1 = charMatcher.removeFrom(s1);
        s2 = charMatcher.removeFrom(s2);

        //Pad so for comparison purposes we have a date in form yyyymmdd so if missing month or day assume
        //start of the year or month
        s1 = padDate(s1);
        s2 = padDate(s2);

        try {
            Integer i1 = Integer.parseInt(s1);
            Integer i2 = Integer.parseInt(s2);
            return i1.compareTo(i2);
        }catch(NumberFormatException nfe) {
            // Unparseable dates, including empty strings, neither win nor lose against the other
            // date.
            return 0;
        }
    }

    /**
     * This updates the release id
     *
     * @param song
     * @param release
     */
    protected abstract void updateReleaseId(MetadataChangedWrapper song, Release release);


    protected void updateArtistNameFields(MetadataChangedWrapper song, ArtistCredit artistCredit) {
        // With no artist credit, each artist field that may be updated is set to "[unknown]". The
        // multi-value fields are reset first, so "[unknown]" becomes their only value.
        if (artistCredit == null) {
            if (doUpdate(song, JaikozFieldName.ARTIST)) {
                song.setField(JaikozFieldName.ARTIST, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTIST_SORT)) {
                song.setField(JaikozFieldName.ARTIST_SORT, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTISTS)) {
                song.getCellOrCreate(JaikozFieldName.ARTISTS).resetValues();
                song.addField(JaikozFieldName.ARTISTS, UNKNOWN_ARTIST);
            }
            if (doUpdate(song, JaikozFieldName.ARTISTS_SORT)) {
                song.getCellOrCreate(JaikozFieldName.ARTISTS_SORT).resetValues();
                song.addField(JaikozFieldName.ARTISTS_SORT, UNKNOWN_ARTIST);
            }
        }
        else {
            List<NameCredit> nameCredits = artistCredit.getNameCredit();

            // The user's multi-value preference decides how ARTIST and ARTIST_SORT are written.
            // ARTISTS and ARTISTS_SORT are always written as multi-value.
            List<JaikozFieldName> fieldAsMultiValue = JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst().getFieldsAsMultiValue());

            if (fieldAsMultiValue.contains(JaikozFieldName.ARTIST)) {
                updateMultiValueArtistField(song, JaikozFieldName.ARTIST, nameCredits);
            } else {
                updateSingleValueArtistField(song, JaikozFieldName.ARTIST, nameCredits);
            }
            if (fieldAsMultiValue.contains(JaikozFieldName.ARTIST_SORT)) {
                updateMultiValueSortArtistField(song, JaikozFieldName.ARTIST_SORT, nameCredits);
            } else {
                updateSingleValueSortArtistField(song, JaikozFieldName.ARTIST_SORT, nameCredits);
            }
            updateMultiValueArtistField(song, JaikozFieldName.ARTISTS, nameCredits);
            updateMultiValueSortArtistField(song, JaikozFieldName.ARTISTS_SORT, nameCredits);
        }
    }

    /**
     * Update the trackno configurable field
     *
     * @param song
     * @param track
     * @param release
     */
    protected void updateTrackNo(MetadataChangedWrapper song, Track track, Release release) {
        if (doUpdate(song, JaikozFieldName.TRACK_NO)) {
            // The position is the track's place within its own medium, not across the release.
            song.setField(JaikozFieldName.TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(track.getPosition())));
            return;
        }
    }

    protected void updateSingleDiscTrackNo(MetadataChangedWrapper song, Track matchedTrack, Release release) {

        //As Musicbrainz has the concept of medium, we need to find out which medium the track is on to work out
        //the track no for the release
        if (doUpdate(song, JaikozFieldName.SINGLE_DISC_TRACK_NO)) {
            // The counter is 1-based and runs across all media. For example, if disc 1 has 12
            // tracks, the 3rd track of disc 2 gets 15. If the matched track id is not found, the
            // field is left unchanged.
            int counter = 1;

            //For each medium on the release
            for (Medium medium : release.getMediumList().getMedium()) {
                //Use the track listing for the medium
                for (Track next : medium.getTrackList().getDefTrack()) {

                    //Yes it is the same track as the one just matched
                    if (next.getId().equals(matchedTrack.getId())) {
                        //Position counted across all media of the release
                        song.setField(JaikozFieldName.SINGLE_DISC_TRACK_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(counter)));
                        return;
                    }
                    counter++;
                }
            }


        }
    }

    /**
     * Updates the title of the song with featured artists if appropriate
     *
     * @param song
     * @param title
     * @param artistCredit
     */
    private void updateTitle(MetadataChangedWrapper song, String title, ArtistCredit artistCredit) {

        //We should append featured artistadded anyway, even though it modifies the title
        if (UserProperties.getInst().getFeaturedArtists() == FeaturedArtist.ADD_TO_TITLE.ordinal()) {
            // With the add-to-title setting, featured artists taken from the credit are appended
            // to the title. Otherwise they are removed from the title.
            song.setField(JaikozFieldName.TITLE, title + ArtistCreditHelper.getFeaturedArtistsForTitleFromArtistCredit(artistCredit));
        } else {
            song.setField(JaikozFieldName.TITLE, RemoveFeaturedArtistsFromTitle.start(title));
        }
    }

    /**
     * Update the title of the track
     *
     * @param song
     * @param matchedTrack
     * @param artistCredit
     */
    protected void updateSongTitle(MetadataChangedWrapper song, Track matchedTrack, ArtistCredit artistCredit) {

        // When both a recording title and a track title exist, the user setting picks one. When
        // only one exists, that one is used. If the recording title is missing, the track title is
        // used even if it is null.
        if (doUpdate(song, JaikozFieldName.TITLE)) {
            //If Recording Title Exists not just Track Title
            if (matchedTrack.getRecording() != null && matchedTrack.getRecording().getTitle() != null) {
                //Now we have to decide which to use if both exist at this point
                if (matchedTrack.getTitle() != null) {
                    //Track Title exists as well as Recording title we have to decide which one to use
                    if (UserProperties.getInst().isUseRecordingTitle()) {
                        updateTitle(song, matchedTrack.getRecording().getTitle(), artistCredit);
                    } else {
                        updateTitle(song, matchedTrack.getTitle(), artistCredit);
                    }

                }
                //Only Recording Title
                else {
                    //User Recording Title
                    updateTitle(song, matchedTrack.getRecording().getTitle(), artistCredit);
                }
            }
            //Only Track Title
            else {
                updateTitle(song, matchedTrack.getTitle(), artistCredit);
            }
        }
    }

    /**
     * Update the discno configurable field
     *
     * @param song
     * @param discNo
     */
    protected void updateDiscNo(MetadataChangedWrapper song, Integer discNo) {
        if (doUpdate(song, JaikozFieldName.DISC_NO)) {
            // A null disc number is formatted as the text "null".
            song.setField(JaikozFieldName.DISC_NO, TrackFormatter.getInstanceOf().formatValue(String.valueOf(discNo)));
        }
    }

    /**
     * Update the tracknototal configurable field
     * <p/>
     * We update with a different format
     *
     * @param song
     * @param trackTotal
     */
    protected void updateTrackTotal(MetadataChangedWrapper song, int trackTotal) {
        if (doUpdate(song, JaikozFieldName.TRACKNO_TOTAL)) {
            song.setField(JaikozFieldName.TRACKNO_TOTAL, TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(trackTotal)));
        }
    }

    /**
     * Update the disctotal configurable field
     * <p/>
     * We update with a different format
     *
     * @param song
     * @param discTotal
     */
    protected void updateDiscTotal(MetadataChangedWrapper song, int discTotal) {
        if (doUpdate(song, JaikozFieldName.DISCNO_TOTAL)) {
            song.setField(JaikozFieldName.DISCNO_TOTAL, TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(discTotal)));
        }
    }

    /**
     * Update the isrc field
     *
     * @param tag
     * @param matchedTrack
     */
    protected void updateISRC(MetadataChangedWrapper tag, Track matchedTrack) {
        if (doUpdate(tag, JaikozFieldName.ISRC)) {
            if ((matchedTrack.getRecording().getIsrcList() != null) && (matchedTrack.getRecording().getIsrcList().getIsrc() != null) && !matchedTrack.getRecording().getIsrcList().getIsrc().isEmpty()) {
                // Only the first ISRC of the recording is written. A missing or empty ISRC list
                // leaves the field unchanged. The matched track must have a recording.
                tag.setField(JaikozFieldName.ISRC, matchedTrack.getRecording().getIsrcList().getIsrc().get(0).getId());
            }
        }
    }

    protected void updateLanguage(MetadataChangedWrapper tag, Release release) {
        if (doUpdate(tag, JaikozFieldName.LANGUAGE)) {
            if (release.getLanguage() != null) {
                // The code is lowercased with a fixed locale so the lookup does not depend on the
                // default locale's case rules. Unknown codes leave the field unchanged.
                String langs = ISOLanguages.getByKey(release.getLanguage().toLowerCase(Locale.UK));
                if (langs != null) {
                    tag.setField(JaikozFieldName.LANGUAGE, langs);
                }
            }
        }
    }

    protected void updateScript(MetadataChangedWrapper tag, Release release) {
        if (doUpdate(tag, JaikozFieldName.SCRIPT)) {
            if (release.getScript() != null) {
                ISOScript.Script script = ISOScript.getScriptByCode(release.getScript());
                if (script != null) {
                    tag.setField(JaikozFieldName.SCRIPT, script.getDescription());
                }
            }
        }
    }

    /**
     * Picks the release event to take the date and country from. The loop does not break, so when
     * several events have a preferred country, the last such event in the release's list wins,
     * whatever the order of the user's preferred countries. Returns null when the release has no
     * events, so callers must handle null.
     */
    protected ReleaseEvent getBestReleaseEvent(Release release) {
        ReleaseEvent re = null;
        if (release.getReleaseEventList() != null && release.getReleaseEventList().getReleaseEvent() != null && release.getReleaseEventList().getReleaseEvent().size() > 0) {
            for (ReleaseEvent next : release.getReleaseEventList().getReleaseEvent()) {
                String iso = next.getCountry();
                if (iso != null) {
                    List<String> countries = UserProperties.getInst().getPreferredCountries();
                    for (String country : countries) {
                        if (country.equalsIgnoreCase(iso)) {
                            re = next;
                        }
                    }
                }
            }
            //If we couldn't find a preferred country or none specified then go with the first one
            if (re == null) {
                // Used only when no event's country matches a preferred country, including when no
                // preferred countries are set.
                re = release.getReleaseEventList().getReleaseEvent().get(0);
            }
        }
        return re;
    }


    protected void updateReleaseDate(ReleaseEvent releaseEvent, MetadataChangedWrapper song, int yearSetting) {

        // YEAR and ALBUM_YEAR are each checked against the year setting but take the same event
        // date. A missing or empty date leaves both unchanged.
        if (doUpdateYear(song, JaikozFieldName.YEAR.ordinal(), yearSetting, releaseEvent.getDate())) {
            if (releaseEvent.getDate() != null && releaseEvent.getDate().length() > 0) {
                song.setField(JaikozFieldName.YEAR, releaseEvent.getDate());
            }
        }

        if (doUpdateYear(song, JaikozFieldName.ALBUM_YEAR.ordinal(), yearSetting, releaseEvent.getDate())) {
            if (releaseEvent.getDate() != null && releaseEvent.getDate().length() > 0) {
                song.setField(JaikozFieldName.ALBUM_YEAR, releaseEvent.getDate());
            }
        }
    }

    protected void updateReleaseCountry(ReleaseEvent releaseEvent, MetadataChangedWrapper song) {


        // The raw release country code goes into the release country field unchanged. COUNTRY gets
        // a readable name instead.
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY)) {
            if (releaseEvent.getCountry() != null && releaseEvent.getCountry().length() > 0) {
                song.setField(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY, releaseEvent.getCountry());
            }
        }

        if (doUpdate(song, JaikozFieldName.COUNTRY)) {
            if (releaseEvent.getCountry() != null && releaseEvent.getCountry().length() > 0) {
                //Natural tag value
                String desc = "";

                //All valid iso codes
                ISOCountry.Country isoCountry = ISOCountry.getCountryByCode(releaseEvent.getCountry());

                // The name is looked up in ISO codes first, then in area codes, then in historical
                // codes. A code found in none of them leaves COUNTRY unchanged.
                if (isoCountry != null) {
                    desc = isoCountry.getDescription();
                }
                //Alternative Historical Code
                else {
                    //Now try this taking into account old historical country codes
                    if (AreaCountryCodes.getCountryByCode(releaseEvent.getCountry()) != null) {
                        desc = AreaCountryCodes.getCountryByCode(releaseEvent.getCountry()).getDescription();
                    } else if (HistoricalCountryCodes.getCountryByCode(releaseEvent.getCountry()) != null) {
                        desc = HistoricalCountryCodes.getCountryByCode(releaseEvent.getCountry()).getDescription();
                    }
                }
                if (desc.length() > 0) {
                    song.setField(JaikozFieldName.COUNTRY, desc);
                }
            }
        }
    }

    /**
     * Update Barcode
     *
     * @param release
     * @param song
     */
    public void updateBarcode(Release release, MetadataChangedWrapper song) {
        if (doUpdate(song, JaikozFieldName.BARCODE)) {
            if (release.getBarcode() != null && release.getBarcode().length() > 0) {
                song.setField(JaikozFieldName.BARCODE, release.getBarcode());
            }
        }
    }

    /**
     * Update Catalog No
     *
     * @param release
     * @param song
     */
    public void updateCatalogNo(Release release, MetadataChangedWrapper song) {
        // Only the first label info of the release supplies the catalog number.
        if (release.getLabelInfoList() != null && (release.getLabelInfoList().getLabelInfo() != null & release.getLabelInfoList().getLabelInfo().size() > 0)) {
            LabelInfo label = release.getLabelInfoList().getLabelInfo().get(0);
            if (doUpdate(song, JaikozFieldName.CATALOG_NO)) {
                if (label.getCatalogNumber() != null && label.getCatalogNumber().length() > 0) {
                    song.setField(JaikozFieldName.CATALOG_NO, label.getCatalogNumber());
                }
            }
        }
    }

    /**
     * Update Record Label
     *
     * @param release
     * @param song
     */
    public void updateRecordLabel(Release release, MetadataChangedWrapper song) {
        // Only the first label info supplies the label name. Its apostrophes are normalised before
        // writing.
        if (release.getLabelInfoList() != null && (release.getLabelInfoList().getLabelInfo() != null & release.getLabelInfoList().getLabelInfo().size() > 0)) {
            LabelInfo label = release.getLabelInfoList().getLabelInfo().get(0);
            if (doUpdate(song, JaikozFieldName.RECORD_LABEL)) {
                if (label.getLabel() != null && label.getLabel().getName() != null && label.getLabel().getName().length() > 0) {
                    song.setField(JaikozFieldName.RECORD_LABEL, Apostrophier.replace(label.getLabel().getName()));
                }
            }
        }
    }

    /**
     * Update Media
     *
     * @param release
     * @param song
     */
    public void updateMedia(Release release, MetadataChangedWrapper song) {
        if (doUpdate(song, JaikozFieldName.MEDIA)) {
            // The format of the first medium stands for the whole release. The release must have
            // at least one medium.
            if (release.getMediumList().getMedium().get(0).getFormat() != null && release.getMediumList().getMedium().get(0).getFormat().length() > 0) {
                song.setField(JaikozFieldName.MEDIA, release.getMediumList().getMedium().get(0).getFormat());
            }
        }
    }


    /**
     * Update Disambiguation
     *
     * @param song
     * @param release
     */
    public void updateAlbumVersion(MetadataChangedWrapper song, Release release) {
        // Written whenever the release has a disambiguation. doUpdate is not consulted here.
        if (release.getDisambiguation() != null) {
            song.setField(JaikozFieldName.ALBUM_VERSION, release.getDisambiguation());
        }
    }

    /**
     * Secondary types are compared without regard to case. A release group with no secondary type
     * list never matches.
     */
    protected boolean isMatchSecondaryReleaseType(Release release, ReleaseGroupSecondaryType matchSecondaryType) {
        if (release.getReleaseGroup().getSecondaryTypeList() != null) {
            //Run through to see if have a secondary release type of the given type
            for (String secondaryType : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                if (secondaryType.equalsIgnoreCase(matchSecondaryType.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void updateBooleanFieldIfSecondaryTypeMatches(MetadataChangedWrapper song, JaikozFieldName fieldName, Release release, ReleaseGroupSecondaryType type) {
        if (doUpdate(song, fieldName)) {
            if (isMatchSecondaryReleaseType(release, type)) {
                // A non-matching release deletes the flag rather than writing a false value, so an
                // earlier "1" does not linger.
                song.setField(fieldName, "1");
            } else {
                song.deleteField(fieldName);
            }
        }
    }

    /**
     * Update release type
     *
     * @param release
     * @param song
     */
    protected void updateReleaseType(Release release, MetadataChangedWrapper song) {

        //Type
        if ((release.getReleaseGroup().getPrimaryType() != null) && (release.getReleaseGroup().getPrimaryType().length() > 0)) {
            updateReleasePrimaryType(release, song);

            //IsSoundtrack & NOT Music Brainz Release Type
            updateBooleanFieldIfSecondaryTypeMatches(song, JaikozFieldName.IS_SOUNDTRACK, release, ReleaseGroupSecondaryType.SOUNDTRACK);


            //Set Is Live flag
            updateBooleanFieldIfSecondaryTypeMatches(song, JaikozFieldName.IS_LIVE, release, ReleaseGroupSecondaryType.LIVE);
        }
    }

    /**
     * Rebuilds the multi-value release type cell in a fixed order: Soundtrack first, then the
     * primary type, then all other secondary types in their listed order. For example, primary
     * "Album" with secondary [Live, Soundtrack] gives Soundtrack, Album, Live.
     */
    private void updateReleasePrimaryType(Release release, MetadataChangedWrapper song) {
        if ((release.getReleaseGroup().getPrimaryType() != null) && (release.getReleaseGroup().getPrimaryType().length() > 0)) {
            if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE)) {
                Cell cell = (song.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE));
                cell.resetValues();

                //Soundtrack secondary type is added as the first value
                if (release.getReleaseGroup().getSecondaryTypeList() != null) {
                    for (String type : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                        if (type.equalsIgnoreCase(MBWSReleaseType.SOUNDTRACK.getName())) {
                            song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, type);
                            break;
                        }
                    }
                }

                // Soundtrack was written above and is skipped in the loop below, so it appears
                // only once even though it is a secondary type.
                song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, release.getReleaseGroup().getPrimaryType());
                //Secondary types
                if (release.getReleaseGroup().getSecondaryTypeList() != null) {
                    //Run through all secondary types adding to Release Type
                    for (String type : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                        if (!type.equalsIgnoreCase(MBWSReleaseType.SOUNDTRACK.getName())) {
                            song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, type);
                        }
                    }
                }
            }
        } else {

            if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE)) {

                //We can mark single or album depending on tracks
                if (release.getMediumList() != null && release.getMediumList().getTrackCount() != null) {
                    // Without a primary type, the track count decides: 5 or more tracks is marked
                    // as an album, and fewer is marked as a single. This branch adds values
                    // without resetting the cell first.
                    if (release.getMediumList().getTrackCount() >= 5) {
                        song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, ReleaseType.ALBUM.getName().intern());
                    } else {
                        song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, ReleaseType.SINGLE.getName().intern());
                    }
                }
                //Otherwise just assume album
                else {
                    song.addField(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE, ReleaseType.ALBUM.getName().intern());
                }
            }
        }
    }

    /**
     * Sets isCompilation if appropriate and isGreatestHits if appropriate
     * <p/>
     * With classical music do not appear to have Greatest Hits
     *
     * @param release
     * @param song
     */
    protected void updateCompilationAndOrGreatestHits(Release release, MetadataChangedWrapper song, boolean classicalMode) {

        if (doUpdate(song, JaikozFieldName.IS_COMPILATION)) {
            boolean isCompilation = false;
            boolean isGreatestHits = false;

            // A release credited to Various Artists is always a compilation and never a
            // greatest-hits release, whatever its secondary types.
            if (ArtistCreditHelper.getArtistNameFromArtistCredit(release.getArtistCredit()).equalsIgnoreCase(VARIOUS_ARTISTS)) {
                isCompilation = true;
                isGreatestHits = false;
            }
            //Run through to see if have a release type of compilation
            else if ((release.getReleaseGroup().getSecondaryTypeList() != null) && (release.getReleaseGroup().getSecondaryTypeList().getSecondaryType() != null)) {
                // Outside classical mode, a Compilation secondary type by one artist is treated as
                // greatest hits and not as a compilation. In classical mode it sets the
                // compilation flag instead.
                for (String secondaryType : release.getReleaseGroup().getSecondaryTypeList().getSecondaryType()) {
                    //Set if true is true in case there are other types on album
                    if (secondaryType.equalsIgnoreCase(ReleaseGroupSecondaryType.COMPILATION.getName())) {
                        //In classical mode a compilation secondary type marks a compilation rather than greatest hits
                        if (classicalMode) {
                            isGreatestHits = false;
                            isCompilation = true;
                        } else {
                            isGreatestHits = true;
                            isCompilation = false;
                            break;
                        }
                    }
                }
            }

            //Set Is Compilation flag
            if (doUpdate(song, JaikozFieldName.IS_COMPILATION)) {
                if (isCompilation) {
                    song.setField(JaikozFieldName.IS_COMPILATION, "true");
                } else {
                    song.setField(JaikozFieldName.IS_COMPILATION, "false");
                }
            }

            //Set Is Greatest Hits flag
            if (doUpdate(song, JaikozFieldName.IS_GREATEST_HITS)) {
                if (isGreatestHits) {
                    song.setField(JaikozFieldName.IS_GREATEST_HITS, "1");
                } else {
                    song.setField(JaikozFieldName.IS_GREATEST_HITS, "0");
                }
            }
        }

    }


    /**
     * Update Release Status
     *
     * @param release
     * @param song
     */
    protected void updateReleaseStatus(Release release, MetadataChangedWrapper song) {
        if (doUpdate(song, JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS)) {
            // A null or empty status leaves the field unchanged.
            if (!Strings.isNullOrEmpty(release.getStatus())) {
                song.setField(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS, release.getStatus());
            }
        }
    }

    protected void updateReleaseArtistFields(List<NameCredit> releaseArtistCredit, MetadataChangedWrapper song) {
        // A null credit list leaves every album artist field unchanged.
        if (releaseArtistCredit != null) {


            //When updating iTunes, a Various Artists release artist is cleared from the album artist fields
            //rather than written to them
            if ((Platform.isOSX() || Platform.isWindows()) && UserProperties.getInst().isUpdateItunes()) {
                // Only a credit that consists solely of the Various Artists id clears the album
                // artist fields. A Various Artists credit shared with other artists is written
                // like any other credit.
                if ((releaseArtistCredit.size() == 1) && (releaseArtistCredit.get(0).getArtist().getId().equals(VARIOUS_ARTISTS_ID))) {
                    resetValues(song, JaikozFieldName.ALBUM_ARTIST);
                    resetValues(song, JaikozFieldName.ALBUM_ARTIST_SORT);
                    resetValues(song, JaikozFieldName.ALBUM_ARTISTS);
                    resetValues(song, JaikozFieldName.ALBUM_ARTISTS_SORT);
                } else {
                    List<NameCredit> nameCredits = releaseArtistCredit;
                    List<JaikozFieldName> fieldAsMultiValue = JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst().getFieldsAsMultiValue());

                    if (fieldAsMultiValue.contains(JaikozFieldName.ALBUM_ARTIST)) {
                        updateMultiValueArtistField(song, JaikozFieldName.ALBUM_ARTIST, nameCredits);
                    } else {
                        updateSingleValueArtistField(song, JaikozFieldName.ALBUM_ARTIST, nameCredits);
                    }
                    if (fieldAsMultiValue.contains(JaikozFieldName.ALBUM_ARTIST_SORT)) {
                        updateMultiValueSortArtistField(song, JaikozFieldName.ALBUM_ARTIST_SORT, nameCredits);
                    } else {
                        updateSingleValueSortArtistField(song, JaikozFieldName.ALBUM_ARTIST_SORT, nameCredits);
                    }
                    updateMultiValueArtistField(song, JaikozFieldName.ALBUM_ARTISTS, nameCredits);
                    updateMultiValueSortArtistField(song, JaikozFieldName.ALBUM_ARTISTS_SORT, nameCredits);
                }
            } else {
                List<NameCredit> nameCredits = releaseArtistCredit;
                List<JaikozFieldName> fieldAsMultiValue = JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst().getFieldsAsMultiValue());

                // Outside the iTunes path, the sort field follows the multi-value setting of
                // ALBUM_ARTIST rather than its own setting. ALBUM_ARTISTS and ALBUM_ARTISTS_SORT
                // are always written as multi-value.
                if (fieldAsMultiValue.contains(JaikozFieldName.ALBUM_ARTIST)) {
                    updateMultiValueArtistField(song, JaikozFieldName.ALBUM_ARTIST, nameCredits);
                    updateMultiValueSortArtistField(song, JaikozFieldName.ALBUM_ARTIST_SORT, nameCredits);
                } else {
                    updateSingleValueArtistField(song, JaikozFieldName.ALBUM_ARTIST, nameCredits);
                    updateSingleValueSortArtistField(song, JaikozFieldName.ALBUM_ARTIST_SORT, nameCredits);
                }
                updateMultiValueArtistField(song, JaikozFieldName.ALBUM_ARTISTS, nameCredits);
                updateMultiValueSortArtistField(song, JaikozFieldName.ALBUM_ARTISTS_SORT, nameCredits);
            }
        }
    }

    /**
     * Clears a field only if it may be updated and already holds a value. Unpopulated cells are
     * left alone.
     */
    private void resetValues(MetadataChangedWrapper song, JaikozFieldName fieldName) {
        if (doUpdate(song, fieldName)) {
            if (song.isCellPopulated(fieldName.ordinal())) {
                song.getCell(fieldName.ordinal()).resetValues();
            }
        }
    }

    /**
     * Update the singlevalue field  with the release artist credit
     *
     * @param song
     * @param fieldName
     * @param nameCredits
     */
    protected void updateSingleValueArtistField(MetadataChangedWrapper song, JaikozFieldName fieldName, List<NameCredit> nameCredits) {
        if (doUpdate(song, fieldName)) {
            song.setField(fieldName, ArtistCreditHelper.getArtistNameFromNameCredits(nameCredits));
        }
    }


    /**
     * Update the singlevalue sort field with the release sort artist credit
     *
     * @param song
     * @param fieldName
     * @param nameCredits
     */
    protected void updateSingleValueSortArtistField(MetadataChangedWrapper song, JaikozFieldName fieldName, List<NameCredit> nameCredits) {
        if (doUpdate(song, fieldName)) {
            song.setField(fieldName, ArtistCreditHelper.getSortArtistNameFromNameCredits(nameCredits));
        }
    }

    /**
     * Replaces any existing values with one value per name credit, in credit order. An empty
     * credit list leaves the field with no values.
     */
    protected void updateMultiValueArtistField(MetadataChangedWrapper song, JaikozFieldName fieldName, List<NameCredit> nameCredits) {
        if (doUpdate(song, fieldName)) {
            Cell cell = song.getCell(fieldName.ordinal());
            if (cell != null) {
                cell.resetValues();
            }
            for (NameCredit nc : nameCredits) {
                String artist = ArtistCreditHelper.getArtistNameFromNameCredit(nc);
                song.addField(fieldName, artist);
            }
        }
    }

    /**
     * Same as updateMultiValueArtistField, but writes the sort name of each credit.
     */
    protected void updateMultiValueSortArtistField(MetadataChangedWrapper song, JaikozFieldName fieldName, List<NameCredit> nameCredits) {
        if (doUpdate(song, fieldName)) {
            Cell cell = song.getCell(fieldName.ordinal());
            if (cell != null) {
                cell.resetValues();
            }
            for (NameCredit nc : nameCredits) {
                String artist = ArtistCreditHelper.getSortArtistNameFromNameCredit(nc);
                song.addField(fieldName, artist);
            }
        }
    }

    /**
     * Get the title subtitle for the media this track is on
     *
     * @param song
     * @param release
     * @param tdt
     * @param mediumTitleOption How to include the medium title as part of the album title
     * @return String which may be empty or contain subtitle
     */
    private String getMediumTitle(MetadataChangedWrapper song, Release release, TrackWithTrackDiscTotals tdt, int mediumTitleOption) {
        //For Musicbrainz a release can be a single medium but if it has multiple medium unambiguously identifies the medium this track
        //is on via the medium information
        String mediumTitle = "";
        Medium m;

        // Single-medium releases never get medium text. With several media, disc N reads medium
        // N-1, and a disc number of 0 gives "".
        if (release.getMediumList().getMedium().size() > 1) {
            if (mediumTitleOption == MatchMediumTitle.ALWAYS_ADD_DISC_INFO.ordinal()) {
                if (tdt.getTrackDiscTotals().getDiscNo() > 0) {
                    m = (Medium) release.getMediumList().getMedium().get(tdt.getTrackDiscTotals().getDiscNo() - 1);
                    if (!Strings.isNullOrEmpty(m.getTitle())) {
                        mediumTitle = InfoMessage.MSG_DISC_WITH_TITLE_SUBTITLE.getMsg(tdt.getTrackDiscTotals().getDiscNo(), m.getTitle());
                    } else {
                        mediumTitle = InfoMessage.MSG_DISC_SUBTITLE.getMsg(tdt.getTrackDiscTotals().getDiscNo());
                    }
                }
            } else if (mediumTitleOption == MatchMediumTitle.ADD_IF_HAS_TITLE.ordinal()) {
                if (tdt.getTrackDiscTotals().getDiscNo() > 0) {
                    m = (Medium) release.getMediumList().getMedium().get(tdt.getTrackDiscTotals().getDiscNo() - 1);
                    if (!Strings.isNullOrEmpty(m.getTitle())) {
                        mediumTitle = InfoMessage.MSG_DISC_WITH_TITLE_SUBTITLE.getMsg(tdt.getTrackDiscTotals().getDiscNo(), m.getTitle());
                    }
                }
            }
        }
        return mediumTitle;
    }

    /**
     * Get release group  info for display, but always return blank if part of album title
     *
     * @param song
     * @param release
     * @return
     */
    private String getTypeInfo(MetadataChangedWrapper song, Release release) {
        // Returns the text appended to the album title, or "" when the user has not enabled adding
        // release types. An EP gets " EP" unless the title already ends with "EP". A single always
        // gets " (single)". Secondary types are looked at only when the primary type added
        // nothing.
        String typeInfo = "";
        //Add the info either in the album title or subtitle
        if (UserProperties.getInst().isAddNonAlbumReleaseTypesToTitle()) {
            String type = release.getReleaseGroup().getPrimaryType();
            SecondaryTypeList secondaryTypeList = release.getReleaseGroup().getSecondaryTypeList();

            boolean extendedTitleFromPrimaryType = false;
            if (type != null) {
                if (type.equalsIgnoreCase(ReleaseGroupPrimaryType.EP.getName())) {
                    if (!release.getTitle().endsWith("EP")) {
                        typeInfo = " EP";
                        extendedTitleFromPrimaryType = true;
                    }
                } else if (type.equalsIgnoreCase(ReleaseGroupPrimaryType.SINGLE.getName())) {
                    typeInfo = " (single)";
                    extendedTitleFromPrimaryType = true;
                }
            }

            if (!extendedTitleFromPrimaryType) {
                if (secondaryTypeList != null) {
                    for (String secondaryType : secondaryTypeList.getSecondaryType()) {
                        if (secondaryType.equalsIgnoreCase(ReleaseGroupSecondaryType.COMPILATION.getName()) ||
                                secondaryType.equalsIgnoreCase(ReleaseGroupSecondaryType.LIVE.getName()) ||
                                secondaryType.equalsIgnoreCase(ReleaseGroupSecondaryType.REMIX.getName()) ||
                                secondaryType.equalsIgnoreCase(ReleaseGroupSecondaryType.SOUNDTRACK.getName())) {
                            // Each matching secondary type overwrites the previous result, so the
                            // last matching type not already named in the title is used. For
                            // example, with types Compilation and Live and title "Hits", the
                            // result is " (Live)".
                            typeInfo = addBracketedTypeIfTypeNotInTitle(release.getTitle(), secondaryType);
                            if (Strings.isNullOrEmpty(typeInfo)) {
                                // Stops at the first listed type that the title already contains,
                                // so the result is then "". Types listed after it are not looked
                                // at.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return typeInfo;
    }

    /**
     * Update subtitle field
     *
     * @param song
     * @param release
     * @param tdt
     */
    private void updateSubTitle(MetadataChangedWrapper song, Release release, TrackDiscTotals tdt) {

        int mediumTitleOption = UserProperties.getInst().getDiscSubTitleInTitle();

        //Release can contain multiple disc
        if (release.getMediumList().getMedium().size() > 1) {
            if (doUpdate(song, JaikozFieldName.DISC_SUBTITLE)) {
                if (tdt.getDiscNo() > 0) {
                    Medium m = release.getMediumList().getMedium().get(tdt.getDiscNo() - 1);
                    if (mediumTitleOption == MatchMediumTitle.ALWAYS_ADD_DISC_INFO.ordinal()) {
                        if (!Strings.isNullOrEmpty(m.getTitle())) {
                            // A medium title that already starts with "disc" is written as is, so
                            // it does not become "Disc 2: Disc 2 ...". Otherwise it is prefixed,
                            // for example "Disc 2: Live".
                            if (m.getTitle().toLowerCase().startsWith("disc")) {
                                song.setField(JaikozFieldName.DISC_SUBTITLE, Apostrophier.replace(m.getTitle()));
                            } else {
                                song.setField(JaikozFieldName.DISC_SUBTITLE, String.format("Disc %d: %s", tdt.getDiscNo(), m.getTitle()));
                            }
                        } else {
                            song.setField(JaikozFieldName.DISC_SUBTITLE, String.format("Disc %d", tdt.getDiscNo()));
                        }
                    } else if (mediumTitleOption == MatchMediumTitle.ADD_IF_HAS_TITLE.ordinal()) {
                        if (!Strings.isNullOrEmpty(m.getTitle())) {
                            if (m.getTitle().toLowerCase().startsWith("disc")) {
                                song.setField(JaikozFieldName.DISC_SUBTITLE, m.getTitle());
                            } else {
                                song.setField(JaikozFieldName.DISC_SUBTITLE, String.format("Disc %d: %s", tdt.getDiscNo(), m.getTitle()));
                            }
                        } else {
                            // With the ADD_IF_HAS_TITLE option, an untitled medium clears any
                            // subtitle left from an earlier match.
                            song.deleteField(JaikozFieldName.DISC_SUBTITLE);
                        }
                    } else if (mediumTitleOption == MatchMediumTitle.NEVER_ADD_DISC_INFO.ordinal()) {
                        song.deleteField(JaikozFieldName.DISC_SUBTITLE);
                    }
                }
            }
        }
    }

    /**
     * Update Release
     *
     * @param song
     * @param release
     * @param tdt
     */
    protected void updateRelease(MetadataChangedWrapper song, Release release, TrackWithTrackDiscTotals tdt, String releasePrependClassical) {

        // The subtitle is updated even when ALBUM may not be changed. The type text is computed
        // once here, before the ALBUM check.
        updateSubTitle(song, release, tdt.getTrackDiscTotals());
        String typeInfo = getTypeInfo(song, release);

        //Album
        if (doUpdate(song, JaikozFieldName.ALBUM)) {
            int mediumTitleOption = UserProperties.getInst().getDiscSubTitleInAlbumTitle();
            String mediumTitle = getMediumTitle(song, release, tdt, mediumTitleOption);
            StringBuilder releaseTitle = new StringBuilder();
            // An empty classical prefix adds nothing. The prefix is placed before the title as
            // given, with no separator added.
            if (releasePrependClassical.length() > 0) {
                releaseTitle.append(releasePrependClassical);
            }
            releaseTitle.append(Apostrophier.replace(release.getTitle()));
            // A space separates the type text from the medium text only when both are present. For
            // example, "Title" + " EP" + " " + the medium text.
            if (typeInfo.length() > 0 && mediumTitle.length() > 0) {
                releaseTitle.append(typeInfo + " " + Apostrophier.replace(mediumTitle));
            } else {
                releaseTitle.append(typeInfo + Apostrophier.replace(mediumTitle));
            }
            song.setField(JaikozFieldName.ALBUM, releaseTitle.toString());
        }
    }

    /**
     * Update Release Type that desires to only update the song and album
     *
     * @param song
     * @param release
     */
    protected void updateReleaseSongOnly(MetadataChangedWrapper song, Release release) {

        String typeInfo = getTypeInfo(song, release);

        //Album
        if (doUpdate(song, JaikozFieldName.ALBUM)) {
            StringBuilder releaseTitle = new StringBuilder();
            releaseTitle.append(Apostrophier.replace(release.getTitle()));
            if (typeInfo.length() > 0) {
                releaseTitle.append(typeInfo);
            }
            song.setField(JaikozFieldName.ALBUM, releaseTitle.toString());
        }
    }

    /**
     * If Album Title already contained the type them assume the type field adds nothing
     *
     * @param title
     * @param type
     * @return
     */
    private String addBracketedTypeIfTypeNotInTitle(String title, String type) {
        String typeInfo = "";
        if (!title.contains(type)) {
            typeInfo = " (" + type + ")";
        }
        return typeInfo;
    }


    /**
     * Update URL list
     *
     * @param release
     * @param song
     */
    protected void updateReleaseUrlRelationships(Release release, MetadataChangedWrapper song) {
        if (release.getRelationList() != null && !release.getRelationList().isEmpty()) {
            for (RelationList relationList : release.getRelationList()) {
                // Only relation lists whose target type is URL are passed on. Each matching list
                // is handled separately.
                if (relationList.getTargetType().equals(MBWSRelationListType.URL.getValue())) {
                    updateUrlRelationListForRelease(song, relationList);
                }
            }
        }
    }

    /**
     * Update artist relationship types
     *
     * @param fieldName
     * @param tag
     * @param artist
     */
    protected void updateArtistRelationshipTypeWithBestName(JaikozFieldName fieldName, MetadataChangedWrapper tag, Artist artist) {
        // A null artist leaves the field unchanged. doUpdate is not consulted here.
        if (artist != null) {
            tag.setField(fieldName, ArtistCreditHelper.getCorrectArtistName(artist));
        }
    }


    /**
     * Update url relationlist urls
     *
     * @param song
     * @param relationList
     */
    protected abstract void updateUrlRelationListForRelease(MetadataChangedWrapper song, RelationList relationList);

}
