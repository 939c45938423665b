/*
 * Builds the settings panel for how tags and files are saved: a tabbed pane of settings tabs, each
 * built from the stored Save preferences and each writing its widgets back in saveChanges. Each
 * tab reads UserPreferences.getPrefs().getSave() when it is built, so the widgets start from the
 * stored values. On save, a tab copies its widget state into the same Save object and calls
 * updateXML to persist it. The ID3 tabs store a radio choice as the index of the selected button,
 * so button order and stored numbers must stay in step. Unix platforms get one tab fewer.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.data.id3.ID3TagVersions;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozTabbedPane;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV1VersionFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.preferences.Save;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
Provides a gui component for setting default save options
 */
public final class DefaultSaveSettings extends TopLevelSettingsPanel
{
    /**
     * Fixed cell width, in pixels, given to each tag version JList so the lists of different
     * lengths line up at one width.
     */
    private static final int LISTBOXWIDTH = 450;

    /**
     * Positions of each tab in tabBoxes and in the tabbed pane; they also pick the localized tab
     * title, since title i is looked up as key "tab"+i.
     */
    private static final int V1_TAB         =     0;
    private static final int V2_TAB         =     1;
    private static final int OTHER_TAB      =     2;
    private static final int ITUNES_TAB     =     3;
    private static final int ITUNES_UPDATE_TAB =  4;

    /**
     * TOTAL_TABS_LINUX is one less because ITUNES_UPDATE_TAB, the last index, is left out on Unix;
     * for example a Unix array has length 4, so indices 0 to 3 are filled.
     */
    private static final int TOTAL_TABS     =     5;
    private static final int TOTAL_TABS_LINUX =   4;

    public static final String IDENT = "$Id: DefaultSaveSettings.java,v 1.34 2008/01/28 12:54:05 devuser Exp $";

    /**
     * Constructor.
     */
    public DefaultSaveSettings()
    {
        // Builds every tab at once; each tab reads its starting values from the stored preferences
        // in its own constructor.
        setupDisplay(false);
    }

    /**
     * Setup display
     */
    public final void setupDisplay(boolean isReset)
    {
        // On Unix the array is sized so the loop below creates four tabs and never reaches the
        // update tab; on other platforms all five are created.
        if(Platform.isUnix())
        {
            tabBoxes = new SettingsPanel[TOTAL_TABS_LINUX];
            tabBoxes[V1_TAB]               = new SaveID3V1Tab();                    //ID3V1Tab
            tabBoxes[V2_TAB]               = new SaveID3V2Tab();                    //ID3V2Tab
            tabBoxes[OTHER_TAB]            = new SaveOtherTab();                    //Other
            tabBoxes[ITUNES_TAB]           = new SaveItunesTab();                   //ITunes
        }
        else
        {
            tabBoxes = new SettingsPanel[TOTAL_TABS];
            tabBoxes[V1_TAB]               = new SaveID3V1Tab();                    //ID3V1Tab
            tabBoxes[V2_TAB]               = new SaveID3V2Tab();                    //ID3V2Tab
            tabBoxes[OTHER_TAB]            = new SaveOtherTab();                    //Other
            tabBoxes[ITUNES_TAB]           = new SaveItunesTab();                   //ITunes
            tabBoxes[ITUNES_UPDATE_TAB]    = new SaveItunesUpdateTab();             //ITunes update
        }

        tabbedPanel = new JaikozTabbedPane();

        // Adds the tabs in array order, so the V1_TAB..ITUNES_UPDATE_TAB constants decide the
        // visible order and the "tab"+i title key for each.
        for (int i = 0; i < tabBoxes.length; i++)
        {
            tabbedPanel.addTab(langPrefs.getValue("save","tab"+i), tabBoxes[i]);
        }
        add(tabbedPanel);
    }



    /**
     * Base class all tabs extend from
     */
    abstract class SaveTab extends SettingsPanel
    {
        /**
         * Radio buttons for the tag action, in the order whose index is stored in the preferences;
         * index 0 is the first button added.
         */
        final List<JRadioButton> tagOptions = new ArrayList<JRadioButton>();
        /**
         * One panel per tag option, kept at the same index as its button in tagOptions, so a
         * button index picks its version panel.
         */
        final List<JPanel> versionPanels = new ArrayList<JPanel>();
        /**
         * JList per tag option at the same index as tagOptions; an entry may be null when the
         * option has no version list, and readers check for that.
         */
        final List<JList> lists = new ArrayList<JList>();
        /**
         * Makes the tag option buttons mutually exclusive; it holds the same buttons as
         * tagOptions, in the same order.
         */
        ButtonGroup bgTagOptions;

        /**
        * Create an empty versionlist panel for a specific tag version and action type
        *
        *
        * @param versions
        * @return
        */
        final JPanel createEmptyVersionListPanel(ArrayList versions)
        {
            // Returns an empty vertical panel; the versions argument is not read here.
            JPanel versionPanel = new JPanel();
            versionPanel.setLayout(new BoxLayout(versionPanel, BoxLayout.Y_AXIS));
            // Adds a null placeholder so lists stays index-aligned with tagOptions and
            // versionPanels even though this option has no list.
            lists.add(null);
            return versionPanel;
        }

