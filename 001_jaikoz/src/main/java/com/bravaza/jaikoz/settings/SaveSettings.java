/*
 * Builds the preferences panel for how tags are saved, as a tabbed pane of inner panels that each
 * read their starting values from the UserProperties singleton when constructed and write them
 * back in saveChanges. The tag-version tabs extend SaveTab, whose lists of radio buttons, version
 * panels and JLists share one index order, so a radio button's position also picks its list of
 * version choices. Radio-button selections are stored as their position in the list they were
 * added to, so the order in which buttons are created in each setup method must match the stored
 * numbering. The iTunes tab is only added on non-Unix platforms, and a stored change to
 * auto-update can trigger creation of the iTunes model.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozList;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.ituneshelper.ITunesTask;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jaudiotagger.tag.reference.Tagger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Save Settings
 * <p/>
 */
public final class SaveSettings extends TopLevelSettingsPanel
{
    //Constants
    public static final int LISTBOXWIDTH = 450;
    public static final String IDENT = "$Id: DefaultSaveSettings.java,v 1.42 2010/02/11 15:39:50 devuser Exp $";

    /**
     * Construct
     */
    public SaveSettings()
    {
        // Builds the tabs straight away, so every tab reads the current user properties at the
        // moment this panel is created rather than when it is shown.
        setupDisplay(false);
    }

    /**
     * Both branches build the same four tabs in the same order; only the non-Unix branch adds the
     * fifth tab. The isReset argument is not read in this method.
     */
    final void setupDisplay(boolean isReset)
    {
        // On Unix the pane has four tabs: ID3v1, ID3v2, other and compatibility.
        if(Platform.isUnix())
        {
            tabbedPanel = new JaikozPreferencesTabbedPane();
            tabbedPanel.addTab(TextLabel.SAVE_TAB0.getMsg(),new SaveID3V1Tab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB1.getMsg(), new SaveID3V2Tab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB2.getMsg(),new SaveOtherTab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB3.getMsg(), new SaveCompatabilityTab());
        }
        else
        {
            tabbedPanel = new JaikozPreferencesTabbedPane();
            tabbedPanel.addTab(TextLabel.SAVE_TAB0.getMsg(), new SaveID3V1Tab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB1.getMsg(), new SaveID3V2Tab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB2.getMsg(), new SaveOtherTab());
            tabbedPanel.addTab(TextLabel.SAVE_TAB3.getMsg(), new SaveCompatabilityTab());

            // The fifth tab is the same SaveItunesUpdateTab class either way; only its title text
            // changes with the config flag, and the tab itself uses the same flag to pick its
            // checkbox labels.
            if(MainWindow.getStart().getConfig().isMacosMusicSupported())
            {
                tabbedPanel.addTab(TextLabel.SAVE_TAB4_APPLEMUSIC.getMsg(), new SaveItunesUpdateTab());
            }
            else
            {
                tabbedPanel.addTab(TextLabel.SAVE_TAB4.getMsg(), new SaveItunesUpdateTab());
            }
        }
        // The tabbed pane is the single child added to this panel, so all settings are reached
        // through its tabs.
        add(tabbedPanel);
    }

    /**
     * Base class for the tabs offering tag options
     */
    abstract class SaveTab extends SettingsPanel
    {
        /**
         * Radio buttons for the tag-writing choice, in creation order; the index of the selected
         * button is the value written to the user properties.
         */
        final List<JRadioButton> tagOptions = new ArrayList<JRadioButton>();
        /**
         * One panel per radio button in tagOptions, at the same index; only the ID3v2 tab fills
         * this list.
         */
        final List<JPanel> versionPanels = new ArrayList<JPanel>();
        /**
         * Filled by createVersionListPanel, one JList per call, so list i belongs to the version
         * panel and radio button at index i.
         */
        final List<JList> lists = new ArrayList<JList>();
        /**
         * Holds the tagOptions buttons so that selecting one clears the others; set by each
         * subclass's setup method.
         */
        ButtonGroup bgTagOptions;

        /**
         * Construct
         */
        public SaveTab()
        {

        }

        /**
         * Return a panel containing a scrollable list, this is used within the tagVersionPanel
         */
        final JPanel createVersionListPanel(ArrayList list)
        {
            // Stacks its single scroll pane vertically so the list sits at the top left of the
            // returned panel.
            JPanel versionPanel = new JPanel();
            versionPanel.setLayout(new BoxLayout(versionPanel, BoxLayout.Y_AXIS));

            // Each entry of the given list becomes a row in the JList, in the same order, so a
            // selected index maps back to the entry at that position.
            JList versionList = new JaikozList(list.toArray(), true);
            // Recording the list here keeps lists in step with versionPanels, because the caller
            // adds the returned panel to versionPanels right after each call.
            lists.add(versionList);

            // Asking for as many visible rows as entries makes the scroll pane's preferred height
            // fit the whole list, e.g. three versions give three visible rows and no scrolling.
            versionList.setVisibleRowCount(list.size());
            // All rows get the fixed width of 450 pixels from LISTBOXWIDTH, so the scroll pane
            // width does not depend on the longest entry.
            versionList.setFixedCellWidth(LISTBOXWIDTH);
            JScrollPane scrollPane = new JScrollPane(versionList);
            // Setting the minimum to the preferred size stops the layout from shrinking the list
            // below the height that shows every row.
            scrollPane.setMinimumSize(scrollPane.getPreferredSize());
            scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

            versionPanel.add(scrollPane);
            return versionPanel;
        }
    }

    /**
     * The tab for ID3v1 setting
     */
    final class SaveID3V1Tab extends SaveTab
    {
        /**
         * The layout and its groups are kept as fields because setHorizontal and setVertical build
         * them in separate methods and setupOptions then installs them.
         */
        GroupLayout layout;
        JPanel innerPanel;

        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;

        GroupLayout.SequentialGroup vGroup;


        //Components
        JLabel tagVersionLabel;
        JSeparator versionSeparator;

        /**
         * Construct
         */
        public SaveID3V1Tab()
        {
            setupOptions();
        }

