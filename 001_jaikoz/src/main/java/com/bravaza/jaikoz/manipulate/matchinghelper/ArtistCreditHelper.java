/*
 * Builds artist display strings, sort strings and album artist tag values from artist credits,
 * which are ordered name credits that each hold an artist and an optional join phrase. Most
 * methods are static and read the shared UserProperties singleton, so the same credit can give
 * different text when the translate-foreign-artists, use-artist-name, featured-artist or iTunes
 * settings change. Per-credit name choice goes through getArtistNameFromNameCredit and
 * getSortArtistNameFromNameCredit, and the list builders call these for each credit and join the
 * results. Track credits fall back from track to recording to release level. The instance methods
 * write the chosen credits into a MetadataChangedWrapper, touching each field only when
 * DoUpdate.doUpdateField allows it.
 */
package com.bravaza.jaikoz.manipulate.matchinghelper;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.DoUpdate;
import com.bravaza.jaikoz.manipulate.RelationWrapper;
import com.bravaza.jaikoz.manipulate.classical.ClassicalComposerMatcher;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.ArtistRelationshipsAndCredits;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedAlbumArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.text.Apostrophier;
import com.bravaza.jthinksearch.client.schema.ArtistRelationType;
import com.bravaza.jthinksearch.client.schema.RelationListType;
import com.bravaza.musicschema.Artist;
import com.bravaza.musicschema.ArtistCredit;
import com.bravaza.musicschema.Medium;
import com.bravaza.musicschema.NameCredit;
import com.bravaza.musicschema.ObjectFactory;
import com.bravaza.musicschema.Relation;
import com.bravaza.musicschema.RelationList;
import com.bravaza.musicschema.Release;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Help with retrieval of Artist related fields
 */
public class ArtistCreditHelper {

    // Various Artis artist id
    public final static String VARIOUS_ARTISTS_ID = "89ad4ac3-39f7-470e-963a-56509c546377";


    public static String getLatinArtistName(Artist artistFromCredit) {
        // Falls back to the plain name when the Latin name is null or empty. The artist itself
        // must be non-null, because it is dereferenced at once.
        if (!Strings.isNullOrEmpty(artistFromCredit.getLatinName())) {
            return artistFromCredit.getLatinName();
        }
        return artistFromCredit.getName();
    }

    public static String getCorrectArtistName(Artist artist) {
        //Translate Foreign Artists
        if (UserProperties.getInst().isTranslateForeignArtists()) {
            if (!Strings.isNullOrEmpty(artist.getLatinName())) {
                return artist.getLatinName();
            }
            return artist.getName();
        } else {
            return artist.getName();
        }

    }

    public static boolean isLatinArtistName(String artist) {
        // Returns true when the whole string can be encoded by at least one of five ISO 8859
        // character sets, tried in order until one succeeds. For example, a name containing a
        // Cyrillic letter fails all five and gives false, which makes the callers fall back to the
        // artist's Latin name. A new encoder is created for each check.
        if (Charset.forName("ISO8859-1").newEncoder().canEncode(artist)) {
            return true;
        } else if (Charset.forName("ISO8859-2").newEncoder().canEncode(artist)) {
            return true;
        } else if (Charset.forName("ISO8859-9").newEncoder().canEncode(artist)) {
            return true;
        } else if (Charset.forName("ISO8859-13").newEncoder().canEncode(artist)) {
            return true;
        } else if (Charset.forName("ISO8859-15").newEncoder().canEncode(artist)) {
            return true;
        } else {
            return false;
        }
    }


    public static String getArtistNameFromNameCredit(NameCredit nc) {
        // A null credit yields an empty string rather than an exception, so the list builders can
        // pass any element through.
        if (nc == null) {
            return "";
        }

        //Translate Foreign Aritists        
        if (UserProperties.getInst().isTranslateForeignArtists()) {
            //Use Artist details, not namecredit options
            if (UserProperties.getInst().isUseArtistName()) {
                // The use-artist-name setting wins over any credited name: the artist's Latin name
                // is used, else its plain name.
                return getLatinArtistName(nc.getArtist());

            } //Use Artist Credit Name if present and Latin
            else if (!Strings.isNullOrEmpty(nc.getName()) && isLatinArtistName(nc.getName())) {
                // The credited name is used only when it is non-empty and passes
                // isLatinArtistName.
                return nc.getName();
            } //Otherwise use the artist
            else {
                // Reached for an empty credited name or one with non-Latin characters. For
                // example, a credit written in a non-Latin script falls back to the artist's Latin
                // name.
                return getLatinArtistName(nc.getArtist());
            }

        } else {
            // Without translation the Latin name is never consulted. The credited name wins unless
            // use-artist-name is on or the credited name is null or empty.
            if (UserProperties.getInst().isUseArtistName()) {
                return nc.getArtist().getName();
            } else {
                if (!Strings.isNullOrEmpty(nc.getName())) {
                    return nc.getName();
                } else {
                    return nc.getArtist().getName();
                }
            }
        }

    }

