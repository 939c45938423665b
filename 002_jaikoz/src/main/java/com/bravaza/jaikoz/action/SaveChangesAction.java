/*
 * Saves changed rows with a TagSaver on a background thread, and shows the save-before-exit,
 * before-closing-files and before-opening-folders prompts. A save first puts its rows in the list
 * field, then sizes a ProgressMonitor from it, then starts a Swing Timer that polls every two
 * seconds, and only then starts the save thread, which it returns so callers can join it.
 * TimerListener reads progressMonitor, t, tagSaver and timer on each tick, so each save overwrites
 * these fields for the timer it starts. The unsaved-change checks look at selected rows, visible
 * rows or all records for an edited or deleted status.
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

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Save Changes to Audio Files
 */
public final class SaveChangesAction extends JaikozAction
{

    /**
     * Millisecond unit, doubled in saveChangesBeforeClosing for the two-second cancel poll.
     */
    private static final int ONE_SECOND = 1000;

    /**
     * Built anew for each save by getProgressMonitor; when the user cancels it, TimerListener sets
     * TagSaver.stopTask.
     */
    private ProgressMonitor progressMonitor;

    /**
     * Timer of the current save; TimerListener stops it once the save thread has ended.
     */
    private Timer timer;

    /**
     * Rows of the current save; it must be set before getProgressMonitor, which takes the bar's
     * maximum from its size.
     */
    private List<MetadataChangedWrapper> list;

    /**
     * The current save thread; volatile because TimerListener reads it to learn whether the save
     * has ended.
     */
    private volatile Thread t;

    /**
     * Source of progress counts while the save thread is alive.
     */
    private TagSaver tagSaver;

    private static final String ACTION_NAME = "savechanges";

    /**
     * Static, so updateLanguage runs only for the first of the three prompts shown by any
     * instance.
     */
    private static boolean isLoaded = false;

    public static final String IDENT = "$Id: SaveChangesAction.java,v 1.33 2010/01/13 17:17:25 dev Exp $";

    public static void applyChanges()
    {
    }


