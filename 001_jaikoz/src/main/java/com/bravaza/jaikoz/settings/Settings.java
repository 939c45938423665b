/*
 * Top-level preferences dialog that builds nine settings panels into an array and a tabbed pane,
 * then hands over to the parent's setupDisplay. The index constants fix both each panel's slot in
 * tabBoxes and its position among the tabs, and TOTAL_TABS sets the array size. On its action it
 * reapplies the look and feel if the general tab reports a change, then closes.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

public class Settings extends AbstractSettingsDialog {
    /**
     * Indices must run from 0 to TOTAL_TABS - 1 with no gaps, because each is a slot in tabBoxes
     * and the addTab calls follow this order.
     */
    private static final int GENERAL_TAB = 0;
    private static final int METADATA_TABLE_TAB = 1;
    private static final int TABLE_TAB = 2;
    private static final int SAVE_TAB = 3;
    private static final int MUSICBRAINZ_TAB = 4;
    private static final int REMOTE_CORRECT_TAB = 5;
    private static final int LOCAL_CORRECT_TAB = 6;
    private static final int FILE_AND_FOLDER_CORRECT_TAB = 7;
    private static final int MANIPULATOR_TAB = 8;
    private static final int TOTAL_TABS = 9;

    public Settings() {
        super("general");
        setupDisplay(false);
    }

    /**
     * Create each settings tab and add it to the tabbed pane
     *
     * @param isReset
     */
    public final void setupDisplay(boolean isReset) {
        // A new array is built on every call, so a reset replaces every panel; isReset goes only
        // to the MusicBrainz and remote correct panels and to the parent.
        tabBoxes = new TopLevelSettingsPanel[TOTAL_TABS];
        tabBoxes[GENERAL_TAB] = new GeneralSettings();
        tabBoxes[METADATA_TABLE_TAB] = new MetadataTableSettings();
        tabBoxes[TABLE_TAB] = new TableSettings();
        tabBoxes[SAVE_TAB] = new SaveSettings();
        tabBoxes[MUSICBRAINZ_TAB] = new MusicBrainzSettings(isReset);
        tabBoxes[REMOTE_CORRECT_TAB] = new RemoteCorrectSettings(isReset);
        tabBoxes[LOCAL_CORRECT_TAB] = new LocalCorrectSettings();
        tabBoxes[FILE_AND_FOLDER_CORRECT_TAB] = new FileCorrectSettings();
        tabBoxes[MANIPULATOR_TAB] = new ManipulatorSettings();

        dcTabbedPanel = new JaikozPreferencesTabbedPane();
        dcTabbedPanel.addTab(TextLabel.GENERAL_TITLE.getMsg(), tabBoxes[GENERAL_TAB]);
        dcTabbedPanel.addTab("Metadata Table", tabBoxes[METADATA_TABLE_TAB]);
        dcTabbedPanel.addTab(TextLabel.TABLE_TITLE.getMsg(), tabBoxes[TABLE_TAB]);
        dcTabbedPanel.addTab(TextLabel.SAVE_TITLE.getMsg(), tabBoxes[SAVE_TAB]);
        dcTabbedPanel.addTab(TextLabel.MUSICBRAINZ_TITLE.getMsg(), tabBoxes[MUSICBRAINZ_TAB]);
        dcTabbedPanel.addTab(TextLabel.SUBMENU_CORRECT_REMOTE.getMsg(), tabBoxes[REMOTE_CORRECT_TAB]);
        dcTabbedPanel.addTab(TextLabel.LOCAL_CORRECT_TITLE.getMsg(), tabBoxes[LOCAL_CORRECT_TAB]);
        dcTabbedPanel.addTab(TextLabel.FILENAME_AND_FOLDER_CORRECT_TITLE.getMsg(), tabBoxes[FILE_AND_FOLDER_CORRECT_TAB]);
        dcTabbedPanel.addTab(TextLabel.MANIPULATOR_TITLE.getMsg(), tabBoxes[MANIPULATOR_TAB]);
        // Called last, once tabBoxes and dcTabbedPanel are both filled.
        super.setupDisplay(isReset);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //If changed appearance value load the new look and feel
        final GeneralSettings generalSettings = (GeneralSettings)tabBoxes[GENERAL_TAB];
        // Assumes component 0 of the general tab's inner tabbed panel is the look-and-feel tab;
        // any other component there would make the cast throw.
        if(((GeneralSettings.LookAndFeelTab)generalSettings.tabbedPanel.getComponent(0)).isAppearanceComboModified) {
            try {
                JaikozLookAndFeel.setupLafFromClass(UserProperties.getInst().getLookAndFeelName());
            }
            catch(Exception ex) {
                MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        // Disposes whether or not reloading the look and feel succeeded.
        dispose();
    }
}
