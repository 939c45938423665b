package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.FileNameCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format Filename, making sure we dont get any characters that causes problems on the platform, this
 * depends on different operation systems and file systems.
 */
public class FileNameFormatter extends PathFormatter
{
    /**
     * Maximum Path length in Windows
     */
    public final static int MAX_WINDOWS_PATHLENGTH = 260;

    private static final String NONAME = "noname";

    /**
     * Install removal patterns for each platform.<br>
     */
    private final static ArrayList patterns;

    /**
     * The audio format that this Formatter is being used for because it has to generate a different file name
     * depending.
     */
    private AudioFormat audioFormat;

    /**
     * Used to match any any audio file
     */
    private Pattern fileTypePattern;

    /**
     * Make a formatter for each AudioFormat, so we can sort out files with same name if with different audio formats.
     * Instantiate a Formatter for the None Formatter, this will be used by both calls to get non AudioFormat
     * format, at same time as AudioFormat instances
     */
    private static Map<AudioFormat,FileNameFormatter> formatters = new HashMap<AudioFormat,FileNameFormatter>();
    /**
     * Kept apart from the NONE entry that the static block puts in formatters, so switching this
     * instance to mask creation leaves getInstanceOf(AudioFormat.NONE) unaffected.
     */
    private static FileNameFormatter noneFileFormatter = new FileNameFormatter(AudioFormat.NONE);

    public static final String IDENT = "$Id: FileNameFormatter.java,v 1.44 2010/02/22 14:36:47 devuser Exp $";

    /**
     * Runs after the field initializers above, so formatters already exists when it is filled
     * here.
     */
    static
    {
        patterns = new ArrayList();

        //One removal pattern per platform, indexed by Platform.getPlatform()
        patterns.add(Pattern.compile("\\*|\\p{Cc}|>|<|/|\\?|\"|\\||:|\\\\"));
        // The order of the adds fixes each index, so reordering changes which platform gets which
        // set.
        patterns.add(Pattern.compile("\\*|\\p{Cc}|>|<|/|\\?|\"|\\||:|\\\\"));
        // This entry keeps ? and |, and the next one also keeps the colon. Control characters, * <
        // > / " and backslash are removed on every platform.
        patterns.add(Pattern.compile("\\*|\\p{Cc}|>|<|/|\"|:|\\\\"));
        patterns.add(Pattern.compile("\\*|\\p{Cc}|>|<|/|\"|\\\\"));

        for (AudioFormat next : AudioFormat.values())
        {
            formatters.put(next,new FileNameFormatter(next));
        }
    }

    /**
     * @return all the per AudioFormat formatters
     */
    public static  Collection<FileNameFormatter> getFormatters()
    {
        return formatters.values();
    }

    /**
     * Create formatter specific to particular AudioFormat so we can guarantee uniqueness.
     *
     * @param audioFormat
     */
    private FileNameFormatter(AudioFormat audioFormat)
    {
        super(EL_RENAME_FILENAME);
        this.audioFormat = audioFormat;
        // The backslash escapes the suffix's first character, so ".mp3" gives ".*\.mp3$". Matching
        // ignores case, so a name ending ".MP3" already counts as having the suffix.
        fileTypePattern = Pattern.compile(".*\\"+audioFormat.getFileSuffix()+"$",Pattern.CASE_INSENSITIVE);
    }

    /**
     * Apply user filename preferences for paths
     */
    @Override
    public void applyPreferences()
    {
        formatMask = UserProperties.getInst().getRenameMaskMask();
        compilationFormatMask = UserProperties.getInst().getCompilationMaskMask();
    }

    /**
     * Apply user filename preferences for paths
     */
    public static void applyAllPreferences()
    {
        for(FileNameFormatter next:formatters.values())
        {
           next.applyPreferences();
        }
    }

    /**
     * @return the NONE formatter set up for mask creation
     */
    public static FileNameFormatter getInstanceOfForMaskCreation()
    {
        // This changes the shared instance. Mask creation stays on for every later user of it, and
        // nothing in this class turns it off.
        noneFileFormatter.setMaskCreation(true);
        return noneFileFormatter;
    }

