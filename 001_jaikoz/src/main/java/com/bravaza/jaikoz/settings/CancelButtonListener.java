/*
 * Ends the whole Java process with exit status 1 whenever its action fires; the event itself is
 * ignored.
 */
package com.bravaza.jaikoz.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener
{
    public CancelButtonListener()
    {
        // Do nothing
    }

    /**
     * Exit the program
     *
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        System.exit(1);
    }
}
