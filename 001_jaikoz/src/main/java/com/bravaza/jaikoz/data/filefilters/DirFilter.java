package com.bravaza.jaikoz.data.filefilters;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts folders only, so that a folder dialog lists nothing else.
 */
public class DirFilter implements FilenameFilter
{
    @Override
    public final boolean accept(File dir, String name)
    {
        return new File(dir, name).isDirectory();
    }
}
