/*
 * Accepts files whose lower-cased name ends with any of four MP4-family suffixes, for both Swing
 * file choosers and java.io listings; a directory passes only when the constructor flag allows it.
 */
package com.bravaza.jaikoz.data;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that filters out all the files except m4a, mp4, m4p and m4b files
 */
public class Mp4FileFilter extends FileFilter implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public Mp4FileFilter()
    {
        // The no-argument form rejects directories, so a listing filtered by it returns only
        // matching files.
        this(false);
    }

    public Mp4FileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return allowDirectories;
        }
        return file.getName().toLowerCase().endsWith(AudioFormat.M4A.getFileSuffix())
               || file.getName().toLowerCase().endsWith(AudioFormat.MP4.getFileSuffix())
               || file.getName().toLowerCase().endsWith(AudioFormat.M4P.getFileSuffix())
               || file.getName().toLowerCase().endsWith(AudioFormat.M4B.getFileSuffix());
    }

    public final String getDescription()
    {
        // Joins the four suffixes with commas, in the same order that accept checks them.
        return AudioFormat.M4A.getFileSuffix()+','+AudioFormat.MP4.getFileSuffix()+','+AudioFormat.M4P.getFileSuffix()+','+AudioFormat.M4B.getFileSuffix();
    }
}
