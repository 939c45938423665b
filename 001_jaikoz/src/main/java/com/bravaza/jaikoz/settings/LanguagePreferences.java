/*
 * Holds the key text used to look up localized strings and resolves composed keys through
 * JaikozResourceBundle. Single segments (the EL_ constants) are joined with SEP into dotted
 * prefixes (the PATH_ and ROOT constants). A caller passes a prefix and a trailing segment to
 * getValue. getValue turns any '/' into '.', joins the two parts with at most one separator and
 * asks the bundle for the result. The only state is the lazily created instance returned by
 * getInstanceOf, so each lookup goes straight to the bundle.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.text.JaikozResourceBundle;

/**
 * Declared final with only a private constructor, so getInstanceOf is the only way to obtain an
 * instance and reach getValue.
 */
public final class LanguagePreferences
{
    //Single Instance
    private static LanguagePreferences up;

    /**
     * Common Seperator
     */
    private static final String SEP = ".";

    /**
     * Common element identifiers
     */
    public static final String EL_COL = "c";
    /**
     * Like every EL_ constant, the value is the literal text placed inside a looked-up key, so
     * changing it changes which bundle entry is read.
     */
    public static final String EL_R = "r";
    public static final String EL_TABLE = "table";
    public static final String EL_CELL = "cell";
    public static final String EL_SYNC = "sync";
    /**
     * Private, but callers still reach it through PATH_DIRECTORY, which becomes "directory." once
     * SEP is appended.
     */
    private static final String EL_DIRECTORY = "directory";
    public static final String EL_SAVE = "save";
    public static final String EL_LF = "lf";
    public static final String EL_LOOKANDFEEL = "lookandfeel";

    /**
     * Has no access modifier, so it is visible only inside com.bravaza.jaikoz.settings.
     * EL_CAPITALIZER is the same.
     */
    static final String EL_HEIGHT = "height";

    /**
     * Element identifiers
     */
    private static final String EL_V1TAG = "v1tag";
    /**
     * Both tag segments are used only under PATH_SAVE: PATH_V1TAG is "save.v1tag." and PATH_V2TAG
     * is "save.v2tag.".
     */
    private static final String EL_V2TAG = "v2tag";
    public static final String EL_OTHER = "other";
    public static final String EL_CAPITALIZE = "capitalize";
    public static final String EL_REPLACEWORDS = "replacewords";


    private static final String EL_FIXCONTROLCHARS = "fixcontrolchar";
    private static final String EL_REMOVEPUNCTUATION = "removepunctuation";
    private static final String EL_SPELLING = "spelling";
    private static final String EL_IGNOREORDER = "ignoreorder";
    private static final String EL_IGNORECASE= "ignorecase";

    /**
     * The spelling is part of the key text itself, so correcting it here changes the key that is
     * looked up rather than just the field.
     */
    public static final String EL_SEPERATORS = "seperators";
    public static final String EL_FILESEPERATORS = "fileseperators";
    public static final String EL_DELETE_EMPTY_FOLDER_ON_SAVE = "deleteemptyfolderonsave";

    public static final String EL_PUNCTUATION = "punctuation";
    public static final String EL_PUNCTUATION_REMOVER = "punctuationremover";
    public static final String EL_WORDLIST = "wordlist";
    public static final String EL_WORDS = "words";
    public static final String EL_WORD_REPLACER = "wordreplacer";
    public static final String EL_PAIR = "pair";
    public static final String EL_CHILDLISTFROMHEADER = "childlistfromheader";
    public static final String EL_CHILDLISTTOHEADER = "childlisttoheader";
    public static final String EL_WORD_SEPERATOR = "wordseperator";
    public static final String EL_CONNECTIVES = "connectives";
    public static final String EL_WORD_REMOVER = "wordremover";

    public static final String EL_IGNORE_CONNECTIVES = "ignoreconnectives";

    static final String EL_CAPITALIZER = "capitalizer";

    //Settings
    public static final String EL_DEFAULT = "default";
    public static final String EL_DEFAULT_SETTING = "defaultsetting";
    public static final String EL_DEFAULT_SETTING_VALUE = "defaultsettingvalue";

    private static final String EL_RENAME_DIRECTORY = "renamedirectory";
    public static final String EL_MUSICBRAINZ = "musicbrainz";

