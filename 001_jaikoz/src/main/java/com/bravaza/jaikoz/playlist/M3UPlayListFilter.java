/*
 * Accepts files whose lower-cased name ends with the M3U suffix, for use in both JFileChooser and
 * File.listFiles. Directories pass only if allowDirectories was true, and the no-argument
 * constructor leaves it false.
 */
package com.bravaza.jaikoz.playlist;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter for m3u Files
 */
public class M3UPlayListFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public M3UPlayListFilter()
    {
        this(false);
    }

    public M3UPlayListFilter(final boolean allowDirectories)
    {
        super();
        this.allowDirectories = allowDirectories;
    }

    public final boolean accept(final File file)
    {
        if (file.isDirectory())
        {
            return allowDirectories;
        }

        // A name such as list.m3u8 fails this test because it ends in 8.
        return (file.getName().toLowerCase().endsWith(PlayListFormat.M3U.getFileSuffix()));
    }

    public final String getDescription()
    {
        return PlayListFormat.M3U.getFileSuffix();
    }
}
