/*
 * Saves edited audio-file metadata on a background thread while a Swing timer polls that thread to
 * update a progress monitor and restore the cursor when it ends. Both saveChanges and
 * saveChangesBeforeClosing fill the shared list, build the progress monitor from its size, start a
 * 2000 ms timer and then start a TagSaver thread held in t. TimerListener reads t, tagSaver and
 * progressMonitor, so all three are assigned in the same call that starts the timer. The exit
 * dialog either saves, waits on that thread and then shuts down, or shuts down at once; on OS X a
 * JSheet replaces the option pane. Static and instance queries report whether edited or deleted
 * records exist among all, visible or selected rows.
 */
package com.bravaza.jaikoz.action;

import ch.randelshofer.quaqua.JSheet;
import ch.randelshofer.quaqua.SheetEvent;
import ch.randelshofer.quaqua.SheetListener;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.layout.MainFrame;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.UIManager;

public final class SaveChangesAction extends JaikozAction
{
    private static final int ONE_SECOND = 1000;

    //Progress monitor shown while saving
    private ProgressMonitor progressMonitor;

    //Timer for displaying progrss
    private Timer timer;

    //List containing audiofiles to be saved
    private List<MetadataChangedWrapper> list;

    //Running thread that saves the files
    private volatile Thread t;

    //Used to perform file saving
    private TagSaver tagSaver;

    private static final String ACTION_NAME = "savechanges";
    
    /**
     * Static, so it is shared by every instance and by all three dialog methods: updateLanguage
     * runs at most once per class load, whichever dialog is shown first.
     */
    private static boolean isLoaded = false;

    //Revision details
    public static final String IDENT = "$Id: SaveChangesAction.java,v 1.33 2010/01/13 17:17:25 jdoe Exp $";

    public static void applyChanges()
    {
        //Do Nothing
    }

