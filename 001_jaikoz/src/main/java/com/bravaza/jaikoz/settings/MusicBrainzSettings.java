/*
 * Builds the preferences panel for matching tags against MusicBrainz and related services, as five
 * tabs in one tabbed pane. Each tab is an inner class that reads its starting values from the
 * shared UserProperties singleton as it is built and lays its widgets out with a GroupLayout. A
 * tab writes widget values back only when its saveChanges runs, so edits change nothing stored
 * until then. The inner classes are non-static so they can read the outer panel's inherited
 * isReset flag, langPrefs and LAF. The constructor must finish setupDisplay before the panel is
 * shown.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.IntegralSlider;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Top-level settings panel: the constructor passes the reset flag up and then builds every tab at
 * once, so all five tabs read UserProperties when this object is created, not when a tab is first
 * selected.
 */
public final class MusicBrainzSettings extends TopLevelSettingsPanel
{
    public static final String IDENT = "$Id: SetTagsFromMusicBrainzSettings.java,v 1.61 2010/02/24 13:50:55 devuser Exp $";

    /**
     * Creates a new MusicBrainzSettings for use with jaikoz
     */
    public MusicBrainzSettings(boolean isReset)
    {
        // Must run before setupDisplay, because the format tab reads the inherited
        // MusicBrainzSettings.this.isReset while it is being built inside setupDisplay.
        super(isReset);
        setupDisplay();
    }


    /**
     * Tab captions come from langPrefs keys "tab1" to "tab5" in the "musicbrainz" section, so each
     * key matches a position, not a class: the AcoustID tab is fourth and the submission tab
     * fifth. Reordering these calls without changing the keys would give tabs the wrong captions.
     */
    final void setupDisplay()
    {
        tabbedPanel = new JaikozPreferencesTabbedPane();

        tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab1"), new ManualMatchForMusicBrainzTab());
        tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab2"), new AutoMatchForMusicBrainzTab());
        tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab3"), new AutoFormatForMusicBrainzTab());
        tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab4"), new AcoustidTab());
        tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab5"), new SubmissionToMusicBrainzTab());

        // tabbedPanel is an inherited field; the pane is added to this panel only after all five
        // tabs exist.
        add(tabbedPanel);
    }

    /**
     * One-setting tab for how many records the manual-match dialog shows at a time.
     */
    final class ManualMatchForMusicBrainzTab extends SettingsPanel
    {
        private IntegralSlider noOfRecordsToShowInDialog;

        /**
         * Creates the manual match tab
         */
        public ManualMatchForMusicBrainzTab()
        {
            super();
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            JLabel batchSizeLabel = new JaikozLabel(TextLabel.MB_MANUAL_BATCH_SIZE_LABEL.getMsg(), false);
            // Seeded with the stored dialog size, so reopening preferences shows the saved value
            // rather than a fixed default.
            noOfRecordsToShowInDialog = new IntegralSlider(1, 200, UserProperties.getInst().getManualMatchDialogSize(),
                    20, false);
            // setLabelFor ties the label to the slider, so the label's mnemonic and accessibility
            // description point at the slider.
            batchSizeLabel.setLabelFor(noOfRecordsToShowInDialog);

            // Horizontal
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            // The label column uses LAF's form-label alignment, so labels line up the same way as
            // on the other settings tabs.
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                    .add(batchSizeLabel));
            hGroup.addPreferredGap(LayoutStyle.RELATED);
            hGroup.add(layout.createParallelGroup().add(noOfRecordsToShowInDialog));
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            // Vertical
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // Label and slider share one parallel group, so they sit on the same row.
            vGroup.add(layout.createParallelGroup().add(batchSizeLabel).add(noOfRecordsToShowInDialog));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Return help url
         *
         * @return url string
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MUSICBRAINZ_MANUAL_MATCH.getUrl();
        }

