package com.bravaza.jaikoz.osx;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * Native OS X dialog for choosing an application
 */
public class ApplicationDialog extends FileDialog
{
    public ApplicationDialog(Frame parent)
    {
        super(parent);
        setFilenameFilter((dir, name) -> name.endsWith(".app"));
    }

    /**
     * @return the chosen application, null if none chosen
     */
    public ApplicationFile getApplicationFile()
    {
        if (getFile() == null)
        {
            return null;
        }
        return new ApplicationFile(new File(getDirectory(), getFile()).getPath());
    }
}
