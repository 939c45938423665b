/*
 * Lists the choices for adding a movement to the title, each tied to a text label whose message
 * serves as its name; getOptions turns the choices into name-key pairs.
 */
package com.bravaza.jaikoz.manipulate.classical;

import com.bravaza.jaikoz.settings.multiselectoptions.NameKey;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for adding the movement to the title
 */
public enum MovementToTitle
{
    NO(TextLabel.NOBUTTON),
    YES(TextLabel.YESBUTTON),
    ALL_FORMATS_EXCEPT_IF_ITUNES_RECOGNISES_MOVEMENT_FIELD(TextLabel.CLASSICAL_MOVEMENT_TO_TITLE_ALL_FORMATS_EXCEPT_ITUNES_SUPPORTED);

    private TextLabel label;

    MovementToTitle(TextLabel label)
    {
        this.label = label;
    }

    /**
     * Get Label
     */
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

    public static List<NameKey> getOptions()
    {
        List<NameKey> options = new ArrayList<NameKey>();
        for(MovementToTitle next: MovementToTitle.values())
        {
            // The key is the ordinal, so NO is 0, YES is 1 and the third option is 2; reordering
            // or inserting constants changes these keys.
            options.add(new NameKey(next.ordinal(), next.getLabel()));
        }
        return options;
    }
}
