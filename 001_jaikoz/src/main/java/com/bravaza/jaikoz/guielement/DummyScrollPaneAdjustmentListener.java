/*
 * A scroll pane adjustment listener that does nothing: its constructor takes the same arguments as
 * CompleteScrollPaneAdjustmentListener but keeps neither, so scroll bars stay unlinked.
 */
package com.bravaza.jaikoz.guielement;

import java.awt.event.AdjustmentEvent;
import java.awt.event.MouseAdapter;
import java.util.List;

import javax.swing.JScrollBar;

/**
 * Use to block scrollbar operations
 */
class DummyScrollPaneAdjustmentListener extends MouseAdapter implements ScrollPaneAdjustmentListener
{
    public DummyScrollPaneAdjustmentListener(JScrollBar par, java.util.List s)
    {
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {

    }



}
