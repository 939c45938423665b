package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.manipulate.autoformat.Formatter;

import java.awt.event.ActionEvent;

/**
 *Add a label, an entry box with content of the given value and size and a button that when
 * pressed will open up an Application chooser dialog
 */

public final class BoxWithEntryBoxAndApplicationChooser extends  BoxWithEntryBoxAndButton
{
    public static final String IDENT = "$Id: BoxWithEntryBoxAndApplicationChooser.java,v 1.5 2009/11/05 14:53:42 dev Exp $";

    public BoxWithEntryBoxAndApplicationChooser(String initialValue, String labelName, String buttonName,Formatter formatter)
    {
        super(initialValue, labelName, buttonName,formatter);
    }


    /**
     * Opens up application folder chooser dialog box, the value of which is then put into the entry box
     * when selected.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // A null path, as from a cancelled chooser, leaves the entry box unchanged.
        String path= FolderSelector.selectApplicationFolder();

        if (path != null)
        {
            tf.setValue(path);
        }
    }
}
