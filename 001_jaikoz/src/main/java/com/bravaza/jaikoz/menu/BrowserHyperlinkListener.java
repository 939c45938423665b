/*
 * Opens activated hyperlinks in the system browser through LaunchBrowser, and reports a failed
 * browser launch to the user in a message dialog over the main frame.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.Validation;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserHyperlinkListener implements HyperlinkListener
{

    public static final String IDENT = "$Id: BrowserHyperlinkListener.java,v 1.7 2009/11/05 14:56:07 jdev Exp $";

    public void hyperlinkUpdate(HyperlinkEvent hle)
    {
        try
        {
            // Only clicks (ACTIVATED) open a link; the ENTERED and EXITED events sent while
            // hovering are ignored.
            if (hle.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
            {
                LaunchBrowser.openURL(hle.getURL().toString());
            }
        }
        catch (IOException ioe)
        {
             JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_BROWSER));
        }
    }


}
