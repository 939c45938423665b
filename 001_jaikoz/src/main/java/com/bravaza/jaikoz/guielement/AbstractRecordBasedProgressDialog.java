/*
 * Builds a Swing progress dialog for jobs that work through records. It shows an information icon
 * on the left, a column holding a heading label, a progress bar and three note labels, and a row
 * of buttons below. Subclasses call setupDialog after construction; it creates the widgets first,
 * then calls setupMessages and setupButtons, which both need those widgets to exist. Workers then
 * call setMaximum, setProgress, incProgress and the second-level setProgress2, incProgress2 and
 * addProgress2. Each of these updates the widgets at once on the event dispatch thread, or queues
 * the update with invokeLater from any other thread.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.manipulate.AutoCorrecter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Dialog displayed when performing record based updates
 */
public abstract class AbstractRecordBasedProgressDialog extends SizeConstrainedDialog implements ActionListener
{
    /**
     * Minimum width and height in pixels; setupDialog adds 100 to the height for one dialog type,
     * giving 600 by 250.
     */
    private static final int DIALOG_WIDTH = 600;

    private static final int DIALOG_HEIGHT = 150;

    public JProgressBar jProgressBar;
    public JLabel topLevelNoteLabel;
    public JLabel progressNoteLabel;
    public JLabel progressNoteLabel2;
    public JLabel progressNoteLabel3;

    protected String topLevelStartNote;

    /**
     * Message patterns fed to MessageFormat: topLevelNote takes the maximum as {0}, progressNote
     * takes the current count as {0}, and progressNote2 takes the second-level count as {0} and
     * its total as {1}.
     */
    protected String topLevelNote;
    protected String progressNote;
    protected String progressNote2;
    /**
     * The second-level counter and total are written on the caller's thread and read later by
     * queued label updates, so a label shows the values current when the update runs, not when it
     * was queued.
     */
    private int incProgress2=0;
    private int sizeProgress2=0;
    protected String progressNote3;

    private JPanel dcButtonPanel;

    /**
     * Create Progress Dialog
     */
    public AbstractRecordBasedProgressDialog(JFrame frame, String initialTitle, boolean modal , String topLevelStartNote, String topLevelNote, String progressNote)
    {
        // Passes an empty second-level pattern, so the second label stays blank unless
        // setProgress2 later supplies a pattern.
        this(frame,initialTitle,modal,topLevelStartNote,topLevelNote,progressNote,"");
    }

    /**
     * Create Progress Dialog with additional level of progress
     */
    public AbstractRecordBasedProgressDialog(JFrame frame, String initialTitle, boolean modal, String topLevelStartNote, String topLevelNote, String progressNote, String progressNote2)
    {
        super(frame, initialTitle, modal);

        this.topLevelStartNote = topLevelStartNote;
        this.topLevelNote = topLevelNote;
        this.progressNote = progressNote;
        this.progressNote2 = progressNote2;
    }

