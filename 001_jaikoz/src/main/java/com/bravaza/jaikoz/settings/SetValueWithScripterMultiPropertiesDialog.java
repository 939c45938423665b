/*
 * Property dialog that fills its inherited tabbed pane with three field tabs over one shared
 * properties object. The first is a scripter tab for song data fields; the other two are generic
 * PropertiesTab pages for MusicBrainz and Discogs field names. The parent constructor receives the
 * owner, file path and title.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.DiscogsFieldName;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MusicBrainzFieldName;
import com.bravaza.jaikoz.settings.properties.PropertiesTab;
import com.bravaza.jaikoz.settings.properties.SetValueWithScripterTab;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.nio.file.Path;

import javax.swing.JDialog;

public class SetValueWithScripterMultiPropertiesDialog extends MultiPropertiesDialog
{
    public SetValueWithScripterMultiPropertiesDialog(JDialog owner, Path propertyFile, String title)
    {
        super(owner,propertyFile, title);
    }

    protected void setupTabs()
    {
        tabbedPane.add(TextLabel.SCRIPTER_SCRIPT_FIELDS.getMsg(), new SetValueWithScripterTab(properties, InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(), JaikozFieldName.class));
        // Each service tab's tooltip is its own example text followed by the shared song-data
        // example, joined by a space.
        tabbedPane.add(TextLabel.SCRIPTER_MUSICBRAINZ_SCRIPT_FIELDS.getMsg(), new PropertiesTab(properties,InfoMessage.MSG_EXAMPLE_SONG_MUSICBRAINZ_TOOLTIP.getMsg()+" "+InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(),MusicBrainzFieldName.class));
        tabbedPane.add(TextLabel.SCRIPTER_DISCOGS_SCRIPT_FIELDS.getMsg(), new PropertiesTab(properties,InfoMessage.MSG_EXAMPLE_SONG_DISCOGS_TOOLTIP.getMsg()+" "+InfoMessage.MSG_EXAMPLE_SONG_DATA_TOOLTIP.getMsg(),DiscogsFieldName.class));
    }

}
