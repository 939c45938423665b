/*
 * Listens to the metadata edit sheet's table model and, while enabled, turns each UPDATE event
 * into reindex work on one of three thread pools: a full rebuild when the event covers all rows, a
 * per-row reindex when no column is named, or a row-range reindex when the changed column is
 * indexed. Once the index has changed, work is handed back to the Swing event thread to refresh
 * the visible tag browser and reapply filters and highlighters in every view. Callers can stop
 * listening during bulk edits and later call reindexAndRenableListening, which reindexes in a
 * SwingWorker and then turns listening back on.
 */
package com.bravaza.jaikoz.indexed;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.FilterAndHighlighterController;
import com.bravaza.jaikoz.tagbrowser.TagBrowser;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.lucene.util.ThreadInterruptedException;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Listens for any table data changes
 *
 * <p>Reindexing is performed on separate thread pools.
 */
public class DataIndexerManager implements TableModelListener
{
    /**
     * Created lazily by getInstanceOf; building it also registers it as a table model listener, so
     * the first call has that side effect.
     */
    private static DataIndexerManager manager;

    /**
     * Two threads for full rebuilds; cancelPendingIndexUpdates leaves this pool alone, so queued
     * full rebuilds survive a cancel.
     */
    private ExecutorService executorServiceAll;

    /**
     * Runs single-row reindex tasks; replaced with a new pool whenever pending updates are
     * cancelled.
     */
    private ExecutorService executorServiceRow;

    /**
     * Runs reindex tasks for edits to one indexed column; replaced together with the row pool on
     * cancel.
     */
    private ExecutorService executorServiceCol;

    /**
     * Read by tableChanged; while false, events are dropped rather than queued, so a later reindex
     * must cover whatever changed in the meantime.
     */
    private boolean enabled = true;

