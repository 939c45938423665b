package com.bravaza.jaikoz.data.filefilters;

import com.bravaza.jaikoz.data.AudioFormat;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Usable both by Swing file choosers and by java.io listings such as File.listFiles.
 */
public class Mp4FileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public Mp4FileFilter()
    {
        // By default directories are rejected.
        this(false);
    }

    public Mp4FileFilter(boolean allowDirectories)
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
            return allowDirectories;
        }
        // The name is lowercased before comparing, so an upper-case name matches a lower-case
        // suffix; any of the four suffixes is accepted.
        return f.getName().toLowerCase().endsWith(AudioFormat.M4A.getFileSuffix()) || f.getName().toLowerCase().endsWith(AudioFormat.MP4.getFileSuffix())
                || f.getName().toLowerCase().endsWith(AudioFormat.M4P.getFileSuffix()) || f.getName().toLowerCase().endsWith(AudioFormat.M4B.getFileSuffix());
    }

    /**
     * This method returns a human readable description of the filter.
     *
     * @return a human readable description of the filter.
     */
    @Override
    public final String getDescription()

    {
        // Lists all four accepted suffixes, separated by commas.
        return AudioFormat.M4A.getFileSuffix() + "," 
                +AudioFormat.MP4.getFileSuffix() + ","
                +AudioFormat.M4P.getFileSuffix() + ","
                +AudioFormat.M4B.getFileSuffix();
    }
}
