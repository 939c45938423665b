/*
 * Accepts files whose lower-cased name ends with the OGG suffix, for Swing file choosers and
 * java.io listings; whether directories pass is set by a constructor flag.
 */
package com.bravaza.jaikoz.data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that filters out all the files except ogg files
 */
public class OggFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public OggFileFilter()
    {
        this(false);
    }

    public OggFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return allowDirectories;
        }
        // Lower-casing the name lets upper- or mixed-case names match when the suffix is lower
        // case.
        return file.getName().toLowerCase().endsWith(AudioFormat.OGG.getFileSuffix());
    }

    public final String getDescription()
    {
        return AudioFormat.OGG.getFileSuffix();
    }
}
