/*
 * Filters files for both Swing file choosers and java.io listings, passing names that end in the
 * FLAC suffix and passing directories only when the constructor flag allows.
 */
package com.bravaza.jaikoz.data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Allow only files with flac extension
 */
public class FlacFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public FlacFileFilter()
    {
        // Directories are rejected by default.
        this(false);
    }

    public FlacFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }


    //Accept flac files, and directories only if allowed
    public final boolean accept(File file)
    {
        // Directories are checked first, so one whose name ends in the suffix still follows the
        // flag.
        if (file.isDirectory())
        {
            return allowDirectories;
        }

        // Only the name is lowercased, so a match needs a lowercase suffix.
        return file.getName().toLowerCase().endsWith(AudioFormat.FLAC.getFileSuffix());
    }

    public final String getDescription()
    {
        return AudioFormat.FLAC.getFileSuffix();
    }

}
