/*
 * Counts, before loading, how many files the loader will handle, storing the total in the loader's
 * preCount field. The count is the explicitly given audio files plus every file accepted by
 * AudioFileFilter in each scan directory, recursing into subfolders when isSubDirs is set. The
 * walk stops early once the loader's stopTask flag is set. With a GUI, it then posts a table row
 * count and a progress maximum, both taken from the loader's counts, to the Swing event thread.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.cellrenderer.TableRowLabelRenderer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class CountFilesinFolder implements Callable<Boolean>
{
    private AudioFileFromDirectoryAndFilesLoader audioFileFromDirectoryAndFilesLoader;

    public CountFilesinFolder(AudioFileFromDirectoryAndFilesLoader audioFileFromDirectoryAndFilesLoader)
    {
        this.audioFileFromDirectoryAndFilesLoader = audioFileFromDirectoryAndFilesLoader;
    }

    /**
     * Count files
     *
     * @return
     */
    @Override
    public Boolean call()
    {
        // Reset first, because the total is built up by += and later additions would otherwise add
        // to an earlier run.
        audioFileFromDirectoryAndFilesLoader.preCount = 0;

        if (audioFileFromDirectoryAndFilesLoader.audioFiles != null)
        {
            audioFileFromDirectoryAndFilesLoader.preCount += audioFileFromDirectoryAndFilesLoader.audioFiles.length;
        }

        if (audioFileFromDirectoryAndFilesLoader.scanDirs != null)
        {
            for (File scanDir : audioFileFromDirectoryAndFilesLoader.scanDirs)
            {
                //Specified Scan Dirs
                countDirectory(scanDir, audioFileFromDirectoryAndFilesLoader.isSubDirs);
            }

        }

        // In no-GUI mode there are no Swing components to update.
        if (MainWindow.getStart().isNoGui() == false)
        {

            // Swing components may only be touched on the event dispatch thread, so the update is
            // queued rather than run on this worker thread.
            SwingUtilities.invokeLater
                    (
                            new Runnable()
                            {
                                public void run()
                                {
                                    TableRowLabelRenderer.setRowCount(audioFileFromDirectoryAndFilesLoader.recCount + audioFileFromDirectoryAndFilesLoader.getDirectoryCount());
                                    TagDisplayer.getInstanceOf().getProgressMonitor().setMaximum(audioFileFromDirectoryAndFilesLoader.getDirectoryCount());
                                }
                            }
                    );
        }


        return true;
    }

    /**
     * Count files in the specified directory.
     *
     * @param scanDir     directory to load files from
     * @param isSubDirs true if should scan subdirectories
     */
    public void countDirectory(File scanDir, boolean isSubDirs)
    {
        // The shared filter remembers canonical folders across calls, so it is cleared for each
        // scan root; otherwise folders seen under an earlier root would be skipped.
        CountDirFilter.reset();

        //Subdirectories
        countSingleDir(scanDir, isSubDirs);
    }


    /**
     *  @param dir         parent directory
     * @param isSubDirs true if need to include files in subdirectories of dir
     */
    private void countSingleDir(File dir, boolean isSubDirs)
    {
        if (audioFileFromDirectoryAndFilesLoader.stopTask)
        {
            return;
        }

        // listFiles returns null when the folder cannot be read, which leads to the warning branch
        // below.
        File[] files = dir.listFiles(new AudioFileFilter());
        if (files != null)
        {
            audioFileFromDirectoryAndFilesLoader.preCount = audioFileFromDirectoryAndFilesLoader.preCount + files.length;
            if (isSubDirs)
            {
                // The filter rejects the folder itself and any folder whose canonical path was
                // already counted, so linked folders are not counted twice or looped through.
                File[] audioFilesDir = dir.listFiles(CountDirFilter.getInstance(dir));
                if (audioFilesDir != null && audioFilesDir.length > 0)
                {
                    for (File anAudioFilesDir : audioFilesDir)
                    {
                        if (audioFileFromDirectoryAndFilesLoader.stopTask)
                        {
                            return;
                        }
                        // Only files accepted at each level are added, so a tree with 3 files at
                        // the top and 2 in one subfolder adds 5.
                        countSingleDir(anAudioFilesDir, true);
                    }
                }
            }
        }
        else
        {
            MainWindow.logger.log(Level.WARNING, "Unable to read:" + dir.getName());
        }
    }
}
