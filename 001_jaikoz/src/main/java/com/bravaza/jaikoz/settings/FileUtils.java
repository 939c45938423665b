package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

/**
 * File copying for settings and licence files
 */
public class FileUtils
{
    /**
     * @return true if the file was copied, false if it could not be
     */
    public static boolean copy(File from, File to)
    {
        try
        {
            org.apache.commons.io.FileUtils.copyFile(from, to);
            return true;
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            return false;
        }
    }
}
