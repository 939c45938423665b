/*
 * Accepts files whose lower-cased name ends with the CSV suffix, for both Swing file choosers and
 * java.io listings, and reports that suffix through SingleExportFileFilter.
 */
package com.bravaza.jaikoz.export;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * When Creating Filter for Exporting a Single File
 */
public class CsvFileFilter extends FileFilter 
        implements java.io.FileFilter, SingleExportFileFilter
{
    private ExportFileFormat format = ExportFileFormat.CSV;
    private final boolean allowDirectories;

    public CsvFileFilter()
    {
        this(false);
    }

    public CsvFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    @Override
    public final boolean accept(File file)
    {
        // Directories pass only when the constructor flag allows them; the no-argument form passes
        // false and so hides them.
        if (file.isDirectory())
        {
            return this.allowDirectories;
        }
        // Lower-casing makes the match ignore case, so report.CSV is accepted.
        return file.getName().toLowerCase().endsWith (format.getFileSuffix());
    }
    
    @Override
    public final String getDescription()
    {
        return format.getFilterDescription();
    }

    /**
     * @return the file suffix of this format
     */
    @Override
    public String getFileSuffix()
    {
        return format.getFileSuffix();
    }
}
