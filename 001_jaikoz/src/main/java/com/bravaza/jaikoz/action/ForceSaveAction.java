/*
 * Saves tag changes for the chosen rows on a background thread while a Swing timer drives a
 * progress dialog. actionPerformed commits any open cell edit and then calls saveChanges.
 * saveChanges suspends the Detail listener, disables the cursor, collects rows, builds the
 * monitor, starts a two-second timer and launches a TagSaver thread. TimerListener polls that
 * thread through the shared fields list, tagSaver and t.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagSaver;
import com.bravaza.jaikoz.detail.Detail;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.UIManager;

public final class ForceSaveAction extends JaikozAction
{
    private ProgressMonitor progressMonitor;
    private Timer timer;
    private List list;
    /**
     * Written by saveChanges and read on every timer tick; volatile makes the latest write visible
     * to the reading thread.
     */
    private volatile Thread t;
    private TagSaver tagSaver;
    private static final String ACTION_NAME = "forcesave";
    
    private static boolean isLoaded = false;
    /**
     * Milliseconds, so the timer interval of 2 * ONE_SECOND is 2000 ms.
     */
    private static final int ONE_SECOND = 1000;

    public static void applyChanges()
    {


    }
 
    public static final String IDENT   = "$Id: ForceSaveAction.java,v 1.16 2009/11/05 14:53:00 devuser Exp $";

    public ForceSaveAction(int datasheetIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_FORCE_SAVE.getMsg(), datasheetIndex);
        // Only add (For Full Menu!)
        if (datasheetIndex == -1)
        {
            // The platform menu key OR'd with the Alt mask, for example Ctrl+Alt+S on Windows or
            // Cmd+Alt+S on macOS.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.ALT_DOWN_MASK));
        }
        addIcon(JaikozIcon.FORCE_SAVE);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Run Method
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        // Commit any edit still in progress before saving
        if (Datasheets.getActiveEditSheet().getTable().isEditing())
        {
            // Without this, a value still in the cell editor would not be in the model when the
            // rows are saved.
            Datasheets.getActiveEditSheet().getTable().getCellEditor().stopCellEditing();
        }
        saveChanges();
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }

    /**
     * Save changes out to file
     */
    Thread saveChanges()
    {
        // Disable Detail while is running
        Detail.getInstanceOf().suspendActiveListSelectionListener();

        // When not activated from the row header, confirm which rows to save first
        if(!isActivatedFromRowHeader)
        {
            // A response of 0 goes ahead with the save, 1 or -1 abandons it, and any other value
            // also returns null.
            int response = ConfirmTask.confirmTaskIfSomeRowsSelected(this);
            switch (response)
            {
                case 0 :
                    // Disable the cursor
                    DisableCursor cursorDisabler = new DisableCursor(start.frame);
                    // The cursor stays disabled until TimerListener sees that the save thread has
                    // ended.
                    cursorDisabler.run();

                    list = getRows();
                    getProgressMonitor();
                    // The timer starts before the saver thread, but its first tick comes 2000 ms
                    // later, after tagSaver and t have been assigned.
                    timer = new javax.swing.Timer(2 * ONE_SECOND, new TimerListener());
                    timer.start();

                    tagSaver = TagSaver.getInstanceOf(list, true, true, false);
                    t = new Thread(JaikozThreadGroup.getInstanceOf(), tagSaver, JaikozThreadGroup.THREAD_SAVEAUDIOFILES);
                    t.start();
                    return t;
                    
                case 1:
                case -1 :
                    // No save thread starts, so the listener suspended above is resumed here.
                    Detail.getInstanceOf().resumeActiveListSelectionListener();
                    return null;
            }
            return null;

        }
        else
        {
            // Disable the cursor
            DisableCursor cursorDisabler = new DisableCursor(start.frame);
            cursorDisabler.run();

            // The steps match case 0 in the same order (rows, monitor, timer, then thread), but
            // without the confirmation dialog.
            list = getRows();
            getProgressMonitor();
            timer = new javax.swing.Timer(2 * ONE_SECOND, new TimerListener());
            timer.start();

            tagSaver = TagSaver.getInstanceOf(list, true, true, false);
            t = new Thread(JaikozThreadGroup.getInstanceOf(), tagSaver, JaikozThreadGroup.THREAD_SAVEAUDIOFILES);
            t.start();
            return t;
        }
        
    }

    /**
     * Creates the progress monitor
     */
    private void getProgressMonitor()
    {
        // UIManager.put changes a global default, so the text applies to this monitor and to any
        // ProgressMonitor built later.
        UIManager.put("ProgressMonitor.progressText", TextLabel.PROGRESSMONITOR_FORCE_SAVEMP3_TITLE.getMsg());
        // The range is 0 to list.size(); with 40 rows, a progress of 20 shows the bar half full.
        progressMonitor = new ProgressMonitor(MainWindow.getStart().frame,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(list.size()),
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg(0), 0, list.size());
        progressMonitor.setProgress(0);
        // Zero removes the default 500 ms wait before the monitor decides whether to pop up its
        // dialog.
        progressMonitor.setMillisToDecideToPopup(0);
    }



    /**
     * Update progress bar
     */
    final class TimerListener implements ActionListener
    {
        /**
         * The cancelled branch repeats on every tick until the thread stops, so this flag keeps
         * the cancel message to a single log entry.
         */
        private boolean isAlreadyCancelled=false;

        /**
         * Update progress bar
         */
        @Override
        public final void actionPerformed(ActionEvent evt)
        {
            if (progressMonitor.isCanceled())
            {
                if(isAlreadyCancelled == false)
                {
                   MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_FORCE_SAVE_CANCELLED.getMsg());
                   isAlreadyCancelled = true;
                }
                // The static flag carries the cancel request to TagSaver; the dialog and timer
                // remain until the thread is no longer alive.
                TagSaver.stopTask = true;
                if (!t.isAlive())
                {
                    progressMonitor.close();
                    // Enable the cursor
                    EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                    cursorSet.run();
                    ((Timer) evt.getSource()).stop();
                }
            }
            else if (!t.isAlive())
            {
                progressMonitor.close();


                // Enable the cursor
                EnableCursor cursorSet = new EnableCursor(MainWindow.getStart().frame);
                cursorSet.run();
                ((Timer) evt.getSource()).stop();
            }
            else
            {
                // Progress is read once per tick, so the bar and note change at most every two
                // seconds.
                int progress = tagSaver.getProgress();
                progressMonitor.setProgress(progress);
                progressMonitor.setNote(TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg(progress));
            }
        }
    }
}
