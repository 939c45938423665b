/*
 * Builds a five-tab preferences panel for match, format, Discogs, genre and classical options, and
 * copies the user's choices back into the settings on demand. Each tab is an inner SettingsPanel
 * that reads its starting values from UserProperties.getInst() in its constructor. Each tab then
 * lays out its controls with a GroupLayout and writes the control state back in saveChanges. The
 * genre tab instead rewrites a genre list file and reloads it. Several tabs keep an edited field
 * list in a StringBuilder that is handed to an edit dialog, shown through a display label and read
 * again on save. The classical tab uses the javax.swing GroupLayout, while the other tabs use the
 * org.jdesktop.layout one.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.BoxWithModifiableList;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.manipulate.classical.MovementToTitle;
import com.bravaza.jaikoz.manipulate.classical.WorkToGroup;
import com.bravaza.jaikoz.manipulate.matchinghelper.MediaFormat;
import com.bravaza.jaikoz.manipulate.matchinghelper.PreferredReleaseDate;
import com.bravaza.jaikoz.settings.multiselectoptions.ArtistRelationAttr;
import com.bravaza.jaikoz.settings.multiselectoptions.ClassicalMusicTrackArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.ComboLabel;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedAlbumArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.FeaturedArtist;
import com.bravaza.jaikoz.settings.multiselectoptions.IdentifyClassicalOptions;
import com.bravaza.jaikoz.settings.multiselectoptions.SaveOperaFormat;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.jaudiotagger.tag.reference.ISOCountry;
import org.jdesktop.layout.GroupLayout;

/**
 * Top-level settings panel holding the five tabs as inner classes, so every tab can reach the
 * outer isReset field. Each tab builds its controls in its own constructor, so all property values
 * are read once, when this panel is created; property changes made after that are not reflected in
 * the controls unless a new panel is built.
 */
public class RemoteCorrectSettings extends TopLevelSettingsPanel
{
    /**
     * Passes isReset to the superclass before building the tabs. The order matters because
     * DiscogsTab's constructor, run from setupDisplay, reads RemoteCorrectSettings.this.isReset
     * during construction. Any value the superclass constructor assigns to that field is therefore
     * already in place when the tab reads it.
     */
    public RemoteCorrectSettings(boolean isReset)
    {
        super(isReset);
        setupDisplay();
    }

    /**
     * Adds the tabs in a fixed order: match, format, Discogs, genre and classical, which gives
     * them tab indices 0 to 4. Then it adds the pane to this panel. The method is final because
     * the constructor calls it, and an overriding version would run before a subclass had
     * initialised its own fields.
     */
    final void setupDisplay()
    {
        // tabbedPanel is not declared in this class, so it is an inherited field. Each tab
        // constructor runs to completion, reading all of its property values, before the next tab
        // is created and added.
        tabbedPanel = new JaikozPreferencesTabbedPane();
        tabbedPanel.addTab(TextLabel.MENU_MATCH.getMsg(), new MatchTab());
        tabbedPanel.addTab(TextLabel.MENU_FORMAT.getMsg(), new FormatTab());
        tabbedPanel.addTab(TextLabel.MENU_DISCOGS.getMsg(), new DiscogsTab());
        tabbedPanel.addTab(TextLabel.MENU_CORRECTGENRES.getMsg(), new GenreCorrectTab());
        tabbedPanel.addTab(TextLabel.MENU_CLASSICAL.getMsg(), new ClassicalTab());
        add(tabbedPanel);
    }



    /**
     * MatchTab
     */
    final class MatchTab extends SettingsPanel
    {
        //Match General Section
        private GroupLayout layout;


        /**
         * Each option here is a label plus a checkbox with empty text, placed in separate layout
         * columns. The label and the checkbox get the same tooltip, so hovering over either one
         * shows the explanation.
         */
        private JLabel preferMatchNoVACompilationsLabel;
        private JCheckBox preferMatchNoVACompilationsCheckbox;

        private JLabel preferMatchNoSACompilationsLabel;
        private JCheckBox preferMatchNoSACompilationsCheckbox;

        private JLabel preferMatchAlbumsLabel;
        private JCheckBox preferMatchAlbumsCheckbox;

        /**
         * There are two country lists. The source list shows every ISOCountry.Country value. The
         * current list holds the chosen countries in the order they were added, and only the
         * current list's contents are saved, as country codes.
         */
        private JLabel preferredCountryLabel;
        private JList preferredCountryList;
        private JScrollPane preferredCountryListScroll;
        private JList preferredCountryCurrentList;
        private JScrollPane preferredCountryCurrentListScroll;
        /**
         * These buttons are created at field initialisation, before the constructor body runs.
         * That lets the constructor attach listeners to them and lets the layout methods place
         * them.
         */
        private final FixedSizeButton addButton = new FixedSizeButton(TextLabel.ADDBUTTON.getMsg());
        private final FixedSizeButton removeButton = new FixedSizeButton(TextLabel.REMOVEBUTTON.getMsg());

        /**
         * The four media checkboxes together encode one integer bitmask, with one bit for each
         * MediaFormat value.
         */
        private JLabel preferredFormatLabel;
        private JCheckBox formatCD;
        private JCheckBox formatVinyl;
        private JCheckBox formatCassette;
        private JCheckBox formatDigital;

        //Format
        private JComboBox preferYearFormatCombo;
        private JaikozLabel preferYearFormatLabel;

        private JLabel onlyFullyMatchGroupReleasesLabel;
        private JCheckBox onlyFullyMatchGroupReleasesCheckbox;

        private JLabel isOnlyAllowMatchIfAllSongsInGroupingMatchedLabel;
        private JCheckBox isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox;

        /**
         * AddButtonListener
         */
        final class AddButtonListener implements ActionListener
        {
            /**
             * Adds the selected countries to the preferred countries list
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // getSelectedValues returns a snapshot array of the selected source entries in
                // list order. Each entry is appended to the end of the current list's model.
                // DefaultListModel does not look for an existing equal entry, so a country that is
                // already chosen is appended again. With nothing selected the array is empty and
                // the model is unchanged.
                Object[] values = preferredCountryList.getSelectedValues();
                for (Object next : values)
                {
                    // The cast relies on the source model holding only ISOCountry.Country values,
                    // which the constructor ensures by filling it from
                    // ISOCountry.Country.values().
                    ISOCountry.Country country = (ISOCountry.Country) next;
                    ((DefaultListModel) preferredCountryCurrentList.getModel()).addElement(country);
                }
            }

        }

        /**
         * RemoveButtonListener
         */
        final class RemoveButtonListener implements ActionListener
        {
            /**
             * Removes the selected countries from the preferred countries list
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // The selection is read into an array first, so removing elements from the model
                // inside the loop does not disturb the iteration. Each selected entry removes one
                // occurrence, the first equal one found in the model.
                Object[] values = preferredCountryCurrentList.getSelectedValues();
                for (Object next : values)
                {
                    ISOCountry.Country country = (ISOCountry.Country) next;
                    ((DefaultListModel) preferredCountryCurrentList.getModel()).removeElement(country);
                }
            }

        }

        /**
         * Create MatchTab
         */
        public MatchTab()
        {
            //Match Album
            final JPanel innerPanel = new JPanel();
            // Components are placed on innerPanel through this layout, not on the tab itself.
            // innerPanel reaches the tab only through wrapContentsPanel at the end of the
            // constructor.
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            preferMatchNoVACompilationsLabel = new JaikozLabel(TextLabel.MATCH_NO_VA_COMPILATIONS.getMsg(), false);
            // Each control's initial state comes from the settings when the tab is built. Nothing
            // is written back until saveChanges runs.
            preferMatchNoVACompilationsCheckbox = new JCheckBox("", UserProperties.getInst().isPreferNoVa());
            preferMatchNoVACompilationsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_NO_VA_COMPILATIONS_TOOLTIP.getMsg()));
            preferMatchNoVACompilationsCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_NO_VA_COMPILATIONS_TOOLTIP.getMsg()));

