/*
 * Turns the user's metadata-from-filename mask, in which tokens such as %name% stand for fields,
 * into regular expressions that pull field values out of a file name. applyPreferences reads the
 * mask, escapes square brackets and builds two patterns: a reluctant one, which also fills mapping
 * from capture group number to field, and a greedy one. The getters hand these out. The overloads
 * taking a placeholder map build variants in which chosen fields are matched by caller-supplied
 * regex, and fall back to the stored patterns when the result does not compile. One shared
 * instance is made on first use by getInstanceOf, and updateMask replaces it so that new
 * preferences take effect.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FileNameToTagsFormatter extends PathFormatter
{
    private static final String NONAME = "noname";
    /**
     * Shared instance, built lazily by getInstanceOf and swapped for a fresh one by updateMask, so
     * callers that kept the old reference keep the old patterns.
     */
    private static FileNameToTagsFormatter noneFileFormatter;

    /**
     * The audio format that this Formatter is being used for because it has to generate a different file name
     * depending.
     */
    private AudioFormat audioFormat;

    /**
     * Finds mask tokens: a percent sign, any letters, then a percent sign, case-insensitively, so
     * %Title% and %% both match; it is set in applyPreferences and every create method reads it.
     */
    private Pattern pattern;

    /**
     * Maps capture group number, counted from 1, to field for the stored reluctant pattern; each
     * createRelunctantPattern(String, boolean) call rebuilds it.
     */
    private Map<Integer,JaikozFieldName> mapping = new HashMap<Integer, JaikozFieldName>();

    /**
     * Built from the mask by applyPreferences; when compiling fails, whichever has not yet been
     * reassigned keeps its previous value, which on a new instance is null.
     */
    private Pattern matchPattern;
    private Pattern matchGreedyPattern;

    public static final String IDENT = "$Id: FileNameToTagsFormatter.java,v 1.5 2009/11/05 14:56:01 devuser Exp $";

    /**
     * Create formatter for particular AudioFormat.
     *
     * @param audioFormat
     */
    private FileNameToTagsFormatter(AudioFormat audioFormat)
    {
        super(EL_RENAME_FILENAME);
        this.audioFormat = audioFormat;
        // Builds the patterns straight away, so an instance from getInstanceOf can match without a
        // separate applyPreferences call.
        applyPreferences();
    }

    /**
     * Apply user filename preferences for paths
     */
    @Override
    public void applyPreferences()
    {
        try
        {
            // The token pattern is compiled before the create methods run, because each of them
            // reads it.
            pattern = Pattern.compile("(%[a-z]*%)",Pattern.CASE_INSENSITIVE);

            String mask = UserProperties.getInst().getMetadataFromFilenameMask();
            MainWindow.logger.info("Mask is:"+mask);
            // Brackets are escaped first because the text between tokens is copied into the regex
            // as it stands; for example, [%year%] becomes \[%year%\], which matches literal
            // brackets instead of forming a character class.
            String quotedMask = quoteMask(mask);
            MainWindow.logger.info("Quoted mask is:"+quotedMask);
            matchPattern = createRelunctantPattern(quotedMask,true);
            MainWindow.logger.info("KnownFormatAnalyser RegExp:"+matchPattern.pattern());
            matchGreedyPattern = createGreedyPattern(quotedMask);
            MainWindow.logger.info("KnownFormatAnalyser Greedy RegExp:"+matchGreedyPattern.pattern());
        }
        catch(PatternSyntaxException pse)
        {
            // A bad mask is only logged; nothing is thrown to the caller.
            MainWindow.logger.log(Level.SEVERE,"Problem paring rename mask",pse);
        }
    }

    /**
     * Need to quote [ ] because they are used in maskcharacters
     *
     * @param mask
     * @return quoted mask
     */
    String quoteMask(String mask)
    {
        // Each [ becomes \[ and each ] becomes \]; in the replacement string the doubled backslash
        // stands for one literal backslash.
        return mask.replaceAll("\\[","\\\\[").replaceAll("\\]","\\\\]");   
    }
        
    /**
     * Builds the reluctant pattern: each field token becomes a capture group, non-field tokens and
     * the text between them are kept as written, and $ pins the end. For a mask %a% - %b% whose
     * tokens both name text fields, the result is (.+?) - (.+?)$ with mapping {1: first field, 2:
     * second field}.
     */
    Pattern createRelunctantPattern(String mask,boolean isCreateMapping)
    {
        Matcher m = pattern.matcher(mask);
        StringBuffer sb = new StringBuffer();
        String maskVal;
        JaikozFieldName fieldName;
        mapping = new HashMap<Integer, JaikozFieldName>();
        int i=1;

        while (m.find())
        {
            maskVal = m.group();
            // The token text without its percent signs is looked up as a field; a null result
            // sends the token to the else branch, which keeps it literally.
            fieldName = JaikozFieldNames.getFieldNameForScriptVar(maskVal.replace("%",""));

            if(fieldName!=null)
            {
                switch (fieldName)
                {
                    // Number-like fields accept only digits, so they cannot swallow neighbouring
                    // non-digit text.
                    case TRACK_NO:
                    case DISC_NO:
                    case MOVEMENT_NO:
                    case TRACKNO_TOTAL:
                    case DISCNO_TOTAL:
                    case MOVEMENT_TOTAL:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case BPM:
                    case YEAR:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    // Identifier fields must match the hyphenated 8-4-4-4-12 layout of letters and
                    // digits; the pattern's case-insensitive flag lets uppercase letters through
                    // too.
                    case MUSICBRAINZ_ARTISTID:
                    case MUSICBRAINZ_RELEASEID:
                    case MUSICBRAINZ_RELEASEARTIST_ID:
                    case MUSICBRAINZ_RECORDING_ID:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([a-z0-9]{8}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{12})"));
                        break;

                     default:
                        // Any other field takes one or more characters, as few as possible; with
                        // two text fields separated by " - " and the input "a - b - c", the first
                        // gets "a" and the second "b - c".
                        m.appendReplacement(sb, Matcher.quoteReplacement("(.+?)"));   
                }
                // Only field tokens advance i, so the group numbers line up with the capture
                // groups actually added.
                mapping.put(i,fieldName);
                i++;
            }
            else
            {
                // Unknown tokens stay in the regex as their literal text, percent signs included.
                m.appendReplacement(sb, Matcher.quoteReplacement(maskVal));
            }
        }
        m.appendTail(sb);
        // No start anchor is added, so only the end of the name is pinned.
        sb.append('$');
        Pattern pattern = Pattern.compile(sb.toString(),Pattern.CASE_INSENSITIVE);
        return pattern;
    }

    /**
     * Works like the reluctant build, but text fields use (.+), which takes as much as possible:
     * with "a - b - c" and the mask %a% - %b%, the first field gets "a - b" and the second "c". It
     * leaves mapping untouched; because it makes one group per field token, the reluctant build's
     * numbering fits it too.
     */
    Pattern createGreedyPattern(String mask)
    {
        Matcher m = pattern.matcher(mask);
        StringBuffer sb = new StringBuffer();
        String maskVal;
        JaikozFieldName fieldName;
        int i=1;

        while (m.find())
        {
            maskVal = m.group();
            fieldName = JaikozFieldNames.getFieldNameForScriptVar(maskVal.replace("%",""));

            if(fieldName!=null)
            {
                switch (fieldName)
                {
                    case TRACK_NO:
                    case DISC_NO:
                    case MOVEMENT_NO:
                    case TRACKNO_TOTAL:
                    case DISCNO_TOTAL:
                    case MOVEMENT_TOTAL:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case BPM:
                    case YEAR:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case MUSICBRAINZ_ARTISTID:
                    case MUSICBRAINZ_RELEASEID:
                    case MUSICBRAINZ_RELEASEARTIST_ID:
                    case MUSICBRAINZ_RECORDING_ID:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([a-z0-9]{8}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{12})"));
                        break;

                     default:
                        m.appendReplacement(sb, Matcher.quoteReplacement("(.+)"));
                }
                i++;
            }
            else
            {
                m.appendReplacement(sb, Matcher.quoteReplacement(maskVal));
            }
        }
        m.appendTail(sb);
        sb.append('$');
        Pattern pattern = Pattern.compile(sb.toString(),Pattern.CASE_INSENSITIVE);
        return pattern;
    }

    /**
     * Variant for callers that supply regex text per field: a text field listed in placeholderMap
     * gets that text wrapped in a group, while numeric and identifier fields keep their fixed
     * groups even if listed. The placeholder text is raw regex, so group numbers still follow
     * mapping only if it adds no capturing groups of its own.
     */
    public Pattern createRelunctantPattern(String mask,EnumMap<JaikozFieldName,String> placeholderMap)
    {
        Matcher m = pattern.matcher(mask);
        StringBuffer sb = new StringBuffer();
        String maskVal;
        JaikozFieldName fieldName;

        while (m.find())
        {
            maskVal = m.group();
            fieldName = JaikozFieldNames.getFieldNameForScriptVar(maskVal.replace("%",""));
            if(fieldName!=null)
            {
                switch (fieldName)
                {
                    case TRACK_NO:
                    case DISC_NO:
                    case MOVEMENT_NO:
                    case TRACKNO_TOTAL:
                    case DISCNO_TOTAL:
                    case MOVEMENT_TOTAL:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case BPM:
                    case YEAR:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case MUSICBRAINZ_ARTISTID:
                    case MUSICBRAINZ_RELEASEID:
                    case MUSICBRAINZ_RELEASEARTIST_ID:
                    case MUSICBRAINZ_RECORDING_ID:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([a-z0-9]{8}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{12})"));
                        break;

                     default:
                         if(placeholderMap.containsKey(fieldName))
                         {
                            m.appendReplacement(sb, Matcher.quoteReplacement("("+placeholderMap.get(fieldName)+")"));
                         }
                         else
                         {
                            m.appendReplacement(sb, Matcher.quoteReplacement("(.+?)"));
                         }
                }
            }
                        
            else
            {
                m.appendReplacement(sb, Matcher.quoteReplacement(maskVal));
            }
        }
        m.appendTail(sb);
        sb.append('$');

        Pattern pattern;
        try
        {
            pattern = Pattern.compile(sb.toString(),Pattern.CASE_INSENSITIVE);
        }
        //Only if errors and compile cant handle it
        catch(PatternSyntaxException pse)
        {
            // A placeholder that breaks the regex makes the method return the stored reluctant
            // pattern, which ignores every placeholder.
            pattern = matchPattern;
        }
        return pattern;
    }

    /**
     * Greedy counterpart of the placeholder variant; it differs only in using (.+) for unlisted
     * text fields and in falling back to matchGreedyPattern.
     */
    public Pattern createGreedyPattern(String mask,EnumMap<JaikozFieldName,String> placeholderMap)
    {
        Matcher m = pattern.matcher(mask);
        StringBuffer sb = new StringBuffer();
        String maskVal;
        JaikozFieldName fieldName;

        while (m.find())
        {
            maskVal = m.group();
            fieldName = JaikozFieldNames.getFieldNameForScriptVar(maskVal.replace("%",""));
            if(fieldName!=null)
            {
                switch (fieldName)
                {
                    case TRACK_NO:
                    case DISC_NO:
                    case MOVEMENT_NO:
                    case TRACKNO_TOTAL:
                    case DISCNO_TOTAL:
                    case MOVEMENT_TOTAL:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case BPM:
                    case YEAR:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([0-9]+)"));
                        break;

                    case MUSICBRAINZ_ARTISTID:
                    case MUSICBRAINZ_RELEASEID:
                    case MUSICBRAINZ_RELEASEARTIST_ID:
                    case MUSICBRAINZ_RECORDING_ID:
                        m.appendReplacement(sb, Matcher.quoteReplacement("([a-z0-9]{8}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{4}-[a-z0-9]{12})"));
                        break;

                     default:
                         if(placeholderMap.containsKey(fieldName))
                         {
                            m.appendReplacement(sb, Matcher.quoteReplacement("("+placeholderMap.get(fieldName)+")"));
                         }
                         else
                         {
                            m.appendReplacement(sb, Matcher.quoteReplacement("(.+)"));
                         }
                }
            }

            else
            {
                m.appendReplacement(sb, Matcher.quoteReplacement(maskVal));
            }
        }
        m.appendTail(sb);
        sb.append('$');

        Pattern pattern;
        try
        {
            pattern = Pattern.compile(sb.toString(),Pattern.CASE_INSENSITIVE);
        }
        //Only if errors and compile cant handle it
        catch(PatternSyntaxException pse)
        {
            pattern = matchGreedyPattern;
        }
        return pattern;
    }

    /**
     * @return the shared formatter, created on first use
     */
    public static FileNameToTagsFormatter getInstanceOf()
    {
        // Built lazily; every later call returns the same object until updateMask replaces it.
        if(noneFileFormatter ==null)
        {
            noneFileFormatter = new FileNameToTagsFormatter(AudioFormat.NONE);
        }
        return noneFileFormatter;
    }

    /**
     * Rebuilds the shared instance from the current preferences; references held elsewhere keep
     * their old patterns and mapping.
     */
    public static void updateMask()
    {
        noneFileFormatter = new FileNameToTagsFormatter(AudioFormat.NONE);
    }

    /**
     * Only getInstanceOf and updateMask construct this class, both with AudioFormat.NONE, so this
     * returns noname followed by that format's suffix.
     */
    protected String getNonnameFileType()
    {
        return NONAME + audioFormat.getFileSuffix();
    }

    /*
    * Correct filename {@inheritDoc}
    */
    @Override
    public final String correctValue(String s)
    {
       // Entered text is returned unchanged; no character or length correction is applied here.
       return s;
    }

    @Override
    public String getFormatMask()
    {
        // Read fresh from preferences on each call, so it can differ from the mask behind the
        // stored patterns until updateMask or applyPreferences runs.
        return UserProperties.getInst().getMetadataFromFilenameMask();    
    }

    /**
     * Returns the live map, which a later createRelunctantPattern(String, boolean) call replaces
     * instead of editing.
     */
    public Map<Integer, JaikozFieldName> getMapping()
    {
        return mapping;
    }

    public Pattern getMatchPattern()
    {
        return matchPattern;
    }

    public Pattern getMatchGreedyPattern()
    {
        return matchGreedyPattern;
    }
}
