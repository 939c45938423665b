package com.bravaza.jaikoz.settings.multiselectoptions;

import com.bravaza.jaikoz.text.TextLabel;

/**
 * An option of a combo: its key and the label shown
 */
public class NameKey
{
    private int key;
    private TextLabel label;

    public NameKey(int key, TextLabel label)
    {
        this.key = key;
        this.label = label;
    }

    public int getKey()
    {
        return key;
    }

    public String getName()
    {
        return label.getMsg();
    }
}
