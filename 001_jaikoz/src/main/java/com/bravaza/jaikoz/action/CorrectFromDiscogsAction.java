/*
 * Corrects tags from Discogs release data. One constructor sets up the label, the Cmd/Ctrl+7
 * shortcut, the icon and the tooltip. The other also records whether the action was fired from the
 * row header. A trigger runs a CorrectFromDiscogsReleaseAnalyser on a thread named for Discogs
 * tagging.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.manipulate.CorrectFromDiscogsReleaseAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Correct tag based on Discogs release data
 */
public final class CorrectFromDiscogsAction extends CorrecterAction
{
    private final static String ACTION_NAME = "correctfromdiscogs";
    public static final String IDENT = "$Id: CorrectFromMusicBrainzAction.java,v 1.16 2009/11/05 14:52:53 devuser Exp $";

    /**
     * Row-header variant; delegates first so that every menu setting is applied, then overrides
     * the inherited row-selection flag.
     */
    public CorrectFromDiscogsAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        this(paneIndex);
        // Set after this(paneIndex) returns, so this value wins over any default the superclass
        // constructors assign.
        this.isUseRowSelection    = isActivatedFromRowHeader;
    }

    public CorrectFromDiscogsAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_CORRECTDISCOGS.getMsg(), paneIndex);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_7, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        addIcon(JaikozIcon.TAG_FROM_DISCOGS);
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CORRECTDISCOGSTOOLTIP.getMsg());
    }

    public void actionPerformed(ActionEvent e)
    {
        // The isUseRowSelection value captured at construction decides whether the analyser works
        // from row-header selection.
        performTask(new CorrectFromDiscogsReleaseAnalyser(start, isSelectedOnly(e), isUseRowSelection), JaikozThreadGroup.THREAD_TAG_FROM_DISCOGS);
    }

}
