package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UnicodeConverter;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatter for Directoy (This is specialised as we dont want to be replacing slashes which could be whitespace for
 * example. Also an Absolute Path is required)
 */
public final class DirBaseFormatter extends Formatter
{
    /**
     * Each list holds four patterns indexed by Platform.getPlatform(): backslash for indexes 0 and
     * 1, slash for 2 and 3. Adding or reordering entries changes which separator a platform gets.
     */
    private final static List<Pattern> patterns2 = new ArrayList<Pattern>();
    private final static List<Pattern> patterns3;
    private final static List<Pattern> patterns4;
    private final static List<Pattern> patterns5;
    private final static List<Pattern> patterns6;
    private final static List<Pattern> patterns7;
    protected static DirBaseFormatter df;
    
    /**
     * Versioning
     */
    public static final String IDENT = "$Id: DirBaseFormatter.java,v 1.10 2008/06/26 09:39:24 jsmith Exp $";

    // Each list holds one pattern per platform, indexed by Platform.getPlatform()
    static
    {
        // Remove spaces before slash
        patterns2.add(Pattern.compile("( +)(\\\\)"));
        patterns2.add(Pattern.compile("( +)(\\\\)"));
        patterns2.add(Pattern.compile("( +)(/)"));
        patterns2.add(Pattern.compile("( +)(/)"));


        // Remove spaces after slash
        patterns3 = new ArrayList<Pattern>();
        patterns3.add(Pattern.compile("(\\\\)( +)"));
        patterns3.add(Pattern.compile("(\\\\)( +)"));
        patterns3.add(Pattern.compile("(/)( +)"));
        patterns3.add(Pattern.compile("(/)( +)"));

        // Replace (adjacent slashes using +)
        patterns4 = new ArrayList<Pattern>();
        patterns4.add(Pattern.compile("(\\\\)+"));
        patterns4.add(Pattern.compile("(\\\\)+"));
        patterns4.add(Pattern.compile("(/)+"));
        patterns4.add(Pattern.compile("(/)+"));

        // Remove trailing slashes (use + in case multiple slashes)
        patterns5 = new ArrayList<Pattern>();
        patterns5.add(Pattern.compile("(\\\\)+$"));
        patterns5.add(Pattern.compile("(\\\\)+$"));
        patterns5.add(Pattern.compile("(/)+$"));
        patterns5.add(Pattern.compile("(/)+$"));

        // Remove dots and spaces before slash
        patterns6 = new ArrayList<Pattern>();
        patterns6.add(Pattern.compile("([\\. ]+)(\\\\)"));
        patterns6.add(Pattern.compile("([\\. ]+)(\\\\)"));
        patterns6.add(Pattern.compile("([\\. ]+)(/)"));
        patterns6.add(Pattern.compile("([\\. ]+)(/)"));              

        // Remove trailing dots and spaces
        patterns7 = new ArrayList<Pattern>();
        patterns7.add(Pattern.compile("([\\. ]+)+$"));
        patterns7.add(Pattern.compile("([\\. ]+)+$"));
        patterns7.add(Pattern.compile("([\\. ]+)+$"));
        patterns7.add(Pattern.compile("([\\. ]+)+$"));

    }

    /**
     * Format directory
     *
     * @param tag value
     * @return formatted value
     */
    public final String formatValue(final Object tag)
    {
        String val = (String) tag;

        return correctValue(val);
    }

    public static String formatUserEntry(String value, final List tags, final AbstractWrapper wrapper)
    {
      String s = UnicodeConverter.convertToUnicode(value);
      File newDir = new File(s);
      // Validity is tested on the cleaned converted string, which is also what gets returned.
      if (newDir.isAbsolute())
      {
        s= removeInvalidChars(s);
        // An invalid or relative entry keeps the wrapper's current BASE_FOLDER value rather than
        // returning an altered path.
        if(isValidChars(s))
        {
            return FilePathLengthChecker.checkLengthOfEachComponent(s);
        }
        else
        {
          // Invalid entry, keep the current base folder
          return wrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
        }
      }
      else
      {
          // Not an absolute path, keep the current base folder
          return wrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
      }
    }

     /**
      * Nothing to reload; the patterns depend only on the platform.
      */
     public final void applyPreferences()
    {
    }

    /**
     * Correct problems with directory name, replacing invalid characters for platform and trimming spaces
     *
     * @param s
     * @return formatted value
     */
    public final String correctValue(final String s)
    {
        File newDir = new File(s);
        if (newDir.isAbsolute())
        {
          String str = removeInvalidChars(s);
            if(isValidChars(str))
            {
              return FilePathLengthChecker.checkLengthOfEachComponent(str);
            }
            else
            {
                // Relative or invalid paths fall back to the inherited initialValue.
                return initialValue;
            }
        }
        else
        {
            return initialValue;
        }
    }

    /**
     * Check for any invalid characters
     *
     * @param s
     * @return true if the value is a valid path
     */
    public static boolean isValidChars(final String s)
    {
        try
        {
            // Paths.get throws InvalidPathException for strings the default file system rejects,
            // such as one containing a NUL character.
            Paths.get(s);
            return true;
        }
        catch (InvalidPathException e)
        {
            return false;
        }
    }

    /**
     * Remove invalid characters from the directory name and fully qualified filepath
     *
     * @param s
     * @return formatted value
     */
    private static String removeInvalidChars(final String s)
    {
        String newStr;
        // Order matters. "/music / rock//" becomes "/music/ rock//", then "/music/rock//", then
        // "/music/rock/", then "/music/rock". Trailing separators go before trailing dots and
        // spaces are stripped, so "/a/b. /" ends as "/a/b". A lone "/" is reduced to an empty
        // string.
        Matcher m = patterns2.get(Platform.getPlatform()).matcher(s);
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

        return newStr.trim();
    }
}
