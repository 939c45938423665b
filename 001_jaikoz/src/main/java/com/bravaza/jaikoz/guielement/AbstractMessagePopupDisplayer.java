package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public abstract class AbstractMessagePopupDisplayer implements Runnable
{
    /**
     * Dialogs narrower than 700 pixels are widened so titles are not cut off.
     */
    private static final int MINIMUM_WIDTH_IN_PIXELS_REQUIRED_TO_DISPLAY_KNOWN_TITLES = 700;

    /**
     * The maximum characters used in message displayed within dialog
     */
    private static final int MAX_NO_OF_CHARACTERS_IN_MSG_DISPLAYED_IN_POPUP_DIALOG = 150;

    /**
     * Title numbers are indexes into titles, loaded from keys c0 to c18. A new number needs
     * NUMBER_OF_TITLES raised and a matching messagetitles key.
     */
    public static final int FORCED_QUIT = 0;
    public static final int ABORT_LOAD_FILES = 1;
    public static final int INVALID_AUDIO_FILES = 2;
    public static final int PROBLEM_SAVING_FILES = 3;
    public static final int ABORT_SAVE_FILES = 4;
    public static final int UNEXPECTED_PROBLEM = 5;
    public static final int PROBLEM_ANALYSING_MUSICBRAINZ = 6;
    public static final int PROBLEM_SUBMITTING_MUSICBRAINZ = 7;
    public static final int PROBLEM_CREATING_ACOUSTIC_IDS = 8;
    public static final int PROBLEM_ACCESSING_MUSICBRAINZ = 9;
    public static final int PROBLEM_MOVING_FILES = 10;
    public static final int PROBLEM_SAVING_FILE = 11;
    public static final int PROBLEM_UPDATING_FILE = 12;
    public static final int PROBLEM_ACCESSING_LYRICS_SERVER=13;
    public static final int INFORMATION=14;
    public static final int PROBLEM_ANALYSING_DISCOGS=15;
    public static final int PROBLEM_UPDATING_ITUNES =16;
    public static final int CHECK_PREFERENCES =17;
    public static final int PROBLEM_SUBMITTING_ACOUSTID =18;
    

    private static final int NUMBER_OF_TITLES = 19;

    private static final List titles = new ArrayList();
    private static boolean isLoaded = false;

    private String[] messages;
    private String title;//Title
    protected boolean isWriteToConsole = true;


    /**
     * Only the List-and-title constructor turns this off.
     */
    private boolean isLargerFirstLine = true;

    /**
     * Only the error, warning and information message types have a log level here, and
     * displayDialog looks the type up in this map when logging.
     */
    private static Map messageTypeToLogLevelMap = new HashMap(3);

    static
    {
        messageTypeToLogLevelMap.put(JOptionPane.ERROR_MESSAGE, Level.SEVERE);
        messageTypeToLogLevelMap.put(JOptionPane.WARNING_MESSAGE, Level.WARNING);
        messageTypeToLogLevelMap.put(JOptionPane.INFORMATION_MESSAGE, Level.INFO);
    }

    /**
     * Create an message for a given title
     *
     * @param newMessage Use a customized message, appears as the second line of the message
     * @param msgNo      Use the default message associated with this number and display in first line
     * @param titleNo
     */
    AbstractMessagePopupDisplayer(String newMessage, int msgNo, int titleNo)
    {
        // The first line is the stock message for msgNo, the second the custom text. A null
        // newMessage is skipped in the dialog.
        this.title = getTitle(titleNo);
        java.util.List tmpMessages = new ArrayList();
        tmpMessages.add(Validation.getMsg(msgNo));
        tmpMessages.add(newMessage);
        this.messages = (String[]) tmpMessages.toArray(new String[tmpMessages.size()]);
    }


    /**
     * Create an error message for a given title
     *
     * @param newMessage Use a customized message, appears as the second line of the message
     * @param msgNo      Use the default message associated with this number and display in first line
     * @param title      Use the title
     */
    AbstractMessagePopupDisplayer(String newMessage, int msgNo, String title)
    {
        this.title = title;
        List tmpMessages = new ArrayList();
        tmpMessages.add(Validation.getMsg(msgNo));
        tmpMessages.add(newMessage);
        this.messages = (String[]) tmpMessages.toArray(new String[tmpMessages.size()]);
    }

    /**
     * Create an error message
     *
     * @param messages
     * @param titleNo
     */
    AbstractMessagePopupDisplayer(String messages, int titleNo)
    {
        this.title = getTitle(titleNo);
        this.messages = new String[1];
        this.messages[0] = messages;
    }

    /**
     * Create an error message
     *
     * @param messages
     * @param title
     */
    AbstractMessagePopupDisplayer(String messages, String title)
    {
        this.title = title;
        this.messages = new String[1];
        this.messages[0] = messages;
    }

    AbstractMessagePopupDisplayer(List newMessages, String title)
    {
        // Lines are used as given, so the first one is drawn at normal size instead of larger.
        this.isLargerFirstLine = false;
        this.title = title;
        this.messages = (String[]) newMessages.toArray(new String[newMessages.size()]);

    }

    /**
     * Create an error message
     *
     * @param newMessages
     * @param titleNo
     */
    AbstractMessagePopupDisplayer(List newMessages, int titleNo, boolean isWriteToConsole)
    {
        this.title = getTitle(titleNo);
        this.messages = (String[]) newMessages.toArray(new String[newMessages.size()]);
        // When false, nothing is logged after the dialog closes.
        this.isWriteToConsole = isWriteToConsole;
    }

    /**
     * Create an message with a custom message and title
     *
     * @param msgNo
     * @param title
     */
    AbstractMessagePopupDisplayer(int msgNo, String title)
    {
        this.title = title;
        this.messages = Validation.getMsgAsArray(msgNo);
    }

    /**
     * Create an error message
     *
     * @param msgNo
     * @param titleNo
     */
    AbstractMessagePopupDisplayer(int msgNo, int titleNo)
    {
        this.title = getTitle(titleNo);
        this.messages = Validation.getMsgAsArray(msgNo);
    }


    /**
     * Shows the message by calling display(), which subclasses implement
     */
    @Override
    public final void run()
    {
        // Final, so every popup goes through display(), which subclasses supply.
        display();
    }

    protected abstract void display();


    final void displayDialog(int messageType)
    {
        //Split long messages into chunks of limited length
        List popupMessages = new ArrayList();
        // Each message over 150 characters is cut into 150-character chunks; e.g. 320 characters
        // become rows of 150, 150 and 20. Null entries are skipped.
        for (String msg : messages)
        {
            if (msg != null)
            {
                if (msg.length() <= MAX_NO_OF_CHARACTERS_IN_MSG_DISPLAYED_IN_POPUP_DIALOG)
                {
                    popupMessages.add(msg);
                }
                else
                {
                    while (msg.length() > MAX_NO_OF_CHARACTERS_IN_MSG_DISPLAYED_IN_POPUP_DIALOG)
                    {
                        popupMessages.add(msg.substring(0, MAX_NO_OF_CHARACTERS_IN_MSG_DISPLAYED_IN_POPUP_DIALOG));
                        msg = msg.substring(MAX_NO_OF_CHARACTERS_IN_MSG_DISPLAYED_IN_POPUP_DIALOG);
                    }
                    popupMessages.add(msg);
                }
            }

            //Bomb out before it gets needlessly unweidly
            if (popupMessages.size() >= Validation.MAX_ERRORS_DISPLAYED)
            {
                // Checked only after each whole message, so one long message can push past 30 rows
                // first. When the check triggers, message 28 is put first and later messages are
                // dropped.
                popupMessages.add(0, Validation.getMsg(Validation.ADDITIONAL_ERRORS));
                break;
            }
        }

        List<JLabel> labels = new ArrayList<JLabel>();

        //We make first line Larger to make it more noticeable if just doing a simple oneLiner
        JLabel mainLabel;
        // With no rows at all, the dialog still gets one empty label.
        if (popupMessages.size() > 0)
        {
            mainLabel = new JLabel((String) popupMessages.get(0));
        }
        else
        {
            mainLabel = new JLabel("");
        }
        // The first line is 13pt, or 11pt like the rest when isLargerFirstLine is false.
        if (isLargerFirstLine)
        {
            if (Platform.isOSX())
            {
                mainLabel.setFont(mainLabel.getFont().deriveFont(Font.BOLD, 13f));
            }
            else if (LAF.isWindowsLAF())
            {
                // Font.decode reads this as family "arial unicode", plain style, size 13.
                mainLabel.setFont(Font.decode("arial unicode 13"));
            }
            else
            {
                mainLabel.setFont(mainLabel.getFont().deriveFont(Font.PLAIN, 13f));
            }
        }
        else
        {
            if (Platform.isOSX())
            {
                mainLabel.setFont(mainLabel.getFont().deriveFont(Font.PLAIN, 11f));
            }
            else if (LAF.isWindowsLAF())
            {
                mainLabel.setFont(Font.decode("arial unicode 11"));
            }
            else
            {
                mainLabel.setFont(mainLabel.getFont().deriveFont(Font.PLAIN, 11f));
            }
        }
        labels.add(mainLabel);

        if (popupMessages.size() > 1)
        {
            for (int i = 1; i < popupMessages.size(); i++)
            {
                JLabel nextLabel = new JLabel((String) popupMessages.get(i));
                // Outside OS X and the Windows look and feel, the following lines keep the default
                // label font.
                if (Platform.isOSX())
                {
                    nextLabel.setFont(nextLabel.getFont().deriveFont(Font.PLAIN, 11f));
                }
                else if (LAF.isWindowsLAF())
                {
                    nextLabel.setFont(Font.decode("arial unicode 11"));
                }
                labels.add(nextLabel);
            }
        }
        // Each label becomes its own row in the option pane.
        JOptionPane pane = new JOptionPane(labels.toArray(), messageType);
        pane.setMessageType(messageType);
        // createDialog returns a modal dialog owned by the main frame, so setVisible blocks and
        // the logging below runs only after it closes.
        JDialog dialog = pane.createDialog(MainWindow.getStart().frame, title);
        if (dialog.getSize().getWidth() < MINIMUM_WIDTH_IN_PIXELS_REQUIRED_TO_DISPLAY_KNOWN_TITLES)
        {
            dialog.setSize(new Dimension(MINIMUM_WIDTH_IN_PIXELS_REQUIRED_TO_DISPLAY_KNOWN_TITLES, dialog.getHeight()));
        }
        dialog.setVisible(true);
        if (isWriteToConsole)
        {
            // Logs the original messages, not the chunks, including any cut off at 30 rows; null
            // entries are logged too.
            for (String message : messages)
            {
                MainWindow.userInfoLogger.log((Level) messageTypeToLogLevelMap.get(messageType), message);
            }
        }
    }


    /**
     * Load the Language required and return the Title associated with the Titleno
     *
     * @param titleNo
     * @return the title for this number
     */
    public static synchronized String getTitle(int titleNo)
    {
        if (!isLoaded)
        {
            updateLanguage();
            isLoaded = true;
        }
        return (String) titles.get(titleNo);
    }

    /**
     * Appends and never clears, so it must run only once; getTitle guards that with isLoaded.
     */
    private static void updateLanguage()
    {
        //Convert cxy to list of text strings
        for (int i = 0; i < NUMBER_OF_TITLES; i++)
        {
            String message =
                LanguagePreferences.getInstanceOf().getValue("messagetitles.", "c" + i);
            titles.add(message);
        }
    }
}
