/*
 * Corrects tags from MusicBrainz data. The constructor gives the action its label, the
 * menu-shortcut+5 binding, an icon and a tooltip. Each trigger builds a
 * CorrectFromMusicBrainzAnalyser from the start context, the event's selection scope and the
 * row-header flag. It runs the analyser through the two-argument performTask on a thread named for
 * MusicBrainz tagging.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.CorrectFromMusicBrainzAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Correct tag based on MusicBrainz data
 */
public final class CorrectFromMusicBrainzAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctmusicbrainz";
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";


    public CorrectFromMusicBrainzAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTMUSICBRAINZ.getMsg(), paneIndex);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_5, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.TAG_FROM_MUSICBRAINZ);
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CORRECTMUSICBRAINZTOOLTIP.getMsg());
    }

    public void actionPerformed(ActionEvent e)
    {
        // The named-thread overload stops any cell edit before it queues the cursor disable, which
        // is the reverse of the order in the unnamed overload.
        performTask(new CorrectFromMusicBrainzAnalyser(this.start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_TAG_FROM_MUSICBRAINZ);
    }
}
