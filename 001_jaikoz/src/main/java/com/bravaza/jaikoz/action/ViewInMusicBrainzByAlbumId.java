/*
 * Opens a release's MusicBrainz page: the release id cell supplies the lookup values and
 * MusicBrainzHtmlQuery builds each page address.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzHtmlQuery;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

public class ViewInMusicBrainzByAlbumId extends AbstractViewInMusicBrainz
{
    public ViewInMusicBrainzByAlbumId()
    {
        super("viewinmusicbrainzbyalbumid", TextLabel.MENU_VIEW_ALBUM_IN_MUSICBRAINZ.getMsg());
        setDisabledInViewOnlyMode(false);
        // Menu shortcut key plus L, which is Ctrl+L on Windows and Linux or Command+L on macOS;
        // the artist and track actions reuse L with Alt or Shift added.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null when the record has no release id cell.
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        return MusicBrainzHtmlQuery.showAlbumUrl(lookupValue);
    }
}
