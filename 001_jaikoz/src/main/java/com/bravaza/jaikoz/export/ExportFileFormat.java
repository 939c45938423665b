/*
 * Pairs each supported export format with its file suffix and the text a file chooser shows for
 * it; the filter classes read both values from here.
 */
package com.bravaza.jaikoz.export;

import java.io.File;

/**
 * Export File Formats that we support
 */
public enum ExportFileFormat
{
    XLS(".xls", "Excel (.xls)"),
    CSV(".csv", "Comma Seperated Values (.csv)");

    private String fileSuffix;
    private String filterDescription;

    ExportFileFormat(String fileSuffix, String filterDescription)
    {
        this.fileSuffix = fileSuffix;
        this.filterDescription = filterDescription;
    }

    public String getFileSuffix()
    {
        return fileSuffix;
    }

    public String getFilterDescription()
    {
        return filterDescription;
    }

    public static boolean isValidFileType(File file)
    {
        // Suffix test that ignores case: data.XLS and list.csv pass, notes.txt does not;
        // directories are judged by name like any other file.
        return file.getName().toLowerCase().endsWith (ExportFileFormat.XLS.getFileSuffix())
               || file.getName().toLowerCase().endsWith (ExportFileFormat.CSV.getFileSuffix());
    }
}
