package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for controlling the algorithm used to identify classical music
 */
public enum IdentifyClassicalOptions
{
    /**
     * getOptions keys entries by ordinal, so adding or reordering constants shifts the index of
     * every later option.
     */
    APPLY_ALGORITHM(TextLabel.IDENTIFY_CLASSICAL_ALGORITHM),        //Use algorithm to determine if classical or not
    NONE_CLASSICAL(TextLabel.IDENTIFY_CLASSICAL_NONE),              //Always assume none-classical
    ALL_CLASSICAL(TextLabel.IDENTIFY_CLASSICAL_ALL);                //Always assume everything is classical

    private TextLabel label;

    IdentifyClassicalOptions(TextLabel label)
    {
        this.label = label;
    }

    /**
     * Get name
     *
     * @return
     */
    public String getName()
    {
        return label.getMsg();
    }

    /**
     * Get Label
     *
     * @return
     */
    public TextLabel getLabel()
    {
        return this.label;
    }

    /**
     * Get name
     *
     * @return
     */
    public String toString()
    {
        // Display text from the TextLabel, so valueOf cannot parse what toString returns.
        return getName();
    }

    /**
     * NameKey used by Combobox
     *
     * @return
     */
    public static List<NameKey> getOptions()
    {
        List<NameKey> options = new ArrayList<>();
        for (IdentifyClassicalOptions next : IdentifyClassicalOptions.values())
        {
            options.add(new NameKey(next.ordinal(), next.getLabel()));
        }
        return options;
    }
}
