package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.cellrenderer.TableRowLabelRenderer;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.detail.AbstractDetailPane;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.logging.JaikozLogProperties;
import com.bravaza.jaikoz.manipulate.RunAndWaitForGUIUpdate;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.SwingUtilities;

/**
 * Common functions for audio file loaders
 */
public abstract class AbstractAudioFilesLoader implements Runnable
{
    public volatile boolean stopTask;

    private final static int TIME_IN_MILLISECONDS_BETWEEN_FLUSHING_RECORDS = 5000;

    //Scan Details
    volatile boolean doneTraverse;
    public volatile boolean checkMemoryBecauseHitUsageThreshold;
    int noOfLoadedRecordsBeforeStartedLoad = 0;

    //Time the cached records were last flushed to the data model
    protected AtomicLong lastFlushTime = new AtomicLong(new Date().getTime());


    //Report of scan details
    int baseDirLevel;
    List<String> corruptTags;
    List<String> errors;
    List<String> hiddenFiles;
    List<String> videoFiles;
    List<Datasheet> datasheets;


    //Record count, can be reset by subclasses
    int recCount = 0;

    //Folder to scan
    File scanDir;


    public final File getScanDir()
    {
        return scanDir;
    }

    private static class IntegerComparator implements Comparator<Integer>
    {
        public int compare(Integer o1, Integer o2)
        {
            return o1.compareTo(o2);
        }

        public boolean equals(Integer obj)
        {
            return false;
        }
    }

    //Songs waiting to be added to the data model, ordered by record number
    private Map<Integer,Song> cacheList = new TreeMap<Integer,Song>(new IntegerComparator());

    /**
     * Keyed by record number, so a repeated count replaces the earlier song. A flush is only
     * checked when a record is added, so during a pause nothing is flushed until the next add or
     * finalFlush. Both methods lock on this.
     */
    void addRecordToCache(int count,Song song)
    {
        synchronized (this)
        {
            cacheList.put(count,song);


            long currentTime = new Date().getTime();
            if (currentTime > (lastFlushTime.get() + TIME_IN_MILLISECONDS_BETWEEN_FLUSHING_RECORDS))
            {
                flushCachedRecords();
            }
        }
    }


    /**
     * Adds cached songs to the data model, leaving a few in the cache, and notifies the table of the inserted rows
     */
    public synchronized void flushCachedRecords()
    {
        // Captured before adding, so the insert event covers exactly the new rows.
        final int oldRowCount = AudioDataModel.getInstance().getRowCount();
        
        int i = 0;
        Iterator<Integer> itr = cacheList.keySet().iterator();

        int cacheSize = cacheList.size();
        // For example, 20 cached songs with 8 processors moves 12 and leaves 8. If the cache holds
        // no more songs than there are processors, this is at most 0, so exactly one song is
        // moved.
        int cacheSizeToProcess = cacheSize - Runtime.getRuntime().availableProcessors();
        
        while (itr.hasNext())
        {
        	
            Integer nextKey = itr.next();
            Song song = cacheList.get(nextKey);
            AudioDataModel.getInstance().addRecordsFromSong(song);
            // Removing through the iterator avoids a ConcurrentModificationException while
            // looping.
            itr.remove();

            i ++;
            //Leave as many records in the cache as there are processors
            if(i>=cacheSizeToProcess)
            {
              break;  
            }
        }
        

        final int newRowCount = AudioDataModel.getInstance().getRowCount();
        
        class FireTableRows implements Runnable {
            @Override
            public void run() {
                AudioDataModel.getInstance().fireTableRowsInserted(oldRowCount, newRowCount - 1);
            }
        }
        // The insert event runs later on the event thread, with the row bounds already fixed.
        SwingUtilities.invokeLater(new FireTableRows());
        
        
        // Restarts the interval timer for the next flush check.
        lastFlushTime = new AtomicLong(new Date().getTime());
    }


