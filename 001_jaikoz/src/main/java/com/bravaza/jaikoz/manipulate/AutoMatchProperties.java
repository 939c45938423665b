package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.manipulate.autoformat.WordRemover;
import com.bravaza.jaikoz.manipulate.autoformat.WordSeperator;
import com.bravaza.jaikoz.settings.UserProperties;

/**
 * Stores properties for a column describing what analyser methods
 * should be used for the column
 */
public final class AutoMatchProperties
{
    private final int index;

    /**
     * If should use the spell checker
     */
    private boolean isSpelling = false;

    /**
     * If should ignore the order of the words in the field
     */
    private boolean isIgnoreOrder = false;

    /**
     * If should ignore the case of words in field
     */
    private boolean isIgnoreCase = false;

    /**
     * If should remove some words
     */
    private boolean isIgnoreWordRemover = false;

    /**
     * Remove words matching this regular expression
     */
    private String wordRemover = null;

    /**
     * Split words using this regular expression
     */
    private String wordSplitter = null;

    /**
     * Split words using this regular expression
     */
    private String fileWordSplitter = null;

    /**
     * @return if should use the spell checker
     */
    public final boolean isSpelling()
    {
        return isSpelling;
    }

    /**
     * @return if should ignore words order
     */
    public final boolean isIgnoreOrder()
    {
        return isIgnoreOrder;
    }

    /**
     * @return if should ignore words case
     */
    public final boolean isIgnoreCase()
    {
        return isIgnoreCase;
    }

    /**
     * @return if remove some words
     */
    public final boolean isIgnoreWordRemover()
    {
        return isIgnoreWordRemover;
    }

    public final WordRemover getWordRemover()
    {
        // Passes null when word removal has never been enabled for this column.
        return WordRemover.getInstanceOf(wordRemover);
    }

    /**
     * @return word splitter instance
     */
    public final WordSeperator getWordSplitter()
    {
        return WordSeperator.getInstanceOf(wordSplitter);
    }

    /**
     * @return file word splitter instance
     */
    public final WordSeperator getFileWordSplitter()
    {
        return WordSeperator.getInstanceOf(fileWordSplitter);
    }

    private AutoMatchProperties(final int index)
    {
        this.index = index;
        applyPreferences();
    }

    /**
     * Holds one cached instance per column index, created on first request. The index must be from
     * 0 to JAIKOZ_FIELD_TOTAL minus 1, or the array lookup throws.
     */
    private static final AutoMatchProperties[] amp = new AutoMatchProperties[JaikozFieldNames.JAIKOZ_FIELD_TOTAL];
    public static final String IDENT = "$Id: AutoMatchProperties.java,v 1.9 2009/11/05 14:54:10 builder Exp $";

    public static AutoMatchProperties getInstanceOf(final int index)
    {
        if(amp[index] == null)
        {
            // Preferences are read once at creation; later changes apply only after
            // applyPreferences is called.
            amp[index] = new AutoMatchProperties(index);
        }
        return amp[index];
    }

    /**
     * Reload this column's settings from the user properties
     */
    public final void applyPreferences()
    {
        isSpelling = UserProperties.getInst().isColumnMisspelt(index);
        isIgnoreOrder = UserProperties.getInst().isColumnIgnoreOrder(index);
        isIgnoreCase = UserProperties.getInst().isColumnIgnoreCase(index);
        isIgnoreWordRemover = UserProperties.getInst().isColumnUseWordRemover(index);
        // The remover pattern is read only when removal is enabled; otherwise the previous value
        // is kept.
        if(isIgnoreWordRemover)
        {
            wordRemover = UserProperties.getInst().getColumnWordRemover(index);
        }
        wordSplitter = UserProperties.getInst().getColumnWordSplitter(index);
    }

}
