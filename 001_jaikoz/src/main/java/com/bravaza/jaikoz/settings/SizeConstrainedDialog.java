package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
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
 * This abstract subclass helps prevent oversized guis by constraining the size of a dialog
 * to fit within the usable screen area
 */
public abstract class SizeConstrainedDialog extends JDialog
{
    public static final int STRUT_SIZE = 10;
    public static final int BORDER_SIZE = 10;

    public static final int INFINITE_SIZE = 5000;

    private static final int DIALOG_BORDER_SIZE = 20;

    protected static String buttonDefaultsName = "Default";
    protected static String buttonOKName = TextLabel.OKBUTTON.getMsg();
    protected static String buttonCancelName = TextLabel.CANCELBUTTON.getMsg();
    protected static String buttonCloseName = "Close";

    public static final String IDENT = "$Id: SizeConstrainedDialog.java,v 1.23 2009/11/05 14:53:50 devuser Exp $";

    protected void setWindowClosingListener()
    {
        // Closing from the title bar does nothing by default, so the listener below decides what
        // happens. It only hides the dialog and does not dispose it, so the same instance can be
        // shown again.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent we)
            {
                setVisible(false);
            }
        });

    }

    protected SizeConstrainedDialog(JFrame frame, boolean isModal)
    {
        super(frame, isModal);
        setWindowClosingListener();
    }

    protected SizeConstrainedDialog(JFrame frame, String title, boolean isModal)
    {
        super(frame, title, isModal);
        setWindowClosingListener();
    }
    
    protected SizeConstrainedDialog(JDialog frame, String title, boolean isModal)
    {
        super(frame, title, isModal);
        setWindowClosingListener();
    }

    /**
     * The button labels are static and set when the class loads. After a language change they must
     * be refreshed here, or later dialogs use the old text.
     */
    public static void updateLanguage()
    {
        buttonDefaultsName = "Default";
        buttonOKName = TextLabel.OKBUTTON.getMsg();
        buttonCancelName = TextLabel.CANCELBUTTON.getMsg();
        buttonCloseName = "Close";
    }

    /**
     * Abstract method that must be overriden to setup and add buttons required by this dialog.
     */
    public abstract void setupButtons();

    /**
     * Shrink the dialog if it is bigger than the usable screen area
     */
    protected void constrainDisplay()
    {
        constrainDisplay(0);
    }

    protected void constrainDisplay(int additionalLimit)
    {
        // The current size is copied so only a dimension that is too big changes. For example,
        // with a usable width of 1280 a dialog 1400 wide becomes 1260 and its height is unchanged.
        // additionalLimit reduces only the height limit.
        Dimension newDim = new Dimension(getSize());
        if (getWidth() > getUsableScreenWidth() - DIALOG_BORDER_SIZE)
        {
            newDim.width = (getUsableScreenWidth() - DIALOG_BORDER_SIZE);
        }
        if (getHeight() > getUsableScreenHeight() - DIALOG_BORDER_SIZE - additionalLimit)
        {
            newDim.height = (getUsableScreenHeight() - DIALOG_BORDER_SIZE - additionalLimit);
        }
        setSize(newDim);
    }

    /**
     * Position display in centre of the screen
     */
    protected void centreDisplay()
    {
        // The dialog is constrained before centring so the offsets use its final size. An
        // oversized dialog would otherwise get a negative origin.
        constrainDisplay();
        setLocation((getUsableScreenWidth() - getWidth()) / 2, (getUsableScreenHeight() - getHeight()) / 2);
    }

    /**
     * Position display over the top left of the main window (or the parent of this frame)
     */
    protected void positionDisplay()
    {
        // Another 300 pixels are kept off the height limit. On a usable height of 1040 the dialog
        // is at most 1040 - 20 - 300 = 720 high.
        constrainDisplay(300);
        if( getOwner()!=null)
        {
           setLocation(getOwner().getLocation().x + 50,getOwner().getLocation().y + 50);
        }
        else
        {
            // With no owner the dialog is placed relative to the main window frame, so
            // MainWindow.getStart() must already be set up.
            setLocation(MainWindow.getStart().frame.getLocation().x + 50,MainWindow.getStart().frame.getLocation().y + 50);
        }

    }

    /**
     * Position the given dialog in the centre of the screen
     */
    public static void centreDisplay(Dialog dialog)
    {
        // This form does not constrain the size. A dialog larger than the usable area gets a
        // negative x or y.
        dialog.setLocation((getUsableScreenWidth() - dialog.getWidth()) / 2, (getUsableScreenHeight() - dialog.getHeight()) / 2);
    }

    /**
     * @return usable screen width
     */
    public static int getUsableScreenWidth()
    {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // getMaximumWindowBounds leaves out screen insets such as taskbars, so the width and
        // height are smaller than the full screen.
        Rectangle bounds = env.getMaximumWindowBounds();
        return bounds.width;
    }

    /**
     * @return usable screen height
     */
    public static int getUsableScreenHeight()
    {
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = env.getMaximumWindowBounds();
        return bounds.height;
    }
}