    /**
     * Called on completion to ensure that all cached records have been added to the table model, then updates the
     * table, reindexes, re-enables listeners and sets the initial selection.
     */
    synchronized void finalFlush()
    {
        // The width recalculation is queued before the last rows are added. It uses the renderer's
        // rowCount, not the model's row count.
        SwingUtilities.invokeLater(
                new Runnable()
                {


                    public void run()
                    {
                       TableRowLabelRenderer.setCompletedLoading(true);
                    }
                }
        );

        final int oldRowCount = AudioDataModel.getInstance().getRowCount();
        // Unlike the periodic flush, this moves every cached song.
        for (Song next : cacheList.values())
        {
            AudioDataModel.getInstance().addRecordsFromSong(next);
        }
        final int newRowCount = AudioDataModel.getInstance().getRowCount();
        cacheList.clear();


        MainWindow.logger.info("About to Flush Data");
        class LastFireTableRows implements Runnable {
            @Override
            public void run() {
                AudioDataModel.getInstance().fireTableRowsInserted(oldRowCount, newRowCount - 1);
            }
        }
        // The remaining rows are announced before reindexing and before listeners are resumed.
        RunAndWaitForGUIUpdate.updateGUI(new LastFireTableRows());
        MainWindow.logger.info("Completed Flushed Data");

        //Reindex and re-enable listening
        DataIndexerManager.getInstanceOf().reindexAndRenableListening(1, new HashSet<>());

        //Re-enable if was disabled by file scanning
        Detail.getInstanceOf().resumeActiveListSelectionListener();

        //If theres any rows set focus to first row
        if (AudioDataModel.getInstance().getRowCount() > 0)
        {
            //Nothing selected yet so select the first cell
            if (Datasheets.getActiveEditSheet().getTable().getSelectionModel().getMinSelectionIndex() < 0)
            {
                Datasheets.getActiveEditSheet().getTable().requestFocus(true);
                // The table's own row count is checked separately from the model's before
                // selecting row 0.
                if (Datasheets.getActiveEditSheet().getTable().getRowCount() > 0)
                {
                    try
                    {
                        Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(0, 0);
                        Datasheets.getActiveEditSheet().getTable().setColumnSelectionInterval(0, 0);
                    }
                    catch (IllegalArgumentException iae)
                    {
                        // A failed selection is only logged, so loading still completes.
                        MainWindow.logger.warning("Unable to set selection interval after loading files:" + iae.getMessage());
                    }
                }
            }
            else
            {

                //Have selected a row, but may not have run the detail listener so do it here
                AbstractDetailPane activePanel = Detail.getInstanceOf().getActivePanel();
                if (activePanel != null)
                {
                    activePanel.syncPanelWithSelectedRow(Datasheets.getActiveEditSheet().getTable().getSelectionModel().getLeadSelectionIndex());
                }
            }
        }

    }

    public void resetRecCount()
    {
        recCount = 0;
    }

    public void setRecCount(int recCount)
    {
        this.recCount = recCount;
    }

    public int getNoOfLoadedRecordsBeforeStartedLoad()
    {
        return noOfLoadedRecordsBeforeStartedLoad;
    }

    void displayStartStructure()
    {
        try
        {
            File deleteFile = new File(JaikozLogProperties.getXMLLogFileName());
            // The file is deleted first because opening with "rw" does not truncate it, and old
            // content would otherwise follow the opening tag.
            deleteFile.delete();
            RandomAccessFile file = new RandomAccessFile(JaikozLogProperties.getXMLLogFileName(), "rw");
            file.writeBytes("<filelist>");
            file.close();
        }
        catch (IOException e)
        {
            MainWindow.logger.severe("Error starting displaying structure:" + e.getMessage());
        }
    }

    void displayEndStructure()
    {
        try
        {
            RandomAccessFile file = new RandomAccessFile(JaikozLogProperties.getXMLLogFileName(), "rw");
            // Seeks to the end so the closing tag is appended instead of overwriting the start of
            // the file.
            file.seek(file.length());
            file.writeBytes("</filelist>");
            file.close();
        }
        catch (IOException e)
        {
            MainWindow.logger.severe("Error ending displaying structure:" + e.getMessage());
        }
    }
}
