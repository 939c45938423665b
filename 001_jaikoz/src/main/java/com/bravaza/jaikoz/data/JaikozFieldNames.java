/*
 * Translates between the program's field enum and three other forms: numbered native tag columns
 * with an optional description key, the tag library's FieldKey constants, and script variable
 * names. It also builds a column list over every field for each metadata table. A static block
 * fills the lookup maps once when the class loads, and static getters only read them afterwards.
 * createMetadataFromId3Cell uses the forward native map to pull one field's value out of a shared
 * native cell. Instances are cached per table property index through getInstanceOf, and each
 * builds its columns from the MetadataColumnProperties for that index.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.settings.ColumnProperties;
import com.bravaza.jaikoz.settings.MetadataColumnProperties;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Holds the static field lookup tables and, per instance, the column set for one metadata table.
 * The columns, defaultColumns and columnNames lists it fills are inherited from JaikozColumns.
 */
public class JaikozFieldNames extends JaikozColumns
{
    /**
     * Ordinal of the VERSION constant. The data fields are taken to begin at this position in the
     * enum's declared order, so reordering the enum shifts this value.
     */
    public static final int STARTING_DATA_INDEX   = JaikozFieldName.VERSION.ordinal();
    /**
     * Ordinal of ARTIST, the position the frame fields are taken to begin at. Like the constant
     * above, it moves if the enum constants are reordered.
     */
    public static final int STARTING_FRAME_INDEX   = JaikozFieldName.ARTIST.ordinal();
    /**
     * Number of enum constants. setColumns builds exactly this many columns, one per ordinal from
     * 0 to JAIKOZ_FIELD_TOTAL - 1.
     */
    public static final int JAIKOZ_FIELD_TOTAL     = JaikozFieldName.values().length;

    /**
     * Forward map from field to native column id plus optional description key. Fields missing
     * from it, such as STATUS, get null from getId3FieldMap.
     */
    private static EnumMap<JaikozFieldName, JaikozFieldNames.NativeFieldMap> fieldNameToId3 = new EnumMap<>(JaikozFieldName.class);
    /**
     * Reverse map from a native column id to every field that reads from that column. Keys are
     * boxed ints, so lookups go through Integer equality rather than identity.
     */
    private static Map<Integer, JaikozFieldNames.JaikozFieldMap> id3ToFieldNames = new HashMap<>();
    /**
     * Map from field to the tag library's FieldKey. File-level fields such as FILENAME,
     * BASE_FOLDER, SUB_FOLDER and VERSION have no entry, so getLibFieldMap returns null for them.
     */
    private static EnumMap<JaikozFieldName, FieldKey> fieldNameToLibrary = new EnumMap<>(JaikozFieldName.class);
    /**
     * Lookup from each field's script variable string back to its enum constant, filled from every
     * constant in loadScriptVarToFieldNameMapping.
     */
    private static Map<String,JaikozFieldName>        scriptVarToFieldName = new HashMap<>();
    /**
     * Fields treated as non-deletable, filled in the static block. isNonDeletableFields reads it
     * by ordinal.
     */
    private static EnumSet<JaikozFieldName> nonDeletableFields;
    /**
     * Cache of instances keyed by metadata table property index. The static block creates it after
     * the lookup maps are filled.
     */
    private static Map<Integer, JaikozFieldNames>       jaikozFieldNamesMap;

    /**
     * Runs once at class load. It relies on the four map fields above already being non-null,
     * which holds because their initialisers are declared earlier in the source. Moving this block
     * above those declarations would make every loader call put on null.
     */
    static 
    {
        // The four loaders are independent of each other. Each only writes its own map.
        loadFieldnameToId3Mapping();
        loadId3ToFieldnamesMapping();
        loadFieldnameToLibMapping();
        loadScriptVarToFieldNameMapping();

        // EnumSet.of returns a mutable set, which is what allows the loop below to add to it.
        nonDeletableFields = EnumSet.of(
                JaikozFieldName.STATUS,
                JaikozFieldName.VERSION,
                JaikozFieldName.BASE_FOLDER);

        // Adds every field whose isReadOnlyAudioField returns true, so all such fields join the
        // three fixed ones as non-deletable.
        for(JaikozFieldName next:JaikozFieldName.values())
        {
            if(next.isReadOnlyAudioField())
            {
                nonDeletableFields.add(next);
            }
        }

        // LinkedHashMap keeps instances in the order getInstanceOf first created them.
        jaikozFieldNamesMap = new LinkedHashMap<>();
    }


