package com.bravaza.jaikoz.guielement;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class displays a Message with a Info icon.
 */
public class InfoMessagePopupDisplayer extends AbstractMessagePopupDisplayer
{
	/**
	 * Construct using string message and int title key
	 */
	public InfoMessagePopupDisplayer(String message, int msgNo, int titleNo)
	{
		super(message, msgNo, titleNo);

	}  

	/**
	 * Construct using string message and string title
	 */
	public InfoMessagePopupDisplayer(String message, int msgNo, String title)
	{
		super(message, msgNo, title);

	}
	/**
	 * Constructor using a single string and int title key
     */
	public InfoMessagePopupDisplayer(String message, int titleNo)
	{
		super(message, titleNo);
	}


    /**
     * Constructor that allows body and title to be passed
     */
    public InfoMessagePopupDisplayer(String messages, String title)
    {
        super(messages, title);
    }



	/**
	 * Constructor that allows body and title to be passed
     */
	public InfoMessagePopupDisplayer(List messages, String title)
	{
		super(messages, title);
	}


    /**
     * Constructor that also sets whether the messages are written to the console
     */
	public InfoMessagePopupDisplayer(List messages, String title, boolean isWriteToConsole)
	{
		super(messages, title);
		// The (List, String) super constructor does not take this flag, so it is set afterwards.
		// The int-title overload below passes it to super instead.
		this.isWriteToConsole = isWriteToConsole;
	}


	/**
	 * Constructor using integer title number
	 */
	public InfoMessagePopupDisplayer(List messages, int titleNo, boolean isWriteToConsole)
	{
		super(messages, titleNo, isWriteToConsole);
	}

	/**
	 * Constructor using integer message number and string title
	 */
	public InfoMessagePopupDisplayer(int msgNo, String title)
	{
		super(msgNo, title);
	}

	/**
	 * Constructor using integer message and title numbers
     */
	public InfoMessagePopupDisplayer(int msgNo, int titleNo)
	{
		super(msgNo, titleNo);
	}

	/**
	 * Display this message to the user
	 */
	public final void display()
    {
	    // Final, so every subclass shows the information icon.
	    displayDialog(JOptionPane.INFORMATION_MESSAGE);
	}


}
