/*
 * Builds a support attachment in the background. It extends JaikozAction directly instead of
 * CorrecterAction, so it passes a plain Runnable to the inherited performTask rather than an
 * analyser. That Runnable creates the attachment and then restores the cursor itself.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.support.CreateSupportFile;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Create a Support File
 */
public final class CreateSupportFileAction extends JaikozAction
{
    private final static String ACTION_NAME = "createsupportfileaction";

    public CreateSupportFileAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CREATE_SUPPORT_FILES.getMsg(), paneIndex);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        performTask(new Runnable()
        {
            public void run()
            {
                // Runs first inside the task, so the cursor is restored only after
                // createAttachment returns.
                CreateSupportFile.getInstance().createAttachment();
                //Enable Cursor
                EnableCursor cursorEnabler = new EnableCursor(start.frame);
                // Queued on the event thread because Swing components must only be touched there,
                // while this code runs off it.
                SwingUtilities.invokeLater(cursorEnabler);
            }
        });
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
