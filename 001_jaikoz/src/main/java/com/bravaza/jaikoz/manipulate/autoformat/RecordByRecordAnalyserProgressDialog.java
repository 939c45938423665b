/*
 * Progress dialog for record-by-record analysis. The public constructor supplies that mode's title
 * and notes and makes the dialog non-modal, while the protected constructors let subclasses pass
 * their own text. Every constructor runs setupDialog after the parent is built. setMaximum
 * switches the bar from indeterminate to a known total and shows that total in the top note.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

import com.bravaza.jaikoz.manipulate.Analyser;
import com.bravaza.jaikoz.text.TextLabel;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class RecordByRecordAnalyserProgressDialog extends  AnalyserProgressDialog
{

    public RecordByRecordAnalyserProgressDialog(Analyser analyser)
    {

        this(
                analyser,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_TITLE.getMsg(),
                false,
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg()
        );
    }
    protected RecordByRecordAnalyserProgressDialog(
            Analyser analyser,
            String title,
            boolean isModal,
            String topLevelStartNote,
            String topLevelNote,
            String progressNote)
    {
        super(analyser,title,isModal,topLevelStartNote,topLevelNote,progressNote);
        setupDialog();
    }

    protected RecordByRecordAnalyserProgressDialog(
            Analyser analyser,
            String title,
            boolean isModal,
            String topLevelStartNote,
            String topLevelNote,
            String progressNote,
            String progressNote2)
    {
        super(analyser,title,isModal,topLevelStartNote,topLevelNote,progressNote,progressNote2);
        setupDialog();
    }


    /**
     * Swing components must be changed on the event thread. A call from another thread is queued
     * with invokeLater and returns before the update happens, while a call on the event thread
     * runs at once. The total is argument 0 of the topLevelNote pattern, so MessageFormat may show
     * 1200 as "1,200" depending on locale.
     */
    public void setMaximum(final int maximum)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    jProgressBar.setMaximum(maximum);
                    jProgressBar.setIndeterminate(false);
                    topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
                }
            });
        }
        else
        {
            jProgressBar.setMaximum(maximum);
            jProgressBar.setIndeterminate(false);
            topLevelNoteLabel.setText(MessageFormat.format(topLevelNote, maximum));
        }
    }
}
