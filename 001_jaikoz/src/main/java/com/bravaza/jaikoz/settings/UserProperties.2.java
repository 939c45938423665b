package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.manipulate.autoformat.MatchMediumTitle;
import com.bravaza.jaikoz.manipulate.autoformat.MutiDiscAddToAlbumTitle;
import com.bravaza.jaikoz.manipulate.classical.MovementToTitle;
import com.bravaza.jaikoz.manipulate.classical.WorkToGroup;
import com.bravaza.jaikoz.manipulate.discogshelper.DiscogsGenreSourceOptions;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateAction;
import com.bravaza.jaikoz.manipulate.duplicateshelper.Duplicateif;
import com.bravaza.jaikoz.manipulate.matchinghelper.PreferredReleaseDate;
import com.bravaza.jaikoz.settings.multiselectoptions.ActionIfSongAlreadyMatched;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedAlbumArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.ID3SaveVersionAction;
import com.bravaza.jaikoz.settings.multiselectoptions.MoveFolderContentsOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAddFieldOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceAppendOrAddFieldOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.ReplaceCoverArtFieldOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.SaveOperaFormat;
import com.bravaza.songlayer.SongFieldKey;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import org.jaudiotagger.tag.vorbiscomment.VorbisAlbumArtistSaveOptions;

/**
 * Load properties from local properties file
 */
public class UserProperties
{
    /**
     * The same File is used for loading and in both error messages.
     */
    private File propertiesFile;
    private Properties settings;
    /**
     * Filled only in the constructor, and completely before the user's file is loaded.
     */
    private Properties settingDefaults = new Properties();

