/*
 * Builds a Swing menu action that, when fired, gives a new CreateMusicIPAcousticId task to the
 * inherited performTask method. The constructor takes its label, icon, tooltip and shortcut from
 * the shared text and icon tables. It also stores whether the action came from a row header, so
 * the task can be told.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.CreateMusicIPAcousticId;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action to lookup acoustic information using MusicIP
 *
 *
 */
public final class CreateAcousticIdFromMusicIPAction extends CorrecterAction
{
    private final static String ACTION_NAME     = "createmusicipacousticid";

    /** classname and modifier string with id and revision number */
    public static final String IDENT = "$Id: CreateAcousticIdFromMusicIPAction.java,v 1.12 2008/05/14 12:44:03 developer Exp $";

    /**
     * Create instance
     *
     * @param paneIndex     @see com.bravaza.jaikoz.action.JaikozAction
     */
    public CreateAcousticIdFromMusicIPAction(int paneIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_CREATE_MUSICIP_ACOUSTIC_ID.getMsg(), paneIndex);
        putValue(Action.SMALL_ICON,JaikozIcon.CREATE_MUSICIP_PUID.getIcon());
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CREATE_MUSICIP_ACOUSTIC_IDTOOLTIP.getMsg());
        // The shortcut is the 2 key with the platform's menu modifier, which is Ctrl+2 on Windows
        // and Command+2 on macOS.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
    }

    /**
     * Performs action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // start and isActivatedFromRowHeader come from the superclass. paneIndex > -1 turns -1
        // into false and any index of 0 or more into true.
        performTask(new CreateMusicIPAcousticId(start,(paneIndex > -1),isActivatedFromRowHeader));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
