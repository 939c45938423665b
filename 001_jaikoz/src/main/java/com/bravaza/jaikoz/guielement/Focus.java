/*
 * Supplies a focus order taken from a fixed list of components rather than from their layout:
 * moving forward or back walks the list with wrap-around and stops at the first enabled entry.
 * Each lookup tries the component itself and then its parent, so a child of a listed component
 * still finds its place. Static helpers dump a component's key bindings and traversal keys for
 * diagnosis and add Tab and Shift+Tab as traversal keys, and TabOutOfTableAction moves focus on
 * from a table.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.FocusManager;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class Focus extends FocusTraversalPolicy
{

    /**
     * The constructor keeps the caller's list rather than a copy, so later changes to that list
     * change the order. Each lookup method expects at least one enabled entry.
     */
    protected ArrayList orderList = new ArrayList();

    public Focus()
    {

    }

    public Focus(ArrayList order)
    {
        orderList = order;
    }

    /**
     * Logs the bindings of all three input maps at severe level, then prints to standard output
     * the keys for each traversal operation, 0 to 3 being forward, backward, up cycle and down
     * cycle; keys not set on the component itself are the inherited ones.
     */
    public static void displayKeyMap(JComponent jComponent)
    {
        MainWindow.logger.severe("Keys for" +jComponent.toString());
        InputMap inputMap = jComponent.getInputMap();
        MainWindow.logger.severe("Number of keys is WHEN_FOCUSED" +inputMap.size());
        KeyStroke[] keys = inputMap.allKeys();
        if (keys != null)
        {
           for (KeyStroke keyStroke : keys)
           {
              Object action = inputMap.get(keyStroke);
              MainWindow.logger.severe(keyStroke.toString() + ":" + action);
           }
        }

        inputMap = jComponent.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        MainWindow.logger.severe("Number of keys is WHEN_IN_FOCUSED_WINDOW" +inputMap.size());
        keys = inputMap.allKeys();
        if (keys != null)
        {
           for (KeyStroke keyStroke : keys)
           {
              Object action = inputMap.get(keyStroke);
              MainWindow.logger.severe(keyStroke.toString() + ":" + action);
           }
        }

        inputMap = jComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        MainWindow.logger.severe("Number of keys is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT" +inputMap.size());
        keys = inputMap.allKeys();
        if (keys != null)
        {
           for (KeyStroke keyStroke : keys)
           {
              Object action = inputMap.get(keyStroke);
              MainWindow.logger.severe(keyStroke.toString() + ":" + action);
           }
        }


        //Manipulate Focus Traversal Keys Directly
        jComponent.areFocusTraversalKeysSet(0);
        Set keyset =  jComponent.getFocusTraversalKeys(0);
        for (Object aKeyset : keyset)
        {
            AWTKeyStroke key = (AWTKeyStroke) aKeyset;
            System.out.println(key.toString());
        }
        System.out.println("Keys Explictly Set Backwards" +jComponent.areFocusTraversalKeysSet(1));
        keyset =  jComponent.getFocusTraversalKeys(1);
        for (Object aKeyset : keyset)
        {
            AWTKeyStroke key = (AWTKeyStroke) aKeyset;
            System.out.println(key.toString());
        }

        System.out.println("Keys Explictly Set Up Cycle" +jComponent.areFocusTraversalKeysSet(2));
        keyset =  jComponent.getFocusTraversalKeys(2);
        for (Object aKeyset : keyset)
        {
            AWTKeyStroke key = (AWTKeyStroke) aKeyset;
            System.out.println(key.toString());
        }

        System.out.println("Keys Explictly Set Down Cycle" +jComponent.areFocusTraversalKeysSet(3));
        keyset =  jComponent.getFocusTraversalKeys(3);
        for (Object aKeyset : keyset)
        {
            AWTKeyStroke key = (AWTKeyStroke) aKeyset;
            System.out.println(key.toString());
        }
    }

    /**
     * The current sets are copied, extended and set back, which makes them explicit on comp
     * instead of inherited. AWT rejects a key already bound to another traversal operation of the
     * same component.
     */
    public static void setTabAsFocusKey(Component comp)
    {
        Set forwardKeys = comp.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        comp.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        Set backwardKeys = comp.getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS);
        Set newBackwardKeys = new HashSet(backwardKeys);
        newBackwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
        comp.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, newBackwardKeys);
    }

    /**
     * Asks the focus manager for the component after the table as a whole, so focus leaves the
     * table.
     */
    static final class TabOutOfTableAction extends AbstractAction
    {
        JTable table = null;
        public TabOutOfTableAction(JTable table)
        {
            this.table=table;
        }

        public final void	actionPerformed(ActionEvent event)
        {
            FocusManager.getCurrentManager().focusNextComponent(table);
        }
    }

    public final Component getComponentAfter(Container focusCycleRoot, Component aComponent)
    {
        int i=orderList.indexOf(aComponent);
        if(i == -1)
        {
            // Not listed itself, so its parent is tried; if that fails too, i stays -1.
            Component comp = aComponent.getParent();
            i=orderList.indexOf(comp);
        }

        //If already at last Component switch back to first
        if(i==orderList.size()-1)
        {
            i=0;
        }
        else
        {
            // An index of -1 becomes 0 here, so an unknown component moves to the first entry.
            ++i;
        }

        // Example: with order [a, b, c] and c focused, i wraps to 0; if a is disabled, b is
        // returned.
        while(true)
        {
            Component comp = (Component) orderList.get(i);
            if (comp.isEnabled())
            {
                return comp;
            }

            if(i==orderList.size()-1)
            {
                i=0;
            }
            else
            {
                ++i;
            }
        }

    }

    public final Component getComponentBefore(Container focusCycleRoot, Component aComponent)
    {
        int i=orderList.indexOf(aComponent);

        if(i == -1)
        {
            Component comp = aComponent.getParent();
            i=orderList.indexOf(comp);
        }

        //If already at first Component switch back to last
        if(i<=0)
        {
            // i <= 0 also covers -1, so an unknown component moves to the last entry.
            i=orderList.size()-1;
        }
        else
        {
            --i;
        }

        while(true)
        {
            Component comp = (Component) orderList.get(i);
            if (comp.isEnabled())
            {
                return comp;
            }

            if(i==0)
            {
                i=orderList.size()-1;
            }
            else
            {
                --i;
            }
        }
    }

    /**
     * Focus starts at the first enabled entry.
     */
    public final Component getDefaultComponent(Container focusCycleRoot)
    {
        return getFirstComponent(focusCycleRoot);
    }

    public final Component getLastComponent(Container focusCycleRoot)
    {
        // Walks back from the end to the last enabled entry.
        int i=orderList.size()-1;
        while(true)
        {
            Component comp = (Component) orderList.get(i);
            if(comp.isEnabled())
            {
              return comp;
            }
            else
            {
                --i;
            }
        }
    }

    public final Component getFirstComponent(Container focusCycleRoot)
    {
        // Walks forward from the start to the first enabled entry.
        int i=0;
        while(true)
        {
            Component comp = (Component) orderList.get(i);
            if(comp.isEnabled())
            {
              return comp;
            }
            else
            {
                ++i;
            }
        }
    }

    public static final String IDENT =
            "$Id: Focus.java,v 1.8 2009/11/05 14:53:48 devuser Exp $";
}