    /**
     * Constructor
     */
    public SaveChangesAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_SAVECHANGES, JaikozIcon.SAVE_CHANGES, paneIndex);

        // Only the instance built with paneIndex -1 gets the S shortcut with the platform's menu
        // modifier, so the per-pane instances do not register the same accelerator.
        if (paneIndex == -1)
        {
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Action Performed
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");

        if (!isActivatedFromRowHeader)
        {
            // Only YES starts a save; any other response does nothing.
            int response = ConfirmTask.confirmTaskIfSomeRowsSelected(this);
            switch(response)
            {
                case JOptionPane.YES_OPTION:
                    saveChanges(e);
                    break;
             }
            return;
        }
        else
        {
             // Activation from the row header skips the confirmation and saves at once.
             saveChanges(e);
        }

        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }

    /**
     * Save Changes
     *
     * Stops any cell editing in the datasheet first, then saves the rows in a background thread.
     */
    Thread saveChanges(boolean createCopy, ActionEvent e)
    {
        // Stopping the editor first moves the pending value into the model before the rows are
        // gathered, so the cell being edited is included in the save.
        if (Datasheet.getActiveEditSheet().getTable().isEditing())
        {
            //Commit the cell currently being edited
            Datasheet.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }

        //Suspend selection listener whilst saving
        Detail.getInstanceOf().suspendActiveListSelectionListener();
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        cursorDisabler.run();

        // With an event the rows come from getRows(e); a null event, as passed by saveChanges(),
        // uses getRows().
        if(e!=null)
        {
            list = this.getRows(e);
        }
        else
        {
            list = this.getRows();
        }
        // This must follow the row lookup, because the monitor's maximum is list.size().
        getProgressMonitor();
        // The timer starts before the save thread, and each tick checks for cancellation, progress
        // and completion.
        timer = new Timer(2000, new TimerListener());
        timer.start();

        // The second argument is true here and false in saveChangesBeforeClosing; createCopy is
        // passed through unchanged.
        this.tagSaver = TagSaver.getInstanceOf(list, true, false, createCopy);
        t = new Thread(JaikozThreadGroup.getInstanceOf(),tagSaver, "AudioFileSaver");
        t.start();
        // Returned so that callers such as the exit prompt can wait on the save.
        return t;
    }

    Thread saveChanges(ActionEvent e)
    {
        return saveChanges(false,e);
    }

    Thread saveChanges()
    {
        return saveChanges(false,null);
    }

    
    /**
     * Save Changes
     */
    public Thread saveChangesBeforeClosing(boolean createCopy)
    {
        // Unlike saveChanges, this neither commits a cell edit nor suspends the selection
        // listener, and it always saves the rows from getRows().
        DisableCursor cursorDisabler = new DisableCursor(start.frame);
        cursorDisabler.run();
        list = this.getRows();
        getProgressMonitor();

        //Poll to check for cancelled
        timer = new Timer(ONE_SECOND*2, new TimerListener());
        timer.start();
        tagSaver = TagSaver.getInstanceOf(list, false, false,createCopy);
        t = new Thread(JaikozThreadGroup.getInstanceOf(),tagSaver, "AudioFileSaver");
        t.start();
        return t;
    }


    /**
     * Save Changes
     */
    public Thread saveChangesBeforeClosing()
    {
        return saveChangesBeforeClosing(false);
    }


    /**
     * Is there Changes that need to be saved
     *
     * return true if any changes been made but not saved
     */
    public final boolean isSelectedChangesMadeButNotSaved()
    {
        // A pane-specific instance (index 0 or higher) checks only the selected rows; the -1
        // instance checks every record.
        if (paneIndex > -1)
        {
            return isSelectedSongsModified();
        }
        else
        {
            return isChangesMadeButNotSaved();
        }
    }

    /**
     * Is there Changes that need to be saved
     *
     * return true if any changes been made but not saved
     */
    public static boolean isChangesMadeButNotSaved()
    {
        // Scans every record of model 6 and stops at the first edited or deleted one; an empty
        // model gives false.
        TagDisplayModel model = MainWindow.getStart().tagDisplayer.getRealModel(6);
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
     * Convenience method for row selection wheree we just want to check if one of the
     * selected songs has been modified
     */
    private boolean isSelectedSongsModified()
    {
        List<Integer> rowIndexes;
        // isUseRowSelection picks the row-header table instead of the main table as the source of
        // the selection; both paths then read status from model 6.
        if (isUseRowSelection)
        {
            if (start.tagDisplayer.getRowHeaderJTable(paneIndex).getSelectedRowCount() > 0)
            {
                // Selected view rows are turned into model indexes, so sorting the table does not
                // change which records are checked.
                rowIndexes = TagDisplayer.getInstanceOf().getRowHeaderJTable(paneIndex).getSelectedRecordsModelRowIndexes();
                for (Integer modelIndex : rowIndexes )
                {
                    // Status values 1 and 3 count as unsaved and the first match returns true; no
                    // selection or no match gives false.
                    int status = start.tagDisplayer.getRealModel(6).getRecord(modelIndex).getCell(JaikozFieldName.STATUS.ordinal()).getStatus();
                    if (status == 1 || status == 3)
                    {
                        return true;
                    }
                }
            }
        }
        else
        {
            if (start.tagDisplayer.getJTable(paneIndex).getSelectedRowCount() > 0)
            {
                rowIndexes = TagDisplayer.getInstanceOf().getJTable(paneIndex).getSelectedRecordsModelRowIndexes();
                for (Integer modelIndex : rowIndexes )
                {
                    int status = start.tagDisplayer.getRealModel(6).getRecord(modelIndex).getCell(JaikozFieldName.STATUS.ordinal()).getStatus();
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
     * Is there Changes that need to be saved
     *
     * @return ie changes and are visible
     * return true if any visible changes been made but not saved
     */
    public final boolean isSelectedOrVisibleChangesMadeButNotSaved()
    {
        // Same split as isSelectedChangesMadeButNotSaved, except that the -1 instance considers
        // only the rows currently visible.
        if (paneIndex > -1)
        {
            return isSelectedSongsModified();
        }
        else
        {
            return isVisibleChangesMadeButNotSaved();
        }
    }

    /**
     * Is there Changes that need to be saved
     *
     * @return ie changes and are visible
     * return true if any visible changes been made but not saved
     */
    public static boolean isVisibleChangesMadeButNotSaved()
    {
        // Records not visible in table 6 are ignored, so a change only in hidden rows gives false
        // here, while isChangesMadeButNotSaved would give true.
        List<AbstractWrapper> tags = TagDisplayer.getInstanceOf().getJTable(6).getAllVisibleRecordsInSortedOrder();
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
     * Show dialog before exitting
     */
    public void showSaveChangesBeforeExitDialog()
    {
        Frame tmpParentFrame;
        // A minimised main frame is not used as the parent; with null, JOptionPane falls back to
        // its shared default frame.
        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
            updateLanguage();
            isLoaded = true;
        }

        // Outside macOS a modal dialog returns the answer right here; on macOS a sheet later
        // passes it to SheetListenerForSaveAndExit, which handles it in the same way.
        if (!Platform.isOSX())
        {
            int response =
                JOptionPane.showConfirmDialog(
                    tmpParentFrame,
                    new String[] { TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVECHANGES_PROMPT2.getMsgForPlatform() },
                    TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

            switch (response)
            {
                case JOptionPane.YES_OPTION:

                    // The local t hides the field but holds the same thread. Joining it on this
                    // event thread would block the timer that updates and closes the progress
                    // monitor, so the wait and exit run on a separate thread.
                    Thread t = this.saveChanges();
                    Thread waitOnFileSaveThenExit = new Thread(JaikozThreadGroup.getInstanceOf(),new WaitOnFileSaveThenExit(t), "WaitOnSave");
                    waitOnFileSaveThenExit.start();
                    break;

                case JOptionPane.NO_OPTION:
                    // No: the layout is saved and the application shuts down without saving the
                    // rows.
                    MainFrame.saveLayoutSettingsAndReturn();
                    MainFrame.shutdownJaikoz();
                    break;

                case JOptionPane.CANCEL_OPTION:
                // Cancel, or any other answer, leaves the application running.
                default:
                    break;
            }
        }
        else
        {
            SheetListenerForSaveAndExit sheetListener = new SheetListenerForSaveAndExit();
            JSheet.showConfirmSheet
                (tmpParentFrame, 
                     new String[] { TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(), TextLabel.PROMPT_SAVECHANGES_PROMPT2.getMsgForPlatform() },
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, sheetListener);
        }

    }

    /**
     * Sheet callback matching the non-macOS switch; its saveChanges() call uses the enclosing
     * instance's fields.
     */
    private class SheetListenerForSaveAndExit implements SheetListener
    {
        public void optionSelected(SheetEvent evt)
        {           
            switch (evt.getOption())
            {
                case JOptionPane.YES_OPTION:
                    Thread t = saveChanges();
                    Thread waitOnFileSaveThenExit = new Thread(JaikozThreadGroup.getInstanceOf(),new WaitOnFileSaveThenExit(t), "WaitOnSave");
                    waitOnFileSaveThenExit.start();
                    break;

                case JOptionPane.NO_OPTION:
                    MainFrame.saveLayoutSettingsAndReturn();
                    MainFrame.shutdownJaikoz();
                    break;

                case JOptionPane.CANCEL_OPTION:
                default:
                    break;
            }
        }
    }

    /*
     * Created when user saves changes then exits
     */
    static final class WaitOnFileSaveThenExit implements Runnable
    {
        /**
         * The save thread whose end the exit waits for.
         */
        private Thread saveFilesThread;

        public WaitOnFileSaveThenExit(Thread saveFilesThread)
        {
            this.saveFilesThread = saveFilesThread;
        }

        @Override
        public void run()
        {
            try
            {
                // Blocks until the save thread ends; an interrupt gives up the exit and leaves the
                // application open.
                saveFilesThread.join();
            }
            catch (InterruptedException ioe)
            {
                return;
            }

            //Don't exit if some files failed to save
            if (TagSaver.isFailedToSaveAllFiles)
            {
                return;
            }
            MainFrame.saveLayoutSettingsAndReturn();
            MainFrame.shutdownJaikoz();
        }
    }

    /**
     * Show dialog before closing files (but app keeps running)
     */
    public final int showSaveChangesBeforeCloseFilesDialog()
    {
        // Unlike the exit prompt, this only asks and returns the JOptionPane answer; the caller
        // decides whether to save.
        Frame tmpParentFrame;
        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
            updateLanguage();
            isLoaded = true;
        }

        return  JOptionPane.showConfirmDialog(
               tmpParentFrame,
               new String[] { TextLabel.PROMPT_SAVECHANGES_PROMPT1.getMsgForPlatform(),  TextLabel.PROMPT_SAVECHANGES_PROMPT3.getMsgForPlatform() },
               TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

    }

    /**
     * Show dialog before opening folders
     */
    public final int showSaveChangesBeforeOpenFoldersDialog()
    {
        Frame tmpParentFrame;

        if (MainWindow.getStart().frame.getState() == Frame.ICONIFIED)
        {
            tmpParentFrame = null;
        }
        else
        {
            tmpParentFrame = MainWindow.getStart().frame;
        }

        if (!isLoaded)
        {
            updateLanguage();
            isLoaded = true;
        }

        // Only yes or no is offered; closing the dialog returns JOptionPane.CLOSED_OPTION, which
        // the caller must handle as neither.
        return
        JOptionPane.showConfirmDialog(
            tmpParentFrame,
                new String[] { TextLabel.PROMPT_SAVECHANGES_PROMPT4.getMsgForPlatform(),  TextLabel.PROMPT_SAVECHANGES_PROMPT5.getMsgForPlatform() },
                TextLabel.PROMPT_SAVECHANGES_TITLE.getMsgForPlatform(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

    }

    /**
     * Create ProgressMonitor to monitor progress of saves
     */
    private void getProgressMonitor()
    {
        // UIManager.put is global, so every ProgressMonitor created afterwards also shows this
        // text.
        UIManager.put("ProgressMonitor.progressText", TextLabel.PROGRESSMONITOR_SAVEMP3_TITLE.getMsg());
        // The range runs from 0 to the row count; for example, 40 rows give a bar that is full at
        // progress 40, and the note shows the same count.
        progressMonitor =
            new ProgressMonitor(
                MainWindow.getStart().frame, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(list.size()), "  ", 0, list.size());
        progressMonitor.setProgress(0);
        // Removes the delay before the monitor decides whether to show itself.
        progressMonitor.setMillisToDecideToPopup(0);
    }

    /**
     * Listens for the ProgressMonitor
     */
    final class TimerListener implements ActionListener
    {
        /**
         * Makes sure the cancel message is logged once, even though the cancelled branch runs on
         * every tick until the thread ends.
         */
        private boolean isAlreadyCancelled = false;

        @Override
        public final void actionPerformed(ActionEvent evt)
        {
            //Cancelled then stop task and wait until is stopped
            if (progressMonitor.isCanceled())
            {
                if(!isAlreadyCancelled)
                {
                    isAlreadyCancelled = true;
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SAVE_CANCELLED.getMsg());
                }
                // Static flag read by TagSaver; it is set again on every cancelled tick until the
                // save thread stops.
                TagSaver.stopTask = true;

                // Cleanup waits for the thread to end, so the cursor is not restored while the
                // save is still running.
                if (!t.isAlive())
                {
                    //Close Progress Bar, Enable Cursor etc
                    progressMonitor.close();
                    EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                    cursorSet.run();
                    timer.stop();
                }
            }
            else if (!t.isAlive())
            {
                //Task finished without user cancelling then close the progress monitor, enable cursor etc
                progressMonitor.close();
                EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                cursorSet.run();
                timer.stop();
            }
            else
            {
                //Update Progress Bar
                int progress = tagSaver.getProgress();
                progressMonitor.setProgress(progress);
                progressMonitor.setNote(TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg(progress));
            }
        }
    }
}
