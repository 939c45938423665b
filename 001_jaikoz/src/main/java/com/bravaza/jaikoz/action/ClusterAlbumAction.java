/*
 * Builds a Swing action for the cluster-albums correcter; its constructor sets the menu label,
 * icon, tooltip and keyboard shortcut, and each trigger passes a new ClusterAlbumsAnalyser to the
 * inherited performTask, with logging around the call.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.ClusterAlbumsAnalyser;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Create Action for use by cluster albums correcter
 */
public final class ClusterAlbumAction extends CorrecterAction
{
    private static final String ACTION_NAME = "clusteralbums";
    public static final String IDENT = "$Id: ClusterAlbumAction.java,v 1.2 2008/05/14 12:44:03 builder Exp $";

    public ClusterAlbumAction(int paneIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_CLUSTER_ALBUMS.getMsg(), paneIndex);
        // Kept in the inherited field so actionPerformed can pass it to each analyser it builds.
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
        putValue(Action.SMALL_ICON, JaikozIcon.CLUSTER_ALBUMS.getIcon());
        putValue(Action.SHORT_DESCRIPTION, TextLabel.MENU_CLUSTER_ALBUMS_TOOLTIP.getMsg());
        // The modifier is the platform's menu shortcut key, so this is Ctrl+3 where that key is
        // Ctrl and Cmd+3 where it is Cmd.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_3, (Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
    }


    /**
     * @param e see super class
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // The second argument is true for any paneIndex of 0 or more and false for -1 or lower.
        performTask(new ClusterAlbumsAnalyser(start,paneIndex>-1, isActivatedFromRowHeader));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
