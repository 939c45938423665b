package com.bravaza.jaikoz.guielement;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Error variant of AbstractMessagePopupDisplayer. Every constructor passes its arguments straight
 * to the superclass. This class adds only the error message type used in display.
 */
public class ErrorMessagePopupDisplayer extends AbstractMessagePopupDisplayer
{
    /**
     * Display an error popup warning
     *  
     * @param msgNo
     * @param titleNo
     */
    public ErrorMessagePopupDisplayer(final int msgNo, final int titleNo)
    {
       super(msgNo,titleNo);
    }

    /**
     * Display an error popup warning
     *
     * @param msgNo
     * @param title
     */
    public ErrorMessagePopupDisplayer(final int msgNo, final String title)
    {
       // Takes the title as literal text rather than a number, and likewise for the other String
       // title overloads.
       super(msgNo,title);
    }

    /**
     * Display an error popup warning
     *
     * @param messages
     * @param msgNo
     * @param titleNo
     */
    public ErrorMessagePopupDisplayer(final String messages, final int msgNo, final int titleNo)
    {
       super(messages,msgNo,titleNo);
   
    }

    /**
     * Display an error popup warning
     *
     * @param messages
     * @param titleNo
     * @param isWriteToConsole
     */
    public ErrorMessagePopupDisplayer(final List messages, final int titleNo, boolean isWriteToConsole)
    {
       // Takes a list of messages rather than one string. isWriteToConsole is passed through
       // unchanged.
       super(messages,titleNo,isWriteToConsole);
    }

    /**
     * Display an error popup warning
     *
     * @param messages
     * @param title
     */
    public ErrorMessagePopupDisplayer(final String messages,final String title)
    {
       super(messages,title);
    }

    /**
     * Display an error popup warning
     *
     * @param message
     * @param titleNo
     */
    public ErrorMessagePopupDisplayer(final String message, final int titleNo)
    {
       // Overloads are chosen by argument types. (String,int) and (int,String) differ in which
       // argument is the message.
       super(message,titleNo);
    }

    /**
     * Display an error popup warning
     *
     * @param message
     * @param msgNo
     * @param title
     */
    public ErrorMessagePopupDisplayer(final String message, final int msgNo, final String title)
    {
       super(message,msgNo,title);
   
    }

   /**
    * Display the message in a modal dialog.
    */
   public final void display()
   {
      // ERROR_MESSAGE makes the option pane show its error icon.
      displayDialog(JOptionPane.ERROR_MESSAGE);
   }
}
