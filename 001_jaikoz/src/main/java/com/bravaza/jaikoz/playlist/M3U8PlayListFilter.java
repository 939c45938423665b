/*
 * Serves as both a JFileChooser filter and a java.io filter, accepting files whose lower-cased
 * name ends with the M3U8 suffix. Directories pass only when allowDirectories is true, and the
 * no-argument constructor leaves it false. The description shown in the chooser is the bare
 * suffix.
 */
package com.bravaza.jaikoz.playlist;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter for m3u8 Files
 */
public class M3U8PlayListFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public M3U8PlayListFilter()
    {
        this(false);
    }

    public M3U8PlayListFilter(final boolean allowDirectories)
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

        return (file.getName().toLowerCase().endsWith(PlayListFormat.M3U8.getFileSuffix()));
    }

    public final String getDescription()
    {
        return PlayListFormat.M3U8.getFileSuffix();
    }
}
