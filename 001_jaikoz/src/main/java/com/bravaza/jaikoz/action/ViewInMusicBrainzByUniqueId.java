/*
 * Opens a track's MusicBrainz recording page: the recording id cell gives the lookup values, which
 * MusicBrainzHtmlQuery.showTrackUrl turns into page addresses.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * View this song in MusicBrainz
 */
public class ViewInMusicBrainzByUniqueId extends AbstractViewInMusicBrainz
{
    public ViewInMusicBrainzByUniqueId()
    {
        super("viewinmusicbrainzbyuniqueid", TextLabel.MENU_VIEW_TRACK_IN_MUSICBRAINZ.getMsg());
        setDisabledInViewOnlyMode(false);
        // Menu key plus Shift plus L, for example Ctrl+Shift+L on Windows or Command+Shift+L on
        // macOS, which keeps it apart from the album stroke (no modifier added) and the artist
        // stroke (Alt).
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.SHIFT_DOWN_MASK));
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        // This is the same field the AcousticBrainz action reads.
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        return null;
    }


    protected String getWebPageUrl(String lookupValue)
    {
        return MusicBrainzHtmlQuery.showTrackUrl(lookupValue);
    }

}
