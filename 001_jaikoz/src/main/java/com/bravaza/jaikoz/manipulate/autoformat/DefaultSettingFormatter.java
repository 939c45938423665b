package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.preferences.Columnoptions;
import com.bravaza.jaikoz.preferences.Comments;

public final class DefaultSettingFormatter extends MultiInstanceFormatter
{
    /**
     * Must match the integers stored in the default setting preference; any other value leaves the
     * word unchanged.
     */
    private static final int DONT_USE = 0;
    private static final int ALWAYS_USE = 1;
    private static final int IF_EMPTY_USE = 2;

    /*
     * Holds one of this class for each Jaikoz Field
     */
    static private final DefaultSettingFormatter[] dsf = new DefaultSettingFormatter[94];

    private String defaultSettingValue = "";
    private int defaultSetting = DONT_USE;

    private DefaultSettingFormatter(int index)
    {
        super(index);
        applyPreferences();
    }

    //Singleton across these classes one per format type
    static public DefaultSettingFormatter getInstanceOf(int index)
    {
        if (dsf[index] == null)
        {
            dsf[index] = new DefaultSettingFormatter(index);
        }
        return dsf[index];
    }

    /**
     * This takes the settings for this column saved by the user and configures the filter
     */
    @Override
    public final void applyPreferences()
    {
        Columnoptions colOptions = MapColumnOptionsFromIndex.convertIndextoColumnOptions(index);

         // Only Comments column options carry a default; other columns keep DONT_USE and pass
         // values through.
         if(colOptions instanceof  Comments)
         {
             defaultSetting = ((Comments)colOptions).getDefaultsetting().getValue().intValue();
             defaultSettingValue = ((Comments)colOptions).getDefaultsettingvalue().getValue();
         }
    }

    /**
     * Create a new value from a basic String, format according to formatting options
     *
     * @param word
     * @return formatted word basic string
     */
    @Override
    public final String formatValue(String word)
    {
        if(defaultSetting == DONT_USE)
        {
            return word;
        }
        else if(defaultSetting == IF_EMPTY_USE)
        {
            // Only a zero-length value counts as empty; "  " is kept unless whitespace removal
            // trimmed it earlier.
            if(word.length()==0)
            {
               return defaultSettingValue;
            }
            else
            {
                return word;
            }
        }
        else if(defaultSetting == ALWAYS_USE)
        {
            // Replaces every value, including non-empty ones.
            return defaultSettingValue;
        }
        return word;
    }

    public static final String IDENT = "$Id: DefaultSettingFormatter.java,v 1.8 2009/11/05 14:56:00 jdoe Exp $";
}