    /**
     * @return instance of this formatter for particular audio format
     * @param audioFormat
     * @throws RuntimeException if the formatter is not found
     */
    public static FileNameFormatter getInstanceOf(AudioFormat audioFormat)
    {
        FileNameFormatter ff = formatters.get(audioFormat);
        if(ff==null)
        {
            // Every AudioFormat gets an entry at class load, so in practice this fires only for a
            // null audioFormat.
            throw new RuntimeException("No FilenameFormatter exists for:"+audioFormat);
        }
        return ff;
    }

    /**
     *
     * On Windows we need to ensure maximum path length does not exceed 260 characters.
     *
     * @param s
     * @param wrapper
     * @return  s or shortened version if shorter is available
     */
    public static String checkTotalLength(String s, AbstractWrapper wrapper)
    {
        //Do nothing
        if(!Platform.isWindows())
        {
            return s;
        }

        String baseDir = wrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue();
        String subDir = wrapper.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue();

        // Budget for the filename after both folders plus one separator after each. A base of 8
        // and a sub of 4 characters leave 260 - (8+1+4+1) = 246.
        int maxFilenameAllowed = MAX_WINDOWS_PATHLENGTH - (baseDir.length()+1 +(subDir.length() +  1));
        // When the folders alone use up the 260 characters, no shortening can help, so the name is
        // returned unchanged after logging.
        if(maxFilenameAllowed <=0)
        {
            MainWindow.logger.severe("Problem shortening Filename:"+baseDir+"\""+subDir+"\""+s);
            return s;
        }
        else if(s.length()> maxFilenameAllowed)
        {
            // Shortening keeps the extension. A 300-character name ending ".mp3" with 246 allowed
            // becomes its first 242 characters plus ".mp3".
            int suffix = s.lastIndexOf('.');
            // A dot at index 0, or no dot at all, means there is no extension to keep, so the name
            // is simply cut at the limit.
            if(suffix>0)
            {
                int lengthSuffix = s.length() - suffix;
                // If the extension alone fills the budget, the name is left as it is.
                if(maxFilenameAllowed - lengthSuffix <= 0)
                {
                    MainWindow.logger.severe("Problem shortening Filename(2):"+baseDir+"\""+subDir+"\""+s);
                    return s;
                }
                return s.substring(0,maxFilenameAllowed - lengthSuffix) + s.substring(suffix);
            }
            else
            {
                return s.substring(0,maxFilenameAllowed);

            }
        }
        return s;
    }
    /**
     * Format and ensure no clashes with filenames
     *
     *@param value
     */
    public final String formatUserEntry(String value,List<AbstractWrapper> tags,AbstractWrapper wrapper)
    {
        // Cleaning comes before the length check, so the length is measured on the name that will
        // actually be used.
        value = correctValue(value);
        value = checkTotalLength(value,wrapper);
        // A name reduced to just the suffix (in any case), for example when everything before it
        // was stripped, becomes noname plus the suffix.
        if(value.equalsIgnoreCase(audioFormat.getFileSuffix()))
        {
            value = getNonnameFileType();
        }
        FileNameCell cellVal = new FileNameCell(Intern.intern(value));

        //Check for other files with same name in same folder
        boolean match = false;
        // A clash is another record, by record number, with exactly the same filename
        // (case-sensitive) in the same base and sub folder.
        for (AbstractWrapper next:tags)
        {
            if(wrapper.getRecNo() != next.getRecNo())
            {
                //Name is same
                if (next.getCell(JaikozFieldName.FILENAME.ordinal()) != null)
                {
                    if (next.getCell(JaikozFieldName.FILENAME.ordinal()).getValue().equals(cellVal.getValue()))
                    {
                        //In same folder
                        if (next.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue().equals(
                            wrapper.getCell(JaikozFieldName.SUB_FOLDER.ordinal()).getValue())
                            && next.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue().equals(wrapper.getCell(JaikozFieldName.BASE_FOLDER.ordinal()).getValue()))
                        {
                            match = true;
                        }
                    }
                }
            }
        }

        //No duplicates so dont set the duplicate identifier
        if(!match)
        {
            return cellVal.getValue();
        }

        //Search all files to find highest duplicate count.
        int dupCount = 1;
        for (AbstractWrapper next:tags)
        {
            Cell nextField=next.getCell(JaikozFieldName.FILENAME.ordinal());
            if(nextField instanceof FileNameCell)
            {
                FileNameCell nextCell = (FileNameCell)nextField;
                MainWindow.logger.finest(cellVal.getShortName()+":"+dupCount+":"+nextCell.getValue()+":"+nextCell.getShortName()+":"+nextCell.getDupCount());
                // Cells without a short name take no part in the count.
                if(nextCell.getShortName()!=null && cellVal.getShortName()!=null)
                {
                    if (nextCell.getShortName().equals(cellVal.getShortName())
                            && nextCell.getDupCount() >= dupCount)
                    {
                        dupCount = nextCell.getDupCount();
                        dupCount++;
                    }
                }
            }
        }

        cellVal.setDupCount(audioFormat, dupCount);
        return cellVal.getValue();
    }

