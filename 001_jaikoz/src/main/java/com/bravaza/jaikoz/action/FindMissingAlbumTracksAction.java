/*
 * Menu and row-header action that hands a FindMissingAlbumTracks task to the inherited
 * performTask, logging entry and exit around that call. The task gets the start reference, whether
 * a datasheet index was supplied, and whether row selection applies.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.FindMissingAlbumTracks;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

/**
 * Action to list the tracks missing from albums
 */
public final class FindMissingAlbumTracksAction extends CorrecterAction
{
    private static final String ACTION_NAME = "findmissingtracksfromalbum";

    public FindMissingAlbumTracksAction(int datasheetIndex, boolean isActivatedFromRowHeader)
    {
        super(ACTION_NAME, TextLabel.MENU_LIST_MISSING_TRACKS.getMsg(), datasheetIndex);
        putValue(SHORT_DESCRIPTION, TextLabel.MENU_LIST_MISSING_TRACKS_TOOLTIP.getMsg());
        // The flag from the row-header caller is passed unchanged into the task built in
        // actionPerformed.
        this.isUseRowSelection = isActivatedFromRowHeader;
        addIcon(JaikozIcon.REPORT);
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Run Method
     *
     * @param e
     */
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");
        // datasheetIndex > -1 turns the index into a boolean: -1 gives false, while any sheet
        // index of 0 or above, such as 2, gives true.
        this.performTask(new FindMissingAlbumTracks(start, datasheetIndex > -1, isUseRowSelection));
        MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
    }
}