    public static final String EL_RENAME_FILENAME = "renamefilename";
    public static final String ATTR_VALUE = "value";

    public static final String ATTR_VERSION = "version";

    public static final String EL_RENAMEMASK = "renamemask";

    public static final String EL_DIRSEPERATOR = "dirseperator";

    public static final String EL_MUSICPLAYER = "musicplayer";
    public static final String EL_BROWSER = "browser";
    public static final String EL_GENERAL = "general";

    public static final String EL_MANIPULATOR = "manipulator";
    /**
     * EL_YEAR and EL_TRACK are reached only through PATH_PM_ANALYSE_YEAR
     * ("progressmonitor.analyse.year.") and PATH_PM_ANALYSE_TRACK
     * ("progressmonitor.analyse.track.").
     */
    private static final String EL_YEAR = "year";
    private static final String EL_TRACK = "track";

    public static final String EL_PATH = "path";
    public static final String EL_LISTNAME = "listname";

    public static final String EL_FULLLIST = "fulllist";
    public static final String EL_UDFLIST = "udflist";

    /**
     * Shared by PATH_AUTOCORRECTER ("autocorrecter.") and PATH_PM_AUTOCORRECTER
     * ("progressmonitor.autocorrecter."), so editing this value moves both key families at once.
     */
    private static final String EL_AUTOCORRECTER = "autocorrecter";

    //Formatting
    public static final String EL_CELL_CHANGED_COLOUR = "cellchangedcolour";

    //Columns
    private static final String EL_STARTUP = "startup";
    public static final String EL_FIRSTTIME = "firsttime";

    public static final String EL_SERVER_LABEL = "serverlabel";
    public static final String EL_LABEL = "label";
    public static final String EL_LABEL1 = "label1";
    public static final String EL_LABEL2 = "label2";
    public static final String EL_LABEL3 = "label3";
    public static final String EL_LABEL4 = "label4";
    public static final String EL_LABEL5 = "label5";
    public static final String EL_LABEL6 = "label6";
    public static final String EL_TOOLTIP = "tooltip";
    public static final String EL_TITLE = "title";
    public static final String EL_TAB = "tab";

    public static final String EL_BUTTON = "button";
    public static final String EL_READ_LABEL = "readlabel";
    public static final String EL_READ_INCLUDE_SUBDIRS = "readincludesubdirs";
    public static final String EL_ROOT_LEVEL = "readrootlevel";
    public static final String EL_LOAD_ON_STARTUP = "isloadonstartup";

    public static final String EL_NAME = "name";
    public static final String EL_VISIBLE = "visible";

    /**
     * Holds the same text that COLUMNS_ROOT and PATH_PM_ANALYSE_COLUMN spell out as literals, so
     * editing one of them leaves the others unchanged.
     */
    private static final String EL_COLUMN = "column";
    public static final String EL_WIDTH = "width";
    public static final String EL_LANGUAGE = "language";
    
    public static final String EL_COLUMNTITLE = "columntitle";
    public static final String EL_NEWCOLPREPEND = "newvaluecolumnprepend";

    /**
     * Private; callers reach it through PATH_PROMPT ("prompt."), which prefixes PATH_PROMPT_EXIT,
     * PATH_INVALID_DIR, PATH_PROMPT_SAVESETTINGS and PATH_PROMPT_SAVECHANGES.
     */
    private static final String EL_PROMPT = "prompt";
    private static final String EL_EXIT = "exit";

    public static final String EL_INSTALLFULLLICENSE = "installfulllicense";
    public static final String EL_INSTALLDIALOG = "installdialog";
    public static final String EL_PROMPT1 = "prompt1";
    public static final String EL_PROMPT2 = "prompt2";
    public static final String EL_PROMPT3 = "prompt3";
    public static final String EL_PROMPT4 = "prompt4";

    //Background Tasks
    private static final String EL_LOADMP3 = "loadmp3";
    private static final String EL_SAVEMP3 = "savemp3";
    private static final String EL_ANALYSE = "analyse";
    public static final String EL_NOTE = "note";
    public static final String EL_STARTNOTE = "startnote";
    public static final String EL_PROGRESS_NOTE = "progressnote";

