/*
 * Lists the fields a MusicBrainz lookup can write to audio files, each pairing a localized display
 * label with a scripter variable name and a flag for whether it can hold several values. The
 * static helpers turn a comma-separated preference string of constant names into a list sorted by
 * display name, and can render such a list as a j2html span of badges. Two static maps index the
 * constants by script variable and by display name. They stay empty until setScriptVarMap and
 * setDisplayNameMap are called, so findByScriptVar returns null before that.
 */
package com.bravaza.jaikoz.data;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.bootstrap.BSBadge;
import com.bravaza.jaikoz.bootstrap.BSMargin;
import com.bravaza.jaikoz.text.TextLabel;

import j2html.TagCreator;
import j2html.tags.ContainerTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * List of the fields that can be written to audio as musicbrainz data by calling the lookup
 */
public enum MusicBrainzFieldName implements FieldName ,ScripterFieldName {
    //Label, script variable,
    // True - if can have multi values for each field
    MUSICBRAINZ_RELEASE(TextLabel.ID3TAGNAME_C7, "mb_release",false),
    MUSICBRAINZ_RELEASE_GROUP(TextLabel.AUDIOTAGNAME_MB_RELEASE_GROUP, "mb_release_group",false),
    MUSICBRAINZ_RELEASE_GROUP_PRIMARY_TYPE(TextLabel.AUDIOTAGNAME_MB_PRIMARY_TYPE, "mb_release_group_primary_type",false),
    /**
     * Secondary types are flagged multi-valued while the primary type above is single-valued, so
     * scripts see a list for this variable.
     */
    MUSICBRAINZ_RELEASE_GROUP_SECONDARY_TYPE(TextLabel.AUDIOTAGNAME_MB_SECONDARY_TYPE, "mb_release_group_secondary_type",true),

