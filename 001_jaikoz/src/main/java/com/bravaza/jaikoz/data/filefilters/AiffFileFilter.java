package com.bravaza.jaikoz.data.filefilters;

import com.bravaza.jaikoz.data.AudioFormat;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Serves both as a Swing file chooser filter and as a java.io.FileFilter, so one instance works
 * for dialogs and directory listings.
 */
public class AiffFileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public AiffFileFilter()
    {
        this(false);
    }

    public AiffFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    /**
     * This filter accepts all files that end with the file suffix and all
     * directories if allowDirectories has been set to true.
     *
     * @param f file whose name must be checked
     * @return true if and only if the lower cased name of the file ends with
     *         one of the file suffixes, or if the file denotes a directory and
     *         directories have been allowed.
     */
    @Override
    public final boolean accept(final File f)
    {
        if (f.isDirectory())
        {
            // Directories are judged only by the flag, never by their name.
            return allowDirectories;
        }
        // The name is lowercased first, so an upper-case name matches a lower-case suffix; any of
        // the three AIFF suffixes is accepted.
        return f.getName().toLowerCase().endsWith(AudioFormat.AIF.getFileSuffix()) || f.getName().toLowerCase().endsWith(AudioFormat.AIFF.getFileSuffix())
                || f.getName().toLowerCase().endsWith(AudioFormat.AIFC.getFileSuffix());
    }

    /**
     * This method returns a human readable description of the filter.
     *
     * @return a human readable description of the filter.
     */
    @Override
    public final String getDescription()

    {
        return AudioFormat.AIF.getFileSuffix() + ","
                +AudioFormat.AIFF.getFileSuffix() + ","
                +AudioFormat.AIFC.getFileSuffix() + ","
                ;
    }
}
