package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

// Close File
public final class CloseFiles extends JaikozAction
{
    private static final String ACTION_NAME = "closefile";
    private static String ACTIONTOOLTIP;
    public static final String IDENT = "$Id: CloseFiles.java,v 1.34 2010/01/13 17:17:25 devuser Exp $";

    /**
     * ACTIONTOOLTIP holds the text for the language in use when the class loads.
     */
    static
    {
        updateLanguageInit();
    }


    private static void updateLanguageInit()
    {
        ACTIONTOOLTIP = TextLabel.MENU_CLOSEFILETOOLTIP.getMsg();
    }

    public static void applyChanges()
    {
        // Nothing to do for this action
    }

    public CloseFiles(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_CLOSEFILE.getMsg(), paneIndex);
        if (paneIndex == -1)
        {//Only global action has a key
            // getMenuShortcutKeyMask gives Ctrl or Command depending on the platform, combined
            // here with Alt and W.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.ALT_DOWN_MASK));
        }
        this.addIcon(JaikozIcon.CLOSE_FILES);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Close File(s)
     * <p/>
     * If there are unsaved changes the user is asked whether to save them before closing, close without
     * saving, or cancel.
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        //If currently editing a cell, stop editing first
        if (Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            // Commits the cell being edited, so the unsaved-changes check below sees it and it is
            // not lost with the removed rows.
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }

        SaveChangesAction saveChanges = new SaveChangesAction(datasheetIndex, isUseRowSelection);
        if (saveChanges.isSelectedOrVisibleChangesMadeButNotSaved()) //Changes need to be saved
        {
            int response = saveChanges.showSaveChangesBeforeCloseFilesDialog();
            // YES saves and then closes in the background, NO closes without saving, and cancel or
            // closing the dialog leaves every file open.
            switch (response)
            {
                case JOptionPane.YES_OPTION:
                    saveAndCloseFiles(false, getRows());
                    break;
                case JOptionPane.NO_OPTION:
                    closeFiles();
                    break;
                    //Undecided and Cancel button just return
                case JOptionPane.CANCEL_OPTION:
                case JOptionPane.CLOSED_OPTION:
                    return;
            }
        }
        //It hasnt been modified so just close the files
        else
        {
            closeFiles();
        }
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    /**
     * Actually close the files immediately
     */
    void closeFiles()
    {
        //Stop updating index until finished
        DataIndexerManager.getInstanceOf().stopListening();

        // Suspended so the detail panel does not follow selection events while rows disappear;
        // TableRowCloser.run resumes it.
        Detail.getInstanceOf().suspendActiveListSelectionListener();
        final TableRowCloser rowCloser = new TableRowCloser(getRows(), true);
        // Runs synchronously on the caller's thread, whereas the save path posts the closer with
        // invokeLater.
        rowCloser.run();
    }

    /**
     * Save changes before close files
     *
     * @param createCopy true if should retain copies of original files
     * @param rows the rows saved and then closed
     */
    public void saveAndCloseFiles(boolean createCopy, List<MetadataChangedWrapper> rows)
    {
        // Suspended before the save starts; the shown place that resumes it is TableRowCloser.run.
        Detail.getInstanceOf().suspendActiveListSelectionListener();
        SaveChangesAction saveChanges = new SaveChangesAction(datasheetIndex, isUseRowSelection);
        // The returned thread does the saving. Rows must not be removed until it ends, and joining
        // here on the event thread would freeze the UI, so a separate thread waits.
        Thread saveFilesThread = saveChanges.saveChangesBeforeClosing(createCopy, rows);
        // The waiting thread is named "WaitOnSave" and joins JaikozThreadGroup.
        Thread waitOnFileSave = new Thread(JaikozThreadGroup.getInstanceOf(), new WaitOnFileSave(saveFilesThread, rows), JaikozThreadGroup.THREAD_WAITONSAVE);
        waitOnFileSave.start();
    }

