/*
 * Builds a settings page of eight tabs for MusicBrainz matching, match scoring, manual and
 * automatic matching, tag overwrite rules, acoustic ID handling and submission login. Each tab
 * constructor reads its starting values from the one Musicbrainz preference object returned by
 * UserPreferences.getPrefs(). It lays its Swing controls out with a swing-layout GroupLayout and
 * passes the panel to wrapContentsPanel. Each tab's saveChanges copies control state back into
 * that object, persists it with userPrefs.updateXML, and then calls applyPreferences on one of
 * three properties singletons. Edits stay only in the controls until saveChanges runs.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.IntegralSlider;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.manipulate.autoformat.MusicBrainzFormatProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MBWSReleaseType;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.MusicBrainzSubmissionProperties;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.UseReleaseEvent;
import com.bravaza.jaikoz.preferences.AlbumType;
import com.bravaza.jaikoz.preferences.Musicbrainz;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jaudiotagger.tag.reference.ISOCountry;
import org.jdesktop.layout.GroupLayout;

/**
 * The panel that allows user to set Musicbrainz retrieval preferences
 */
public final class SetTagsFromMusicBrainzSettings extends TopLevelSettingsPanel
{
    public static final String IDENT = "$Id: SetTagsFromMusicBrainzSettings.java,v 1.47 2008/04/07 08:09:24 devuser Exp $";


    public SetTagsFromMusicBrainzSettings()
    {
        // Builds every tab straight away. Each tab constructor reads the shared preferences, so
        // all controls show the values stored when this panel is created, not when a tab is first
        // opened.
        setupDisplay(true);
    }

    /**
     * Setup display
     */
    public final void setupDisplay(boolean isReset)
    {
        // The slot order fixes both the position of a tab and its title key. The loop below looks
        // up the title for slot i under key "tab" + i, so the auto match panel in slot 3 takes its
        // title from key tab3 in the musicbrainz section. Slot 6 holds the MusicIP tab and slot 7
        // the submission tab.
        tabBoxes = new SettingsPanel[8];

        //Tab0
        tabBoxes[0] = new MatchForMusicBrainzTab();

        //Tab1
        tabBoxes[1] = new MatchScoreTab();

        //Tab2
        tabBoxes[2] = new ManualMatchForMusicBrainzTab();

        //Automatch
        tabBoxes[3] = new AutoMatchForMusicBrainzTab();

        //Tab4
        tabBoxes[4] = new AutoFormatForMusicBrainzTab();

        //Tab5
        tabBoxes[5] = new AutoFormat2ForMusicBrainzTab();

        //Tab6
        tabBoxes[6] = new MusicIPTab();

        //Tab7
        tabBoxes[7] = new SubmissionToMusicBrainzTab();

        tabbedPanel = new JaikozTabbedPane();
        for (int i = 0; i < tabBoxes.length; i++)
        {
            // Titles come from the language preferences, not from TextLabel. Moving a panel to
            // another slot therefore also changes which title key it is shown under, so the array
            // order and the stored tab0 to tab7 keys have to stay in step.
            tabbedPanel.addTab(langPrefs.getValue("musicbrainz", "tab" + i), tabBoxes[i]);
        }
        // Each call creates fresh tab objects, which read the stored preferences again, and adds
        // the new tabbed pane to this panel.
        add(tabbedPanel);
    }


    /**
     * Options for Release selection
     */
    private enum ReleaseDateOption
    {
        EARLIEST_DATE, LATEST_DATE;
    }

    /**
     * Match settings tab
     */
    final class MatchForMusicBrainzTab extends SettingsPanel
    {
        /**
         * Holds the server address as typed; saveChanges stores its text unchanged into the Server
         * preference.
         */
        private JTextField mbServerURL;
        private JCheckBox isIgnoreIfHaveUniqueIdCheckbox;
        /**
         * Slider whose minimum, maximum and step come from stored preferences. Only its chosen
         * value is written back, to Durationsize.
         */
        private IntegralSlider trackDuration;
        private JLabel serverLabel;
        private JPanel innerPanel;
        private GroupLayout layout;
        private JLabel ignoreIfHaveUniqueIdLabel;
        private JLabel trackDurationLabel;

        private JLabel preferMatchOfficialAlbumsLabel;
        private JCheckBox preferMatchOfficialAlbumsCheckbox;

        private JLabel preferMatchReleaseOfTypeLabel;
        private JCheckBox preferMatchReleaseOfTypeCheckbox;
        /**
         * One checkbox per MBWSReleaseType constant, indexed by the constant's ordinal. The stored
         * album-type list holds ordinal plus one for each checked box.
         */
        private JCheckBox[] releaseTypes;

        private JLabel retrieveExtendedAlbumInfoLabel;
        private JCheckBox retrieveExtendedAlbumInfoCheckbox;

        private JLabel preferReuseOfAlbumsLabel;
        private JCheckBox preferReuseOfAlbumsCheckbox;

        private JLabel preferredCountryLabel;
        private JComboBox preferredCountryCombobox;

        private JLabel isMatchesMustMatchTrackDurationLabel;
        private JCheckBox isMatchesMustMatchTrackCheckbox;


        /**
         * Only enable the album type checkboxes when matches of particular types are preferred
         */
        class OnlyEnableAlbumTypesIfRequiredListener implements ActionListener
        {
            public OnlyEnableAlbumTypesIfRequiredListener()
            {
            }

            /**
             * User has selected album type field
             */
            public void actionPerformed(ActionEvent e)
            {
                // Copies the selection state of the prefer-type checkbox onto every release-type
                // checkbox, so the types can be changed only while that preference is on. A
                // disabled box keeps its checked state, and saveChanges still stores it.
                if(((JCheckBox)e.getSource()).isSelected())
                {
                    for(JCheckBox releaseType:releaseTypes)
                    {
                        releaseType.setEnabled(true);
                    }
                }
                else
                {
                    for(JCheckBox releaseType:releaseTypes)
                    {
                        releaseType.setEnabled(false);
                    }
                }
            }
        }


