package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.guielement.BoxWithSingleCharModifiableList;

import javax.swing.JComponent;
import javax.swing.JList;

/**
 * Double List Settings panel (subclass) for a string list of single characters
 */

abstract class SingleCharDoubleListSettings extends DoubleListSettings
{
    public final static String IDENT = "$Id: SingleCharDoubleListSettings.java,v 1.3 2005/03/17 09:52:53 devuser Exp $";


    /**
     * Create Single Char Double List
     *
     * @param settings
     */
    SingleCharDoubleListSettings(String settings)
    {
        super(settings);
    }

    /**
     * Any modifiable list must have a modification box above the list
     *
     * @param      list
     * @return
     */
    protected final JComponent createChildDisplayComponent(JList list)
    {
        // Final so no subclass can drop the single-character modification box placed with each
        // list.
        return new BoxWithSingleCharModifiableList(list);
    }
}
