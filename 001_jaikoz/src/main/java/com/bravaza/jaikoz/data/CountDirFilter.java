package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Single shared filter that remembers the canonical path of every directory it accepts. A folder
 * reached again through a link or another path is then accepted only once until reset() is called.
 */
public final class CountDirFilter implements FileFilter
{
    public static final String IDENT = "$Id: DirFilter.java,v 1.8 2009/11/05 14:52:56 builder Exp $";
    private static CountDirFilter dirFilter;
    private Set<File> dirs = new HashSet<File>();
    private File parent;

    /**
     * Reset names acceptable by the Dir class so that next use can do a fresh scan.
     */
    public static void reset()
    {
        if (dirFilter != null)
        {
            dirFilter.dirs.clear();
        }
    }

    /**
     * The parent is replaced on every call, but the set of seen directories persists across calls.
     */
    public static CountDirFilter getInstance(File parent)
    {
        if (dirFilter == null)
        {
            dirFilter = new CountDirFilter();
        }
        dirFilter.setParent(parent);
        return dirFilter;
    }

    private CountDirFilter()
    {
    }

    /**
     * @param parent parent dir (ignore it in dir listing)
     */
    private void setParent(File parent)
    {
        this.parent = parent;
    }

    /**
     * Filter for java.io.File.listFiles listener. Only directories are accepted and we suppress
     * duplicates of names that have already been seen.
     *
     * @param file a file
     * @return true is this file is a dir and we have not already seen it.
     */
    @Override
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            if (file.equals(parent))
            {
                return false;
            }
            else
            {
                try
                {
                    // Set.add returns false for a canonical path already seen, which rejects the
                    // repeat.
                    if (dirs.add(file.getCanonicalFile()))
                    {
                        return true;
                    }
                    MainWindow.logger.warning("Ignoring Folder" + file.getPath() + "with canonical name of" + file.getCanonicalFile() + " already loaded");
                    return false;
                }
                catch (IOException ioe)
                {
                    // A directory whose canonical path cannot be resolved is skipped, not counted.
                    return false;
                }
            }
        }
        else
        {
            return false;
        }
    }
}