    /* ----------------------------------------------------------------
     * CONSTRUCTION
     * --------------------------------------------------------------*/
    public SaveChangesAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVECHANGES, JaikozIcon.SAVE_CHANGES,(paneIndex));
        // Only the instance built with paneIndex -1 gets the accelerator, so the key is bound to a
        // single instance. The toolkit's menu shortcut mask makes it Command+S on macOS and Ctrl+S
        // elsewhere.
        if (paneIndex == -1)
        {
            putValue(Action.ACCELERATOR_KEY,KeyStroke.getKeyStroke(KeyEvent.VK_S,Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        // When true, actionPerformed skips the ConfirmTask prompt and saves straight away.
        this.isActivatedFromRowHeader=isActivatedFromRowHeader;
    }

    /**
     * THe SaveChangesAction
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        start.logger.entering(getClass().getName(),"actionPerformed");
        if(!isActivatedFromRowHeader)
        {
            // Only a response of 0 leads to a save. Any other value returns without saving and
            // without logging the exit.
            int response = ConfirmTask.confirmTaskIfSomeRowsSelected(this);
            switch(response)
            {
                case 0:
                    saveChanges(e);
                    break;
                default:
                    break;
            }
            return;
        }
        else
        {
            saveChanges(e);
        }
        start.logger.exiting(getClass().getName(),"actionPerformed");
    }

    /**
     * Save Changes
     *
     */
    Thread saveChanges(boolean createCopy,ActionEvent e)
    {
        // Commits a cell edit still in progress, so the value being typed is in its record before
        // the rows to save are gathered.
        if (Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }
        //Stop the detail table being updated while saving
        Detail.getInstanceOf().suspendActiveListSelectionListener();

        // Busy cursor on the main frame. TimerListener restores it once the save thread has
        // finished, not when this method returns.
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        cursorDisabler.run();

        //Get the list of files to be saved
        if(e!=null)
        {
            // Rows are taken from the triggering event. A null event, as sent by saveChanges()
            // from the exit dialog, falls through to the no-argument getRows().
            list = getRows(e);
        }
        else
        {
            list = getRows();    
        }
        // Must follow the list assignment, because the monitor's maximum and its note are both
        // built from list.size().
        getProgressMonitor();

        // Create a timer.
        timer = new Timer(2000, new TimerListener());
        timer.start();
        // Matches the call in saveChangesBeforeClosing except for the second argument, which is
        // true here and false there.
        tagSaver = TagSaver.getInstanceOf(list, true, false,createCopy);
        // Runs in the application thread group. The reference is kept in the volatile field so the
        // timer thread sees it, and is returned so callers can join on it.
        t = new Thread(JaikozThreadGroup.getInstanceOf(), tagSaver,JaikozThreadGroup.THREAD_SAVEAUDIOFILES);
        t.start();
        return t;
    }

    Thread saveChanges(ActionEvent e)
    {
       // Normal save path: no copy is made, and the rows come from the event.
       return saveChanges(false,e);
    }


    Thread saveChanges()
    {
        return saveChanges(false,null);
    }

    /**
     * Save changes before closing Jaikoz
     *
     */
    public Thread saveChangesBeforeClosing(boolean createCopy, List<MetadataChangedWrapper> rows)
    {
        // Unlike saveChanges, this path does not stop cell editing or suspend the detail listener,
        // and it saves exactly the rows passed in.
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        cursorDisabler.run();

        list = rows;
        getProgressMonitor();

        // Create a timer.
        timer = new Timer(2000, new TimerListener());
        timer.start();
        tagSaver = TagSaver.getInstanceOf(list, false, false,createCopy);
        t = new Thread(JaikozThreadGroup.getInstanceOf(),tagSaver,JaikozThreadGroup.THREAD_SAVEAUDIOFILES);
        t.start();
        return t;
    }

    public Thread saveChangesBeforeClosing()
    {
       return saveChangesBeforeClosing(false, getRows());
    }

    /**
     * Are any of the selected songs changed
     * @return
     */
    public final boolean isSelectedChangesMadeButNotSaved()
    {
        // A sheet-bound instance (datasheetIndex 0 or more) checks only that sheet's selected
        // rows. The global instance (-1) checks every record.
        if(datasheetIndex >-1)
        {
          return isSelectedSongsModified();
        }
        else
        {
           return isChangesMadeButNotSaved();           
        }
    }

    /**
     * Are changes made
     * @return
     */
    public static boolean isChangesMadeButNotSaved()
    {
        // Reads the metadata edit sheet's full model, so filtered-out and unselected records are
        // included. It returns on the first edited or deleted record, and an empty model gives
        // false.
        TagDisplayModel model = Datasheets.getMetadataEditSheet().getRealModel();
        List<AbstractWrapper> tags = model.getAllRecords();
        for (AbstractWrapper wrapper : tags)
        {
            if (wrapper.isStatusFlagEdited() || wrapper.isStatusFlagDeleted())
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Is any of the selected songs modified
     *
     * @return boolean
     */
    private boolean isSelectedSongsModified()
    {
        // isUseRowSelection decides where the selected model indexes come from: the row header's
        // selection or the table's own selection. Both branches then test the same status codes.
        if(isUseRowSelection)
        {
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
            if (ds.getTable().getSelectedRowCount() > 0)
            {
                List<Integer> rowIndexes = ds.getRowHeader().getSelectedRecordsModelRowIndexes();
                for (Integer modelIndex : rowIndexes)
                {
                    // Reads the status cell, found by the STATUS field's ordinal, of the record at
                    // that model index. Codes 1 and 3 count as modified, and the first match ends
                    // the scan with true.
                    int status = ds.getRealModel().getRecord(modelIndex).getCell(JaikozFieldName.STATUS.ordinal()).getStatus();
                    if (status == 1 || status == 3)
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            Datasheet ds = TagDisplayer.getInstanceOf().getDatasheet(datasheetIndex);
            if (ds.getTable().getSelectedRowCount() > 0)
            {
                List<Integer> rowIndexes = ds.getTable().getSelectedRecordsModelRowIndexes();
                for (Integer modelIndex : rowIndexes)
                {
                    int status = ds.getRealModel().getRecord(modelIndex).getCell(JaikozFieldName.STATUS.ordinal()).getStatus();
                    if (status == 1 || status == 3)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Are any of the filtered records changed
     * @return
     */
    public final boolean isSelectedOrVisibleChangesMadeButNotSaved()
    {
        // Same split as isSelectedChangesMadeButNotSaved, except that the global instance checks
        // only visible records instead of all of them.
        if(datasheetIndex >-1)
        {
          return isSelectedSongsModified();
        }
        else
        {
           return isVisibleChangesMadeButNotSaved();           
        }
    }


    /**
     * Are filtered (visible) changes made
     * @return
     */
    public static boolean isVisibleChangesMadeButNotSaved()
    {
        // Only rows the active sheet currently shows are scanned, so records hidden by a filter
        // are ignored even if they are edited.
        List<AbstractWrapper> tags = Datasheets.getActiveEditSheet().getTable().getAllVisibleRecordsInSortedOrder();
        for (AbstractWrapper wrapper : tags)
        {
            if (wrapper.isStatusFlagEdited() || wrapper.isStatusFlagDeleted())
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Opens Dialog allowing user to save changes and exit or discard changes and exit
     */
    public void showSaveChangesBeforeExitDialog()
    {
        //Use no parent frame if the main window is minimized
        Frame tmpParentFrame;
        // A null parent makes JOptionPane use its shared default frame and centre the dialog on
        // screen, instead of tying it to an iconified window.
        if(MainWindow.getStart().frame.getState()==Frame.ICONIFIED)
        {
            tmpParentFrame=null;
        }
        else
        {
            tmpParentFrame=MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
         updateLanguage();
          isLoaded=true;
        }
        
        // Off OS X the dialog is modal and this method waits for the answer. On OS X the sheet
        // returns at once, and the answer arrives later through the listener.
        if (!Platform.isOSX())
        {
            int response = JOptionPane.showConfirmDialog(tmpParentFrame,
                          new String[]{TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(),
                               TextLabel.PROMPT_SAVECHANGES_PROMPT2.getMsgForPlatform()},
                               TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(),
                               JOptionPane.YES_NO_CANCEL_OPTION,
                               JOptionPane.WARNING_MESSAGE);
            switch (response)
            {
                case JOptionPane.YES_OPTION:
                {
                    // Saving starts the background thread. A separate thread then waits on it, so
                    // the event thread stays free for TimerListener's progress updates while the
                    // save runs.
                    Thread t = saveChanges();
                    Thread waitOnFileSaveThenExit = new Thread(JaikozThreadGroup.getInstanceOf(),new WaitOnFileSaveThenExit(t),JaikozThreadGroup.THREAD_WAITONSAVE);
                    waitOnFileSaveThenExit.start();
                    break;
                }
                case JOptionPane.NO_OPTION:
                {
                    // No means discard: layout settings are still saved before shutdown, but the
                    // edits are not. Cancel or closing the dialog does nothing.
                    MainFrame.saveLayoutSettingsAndReturn();
                    MainFrame.shutdownJaikoz();
                    break;
                }
                default:
                    break;
            }
        }
        else 
        {
            // The listener repeats the Yes/No handling below. JOptionPane.OK_OPTION and YES_OPTION
            // are both 0, and any other option leaves the application running.
            final SheetListener sheetListener = new SheetListenerForSaveAndExit();
            JSheet.showConfirmSheet(tmpParentFrame,
                    new String[]{TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(),
                            TextLabel.PROMPT_SAVECHANGES_PROMPT2.getMsgForPlatform()},
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    sheetListener);
        }
    }

    private class SheetListenerForSaveAndExit implements SheetListener
    {
        public void optionSelected(SheetEvent evt)
        {
            final int response = evt.getOption();
            switch (response)
            {
                case JOptionPane.OK_OPTION:
                {
                    Thread t = saveChanges();
                    Thread waitOnFileSaveThenExit = new Thread(JaikozThreadGroup.getInstanceOf(), new WaitOnFileSaveThenExit(t), JaikozThreadGroup.THREAD_WAITONSAVE);
                    waitOnFileSaveThenExit.start();
                    break;
                }
                case JOptionPane.NO_OPTION:
                {
                    MainFrame.saveLayoutSettingsAndReturn();
                    MainFrame.shutdownJaikoz();
                    break;
                }
            }
        }
    }
    static final class WaitOnFileSaveThenExit implements Runnable
    {
        private Thread saveFilesThread;

        public WaitOnFileSaveThenExit(Thread saveFilesThread)
        {
            this.saveFilesThread = saveFilesThread;
        }

        public void run()
        {
            try
            {
                // Blocks until the TagSaver thread ends. If this thread is interrupted, it returns
                // without shutting down.
                saveFilesThread.join();
            }
            catch (InterruptedException ioe)
            {
                //Do Nothing
                return;
            }
            // If TagSaver's static flag reports a failed save, the application stays open instead
            // of exiting.
            if(TagSaver.isFailedToSaveAllFiles)
            {
                return;
            }
            MainFrame.saveLayoutSettingsAndReturn();
            MainFrame.shutdownJaikoz();
        }
    }

    /**
     * Opens Dialog asking user whether to save changes before closing files
     */
    public final int showSaveChangesBeforeCloseFilesDialog()
    {
        //Use no parent frame if the main window is minimized
        Frame tmpParentFrame;
        if(MainWindow.getStart().frame.getState()==Frame.ICONIFIED)
        {
            tmpParentFrame=null;
        }
        else
        {
            tmpParentFrame=MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
         updateLanguage();
          isLoaded=true;
        }

        // Returns the raw JOptionPane answer (Yes, No, Cancel or CLOSED_OPTION) for the caller to
        // act on. Unlike the exit dialog, nothing is saved here.
        return  JOptionPane.showConfirmDialog(tmpParentFrame,
                          new String[]{TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(),
                               TextLabel.PROMPT_SAVECHANGES_PROMPT3.getMsgForPlatform()},
                               TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(),
                               JOptionPane.YES_NO_CANCEL_OPTION,
                               JOptionPane.WARNING_MESSAGE);
    }


    /**
     * Opens Dialog asking user whether to save changes before opening folders
     */
    public final int showSaveChangesBeforeOpenFoldersDialog()
    {
        //Use no parent frame if the main window is minimized
        Frame tmpParentFrame;
        if(MainWindow.getStart().frame.getState()==Frame.ICONIFIED)
        {
            tmpParentFrame=null;
        }
        else
        {
            tmpParentFrame=MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
         updateLanguage();
          isLoaded=true;
        }

        // Only Yes and No buttons are offered, but closing the window still returns
        // JOptionPane.CLOSED_OPTION (-1), which callers must handle.
        return  JOptionPane.showConfirmDialog(tmpParentFrame,
                          new String[]{TextLabel.PROMPT_SAVECHANGES_PROMPT4.getMsgForPlatform(),
                               TextLabel.PROMPT_SAVECHANGES_PROMPT5.getMsgForPlatform()},
                               TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(),
                               JOptionPane.YES_NO_OPTION,
                               JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Set up the progress monitor
     */
    private void getProgressMonitor()
    {
        // The UIManager key sets the title of every ProgressMonitor dialog created from here on,
        // not just this one. The note shows the record count, and the blank string is the initial
        // progress note.
        UIManager.put("ProgressMonitor.progressText",TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg());
        progressMonitor = new ProgressMonitor(MainWindow.getStart().frame,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(list.size()),
                "  ", 0, list.size());
        progressMonitor.setProgress(0);
        // With a decide delay of 0, the monitor judges whether to pop up at the first later
        // setProgress call from TimerListener, rather than after its default 500 ms.
        progressMonitor.setMillisToDecideToPopup(0);
    }

    /**
     * TimerListener monitors the save individual files thread and updates the progress monitor
     */
    final class TimerListener implements ActionListener
    {
        /**
         * Per listener, so each save logs the cancellation message at most once, even though the
         * timer keeps ticking until the thread stops.
         */
        private boolean isAlreadyCancelled =false;
        /**
         * Timer Action Event
         * @param evt
         */
        public final void actionPerformed(ActionEvent evt)
        {
            if (progressMonitor.isCanceled())
            {
                if(!isAlreadyCancelled)
                {
                   isAlreadyCancelled =true;
                   MainWindow.userInfoLogger.log(Level.INFO,InfoMessage.MSG_SAVE_CANCELLED.getMsg());
                }
                // Cancelling only sets TagSaver's stop flag on each tick. The monitor and cursor
                // are released once the thread has actually ended.
                tagSaver.stopTask =true;
                // Cleanup waits for the thread to die, so a cancel does not close the monitor
                // while files are still being written.
                if (!t.isAlive())
                {
                    progressMonitor.close();
                    EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                    cursorSet.run();
                    ((Timer) evt.getSource()).stop();
                }
            }
            else
            {
                //Normal termination
                if (!t.isAlive())
                {
                    progressMonitor.close();
                    EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                    cursorSet.run();
                    ((Timer) evt.getSource()).stop();
                }
                else //Still running
                {
                    // Progress is a record count against the list size. For example, with 10
                    // records and progress 4, the bar sits at 40% and the note shows 4.
                    int progress = tagSaver.getProgress();
                    progressMonitor.setProgress(progress);
                    progressMonitor.setNote(TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg(progress));
                }
            }
        }
    }
}
