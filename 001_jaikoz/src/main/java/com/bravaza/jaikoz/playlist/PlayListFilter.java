/*
 * Accepts files with either supported playlist suffix, in any case, for JFileChooser,
 * File.listFiles and File.list. Directories pass the single-argument accept only when
 * allowDirectories is true. The name-based accept builds the File and applies only the suffix
 * test. The description reads .m3u,.m3u8.
 */
package com.bravaza.jaikoz.playlist;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter for valid Playlist Files
 */
public class PlayListFilter extends FileFilter implements java.io.FileFilter, FilenameFilter
{
    private final boolean allowDirectories;

    public PlayListFilter()
    {
        this(false);
    }

    public PlayListFilter(final boolean allowDirectories)
    {
        super();
        this.allowDirectories = allowDirectories;
    }

    public boolean accept(File dir, String name)
    {
        File file = new File(dir, name);
        return PlayListFormat.isValidFileType(file);
    }

    public final boolean accept(final File file)
    {
        if (file.isDirectory())
        {
            return allowDirectories;
        }
        return PlayListFormat.isValidFileType(file);
    }

    public final String getDescription()
    {
        return PlayListFormat.M3U.getFileSuffix() + "," + PlayListFormat.M3U8.getFileSuffix();
    }
}
