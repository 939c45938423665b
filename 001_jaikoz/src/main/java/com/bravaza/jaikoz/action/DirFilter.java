package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Folder filter
 */
public final class DirFilter implements FileFilter
{
    /**
     * There is one shared instance. getInstance repoints its parent, so two scans must not use the
     * filter at the same time.
     */
    private static DirFilter dirFilter = null;

    /**
     * Directories that have already been returned
     */
    private Set<File> dirs = new HashSet<File>();

    /**
     * Parent Directory
     */
    private File parent;

    public static final String IDENT = "$Id: DirFilter.java,v 1.8 2009/11/05 14:52:56 devuser Exp $";

    /**
     * Reset the filter to its initial state
     */
    public static void reset()
    {
        // Clears the returned folders but keeps the parent. A new scan must call this first, or
        // folders seen in the previous scan are rejected.
        if(dirFilter !=null)
        {
            dirFilter.dirs.clear();
        }
    }

    /**
     * Get FileFilter that wont return the parent or previous returned Dirs
     *
     * @param parent
     * @return singleton instance
     */
    public static DirFilter getInstance(File parent)
    {
        if (dirFilter == null)
        {
            dirFilter = new DirFilter();
        }
        // The parent is replaced on each call while the returned set is kept, so a folder reached
        // from two parents is returned only once.
        dirFilter.setParent(parent);
        return dirFilter;
    }

    private DirFilter()
    {
    }

    /**
     * Set the parent folder we need to steer clear of
     *
     * @param parent
     */
    private void setParent(File parent)
    {
        this.parent = parent;
    }

    /**
     * Allow all dirs except for the parent dir and previously returned dirs
     *
     * @param file
     * @return true if the folder should be returned
     */
    public final boolean accept(File file)
    {
        if (file.isDirectory())
        {
            //Dont use parent
            if (file.equals(parent))
            {
                // The parent check compares paths with File.equals, not canonical paths.
                return false;
            }
            else
            {
                // Canonical form makes links or differently written paths to the same folder count
                // as one entry.
                try
                {
                    //Return this dir
                    if (dirs.add(file.getCanonicalFile()))
                    {
                        return true;
                    }
                    else
                    {
                        MainWindow.logger.warning("Ignoring Folder" + file.getPath() + "with canonical name of" +
                            file.getCanonicalFile() + " already loaded");

                        //Already been returned
                        return false;
                    }
                }
                catch (IOException ioe)
                {
                    // A folder whose canonical path cannot be resolved is skipped rather than
                    // failing the scan.
                    return false;
                }
            }
        }
        // Plain files are always rejected.
        return false;
    }
}
