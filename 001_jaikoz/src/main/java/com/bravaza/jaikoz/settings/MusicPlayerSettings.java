/*
 * Sets up a one-tab settings dialog in which the user picks the music player application's path.
 * The tab shows the path stored in UserProperties and writes the edited text back on saveChanges.
 * applyChanges makes the PlayMusic instance re-read its preferences.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.guielement.BoxWithEntryBoxAndApplicationChooser;
import com.bravaza.jaikoz.manipulate.PlayMusic;
import com.bravaza.jaikoz.manipulate.autoformat.ValidFileFormatter;
import com.bravaza.jaikoz.text.TextLabel;

/**
 * Configure creating a music player configuration
 *
 */
public final class MusicPlayerSettings extends AbstractSettingsDialog
{
    private static final int PLAY_TAB     =0;

	/**
     * Counts the distinct tabs in dialog.
     * - Play Tab
     */
	private static final int TOTAL_TABS   =1;

    //Constants
    public static final String IDENT= "$Id: MusicPlayerSettings.java,v 1.11 2009/11/05 14:53:31 devuser Exp $";

    /**
     * Constructor
     */
    public MusicPlayerSettings()
    {
        super("musicplayer");
        setupDisplay(false);
    }

    /**
     * Setup GUI
     *
     * @param isReset
     */
    @Override
    public final void setupDisplay(boolean isReset)
    {
        // The array is sized by TOTAL_TABS and filled before super.setupDisplay is called, so the
        // tab already exists when the superclass runs.
        tabBoxes =new SettingsPanel[TOTAL_TABS];
        tabBoxes[PLAY_TAB]=new PlayTab();
        super.setupDisplay(isReset);
    }

    /**
     * Tab to configure the music player
     */
    final class PlayTab extends SettingsPanel
    {
        private BoxWithEntryBoxAndApplicationChooser configureBox;

        /**
         * Constructor
         */
        public PlayTab()
        {
            setupConfiguration();
        }

        /**
         * Setup tab to configure Media player
         */
        private void setupConfiguration()
        {
            // The entry box starts with the stored music player path and checks entries with
            // ValidFileFormatter.
            configureBox =new BoxWithEntryBoxAndApplicationChooser(
                    UserProperties.getInst().getMusicPlayerPath(),
                    TextLabel.MUSICPLAYER_LABEL.getMsg(),
                    TextLabel.MUSICPLAYER_BUTTONLABEL.getMsg(),
                    new ValidFileFormatter());
            add(configureBox);
        }

        /**
         * Apply the new music player settings
         */
        @Override
        public final void applyChanges()
        {
            // Only asks PlayMusic to reload its preferences; the path itself is stored by
            // saveChanges.
            PlayMusic.getInstanceOf().applyPreferences();
        }

        /**
         * Save changes
         */
        @Override
        public final void saveChanges()
        {
            // Stores whatever text is in the box, with no further check in this method.
            UserProperties.getInst().setMusicPlayerPath(configureBox.getTextValue());
        }
    }
}