    /**
     * Removes characters that are invalid on some Windows, Mac and Unix systems Currently not checking any Unicode
     * invalid characters, not sure what they are exactly
     *
     * @param s
     * @return corrected s
     */
    private static String removeInvalidChars(String s)
    {
        // Platform.getPlatform() must return 0 to 3, the positions filled in the static block, or
        // get throws IndexOutOfBoundsException.
        Matcher m = ((Pattern) patterns.get(Platform.getPlatform())).matcher(s);
        return m.replaceAll("");
    }

    /**
     * Correct length acording to platform
     *
     * @param s
     * @return corrected s
     */
    private String correctLength(String s)
    {
        // Names at or over the limit are cut to leave room for the suffix that correctFileType
        // adds back. A limit of 255 with ".mp3" keeps 251 characters. Any suffix already there is
        // cut off with the rest.
        if (s.length() >= Platform.getPlatformMaximumFilenamelength())
        {
            return s.substring(0, Platform.getPlatformMaximumFilenamelength() - audioFormat.getFileSuffix().length());
        }
        else
        {
            return s;
        }
    }

    /**
     * Appends the suffix unless the name already ends with it in any case. "song" gets the suffix
     * added, while "song.MP3" stays as it is for ".mp3".
     */
    String correctFileType(String s)
    {
        Matcher m = fileTypePattern.matcher(s);
        if(m.find())
        {
            return s;
        }
        else
        {
            String addSuffix = s + audioFormat.getFileSuffix();
            return addSuffix;
        }
    }

    String getNonnameFileType()
    {
        return NONAME + audioFormat.getFileSuffix();
    }
    
    /*
    * Correct filename {@inheritDoc}
    */
    @Override
    public final String correctValue(String s)
    {
        //Remove any directory paths
        if (s.contains("/"))
        {
            // Only '/' is treated as a separator here. A backslash survives this step and is
            // removed later by the platform pattern, except in mask creation.
            s = s.substring(s.lastIndexOf("/") + 1);
        }

        //Mask creation only needs the Unicode conversion
        if (isMaskCreation())
        {
            // Mask text skips invalid-character removal, length cutting and the suffix, so mask
            // symbols pass through.
            return UnicodeConverter.convertToUnicode(s);
        }
        else
        {
            //Must convert chars first before removing invalid chars
            s = correctFileType(correctLength(removeInvalidChars(convertNonAscii(convertReplaceWithChars(UnicodeConverter.convertToUnicode(s))))));
            return s;
        }
    }

    /** {@inheritDoc}
     *
     * Overide to ensure filename contains correct suffix
     */
    @Override
    public String formatValue(Object data) throws JaikozException
    {
        // Names produced from the mask always end with this formatter's suffix.
        return correctFileType(super.formatValue(data));
    }
}
