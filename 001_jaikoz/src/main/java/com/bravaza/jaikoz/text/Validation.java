/*
 * Maps numeric message codes to localized text and wraps text in the small HTML fragments that
 * Swing components need to render it. getMsg turns each code constant into a resource key, and the
 * other getters post-process that string by filling placeholders, splitting it into lines or
 * turning escaped line breaks into list items. The remaining helpers build HTML wrappers and a
 * read-only, link-aware editor pane in which such HTML can be shown. Every member is static, and
 * no state is kept between calls.
 */
package com.bravaza.jaikoz.text;

import com.bravaza.jaikoz.guielement.swing.JaikozHtmlDisplayOnlyEditorPane;
import com.bravaza.jaikoz.menu.BrowserHyperlinkListener;

import java.text.MessageFormat;

import javax.swing.JEditorPane;
import javax.swing.JLabel;

public final class Validation
{

    /**
     * This is a display limit rather than a message code; its value is the same as NO_FILE, so
     * passing it to getMsg would fetch that message.
     */
    public static final int MAX_ERRORS_DISPLAYED             =30;       
    /**
     * The message codes from here to SAVE_LIMIT2 run from 0 to 59 with no gaps or repeats. Each is
     * the numeric suffix of a resource key built by getMsg, so a new code needs a matching key in
     * the bundle.
     */
    public static final int DUPLICATE_RECORD                 =0; 


    public static final int EMPTY_RECORD                     =1;
    public static final int NOT_A_SINGLE_CHAR                =2;
    public static final int IS_ALPHANUMERIC                  =3;
    public static final int NO_IMAGE                         =4;
    public static final int PROBLEM_SAVING                   =5;
    public static final int INVALID_BROWSER                  =6;
    public static final int INVALID_AUDIO_FILES              =7;
    public static final int INVALID_IMAGE                    =8;
    public static final int EMPTY_DOUBLE_RECORD              =9;
    public static final int CREATE_SUBDIR                    =10;
    public static final int RENAME_FILE                      =11;
    public static final int LOW_MEMORY                       =12;
    public static final int DELETE_FILE                      =13;
    public static final int NO_LICENSE                       =14;
    public static final int INVALID_LICENSE                  =15;
    public static final int EXPIRED_LICENSE                  =16;
    public static final int SAVE_LIMIT                       =17;
    public static final int READ_ONLY_FILES                  =18;
    public static final int CORRUPT_FILES                    =19;
    public static final int SUBSEQUENT_LICENSE               =20;
    public static final int NO_READ_DIR                      =21;
    public static final int NO_WRITE_DIR                     =22;
    public static final int NO_WRITE_DIR_BEFORE_LOAD         =23;
    public static final int INVALID_WRITE_DIR_BEFORE_LOAD    =24;
    public static final int DUPLICATE_DIRECTORY              =25;
    public static final int GENERAL_ERROR                    =26;
    public static final int INSTALL_LICENSE                  =27;
    public static final int ADDITIONAL_ERRORS                =28;
    public static final int EXPIRED_USES_LICENSE             =29;
    public static final int NO_FILE                          =30;
    public static final int ALREADY_EXPIRED_LICENSE          =31;
    public static final int NO_LONGER_SUPPORTED_LICENSE      =32;
    public static final int FULL_LICENSE_INSTALLED           =33;
    public static final int FULL_LICENSE_INVALID             =34;
    public static final int UNABLE_TO_SAVE_PREFERENCES       =35;
    public static final int UNABLE_TO_CONNECT_TO_MUSICBRAINZ =36;
    public static final int NETWORK_PROBLEM                  =37;
    public static final int OUT_OF_MEMORY                    =38;
    public static final int INVALID_MUSICBRAINZ_PASSWORD     =39;
    public static final int PROBLEM_SUBMITTING_DATA_TO_MUSICBRAINZ    =40;
    public static final int NO_MUSICBRAINZ_USERNAME_OR_PASSWORD_DEFINED    =41;
    public static final int NO_MUSICBRAINZ_SERVER_DEFINED    =42;
    public static final int INVALID_MUSICBRAINZ_SERVER_DEFINED =43;
    public static final int UNABLE_TO_CONNECT_TO_MUSICIP     =44;
    public static final int UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE =45;
    public static final int UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE_BECAUSE_UNKNOWN  =46;
    public static final int UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE_BECAUSE_UNANALYZABLE  =47;
    public static final int WRITE_DIR_IS_NOT_WRITABLE        =48;
    public static final int FILE_ALREADY_LOADED              =49;
    public static final int FOLDER_ALREADY_LOADED            =50;
    public static final int FOLDER_PARENT_ALREADY_LOADED     =51;
    public static final int FOLDER_CHILD_ALREADY_LOADED      =52;
    public static final int FILE_IS_NOT_WRITABLE             =53;
    public static final int SUBMITTED_ACOUSTIC_FINGERPRINT_FOR_FILE           =54;
    public static final int LOW_MEMORY_WHEN_PROCESSING       =55;
    public static final int UNABLE_TO_CREATE_ACOUSTIC_ID_FOR_FILE_BECAUSE_OF_TIMEOUT = 56;
    public static final int UNABLE_TO_CONNECT_TO_DISCOGS     = 57;
    public static final int COPY_FILE                        = 58;
    public static final int SAVE_LIMIT2                      =59;

