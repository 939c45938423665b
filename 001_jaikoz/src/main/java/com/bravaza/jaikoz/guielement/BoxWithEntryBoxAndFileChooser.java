package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.event.ActionEvent;

/**
 *Add a label, an entry box with content of the given value and size and a button that when
 * pressed will open up a File chooser dialog
 */

public final class BoxWithEntryBoxAndFileChooser extends  BoxWithEntryBoxAndButton
{
    public static final String IDENT = "$Id: BoxWithEntryBoxAndFileChooser.java,v 1.9 2009/11/05 14:53:44 dev Exp $";

    public BoxWithEntryBoxAndFileChooser(String initialValue, String labelName, String buttonName,Formatter formatter)
    {
        super(initialValue, labelName, buttonName,formatter);
    }


    /**
     * Opens up file chooser dialog box, the value of which is then put into the entry box.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Unlike the folder choosers, there is no null check: whatever selectFile() returns, null
        // included, becomes the field value.
        tf.setValue(FolderSelector.selectFile());
    }
}
