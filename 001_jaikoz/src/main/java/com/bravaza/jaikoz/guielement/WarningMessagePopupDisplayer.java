package com.bravaza.jaikoz.guielement;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Dialog Display type with a warning icon
 */
public class WarningMessagePopupDisplayer extends AbstractMessagePopupDisplayer
{
    /**
     * Creates Warning dialog displayer
     *
     * @param message
     * @param msgNo
     * @param titleNo
     */
    public WarningMessagePopupDisplayer(String message, int msgNo, int titleNo)
    {
        super(message, msgNo, titleNo);
    }


    /**
     * Creates Warning dialog displayer
     *
     * @param message
     * @param msgNo
     * @param title
     */
    public WarningMessagePopupDisplayer(String message, int msgNo, String title)
    {
        super(message, msgNo, title);
    }

    /**
     * Creates Warning dialog displayer
     *
     * @param message
     * @param titleNo
     */
    public WarningMessagePopupDisplayer(String message, int titleNo)
    {
        super(message, titleNo);
    }

    /**
     * Creates Warning dialog displayer
     *
     * @param messages
     * @param titleNo
     * @param isWriteToConsole
     */
    public WarningMessagePopupDisplayer(List messages, int titleNo, boolean isWriteToConsole)
    {
        super(messages, titleNo, isWriteToConsole);
    }


    /**
     * Creates Warning dialog displayer
     *
     * @param messages
     * @param titleNo
     */
    public WarningMessagePopupDisplayer(List messages, int titleNo)
    {
        // This list form always passes true, so the messages are also written to the console.
        super(messages, titleNo, true);
    }


    /**
     * Creates Warning dialog displayer
     *
     * @param msgNo
     * @param title
     */
    public WarningMessagePopupDisplayer(int msgNo, String title)
    {
        super(msgNo, title);
    }

    /**
     * Creates Warning dialog displayer
     *
     * @param msgNo
     * @param titleNo
     */
    public WarningMessagePopupDisplayer(int msgNo, int titleNo)
    {
        super(msgNo, titleNo);
    }

    /**
     * Display the dialog box
     */
    public final void display()
    {
        // The warning message type selects the warning icon. Message and title handling are
        // inherited unchanged.
        displayDialog(JOptionPane.WARNING_MESSAGE);
    }

   

}
