/*
 * Recognises XLS and CSV files, ignoring case, through three filter interfaces (Swing chooser,
 * java.io.FileFilter and FilenameFilter), which all share one suffix test.
 */
package com.bravaza.jaikoz.export;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

/**
 * Filter spreadsheet documents (Excel and CSV)
 */
public class SpreadsheetFilter extends FileFilter implements java.io.FileFilter, FilenameFilter
{
    private final boolean allowDirectories;

    public SpreadsheetFilter()
    {
        this(false);
    }

    public SpreadsheetFilter(boolean allowDirectories)
    {
        this.allowDirectories = allowDirectories;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        // A listing supplies a parent and a name, so they are joined into a File; this form has no
        // directory check, so a directory passes only if its name ends in a suffix.
        File file = new File(dir, name);
        return isValidFileType(file);

    }

    @Override
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            return this.allowDirectories;
        }
        return isValidFileType(file);
    }

    private boolean isValidFileType(File file)
    {
        return file.getName().toLowerCase().endsWith(ExportFileFormat.XLS.getFileSuffix())
               || file.getName().toLowerCase().endsWith(ExportFileFormat.CSV.getFileSuffix());
    }

    @Override
    public final String getDescription()
    {
        // The description lists only the suffixes, giving ".xls,.csv".
        return ExportFileFormat.XLS.getFileSuffix() + "," + ExportFileFormat.CSV.getFileSuffix();
    }

}
