/*
 * Prints every received property change event's name, old value and new value to standard output.
 */
package com.bravaza.jaikoz.detail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class FocussingManager implements PropertyChangeListener
{
    public void propertyChange(PropertyChangeEvent evt)
    {
        // String concatenation renders null old or new values as "null".
        System.out.println("FOCUSMANAGER"+evt.getPropertyName()+':'+evt.getOldValue()+':'+evt.getNewValue());
    }
}
