/*
 * Opens an artist's MusicBrainz page, taking the artist id cell as the lookup values and building
 * each address with MusicBrainzHtmlQuery.showArtistUrl.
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

public class ViewInMusicBrainzByArtistId extends AbstractViewInMusicBrainz
{
    public ViewInMusicBrainzByArtistId()
    {
        super("viewinmusicbrainzbyartistid", TextLabel.MENU_VIEW_ARTIST_IN_MUSICBRAINZ.getMsg());
        // The two masks are ORed, so the stroke is menu key plus Alt plus L, for example
        // Ctrl+Alt+L on Windows; without Alt it would be the same stroke as the album action's.
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() | InputEvent.ALT_DOWN_MASK));
        setDisabledInViewOnlyMode(false);
    }


    protected List<String> getLookupValue(AbstractWrapper record)
    {
        Cell cell = record.getCell((JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal()));
        if (cell != null)
        {
            return cell.getValues();
        }
        // Null when no artist id cell exists.
        return null;
    }

    protected String getWebPageUrl(String lookupValue)
    {
        return MusicBrainzHtmlQuery.showArtistUrl(lookupValue);
    }
}
