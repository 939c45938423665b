/*
 * Keeps a group of scroll bars at one value: when this listener's scroll bar moves, every other
 * listener of this class in the shared sibling list has its scroll bar set to the same value.
 * While the mouse is held down, moves are ignored, and one sync happens on release.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollBar;

public class CompleteScrollPaneAdjustmentListener extends MouseAdapter implements ScrollPaneAdjustmentListener
{
    private boolean unlisten = false;

    private JScrollBar parent = null;

    private List siblings = null;

    private boolean isPressedOnScrollPane = false;

    public CompleteScrollPaneAdjustmentListener(JScrollBar par, java.util.List s)
    {
        this.parent = par;
        this.siblings = s;

    }

    
    final JScrollBar getParent()
    {
        return this.parent;

    }

    
    final void setUnlisten(boolean unl)
    {
        this.unlisten = unl;

    }

    
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        if(isPressedOnScrollPane)
        {
            return;
        }

        if(unlisten)
        {
            return;
        }
        updateOtherPanes(e.getValue());
    }

    
    public final void mousePressed(MouseEvent e)
    {
        isPressedOnScrollPane = true;

    }

    
    public final void mouseReleased(MouseEvent e)
    {
        isPressedOnScrollPane = false;
        updateOtherPanes(getParent().getValue());

    }

    
    private void updateOtherPanes(int value)
    {
        EventListener tmpSpAj = null;

        for(Iterator ij = siblings.iterator(); ij.hasNext();)
        {
            //The listener may have been wrapped in a ListenerGate
            tmpSpAj = ((ListenerGate) ij.next()).getRealListener();

            // Each entry is cast to ListenerGate, so the list must hold only those. The sibling is
            // muted around setValue because that call fires its own adjustment event, which would
            // otherwise sync the whole group again.
            if(!tmpSpAj.equals(this) && (tmpSpAj instanceof com.bravaza.jaikoz.guielement.CompleteScrollPaneAdjustmentListener))
            {
                ((CompleteScrollPaneAdjustmentListener) tmpSpAj).setUnlisten(true);
                ((CompleteScrollPaneAdjustmentListener) tmpSpAj).getParent().setValue(value);
                ((CompleteScrollPaneAdjustmentListener) tmpSpAj).setUnlisten(false);
            }
        }
    }
}
