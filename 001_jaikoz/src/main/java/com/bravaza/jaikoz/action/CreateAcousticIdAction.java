/*
 * Creates acoustic fingerprint ids for the chosen files. The constructor sets a label, an icon, a
 * tooltip and the menu-shortcut+2 binding. A trigger builds a CreateAcoustId from the start
 * context, the event's selection scope and the row-header flag. It runs that through the
 * named-thread performTask under the acoustic-id thread name, which puts the work on a thread
 * built by JaikozThreadFactory.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.CreateAcoustId;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Create acoustic ids for the files
 */
public final class CreateAcousticIdAction extends CorrecterAction
{
    private final static String ACTION_NAME = "createmusicipacousticid";

    public static final String IDENT = "$Id: CreateAcousticIdFromMusicIPAction.java,v 1.15 2009/11/05 14:52:55 devuser Exp $";

    public CreateAcousticIdAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CREATE_MUSICIP_ACOUSTIC_ID.getMsg(), paneIndex);
        addIcon(JaikozIcon.CREATE_MUSICIP_PUID);
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CREATE_MUSICIP_ACOUSTIC_IDTOOLTIP.getMsg());
        // The shortcut key must stay distinct from 5, 7 and 9, which the MusicBrainz, Discogs and
        // sub-folder actions use.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_2, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(this.getClass().getName(), "actionPerformed");
        // Because of this overload, the open cell edit is stopped before the cursor is disabled.
        performTask(new CreateAcoustId(start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_CREATE_ACOUSTICID);
        MainWindow.logger.exiting(this.getClass().getName(), "actionPerformed");
    }
}