    /**
     * The field name and its value differ, since EL_TAGFROMFILE holds "tagsfromfilename". It is
     * used only to build PATH_PM_ANALYSE_TAGSFROMFILE
     * ("progressmonitor.analyse.tagsfromfilename.").
     */
    private static final String EL_TAGFROMFILE = "tagsfromfilename";
    private static final String EL_TAGFROMMUSICBRAINZ = "tagsfrommusicbrainz";

    public static final String EL_FILE = "file";
    public static final String EL_ACTION = "action";


    public static final String EL_COLOPTIONS = "coloptions";
    public static final String EL_OPTIONS = "options";

    public static final String EL_HELP = "help";
    public static final String EL_HELP_ABOUT = "helpabout";
    public static final String EL_HELP_ONLINE = "helponline";
    public static final String EL_HELP_OFFLINE = "helpoffline";
    public static final String EL_HELP_UPDATE = "helpupdate";
    public static final String EL_HELP_REGISTER = "helpregister";
    public static final String EL_HELP_ID3SPEC = "helpid3spec";
    public static final String EL_HELP_UNICODESPEC = "helpunicodespec";

    public static final String EL_WINDOW = "window";
    public static final String EL_WINDOW_MINIMIZE = "minimize";

    public static final String EL_VIEW = "view";
    public static final String EL_EDIT = "edit";

    public static final String EL_SHOW_TOOLBAR = "showtoolbar";

    public static final String EL_COPYFROMVIEWPANE = "copycellfromview";
    public static final String EL_COPYFROMEDITPANE = "copycellfromedit";

    public static final String EL_SAVECHANGES = "savechanges";

    public static final String EL_SETTINGSSUFFIX = "settingssuffix";
    public static final String EL_LANG_SETTINGS = "languagesettings";

    public static final String EL_DELETETAG = "deletetag";
    public static final String EL_ALWAYSWRITETAG = "alwayswritetag";
    public static final String EL_IFEXISTSTAG = "ifexiststag";

    public static final String EL_TAGS_FROM_FILENAME_SETTINGS = "tagsfromfilenamesettings";
    public static final String EL_DEFAULT_DIR_SETTINGS = "defaultdirectorysettings";
    public static final String EL_DEFAULT_SAVE_SETTINGS = "defaultsavesettings";
    public static final String EL_RENAME_FILE_SETTINGS = "renamefilenamesettings";
    public static final String EL_RENAME_DIR_SETTINGS = "renamedirectorysettings";
    public static final String EL_DEFAULT_TABLE_SETTINGS = "defaulttablesettings";
    public static final String EL_MUSIC_PLAYER_SETTINGS = "musicplayersettings";
    public static final String EL_BROWSER_SETTINGS = "browsersettings";
    public static final String EL_DEFAULT_LF_SETTINGS = "defaultlfsettings";
    public static final String EL_TAGS_FROM_MUSICBRAINZ_SETTINGS = "tagsfrommusicbrainzsettings";
    public static final String EL_FILENAME_AND_FOLDER_CORRECT = "filename_and_folder_correct";
    public static final String EL_LOCAL_ARTWORK_CORRECT = "localartworkcorrect";
    public static final String EL_DEFAULT_AUTOCORRECTER_SETTINGS = "defaultautocorrectersettings";
    public static final String EL_SAVE_SETTINGS = "savesettings";
    public static final String EL_WORD_REMOVER_SETTINGS = "wordremoversettings";
    public static final String EL_WORD_REPLACER_SETTINGS = "wordreplacersettings";
    public static final String EL_WORD_SEPERATOR_SETTINGS = "wordseperatorsettings";
    public static final String EL_PUNC_REMOVER_SETTINGS = "punctuationremoversettings";

    public static final String EL_ALL = "all";
    public static final String EL_STAGE = "stage";

    public static final String EL_MUSICPLAYER_ERROR1 = "messageplayernotfound";
    public static final String EL_MUSICPLAYER_ERROR2 = "messageplayererror";

    /**
     * Used only in PATH_SAVE_VERSIONS, giving "save.versions.".
     */
    private static final String EL_VERSIONS = "versions";

    public static final String EL_TAG = "tag";

    public static final String EL_FIXCONTROLCHARS_LABEL = "fixcontrolcharlabel";
    public static final String EL_REMOVEPUNCTUATION_LABEL = "removepunctuationlabel";
    public static final String EL_SPELLING_LABEL = "spellinglabel";
    public static final String EL_IGNOREORDER_LABEL = "ignoreorderlabel";
    public static final String EL_IGNORECASE_LABEL = "ignorecaselabel";
    public static final String EL_MASK_LABEL = "masklabel";

