package com.bravaza.jaikoz.layout;

import javax.swing.JComponent;

/**
 * Interface for classes that output elements at particular point of the layout
 */
public interface Layout
{

    /**
     * The component that will actually be added
     *
     * @return a Jcomponent
     */
    public JComponent getGuiComponent();

    /**
     * Does the work initialise the component to be included in the layout
     */
    public void setupGuiComponent();

}