        /**
         * Save
         */
        public final void saveChanges()
        {
            // The slider value is written back unchanged; nothing here re-checks its range.
            UserProperties.getInst().setManualMatchDialogSize(
                    noOfRecordsToShowInDialog.getValue());
        }
    }

    /**
     * Tab with two checkboxes that control automatic matching: skip files that already have a
     * unique id, and leave Discogs data out of updates.
     */
    final class AutoMatchForMusicBrainzTab extends SettingsPanel
    {
        private GroupLayout layout;

        private JCheckBox isIgnoreIfHaveUniqueIdCheckbox;

        private JLabel ignoreIfHaveUniqueIdLabel;

        private JLabel doNotUpdateFromDiscogsLabel;
        private JCheckBox doNotupdateFromDiscogsCheckbox;

        /**
         * Creates the auto match tab
         */
        public AutoMatchForMusicBrainzTab()
        {
            super();
            JPanel innerPanel = new JPanel();
            // Kept in a field, not a local, because setHorizontal and setVertical build their
            // groups from it after the constructor has created every component.
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            ignoreIfHaveUniqueIdLabel = new JaikozLabel(TextLabel.MB_IGNORE_IF_HAVE_UNIQUE_LABEL.getMsg(), false);
            isIgnoreIfHaveUniqueIdCheckbox = new JCheckBox("", UserProperties.getInst().isDoNotRematch());

            doNotUpdateFromDiscogsLabel = new JaikozLabel(TextLabel.MB_DO_NOT_UPDATE_FROM_DISCOGS_LABEL.getMsg(), false);
            // The checkbox asks "do not update from Discogs" while the stored flag is useDiscogs,
            // so the value is inverted: if useDiscogs is stored as true, the box starts unchecked.
            doNotupdateFromDiscogsCheckbox = new JCheckBox("", !UserProperties.getInst().isUseDiscogs());

            // Both layout calls read the label and checkbox fields, so they have to come after
            // those fields are assigned; GroupLayout needs every component in both a horizontal
            // and a vertical group.
            setHorizontal();
            setVertical();
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Two columns, labels then checkboxes; which label pairs with which checkbox is set by the
         * rows in setVertical.
         */
        public void setHorizontal()
        {
            // Horizontal
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(ignoreIfHaveUniqueIdLabel).add(doNotUpdateFromDiscogsLabel));
            hGroup.addPreferredGap(LayoutStyle.RELATED);
            hGroup.add(layout.createParallelGroup()
                .add(isIgnoreIfHaveUniqueIdCheckbox)
                .add(doNotupdateFromDiscogsCheckbox));
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        public void setVertical()
        {
            // Vertical
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // CENTER alignment centres each checkbox on its label's height, because a checkbox
            // with no text has no useful baseline.
            vGroup.add(layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ignoreIfHaveUniqueIdLabel).add(isIgnoreIfHaveUniqueIdCheckbox));
            // The UNRELATED gap is larger than RELATED, so the two options read as separate
            // settings.
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createParallelGroup(GroupLayout.CENTER)
                .add(doNotUpdateFromDiscogsLabel)
                .add(doNotupdateFromDiscogsCheckbox));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Return help url
         *
         * @return url string
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MUSICBRAINZ_AUTO_MATCH.getUrl();
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            UserProperties.getInst().setDoNotRematch(isIgnoreIfHaveUniqueIdCheckbox.isSelected());
            // The inverse of the load step: checking "do not update" stores useDiscogs as false,
            // and unchecking it stores true.
            UserProperties.getInst().setUseDiscogs(!doNotupdateFromDiscogsCheckbox.isSelected());
        }
    }

    /**
     * Tab that sets how data fetched from the service overwrites existing tag fields. It holds two
     * editable field lists (never modify, modify only if empty), four overwrite-mode combos whose
     * selected index is what gets stored, two genre-count spinners and two checkboxes.
     */
    final class AutoFormatForMusicBrainzTab extends SettingsPanel
    {

        private MusicBrainzButtonGroupRow artworkButtonGroup;
        private MusicBrainzButtonGroupRow yearButtonGroup;

        private JPanel innerPanel;
        private JCheckBox translateArtistCheckbox;

        private JCheckBox putOriginalReleaseYearIntoYearCheckbox;
        private JLabel neverModifyLabel;
        private JLabel neverModifyFields;
        private JButton neverModifyButton;
        /**
         * The raw preference string is kept in a mutable builder because the same instance is
         * handed to the edit dialog and is the one saveChanges persists. Edits must land in this
         * object; the label beside it shows a converted, comma-separated form.
         */
        private StringBuilder neverModifyRaw;
        private JLabel modifyIfEmptyLabel;
        private JLabel modifyIfEmptyFields;
        private JButton modifyIfEmptyButton;
        private StringBuilder modifyIfEmptyRaw;
        /**
         * Helper class to help reduce code when we have combo + label and we want to set a default value
         */
        class MusicBrainzButtonGroupRow
        {
            /**
             * The three captions are added in this order, so the stored value is a combo index: 0
             * always, 1 if empty, 2 never.
             */
            String headerAlways = TextLabel.MB_OVERWRITE_ALWAYSLABEL.getMsg();
            String headerIfEmpty = TextLabel.MB_OVERWRITE_IFEMPTYLABEL.getMsg();
            String headerNever = TextLabel.MB_OVERWRITE_NEVERLABEL.getMsg();

            /**
             * Package-visible on purpose: the enclosing tab reads label and combo directly to set
             * tooltips and build the layout.
             */
            JLabel label;
            JComboBox combo;

            /**
             * Leaves label and combo null; GenreButtonGroupRow uses this so it can build its own
             * combo with a different option order.
             */
            MusicBrainzButtonGroupRow()
            {

            }

            /**
             * setSelectedIndex throws IllegalArgumentException for an index below -1 or past the
             * three items, and a null currentValue throws NullPointerException when it is unboxed.
             */
            public MusicBrainzButtonGroupRow(String labeltext, Integer currentValue)
            {
                label = new JaikozLabel(labeltext, false);
                combo  = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                combo.setSelectedIndex(currentValue);
            }

            /**
             * Adds the three common options but selects nothing, so subclasses can append an extra
             * option before selecting. A stored value of 3 would be out of range if it were
             * selected here with only three items present.
             */
            MusicBrainzButtonGroupRow(String labeltext)
            {
                label = new JaikozLabel(labeltext, false);
                combo  = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);

            }

            /**
             * Returns the selected position, or -1 when nothing is selected, which JComboBox
             * allows; that index is the value saved to UserProperties.
             */
            public Integer getCurrentValue()
            {
                return combo.getSelectedIndex();
            }

            public JComboBox getCombo()
            {
                return combo;
            }
        }

        /**
         * Adds a fourth option at index 3 (overwrite only for better quality) after the base
         * three, and only then selects the stored value, so 3 is a valid index.
         */
        class ArtworkButtonGroupRow extends MusicBrainzButtonGroupRow
        {
            String headerIfBetterQuality = TextLabel.MB_OVERWRITE_BETTERQUALITYLABEL.getMsg();

            public ArtworkButtonGroupRow(String labelText, Integer currentValue)
            {
                super(labelText);
                combo.addItem(headerIfBetterQuality);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * Same pattern as the artwork row: index 3 is the earlier-date option, appended before the
         * stored index is selected.
         */
        class YearButtonGroupRow extends MusicBrainzButtonGroupRow
        {
            String headerIfEarlierDate = TextLabel.MB_OVERWRITE_EARLIERYEARMBLABEL.getMsg();

            public YearButtonGroupRow(String labelText, Integer currentValue)
            {
                super(labelText);
                combo.addItem(headerIfEarlierDate);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * Uses its own numbering: 0 always, 1 always append, 2 if empty, 3 never. Index 1 means
         * append here but "if empty" in the base row, so genre values must not be read with the
         * base meaning.
         */
        class GenreButtonGroupRow extends MusicBrainzButtonGroupRow
        {
            String headerAlwaysAppend = TextLabel.MB_APPEND_ALWAYSLABEL.getMsg();

            public GenreButtonGroupRow(String labelText, Integer currentValue)
            {
                // Calls the empty base constructor so the base three options are not added first,
                // which would shift every index.
                super();
                label = new JaikozLabel(labelText, false);
                combo  = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerAlwaysAppend);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                combo.setSelectedIndex(currentValue);
            }
        }

        private JLabel genreMax;
        private JLabel groupingMax;
        private JSpinner genreGenreCount;
        private JSpinner groupingGenreCount;
        /**
         * Declared with the base type but given GenreButtonGroupRow instances, so getCurrentValue
         * returns genre-style indexes.
         */
        private MusicBrainzButtonGroupRow genreButtonGroup;
        private MusicBrainzButtonGroupRow groupingButtonGroup;

        /**
         * Creates the auto format tab
         */
        public AutoFormatForMusicBrainzTab()
        {
            super();
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            neverModifyLabel = new JaikozLabel(InfoMessage.MSG_NEVER_MODIFY.getMsg());
            neverModifyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_NEVER_MODIFY_TOOLTIP.getMsg(), 100));
            // Passes the outer panel's isReset flag to the property getter, so the starting list
            // depends on whether the panel was opened as a reset.
            neverModifyRaw = new StringBuilder (UserProperties.getInst().getMusicBrainzFieldsNeverModify(MusicBrainzSettings.this.isReset));
            neverModifyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            neverModifyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            // Each button gets its own listener bound to its own builder and label, so the two
            // lists are edited separately.
            neverModifyButton.addActionListener(new NeverModifyButtonListener());

            modifyIfEmptyLabel = new JaikozLabel(InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg());
            modifyIfEmptyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_MODIFY_IF_EMPTY_TOOLTIP.getMsg(), 100));
            modifyIfEmptyRaw = new StringBuilder (UserProperties.getInst().getMusicBrainzFieldsModifyIfEmpty(MusicBrainzSettings.this.isReset));
            modifyIfEmptyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            modifyIfEmptyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            modifyIfEmptyButton.addActionListener(new ModifyIfEmptyButtonListener());



            // Grouping uses the same genre-style numbering as Genre, with its own stored overwrite
            // option.
            genreButtonGroup = new GenreButtonGroupRow(JaikozFieldName.GENRE.getName(), UserProperties.getInst().getGenreOverwriteOption());
            groupingButtonGroup = new GenreButtonGroupRow(JaikozFieldName.GROUPING.getName(), UserProperties.getInst().getGenreGroupingoverwriteOption());

            genreMax = new JLabel(TextLabel.DISCOGS_MAX_GENRES_LABEL.getMsg());
            groupingMax = new JLabel(TextLabel.DISCOGS_MAX_GENRES_LABEL.getMsg());

            // A default JSpinner has an unbounded integer number model; setValue throws
            // IllegalArgumentException if the stored value is not a Number.
            genreGenreCount = new JSpinner();
            genreGenreCount.setValue(UserProperties.getInst().getGenreMaxFieldsOption());
            groupingGenreCount = new JSpinner();
            groupingGenreCount.setValue(UserProperties.getInst().getGenreGroupingmaxFieldsOption());

            yearButtonGroup = new YearButtonGroupRow(JaikozFieldName.YEAR.getName(), UserProperties.getInst().getReplaceYear());
            // The tooltip goes on both the label and the combo, so hovering over either one
            // explains the year option.
            yearButtonGroup.label.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_YEAR_TOOLTIP.getMsg()));
            yearButtonGroup.combo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_YEAR_TOOLTIP.getMsg()));

            artworkButtonGroup = new ArtworkButtonGroupRow(JaikozFieldName.ARTWORK.getName(), UserProperties.getInst().getEmbedArtwork());
            artworkButtonGroup.label.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_ARTWORK_TOOLTIP.getMsg()));
            artworkButtonGroup.combo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_ARTWORK_TOOLTIP.getMsg()));

            JaikozLabel translateArtistLabel = new JaikozLabel(TextLabel.MB_TRANSLATE_ARTIST_NAME_LABEL.getMsg(), false);
            translateArtistCheckbox = new JCheckBox();
            translateArtistCheckbox.setSelected(UserProperties.getInst().isTranslateForeignArtists());
            translateArtistLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_TRANSLATE_ARTIST_NAME_TOOLTIP.getMsg()));
            translateArtistCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_TRANSLATE_ARTIST_NAME_TOOLTIP.getMsg()));

            JaikozLabel putOriginalYearIntoYearLabel = new JaikozLabel(TextLabel.MB_PUT_ORIGINAL_YEAR.getMsg(), false);
            putOriginalReleaseYearIntoYearCheckbox = new JCheckBox();
            putOriginalReleaseYearIntoYearCheckbox.setSelected(UserProperties.getInst().isPutOriginalReleaseYearIntoYear());
            putOriginalYearIntoYearLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_PUT_ORIGINAL_YEAR_TOOLTIP.getMsg()));
            putOriginalReleaseYearIntoYearCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_PUT_ORIGINAL_YEAR_TOOLTIP.getMsg()));

            // Horizontal scaffolding: each hp group is a column of stacked components, each hs
            // group is a left-to-right run of columns, and hp7 stacks the four runs so they share
            // a left edge.
            GroupLayout.SequentialGroup hGroup   =  layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs1 =  layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs2 =  layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs3 =  layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs4 =  layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp3 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp5 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp7 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp8 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp9 = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp10 = layout.createParallelGroup();

            GroupLayout.SequentialGroup    vGroup   =  layout.createSequentialGroup();
            // Each vertical row is a baseline group, so a label's text lines up with the text
            // inside its button, combo or spinner.
            GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp3 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp4 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp5 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp6 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp7 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp8 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp9 = layout.createBaselineGroup(true, true);
            GroupLayout.ParallelGroup vp10 = layout.createBaselineGroup(true, true);
            
            // Horizontal
            hGroup.addContainerGap();

            // The three PREFERRED_SIZE arguments pin each label to its preferred width, so extra
            // width is not given to these columns when the window grows.
            hp1.add(artworkButtonGroup.label, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                    .add(yearButtonGroup.label, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .add(genreButtonGroup.label, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .add(groupingButtonGroup.label, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE);

            hp2.add(artworkButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                    .add(yearButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .add(genreButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE)
                    .add(groupingButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE);



            // Only the genre and grouping rows put anything in these two columns; the artwork and
            // year rows leave them empty.
            hp3.add(genreMax, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                    .add(groupingMax, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE);

            hp4.add(genreGenreCount, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                    .add(groupingGenreCount, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE);

            hp5.add(translateArtistLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .add(putOriginalYearIntoYearLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE);

            hp6.add(translateArtistCheckbox,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE)
                .add(putOriginalReleaseYearIntoYearCheckbox,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE);

            // Headers in one column and their Update buttons in the next, so both buttons line up
            // on the same x position.
            hp8.add(neverModifyLabel).add(modifyIfEmptyLabel);
            hp9.add(neverModifyButton).add(modifyIfEmptyButton);

            hs1.add(hp8).addPreferredGap(LayoutStyle.RELATED).add(hp9);


            hp10.add(neverModifyFields).add(modifyIfEmptyFields);
            // The fixed gap of 30 indents the comma-separated field lists under their headers.
            hs2.add(30).add(hp10);

            // One run for the four combo rows: labels, combos, then the max-genre labels and
            // spinners, with related gaps between columns.
            hs3.add(hp1).addPreferredGap(LayoutStyle.RELATED).add(hp2).addPreferredGap(LayoutStyle.RELATED);
            hs3.add(hp3).addPreferredGap(LayoutStyle.RELATED).add(hp4);

            hs4.add(hp5).addPreferredGap(LayoutStyle.RELATED).add(hp6);

            // Every component has to appear in some horizontal group and also in some vertical
            // group; GroupLayout fails at layout time if one is left out of either dimension.
            hp7.add(hs1).add(hs2).add(hs3).add(hs4);

            hGroup.addContainerGap().add(hp7).addContainerGap();
            layout.setHorizontalGroup(hGroup);

            // Vertical
            vGroup.addContainerGap();

            // Rows from top to bottom: never-modify header and button, its field list, then the
            // same pair for modify-if-empty. UNRELATED gaps separate those blocks from the four
            // combo rows and the final two checkboxes.
            vGroup.add(
                    vp1.add(neverModifyLabel).add(neverModifyButton, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp2.add(neverModifyFields,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(
                    vp3.add(modifyIfEmptyLabel)
                    .add(modifyIfEmptyButton, GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp4.add(modifyIfEmptyFields,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(vp5.add(artworkButtonGroup.label)
                    .add(artworkButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE,
                        GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.add(vp6.add(yearButtonGroup.label)
                .add(yearButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            // The max label and spinner sit in the genre combo's baseline row, which is what lines
            // the hp3 and hp4 columns up with the genre combo.
            vGroup.add(vp7.add(genreButtonGroup.label)
                .add(genreButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .add(genreMax)
                .add(genreGenreCount, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp8.add(groupingButtonGroup.label)
                .add(groupingButtonGroup.getCombo(), GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .add(groupingMax)
                .add(groupingGenreCount, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(vp9.add(translateArtistLabel)
                .add(translateArtistCheckbox,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp10.add(putOriginalYearIntoYearLabel)
                .add(putOriginalReleaseYearIntoYearCheckbox,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE,  GroupLayout.PREFERRED_SIZE));

            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Writes every control back in one pass. The combo values are raw indexes, so genre and
         * grouping use genre-style numbering while year and artwork use the base order plus their
         * fourth option.
         */
        public final void saveChanges()
        {
            UserProperties.getInst().setReplaceYear(yearButtonGroup.getCurrentValue());
            UserProperties.getInst().setPutOriginalReleaseYearIntoYear(putOriginalReleaseYearIntoYearCheckbox.isSelected());
            UserProperties.getInst().setTranslateForeignArtists(translateArtistCheckbox.isSelected());
            UserProperties.getInst().setGenreOverwriteOption(genreButtonGroup.getCurrentValue());
            UserProperties.getInst().setGenreMaxFieldsOption((Integer)genreGenreCount.getValue());
            UserProperties.getInst().setGenreGroupingoverwriteOption(groupingButtonGroup.getCurrentValue());
            UserProperties.getInst().setGenreGroupingmaxFieldsOption((Integer)groupingGenreCount.getValue());
            UserProperties.getInst().setEmbedArtwork(artworkButtonGroup.getCurrentValue());
            // Persists the builders' current content, including any edits made through the Update
            // dialogs since the tab was built.
            UserProperties.getInst().setMusicBrainzFieldsNeverModify(neverModifyRaw.toString());
            UserProperties.getInst().setMusicBrainzFieldsModifyIfEmpty(modifyIfEmptyRaw.toString());
        }

        class NeverModifyButtonListener implements ActionListener
        {
            public NeverModifyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                // The dialog receives the same builder that saveChanges later reads; the owner
                // argument is null.
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, neverModifyRaw,
                    InfoMessage.MSG_NEVER_MODIFY.getMsg(), InfoMessage.MSG_NEVER_MODIFY_TOOLTIP.getMsg());
                editMask.setVisible(true);
                // Reads the builder right after setVisible returns; for a modal dialog that
                // happens once the dialog is closed, so the label then shows the edited list.
                neverModifyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            }
        }

        class ModifyIfEmptyButtonListener implements ActionListener
        {
            public ModifyIfEmptyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, modifyIfEmptyRaw,
                    InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg(), InfoMessage.MSG_MODIFY_IF_EMPTY_TOOLTIP.getMsg());
                editMask.setVisible(true);
                // Same refresh as the never-modify listener, applied to the modify-if-empty label.
                modifyIfEmptyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            }
        }

        /**
         * Return help url
         *
         * @return url string
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MUSICBRAINZ_FORMAT.getUrl();
        }
    }

    /**
     * Tab holding the server address and account credentials used for submissions.
     */
    final class SubmissionToMusicBrainzTab extends SettingsPanel
    {

        private JTextField mbServerURL;

        private JLabel serverLabel;

        private JTextField username;
        /**
         * Typed as JTextField but given a JPasswordField, so the typed characters are masked while
         * getText still returns them.
         */
        private JTextField password;

        private JLabel usernameLabel;
        private JLabel passwordLabel;

        private GroupLayout layout;

        /**
         * Creates the server / account tab
         */
        public SubmissionToMusicBrainzTab()
        {
            super();
            JPanel innerPanel = new JPanel();

            serverLabel = new JaikozLabel(TextLabel.MB_SERVER_LABEL.getMsg(), false);
            mbServerURL = new JTextField(UserProperties.getInst().getMusicbrainzServer());
            mbServerURL.setColumns(30);

            usernameLabel = new JaikozLabel(TextLabel.MB_USERNAME_LABEL.getMsg(), false);
            passwordLabel = new JaikozLabel(TextLabel.MB_PASSWORD_LABEL.getMsg(), false);

            username = new JTextField(UserProperties.getInst().getMusicbrainzUsername());
            username.setColumns(30);

            password = new JPasswordField(UserProperties.getInst().getMusicbrainzPassword());
            password.setColumns(30);
            // Copies the username field's preferred size, so the masked field has the same width
            // as the username field.
            password.setPreferredSize(username.getPreferredSize());

            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            setHorizontal();
            setVertical();
            wrapContentsPanel(innerPanel, true);
        }

        public void setHorizontal()
        {
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            // Both branches build the same two-column form, labels and then fields at preferred
            // size, so the license check does not change this layout.
            if (LicenseCheck.getLicense().isPremium())
            {
                // Horizontal
                hGroup.add( layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                        .add(serverLabel)
                        .add(usernameLabel)
                        .add(passwordLabel));
                hGroup.addPreferredGap(LayoutStyle.RELATED);
                hGroup.add(layout.createParallelGroup()
                        .add(mbServerURL, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(username, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(password, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE));
            }
            else
            {
                hGroup.add( layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                        .add(serverLabel)
                        .add(usernameLabel)
                        .add(passwordLabel));
                hGroup.addPreferredGap(LayoutStyle.RELATED);
                hGroup.add(layout.createParallelGroup()
                        .add(mbServerURL, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(username, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .add(password, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.PREFERRED_SIZE));
            }
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        public void setVertical()
        {
            // Vertical
            GroupLayout.SequentialGroup vGroup  = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // BASELINE rows line each label's text up with its field's text; the UNRELATED gap
            // sets the server row apart from the two account rows.
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(serverLabel)
                .add(mbServerURL, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(usernameLabel)
                .add(username, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(passwordLabel)
                .add(password, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Return help url
         *
         * @return url
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_MUSICBRAINZ_SERVER.getUrl();
        }


        public final void saveChanges()
        {
            UserProperties.getInst().setMusicbrainzServer(mbServerURL.getText());
            UserProperties.getInst().setMusicbrainzUsername(username.getText());
            // Stores the password field's plain text through the same property object as the other
            // two values.
            UserProperties.getInst().setMusicbrainzPassword(password.getText());
        }
    }

    /**
     * Tab for the AcoustID user key and for saving fingerprint ids as they are created, with a
     * button that opens the key page in a browser.
     */
    final class AcoustidTab extends SettingsPanel
    {
        private JCheckBox saveIdsAsCreated;
        private JLabel saveIdsAsCreatedLabel;

        private JLabel acoustidLabel;
        private JButton acoustidUrl;
        private JTextField acoustid;

        public AcoustidTab()
        {
            JPanel innerPanel = new JPanel();

            // Starts from the stored save-fingerprint flag, and saveChanges writes it back without
            // inverting it.
            saveIdsAsCreated  = new JCheckBox("", UserProperties.getInst().isSaveFingerprintAsCreated());
            saveIdsAsCreatedLabel = new JaikozLabel(TextLabel.MUSICIP_SAVE_PUIDS_AS_CREATED.getMsg(), false);

            acoustidUrl = new JButton(TextLabel.VISIT_WEBSITE_BUTTON.getMsg());
            acoustidUrl.addActionListener(new VisitWebsite());

            acoustidLabel = new JaikozLabel(TextLabel.ACOUSTID_SERVER_KEY_LABEL.getMsg(), false);
            acoustid = new JTextField(UserProperties.getInst().getAcoustidUserKey());
            acoustid.setColumns(30);

            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // The layout is passed as a parameter rather than kept in a field, because only these
            // two setup calls use it.
            setHorizontal(layout);
            setVertical(layout);
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Three columns: labels, then the checkbox and key field, then the button, which only the
         * key row fills.
         */
        private void setHorizontal(GroupLayout layout)
        {
            // Horizontal
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                    .add(saveIdsAsCreatedLabel)
                    .add(acoustidLabel));
            hGroup.addPreferredGap(LayoutStyle.RELATED);
            hGroup.add(layout.createParallelGroup().add(saveIdsAsCreated).add(acoustid));
            hGroup.addPreferredGap(LayoutStyle.RELATED);
            hGroup.add(layout.createParallelGroup()
                    .add(acoustidUrl,
                            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        private void setVertical(GroupLayout layout)
        {
            // Vertical
            GroupLayout.SequentialGroup    vGroup   =  layout.createSequentialGroup();
            vGroup.addContainerGap();
            // CENTER alignment for the checkbox row, which has no text baseline; the key row uses
            // BASELINE so the label, field and button text line up.
            vGroup.add(layout.createParallelGroup(GroupLayout.CENTER).add(saveIdsAsCreatedLabel).add(saveIdsAsCreated));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(acoustidLabel)
                .add(acoustid, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(acoustidUrl));
            layout.setVerticalGroup(vGroup);

        }

        public final void saveChanges()
        {
            UserProperties.getInst().setSaveFingerprintAsCreated(saveIdsAsCreated.isSelected());
            // Stores the key text exactly as typed, without trimming or checking it.
            UserProperties.getInst().setAcoustidUserKey(acoustid.getText());
        }

        class VisitWebsite implements ActionListener
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // An IOException from the launcher is printed to standard error and not
                    // rethrown, so the handler returns normally and the dialog stays open.
                    LaunchBrowser.openURL("http://acoustid.org/api-key");
                }
                catch(IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * Return help url
     */
    public String getHelpUrl()
    {
        // The help link for the panel as a whole is the ACOUSTID preferences entry; each tab also
        // returns its own entry from its own getHelpUrl.
        return HelpUrls.PREFERENCES_MUSICBRAINZ_ACOUSTID.getUrl();
    }
}
