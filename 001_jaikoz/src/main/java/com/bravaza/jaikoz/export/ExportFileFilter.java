/*
 * Accepts files ending in either the XLS or the CSV suffix, ignoring case, for Swing choosers and
 * java.io listings; whether directories pass depends on the constructor flag.
 */
package com.bravaza.jaikoz.export;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Provide a filter to file choosers so we see Excel and CSV files.
 */
public class ExportFileFilter extends FileFilter
        implements java.io.FileFilter
{
    private final boolean allowDirectories;

    public ExportFileFilter()
    {
        this(false);
    }

    public ExportFileFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    @Override
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return this.allowDirectories;
        }
        return file.getName().toLowerCase().endsWith (ExportFileFormat.XLS.getFileSuffix())
               || file.getName().toLowerCase().endsWith (ExportFileFormat.CSV.getFileSuffix());
    }
    
    @Override
    public final String getDescription()
    {
        // Joins both formats' chooser texts, giving "Excel (.xls) or Comma Seperated Values
        // (.csv)".
        return ExportFileFormat.XLS.getFilterDescription() + " or " + ExportFileFormat.CSV.getFilterDescription();
   }
}