        /**
         * Do all the work
         */
        private void setupOptions()
        {
            // Must run first: it creates the radio buttons that setHorizontal and setVertical
            // iterate over; with an empty tagOptions the layout would hold only gaps.
            setupPanel();    //Initialize window

            //Create the panel holding all options
            innerPanel = new JPanel();

            // The GroupLayout is tied to innerPanel, so only components of innerPanel may be added
            // to its groups.
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            //Do layout
            this.setHorizontal();
            // Both axes must be filled before the groups are installed on the layout below, since
            // the layout only knows the groups it is given.
            this.setVertical();

            //Add to main panel
            layout.setHorizontalGroup(hGroup);
            // innerPanel is complete at this point; it is then handed to wrapContentsPanel from
            // the SettingsPanel base.
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set the Horizontal positions
         */
        private void setHorizontal()
        {
            //Create Groups
            hGroup = layout.createParallelGroup();
            // Only hGroup, hp2 and hs3 end up in the horizontal layout; the other groups are
            // created but not added.
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();

            //Append the radiobuttons to hp2
            for (JRadioButton button : tagOptions)
            {
                // All three radio buttons go into one parallel group, so they share a left edge in
                // a single column.
                hp2.add(button);
            }

            //Add hp2 to main group hs3
            hs3
                    .addContainerGap()
                    .add(hp2)
                    .addContainerGap();

            //Add main panel to parent
            hGroup.add(hs3);
        }

        /**
         * Set the Vertical Positions
         */
        private void setVertical()
        {
            //Create Group
            vGroup = layout.createSequentialGroup();

            //Gap
            vGroup.addContainerGap();

            //Radiobuttons
            for (JRadioButton button : tagOptions)
            {
                // Adding each button in turn to the sequential group stacks them top to bottom in
                // the order they were created.
                vGroup.add(button);
            }

            //Bottom Gap
            vGroup.addContainerGap();
        }

        /**
         * Setup the radiobuttons
         */
        private void setupPanel()
        {
            //TAG VERSION PANEL
            //Line 1 : Title - Choose Tag Version with Radiobuttons
            tagVersionLabel = new JLabel(TextLabel.SAVE_V1TAG_TAGVERSION.getMsg());

            //Separator
            versionSeparator = new JSeparator();

            //Create the Radiobuttons that appear to the right
            JRadioButton tmpButton;

            // Creation order fixes the stored numbering: this button is 0, always-write is 1 and
            // write-if-exists is 2.
            tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_DELETETAG.getMsg());
            tagOptions.add(tmpButton);

            tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_ALWAYSWRITETAG.getMsg());
            tagOptions.add(tmpButton);

            tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_IFEXISTSTAG.getMsg());
            tagOptions.add(tmpButton);

            //Put Radiobuttons together so exclusive
            bgTagOptions = new ButtonGroup();
            // Grouping makes the buttons mutually exclusive, which is what lets saveChanges stop
            // at the first selected one.
            for (JRadioButton button : tagOptions)
            {
                bgTagOptions.add(button);
            }