        /**
         * Create a versionlist panel for a specific tag version and action type
         *
         *
         * @param versions
         * @return
         */
        final JPanel createVersionListPanel(ArrayList versions)
        {
            JPanel versionPanel = new JPanel();
            versionPanel.setLayout(new BoxLayout(versionPanel, BoxLayout.Y_AXIS));
            // The JList shows the entries of versions in list order; its selected index is what
            // gets saved as the tag version.
            JList versionList = new JList(versions.toArray());
            lists.add(versionList);
            // Showing as many rows as there are entries makes the whole list visible without
            // scrolling.
            versionList.setVisibleRowCount(versions.size());
            versionList.setFixedCellWidth(LISTBOXWIDTH);
            JScrollPane scrollPane = new JScrollPane(versionList);
            // Pins the minimum size to the preferred size so the layout cannot shrink the scroll
            // pane and hide rows.
            scrollPane.setMinimumSize(scrollPane.getPreferredSize());
            scrollPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
            versionPanel.add(scrollPane);
            return versionPanel;
        }
    }


    /**
     * Tab for Save ID3v1 tag settings
     */
    final class SaveID3V1Tab extends SaveTab
    {
        /**
         * Values of the stored ID3v1 action; each equals the index of its button in tagOptions, as
         * filled by setupPanel.
         */
        static final int DELETETAG              = 0;
        static final int ALWAYSWRITETAG         = 1;
        static final int IFEXISTSTAG            = 2;

        GroupLayout layout;
        JPanel innerPanel;

        /**
         * Layout groups built by setHorizontal and setVertical and then handed to layout in
         * setupOptions.
         */
        GroupLayout.ParallelGroup hGroup;
        //Level 1
        GroupLayout.ParallelGroup hp1;
        //Level 2
        GroupLayout.ParallelGroup hp2;
        GroupLayout.SequentialGroup hs1;
        //Level 3
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vGroup;

        JLabel tagVersionLabel;
        JSeparator versionSeparator;

        public SaveID3V1Tab()
        {
            super();
            setupOptions();
        }

        /**
         * Setup options for ID3v1 Action
         */
        private void setupOptions()
        {
            // setupPanel must run first because setHorizontal and setVertical iterate tagOptions;
            // without it the layout would be built with no buttons.
            setupPanel();

            this.innerPanel    = new JPanel();

            // The GroupLayout belongs to innerPanel, not to this tab; innerPanel is later placed
            // in the tab by wrapContentsPanel.
            layout                  = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            setHorizontal();

            setVertical();

            layout.setHorizontalGroup(hGroup);

            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel,true);
        }

        /**
         * Set Horizontal positioning of components
         */
        private void setHorizontal()
        {
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();


            // All buttons go into one parallel group, so they share a left edge and stack in one
            // column.
            for (JRadioButton button : tagOptions )
            {
                hp2.add(button);
            }

            // Container gaps on both sides keep the column away from the panel edges.
            hs3.addContainerGap().add(hp2).addContainerGap();

            hGroup.add(hs3);
        }

        /**
         * Set vertical positioning of components
         */
        private void setVertical()
        {
            // Each button is added in sequence, so vertically they appear top to bottom in
            // tagOptions order.
            vGroup = layout
                    .createSequentialGroup();

            vGroup.addContainerGap();

            for (JRadioButton button : tagOptions )
            {
                vGroup.add(button);
            }

            vGroup.addContainerGap();
        }

        private void setupPanel()
        {
            tagVersionLabel = new JLabel(TextLabel.SAVE_V1TAG_TAGVERSION.getMsg());
            versionSeparator = new JSeparator();

            // Buttons are added in the order DELETETAG, ALWAYSWRITETAG, IFEXISTSTAG; this order is
            // the mapping between stored numbers and buttons.
            JRadioButton tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_DELETETAG.getMsg());
            tagOptions.add(tmpButton);

            tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_ALWAYSWRITETAG.getMsg());
            tagOptions.add(tmpButton);

            tmpButton = new JRadioButton(TextLabel.SAVE_V1TAG_IFEXISTSTAG.getMsg());
            tagOptions.add(tmpButton);

            // The group allows one selected button at a time, which saveChanges relies on when it
            // stops at the first selected button.
            bgTagOptions = new ButtonGroup();
            for (JRadioButton button : tagOptions)
            {
                bgTagOptions.add(button);
            }

            // The formatter's current action is used directly as a list index, so it must be 0, 1
            // or 2 or get throws IndexOutOfBoundsException; for example action 2 selects the
            // if-exists button.
            int setting = ID3TagV1VersionFormatter.getInstanceOf().getAction();
            tmpButton = tagOptions.get(setting);
            tmpButton.setSelected(true);
        }

        /**
         * Save changes to preferences
         */
        @Override
        public final void saveChanges()
        {
            UserPreferences userPrefs = DefaultSaveSettings.this.userPrefs;
            Save save = UserPreferences.getPrefs().getSave();

            // Finds the index of the selected button and stores it; with the ButtonGroup at most
            // one is selected, so the first match is the choice.
            int i = 0;
            for (JRadioButton tmpButton : tagOptions)
            {
                if (tmpButton.isSelected())
                {
                    save.getV1Tag().setValue(BigInteger.valueOf(i));
                    break;
                }
                i++;
            }
            // Writes the updated Save to the XML store before the formatter is told to reload its
            // preferences just below.
            DefaultSaveSettings.this.userPrefs.updateXML(save);

            //Apply changes
            ID3TagV1VersionFormatter.getInstanceOf().applyPreferences();
        }
    }


    /**
     * Tab for Save ID3v2 tag settings
     */
    final class SaveID3V2Tab extends SaveTab
    {
        /**
         * Stored ID3v2 action values; each is the index of its button in tagOptions and of its
         * version panel and list.
         */
        static final int ALWAYSWRITETAG		= 0;
        static final int IFEXISTSTAG		= 1;

        JLabel tagVersionLabel;
        JSeparator versionSeparator;
        /**
         * Holds every version panel stacked; only the one for the selected tag option is shown at
         * a time.
         */
        JPanel versionListPanel;
        JSeparator v23TextEncodingSeparator;
        /**
         * Encoding buttons in the order whose index is stored: ISO-8859-1 is 0 and UTF-16 is 1.
         */
        final List<JRadioButton> v23TextEncodingOptions = new ArrayList<JRadioButton>();
        ButtonGroup bgV23TextEncodingOptions;
        JLabel v23TextEncodingLabel;
        JSeparator v24TextEncodingSeparator;
        /**
         * Encoding buttons for v2.4 in stored-index order: ISO-8859-1 0, UTF-16 1, UTF-16BE 2,
         * UTF-8 3.
         */
        final List<JRadioButton> v24TextEncodingOptions = new ArrayList<JRadioButton>();
        ButtonGroup bgV24TextEncodingOptions;
        JLabel v24TextEncodingLabel;
        JSeparator v24TextEncodingUnicodeSeparator;
        /**
         * Unicode-only encodings for v2.4; there is no ISO-8859-1 button, so the stored value is
         * the button index plus one.
         */
        final List<JRadioButton> v24TextEncodingUnicodeOptions = new ArrayList<JRadioButton>();
        ButtonGroup bgV24TextEncodingUnicodeOptions;
        JLabel v24TextEncodingUnicodeLabel;
        JCheckBox textEncodingRewrite = null;
        JSeparator textEncodingRewriteSeparator;

        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;

        //Level 1
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp3;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs2;
        GroupLayout.SequentialGroup vGroup;

        /**
         * Constructor
         */
        public SaveID3V2Tab()
        {
            super();
            setupOptions();
        }

        /**
         * Setup options for ID3v2 Action
         */
        private void setupOptions()
        {
            // All widgets must exist before setHorizontal and setVertical run, since both read the
            // button groups, labels, versionListPanel and textEncodingRewrite.
            setupTagVersionOptions();
            setupID3v23DefaultTextEncoding();
            setupID3v24DefaultTextEncoding();
            setupID3v24DefaultUnicodeTextEncoding();
            setupSaveExistingFieldsWithTheseEncodingSettings();

            innerPanel    = new JPanel();

            layout                  = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            setHorizontal();

            setVertical();

            layout.setHorizontalGroup(hGroup);

            layout.setVerticalGroup(vGroup);

            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Set Horizontal positioning of components
         */
        private void setHorizontal()
        {
            // hp1 collects the section labels, hp2 the option rows beneath them, and hp3 joins
            // both so the option rows sit slightly indented from the labels.
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hp3 = layout.createParallelGroup();

            hs1 = layout.createSequentialGroup();
            hs2 = layout.createSequentialGroup();

            hp1.add(tagVersionLabel);
            // ButtonGroup returns its buttons in the order they were added, so the buttons in each
            // row follow their stored index order.
            Enumeration optionsEnum = bgTagOptions.getElements();
            GroupLayout.SequentialGroup optionsGroup = layout.createSequentialGroup();

            while (optionsEnum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) optionsEnum.nextElement();
                optionsGroup.add(button);
            }
            // The tag option buttons form one horizontal row, with the version list panel aligned
            // with them in the same column.
            hp2.add(optionsGroup).add(layout.createSequentialGroup().add(versionListPanel));

            // Each encoding section repeats the same pattern: a label in hp1 and a horizontal row
            // of its radio buttons in hp2.
            hp1.add(v23TextEncodingLabel);
            Enumeration v23Enum = bgV23TextEncodingOptions.getElements();
            GroupLayout.SequentialGroup v23Group = layout.createSequentialGroup();

            while (v23Enum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v23Enum.nextElement();
                v23Group.add(button);
            }
            hp2.add(v23Group);

            hp1.add(v24TextEncodingLabel);
            Enumeration v24Enum = bgV24TextEncodingOptions.getElements();
            GroupLayout.SequentialGroup v24Group = layout.createSequentialGroup();

            while (v24Enum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v24Enum.nextElement();
                v24Group.add(button);
            }
            hp2.add(v24Group);

            hp1.add(v24TextEncodingUnicodeLabel);
            Enumeration v24UnicodeEnum = bgV24TextEncodingUnicodeOptions.getElements();
            GroupLayout.SequentialGroup v24UnicodeGroup = layout.createSequentialGroup();

            while (v24UnicodeEnum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v24UnicodeEnum.nextElement();
                v24UnicodeGroup.add(button);
            }
            hp2.add(v24UnicodeGroup);

            hp2.add(textEncodingRewrite);
            // The fixed gap of three before hp2 offsets the option rows from the labels in hp1.
            hp3.add(hp1)
                .add(layout.createSequentialGroup().add(3).add(hp2));

            // Container gaps on both sides keep the whole block away from the panel edges.
            hs1.addContainerGap().add(hp3).addContainerGap();

            hGroup.add(hs1);
        }

        /**
         * Set vertical positioning of components
         */
        private void setVertical()
        {
            // Top to bottom: tag version label, its options, the version list, then each encoding
            // label with its options, then the rewrite checkbox.
            vGroup = layout.createSequentialGroup();

            vGroup.addPreferredGap(1);
            vGroup.add(tagVersionLabel);
            vGroup.addPreferredGap(0);

            // Within a section the buttons go into a parallel group, so vertically they share one
            // row, matching the horizontal row built in setHorizontal.
            Enumeration optionsEnum = bgTagOptions.getElements();
            GroupLayout.ParallelGroup optionsGroup = layout.createParallelGroup();
            while (optionsEnum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) optionsEnum.nextElement();
                vGroup.addPreferredGap(0);
                optionsGroup.add(button);
            }
            vGroup.add(optionsGroup);
            vGroup.addPreferredGap(0);
            // Adding the panel at its preferred size keeps its height at that of the visible
            // version list rather than stretching it.
            vGroup.add(versionListPanel,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);

            vGroup.addPreferredGap(1);
            vGroup.add(v23TextEncodingLabel);
            Enumeration v23Enum = bgV23TextEncodingOptions.getElements();
            GroupLayout.ParallelGroup v23Group = layout.createParallelGroup();
            while (v23Enum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v23Enum.nextElement();
                vGroup.addPreferredGap(0);
                v23Group.add(button);
            }
            vGroup.add(v23Group);

            vGroup.addPreferredGap(1);
            vGroup.add(v24TextEncodingLabel);
            Enumeration v24Enum = bgV24TextEncodingOptions.getElements();
            GroupLayout.ParallelGroup v24Group = layout.createParallelGroup();
            while (v24Enum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v24Enum.nextElement();
                vGroup.addPreferredGap(0);
                v24Group.add(button);
            }
            vGroup.add(v24Group);

            vGroup.addPreferredGap(1);
            vGroup.add(v24TextEncodingUnicodeLabel);
            Enumeration v24UnicodeEnum = bgV24TextEncodingUnicodeOptions.getElements();
            GroupLayout.ParallelGroup v24UnicodeGroup = layout.createParallelGroup();
            while (v24UnicodeEnum.hasMoreElements())
            {
                JRadioButton button = (JRadioButton) v24UnicodeEnum.nextElement();
                v24UnicodeGroup.add(button);
            }
            vGroup.add(v24UnicodeGroup);

            // The rewrite checkbox comes last, after the encoding sections.
            vGroup.addPreferredGap(1);
            vGroup.add(textEncodingRewrite);
            vGroup.addContainerGap();
        }

        /**
         * Setup option for tag version and version lists
         */
        private void setupTagVersionOptions()
        {
            // Builds the tag action buttons, their version panels and lists together so all three
            // lists share one index per option.
            tagVersionLabel = new JLabel(TextLabel.SAVE_V2TAG_TAGVERSION.getMsg());
            versionSeparator = new JSeparator();

            JRadioButton tmpButton;

            // ALWAYSWRITETAG is added first so it gets index 0, matching its constant; IFEXISTSTAG
            // follows at index 1.
            tmpButton = new JRadioButton(TextLabel.SAVE_V2TAG_ALWAYSWRITETAG.getMsg());
            tagOptions.add(tmpButton);
            // Each button gets a listener bound to its own index, which switches the visible
            // version panel when the button is clicked.
            tmpButton.addActionListener(new ButtonSelectionListener(ALWAYSWRITETAG));
            // Each list panel is added to versionPanels and, inside createVersionListPanel, its
            // JList to lists, both at this button's index.
            versionPanels.add(createVersionListPanel(ID3TagVersions.getV2VersionsAlwaysWrite()));

            tmpButton = new JRadioButton(TextLabel.SAVE_V2TAG_IFEXISTSTAG.getMsg());
            tagOptions.add(tmpButton);
            tmpButton.addActionListener(new ButtonSelectionListener(IFEXISTSTAG));
            versionPanels.add(createVersionListPanel(ID3TagVersions.getV2VersionsIfExists()));

            // Buttons join the group only after both exist, in tagOptions order.
            bgTagOptions = new ButtonGroup();
            for (JRadioButton button : tagOptions)
            {
                bgTagOptions.add(button);
            }

            //Select radiobutton
            int setting = ID3TagV2VersionFormatter.getInstanceOf().getAction();
            // The formatter's stored action indexes tagOptions directly, so it must be 0 or 1
            // here.
            tmpButton = tagOptions.get(setting);
            tmpButton.setSelected(true);

            //Select List Item
            JList jList = lists.get(setting);
            // Restores the saved tag version by selecting that index in the list for the current
            // action; for example action 1 with version 2 selects the third entry of the if-exists
            // list.
            jList.setSelectedIndex(ID3TagV2VersionFormatter.getInstanceOf().getVersion());

            //Make all invisible and then make current visible
            versionListPanel = new JPanel();
            versionListPanel.setLayout(new BoxLayout(versionListPanel, BoxLayout.Y_AXIS));
            // Every version panel is placed in versionListPanel and hidden, so only the one shown
            // next is visible.
            ListIterator li = versionPanels.listIterator();
            while(li.hasNext())
            {
                JPanel tmpbox=(JPanel)li.next();
                versionListPanel.add(tmpbox);
                tmpbox.setVisible(false);
            }
            // The minimum size comes from the always-write panel's preferred size so the area
            // keeps its space when panels are switched.
            versionListPanel.setMinimumSize(versionPanels.get(ALWAYSWRITETAG).getPreferredSize());
            // Shows only the panel for the currently stored action.
            versionPanels.get(setting).setVisible(true);
        }

        /**
         * Setup Option for Unicode Text Encoding for ID3v2.3 Tags
         */
        private void setupID3v23DefaultTextEncoding()
        {
            //How to Save tag values
            UserPreferences userPrefs    = DefaultSaveSettings.this.userPrefs;
            // Read from the stored preferences so the widgets start with the saved encoding.
            Save save                    = UserPreferences.getPrefs().getSave();

            v23TextEncodingSeparator    = new JSeparator();
            v23TextEncodingLabel        = new JLabel(TextLabel.SAVE_TEXTENCODING_V23_LABEL.getMsg());

            JRadioButton tmpButton;
            // Button order defines the stored number: ISO-8859-1 is 0 and UTF-16 is 1.
            tmpButton = new JRadioButton("ISO-8859-1");
            v23TextEncodingOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-16");
            v23TextEncodingOptions.add(tmpButton);

            bgV23TextEncodingOptions = new ButtonGroup();
            // The stored number is used directly as the button index, so it must be 0 or 1 or get
            // throws IndexOutOfBoundsException.
            Integer selectedSetting = save.getTextencodingv23().getValue().intValue();
            JRadioButton selectedButton = v23TextEncodingOptions.get(selectedSetting);
            selectedButton.setSelected(true);
            // Selection is set before the buttons join the group; the group then holds that single
            // selection.
            for (JRadioButton button : v23TextEncodingOptions)
            {
                bgV23TextEncodingOptions.add(button);
            }
        }

        /**
         * Setup Option for  Text Encoding for ID3v2.4 Tags
         */
        private void setupID3v24DefaultTextEncoding()
        {
            //How to Save tag values
            UserPreferences userPrefs = DefaultSaveSettings.this.userPrefs;
            Save save                 = UserPreferences.getPrefs().getSave();

            v24TextEncodingSeparator = new JSeparator();
            v24TextEncodingLabel     = new JLabel(TextLabel.SAVE_TEXTENCODING_V24_LABEL.getMsg());

            JRadioButton tmpButton;
            tmpButton = new JRadioButton("ISO-8859-1");
            v24TextEncodingOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-16");
            v24TextEncodingOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-16BE");
            v24TextEncodingOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-8");
            v24TextEncodingOptions.add(tmpButton);

            bgV24TextEncodingOptions = new ButtonGroup();
            // The stored value indexes the four v2.4 buttons directly, so it must be 0 to 3; for
            // example 3 selects UTF-8.
            Integer selectedSetting = save.getTextencodingv24().getValue().intValue();
            JRadioButton selectedButton = v24TextEncodingOptions.get(selectedSetting);
            selectedButton.setSelected(true);
            for (JRadioButton button : v24TextEncodingOptions)
            {
                bgV24TextEncodingOptions.add(button);
            }
        }

        private void setupID3v24DefaultUnicodeTextEncoding()
        {
            //How to Save tag values
            UserPreferences userPrefs    = DefaultSaveSettings.this.userPrefs;
            Save save                    = UserPreferences.getPrefs().getSave();

            v24TextEncodingUnicodeSeparator = new JSeparator();
            v24TextEncodingUnicodeLabel     = new JLabel(TextLabel.SAVE_TEXTENCODING_UNICODE_V24_LABEL.getMsg());

            JRadioButton tmpButton;

            // UTF-16 is index 0 here although it is number 1 in the full v2.4 list, which is why
            // load subtracts one and save adds one.
            tmpButton = new JRadioButton("UTF-16");
            v24TextEncodingUnicodeOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-16BE");
            v24TextEncodingUnicodeOptions.add(tmpButton);

            tmpButton = new JRadioButton("UTF-8");
            v24TextEncodingUnicodeOptions.add(tmpButton);

            bgV24TextEncodingUnicodeOptions = new ButtonGroup();
            // The stored unicode value counts ISO-8859-1 as 0, so valid stored values are 1 to 3.
            Integer selectedSetting = save.getTextencodingunicodev24().getValue().intValue();
            // Subtracts one to skip the missing ISO-8859-1 slot; for example stored 3 gives index
            // 2, the UTF-8 button, and stored 1 gives index 0, UTF-16.
            JRadioButton selectedButton = v24TextEncodingUnicodeOptions.get(selectedSetting-1);  //Dont have ISO8859 so allow for that
            selectedButton.setSelected(true);
            for (JRadioButton button : v24TextEncodingUnicodeOptions)
            {
                bgV24TextEncodingUnicodeOptions.add(button);
            }

        }


        public final void setupSaveExistingFieldsWithTheseEncodingSettings()
        {
            //How to Save tag values
            UserPreferences userPrefs    = DefaultSaveSettings.this.userPrefs;
            Save save                    = UserPreferences.getPrefs().getSave();

            textEncodingRewriteSeparator = new JSeparator();
            // Starts checked or unchecked from the stored rewrite flag; saveChanges writes its
            // state back.
            textEncodingRewrite              = new JCheckBox(TextLabel.SAVE_TEXTENCODING_REWRITE_LABEL.getMsg(),save.getTextencodingrewrite().isValue());
        }


        /**
         * Action Listener for setting tag version
         */
        final class ButtonSelectionListener implements ActionListener
        {
            /**
             * Index of the tag option this listener belongs to; it selects the matching entry in
             * versionPanels and lists.
             */
            private final int buttonIndex;

            public ButtonSelectionListener(int buttonIndex)
            {
                this.buttonIndex = buttonIndex;
            }

            /**
             * Hides every version panel, then shows the one for this option, so exactly one panel
             * is visible after a click.
             */
            public final void actionPerformed(ActionEvent e)
            {
                //Make all invisible and then make current visible
                for (JPanel panel : versionPanels)
                {
                    panel.setVisible(false);
                }

                versionPanels.get(buttonIndex).setVisible(true);
                // If the newly shown list has no selection, its first entry is selected so
                // saveChanges finds a version index instead of -1; a null placeholder list is
                // skipped.
                if(lists.get(buttonIndex) != null && lists.get(buttonIndex).getSelectedIndex() == -1)
                {
                    lists.get(buttonIndex).setSelectedIndex(0);
                }
                // Lays out again so the change in which panel is visible is reflected on screen.
                validate();
            }
        }

        /**
         * Save changes
         */
        @Override
        public final void saveChanges()
        {
            UserPreferences userPrefs = DefaultSaveSettings.this.userPrefs;
            Save save = UserPreferences.getPrefs().getSave();

            //TagVersion Action
            int i = 0;
            // Stores the selected tag action as its button index; i is then reused to pick the
            // list for that action.
            for (JRadioButton tmpButton : tagOptions)
            {
                if (tmpButton.isSelected())
                {
                    save.getV2Tag().setValue(BigInteger.valueOf(i));
                    break;
                }
                i++;
            }

            //Tag version
            JList jList = lists.get(i);
            // The list's selected index is saved as the tag version; ButtonSelectionListener and
            // setupTagVersionOptions make sure a visible list has a selection.
            int index = jList.getSelectedIndex();
            save.getV2Tag().setVersion(BigInteger.valueOf(index));

            //Apply changes
            ID3TagV2VersionFormatter.getInstanceOf().applyPreferences();

            //Text Encoding
            i = 0;
            // The index of the selected v2.3 encoding button is the stored value, in the button
            // order ISO-8859-1 0, UTF-16 1.
            for (JRadioButton tmpButton : v23TextEncodingOptions)
            {
                if (tmpButton.isSelected())
                {
                    save.getTextencodingv23().setValue(BigInteger.valueOf(i));
                    break;
                }
                i++;
            }

            i=0;
            // Same for v2.4, stored as 0 to 3 in the order the buttons were added.
            for (JRadioButton tmpButton : v24TextEncodingOptions)
            {
                if (tmpButton.isSelected())
                {
                    save.getTextencodingv24().setValue(BigInteger.valueOf(i));
                    break;
                }
                i++;
            }

            i=0;
            for (JRadioButton tmpButton : v24TextEncodingUnicodeOptions)
            {
                if (tmpButton.isSelected())
                {
                    // Adds one to turn the button index back into the stored numbering; for
                    // example selecting UTF-8, index 2, stores 3.
                    save.getTextencodingunicodev24().setValue(BigInteger.valueOf(i+1));
                    break;
                }
                i++;
            }

            save.getTextencodingrewrite().setValue(textEncodingRewrite.isSelected());
            // Writes all values collected above to the XML store in one call.
            DefaultSaveSettings.this.userPrefs.updateXML(save);
        }

        @Override
        public final void applyChanges()
        {
            // Applies the saved settings through SaveSettingsProperties after saveChanges has
            // stored them.
            SaveSettingsProperties.applyPreferences();
        }
    }





    /**
     * Small Tab for other Save Settings
     */
    final class SaveOtherTab extends SettingsPanel
    {
        /**
         * Its initial state comes from the stored delete-empty-folder flag, and saveChanges writes
         * its state back.
         */
        private final JCheckBox cbDeleteFolderOnSaveIfEmpty;

        public SaveOtherTab()
        {
            JPanel innerPanel    = new JPanel();
            GroupLayout layout   = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            // Reads the stored settings once, when the tab is built.
            Save save = UserPreferences.getPrefs().getSave();
            cbDeleteFolderOnSaveIfEmpty = new JCheckBox(TextLabel.SAVE_OTHER_DELETEEMPTYFOLDERONSAVELABEL.getMsg(),save.getDeleteemptyfolderonsave().isValue());
            add(cbDeleteFolderOnSaveIfEmpty);

            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

            // One checkbox with container gaps on every side; the horizontal and vertical groups
            // mirror each other.
            hGroup.addContainerGap()
                    .add(cbDeleteFolderOnSaveIfEmpty)
                    .addContainerGap();

            vGroup.addContainerGap()
                    .add(cbDeleteFolderOnSaveIfEmpty)
                    .addContainerGap();
            //Horizontal positioning of components
            layout.setHorizontalGroup(hGroup);

            //Vertical position of components
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel,true);
        }

        @Override
        public final void saveChanges()
        {
            Save save = UserPreferences.getPrefs().getSave();
            // Copies the checkbox state into Save, then persists it.
            save.getDeleteemptyfolderonsave().setValue(cbDeleteFolderOnSaveIfEmpty.isSelected());
            DefaultSaveSettings.this.userPrefs.updateXML(save);
        }
    }


    /**
     * Tab for Save ITunes related ID3
     */
    final class SaveItunesTab extends SettingsPanel
    {
        /**
         * Both checkboxes start from stored Save flags and are written back by saveChanges.
         */
        private final JCheckBox cbDoNotUnsyncTags;
        private final JCheckBox cbWriteItunesFriendlyGenres;

        public SaveItunesTab()
        {
            JPanel innerPanel = new JPanel();
            GroupLayout layout  = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            Save save = UserPreferences.getPrefs().getSave();
            cbDoNotUnsyncTags =  new JCheckBox(TextLabel.SAVE_ITUNES_DONOTUNSYCTAGS.getMsg(),save.getNounsynctagsonsave().isValue());
            cbWriteItunesFriendlyGenres =  new JCheckBox(TextLabel.SAVE_ITUNES_FRIENDLY_GENRES.getMsg(),save.getItunesfriendlygenres().isValue());

            GroupLayout.SequentialGroup hGroup =layout.createSequentialGroup();
            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();

            // Placing both checkboxes in one parallel group gives them a common left edge.
            hp2.add(cbDoNotUnsyncTags).add(cbWriteItunesFriendlyGenres);
            hGroup.addContainerGap().add(hp2).addContainerGap();

            // The checkboxes stack vertically with no gap added between them.
            vGroup.addContainerGap().add(cbDoNotUnsyncTags).add(cbWriteItunesFriendlyGenres).addContainerGap();

            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel,true);
        }

        @Override
        public final void saveChanges()
        {
            Save save = UserPreferences.getPrefs().getSave();
            // Writes both flags before the single updateXML call, so both persist together.
            save.getNounsynctagsonsave().setValue(cbDoNotUnsyncTags.isSelected());
            save.getItunesfriendlygenres().setValue(cbWriteItunesFriendlyGenres.isSelected());
            DefaultSaveSettings.this.userPrefs.updateXML(save);
        }

        @Override
        public final void applyChanges()
        {
            // Applies the saved settings through SaveSettingsProperties after saveChanges has run.
            SaveSettingsProperties.applyPreferences();
        }
    }



    /**
     * Tab for updating the ITunes library on save.
     */
    final class SaveItunesUpdateTab extends SettingsPanel
    {
        /**
         * Label and text field for the library XML file path; the field starts with the stored
         * path text.
         */
        private final JaikozLabel labelItunesLibrayXmlFile;
        private final JTextField  itunesLibrayXmlFile;
        private final JCheckBox   cbAutoupdateItunes;
        private final JCheckBox   cbCreatePlaylistOfChanges;
        private final JCheckBox   cbDeleteTracks;
        private final JCheckBox   cbAddNewTracks;

        public SaveItunesUpdateTab()
        {
            JPanel innerPanel   = new JPanel();
            GroupLayout layout  = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);

            Save save = UserPreferences.getPrefs().getSave();
            labelItunesLibrayXmlFile = new JaikozLabel(TextLabel.SAVE_ITUNES_XML_FILE.getMsg(), false, false, false);
            itunesLibrayXmlFile      = new JTextField(save.getItunesUpdateLibraryXmlFile().getValue());

            // The auto-update checkbox controls whether the path field and the three dependent
            // checkboxes are enabled.
            cbAutoupdateItunes =  new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_AUTO_UPDATE.getMsg(),save.getItunesUpdateAutoUpdate().isValue());
            cbCreatePlaylistOfChanges =  new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_CREATE_PLAYLIST.getMsg(),save.getItunesUpdateCreatePlaylist().isValue());
            cbDeleteTracks =  new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_DELETE_NONEXISTEMT_TRACKS.getMsg(),save.getItunesUpdateDeleteTracks().isValue());
            cbAddNewTracks =  new JCheckBox(TextLabel.SAVE_ITUNES_UPDATE_ADD_NEW_TRACKS.getMsg(),save.getItunesUpdateAddNewTracks().isValue());

            // The listener is attached only to the auto-update checkbox, so each click on it
            // updates the enabled state of the dependent widgets.
            cbAutoupdateItunes.addActionListener(new OnlyEnableIfItunesUpdateListener());
            // The synthetic event uses the checkbox as its source because the listener casts
            // getSource to JCheckBox; this sets the starting enabled state from the loaded value.
            new OnlyEnableIfItunesUpdateListener().actionPerformed(new ActionEvent(cbAutoupdateItunes, ActionEvent.ACTION_PERFORMED, ""));

            GroupLayout.SequentialGroup  hGroup     = layout.createSequentialGroup();
            GroupLayout.SequentialGroup  vGroup     = layout.createSequentialGroup();
            GroupLayout.SequentialGroup  hs1        = layout.createSequentialGroup();
            GroupLayout.ParallelGroup    hp1        = layout.createParallelGroup();
            GroupLayout.ParallelGroup    hp2        = layout.createParallelGroup();

            // The label and text field share one row, with a related-size gap between them.
            hp2.add(layout.createSequentialGroup().add(labelItunesLibrayXmlFile).addPreferredGap(LayoutStyle.RELATED).add(itunesLibrayXmlFile));
            hp2.add(cbCreatePlaylistOfChanges);
            hp2.add(cbDeleteTracks);
            hp2.add(cbAddNewTracks);

            // The fixed gap of three indents the dependent options under the auto-update checkbox
            // in hp1.
            hs1.add(3).add(hp2);
            hp1.add(cbAutoupdateItunes).add(hs1);

            hGroup.addContainerGap().add(hp1).addContainerGap();

            // The baseline group aligns the label text with the field text, and the field keeps
            // its preferred height.
            vGroup.addContainerGap()
                    .add(cbAutoupdateItunes)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createBaselineGroup(true,true)
                            .add(labelItunesLibrayXmlFile)
                            .add(itunesLibrayXmlFile,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE)
                    )
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cbCreatePlaylistOfChanges)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cbDeleteTracks)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(cbAddNewTracks)
                    .addContainerGap();

            //Horizontal positioning of components
            layout.setHorizontalGroup(hGroup);

            //Vertical position of components
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel,true);
        }

        /**
         * Enables the ITunes update options only while auto update is selected
         */
        class OnlyEnableIfItunesUpdateListener implements ActionListener
        {
            public OnlyEnableIfItunesUpdateListener()
            {
            }

            /**
             * Sets the same enabled flag on the label, path field and three dependent checkboxes,
             * so they follow the checkbox state together.
             */
            public void actionPerformed(ActionEvent e)
            {
                // The source is always the auto-update checkbox, the only component this listener
                // is attached to. The enabled state is set once at construction and again whenever
                // that checkbox is clicked.
                if(((JCheckBox) e.getSource()).isSelected())
                {
                    labelItunesLibrayXmlFile.setEnabled(true);
                    itunesLibrayXmlFile.setEnabled(true);
                    cbCreatePlaylistOfChanges.setEnabled(true);
                    cbDeleteTracks.setEnabled(true);
                    cbAddNewTracks.setEnabled(true);
                }
                else
                {
                    labelItunesLibrayXmlFile.setEnabled(false);
                    itunesLibrayXmlFile.setEnabled(false);
                    cbCreatePlaylistOfChanges.setEnabled(false);
                    cbDeleteTracks.setEnabled(false);
                    cbAddNewTracks.setEnabled(false);
                }
            }
        }

        @Override
        public final void saveChanges()
        {
            Save save = UserPreferences.getPrefs().getSave();

            // Every value is saved, including those of disabled widgets, which keep whatever state
            // they last had.
            save.getItunesUpdateAutoUpdate().setValue(cbAutoupdateItunes.isSelected());
            save.getItunesUpdateLibraryXmlFile().setValue(itunesLibrayXmlFile.getText());
            save.getItunesUpdateCreatePlaylist().setValue(cbCreatePlaylistOfChanges.isSelected());
            save.getItunesUpdateDeleteTracks().setValue(cbDeleteTracks.isSelected());
            save.getItunesUpdateAddNewTracks().setValue(cbAddNewTracks.isSelected());

            // Persists the auto-update flag, path and three options together in one updateXML
            // call.
            DefaultSaveSettings.this.userPrefs.updateXML(save);
        }

        @Override
        public final void applyChanges()
        {
        }
    }
}