    MUSICBRAINZ_ALBUM_ARTIST(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTIST_CREDITED,"mb_release_artist",false),
    MUSICBRAINZ_ALBUM_ARTIST_LATIN(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTIST_LATIN_NAME,"mb_release_artist_latin",false),
    MUSICBRAINZ_ALBUM_ARTIST_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTIST_STANDARDIZED,"mb_release_artist_std",false),

    /**
     * The plural artist groups (credited, latin, standardized, sort, join phrase, id) all carry
     * the multi flag, unlike the singular ARTIST entries above them.
     */
    MUSICBRAINZ_ALBUM_ARTISTS(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_CREDITED,"mb_release_artists",true),
    MUSICBRAINZ_ALBUM_ARTISTS_LATIN(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_LATIN_NAME,"mb_release_artists_latin_name",true),
    MUSICBRAINZ_ALBUM_ARTISTS_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_STANDARDIZED,"mb_release_artists_std",true),
    MUSICBRAINZ_ALBUM_ARTISTS_SORT(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_SORTNAME,"mb_release_artists_sort",true),
    MUSICBRAINZ_ALBUM_ARTISTS_JOIN_PHRASE(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_JOIN_PHRASE,"mb_release_artists_join_phrase",true),
    MUSICBRAINZ_ALBUM_ARTISTS_ID(TextLabel.AUDIOTAGNAME_MB_ALBUM_ARTISTS_ID,"mb_release_artists_id",true),

    MUSICBRAINZ_ALBUM_YEAR(TextLabel.AUDIOTAGNAME_ALBUM_YEAR,"mb_release_year",false),

    MUSICBRAINZ_RECORDING_ARTIST(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTIST_CREDITED,"mb_recording_artist",false),
    MUSICBRAINZ_RECORDING_ARTIST_LATIN(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTIST_LATIN_NAME,"mb_recording_artist_latin",false),
    MUSICBRAINZ_RECORDING_ARTIST_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTIST_STANDARDIZED,"mb_recording_artist_std",false),

    MUSICBRAINZ_RECORDING_ARTISTS(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_CREDITED,"mb_recording_artists",true),
    MUSICBRAINZ_RECORDING_ARTISTS_LATIN(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_LATIN_NAME,"mb_recording_artists_latin_name",true),
    MUSICBRAINZ_RECORDING_ARTISTS_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_STANDARDIZED,"mb_recording_artists_std",true),
    MUSICBRAINZ_RECORDING_ARTISTS_SORT(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_SORTNAME,"mb_recording_artists_sort",true),
    MUSICBRAINZ_RECORDING_ARTISTS_JOIN_PHRASE(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_JOIN_PHRASE,"mb_recording_artists_join_phrase",true),
    MUSICBRAINZ_RECORDING_ARTISTS_ID(TextLabel.AUDIOTAGNAME_MB_RECORDING_ARTISTS_ID,"mb_recording_artists_id",true),

    MUSICBRAINZ_TRACK_ARTIST(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTIST_CREDITED,"mb_track_artist",false),
    MUSICBRAINZ_TRACK_ARTIST_LATIN(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTIST_LATIN_NAME,"mb_track_artist_latin",false),
    MUSICBRAINZ_TRACK_ARTIST_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTIST_STANDARDIZED,"mb_track_artist_std",false),

    MUSICBRAINZ_TRACK_ARTISTS(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_CREDITED,"mb_track_artists",true),
    MUSICBRAINZ_TRACK_ARTISTS_LATIN(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_LATIN_NAME,"mb_track_artists_latin_name",true),
    MUSICBRAINZ_TRACK_ARTISTS_STANDARDIZED(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_STANDARDIZED,"mb_track_artists_std",true),
    MUSICBRAINZ_TRACK_ARTISTS_SORT(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_SORTNAME,"mb_track_artists_sort",true),
    MUSICBRAINZ_TRACK_ARTISTS_JOIN_PHRASE(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_JOIN_PHRASE,"mb_track_artists_join_phrase",true),
    MUSICBRAINZ_TRACK_ARTISTS_ID(TextLabel.AUDIOTAGNAME_MB_TRACK_ARTISTS_ID,"mb_track_artists_id",true),

    MUSICBRAINZ_BARCODE(TextLabel.AUDIOTAGNAME_BARCODE,"mb_barcode",false),
    /**
     * Catalogue number and label are multi-valued here, but barcode and format are single-valued.
     */
    MUSICBRAINZ_CATNO(TextLabel.AUDIOTAGNAME_CATALOG_NO,"mb_catno",true),
    MUSICBRAINZ_LABEL(TextLabel.ID3TAGNAME_C45,"mb_label",true),
    MUSICBRAINZ_FORMAT(TextLabel.ID3TAGNAME_C34,"mb_media",false),
    MUSICBRAINZ_TRACK_LENGTH(TextLabel.AUDIOTAGNAME_TRACK_LENGTH,"mb_track_length",false),
    MUSICBRAINZ_DISC_NO(TextLabel.ID3TAGNAME_C43,"mb_discno",false),

    MUSICBRAINZ_TRACK_NO(TextLabel.ID3TAGNAME_C9,"mb_trackno",false),
    MUSICBRAINZ_TRACK_TITLE(TextLabel.ID3TAGNAME_C8,"mb_track_title",false),
    MUSICBRAINZ_RECORDING_TITLE(TextLabel.AUDIOTAGNAME_MB_RECORDING_TITLE,"mb_recording_title",false),

    MUSICBRAINZ_SCRIPT(TextLabel.AUDIOTAGNAME_SCRIPT,"mb_script",false),
    MUSICBRAINZ_STATUS(TextLabel.AUDIOTAGNAME_MUSICBRAINZ_RELEASE_STATUS,"mb_status",false),
    MUSICBRAINZ_COMMENT(TextLabel.ID3TAGNAME_C12,"mb_comment",false),

    MUSICBRAINZ_ALBUM_RELATIONS_ARTIST_ID(TextLabel.AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_ID,"mb_release_relations_artist_id",true),
    MUSICBRAINZ_ALBUM_RELATIONS_ARTIST_STD(TextLabel.AUDIOTAGNAME_MB_ALBUM_RELATIONS_ARTISTS_STANDARDIZED,"mb_release_relations_artist_std",true),
    MUSICBRAINZ_ALBUM_RELATIONS_TYPE(TextLabel.AUDIOTAGNAME_MB_ALBUM_RELATIONS_TYPE,"mb_release_relations_type",true),
    MUSICBRAINZ_ALBUM_RELATIONS_ATTRIBUTE(TextLabel.AUDIOTAGNAME_MB_ALBUM_RELATIONS_ATTRIBUTE,"mb_release_relations_attribute",true),

    MUSICBRAINZ_RECORDING_RELATIONS_ARTIST_ID(TextLabel.AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_ID,"mb_recording_relations_artist_id",true),
    MUSICBRAINZ_RECORDING_RELATIONS_ARTIST_STD(TextLabel.AUDIOTAGNAME_MB_RECORDING_RELATIONS_ARTISTS_STANDARDIZED,"mb_recording_relations_artist_std",true),
    MUSICBRAINZ_RECORDING_RELATIONS_TYPE(TextLabel.AUDIOTAGNAME_MB_RECORDING_RELATIONS_TYPE,"mb_recording_relations_type",true),
    MUSICBRAINZ_RECORDING_RELATIONS_ATTRIBUTE(TextLabel.AUDIOTAGNAME_MB_RECORDING_RELATIONS_ATTRIBUTE,"mb_recording_relations_attribute",true);

    /**
     * Kept as the TextLabel rather than resolved text, so getName looks up the message again on
     * each call.
     */
    private TextLabel name;
    private String scriptVar;

    //True if can be multiple values
    private boolean isMulti;

    MusicBrainzFieldName(TextLabel name, String scriptVar,boolean isMulti) {
        this.name = name;
        this.scriptVar = scriptVar;
        this.isMulti = isMulti;
    }

    @Override
    public boolean isMultiScriptVar() {
        return isMulti;
    }

    /**
     * Resolves the label through TextLabel.getMsg, so the result is localized text rather than the
     * constant's identifier.
     */
    @Override
    public String getName() {
        return name.getMsg();
    }

    @Override
    public String getScriptVar() {
        return scriptVar;
    }

    /**
     * String conversion gives the display label, not the constant name. Use name() for the
     * identifier that valueOf and convertUserPreferenceToList accept.
     */
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Convert preference setting to a list of songfieldnames
     *
     * @param fieldPreference
     * @return
     */
    public static List<MusicBrainzFieldName> convertUserPreferenceToList(String fieldPreference)
    {
        // A null preference is treated as empty, so it yields an empty list instead of failing on
        // split.
        fieldPreference = Strings.nullToEmpty(fieldPreference);

        List<MusicBrainzFieldName> fieldNames = new ArrayList<MusicBrainzFieldName>();
        String[] fields = fieldPreference.split(",");
        // The array length test covers input made only of commas. For example, ",".split(",")
        // drops its trailing empty strings and gives length 0, while "".split(",") gives one empty
        // element and is caught by the length check on the string.
        if (fieldPreference.length() == 0 || fields.length == 0)
        {
            return fieldNames;
        }

        //convert to Objects
        for (String field : fields)
        {
            // The literal text "null" is skipped silently, without logging.
            if (!field.equals("null"))
            {
                try
                {
                    //Map misspelt stored values to the correct name
                    if (field.equals("URL_OFFICAL_ARTIST"))
                    {
                        // The rewritten name then goes through the same valueOf lookup as every
                        // other entry. Matching happens before trimming, so a misspelt name with
                        // surrounding spaces is not rewritten.
                        field = "URL_OFFICIAL_ARTIST";
                    }
                    else if (field.equals("URL_OFFICAL_RELEASE"))
                    {
                        field = "URL_OFFICIAL_RELEASE";
                    }

                    // Trimming lets preferences written as "A, B" resolve. valueOf is
                    // case-sensitive and must match a constant name exactly.
                    MusicBrainzFieldName sfn = MusicBrainzFieldName.valueOf(field.trim());
                    if(sfn!= null)
                    {
                        fieldNames.add(sfn);
                    }
                }
                catch (IllegalArgumentException iae)
                {
                    // An unknown name is logged at SEVERE and skipped, and the loop carries on.
                    // For example, "MUSICBRAINZ_BARCODE,FOO" gives a one-element list and one log
                    // entry.
                    MainWindow.logger.log(Level.SEVERE, iae.getMessage(), iae);
                }
            }
        }

        //Sort by name
        Collections.sort(fieldNames,new SongFieldNameComparator());
        // The list is in display-name order, not the order stored in the preference. Duplicate
        // names in the string are kept as duplicates.
        return fieldNames;
    }

    /**
     * Convert a list of FieldNames to an html span of badges
     *
     * @param list
     * @return
     */
    public static ContainerTag convertUserPreferenceListToCommaSeperatedForHtmlReport(List<MusicBrainzFieldName> list) {
        // An empty list produces an empty outer span.
        ContainerTag span = TagCreator.span();

        for (MusicBrainzFieldName next : list) {
            // Each field becomes its own inner span carrying the warning badge classes and a right
            // margin of 1.
            span.with(
                    TagCreator.span(next.getName())
                            .withClasses(BSBadge.BS_BADGE, BSBadge.BS_BADGE_WARNING, BSMargin.margin("r", 1)));
        }
        return span;
    }
    /**
     * Convert preference setting to an html span of badges
     *
     * @param fieldPreference
     * @return
     */
    public static ContainerTag convertUserPreferenceToCommaSeperatedForHtmlReport(String fieldPreference) {
        // Parses with the same rules as convertUserPreferenceToList, so unknown or "null" entries
        // simply produce no badge.
        List<MusicBrainzFieldName> list = convertUserPreferenceToList(fieldPreference);
        return convertUserPreferenceListToCommaSeperatedForHtmlReport(list);
    }

    /**
     * Compares by display name
     */
    public static class SongFieldNameComparator implements Comparator<MusicBrainzFieldName> {
        @Override
        public int compare(MusicBrainzFieldName s1, MusicBrainzFieldName s2)
        {
            //Get name to display
            String name1 = s1.getName();
            String name2 = s2.getName();
            // String.compareTo is case-sensitive, so uppercase letters sort before lowercase. The
            // order can change with the language of the labels.
            return name1.compareTo(name2);
        }

        @Override
        public boolean equals(Object sfnc)
        {
            // Two comparators are equal only when they are the same instance.
            return (this == sfnc);
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so iteration follows enum declaration order. These maps
     * are mutable static state shared by all callers.
     */
    static Map<String,MusicBrainzFieldName> byScriptVar = new LinkedHashMap<String, MusicBrainzFieldName>();

    static Map<String, MusicBrainzFieldName> byDisplayName = new LinkedHashMap<String, MusicBrainzFieldName>();

    public static void setScriptVarMap()
    {
        // Clearing first makes repeated calls rebuild the map rather than keep stale entries.
        byScriptVar.clear();
        for (MusicBrainzFieldName next : MusicBrainzFieldName.values()) {
            if(next.getScriptVar()!=null)
            {
                byScriptVar.put(next.getScriptVar(), next);
            }
        }
    }

    public static MusicBrainzFieldName findByScriptVar(String scriptVar)
    {
        // Returns null for an unknown variable, or for any variable if setScriptVarMap has not yet
        // run.
        return byScriptVar.get(scriptVar);
    }

    public static void setDisplayNameMap()
    {
        // Keys are the localized names at the time of the call. If the TextLabel messages change,
        // calling this again re-keys the map. Two constants with the same display name would leave
        // the later one under that key.
        byDisplayName.clear();
        for (MusicBrainzFieldName next : MusicBrainzFieldName.values()) {
            byDisplayName.put(next.getName(), next);
        }
    }
}