    /**
     * Sets up the default settings and loads the user's settings file on top of them.
     */
    private UserProperties()
    {
        // The settings file is always named settings.properties and lives in the platform
        // preferences folder. Its location is fixed once, when the instance is created.
        propertiesFile = new File(Platform.getPlatformPreferencesFolder(), "settings.properties");

        //Defaults used for any setting not present in the settings file
        settingDefaults.setProperty("firstTime", "true");
        settingDefaults.setProperty("useLocalServer", "false");
        // Enum-backed settings are stored as the constant's ordinal written as text, for example
        // the position of SAME_OR_V23 within ID3SaveVersionAction. Reordering or inserting
        // constants in any of these enums shifts the meaning of this default and of any value
        // already saved in a user's file.
        settingDefaults.setProperty("id3v2Version", String.valueOf(ID3SaveVersionAction.SAME_OR_V23.ordinal()));
        settingDefaults.setProperty("numberPadding", String.valueOf(NumberPaddingAction.PAD_ONE_ZERO.ordinal()));
        settingDefaults.setProperty("saveItunes", "false");
        settingDefaults.setProperty("updateItunes", "false");
        settingDefaults.setProperty("searchDiscogs", "true");
        settingDefaults.setProperty("searchMusicBrainz", "true");
        settingDefaults.setProperty("parseAmg", "false");
        settingDefaults.setProperty("useDiscogs", "true");
        settingDefaults.setProperty("applyZeroPad", "true");
        settingDefaults.setProperty("useArtistName", "true");
        settingDefaults.setProperty("useRecordingTitle", "false");
        settingDefaults.setProperty("useRecordingArtistName", "false");
        settingDefaults.setProperty("useReleaseGroupTitle", "false");
        settingDefaults.setProperty("minImageSize", "200");
        settingDefaults.setProperty("maxImageSize", "1200");
        settingDefaults.setProperty("maxImageSizeKb", "100000");
        settingDefaults.setProperty("maxArtworkToAdd", "5");
        settingDefaults.setProperty("translateForeignArtists", "true");
        settingDefaults.setProperty("musicbrainzServer", "http://musicbrainz.org" );
        settingDefaults.setProperty("localServer", "");
        settingDefaults.setProperty("matchDiscogsReleaseToMusicbrainzRelease", "true");
        settingDefaults.setProperty("modifyArtwork", "true");
        settingDefaults.setProperty("modifyGenres", "false");
        settingDefaults.setProperty("matchByFolderOnly", "true");
        settingDefaults.setProperty("matchAllSongsOnReleaseOnly", "false");
        settingDefaults.setProperty("renameFilenameFromMetadata", "false");
        settingDefaults.setProperty("replaceAsciiChars", "true");
        settingDefaults.setProperty("duplicateIf", "0");
        settingDefaults.setProperty("duplicateAction", String.valueOf(DuplicateAction.DUPLICATE_DELETE.ordinal()));
        settingDefaults.setProperty("duplicateFolder", "");
        settingDefaults.setProperty("saveArtworkFilename", "folder");
        settingDefaults.setProperty("moveMatchedFilesToFolder", "false");
        settingDefaults.setProperty("moveUnmatchedFilesToFolder", "false");

        settingDefaults.setProperty("moveFolder", "");
        settingDefaults.setProperty("deleteFolder", "");
        settingDefaults.setProperty("moveUnmatchedFolder", "");
        // Same key and value as set earlier in the list. The later call replaces it with an equal
        // value.
        settingDefaults.setProperty("moveUnmatchedFilesToFolder", "false");
        // Locale.ENGLISH.getLanguage() returns the code "en", not a display name such as
        // "English".
        settingDefaults.setProperty("language", Locale.ENGLISH.getLanguage());
        settingDefaults.setProperty("putOriginalReleaseYearIntoYear", "false");
        settingDefaults.setProperty("addNonAlbumReleaseTypesToTitle", "false");
        settingDefaults.setProperty("discSubTitleInTitle", String.valueOf(MatchMediumTitle.ADD_IF_HAS_TITLE.ordinal()));
        settingDefaults.setProperty("discSubTitleInAlbumTitle", String.valueOf(MutiDiscAddToAlbumTitle.NEVER_ADD_DISC_INFO.ordinal()));
        // String.valueOf(0) yields "0", the same form as the ordinal-based values.
        settingDefaults.setProperty("preferredMedia", String.valueOf(0));
        settingDefaults.setProperty("preferredImageFormat", String.valueOf(0));
        settingDefaults.setProperty("preferredReleaseDateType", String.valueOf(PreferredReleaseDate.PREFER_EARLIEST_RELEASE_DATE.ordinal()));
        settingDefaults.setProperty("moveFolderContents", String.valueOf(MoveFolderContentsOptions.EVERYTHING.ordinal()));
        settingDefaults.setProperty("preferredCountries", "");
        settingDefaults.setProperty("renameMask", "AlbumArtistorArtist/Album/Artist - Album - Track - Title");
        settingDefaults.setProperty("compilationMask", "AlbumArtistorArtist/Album/Artist - Album - Track - Title");
        // Audio formats are stored as separate numbered keys, preferredAudioFormat0 through
        // preferredAudioFormat12, 13 in all. Adding a format means adding a key with the next free
        // number, because these are individual entries rather than one list value.
        settingDefaults.setProperty("preferredAudioFormat0", "dsf");
        settingDefaults.setProperty("preferredAudioFormat1", "aif");
        settingDefaults.setProperty("preferredAudioFormat2", "aiff");
        settingDefaults.setProperty("preferredAudioFormat3", "wav");
        settingDefaults.setProperty("preferredAudioFormat4", "flac");
        settingDefaults.setProperty("preferredAudioFormat5", "m4a");
        settingDefaults.setProperty("preferredAudioFormat6", "mp4");
        settingDefaults.setProperty("preferredAudioFormat7", "m4b");
        settingDefaults.setProperty("preferredAudioFormat8", "m4p");
        settingDefaults.setProperty("preferredAudioFormat9", "aifc");
        settingDefaults.setProperty("preferredAudioFormat10", "ogg");
        settingDefaults.setProperty("preferredAudioFormat11", "mp3");
        settingDefaults.setProperty("preferredAudioFormat12", "wma");
        // Deletion criteria follow the same numbered-key pattern, running from 0 to 5.
        settingDefaults.setProperty("preferredDeletionCriteria0", "AUDIOFORMAT");
        settingDefaults.setProperty("preferredDeletionCriteria1", "BITRATE");
        settingDefaults.setProperty("preferredDeletionCriteria2", "TRACKLENGTH");
        settingDefaults.setProperty("preferredDeletionCriteria3", "FILENAME");
        settingDefaults.setProperty("preferredDeletionCriteria4", "FILE_CREATION_DATE");
        settingDefaults.setProperty("preferredDeletionCriteria5", "FILE_MODIFIED_DATE");
        settingDefaults.setProperty("undoLocation", String.valueOf(Duplicateif.DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID.ordinal()));
        settingDefaults.setProperty("discogsAuthorizationToken", "YOUR_DISCOGS_AUTHORIZATION_TOKEN");
        settingDefaults.setProperty("discogsAuthorizationTokenSecret", "YOUR_DISCOGS_AUTHORIZATION_TOKEN_SECRET");
        settingDefaults.setProperty("featuredArtists", String.valueOf(FeaturedArtist.INCLUDE_IN_ARTIST.ordinal()));
        settingDefaults.setProperty("featuredAlbumArtists", String.valueOf(FeaturedAlbumArtist.INCLUDE_IN_ALBUM_ARTIST.ordinal()));
        settingDefaults.setProperty("ignoreMetadataWhenSongMatching", "false");
        settingDefaults.setProperty("ignoreFolderMetadataWhenSongMatching", "false");
        settingDefaults.setProperty("actionIfSongAlreadyMatched", String.valueOf(ActionIfSongAlreadyMatched.UPDATE.ordinal()));
        settingDefaults.setProperty("bpmOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("moodOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("keyScaleOverwriteOption", String.valueOf(ReplaceAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("modifyAcousticAnalysis", "true");
        settingDefaults.setProperty("renameFileOnly", "false");
        settingDefaults.setProperty("embedArtwork", String.valueOf(ReplaceCoverArtFieldOptions.REPLACE_IF_BETTER.ordinal()));
        settingDefaults.setProperty("fsArtwork", String.valueOf(SaveArtworkToFilesystemOptions.NO.ordinal()));
        settingDefaults.setProperty("artistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("albumArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortAlbumArtistOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("composerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("sortComposerOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("isSetMaxFilePath", "false");
        settingDefaults.setProperty("maxFilePath","259");
        settingDefaults.setProperty("vorbisAlbumArtistSave",String.valueOf(VorbisAlbumArtistSaveOptions.WRITE_ALBUMARTIST.ordinal()));
        settingDefaults.setProperty("genreMaxFieldsOption","1");
        settingDefaults.setProperty("genreFromOption", String.valueOf(1));
        settingDefaults.setProperty("genreOverwriteOption", String.valueOf(3));
        settingDefaults.setProperty("discogsGenreMaxFieldsOption","1");
        settingDefaults.setProperty("discogsGenreGroupingMaxFieldsOption","1");
        settingDefaults.setProperty("discogsGenreFromOption", String.valueOf(DiscogsGenreSourceOptions.STYLE.ordinal()));
        settingDefaults.setProperty("discogsGenreGroupingFromOption", String.valueOf(DiscogsGenreSourceOptions.STYLE_GENRE.ordinal()));
        settingDefaults.setProperty("discogsGenreOverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.IF_EMPTY.ordinal()));
        settingDefaults.setProperty("discogsGenreGroupingOverwriteOption", String.valueOf(ReplaceAppendOrAddFieldOptions.NEVER.ordinal()));
        settingDefaults.setProperty("noRandomFolders","false");
        settingDefaults.setProperty("acousticFingerprint", "true");
        settingDefaults.setProperty("naimLabel","false");
        settingDefaults.setProperty("trackNosOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("conductorOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("albumOverwriteOption", String.valueOf(ReplaceAddFieldOptions.ALWAYS_REPLACE.ordinal()));
        settingDefaults.setProperty("isApplyClassical","true");
        settingDefaults.setProperty("classicalTrackArtist",String.valueOf(ClassicalMusicTrackArtist.PERFORMERS_AND_ORCHESTRA_AND_CONDUCTOR.ordinal()));
        settingDefaults.setProperty("isClassicalAlbumArtist","false");
        settingDefaults.setProperty("isShortenLongTitles","false");
        settingDefaults.setProperty("musicBrainzFieldsNeverModify","");
        // The default is enum constant names joined by commas, which gives "BPM,MOOD,KEY".
        // Renaming those SongFieldKey constants changes this default, and the new names no longer
        // match values already saved under the old ones.
        settingDefaults.setProperty("musicbrainzFieldsModifyIfEmpty",SongFieldKey.BPM.name() + "," + SongFieldKey.MOOD.name() + "," + SongFieldKey.KEY.name());
        settingDefaults.setProperty("discogsFieldsNeverModify","");
        settingDefaults.setProperty("discogsFieldsModifyIfEmpty","");
        settingDefaults.setProperty("classicalFieldsNeverModify","");
        settingDefaults.setProperty("classicalFieldsModifyIfEmpty","");
        settingDefaults.setProperty("discogsFieldsAlwaysModify","");
        settingDefaults.setProperty("isAddComposerToAlbumTitle","true");
        settingDefaults.setProperty("movementToTitle", String.valueOf(MovementToTitle.NO.ordinal()));
        settingDefaults.setProperty("workToGroup", String.valueOf(WorkToGroup.ID3_ITUNES_COMPATABILITY.ordinal()));
        settingDefaults.setProperty("replaceYear","3");
        settingDefaults.setProperty("discogsReplaceYear","3");
        settingDefaults.setProperty("isDiscogsOnlyMatchIfMatchesToMb","false");
        settingDefaults.setProperty("isPreferMatchAlbum","false");
        settingDefaults.setProperty("isPreferNoSa","false");
        settingDefaults.setProperty("isPreferNoVa","false");
        settingDefaults.setProperty("isDoNotRematch","true");
        settingDefaults.setProperty("saveFingerprintsAsCreated","true");
        settingDefaults.setProperty("saveId3v1","2");
        settingDefaults.setProperty("saveId3v2","0");
        settingDefaults.setProperty("id3v23TextEncoding","0");
        settingDefaults.setProperty("id3v24TextEncoding","0");
        settingDefaults.setProperty("id3v24MultiByteTextEncoding","3");
        settingDefaults.setProperty("isRewriteExistingId3Fields","true");
        settingDefaults.setProperty("isMoveAssociatedFiles","true");
        settingDefaults.setProperty("isDeleteEmptyFolders","false");
        settingDefaults.setProperty("isSaveGenresItunesFriendly","true");
        settingDefaults.setProperty("isSaveMp4GenresAsText","false");
        settingDefaults.setProperty("isId3DontSynchtonize","true");
        settingDefaults.setProperty("isCreatePlaylist","true");
        settingDefaults.setProperty("isDeleteReference","true");
        settingDefaults.setProperty("isAddNewTracks","true");
        settingDefaults.setProperty("ratingsFormat", "0");
        settingDefaults.setProperty("isSavePrefsAutomatically", "true");
        settingDefaults.setProperty("isPlayCompleteTaskSound", "false");
        settingDefaults.setProperty("isShowInfoPopups", "true");
        settingDefaults.setProperty("isIncludeSubFolders", "true");
        settingDefaults.setProperty("isSyncRowSorting", "true");
        settingDefaults.setProperty("isSyncColSorting", "false");
        settingDefaults.setProperty("isSyncHorizontalScrolling", "true");
        settingDefaults.setProperty("isSyncVerticalScrolling", "true");
        settingDefaults.setProperty("isHighlightChanges", "true");

        // Same key and value as the line just above. Since setProperty replaces, the result is one
        // entry with "true".
        settingDefaults.setProperty("isHighlightChanges","true");
        // Colours are stored as hex text with a 0x prefix and mixed letter case. They stay strings
        // in the properties and only become numbers once a reader parses them.
        settingDefaults.setProperty("fieldChangedColours", "0xccccff");
        settingDefaults.setProperty("fieldChangedColoursDarkMode", "0xcc00cc");
        settingDefaults.setProperty("fieldDeletedColours", "0xff3333");
        settingDefaults.setProperty("fieldDupColours", "0x999900");
        settingDefaults.setProperty("fieldWhitespaceColours", "0xE82BE6");
        settingDefaults.setProperty("keepLowercase","an,and,as,at,by,but,de,for,in,mix,nor,of,on,or,remix,to,the,le,la,y,vs.,ze");
        settingDefaults.setProperty("keepUppercase","U2,UB40");
        settingDefaults.setProperty("keepLowercaseFirstInBractInBrackets","version,demo,live,remix,mix,new,feat.acoustic,take,instrumental");
        // The propertyN groups do not all have the same keys. Property7 has only IsRemoveChars,
        // property8 has no Capitalizer or word-list keys, and the Capitalizer keys are set in the
        // order 4, 6, 5. A propertyN key that is absent here has no default.
        settingDefaults.setProperty("property1IsRemoveChars","true");
        settingDefaults.setProperty("property2IsRemoveChars","true");
        settingDefaults.setProperty("property3IsRemoveChars","true");
        settingDefaults.setProperty("property4IsRemoveChars","true");
        settingDefaults.setProperty("property5IsRemoveChars","true");
        settingDefaults.setProperty("property6IsRemoveChars","true");
        settingDefaults.setProperty("property7IsRemoveChars","true");
        settingDefaults.setProperty("property8IsRemoveChars","false");
        settingDefaults.setProperty("property1IsRemoveWhitespace","true");
        settingDefaults.setProperty("property2IsRemoveWhitespace","true");
        settingDefaults.setProperty("property3IsRemoveWhitespace","true");
        settingDefaults.setProperty("property4IsRemoveWhitespace","true");
        settingDefaults.setProperty("property5IsRemoveWhitespace","true");
        settingDefaults.setProperty("property6IsRemoveWhitespace","true");
        settingDefaults.setProperty("property8IsRemoveWhitespace","true");
        settingDefaults.setProperty("property1IsRemoveWidespace","true");
        settingDefaults.setProperty("property2IsRemoveWidespace","true");
        settingDefaults.setProperty("property3IsRemoveWidespace","true");
        settingDefaults.setProperty("property4IsRemoveWidespace","true");
        settingDefaults.setProperty("property5IsRemoveWidespace","true");
        settingDefaults.setProperty("property6IsRemoveWidespace","true");
        settingDefaults.setProperty("property8IsRemoveWidespace","true");
        settingDefaults.setProperty("property1Capitalizer","1");
        settingDefaults.setProperty("property2Capitalizer","1");
        settingDefaults.setProperty("property3Capitalizer","1");
        settingDefaults.setProperty("property4Capitalizer","2");
        settingDefaults.setProperty("property6Capitalizer","2");
        settingDefaults.setProperty("property5Capitalizer","1");
        settingDefaults.setProperty("property1IsUseWordReplacer","true");
        settingDefaults.setProperty("property2IsUseWordReplacer","true");
        settingDefaults.setProperty("property3IsUseWordReplacer","true");
        settingDefaults.setProperty("property4IsUseWordReplacer","true");
        settingDefaults.setProperty("property5IsUseWordReplacer","true");
        settingDefaults.setProperty("property6IsUseWordReplacer","true");
        settingDefaults.setProperty("property1IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property2IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property3IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property4IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property5IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property6IsUsePunctuationRemover","false");
        settingDefaults.setProperty("property1IsMisspelt","false");
        settingDefaults.setProperty("property2IsMisspelt","false");
        settingDefaults.setProperty("property3IsMisspelt","false");
        settingDefaults.setProperty("property4IsMisspelt","false");
        settingDefaults.setProperty("property5IsMisspelt","false");
        settingDefaults.setProperty("property6IsMisspelt","false");
        settingDefaults.setProperty("property1IsIgnoreOrder","true");
        settingDefaults.setProperty("property2IsIgnoreOrder","true");
        settingDefaults.setProperty("property3IsIgnoreOrder","false");
        settingDefaults.setProperty("property4IsIgnoreOrder","true");
        settingDefaults.setProperty("property5IsIgnoreOrder","true");
        settingDefaults.setProperty("property6IsIgnoreOrder","true");
        settingDefaults.setProperty("property1IsIgnoreCase","true");
        settingDefaults.setProperty("property2IsIgnoreCase","true");
        settingDefaults.setProperty("property3IsIgnoreCase","false");
        settingDefaults.setProperty("property4IsIgnoreCase","true");
        settingDefaults.setProperty("property5IsIgnoreCase","true");
        settingDefaults.setProperty("property6IsIgnoreCase","true");
        settingDefaults.setProperty("property1IsUseWordRemover","true");
        settingDefaults.setProperty("property2IsUseWordRemover","true");
        settingDefaults.setProperty("property3IsUseWordRemover","true");
        settingDefaults.setProperty("property4IsUseWordRemover","true");
        settingDefaults.setProperty("property5IsUseWordRemover","true");
        settingDefaults.setProperty("property6IsUseWordRemover","true");
        settingDefaults.setProperty("property1WordRemover","Remover1");
        settingDefaults.setProperty("property2WordRemover","Remover1");
        settingDefaults.setProperty("property3WordRemover","Remover1");
        settingDefaults.setProperty("property4WordRemover","Remover1");
        settingDefaults.setProperty("property5WordRemover","Remover1");
        settingDefaults.setProperty("property6WordRemover","Remover1");
        settingDefaults.setProperty("property1WordSplitter","Splitter1");
        settingDefaults.setProperty("property2WordSplitter","Splitter1");
        settingDefaults.setProperty("property3WordSplitter","Splitter1");
        settingDefaults.setProperty("property4WordSplitter","Splitter1");
        settingDefaults.setProperty("property5WordSplitter","Splitter1");
        settingDefaults.setProperty("property6WordSplitter","Splitter1");
        settingDefaults.setProperty("property1WordReplacer","Replacer1");
        settingDefaults.setProperty("property2WordReplacer","Replacer1");
        settingDefaults.setProperty("property3WordReplacer","Replacer1");
        settingDefaults.setProperty("property4WordReplacer","Replacer1");
        settingDefaults.setProperty("property5WordReplacer","Replacer1");
        settingDefaults.setProperty("property6WordReplacer","Replacer1");
        settingDefaults.setProperty("property1PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property2PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property3PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property4PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property5PunctuationRemover","Punctuation1");
        settingDefaults.setProperty("property6PunctuationRemover","Punctuation1");


        settingDefaults.setProperty("isLocalCorrectIfhasMusicBrainzId","false");
        settingDefaults.setProperty("isDeleteDuplicatesRemoveItunes","true");
        settingDefaults.setProperty("isArtworkAllowMoreThanFifty","true");
        settingDefaults.setProperty("yearFormat","0");
        settingDefaults.setProperty("deleteDuplicatesAliasNaming","0");

        // The name before the first colon (Remover1, Splitter1, Punctuation1, Replacer1) is the
        // same text held by the propertyNWordRemover, WordSplitter, PunctuationRemover and
        // WordReplacer defaults above. Renaming one side alone leaves the two unequal. The items
        // after the colon are separated by commas.
        settingDefaults.setProperty("wordRemovers0", "Remover1:the,and");
        // The item list itself contains ':' as an entry, so only the first colon separates the
        // name from the items.
        settingDefaults.setProperty("wordSplitters0", "Splitter1:>,-,_,<,:,(,),{,},[,]");
        // The \" escape makes a literal double quote the first item in the list.
        settingDefaults.setProperty("punctuationRemovers0", "Punctuation1:\",',*,.,>,<,(,),[,],$,:,@");
        // Several items are a single space and the value ends with one. Trimming this string would
        // change its items.
        settingDefaults.setProperty("wordReplacers0", "Replacer1:&,and,ft,featuring,-, ,_, ");
        settingDefaults.setProperty("wordReplacers1", "Classical:Tres,Trek");

        settingDefaults.setProperty("toolbar", "0,87,44,62,20,1,2,3,4,101,6,7,8,102,20,63,20,90,92,104,20,9,10,11");
        settingDefaults.setProperty("isOnlyAddMetadataFromFilenameIfEmpty","true");
        // setProperty replaces any earlier value for the same key. This later call makes the
        // effective default of replaceAsciiChars "false", overriding the "true" set near the top
        // of the list. Moving or deleting either line changes which default applies.
        settingDefaults.setProperty("replaceAsciiChars","false");

        settingDefaults.setProperty("isFilenameReplaceFromWithToChar","false");
        settingDefaults.setProperty("saveID3V2Version","1");
        settingDefaults.setProperty("discogsEmbedArtwork", "1");

        settingDefaults.setProperty("metadataFromFilenameMask","%artist%-%album%-%trackno%-%title%");

        settingDefaults.setProperty("autoorrecter","10,16,8,9,18");
        settingDefaults.setProperty("baseFolderRootLevel","1");
        settingDefaults.setProperty("saveOperaFormat",String.valueOf(SaveOperaFormat.WORK_OVERALLWORK.ordinal()));
        // String.valueOf(true) yields "true", the same text as the literal booleans used elsewhere
        // in this list.
        settingDefaults.setProperty("isGuessBaseFolder",String.valueOf(true));
        // The trailing comma is part of the stored value.
        settingDefaults.setProperty("includeRelationsWithAttr","ASSOCIATE,CO,EXECUTIVE,");

        settingDefaults.setProperty("maxAlbumArtists","50");

        // All defaults are set before settings is built and before the file is loaded on top of
        // it. A key with no entry in this list and none in the file has no value to fall back on.
        settings = new SortedProperties(settingDefaults);

        try
        {
            // The file is read through a UTF-8 reader, so text outside Latin-1 loads as written.
            // Properties.load given a bare stream would decode it as ISO-8859-1 instead. Entries
            // read here are stored in settings itself and leave settingDefaults unchanged.
            settings.load(new InputStreamReader(new FileInputStream(propertiesFile), "UTF8"));
        }
        catch (FileNotFoundException fnfe)
        {
            // A missing settings file is fatal. The constructor throws rather than carrying on
            // with defaults alone, so the file must already exist at propertiesFile before an
            // instance is made. The message includes the full path.
            throw new RuntimeException("Missing file:"+propertiesFile);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:"+propertiesFile);
        }
    }

}