    /**
     * Wait on file save (Thread)
     * <p/>
     * We do this using thread rather than just executing immediately after because we have to wait until its finished saving before can
     * do anything
     */
    static final class WaitOnFileSave implements Runnable
    {
        private Thread saveFilesThread;
        private List rows;

        public WaitOnFileSave(Thread saveFilesThread, List rows)
        {
            this.saveFilesThread = saveFilesThread;
            this.rows = rows;
        }

        public void run()
        {
            try
            {
                // Blocks until the save thread ends; if interrupted, the method returns and no
                // rows are removed.
                saveFilesThread.join();
            }
            catch (InterruptedException ioe)
            {
                resumeSelectionListenerLater();
                return;
            }

            //Only update if save wasnt cancelled by user
            if (TagSaver.stopTask == false)
            {

                // stopTask is read after the join, so it reflects the finished save. Row removal
                // is posted because Swing models must change on the event thread.
                SwingUtilities.invokeLater(new TableRowCloser(rows, false));
            }
            else
            {
                resumeSelectionListenerLater();
            }
        }

        private static void resumeSelectionListenerLater()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    Detail.getInstanceOf().resumeActiveListSelectionListener();
                }
            });
        }
    }

    /**
     * Remove Closed Rows
     * <p/>
     * Removes the closed rows from the model, then selects the first remaining row or clears the detail panel
     * if no rows remain.
     */
    final static class TableRowCloser implements Runnable
    {
        private List<MetadataChangedWrapper> closedList = new ArrayList<MetadataChangedWrapper>();

        /**
         * Keeps a reference to the caller's list of rows to remove, replacing the empty list the
         * field starts with.
         */
        public TableRowCloser(List<MetadataChangedWrapper> closedList, boolean isCloseOnly)
        {
            this.closedList = closedList;
            boolean closeOnly = isCloseOnly;
        }

        public final void run()
        {
            // Logs the row count before removal; the same message after removal reports the new
            // count.
            MainWindow.userInfoLogger.info(InfoMessage.MSG_FILE_LOADED.getMsg(AudioDataModel.getInstance().getRowCount()));

            //Now actually remove them
            AudioDataModel.getInstance().removeRecordsAndRenumber(closedList);

            //Log
            MainWindow.userInfoLogger.info(InfoMessage.MSG_FILES_CLOSED.getMsg(closedList.size()));
            MainWindow.userInfoLogger.info(InfoMessage.MSG_FILE_LOADED.getMsg(AudioDataModel.getInstance().getRowCount()));

            //Select first row
            if ((AudioDataModel.getInstance().getRowCount() > 0) && (Datasheets.getActiveEditSheet().getTable().getRowCount() > 0))
            {
                try
                {
                    // Both counts are checked first because setRowSelectionInterval(0, 0) throws
                    // on a table with no rows.
                    Datasheets.getActiveEditSheet().getTable().setRowSelectionInterval(0, 0);
                    Datasheets.getActiveEditSheet().getTable().setColumnSelectionInterval(0,0);
                    if(Detail.getInstanceOf().getActivePanel()!=null)
                    {
                        // Called directly because the selection listener is still suspended and
                        // would not sync the panel itself.
                        Detail.getInstanceOf().getActivePanel().syncPanelWithSelectedRow(0);
                    }
                }
                //  Setting selection seems to fail programatically sometimes even though it looks like it has succeded
                catch (Exception ex)
                {
                    MainWindow.logger.warning("Unable to set selection interval after loading files:" + ex.getMessage());
                }
            }
            else if (Detail.getInstanceOf().getActivePanel() != null)
            {
                // No rows remain, so the panel is emptied and disabled rather than left showing a
                // closed file.
                Detail.getInstanceOf().getActivePanel().clearPanel();
                Detail.getInstanceOf().getActivePanel().disablePanel();
            }

            //Reindex and enable
            DataIndexerManager.getInstanceOf().reindexAndRenableListening(1,new HashSet<>());

            //Resume listening
            Detail.getInstanceOf().resumeActiveListSelectionListener();
        }
    }
}