    /**
     * Stacks the five widgets vertically in display order and must run after setupDialog has
     * created them, because it adds the fields as they are. A subclass can override it to change
     * this column.
     */
    protected JPanel setupMessages()
    {
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.PAGE_AXIS));
        subPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        subPanel.add(topLevelNoteLabel);
        subPanel.add(jProgressBar);
        subPanel.add(progressNoteLabel);
        subPanel.add(progressNoteLabel2);
        subPanel.add(progressNoteLabel3);
        return subPanel;
    }

    protected Icon setupIcon()
    {
        return UIManager.getDefaults().getIcon("OptionPane.informationIcon");
    }

    /**
     * Setup the dialog box
     */
    protected final void setupDialog()
    {
        // The bar starts indeterminate because no total is known yet; setMaximum later switches it
        // to a fixed range.
        jProgressBar = new JProgressBar();
        jProgressBar.setMaximumSize(new Dimension(100, 30));
        jProgressBar.setMinimumSize(new Dimension(100, 30));
        jProgressBar.setIndeterminate(true);
        jProgressBar.setAlignmentX(Component.LEFT_ALIGNMENT);

        topLevelNoteLabel = new JLabel("");
        topLevelNoteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        progressNoteLabel = new JLabel("");
        progressNoteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        progressNoteLabel2 = new JLabel("");
        progressNoteLabel2.setAlignmentX(Component.LEFT_ALIGNMENT);
        progressNoteLabel3 = new JLabel("");
        progressNoteLabel3.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.PAGE_AXIS));
        iconPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        JLabel icon = new JLabel(setupIcon());
        icon.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(icon);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        mainPanel.add(setupMessages());

        //Produce JPanel containing buttons
        dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(iconPanel, BorderLayout.WEST);
        dcPanel.add(mainPanel, BorderLayout.CENTER);
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);
        setupButtons();
        getContentPane().add(dcPanel);

        // The auto-correct progress dialog gets 100 extra pixels of minimum height; every other
        // subclass uses 600 by 150.
        if(this instanceof AutoCorrecter.AutoCorrecterProgressDialog)
        {
            setMinimumSize(new java.awt.Dimension(DIALOG_WIDTH, DIALOG_HEIGHT+100));
        }
        else
        {
            setMinimumSize(new java.awt.Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        }
        centreDisplay();
        setResizable(true);
        // Closing from the window frame does nothing, so the dialog only goes away through close
        // or the subclass's button handling.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Setup the buttons for the user to interact with the dialog.
     */
    public void setupButtons()
    {
        // The dialog itself handles the click, so the subclass's actionPerformed decides what
        // cancelling does; subclasses may override this method to add other buttons.
        JButton cancelButton = new JButton(buttonCancelName);
        cancelButton.addActionListener(this);
        dcButtonPanel.add(cancelButton);
    }



    /**
     *
     * @param maximum set maximum value for upper progress indicator
     */
    public void setMaximum(final int maximum)
    {
        //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            // Off the event thread the update is queued, so this call returns before the bar
            // changes; on the event thread the same steps run at once.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    jProgressBar.setMaximum(maximum);
                    // Setting the maximum first means the bar leaves indeterminate mode with its
                    // range already set to the new total.
                    jProgressBar.setIndeterminate(false);
                    // The maximum is passed to MessageFormat as a number, so it gets the locale's
                    // grouping (for example 1234 may show as 1,234). The progress counts below are
                    // passed as strings and show without grouping.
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

    /**
     * Sets the new current value for the upper progress indicator
     *
     * @param progress
     */
    public void setProgress(final int progress)
    {
        //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    jProgressBar.setValue(progress);
                    progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(progress)));
                }
            });
        }
        else
        {
            jProgressBar.setValue(progress);
            progressNoteLabel.setText(MessageFormat.format(progressNote, String.valueOf(progress)));
        }
    }

    /**
     * Update the 2nd progress indicator
     *
     * @param progress2
     * @param sizeProgress2
     */
    public void setProgress2(String progress2, final int sizeProgress2)
    {
        // The fields are set before the label update so that both branches format the new pattern.
        // The counter restarts at 1, so setProgress2 with "{0} of {1}" and 5 first shows "1 of 5".
        progressNote2=progress2;
        this.sizeProgress2=sizeProgress2;
        incProgress2=1;

        //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                public void run()
                {
                    progressNoteLabel2.setText(MessageFormat.format(progressNote2, String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
                }
            });
        }
        else
        {
            progressNoteLabel2.setText(MessageFormat.format(progressNote2, String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
        }
    }

    /**
     * Setup final progress message label 
     *
     * @param progress3
     */
    public void setProgress3( String progress3)
    {
         //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    progressNoteLabel3.setText(progress3);
                }
            });
        }
        else
        {
            progressNoteLabel3.setText(progress3);
        }
    }

    /**
     * Increment upper progress indicator
     */
    public void incProgress()
    {
         //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
             SwingUtilities.invokeLater(new Runnable()
             {
                public void run()
                {
                        // Reads the bar's current value on the event thread and adds one, so
                        // queued increments apply in order; for example, three calls from value 4
                        // leave the bar and the note at 7.
                        int incProgress = jProgressBar.getValue() + 1;
                        jProgressBar.setValue(incProgress);
                        progressNoteLabel.setText( MessageFormat.format(progressNote, String.valueOf(incProgress)));
                }
             });
        }
        else
        {
            int incProgress = jProgressBar.getValue() + 1;
            jProgressBar.setValue(incProgress);
            progressNoteLabel.setText( MessageFormat.format(progressNote, String.valueOf(incProgress)));
        }
        
    }

    /**
     * Increment 2nd progress indicator
     */
    public void incProgress2()
    {
        // The counter is bumped on the calling thread before the label update is queued.
        this.incProgress2++;
        //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    progressNoteLabel2.setText(MessageFormat.format(progressNote2,  String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
                }
            });
        }
        else
        {
            progressNoteLabel2.setText(MessageFormat.format(progressNote2,  String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
        }
    }

    /**
     * Increment 2nd progress indicator by size
     */
    public void addProgress2(int size)
    {
        // Adds a batch count in one step; after setProgress2 with total 10 and then
        // addProgress2(3), the label shows 4 of 10, because the counter started at 1.
        this.incProgress2= this.incProgress2 + size;
        //Edit GUI attributes must be thread safe
        if ( ! SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    progressNoteLabel2.setText( MessageFormat.format(progressNote2, String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
                }
            });
        }
        else
        {
            progressNoteLabel2.setText( MessageFormat.format(progressNote2, String.valueOf(incProgress2), String.valueOf(sizeProgress2)));
        }
    }

    /**
     * Close the dialog
     */
    public void close()
    {
        // Hides the dialog and releases its window resources.
        this.dispose();
    }

    /**
     * Subclasses must handle the cancel button here, because setupButtons registers the dialog as
     * that button's listener.
     */
    @Override
    public abstract void actionPerformed(ActionEvent e);
    
}
