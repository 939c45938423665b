/*
 * Swing action that plays the rows the inherited getRows returns for the event. The constructor
 * sets the label, icon and tooltip, turns on row selection and stores whether the action came from
 * the row header. actionPerformed logs entry, collects the rows and passes them to a new PlayMusic
 * instance's play method.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.PlayMusic;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Play Music
 */
public final class PlayMusicAction extends JaikozAction
{
    private final static String ACTION_NAME = "playmusic";

    public static final String IDENT = "$Id: PlayMusicAction.java,v 1.17 2009/11/05 14:53:07 devuser Exp $";

    /**
     * Creates a <code>PlayMusicAction</code>.
     *
     * @param isActivatedFromRowHeader if activated from the row header
     */
    public PlayMusicAction(int datasheetIndex,boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_PLAYMUSIC.getMsg(),datasheetIndex);
        addIcon(JaikozIcon.PLAY);
        this.putValue(SHORT_DESCRIPTION, TextLabel.MENU_PLAYMUSICTOOLTIP.getMsg());
        this.isUseRowSelection = true;
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
        // Passing false keeps playback available while view-only mode is on.
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Plays the selected rows
     */
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        List<MetadataChangedWrapper> rows = getRows(e);
        PlayMusic pm = new PlayMusic();
        pm.play(rows);
    }
}