    public static final String IDENT = "$Id: Validation.java,v 1.21 2009/11/05 14:56:32 devuser Exp $";

     public static String getMsg(int messageNo)
     {
         // The key is the prefix plus "c" plus the number, so NO_FILE (30) reads
         // "validationmessages.c30".
         return JaikozResourceBundle.getRb().getString("validationmessages." + "c" + messageNo);
     }
    
    /**
     * Return message replacing MessageFormat placeholders with the given values
     */
    public static String getMsg(int messageNo, Object... args)
    {
        // Placeholders such as {0} are replaced by args in order, and MessageFormat treats single
        // quotes in the pattern as escapes. A call with only a message number resolves to the
        // one-argument overload, because Java prefers it over the varargs form.
        return MessageFormat.format(getMsg(messageNo), args);
    }

    /**
     * Return multiline messages as a exploded array
     */
    public static String[] getMsgAsArray(int messageNo)
    {
        String message = getMsg(messageNo);
        // The regex is an escaped line feed, so it splits on real newline characters, not on the
        // two-character backslash-n sequence that getMsgAsMultiLineHTML and parseMessage look for.
        return message.split("\\\n");
    }

    public static String getMsgAsMultiLineHTML(int messageNo)
    {
        // Each two-character backslash-n sequence becomes an item boundary, so the text A\nB
        // yields <ul><li>A</li><li>B</li></ul>. An empty message gives one empty item.
        return "<ul><li>"+getMsg(messageNo).replaceAll("\\\\n", "</li><li>")+"</li></ul>";
    }

    /**
     * Return link to home page
     */
    public static String getHomeHREF()
    {
        // This is fixed anchor markup and is only clickable when shown in an HTML pane with a
        // hyperlink listener, such as the one from getHTMLClickableLabel.
        return "<a href=\"http://www.vendor.example/app/jsp/buy/start.jsp\">http://www.vendor.example/app</a>";
    }

    /**
     * Opening HTML for error messages
     */
    public static String getHTMLHead()
    {
        // The leading html tag is what switches a Swing component to HTML rendering; callers join
        // this, the message body and getHTMLTail.
        return "<html><head><p>";
    }


    /**
     * Closing HTML for error messages
     */
    public static String getHTMLTail()
    {
        return "</html></head></p>";
    }


    /**
     * Wraps text in a fixed width HTML table
     */
    public static String formatTextForJOptionPane(String text)
    {
        // The 600-pixel cell forces Swing's HTML renderer to wrap long text rather than widen the
        // dialog. The text is inserted as is, so any tags it holds are rendered.
        return
            "<html>"
            + "<TABLE WIDTH=100% BORDER=0 CELLPADDING=0 CELLSPACING=0>"
            + "<TR><TD WIDTH=600><P ALIGN=LEFT>" + text + "</P></TD></TR></TABLE>"
            + "</html>";
    }

    public static JEditorPane getHTMLClickableLabel()
    {
        // The label is created only so that its default background can be copied, letting the pane
        // look like a plain label.
        JLabel label = new JLabel();
        JEditorPane errorPane = new JEditorPane();
        errorPane.setContentType("text/html");
        // A JEditorPane fires hyperlink events only when it is not editable, so this setting is
        // what makes links respond to clicks. The caller still has to set the HTML text.
        errorPane.setEditable(false);
        errorPane.setBackground(label.getBackground());
        errorPane.addHyperlinkListener(new BrowserHyperlinkListener());
        JaikozHtmlDisplayOnlyEditorPane.fixFont(errorPane);
        return errorPane;
    }

    /**
     * Replace escaped new lines etc with real ones
     */
    public static String parseMessage(String message)
    {
        // This converts the two-character escapes backslash-n and backslash-t into real newline
        // and tab characters, for example the text a\nb becomes a, a line break, then b. The two
        // replacements do not interact, so their order does not matter.
        String msg = message.replaceAll("\\\\n","\n");
        return msg.replaceAll("\\\\t","\t");
    }

    public static String setBold(String s)
    {
        // The html prefix makes a Swing label render the bold tag; s is not escaped, so any markup
        // it holds is rendered too.
        return "<html><b>" + s + "</b></html>";
    }



}
