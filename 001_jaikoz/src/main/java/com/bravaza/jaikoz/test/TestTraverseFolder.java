/*
 * Counts audio files, matched by name extension, in a directory tree given on the command line and
 * prints the total. The constructor canonicalises the root and starts a recursive walk. Each level
 * lists audio files with one filter and real subdirectories with another, adding the file count to
 * a shared running total before descending.
 */
package com.bravaza.jaikoz.test;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

public class TestTraverseFolder
{    
    private int preCount;
    
    private TestTraverseFolder(File file)
    {
        // A canonical path is needed so that TestDirFilter compares like with like. A relative
        // or non-canonical path never equals its canonical form, so every subdirectory would be skipped.
        File root;
        try
        {
            root = file.getCanonicalFile();
        }
        catch (IOException ioe)
        {
            root = file.getAbsoluteFile();
        }
        countSingleDir(root);
        System.out.println("Found " + preCount + " Audio Files");
    }
    
    public static void main(String args[])
    {
        // Exactly one argument, naming an existing directory, is accepted; any other case prints
        // usage and exits with status 1.
        if (args.length == 0)
        {
            System.err.println("usage TestTraverseFolder Dirname");
            System.err.println("      You must enter the root directory");
            System.exit(1);
        }
        else if (args.length > 1)
        {
            System.err.println("usage TestTraverseFolder Dirname");
            System.err.println("      Only one parameter accepted");
            System.exit(1);
        }
        File file = new File(args[0]);
        if(!file.isDirectory())
        {
            System.err.println("usage TestTraverseFolder Dirname");
            System.err.println("      Directory " + args[0] + " could not be found");
            System.exit(1);
        }
        new TestTraverseFolder(file);
    }
    
    private void countSingleDir(File dir)
    {
        //Get files directly under this folder
        File[] files = dir.listFiles(new TestAudioFileFilter());
        // listFiles returns null when the folder cannot be read, which skips both counting and
        // descent for that folder.
        if (files != null)
        {
            System.out.println("Reading:" + dir.getPath() + ":Found " + files.length + " directly under this folder");
        }
        
        // Process files found
        if (files != null)
        {
            preCount += files.length;
            //Now find subdirs under this folder
            File[] audioFilesDir = dir.listFiles(new TestDirFilter(dir));
            //Process subdirs
            if(audioFilesDir != null && audioFilesDir.length > 0)
            {
                for (int i = 0; i < audioFilesDir.length; i++)
                {
                    countSingleDir(audioFilesDir[i]);
                }
            }
        }
        else
        {
            System.out.println("Unable to read:" + dir.getName());    
        }
    }

    /**
     * Accepts only directories other than the parent whose canonical form equals the file itself,
     * so a directory reached through a symbolic link or other alias is not followed.
     */
    class TestDirFilter implements java.io.FileFilter
    {
        private File parent;

        public static final String IDENT = "$Id: TestTraverseFolder.java,v 1.3 2008/04/16 08:17:08 jdoe Exp $";

        public TestDirFilter(File parent)
        {
            this.parent = parent;
        }

        public final boolean accept(File file)
        {
            if (file.isDirectory())
            {
                if (file.equals(parent))
                {
                    return false;
                }
                try
                {
                    if (!file.getCanonicalFile().equals(file))
                    {
                        return false;
                    }
                }
                catch (IOException ioe)
                {
                    // An I/O failure while resolving the path also rejects the directory.
                    return false;
                }
                return true;
            }
            return false;
        }
    }


    /**
     * Extends the Swing file filter and implements the java.io one, so a single accept method
     * serves both listFiles and a file chooser; with the no-argument constructor directories are
     * rejected, which is why countSingleDir lists subdirectories separately.
     */
    public class TestAudioFileFilter extends FileFilter implements java.io.FileFilter
    {
        private final boolean allowDirectories;

        public TestAudioFileFilter()
        {
            this(false);
        }

        public TestAudioFileFilter(boolean allowDirectories)
        {
            this.allowDirectories = allowDirectories;
        }

        public final boolean accept(File file)
        {
            if (file.isDirectory())
            {
                if (allowDirectories)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            // The name is lower-cased first, so the match ignores case: Song.MP3 is accepted,
            // while notes.txt and a bare file named mp3 with no dot are not.
            if (file.getName().toLowerCase().endsWith(".mp3") || file.getName().toLowerCase().endsWith(".ogg")
                    || file.getName().toLowerCase().endsWith(".flac") || file.getName().toLowerCase().endsWith(".mp4")
                    || file.getName().toLowerCase().endsWith(".m4p") || file.getName().toLowerCase().endsWith(".m4a"))
            {
                return true;
            }
            return false;
        }

        public final String getDescription()
        {
            // Describes the same six extensions that accept checks.
            return ".mp3,.ogg,.m4a ,.mp4,.m4p,.flac";
        }
    }
}
