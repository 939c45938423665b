package com.bravaza.jaikoz;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

/**
 * Focus traversal policy for the main window, delegating to LayoutFocusTraversalPolicy and logging
 * the components chosen when moving forwards or backwards.
 */
final class MainWindowFocusTraversalPolicy extends LayoutFocusTraversalPolicy
{
    public static final String IDENT = "$Id: MainWindow.java,v 1.111 2010/02/19 18:04:12 devuser Exp $";


    /**
     * Returns the superclass decision unchanged. The override only gives a place to change which
     * components can take focus.
     */
    @Override
    protected final boolean accept(Component aComponent)
    {
        return super.accept(aComponent);
    }

    /**
     * Log this
     *
     * @param focusCycleRoot
     * @param aComponent
     */
    @Override
    public final Component getComponentBefore(Container focusCycleRoot, Component aComponent)
    {
        Component prevComponent = super.getComponentBefore(focusCycleRoot, aComponent);
        // Only the class name of the chosen component is logged. It is logged at FINEST, so it
        // appears only when that level is enabled.
        MainWindow.logger.finest("Before" + (prevComponent == null ? null : prevComponent.getClass().getName()));
        return prevComponent;
    }

    /**
     * Log this
     *
     * @param focusCycleRoot
     * @param aComponent
     */
    @Override
    public final Component getComponentAfter(Container focusCycleRoot, Component aComponent)
    {
        Component nextComponent = super.getComponentAfter(focusCycleRoot, aComponent);
        MainWindow.logger.finest("After" + (nextComponent == null ? null : nextComponent.getClass().getName()));
        return nextComponent;
    }

    /**
     * Don't want to change default magic of LayoutFocusTraversalPolicy by explicitly making it the default component
     *
     * @param focusCycleRoot
     */
    @Override
    public final Component getDefaultComponent(Container focusCycleRoot)
    {
        // Delegates directly so that the layout-based choice of the superclass applies.
        return super.getDefaultComponent(focusCycleRoot);
    }

    /**
     * Don't want to change default magic of LayoutFocusTraversalPolicy by explicitly making it the last component
     *
     * @param focusCycleRoot
     */
    @Override
    public final Component getLastComponent(Container focusCycleRoot)
    {
        return super.getLastComponent(focusCycleRoot);
    }

    /**
     * Don't want to change default magic of LayoutFocusTraversalPolicy by explicitly making it the first component
     *
     * @param focusCycleRoot
     */
    @Override
    public final Component getFirstComponent(Container focusCycleRoot)
    {
        return super.getFirstComponent(focusCycleRoot);
    }
}
