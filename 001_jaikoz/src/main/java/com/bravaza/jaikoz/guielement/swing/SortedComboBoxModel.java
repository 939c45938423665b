/*
 * Combo box model seeded with a sorted copy of the given vector, leaving the caller's vector
 * untouched, and keeping that order on later additions.
 */
package com.bravaza.jaikoz.guielement.swing;

import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model that keeps its items in their natural order
 */
public class SortedComboBoxModel<E extends Comparable<? super E>> extends DefaultComboBoxModel<E>
{
    public SortedComboBoxModel(Vector<E> items)
    {
        super(sorted(items));
    }

    private static <E extends Comparable<? super E>> Vector<E> sorted(Vector<E> items)
    {
        Vector<E> copy = new Vector<E>(items);
        Collections.sort(copy);
        return copy;
    }

    @Override
    public void addElement(E element)
    {
        int i = 0;
        // A linear scan skips every element not greater than the new one, so equal items go after
        // the existing ones.
        while (i < getSize() && getElementAt(i).compareTo(element) <= 0)
        {
            i++;
        }
        insertElementAt(element, i);
        // insertElementAt selects nothing, so the first element added to an empty model is
        // selected here.
        if (getSize() == 1 && getSelectedItem() == null)
        {
            setSelectedItem(element);
        }
    }
}
