/*
 * Lists every tag and file field the program can show, edit, export or script, binding each
 * constant to a display label, a script variable name and six flags fixed by the constructor. A
 * static block runs once at class load and turns those flags into shared lookups: display name to
 * constant, script variable to constant, the optional, exportable, multi-value-saving and
 * involved-people sets, and a label-sorted list for filename masks. Static helpers turn
 * comma-separated preference strings of constant names into a list and into wrapped HTML display
 * text. setScriptVarMap can rebuild the script variable map later.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bravaza.jaikoz.text.TextLabel.*;

/**
 * This represents the fields that we can manipulate using Jaikoz
 */
public enum JaikozFieldName implements FieldName,ScripterFieldName
{
    /**
     * Each constant passes, in order, its display label, its script variable name, then
     * isOptional, isExportable, isMultiValue, isCanSaveAsMultiValue, isReadOnlyAudioField and
     * isInvolvedPeople. RECNO through SUB_FOLDER have every flag false, so the static block puts
     * them in none of the derived sets. doNotInclude also keeps them out of the filename mask
     * list.
     */
    RECNO(ID3TAGNAME_C0,"recno", false, false, false, false, false, false),
    STATUS(ID3TAGNAME_C1,"status", false, false, false, false, false, false),
    VERSION(ID3TAGNAME_C2,"version", false, false, false, false, false, false),
    BASE_FOLDER(ID3TAGNAME_C3,"filepath_basefolder",false, false, false, false, false, false),
    SUB_FOLDER(ID3TAGNAME_C4,"filepath_subfolder", false, false, false, false, false, false),
    /**
     * FILENAME differs from the folder entries only by being exportable, so it is in exportableSet
     * but not in optionalSet.
     */
    FILENAME(ID3TAGNAME_C5,"filepath_filename", false, true, false, false, false, false),
    /**
     * ARTIST sets all of the first four flags, so it lands in canSaveAsMultiValueSet and is also
     * treated as multi-valued by the scripter through isMultiScriptVar.
     */
    ARTIST(ID3TAGNAME_C6,"artist", true, true, true, true, false, false),
    ALBUM(ID3TAGNAME_C7,"album", true, true, false, false, false, false),
    TITLE(ID3TAGNAME_C8,"title", true, true, false, false, false, false),
    TRACK_NO(ID3TAGNAME_C9,"trackno", true, true, false, false, false, false),
    /**
     * GENRE is exported and multi-valued for the scripter but is not optional, so it is absent
     * from optionalSet.
     */
    GENRE(ID3TAGNAME_C10,"genre", false, true, true, false, false, false),
    YEAR(ID3TAGNAME_C11,"year", false, true, false, false, false, false),
    COMMENTS(ID3TAGNAME_C12,"comments", true, true, false, false, false, false),
    ALBUM_ARTIST(ID3TAGNAME_C40,"albumartist", true, true, true, true, false, false),
    COMPOSER(ID3TAGNAME_C14,"composer", true, true, true, false, false, false),
    /**
     * ARTWORK has every flag false, so it is neither exported nor offered as optional. It is also
     * listed in doNotInclude, which keeps it out of the filename mask list.
     */
    ARTWORK(ID3TAGNAME_C56,"artwork", false, false, false, false, false, false),
    GROUPING(ID3TAGNAME_C28,"grouping", false, true, false, false, false, false),
    DISC_NO(ID3TAGNAME_C43,"discno", true, true, false, false, false, false),
    BPM(ID3TAGNAME_C19,"bpm", true, true, false, false, false, false),
    /**
     * isMultiValue and isCanSaveAsMultiValue are independent. Here the scripter sees several
     * values, but the field is not in canSaveAsMultiValueSet.
     */
    MUSICBRAINZ_ARTISTID(AUDIOTAGNAME_MUSICBRAINZ_ARTISTID,"mbartistid", true, true, true, false, false, false),
    MUSICBRAINZ_RELEASEID(AUDIOTAGNAME_MUSICBRAINZ_RELEASEID,"mbreleaseid", false, true, false, false, false, false),
    MUSICBRAINZ_RELEASEARTIST_ID(AUDIOTAGNAME_MUSICBRAINZ_RELEASEARTISTID,"mbreleaseartistid", true, true, true, false, false, false),
    MUSICBRAINZ_RECORDING_ID(AUDIOTAGNAME_MUSICBRAINZ_TRACK_ID,"mbrecordingid", false, true, false, false, false, false),
    MUSICBRAINZ_DISC_ID(AUDIOTAGNAME_MUSICBRAINZ_DISC_ID,"mbdiscid", true, true, true, false, false, false),
    MUSICIP_ID(AUDIOTAGNAME_MUSICIP_ID,"musicipid", true, true, false, false, false, false),
    AMAZON_ID(AUDIOTAGNAME_AMAZON_ID,"asin", true, true, false, false, false, false),
    MUSICBRAINZ_RELEASE_STATUS(AUDIOTAGNAME_MUSICBRAINZ_RELEASE_STATUS,"mbreleasestatus", true, true, false, false, false, false),
    MUSICBRAINZ_RELEASE_TYPE(AUDIOTAGNAME_MUSICBRAINZ_RELEASE_TYPE,"mbreleasetype", true, true, true, false, false, false),
    MUSICBRAINZ_RELEASE_COUNTRY(AUDIOTAGNAME_MUSICBRAINZ_RELEASE_COUNTRY,"mbreleasecountry", true, true, false, false, false, false),
    LYRICS(ID3TAGNAME_C80,"lyrics", true, true, false, false, false, false),
    IS_COMPILATION(ID3TAGNAME_C89,"iscompilation", true, true, false, false, false, false),
    /**
     * The sort variants of ARTIST and ALBUM_ARTIST repeat their flags, including
     * isCanSaveAsMultiValue. Other sort fields such as COMPOSER_SORT leave that flag false.
     */
    ARTIST_SORT(ID3TAGNAME_C49,"artistsort", true, true, true, true, false, false),
    ALBUM_ARTIST_SORT(ID3TAGNAME_C90,"albumartistsort", true, true, true, true, false, false),
    ALBUM_SORT(ID3TAGNAME_C48,"albumsort", true, true, false, false, false, false),
    TITLE_SORT(ID3TAGNAME_C50,"titlesort", true, true, false, false, false, false),
    COMPOSER_SORT(ID3TAGNAME_C91,"composersort", true, true, true, false, false, false),
    ENCODER(AUDIOTAGNAME_ENCODER,"encoder", true, true, false, false, false, false),
    ISRC(ID3TAGNAME_C51,"isrc", true, true, false, false, false, false),
    BARCODE(AUDIOTAGNAME_BARCODE,"barcode", true, true, false, false, false, false),
    CATALOG_NO(AUDIOTAGNAME_CATALOG_NO,"catalogno", true, true, false, false, false, false),
    RECORD_LABEL(ID3TAGNAME_C45,"label", true, true, false, false, false, false),
    LYRICIST(ID3TAGNAME_C25,"lyricist", true, true, true, false, false, false),
    CONDUCTOR(ID3TAGNAME_C41,"conductor", true, true, true, false, false, false),
    REMIXER(ID3TAGNAME_C42, "remixer", true, true, true, false, false, false),
    MOOD(ID3TAGNAME_C35, "mood", true, true, false, false, false, false),
    MEDIA(ID3TAGNAME_C34,"media", true, true, false, false, false, false),
    URL_OFFICIAL_RELEASE_SITE(AUDIOTAGNAME_RELEASE_URL_OFFICIAL, "releaseurlofficial", true, true, false, false, false, false),
    URL_DISCOGS_RELEASE_SITE(AUDIOTAGNAME_RELEASE_URL_DISCOGS, "releaseurldiscogs", true, true, false, false, false, false),
    URL_WIKIPEDIA_RELEASE_SITE(AUDIOTAGNAME_RELEASE_URL_WIKIPEDIA, "releaseurlwikipedia", true, true, false, false, false, false),
    URL_OFFICIAL_ARTIST_SITE(ID3TAGNAME_C84, "artisturlofficial", true, true, false, false, false, false),
    URL_DISCOGS_ARTIST_SITE(AUDIOTAGNAME_ARTIST_URL_DISCOGS, "artisturldiscogs", true, true, false, false, false, false),
    URL_WIKIPEDIA_ARTIST_SITE(AUDIOTAGNAME_ARTIST_URL_WIKIPEDIA, "artisturlwikipedia", true, true, false, false, false, false),
    URL_LYRICS_SITE(AUDIOTAGNAME_RELEASE_URL_LYRICS, "lyricsurl", true, true, false, false, false, false),
    DISCNO_TOTAL(AUDIOTAGNAME_DISC_TOTAL,"disctotal", true, true, false, false, false, false),
    TRACKNO_TOTAL(AUDIOTAGNAME_TRACK_TOTAL,"tracktotal", true, true, false, false, false, false),
    CUSTOM1(AUDIOTAGNAME_CUSTOM1,"custom1", true, true, false, false, false, false),
    CUSTOM2(AUDIOTAGNAME_CUSTOM2,"custom2", true, true, false, false, false, false),
    CUSTOM3(AUDIOTAGNAME_CUSTOM3,"custom3", true, true, false, false, false, false),
    CUSTOM4(AUDIOTAGNAME_CUSTOM4,"custom4", true, true, false, false, false, false),
    CUSTOM5(AUDIOTAGNAME_CUSTOM5,"custom5", true, true, false, false, false, false),
    FBPM(AUDIOTAGNAME_FBPM,"fbpm", true, true, false, false, false, false),
    MUSICBRAINZ_RELEASE_GROUP_ID(AUDIOTAGNAME_MB_RELEASE_GROUPID,"releasegroupid", true, true, false, false, false, false),
    MUSICBRAINZ_WORK_ID(AUDIOTAGNAME_MB_WORKID,"workid", true, true, false, false, false, false),
    OCCASION(AUDIOTAGNAME_OCCASION,"occasion", true, true, false, false, false, false),
    ORIGINAL_ALBUM(ID3TAGNAME_C36,"originalalbum", true, true, false, false, false, false),
    ORIGINAL_ARTIST(ID3TAGNAME_C17,"originalartist", true, true, true, false, false, false),
    ORIGINAL_LYRICIST(ID3TAGNAME_C38,"originallyricist", true, true, true, false, false, false),
    ORIGINAL_YEAR(AUDIOTAGNAME_ORIGINAL_YEAR,"originalyear", true, true, false, false, false, false),
    QUALITY(AUDIOTAGNAME_QUALITY,"quality", true, true, false, false, false, false),
    SCRIPT(AUDIOTAGNAME_SCRIPT,"script", true, true, false, false, false, false),
    TAGS(AUDIOTAGNAME_TAGS,"tags", true, true, false, false, false, false),
    TEMPO(AUDIOTAGNAME_TEMPO,"tempo", true, true, false, false, false, false),
    RATING(AUDIOTAGNAME_RATING,"rating", true, true, false, false, false, false),
    /**
     * PRODUCER is the first constant with isInvolvedPeople set; the static block collects all such
     * constants into involvedPeopleSet. Along with the producer, mixer and engineer style roles
     * this includes CHOIR, ORCHESTRA and MASTERING, while their sort variants leave the flag
     * false.
     */
    PRODUCER(AUDIOTAGNAME_PRODUCER,"producer", true, true, true, false, false, true),
    MIXER(AUDIOTAGNAME_MIXER,"mixer", true, true, true, false, false, true),
    DJMIXER(AUDIOTAGNAME_DJMIXER,"djmixer", true, true, true, false, false, true),
    ARRANGER(AUDIOTAGNAME_ARRANGER,"arranger", true, true, true, false, false, false),
    ENGINEER(AUDIOTAGNAME_ENGINEER,"engineer", true, true, true, false, false, true),
    LANGUAGE(ID3TAGNAME_C31,"language", true, true, false, false, false, false),
    MUSICBRAINZ_ORIGINAL_RELEASEID(AUDIOTAGNAME_MUSICBRAINZ_ORIGINAL_RELEASEID,"mboriginalreleaseid", true, true, false, false, false, false),
    ARTISTS(AUDIOTAGNAME_ARTISTS,"artists", true, true, true, false, false, false),
    /**
     * Both AcoustID fields are exported but not optional, like the MusicBrainz recording and track
     * ids.
     */
    ACOUSTID_FINGERPRINT(AUDIOTAGNAME_ACOUSTID_FINGERPRINT,"acoustidfingerprint", false, true, false, false, false, false),
    ACOUSTID_ID(AUDIOTAGNAME_ACOUSTID_ID,"acoustid", false, true, false, false, false, false),
    COUNTRY(AUDIOTAGNAME_COUNTRY,"country",true, true, false, false, false, false),
    SUBTITLE(ID3TAGNAME_C29,"subtitle",true, true, false, false, false, false ),
    DISC_SUBTITLE(ID3TAGNAME_C53,"discsubtitle",true, true, false, false, false, false ),
    MUSICBRAINZ_RELEASE_TRACK_ID(AUDIOTAGNAME_MUSICBRAINZ_RELEASE_TRACK_ID,"mbtrackid",false, true, false, false, false, false ),
    WORK(AUDIOTAGNAME_WORK,"work",true, true, false, false, false, false ),
    MOOD_AGGRESSIVE(AUDIOTAGNAME_MOOD_AGGRESSIVE,"moodaggressive",true, true, false, false, false, false ),
    MOOD_AROUSAL(AUDIOTAGNAME_MOOD_AROUSAL,"moodarousal",true, true, false, false, false, false ),
    MOOD_DANCEABILITY(AUDIOTAGNAME_MOOD_DANCEABILITY,"mooddanceability",true, true, false, false, false, false ),
    MOOD_HAPPY(AUDIOTAGNAME_MOOD_HAPPY,"moodhappy",true, true, false, false, false, false ),
    MOOD_PARTY(AUDIOTAGNAME_MOOD_PARTY,"moodparty",true, true, false, false, false, false ),
    MOOD_RELAXED(AUDIOTAGNAME_MOOD_RELAXED,"moodrelaxed",true, true, false, false, false, false ),
    MOOD_SAD(AUDIOTAGNAME_MOOD_SAD,"moodsad",true, true, false, false, false, false ),
    MOOD_VALENCE(AUDIOTAGNAME_MOOD_VALENCE,"moodvalence",true, true, false, false, false, false ),
    CONDUCTOR_SORT(AUDIOTAGNAME_CONDUCTOR_SORT, "conductorsort", true, true, true, false, false, false),
    CHOIR(AUDIOTAGNAME_CHOIR, "choir", true, true, true, false, false, true),
    CHOIR_SORT(AUDIOTAGNAME_CHOIR_SORT, "choirsort", true, true, true, false, false, false),
    ENSEMBLE(AUDIOTAGNAME_ENSEMBLE, "ensemble", true, true, true, false, false, false),
    ENSEMBLE_SORT(AUDIOTAGNAME_ENSEMBLE_SORT, "ensemblesort", true, true, true, false, false, false),
    IS_CLASSICAL(AUDIOTAGNAME_ISCLASSICAL, "isclassical", true, true, false, false, false, false),
    IS_SOUNDTRACK(AUDIOTAGNAME_ISSOUNDTRACK, "issoundtrack", true, true, false, false, false, false),
    OPUS(AUDIOTAGNAME_OPUS, "opus", true, true, false, false, false, false),
    ORCHESTRA(AUDIOTAGNAME_ORCHESTRA, "orchestra", true, true, true, false, false, true),
    ORCHESTRA_SORT(AUDIOTAGNAME_ORCHESTRA_SORT, "orchestrasort", true, true, true, false, false, false),
    PART(AUDIOTAGNAME_PART, "part", true, true, false, false, false, false),
    PARTNUMBER(AUDIOTAGNAME_PART_NUMBER, "partno", true, true, false, false, false, false),
    PERFORMER(AUDIOTAGNAME_PERFORMER, "performer", true, true, true, false, false, false),
    PERFORMER_NAME(AUDIOTAGNAME_PERFORMER_NAME, "performername", true, true, true, false, false, false),
    PERFORMER_NAME_SORT(AUDIOTAGNAME_PERFORMER_NAME_SORT, "performernamesort", true, true, true, false, false, false),
    PERIOD(AUDIOTAGNAME_PERIOD, "period", true, true, false, false, false, false),
    RANKING(AUDIOTAGNAME_RANKING, "ranking", true, true, false, false, false, false),
    SINGLE_DISC_TRACK_NO(AUDIOTAGNAME_SINGLEDISCTRACKNO, "singledisctrackno", true, true, false, false, false, false),
    TIMBRE(AUDIOTAGNAME_TIMBRE, "timbre", true, true, false, false, false, false),
    TONALITY(AUDIOTAGNAME_TONALITY, "tonality", true, true, false, false, false, false),
    MUSICBRAINZ_RECORDING_WORK(AUDIOTAGNAME_WORK_COMPOSITION, "workcomposition", true, true, false, false, false, false),
    WORK_TYPE(AUDIOTAGNAME_WORK_TYPE, "worktype", true, true, false, false, false, false),
    ACOUSTIC(AUDIOTAGNAME_ACOUSTIC, "acoustic", true, true, false, false, false, false),
    ELECTRONIC(AUDIOTAGNAME_ELECTRONIC, "electronic", true, true, false, false, false, false),
    ARRANGER_SORT(AUDIOTAGNAME_ARRANGER_SORT, "arrangersort", true, true, true, false, false, false),
    CLASSICAL_CATALOG(AUDIOTAGNAME_CLASSICAL_CATALOG, "classicalcatalog", true, true, false, false, false, false),
    INSTRUMENTAL(AUDIOTAGNAME_INSTRUMENTAL, "instrumental", true, true, false, false, false, false),
    KEY(ID3TAGNAME_C30, "key", true, true, false, false, false, false),
    PART_TYPE(AUDIOTAGNAME_PART_TYPE, "parttype", true, true, false, false, false, false),
    MUSICBRAINZ_RECORDING_WORK_ID(AUDIOTAGNAME_MUSICBRAINZ_WORK_COMPOSITION_ID,"mbcompositionid", true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL1_ID(AUDIOTAGNAME_WORKPARTID1,"mbworklevel1id",true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL2_ID(AUDIOTAGNAME_WORKPARTID2,"mbworklevel2id",true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL3_ID(AUDIOTAGNAME_WORKPARTID3,"mbworklevel3id",true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL4_ID(AUDIOTAGNAME_WORKPARTID4,"mbworklevel4id",true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL5_ID(AUDIOTAGNAME_WORKPARTID5,"mbworklevel5id",true, true, false, false, false, false),
    MUSICBRAINZ_WORK_PART_LEVEL6_ID(AUDIOTAGNAME_WORKPARTID6,"mbworklevel6id",true, true, false, false, false, false),
    WORK_PART_LEVEL1(AUDIOTAGNAME_WORK_NAME1,"mbworklevel1",true, true, false, false, false, false),
    WORK_PART_LEVEL1_TYPE(AUDIOTAGNAME_WORK_TYPE1,"mbworklevel1type",true, true, false, false, false, false),
    WORK_PART_LEVEL2(AUDIOTAGNAME_WORK_NAME2,"mbworklevel2",true, true, false, false, false, false),
    WORK_PART_LEVEL2_TYPE(AUDIOTAGNAME_WORK_TYPE2,"mbworklevel2type",true, true, false, false, false, false),
    WORK_PART_LEVEL3(AUDIOTAGNAME_WORK_NAME3,"mbworklevel3",true, true, false, false, false, false),
    WORK_PART_LEVEL3_TYPE(AUDIOTAGNAME_WORK_TYPE3,"mbworklevel3type",true, true, false, false, false, false),
    WORK_PART_LEVEL4(AUDIOTAGNAME_WORK_NAME4,"mbworklevel4",true, true, false, false, false, false),
    WORK_PART_LEVEL4_TYPE(AUDIOTAGNAME_WORK_TYPE4,"mbworklevel4type",true, true, false, false, false, false),
    WORK_PART_LEVEL5(AUDIOTAGNAME_WORK_NAME5,"mbworklevel5",true, true, false, false, false, false),
    WORK_PART_LEVEL5_TYPE(AUDIOTAGNAME_WORK_TYPE5,"mbworklevel5type",true, true, false, false, false, false),
    WORK_PART_LEVEL6(AUDIOTAGNAME_WORK_NAME6,"mbworklevel6",true, true, false, false, false, false),
    WORK_PART_LEVEL6_TYPE(AUDIOTAGNAME_WORK_TYPE6,"mbworklevel6type",true, true, false, false, false, false),
    INVOLVED_PERSON(AUDIOTAGNAME_INVOLVED_PERSON,"involvedperson", true, true, true, false, false, false),
    CLASSICAL_NICKNAME(AUDIOTAGNAME_CLASSICAL_NICKNAME, "classicalnickname", true, true, false, false, false, false),
    ARTISTS_SORT(AUDIOTAGNAME_ARTISTS_SORT,"artistssort", true, true, true, false, false, false),
    ALBUM_ARTISTS(AUDIOTAGNAME_ALBUM_ARTISTS,"albumartists", true, true, true, false, false, false),
    ALBUM_ARTISTS_SORT(AUDIOTAGNAME_ALBUM_ARTISTS_SORT,"albumartistssort", true, true, true, false, false, false),
    MUSICBRAINZ_WORK(AUDIOTAGNAME_MUSICBRAINZ_WORK,"mbwork", true, true, false, false, false, false),
    MOVEMENT(AUDIOTAGNAME_MOVEMENT,"movement", true, true, false, false, false, false),
    MOVEMENT_NO(AUDIOTAGNAME_MOVEMENT_NO,"movementno", true, true, false, false, false, false),
    MOVEMENT_TOTAL(AUDIOTAGNAME_MOVEMENT_TOTAL,"movementtotal", true, true, false, false, false, false),
    OVERALL_WORK(AUDIOTAGNAME_OVERALL_WORK,"overallwork", true, true, false, false, false, false),
    MINIM_SERVER_GROUP(AUDIOTAGNAME_MINIM_SERVER_GROUP,"minimservergroup", true, true, false, false, false, false),
    INSTRUMENT(AUDIOTAGNAME_INSTRUMENT,"instrument", true, true, true, false, false, false),
    IPI(AUDIOTAGNAME_IPI,"ipi", true, true, true, false, false, false),
    ISWC(AUDIOTAGNAME_ISWC,"iswc", true, true, true, false, false, false),
    LYRICIST_SORT(AUDIOTAGNAME_LYRICIST_SORT,"lyricistsort", true, true, true, false, false, false),
    ENGINEER_SORT(AUDIOTAGNAME_ENGINEER_SORT,"engineersort", true, true, true, false, false, false),
    PRODUCER_SORT(AUDIOTAGNAME_PRODUCER_SORT,"producersort", true, true, true, false, false, false),
    MIXER_SORT(AUDIOTAGNAME_MIXER_SORT,"mixersort", true, true, true, false, false, false),
    DJMIXER_SORT(AUDIOTAGNAME_DJMIXER_SORT,"djmixersort", true, true, true, false, false, false),
    JAIKOZ_ID(AUDIOTAGNAME_JAIKOZ_ID,"jaikozid", true, true, false, false, false, false),
    SECTION(AUDIOTAGNAME_SECTION,"section", true, true, false, false, false, false),
    ALBUM_VERSION(AUDIOTAGNAME_ALBUM_VERSION,"albumversion", true, true, false, false, false, false),
    IS_LIVE(AUDIOTAGNAME_IS_LIVE,"islive", true, true, false, false, false, false),
    RECORDING_START_DATE(AUDIOTAGNAME_RECORDING_START_DATE,"recordingstartdate", true, true, false, false, false, false),
    RECORDING_END_DATE(AUDIOTAGNAME_RECORDING_END_DATE,"recordingenddate", true, true, false, false, false, false),
    RECORDING_LOCATION(AUDIOTAGNAME_RECORDING_LCOATION,"recordinglocation", true, true, false, false, false, false),
    ROON_ALBUM_TAG(AUDIOTAGNAME_ROON_ALBUM_TAG,"roonalbumtag", true, true, true, false, false, false),
    ROON_TRACK_TAG(AUDIOTAGNAME_ROON_TRACK_TAG,"roontracktag", true, true, true, false, false, false),
    ALBUM_YEAR(AUDIOTAGNAME_ALBUM_YEAR,"albumyear", true, true, false, false, false, false),
    ORIGINAL_ALBUM_YEAR(ID3TAGNAME_C22,"originalalbumyear", true, true, false, false, false, false),
    IS_HD(AUDIOTAGNAME_IS_HD,"ishd", true, true, false, false, false, false),
    IS_GREATEST_HITS(AUDIOTAGNAME_IS_GREATEST_HITS,"isgreatesthits", true, true, false, false, false, false),

    /* Detail not editable for all Audio format */
    AUDIOTAGNAME_MPEG_FORMAT(TextLabel.AUDIOTAGNAME_MPEG_FORMAT,"audioformat", false,false, false, false, true, false),
    /**
     * The constants in this block set only isReadOnlyAudioField. They are therefore in no
     * optional, exportable or multi-value set, yet they still appear in filenameMaskList because
     * doNotInclude does not name them.
     */
    AUDIOTAGNAME_MPEG_EMPHASIS(TextLabel.AUDIOTAGNAME_MPEG_EMPHASIS,"audioemphasis", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_CHANNELS(TextLabel.AUDIOTAGNAME_MPEG_CHANNELS,"audiochannels", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_BITRATE(TextLabel.AUDIOTAGNAME_MPEG_BITRATE,"audiobitrate", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_TRACK_LENGTH(TextLabel.AUDIOTAGNAME_MPEG_TRACK_LENGTH,"audiotracklength", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_SAMPLE_RATE(TextLabel.AUDIOTAGNAME_MPEG_SAMPLE_RATE,"audiosamplerate", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_COPYRIGHTED(TextLabel.AUDIOTAGNAME_MPEG_COPYRIGHTED,"audiocopyrighted", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_ORIGINAL(TextLabel.AUDIOTAGNAME_MPEG_ORIGINAL,"audioisoriginal", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_PRIVATE(TextLabel.AUDIOTAGNAME_MPEG_PRIVATE,"audioisprivate", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_PROTECTED(TextLabel.AUDIOTAGNAME_MPEG_PROTECTED,"audioisprotected", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_IS_VBR(TextLabel.AUDIOTAGNAME_MPEG_IS_VBR,"audioisvbr", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_ENCODER(TextLabel.AUDIOTAGNAME_MPEG_ENCODER,"audioencoder", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_FILESIZE(TextLabel.AUDIOTAGNAME_MPEG_FILESIZE,"audiofilesize", false,false, false, false, true, false),
    AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE(TextLabel.AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE,"audiobitspersample", false,false, false, false, true, false),

    /**
     * Editable fields continue after the read-only block. Adding new constants at the end rather
     * than in the middle keeps the ordinals and values() order of the earlier constants unchanged,
     * and that order also drives byScriptVar.
     */
    CREDITS(AUDIOTAGNAME_CREDITS,"credits", true, true, false, false, false, false),
    URL_BANDCAMP_ARTIST_SITE(AUDIOTAGNAME_ARTIST_URL_BANDCAMP, "artisturlbandcamp", true, true, false, false, false, false),
    URL_BANDCAMP_RELEASE_SITE(AUDIOTAGNAME_RELEASE_URL_BANDCAMP, "releaseurlbandcamp", true, true, false, false, false, false),
    AUDIO_ENGINEER(AUDIOTAGNAME_AUDIO_ENGINEER,"audioengineer", true, true, true, false, false, true),
    AUDIO_ENGINEER_SORT(AUDIOTAGNAME_SORT_AUDIO_ENGINEER,"audioengineersort", true, true, true, false, false, false),
    BALANCE_ENGINEER(AUDIOTAGNAME_BALANCE_ENGINEER,"balanceengineer", true, true, true, false, false, true),
    BALANCE_ENGINEER_SORT(AUDIOTAGNAME_SORT_BALANCE_ENGINEER,"balanceengineersort", true, true, true, false, false, false),
    SOUND_ENGINEER(AUDIOTAGNAME_SOUND_ENGINEER,"soundengineer", true, true, true, false, false, true),
    SOUND_ENGINEER_SORT(AUDIOTAGNAME_SORT_SOUND_ENGINEER,"soundengineersort", true, true, true, false, false, false),
    RECORDING_ENGINEER(AUDIOTAGNAME_RECORDING_ENGINEER,"recordingengineer", true, true, true, false, false, true),
    RECORDING_ENGINEER_SORT(AUDIOTAGNAME_SORT_RECORDING_ENGINEER,"recordingengineersort", true, true, true, false, false, false),
    MASTERING(AUDIOTAGNAME_MASTERING,"mastering", true, true, true, false, false, true),
    /**
     * The semicolon ends the constant list. The fields and static block below run only after every
     * constant above has been constructed.
     */
    MASTERING_SORT(AUDIOTAGNAME_SORT_MASTERING,"masteringsort", true, true, true, false, false, false);

    /**
     * Source of the display name. getName asks it for its message on every call, while nameToField
     * and filenameMaskList keep the text as it was read at class initialisation.
     */
    private TextLabel textLabel;
    /**
     * Name under which the scripter refers to this field, and the key used in byScriptVar.
     */
    private String scriptVariable;
    /**
     * The six flags are set once by the constructor and nothing here reassigns them. The static
     * block reads four of them to build the shared sets; isMultiValue and isReadOnlyAudioField are
     * read only through their getters.
     */
    private boolean isOptional;
    private boolean isExportable;
    private boolean isMultiValue;
    private boolean isCanSaveAsMultiValue;
    private boolean isReadOnlyAudioField;
    private boolean isInvolvedPeople;
    /**
     * Maps display name to constant. Its initialiser sits above the static block, and Java runs
     * static initialisers in textual order, so the map already exists when the block fills it.
     */
    private static HashMap<String, JaikozFieldName> nameToField = new HashMap<String, JaikozFieldName>();
    private static EnumSet<JaikozFieldName> optionalSet;
    private static EnumSet<JaikozFieldName> canSaveAsMultiValueSet;
    private static EnumSet<JaikozFieldName> exportableSet;
    /**
     * Every constant not in doNotInclude, ordered by display name. It is built once and handed out
     * as the same list on every call.
     */
    private static List<JaikozFieldName> filenameMaskList;
    /**
     * Package-visible; filled by setScriptVarMap, which the static block calls.
     */
    static Map<String,JaikozFieldName> byScriptVar;
    /**
     * Constants whose isInvolvedPeople flag is true, filled last in the static block.
     */
    private static EnumSet<JaikozFieldName> involvedPeopleSet;

    /**
     * Runs once, after all constants exist. Each collection is built by scanning every constant
     * and testing one flag, so a new constant joins the right sets just by passing the right
     * constructor arguments.
     */
    static
    {
        for ( JaikozFieldName next : JaikozFieldName.values())
        {
            // Keys are display names, not constant names. If two labels produce the same message,
            // the constant declared later replaces the earlier one. getByName("ARTIST") finds a
            // field only if some label's text is exactly that string.
            nameToField.put(next.getName(), next);
        }

        // Each set starts empty and receives every constant whose flag is true. EnumSet iterates
        // in declaration order whatever the insertion order.
        optionalSet = EnumSet.noneOf(JaikozFieldName.class);
        EnumSet<JaikozFieldName> s = EnumSet.allOf(JaikozFieldName.class);
        for (JaikozFieldName next : s)
        {
            if (next.isOptional())
            {
                optionalSet.add(next);
            }
        }

        canSaveAsMultiValueSet = EnumSet.noneOf(JaikozFieldName.class);
        s = EnumSet.allOf(JaikozFieldName.class);
        for (JaikozFieldName next : s)
        {
            if (next.isCanSaveAsMultiValue())
            {
                canSaveAsMultiValueSet.add(next);
            }
        }

        exportableSet = EnumSet.noneOf(JaikozFieldName.class);
        s = EnumSet.allOf(JaikozFieldName.class);
        for (JaikozFieldName next : s)
        {
            if (next.isExportable())
            {
                exportableSet.add(next);
            }
        }

        filenameMaskList = new ArrayList<JaikozFieldName>();
        // Path parts, record bookkeeping, artwork, lyrics, the compilation flag and six artist and
        // release web-site URLs are kept out of the filename mask list. The Bandcamp URL fields
        // and the read-only audio details are not listed here, so they stay in it.
        EnumSet<JaikozFieldName> doNotInclude = EnumSet.of(
                BASE_FOLDER,
                SUB_FOLDER,
                FILENAME,
                STATUS,
                VERSION,
                RECNO,
                IS_COMPILATION,
                LYRICS,
                ARTWORK,
                URL_OFFICIAL_RELEASE_SITE,
                URL_DISCOGS_RELEASE_SITE,
                URL_WIKIPEDIA_RELEASE_SITE,
                URL_OFFICIAL_ARTIST_SITE,
                URL_DISCOGS_ARTIST_SITE,
                URL_WIKIPEDIA_ARTIST_SITE
                );
        // values() returns a fresh array, so sorting it in place leaves the enum's own order
        // untouched. The comparator orders the array by display name.
        JaikozFieldName sortedFields[] = JaikozFieldName.values();
        Arrays.sort(sortedFields, new JaikozFieldName.JaikozFieldNameComparator());
        for(JaikozFieldName next:sortedFields)
        {
            if(!doNotInclude.contains(next))
            {
                filenameMaskList.add(next);
            }
        }

        // The map must exist before setScriptVarMap runs, since that method starts by clearing it.
        // A LinkedHashMap keeps each key at its first insertion position, so iteration follows
        // constant declaration order.
        byScriptVar = new LinkedHashMap<String, JaikozFieldName>();
        setScriptVarMap();

        involvedPeopleSet = EnumSet.noneOf(JaikozFieldName.class);
        s = EnumSet.allOf(JaikozFieldName.class);
        for (JaikozFieldName next : s)
        {
            if (next.isInvolvedPeople())
            {
                involvedPeopleSet.add(next);
            }
        }
    }

    /**
     * Constructor
     *
     * @param textLabel the text that we should display this as in the program
     */
    JaikozFieldName(TextLabel textLabel,final String scriptVariable,boolean isOptional,boolean isExportable,boolean isMultiValue,boolean isCanSaveAsMultiValue,boolean isReadOnlyAudioField,boolean isInvolvedPeople)
    {
        // Only stores the arguments. An enum constructor may not read the class's non-constant
        // static fields, which is why every derived collection is built in the static block
        // instead.
        this.textLabel = textLabel;
        this.scriptVariable = scriptVariable;
        this.isOptional = isOptional;
        this.isExportable = isExportable;
        this.isMultiValue = isMultiValue;
        this.isCanSaveAsMultiValue = isCanSaveAsMultiValue;
        this.isReadOnlyAudioField = isReadOnlyAudioField;
        this.isInvolvedPeople = isInvolvedPeople;
    }

    /**
     * @return get the description used by this field
     */
    public String getName()
    {
        // Delegates to the label on every call, so the text follows whatever TextLabel.getMsg
        // returns. toString, the comparator and nameToField all depend on it.
        return textLabel.getMsg();
    }

    /**
     * @return get the script variable used by this field
     */
    public String getScriptVar()
    {
        // Each declared constant passes a string literal here, so no constant returns null.
        return scriptVariable;
    }

    /**
     * @return is this a value that can be optionally included
     */
    public boolean isOptional()
    {
        // Read by the static block to fill optionalSet.
        return isOptional;
    }

    /**
     *
     * @return true if we want the field exportable
     */
    public boolean isExportable()
    {
        // Read by the static block to fill exportableSet.
        return isExportable;
    }

    public boolean isInvolvedPeople()
    {
        // Read by the static block to fill involvedPeopleSet.
        return isInvolvedPeople;
    }

    /**
     * @return is this tag supporting multi  values like ALBUM_ARTIST etc , used with scripter
     */
    @Override
    public boolean isMultiScriptVar()
    {
        // Implements the scripter interface with the isMultiValue constructor flag. Unlike
        // isCanSaveAsMultiValue, this flag feeds no shared set.
        return isMultiValue;
    }
    /**
     * @return whether this field can be saved with multiple values
     */
    public boolean isCanSaveAsMultiValue()
    {
        // Read by the static block to fill canSaveAsMultiValueSet.
        return isCanSaveAsMultiValue;
    }

    /**
     *
     * @return whether the field is read-only audio information
     */
    public boolean isReadOnlyAudioField()
    {
        // True only for the constants built with the read-only audio flag, the block that follows
        // the existing detail comment.
        return isReadOnlyAudioField;
    }

    /**
     * Locate by name
     */
    public static JaikozFieldName getByName(final String name)
    {
        // Looks up by display name as captured at class load and returns null when no label
        // matches. A null name also yields null, since HashMap allows a null key and none is
        // stored.
        return nameToField.get(name);
    }

    /**
     * Convert a comma seperated list of fieldnames into a list FieldNames, invalid names are logged and skipped
     */
    public static List<JaikozFieldName> convertUserPreferenceToList(final String fieldPreference)
    {
        // The same list is returned on both paths, so callers always get a list, possibly empty,
        // and never null.
        List<JaikozFieldName> fieldNames = new ArrayList<JaikozFieldName>();

        // fieldPreference must not be null, because split is called on it before any check. An
        // empty string splits into one empty piece, and the length test below turns that case into
        // an empty result.
        String[] fields = fieldPreference.split(",");
        if (fieldPreference.length() != 0 && fields.length != 0)
        {
            for (String field : fields)
            {
                try
                {
                    // valueOf matches the trimmed constant name such as ALBUM_ARTIST, not the
                    // display text. For example "ARTIST, ALBUM,Foo" yields [ARTIST, ALBUM] and
                    // logs Foo as invalid. An empty piece, as in "ARTIST,,ALBUM", also throws and
                    // is logged.
                    JaikozFieldName sfn = JaikozFieldName.valueOf(field.trim());
                    if (sfn != null)
                    {
                        fieldNames.add(sfn);
                    }
                }
                catch (IllegalArgumentException iae)
                {
                    // A bad entry is logged and dropped rather than aborting the loop, so every
                    // valid name around it is still returned, in the order given.
                    MainWindow.logger.severe("Invalid fieldName:" + field.trim());
                }
            }
            return fieldNames;
        }
        else
        {
            return fieldNames;
        }
    }

    /**
     * Convert a comma seperated list of fieldnames into an html string of their display names for displaying the
     * choice that has been made, wrapping lines that would get too long
     */
    public static String convertUserPreferenceToCommaSeperatedString(final String fieldPreference)
    {
        // Lines wrap at 180 characters of display text; the HTML markup is not counted toward the
        // limit.
        final int MAX_LINE_LENGTH = 180;
        List<JaikozFieldName> list = JaikozFieldName.convertUserPreferenceToList(fieldPreference);
        StringBuilder sb = new StringBuilder("<html>");
        if(list.size() >0 )
        {
            StringBuilder nextline = new StringBuilder();
            for(JaikozFieldName next : list)
            {
                // The test adds one to the name length, while each accepted name is written with a
                // trailing comma and space.
                if((nextline.length() + next.getName().length() + 1) <MAX_LINE_LENGTH)
                {
                    nextline.append(next.getName() + ", ");
                }
                else
                {
                    // The full line is written out with an HTML break, and the current name starts
                    // the next line.
                    sb.append(nextline+"<br>");
                    nextline = new StringBuilder();
                    nextline.append(next.getName()+", ");
                }
            }
            // Writes out the last, partly filled line, which the loop never flushes.
            if(nextline.length() > 0 )
            {
                sb.append(nextline);
            }

            // Cuts the comma and space after the final name. For example, with labels Artist and
            // Album, sb becomes "<html>Artist, Album, ", is cut to "<html>Artist, Album", then
            // gets its closing tag.
            sb.setLength(sb.length() - 2);
            sb.append("</html>");
        }

        // For an empty preference, or one where every name is invalid, the result is just "<html>"
        // with no closing tag.
        return sb.toString();

    }
    /**
     * @return the display name of this field
     */
    public String toString()
    {
        // Returning the display name means anything that prints a constant shows its label text
        // rather than its constant name.
        return getName();
    }


    public static EnumSet<JaikozFieldName> getOptionalSet()
    {
        // Returns the shared set itself, so a change made by one caller is seen by every other
        // caller.
        return optionalSet;
    }

    public static EnumSet<JaikozFieldName> getCanSaveAsFieldAsMultiValueSet()
    {
        // Returns the shared set of constants built with isCanSaveAsMultiValue, the same instance
        // on every call.
        return canSaveAsMultiValueSet;
    }

    public static EnumSet<JaikozFieldName> getExportableSet()
    {
        // Returns the shared set of constants built with isExportable, the same instance on every
        // call.
        return exportableSet;
    }

    /**
     * Orders by display name using String.compareTo, so the comparison is case-sensitive and two
     * labels with the same text compare equal. The static block uses it to order filenameMaskList.
     */
    public static class JaikozFieldNameComparator implements Comparator<JaikozFieldName>
    {
        public int compare(JaikozFieldName s1, JaikozFieldName s2)
        {
            // Calls getName on both arguments, so neither may be null.
            return (s1.getName().compareTo(s2.getName()));
        }

        public boolean equals(Object sfnc)
        {
            // A comparator counts as equal only to itself, the same instance.
            return this == sfnc;
        }
    }

    public static List<JaikozFieldName> getFilenameMaskList()
    {
        // Returns the shared list built at class load, so changes made by a caller affect every
        // later caller.
        return filenameMaskList;
    }

    /**
     * Set the scriptVarMap for use by Scripter, this is the map of Jaikoz Fields that are accociated with scripter variables
     */
    public static void setScriptVarMap()
    {
        // The map is rebuilt from scratch on every call, walking the constants in declaration
        // order. When two constants share a script variable, the later one replaces the earlier,
        // so reordering constants changes which field a variable resolves to.
        byScriptVar.clear();
        for(JaikozFieldName next : JaikozFieldName.values())
        {
            if(next.getScriptVar() !=null)
            {
                // Uses the getter so the key matches exactly what findByScriptVar callers pass in.
                byScriptVar.put(next.getScriptVar(),next);
            }
        }
    }

    /**
     * Reads the map that setScriptVarMap last built. The map is filled during class loading, so it
     * is ready before any call here.
     */
    public static JaikozFieldName findByScriptVar(String scriptVar)
    {
        // Returns null for an unknown variable.
        return byScriptVar.get(scriptVar);
    }

    /**
     * Returns the shared set built at class load, the same instance on every call.
     */
    public static EnumSet<JaikozFieldName> getInvolvedPeopleSet()
    {
        return involvedPeopleSet;
    }
}
