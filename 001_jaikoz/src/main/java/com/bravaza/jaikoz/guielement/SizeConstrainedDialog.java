package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Creates a Dialog that will be positioned optimally on a screen and not expand outside of visible area.
 *
 */
public abstract class SizeConstrainedDialog extends JDialog
{
    /** Minimum width of the dialog */
    private static final int MINIMUM_AQUA_DIALOG_WIDTH = 300;

    /** gap between formComponents on a form */
    public static final int BORDER_SIZE = 3;

    /** gap between formComponents on a form */
    public static final int STRUT_SIZE = 4;

    /** maximum size to allow textfields to expand to */
    public static final int INFINITE_SIZE = 5000;

    /** the size to enforce for entry fields */
    public static final int ENTRY_FIELD_SIZE = 30;

    /** border around all the edges of the dialog */
    private static final int DIALOG_BORDER_SIZE = 20;

    /** Preferences */
    protected static final LanguagePreferences langPrefs = LanguagePreferences.getInstanceOf();

    /** Localised page text */
    protected static final String LANG_SETTINGS_ROOT = "";

    /** Localised OK in a button */
    protected static String buttonOKName = TextLabel.OKBUTTON.getMsg();

    /** Localised cancel in a button */
    protected static String buttonCancelName = TextLabel.CANCELBUTTON.getMsg();

    /** Version number */
    public static final String IDENT = "$Id: SizeConstrainedDialog.java,v 1.23 2009/11/05 14:53:50 devuser Exp $";

    /**
     * Hide the dialog when it is closed instead of disposing it
     */
    protected void setWindowClosingListener()
    {
        //Do not want to close automatically when exit pressed, instead we will call setVisible(false)
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Closing from the window frame hides the dialog instead of disposing it, so it can be
        // shown again. The main frame's cursor is then re-enabled.
        addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent we)
                {
                    setVisible(false);
                    new EnableCursor(MainWindow.getStart().frame).run();
                }
            }
        );
    }

    /**
     * Constructor
     */
    protected SizeConstrainedDialog(JFrame frame, boolean isModal)
    {
        super(frame, isModal);
        setWindowClosingListener();
    }

    /**
     * Constructor
     * 
     * @param frame
     * @param title
     * @param isModal
     */
    protected SizeConstrainedDialog(JFrame frame, String title, boolean isModal)
    {
        super(frame, title, isModal);
        setUndecorated(false);
        setWindowClosingListener();
    }

    /**
     * Load any translations needed for text elements inside any dialog
     */
    public static void updateLanguage()
    {
        // The button labels are static and shared by all dialogs. Call this after the language
        // changes so that later dialogs use the new text.
        buttonOKName = TextLabel.OKBUTTON.getMsg();
        buttonCancelName = TextLabel.CANCELBUTTON.getMsg();

    }

    /**
     * Reduce display down to the available screensize if needed
     */
    protected void constrainDisplay()
    {
        // Starts from the current size. Each check below can only change one dimension toward a
        // bound.
        Dimension newDim = new Dimension(this.getSize());

        //On OS X the dialog has a minimum width
        if (Platform.isOSX())
        {
            Dimension dim = this.getSize();

            if (dim.width < MINIMUM_AQUA_DIALOG_WIDTH)
            {
                // On OS X, widths under 300 are raised to 300 and the height is kept.
                Dimension itemDimension = new Dimension(MINIMUM_AQUA_DIALOG_WIDTH, (int) dim.getHeight());
                this.setSize(itemDimension);
                newDim.width = MINIMUM_AQUA_DIALOG_WIDTH;
            }
        }

        // getWidth() already reflects any OS X widening above. For example, a usable width of 1280
        // caps the dialog at 1260.
        if (this.getWidth() > (getUsableScreenWidth() - DIALOG_BORDER_SIZE))
        {
            newDim.width = getUsableScreenWidth() - DIALOG_BORDER_SIZE;
        }

        if (this.getHeight() > (getUsableScreenHeight() - DIALOG_BORDER_SIZE))
        {
            newDim.height = getUsableScreenHeight() - DIALOG_BORDER_SIZE;
        }

        this.setSize(newDim);
    }

    /**
     * Centre display relative to usable screen width and height
     */
    protected void centreDisplay()
    {
        // Constrain first so that centring uses the final size. A dialog capped at usable size
        // minus 20 sits 10 pixels in from each edge.
        constrainDisplay();
        this.setLocation((getUsableScreenWidth() - this.getWidth()) / 2,
                               (getUsableScreenHeight() - this.getHeight()) / 2);
    }

    /**
     * Set up the buttons for the dialog
     */
    public abstract void setupButtons();

    /**
     * Centre a dialog's display on the usable screen
     *
     * @param dialog
     */
    public static void centreDisplay(Dialog dialog)
    {
        // This version does not constrain the size. A dialog 1200 wide on a 1000-wide usable area
        // gets an x of -100.
        dialog.setLocation((getUsableScreenWidth() - dialog.getWidth()) / 2,
                               (getUsableScreenHeight() - dialog.getHeight()) / 2);
    }

    /**
     * Get the usable screen width
     *
     * @return usable screen width
     */
    protected static int getUsableScreenWidth()
    {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Maximum window bounds leave out areas such as task bars and menu bars.
        Rectangle bounds = env.getMaximumWindowBounds();
        return bounds.width;
    }

    /**
     * Get the usable screen height
     *
     * @return usable screen height
     */
    protected static int getUsableScreenHeight()
    {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = env.getMaximumWindowBounds();
        return bounds.height;
    }

    /**
     * format text an html message to force the text to wrap at a certain point so the screen dialog doesn't get huge
     *
     * @param text
     * @return the text wrapped in html
     */
    public static String formatTextForJOptionPane(String text)
    {
        // The text is inserted without escaping, so any markup in it is rendered. The 600-pixel
        // cell forces long text to wrap.
        return "<html><TABLE WIDTH=100% BORDER=0 CELLPADDING=0 CELLSPACING=0><TR><TD WIDTH=600><P ALIGN=LEFT>" + text + "</P></TD></TR></TABLE></html>";
    }

}
