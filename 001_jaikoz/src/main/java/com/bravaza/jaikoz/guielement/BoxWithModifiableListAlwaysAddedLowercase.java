/*
 * Keeps every entry in lowercase. The class overrides the listener factories, so the Add and
 * Rename buttons get listeners that lowercase the text and then pass it to the inherited addRecord
 * and renameRecord validation.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JList;

public class BoxWithModifiableListAlwaysAddedLowercase extends BoxWithModifiableList
{
    public BoxWithModifiableListAlwaysAddedLowercase(JList list)
    {
        super(list);
    }

    /**
     * Get action listener to use with Add button
     *
     * @return
     */
    protected ActionListener getAddListener()
    {
        return new AddLowercaseListener();
    }

    /**
     * Get action listener to use with Rename button
     *
     * @return
     */
    protected ActionListener getRenameListener()
    {
        return new RenameLowercaseListener();
    }

    class AddLowercaseListener extends AddListener
    {
        final void addRecord(String newElement)
        {
            // Locale.UK is fixed so that the result does not follow the machine's default locale.
            // Under a Turkish default, for example, "I" would lower to a dotless i.
            super.addRecord(newElement.toLowerCase(Locale.UK));
        }
    }

    class RenameLowercaseListener extends RenameListener
    {
        final void renameRecord(final String renamedElement)
        {
            super.renameRecord(renamedElement.toLowerCase(Locale.UK));
        }
    }
}
