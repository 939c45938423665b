/*
 * Lists the choices for grouping classical works, each tied to a text label that supplies its
 * display name. getOptions turns the choices into NameKey entries keyed by ordinal for a settings
 * selector.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.settings.multiselectoptions.NameKey;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

public enum WorkToGroup
{
    NO(TextLabel.NOBUTTON),
    YES(TextLabel.YESBUTTON),
    ID3_ITUNES_COMPATABILITY(TextLabel.CLASSICAL_WORK_TO_GROUP_MP3_AIFF),
    ALL_FORMATS_EXCEPT_MP4(TextLabel.CLASSICAL_WORK_TO_GROUP_ALL_FORMATS_EXCEPT_MP4);

    private TextLabel label;

    /**
     * Constructor that takes a label.
     *
     * @param label
     */
    WorkToGroup(TextLabel label)
    {
        this.label = label;
    }

    public String getName()
    {
        return label.getMsg();
    }

    public TextLabel getLabel()
    {
        return label;
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Keys are ordinals in declaration order, from NO as 0 to ALL_FORMATS_EXCEPT_MP4 as 3.
     * Reordering or inserting constants changes the key each choice gets.
     */
    public static List<NameKey> getOptions()
    {
        List<NameKey> options = new ArrayList<NameKey>();
        for (WorkToGroup next : WorkToGroup.values())
        {
            options.add(new NameKey(next.ordinal(),next.getLabel()));
        }
        return options;
    }
}
