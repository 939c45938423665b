package com.bravaza.jaikoz.data;

import ch.randelshofer.quaqua.osx.OSXFile;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

/**
 * FileFilter used by JFileChooser
 */
public class AudioFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;


    /**
     * Constructs an Audio File Filter which will only accept actual files
     */
    public AudioFileFilter()
    {
        this(false);
    }

    /**
     * Constructs an Audio File Filter which can also accept directories.
     *
     * @param allowDirectories false accepts only real files, true would mean that real files
     *                         and directories are accepted
     */
    public AudioFileFilter(final boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    /**
     * Whether the provided file is an allowed directory or a valid Audio File type
     *
     * @param file File to test
     * @return true if it is accepted
     */
    @Override
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return allowDirectories;
        }       
        try
        {
            if (AudioFormat.isValidFileType(file))
            {
                if(file.getName().startsWith("._"))
                {
                    return false;
                }
                else if (Platform.isOSX())
                {
                    //File type 2 is a Finder alias
                    if(OSXFile.getFileType(file)==2)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_FILE_IS_FINDER_ALIAS.getMsg(file.getCanonicalFile()));
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    return true;
                }
            }
            else
            {
                return false;
            }
        }
        catch(IOException ioe)
        {
            return false;
        }        
    }

    @Override
    public final String getDescription()
    {
        return  "All Audio Formats";
    }
    
}
