package com.bravaza.jaikoz.data.filefilters;

import com.bravaza.jaikoz.data.AudioFormat;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Usable both by Swing file choosers and by java.io listings such as File.listFiles.
 */
public class FlacFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public FlacFileFilter()
    {
        // By default directories are rejected.
        this(false);
    }

    public FlacFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    /**
     * This filter accepts all files that end with the file suffix and all
     * directories if allowDirectories has been set to true.
     *
     * @param f file whose name must be checked
     * @return true if and only if the lower cased name of the file ends with
     *         the file suffix, or if the file denotes a directory and
     *         directories have been allowed.
     */
    @Override
    public final boolean accept(final File f)
    {
        if (f.isDirectory())
        {
            return allowDirectories;
        }
        // The name is lowercased before the suffix test, so an upper-case name matches a
        // lower-case suffix.
        return f.getName().toLowerCase().endsWith(AudioFormat.FLAC.getFileSuffix());
    }

    /**
     * This method returns a human readable description of the filter.
     *
     * @return a human readable description of the filter.
     */
    @Override
    public final String getDescription()

    {
        return AudioFormat.FLAC.getFileSuffix();
    }
}
