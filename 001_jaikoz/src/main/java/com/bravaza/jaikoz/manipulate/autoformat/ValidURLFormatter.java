package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.UserProperties;

/**
 * Validates URLs, all values are accepted unchanged
 *
 */
public final class ValidURLFormatter extends PathFormatter
{

    public static final String IDENT = "$Id: ValidURLFormatter.java,v 1.8 2009/11/05 14:56:04 devel Exp $";

    private static ValidURLFormatter instance;

    /**
     * Private, so getInstanceOf is the only way to obtain this formatter.
     */
    private ValidURLFormatter()
    {
        super(EL_RENAME_FILENAME);
    }

    /**
     * Return instance of formatter from singleton
     *
     * @return the one and only instance of formatter
     */
    public static ValidURLFormatter getInstanceOf()
    {
        if(instance ==null)
        {
            instance = new ValidURLFormatter();
        }
        return instance;
    }

    /**
     * Apply preferences
     *
     */
    public void applyPreferences()
    {
        formatMask = UserProperties.getInst ().getRenameMaskMask ();
    }

    /**
     * This method is not implemented
     *
     * @param tag
     * @return
     */
    public final String formatValue(Object tag)
    {
        // Always throws; only correctValue is meant to be called.
        throw new RuntimeException("This method is not implemented");
    }

  /**
     * Everything is considered valid so we just return the same to validate
     *
     * @param filename
     * @return the filename
     */
    public final String correctValue(String filename)
    {
        MainWindow.logger.finest("Correcting value:"+ filename);
        // No check is made, so every value, including an empty or null one, comes back unchanged.
        return filename;
    }
}