    /**
     * Singleton constructor
     */
    private DataIndexerManager()
    {
        // Registering here ties the listener to instance creation, so it is attached once per
        // manager.
        Datasheets.getMetadataEditSheet().getTable().getModel().addTableModelListener(this);
        executorServiceAll = Executors.newFixedThreadPool(2, new JaikozThreadFactory(JaikozThreadGroup.THREAD_DATAINDEXER_MANAGER_REDOALL));
        // Sized to processors plus one, e.g. 5 threads on a 4-core machine, for both the row and
        // column pools.
        executorServiceRow = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, new JaikozThreadFactory(JaikozThreadGroup.THREAD_DATAINDEXER_MANAGER_REDOROW));
        executorServiceCol = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, new JaikozThreadFactory(JaikozThreadGroup.THREAD_DATAINDEXER_MANAGER_REDOCOL));
    }

    /**
     * Enable listening
     */
    public void startListening()
    {
        MainWindow.logger.config("DataIndexer:startlistening");
        enabled = true;
    }

    /**
     * Stop listening
     */
    public void stopListening()
    {
        MainWindow.logger.config("DataIndexer:stoplistening");
        enabled = false;
    }

    public void cancelPendingIndexUpdates()
    {
        // shutdownNow discards queued tasks and interrupts running ones; a shut-down pool rejects
        // new work, so fresh pools are built straight after so later events are still handled.
        executorServiceRow.shutdownNow();
        executorServiceCol.shutdownNow();
        executorServiceRow = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, new JaikozThreadFactory(JaikozThreadGroup.THREAD_DATAINDEXER_MANAGER_REDOROW));
        executorServiceCol = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1, new JaikozThreadFactory(JaikozThreadGroup.THREAD_DATAINDEXER_MANAGER_REDOCOL));
    }

    /**
     * @return instance of this class
     */
    public static DataIndexerManager getInstanceOf()
    {
        // No locking is done here; the check and assignment happen as plain field access.
        if (manager == null)
        {
            manager = new DataIndexerManager();
        }
        return manager;
    }

    /**
     * Reindex whole index
     */
    private class RedoWholeIndex implements Runnable
    {
        public RedoWholeIndex()
        {
        }

        public void run()
        {
            try
            {
                // An interrupted rebuild is logged, not rethrown, so the refresh below is still
                // scheduled even if the index was only partly rebuilt.
                DataIndexer.getInstance().reindex();
            }
            catch (ThreadInterruptedException tie)
            {
                MainWindow.logger.warning("RedoWholeIndex:DataIndexerInterrupted:" + tie.getMessage());
            }
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    DataIndexerManager.this.updateTagBrowserFiltersAndHighlighterAfterModifyingIndex();
                }
            });
        }
    }

    /**
     * Reindex a row
     */
    class RedoRow implements Runnable
    {
        TableModelEvent e;

        RedoRow(TableModelEvent e)
        {
            this.e = e;
        }

        public void run()
        {
            //Row has been deleted
            if (e.getLastRow() >= AudioDataModel.getInstance().getRowCount())
            {
                // A last row at or past the current row count means the rows were removed before
                // this task ran; nothing is reindexed and no browser refresh is scheduled.
                MainWindow.logger.warning("Unable to update these rows because no longer exist:" + e.getFirstRow() + ":" + e.getLastRow() + ":" + AudioDataModel.getInstance().getRowCount());
            }
            else
            {
                //Reload row(s)
                try
                {
                    MainWindow.logger.finest("Updating these rows from tableModelEvent:" + e.getFirstRow() + ":" + e.getLastRow());
                    // The range is inclusive, e.g. first row 3 and last row 5 reindexes rows 3, 4
                    // and 5.
                    for (int row = e.getFirstRow(); row <= e.getLastRow(); row++)
                    {
                        DataIndexer.getInstance().updateRowInIndex(row);
                    }
                }
                catch (RuntimeException re)
                {
                    // A runtime failure on one row stops the loop for the rest of the range, but
                    // the browser refresh below still runs.
                    MainWindow.logger.log(Level.WARNING, "RedoRow:Attempt to update these rows failed coz no longer exist:" + e.getFirstRow() + ":" + e.getLastRow() + ":" + AudioDataModel.getInstance().getRowCount());
                }

                //TODO dont need to update if column not in query
                //Update browser if enabled
                if (TagBrowser.getInstanceOf().isVisible())
                {
                    // A whole-row change may touch genre, artist or album, so all three browser
                    // lists are reloaded before filters and highlighters are reapplied.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            TagBrowser.getInstanceOf().updateGenreData();
                            TagBrowser.getInstanceOf().updateArtistData();
                            TagBrowser.getInstanceOf().updateAlbumData();
                            DataIndexerManager.this.updateTagBrowserFiltersAndHighlighterAfterModifyingIndex();
                        }
                    });
                }
            }
        }
    }

    /**
     * Reindex rows after a change to a single indexed column
     */
    class RedoRowSelectiveColumns implements Runnable
    {
        TableModelEvent e;

        RedoRowSelectiveColumns(TableModelEvent e)
        {
            this.e = e;
        }

        public void run()
        {
            try
            {
                // The whole row range of the event is reindexed, not just the changed column.
                DataIndexer.getInstance().updateRowsInIndex(e.getFirstRow(), e.getLastRow());
            }
            catch (ThreadInterruptedException tie)
            {
                MainWindow.logger.warning("RedoRowSelectiveColumns:DataIndexerInterrupted:" + tie.getMessage());
            }
            if (TagBrowser.getInstanceOf().isVisible())
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The column index is compared with field enum ordinals so only the
                        // matching browser list is reloaded; other indexed columns only trigger
                        // the filter reapply.
                        if (e.getColumn() == JaikozFieldName.GENRE.ordinal())
                        {
                            TagBrowser.getInstanceOf().updateGenreData();
                        }
                        else if (e.getColumn() == JaikozFieldName.ARTIST.ordinal())
                        {
                            TagBrowser.getInstanceOf().updateArtistData();
                        }
                        else if (e.getColumn() == JaikozFieldName.ALBUM.ordinal())
                        {
                            TagBrowser.getInstanceOf().updateAlbumData();
                        }
                        FilterAndHighlighterController.setAllFiltersAndHighlightersInViews();
                    }
                });
            }
        }
    }
    /**
     * Invoked when change made to a cell. Create a runnable object to handle the changes.
     *
     * @param e
     */
    public void tableChanged(TableModelEvent e)
    {
        // Only UPDATE events are acted on; inserts and deletes, and anything arriving while
        // disabled, schedule no work.
        if (enabled)
        {
            //Event is a change event not a filter event
            if (e.getType() == TableModelEvent.UPDATE)
            {
                //Redo whole index
                if (e.getLastRow() == Integer.MAX_VALUE)
                {
                    // Swing sets the last row to Integer.MAX_VALUE when the entire table's data
                    // changed, so the index is rebuilt from scratch.
                    executorServiceAll.execute(new RedoWholeIndex());
                }
                //Redo row
                else if (e.getColumn() == -1)
                {
                    // A column of -1 is TableModelEvent.ALL_COLUMNS, meaning whole rows changed.
                    executorServiceRow.execute(new RedoRow(e));
                }
                //Redo row with particular column
                else if (DataIndexer.getInstance().indexColumn(String.valueOf(e.getColumn())))
                {
                    // The indexer is asked by the column number as a string; edits to columns it
                    // does not index schedule nothing.
                    executorServiceCol.execute(new RedoRowSelectiveColumns(e));
                }
            }
        }
    }

    /**
     * Reindex and then re-enable listening
     *
     * @param deletedCount
     * @param updatedRecordNos
     */
    public void reindexAndRenableListening(final int deletedCount, final Set<Integer> updatedRecordNos)
    {
        MainWindow.logger.info("Reindexing:start:");
        // With no deletions and no updated record numbers there is nothing to reindex, so
        // listening is just turned back on via the event thread.
        if (deletedCount <= 0 && updatedRecordNos.isEmpty())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    DataIndexerManager.this.startListening();
                }
            });
        }
        else
        {
            // Listening stays off for the whole background reindex and is only restored in done,
            // so edits made by the reindex itself are not picked up as new events.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    //Do this in a thread
                    class Reindex extends SwingWorker<String, Object>
                    {

                        public String doInBackground()
                        {
                            MainWindow.logger.info("Reindexing:doInBackground:");
                            // Any deletion forces a full rebuild; otherwise only the given records
                            // are reindexed, e.g. deletedCount 0 with records {4, 9} reindexes
                            // those two.
                            if (deletedCount > 0)
                            {
                                DataIndexer.getInstance().reindex();
                            }
                            else
                            {
                                DataIndexer.getInstance().reindexSelectedRowsAndCheckFilters(updatedRecordNos);
                            }
                            return "";
                        }

                        /**
                         * SwingWorker calls done on the event thread even if doInBackground threw,
                         * so listening is turned back on after a failed reindex too.
                         */
                        protected void done()
                        {
                            MainWindow.logger.info("Reindexing:done:");
                            DataIndexerManager.this.updateTagBrowserFiltersAndHighlighterAfterModifyingIndex();
                            DataIndexerManager.this.startListening();
                        }
                    }
                    ;
                    (new Reindex()).execute();
                }
            });
        }
    }

    /**
     * Reindex selected rows and then update filters and highlighters
     *
     * @param recordNos
     */
    public void reindexSelectedRowsAndCheckFilters(final Set<Integer> recordNos)
    {

        // Same background reindex as above, but the listening state is left unchanged.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                class Reindex extends SwingWorker<String, Object>
                {
                    public String doInBackground()
                    {
                        DataIndexer.getInstance().reindexSelectedRowsAndCheckFilters(recordNos);
                        return "";
                    }

                    protected void done()
                    {
                        DataIndexerManager.this.updateTagBrowserFiltersAndHighlighterAfterModifyingIndex();
                    }
                }
                (new Reindex()).execute();
            }
        });
    }

    /**
     * Update the filters and any impacted numbers
     */
    public void updateTagBrowserFiltersAndHighlighterAfterModifyingIndex()
    {
        MainWindow.logger.finer("updateTagBrowserFiltersAndHighlighterAfterModifyingIndex");

        //Update Browser(if enabled), and reapply any filters based on text
        if (TagBrowser.getInstanceOf().isVisible())
        {
            // Only genre data is reloaded before the browser reapplies its filter; artist and
            // album lists are not refreshed by this method.
            TagBrowser.getInstanceOf().updateGenreData();
            TagBrowser.getInstanceOf().reapplyFilter();
        }

        //Reapply filters and highlighters in all views
        FilterAndHighlighterController.setAllFiltersAndHighlightersInViews();
    }
}
