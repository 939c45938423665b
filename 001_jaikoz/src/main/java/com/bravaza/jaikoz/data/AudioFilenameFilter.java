/*
 * Decides, for each directory entry seen while scanning, whether it is a loadable audio file: the
 * entry must pass AudioFormat's type check and must not start with "._", and on OSX Finder aliases
 * are logged for the user and skipped.
 */
package com.bravaza.jaikoz.data;

import ch.randelshofer.quaqua.osx.OSXFile;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * Used to filter on file extensions during scanning
 */
public class AudioFilenameFilter implements FilenameFilter
{

    @Override
    public boolean accept(File dir, String name)
    {
        File file = new File(dir, name);
        try
        {
            if (AudioFormat.isValidFileType(file))
            {
                // Names starting with "._" are rejected even when their type is valid.
                if(file.getName().startsWith("._"))
                {
                    return false;
                }
                else if (Platform.isOSX())
                {
                    //File type 2 is a Finder alias
                    if(OSXFile.getFileType(file)==2)
                    {
                        // getCanonicalFile can throw IOException here, which sends control to the
                        // catch and rejects the file without this warning.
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
            // An IOException rejects just this entry.
            return false;
        }        
    }

}