        /**
         * Creates new form Settings Panel
         */
        public MatchForMusicBrainzTab()
        {
            // Every initial value below is read from this shared object. saveChanges writes into
            // the object fetched again from UserPreferences.getPrefs().
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            //Server
            serverLabel = new JaikozLabel(TextLabel.MB_SERVER_LABEL.getMsg(), false);
            mbServerURL = new JTextField(musicbrainz.getServer().getValue());
            mbServerURL.setColumns(30);

            //Is Ignore If already has a uniqueId
            ignoreIfHaveUniqueIdLabel = new JaikozLabel(TextLabel.MB_IGNORE_IF_HAVE_UNIQUE_LABEL.getMsg(), false);
            isIgnoreIfHaveUniqueIdCheckbox = new JCheckBox("",musicbrainz.getIsignoreifhaveuniqueId().isValue());

            //Retrieve extra album info
            retrieveExtendedAlbumInfoLabel = new JaikozLabel(TextLabel.MB_RETRIEVE_EXTRA_ALBUM_INFO_LABEL.getMsg(), false);
            retrieveExtendedAlbumInfoCheckbox = new JCheckBox("",musicbrainz.getIsRetrieveExtraAlbumInfo().isValue());

            //Prefer album already in use
            preferReuseOfAlbumsLabel = new JaikozLabel(TextLabel.MB_PREFER_REUSE_OF_ALBUMS.getMsg(), false);
            preferReuseOfAlbumsCheckbox = new JCheckBox("",musicbrainz.getIsPreferReusingAlbums().isValue());

            //Prefer match on offical albums
            preferMatchOfficialAlbumsLabel = new JaikozLabel(TextLabel.MB_PREFER_OFFICIAL_ALBUMS.getMsg(), false);
            preferMatchOfficialAlbumsCheckbox = new JCheckBox("",musicbrainz.getIsPreferOfficialAlbums().isValue());

            //Prefer match on album  of particular type
            preferMatchReleaseOfTypeLabel = new JaikozLabel(TextLabel.MB_PREFER_ALBUM_TYPES.getMsg(), false);
            preferMatchReleaseOfTypeCheckbox = new JCheckBox("",musicbrainz.getIsPreferMatchAlbumsOfType().isValue());
            // The array is sized from the enum, so each constant gets a slot. The layout methods
            // address slots 0 to 10 directly, so the enum must have at least eleven constants or
            // building the layout fails with an index error.
            releaseTypes = new JCheckBox[MBWSReleaseType.values().length];
            for(MBWSReleaseType nextEnum:MBWSReleaseType.values())
            {
                // Every type starts unchecked; the stored list read just below turns the chosen
                // ones on.
                releaseTypes[nextEnum.ordinal()] = new JCheckBox(nextEnum.getName(),false);
            }
            //Select checkboxes, stored album type values are one-based
            List<AlbumType> albumTypes = musicbrainz.getPreferMatchAlbumType().getAlbumType();
            for(AlbumType albumType :albumTypes)
            {
                // A stored value v checks slot v - 1, so stored 1 selects the first checkbox and
                // stored 11 the eleventh. A stored 0, or a value above the number of enum
                // constants, throws an index error. A duplicate value selects the same box again,
                // with no other effect.
                releaseTypes[albumType.getValue().intValue() - 1].setSelected(true);
            }
            // The listener reacts only to later user clicks, so the enabled state that matches the
            // loaded value is set explicitly just below. Setting enabled state does not fire the
            // listener, so the order of these steps does not matter.
            preferMatchReleaseOfTypeCheckbox.addActionListener(new OnlyEnableAlbumTypesIfRequiredListener());
            if(preferMatchReleaseOfTypeCheckbox.isSelected())
            {
                for(JCheckBox releaseType:releaseTypes)
                {
                    releaseType.setEnabled(true);
                }
            }
            else
            {
                for(JCheckBox releaseType:releaseTypes)
                {
                    releaseType.setEnabled(false);
                }
            }

            //Match on preffered country
            preferredCountryLabel = new JaikozLabel(TextLabel.MB_PREFERRED_COUNTRY.getMsg(), false);
            preferredCountryCombobox= new JComboBox(ISOCountry.Country.values());
            // The preference stores a country code, which is turned into the enum constant the
            // combo holds. saveChanges turns the selection back into a code with getCode.
            preferredCountryCombobox.setSelectedItem(ISOCountry.getCountryByCode(musicbrainz.getPreferredCountry().getValue()));

            //Track Duration
            trackDurationLabel = new JaikozLabel(TextLabel.MB_MATCH_TRACK_DURATION_LABEL.getMsg(), false);
            // The arguments are minimum, maximum, current value and step, in that order, all taken
            // from preferences, so this class does not fix the allowed duration range.
            trackDuration = new IntegralSlider(musicbrainz.getDurationsizemin().getValue().intValue(),
                musicbrainz.getDurationsizemax().getValue().intValue(),
                musicbrainz.getDurationsize().getValue().intValue(),
                musicbrainz.getDurationsizestep().getValue().intValue());
            // Ties the label to the slider, so a mnemonic or assistive technology that uses the
            // label reaches the slider.
            trackDurationLabel.setLabelFor(trackDuration);

            //Matches only if duration with specified time of metadata
            isMatchesMustMatchTrackDurationLabel = new JaikozLabel(TextLabel.MB_MUSTBEWITHINTRACKDURATION_LABEL.getMsg(),false);
            isMatchesMustMatchTrackCheckbox = new JCheckBox("",musicbrainz.getIsMatchesMustMatchTrackDuration().isValue());

            // Both axes are set before wrapping, because GroupLayout needs every component placed
            // in both the horizontal and the vertical group before it can lay out the panel.
            setHorizontal();
            setVertical();

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set positin of components horizontally
         */
        public void setHorizontal()
        {
            // The horizontal axis is a container gap, a column of labels aligned with
            // LAF.getGroupFormLabelAlignment(), a preferred gap, a column of controls and a
            // closing container gap.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

            hGroup.addContainerGap();

            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(serverLabel)
                .add(ignoreIfHaveUniqueIdLabel)
                .add(retrieveExtendedAlbumInfoLabel)
                .add(preferReuseOfAlbumsLabel)
                .add(preferMatchOfficialAlbumsLabel)
                .add(preferMatchReleaseOfTypeLabel)
                .add(preferredCountryLabel)
                .add(trackDurationLabel)
                .add(isMatchesMustMatchTrackDurationLabel)
                );
            hGroup.addPreferredGap(0);
            // A control given the same constant for all three size arguments (minimum, preferred,
            // maximum) keeps one width. The slider and the last checkbox use the plain add and can
            // resize. The release-type checkboxes form two nested rows inside this column, slots 0
            // to 5 and then slots 6 to 10, each shifted right by a fixed 3-pixel gap.
            hGroup.add(layout.createParallelGroup()
                .add(mbServerURL,-2,-2,-2)
                .add(isIgnoreIfHaveUniqueIdCheckbox,-2,-2,-2)
                .add(retrieveExtendedAlbumInfoCheckbox,-2,-2,-2)
                .add(preferReuseOfAlbumsCheckbox,-2,-2,-2)
                .add(preferMatchOfficialAlbumsCheckbox,-2,-2,-2)
                .add(preferMatchReleaseOfTypeCheckbox,-2,-2,-2)
                .add(layout.createSequentialGroup()
                    .add(3)
                    .add(releaseTypes[0]).addPreferredGap(0)
                    .add(releaseTypes[1]).addPreferredGap(0)
                    .add(releaseTypes[2]).addPreferredGap(0)
                    .add(releaseTypes[3]).addPreferredGap(0)
                    .add(releaseTypes[4]).addPreferredGap(0)
                    .add(releaseTypes[5]))
                .add(layout.createSequentialGroup()
                    .add(3)
                    .add(releaseTypes[6]).addPreferredGap(0)
                    .add(releaseTypes[7]).addPreferredGap(0)
                    .add(releaseTypes[8]).addPreferredGap(0)
                    .add(releaseTypes[9]).addPreferredGap(0)
                    .add(releaseTypes[10]))
                .add(preferredCountryCombobox,-2,-2,-2)
                .add(trackDuration)
                .add(isMatchesMustMatchTrackCheckbox)
            );
            hGroup.addContainerGap();

            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Set positin of components vertically
         */
        public void setVertical()
        {
            // Builds one row per setting, top to bottom, each row a parallel group of a label and
            // its control. The order of rows here alone sets the on-screen order; setHorizontal
            // only decides columns.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            vGroup.addContainerGap();

            //Server
            vGroup.add(layout.createParallelGroup(3)
                .add(serverLabel)
                .add(mbServerURL,-2,-2,-2)
            );
            vGroup.addPreferredGap(1);

            //Is Ignore if already have uniqueId
            vGroup.add(layout.createParallelGroup(4)
                .add(ignoreIfHaveUniqueIdLabel)
                .add(isIgnoreIfHaveUniqueIdCheckbox)
            );
            vGroup.addPreferredGap(1);

            //Retrieve Extra Album Info
            vGroup.add(layout.createParallelGroup(4)
                .add(retrieveExtendedAlbumInfoLabel)
                .add(retrieveExtendedAlbumInfoCheckbox)
            );
            vGroup.addPreferredGap(1);

            //Reuse Album
            vGroup.add(layout.createParallelGroup(4)
                .add(preferReuseOfAlbumsLabel)
                .add(preferReuseOfAlbumsCheckbox)
            );
            vGroup.addPreferredGap(1);

            //Prefer match Official release
            vGroup.add(layout.createParallelGroup(4)
                .add(preferMatchOfficialAlbumsLabel)
                .add(preferMatchOfficialAlbumsCheckbox)
            );
            vGroup.addPreferredGap(1);

            //Prefer match on album  of particular type
            vGroup.add(layout.createParallelGroup(4)
                .add(preferMatchReleaseOfTypeLabel)
                .add(preferMatchReleaseOfTypeCheckbox)
            );
            //Album Types Options
            vGroup.add(layout.createParallelGroup(4)
                .add(releaseTypes[0])
                .add(releaseTypes[1])
                .add(releaseTypes[2])
                .add(releaseTypes[3])
                .add(releaseTypes[4])
                .add(releaseTypes[5])
            );
            // The second row of release types, slots 6 to 10, matches the second nested sequence
            // in setHorizontal. Each slot placed on one axis must also be placed on the other, or
            // GroupLayout fails at layout time.
            vGroup.add(layout.createParallelGroup(4)
                .add(releaseTypes[6])
                .add(releaseTypes[7])
                .add(releaseTypes[8])
                .add(releaseTypes[9])
                .add(releaseTypes[10])
            );
            vGroup.addPreferredGap(1);

            //Country
             vGroup.add(layout.createParallelGroup(4)
                .add(preferredCountryLabel)
                .add(preferredCountryCombobox,-2,-2,-2)
            );
             vGroup.addPreferredGap(1);

            vGroup.addPreferredGap(1);

            //Duration
            vGroup.add(layout.createParallelGroup()
                .add(trackDurationLabel)
                .add(trackDuration)
            );

            vGroup.addPreferredGap(1);

            vGroup.addPreferredGap(1);

            vGroup.add(layout.createParallelGroup()
                .add(isMatchesMustMatchTrackDurationLabel)
                .add(isMatchesMustMatchTrackCheckbox)
            );
            
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

        }


        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            // Overwrites every field this tab owns in the shared preference object, then persists
            // and applies.
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getServer().setValue(mbServerURL.getText());
            musicbrainz.getIsignoreifhaveuniqueId().setValue(isIgnoreIfHaveUniqueIdCheckbox.isSelected());
            musicbrainz.getIsRetrieveExtraAlbumInfo().setValue(retrieveExtendedAlbumInfoCheckbox.isSelected());
            musicbrainz.getIsPreferReusingAlbums().setValue(preferReuseOfAlbumsCheckbox.isSelected());
            musicbrainz.getIsPreferOfficialAlbums().setValue(preferMatchOfficialAlbumsCheckbox.isSelected());
            musicbrainz.getIsPreferMatchAlbumsOfType().setValue(preferMatchReleaseOfTypeCheckbox.isSelected());

            // The cast relies on the combo holding only the ISOCountry.Country constants it was
            // filled with. The stored form is the country's code, not its display text.
            musicbrainz.getPreferredCountry().setValue(((ISOCountry.Country)preferredCountryCombobox.getSelectedItem()).getCode());
            // The list is cleared and rebuilt from the checkboxes, so unchecked types are dropped
            // and repeated saves never add duplicates.
            musicbrainz.getPreferMatchAlbumType().getAlbumType().clear();
            for(int i=0; i<releaseTypes.length;i++)
            {
                JCheckBox releaseType = releaseTypes[i];
                if(releaseType.isSelected())
                {
                    AlbumType albumSelected = new AlbumType();
                    // Slot i is stored as i + 1, the inverse of the v - 1 used when loading.
                    // Checking the third box (i = 2) stores 3. Checked boxes are stored even while
                    // disabled.
                    albumSelected.setValue(BigInteger.valueOf(i+1));
                    musicbrainz.getPreferMatchAlbumType().getAlbumType().add(albumSelected);
                }
            }

            // Only the chosen duration is written. The min, max and step preferences that bound
            // the slider stay as loaded.
            musicbrainz.getDurationsize().setValue(BigInteger.valueOf(trackDuration.getValue()));
            musicbrainz.getIsMatchesMustMatchTrackDuration().setValue(isMatchesMustMatchTrackCheckbox.isSelected());
            // Persisting comes after every field is set, so the XML written holds this tab's whole
            // state.
            userPrefs.updateXML(musicbrainz);
            // applyPreferences runs last, after the shared object already holds the new values.
            MusicBrainzProperties.getInstanceOf().applyPreferences();
        }
    }