    public static final String EL_FIELD_COLOUR_TEXT = "fieldcolourtext";

    public static final String EL_CHILDLISTTITLE = "childlisttitle";

    //Roots
    private static final String LANG_ROOT = "";
    /**
     * Passed as a root, these take getValue's zero-length branch, so the xpath on its own becomes
     * the whole key.
     */
    public static final String SETTINGS_ROOT = "";
    /**
     * Ends with SEP, so getValue appends the xpath directly: getValue(COLUMNS_ROOT, "width") looks
     * up "column.width" with no doubled dot.
     */
    public static final String COLUMNS_ROOT = "column" + SEP;

    /**
     * Full path
     */
    public static final String PATH_TABLE = EL_TABLE + SEP;
    /**
     * No SEP is placed between EL_CELL and "status", so the prefix is "table.cellstatus." rather
     * than "table.cell.status.".
     */
    public static final String PATH_TABLE_STATUS = PATH_TABLE + EL_CELL + "status" + SEP;
    /**
     * Evaluates to the same text as PATH_ID3TAGNAME, "id3tagname.", so both fields lead to the
     * same bundle entries.
     */
    public static final String PATH_TAG_NAME = "id3tagname" + SEP;
    public static final String PATH_MPEG_NAME = "mpegtagname" + SEP;
    public static final String PATH_UPDATE_MULTI_ROW_CELLS = "updatemultirowcells" + SEP;
    public static final String PATH_DISPLAY_MULTI_ROW_CELLS = "displaymultirowcells" +  SEP;
    /**
     * Nested under the multi-row prefix, this gives "updatemultirowcells.updateimage."; the
     * desc-value and comment paths follow the same pattern.
     */
    public static final String PATH_UPDATE_IMAGE_CELL = PATH_UPDATE_MULTI_ROW_CELLS + "updateimage" + SEP;
    public static final String PATH_UPDATE_DESC_VALUE_CELL = PATH_UPDATE_MULTI_ROW_CELLS + "updatedescvalue" + SEP;
    public static final String PATH_UPDATE_COMMENT_CELL = PATH_UPDATE_MULTI_ROW_CELLS + "updatecommentvalue" + SEP;
    public static final String PATH_DIRECTORY = EL_DIRECTORY + SEP;
    private static final String PATH_SAVE = EL_SAVE + SEP;
    /**
     * PATH_SAVE is private, so save-related keys are exposed only through these composed paths.
     */
    public static final String PATH_V1TAG = PATH_SAVE + EL_V1TAG + SEP;
    public static final String PATH_V2TAG = PATH_SAVE + EL_V2TAG + SEP;
    public static final String PATH_SAVE_VERSIONS = PATH_SAVE + EL_VERSIONS + SEP;

    private static final String PATH_PROMPT = EL_PROMPT + SEP;
    /**
     * Resolves to "prompt.exit.", so getValue(PATH_PROMPT_EXIT, "title") looks up
     * "prompt.exit.title".
     */
    public static final String PATH_PROMPT_EXIT = PATH_PROMPT + EL_EXIT + SEP;

    public static final String PATH_INVALID_DIR = PATH_PROMPT + "invaliddir" + SEP;

    public static final String PATH_PROMPT_SAVESETTINGS = PATH_PROMPT + EL_SAVE_SETTINGS + SEP;
    public static final String PATH_PROMPT_SAVECHANGES = PATH_PROMPT + EL_SAVECHANGES + SEP ;
    public static final String PATH_COL_SETTINGS = "columnsettings" + SEP;
    public static final String PATH_MENU = "menusettings" + SEP;

    public static final String PATH_ID3TAGNAME = "id3tagname" + SEP;

    public static final String PATH_MUSICPLAYER = EL_MUSICPLAYER + SEP;

