/*
 * Selects WMA files by name for Swing file choosers and for java.io listing calls through one
 * accept method; directories pass only when the filter was built with true.
 */
package com.bravaza.jaikoz.data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class WmaFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public WmaFileFilter()
    {
        this(false);
    }

    public WmaFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    public final boolean accept(File f)
    {
        if (f.isDirectory())
        {
            return allowDirectories;
        } else
        {
            // Lower-cases the name first so upper-case extensions match too.
            return f.getName().toLowerCase().endsWith(AudioFormat.WMA.getFileSuffix());
        }
    }

    public final String getDescription()
    {
        return AudioFormat.WMA.getFileSuffix();
    }
}