    /**
     * Use these settings to define the score of a potential match
     */
    final class MatchScoreTab extends SettingsPanel
    {
        /**
         * Sum of the nine weight sliders. It starts as the stored weights added up in the
         * constructor, and SliderListener replaces it after each finished change.
         */
        private int totalScore=0;
        /**
         * Points left over from MAX_SCORE. It only sets the start of the disabled unused slider
         * and is never saved.
         */
        private int unusedScore=0;


        private JPanel innerPanel;
        private GroupLayout layout;

        private JLabel titleMetaLabel;
        private JLabel artistMetaLabel;
        private JLabel albumMetaLabel;
        private JLabel albumPreferredCountryLabel;
        private JLabel albumOfficalReleaseLabel;
        private JLabel albumTypeReleaseLabel;
        private JLabel albumReuseReleaseLabel;
        private JLabel trackDurationLabel;
        private JLabel trackNoLabel;

        private JLabel unusedLabel;

        private IntegralSlider titleMetaRating;
        private IntegralSlider artistMetaRating;
        private IntegralSlider albumMetaRating;
        private IntegralSlider albumPreferredCountryRating;
        private IntegralSlider albumOfficalReleaseRating;
        private IntegralSlider albumTypeReleaseRating;
        private IntegralSlider albumReuseReleaseRating;
        private IntegralSlider trackDurationRating;
        private IntegralSlider trackNoRating;

        private IntegralSlider unusedRating;

        /**
         * The budget the nine weights share. The listener keeps their sum at or below this value,
         * and the unused slider shows what is left.
         */
        public static final int MAX_SCORE = 100;

        /**
         * A single listener instance is attached to all nine weight sliders, so a change to any of
         * them triggers the same recalculation.
         */
        SliderListener sliderListener;

        /**
         * Creates new form Settings Panel
         */
        public MatchScoreTab()
        {

            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            sliderListener = new SliderListener();
            //Title match
            titleMetaLabel = new JaikozLabel(TextLabel.MB_RATING_TITLE.getMsg(), false);
            // Every weight slider runs from 0 to 50 in steps of 5, so one criterion can take at
            // most half of the 100-point budget.
            titleMetaRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingTitle().getValue().intValue(), 5);
            titleMetaRating.addChangeListener(sliderListener);
            // Each stored weight is added as it is read. The result sets the initial value of the
            // unused slider below.
            totalScore+=musicbrainz.getRatingTitle().getValue().intValue();

            //Artist Match
            artistMetaLabel = new JaikozLabel(TextLabel.MB_RATING_ARTIST.getMsg(), false);
            artistMetaRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingArtist().getValue().intValue(), 5);
            artistMetaRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingArtist().getValue().intValue();

