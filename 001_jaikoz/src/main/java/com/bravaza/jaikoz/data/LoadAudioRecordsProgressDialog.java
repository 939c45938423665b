package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.guielement.AbstractRecordBasedProgressDialog;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * Progress dialog shown whilst loading the records
 **/
public class LoadAudioRecordsProgressDialog extends AbstractRecordBasedProgressDialog
{
    private Thread t;

    public LoadAudioRecordsProgressDialog(Thread t)
    {
        super(MainWindow.getStart().frame, TextLabel.PROGRESSMONITOR_LOADMP3_TITLE.getMsg(), false,
            TextLabel.PROGRESSMONITOR_LOADMP3_STARTNOTE.getMsg(),
            TextLabel.PROGRESSMONITOR_LOADMP3_NOTE.getMsg(),
            TextLabel.PROGRESSMONITOR_LOADMP3_PROGRESSNOTE.getMsg() );

        // The dialog is made visible before the thread is stored and before the close listener is
        // added.
        this.setupDialog();
        this.setVisible(true);
        this.t = t;
        //Closing the dialog cancels the load
        addWindowListener(
            new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    cancel();
                }
            });
    }

    /**
     * Set maximum number of steps in the progress bar. Is also called when all the files have been read, just indicates
     * we are at the stage in the process we are loading each record
     *
     * @param maximum number of steps to make up the progress bar.
     **/
    @Override
    public void setMaximum(final int maximum)
    {
        // Swing components must only be touched on the event thread. Other threads hand the update
        // to invokeLater, and the two branches must stay identical.
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    jProgressBar.setMaximum(maximum);
                    jProgressBar.setIndeterminate(false);
                    // topLevelNote is a MessageFormat pattern. With maximum 120, {0} becomes 120,
                    // and the loader's scan folder path is appended.
                    String modTopLevelNote = MessageFormat.format(topLevelNote, String.valueOf(maximum))
                        + TagDisplayer.getInstanceOf().loader.getScanDir().getAbsolutePath();
                    topLevelNoteLabel.setText(modTopLevelNote);
                }
            });
        }
        else
        {
            jProgressBar.setMaximum(maximum);
            jProgressBar.setIndeterminate(false);
            String modTopLevelNote = MessageFormat.format(topLevelNote, String.valueOf(maximum))
                + TagDisplayer.getInstanceOf().loader.getScanDir().getAbsolutePath();
            topLevelNoteLabel.setText(modTopLevelNote);
        }
    }

    /**
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The cancel button and closing the window both end the same way.
        cancel();
    }

    /**
     * Cancel this load
     */
    private void cancel()
    {
        //Stop any further work
        TagDisplayer.getInstanceOf().loader.stopTask = true;
        //Try and stop immediately
        t.interrupt();
        //If the loading thread has already finished, tell the user the cancel came too late
        if(!t.isAlive())
        {
            // The thread had already finished, so the flag and the interrupt came too late to stop
            // any work.
            MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_LOAD_FILES_CANCELLED_LATE.getMsg());
        }
        // The dialog closes whether or not the cancel came in time.
        dispose();
    }
}
