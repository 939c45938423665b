package com.bravaza.jaikoz.osx;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

/**
 * Native OS X dialog for choosing folders rather than files
 */
public class FolderDialog extends FileDialog
{
    private static final String FOLDERS_PROPERTY = "apple.awt.fileDialogForDirectories";

    public FolderDialog(Frame parent)
    {
        super(parent);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void show()
    {
        System.setProperty(FOLDERS_PROPERTY, "true");
        try
        {
            super.show();
        }
        finally
        {
            System.setProperty(FOLDERS_PROPERTY, "false");
        }
    }

    /**
     * @return path of the chosen folder, null if none chosen
     */
    @Override
    public String getDirectory()
    {
        if (getFile() == null)
        {
            return null;
        }
        return new File(super.getDirectory(), getFile()).getPath();
    }
}