    /**
     * Load  the values to translate from JaikozFieldName to id3 frame
     */
    private static void loadFieldnameToId3Mapping()
    {
        // Many fields share column id 54 and differ only by the description key in the second
        // argument. createMetadataFromId3Cell uses that key to pick out this field's value from
        // the shared cell, so two fields with the same id and key would read the same value.
        fieldNameToId3.put(JaikozFieldName.ACOUSTIC,new NativeFieldMap(54,"MOOD_ACOUSTIC"));
        fieldNameToId3.put(JaikozFieldName.ACOUSTID_FINGERPRINT,new NativeFieldMap(54,"Acoustid Fingerprint"));
        fieldNameToId3.put(JaikozFieldName.ACOUSTID_ID,new NativeFieldMap(54,"Acoustid Id"));
        // A one-argument entry leaves fieldKey null. For such a field, createMetadataFromId3Cell
        // clones the whole native cell instead of searching it by description.
        fieldNameToId3.put(JaikozFieldName.ALBUM,new NativeFieldMap(7));
        fieldNameToId3.put(JaikozFieldName.ALBUM_ARTIST,new NativeFieldMap(40));
        fieldNameToId3.put(JaikozFieldName.ALBUM_ARTIST_SORT,new NativeFieldMap(90));
        fieldNameToId3.put(JaikozFieldName.ALBUM_ARTISTS,new NativeFieldMap(54,"ALBUM_ARTISTS"));
        fieldNameToId3.put(JaikozFieldName.ALBUM_ARTISTS_SORT,new NativeFieldMap(54,"ALBUM_ARTISTS_SORT"));
        fieldNameToId3.put(JaikozFieldName.ALBUM_SORT,new NativeFieldMap(48));
        fieldNameToId3.put(JaikozFieldName.AMAZON_ID,new NativeFieldMap(54,"ASIN"));
        fieldNameToId3.put(JaikozFieldName.ARRANGER,new NativeFieldMap(54,"ARRANGER"));
        fieldNameToId3.put(JaikozFieldName.ARRANGER_SORT,new NativeFieldMap(54,"ARRANGER_SORT"));
        fieldNameToId3.put(JaikozFieldName.ARTIST,new NativeFieldMap(6));
        fieldNameToId3.put(JaikozFieldName.ARTISTS,new NativeFieldMap(54,"ARTISTS"));
        fieldNameToId3.put(JaikozFieldName.ARTIST_SORT,new NativeFieldMap(49));
        fieldNameToId3.put(JaikozFieldName.ARTISTS_SORT,new NativeFieldMap(54,"ARTISTS_SORT"));
        fieldNameToId3.put(JaikozFieldName.ARTWORK,new NativeFieldMap(56));
        fieldNameToId3.put(JaikozFieldName.BARCODE,new NativeFieldMap(54,"BARCODE"));
        fieldNameToId3.put(JaikozFieldName.BASE_FOLDER,new NativeFieldMap(3));
        fieldNameToId3.put(JaikozFieldName.BPM,new NativeFieldMap(19));
        fieldNameToId3.put(JaikozFieldName.CATALOG_NO,new NativeFieldMap(54,"CATALOGNUMBER"));
        fieldNameToId3.put(JaikozFieldName.CHOIR,new NativeFieldMap(54,"CHOIR"));
        fieldNameToId3.put(JaikozFieldName.CHOIR_SORT,new NativeFieldMap(54,"CHOIR_SORT"));
        fieldNameToId3.put(JaikozFieldName.CLASSICAL_CATALOG,new NativeFieldMap(54,"CLASSICAL_CATALOG"));
        fieldNameToId3.put(JaikozFieldName.CLASSICAL_NICKNAME,new NativeFieldMap(54,"CLASSICAL_NICKNAME"));
        // COMMENTS shares column 12 with the custom, occasion, tempo and quality fields. Its key
        // here is non-null, so it also goes through a description lookup rather than a whole-cell
        // clone.
        fieldNameToId3.put(JaikozFieldName.COMMENTS,new NativeFieldMap(12,""));
        fieldNameToId3.put(JaikozFieldName.COMPOSER,new NativeFieldMap(14));
        fieldNameToId3.put(JaikozFieldName.COMPOSER_SORT,new NativeFieldMap(91));
        fieldNameToId3.put(JaikozFieldName.CONDUCTOR,new NativeFieldMap(41));
        fieldNameToId3.put(JaikozFieldName.CONDUCTOR_SORT,new NativeFieldMap(54,"CONDUCTOR_SORT"));
        fieldNameToId3.put(JaikozFieldName.COUNTRY,new NativeFieldMap(54,"Country"));
        // The five custom fields share column 12, each with its own description key. The reverse
        // map entry for 12 lists them all.
        fieldNameToId3.put(JaikozFieldName.CUSTOM1,new NativeFieldMap(12,"Songs-DB_Custom1"));
        fieldNameToId3.put(JaikozFieldName.CUSTOM2,new NativeFieldMap(12,"Songs-DB_Custom2"));
        fieldNameToId3.put(JaikozFieldName.CUSTOM3,new NativeFieldMap(12,"Songs-DB_Custom3"));
        fieldNameToId3.put(JaikozFieldName.CUSTOM4,new NativeFieldMap(12,"Songs-DB_Custom4"));
        fieldNameToId3.put(JaikozFieldName.CUSTOM5,new NativeFieldMap(12,"Songs-DB_Custom5"));
        // DISCNO_TOTAL and DISC_NO both map to column 43, which is read as a PartOfSetCell.
        // createMetadataFromId3Cell takes the total for the first and the count for the second.
        fieldNameToId3.put(JaikozFieldName.DISCNO_TOTAL,new NativeFieldMap(43));
        fieldNameToId3.put(JaikozFieldName.DISC_NO,new NativeFieldMap(43));
        fieldNameToId3.put(JaikozFieldName.DISC_SUBTITLE,new NativeFieldMap(53));
        fieldNameToId3.put(JaikozFieldName.DJMIXER,new NativeFieldMap(54,"DJMIXER"));
        fieldNameToId3.put(JaikozFieldName.DJMIXER_SORT,new NativeFieldMap(54,"DJMIXER_SORT"));
        fieldNameToId3.put(JaikozFieldName.ELECTRONIC,new NativeFieldMap(54,"MOOD_ELECTRONIC"));
        fieldNameToId3.put(JaikozFieldName.ENCODER,new NativeFieldMap(16));
        fieldNameToId3.put(JaikozFieldName.ENGINEER,new NativeFieldMap(54,"ENGINEER"));
        fieldNameToId3.put(JaikozFieldName.ENGINEER_SORT,new NativeFieldMap(54,"ENGINEER_SORT"));
        fieldNameToId3.put(JaikozFieldName.ENSEMBLE,new NativeFieldMap(54,"ENSEMBLE"));
        fieldNameToId3.put(JaikozFieldName.ENSEMBLE_SORT,new NativeFieldMap(54,"ENSEMBLE_SORT"));
        fieldNameToId3.put(JaikozFieldName.FBPM,new NativeFieldMap(54,"FBPM"));
        fieldNameToId3.put(JaikozFieldName.FILENAME,new NativeFieldMap(5));
        fieldNameToId3.put(JaikozFieldName.GENRE,new NativeFieldMap(10));
        fieldNameToId3.put(JaikozFieldName.GROUPING,new NativeFieldMap(28));
        fieldNameToId3.put(JaikozFieldName.INSTRUMENT,new NativeFieldMap(54,"INSTRUMENT"));
        fieldNameToId3.put(JaikozFieldName.INVOLVED_PERSON,new NativeFieldMap(27));
        fieldNameToId3.put(JaikozFieldName.IPI,new NativeFieldMap(54,"IPI"));
        fieldNameToId3.put(JaikozFieldName.INSTRUMENTAL,new NativeFieldMap(54,"MOOD_INSTRUMENTAL"));
        fieldNameToId3.put(JaikozFieldName.ISRC,new NativeFieldMap(51));
        fieldNameToId3.put(JaikozFieldName.ISWC,new NativeFieldMap(54,"ISWC"));
        fieldNameToId3.put(JaikozFieldName.IS_COMPILATION,new NativeFieldMap(89));
        fieldNameToId3.put(JaikozFieldName.IS_CLASSICAL,new NativeFieldMap(54,"IS_CLASSICAL"));
        fieldNameToId3.put(JaikozFieldName.IS_SOUNDTRACK,new NativeFieldMap(54,"IS_SOUNDTRACK"));
        fieldNameToId3.put(JaikozFieldName.KEY,new NativeFieldMap(30));
        fieldNameToId3.put(JaikozFieldName.LANGUAGE,new NativeFieldMap(31));
        fieldNameToId3.put(JaikozFieldName.LYRICIST,new NativeFieldMap(25));
        fieldNameToId3.put(JaikozFieldName.LYRICIST_SORT,new NativeFieldMap(54,"LYRICIST_SORT"));
        fieldNameToId3.put(JaikozFieldName.LYRICS,new NativeFieldMap(80));
        fieldNameToId3.put(JaikozFieldName.MEDIA,new NativeFieldMap(34));
        fieldNameToId3.put(JaikozFieldName.MINIM_SERVER_GROUP,new NativeFieldMap(54,"GROUP"));
        fieldNameToId3.put(JaikozFieldName.MIXER,new NativeFieldMap(54,"MIXER"));
        fieldNameToId3.put(JaikozFieldName.MIXER_SORT,new NativeFieldMap(54,"MIXER_SORT"));
        fieldNameToId3.put(JaikozFieldName.MOOD,new NativeFieldMap(35));
        fieldNameToId3.put(JaikozFieldName.MOOD_AGGRESSIVE,new NativeFieldMap(54,"MOOD_AGGRESSIVE"));
        fieldNameToId3.put(JaikozFieldName.MOOD_AROUSAL,new NativeFieldMap(54,"MOOD_AROUSAL"));
        fieldNameToId3.put(JaikozFieldName.MOOD_DANCEABILITY,new NativeFieldMap(54,"MOOD_DANCEABILITY"));
        fieldNameToId3.put(JaikozFieldName.MOOD_HAPPY,new NativeFieldMap(54,"MOOD_HAPPY"));
        fieldNameToId3.put(JaikozFieldName.MOOD_PARTY,new NativeFieldMap(54,"MOOD_PARTY"));
        fieldNameToId3.put(JaikozFieldName.MOOD_RELAXED,new NativeFieldMap(54,"MOOD_RELAXED"));
        fieldNameToId3.put(JaikozFieldName.MOOD_SAD,new NativeFieldMap(54,"MOOD_SAD"));
        fieldNameToId3.put(JaikozFieldName.MOOD_VALENCE,new NativeFieldMap(54,"MOOD_VALENCE"));
        // MOVEMENT has its own column. MOVEMENT_NO and MOVEMENT_TOTAL below share column 93 and
        // are split into count and total the same way as the disc and track pairs.
        fieldNameToId3.put(JaikozFieldName.MOVEMENT,new NativeFieldMap(92));
        fieldNameToId3.put(JaikozFieldName.MOVEMENT_NO,new NativeFieldMap(93));
        fieldNameToId3.put(JaikozFieldName.MOVEMENT_TOTAL,new NativeFieldMap(93));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_ARTISTID,new NativeFieldMap(54,"MusicBrainz Artist Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_DISC_ID,new NativeFieldMap(54,"MusicBrainz Disc Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID,new NativeFieldMap(54,"MusicBrainz Original Album Id"));
        // Column 18 is a separate column with its own description key. In the reverse map it
        // serves only MUSICBRAINZ_RECORDING_ID.
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RECORDING_ID,new NativeFieldMap(18,"http://musicbrainz.org"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID,new NativeFieldMap(54,"MusicBrainz Album Artist Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASEID,new NativeFieldMap(54,"MusicBrainz Album Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY,new NativeFieldMap(54,"MusicBrainz Album Release Country"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID,new NativeFieldMap(54,"MusicBrainz Release Group Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS,new NativeFieldMap(54,"MusicBrainz Album Status"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID,new NativeFieldMap(54,"MusicBrainz Release Track Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE,new NativeFieldMap(54,"MusicBrainz Album Type"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_ID,new NativeFieldMap(54,"MusicBrainz Work Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID,new NativeFieldMap(54,"MUSICBRAINZ_RECORDING_WORK_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK,new NativeFieldMap(54,"MUSICBRAINZ_WORK"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_ID,new NativeFieldMap(54,"MusicBrainz Work Id"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL1_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL1_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL2_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL2_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL3_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL3_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL4_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL4_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL5_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL5_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL6_ID,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL6_ID"));
        fieldNameToId3.put(JaikozFieldName.MUSICIP_ID,new NativeFieldMap(54,"MusicIP PUID"));
        fieldNameToId3.put(JaikozFieldName.OCCASION,new NativeFieldMap(12,"Songs-DB_Occasion"));
        fieldNameToId3.put(JaikozFieldName.OPUS,new NativeFieldMap(54,"OPUS"));
        fieldNameToId3.put(JaikozFieldName.ORCHESTRA,new NativeFieldMap(54,"ORCHESTRA"));
        fieldNameToId3.put(JaikozFieldName.ORCHESTRA_SORT,new NativeFieldMap(54,"ORCHESTRA_SORT"));
        fieldNameToId3.put(JaikozFieldName.ORIGINAL_ALBUM,new NativeFieldMap(36));
        fieldNameToId3.put(JaikozFieldName.ORIGINAL_ALBUM_YEAR,new NativeFieldMap(54,"ORIGINALRELEASEDATE"));
        fieldNameToId3.put(JaikozFieldName.ORIGINAL_ARTIST,new NativeFieldMap(17));
        fieldNameToId3.put(JaikozFieldName.ORIGINAL_LYRICIST,new NativeFieldMap(38));
        fieldNameToId3.put(JaikozFieldName.ORIGINAL_YEAR,new NativeFieldMap(22));
        fieldNameToId3.put(JaikozFieldName.OVERALL_WORK,new NativeFieldMap(54,"OVERALL_WORK"));
        fieldNameToId3.put(JaikozFieldName.PART,new NativeFieldMap(54,"PART"));
        fieldNameToId3.put(JaikozFieldName.PARTNUMBER,new NativeFieldMap(54,"PARTNUMBER"));
        fieldNameToId3.put(JaikozFieldName.PART_TYPE,new NativeFieldMap(54,"PART_TYPE"));
        fieldNameToId3.put(JaikozFieldName.PERFORMER,new NativeFieldMap(54,"PERFORMER"));
        fieldNameToId3.put(JaikozFieldName.PERFORMER_NAME,new NativeFieldMap(54,"PERFORMER_NAME"));
        fieldNameToId3.put(JaikozFieldName.PERFORMER_NAME_SORT,new NativeFieldMap(54,"PERFORMER_NAME_SORT"));
        fieldNameToId3.put(JaikozFieldName.PERIOD,new NativeFieldMap(54,"PERIOD"));
        fieldNameToId3.put(JaikozFieldName.PRODUCER,new NativeFieldMap(54,"PRODUCER"));
        fieldNameToId3.put(JaikozFieldName.PRODUCER_SORT,new NativeFieldMap(54,"PRODUCER_SORT"));
        fieldNameToId3.put(JaikozFieldName.QUALITY,new NativeFieldMap(12,"Songs-DB_Preference"));
        fieldNameToId3.put(JaikozFieldName.RANKING,new NativeFieldMap(54,"RANKING"));
        // RATING reads its own column. createMetadataFromId3Cell converts the stored number to a
        // five-star value instead of copying it.
        fieldNameToId3.put(JaikozFieldName.RATING,new NativeFieldMap(70));

        fieldNameToId3.put(JaikozFieldName.RECORD_LABEL,new NativeFieldMap(45));
        fieldNameToId3.put(JaikozFieldName.REMIXER,new NativeFieldMap(42));
        fieldNameToId3.put(JaikozFieldName.SCRIPT,new NativeFieldMap(54,"SCRIPT"));
        fieldNameToId3.put(JaikozFieldName.SINGLE_DISC_TRACK_NO,new NativeFieldMap(54,"SINGLE_DISC_TRACK_NO"));
        fieldNameToId3.put(JaikozFieldName.SUBTITLE,new NativeFieldMap(29));
        fieldNameToId3.put(JaikozFieldName.SUB_FOLDER,new NativeFieldMap(4));
        fieldNameToId3.put(JaikozFieldName.TAGS,new NativeFieldMap(54,"TAGS"));
        fieldNameToId3.put(JaikozFieldName.TEMPO,new NativeFieldMap(12,"Songs-DB_Tempo"));
        fieldNameToId3.put(JaikozFieldName.TIMBRE,new NativeFieldMap(54,"TIMBRE_BRIGHTNESS"));
        fieldNameToId3.put(JaikozFieldName.TITLE,new NativeFieldMap(8));
        fieldNameToId3.put(JaikozFieldName.TITLE_SORT,new NativeFieldMap(50));
        fieldNameToId3.put(JaikozFieldName.TONALITY,new NativeFieldMap(54,"TONALITY"));
        // TRACKNO_TOTAL and TRACK_NO share column 9 and are split into total and count by
        // createMetadataFromId3Cell.
        fieldNameToId3.put(JaikozFieldName.TRACKNO_TOTAL,new NativeFieldMap(9));
        fieldNameToId3.put(JaikozFieldName.TRACK_NO,new NativeFieldMap(9));
        // The link fields share column 13, each with its own description key, except
        // URL_OFFICIAL_ARTIST_SITE, which is given column 84 below.
        fieldNameToId3.put(JaikozFieldName.URL_DISCOGS_ARTIST_SITE,new NativeFieldMap(13,"DISCOGS_ARTIST"));
        fieldNameToId3.put(JaikozFieldName.URL_DISCOGS_RELEASE_SITE,new NativeFieldMap(13,"DISCOGS_RELEASE"));
        fieldNameToId3.put(JaikozFieldName.URL_LYRICS_SITE,new NativeFieldMap(13,"LYRICS_SITE"));
        fieldNameToId3.put(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE,new NativeFieldMap(84));
        fieldNameToId3.put(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE,new NativeFieldMap(13,"OFFICIAL_RELEASE"));
        fieldNameToId3.put(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE,new NativeFieldMap(13,"WIKIPEDIA_ARTIST"));
        fieldNameToId3.put(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE,new NativeFieldMap(13,"WIKIPEDIA_RELEASE"));
        // VERSION, together with BASE_FOLDER, SUB_FOLDER and FILENAME above, maps to low column
        // ids with no description key. These are the same fields left out of the library map.
        fieldNameToId3.put(JaikozFieldName.VERSION,new NativeFieldMap(2));

        // The work and work-part fields all use column 54 with distinct description keys. Each
        // level's name and type are separate keys, so levels 1 to 6 take twelve entries.
        fieldNameToId3.put(JaikozFieldName.WORK,new NativeFieldMap(54,"WORK"));
        fieldNameToId3.put(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK,new NativeFieldMap(54,"MUSICBRAINZ_RECORDING_WORK"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL1,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL1"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL2,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL2"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL3,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL3"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL4,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL4"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL5,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL5"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL6,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL6"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL1_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL1_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL2_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL2_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL3_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL3_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL4_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL4_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL5_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL5_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_PART_LEVEL6_TYPE,new NativeFieldMap(54,"MUSICBRAINZ_WORK_PART_LEVEL6_TYPE"));
        fieldNameToId3.put(JaikozFieldName.WORK_TYPE,new NativeFieldMap(54,"WORK_TYPE"));
        fieldNameToId3.put(JaikozFieldName.YEAR,new NativeFieldMap(11));
        // The remaining entries use column 54 or 13 with a description key, just like the earlier
        // ones. A new field of this kind needs an entry both here and in the column's list in
        // loadId3ToFieldnamesMapping.
        fieldNameToId3.put(JaikozFieldName.JAIKOZ_ID,new NativeFieldMap(54,"JAIKOZ_ID"));
        fieldNameToId3.put(JaikozFieldName.SECTION,new NativeFieldMap(54,"SECTION"));
        fieldNameToId3.put(JaikozFieldName.ALBUM_VERSION,new NativeFieldMap(54,"VERSION"));
        fieldNameToId3.put(JaikozFieldName.IS_LIVE,new NativeFieldMap(54,"LIVE"));
        fieldNameToId3.put(JaikozFieldName.RECORDING_START_DATE,new NativeFieldMap(54,"RECORDINGSTARTDATE"));
        fieldNameToId3.put(JaikozFieldName.RECORDING_END_DATE,new NativeFieldMap(54,"RECORDINGENDDATE"));
        fieldNameToId3.put(JaikozFieldName.RECORDING_LOCATION,new NativeFieldMap(54,"RECORDINGLOCATION"));
        fieldNameToId3.put(JaikozFieldName.ROON_ALBUM_TAG,new NativeFieldMap(54,"ROONALBUMTAG"));
        fieldNameToId3.put(JaikozFieldName.ROON_TRACK_TAG,new NativeFieldMap(54,"ROONTRACKTAG"));
        fieldNameToId3.put(JaikozFieldName.ALBUM_YEAR,new NativeFieldMap(54,"ALBUM_YEAR"));
        fieldNameToId3.put(JaikozFieldName.IS_GREATEST_HITS,new NativeFieldMap(54,"IS_GREATEST_HITS"));
        fieldNameToId3.put(JaikozFieldName.IS_HD,new NativeFieldMap(54,"IS_HD"));
        fieldNameToId3.put(JaikozFieldName.CREDITS,new NativeFieldMap(54,"CREDITS"));
        fieldNameToId3.put(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE,new NativeFieldMap(13,"BANDCAMP_ARTIST"));
        fieldNameToId3.put(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE,new NativeFieldMap(13,"BANDCAMP_RELEASE"));
        fieldNameToId3.put(JaikozFieldName.AUDIO_ENGINEER,new NativeFieldMap(54,"AUDIO_ENGINEER"));
        fieldNameToId3.put(JaikozFieldName.AUDIO_ENGINEER_SORT,new NativeFieldMap(54,"AUDIO_ENGINEER_SORT"));
        fieldNameToId3.put(JaikozFieldName.BALANCE_ENGINEER,new NativeFieldMap(54,"BALANCE_ENGINEER"));
        fieldNameToId3.put(JaikozFieldName.BALANCE_ENGINEER_SORT,new NativeFieldMap(54,"BALANCE_ENGINEER_SORT"));
        fieldNameToId3.put(JaikozFieldName.RECORDING_ENGINEER,new NativeFieldMap(54,"RECORDING_ENGINEER"));
        fieldNameToId3.put(JaikozFieldName.RECORDING_ENGINEER_SORT,new NativeFieldMap(54,"RECORDING_ENGINEER_SORT"));
        fieldNameToId3.put(JaikozFieldName.SOUND_ENGINEER,new NativeFieldMap(54,"SOUND_ENGINEER"));
        fieldNameToId3.put(JaikozFieldName.SOUND_ENGINEER_SORT,new NativeFieldMap(54,"SOUND_ENGINEER_SORT"));
        fieldNameToId3.put(JaikozFieldName.MASTERING,new NativeFieldMap(54,"MASTERING"));
        fieldNameToId3.put(JaikozFieldName.MASTERING_SORT,new NativeFieldMap(54,"MASTERING_SORT"));
    }

    /**
     * Create mapping from FrameId to Jaikoz Fields.
     *
     * More than one Jaikoz field can be mapped to an id3 frame because the latter is more generic.
     */
    private static void loadId3ToFieldnamesMapping()
    {
        // Each key is a native column id and each value lists the fields read from that column. A
        // column shared in the forward map appears once here with several fields.
        id3ToFieldNames.put(6,new JaikozFieldMap(JaikozFieldName.ARTIST));
        id3ToFieldNames.put(40,new JaikozFieldMap(JaikozFieldName.ALBUM_ARTIST));

        id3ToFieldNames.put(7,new JaikozFieldMap(JaikozFieldName.ALBUM));
        id3ToFieldNames.put(49,new JaikozFieldMap(JaikozFieldName.ARTIST_SORT));
        id3ToFieldNames.put(90,new JaikozFieldMap(JaikozFieldName.ALBUM_ARTIST_SORT));
        id3ToFieldNames.put(48,new JaikozFieldMap(JaikozFieldName.ALBUM_SORT));
        id3ToFieldNames.put(56,new JaikozFieldMap(JaikozFieldName.ARTWORK));
        id3ToFieldNames.put(19,new JaikozFieldMap(JaikozFieldName.BPM));
        id3ToFieldNames.put(14,new JaikozFieldMap(JaikozFieldName.COMPOSER));
        id3ToFieldNames.put(28,new JaikozFieldMap(JaikozFieldName.GROUPING));
        // When a cell arrives for column 12, the caller receives all nine fields. Each one's own
        // value comes out of createMetadataFromId3Cell through its description key from the
        // forward map.
        id3ToFieldNames.put(12, new JaikozFieldMap(JaikozFieldName.COMMENTS,JaikozFieldName.CUSTOM1,JaikozFieldName.CUSTOM2,JaikozFieldName.CUSTOM3,JaikozFieldName.CUSTOM4,JaikozFieldName.CUSTOM5,JaikozFieldName.OCCASION,JaikozFieldName.TEMPO,JaikozFieldName.QUALITY));
        id3ToFieldNames.put(91,new JaikozFieldMap(JaikozFieldName.COMPOSER_SORT));
        id3ToFieldNames.put(41,new JaikozFieldMap(JaikozFieldName.CONDUCTOR));
        id3ToFieldNames.put(3,new JaikozFieldMap(JaikozFieldName.BASE_FOLDER));
        id3ToFieldNames.put(4,new JaikozFieldMap(JaikozFieldName.SUB_FOLDER));
        id3ToFieldNames.put(16,new JaikozFieldMap(JaikozFieldName.ENCODER));
        id3ToFieldNames.put(5,new JaikozFieldMap(JaikozFieldName.FILENAME));
        id3ToFieldNames.put(10,new JaikozFieldMap(JaikozFieldName.GENRE));
        id3ToFieldNames.put(27,new JaikozFieldMap(JaikozFieldName.INVOLVED_PERSON));
        id3ToFieldNames.put(51,new JaikozFieldMap(JaikozFieldName.ISRC));
        id3ToFieldNames.put(89,new JaikozFieldMap(JaikozFieldName.IS_COMPILATION));
        id3ToFieldNames.put(30,new JaikozFieldMap(JaikozFieldName.KEY));

        id3ToFieldNames.put(31,new JaikozFieldMap(JaikozFieldName.LANGUAGE));
        id3ToFieldNames.put(25,new JaikozFieldMap(JaikozFieldName.LYRICIST));
        id3ToFieldNames.put(35,new JaikozFieldMap(JaikozFieldName.MOOD));
        id3ToFieldNames.put(34,new JaikozFieldMap(JaikozFieldName.MEDIA));
        id3ToFieldNames.put(92,new JaikozFieldMap(JaikozFieldName.MOVEMENT));
        // Column 93 yields both movement number and movement total from the same PartOfSetCell.
        id3ToFieldNames.put(93,new JaikozFieldMap(JaikozFieldName.MOVEMENT_NO,JaikozFieldName.MOVEMENT_TOTAL));
        id3ToFieldNames.put(17,new JaikozFieldMap(JaikozFieldName.ORIGINAL_ARTIST));
        id3ToFieldNames.put(36,new JaikozFieldMap(JaikozFieldName.ORIGINAL_ALBUM));
        id3ToFieldNames.put(38,new JaikozFieldMap(JaikozFieldName.ORIGINAL_LYRICIST));
        id3ToFieldNames.put(22,new JaikozFieldMap(JaikozFieldName.ORIGINAL_YEAR));
        id3ToFieldNames.put(70,new JaikozFieldMap(JaikozFieldName.RATING));
        id3ToFieldNames.put(45,new JaikozFieldMap(JaikozFieldName.RECORD_LABEL));
        id3ToFieldNames.put(42,new JaikozFieldMap(JaikozFieldName.REMIXER));

        // Column 43 yields both disc number and disc total. Like 9 and 93, it is one cell split
        // into count and total.
        id3ToFieldNames.put(43,new JaikozFieldMap(JaikozFieldName.DISC_NO,JaikozFieldName.DISCNO_TOTAL));
        id3ToFieldNames.put(53,new JaikozFieldMap(JaikozFieldName.DISC_SUBTITLE));
        id3ToFieldNames.put(8,new JaikozFieldMap(JaikozFieldName.TITLE));
        id3ToFieldNames.put(29,new JaikozFieldMap(JaikozFieldName.SUBTITLE));
        id3ToFieldNames.put(50,new JaikozFieldMap(JaikozFieldName.TITLE_SORT));
        // Column 9 yields track number and track total from the same cell.
        id3ToFieldNames.put(9,new JaikozFieldMap(JaikozFieldName.TRACK_NO,JaikozFieldName.TRACKNO_TOTAL));
        id3ToFieldNames.put(18,new JaikozFieldMap(JaikozFieldName.MUSICBRAINZ_RECORDING_ID));
        // The largest shared column, with every field stored under a description key in column 54.
        // Its varargs array is kept as given by JaikozFieldMap, so the order here is the order
        // callers iterate in.
        id3ToFieldNames.put(54,new JaikozFieldMap(JaikozFieldName.ACOUSTIC,JaikozFieldName.ACOUSTID_FINGERPRINT,JaikozFieldName.ACOUSTID_ID,JaikozFieldName.AMAZON_ID,JaikozFieldName.ARRANGER,JaikozFieldName.ARTISTS,JaikozFieldName.ARTISTS_SORT,JaikozFieldName.ALBUM_ARTISTS,JaikozFieldName.ALBUM_ARTISTS_SORT,JaikozFieldName.ARRANGER_SORT,JaikozFieldName.BARCODE,JaikozFieldName.CATALOG_NO,JaikozFieldName.CHOIR,JaikozFieldName.CHOIR_SORT,JaikozFieldName.CLASSICAL_CATALOG,JaikozFieldName.CLASSICAL_NICKNAME,JaikozFieldName.CONDUCTOR_SORT,JaikozFieldName.COUNTRY,JaikozFieldName.DJMIXER,JaikozFieldName.DJMIXER_SORT,JaikozFieldName.ELECTRONIC,JaikozFieldName.ENGINEER,JaikozFieldName.ENGINEER_SORT,JaikozFieldName.ENSEMBLE,JaikozFieldName.ENSEMBLE_SORT,JaikozFieldName.FBPM,JaikozFieldName.INSTRUMENT,JaikozFieldName.IPI,JaikozFieldName.INSTRUMENTAL,JaikozFieldName.ISWC, JaikozFieldName.IS_CLASSICAL,JaikozFieldName.IS_SOUNDTRACK,JaikozFieldName.LYRICIST_SORT,JaikozFieldName.MINIM_SERVER_GROUP,JaikozFieldName.MIXER,JaikozFieldName.MIXER_SORT,JaikozFieldName.MOOD_AGGRESSIVE,JaikozFieldName.MOOD_AROUSAL,JaikozFieldName.MOOD_DANCEABILITY,JaikozFieldName.MOOD_HAPPY,JaikozFieldName.MOOD_PARTY,JaikozFieldName.MOOD_RELAXED,JaikozFieldName.MOOD_SAD,JaikozFieldName.MOOD_VALENCE,JaikozFieldName.MUSICBRAINZ_ARTISTID,JaikozFieldName.MUSICBRAINZ_DISC_ID,JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID,JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID,JaikozFieldName.MUSICBRAINZ_RELEASEID,JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY,JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID,JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS,JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID,JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE,JaikozFieldName.MUSICBRAINZ_WORK_ID,JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL1_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL2_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL3_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL4_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL5_ID,JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL6_ID,JaikozFieldName.MUSICIP_ID,JaikozFieldName.OPUS,JaikozFieldName.ORCHESTRA,JaikozFieldName.ORCHESTRA_SORT,JaikozFieldName.ORIGINAL_ALBUM_YEAR,JaikozFieldName.OVERALL_WORK,JaikozFieldName.PART,JaikozFieldName.PARTNUMBER,JaikozFieldName.PART_TYPE,JaikozFieldName.PERFORMER,JaikozFieldName.PERFORMER_NAME,JaikozFieldName.PERFORMER_NAME_SORT,JaikozFieldName.PERIOD,JaikozFieldName.PRODUCER,JaikozFieldName.PRODUCER_SORT,JaikozFieldName.RANKING,JaikozFieldName.SCRIPT,JaikozFieldName.SINGLE_DISC_TRACK_NO,JaikozFieldName.TAGS,JaikozFieldName.TIMBRE,JaikozFieldName.TONALITY,JaikozFieldName.WORK,JaikozFieldName.MUSICBRAINZ_RECORDING_WORK,JaikozFieldName.WORK_PART_LEVEL1,JaikozFieldName.WORK_PART_LEVEL2,JaikozFieldName.WORK_PART_LEVEL3,JaikozFieldName.WORK_PART_LEVEL4,JaikozFieldName.WORK_PART_LEVEL5,JaikozFieldName.WORK_PART_LEVEL6,JaikozFieldName.WORK_PART_LEVEL1_TYPE, JaikozFieldName.WORK_PART_LEVEL2_TYPE,JaikozFieldName.WORK_PART_LEVEL3_TYPE,JaikozFieldName.WORK_PART_LEVEL4_TYPE,JaikozFieldName.WORK_PART_LEVEL5_TYPE,JaikozFieldName.WORK_PART_LEVEL6_TYPE,JaikozFieldName.JAIKOZ_ID,
                JaikozFieldName.SECTION,JaikozFieldName.ALBUM_VERSION,JaikozFieldName.IS_LIVE,
                JaikozFieldName.RECORDING_START_DATE,JaikozFieldName.RECORDING_END_DATE,JaikozFieldName.RECORDING_LOCATION,
                JaikozFieldName.ROON_ALBUM_TAG,JaikozFieldName.ROON_TRACK_TAG,JaikozFieldName.ALBUM_YEAR,
                JaikozFieldName.IS_GREATEST_HITS,JaikozFieldName.IS_HD,JaikozFieldName.CREDITS,
                JaikozFieldName.AUDIO_ENGINEER,JaikozFieldName.AUDIO_ENGINEER_SORT,
                JaikozFieldName.BALANCE_ENGINEER,JaikozFieldName.BALANCE_ENGINEER_SORT,
                JaikozFieldName.SOUND_ENGINEER,JaikozFieldName.SOUND_ENGINEER_SORT,
                JaikozFieldName.RECORDING_ENGINEER,JaikozFieldName.RECORDING_ENGINEER_SORT,
                JaikozFieldName.MASTERING,JaikozFieldName.MASTERING_SORT
            ));

        id3ToFieldNames.put(80,new JaikozFieldMap(JaikozFieldName.LYRICS));
        // The link fields stored under column 13, told apart by the description keys set in the
        // forward map.
        id3ToFieldNames.put(13,new JaikozFieldMap(
                JaikozFieldName.URL_DISCOGS_RELEASE_SITE,
                JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE,
                JaikozFieldName.URL_OFFICIAL_RELEASE_SITE,
                JaikozFieldName.URL_BANDCAMP_RELEASE_SITE,
                JaikozFieldName.URL_DISCOGS_ARTIST_SITE,
                JaikozFieldName.URL_OFFICIAL_ARTIST_SITE,
                JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE,
                JaikozFieldName.URL_BANDCAMP_ARTIST_SITE,
                JaikozFieldName.URL_LYRICS_SITE));


        // VERSION is registered here like any single-field column, so a column-2 lookup returns
        // just that field.
        id3ToFieldNames.put(2, new JaikozFieldMap(JaikozFieldName.VERSION));
        id3ToFieldNames.put(11,new JaikozFieldMap(JaikozFieldName.YEAR));
    }

    /**
     * Load mapping from JaikozField to MetaData Field
     */
    private static void loadFieldnameToLibMapping()
    {
        // Most entries map to a FieldKey of the same name. Where names differ, such as ARTWORK to
        // COVER_ART, INVOLVED_PERSON to INVOLVEDPEOPLE, TRACK_NO to TRACK and ALBUM_VERSION to
        // FieldKey.VERSION, this map is the only place the pairing is recorded.
        fieldNameToLibrary.put(JaikozFieldName.ACOUSTIC,FieldKey.MOOD_ACOUSTIC);
        fieldNameToLibrary.put(JaikozFieldName.ACOUSTID_FINGERPRINT,FieldKey.ACOUSTID_FINGERPRINT);
        fieldNameToLibrary.put(JaikozFieldName.ACOUSTID_ID,FieldKey.ACOUSTID_ID);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM,FieldKey.ALBUM);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_ARTIST,FieldKey.ALBUM_ARTIST);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_ARTISTS,FieldKey.ALBUM_ARTISTS);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_ARTISTS_SORT,FieldKey.ALBUM_ARTISTS_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_ARTIST_SORT,FieldKey.ALBUM_ARTIST_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_SORT,FieldKey.ALBUM_SORT);
        fieldNameToLibrary.put(JaikozFieldName.AMAZON_ID,FieldKey.AMAZON_ID);
        fieldNameToLibrary.put(JaikozFieldName.ARRANGER,FieldKey.ARRANGER);
        fieldNameToLibrary.put(JaikozFieldName.ARRANGER_SORT,FieldKey.ARRANGER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ARTIST,FieldKey.ARTIST);
        fieldNameToLibrary.put(JaikozFieldName.ARTISTS,FieldKey.ARTISTS);
        fieldNameToLibrary.put(JaikozFieldName.ARTIST_SORT,FieldKey.ARTIST_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ARTISTS_SORT,FieldKey.ARTISTS_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ARTWORK,FieldKey.COVER_ART);
        fieldNameToLibrary.put(JaikozFieldName.BARCODE,FieldKey.BARCODE);
        fieldNameToLibrary.put(JaikozFieldName.BPM,FieldKey.BPM);
        fieldNameToLibrary.put(JaikozFieldName.CATALOG_NO,FieldKey.CATALOG_NO);
        fieldNameToLibrary.put(JaikozFieldName.CHOIR,FieldKey.CHOIR);
        fieldNameToLibrary.put(JaikozFieldName.CHOIR_SORT,FieldKey.CHOIR_SORT);
        fieldNameToLibrary.put(JaikozFieldName.CLASSICAL_CATALOG,FieldKey.CLASSICAL_CATALOG);
        fieldNameToLibrary.put(JaikozFieldName.CLASSICAL_NICKNAME,FieldKey.CLASSICAL_NICKNAME);
        fieldNameToLibrary.put(JaikozFieldName.COMMENTS,FieldKey.COMMENT);
        fieldNameToLibrary.put(JaikozFieldName.COMPOSER,FieldKey.COMPOSER);
        fieldNameToLibrary.put(JaikozFieldName.COMPOSER_SORT,FieldKey.COMPOSER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.CONDUCTOR,FieldKey.CONDUCTOR);
        fieldNameToLibrary.put(JaikozFieldName.CONDUCTOR_SORT,FieldKey.CONDUCTOR_SORT);
        fieldNameToLibrary.put(JaikozFieldName.COUNTRY,FieldKey.COUNTRY);

        fieldNameToLibrary.put(JaikozFieldName.CUSTOM1,FieldKey.CUSTOM1);
        fieldNameToLibrary.put(JaikozFieldName.CUSTOM2,FieldKey.CUSTOM2);
        fieldNameToLibrary.put(JaikozFieldName.CUSTOM3,FieldKey.CUSTOM3);
        fieldNameToLibrary.put(JaikozFieldName.CUSTOM4,FieldKey.CUSTOM4);
        fieldNameToLibrary.put(JaikozFieldName.CUSTOM5,FieldKey.CUSTOM5);
        fieldNameToLibrary.put(JaikozFieldName.DISC_NO,FieldKey.DISC_NO);
        fieldNameToLibrary.put(JaikozFieldName.DISCNO_TOTAL,FieldKey.DISC_TOTAL);
        fieldNameToLibrary.put(JaikozFieldName.DISC_SUBTITLE,FieldKey.DISC_SUBTITLE);
        fieldNameToLibrary.put(JaikozFieldName.DJMIXER,FieldKey.DJMIXER);
        fieldNameToLibrary.put(JaikozFieldName.DJMIXER_SORT,FieldKey.DJMIXER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ELECTRONIC,FieldKey.MOOD_ELECTRONIC);
        fieldNameToLibrary.put(JaikozFieldName.ENCODER,FieldKey.ENCODER);
        fieldNameToLibrary.put(JaikozFieldName.ENGINEER,FieldKey.ENGINEER);
        fieldNameToLibrary.put(JaikozFieldName.ENGINEER_SORT,FieldKey.ENGINEER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ENSEMBLE,FieldKey.ENSEMBLE);
        fieldNameToLibrary.put(JaikozFieldName.ENSEMBLE_SORT,FieldKey.ENSEMBLE_SORT);
        fieldNameToLibrary.put(JaikozFieldName.FBPM,FieldKey.FBPM);
        fieldNameToLibrary.put(JaikozFieldName.GENRE,FieldKey.GENRE);
        fieldNameToLibrary.put(JaikozFieldName.GROUPING,FieldKey.GROUPING);
        fieldNameToLibrary.put(JaikozFieldName.INSTRUMENT,FieldKey.INSTRUMENT);
        fieldNameToLibrary.put(JaikozFieldName.INSTRUMENTAL,FieldKey.MOOD_INSTRUMENTAL);
        fieldNameToLibrary.put(JaikozFieldName.INVOLVED_PERSON,FieldKey.INVOLVEDPEOPLE);
        fieldNameToLibrary.put(JaikozFieldName.ISRC,FieldKey.ISRC);
        fieldNameToLibrary.put(JaikozFieldName.IS_CLASSICAL,FieldKey.IS_CLASSICAL);
        fieldNameToLibrary.put(JaikozFieldName.IS_COMPILATION,FieldKey.IS_COMPILATION);
        fieldNameToLibrary.put(JaikozFieldName.IS_SOUNDTRACK,FieldKey.IS_SOUNDTRACK);

        fieldNameToLibrary.put(JaikozFieldName.KEY,FieldKey.KEY);
        fieldNameToLibrary.put(JaikozFieldName.LANGUAGE,FieldKey.LANGUAGE);
        fieldNameToLibrary.put(JaikozFieldName.LYRICIST,FieldKey.LYRICIST);
        fieldNameToLibrary.put(JaikozFieldName.LYRICIST_SORT,FieldKey.LYRICIST_SORT);
        fieldNameToLibrary.put(JaikozFieldName.LYRICS,FieldKey.LYRICS);
        fieldNameToLibrary.put(JaikozFieldName.MEDIA,FieldKey.MEDIA);
        fieldNameToLibrary.put(JaikozFieldName.MINIM_SERVER_GROUP,FieldKey.GROUP);
        fieldNameToLibrary.put(JaikozFieldName.MIXER,FieldKey.MIXER);
        fieldNameToLibrary.put(JaikozFieldName.MIXER_SORT,FieldKey.MIXER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.MOOD,FieldKey.MOOD);

        fieldNameToLibrary.put(JaikozFieldName.MOOD_AGGRESSIVE,FieldKey.MOOD_AGGRESSIVE);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_AROUSAL,FieldKey.MOOD_AROUSAL);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_DANCEABILITY,FieldKey.MOOD_DANCEABILITY);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_HAPPY,FieldKey.MOOD_HAPPY);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_PARTY,FieldKey.MOOD_PARTY);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_RELAXED,FieldKey.MOOD_RELAXED);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_SAD,FieldKey.MOOD_SAD);
        fieldNameToLibrary.put(JaikozFieldName.MOOD_VALENCE,FieldKey.MOOD_VALENCE);
        fieldNameToLibrary.put(JaikozFieldName.MOVEMENT,FieldKey.MOVEMENT);
        fieldNameToLibrary.put(JaikozFieldName.MOVEMENT_NO,FieldKey.MOVEMENT_NO);
        fieldNameToLibrary.put(JaikozFieldName.MOVEMENT_TOTAL,FieldKey.MOVEMENT_TOTAL);

        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_ARTISTID,FieldKey.MUSICBRAINZ_ARTISTID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_DISC_ID,FieldKey.MUSICBRAINZ_DISC_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID,FieldKey.MUSICBRAINZ_ORIGINAL_RELEASE_ID);
        // MUSICBRAINZ_RECORDING_ID goes to the library's track id key, not to a recording key.
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RECORDING_ID,FieldKey.MUSICBRAINZ_TRACK_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK,FieldKey.MUSICBRAINZ_RECORDING_WORK);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID,FieldKey.MUSICBRAINZ_RELEASEARTISTID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASEID,FieldKey.MUSICBRAINZ_RELEASEID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY,FieldKey.MUSICBRAINZ_RELEASE_COUNTRY);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID,FieldKey.MUSICBRAINZ_RELEASE_GROUP_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS,FieldKey.MUSICBRAINZ_RELEASE_STATUS);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID, FieldKey.MUSICBRAINZ_RELEASE_TRACK_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE,FieldKey.MUSICBRAINZ_RELEASE_TYPE);

        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK,FieldKey.MUSICBRAINZ_WORK);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID,FieldKey.MUSICBRAINZ_RECORDING_WORK_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_ID,FieldKey.MUSICBRAINZ_WORK_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL1_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL1_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL2_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL2_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL3_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL3_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL4_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL4_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL5_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL5_ID);
        fieldNameToLibrary.put(JaikozFieldName.MUSICBRAINZ_WORK_PART_LEVEL6_ID,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL6_ID);
        
        fieldNameToLibrary.put(JaikozFieldName.MUSICIP_ID,FieldKey.MUSICIP_ID);
        fieldNameToLibrary.put(JaikozFieldName.OCCASION,FieldKey.OCCASION);
        fieldNameToLibrary.put(JaikozFieldName.OPUS,FieldKey.OPUS);
        fieldNameToLibrary.put(JaikozFieldName.ORCHESTRA,FieldKey.ORCHESTRA);
        fieldNameToLibrary.put(JaikozFieldName.ORCHESTRA_SORT,FieldKey.ORCHESTRA_SORT);
        fieldNameToLibrary.put(JaikozFieldName.ORIGINAL_ALBUM,FieldKey.ORIGINAL_ALBUM);
        fieldNameToLibrary.put(JaikozFieldName.ORIGINAL_ARTIST,FieldKey.ORIGINAL_ARTIST);
        fieldNameToLibrary.put(JaikozFieldName.ORIGINAL_LYRICIST,FieldKey.ORIGINAL_LYRICIST);
        fieldNameToLibrary.put(JaikozFieldName.ORIGINAL_YEAR,FieldKey.ORIGINAL_YEAR);
        fieldNameToLibrary.put(JaikozFieldName.OVERALL_WORK,FieldKey.OVERALL_WORK);
        fieldNameToLibrary.put(JaikozFieldName.PART,FieldKey.PART);
        fieldNameToLibrary.put(JaikozFieldName.PARTNUMBER,FieldKey.PART_NUMBER);
        fieldNameToLibrary.put(JaikozFieldName.PART_TYPE,FieldKey.PART_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.PERFORMER,FieldKey.PERFORMER);
        fieldNameToLibrary.put(JaikozFieldName.PERFORMER_NAME,FieldKey.PERFORMER_NAME);
        fieldNameToLibrary.put(JaikozFieldName.PERFORMER_NAME_SORT,FieldKey.PERFORMER_NAME_SORT);
        fieldNameToLibrary.put(JaikozFieldName.PERIOD,FieldKey.PERIOD);
        fieldNameToLibrary.put(JaikozFieldName.PRODUCER,FieldKey.PRODUCER);
        fieldNameToLibrary.put(JaikozFieldName.PRODUCER_SORT,FieldKey.PRODUCER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.QUALITY,FieldKey.QUALITY);
        fieldNameToLibrary.put(JaikozFieldName.RANKING,FieldKey.RANKING);
        fieldNameToLibrary.put(JaikozFieldName.RATING,FieldKey.RATING);
        fieldNameToLibrary.put(JaikozFieldName.RECORD_LABEL,FieldKey.RECORD_LABEL);
        fieldNameToLibrary.put(JaikozFieldName.REMIXER,FieldKey.REMIXER);
        fieldNameToLibrary.put(JaikozFieldName.SCRIPT,FieldKey.SCRIPT);
        fieldNameToLibrary.put(JaikozFieldName.SINGLE_DISC_TRACK_NO,FieldKey.SINGLE_DISC_TRACK_NO);
        fieldNameToLibrary.put(JaikozFieldName.SUBTITLE,FieldKey.SUBTITLE);
        fieldNameToLibrary.put(JaikozFieldName.TAGS,FieldKey.TAGS);
        fieldNameToLibrary.put(JaikozFieldName.TEMPO,FieldKey.TEMPO);
        fieldNameToLibrary.put(JaikozFieldName.TIMBRE,FieldKey.TIMBRE);
        fieldNameToLibrary.put(JaikozFieldName.TITLE,FieldKey.TITLE);
        fieldNameToLibrary.put(JaikozFieldName.TITLE_SORT,FieldKey.TITLE_SORT);
        fieldNameToLibrary.put(JaikozFieldName.TONALITY,FieldKey.TONALITY);
        // TRACK_NO maps to FieldKey.TRACK and TRACKNO_TOTAL to TRACK_TOTAL, so count and total
        // stay separate library fields even though they share one native column.
        fieldNameToLibrary.put(JaikozFieldName.TRACK_NO,FieldKey.TRACK);
        fieldNameToLibrary.put(JaikozFieldName.TRACKNO_TOTAL,FieldKey.TRACK_TOTAL);
        fieldNameToLibrary.put(JaikozFieldName.URL_DISCOGS_ARTIST_SITE,FieldKey.URL_DISCOGS_ARTIST_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_DISCOGS_RELEASE_SITE,FieldKey.URL_DISCOGS_RELEASE_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_LYRICS_SITE,FieldKey.URL_LYRICS_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_OFFICIAL_ARTIST_SITE,FieldKey.URL_OFFICIAL_ARTIST_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE,FieldKey.URL_OFFICIAL_RELEASE_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_WIKIPEDIA_ARTIST_SITE,FieldKey.URL_WIKIPEDIA_ARTIST_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE,FieldKey.URL_WIKIPEDIA_RELEASE_SITE);
        fieldNameToLibrary.put(JaikozFieldName.WORK,FieldKey.WORK);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL1,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL1);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL1_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL1_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL2,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL2);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL2_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL2_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL3,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL3);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL3_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL3_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL4,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL4);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL4_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL4_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL5,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL5);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL5_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL5_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL6,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL6);
        fieldNameToLibrary.put(JaikozFieldName.WORK_PART_LEVEL6_TYPE,FieldKey.MUSICBRAINZ_WORK_PART_LEVEL6_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.WORK_TYPE,FieldKey.WORK_TYPE);
        fieldNameToLibrary.put(JaikozFieldName.YEAR,FieldKey.YEAR);
        // JAIKOZ_ID maps to a FieldKey with a different name. Code that searches the library keys
        // by name will not find it under its own name.
        fieldNameToLibrary.put(JaikozFieldName.JAIKOZ_ID,FieldKey.SONGKONG_ID);
        fieldNameToLibrary.put(JaikozFieldName.SECTION,FieldKey.SECTION);
        // ALBUM_VERSION, not the VERSION field, is the one that maps to FieldKey.VERSION.
        // JaikozFieldName.VERSION has no library key.
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_VERSION,FieldKey.VERSION);
        fieldNameToLibrary.put(JaikozFieldName.IS_LIVE,FieldKey.IS_LIVE);
        fieldNameToLibrary.put(JaikozFieldName.RECORDING_START_DATE,FieldKey.RECORDINGSTARTDATE);
        fieldNameToLibrary.put(JaikozFieldName.RECORDING_END_DATE,FieldKey.RECORDINGENDDATE);
        fieldNameToLibrary.put(JaikozFieldName.RECORDING_LOCATION,FieldKey.RECORDINGLOCATION);
        fieldNameToLibrary.put(JaikozFieldName.ROON_ALBUM_TAG,FieldKey.ROONALBUMTAG);
        fieldNameToLibrary.put(JaikozFieldName.ROON_TRACK_TAG,FieldKey.ROONTRACKTAG);
        fieldNameToLibrary.put(JaikozFieldName.ALBUM_YEAR,FieldKey.ALBUM_YEAR);
        // ORIGINAL_ALBUM_YEAR maps to the library's original release date key, which matches its
        // native description key.
        fieldNameToLibrary.put(JaikozFieldName.ORIGINAL_ALBUM_YEAR,FieldKey.ORIGINALRELEASEDATE);
        fieldNameToLibrary.put(JaikozFieldName.IS_GREATEST_HITS,FieldKey.IS_GREATEST_HITS);
        fieldNameToLibrary.put(JaikozFieldName.IS_HD,FieldKey.IS_HD);
        fieldNameToLibrary.put(JaikozFieldName.CREDITS,FieldKey.CREDITS);
        fieldNameToLibrary.put(JaikozFieldName.URL_BANDCAMP_ARTIST_SITE,FieldKey.URL_BANDCAMP_ARTIST_SITE);
        fieldNameToLibrary.put(JaikozFieldName.URL_BANDCAMP_RELEASE_SITE,FieldKey.URL_BANDCAMP_RELEASE_SITE);
        fieldNameToLibrary.put(JaikozFieldName.AUDIO_ENGINEER,FieldKey.AUDIO_ENGINEER);
        fieldNameToLibrary.put(JaikozFieldName.AUDIO_ENGINEER_SORT,FieldKey.AUDIO_ENGINEER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.BALANCE_ENGINEER,FieldKey.BALANCE_ENGINEER);
        fieldNameToLibrary.put(JaikozFieldName.BALANCE_ENGINEER_SORT,FieldKey.BALANCE_ENGINEER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.SOUND_ENGINEER,FieldKey.SOUND_ENGINEER);
        fieldNameToLibrary.put(JaikozFieldName.SOUND_ENGINEER_SORT,FieldKey.SOUND_ENGINEER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.RECORDING_ENGINEER,FieldKey.RECORDING_ENGINEER);
        fieldNameToLibrary.put(JaikozFieldName.RECORDING_ENGINEER_SORT,FieldKey.RECORDING_ENGINEER_SORT);
        fieldNameToLibrary.put(JaikozFieldName.MASTERING,FieldKey.MASTERING);
        fieldNameToLibrary.put(JaikozFieldName.MASTERING_SORT,FieldKey.MASTERING_SORT);
    }
    
    /**
     * Puts every enum constant under its script variable. If two constants returned the same
     * variable, HashMap.put would keep only the later one in declared order.
     */
    private static void loadScriptVarToFieldNameMapping()
    {
        for(JaikozFieldName fieldname:JaikozFieldName.values())
        {
            scriptVarToFieldName.put(fieldname.getScriptVar(),fieldname);
        }
    }

    /**
     * Get the field for the specified script variable
     */
    public static JaikozFieldName getFieldNameForScriptVar(String scriptVar)
    {
        // Returns null for any string that is not a known script variable, including null, which
        // HashMap accepts as a key.
        return scriptVarToFieldName.get(scriptVar);
    }

    /**
     * Get Id3 frame for the specified field
     */
    public static NativeFieldMap getId3FieldMap(JaikozFieldName jaikozFieldName)
    {
        // Returns null for fields with no native entry, such as STATUS.
        // createMetadataFromId3Cell's general branch dereferences this result.
        return fieldNameToId3.get(jaikozFieldName);
    }

    /**
     * Get Lib field for the specified field
     */
    public static FieldKey getLibFieldMap(JaikozFieldName jaikozFieldName)
    {
        // Returns null for fields not in the library map, so callers must check before using the
        // key.
        return fieldNameToLibrary.get(jaikozFieldName);
    }

    /**
     * Get Jaikoz field for the specified Id3 Frame
     */
    public static JaikozFieldMap getJaikozFieldMapFromId3(int col)
    {
        // The int is boxed to look up the map. An unmapped column id, including 84, which appears
        // only in the forward map, returns null.
        return id3ToFieldNames.get(col);
    }

    /**
     * Treats col as an enum ordinal. For example, passing VERSION.ordinal() returns true because
     * VERSION was added in the static block.
     */
    public static boolean isNonDeletableFields(int col)
    {
        // The bounds test runs first, so an index at or past the constant count returns false
        // instead of throwing. values() builds a fresh array on each call, and this line calls it
        // twice.
        return col < JaikozFieldName.values().length && nonDeletableFields.contains(JaikozFieldName.values()[col]);
    }

    /**
     * A native column id, an optional description key that selects one value inside a shared
     * column, and a flag that turns the extracted value into a "true" marker.
     */
    public static class NativeFieldMap
    {
        /**
         * Native column id used as the key of the reverse map.
         */
        private int columnId;
        /**
         * Description key used to find this field's value in a shared cell. It stays null for
         * single-argument entries, and a null key makes createMetadataFromId3Cell return a clone
         * of the whole cell.
         */
        private String fieldKey;
        /**
         * Only the three-argument constructor sets this, so entries built by the other two read
         * false.
         */
        private boolean isBoolean;

        public NativeFieldMap(int columnId)
        {
            this.columnId = columnId;
        }

        public NativeFieldMap(int columnId, String fieldKey)
        {
            this.columnId = columnId;
            this.fieldKey = fieldKey;
        }

        /**
         * When isBoolean is true, createMetadataFromId3Cell reports a non-empty value as the
         * string "true" and an empty one as null, instead of copying the text.
         */
        public NativeFieldMap(int columnId, String fieldKey, boolean isBoolean)
        {
            this.columnId = columnId;
            this.fieldKey = fieldKey;
            this.isBoolean = isBoolean;
        }

        public int getColumnId()
        {
            return columnId;
        }

        public String getFieldKey()
        {
            return fieldKey;
        }

        public boolean isBoolean()
        {
            return isBoolean;
        }
    }

    /**
     * The fields read from one native column, in the order they were passed in.
     */
    public static class JaikozFieldMap
    {
        private JaikozFieldName[] jaikozFieldNames;

        /**
         * Keeps the varargs array itself, not a copy, so getJaikozFieldNames hands back that same
         * shared array.
         */
        public JaikozFieldMap(JaikozFieldName... jaikozFieldName)
        {
            this.jaikozFieldNames = jaikozFieldName;
        }

        /**
         * Returns the stored array directly. A caller that writes into it changes the static
         * reverse map for every later lookup.
         */
        public JaikozFieldName[] getJaikozFieldNames()
        {
            return jaikozFieldNames;
        }
    }

    /**
     * Creates the empty cell subtype a field needs: an image cell for artwork, a genre cell for
     * genre, a comment cell for comments and lyrics, and a plain Cell for everything else.
     */
    public static Cell getCellOfType(JaikozFieldName jaikozFieldName)
    {
        Cell cv;
        switch (jaikozFieldName)
        {
            case ARTWORK:
                cv = new ImageCell();
                break;
            case GENRE:
                cv = new GenreCell();
                break;
            // COMMENTS and LYRICS fall through to the same case, so both get a CommentCell.
            case COMMENTS:
            case LYRICS:
                cv = new CommentCell();
                break;
            default:
                cv = new Cell();
        }
        return cv;
    }


    /**
     * Create MetaData Cell from an id3 Cell equivalent that has got the value specified by fieldname
     *
     * @return mappedcell
     */
    public static Cell createMetadataFromId3Cell(JaikozFieldName jaikozFieldName, Cell id3Cell)
    {
        // Builds a cell holding only this field's value from the native cell of the column it
        // shares. The map is fetched before the null check but used only in the general branch.
        JaikozFieldNames.NativeFieldMap fieldMap = JaikozFieldNames.getId3FieldMap(jaikozFieldName);

        // A missing native cell means the field has no value, so the result is null rather than an
        // empty cell.
        if (id3Cell == null)
        {
            return null;
        }
        
        // The count and total branches cast to PartOfSetCell, so the cell passed for these fields
        // must be of that type or the cast throws.
        if (jaikozFieldName == JaikozFieldName.MOVEMENT_NO)
        {
            // A null count means no number was stored, and this returns null rather than
            // formatting "null".
            if (((PartOfSetCell) id3Cell).getCount() == null)
            {
                return null;
            }
            // For example, a movement cell with count 3 and total 12 returns a Cell from
            // formatValue("3"). Movement number uses the getInstanceOf formatter, while the
            // branches below use getInstanceForSorting.
            return new Cell(TrackFormatter.getInstanceOf().formatValue(String.valueOf(((PartOfSetCell) id3Cell).getCount())));
        }
        else if ((jaikozFieldName == JaikozFieldName.DISC_NO) || (jaikozFieldName == JaikozFieldName.TRACK_NO))
        {
            // Disc and track numbers return null when no count is stored.
            if (((PartOfSetCell) id3Cell).getCount() == null)
            {
                return null;
            }
            // For example, a track cell with count 3 and total 12 gives TRACK_NO the sorting
            // formatter's output for "3".
            return new Cell(TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(((PartOfSetCell) id3Cell).getCount())));
        }
        else if (jaikozFieldName == JaikozFieldName.MOVEMENT_TOTAL)
        {
            // Movement total returns null when no total is stored, even if a count is stored.
            if (((PartOfSetCell) id3Cell).getTotal() == null)
            {
                return null;
            }
            // With the same 3 of 12 cell, MOVEMENT_TOTAL gives the sorting formatter's output for
            // "12".
            return new Cell(TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(((PartOfSetCell) id3Cell).getTotal())));
        }
        else if ((jaikozFieldName == JaikozFieldName.DISCNO_TOTAL) || (jaikozFieldName == JaikozFieldName.TRACKNO_TOTAL))
        {
            // Disc and track totals return null when the cell holds only a count.
            if (((PartOfSetCell) id3Cell).getTotal() == null)
            {
                return null;
            }
            // Formats the total through the same sorting formatter as the disc and track counts.
            return new Cell(TrackFormatter.getInstanceForSorting().formatValue(String.valueOf(((PartOfSetCell) id3Cell).getTotal())));
        }
        else if (jaikozFieldName == JaikozFieldName.RATING)
        {
            // Defaults to 0 so that a value that is not a number still yields a rating.
            int popularity = 0;
            try
            {
                // For example, a value of "abc" throws NumberFormatException, popularity stays 0,
                // and the cell gets the converted value of 0.
                popularity = Integer.parseInt(id3Cell.getValue());
            }
            catch (NumberFormatException nfe)
            {
            }
            // The user's ratings format setting is used as an index into Tagger.values(), which
            // picks the scale the stored number is read from before conversion to five stars.
            return new Cell(String.valueOf(ID3Rating.getInstance(Tagger.values()[UserProperties.getInst().
                    getRatingsFormat()]).convertRatingToFiveStarScale(popularity)));
        }
        else if (jaikozFieldName == JaikozFieldName.INVOLVED_PERSON)
        {
            //Convert INVOLVED_PERSON into function:person values
            List<PairCell.Pair> pairs = (id3Cell).getValues();
            // No pairs means no involved people, so the result is null rather than an empty cell.
            if (pairs.size() == 0)
            {
                return null;
            }
            else
            {
                // Each pair becomes one value of the new cell in list order. For example, function
                // "mix" and person "A" give the value "mix:A".
                Cell cell = new Cell();
                for (PairCell.Pair pair : pairs)
                {
                    cell.addValue(pair.getFunction() + ":" + pair.getPerson());
                }
                return cell;
            }
        }
        else
        {
            // With no description key, the column belongs to this field alone, so a clone of the
            // whole cell is returned. The clone keeps the returned cell separate from the native
            // one.
            if (fieldMap.getFieldKey() == null)
            {
                return (Cell) id3Cell.clone();
            }

            // The cell type decides how values are pulled out by description. Each of the three
            // branches below returns null when the key finds nothing.
            if (id3Cell instanceof DescValueCell)
            {
                // Collects only the values stored under this field's description. For example, the
                // key "FBPM" returns only FBPM values from a column-54 cell that also holds many
                // other fields.
                List<String> values = ((DescValueCell) id3Cell).getValuesAsListForDescription(fieldMap.getFieldKey());
                if (values.size() == 0)
                {
                    return null;
                }
                else if (!fieldMap.isBoolean())
                {
                    // The first value seeds the cell and the rest are appended in list order, so
                    // every value stored under the description is kept.
                    Cell cell = new Cell(values.get(0));
                    for (int i = 1; i < values.size(); i++)
                    {
                        cell.addValue(values.get(i));
                    }
                    return cell;
                }
                else if (values.size() == 1)
                {
                    //If value exists we treat as true
                    if (values.get(0).length() != 0)
                    {
                        return new Cell("true");
                    }
                    else
                    {
                        return null;
                    }
                }
            }
            else if (id3Cell instanceof PairCell)
            {
                // Pair cells are searched by description the same way. There is no flag check
                // here, so the values are copied as text.
                List<String> values = ((PairCell) id3Cell).getValuesAsListForDescription(fieldMap.getFieldKey());
                if (values.size() == 0)
                {
                    return null;
                }
                // Copies every matching value in order into a plain Cell.
                Cell cell = new Cell(values.get(0));
                for (int i = 1; i < values.size(); i++)
                {
                    cell.addValue(values.get(i));
                }
                return cell;

            }
            else if (id3Cell instanceof CommentCell)
            {
                // Finds the comment whose description equals the mapped key. If none matches, the
                // field has no value and null is returned.
                CommentCell.Comment comment = ((CommentCell) id3Cell).getCommentForDescription(fieldMap.getFieldKey());
                if (comment == null)
                {
                    return null;
                }
                else
                {
                    String value = comment.getValue();
                    // A flagged field gives "true" for non-empty comment text and null for empty
                    // text.
                    if (fieldMap.isBoolean())
                    {
                        //If value exists we treat as true
                        if (value.length() != 0)
                        {
                            return new Cell("true");
                        }
                        else
                        {
                            return null;
                        }
                    }
                    else
                    {
                        // Builds a new CommentCell holding only the matched comment's language,
                        // description and text, so the other comments sharing column 12 are left
                        // out.
                        return new CommentCell(new CommentCell.Comment(comment.getLanguageCode(), comment.getDesc(), comment.getValue()));
                    }
                }
            }
            // Reached when the cell is none of the three searched types, or a flagged description
            // cell holds several values. It returns a clone of the whole native cell.
            return (Cell) id3Cell.clone();
        }
    }

    /**
     * Index passed to MetadataColumnProperties.getInst, which chooses the saved column settings
     * this instance's columns are built from.
     */
    private int metaTablePropertyIndex;

    /**
     * Private, so instances are created only through getInstanceOf and stay one per index. The
     * column lists are filled before the constructor returns.
     */
    private JaikozFieldNames(int metaTablePropertyIndex)
    {
        this.metaTablePropertyIndex = metaTablePropertyIndex;
        loadColumns();
    }

    /**
     * Returns the cached instance for this index or creates and caches one. For example, two calls
     * with index 1 return the same object and build the columns only once.
     */
    public static JaikozFieldNames getInstanceOf(int metaTablePropertyIndex)
    {
        // The map has no locking around this check and put.
        JaikozFieldNames jaikozFieldNames = jaikozFieldNamesMap.get(metaTablePropertyIndex);
        if (jaikozFieldNames == null)
        {
            jaikozFieldNames = new JaikozFieldNames(metaTablePropertyIndex);
            jaikozFieldNamesMap.put(metaTablePropertyIndex, jaikozFieldNames);
        }
        return jaikozFieldNames;
    }

    /**
     * Initialise
     */
    private void setColumns()
    {
        for (int i = 0; i < JAIKOZ_FIELD_TOTAL; i++)
        {
            // Each column reads its settings from the properties for this instance's table index,
            // looked up by the field's ordinal.
            JaikozFieldTagColumn col = new JaikozFieldTagColumn(JaikozFieldName.values()[i],MetadataColumnProperties.getInst(metaTablePropertyIndex));
            columns.add(col);
            defaultColumns.add(col);
            columnNames.add(col.getName());
        }
        // Only columns is sorted, using the column type's natural ordering. defaultColumns and
        // columnNames stay in ordinal order, so an index into one of them does not match the same
        // index in columns.
        Collections.sort(columns);
    }

    /**
     * Load/reload columns
     */
    public void loadColumns()
    {
        columns = new ArrayList<>(JAIKOZ_FIELD_TOTAL);
        defaultColumns = new ArrayList<>(JAIKOZ_FIELD_TOTAL);
        columnNames = new ArrayList<>(JAIKOZ_FIELD_TOTAL);
        setColumns();
    }

    @Override
    public void updateColumns()
    {
        columns.clear();
        defaultColumns.clear();
        columnNames.clear();
        setColumns();
    }

    /**
     * An inner, non-static class, so each column is tied to the JaikozFieldNames instance that
     * created it. It records which enum field it shows.
     */
    public class JaikozFieldTagColumn extends JaikozColumn
    {
        JaikozFieldName jaikozFieldName;

        public JaikozFieldTagColumn(JaikozFieldName jaikozFieldName,ColumnProperties columnProperties)
        {
            // Both the column id and its saved settings are keyed by the field's ordinal, so
            // reordering the enum changes which saved settings each field picks up.
            super(jaikozFieldName.ordinal(),columnProperties.getColumn(jaikozFieldName.ordinal()));

            this.jaikozFieldName = jaikozFieldName;
            // Sets the model index to the ordinal, so a column's data position in the table model
            // matches the field's position in the enum, whatever the sorted display order.
            this.modelIndex      = jaikozFieldName.ordinal();
            // The display name comes from the enum constant, and setColumns copies it into
            // columnNames.
            this.name            = jaikozFieldName.getName();
        }

        /**
         * Lets callers holding a column from the sorted list get back to its field, and from there
         * to the lookup maps.
         */
        public JaikozFieldName getJaikozFieldName()
        {
            return jaikozFieldName;
        }
    }
}