    public static String getSortArtistNameFromNameCredit(NameCredit nc) {
        // A non-null sort name is returned even if it is empty. Otherwise the Latin or plain name
        // stands in, and a credit with no artist gives an empty string. The credit itself must be
        // non-null.
        if (nc.getArtist() != null) {
            if (nc.getArtist().getSortName() != null) {
                return nc.getArtist().getSortName();
            } else if (nc.getArtist().getName() != null) {
                return getLatinArtistName(nc.getArtist());
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Get Names from credits
     *
     * @param artistCredit
     * @return
     */
    public static String getArtistNameFromArtistCredit(ArtistCredit artistCredit) {
        // The artist credit must be non-null; its name credit list is handed straight to the list
        // builder.
        return getArtistNameFromNameCredits(artistCredit.getNameCredit());
    }

    public static String getArtistNameFromNameCredits(List<NameCredit> nameCredits) {
        // Each name is followed by the join phrase of its own credit, except the last credit,
        // whose phrase is never appended. An empty or whitespace-only phrase becomes ", " only
        // under use-artist-name; otherwise the two names run together. Example: A " & " B " feat.
        // " C gives "A & B feat. C".
        StringBuilder sb = new StringBuilder();
        if ((nameCredits == null) || (nameCredits.size() == 0)) {
            return "";
        }
        sb.append(getArtistNameFromNameCredit(nameCredits.get(0)));
        if (nameCredits.size() > 1) {
            if (!isEmpty(nameCredits.get(0).getJoinphrase())) {
                sb.append(nameCredits.get(0).getJoinphrase());
            } else if (UserProperties.getInst().isUseArtistName()) {
                sb.append(", ");
            }
            // The loop covers only the middle credits, from index 1 to size-2, because the last
            // name is appended after it with no phrase. A two-credit list therefore skips the
            // loop.
            for (int i = 1; i < (nameCredits.size() - 1); i++) {
                NameCredit nc = nameCredits.get(i);
                sb.append(getArtistNameFromNameCredit(nc));
                if (!isEmpty(nc.getJoinphrase())) {
                    sb.append(nc.getJoinphrase());
                } else if (UserProperties.getInst().isUseArtistName()) {
                    sb.append(", ");
                }
            }
            sb.append(getArtistNameFromNameCredit(nameCredits.get(nameCredits.size() - 1)));
        }
        return sb.toString();
    }


    /**
     * Get Name Credit List, subtracting any featured Artists
     *
     * @param artistCredit
     * @return
     */
    public static List<NameCredit> getNameCreditFromArtistCreditConsiderFeaturedArtistOption(ArtistCredit artistCredit) {
        // The first credit is always kept, and the list must be non-empty because get(0) is called
        // unconditionally. When the featured-artist setting says to include featured artists in
        // the artist, every credit is copied; otherwise only the leading run of main artists is
        // kept.
        List<NameCredit> nameCredits = new ArrayList<NameCredit>();
        nameCredits.add(artistCredit.getNameCredit().get(0));
        boolean foundFeaturedArtists;
        if (artistCredit.getNameCredit().size() > 1) {
            //Include Featured Artists as main artist
            if (UserProperties.getInst().getFeaturedArtists() == FeaturedArtist.INCLUDE_IN_ARTIST.ordinal()) {
                for (int i = 1; i < artistCredit.getNameCredit().size(); i++) {
                    nameCredits.add(artistCredit.getNameCredit().get(i));
                }
            } else {
                foundFeaturedArtists = false;
                // Credits are kept while the join phrases are ", ", " & " or " / ". The first
                // other phrase ends the main artists, so A " & " B " feat. " C keeps [A, B]. A
                // null join phrase neither adds the next credit nor ends the run.
                for (int i = 0; i < (artistCredit.getNameCredit().size() - 1); i++) {
                    String joinPhrase = artistCredit.getNameCredit().get(i).getJoinphrase();
                    if (joinPhrase != null) {
                        if (!foundFeaturedArtists) {
                            if (joinPhrase.equals(", ") ||
                                    joinPhrase.equals(" & ") ||
                                    joinPhrase.equals(" / ")) {
                                nameCredits.add(artistCredit.getNameCredit().get(i + 1));
                            } else {
                                foundFeaturedArtists = true;
                            }
                        } else {
                            foundFeaturedArtists = true;
                        }
                    }
                }
            }
        }
        return nameCredits;
    }

    /**
     * Get Names from credits
     *
     * @param artistCredit
     * @return
     */
    public static String getSortArtistNameFromArtistCredit(ArtistCredit artistCredit) {
        return getSortArtistNameFromNameCredits(artistCredit.getNameCredit());
    }

    public static String getSortArtistNameFromNameCredits(List<NameCredit> nameCredits) {
        // Sort names are separated by "; " whatever the join phrases say. One separator follows
        // the first name, and one follows each middle credit whose join phrase is non-null.
        // Example: sort names "B, A" and "D, C" give "B, A; D, C".
        StringBuilder sb = new StringBuilder();
        if ((nameCredits == null) || (nameCredits.size() == 0)) {
            return "";
        }
        sb.append(getSortArtistNameFromNameCredit(nameCredits.get(0)));
        if (nameCredits.size() > 1) {
            sb.append("; ");
            for (int i = 1; i < (nameCredits.size() - 1); i++) {
                NameCredit nc = nameCredits.get(i);
                sb.append(getSortArtistNameFromNameCredit(nc));
                if (nc.getJoinphrase() != null) {
                    sb.append("; ");
                }
            }
            sb.append(getSortArtistNameFromNameCredit(nameCredits.get(nameCredits.size() - 1)));
        }
        return sb.toString();
    }

    /**
     * Get featured Artists artist.
     * <p/>
     * Assumes that the join phrases ", ", " & " and " / " join main artists, and that any other join phrase marks
     * the start of the featured artists.
     *
     * @param artistCredit
     * @return featured artist string for display to user in ( )
     */
    public static String getFeaturedArtistsForTitleFromArtistCredit(ArtistCredit artistCredit) {
        // A null credit, or one with a single name credit, returns an empty string. The credit
        // list must be non-null.
        StringBuilder sb = new StringBuilder();
        if ((artistCredit == null) || (artistCredit.getNameCredit().size() == 1)) {
            return "";
        }
        boolean foundFeaturedArtists = false;
        for (int i = 0; i < (artistCredit.getNameCredit().size() - 1); i++) {
            // Each join phrase decides whether the credit after it is featured. The first phrase
            // other than ", ", " & " or " / " opens the " (Ft. " group. From then on, every
            // non-null phrase adds itself and the next name, main-style phrases included. Example:
            // A " & " B " feat. " C " & " D gives " (Ft. C & D)". A null phrase skips its
            // following credit.
            String joinPhrase = artistCredit.getNameCredit().get(i).getJoinphrase();
            if (joinPhrase != null) {
                if (foundFeaturedArtists ||
                        (!joinPhrase.equals(", ") &&
                                !joinPhrase.equals(" & ") &&
                                !joinPhrase.equals(" / "))) {
                    foundFeaturedArtists = true;
                    if (sb.length() == 0) {
                        sb.append(" (Ft. ");
                        sb.append(getArtistNameFromNameCredit(artistCredit.getNameCredit().get(i + 1)));
                    } else {
                        sb.append(joinPhrase);
                        sb.append(getArtistNameFromNameCredit(artistCredit.getNameCredit().get(i + 1)));
                    }
                }


            }
        }
        // The closing bracket is added only when a group was opened, so credits joined solely by
        // main phrases yield an empty string.
        if (foundFeaturedArtists) {
            sb.append(")");
        }

        return sb.toString();
    }


    /**
     * Get the raw artist name from Artist Credit
     *
     * @return
     */
    public static String getNonTranslatedArtistNameFromNameCredit(NameCredit nc) {
        // Unlike getArtistNameFromNameCredit, no translation or Latin check applies here. A
        // credited name is used whenever it is non-null, even if it is empty.
        if (nc == null) {
            return "";
        }

        if (UserProperties.getInst().isUseArtistName()) {
            return nc.getArtist().getName();

        } else {
            if (nc.getName() != null) {
                return nc.getName();
            } else {
                return nc.getArtist().getName();
            }
        }
    }

    public static String getNonTranslatedArtistNameFromArtistCredit(ArtistCredit artistCredit) {
        // A null credit gives an empty string. Otherwise names and phrases are concatenated in
        // list order, so A " feat. " B gives "A feat. B".
        StringBuilder sb = new StringBuilder();
        if (artistCredit == null) {
            return "";
        }
        for (NameCredit nc : artistCredit.getNameCredit()) {
            sb.append(getNonTranslatedArtistNameFromNameCredit(nc));
            if (nc.getJoinphrase() != null) {
                // Every join phrase, including the last credit's, is appended as is.
                sb.append(nc.getJoinphrase());
            }
        }
        return sb.toString();
    }

    /**
     * Get the translated artist name from Artist Credit
     *
     * @return
     */
    public static String getTranslatedArtistNameFromNameCredit(NameCredit nc) {
        // The Latin-preferring rules apply regardless of the translate-foreign-artists setting.
        // Otherwise this matches the translated branch of getArtistNameFromNameCredit.
        if (nc == null) {
            return "";
        }

        //Use Artist details, no point checking nameCredit
        if (UserProperties.getInst().isUseArtistName()) {
            return getLatinArtistName(nc.getArtist());
        } //Use Artist Credit Name if present and Latin
        else if (!Strings.isNullOrEmpty(nc.getName()) && isLatinArtistName(nc.getName())) {
            return nc.getName();
        } //Otherwise use the artist
        else {
            return getLatinArtistName(nc.getArtist());
        }
    }

    public static String getTranslatedArtistNameFromArtistCredit(ArtistCredit artistCredit) {
        // A null credit gives an empty string. Each credit contributes its translated name
        // followed by its non-null join phrase.
        StringBuilder sb = new StringBuilder();
        if (artistCredit == null) {
            return "";
        }
        for (NameCredit nc : artistCredit.getNameCredit()) {
            sb.append(getTranslatedArtistNameFromNameCredit(nc));
            if (nc.getJoinphrase() != null) {
                // Each join phrase is appended as is, and the last credit's phrase is included.
                sb.append(nc.getJoinphrase());
            }
        }
        return sb.toString();
    }


    /**
     * Get Track level Artist Credit remember that tracks may use the recording level artist credit in the absence of its own
     * or alternatively it may use the release level artist credit in the absence of its own or recording level option.
     *
     * @param track
     * @param release
     * @return artist credit
     */
    public static ArtistCredit getTrackArtistCredit(Medium.TrackList.Track track, Release release) {
        // The fallback order is track, then recording, then release. The release is dereferenced
        // only when the first two are absent, and its credit is returned even if null.
        if (track.getArtistCredit() != null) {
            return track.getArtistCredit();
        } else if ((track.getRecording() != null) && (track.getRecording().getArtistCredit() != null)) {
            return track.getRecording().getArtistCredit();
        } else {
            return release.getArtistCredit();
        }
    }


    public static ArtistCredit getCombinedRecordingTrackArtistCreditForClassical(Medium.TrackList.Track track,
                                                                                 Release release) {

        // Recording credits come first, each artist id only once. Then track credits whose artist
        // id is not among the recording ids are appended. The recording credit list must be
        // non-empty when a track credit exists, because its last entry is read.
        Set<String> artistIds = new HashSet<String>();
        ObjectFactory of = new ObjectFactory();
        ArtistCredit ac = of.createArtistCredit();
        //Combination of the two
        if ((track.getRecording() != null) && (track.getRecording().getArtistCredit() != null)) {
            //Add Recording names first
            for (NameCredit nc : track.getRecording().getArtistCredit().getNameCredit()) {
                if (!artistIds.contains(nc.getArtist().getId())) {
                    ac.getNameCredit().add(nc);
                    artistIds.add(nc.getArtist().getId());
                }
            }

            //Then add any track credit items not in recording
            if (track.getArtistCredit() != null) {
                // The last recording credit gets ", " as its join phrase so that a following track
                // name is separated. The phrase is set even when no track credit ends up being
                // added.
                ac.getNameCredit().get(ac.getNameCredit().size() - 1).setJoinphrase(", ");
                for (NameCredit nc : track.getArtistCredit().getNameCredit()) {
                    // Track ids are not added to the set, so only recording artists are filtered
                    // out. For example, recording [X] and track [X, Y] give X ", " Y.
                    if (!artistIds.contains(nc.getArtist().getId())) {
                        ac.getNameCredit().add(nc);
                    }
                }
            }
            return ac;
        } else if (track.getArtistCredit() != null) {
            // The id set is still empty here, so every track credit is copied into the new credit.
            for (NameCredit nc : track.getArtistCredit().getNameCredit()) {
                if (!artistIds.contains(nc.getArtist().getId())) {
                    ac.getNameCredit().add(nc);
                }
            }
            return ac;
        } else {
            return release.getArtistCredit();
        }
    }


    public static ArtistCredit getCombinedTrackRecordingArtistCreditForClassical(Medium.TrackList.Track track,
                                                                                 Release release) {

        // Track credits are copied in full first and their ids recorded. Recording credits with
        // unseen ids follow, after ", " is set on the last track credit. Example: track [X] and
        // recording [X, Z] give X ", " Z.
        Set<String> artistIds = new HashSet<String>();

        ObjectFactory of = new ObjectFactory();
        ArtistCredit ac = of.createArtistCredit();
        //Combination of the two
        if (track.getArtistCredit() != null) {
            //Add Track names first
            for (NameCredit nc : track.getArtistCredit().getNameCredit()) {
                ac.getNameCredit().add(nc);
                artistIds.add(nc.getArtist().getId());
            }

            //Then add any Recording credit items not in track
            if (track.getRecording() != null && track.getRecording().getArtistCredit() != null) {
                ac.getNameCredit().get(ac.getNameCredit().size() - 1).setJoinphrase(", ");
                for (NameCredit nc : track.getRecording().getArtistCredit().getNameCredit()) {
                    if (!artistIds.contains(nc.getArtist().getId())) {
                        ac.getNameCredit().add(nc);
                    }
                }
            }
            return ac;
        } else if ((track.getRecording() != null) && (track.getRecording().getArtistCredit() != null)) {
            // Without a track credit, the recording's own credit is returned rather than a
            // combined credit.
            return track.getRecording().getArtistCredit();
        } else {
            return release.getArtistCredit();
        }
    }


    /**
     * Cheap check
     *
     * @param track
     * @return true if the track and recording have different artists
     */
    public static boolean isTrackArtistsDifferentToRecordingArtists(Medium.TrackList.Track track) {
        // Only a track credit with exactly one name credit is checked; any other count returns
        // false. The recording and its credit must then be non-null. Differing counts, or a
        // different first artist id, return true. For example, track [X] against recording [X, Y]
        // returns true on the count alone.
        if ((track.getArtistCredit() != null) && track.getArtistCredit().getNameCredit().size() == 1) {
            if (track.getArtistCredit().getNameCredit().size() !=
                    track.getRecording().getArtistCredit().getNameCredit().size()) {
                return true;
            }
            if (!track.getArtistCredit().getNameCredit().get(0).getArtist().getId().equals(
                    track.getRecording().getArtistCredit().getNameCredit().get(0).getArtist().getId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTrackArtistComposer(Medium.TrackList.Track track, ArtistCredit tac) {
        // Returns true only for a single-credit track whose artist id equals the artist of a
        // composer relation in the recording's artist relation lists. The recording must be
        // non-null.
        if (tac.getNameCredit().size() == 1
                && track.getRecording().getRelationList() != null
                && !track.getRecording().getRelationList().isEmpty()) {
            List<RelationList> relationListList = track.getRecording().getRelationList();
            for (RelationList relationList : relationListList) {
                if (relationList.getTargetType().equals(RelationListType.ARTIST.getValue())) {
                    for (Relation relation : relationList.getRelation()) {
                        if (relation.getType().equals(ArtistRelationType.COMPOSER.getValue())) {
                            Artist composer = relation.getArtist();
                            if (tac.getNameCredit().get(0).getArtist().getId().equals(composer.getId())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static ArtistCredit getTrackLevelArtistCredit(Medium.TrackList.Track track, Release release) {
        // Uses the same fallback order as getTrackArtistCredit: track, then recording, then
        // release.
        if (track.getArtistCredit() != null) {
            return track.getArtistCredit();
        } else if ((track.getRecording() != null) && (track.getRecording().getArtistCredit() != null)) {
            return track.getRecording().getArtistCredit();
        } else {
            return release.getArtistCredit();
        }
    }

    public static ArtistCredit getRecordingLevelArtistCredit(Medium.TrackList.Track track, Release release) {
        // Swaps the first two steps: the recording credit comes first, then the track credit, then
        // the release credit.
        if ((track.getRecording() != null) && (track.getRecording().getArtistCredit() != null)) {
            return track.getRecording().getArtistCredit();
        } else if (track.getArtistCredit() != null) {
            return track.getArtistCredit();
        } else {
            return release.getArtistCredit();
        }
    }

    /**
     * Update AlbumArtist Fields just with Various Artists. Use Itunes style of converting to release artist to Various Artists only.
     *
     * @param song
     */
    public void updateITunesVariousArtists(MetadataChangedWrapper song) {
        // The release artist id is replaced by the Various Artists id without any DoUpdate check.
        // Each album artist text field is only deleted, not rewritten, and only when DoUpdate
        // allows it.
        song.deleteField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID);
        song.addField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID, VARIOUS_ARTISTS_ID);
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTIST)) {
            song.deleteField(JaikozFieldName.ALBUM_ARTIST);
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTIST_SORT)) {
            song.deleteField(JaikozFieldName.ALBUM_ARTIST_SORT);
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTISTS)) {
            song.deleteField(JaikozFieldName.ALBUM_ARTISTS);
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTISTS_SORT)) {
            song.deleteField(JaikozFieldName.ALBUM_ARTISTS_SORT);
        }
    }


    /**
     * Update  Album Artist fields based on Artistcredit info.
     *
     * @param song
     * @param releaseNameCredit
     */
    public void updateArtistAlbumFieldsFromArtistCredit(final MetadataChangedWrapper song, final List<NameCredit> releaseNameCredit) {
        // A null or empty credit list leaves the song untouched.
        if (releaseNameCredit == null || releaseNameCredit.size() == 0) {
            return;
        }

        //Special Handling for Itunes
        if (UserProperties.getInst().isUpdateItunes()) {
            // Only a release credited solely to the Various Artists id takes the iTunes path. Two
            // credits that include it go through updateAlbumArtist instead.
            if ((releaseNameCredit.size() == 1) && (releaseNameCredit.get(0).getArtist().getId().equals(VARIOUS_ARTISTS_ID))) {
                updateITunesVariousArtists(song);
                return;
            }
        }
        updateAlbumArtist(song,releaseNameCredit);
    }

     /**
     * For classical musiucbrainz album artist usually links to composer as well, so remove composer.
     *
     * @param song
     * @param artistCredit
     */
    private void updateClassicalAlbumArtist(MetadataChangedWrapper song, ArtistCredit artistCredit) {
         // Drops every credit whose join phrase is exactly "; " and every credit that
         // ClassicalComposerMatcher matches. A credit with a null phrase is kept unless it is a
         // composer. Example: Composer "; " Orchestra keeps only Orchestra, because the composer's
         // own phrase is "; ".
         List<NameCredit> nameCredits = new ArrayList<NameCredit>();

         for(int i=0;i< artistCredit.getNameCredit().size();i++)
         {
             NameCredit nc=artistCredit.getNameCredit().get(i);
             if(nc.getJoinphrase()==null || !nc.getJoinphrase().equals("; "))
             {
                if(!ClassicalComposerMatcher.isMatch(nc))
                {
                    nameCredits.add(nc);
                }
             }
         }
         updateAlbumArtist(song,nameCredits);
    }

    public void updateAlbumArtist(MetadataChangedWrapper song, List<NameCredit> nameCredits) {
        // An allowed field is deleted before it is written, so old values never mix with new ones.
        // Release artist ids are written one value per credit, in list order.
        if (DoUpdate.doUpdateField(song, JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID)) {
            song.deleteField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID);
            for (NameCredit nc : nameCredits) {
                song.addField(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID, nc.getArtist().getId());
            }
        }

        // Fields the user chose as multi-value get one entry per credit; the others get a single
        // joined string.
        List<JaikozFieldName> fieldAsMultiValue = JaikozFieldName.convertUserPreferenceToList(UserProperties.getInst()
                .getFieldsAsMultiValue());
         if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTIST)) {
            //Albumartist
            if (fieldAsMultiValue.contains(JaikozFieldName.ALBUM_ARTIST)) {
                song.deleteField(JaikozFieldName.ALBUM_ARTIST);
                for (NameCredit nc : nameCredits) {
                    String artist = getArtistNameFromNameCredit(nc);
                    song.addField(JaikozFieldName.ALBUM_ARTIST, artist);
                }
            } else {
                song.deleteField(JaikozFieldName.ALBUM_ARTIST);
                // The single-value album artist follows the join rules of
                // getArtistNameFromNameCredits and passes through Apostrophier.replace. The
                // multi-value branch writes names without that replacement.
                String artist = getArtistNameFromNameCredits(nameCredits);
                song.setField(JaikozFieldName.ALBUM_ARTIST, Apostrophier.replace(artist));
            }
        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTIST_SORT)) {
            if (fieldAsMultiValue.contains(JaikozFieldName.ALBUM_ARTIST_SORT)) {
                song.deleteField(JaikozFieldName.ALBUM_ARTIST_SORT);
                for (NameCredit nc : nameCredits) {
                    String artist = getSortArtistNameFromNameCredit(nc);
                    song.addField(JaikozFieldName.ALBUM_ARTIST_SORT, artist);
                }
            } else {
                song.deleteField(JaikozFieldName.ALBUM_ARTIST_SORT);
                // Joined with "; " separators, as getSortArtistNameFromNameCredits does.
                String artist = getSortArtistNameFromNameCredits(nameCredits);
                song.setField(JaikozFieldName.ALBUM_ARTIST_SORT, Apostrophier.replace(artist));
            }

        }
        if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTISTS)) {
            // The plural album artists fields are written one value per credit regardless of the
            // multi-value preference.
            song.deleteField(JaikozFieldName.ALBUM_ARTISTS);
            for (NameCredit nc : nameCredits) {
                String artist = getArtistNameFromNameCredit(nc);
                song.addField(JaikozFieldName.ALBUM_ARTISTS, artist);
            }
        }

         if (DoUpdate.doUpdateField(song, JaikozFieldName.ALBUM_ARTISTS_SORT)) {
            song.deleteField(JaikozFieldName.ALBUM_ARTISTS_SORT);
            for (NameCredit nc : nameCredits) {
                String artist = getSortArtistNameFromNameCredit(nc);
                song.addField(JaikozFieldName.ALBUM_ARTISTS_SORT, artist);
            }
        }
    }



    /**
     * Create NameCredit from Relation Wrapper
     * @param next
     * @return
     */
    public static NameCredit createNameCreditFromRelationWrapper(RelationWrapper next)
    {
        // The new credit carries only the relation's artist and ", " as its join phrase. No
        // credited name is set here, so the name lookups fall back to the artist.
        ObjectFactory of = new ObjectFactory();
        NameCredit nc=of.createNameCredit();
        nc.setArtist(next.getRelation().getArtist());
        nc.setJoinphrase(", ");
        return nc;
    }


    /**
     * Get Artist for Classical Artist.
     * <p/>
     * If no artist use Ensemble,Orchestra,Choir or Conductor ; in
     * that order of preference.
     *
     * @param release
     * @param arac
     * @return
     */
    public List<NameCredit> getClassicalAlbumArtist(Release release, ArtistRelationshipsAndCredits arac) {
        // The release credit must be non-null. The same filter as updateClassicalAlbumArtist
        // removes "; "-joined credits and composer credits.
        ArtistCredit artistCredit = release.getArtistCredit();
        List<NameCredit> nameCredits = new ArrayList<NameCredit>();

        //Get details for release artist excluding composers and seperate item
        for (int i = 0; i < artistCredit.getNameCredit().size(); i++) {
            NameCredit nc = artistCredit.getNameCredit().get(i);
            if (nc.getJoinphrase() == null || !nc.getJoinphrase().equals("; ")) {
                if (!ClassicalComposerMatcher.isMatch(nc)) {
                    nameCredits.add(nc);
                }
            }
        }

        // A fallback is used only when no credit survives, and only the first relation type with
        // any entries is taken. For example, a release with both orchestra and conductor relations
        // gets just the orchestra names. If all four types are empty, an empty list is returned.
        if (nameCredits.size() == 0) {
            if (arac.getRelationsofType(JaikozFieldName.ENSEMBLE).size() > 0) {
                for (RelationWrapper next : arac.getRelationsofType(JaikozFieldName.ENSEMBLE)) {
                    nameCredits.add(createNameCreditFromRelationWrapper(next));
                }
            } else if (arac.getRelationsofType(JaikozFieldName.ORCHESTRA).size() > 0) {
                for (RelationWrapper next : arac.getRelationsofType(JaikozFieldName.ORCHESTRA)) {
                    nameCredits.add(createNameCreditFromRelationWrapper(next));
                }
            } else if (arac.getRelationsofType(JaikozFieldName.CHOIR).size() > 0) {
                for (RelationWrapper next : arac.getRelationsofType(JaikozFieldName.CHOIR)) {
                   nameCredits.add(createNameCreditFromRelationWrapper(next));
                }
            } else if (arac.getRelationsofType(JaikozFieldName.CONDUCTOR).size() > 0) {
                for (RelationWrapper next : arac.getRelationsofType(JaikozFieldName.CONDUCTOR)) {
                    nameCredits.add(createNameCreditFromRelationWrapper(next));
                }
            }
        }

        return nameCredits;
    }


    public static boolean isEmpty(String s1) {
        // Returns true for null, empty or whitespace-only strings. For example, a join phrase of a
        // single space counts as missing.
        return (Strings.isNullOrEmpty(s1)) || (s1.trim().length() == 0);
    }

    /**
     * Get the sort name if present, otherwise the latin name
     *
     * @param artist
     * @return
     */
    public static String getSortArtistNameFromArtist(Artist artist) {
        // Applies the rules of getSortArtistNameFromNameCredit to an artist directly: a non-null
        // sort name, else the Latin or plain name, else an empty string.
        if (artist != null) {
            if (artist.getSortName() != null) {
                return artist.getSortName();
            } else if (artist.getName() != null) {
                return getLatinArtistName(artist);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Get Name Credit From Album Artist Credit , subtracting any featured Album Artists
     *
     * @param artistCredit
     * @return
     */
    public static List<NameCredit> getNameCreditFromAlbumArtistCreditConsiderFeaturedAlbumArtistOption(ArtistCredit artistCredit) {
        // Unlike the track-level version, an empty credit list yields an empty list rather than
        // failing. Here the featured album artist setting takes the place of the featured artist
        // one.
        List<NameCredit> nameCredits = new ArrayList<NameCredit>();
        if ((artistCredit.getNameCredit() != null) & (artistCredit.getNameCredit().size() > 0)) {
            nameCredits.add(artistCredit.getNameCredit().get(0));
        }
        boolean foundFeaturedArtists;
        if (artistCredit.getNameCredit().size() > 1) {
            //Include Featured Artists as main artist
            if (UserProperties.getInst().getFeaturedAlbumArtists() == FeaturedAlbumArtist.INCLUDE_IN_ALBUM_ARTIST.ordinal()) {
                for (int i = 1; i < artistCredit.getNameCredit().size(); i++) {
                    nameCredits.add(artistCredit.getNameCredit().get(i));
                }
            } else {
                foundFeaturedArtists = false;
                // The leading run of credits joined by ", ", " & " or " / " is kept, ending at the
                // first other non-null phrase. For example, A " / " B " with " C keeps [A, B]. A
                // null phrase neither adds the next credit nor ends the run.
                for (int i = 0; i < (artistCredit.getNameCredit().size() - 1); i++) {
                    String joinPhrase = artistCredit.getNameCredit().get(i).getJoinphrase();
                    if (joinPhrase != null) {
                        if (!foundFeaturedArtists) {
                            if (joinPhrase.equals(", ") ||
                                    joinPhrase.equals(" & ") ||
                                    joinPhrase.equals(" / ")) {
                                nameCredits.add(artistCredit.getNameCredit().get(i + 1));
                            } else {
                                foundFeaturedArtists = true;
                            }
                        } else {
                            foundFeaturedArtists = true;
                        }
                    }
                }
            }
        }
        return nameCredits;
    }
}
