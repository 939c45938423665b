/*
 * Turns the evaluated rename mask into the sub-folder part of a new file path, and also cleans
 * folder paths the user types. PathFormatter.formatValue picks the normal or compilation mask
 * loaded by applyPreferences and runs it as a script with the song's fields bound. It then hands
 * the text to correctValue, which keeps what precedes the last slash and converts it to the
 * platform separator. Both routes share removeInvalidChars, whose eight regex passes are chosen
 * per platform. One shared instance serves both renaming and mask editing, switched by the flag
 * each getter sets.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubFolderFormatter extends PathFormatter
{
    /**
     * Replacement text for each platform index. The four backslashes in the source are two in the
     * string, and replaceAll reads those two as one literal backslash.
     */
    private static final List<String> fileSeperator = new ArrayList<String>();
    /**
     * Each list holds four entries indexed by Platform.getPlatform(): the first two for Windows
     * and the last two for Linux/Mac. That index must therefore stay within 0 to 3.
     */
    private static final List<Pattern> patterns ;
    private static final List<Pattern> patterns2;
    private static final List<Pattern> patterns3;
    private static final List<Pattern> patterns4;
    private static final List<Pattern> patterns5;
    private static final List<Pattern> patterns6;
    private static final List<Pattern> patterns7;
    private static final List<Pattern> patterns8;

    static
    {
        //Windows
        fileSeperator.add("\\\\");
        fileSeperator.add("\\\\");

        //Linux/Mac
        fileSeperator.add("/");
        fileSeperator.add("/");

        //Windows
        patterns = new ArrayList<Pattern>();
        // Characters deleted outright. On Windows these are slash, asterisk, angle brackets,
        // question mark, double quote, bar, colon and control characters. The Linux/Mac form
        // deletes backslash instead of slash and keeps the question mark.
        patterns.add(Pattern.compile("/|\\*|\\p{Cc}|>|<|\\?|\"|\\||:"));
        patterns.add(Pattern.compile("/|\\*|\\p{Cc}|>|<|\\?|\"|\\||:"));

        //Linux
        patterns.add(Pattern.compile("\\\\|\\p{Cc}|\\*|>|<|\"|\\||:"));
        patterns.add(Pattern.compile("\\\\|\\p{Cc}|\\*|>|<|\"|\\||:"));

        //Windows
        patterns2 = new ArrayList<Pattern>();
        // Spaces just before a separator, dropped by keeping only group 2.
        patterns2.add(Pattern.compile("( +)(\\\\)"));
        patterns2.add(Pattern.compile("( +)(\\\\)"));

        //Linux
        patterns2.add(Pattern.compile("( +)(/)"));
        patterns2.add(Pattern.compile("( +)(/)"));

        //Windows
        patterns3 = new ArrayList<Pattern>();
        // Spaces just after a separator, dropped by keeping only group 1.
        patterns3.add(Pattern.compile("(\\\\)( +)"));
        patterns3.add(Pattern.compile("(\\\\)( +)"));

        //Linux
        patterns3.add(Pattern.compile("(/)( +)"));
        patterns3.add(Pattern.compile("(/)( +)"));

        //Windows
        patterns4 = new ArrayList<Pattern>();
        // Runs of separators, collapsed to a single one.
        patterns4.add(Pattern.compile("(\\\\)+"));
        patterns4.add(Pattern.compile("(\\\\)+"));

        //Linux
        patterns4.add(Pattern.compile("(/)+"));
        patterns4.add(Pattern.compile("(/)+"));

        //Windows
        patterns5 = new ArrayList<Pattern>();
        // Separators at the very end of the path.
        patterns5.add(Pattern.compile("(\\\\)+$"));
        patterns5.add(Pattern.compile("(\\\\)+$"));

        //Linux
        patterns5.add(Pattern.compile("(/)+$"));
        patterns5.add(Pattern.compile("(/)+$"));

        //Windows
        patterns6 = new ArrayList<Pattern>();
        // Dots or spaces just before a separator.
        patterns6.add(Pattern.compile("([\\. ]+)(\\\\)"));
        patterns6.add(Pattern.compile("([\\. ]+)(\\\\)"));

        //Linux
        patterns6.add(Pattern.compile("([\\. ]+)(/)"));
        patterns6.add(Pattern.compile("([\\. ]+)(/)"));

        //Windows
        patterns7 = new ArrayList<Pattern>();
        // Trailing dots or spaces, with the same pattern on every platform.
        patterns7.add(Pattern.compile("([\\. ]+)+$"));
        patterns7.add(Pattern.compile("([\\. ]+)+$"));

        //Linux
        patterns7.add(Pattern.compile("([\\. ]+)+$"));
        patterns7.add(Pattern.compile("([\\. ]+)+$"));

        //Windows
        patterns8 = new ArrayList<Pattern>();
        // Dots or spaces just after a separator.
        patterns8.add(Pattern.compile("(\\\\)([\\. ]+)"));
        patterns8.add(Pattern.compile("(\\\\)([\\. ]+)"));

        //Linux
        patterns8.add(Pattern.compile("(/)([\\. ]+)"));
        patterns8.add(Pattern.compile("(/)([\\. ]+)"));
    }

    private static final String EL_RENAME_DIRECTORY  = "renamedirectory";

    /**
     * Shared by both getters, so whoever holds it sees the mask-creation flag set by whichever
     * getter ran last.
     */
    private static SubFolderFormatter df;

    private SubFolderFormatter()
    {
        super(EL_RENAME_DIRECTORY);
    }

    protected SubFolderFormatter(String name)
    {
        super(name);
    }

    /**
     * For real renames: clears the flag so correctValue runs the full cleanup.
     */
    public static SubFolderFormatter getInstanceOf()
    {
        if (df == null)
        {
            df = new SubFolderFormatter();
        }
        df.setMaskCreation(false);
        return df;
    }

    /**
     * For the mask editor: sets the flag so correctValue only converts Unicode.
     */
    public static SubFolderFormatter getInstanceOfForMaskCreation()
    {
        if (df == null)
        {
            df = new SubFolderFormatter();
        }
        df.setMaskCreation(true);
        return df;
    }

    /**
     * Called from the PathFormatter constructor. The compilation mask is used when the song's
     * compilation field is exactly "true".
     */
    public final void applyPreferences()
    {
        formatMask = UserProperties.getInst().getRenameMaskMask();
        compilationFormatMask = UserProperties.getInst().getCompilationMaskMask();
    }

    /**
     * Format value
     * <p/>
     * Validates the entry the user has entered for the mask.
     * <p/>
     * add trim in to get rid of pathological situations where has " | | " which initially looks ok until substituion made, also ensures
     * if all tags empty nothing appears.
     *
     * @param value
     * @param wrapper
     * @return
     */
    public static String formatUserEntry(String value, List tags, AbstractWrapper wrapper)
    {
        // The order matters. First comes Unicode conversion, then the user's from/to replacements
        // (pairs whose from is the file separator are skipped), then ASCII simplification when
        // enabled, then invalid-character cleanup. The per-component length check runs last, on
        // the cleaned path.
        return FilePathLengthChecker.checkLengthOfEachComponent(removeInvalidChars(convertNonAscii(convertReplaceWithChars(UnicodeConverter.convertToUnicode(value)))));
    }

    /**
     * The passes run in order, each on the previous output. On Linux, "Artist. /  Album../"
     * becomes "Artist./  Album../" (spaces before slash), then "Artist./Album../" (spaces after),
     * then "Artist./Album.." (trailing slash), then "Artist/Album.." (dot before slash), and
     * finally "Artist/Album" (trailing dots).
     */
    private static String removeInvalidChars(String str)
    {
        Matcher m = patterns.get(Platform.getPlatform()).matcher(str);
        String newStr = m.replaceAll("");

        m = patterns2.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("$2");

        m = patterns3.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("$1");

        m = patterns4.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("$1");

        m = patterns5.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("");

        m = patterns6.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("$2");

        m = patterns7.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("");

        m = patterns8.get(Platform.getPlatform()).matcher(newStr);
        newStr = m.replaceAll("$1");

        // Leading spaces are untouched by every pass above, so only this trim removes them.
        return newStr.trim();
    }

    /**
     * Keeps only the directory part of the script result, before the last slash, with no trailing
     * separator. For example, "Artist/Album/01 Title" gives "Artist/Album" on Linux and
     * "Artist\Album" on Windows.
     */
    public String correctValue(String value)
    {
        if (value.contains("/"))
        {
            value = value.substring(0, value.lastIndexOf("/"));
            //Convert to / used on system we running
            value = value.replaceAll("/", fileSeperator.get(Platform.getPlatform()));

            //When creating a mask we do not want to remove characters because this will get in way of users seeing how mask is working.
            String fixed;
            if (isMaskCreation())
            {
                fixed = UnicodeConverter.convertToUnicode(value);
            }
            else
            {
                // Normal mode also applies ASCII simplification when enabled, then
                // removeInvalidChars, which already strips trailing separators, dots and spaces.
                fixed = removeInvalidChars(convertNonAscii(UnicodeConverter.convertToUnicode(value)));
            }
            // This matters mostly in mask-creation mode. A result such as "Artist//01" leaves
            // "Artist/" after the cut, and only that single trailing separator is dropped.
            if (fixed.endsWith(File.separator))
            {
                return fixed.substring(0, fixed.length() - 1);
            }
            return fixed;
        }
        else
        {
            // A result without a slash has no folder part.
            return "";
        }
    }

    public static final String IDENT = "$Id: SubFolderFormatter.java,v 1.19 2010/02/11 12:45:31 devuser Exp $";
}
