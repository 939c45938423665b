package com.bravaza.jaikoz.guielement;

import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;

/**
 * Marker for listeners that handle both scroll adjustments and mouse events
 */
public interface ScrollPaneAdjustmentListener extends AdjustmentListener, MouseListener
{
}
