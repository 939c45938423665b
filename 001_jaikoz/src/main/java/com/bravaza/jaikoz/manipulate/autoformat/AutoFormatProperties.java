package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.settings.UserProperties;

/**
 * Settings for a auto format column
 *
 */
public final class AutoFormatProperties
{
    /**
     * Field index, used to read per-column user preferences and to look up the column's
     * Capitalizer and InvalidCharacterFormatter.
     */
    private final int index;

    private boolean      isRemoveWhitespace   = true;

    private boolean      isRemoveWidespace    = true;

    private boolean      isReplaceWords       = false;

    private String       wordReplacer         = null;

    private boolean      isRemovePunctuation  = false;

    private String       punctuationRemover   = null;

    /**
     * Creates settings for a auto format column
     *
     * @param index of field to be formatter
     */
    private AutoFormatProperties(int index)
    {
        this.index = index;
        // Preferences are read once at construction. Later preference changes take effect only
        // after applyPreferences is called again.
        applyPreferences();
    }

    /** Column -> Ops Map */
    private static final AutoFormatProperties[] instances = new AutoFormatProperties[JaikozFieldNames.JAIKOZ_FIELD_TOTAL];

    public static final String IDENT = "$Id: AutoFormatProperties.java,v 1.13 2008/04/09 16:26:31 devuser Exp $";

    /**
     * Get instance of field
     *
     */
    public static AutoFormatProperties getInstanceOf(int index)
    {
        // Instances are created lazily, one per field. index must lie in 0..JAIKOZ_FIELD_TOTAL-1
        // or the array access throws.
        if (instances[index] == null)
        {
            instances[index] = new AutoFormatProperties(index);
        }
        return instances[index];
    }

    public final void applyPreferences()
    {
        this.isRemoveWhitespace=UserProperties.getInst().isColumnRemoveWhitespace(index);
        this.isRemoveWidespace=UserProperties.getInst().isColumnRemoveWidespace(index);
        this.isReplaceWords=UserProperties.getInst().isColumnUseWordReplacer(index);
        // The replacer name is read only when word replacement is enabled.
        if(this.isReplaceWords)
        {
            this.wordReplacer=UserProperties.getInst().getColumnWordReplacer(index);
        }

        this.isRemovePunctuation=UserProperties.getInst().isColumnUsePunctuationRemover(index);
        if(this.isRemovePunctuation)
        {
            this.punctuationRemover=UserProperties.getInst().getColumnPunctuationRemover(index);
        }
        // Also refreshes the column's Capitalizer, when one exists, so both stay in step with the
        // preferences.
        Capitalizer capitalizer = Capitalizer.getInstanceOf(index);
        if(capitalizer!=null)
        {
            capitalizer.applyPreferences();
        }
        //capitalizer properties are maintained by Capitalizer        
    }


    /**
     * @return work replacer to use if required
     */
    final WordReplacer getWordReplacer()
    {
        return WordReplacer.getInstanceOf(wordReplacer);
    }

    /**
     * @return punctuation remover to use if required
     */
    private PunctuationRemover getPunctuationRemover()
    {
        return PunctuationRemover.getInstanceOf(punctuationRemover);
    }

    /**
     * @return capitalizer to use if required
     */
    final Capitalizer getCapitalizer()
    {
        return Capitalizer.getInstanceOf(index);
    }

    /**
     * @return invalid character formatter to use
     */
    private InvalidCharacterFormatter getInvalidCharacterFormatter()
    {
        return InvalidCharacterFormatter.getInstanceOf(index);
    }

    /**
     * Format a value
     *
     * @param name value of field to be formatted
     * @return formatted name
     */
    public final String format(String name)
    {
        // Order matters. Invalid characters go first, then punctuation and word replacement, then
        // trimming and space collapsing, so gaps left by removals are tidied. Capitalization runs
        // last, on the final words.
        String formatValue = getInvalidCharacterFormatter().formatValue(name);

        if(this.isRemovePunctuation)
        {
            formatValue = getPunctuationRemover().formatValue(formatValue);
        }

        if(this.isReplaceWords)
        {
            formatValue = getWordReplacer().formatValue(formatValue);
        }

        if(this.isRemoveWhitespace)
        {
            // Trims only ASCII spaces, not tabs, e.g. "  a b  " gives "a b".
            formatValue=formatValue.replaceFirst("^ *","").replaceFirst(" *$","");
        }

        if(this.isRemoveWidespace)
        {
            // Collapses runs of two or more spaces to one, e.g. "a   b" gives "a b".
            formatValue=formatValue.replaceAll("[ ]{2,}"," ");
        }

        formatValue = getCapitalizer().formatValue(formatValue);
        return formatValue;
        
    }
}