    private static final String PATH_PM = "progressmonitor" + SEP;
    /**
     * Unlike PATH_PM_SAVEMP3, this has no trailing SEP, and getValue inserts one instead.
     * getValue(PATH_PM_LOADMP3, "note") still yields "progressmonitor.loadmp3.note".
     */
    public static final String PATH_PM_LOADMP3 = PATH_PM + EL_LOADMP3;
    public static final String PATH_PM_TAGFROMMUSICBRAINZ = PATH_PM + EL_TAGFROMMUSICBRAINZ;
    /**
     * With the trailing SEP already present, getValue joins without adding another, e.g.
     * "progressmonitor.savemp3." + "note".
     */
    public static final String PATH_PM_SAVEMP3 = PATH_PM + EL_SAVEMP3 + SEP;
    public static final String PATH_PM_ANALYSE = PATH_PM + EL_ANALYSE + SEP;
    public static final String PATH_PM_AUTOCORRECTER = PATH_PM + EL_AUTOCORRECTER + SEP;
    /**
     * Built on PATH_PM_ANALYSE, so the value is "progressmonitor.analyse.column.".
     */
    public static final String PATH_PM_ANALYSE_COLUMN = PATH_PM_ANALYSE + "column" + SEP;
    public static final String PATH_PM_ANALYSE_YEAR = PATH_PM_ANALYSE + EL_YEAR + SEP;
    public static final String PATH_PM_ANALYSE_TRACK = PATH_PM_ANALYSE + EL_TRACK + SEP;
    public static final String PATH_RENAME_DIRECTORY = EL_RENAME_DIRECTORY + SEP;
    public static final String PATH_PM_ANALYSE_TAGSFROMFILE = PATH_PM_ANALYSE + EL_TAGFROMFILE + SEP;
    public static final String PATH_PM_ANALYSE_TAGSFROMMUSICBRAINZ = PATH_PM_ANALYSE + EL_TAGFROMMUSICBRAINZ + SEP;

    public static final String PATH_AUTOCORRECTER = EL_AUTOCORRECTER + SEP;

    /**
     * These two tab paths carry no trailing SEP: getValue(PATH_EDITTABS, "x") inserts one and
     * looks up "edittabs.x".
     */
    public static final String PATH_EDITTABS = "edittabs";
    public static final String PATH_READONLYTABS = "readonlytabs";
    public static final String PATH_VALIDATION_MESSAGES = "validationmessages" + SEP;
    public static final String PATH_MESSAGE_TITLES = "messagetitles" + SEP;
    public static final String PATH_LICENSE_TYPE= "licensetype" + SEP;
    public static final String PATH_STARTUP = EL_STARTUP + SEP;

    public static final String EL_LOCAL_CORRECT = "local_correct";

    public static final String IDENT = "$Id: LanguagePreferences.java,v 1.20 2010/02/19 18:03:41 devuser Exp $";

    /**
     * Private Constructor
     */
    private LanguagePreferences()
    {
    }

    /**
     * Get singleton instance
     *
     * @return singleton instance of this class
     */
   public static LanguagePreferences getInstanceOf()
    {
        // Created on the first call; every later call returns that same object.
        if (up == null)
        {
            up = new LanguagePreferences();
        }
        return up;
    }
    /**
     * Return value
     *
     * @param newRoot to start the search
     * @param newXpath can be path with SEP between, is added to the root path
     * @return the value stored for the resulting key
     */
    public final String getValue(String newRoot, String newXpath)
    {
        // Every '/' becomes '.', the first character of SEP, so "save/v1tag" and "save.v1tag" name
        // the same key. A null root or xpath throws NullPointerException here.
        String root = newRoot.replace('/', SEP.charAt(0));
        String xpath = newXpath.replace('/', SEP.charAt(0));

        //Root is allowed to be empty
        if (root.length() == 0)
        {
           // With an empty root the xpath alone is the key: getValue("", "prompt/exit") looks up
           // "prompt.exit".
           return JaikozResourceBundle.getRb().getString(xpath);
        }
        else
        {
            // Roots already ending in SEP, like PATH_V1TAG "save.v1tag.", are joined directly, so
            // xpath "label" gives "save.v1tag.label" and not a doubled dot.
            if (root.endsWith(SEP))
            {
                return JaikozResourceBundle.getRb().getString(root + xpath);
            }
            // Otherwise one separator is inserted: root "progressmonitor.loadmp3" with xpath
            // "note" becomes "progressmonitor.loadmp3.note".
            return JaikozResourceBundle.getRb().getString(root + SEP + xpath);
        }
    }
}
