package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.File;

/**
 * Validates file names, blanking any that do not refer to an existing file
 */
public final class ValidFileFormatter extends PathFormatter
{

    public static final String IDENT = "$Id: ValidFileFormatter.java,v 1.9 2009/11/05 14:56:04 devel Exp $";

    private static ValidFileFormatter instance;

    public ValidFileFormatter()
    {
        super(EL_RENAME_FILENAME);
    }

     /**
     * Return instance of formatter from singleton
     *
     * @return the one and only instance of formatter
     */
    public static ValidFileFormatter getInstanceOf()
    {
        if (instance == null)
        {
            instance = new ValidFileFormatter();
        }
        return instance;
    }

    /**
     * Apply preferences
     */
    public void applyPreferences()
    {
        formatMask = UserProperties.getInst().getRenameMaskName();
    }

    /**
     * This method is not implemented
     *
     * @param tag
     * @return
     */
    public final String formatValue(Object tag)
    {
        // Always throws; this formatter only works through correctValue.
        throw new RuntimeException("This method is not implemented");
    }

    /**
     * Since we just delete invalid values we return filename as valid (if valid) or blank if not.
     *
     * @return blank if filename invalid
     */
    public final String correctValue(String filename)
    {
        MainWindow.logger.finest("Correcting value:"+ filename);
        // A relative name resolves against the working directory, so the result depends on where
        // the program was started. exists() is also true for a directory, so a directory path is
        // kept.
        File f = new File(filename);
        //Filename is valid
        if (f.exists())
        {
            return filename;
        }
        else
        {
            // Anything not found on disk is cleared rather than repaired.
            return "";
        }
    }
}