            //Set Display to Last saved User setting
            int setting = UserProperties.getInst().getSaveId3v1();
            // The stored value is used directly as an index, so it must be 0, 1 or 2; for example
            // a stored 2 selects the write-if-exists button, and any other value makes get throw.
            tmpButton = tagOptions.get(setting);
            tmpButton.setSelected(true);
        }

        @Override
        public final void saveChanges()
        {
            // Walks the buttons in creation order and stores the position of the selected one,
            // e.g. the second button stores 1; as the group keeps one button selected, exactly one
            // value is written.
            int i = 0;
            for (JRadioButton tmpButton : tagOptions)
            {
                if (tmpButton.isSelected())
                {
                    UserProperties.getInst().setSaveId3v1(i);
                    break;
                }
                i++;
            }
        }

        @Override
        public String getHelpUrl()
        {
            // Returns the help address for the ID3v1 save page from the HelpUrls enum.
            return HelpUrls.PREFERENCES_SAVE_ID3V1.getUrl();
        }
    }

    /**
     * Tab for ID3v2 saving: a tag-writing choice with a version list per choice, default text
     * encodings for v2.3 and v2.4, a v2.4 multibyte encoding, and a rewrite checkbox. Each choice
     * is read from the user properties at construction and stored by position in saveChanges.
     */
    final class  SaveID3V2Tab extends SaveTab
    {
        /**
         * Option that means always write a tag
         */
        final static int ALWAYSWRITETAG = 0;

        /**
         * Option that means write a tag only if existing tag
         */
        final static int IFEXISTSTAG = 1;


        /**
         * Label and separator for the tag-version section; only the label is placed in the layout.
         */
        JLabel tagVersionLabel;
        JSeparator versionSeparator;

        JPanel versionListPanel;

        JSeparator v23TextEncodingSeparator;
        /**
         * Contains Radiobuttons on right hand side
         */
        final List<JRadioButton> v23TextEncodingOptions = new ArrayList<JRadioButton>();
        /**
         * Makes the two v2.3 encoding buttons exclusive; it is filled after the stored selection
         * has been applied.
         */
        ButtonGroup bgV23TextEncodingOptions;
        JLabel v23TextEncodingLabel;

        JSeparator v24TextEncodingSeparator;
        /**
         * Contains Radiobuttons on right hand side
         */
        final List<JRadioButton> v24TextEncodingOptions = new ArrayList<JRadioButton>();
        ButtonGroup bgV24TextEncodingOptions;
        JLabel v24TextEncodingLabel;

        JSeparator v24TextEncodingUnicodeSeparator;
        /**
         * Contains Radiobuttons on right hand side
         */
        final List<JRadioButton> v24TextEncodingUnicodeOptions = new ArrayList<JRadioButton>();
        ButtonGroup bgV24TextEncodingUnicodeOptions;
        JLabel v24TextEncodingUnicodeLabel;

        /**
         * Created by setupSaveExistingFieldsWithTheseEncodingSettings, which must run before
         * setHorizontal and setVertical add it to the layout.
         */
        JCheckBox textEncodingRewrite = null;
        JSeparator textEncodingRewriteSeparator;


        GroupLayout layout;
        JPanel innerPanel;

        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp3;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs2;

        GroupLayout.SequentialGroup vGroup;

        /**
         * Construct
         */
        public SaveID3V2Tab()
        {

            // All components are created by the setup methods called from setupOptions, so the
            // layout methods that follow can find them.
            setupOptions();
        }

        /**
         * Do all the work
         */
        private void setupOptions()
        {
            //TagVersion
            setupTagVersionOptions();
            // The setup calls must come before setHorizontal and setVertical, which read the
            // button groups, labels, versionListPanel and textEncodingRewrite created here;
            // calling them later would leave those fields null.
            setupID3v23DefaultTextEncoding();
            setupID3v24DefaultTextEncoding();
            setupID3v24DefaultUnicodeTextEncoding();
            setupSaveExistingFieldsWithTheseEncodingSettings();


            //Create the panel holding all options
            innerPanel = new JPanel();

            // One GroupLayout on innerPanel holds every section, so all labels and option rows
            // line up on the same edges.
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            // Horizontal and vertical groups are built from the same components; GroupLayout needs
            // each component placed on both axes.
            this.setHorizontal();
            this.setVertical();

            //Add to main panel
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set the horizontal layout
         */
        private void setHorizontal()
        {
            //Create Groups
            hGroup     = layout.createParallelGroup();
            // hp1 holds the section labels, hp2 the option rows, and hp3 overlays the two so
            // labels and options share one column.
            hp1        = layout.createParallelGroup();
            hp2        = layout.createParallelGroup();
            hp3        = layout.createParallelGroup();
            hs1        = layout.createSequentialGroup();
            hs2        = layout.createSequentialGroup();

            /**
             * TAG VERSION
             */
            //Line 1 : Title - Choose Tag Version with Radiobuttons
            hp1.add(tagVersionLabel);
            //Radiobuttons for different option
            Enumeration e = bgTagOptions.getElements();
            // A sequential group places the radio buttons side by side in one row, in the order
            // the ButtonGroup returns them.
            GroupLayout.SequentialGroup buttonGroup = layout.createSequentialGroup();
            while (e.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                buttonGroup.add(button);
            }
            // The version list panel shares hp2 with the button row, so it starts at the same left
            // edge as the buttons.
            hp2
                    .add(buttonGroup)
                    .add(layout.createSequentialGroup()
                            .add(versionListPanel));

             //v2.3.0
            hp1.add(v23TextEncodingLabel);
            // Same pattern for each encoding section: its label goes in hp1 and a row of its radio
            // buttons goes in hp2.
            Enumeration e1 = bgV23TextEncodingOptions.getElements();
            GroupLayout.SequentialGroup buttonGroup1 = layout.createSequentialGroup();
            while (e1.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e1.nextElement();
                buttonGroup1.add(button);
            }
            hp2.add(buttonGroup1);

            //v2.4.0
            hp1.add(v24TextEncodingLabel);
            Enumeration e2 = bgV24TextEncodingOptions.getElements();
            GroupLayout.SequentialGroup buttonGroup2 = layout.createSequentialGroup();
            while (e2.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e2.nextElement();
                buttonGroup2.add(button);
            }
            hp2.add(buttonGroup2);

            //v2.4.0 Multibyte Encoding
            hp1.add(v24TextEncodingUnicodeLabel);
            Enumeration e3= bgV24TextEncodingUnicodeOptions.getElements();
            GroupLayout.SequentialGroup buttonGroup3 = layout.createSequentialGroup();
            while (e3.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e3.nextElement();
                buttonGroup3.add(button);
            }
            hp2.add(buttonGroup3);

            // The rewrite checkbox sits in the options column below the last encoding row.
            hp2.add(textEncodingRewrite);

            //Set up parent
            hp3.add(hp1)
                .add(layout.createSequentialGroup()
                    .add(3)
                    .add(hp2));

            // Container gaps on both sides of hp3; inside hp3 the options start 3 pixels to the
            // right of the labels because of the fixed gap before hp2.
            hs1.addContainerGap()
               .add(hp3)
               .addContainerGap();


            //Add subpanels to main panel
            hGroup.add(hs1);
        }

        /**
         * Set the vertical layout
         */
        private void setVertical()
        {
            //Create vertical group
            vGroup = layout.createSequentialGroup();
            // Vertical order is top to bottom: tag version label, its buttons, the version list,
            // then each encoding section, then the rewrite checkbox.
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            /**
             * TAG VERSION
             */
            vGroup.add(tagVersionLabel);
            // This gap separates the label from the row of buttons beneath it.
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            Enumeration e = bgTagOptions.getElements();
            // A parallel group on this axis puts every button of the group at the same height,
            // matching the side-by-side row built in setHorizontal.
            GroupLayout.ParallelGroup buttonGroup = layout.createParallelGroup();
            while (e.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e.nextElement();
                // One related gap is added to vGroup for each button before the row itself is
                // added, so the space above the row grows with the number of buttons, e.g. two
                // buttons give two gaps.
                vGroup.addPreferredGap(LayoutStyle.RELATED);
                buttonGroup.add(button);
            }
            // The button row is added once, after the loop, below the accumulated gaps.
            vGroup.add(buttonGroup);
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Minimum default and preferred and maximum both at preferred size keep the version
            // list panel from being stretched taller than it wants.
            vGroup.add(versionListPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            // The v2.3 and v2.4 sections repeat the tag-version pattern: label, per-button gaps,
            // then the button row.
            vGroup.add(v23TextEncodingLabel);
            Enumeration e1 = bgV23TextEncodingOptions.getElements();
            GroupLayout.ParallelGroup buttonGroup1 = layout.createParallelGroup();
            while (e1.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e1.nextElement();
                vGroup.addPreferredGap(LayoutStyle.RELATED);
                buttonGroup1.add(button);
            }
            vGroup.add(buttonGroup1);

            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(v24TextEncodingLabel);
            Enumeration e2 = bgV24TextEncodingOptions.getElements();
            GroupLayout.ParallelGroup buttonGroup2 = layout.createParallelGroup();
            while (e2.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e2.nextElement();
                vGroup.addPreferredGap(LayoutStyle.RELATED);
                buttonGroup2.add(button);
            }
            vGroup.add(buttonGroup2);

            vGroup.addPreferredGap(LayoutStyle.UNRELATED);

            vGroup.add(v24TextEncodingUnicodeLabel);
            Enumeration e3 = bgV24TextEncodingUnicodeOptions.getElements();
            GroupLayout.ParallelGroup buttonGroup3 = layout.createParallelGroup();
            // Unlike the other sections, this loop adds no gap per button, so the multibyte row
            // sits directly under its label.
            while (e3.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) e3.nextElement();
                buttonGroup3.add(button);
            }
            vGroup.add(buttonGroup3);

            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            // An unrelated gap above separates the checkbox from the last encoding row.
            vGroup.add(textEncodingRewrite);

            // The bottom container gap closes the vertical sequence.
            vGroup.addContainerGap();
        }


        /**
         * Setup the tag options
         */
        private void setupTagVersionOptions()
        {
            //TAG VERSION PANEL
            //Line 1 : Title - Choose Tag Version with Radiobuttons
            tagVersionLabel = new JLabel(TextLabel.SAVE_V2TAG_TAGVERSION.getMsg());

            //Separator
            versionSeparator = new JSeparator();

            //Create the Radiobuttons that appear on right side
            JRadioButton tmpButton;

            //Radio Button always write
            tmpButton = new JRadioButton(TextLabel.SAVE_V2TAG_ALWAYSWRITETAG.getMsg());
            // This button is index 0, matching ALWAYSWRITETAG, so the listener, versionPanels and
            // lists all use 0 for it.
            tagOptions.add(tmpButton);
            // The listener swaps the visible version panel when this button is chosen.
            tmpButton.addActionListener(new ButtonSelectionListener(ALWAYSWRITETAG));
            // createVersionListPanel also appends the JList to lists, so versionPanels and lists
            // both gain their entry at index 0 here.
            versionPanels.add(createVersionListPanel(ID3TagVersions.getV2VersionsAlwaysWrite()));

            //Radio Button write if tag exists
            tmpButton = new JRadioButton(TextLabel.SAVE_V2TAG_IFEXISTSTAG.getMsg());
            tagOptions.add(tmpButton);
            tmpButton.addActionListener(new ButtonSelectionListener(IFEXISTSTAG));
            // Second button, index 1 matching IFEXISTSTAG, with its own version list at index 1.
            versionPanels.add(createVersionListPanel(ID3TagVersions.getV2VersionsIfExists()));

            //Put into a group so only one selected at a time
            bgTagOptions = new ButtonGroup();
            // The group makes the two buttons exclusive, which the index loop in saveChanges
            // relies on.
            for (JRadioButton button : tagOptions)
            {
                bgTagOptions.add(button);
            }

            //Set Display to last saved user setting
            int setting = UserProperties.getInst().getSaveId3v2();
            // The stored setting indexes both the radio buttons and the version lists, so it must
            // be 0 or 1; any other value makes get throw.
            tmpButton = tagOptions.get(setting);
            tmpButton.setSelected(true);

            //Now we have to make sure we select the correct option in the list of sub options
            //below the radiobuttons
            JList jList = lists.get(setting);
            // The version shown as selected comes from the formatter's current version rather than
            // the stored property, and is applied to the list of the stored choice only.
            jList.setSelectedIndex(ID3TagV2VersionFormatter.getInstanceOf().getVersion());

            //Create panel that shows the correct version section
            versionListPanel = new JPanel();
            // A vertical box holding both version panels; hiding all but one lets the active panel
            // take the place under the buttons.
            versionListPanel.setLayout(new BoxLayout(versionListPanel, BoxLayout.Y_AXIS));
            ListIterator li = versionPanels.listIterator();
            while (li.hasNext())
            {
                JPanel tmpbox = (JPanel) li.next();
                versionListPanel.add(tmpbox);
                // Every panel is hidden here; right after the loop the panel at the stored setting
                // is made visible, so exactly one shows at start.
                tmpbox.setVisible(false);
            }
            //Make the minimum size equal to the preferred size of one of the lists, this prevents
            // options below from appearing in the wrong place
            versionListPanel.setMinimumSize(versionPanels.get(0).getPreferredSize());

            //Select which option to display to match save  setting
            versionPanels.get(setting).setVisible(true);
        }
        
        /**
         * Builds the v2.3 encoding choice: ISO-8859-1 at index 0 and UTF-16 at index 1, the
         * numbering that saveChanges stores.
         */
        private void setupID3v23DefaultTextEncoding()
        {
            v23TextEncodingSeparator = new JSeparator();
            v23TextEncodingLabel = new JLabel(TextLabel.SAVE_TEXTENCODING_V23_LABEL.getMsg());

            //Create the Radiobuttons that appear on right side
            JRadioButton tmpButton;

            //Latin 1 Encoding
            tmpButton = new JRadioButton(StandardCharsets.ISO_8859_1.displayName());
            // The button label is the charset's display name from the standard charset constants.
            v23TextEncodingOptions.add(tmpButton);

            //Unicode Encoding
            tmpButton = new JRadioButton(StandardCharsets.UTF_16.displayName());
            v23TextEncodingOptions.add(tmpButton);

            // The stored selection is applied before the buttons join the group; only one button
            // is set, so exclusivity holds once they are added.
            bgV23TextEncodingOptions = new ButtonGroup();

            Integer selectedSetting = UserProperties.getInst().getID3v23TextEncoding();
            // The stored value is used as an index and must be 0 or 1, e.g. 1 selects the UTF-16
            // button.
            JRadioButton selectedButton = v23TextEncodingOptions.get(selectedSetting);
            selectedButton.setSelected(true);

            //Put into a group so only one selected at a time
            for (JRadioButton button : v23TextEncodingOptions)
            {
                bgV23TextEncodingOptions.add(button);
            }

        }

        /**
         * Builds the v2.4 encoding choice with four buttons, indexed 0 ISO-8859-1, 1 UTF-16, 2
         * UTF-16BE and 3 UTF-8.
         */
        private void setupID3v24DefaultTextEncoding()
        {
            v24TextEncodingSeparator = new JSeparator();
            v24TextEncodingLabel = new JLabel(TextLabel.SAVE_TEXTENCODING_V24_LABEL.getMsg());

            //Create the Radiobuttons that appear on right side
            JRadioButton tmpButton;

            //Latin 1 Encoding
            tmpButton = new JRadioButton(StandardCharsets.ISO_8859_1.displayName());
            v24TextEncodingOptions.add(tmpButton);

            //Unicode Encoding
            tmpButton = new JRadioButton(StandardCharsets.UTF_16.displayName());
            v24TextEncodingOptions.add(tmpButton);

            //Unicode Encoding
            tmpButton = new JRadioButton(StandardCharsets.UTF_16BE.displayName());
            v24TextEncodingOptions.add(tmpButton);

            //Unicode Encoding
            tmpButton = new JRadioButton(StandardCharsets.UTF_8.displayName());
            v24TextEncodingOptions.add(tmpButton);

            bgV24TextEncodingOptions = new ButtonGroup();

            // The stored value indexes the four buttons directly and must be 0 to 3, e.g. 3
            // selects UTF-8.
            Integer selectedSetting = UserProperties.getInst().getID3v24TextEncoding();
            JRadioButton selectedButton = v24TextEncodingOptions.get(selectedSetting);
            selectedButton.setSelected(true);

            //Put into a group so only one selected at a time
            for (JRadioButton button : v24TextEncodingOptions)
            {
                bgV24TextEncodingOptions.add(button);
            }

        }

        /**
         * Builds the v2.4 multibyte choice with three buttons, indexed 0 UTF-16, 1 UTF-16BE and 2
         * UTF-8; unlike the other sections the stored number is offset by one.
         */
        private void setupID3v24DefaultUnicodeTextEncoding()
        {
            v24TextEncodingUnicodeSeparator = new JSeparator();
            v24TextEncodingUnicodeLabel = new JLabel(TextLabel.SAVE_TEXTENCODING_UNICODE_V24_LABEL.getMsg());

            //Create the Radiobuttons that appear on right side
            JRadioButton tmpButton;

            tmpButton = new JRadioButton(StandardCharsets.UTF_16.displayName());
            v24TextEncodingUnicodeOptions.add(tmpButton);

            tmpButton = new JRadioButton(StandardCharsets.UTF_16BE.displayName());
            v24TextEncodingUnicodeOptions.add(tmpButton);

            tmpButton = new JRadioButton(StandardCharsets.UTF_8.displayName());
            v24TextEncodingUnicodeOptions.add(tmpButton);
            
            bgV24TextEncodingUnicodeOptions = new ButtonGroup();

            //Stored setting is one based
            Integer selectedSetting = UserProperties.getInst().getID3v24MultiByteTextEncoding();
            // Subtracting one converts the stored number to a list index, e.g. a stored 2 selects
            // index 1, the UTF-16BE button; a stored 0 gives index -1 and get throws.
            JRadioButton selectedButton = v24TextEncodingUnicodeOptions.get(selectedSetting - 1);
            selectedButton.setSelected(true);

            //Put into a group so only one selected at a time
            for (JRadioButton button : v24TextEncodingUnicodeOptions)
            {
                bgV24TextEncodingUnicodeOptions.add(button);
            }
        }


        /**
         * Creates the rewrite checkbox ticked according to the stored rewrite flag, plus a
         * separator that is not placed in the layout.
         */
        public final void setupSaveExistingFieldsWithTheseEncodingSettings()
        {
            textEncodingRewriteSeparator = new JSeparator();

            // The second constructor argument sets the initial tick state from the user
            // properties.
            textEncodingRewrite = new JCheckBox(TextLabel.SAVE_TEXTENCODING_REWRITE_LABEL.getMsg(), UserProperties.getInst().isRewriteId3Fields());

        }

        /**
         * Get the help url for the id3v2 tab
         *
         * @return the help url
         */
        public String getHelpUrl()
        {
            // Returns the help address for the ID3v2 save page from the HelpUrls enum.
            return HelpUrls.PREFERENCES_SAVE_ID3V2.getUrl();
        }


        /**
         * Apply the changes to the user properties
         */
        public final void saveChanges()
        {
            //Line 1 : Tag Version
            int i = 0;
            // Leaves i at the selected button's index; as setup selects one button in the group, i
            // ends at 0 or 1 and names the matching list.
            for (JRadioButton tmpButton : tagOptions)
            {
                if (tmpButton.isSelected())
                {
                    UserProperties.getInst().setSaveId3v2(i);
                    break;
                }
                i++;
            }

            //Need to save the version of the item that was selected in relevant list field
            JList jList = lists.get(i);
            // The version stored is the selected row of the list for the chosen option, e.g.
            // option 1 with its third row selected stores 2; -1 is stored if that list has no
            // selection.
            int index = jList.getSelectedIndex();
            // The properties must be written before the formatter's applyPreferences below, which
            // is called to bring the formatter into line with them.
            UserProperties.getInst().setSaveId3v2Version(index);
            //We now update the tracks formatter to match
            ID3TagV2VersionFormatter.getInstanceOf().applyPreferences();

            //v2.3
            i = 0;
            // Stores the position of the selected v2.3 encoding button, 0 or 1, in creation order.
            for (JRadioButton tmpButton : v23TextEncodingOptions)
            {
                if (tmpButton.isSelected())
                {
                    UserProperties.getInst().setID3v23TextEncoding(i);
                    break;
                }
                i++;
            }

            //V2.4
            i = 0;
            for (JRadioButton tmpButton : v24TextEncodingOptions)
            {
                if (tmpButton.isSelected())
                {
                    UserProperties.getInst().setID3v24TextEncoding(i);
                    break;
                }
                i++;
            }

            //Multibyte Encoding
            i = 0;
            // Finds the selected multibyte button by position, which is then stored with the
            // one-based offset.
            for(JRadioButton tmpButton : v24TextEncodingUnicodeOptions)
            {
                if(tmpButton.isSelected())
                {
                    // Adding one reverses the offset used when reading, e.g. UTF-8 at index 2 is
                    // stored as 3.
                    UserProperties.getInst().setID3v24MultiByteTextEncoding(i + 1);
                    break;
                }
                i++;
            }
            
            // The checkbox state is stored as is; it is written whatever the encoding choices are.
            UserProperties.getInst().setRewriteId3Fields(textEncodingRewrite.isSelected());

        }

        /**
         * Apply Changes
         */
        public final void applyChanges()
        {
            // Delegates to SaveSettingsProperties.applyPreferences, called after saveChanges has
            // written the values it may use.
            SaveSettingsProperties.applyPreferences();
        }

        /**
         * This Action Listener is assigned to both radio buttons, when this is selected it makes the
         * appropriate panel visible and not the other.
         */
        final class ButtonSelectionListener implements ActionListener
        {
            /**
             * Index of the radio button this listener belongs to, used for both versionPanels and
             * lists.
             */
            private final int  buttonIndex;

            /**
             * Construct Listener
             *
             * @param buttonIndex , the index of the button this instance is attached to
             */
            public ButtonSelectionListener(final int buttonIndex)
            {
                this.buttonIndex = buttonIndex;
            }

            /**
             * Displays or hides the required panel
             */
            public final void actionPerformed(ActionEvent e)
            {
                // Hides every version panel first so that only the one for this button remains
                // visible.
                for (JPanel panel : versionPanels)
                {
                    panel.setVisible(false);
                }
                // The index passed at construction must match the button's position, as set up
                // with ALWAYSWRITETAG and IFEXISTSTAG.
                versionPanels.get(this.buttonIndex).setVisible(true);
                // If the newly shown list has no selection, its first row is selected, so
                // saveChanges always finds a version row for this choice.
                if (lists.get(buttonIndex) != null)
                {
                    if (lists.get(buttonIndex).getSelectedIndex() == -1)
                    {
                        lists.get(buttonIndex).setSelectedIndex(0);
                    }
                }

                //So Layout is updated
                validate();
            }
        }
    }

    /**
     * Save General
     */
    final class SaveOtherTab extends SettingsPanel
    {
        /**
         * Checkbox fields for the other save options; each starts from its stored flag and is
         * written back in saveChanges.
         */
        private JCheckBox cbZeroPad;
        /**
         * The delete and move folder fields follow: each has a label, a text field holding the
         * path, and a button that opens a folder chooser.
         */
        private final JCheckBox cbDeleteFolderOnSaveIfEmpty;
        private JCheckBox cbMoveDeletedFiles;

        private JCheckBox cbMoveAssociatedFiles;

        private JTextField deleteFolderPathEntry;
        private JButton deleteFolderButton;
        private JLabel deleteFolderPathLabel;

        private JTextField moveFolderPathEntry;
        private JButton moveFolderButton;
        private JLabel moveFolderPathLabel;


        /**
         * Construct Save General panel
         */
        public SaveOtherTab()
        {
            //The panel displaying all the components
            final JPanel innerPanel = new JPanel();

            //setup the Layout
            GroupLayout layout = new GroupLayout(innerPanel);
            // Built in the constructor: four checkboxes in a column, then two rows of label, path
            // field and chooser button, with labels in one column and fields in the next.
            innerPanel.setLayout(layout);

            /**
             * Zero Pad
             */
            cbZeroPad = new JCheckBox(TextLabel.COLUMN_C9_ZEROPADLABEL.getMsg(), UserProperties.getInst().isApplyZeroPad());

            /**
             * Delete Empty
             */
            cbDeleteFolderOnSaveIfEmpty = new JCheckBox(TextLabel.SAVE_OTHER_DELETEEMPTYFOLDERONSAVELABEL.getMsg(), UserProperties.getInst().isDeleteEmptyFolders());

            /**
             * Move associated files
             */
            cbMoveAssociatedFiles = new JCheckBox(TextLabel.SAVE_OTHER_MOVE_ASSOCIATED_FILES_LABEL.getMsg(), UserProperties.getInst().isMoveAssociatedFiles());

            /**
             * Move to Folder when delete duplicates option
             */
            cbMoveDeletedFiles = new JCheckBox(TextLabel.SAVE_OTHER_MOVE_DELETED_FILES_LABEL.getMsg(), UserProperties.getInst().isMoveDuplicates());

            /**
             * Delete Folder label
             */
            deleteFolderPathLabel = new JaikozLabel(TextLabel.SAVE_DELETE_FOLDER_LABEL.getMsg(), false);

            /**
             * Button to select the delete folder
             */
            deleteFolderButton = new JButton(TextLabel.DIRECTORY_READBUTTON.getMsg());

            /**
             * Text Fields to enter Delete folder
             */
            deleteFolderPathEntry = new JTextField(UserProperties.getInst().getDeleteFolder());

            //Now Add action listeners
            deleteFolderButton.addActionListener(new ListenForButton());
            // Only the move-duplicates checkbox drives the enabled state of the delete folder
            // field and button; the move folder field is never disabled here.
            cbMoveDeletedFiles.addActionListener(new EnableAdditionalFieldsDependingOnDeleteAction());


            /**
             * Move folder
             */
            moveFolderPathLabel = new JaikozLabel(TextLabel.SAVE_MOVE_FOLDER_LABEL.getMsg(), false);
            // The move folder button reuses the same button text as the delete folder button.
            moveFolderButton = new JButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
            moveFolderPathEntry = new JTextField(UserProperties.getInst().getMoveFolder());

            //Listener
            moveFolderButton.addActionListener(new ListenForMoveFolderButton());

            //Layout
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            // hs2 and hs3 are the two path rows, hp3 the label column, hp4 the field rows, and hs4
            // places the labels to the left of the fields.
            GroupLayout.SequentialGroup hs1    = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs2    = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs3    = layout.createSequentialGroup();
            GroupLayout.SequentialGroup hs4    = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp1      = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp2      = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp3      = layout.createParallelGroup();
            GroupLayout.ParallelGroup hp4      = layout.createParallelGroup();


            //horizontal
            hs1.addContainerGap(); //gap at left side

            //hp1 checkboxes
           hp1
               .add(cbZeroPad)
               .add(cbDeleteFolderOnSaveIfEmpty)
               .add(cbMoveDeletedFiles)
               .add(cbMoveAssociatedFiles);

            //hp3 labels
            hp3
               .add(deleteFolderPathLabel)
               .add(moveFolderPathLabel);

            //hs2 delete folder
            hs2
                    .add(deleteFolderPathEntry)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(deleteFolderButton)
                    .addPreferredGap(LayoutStyle.RELATED);

            //hs3 move folder
            hs3.add(moveFolderPathEntry)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(moveFolderButton)
               .addPreferredGap(LayoutStyle.RELATED);

            //hp4
            hp4.add(hs2)
               .add(hs3);

            //hs4
            hs4.add(hp3)
               .addPreferredGap(LayoutStyle.RELATED)
               .add(hp4);

            //Now hp2
            hp2.add(hp1)
                .add(hs4);

            //Now hs1
            hs1.add(hp2);
            // hp2 puts the checkbox column and the label-plus-fields block on the same left edge
            // inside the container gaps.
            hs1.addContainerGap();

            hGroup.add(hs1);//add it to main group
            layout.setHorizontalGroup(hGroup);


            //VERTICAL ALIGNMENT
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            
            // The checkboxes stack with no gaps between them, followed by the two path rows.
            vGroup.addContainerGap()
                    .add(cbZeroPad)
                    .add(cbDeleteFolderOnSaveIfEmpty)
                    .add(cbMoveDeletedFiles)
                    .add(cbMoveAssociatedFiles);
                    
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // A baseline group lines up the label text, the field text and the button text in one
            // row; the field is held at its preferred height.
            vGroup.add(layout.createBaselineGroup(true, true)
                    .add(deleteFolderPathLabel)
                    .add(deleteFolderPathEntry,GroupLayout.PREFERRED_SIZE ,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(deleteFolderButton));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createBaselineGroup(true, true)
                    .add(moveFolderPathLabel)
                    .add(moveFolderPathEntry, GroupLayout.PREFERRED_SIZE ,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(moveFolderButton));
            vGroup.addContainerGap(); //gap at bottom
            layout.setVerticalGroup(vGroup);
            
            // Runs the listener once with a null event so the delete folder field and button start
            // enabled or disabled to match the stored checkbox state; this works because
            // actionPerformed does not read the event.
            new EnableAdditionalFieldsDependingOnDeleteAction().actionPerformed(null);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            // The folder paths are stored as typed, including empty text, whatever the checkboxes
            // are set to.
            UserProperties.getInst().setMoveDuplicates(cbMoveDeletedFiles.isSelected());
            UserProperties.getInst().setApplyZeroPad(cbZeroPad.isSelected());
            UserProperties.getInst().setMoveAssociatedFiles(cbMoveAssociatedFiles.isSelected());
            UserProperties.getInst().setDeleteEmptyFolders(cbDeleteFolderOnSaveIfEmpty.isSelected());
            UserProperties.getInst().setDeleteFolder(deleteFolderPathEntry.getText());
            UserProperties.getInst().setMoveFolder(moveFolderPathEntry.getText());

            // Both formatter instances are refreshed after the properties are written, so they
            // read the values just stored.
            TrackFormatter.getInstanceOf().applyPreferences();
            TrackFormatter.getInstanceForSorting().applyPreferences();
        }

        /**
         * Get the help url for the general save tab
         *
         * @return the help url
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_SAVE_GENERAL.getUrl();
        }

        /**
         * When this button is pressed user can select the delete folder
         */
        class ListenForButton implements ActionListener
        {
            /**
             * Allows user to choose a folder, updating appropriate text box
             */
            public final void actionPerformed(ActionEvent e)
            {
                // A null path leaves the field unchanged; any other value replaces the text.
                String path = FolderSelector.selectFolder();
                if (path != null)
                {
                    deleteFolderPathEntry.setText(path);
                }
            }
        }

        /**
         * When this button is pressed user can select the move folder
         */
        class ListenForMoveFolderButton implements ActionListener
        {
            /**
             * Allows user to choose a folder, updating appropriate text box
             */
            public final void actionPerformed(ActionEvent e)
            {
                String path = FolderSelector.selectFolder();
                if (path != null)
                {
                    moveFolderPathEntry.setText(path);
                }
            }
        }


        /**
         * This class is used as Action Listener when check box changes, depending on whether or not is selected
         * one or more fields may be enabled
         */
        class EnableAdditionalFieldsDependingOnDeleteAction implements ActionListener
        {
            /**
             * Construct
             */
            public EnableAdditionalFieldsDependingOnDeleteAction() {
            }

            public void actionPerformed(ActionEvent e)
            {
                // Sets the enabled state of the delete folder path field and its button from the
                // checkbox: ticked enables both, unticked disables both.
                if(cbMoveDeletedFiles.isSelected())
                {
                    deleteFolderPathEntry.setEnabled(true);
                    deleteFolderButton.setEnabled(true);
                }
                else
                {
                    deleteFolderPathEntry.setEnabled(false);
                    deleteFolderButton.setEnabled(false);
                }
            }

        }

    }

    /**
     * Save Compatibility
     */
    final class SaveCompatabilityTab extends SettingsPanel
    {

        /**
         * Dont unsynchronize tags
         */
        private final JCheckBox cbDoNotUnsyncTags;

        /**
         * Write iTunes friendly genres
         */
        private final JCheckBox cbWriteItunesFriendlyGenres;

        /**
         * Write MP4 Genres as Text
         */
        private final JCheckBox cbWriteMp4GenresAsText;

        /**
         * Ratings format
         */
        private JComboBox cbLoadRatings;
        /**
         * Label for the ratings combo box, laid out to its left.
         */
        private JLabel ratings;

        /**
         * Construct Save Compatibility panel
         */
        public SaveCompatabilityTab()
        {
            JPanel innerPanel = new JPanel();

            //Layout Manager
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

             /**
             * Do not unsynchronize ID3 tags
             */
            cbDoNotUnsyncTags = new JCheckBox(TextLabel.SAVE_ITUNES_DONOTUNSYCTAGS.getMsg(), UserProperties.getInst().isId3DontSynchronize());

            /**
             * Save Genres that are compatible with iTunes
             */
            cbWriteItunesFriendlyGenres = new JCheckBox(TextLabel.SAVE_ITUNES_FRIENDLY_GENRES.getMsg(),
                    UserProperties.getInst().isSaveGenresItunesFriendly());

            /**
             * Write MP4 genres as text
             */
            cbWriteMp4GenresAsText = new JCheckBox(InfoMessage.MSG_MP4_GENRES_AS_TEXT.getMsg(),
                    UserProperties.getInst().isSaveMp4GenresAsText());

              /**
             * Rating Preferred Player Combo
             */
            ratings = new JaikozLabel(TextLabel.SAVE_RATINGSLABEL.getMsg(), false);
            // The combo box is filled from Players.getList; saveChanges casts the selected item to
            // Tagger, so the items must be Tagger values.
            cbLoadRatings =  new JaikozComboBox(Players.getList());
            // Capping the maximum at the preferred size stops the combo box from stretching across
            // the panel.
            cbLoadRatings.setMaximumSize(cbLoadRatings.getPreferredSize());
            // The stored number is a Tagger ordinal, e.g. 0 selects the first Tagger constant; a
            // value outside the enum's range makes the array access throw.
            cbLoadRatings.setSelectedItem(Tagger.values()[UserProperties.getInst().getRatingsFormat()]);

            //Layout groups
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
            GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();

            // The ratings row is a label then the combo box, both held at preferred width.
            hs1
                .add(ratings,GroupLayout.PREFERRED_SIZE ,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cbLoadRatings, GroupLayout.PREFERRED_SIZE ,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            //Set up main hp2
            hp2
                    .add(cbDoNotUnsyncTags, GroupLayout.PREFERRED_SIZE ,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cbWriteItunesFriendlyGenres)
                    .add(cbWriteMp4GenresAsText)
                    .add(hs1);

            hGroup
                   .addContainerGap()
                   .add(hp2)
                   .addContainerGap();

             //Vertical
              GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(true,true);
              // A baseline group aligns the label text with the combo box text on one line.
              vp1.add(ratings, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                 .add(cbLoadRatings, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
                 
              // Three checkboxes then the ratings row, each separated by an unrelated gap, inside
              // container gaps top and bottom.
              vGroup.addContainerGap()
                    .add(cbDoNotUnsyncTags)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(cbWriteItunesFriendlyGenres)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(cbWriteMp4GenresAsText)
                    .addPreferredGap(LayoutStyle.UNRELATED)
                    .add(vp1) //Ratings
                    .addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            UserProperties.getInst().setId3DontSynchronize(cbDoNotUnsyncTags.isSelected());
            UserProperties.getInst().setSaveGenresItunesFriendly(cbWriteItunesFriendlyGenres.isSelected());
            UserProperties.getInst().setSaveMp4GenresAsText(cbWriteMp4GenresAsText.isSelected());
            // Stores the ordinal of the selected Tagger, the reverse of the lookup done when the
            // tab is built.
            UserProperties.getInst().setRatingsFormat(((Tagger) cbLoadRatings.getSelectedItem()).ordinal());
        }

        /**
         * Get the help url for the compatibility tab
         *
         * @return the help url
         */
        public String getHelpUrl()
        {
            return HelpUrls.PREFERENCES_SAVE_COMPATABILITY.getUrl();
        }

        /**
         * Apply Changes
         */
        public final void applyChanges()
        {
            // Same delegate as the ID3v2 tab: SaveSettingsProperties.applyPreferences after the
            // values are stored.
            SaveSettingsProperties.applyPreferences();
        }
    }

    /**
     * Save iTunes
     */
    final class SaveItunesUpdateTab extends SettingsPanel
    {
        /**
         * Synchronize
         */
        private final JCheckBox cbAutoupdateItunes;

        /**
         * Create Playlist of Changes
         */
        private final JCheckBox cbCreatePlaylistOfChanges;

        /**
         * Delete from iTunes if no longer exists in library
         */
        private final JCheckBox cbDeleteTracks;

        /**
         * Add track to iTunes if added to library
         */
        private final JCheckBox cbAddNewTracks;

        /**
         * Construct Save iTunes  panel
         */
        public SaveItunesUpdateTab()
        {
            // Four checkboxes in one column; the last three are enabled only while auto-update is
            // ticked.
            JPanel innerPanel = new JPanel();

            //Layout Manager
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            //Auto Write to iTunes when data changes
            if(MainWindow.getStart().getConfig().isMacosMusicSupported())
            {
                // The config flag only decides which text the checkboxes show; each checkbox
                // starts from and saves to the same user property in both branches.
                cbAutoupdateItunes = new JCheckBox(TextLabel.SAVE_MUSICAPP_UPDATE_AUTO_UPDATE.getMsg(),
                        UserProperties.getInst().isUpdateItunes());

                cbCreatePlaylistOfChanges = new JCheckBox(TextLabel.SAVE_MUSICAPP_UPDATE_CREATE_PLAYLIST.getMsg(),
                        UserProperties.getInst().isItunesCreatePlaylist());
                cbDeleteTracks = new JCheckBox(TextLabel.SAVE_MUSICAPP_UPDATE_DELETE_NONEXISTEMT_TRACKS.getMsg(),
                        UserProperties.getInst().isItunesDeleteReference());
                cbAddNewTracks = new JCheckBox(TextLabel.SAVE_MUSICAPP_UPDATE_ADD_NEW_TRACKS.getMsg(),
                        UserProperties.getInst().isItunesAddNewTracks());
            }
            else
            {
                cbAutoupdateItunes = new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_AUTO_UPDATE.getMsg(),
                        UserProperties.getInst().isUpdateItunes());

                cbCreatePlaylistOfChanges = new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_CREATE_PLAYLIST.getMsg(),
                        UserProperties.getInst().isItunesCreatePlaylist());
                cbDeleteTracks = new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_DELETE_NONEXISTEMT_TRACKS.getMsg(),
                        UserProperties.getInst().isItunesDeleteReference());
                cbAddNewTracks = new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_ADD_NEW_TRACKS.getMsg(),
                        UserProperties.getInst().isItunesAddNewTracks());
            }

            //Only enable Other Fields if Auto Update Selected
            OnlyEnableIfItunesUpdateListener listener = new OnlyEnableIfItunesUpdateListener();
            // Applies the stored auto-update flag once at construction so the three dependent
            // checkboxes start in the right enabled state.
            listener.configureFields(UserProperties.getInst().isUpdateItunes());
            // Registered only on the auto-update checkbox, which is what lets actionPerformed cast
            // the event source to JCheckBox.
            cbAutoupdateItunes.addActionListener(listener);


            //Layout groups
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();


            // A single parallel group gives all four checkboxes a shared left edge.
            GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
            hp1.add(cbAutoupdateItunes)
                .add(cbCreatePlaylistOfChanges)
                .add(cbDeleteTracks)
                .add(cbAddNewTracks);

            hGroup
               .addContainerGap()
               .add(hp1)
               .addContainerGap();

            //Vertical
            vGroup.addContainerGap()
                  .add(cbAutoupdateItunes)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(layout.createBaselineGroup(true,true))
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(cbCreatePlaylistOfChanges)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(cbDeleteTracks)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(cbAddNewTracks)
                  .addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Listens to Auto Update checkboxes to know if should enable other fields or not
         */
        class OnlyEnableIfItunesUpdateListener implements ActionListener
        {
            /**
             * Construct
             */
            public OnlyEnableIfItunesUpdateListener()
            {
            }

            /**
             * Reads the tick state from the checkbox that fired the event and passes it on.
             */
            public void actionPerformed(ActionEvent e)
            {
                this.configureFields(((JCheckBox) e.getSource()).isSelected());
            }

            /**
             * Enables or disables the three dependent checkboxes together; their ticks are kept
             * and are still saved while disabled.
             */
            public void configureFields(boolean isEnabled)
            {
                cbCreatePlaylistOfChanges.setEnabled(isEnabled);
                cbDeleteTracks.setEnabled(isEnabled);
                cbAddNewTracks.setEnabled(isEnabled);

            }
        }

        /**
         * Save changes
         */
        public final void saveChanges()
        {
            // The old value must be read before it is overwritten below, so the switch from off to
            // on can be detected.
            boolean oldIsUpdateiTunes = UserProperties.getInst().isUpdateItunes();

            UserProperties.getInst().setUpdateItunes(cbAutoupdateItunes.isSelected());
            UserProperties.getInst().setItunesCreatePlaylist(cbCreatePlaylistOfChanges.isSelected());
            UserProperties.getInst().setItunesAddNewTracks(cbAddNewTracks.isSelected());
            UserProperties.getInst().setItunesDeleteReference(cbDeleteTracks.isSelected());

            //If auto update has just been switched on, create the iTunes model
            if (oldIsUpdateiTunes == false && UserProperties.getInst().isUpdateItunes())
            {
                // Runs only when auto-update goes from off to on; leaving it on, turning it off or
                // leaving it off does not create the model.
                ITunesTask.createModel();
            }
        }

        /**
         * Apply Changes
         */
        public final void applyChanges()
        {
            //No need currently
        }

        /**
         * Get the help url for the iTunes tab
         *
         * @return the help url
         */
        public String getHelpUrl()
        {
            // Returns the help address for the iTunes save page from the HelpUrls enum.
            return HelpUrls.PREFERENCES_SAVE_ITUNES.getUrl();
        }
    }
}
