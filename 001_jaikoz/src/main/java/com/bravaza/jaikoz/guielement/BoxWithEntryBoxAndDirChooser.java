package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * Add a label, an entry box with content of the given value and size and a button that when
 * pressed will open up a dir chooser dialog
 */
public final class BoxWithEntryBoxAndDirChooser extends  BoxWithEntryBoxAndButton
{
    public static final String IDENT = "$Id: BoxWithEntryBoxAndDirChooser.java,v 1.8 2009/11/05 14:53:43 dev Exp $";

    public BoxWithEntryBoxAndDirChooser(String initialValue, String labelName, String buttonName,Formatter formatter)
    {
        super(initialValue, labelName, buttonName,formatter);
    }

    /**
     * Opens up folder Chooser dialog box, the value of which is then put into the entry box
     * when selected.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A null path, as from a cancelled chooser, leaves the entry box unchanged.
        String path= FolderSelector.selectFolder();

        if (path != null)
        {
            tf.setValue(path);
        }
    }

    /**
     * Position box in the centre of the main frame
     */
    protected final void centreDisplay()
    {
        // The main frame must be showing on screen, or getLocationOnScreen() throws. A frame 1000
        // wide and a box 400 wide give an x offset of 300.
        Point loc = MainWindow.getStart().frame.getLocationOnScreen();
        loc.x  +=  ( MainWindow.getStart().frame.getWidth()  - this.getWidth() )  / 2;
        loc.y  +=  ( MainWindow.getStart().frame.getHeight() - this.getHeight()) / 2;
        this.setLocation(loc.x, loc.y);
    }

}