            //Album Match
            albumMetaLabel = new JaikozLabel(TextLabel.MB_RATING_ALBUM.getMsg(), false);
            albumMetaRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingAlbumMetaMatch().getValue().intValue(), 5);
            albumMetaRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingAlbumMetaMatch().getValue().intValue();

            //Album reuse required
            albumReuseReleaseLabel = new JaikozLabel(TextLabel.MB_RATING_RELEASE_REUSED.getMsg(), false);
            albumReuseReleaseRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingAlbumReused().getValue().intValue(), 5);
            albumReuseReleaseRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingAlbumReused().getValue().intValue();

            //Album official required
            albumOfficalReleaseLabel = new JaikozLabel(TextLabel.MB_RATING_RELEASE_OFFICIAL.getMsg(), false);
            albumOfficalReleaseRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingAlbumOfficial().getValue().intValue(), 5);
            albumOfficalReleaseRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingAlbumOfficial().getValue().intValue();

            //Album required type
            albumTypeReleaseLabel = new JaikozLabel(TextLabel.MB_RATING_RELEASE_TYPE.getMsg(), false);
            // The release-type slider is loaded from the RatingAlbumOriginal preference, and
            // saveChanges writes it back to that same preference.
            albumTypeReleaseRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingAlbumOriginal().getValue().intValue(), 5);
            albumTypeReleaseRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingAlbumOriginal().getValue().intValue();

            //Album required country
            albumPreferredCountryLabel = new JaikozLabel(TextLabel.MB_RATING_PREFERRED_COUNTRY.getMsg(), false);
            albumPreferredCountryRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingPreferredCountry().getValue().intValue(), 5);
            albumPreferredCountryRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingPreferredCountry().getValue().intValue();

            //TrackDuration
            trackDurationLabel = new JaikozLabel(TextLabel.MB_RATING_DURATION.getMsg(), false);
            trackDurationRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingTrackDuration().getValue().intValue(), 5);
            trackDurationRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingTrackDuration().getValue().intValue();

            //TrackNo
            trackNoLabel = new JaikozLabel(TextLabel.MB_RATING_TRACK_NO.getMsg(), false);
            trackNoRating = new IntegralSlider(0, 50,
                    musicbrainz.getRatingTrackNo().getValue().intValue(), 5);
            trackNoRating.addChangeListener(sliderListener);
            totalScore+=musicbrainz.getRatingTrackNo().getValue().intValue();

            //Unused
            unusedLabel = new JaikozLabel(TextLabel.MB_RATING_UNUSED.getMsg(), false);
            // Example: stored weights 20, 20, 10, 5, 5, 5, 5, 10 and 5 add up to 85, so the unused
            // slider starts at 15. A total of 100 or more starts it at 0. A stored total above 100
            // is shown as loaded until a slider is moved.
            if(totalScore<100)
            {
                unusedScore = 100 - totalScore;
            }
            else
            {
                unusedScore=0;
            }
            // The range runs from 0 to MAX_SCORE because the leftover is the whole budget when
            // every weight is 0.
            unusedRating = new IntegralSlider(0, MAX_SCORE,unusedScore, 5);
            // Disabled and given no listener, so it only displays the remainder. calculateScore
            // leaves it out.
            unusedRating.setEnabled(false);

            setHorizontal();
            setVertical();
            super.wrapContentsPanel(innerPanel, true);
        }

        /**
         * Keeps the nine weights within MAX_SCORE. After each slider change it recomputes the
         * total and either shows the leftover or pulls the changed slider back by the amount of
         * the overshoot.
         */
        class SliderListener implements ChangeListener
        {
            public void stateChanged(ChangeEvent e)
            {
                final JSlider source = (JSlider)e.getSource();
                // Acts only once the user releases the slider. Positions passed during a drag
                // neither update the display nor trigger a pull-back.
                if(!source.getValueIsAdjusting())
                {
                    int score = calculateScore();
                    // Below the budget the leftover is shown; for example, a total of 80 shows 20.
                    // A total of exactly 100 takes the other branch with diff 0, which resets the
                    // slider to its own value.
                    if(score<MAX_SCORE)
                    {
                        unusedRating.setValue(MAX_SCORE-score);
                    }
                    else
                    {
                        //Pull the changed slider back so the total does not exceed the maximum
                        unusedRating.setValue(0);
                        // diff is zero or negative here. Example: the other eight sliders add up
                        // to 90 and the user raises title from 10 to 25, making 105. diff is -5,
                        // so title is set back to 20 and the total becomes exactly 100.
                        int diff = MAX_SCORE -score;
                        final int newValue = source.getValue() + diff;                        
                        // The correction is queued on the event dispatch thread rather than made
                        // at once, so the slider model is not changed while it is still notifying
                        // its listeners. The queued setValue is not an adjusting change, so it
                        // fires this listener again, which then sees a total of at most 100.
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run()
                            {
                                source.setValue(newValue);
                            }
                        });
                    }
                    // Records the total before any queued correction. The correction's own change
                    // event later replaces it with the corrected sum.
                    totalScore = score;                    
                }
            }

            /**
             * Adds up the current values of the nine weight sliders. The unused slider is left
             * out, since its value is derived from this sum.
             */
            public int calculateScore()
            {
                int score=0;
                score += titleMetaRating.getValue();
                score += artistMetaRating.getValue();
                score += albumMetaRating.getValue();
                score += albumReuseReleaseRating.getValue();
                score += albumOfficalReleaseRating.getValue();
                score += albumTypeReleaseRating.getValue();
                score += albumPreferredCountryRating.getValue();
                score += trackNoRating.getValue();
                score += trackDurationRating.getValue();
                return score;
            }
        }

        /**
         * Adjust horizontal layout to the correct positions
         */
        public void setHorizontal()
        {

            // Four columns from left to right: labels, then sliders for title, artist, duration,
            // track number and unused; a preferred gap; then labels and sliders for the five
            // album-related weights.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

            hGroup.addContainerGap();
            hGroup.add(layout.createParallelGroup()
                .add(titleMetaLabel)
                .add(artistMetaLabel)
                .add(trackDurationLabel)
                .add(trackNoLabel)
                .add(unusedLabel)
            );
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()
                .add(titleMetaRating)
                .add(artistMetaRating)
                .add(trackDurationRating)
                .add(trackNoRating)
                .add(unusedRating)
            );
            hGroup.addPreferredGap(1);
            hGroup.add(layout.createParallelGroup()
                .add(albumMetaLabel)                
                .add(albumPreferredCountryLabel)                                
                .add(albumOfficalReleaseLabel)                                
                .add(albumTypeReleaseLabel)                                
                .add(albumReuseReleaseLabel)
            );
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()                                            
                .add(albumMetaRating)
                .add(albumPreferredCountryRating)                
                .add(albumOfficalReleaseRating)
                .add(albumTypeReleaseRating)
                .add(albumReuseReleaseRating)
            );

            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Adjust Vertical layout to the correct positions
         */
        public void setVertical()
        {
            // Five rows, each pairing one left-hand weight with one right-hand weight: title with
            // album, artist with reuse, duration with official, track number with type, and unused
            // with country. Any slider placed in a column in setHorizontal must also appear in one
            // of these rows.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            vGroup.add(layout.createParallelGroup()
                .add(titleMetaLabel)
                .add(titleMetaRating)
                .add(albumMetaLabel)
                .add(albumMetaRating)                                            
            );
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(artistMetaLabel)
                .add(artistMetaRating)
                .add(albumReuseReleaseLabel)
                .add(albumReuseReleaseRating)                                            
            );
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(trackDurationLabel)
                .add(trackDurationRating)
                .add(albumOfficalReleaseLabel)
                .add(albumOfficalReleaseRating)                                            
            );
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(trackNoLabel)
                .add(trackNoRating)
                .add(albumTypeReleaseLabel)
                .add(albumTypeReleaseRating)                                            
            );
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(unusedLabel)
                .add(unusedRating)
                .add(albumPreferredCountryLabel)
                .add(albumPreferredCountryRating)
            );


            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            // Writes the nine weights as BigInteger values. The unused remainder is not stored;
            // the constructor recomputes it from these weights next time.
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getRatingTitle().setValue(BigInteger.valueOf(titleMetaRating.getValue()));
            musicbrainz.getRatingArtist().setValue(BigInteger.valueOf(artistMetaRating.getValue()));
            musicbrainz.getRatingAlbumMetaMatch().setValue(BigInteger.valueOf(albumMetaRating.getValue()));
            musicbrainz.getRatingAlbumReused().setValue(BigInteger.valueOf(albumReuseReleaseRating.getValue()));
            musicbrainz.getRatingAlbumOfficial().setValue(BigInteger.valueOf(albumOfficalReleaseRating.getValue()));
            // RatingAlbumOriginal receives the release-type slider, the same preference the
            // constructor read it from.
            musicbrainz.getRatingAlbumOriginal().setValue(BigInteger.valueOf(albumTypeReleaseRating.getValue()));
            musicbrainz.getRatingPreferredCountry().setValue(BigInteger.valueOf(albumPreferredCountryRating.getValue()));
            musicbrainz.getRatingTrackNo().setValue(BigInteger.valueOf(trackNoRating.getValue()));
            musicbrainz.getRatingTrackDuration().setValue(BigInteger.valueOf(trackDurationRating.getValue()));
            userPrefs.updateXML(musicbrainz);
            MusicBrainzProperties.getInstanceOf().applyPreferences();
        }
    }

    /**
     * Manual match tab
     */
    final class ManualMatchForMusicBrainzTab extends SettingsPanel
    {
        /**
         * Number of suggested matches shown in the manual match dialog. Its range and step come
         * from the Manualmatchsize min, max and step preferences.
         */
        private IntegralSlider noOfRecordsToShowInDialog;

        /**
         * Creates new form Settings Panel
         */
        public ManualMatchForMusicBrainzTab()
        {
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            JLabel batchSizeLabel = new JaikozLabel(TextLabel.MB_MANUAL_BATCH_SIZE_LABEL.getMsg(), false);

            //No Of Suggested matches to display
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            // The four arguments are minimum, maximum, current value and step. saveChanges writes
            // back only the current value.
            noOfRecordsToShowInDialog =
                new IntegralSlider(
                musicbrainz.getManualmatchsizemin().getValue().intValue(),
                musicbrainz.getManualmatchsizemax().getValue().intValue(),
                musicbrainz.getManualmatchsize().getValue().intValue(),
                musicbrainz.getManualmatchsizestep().getValue().intValue());
            batchSizeLabel.setLabelFor(noOfRecordsToShowInDialog);

            //Horizontal Arrangement
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            // A single label and control pair, still using the form-label alignment so its label
            // lines up the same way as on the other tabs.
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(batchSizeLabel)
            );
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()
                .add(noOfRecordsToShowInDialog)
            );
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            //Vertical Arrangement
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // A single row holding the label and the slider side by side, between two container
            // gaps.
            vGroup.add(layout.createParallelGroup()
                .add(batchSizeLabel)
                .add(noOfRecordsToShowInDialog));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);


            super.wrapContentsPanel(innerPanel, true);
        }

        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            // Updates only the manual match size, then persists the Musicbrainz preferences and
            // applies them through MusicBrainzProperties.
            UserPreferences.getPrefs().getMusicbrainz().getManualmatchsize().setValue(BigInteger.valueOf(noOfRecordsToShowInDialog.getValue()));
            userPrefs.updateXML(UserPreferences.getPrefs().getMusicbrainz());
            MusicBrainzProperties.getInstanceOf().applyPreferences();
        }
    }

    /**
     * Auto Match
     */
    final class AutoMatchForMusicBrainzTab extends SettingsPanel
    {
        private JPanel innerPanel;

        private GroupLayout layout;


        /**
         * Slider from 0 to 100 in steps of 10, loaded from and saved to Metamatchrating.
         */
        private IntegralSlider metaMatchRatingLimit;
        /**
         * Slider from 0 to 100 in steps of 10, saved to Puidmatchrating. It is enabled only while
         * cbPuidRequiresRating is checked, but its value is saved in both cases.
         */
        private IntegralSlider puidMatchRatingLimit;
        private JCheckBox cbIsDoNotMatchIfNoPuid;

        private JLabel doNotMatchIfNoPuidLabel;
        private JLabel metamatchLabel;
        private JLabel puidmatchLabel;

        private JLabel puidRequiresRatingLabel;
        private JCheckBox cbPuidRequiresRating;

        private JCheckBox alwaysPreferPuid;
        private JLabel alwaysPreferPuidLabel;


        /**
         * Only enable the acoustic id match rating slider when a rating is required
         */
        class OnlyEnableSliderForPuidMatchIfRequiredListener implements ActionListener
        {
            public OnlyEnableSliderForPuidMatchIfRequiredListener()
            {
            }

            /**
             * Enable/disable fields
             */
            public void actionPerformed(ActionEvent e)
            {
                // Sets the slider's enabled state to match the checkbox that fired the event; only
                // cbPuidRequiresRating gets this listener.
                if(((JCheckBox)e.getSource()).isSelected())
                {
                    puidMatchRatingLimit.setEnabled(true);
                }
                else
                {
                    puidMatchRatingLimit.setEnabled(false);
                }
            }
        }


        /**
         * Creates new form Settings Panel
         */
        public AutoMatchForMusicBrainzTab()
        {

            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);


            //Is Do no match files that have no AcoustId
            doNotMatchIfNoPuidLabel = new JaikozLabel(TextLabel.MB_DO_NOT_MATCH_IF_NO_PUID_LABEL.getMsg(), false);
            cbIsDoNotMatchIfNoPuid = new JCheckBox("", musicbrainz.getIsdonotmatchifhavenopuid().isValue());

            //MetaMatch Rating Limit
            metamatchLabel = new JaikozLabel(TextLabel.MB_METAMATCH_RATING_LABEL.getMsg(), false);
            metaMatchRatingLimit = new IntegralSlider(0, 100,
                musicbrainz.getMetamatchrating().getValue().intValue(), 10);
            metamatchLabel.setLabelFor(metaMatchRatingLimit);

            //PuidMatch Required
            puidRequiresRatingLabel = new JaikozLabel(TextLabel.MB_PUIDMATCH_REQUIRED_LABEL.getMsg(), false);
            cbPuidRequiresRating = new JCheckBox("", musicbrainz.getPuidMustMatchRating().isValue());

            //PuidMatch Rating Limit
            puidmatchLabel = new JaikozLabel(TextLabel.MB_PUIDMATCH_RATING_LABEL.getMsg(), false);
            puidMatchRatingLimit = new IntegralSlider(0, 100,
                musicbrainz.getPuidmatchrating().getValue().intValue(), 10);
            puidmatchLabel.setLabelFor(puidMatchRatingLimit);

             //Only enable Puid Match Rating Limit if required
            if(cbPuidRequiresRating.isSelected())
            {
                puidMatchRatingLimit.setEnabled(true);
            }
            else
            {
                puidMatchRatingLimit.setEnabled(false);
            }
            // The listener only handles later clicks, which is why the enabled state for the
            // loaded value is set in the step just above.
            cbPuidRequiresRating.addActionListener(new OnlyEnableSliderForPuidMatchIfRequiredListener());


            //Always Prefer Acoustic id
            alwaysPreferPuidLabel = new JaikozLabel(TextLabel.MB_PREFER_PUID_MATCH_LABEL.getMsg(), false);
            // Loaded from IsAlwaysPreferAcousticId and written back to the same preference by
            // saveChanges.
            alwaysPreferPuid = new JCheckBox("", musicbrainz.getIsAlwaysPreferAcousticId().isValue());            

            // Both axes are laid out before wrapping, because GroupLayout needs every component
            // placed horizontally and vertically.
            setHorizontal();
            setVertical();

            super.wrapContentsPanel(innerPanel, true);
        }


        /**
         * Set positin of components horizontally
         */
        public void setHorizontal()
        {
            // A label column, then a control column. The two threshold sliders use the plain add
            // and can widen; the two checkboxes get the same constant for all three size arguments
            // and keep one width.
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

            hGroup.addContainerGap();

            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(metamatchLabel)
                .add(doNotMatchIfNoPuidLabel)
                .add(puidRequiresRatingLabel)
                .add(puidmatchLabel)
                .add(alwaysPreferPuidLabel)
                );
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()
                .add(metaMatchRatingLimit)
                .add(cbIsDoNotMatchIfNoPuid,-2,-2,-2)
                .add(cbPuidRequiresRating,-2,-2,-2)
                .add(puidMatchRatingLimit)
                .add(alwaysPreferPuid)
            );
            hGroup.addContainerGap();

            layout.setHorizontalGroup(hGroup);
        }

        /**
         * Set positin of components vertically
         */
        public void setVertical()
        {
            // The vertical order differs from the label order in setHorizontal. It runs:
            // do-not-match checkbox, metadata threshold, acoustic id requirement, its threshold
            // slider, then the always-prefer option.
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            vGroup.addContainerGap();

            //Is Do not match if no puid
            vGroup.add(layout.createParallelGroup(4)
                .add(doNotMatchIfNoPuidLabel)
                .add(cbIsDoNotMatchIfNoPuid)
            );
            vGroup.addPreferredGap(1);

            //MetaMatch
            vGroup.add(layout.createParallelGroup()
                .add(metamatchLabel)
                .add(metaMatchRatingLimit)
            );
            vGroup.addPreferredGap(1);

            //Is Puid Must Match
            vGroup.add(layout.createParallelGroup(4)
                .add(puidRequiresRatingLabel)
                .add(cbPuidRequiresRating)
            );
            vGroup.addPreferredGap(0);
            
            //Puid Match Rating
            vGroup.add(layout.createParallelGroup()
                .add(puidmatchLabel)
                .add(puidMatchRatingLimit)
            );
            vGroup.addPreferredGap(0);

            //Always Prefer Acoustic Id when available
            vGroup.add(layout.createParallelGroup()
                .add(alwaysPreferPuid)
                .add(alwaysPreferPuidLabel)
            );
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
        }

        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            // Stores all five controls, including the value of the threshold slider while it is
            // disabled, then persists and applies through MusicBrainzProperties.
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getIsdonotmatchifhavenopuid().setValue(cbIsDoNotMatchIfNoPuid.isSelected());
            musicbrainz.getMetamatchrating().setValue(BigInteger.valueOf(metaMatchRatingLimit.getValue()));
            musicbrainz.getPuidMustMatchRating().setValue(cbPuidRequiresRating.isSelected());
            musicbrainz.getPuidmatchrating().setValue(BigInteger.valueOf(puidMatchRatingLimit.getValue()));
            musicbrainz.getIsAlwaysPreferAcousticId().setValue(alwaysPreferPuid.isSelected());
            
            userPrefs.updateXML(musicbrainz);
            MusicBrainzProperties.getInstanceOf().applyPreferences();
        }
    }


    /**
     * Auot Format Tab
     */
    final class AutoFormatForMusicBrainzTab extends SettingsPanel
    {
        private JPanel innerPanel;        
        /**
         * Label for the release-event choice shown below the two field columns.
         */
        private JaikozLabel preferCountryAndYearFormatLabel;
        /**
         * Holds the UseReleaseEvent constants. The preference stores the item's index in
         * UseReleaseEvent.values(), so changing the order of the constants changes what stored
         * values mean.
         */
        private JComboBox preferCountryAndYearFormatCombo;        


        /**
         * One row per tag field, each holding a three-way overwrite choice. The combo index is the
         * value stored for that field.
         */
        private MusicBrainzButtonGroupRow artistButtonGroup;
        private MusicBrainzButtonGroupRow albumButtonGroup;
        private MusicBrainzButtonGroupRow albumArtistButtonGroup;
        private MusicBrainzButtonGroupRow sortArtistButtonGroup;
        private MusicBrainzButtonGroupRow sortAlbumArtistButtonGroup;        
        private MusicBrainzButtonGroupRow titleButtonGroup;        
        private MusicBrainzButtonGroupRow yearButtonGroup;
        private MusicBrainzButtonGroupRow trackNumberButtonGroup;
        private MusicBrainzButtonGroupRow isCompilationButtonGroup;
        private MusicBrainzButtonGroupRow artistIdButtonGroup;
        private MusicBrainzButtonGroupRow albumIdButtonGroup;
        private MusicBrainzButtonGroupRow albumArtistIdButtonGroup;
        private MusicBrainzButtonGroupRow discIdButtonGroup;
        private MusicBrainzButtonGroupRow uniqueIdButtonGroup;
        private MusicBrainzButtonGroupRow albumTypeButtonGroup;
        private MusicBrainzButtonGroupRow albumStatusButtonGroup;
        private MusicBrainzButtonGroupRow albumCountryButtonGroup;
        private MusicBrainzButtonGroupRow amazonIdButtonGroup;
        private MusicBrainzButtonGroupRow artworkButtonGroup;
        private MusicBrainzButtonGroupRow composerButtonGroup;
        /**
         * Label that supplies the text for translateArtistCheckbox, which has no text of its own.
         */
        private JaikozLabel translateArtistLabel;
        private JCheckBox translateArtistCheckbox;


        /**
         * A label plus a three-item combo for one tag field. The item order fixes the stored
         * encoding: index 0 is the always label, 1 the if-empty label and 2 the never label. The
         * stored value is just the selected index.
         */
        class MusicBrainzButtonGroupRow
        {


            /**
             * Each row looks up these texts when it is created, so the combo items use the
             * localized strings current at that moment.
             */
            String headerAlways = TextLabel.MB_OVERWRITE_ALWAYSLABEL.getMsg();
            String headerIfEmpty = TextLabel.MB_OVERWRITE_IFEMPTYLABEL.getMsg();
            String headerNever = TextLabel.MB_OVERWRITE_NEVERLABEL.getMsg();

            private JLabel label;
            private JComboBox combo;


            public MusicBrainzButtonGroupRow(String labeltext, Integer currentValue)
            {
                label = new JaikozLabel(labeltext, false);
                combo = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                // Must run after the three items are added. A stored value outside -1 to 2 makes
                // JComboBox throw IllegalArgumentException, and a stored -1 leaves nothing
                // selected.
                combo.setSelectedIndex(currentValue);
            }

            public Integer getCurrentValue()
            {
                // Returns the selected index boxed as an Integer. With the three fixed items this
                // is 0, 1 or 2, or -1 if nothing is selected.
                return combo.getSelectedIndex();
            }

            public JComboBox getCombo()
            {
                return combo;
            }
        }



        /**
         * Creates new form Settings Panel
         */
        public AutoFormatForMusicBrainzTab()
        {
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);          

            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();            

            // Each row's label is the display name of the tag field it controls, and its initial
            // choice is that field's Overwrite preference read as an int. Each row keeps its own
            // combo, and saveChanges writes the same preference back.
            uniqueIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_TRACK_ID.getName(),
                musicbrainz.getOverwriteuniqueid().getValue().intValue());             
            artistButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ARTIST.getName(),
                musicbrainz.getOverwriteartist().getValue().intValue());             
            albumButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ALBUM.getName(),
                    musicbrainz.getOverwritealbum().getValue().intValue());          
            albumArtistButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ALBUM_ARTIST.getName(),
                    musicbrainz.getOverwritealbumartist().getValue().intValue());          
            sortArtistButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ARTIST_SORT.getName(),
                    musicbrainz.getOverwritesortartist().getValue().intValue());           
            sortAlbumArtistButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ALBUM_ARTIST_SORT.getName(),
                    musicbrainz.getOverwritesortalbumartist().getValue().intValue());          
            titleButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.TITLE.getName(),
                    musicbrainz.getOverwritetitle().getValue().intValue());
            yearButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.YEAR.getName(),
                    musicbrainz.getOverwriteyear().getValue().intValue());          
            trackNumberButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.TRACK_NO.getName(),
              musicbrainz.getOverwritetracknumber().getValue().intValue());                
            isCompilationButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.IS_COMPILATION.getName(),
              musicbrainz.getOverwriteiscompilation().getValue().intValue());     
            artistIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_ARTISTID.getName(),
              musicbrainz.getOverwriteartistid().getValue().intValue());     
            albumIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_RELEASEID.getName(),
              musicbrainz.getOverwritealbumid().getValue().intValue());     
            albumArtistIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_RELEASEARTISTID.getName(),
              musicbrainz.getOverwritealbumartistid().getValue().intValue());     
            discIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_DISC_ID.getName(),
              musicbrainz.getOverwritediscid().getValue().intValue());
            albumTypeButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName(),
              musicbrainz.getOverwritealbumtype().getValue().intValue());   
            albumStatusButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.getName(),
              musicbrainz.getOverwritealbumstatus().getValue().intValue());
            albumCountryButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName(),
              musicbrainz.getOverwritealbumcountry().getValue().intValue());   
            amazonIdButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.AMAZON_ID.getName(),
              musicbrainz.getOverwriteamazonid().getValue().intValue());               
            artworkButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.ARTWORK.getName(),
              musicbrainz.getOverwriteartwork().getValue().intValue());                
            composerButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.COMPOSER.getName(),
              musicbrainz.getOverwritecomposer().getValue().intValue());                
          
            preferCountryAndYearFormatLabel = new JaikozLabel(TextLabel.MB_FORMAT_YEAR_AND_COUNTRY.getMsg(), false);
            // Filled with the UseReleaseEvent constants in declaration order. The stored value
            // selects an item by index, so it must be lower than the number of constants.
            preferCountryAndYearFormatCombo = new JComboBox(UseReleaseEvent.values());
            preferCountryAndYearFormatCombo.setSelectedIndex(musicbrainz.getUseReleaseEvent().getValue().intValue());

            translateArtistLabel= new JaikozLabel(TextLabel.MB_TRANSLATE_ARTIST_NAME_LABEL.getMsg(), false);
            translateArtistCheckbox = new JCheckBox();
            // The initial state comes from TranslateForeignArtists, which saveChanges writes back.
            translateArtistCheckbox.setSelected(musicbrainz.getTranslateForeignArtists().isValue());


            //Layout
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            // rightColumn holds every control of the second field column plus the release-event
            // combo and the translate checkbox, so they all start at one x position.
            GroupLayout.SequentialGroup rightColumn = layout.createSequentialGroup();
            // leftColumn runs first labels, first combos, a 20-pixel gap, then second labels.
            GroupLayout.SequentialGroup leftColumn = layout.createSequentialGroup();
            // columnsGroup lays leftColumn and the two bottom labels over the same horizontal
            // span. The controls in rightColumn then start after the wider of the two, which lines
            // the bottom settings up with the second-column combos.
            GroupLayout.ParallelGroup columnsGroup = layout.createParallelGroup(2);
            hGroup.addContainerGap();

            //Column 1 Horizontal Group
            GroupLayout.ParallelGroup labelsGroup = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            labelsGroup.add(uniqueIdButtonGroup.label)
                    .add(artistButtonGroup.label)
                    .add(albumButtonGroup.label)
                    .add(albumArtistButtonGroup.label)
                    .add(sortArtistButtonGroup.label)
                    .add(sortAlbumArtistButtonGroup.label)
                    .add(titleButtonGroup.label)
                    .add(yearButtonGroup.label)
                    .add(trackNumberButtonGroup.label)
                    .add(isCompilationButtonGroup.label);

            leftColumn.add(labelsGroup);
            GroupLayout.ParallelGroup combosGroup = layout.createParallelGroup();
            combosGroup.add(uniqueIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(artistButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumArtistButtonGroup.getCombo(),-2,-2,-2)                    
                    .add(sortArtistButtonGroup.getCombo(),-2,-2,-2)
                    .add(sortAlbumArtistButtonGroup.getCombo(),-2,-2,-2)                    
                    .add(titleButtonGroup.getCombo(),-2,-2,-2)
                    .add(yearButtonGroup.getCombo(),-2,-2,-2)
                    .add(trackNumberButtonGroup.getCombo(),-2,-2,-2)
                    .add(isCompilationButtonGroup.getCombo(),-2,-2,-2);
            leftColumn.add(combosGroup);
            // A fixed 20-pixel gap separating the first column's combos from the second column's
            // labels.
            leftColumn.add(20);


             //Column 2 Horizontal Group
               GroupLayout.ParallelGroup secondLabelsGroup = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
               secondLabelsGroup.add(artistIdButtonGroup.label)
                    .add(albumIdButtonGroup.label)
                    .add(albumArtistIdButtonGroup.label)
                    .add(discIdButtonGroup.label)
                    .add(albumTypeButtonGroup.label)
                    .add(albumStatusButtonGroup.label)
                    .add(albumCountryButtonGroup.label)
                   .add(amazonIdButtonGroup.label)
                   .add(artworkButtonGroup.label)
                   .add(composerButtonGroup.label);
                // The second column's labels join leftColumn, while their combos go into
                // rightColumn. This split lets the two bottom settings, whose labels sit outside
                // leftColumn, share the combos' x position.
                leftColumn.add(secondLabelsGroup);

              //Title Labels
            GroupLayout.ParallelGroup textLabelsGroup = layout.createParallelGroup();
            textLabelsGroup.add(preferCountryAndYearFormatLabel)
                .add(translateArtistLabel);
            columnsGroup.add(leftColumn).add(textLabelsGroup);

            rightColumn.add(layout.createParallelGroup()
                     .add(artistIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumArtistIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(discIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumTypeButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumStatusButtonGroup.getCombo(),-2,-2,-2)
                    .add(albumCountryButtonGroup.getCombo(),-2,-2,-2)
                    .add(amazonIdButtonGroup.getCombo(),-2,-2,-2)
                    .add(artworkButtonGroup.getCombo(),-2,-2,-2)
                    .add(composerButtonGroup.getCombo(),-2,-2,-2)
                 .add(preferCountryAndYearFormatCombo,-2,-2,-2)
                 .add(translateArtistCheckbox,-2,-2,-2)
            );

            hGroup.addContainerGap()
                    .add(columnsGroup)
                    .add(rightColumn)
                    .addContainerGap();
            layout.setHorizontalGroup(hGroup);

            //Vertical Group

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();

            // Each row pairs a field of the left column with the field at the same place in the
            // right column: unique id with artist id, artist with album id, album with album
            // artist id, album artist with disc id. The first four rows align on text baselines.
            // Vertical pairing is separate from horizontal grouping, so moving a field means
            // editing both axes.
            vGroup.add(layout.createBaselineGroup(true, true)
                .add(uniqueIdButtonGroup.label)
                .add(uniqueIdButtonGroup.getCombo(),-2,-2,-2)
                .add(artistIdButtonGroup.label)
                .add(artistIdButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createBaselineGroup(true, true)
                .add(artistButtonGroup.label)
                .add(artistButtonGroup.getCombo(),-2,-2,-2)
                .add(albumIdButtonGroup.label)
                .add(albumIdButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createBaselineGroup(true, true)
                .add(albumButtonGroup.label)
                .add(albumButtonGroup.getCombo(),-2,-2,-2)
                .add(albumArtistIdButtonGroup.label)
            .add(albumArtistIdButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createBaselineGroup(true, true)
                .add(albumArtistButtonGroup.label)
                .add(albumArtistButtonGroup.getCombo(),-2,-2,-2)
                .add(discIdButtonGroup.label)
                .add(discIdButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            // From here rows use plain parallel groups instead of baseline groups: sort artist
            // with type, sort album artist with status, title with country, year with Amazon id,
            // track number with artwork, and compilation with composer.
            vGroup.add(layout.createParallelGroup()
                .add(sortArtistButtonGroup.label)
                .add(sortArtistButtonGroup.getCombo(),-2,-2,-2)
                .add(albumTypeButtonGroup.label)
                .add(albumTypeButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(sortAlbumArtistButtonGroup.label)
                .add(sortAlbumArtistButtonGroup.getCombo(),-2,-2,-2)
                .add(albumStatusButtonGroup.label)
                .add(albumStatusButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

             vGroup.add(layout.createParallelGroup()
                .add(titleButtonGroup.label)
                .add(titleButtonGroup.getCombo(),-2,-2,-2)
                .add(albumCountryButtonGroup.label)
                .add(albumCountryButtonGroup.getCombo(),-2,-2,-2));
             vGroup.addPreferredGap(0);

             vGroup.add(layout.createParallelGroup()
                .add(yearButtonGroup.label)
                .add(yearButtonGroup.getCombo(),-2,-2,-2)
                     .add(amazonIdButtonGroup.label)
                .add(amazonIdButtonGroup.getCombo(),-2,-2,-2));
             vGroup.addPreferredGap(0);

             vGroup.add(layout.createParallelGroup()
                .add(trackNumberButtonGroup.label)
                .add(trackNumberButtonGroup.getCombo(),-2,-2,-2)
                .add(artworkButtonGroup.label)
                .add(artworkButtonGroup.getCombo(), -2,-2,-2));
             vGroup.addPreferredGap(0);

             vGroup.add(layout.createParallelGroup()
                .add(isCompilationButtonGroup.label)
                .add(isCompilationButtonGroup.getCombo(),-2,-2,-2)
                .add(composerButtonGroup.label)
                .add(composerButtonGroup.getCombo(), -2,-2,-2));

            vGroup.addPreferredGap(0);
            // The two extra settings take rows of their own below the ten field rows, each label
            // sitting beside its control.
            vGroup.add(layout.createParallelGroup()
                    .add(preferCountryAndYearFormatLabel)
                    .add(preferCountryAndYearFormatCombo,-2,-2,-2));

            vGroup.addPreferredGap(0);
            vGroup.add(layout.createParallelGroup()
                    .add(translateArtistLabel)
                .add(translateArtistCheckbox,-2,-2,-2));

            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }


        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            // Writes each row's selected index as the overwrite value for its field, plus the
            // release-event index and the translate flag. It applies them through
            // MusicBrainzFormatProperties rather than MusicBrainzProperties.
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getOverwriteartist().setValue(BigInteger.valueOf(artistButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbum().setValue(BigInteger.valueOf(albumButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumartist().setValue(BigInteger.valueOf(albumArtistButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritesortartist().setValue(BigInteger.valueOf(sortArtistButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritesortalbumartist().setValue(BigInteger.valueOf(sortAlbumArtistButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumstatus().setValue(BigInteger.valueOf(albumStatusButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumtype().setValue(BigInteger.valueOf(albumTypeButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumcountry().setValue(BigInteger.valueOf(albumCountryButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritetitle().setValue(BigInteger.valueOf(titleButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteyear().setValue(BigInteger.valueOf(yearButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritetracknumber().setValue(BigInteger.valueOf(trackNumberButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteiscompilation().setValue(BigInteger.valueOf(isCompilationButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteartistid().setValue(BigInteger.valueOf(artistIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumid().setValue(BigInteger.valueOf(albumIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritealbumartistid().setValue(BigInteger.valueOf(albumArtistIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritediscid().setValue(BigInteger.valueOf(discIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteuniqueid().setValue(BigInteger.valueOf(uniqueIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteamazonid().setValue(BigInteger.valueOf(amazonIdButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteartwork().setValue(BigInteger.valueOf(artworkButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritecomposer().setValue(BigInteger.valueOf(composerButtonGroup.getCurrentValue()));
            // Stored as the combo index, the inverse of the setSelectedIndex call used when
            // loading.
            musicbrainz.getUseReleaseEvent().setValue(BigInteger.valueOf(preferCountryAndYearFormatCombo.getSelectedIndex()));
            musicbrainz.getTranslateForeignArtists().setValue(translateArtistCheckbox.isSelected());
            userPrefs.updateXML(musicbrainz);
            MusicBrainzFormatProperties.getInstanceOf().applyPreferences();
        }
    }




    /**
     * Auot Format Tab
     */
    final class AutoFormat2ForMusicBrainzTab extends SettingsPanel
    {
        private JPanel innerPanel;


        /**
         * Eleven more overwrite rows using the same encoding as the first format tab: the stored
         * value is the combo index.
         */
        private MusicBrainzButtonGroupRow labelButtonGroup;
        private MusicBrainzButtonGroupRow barcodeButtonGroup;
        private MusicBrainzButtonGroupRow catalogNoButtonGroup;
        private MusicBrainzButtonGroupRow lyricistButtonGroup;
        private MusicBrainzButtonGroupRow conductorButtonGroup;
        private MusicBrainzButtonGroupRow remixerButtonGroup;
        private MusicBrainzButtonGroupRow mediaButtonGroup;
        private MusicBrainzButtonGroupRow releaseOfficialButtonGroup;
        private MusicBrainzButtonGroupRow releaseWikipediaButtonGroup;
        private MusicBrainzButtonGroupRow releaseDiscogsButtonGroup;
        private MusicBrainzButtonGroupRow sortComposerButtonGroup;

        /**
         * Same contents as the row type in AutoFormatForMusicBrainzTab but a separate nested
         * class. Both encode always, if-empty and never as indices 0, 1 and 2.
         */
        class MusicBrainzButtonGroupRow
        {


            String headerAlways = TextLabel.MB_OVERWRITE_ALWAYSLABEL.getMsg();
            String headerIfEmpty = TextLabel.MB_OVERWRITE_IFEMPTYLABEL.getMsg();
            String headerNever = TextLabel.MB_OVERWRITE_NEVERLABEL.getMsg();

            private JLabel label;
            private JComboBox combo;


            public MusicBrainzButtonGroupRow(String labeltext, Integer currentValue)
            {
                label = new JaikozLabel(labeltext, false);
                combo = new JComboBox();
                combo.addItem(headerAlways);
                combo.addItem(headerIfEmpty);
                combo.addItem(headerNever);
                // The same rule as the other row type applies: the stored value must be a valid
                // index for the three items, or -1, or JComboBox rejects it.
                combo.setSelectedIndex(currentValue);
            }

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
         * Creates new form Settings Panel
         */
        public AutoFormat2ForMusicBrainzTab()
        {
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

            // Loads each field's Overwrite preference as the initial combo index. The row objects
            // live in fields so that saveChanges can read them.
            labelButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.RECORD_LABEL.getName(),
                    musicbrainz.getOverwritelabel().getValue().intValue());
            barcodeButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.BARCODE.getName(),
                    musicbrainz.getOverwritebarcode().getValue().intValue());
            catalogNoButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.CATALOG_NO.getName(),
                    musicbrainz.getOverwritecatalogno().getValue().intValue());
            lyricistButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.LYRICIST.getName(),
                    musicbrainz.getOverwritelyricist().getValue().intValue());
            conductorButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.CONDUCTOR.getName(),
                    musicbrainz.getOverwriteconductor().getValue().intValue());
            remixerButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.REMIXER.getName(),
                    musicbrainz.getOverwriteremixer().getValue().intValue());
           mediaButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.MEDIA.getName(),
                   musicbrainz.getOverwritemedia().getValue().intValue());
            releaseOfficialButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.URL_OFFICIAL_RELEASE_SITE.getName(),
                   musicbrainz.getOverwritereleaseofficialsite().getValue().intValue());
            releaseWikipediaButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.URL_WIKIPEDIA_RELEASE_SITE.getName(),
                    musicbrainz.getOverwritereleasewikipediasite().getValue().intValue());
            releaseDiscogsButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.getName(),
                    musicbrainz.getOverwritereleasediscogssite().getValue().intValue());
            sortComposerButtonGroup = new MusicBrainzButtonGroupRow(JaikozFieldName.COMPOSER_SORT.getName(),
                    musicbrainz.getOverwritesortcomposer().getValue().intValue());            


            //Layout
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            // Unlike the first format tab there are no extra rows below, so one sequential group
            // holds both column pairs: seven labels and combos, a 20-pixel gap, then four labels
            // and combos.
            GroupLayout.SequentialGroup columns = layout.createSequentialGroup();
            hGroup.addContainerGap();

            //Column 1 Horizontal Group
            GroupLayout.ParallelGroup labelsGroup = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            labelsGroup.add(labelButtonGroup.label)
                    .add(barcodeButtonGroup.label)
                    .add(catalogNoButtonGroup.label)
                    .add(lyricistButtonGroup.label)
                    .add(conductorButtonGroup.label)
                    .add(remixerButtonGroup.label)
                    .add(mediaButtonGroup.label);

            columns.add(labelsGroup);
            GroupLayout.ParallelGroup combosGroup = layout.createParallelGroup();
            combosGroup.add(labelButtonGroup.getCombo(),-2,-2,-2)
                    .add(barcodeButtonGroup.getCombo(),-2,-2,-2)
                    .add(catalogNoButtonGroup.getCombo(),-2,-2,-2)
                    .add(lyricistButtonGroup.getCombo(),-2,-2,-2)
                    .add(conductorButtonGroup.getCombo(),-2,-2,-2)
                    .add(remixerButtonGroup.getCombo(),-2,-2,-2)
                   .add(mediaButtonGroup.getCombo(),-2,-2,-2);
            columns.add(combosGroup);
            columns.add(20);
            
              //Column 2 Horizontal Group
            GroupLayout.ParallelGroup secondLabelsGroup = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
            // The horizontal order here is Discogs, official site, Wikipedia, sort composer. The
            // vertical rows below decide which left-hand field each one shares a line with.
            secondLabelsGroup.add(releaseDiscogsButtonGroup.label)
                    .add(releaseOfficialButtonGroup.label)
                    .add(releaseWikipediaButtonGroup.label)
                    .add(sortComposerButtonGroup.label);
            columns.add(secondLabelsGroup);
            columns.add(layout.createParallelGroup()
                     .add(releaseDiscogsButtonGroup.getCombo(),-2,-2,-2)
                    .add(releaseOfficialButtonGroup.getCombo(),-2,-2,-2)
                    .add(releaseWikipediaButtonGroup.getCombo(),-2,-2,-2)
                    .add(sortComposerButtonGroup.getCombo(),-2,-2,-2));

            hGroup.addContainerGap()
                    .add(columns)
                    .addContainerGap();
            layout.setHorizontalGroup(hGroup);

            //Vertical Group

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();

            vGroup.addPreferredGap(0);


            // Row pairings: record label with Discogs, barcode with Wikipedia, catalog number with
            // official site, then media with sort composer. Lyricist, conductor and remixer follow
            // in rows of their own.
            vGroup.add(layout.createBaselineGroup(true, true)
                .add(labelButtonGroup.label)
                .add(labelButtonGroup.getCombo(),-2,-2,-2)
                .add(releaseDiscogsButtonGroup.label)
                .add(releaseDiscogsButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);
            vGroup.add(layout.createBaselineGroup(true, true)
                .add(barcodeButtonGroup.label)
                .add(barcodeButtonGroup.getCombo(),-2,-2,-2)
                .add(releaseWikipediaButtonGroup.label)
                .add(releaseWikipediaButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);
            vGroup.add(layout.createBaselineGroup(true, true)
                .add(catalogNoButtonGroup.label)
                .add(catalogNoButtonGroup.getCombo(),-2,-2,-2)
                .add(releaseOfficialButtonGroup.label)
            .add(releaseOfficialButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            // From here rows use plain parallel groups, as in the first format tab.
            vGroup.add(layout.createParallelGroup()
                .add(mediaButtonGroup.label)
                .add(mediaButtonGroup.getCombo(),-2,-2,-2)
                .add(sortComposerButtonGroup.label)
                .add(sortComposerButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

             vGroup.add(layout.createParallelGroup()
                .add(lyricistButtonGroup.label)
                .add(lyricistButtonGroup.getCombo(),-2,-2,-2));
             vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(conductorButtonGroup.label)
                .add(conductorButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.add(layout.createParallelGroup()
                .add(remixerButtonGroup.label)
                .add(remixerButtonGroup.getCombo(),-2,-2,-2));
            vGroup.addPreferredGap(0);

            vGroup.addPreferredGap(0);
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }


        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            // Writes all eleven row indices, then applies them through
            // MusicBrainzFormatProperties, the same target as the first format tab.
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();            
            musicbrainz.getOverwritelabel().setValue(BigInteger.valueOf(labelButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritebarcode().setValue(BigInteger.valueOf(barcodeButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritecatalogno().setValue(BigInteger.valueOf(catalogNoButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritelyricist().setValue(BigInteger.valueOf(lyricistButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteconductor().setValue(BigInteger.valueOf(conductorButtonGroup.getCurrentValue()));
            musicbrainz.getOverwriteremixer().setValue(BigInteger.valueOf(remixerButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritemedia().setValue(BigInteger.valueOf(mediaButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritereleaseofficialsite().setValue(BigInteger.valueOf(releaseOfficialButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritereleasewikipediasite().setValue(BigInteger.valueOf(releaseWikipediaButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritereleasediscogssite().setValue(BigInteger.valueOf(releaseDiscogsButtonGroup.getCurrentValue()));
            musicbrainz.getOverwritesortcomposer().setValue(BigInteger.valueOf(sortComposerButtonGroup.getCurrentValue()));
            userPrefs.updateXML(musicbrainz);
            MusicBrainzFormatProperties.getInstanceOf().applyPreferences();
        }
    }

    /**
     * Submissions to Musicbrainz Tab
     */
    final class SubmissionToMusicBrainzTab extends SettingsPanel
    {
        /**
         * Declared as JTextField. The password field holds a JPasswordField, which is a subclass,
         * so saveChanges reads both fields the same way.
         */
        JTextField username;
        JTextField password;

        /**
         * Creates new form Settings Panel
         */
        public SubmissionToMusicBrainzTab()
        {
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();

            JPanel innerPanel = new JPanel();
            JLabel usernameLabel = new JaikozLabel(TextLabel.MB_USERNAME_LABEL.getMsg(), false);
            JLabel passwordLabel = new JaikozLabel(TextLabel.MB_PASSWORD_LABEL.getMsg(), false);
            username = new JTextField(musicbrainz.getUsername().getValue());
            username.setColumns(30);
            // Pre-filled with the stored password, so leaving the field unchanged saves the same
            // value back.
            password = new JPasswordField(musicbrainz.getPassword().getValue());
            password.setColumns(30);

            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(usernameLabel)
                .add(passwordLabel)
            );
            hGroup.addPreferredGap(0);
            hGroup.add(layout.createParallelGroup()
                .add(username,-2,-2,-2)
                .add(password,-2,-2,-2)
            );
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();

            // Each row pairs a label with its field. Both fields get the same constant for all
            // three size arguments, so they keep the width set by setColumns(30).
            vGroup.add(layout.createParallelGroup(3)
                .add(usernameLabel)
                .add(username,-2,-2,-2));
            vGroup.addPreferredGap(0);
            vGroup.add(layout.createParallelGroup(3)
                .add(passwordLabel)
                .add(password,-2,-2,-2));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }


        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getUsername().setValue(username.getText());
            // getText returns the field contents as a String, which is the type the preference
            // stores.
            musicbrainz.getPassword().setValue((password.getText()));
            userPrefs.updateXML(musicbrainz);
            // Applies through MusicBrainzSubmissionProperties, the same target as the MusicIP tab.
            MusicBrainzSubmissionProperties.getInstanceOf().applyPreferences();
        }
    }

    /**
     * Music IP Tab
     */
    final class MusicIPTab extends SettingsPanel
    {
        /**
         * Both checkboxes carry their own localized text, so this tab has no separate labels.
         */
        JCheckBox saveIdsAsCreated;
        JCheckBox createNewIds;

        /**
         * Creates new form Settings Panel
         */
        public MusicIPTab()
        {
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            JPanel innerPanel = new JPanel();
            // The initial states come from PuidSaveWhenCreated and PuidCreateNew, which
            // saveChanges writes back.
            saveIdsAsCreated = new JCheckBox(TextLabel.MUSICIP_SAVE_PUIDS_AS_CREATED.getMsg(), musicbrainz.getPuidSaveWhenCreated().isValue());
            createNewIds = new JCheckBox(TextLabel.MUSICIP_SUBMIT_NEW_PUIDS.getMsg(), musicbrainz.getPuidCreateNew().isValue());

            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            hGroup.add(layout.createParallelGroup()
                .add(saveIdsAsCreated,-2,-2,-2)
                .add(createNewIds,-2,-2,-2)
            );
            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();

            // Each row holds a single control, so the checkboxes are added straight to the
            // vertical sequence without parallel groups.
            vGroup.add(saveIdsAsCreated,-2,-2,-2);
            vGroup.addPreferredGap(0);
            vGroup.add(createNewIds,-2,-2,-2);
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }


        /**
         * Write changes to prefs
         */
        public final void saveChanges()
        {
            Musicbrainz musicbrainz = UserPreferences.getPrefs().getMusicbrainz();
            musicbrainz.getPuidSaveWhenCreated().setValue(saveIdsAsCreated.isSelected());
            musicbrainz.getPuidCreateNew().setValue(createNewIds.isSelected());
            userPrefs.updateXML(musicbrainz);
            // Applies through MusicBrainzSubmissionProperties rather than MusicBrainzProperties,
            // after the two flags are persisted.
            MusicBrainzSubmissionProperties.getInstanceOf().applyPreferences();
        }
    }
}
