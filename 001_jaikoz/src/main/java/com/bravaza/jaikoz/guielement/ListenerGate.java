package com.bravaza.jaikoz.guielement;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.EventListener;

/**
 * Listener gate which can be opened or closed
 * <p/>
 * Listeners pass events on when gate is open
 */
public class ListenerGate implements AdjustmentListener, MouseListener
{
    /**
     * Read on every event. While false, events are dropped rather than queued, so nothing is
     * replayed when the gate reopens.
     */
    private boolean isOpen; //Whether listener is open or not. When open actions are passed to relevant method on listener
    /**
     * Typed only as EventListener. Each handler casts it to the interface for its event, so it
     * must implement AdjustmentListener or MouseListener for whichever events it receives, or the
     * cast throws ClassCastException.
     */
    private EventListener listener;  //The real listener invoked when event received from component

    /**
     * Create Listener, create in open state by default
     *
     * @param listener
     */
    public ListenerGate(final EventListener listener)
    {
        this.listener = listener;
        // Open by default, so wrapping a listener changes nothing until setOpen(false) is called.
        isOpen = true;
    }

    /**
     * Create Listener
     *
     * @param isOpen
     * @param listener
     */
    public ListenerGate(final boolean isOpen, final EventListener listener)
    {
        this.listener = listener;
        this.isOpen = isOpen;
    }

    /**
     * @return the real listener
     */
    public EventListener getRealListener()
    {
        return listener;
    }

    boolean isOpen()
    {
        return isOpen;
    }

    /**
     * Set listener state
     *
     * @param isOpen when true then events are passed to underlying listener
     */
    public void setOpen(final boolean isOpen)
    {
        this.isOpen = isOpen;
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void adjustmentValueChanged(final AdjustmentEvent e)
    {
        // The cast to the real listener happens only when the gate is open. A closed gate drops
        // the event silently.
        if (isOpen())
        {
            ((AdjustmentListener) listener).adjustmentValueChanged(e);
        }
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void mousePressed(final MouseEvent e)
    {
        if (isOpen())
        {
            ((MouseListener) listener).mousePressed(e);
        }
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void mouseClicked(final MouseEvent e)
    {
        if (isOpen())
        {
            ((MouseListener) listener).mouseClicked(e);
        }
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void mouseReleased(final MouseEvent e)
    {
        if (isOpen())
        {
            ((MouseListener) listener).mouseReleased(e);
        }
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void mouseEntered(final MouseEvent e)
    {
        if (isOpen())
        {
            ((MouseListener) listener).mouseEntered(e);
        }
    }

    /**
     * Handle event
     *
     * @param e
     */
    public void mouseExited(final MouseEvent e)
    {
        if (isOpen())
        {
            ((MouseListener) listener).mouseExited(e);
        }
    }
}