            preferMatchNoSACompilationsLabel = new JaikozLabel(TextLabel.MATCH_NO_SA_COMPILATIONS.getMsg(), false);
            preferMatchNoSACompilationsCheckbox = new JCheckBox("", UserProperties.getInst().isPreferNoSa());
            preferMatchNoSACompilationsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_NO_SA_COMPILATIONS_TOOLTIP.getMsg()));
            preferMatchNoSACompilationsCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_NO_SA_COMPILATIONS_TOOLTIP.getMsg()));

            preferMatchAlbumsLabel = new JaikozLabel(TextLabel.MATCH_ALBUMS.getMsg(), false);
            preferMatchAlbumsCheckbox = new JCheckBox("", UserProperties.getInst().isPreferMatchAlbum());
            preferMatchAlbumsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_ALBUMS_TOOLTIP.getMsg()));
            preferMatchAlbumsCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_ALBUMS_TOOLTIP.getMsg()));


            preferredCountryLabel = new JaikozLabel(TextLabel.MB_PREFERRED_COUNTRY.getMsg(), false);
            preferredCountryLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_PREFERRED_COUNTRY_TOOLTIP.getMsg()));
            // The source model is filled with every enum constant in declaration order. Those same
            // constants are what the add and remove listeners and saveChanges cast the list
            // entries to.
            DefaultListModel countryModel = new DefaultListModel();
            for (ISOCountry.Country next : ISOCountry.Country.values())
            {
                countryModel.addElement(next);
            }
            preferredCountryList = new JaikozList(countryModel,true);
            preferredCountryListScroll = new JScrollPane(preferredCountryList);

            DefaultListModel countryCurrentModel = new DefaultListModel();
            // Stored preferences hold country codes. Each code is turned back into its enum
            // constant through ISOCountry.getCountryByCode, so the current list contains the same
            // type as the source list.
            List<String> countries = UserProperties.getInst().getPreferredCountries();
            for (String country : countries)
            {
                countryCurrentModel.addElement(ISOCountry.getCountryByCode(country));
            }
            preferredCountryCurrentList = new JaikozList(countryCurrentModel,true);
            // Copies the source list's preferred size onto the current list. The chosen list is
            // then sized like the full country list rather than by its own few entries.
            preferredCountryCurrentList.setPreferredSize(preferredCountryList.getPreferredSize());
            preferredCountryCurrentListScroll = new JScrollPane(preferredCountryCurrentList);



            preferredFormatLabel = new JaikozLabel(TextLabel.MB_MEDIA_FORMAT.getMsg(), false);
            preferredFormatLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MB_MEDIA_FORMAT_TOOLTIP.getMsg()));
            // The preferred media setting is one int used as a bitmask, and BigInteger.testBit
            // reads the bit given by each MediaFormat's bit number. For example, if CD used bit 0
            // and VINYL used bit 2, a stored value of 5 (binary 101) would tick both boxes and
            // leave the other two clear.
            BigInteger mediaFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredMedia());
            formatCD = new JCheckBox(MediaFormat.CD.getValue(), mediaFormat.testBit(MediaFormat.CD.getBitNo()));
            formatVinyl = new JCheckBox(MediaFormat.VINYL.getValue(), mediaFormat.testBit(MediaFormat.VINYL.getBitNo()));
            formatCassette = new JCheckBox(MediaFormat.CASSETTE.getValue(), mediaFormat.testBit(MediaFormat.CASSETTE.getBitNo()));
            formatDigital = new JCheckBox(MediaFormat.DIGITAL_MEDIA.getValue(), mediaFormat.testBit(MediaFormat.DIGITAL_MEDIA.getBitNo()));

            //Format
            preferYearFormatLabel = new JaikozLabel(TextLabel.MATCH_FORMAT_YEAR.getMsg(), false);
            // The combo holds the PreferredReleaseDate constants, so a selected index is that
            // constant's position in values(). The stored preference is this index, not a name.
            preferYearFormatCombo = new JaikozComboBox(PreferredReleaseDate.values());
            preferYearFormatLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_FORMAT_YEAR_TOOLTIP.getMsg()));
            preferYearFormatCombo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_FORMAT_YEAR_TOOLTIP.getMsg()));


            // If the stored index is at or beyond the number of PreferredReleaseDate constants,
            // setSelectedIndex throws IllegalArgumentException. A stored value of -1 leaves
            // nothing selected.
            preferYearFormatCombo.setSelectedIndex(UserProperties.getInst().getPreferredReleaseDateType());

            onlyFullyMatchGroupReleasesLabel = new JaikozLabel(TextLabel.MATCH_FULL_RELEASE.getMsg(), false);
            onlyFullyMatchGroupReleasesLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_FULL_RELEASE_TOOLTIP.getMsg()));
            // This checkbox is backed by isMatchAllSongsOnReleaseOnly, and the next pair by
            // isMatchByFolderOnly. saveChanges writes them through the matching setters, so the
            // control names and the property names differ and have to be kept paired when editing.
            onlyFullyMatchGroupReleasesCheckbox = new JCheckBox("", UserProperties.getInst().isMatchAllSongsOnReleaseOnly());
            onlyFullyMatchGroupReleasesCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_FULL_RELEASE_TOOLTIP.getMsg()));

            isOnlyAllowMatchIfAllSongsInGroupingMatchedLabel = new JaikozLabel(TextLabel.MATCH_ALL_SONGS_IN_GROUPING.getMsg(), false);
            isOnlyAllowMatchIfAllSongsInGroupingMatchedLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_ALL_SONGS_IN_GROUPING_TOOLTIP.getMsg()));
            isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox = new JCheckBox("", UserProperties.getInst().isMatchByFolderOnly());
            isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_ALL_SONGS_IN_GROUPING_TOOLTIP.getMsg()));

            addButton.addActionListener(new AddButtonListener());
            removeButton.addActionListener(new RemoveButtonListener());

            // Both layout methods run only after every component exists, because GroupLayout
            // groups hold direct references to the components. Every component added to the panel
            // has to appear in both the horizontal and the vertical group, or GroupLayout fails
            // when it lays out the panel.
            setHorizontal();
            setVertical();

            // This is called last, once innerPanel has its layout and both groups set.
            // wrapContentsPanel is inherited from SettingsPanel.
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * @return the help url for this tab
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_REMOTE_CORRECT_MATCH.getUrl();
        }

        /**
         * Layout horizontally for this tab
         */
        public void setHorizontal()
        {
            // Builds two columns between container gaps. The first holds every label plus the full
            // country list, aligned by the look-and-feel's form-label alignment. The second holds
            // the checkboxes, the year combo, the media row, and the add/remove buttons followed
            // by the chosen-country list. The source list therefore sits under the labels, with
            // the buttons and the chosen list to its right.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();

            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                    .add(preferMatchNoVACompilationsLabel)
                    .add(preferMatchNoSACompilationsLabel)
                    .add(preferMatchAlbumsLabel)
                    .add(preferredCountryLabel)
                    .add(preferredFormatLabel)
                    .add(preferYearFormatLabel)
                    .add(onlyFullyMatchGroupReleasesLabel)
                    .add(isOnlyAllowMatchIfAllSongsInGroupingMatchedLabel)
                    .add(preferredCountryListScroll, -2,-2,-2));

            // Places the four media checkboxes side by side with related-size gaps, forming one
            // cell of the second column. Gap type 0 is RELATED in this layout library's
            // LayoutStyle.
            GroupLayout.SequentialGroup h1 = layout.createSequentialGroup();
            h1.add(formatCD)
                    .addPreferredGap(0)
                    .add(formatVinyl)
                    .addPreferredGap(0)
                    .add(formatCassette)
                    .addPreferredGap(0)
                    .add(formatDigital)
                    .addPreferredGap(0);

            // The add and remove buttons share one column at their preferred widths, and the
            // chosen-country scroll pane follows to their right. The three -2 arguments are
            // PREFERRED_SIZE for the minimum, preferred and maximum sizes, which keeps the layout
            // from stretching those components.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            hp1.add(addButton,-2,-2,-2).add(removeButton,-2,-2,-2);
            GroupLayout.SequentialGroup h2 = layout.createSequentialGroup();
            h2.add(hp1).addPreferredGap(0).add(preferredCountryCurrentListScroll, -2, -2, -2);
            // This related-size gap separates the label column from the control column.
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()
                    .add(preferMatchNoVACompilationsCheckbox,-2,-2,-2)
                    .add(preferMatchNoSACompilationsCheckbox,-2,-2,-2)
                    .add(preferMatchAlbumsCheckbox,-2,-2,-2)
                    .add(preferYearFormatCombo,-2,-2,-2)
                    .add(onlyFullyMatchGroupReleasesCheckbox,-2,-2,-2)
                    .add(isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox,-2,-2,-2)
                    .add(h1)
                    .add(h2)
            );
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Layout vertically for this tab
         */
        public void setVertical()
        {
            // Stacks the rows top to bottom with UNRELATED gaps (type 1) between them. Each row is
            // a parallel group, so its label and control share one vertical position. Groups built
            // with 4 centre their members, and groups built with 3 align them on the baseline.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(layout.createParallelGroup(4)
                    .add(preferMatchNoVACompilationsLabel).add(preferMatchNoVACompilationsCheckbox));
            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4)
                    .add(preferMatchNoSACompilationsLabel).add(preferMatchNoSACompilationsCheckbox));
            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4)
                    .add(preferMatchAlbumsLabel).add(preferMatchAlbumsCheckbox));
            // The add and remove buttons are stacked with an unrelated gap between them, forming
            // the button column of the country row.
            GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup().add(addButton).addPreferredGap(1).add(removeButton);
            vGroup.addPreferredGap(1);
            // The country label gets a row of its own above the lists instead of sitting beside
            // them.
            vGroup.add(layout.createParallelGroup(3).add(preferredCountryLabel));
            vGroup.addPreferredGap(1);
            // In the country row, the button stack, the full country list and the chosen list are
            // aligned on one baseline at their preferred heights. The result is source list,
            // buttons, then chosen list from left to right.
            vGroup.add(layout.createParallelGroup(3).add(vs1).add(preferredCountryListScroll,-2,-2,-2).add(preferredCountryCurrentListScroll,-2,-2,-2));
            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4)
                    .add(preferredFormatLabel)
                    .add(formatCD)
                    .add(formatVinyl)
                    .add(formatCassette)
                    .add(formatDigital));

            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4).add(preferYearFormatLabel).add(preferYearFormatCombo,-2,-2,-2));

            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4)
                    .add(onlyFullyMatchGroupReleasesLabel)
                    .add(onlyFullyMatchGroupReleasesCheckbox,-2,-2,-2));

            vGroup.addPreferredGap(1);
            vGroup.add(layout.createParallelGroup(4)
                    .add(isOnlyAllowMatchIfAllSongsInGroupingMatchedLabel)
                    .add(isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox,-2,-2,-2));
            vGroup.addPreferredGap(1);


            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Save user data associated with this tab
         */
        public final void saveChanges()
        {
            // Copies the three compilation and album checkboxes back to their properties. The NoSa
            // and NoVa setters receive the checkboxes that were built from isPreferNoSa and
            // isPreferNoVa, so each value returns to the property it came from.
            UserProperties.getInst().setPreferMatchAlbum(preferMatchAlbumsCheckbox.isSelected());
            UserProperties.getInst().setPreferNoSa(preferMatchNoSACompilationsCheckbox.isSelected());
            UserProperties.getInst().setPreferNoVa(preferMatchNoVACompilationsCheckbox.isSelected());

            // Rebuilds the country list from the chosen list in its displayed order, converting
            // each enum back to its code. An empty chosen list saves an empty list, and a country
            // that was added twice is saved twice.
            List<String> countries = new ArrayList<String>();
            for(int i=0;i<preferredCountryCurrentList.getModel().getSize();i++)
            {
                ISOCountry.Country isoCountry = (ISOCountry.Country)preferredCountryCurrentList.getModel().getElementAt(i);
                countries.add(isoCountry.getCode());
            }
            UserProperties.getInst().setPreferredCountries(countries);

            // Starts from zero so that unticked formats clear their bit. setBit returns a new
            // BigInteger, which is why each call's result is reassigned. Ticking CD and VINYL with
            // bit numbers 0 and 2 would give 1 + 4 = 5.
            BigInteger mediaFormat = BigInteger.valueOf(0);
            if(formatCD.isSelected())
            {
                mediaFormat = mediaFormat.setBit(MediaFormat.CD.getBitNo());
            }
            if(formatVinyl.isSelected())
            {
                mediaFormat= mediaFormat.setBit(MediaFormat.VINYL.getBitNo());
            }
            if(formatCassette.isSelected())
            {
                mediaFormat=mediaFormat.setBit(MediaFormat.CASSETTE.getBitNo());
            }
            if(formatDigital.isSelected())
            {
                mediaFormat=mediaFormat.setBit(MediaFormat.DIGITAL_MEDIA.getBitNo());
            }
            // intValue keeps only the low 32 bits. The bitmask therefore survives the round trip
            // through the int property as long as every MediaFormat bit number is below 32.
            UserProperties.getInst().setPreferredMedia(mediaFormat.intValue());

            // Saves the combo position, matching how the constructor restored it by index.
            UserProperties.getInst().setPreferredReleaseDateType(preferYearFormatCombo.getSelectedIndex());

            UserProperties.getInst().setMatchAllSongsOnReleaseOnly(onlyFullyMatchGroupReleasesCheckbox.isSelected());
            UserProperties.getInst().setMatchByFolderOnly(isOnlyAllowMatchIfAllSongsInGroupingMatchedCheckbox.isSelected());
        }
    }

    /**
     * formatTab
     */
    final class FormatTab extends SettingsPanel
    {
        /**
         * The layout of innerPanel is kept in a field because setHorizontal and setVertical both
         * build their groups from it.
         */
        private GroupLayout layout;

        /**
         * Four checkboxes carry their own text, so they need no separate labels and fill a single
         * column at the top of the tab.
         */
        private JCheckBox addNonAlbumReleaseTypesToTitleCheckbox;
        private JCheckBox isUseArtistCheckbox;
        private JCheckBox isUseRecordingTitleCheckbox;
        private JCheckBox isUseRecordingArtistCheckbox;
        private JLabel discSubTitleLabel;
        private JComboBox discSubTitleCombo;
        private JLabel discInTitleLabel;
        private JComboBox discInTitleCombo;

        private JLabel featuredArtistsLabel;
        private JComboBox featuredArtistsCombo;
        private JLabel featuredAlbumArtistsLabel;
        private JComboBox featuredAlbumArtistsCombo;

        /**
         * Three field-list editors share one pattern: a caption label, a label showing the current
         * list in readable form, an update button, and a StringBuilder holding the stored string.
         * The button's listener hands the builder to a dialog and then refreshes the display label
         * from it. saveChanges stores the builder's contents.
         */
        private JLabel fieldAsMultiValueLabel;
        private JLabel fieldAsMultiValueFields;
        private JButton fieldAsMultiValueButton;
        private StringBuilder fieldAsMultiValueRaw;

        private JLabel relationsWithAttrLabel;
        private JLabel relationsWithAttrFields;
        private JButton relationsWithAttrButton;
        private StringBuilder relationsWithAttrRaw;

        private JLabel addRoleToInvolvedPeopleLabel;
        private JLabel addRoleToInvolvedPeopleFields;
        private JButton addRoleToInvolvedPeopleButton;
        private StringBuilder addRoleToInvolvedPeopleRaw;

        /**
         * The album-artist count uses a spinner whose model spans 0 to 50 in steps of 1.
         */
        private JLabel maxAlbumArtistsLabel;
        private JSpinner maxAlbumArtists;

        /**
         * Create formatTab
         */
        public FormatTab()
        {
            final JPanel innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            //Stuff  added to Song title
            addNonAlbumReleaseTypesToTitleCheckbox = new JCheckBox(TextLabel.MATCH_ADD_TYPES_TO_TITLE.getMsg(), UserProperties.getInst().isAddNonAlbumReleaseTypesToTitle());
            addNonAlbumReleaseTypesToTitleCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_ADD_TYPES_TO_TITLE_TOOLTIP.getMsg()));

            isUseArtistCheckbox = new JCheckBox(TextLabel.MATCH_USE_ARTIST_NAME.getMsg(), UserProperties.getInst().isUseArtistName());
            isUseArtistCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_USE_ARTIST_NAME_TOOLTIP.getMsg()));

            isUseRecordingTitleCheckbox = new JCheckBox(TextLabel.MATCH_USE_RECORDING_NAME.getMsg(), UserProperties.getInst().isUseRecordingTitle());
            isUseRecordingTitleCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_USE_RECORDING_NAME_TOOLTIP.getMsg()));

            isUseRecordingArtistCheckbox = new JCheckBox(TextLabel.MATCH_USE_RECORDING_ARTIST.getMsg(), UserProperties.getInst().isUseRecordingArtistName());
            isUseRecordingArtistCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_USE_RECORDING_ARTIST_TOOLTIP.getMsg()));

            fieldAsMultiValueLabel = new JaikozLabel(TextLabel.FIELDS_AS_MULTIVALUE.getMsg());
            fieldAsMultiValueLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FIELDS_AS_MULTIVALUE_TOOLTIP.getMsg(),100));
            // The builder holds a copy of the stored string. Edits made through the dialog change
            // only this copy, so the property itself changes only when saveChanges runs.
            fieldAsMultiValueRaw = new StringBuilder(UserProperties.getInst().getFieldsAsMultiValue());
            fieldAsMultiValueFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(fieldAsMultiValueRaw.toString()));
            fieldAsMultiValueButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            fieldAsMultiValueButton.addActionListener(new ArtistFieldsAsMultiValueButtonListener());


            relationsWithAttrLabel = new JaikozLabel(TextLabel.INCLUDE_RELATIONS_WITH_ATTR.getMsg());
            relationsWithAttrLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.INCLUDE_RELATIONS_WITH_ATTR_TOOLTIP.getMsg(),100));
            relationsWithAttrRaw = new StringBuilder(UserProperties.getInst().getIncludeRelationsWithAttr());
            // The relation-attribute list is formatted with ArtistRelationAttr's converter, while
            // the other two lists use JaikozFieldName's. Its update listener uses the same
            // converter, so the label looks the same after an edit as when the tab opened.
            relationsWithAttrFields = new JLabel(ArtistRelationAttr.convertUserPreferenceToCommaSeperatedForJavaPrefsPanels(relationsWithAttrRaw.toString()));
            relationsWithAttrButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            relationsWithAttrButton.addActionListener(new IncludeRelationAttrButtonListener());

            addRoleToInvolvedPeopleLabel = new JaikozLabel(TextLabel.ADD_ROLE_INVOLVED_PEOPLE.getMsg());
            addRoleToInvolvedPeopleLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.ADD_ROLE_INVOLVED_PEOPLE_TOOLTIP.getMsg(),100));
            addRoleToInvolvedPeopleRaw = new StringBuilder(UserProperties.getInst().getAddRolesWithOwnFieldToInvolvedPeople());
            addRoleToInvolvedPeopleFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(addRoleToInvolvedPeopleRaw.toString()));
            addRoleToInvolvedPeopleButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            addRoleToInvolvedPeopleButton.addActionListener(new AddRolesToInvolvedPeopleButtonListener());

            //Featured Artists
            featuredArtistsLabel = new JaikozLabel(TextLabel.FEATURED_ARTISTS.getMsg());
            featuredArtistsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FEATURED_ARTISTS_TOOLTIP.getMsg()));
            featuredArtistsCombo = new JComboBox();
            featuredArtistsCombo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FEATURED_ARTISTS_TOOLTIP.getMsg()));
            // The combo items are the FeaturedArtist names in values() order, so the saved
            // selected index is the constant's position in that array.
            for(FeaturedArtist next:FeaturedArtist.values())
            {
                featuredArtistsCombo.addItem(next.getName());
            }
            int selected = UserProperties.getInst().getFeaturedArtists();
            // A stored index past the last constant, for example 5 when there are only 3 options,
            // falls back to 0 so that setSelectedIndex does not throw. Negative values are not
            // caught here: -1 leaves the combo without a selection, and anything below -1 throws.
            if(selected > FeaturedArtist.values().length-1)
            {
                selected=0;
            }
            featuredArtistsCombo.setSelectedIndex(selected);

            //Featured Album Artists
            featuredAlbumArtistsLabel = new JaikozLabel(TextLabel.FEATURED_ALBUM_ARTISTS.getMsg());
            featuredAlbumArtistsLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FEATURED_ALBUM_ARTISTS_TOOLTIP.getMsg()));
            featuredAlbumArtistsCombo = new JComboBox();
            featuredAlbumArtistsCombo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FEATURED_ALBUM_ARTISTS_TOOLTIP.getMsg()));
            for(FeaturedAlbumArtist next:FeaturedAlbumArtist.values())
            {
                featuredAlbumArtistsCombo.addItem(next.getName());
            }
            // Applies the same guard as the featured-artist combo, checked against the number of
            // FeaturedAlbumArtist constants.
            int selected1 = UserProperties.getInst().getFeaturedAlbumArtists();
            if(selected1 > FeaturedAlbumArtist.values().length-1)
            {
                selected1=0;
            }
            featuredAlbumArtistsCombo.setSelectedIndex(selected1);


            //discSubTitle
            discSubTitleLabel = new JLabel(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE.getMsg());
            discSubTitleLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE_TOOLTIP.getMsg()));

            discSubTitleCombo = new JComboBox();
            discSubTitleCombo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE_TOOLTIP.getMsg()));
            // The combo has three fixed options, so the valid stored values are 0, 1 and 2.
            discSubTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION0.getMsg());
            discSubTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION1.getMsg());
            discSubTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_DISCSUBTITLE_OPTION2.getMsg());
            // Any value above 2 resets to 0, the first option.
            int selected2 = UserProperties.getInst().getDiscSubTitleInTitle();
            if(selected2> 2)
            {
                selected2 = 0;
            }
            discSubTitleCombo.setSelectedIndex(selected2);

            //discInTitle
            discInTitleLabel = new JLabel(TextLabel.MATCH_MEDIUM_IN_TITLE.getMsg());
            discInTitleLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_MEDIUM_IN_TITLE_TOOLTIP.getMsg()));

            discInTitleCombo= new JComboBox();
            discInTitleCombo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.MATCH_MEDIUM_IN_TITLE_TOOLTIP.getMsg()));
            discInTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_TITLE_OPTION0.getMsg());
            discInTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_TITLE_OPTION1.getMsg());
            discInTitleCombo.addItem(TextLabel.MATCH_MEDIUM_IN_TITLE_OPTION2.getMsg());
            // The album-title combo reads getDiscSubTitleInAlbumTitle, is saved with
            // setDiscSubTitleInAlbumTitle, and has the same 0 to 2 range and fallback.
            int selected3 = UserProperties.getInst().getDiscSubTitleInAlbumTitle();
            if(selected3> 2)
            {
                selected3 = 0;
            }
            discInTitleCombo.setSelectedIndex(selected3);

            maxAlbumArtistsLabel = new JLabel(TextLabel.MATCH_ALBUM_ARTISTS.getMsg());
            // The model starts at 0 with a minimum of 0, a maximum of 50 and a step of 1. The
            // stored count then replaces the initial value.
            SpinnerModel model = new SpinnerNumberModel(0, 0, 50, 1);
            maxAlbumArtists = new JSpinner(model);
            // The spinner model works with Integer values, which saveChanges relies on when it
            // casts getValue to Integer.
            maxAlbumArtists.setValue(UserProperties.getInst().getMaxAlbumArtists());


            setHorizontal();
            setVertical();

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * @return the help url for this tab
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_REMOTE_CORRECT_FORMAT.getUrl();
        }

        /**
         * Ask user to edit the multi value fields
         */
        class ArtistFieldsAsMultiValueButtonListener implements ActionListener
        {
            public ArtistFieldsAsMultiValueButtonListener()
            {
            }
            
            public void actionPerformed(ActionEvent ae)
            {
                // The dialog receives the same StringBuilder instance the tab keeps. Whatever the
                // dialog leaves in that builder is what the display shows and what saveChanges
                // later writes.
                CanSaveAsMultiValueFieldDialog editMask = new CanSaveAsMultiValueFieldDialog(null, fieldAsMultiValueRaw, TextLabel.FIELDS_AS_MULTIVALUE.getMsg(),TextLabel.FIELDS_AS_MULTIVALUE_TOOLTIP.getMsg());
                editMask.setVisible(true);
                // Refreshes the display label from the builder once setVisible returns. This shows
                // the dialog's edits only if setVisible blocks until the dialog closes, as it does
                // for a modal dialog.
                fieldAsMultiValueFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(fieldAsMultiValueRaw.toString()));
            }
        }

        /**
         * Ask user to edit the relation attr
         */
        class IncludeRelationAttrButtonListener implements ActionListener
        {
            public IncludeRelationAttrButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                // Follows the same pattern as the multi-value listener, using the
                // relation-attribute dialog and builder. The display is refreshed through
                // ArtistRelationAttr's converter, matching how the constructor first formatted it.
                IncludeRelationAttrFieldListDialog editMask = new IncludeRelationAttrFieldListDialog(null, relationsWithAttrRaw, TextLabel.INCLUDE_RELATIONS_WITH_ATTR.getMsg(),TextLabel.INCLUDE_RELATIONS_WITH_ATTR_TOOLTIP.getMsg());
                editMask.setVisible(true);
                relationsWithAttrFields.setText(ArtistRelationAttr.convertUserPreferenceToCommaSeperatedForJavaPrefsPanels(relationsWithAttrRaw.toString()));
            }
        }

        /**
         * Ask User to edit the add role to involved people
         */
        class AddRolesToInvolvedPeopleButtonListener implements ActionListener
        {
            public AddRolesToInvolvedPeopleButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                // Follows the same pattern for the involved-people roles: the dialog works on
                // addRoleToInvolvedPeopleRaw, and the label is rebuilt with JaikozFieldName's
                // converter.
                InvolvedPeopleFieldListDialog editMask = new InvolvedPeopleFieldListDialog(null, addRoleToInvolvedPeopleRaw, TextLabel.ADD_ROLE_INVOLVED_PEOPLE.getMsg(),TextLabel.ADD_ROLE_INVOLVED_PEOPLE_TOOLTIP.getMsg());
                editMask.setVisible(true);
                addRoleToInvolvedPeopleFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(addRoleToInvolvedPeopleRaw.toString()));
            }
        }

        /**
         * Layout horizontally for this tab
         */
        public void setHorizontal()
        {
            // The horizontal layout is one parallel group, hp1, between container gaps. Every
            // block is left-aligned in a single column: the four checkboxes, the label/combo grid
            // (hs2) and the field-list block (hp7). The nested braces below only scope local
            // variables.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();

            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            hp1.add(addNonAlbumReleaseTypesToTitleCheckbox);
            hp1.add(isUseArtistCheckbox);
            hp1.add(isUseRecordingTitleCheckbox);
            hp1.add(isUseRecordingArtistCheckbox);

            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            // hp7 combines two rows. The first (hs3) holds the captions and update buttons in two
            // columns. The second (hs4) holds the display labels, indented under them.
            GroupLayout.ParallelGroup hp7 = layout.createParallelGroup();
            {
                {
                    GroupLayout.SequentialGroup hs3 = layout.createSequentialGroup();
                    {
                        GroupLayout.ParallelGroup hp3 = layout.createParallelGroup();
                        {
                            hp3.add(fieldAsMultiValueLabel);
                            hp3.add(relationsWithAttrLabel);
                            hp3.add(addRoleToInvolvedPeopleLabel);
                        }
                        GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
                        {
                            hp4.add(fieldAsMultiValueButton);
                            hp4.add(relationsWithAttrButton);
                            hp4.add(addRoleToInvolvedPeopleButton);
                        }
                        hs3.add(hp3);
                        hs3.addPreferredGap(0);
                        hs3.add(hp4);
                    }
                    GroupLayout.SequentialGroup hs4 = layout.createSequentialGroup();
                    {
                        GroupLayout.ParallelGroup hp5 = layout.createParallelGroup();
                        {
                            hp5.add(fieldAsMultiValueFields);
                            hp5.add(relationsWithAttrFields);
                            hp5.add(addRoleToInvolvedPeopleFields);
                        }
                        // Inserts a fixed gap of 30 before the display labels. In this layout
                        // library, add(int) on a sequential group inserts a rigid gap of that
                        // size.
                        hs4.add(30);
                        hs4.add(hp5);
                    }
                    hp7.add(hs3);
                    hp7.add(hs4);
                }


                //Column2
                GroupLayout.ParallelGroup hp8 = layout.createParallelGroup();
                // This is the caption column of the combo grid, and the matching controls go into
                // hp9. The vertical baseline rows then pair each caption with its control.
                hp8.add(discSubTitleLabel);
                hp8.add(discInTitleLabel);
                hp8.add(featuredArtistsLabel);
                hp8.add(featuredAlbumArtistsLabel);
                hp8.add(maxAlbumArtistsLabel);


                //Column3
                GroupLayout.ParallelGroup hp9 = layout.createParallelGroup();
                hp9.add(discSubTitleCombo);
                hp9.add(discInTitleCombo);
                hp9.add(featuredArtistsCombo);
                hp9.add(featuredAlbumArtistsCombo);
                // Only the spinner is pinned to its preferred width; the combos can stretch with
                // their column.
                hp9.add(maxAlbumArtists,-2,-2,-2);


                hs2.add(hp8);
                hs2.addPreferredGap(0);
                hs2.add(hp9);
            }

            // The grid and the field-list block are added after the checkboxes, but inside a
            // parallel group the order does not set position. The vertical group decides what
            // appears above what.
            hp1.add(hs2);
            hp1.add(hp7);


            hGroup.add(hp1);
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Adds a label and button row followed by the row showing the selected fields
         */
        private void addMultiFieldWithPopup(GroupLayout.SequentialGroup vGroup, JLabel label, JButton button, JLabel fields )
        {
            // Appends to the caller's sequential group in this order: a baseline row with the
            // caption and its button, a related gap, a row with the display label, and an
            // unrelated gap before whatever the caller adds next. Calling it three times in a row
            // stacks the three field-list blocks in call order.
            GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(true,true);
            {
                vp1.add(label);
                vp1.add(button,-2,-2,-2);
            }
            GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(true,true);
            {
                vp2.add(fields,-2,-2,-2);
            }
            vGroup.add(vp1);
            vGroup.addPreferredGap(0);
            vGroup.add(vp2);
            vGroup.addPreferredGap(1);
        }

        /**
         * Layout vertically for this tab
         */
        public void setVertical()
        {
            // The vertical order is the four checkboxes, then the three field-list blocks added by
            // addMultiFieldWithPopup, then five baseline rows that each pair a combo or the
            // spinner with its caption.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(addNonAlbumReleaseTypesToTitleCheckbox);
            vGroup.addPreferredGap(1);
            vGroup.add(isUseArtistCheckbox);
            vGroup.addPreferredGap(1);
            vGroup.add(isUseRecordingTitleCheckbox);
            vGroup.addPreferredGap(1);
            vGroup.add(isUseRecordingArtistCheckbox);
            vGroup.addPreferredGap(1);
            addMultiFieldWithPopup(vGroup, fieldAsMultiValueLabel, fieldAsMultiValueButton, fieldAsMultiValueFields);
            addMultiFieldWithPopup(vGroup, relationsWithAttrLabel, relationsWithAttrButton, relationsWithAttrFields);
            addMultiFieldWithPopup(vGroup, addRoleToInvolvedPeopleLabel, addRoleToInvolvedPeopleButton, addRoleToInvolvedPeopleFields);



            //Disc subtitle, featured artists and max album artists
            GroupLayout.ParallelGroup vp3 = layout.createBaselineGroup(true,true);
            {
                // Each row is a baseline group created with resizable and anchor-to-top both true,
                // holding one caption and its control at preferred height.
                vp3.add(discSubTitleLabel, -2, -2, -2).add(discSubTitleCombo, -2, -2, -2);
            }

            GroupLayout.ParallelGroup vp4 = layout.createBaselineGroup(true,true);
            {
                vp4.add(discInTitleLabel, -2, -2, -2).add(discInTitleCombo, -2, -2, -2);
            }

            GroupLayout.ParallelGroup vp5 = layout.createBaselineGroup(true,true);
            {
                vp5.add(featuredArtistsLabel, -2, -2, -2).add(featuredArtistsCombo, -2, -2, -2);
            }

            GroupLayout.ParallelGroup vp6 = layout.createBaselineGroup(true,true);
            {
                vp6.add(featuredAlbumArtistsLabel, -2, -2, -2).add(featuredAlbumArtistsCombo, -2, -2, -2);
            }
            GroupLayout.ParallelGroup vp7 = layout.createBaselineGroup(true,true);
            {
                vp7.add(maxAlbumArtistsLabel, -2, -2, -2).add(maxAlbumArtists, -2, -2, -2);
            }


            vGroup.add(vp3);
            vGroup.addPreferredGap(1);
            vGroup.add(vp4);
            vGroup.addPreferredGap(1);
            vGroup.add(vp5);
            vGroup.addPreferredGap(1);
            vGroup.add(vp6);
            vGroup.addPreferredGap(1);
            vGroup.add(vp7);
            vGroup.addPreferredGap(1);

            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Save user set data associated with this tab
         */
        public final void saveChanges()
        {
            // Combos are saved as selected indices, the spinner as its number, and the three field
            // lists as the builders' current strings, whether or not their dialogs were opened.
            UserProperties.getInst().setDiscSubTitleInTitle(discSubTitleCombo.getSelectedIndex());
            UserProperties.getInst().setDiscSubTitleInAlbumTitle(discInTitleCombo.getSelectedIndex());

            UserProperties.getInst().setAddNonAlbumReleaseTypesToTitle(addNonAlbumReleaseTypesToTitleCheckbox.isSelected());
            UserProperties.getInst().setUseArtistName(isUseArtistCheckbox.isSelected());
            UserProperties.getInst().setUseRecordingTitle(isUseRecordingTitleCheckbox.isSelected());
            UserProperties.getInst().setFieldsAsMultiValue(fieldAsMultiValueRaw.toString());
            UserProperties.getInst().setAddRolesWithOwnFieldToInvolvedPeople(addRoleToInvolvedPeopleRaw.toString());
            UserProperties.getInst().setUseRecordingArtistName(isUseRecordingArtistCheckbox.isSelected());
            UserProperties.getInst().setFeaturedArtists(featuredArtistsCombo.getSelectedIndex());
            UserProperties.getInst().setFeaturedAlbumArtists(featuredAlbumArtistsCombo.getSelectedIndex());
            UserProperties.getInst().setIncludeRelationsWithAttr(relationsWithAttrRaw.toString());

            // The cast succeeds because the spinner model was built from int arguments, and
            // stepping an Integer value produces Integer values.
            UserProperties.getInst().setMaxAlbumArtists((Integer)maxAlbumArtists.getValue());
        }
    }

    /**
     * Genre tab
     */
    final class GenreCorrectTab extends SettingsPanel
    {
        /**
         * The layout of innerPanel is shared by setupHorizontal and setupVertical.
         */
        private GroupLayout layout;

        /**
         * greyList holds the editable genre names, and modlist wraps it in the
         * BoxWithModifiableList component that is placed on the tab. saveChanges reads whatever
         * greyList's model holds at save time.
         */
        private JaikozList greyList;
        private BoxWithModifiableList modlist;

        /**
         * Create genre tab
         */
        public GenreCorrectTab()
        {
            setupPanel();
        }

        /**
         * @return the help url for this tab
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_REMOTE_CORRECT_CORRECT_GENRES.getUrl();
        }

        /**
         *  Sets up genre panel
         */
        private void  setupPanel()
        {
            final JPanel innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // Lets GroupLayout insert default gaps between components and at the container edges.
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);

            // Genre names come from GenreList.getGenres. They are copied into a Vector and then
            // into the list model, keeping their order.
            List<String> genres = GenreList.getGenres();
            DefaultListModel listModel = new DefaultListModel();
            Vector<String> list = new Vector<String>();
            list.addAll(genres);

            for(String next:list)
            {
                listModel.addElement(next);
            }
            // The list starts as a default JaikozList, and its model is then replaced by the
            // filled one. This model is what saveChanges iterates.
            greyList =new JaikozList();
            greyList.setModel(listModel);
            modlist = new BoxWithModifiableList(greyList);
            // Puts a caption above the scrolling list through the scroll pane's column header,
            // using BoxWithModifiableList's listPane field.
            modlist.listPane.setColumnHeaderView(new JLabel(TextLabel.MB_GENRE_GREYLIST_LABEL.getMsg()));

            setupHorizontal();
            setupVertical();

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Layout horizontally
         */
        private void setupHorizontal()
        {
            // The tab holds a single component, so both layouts are just modlist between container
            // gaps.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            hGroup.add(modlist);
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Layout vertically
         */
        private void setupVertical()
        {
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(modlist);
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Save the users modifications to the genre tab
         */
        public final void saveChanges()
        {
            // Writes the whole list as UTF-8 text to GenreList.GENRE_LIST_FILENAME in the platform
            // preferences folder, replacing any existing file, and then calls GenreList.init. An
            // empty list produces an empty file. If the write fails, GenreList.init is skipped.
            try
            {
                StringBuilder genreText = new StringBuilder();

                Path genreFile =  new File(Platform.getPlatformPreferencesFolder(), GenreList.GENRE_LIST_FILENAME).toPath();
                for (int i = 0; i < greyList.getModel().getSize(); i++)
                {
                    // Each model element becomes text through string concatenation followed by a
                    // newline. For entries A and B, the file text is A, newline, B, newline.
                    genreText.append(greyList.getModel().getElementAt(i) + "\n");
                }
                Files.write(genreFile, genreText.toString().getBytes(StandardCharsets.UTF_8));
                GenreList.init();
            }
            catch (IOException ioe)
            {
                // The error is only logged, so saveChanges returns normally and its caller sees no
                // failure.
                MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            }
        }
    }


    /**
     * Discogs Tab
     */
    final class DiscogsTab extends SettingsPanel
    {
        //Discogs
        private JCheckBox onlyMatchIfMatchesMBCheckbox;
        private JPanel innerPanel;

        /**
         * Each ButtonGroupRow pairs a caption label with a combo of choices. The subclasses vary
         * the choices, and saveChanges stores each row's selected index.
         */
        private ButtonGroupRow artworkButtonGroup;
        private ButtonGroupRow yearButtonGroup;

        private JCheckBox translateArtistCheckbox;
        private JCheckBox putOriginalReleaseYearIntoYearCheckbox;

        private JLabel modifyHelpLabel;

        private JLabel alwaysModifyLabel;
        private JLabel alwaysModifyFields;
        private JButton alwaysModifyButton;
        private StringBuilder alwaysModifyRaw;

        private JLabel neverModifyLabel;
        private JLabel neverModifyFields;
        private JButton neverModifyButton;
        private StringBuilder neverModifyRaw;

        private JLabel modifyIfEmptyLabel;
        private JLabel modifyIfEmptyFields;
        private JButton modifyIfEmptyButton;
        private StringBuilder modifyIfEmptyRaw;

        //Genre
        private ButtonGroupRow genreButtonGroup;
        /**
         * Genre and grouping each get an overwrite row, a source row, a From caption, a Max
         * caption and a count spinner. These are laid out as two rows of one six-column grid.
         */
        private ButtonGroupRow groupingButtonGroup;
        private ButtonGroupRow genreFromButtonGroup;
        private ButtonGroupRow groupingFromButtonGroup;
        private JLabel genreFrom;
        private JLabel groupingFrom;
        private JLabel genreMax;
        private JLabel groupingMax;
        private JSpinner genreGenreCount ;
        private JSpinner groupingGenreCount;

        /**
         * @return the help url for this tab
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_REMOTE_CORRECT_DISCOGS.getUrl();
        }

        /**
         * Button Group Row
         */
        class ButtonGroupRow
        {
            /**
             * These caption strings for the base choices are initialised as part of constructing
             * the object, before any constructor body runs. Subclass constructors can therefore
             * use them once super returns.
             */
            String headerAlways = TextLabel.MB_OVERWRITE_ALWAYSLABEL.getMsg();
            String headerIfEmpty = TextLabel.MB_OVERWRITE_IFEMPTYLABEL.getMsg();
            String headerNever = TextLabel.MB_OVERWRITE_NEVERLABEL.getMsg();
            String headerIfNonMb= TextLabel.MB_OVERWRITE_IFEMPTYORNOTMBLABEL.getMsg();
            JLabel label;
            JComboBox combo;

            /**
             * Leaves label and combo null. Only GenreButtonGroupRow and GenreFromButtonGroupRow
             * call it, and each builds its own label and combo.
             */
            ButtonGroupRow()
            {

            }

            /**
             * Create buttongroup row
             *
             * @param labeltext
             * @param currentValue
             */
            public ButtonGroupRow(String labeltext, Integer currentValue )
            {
                // Builds the base combo with four entries: index 0 is the always text, 1 the
                // if-empty text, 2 the never text, and 3 the headerIfNonMb text.
                label = new JaikozLabel(labeltext, false);
                combo = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                combo.addItem(headerIfNonMb);
                // currentValue is unboxed, so a null value throws NullPointerException. An index
                // outside 0 to 3 makes setSelectedIndex throw IllegalArgumentException, except -1,
                // which clears the selection.
                combo.setSelectedIndex(currentValue);
            }

            /**
             * Button group row
             *
             * @param labeltext
             */
            ButtonGroupRow(String labeltext )
            {
                // Builds the same four entries without selecting one, so subclasses can append
                // extra entries before choosing the stored index.
                label = new JaikozLabel(labeltext, false);
                combo = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                combo.addItem(headerIfNonMb);

            }

            /**
             * Get Current Value
             *
             * @return get current value
             */
            public Integer getCurrentValue()
            {
                // Returns the combo position boxed as an Integer, or -1 if nothing is selected.
                // The meaning of each index depends on which class filled the combo.
                return combo.getSelectedIndex();
            }

            /**
             * Get Combo
             *
             * @return combo instance
             */
            public JComboBox getCombo()
            {
                return combo;
            }
        }

        /**
         * Overwrite row for artwork, which appends a fifth entry from headerIfBetterQuality at
         * index 4.
         */
        class ArtworkButtonGroupRow extends ButtonGroupRow
        {
            String headerIfBetterQuality = TextLabel.MB_OVERWRITE_BETTERQUALITYLABEL.getMsg();
            /**
             * Create artwork buttongroup row
             *
             * @param labelText
             * @param currentValue
             */
            public ArtworkButtonGroupRow(String labelText, Integer currentValue )
            {
                // super(labelText) fills entries 0 to 3 and leaves nothing selected. This
                // subclass's field is initialised right after super returns, so
                // headerIfBetterQuality is ready for addItem. The selection comes last so that a
                // stored value of 4 is valid.
                super(labelText);
                combo.addItem(headerIfBetterQuality);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * Overwrite row for the year, which appends headerIfEarlierDate as index 4.
         */
        class YearButtonGroupRow extends ButtonGroupRow
        {
            String headerIfEarlierDate = TextLabel.MB_OVERWRITE_EARLIERYEARMBLABEL.getMsg();
            /**
             * Create year buttongroup row
             *
             * @param labelText
             * @param currentValue
             */
            public YearButtonGroupRow(String labelText, Integer currentValue)
            {
                // Follows the same sequence as ArtworkButtonGroupRow: base entries, then the extra
                // entry, then the stored selection, so indices 0 to 4 are accepted.
                super(labelText);
                combo.addItem(headerIfEarlierDate);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * This overwrite row does not reuse the base entries. Its combo holds always,
         * always-append, if-empty and never, so index 2 means if-empty here but never in the base
         * row. The index written by saveChanges follows this order.
         */
        class GenreButtonGroupRow extends ButtonGroupRow
        {
            String headerAlwaysAppend = TextLabel.MB_APPEND_ALWAYSLABEL.getMsg();

            /**
             * Create genre button group row
             *
             * @param labelText
             * @param currentValue
             */
            public GenreButtonGroupRow(String labelText, Integer currentValue)
            {
                // Calls the no-argument constructor, which leaves label and combo null, so this
                // constructor creates both itself. The inherited header fields are already
                // initialised by this point.
                super();
                label = new JaikozLabel(labelText, false);
                combo = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerAlwaysAppend);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * This row's combo offers the four captions from the DISCOGS_ style and genre labels. Its
         * selected index is stored as the genre or grouping source option.
         */
        class GenreFromButtonGroupRow extends ButtonGroupRow
        {
            String style = TextLabel.DISCOGS_STYLE_LABEL.getMsg();
            String genre= TextLabel.DISCOGS_GENRE_LABEL.getMsg();
            String styleGenre= TextLabel.DISCOGS_STYLE_GENRE_LABEL.getMsg();
            String genreStyle= TextLabel.DISCOGS_GENRE_STYLE_LABEL.getMsg();

            /**
             * Create genre source button group row
             *
             * @param labelText
             * @param currentValue
             */
            public GenreFromButtonGroupRow(String labelText, Integer currentValue)
            {
                super();
                label = new JaikozLabel(labelText, false);
                combo = new JComboBox();
                // The combo order is style, genre, genreStyle, styleGenre. So index 2 is
                // genreStyle and index 3 is styleGenre, even though the fields are declared in the
                // other order.
                combo.addItem(style);
                combo.addItem(genre);
                combo.addItem(genreStyle);
                combo.addItem(styleGenre);
                combo.setSelectedIndex(currentValue);
            }
        }

        /**
         * Unlike the other tabs, this one builds every control and both layout groups inside the
         * constructor itself, and its layout object stays a local variable.
         */
        public DiscogsTab()
        {
            //Discogs
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            onlyMatchIfMatchesMBCheckbox = new JCheckBox(TextLabel.DISCOGS_ONLY_IF_MATCH_MB_LABEL.getMsg(), UserProperties.getInst().isDiscogsOnlyMatchIfMatchesToMB());
            onlyMatchIfMatchesMBCheckbox.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.DISCOGS_ONLY_IF_MATCH_MB_TOOLTIP.getMsg()));

            modifyHelpLabel =  new JLabel(InfoMessage.MSG_DISCOGS_MODIFY_HELP.getMsg());

            //Fields to always modify from Discogs
            alwaysModifyLabel = new JaikozLabel(InfoMessage.MSG_MODIFY_ALWAYS.getMsg());
            alwaysModifyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_MODIFY_ALWAYS_TOOLTIP.getMsg(),100));
            // The three Discogs field-list getters receive the outer panel's isReset flag; what
            // they return for each value is decided inside UserProperties. Each result is copied
            // into a builder that the matching listener and saveChanges share.
            alwaysModifyRaw = new StringBuilder(UserProperties.getInst().getDiscogsFieldsAlwaysModify(RemoteCorrectSettings.this.isReset));
            alwaysModifyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(alwaysModifyRaw.toString()));
            alwaysModifyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            alwaysModifyButton.addActionListener(new AlwaysModifyButtonListener());

            //Fields to never modify from Discogs
            neverModifyLabel = new JaikozLabel(InfoMessage.MSG_NEVER_MODIFY.getMsg());
            neverModifyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_NEVER_MODIFY_TOOLTIP.getMsg(),100));
            neverModifyRaw = new StringBuilder(UserProperties.getInst().getDiscogsFieldsNeverModify(RemoteCorrectSettings.this.isReset));
            neverModifyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            neverModifyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            neverModifyButton.addActionListener(new NeverModifyButtonListener());

            //Fields to modify from Discogs only if not already populated
            modifyIfEmptyLabel = new JaikozLabel(InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg());
            modifyIfEmptyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_MODIFY_IF_EMPTY_TOOLTIP.getMsg(),100));
            modifyIfEmptyRaw = new StringBuilder(UserProperties.getInst().getDiscogsFieldsModifyIfEmpty(RemoteCorrectSettings.this.isReset));
            modifyIfEmptyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            modifyIfEmptyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            modifyIfEmptyButton.addActionListener(new ModifyIfEmptyButtonListener());

            // The year and artwork rows use subclasses with a fifth choice, so their stored values
            // may range from 0 to 4. Each row's label and combo share one tooltip.
            yearButtonGroup = new YearButtonGroupRow(JaikozFieldName.YEAR.getName(), UserProperties.getInst().getDiscogsReplaceYear());
            yearButtonGroup.label.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_YEAR_TOOLTIP.getMsg()));
            yearButtonGroup.combo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_YEAR_TOOLTIP.getMsg()));
            artworkButtonGroup = new ArtworkButtonGroupRow(JaikozFieldName.ARTWORK.getName(), UserProperties.getInst().getDiscogsEmbedArtwork());
            artworkButtonGroup.label.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_ARTWORK_TOOLTIP.getMsg()));
            artworkButtonGroup.combo.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FORMAT_ARTWORK_TOOLTIP.getMsg()));

            //Genre
            genreButtonGroup = new GenreButtonGroupRow(JaikozFieldName.GENRE.getName(), UserProperties.getInst().getDiscogsGenreOverwriteOption());
            // The genre and grouping overwrite rows read separate properties but share the
            // GenreButtonGroupRow choice order. The two source rows likewise share
            // GenreFromButtonGroupRow.
            groupingButtonGroup = new GenreButtonGroupRow(JaikozFieldName.GROUPING.getName(), UserProperties.getInst().getDiscogsGenreGroupingOverwriteOption());
            genreFromButtonGroup = new GenreFromButtonGroupRow(JaikozFieldName.GENRE.getName(), UserProperties.getInst().getDiscogsGenreFromOption());
            groupingFromButtonGroup = new GenreFromButtonGroupRow(JaikozFieldName.GROUPING.getName(), UserProperties.getInst().getDiscogsGenreGroupingFromOption());
            genreFrom =   new JLabel(TextLabel.FROMBUTTON.getMsg());
            groupingFrom =  new JLabel(TextLabel.FROMBUTTON.getMsg());
            genreMax =  new JLabel(TextLabel.DISCOGS_MAX_GENRES_LABEL.getMsg());
            groupingMax =  new JLabel(TextLabel.DISCOGS_MAX_GENRES_LABEL.getMsg());
            // A JSpinner built without a model gets a SpinnerNumberModel that starts at Integer 0
            // with no minimum or maximum. Any integer the property holds can therefore be shown,
            // and saveChanges can cast the value to Integer as long as the stored value is an
            // Integer.
            genreGenreCount = new JSpinner();
            genreGenreCount.setValue(UserProperties.getInst().getDiscogsGenreMaxFieldsOption());
            groupingGenreCount = new JSpinner();
            groupingGenreCount.setValue(UserProperties.getInst().getDiscogsGenreGroupingMaxFieldsOption());

            //Horizontal Layout
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

            // The horizontal plan is one parallel column, hp11. It holds the help label, the
            // checkbox (hs0), a six-column grid (hs1), the indented display labels (hs2) and the
            // caption/button pairs (hs3); their vertical order comes from the vertical group.
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs3 = layout.createSequentialGroup();

            GroupLayout.SequentialGroup hs5 = layout.createSequentialGroup();

            GroupLayout.ParallelGroup hp1  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp2  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp3  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp4  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp5  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp6  = layout.createParallelGroup();
            // The From captions use the look-and-feel's form-label alignment, the same alignment
            // the match tab uses for its labels.
            GroupLayout.ParallelGroup hp7  = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            GroupLayout.ParallelGroup hp8  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp9  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp10  = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp11  = layout.createParallelGroup();

            GroupLayout.SequentialGroup hs0  = layout.createSequentialGroup();

            //Always Modify List
            hp3.add(alwaysModifyLabel);
            hp3.add(neverModifyLabel);
            hp3.add(modifyIfEmptyLabel);
            hp4.add(alwaysModifyButton);
            hp4.add(neverModifyButton);
            hp4.add(modifyIfEmptyButton);
            hs3.add(hp3);
            hs3.addPreferredGap(0);
            hs3.add(hp4);


            hp5.add(alwaysModifyFields);
            hp5.add(neverModifyFields);
            hp5.add(modifyIfEmptyFields);
            // Indents the three display labels by a rigid 30-pixel gap so that they sit under
            // their captions.
            hs2.add(30);
            hs2.add(hp5);


            hs0.add(onlyMatchIfMatchesMBCheckbox);


            // The grid columns are captions (hp1), overwrite combos (hp2), From captions (hp7),
            // source combos (hp8), Max captions (hp9) and spinners (hp10). The year and artwork
            // rows fill only the first two columns, while genre and grouping fill all six. The
            // vertical baseline groups decide which cells share a row.
            hp1.add(yearButtonGroup.label);
            hp1.add(artworkButtonGroup.label);
            hp1.add(genreButtonGroup.label);
            hp1.add(groupingButtonGroup.label);

            hp2.add(yearButtonGroup.getCombo(),-2,-2,-2);
            hp2.add(artworkButtonGroup.getCombo(),-2,-2,-2);
            hp2.add(genreButtonGroup.getCombo(),-2,-2,-2);
            hp2.add(groupingButtonGroup.getCombo(),-2,-2,-2);

            hp7.add(genreFrom,-2,-2,-2);
            hp7.add(groupingFrom,-2,-2,-2);

            hp8.add(genreFromButtonGroup.getCombo(),-2,-2,-2);
            hp8.add(groupingFromButtonGroup.getCombo(),-2,-2,-2);

            hp9.add(genreMax,-2,-2,-2);
            hp9.add(groupingMax,-2,-2,-2);

            hp10.add(genreGenreCount,-2,-2,-2);
            hp10.add(groupingGenreCount,-2,-2,-2);

            // The columns are joined left to right by related gaps, and a leading gap offsets the
            // grid slightly from the left edge of hp11.
            hs1.addPreferredGap(0);
            hs1.add(hp1);
            hs1.addPreferredGap(0);
            hs1.add(hp2);
            hs1.addPreferredGap(0);
            hs1.add(hp7);
            hs1.addPreferredGap(0);
            hs1.add(hp8);
            hs1.addPreferredGap(0);
            hs1.add(hp9);
            hs1.addPreferredGap(0);
            hs1.add(hp10);


            // All five blocks share one parallel group, so their left edges line up.
            hp11.add(modifyHelpLabel);
            hp11.add(hs0);
            hp11.add(hs1);
            hp11.add(hs2);
            hp11.add(hs3);

            hGroup.addContainerGap()
                    .add(hp11)
                    .addContainerGap();

            layout.setHorizontalGroup(hGroup);

            //Vertical Layout
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();


            // Creates one baseline group, with resizable and anchor-to-top set to true, for each
            // caption/control row of the vertical plan.
            GroupLayout.ParallelGroup vp1  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp2  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp3  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp4  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp5  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp6  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp7  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp8  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp9  = layout.createBaselineGroup(true,true);
            GroupLayout.ParallelGroup vp10  = layout.createBaselineGroup(true,true);


            // The vertical order is the checkbox, the help text, and the three field-list blocks
            // (caption and button, then display label). Then come artwork, year, and the genre and
            // grouping rows, where each baseline group carries all six grid cells of its row.
            vGroup.addContainerGap()
                    .add(layout.createBaselineGroup(false, false)
                            .add(onlyMatchIfMatchesMBCheckbox, -2, -2, -2))
                    .addPreferredGap(1)
                    .add(modifyHelpLabel)
                    .addPreferredGap(0)
                    .add(vp1.add(alwaysModifyLabel).add(alwaysModifyButton,-2,-2,-2))
                    .addPreferredGap(0)
                    .add(vp2.add(alwaysModifyFields, -2, -2, -2))
                    .addPreferredGap(1)
                    .addPreferredGap(1)
                    .add(vp3.add(neverModifyLabel).add(neverModifyButton,-2,-2,-2)).addPreferredGap(0)
                    .add(vp4.add(neverModifyFields, -2, -2, -2))
                    .addPreferredGap(1)
                    .add(vp5.add(modifyIfEmptyLabel).add(modifyIfEmptyButton,-2,-2,-2)).addPreferredGap(0)
                    .add(vp6.add(modifyIfEmptyFields, -2, -2, -2))
                    .addPreferredGap(1)
                    .add(vp7.add(artworkButtonGroup.label).add(artworkButtonGroup.getCombo(), -2, -2, -2))
                    .addPreferredGap(0)
                    .add(vp8.add(yearButtonGroup.label).add(yearButtonGroup.getCombo(), -2, -2, -2))
                    .addPreferredGap(0)
                    .add(layout.createBaselineGroup(false, false)
                            .add(genreButtonGroup.label)
                            .add(genreButtonGroup.getCombo(), -2, -2, -2)
                            .add(genreFromButtonGroup.getCombo(), -2, -2, -2)
                            .add(genreFrom)
                            .add(genreMax)
                            .add(genreGenreCount,-2,-2,-2)
                         )
                    .addPreferredGap(0)
                    .add(layout.createBaselineGroup(false, false)
                            .add(groupingButtonGroup.label)
                            .add(groupingButtonGroup.getCombo(), -2, -2, -2)
                            .add(groupingFromButtonGroup.getCombo(), -2, -2, -2)
                            .add(groupingFrom)
                            .add(groupingMax)
                            .add(groupingGenreCount,-2,-2,-2)
                    )
                    .addPreferredGap(0)
                    .addContainerGap();

            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Save the users modifications to the Discogs settings
         */
        public final void saveChanges()
        {
            // Every combo row is saved as its selected index and each spinner value is cast to
            // Integer. The field lists come from the builders that the three listeners edit.
            UserProperties.getInst().setDiscogsOnlyMatchIfMatchesToMB(onlyMatchIfMatchesMBCheckbox.isSelected());
            UserProperties.getInst().setDiscogsEmbedArtwork(artworkButtonGroup.getCurrentValue());
            UserProperties.getInst().setDiscogsReplaceYear(yearButtonGroup.getCurrentValue());

            //Genre
            UserProperties.getInst().setDiscogsGenreOverwriteOption(genreButtonGroup.getCurrentValue());
            UserProperties.getInst().setDiscogsGenreFromOption(genreFromButtonGroup.getCurrentValue());
            UserProperties.getInst().setDiscogsGenreMaxFieldsOption((Integer)genreGenreCount.getValue());
            UserProperties.getInst().setDiscogsGenreGroupingOverwriteOption(groupingButtonGroup.getCurrentValue());
            UserProperties.getInst().setDiscogsGenreGroupingFromOption(groupingFromButtonGroup.getCurrentValue());
            UserProperties.getInst().setDiscogsGenreGroupingMaxFieldsOption((Integer)groupingGenreCount.getValue());

            UserProperties.getInst().setDiscogsFieldsAlwaysModify(alwaysModifyRaw.toString());
            UserProperties.getInst().setDiscogsFieldsNeverModify(neverModifyRaw.toString());
            UserProperties.getInst().setDiscogsFieldsModifyIfEmpty(modifyIfEmptyRaw.toString());
        }

        /**
         * Ask user to edit Always modify field list
         */
        class AlwaysModifyButtonListener implements ActionListener
        {
            public AlwaysModifyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                // Uses the same edit dialog class for all three lists, each with its own builder,
                // caption and tooltip. After the dialog returns, it refreshes the matching display
                // label from that builder.
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, alwaysModifyRaw,InfoMessage.MSG_MODIFY_ALWAYS.getMsg(),InfoMessage.MSG_MODIFY_ALWAYS_TOOLTIP.getMsg() );
                editMask.setVisible(true);
                alwaysModifyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(alwaysModifyRaw.toString()));
            }
        }

        /**
         * Ask user to edit Never modify field list
         */
        class NeverModifyButtonListener implements ActionListener
        {
            public NeverModifyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, neverModifyRaw,InfoMessage.MSG_NEVER_MODIFY.getMsg(),InfoMessage.MSG_NEVER_MODIFY_TOOLTIP.getMsg() );
                editMask.setVisible(true);
                neverModifyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            }
        }

        /**
         * Ask user to edit Modify if empty field list
         */
        class ModifyIfEmptyButtonListener implements ActionListener
        {
            public ModifyIfEmptyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, modifyIfEmptyRaw,InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg(),InfoMessage.MSG_MODIFY_IF_EMPTY_TOOLTIP.getMsg() );
                editMask.setVisible(true);
                modifyIfEmptyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            }
        }

    }

    /**
     * Classical Tab
     */
    final class ClassicalTab extends SettingsPanel
    {
        /**
         * Horizontal indent, in pixels, applied to the controls that depend on the apply-classical
         * checkbox and to the field-list block.
         */
        public static final int RELATED_TO_CHECKBOX_HORIZONTAL_INDENT = 30;

        private JCheckBox isApplyClassical;
        private JCheckBox isAddComposerToAlbumTitle;
        private JCheckBox isRemoveComposerFromAlbumArtist;

        /**
         * ComboLabel pairs a label and a combo built by loadComboLabel from an option list, the
         * stored index and two text keys. Only getLabel and getCombo are used in this class.
         */
        private ComboLabel identifyClassical;

        //MB Settings
        private ComboLabel trackArtist;

        //Title Settings
        private ComboLabel movementToTitle;

        private ComboLabel workToGroup;
        private ComboLabel saveOperaFormat;

        private JLabel neverModifyLabel;
        private JLabel neverModifyFields;
        private JButton neverModifyButton;
        private StringBuilder neverModifyRaw;

        private JLabel modifyIfEmptyLabel;
        private JLabel modifyIfEmptyFields;
        private JButton modifyIfEmptyButton;
        private StringBuilder modifyIfEmptyRaw;
        /**
         * This tab uses javax.swing.GroupLayout, so it calls addComponent, addGroup and addGap and
         * uses LayoutStyle.ComponentPlacement for gaps. The -2 arguments still mean
         * PREFERRED_SIZE.
         */
        private javax.swing.GroupLayout layout;

        /**
         * Create a new ClassicalTab
         */
        public ClassicalTab()
        {
            //Classical
            final JPanel innerPanel = new JPanel();
            layout = new javax.swing.GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // The identify-classical row is built first and is not touched by the enabler, so it
            // stays usable when the classical options are turned off.
            identifyClassical = ComboLabel.loadComboLabel(IdentifyClassicalOptions.getOptions(),UserProperties.getInst().getIdentifyClassical(), TextLabel.CLASSICAL_IDENTIFY_CLASSICAL, TextLabel.CLASSICAL_IDENTIFY_CLASSICAL_TOOLTIP);

            isApplyClassical = new JCheckBox(TextLabel.CLASSICAL_APPLY_CLASSICAL.getMsg(), UserProperties.getInst().isApplyClassicalOptions());
            isApplyClassical.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.CLASSICAL_APPLY_CLASSICAL_TOOLTIP.getMsg()));
            // The item listener runs on every check and uncheck, enabling or disabling the
            // dependent controls.
            isApplyClassical.addItemListener(new OtherClassicalFieldsEnabler());

            isAddComposerToAlbumTitle = new JCheckBox(TextLabel.CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE.getMsg(), UserProperties.getInst().isClassicalAddComposerToAlbumTitle());
            isAddComposerToAlbumTitle.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.CLASSICAL_ADD_COMPOSER_TO_ALBUM_TITLE_TOOLTIP.getMsg()));

            isRemoveComposerFromAlbumArtist = new JCheckBox(TextLabel.CLASSICAL_ALBUM_ARTIST_COMPOSER.getMsg(), UserProperties.getInst().isClassicalAlbumArtist());
            isRemoveComposerFromAlbumArtist.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.CLASSICAL_ALBUM_ARTIST_COMPOSER_TOOLTIP.getMsg()));

            movementToTitle = ComboLabel.loadComboLabel(MovementToTitle.getOptions(),UserProperties.getInst().getMovementToTitle() , TextLabel.CLASSICAL_MOVEMENT_TO_TITLE, TextLabel.CLASSICAL_MOVEMENT_TO_TITLE_TOOLTIP);
            workToGroup = ComboLabel.loadComboLabel(WorkToGroup.getOptions(),UserProperties.getInst().getWorkToGroup() , TextLabel.CLASSICAL_WORK_TO_GROUP, TextLabel.CLASSICAL_WORK_TO_GROUP_TOOLTIP);
            saveOperaFormat = ComboLabel.loadComboLabel(SaveOperaFormat.getOptions(),UserProperties.getInst().getSaveOperaWork() , TextLabel.CLASSICAL_OPERA_FORMAT_TITLE, TextLabel.CLASSICAL_OPERA_FORMAT_TITLE_TOOLTIP);
            trackArtist = ComboLabel.loadComboLabel(ClassicalMusicTrackArtist.getOptions(),UserProperties.getInst().getClassicalTrackArtist() , TextLabel.CLASSICAL_ARTIST_MB_TRACK_ARTIST, TextLabel.CLASSICAL_ARTIST_TOOLTIP);

            //Fields to never modify
            neverModifyLabel = new JaikozLabel(InfoMessage.MSG_NEVER_MODIFY.getMsg());
            neverModifyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_CLASSICAL_NEVER_MODIFY_TOOLTIP.getMsg(),100));
            modifyIfEmptyLabel = new JaikozLabel(InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg());
            modifyIfEmptyLabel.setToolTipText(MultiLineTooltips.splitToolTip(InfoMessage.MSG_CLASSICAL_MODIFY_IF_EMPTY_TOOLTIP.getMsg(),100));
            // This tab's field lists are read from the classical properties, without the isReset
            // flag that the Discogs tab passes.
            neverModifyRaw = new StringBuilder(UserProperties.getInst().getClassicalFieldsNeverModify());
            neverModifyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            neverModifyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            neverModifyButton.addActionListener(new NeverModifyButtonListener());

            //Fields to modify only if empty
            modifyIfEmptyRaw = new StringBuilder(UserProperties.getInst().getClassicalFieldsModifyIfEmpty());
            modifyIfEmptyFields = new JLabel(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            modifyIfEmptyButton = new JButton(TextLabel.UPDATEBUTTON.getMsg());
            modifyIfEmptyButton.addActionListener(new ModifyIfEmptyButtonListener());
            // Calls the enabler once with a null event so the dependent controls start enabled or
            // disabled to match the stored checkbox state. This has to come after every control
            // the enabler touches is created. itemStateChanged ignores its event, so null is
            // accepted.
            new OtherClassicalFieldsEnabler().itemStateChanged(null);
            setHorizontal();
            setVertical();

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * @return the help url for this tab
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_REMOTE_CORRECT_CLASSICAL.getUrl();
        }


        /**
         * Layout horizontally for this tab
         */
        public void setHorizontal()
        {
            //Horizontal Layout
            javax.swing.GroupLayout.SequentialGroup hs0  = layout.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup hsIndented  = layout.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup hs2  = layout.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup hs3  = layout.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup hs4  = layout.createSequentialGroup();
            javax.swing.GroupLayout.SequentialGroup hs6  = layout.createSequentialGroup();

            javax.swing.GroupLayout.ParallelGroup hp1  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp2  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp3  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp4  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp5  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp6  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp7  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp8  = layout.createParallelGroup();
            javax.swing.GroupLayout.ParallelGroup hp9  = layout.createParallelGroup();

            // hp1 holds the apply checkbox and, beneath it in the vertical plan, the identify
            // caption and combo joined by a zero-width gap.
            hp1.addComponent(isApplyClassical);



            hs2.addComponent(identifyClassical.getLabel()).addGap(0).addComponent(identifyClassical.getCombo());
            hp1.addGroup(hs2);

            // The captions and combos of the four option rows form two columns, with the combos
            // fixed at their preferred width.
            hp8.addComponent(movementToTitle.getLabel()).addComponent(workToGroup.getLabel()).addComponent(saveOperaFormat.getLabel()).addComponent(trackArtist.getLabel());
            hp9.addComponent(movementToTitle.getCombo(),-2,-2,-2).addComponent(workToGroup.getCombo(),-2,-2,-2).addComponent(saveOperaFormat.getCombo(),-2,-2,-2).addComponent(trackArtist.getCombo(),-2,-2,-2);

            hs0.addGroup(hp8).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hp9);

            // The two composer checkboxes and the option grid share one column, so their left
            // edges align.
            hp3.addComponent(isRemoveComposerFromAlbumArtist)
                    .addComponent(isAddComposerToAlbumTitle)
                    .addGroup(hs0);

            // That column is shifted right by RELATED_TO_CHECKBOX_HORIZONTAL_INDENT so that the
            // dependent controls appear nested under the apply checkbox.
            hsIndented.addGap(RELATED_TO_CHECKBOX_HORIZONTAL_INDENT).addGroup(hp3);

            hp2.addGroup(hp1)
                    .addGroup(hsIndented);


            hp4.addComponent(neverModifyLabel, -2, -2, -2);
            hp4.addComponent(modifyIfEmptyLabel, -2, -2, -2);

            hp5.addComponent(neverModifyButton, -2, -2, -2);
            hp5.addComponent(modifyIfEmptyButton, -2, -2, -2);
            // The field-list captions and buttons form two columns indented by the same amount.
            // The display labels in hs6 get the same indent, so their left edges line up with the
            // captions.
            hs4.addGap(RELATED_TO_CHECKBOX_HORIZONTAL_INDENT).addGroup(hp4).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(hp5);

            hp6.addComponent(neverModifyFields, -2, -2, -2);
            hp6.addComponent(modifyIfEmptyFields, -2, -2, -2);
            hs6.addGap(RELATED_TO_CHECKBOX_HORIZONTAL_INDENT).addGroup(hp6);

            hp7.addGroup(hs4)
                .addGroup(hs6);

            hp2.addGroup(hp7);

            // Everything sits in hp2 between container gaps.
            hs3.addContainerGap()
                    .addGroup(hp2)
                    .addContainerGap();

            layout.setHorizontalGroup(hs3);
        }


        /**
         * Stacks the rows with unrelated gaps in this order: the identify row, the apply checkbox,
         * the two composer checkboxes, and the four option rows. Each field-list caption/button
         * row follows, then a related gap and its display label.
         */
        public void setVertical()
        {
            //Vertical Layout
            javax.swing.GroupLayout.SequentialGroup vs1  = layout.createSequentialGroup();


            javax.swing.GroupLayout.ParallelGroup vp0 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp3 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp4 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp5 = layout.createBaselineGroup(true,true);
            javax.swing.GroupLayout.ParallelGroup vp6 = layout.createBaselineGroup(true,true);

            // An extra unrelated gap after the container gap pushes the first row further from the
            // top edge.
            vs1.addContainerGap().addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

            vp6.addComponent(identifyClassical.getLabel(), -2, -2, -2);
            vp6.addComponent(identifyClassical.getCombo(), -2, -2, -2);
            vs1.addGroup(vp6);
            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    //Apply Classical Options
                    .addComponent(isApplyClassical)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(isAddComposerToAlbumTitle)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(isRemoveComposerFromAlbumArtist)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);


            vp0.addComponent(movementToTitle.getLabel(), -2, -2, -2);
            vp0.addComponent(movementToTitle.getCombo(), -2, -2, -2);
            vs1.addGroup(vp0);

            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

            vp4.addComponent(workToGroup.getLabel(), -2, -2, -2);
            vp4.addComponent(workToGroup.getCombo(), -2, -2, -2);
            vs1.addGroup(vp4);
            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
            
            vp5.addComponent(saveOperaFormat.getLabel(), -2, -2, -2);
            vp5.addComponent(saveOperaFormat.getCombo(), -2, -2, -2);
            vs1.addGroup(vp5);
            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);

            //MB Settings
            vp1.addComponent(trackArtist.getLabel(), -2, -2, -2);
            vp1.addComponent(trackArtist.getCombo(), -2, -2, -2);
            vs1.addGroup(vp1);
            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);


            vp2.addComponent(neverModifyLabel, -2, -2, -2).addComponent(neverModifyButton,-2,-2,-2);
            vs1.addGroup(vp2);

            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(neverModifyFields, -2, -2, -2);


            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
            vp3.addComponent(modifyIfEmptyLabel, -2, -2, -2).addComponent(modifyIfEmptyButton,-2,-2,-2);
            vs1.addGroup(vp3);
            vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(modifyIfEmptyFields, -2, -2, -2);


            vs1.addContainerGap();
            layout.setVerticalGroup(vs1);
        }

        /**
         * Save user settings associated with this tab
         */
        public final void saveChanges()
        {
            // Saves the combo positions as indices and the checkbox states, including controls
            // that are currently disabled, since disabling a control does not change its
            // selection.
            UserProperties.getInst().setIdentifyClassical(identifyClassical.getCombo().getSelectedIndex());

            UserProperties.getInst().setApplyClassicalOptions(isApplyClassical.isSelected());
            UserProperties.getInst().setMovementToTitle(movementToTitle.getCombo().getSelectedIndex());
            UserProperties.getInst().setWorkToGroup(workToGroup.getCombo().getSelectedIndex());
            UserProperties.getInst().setSaveOperaWork(saveOperaFormat.getCombo().getSelectedIndex());
            UserProperties.getInst().setClassicalAddComposerToAlbumTitle(isAddComposerToAlbumTitle.isSelected());
            UserProperties.getInst().setClassicalAlbumArtist(isRemoveComposerFromAlbumArtist.isSelected());

            //MB Settings
            UserProperties.getInst().setClassicalTrackArtist(trackArtist.getCombo().getSelectedIndex());

            // Writes the builders' contents whether or not the dialogs were opened, so unchanged
            // lists are written back exactly as they were read.
            UserProperties.getInst().setClassicalFieldsNeverModify(neverModifyRaw.toString());
            UserProperties.getInst().setClassicalFieldsModifyIfEmpty(modifyIfEmptyRaw.toString());
        }

        /**
         * NeverModifyButtonListener
         */
        class NeverModifyButtonListener implements ActionListener
        {
            public NeverModifyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                // Opens the shared edit dialog on the classical never-modify builder with the
                // general never-modify caption and tooltip. It refreshes the display label when
                // setVisible returns.
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, neverModifyRaw,InfoMessage.MSG_NEVER_MODIFY.getMsg(),InfoMessage.MSG_NEVER_MODIFY_TOOLTIP.getMsg() );
                editMask.setVisible(true);
                neverModifyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(neverModifyRaw.toString()));
            }
        }

        /**
         * ModifyIfEmptyButtonListener
         */
        class ModifyIfEmptyButtonListener implements ActionListener
        {
            public ModifyIfEmptyButtonListener()
            {
            }

            public void actionPerformed(ActionEvent ae)
            {
                EditFieldModificationDialog editMask = new EditFieldModificationDialog(null, modifyIfEmptyRaw,InfoMessage.MSG_MODIFY_IF_EMPTY.getMsg(),InfoMessage.MSG_MODIFY_IF_EMPTY_TOOLTIP.getMsg() );
                editMask.setVisible(true);
                modifyIfEmptyFields.setText(JaikozFieldName.convertUserPreferenceToCommaSeperatedString(modifyIfEmptyRaw.toString()));
            }
        }

        /**
         * Enables the other classical options only while classical options are applied
         */
        class OtherClassicalFieldsEnabler implements ItemListener
        {
            public OtherClassicalFieldsEnabler()
            {
            }

            /**
             * Ignores its event and reads the checkbox directly, which is what lets the
             * constructor call it with null. Ten controls follow the checkbox: the two composer
             * checkboxes, four option combos, two update buttons and two display labels. The
             * captions, the identify combo and the checkbox itself stay enabled.
             */
            public void itemStateChanged(ItemEvent e)
            {
                if (isApplyClassical.isSelected())
                {
                    isAddComposerToAlbumTitle.setEnabled(true);
                    isRemoveComposerFromAlbumArtist.setEnabled(true);
                    movementToTitle.getCombo().setEnabled(true);
                    workToGroup.getCombo().setEnabled(true);
                    saveOperaFormat.getCombo().setEnabled(true);
                    trackArtist.getCombo().setEnabled(true);
                    neverModifyButton.setEnabled(true);
                    modifyIfEmptyButton.setEnabled(true);
                    neverModifyFields.setEnabled(true);
                    modifyIfEmptyFields.setEnabled(true);
                }
                else
                {
                    isAddComposerToAlbumTitle.setEnabled(false);
                    isRemoveComposerFromAlbumArtist.setEnabled(false);
                    movementToTitle.getCombo().setEnabled(false);
                    workToGroup.getCombo().setEnabled(false);
                    saveOperaFormat.getCombo().setEnabled(false);
                    trackArtist.getCombo().setEnabled(false);
                    neverModifyButton.setEnabled(false);
                    modifyIfEmptyButton.setEnabled(false);
                    neverModifyFields.setEnabled(false);
                    modifyIfEmptyFields.setEnabled(false);
                }
            }
        }
    }
}
