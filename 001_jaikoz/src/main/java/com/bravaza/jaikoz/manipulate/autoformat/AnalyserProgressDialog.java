/*
 * Progress dialog tied to an Analyser, owned by the main window frame. Closing the window or
 * firing an action event both run the same steps: log a task-cancelled message to the user, cancel
 * the analyser, then dispose the dialog.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.AbstractRecordBasedProgressDialog;
import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.text.InfoMessage;

import javax.swing.JDialog;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;

public abstract class AnalyserProgressDialog extends AbstractRecordBasedProgressDialog
{
    public Analyser analyser;

    public AnalyserProgressDialog(Analyser analyser, String title,boolean isModal, String topLevelStartNote,String topLevelNote, String progressNote)
    {
        // The isModal argument is ignored; false is always passed up, so the dialog is never
        // modal.
        super(MainWindow.getStart().frame, title, false, topLevelStartNote, topLevelNote, progressNote);
        this.analyser = analyser;
    }

    public AnalyserProgressDialog(Analyser analyser, String title,boolean isModal, String topLevelStartNote,String topLevelNote, String progressNote, String progressNote2)
    {
        super(MainWindow.getStart().frame, title, false, topLevelStartNote, topLevelNote, progressNote,progressNote2);
        this.analyser = analyser;
    }

    protected void setWindowClosingListener()
    {
        // The default close action is turned off, so a close request is handled only by the
        // listener below, which cancels the analyser before disposing.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                //Send info message
                MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());

                analyser.cancelTask();
                dispose();
            }
        });
    }

    /**
     * Follows the same steps as closing the window, so either route cancels the analysis.
     */
    public void actionPerformed(ActionEvent e)
    {
        //Send info message
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_TASK_CANCELLED.getMsg());

        analyser.cancelTask();
        dispose();
    }
}
