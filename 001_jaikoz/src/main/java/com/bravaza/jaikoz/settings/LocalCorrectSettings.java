/*
 * Builds the local-correction preferences panel as six tabs, each a SettingsPanel that reads its
 * starting values from UserProperties when constructed and writes them back in saveChanges. The
 * two per-field tabs keep one control per field in maps keyed by JaikozFieldName. They lay those
 * controls out as two stacked blocks of three field columns, and after saving they call
 * AutoMatchProperties or AutoFormatProperties to apply preferences for each field. Each
 * checkbox-and-list pair uses ComboIsEnabledDependsUponCheckbox, so the list can be changed only
 * while its checkbox is ticked. The other tabs store combo selections as indexes, numeric text
 * fields as parsed integers, and image formats as bits in one int.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.manipulate.AutoMatchProperties;
import com.bravaza.jaikoz.manipulate.autoformat.AutoFormatProperties;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateAction;
import com.bravaza.jaikoz.settings.multiselectoptions.PreferredImageFormat;
import com.bravaza.jaikoz.settings.multiselectoptions.YearFormat;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Defaults used when correcting for local data tasks
 */
public class LocalCorrectSettings extends TopLevelSettingsPanel
{
    /**
     * Builds every tab at once. Each tab reads its values from UserProperties in its own
     * constructor, so the panel shows the settings as they are stored at the moment it is created.
     */
    public LocalCorrectSettings()
    {
        // Passes false; setupDisplay never reads its isReset argument, so the value does not
        // change what gets built.
        setupDisplay(false);
    }


    /**
     * Creates a fresh tabbed pane holding all six tab panels in a fixed order and adds it to this
     * panel. Tab titles come from langPrefs under the local_correct section with keys tab0 to
     * tab5, so the key number must match the position of the tab it names. Each call constructs
     * new tab objects, and so it re-reads every stored value.
     */
    final void setupDisplay(boolean isReset)
    {
        // A new pane on every call; the tab panels built here are referenced only through it.
        tabbedPanel = new JaikozPreferencesTabbedPane();
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab0"), new AutoMatchTab());
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab1"), new AutoFormatTab());
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab2"), new AutoFormatTrackNoTab());
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab3"), new AutoFormatYearTab());
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab4"), new AutoFormatLocalCoverArtTab());
        tabbedPanel.addTab(langPrefs.getValue("local_correct", "tab5"), new DeleteDuplicatesTab());
        // The pane is the single child added here; each tab's contents sit inside their own inner
        // panel.
        add(tabbedPanel);
    }

    /**
     * Listens for when a checkbox has been selected, enables the associated combobox when this occurs
     */
    class ComboIsEnabledDependsUponCheckbox implements ActionListener
    {
        /**
         * The list whose enabled state follows one checkbox; it is set once in the constructor and
         * never replaced.
         */
        private JComboBox combo;

        public ComboIsEnabledDependsUponCheckbox(JComboBox combo)
        {
            this.combo = combo;
        }

        /**
         * Casts the event source to JCheckBox, so this listener must only be registered on
         * checkboxes; any other source would raise ClassCastException. It reacts to later clicks
         * only, not to the checkbox's creation, so whoever registers it must set the combo's
         * starting state.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (((JCheckBox) e.getSource()).isSelected())
            {
                combo.setEnabled(true);
            }
            else
            {
                combo.setEnabled(false);
            }
        }
    }

    /**
     * Auto Match Panel
     */
    class AutoMatchTab extends SettingsPanel
    {
        /**
         * Option shown above all field columns; its state is saved through
         * setLocalCorrectIfHasMusicBrainzId.
         */
        private JCheckBox isCorrectIfHaveMusicbrainzId = null;
        /**
         * Each of these maps holds one control per field for ARTIST, ALBUM, TITLE, GENRE, COMPOSER
         * and COMMENTS, filled by setupGuiElements. The layout and save code look controls up by
         * key, so a field absent from a map yields null where it is laid out or saved.
         */
        private Map<JaikozFieldName, JCheckBox> spellingMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JCheckBox> ignoreOrderMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JCheckBox> ignoreCaseMap = new HashMap<JaikozFieldName, JCheckBox>();
        /**
         * Paired maps: a checkbox that turns word removal on, and the list of word remover names
         * it enables. createIgnoreWordsGuiElement always creates both entries for a field
         * together.
         */
        private Map<JaikozFieldName, JCheckBox> ignoreWordsInListMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JComboBox> ignoreWordListMap = new HashMap<JaikozFieldName, JComboBox>();
        /**
         * Word splitter choice per field; unlike the remover list, it has no controlling checkbox
         * and stays enabled.
         */
        private Map<JaikozFieldName, JComboBox> wordSeperatorListMap = new HashMap<JaikozFieldName, JComboBox>();
        /**
         * Row labels for the upper block (artist, album, title). The set with suffix 2 labels the
         * same rows in the lower block; a Swing component can sit in only one place, so each block
         * needs its own label instances.
         */
        private JLabel spellingLabel = null;
        private JLabel ignoreOrderLabel = null;
        private JLabel ignoreCaseLabel = null;
        private JLabel ignoreWordsInListLabel = null;
        private JLabel splitIntoWordsLabel = null;
        private JLabel spellingLabel2 = null;
        private JLabel ignoreOrderLabel2 = null;
        private JLabel ignoreCaseLabel2 = null;
        private JLabel ignoreWordsInListLabel2 = null;
        private JLabel splitIntoWordsLabel2 = null;
        /**
         * Column headings. Genre, composer and comments head the lower block, in the same columns
         * as artist, album and title above them.
         */
        private JLabel artistLabel = null;
        private JLabel albumLabel = null;
        private JLabel titleLabel = null;
        private JLabel genreLabel = null;
        private JLabel composerLabel = null;
        private JLabel commentsLabel = null;

        JLabel ignoreConnectivesLabel;
        JLabel wordSeperatorLabel;

        /**
         * Layout state shared by setupOptions, setHorizontal and setVertical. setupOptions must
         * create every group before the other two add to them.
         */
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp3;
        GroupLayout.ParallelGroup hp4;
        GroupLayout.ParallelGroup hpArtist;
        GroupLayout.ParallelGroup hpAlbum;
        GroupLayout.ParallelGroup hpTitle;
        GroupLayout.ParallelGroup hpGenre;
        GroupLayout.ParallelGroup hpComposer;
        GroupLayout.ParallelGroup hpComments;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup hs4;
        GroupLayout.SequentialGroup vGroup;

        /**
         * With delay true, nothing is built and every map stays empty. With false, this behaves
         * like the no-argument constructor.
         */
        public AutoMatchTab(boolean delay)
        {
            if (!delay)
            {
                setupOptions();
            }
        }

        public AutoMatchTab()
        {
            setupOptions();
        }


        /**
         * Create GUI Elements + Setup contents of Panel
         */
        private void setupOptions()
        {
            // init must run first because setHorizontal and setVertical read the controls it
            // stores in the maps; running it later would add null components to the groups.
            init();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // All groups come from the same layout instance; GroupLayout groups cannot be shared
            // across layouts.
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hp3 = layout.createParallelGroup();
            hp4 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();
            hs4 = layout.createSequentialGroup();
            hpArtist = layout.createParallelGroup();
            hpAlbum = layout.createParallelGroup();
            hpTitle = layout.createParallelGroup();
            hpGenre = layout.createParallelGroup();
            hpComposer = layout.createParallelGroup();
            hpComments = layout.createParallelGroup();
            vGroup = layout.createSequentialGroup();
            // Both axes are filled before being handed to the layout. GroupLayout needs every
            // component placed in a horizontal group and a vertical group.
            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            // Hands the finished inner panel to the SettingsPanel wrapper; the second argument is
            // passed through as given.
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * Builds the columns from left to right. hp2 holds all ten row labels, followed by one
         * parallel group per field column. The genre, composer and comments controls go into the
         * artist, album and title groups, so the lower block reuses the upper block's column
         * widths and x positions.
         */
        void setHorizontal()
        {
            //Add Rows to columns
            hp2.add(LAF.getGroupFormLabelAlignment(), spellingLabel);
            // Row labels use the alignment LAF supplies for form labels, so their alignment within
            // the label column follows the look and feel.
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreOrderLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreCaseLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreWordsInListLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), splitIntoWordsLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), spellingLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreOrderLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreCaseLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), ignoreWordsInListLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), splitIntoWordsLabel2);


            // Each field column is leading-aligned, so its heading and every checkbox and list
            // below it share a left edge.
            hpArtist.add(GroupLayout.LEADING, artistLabel);
            hpArtist.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.ARTIST));
            // Both lists get a minimum and preferred width of 120 and may grow up to their default
            // maximum, which keeps this column at least 120 wide.
            hpArtist.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.ARTIST), 120, 120, GroupLayout.DEFAULT_SIZE);
            hpArtist.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.ARTIST), 120, 120, GroupLayout.DEFAULT_SIZE);


            // The album column is built the same way, with its own 120-wide lists.
            hpAlbum.add(GroupLayout.LEADING, albumLabel);
            hpAlbum.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.ALBUM), 120, 120, GroupLayout.DEFAULT_SIZE);
            hpAlbum.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.ALBUM), 120, 120, GroupLayout.DEFAULT_SIZE);

            // The title column uses 110 for its lists, so its minimum width is 110 unless another
            // child is wider.
            hpTitle.add(GroupLayout.LEADING, titleLabel);
            hpTitle.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.TITLE), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpTitle.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.TITLE), 110, 110, GroupLayout.DEFAULT_SIZE);


            // The genre controls join the artist column group. A parallel group is as wide as its
            // widest child, so the 110 set on the genre lists is outweighed by the 120 already set
            // on the artist lists: this column stays at least 120.
            hpArtist.add(GroupLayout.LEADING, genreLabel);
            hpArtist.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.GENRE), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpArtist.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.GENRE), 110, 110, GroupLayout.DEFAULT_SIZE);

            // The composer controls share the album column in the same way, so that column also
            // resolves to at least 120.
            hpAlbum.add(GroupLayout.LEADING, composerLabel);
            hpAlbum.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.COMPOSER), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpAlbum.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.COMPOSER), 110, 110, GroupLayout.DEFAULT_SIZE);

            // The comments controls share the title column; both use 110, so that column's lists
            // are at least 110 wide.
            hpTitle.add(GroupLayout.LEADING, commentsLabel);
            hpTitle.add(GroupLayout.LEADING, spellingMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, ignoreOrderMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, ignoreCaseMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, ignoreWordsInListMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, ignoreWordListMap.get(JaikozFieldName.COMMENTS), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpTitle.add(GroupLayout.LEADING, wordSeperatorListMap.get(JaikozFieldName.COMMENTS), 110, 110, GroupLayout.DEFAULT_SIZE);

            //Add Columns to outer row
            hs1.add(hp2).addPreferredGap(LayoutStyle.UNRELATED).add(hpArtist).addPreferredGap(LayoutStyle.UNRELATED).add(hpAlbum).addPreferredGap(LayoutStyle.UNRELATED).add(hpTitle).addPreferredGap(LayoutStyle.UNRELATED).add(hpGenre).addPreferredGap(LayoutStyle.UNRELATED).add(hpComposer).addPreferredGap(LayoutStyle.UNRELATED).add(hpComments).addContainerGap();
            // hs4 carries the checkbox alone, and hp4 stacks it in parallel with the row of
            // columns in hs1, so both start at the same left edge.
            hs4.add(isCorrectIfHaveMusicbrainzId);
            hp4.add(hs1).add(hs4);

            //Outer Row
            hs3.addContainerGap().add(hp4).addContainerGap();
            // hs3 wraps everything between container gaps and is the only child of the horizontal
            // root.
            hGroup.add(hs3);
        }


        /**
         * Places the rows from top to bottom: the checkbox, the upper headings, six option rows
         * for artist, album and title, then the lower headings and the same six rows for genre,
         * composer and comments. Each row is a parallel group of the row label and that row's
         * control from three fields, which fixes the y position the shared columns use.
         */
        void setVertical()
        {
            vGroup.addContainerGap();
            // The checkbox comes first vertically, matching its place above the columns in hp4.
            vGroup.add(isCorrectIfHaveMusicbrainzId);
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            // The upper heading row has no row label; its place in the label column stays empty.
            vGroup.add(layout.createParallelGroup().add(artistLabel).add(albumLabel).add(titleLabel));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Spelling row of the upper block: label plus the three upper fields' checkboxes.
            vGroup.add(layout.createParallelGroup().add(spellingLabel).add(spellingMap.get(JaikozFieldName.ARTIST)).add(spellingMap.get(JaikozFieldName.ALBUM)).add(spellingMap.get(JaikozFieldName.TITLE)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreOrderLabel).add(ignoreOrderMap.get(JaikozFieldName.ARTIST)).add(ignoreOrderMap.get(JaikozFieldName.ALBUM)).add(ignoreOrderMap.get(JaikozFieldName.TITLE)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreCaseLabel).add(ignoreCaseMap.get(JaikozFieldName.ARTIST)).add(ignoreCaseMap.get(JaikozFieldName.ALBUM)).add(ignoreCaseMap.get(JaikozFieldName.TITLE)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreWordsInListLabel).add(ignoreWordsInListMap.get(JaikozFieldName.ARTIST)).add(ignoreWordsInListMap.get(JaikozFieldName.ALBUM)).add(ignoreWordsInListMap.get(JaikozFieldName.TITLE)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // The word list row has no label of its own and sits directly under the checkbox that
            // enables it. The combos are held at their preferred height so they do not stretch
            // vertically.
            vGroup.add(layout.createParallelGroup().add(ignoreWordListMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(ignoreWordListMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(ignoreWordListMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));


            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // The splitIntoWordsLabel row pairs that label with the splitter lists. The label also
            // sits in hp2, so it counts toward the label column width.
            vGroup.add(layout.createParallelGroup().add(splitIntoWordsLabel).add(wordSeperatorListMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(wordSeperatorListMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(wordSeperatorListMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Start of the lower block. These rows must use the genre, composer and comments
            // controls, because the same controls sit horizontally in the artist, album and title
            // columns.
            vGroup.add(layout.createParallelGroup().add(genreLabel).add(composerLabel).add(commentsLabel));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Uses spellingLabel2 rather than spellingLabel, since the first label is already
            // placed in the upper spelling row.
            vGroup.add(layout.createParallelGroup().add(spellingLabel2).add(spellingMap.get(JaikozFieldName.GENRE)).add(spellingMap.get(JaikozFieldName.COMPOSER)).add(spellingMap.get(JaikozFieldName.COMMENTS)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreOrderLabel2).add(ignoreOrderMap.get(JaikozFieldName.GENRE)).add(ignoreOrderMap.get(JaikozFieldName.COMPOSER)).add(ignoreOrderMap.get(JaikozFieldName.COMMENTS)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreCaseLabel2).add(ignoreCaseMap.get(JaikozFieldName.GENRE)).add(ignoreCaseMap.get(JaikozFieldName.COMPOSER)).add(ignoreCaseMap.get(JaikozFieldName.COMMENTS)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(ignoreWordsInListLabel2).add(ignoreWordsInListMap.get(JaikozFieldName.GENRE)).add(ignoreWordsInListMap.get(JaikozFieldName.COMPOSER)).add(ignoreWordsInListMap.get(JaikozFieldName.COMMENTS)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Lower word list row, again without a label and at preferred height.
            vGroup.add(layout.createParallelGroup().add(ignoreWordListMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(ignoreWordListMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(ignoreWordListMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));


            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Last row; the container gap added after it closes the vertical sequence.
            vGroup.add(layout.createParallelGroup().add(splitIntoWordsLabel2).add(wordSeperatorListMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(wordSeperatorListMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(wordSeperatorListMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addContainerGap();
        }


        /**
         * Setup Gui Elements for these fields for displaying Word Removers controls
         *
         * @param jaikozFieldName
         * @param isUseWordRemover
         * @param wordRemover
         * @param wordRemoverNames
         */
        public void createIgnoreWordsGuiElement(JaikozFieldName jaikozFieldName, boolean isUseWordRemover, String wordRemover, List<String> wordRemoverNames)

        {
            // The checkbox starts ticked when isUseWordRemover is true. The list is built from the
            // names given, and the stored remover name is selected in it.
            JCheckBox checkbox = new JCheckBox("", isUseWordRemover);
            JComboBox combo = new JaikozComboBox(wordRemoverNames.toArray());
            combo.setSelectedItem(wordRemover);
            // The listener keeps the list enabled only while the box is ticked, but it fires only
            // on later clicks. The check below therefore sets the starting state: an unticked box
            // gives a disabled list from the start.
            ComboIsEnabledDependsUponCheckbox comboListener = new ComboIsEnabledDependsUponCheckbox(combo);
            checkbox.addActionListener(comboListener);
            if (!checkbox.isSelected())
            {
                combo.setEnabled(false);
            }

            // Both controls are stored under the same field key so that layout and saveChanges
            // find the pair together. A second call for the same field would replace the earlier
            // pair.
            ignoreWordsInListMap.put(jaikozFieldName, checkbox);
            ignoreWordListMap.put(jaikozFieldName, combo);


        }

        /**
         * Builds one field's splitter list from the given names and selects the stored splitter.
         * With no checkbox attached, the list is never disabled.
         */
        public void createWordSplitterGuiElement(JaikozFieldName jaikozFieldName, String wordSplitter, List<String> wordSeperatorNames) {
            JComboBox combo = new JaikozComboBox(wordSeperatorNames.toArray());
            combo.setSelectedItem(wordSplitter);
            wordSeperatorListMap.put(jaikozFieldName, combo);
        }


        /**
         * Setup Gui Elements for this field
         *
         * @param jaikozFieldName
         * @param wordRemoverNames
         * @param wordSplitterNames
         */
        private void setupGuiElements(JaikozFieldName jaikozFieldName, List<String> wordRemoverNames, List<String> wordSplitterNames)
        {
            // Reads each starting value by the field's ordinal, so the UserProperties getters are
            // indexed in JaikozFieldName enum order; reordering that enum changes which stored
            // value each field shows.
            spellingMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnMisspelt(jaikozFieldName.ordinal())));
            ignoreCaseMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnIgnoreCase(jaikozFieldName.ordinal())));
            ignoreOrderMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnIgnoreOrder(jaikozFieldName.ordinal())));
            // The remover and splitter elements take the shared name lists built once in init, so
            // all six fields offer the same choices in the same order.
            createIgnoreWordsGuiElement(jaikozFieldName, UserProperties.getInst().isColumnUseWordRemover(jaikozFieldName.ordinal()), UserProperties.getInst().getColumnWordRemover(jaikozFieldName.ordinal()), wordRemoverNames);
            createWordSplitterGuiElement(jaikozFieldName, UserProperties.getInst().getColumnWordSplitter(jaikozFieldName.ordinal()), wordSplitterNames);

        }

        /**
         * Creates the labels and collects the names of every word remover and splitter from
         * UserProperties. It then builds controls for the six fields in turn. It must run before
         * any layout step, because those steps read the maps filled here.
         */
        void init()
        {
            // Row labels for the upper block; each text comes from a TextLabel message.
            spellingLabel = new JLabel(TextLabel.COLUMN_SPELLINGLABEL.getMsg());
            ignoreOrderLabel = new JLabel(TextLabel.COLUMN_IGNOREORDERLABEL.getMsg());
            ignoreCaseLabel = new JLabel(TextLabel.COLUMN_IGNORECASELABEL.getMsg());
            ignoreWordsInListLabel = new JLabel(TextLabel.COLUMN_IGNORECONNECTIVESLABEL.getMsg());
            splitIntoWordsLabel = new JLabel(TextLabel.COLUMN_SEPERATORSTITLE.getMsg());

            // The same texts again as separate label objects for the lower block.
            spellingLabel2 = new JLabel(TextLabel.COLUMN_SPELLINGLABEL.getMsg());
            ignoreOrderLabel2 = new JLabel(TextLabel.COLUMN_IGNOREORDERLABEL.getMsg());
            ignoreCaseLabel2 = new JLabel(TextLabel.COLUMN_IGNORECASELABEL.getMsg());
            ignoreWordsInListLabel2 = new JLabel(TextLabel.COLUMN_IGNORECONNECTIVESLABEL.getMsg());
            splitIntoWordsLabel2 = new JLabel(TextLabel.COLUMN_SEPERATORSTITLE.getMsg());


            // Only the names are passed on; the lists show and save names, not ListProperty
            // objects.
            List<ListProperty> wordRemovers = UserProperties.getInst().getAllWordRemovers();
            List<String> wordRemoverNames = new ArrayList<String>();
            for (ListProperty wordRemover : wordRemovers) {
                wordRemoverNames.add(wordRemover.getName());
            }

            // Splitter names are collected the same way. An empty result gives lists with no
            // entries.
            List<ListProperty> wordSplitters = UserProperties.getInst().getAllWordSplitters();
            List<String> wordSplitterNames = new ArrayList<String>();
            for (ListProperty wordSplitter : wordSplitters) {
                wordSplitterNames.add(wordSplitter.getName());
            }

            //Local Correct
            isCorrectIfHaveMusicbrainzId = new JCheckBox(TextLabel.LOCAL_CORRECT_IF_HAVE_MBID.getMsg(),UserProperties.getInst().isLocalCorrectIfHasMusicBrainzId());

            // Column headings are JaikozLabel instances built from each field's name; the three
            // boolean flags are passed as given.
            artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName(), false, true, false);
            albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName(), false, true, false);
            titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName(), false, true, false);
            genreLabel = new JaikozLabel(JaikozFieldName.GENRE.getName(), false, true, false);
            composerLabel = new JaikozLabel(JaikozFieldName.COMPOSER.getName(), false, true, false);
            commentsLabel = new JaikozLabel(JaikozFieldName.COMMENTS.getName(), false, true, false);

            // These six calls decide which fields get controls. A field added here must also be
            // placed in setHorizontal, setVertical and saveChanges, which look it up by key.
            setupGuiElements(JaikozFieldName.ARTIST, wordRemoverNames, wordSplitterNames);
            setupGuiElements(JaikozFieldName.ALBUM, wordRemoverNames, wordSplitterNames);
            setupGuiElements(JaikozFieldName.TITLE, wordRemoverNames, wordSplitterNames);
            setupGuiElements(JaikozFieldName.GENRE, wordRemoverNames, wordSplitterNames);
            setupGuiElements(JaikozFieldName.COMPOSER, wordRemoverNames, wordSplitterNames);
            setupGuiElements(JaikozFieldName.COMMENTS, wordRemoverNames, wordSplitterNames);
        }

        /**
         * Writes every control back through per-field setters, not ordinal-indexed ones, so each
         * field has its own block of six writes. Lists are saved by their selected name, cast to
         * String. A word remover name is saved even while its checkbox is unticked.
         */
        @Override
        public  void saveChanges()
        {
            // The top checkbox is written first; it has no per-field counterpart.
            UserProperties.getInst().setLocalCorrectIfHasMusicBrainzId(isCorrectIfHaveMusicbrainzId.isSelected());

            //Artist
            UserProperties.getInst().setArtistMatchMisspelt(spellingMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.ARTIST).isSelected());
            // getSelectedItem returns Object, hence the cast; the list models hold the name
            // strings built in init.
            UserProperties.getInst().setArtistMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.ARTIST).getSelectedItem());
            UserProperties.getInst().setArtistMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.ARTIST).getSelectedItem());
            //Album
            UserProperties.getInst().setAlbumMatchMisspelt(spellingMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.ALBUM).getSelectedItem());
            UserProperties.getInst().setAlbumMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.ALBUM).getSelectedItem());
            //Title
            UserProperties.getInst().setTitleMatchMisspelt(spellingMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.TITLE).getSelectedItem());
            UserProperties.getInst().setTitleMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.TITLE).getSelectedItem());
            //Genre
            UserProperties.getInst().setGenreMatchMisspelt(spellingMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.GENRE).getSelectedItem());
            UserProperties.getInst().setGenreMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.GENRE).getSelectedItem());
            //Composer
            UserProperties.getInst().setComposerMatchMisspelt(spellingMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.COMPOSER).getSelectedItem());
            UserProperties.getInst().setComposerMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.COMPOSER).getSelectedItem());
            //Comments
            UserProperties.getInst().setCommentMatchMisspelt(spellingMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentMatchIgnoreOrder(ignoreOrderMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentMatchIgnoreCase(ignoreCaseMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentMatchUseWordRemover(ignoreWordsInListMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentMatchWordRemover((String) ignoreWordListMap.get(JaikozFieldName.COMMENTS).getSelectedItem());
            UserProperties.getInst().setCommentMatchWordSplitter((String) wordSeperatorListMap.get(JaikozFieldName.COMMENTS).getSelectedItem());

            // These calls run only after every setter, so each field's AutoMatchProperties is
            // refreshed once all new preference values are written.
            AutoMatchProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()).applyPreferences();
            AutoMatchProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()).applyPreferences();
            AutoMatchProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()).applyPreferences();
            AutoMatchProperties.getInstanceOf(JaikozFieldName.GENRE.ordinal()).applyPreferences();
            AutoMatchProperties.getInstanceOf(JaikozFieldName.COMPOSER.ordinal()).applyPreferences();
            // Comments is the last of the six fields refreshed, matching the six fields built in
            // init.
            AutoMatchProperties.getInstanceOf(JaikozFieldName.COMMENTS.ordinal()).applyPreferences();
        }

        @Override
        public String getHelpUrl() {
           return HelpUrls.PREFERENCES_LOCAL_CORRECT_AUTOMATCH.getUrl();
       }
   }

    /**
     * Text Correct Panel
     */
    class AutoFormatTab extends SettingsPanel
    {
        /**
         * Per-field controls keyed by JaikozFieldName, as in the match tab. The three checkbox
         * maps hold simple on/off options. capitalisationMap holds a CapitalizerCombo whose
         * selected index is the saved value.
         */
        private Map<JaikozFieldName, JCheckBox> removeWhitespaceMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JCheckBox> removeWidespaceMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JCheckBox> removeControlCharsMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JComboBox> capitalisationMap = new HashMap<JaikozFieldName, JComboBox>();
        /**
         * Two checkbox-and-list pairs, one for word replacement and one for punctuation removal;
         * each list is enabled only while its checkbox is ticked.
         */
        private Map<JaikozFieldName, JCheckBox> replaceWordsInListMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JComboBox> replaceWordListMap = new HashMap<JaikozFieldName, JComboBox>();
        private Map<JaikozFieldName, JCheckBox> removePunctuationInListMap = new HashMap<JaikozFieldName, JCheckBox>();
        private Map<JaikozFieldName, JComboBox> punctuationRemoverListMap = new HashMap<JaikozFieldName, JComboBox>();
        /**
         * Eight row labels for the upper block, repeated with suffix 2 for the lower genre,
         * composer and comments block.
         */
        private JLabel removeWhitespaceLabel = null;
        private JLabel removeWidespaceLabel = null;
        private JLabel removeControlCharsLabel = null;
        private JLabel capitalizeTitleLabel;
        private JLabel replaceWordsInListLabel = null;
        private JLabel wordReplacerLabel = null;
        private JLabel removePunctuationInListLabel = null;
        private JLabel punctuationRemoverLabel = null;
        private JLabel removeWhitespaceLabel2 = null;
        private JLabel removeWidespaceLabel2 = null;
        private JLabel removeControlCharsLabel2 = null;
        private JLabel capitalizeTitleLabel2;
        private JLabel replaceWordsInListLabel2 = null;
        private JLabel wordReplacerLabel2 = null;
        private JLabel removePunctuationInListLabel2 = null;
        private JLabel punctuationRemoverLabel2 = null;
        private JLabel artistLabel = null;
        private JLabel albumLabel = null;
        private JLabel titleLabel = null;
        private JLabel genreLabel = null;
        private JLabel composerLabel = null;
        private JLabel commentsLabel = null;

        /**
         * Same scheme as the match tab: setupOptions creates the groups, then setHorizontal and
         * setVertical fill them.
         */
        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp4;
        GroupLayout.ParallelGroup hpArtist;
        GroupLayout.ParallelGroup hpAlbum;
        GroupLayout.ParallelGroup hpTitle;
        GroupLayout.ParallelGroup hpGenre;
        GroupLayout.ParallelGroup hpComposer;
        GroupLayout.ParallelGroup hpComments;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vGroup;

        /**
         * With delay true, no controls or groups are built and the maps stay empty.
         */
        public AutoFormatTab(boolean delay)
        {
            if (!delay)
            {
                setupOptions();
            }
        }

        public AutoFormatTab()
        {
            setupOptions();
        }


        /**
         * Setup Gui Element for Panel
         */
        private void setupOptions()
        {
            // init fills the maps that setHorizontal and setVertical read, so it must come first.
            init();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hp4 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();
            hpArtist = layout.createParallelGroup();
            hpAlbum = layout.createParallelGroup();
            hpTitle = layout.createParallelGroup();
            hpGenre = layout.createParallelGroup();
            hpComposer = layout.createParallelGroup();
            hpComments = layout.createParallelGroup();
            vGroup = layout.createSequentialGroup();
            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            // The inner panel is complete only after both axes are set above.
            wrapContentsPanel(innerPanel, true);
        }

        /**
         * hp2 takes all sixteen row labels. The lower block's controls go into the artist, album
         * and title column groups, so each column serves two fields and is as wide as the wider of
         * the two.
         */
        void setHorizontal()
        {
            //Add Rows to columns
            hp2.add(LAF.getGroupFormLabelAlignment(), removeWhitespaceLabel);
            // Every row label, upper and lower, shares the label column and the LAF label
            // alignment.
            hp2.add(LAF.getGroupFormLabelAlignment(), removeWidespaceLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), removeControlCharsLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), capitalizeTitleLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), replaceWordsInListLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), wordReplacerLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), removePunctuationInListLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), punctuationRemoverLabel);
            hp2.add(LAF.getGroupFormLabelAlignment(), removeWhitespaceLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), removeWidespaceLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), removeControlCharsLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), capitalizeTitleLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), replaceWordsInListLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), wordReplacerLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), removePunctuationInListLabel2);
            hp2.add(LAF.getGroupFormLabelAlignment(), punctuationRemoverLabel2);

            // The artist column also receives the genre controls further down.
            hpArtist.add(GroupLayout.LEADING, artistLabel);
            hpArtist.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.ARTIST));
            // The word and punctuation lists have a minimum and preferred width of 110, as in
            // every column of this tab, so each column is at least 110 wide.
            hpArtist.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.ARTIST), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpArtist.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.ARTIST));
            hpArtist.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.ARTIST), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpAlbum.add(GroupLayout.LEADING, albumLabel);
            hpAlbum.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.ALBUM), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpAlbum.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.ALBUM));
            hpAlbum.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.ALBUM), 110, 110, GroupLayout.DEFAULT_SIZE);

            // The title column receives the comments controls further down.
            hpTitle.add(GroupLayout.LEADING, titleLabel);
            hpTitle.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.TITLE), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpTitle.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.TITLE));
            hpTitle.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.TITLE), 110, 110, GroupLayout.DEFAULT_SIZE);

            // Genre controls start here in the artist column, directly beneath where the artist
            // controls sit vertically.
            hpArtist.add(GroupLayout.LEADING, genreLabel);
            hpArtist.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.GENRE), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpArtist.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.GENRE));
            hpArtist.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.GENRE), 110, 110, GroupLayout.DEFAULT_SIZE);

            hpAlbum.add(GroupLayout.LEADING, composerLabel);
            hpAlbum.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.COMPOSER), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpAlbum.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.COMPOSER));
            hpAlbum.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.COMPOSER), 110, 110, GroupLayout.DEFAULT_SIZE);

            // Comments controls share the title column.
            hpTitle.add(GroupLayout.LEADING, commentsLabel);
            hpTitle.add(GroupLayout.LEADING, removeWhitespaceMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, removeWidespaceMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, removeControlCharsMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, capitalisationMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, replaceWordsInListMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, replaceWordListMap.get(JaikozFieldName.COMMENTS), 110, 110, GroupLayout.DEFAULT_SIZE);
            hpTitle.add(GroupLayout.LEADING, removePunctuationInListMap.get(JaikozFieldName.COMMENTS));
            hpTitle.add(GroupLayout.LEADING, punctuationRemoverListMap.get(JaikozFieldName.COMMENTS), 110, 110, GroupLayout.DEFAULT_SIZE);

            //Add Columns to outer row
            hs1.add(hp2).addPreferredGap(LayoutStyle.UNRELATED).add(hpArtist).addPreferredGap(LayoutStyle.UNRELATED).add(hpAlbum).addPreferredGap(LayoutStyle.UNRELATED).add(hpTitle).addContainerGap();

            //Outer Row
            hs3.addContainerGap().add(hs1).addContainerGap();
            // With no checkbox above the columns, hs1 goes straight into hs3, with no parallel
            // wrapper like the match tab's hp4.
            hGroup.add(hs3);
        }


        /**
         * Each block has a heading row followed by eight option rows, each with its own label. The
         * combos and the punctuation checkboxes are held at preferred height.
         */
        void setVertical()
        {
            vGroup.addContainerGap();
            // The upper heading row has no label; its place in the label column stays empty.
            vGroup.add(layout.createParallelGroup().add(artistLabel).add(albumLabel).add(titleLabel));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeWhitespaceLabel).add(removeWhitespaceMap.get(JaikozFieldName.ARTIST)).add(removeWhitespaceMap.get(JaikozFieldName.ALBUM)).add(removeWhitespaceMap.get(JaikozFieldName.TITLE)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeWidespaceLabel).add(removeWidespaceMap.get(JaikozFieldName.ARTIST)).add(removeWidespaceMap.get(JaikozFieldName.ALBUM)).add(removeWidespaceMap.get(JaikozFieldName.TITLE)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeControlCharsLabel).add(removeControlCharsMap.get(JaikozFieldName.ARTIST)).add(removeControlCharsMap.get(JaikozFieldName.ALBUM)).add(removeControlCharsMap.get(JaikozFieldName.TITLE)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // The capitalizer combos are held at preferred height so the row does not grow.
            vGroup.add(layout.createParallelGroup().add(capitalizeTitleLabel).add(capitalisationMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(capitalisationMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(capitalisationMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(replaceWordsInListLabel).add(replaceWordsInListMap.get(JaikozFieldName.ARTIST)).add(replaceWordsInListMap.get(JaikozFieldName.ALBUM)).add(replaceWordsInListMap.get(JaikozFieldName.TITLE)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            // The word replacer lists sit in their own labelled row under the checkbox row that
            // enables them.
            vGroup.add(layout.createParallelGroup().add(wordReplacerLabel).add(replaceWordListMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(replaceWordListMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(replaceWordListMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removePunctuationInListLabel).add(removePunctuationInListMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(removePunctuationInListMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(removePunctuationInListMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // The punctuation remover lists close the upper block.
            vGroup.add(layout.createParallelGroup().add(punctuationRemoverLabel).add(punctuationRemoverListMap.get(JaikozFieldName.ARTIST), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(punctuationRemoverListMap.get(JaikozFieldName.ALBUM), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(punctuationRemoverListMap.get(JaikozFieldName.TITLE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Start of the lower block, using the genre, composer and comments controls that share
            // the upper columns horizontally.
            vGroup.add(layout.createParallelGroup().add(genreLabel).add(composerLabel).add(commentsLabel));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeWhitespaceLabel2).add(removeWhitespaceMap.get(JaikozFieldName.GENRE)).add(removeWhitespaceMap.get(JaikozFieldName.COMPOSER)).add(removeWhitespaceMap.get(JaikozFieldName.COMMENTS)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeWidespaceLabel2).add(removeWidespaceMap.get(JaikozFieldName.GENRE)).add(removeWidespaceMap.get(JaikozFieldName.COMPOSER)).add(removeWidespaceMap.get(JaikozFieldName.COMMENTS)));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removeControlCharsLabel2).add(removeControlCharsMap.get(JaikozFieldName.GENRE)).add(removeControlCharsMap.get(JaikozFieldName.COMPOSER)).add(removeControlCharsMap.get(JaikozFieldName.COMMENTS)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // The lower capitalizer row mirrors the upper one with capitalizeTitleLabel2.
            vGroup.add(layout.createParallelGroup().add(capitalizeTitleLabel2).add(capitalisationMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(capitalisationMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(capitalisationMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(replaceWordsInListLabel2).add(replaceWordsInListMap.get(JaikozFieldName.GENRE)).add(replaceWordsInListMap.get(JaikozFieldName.COMPOSER)).add(replaceWordsInListMap.get(JaikozFieldName.COMMENTS)));

            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(wordReplacerLabel2).add(replaceWordListMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(replaceWordListMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(replaceWordListMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));


            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(layout.createParallelGroup().add(removePunctuationInListLabel2).add(removePunctuationInListMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(removePunctuationInListMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(removePunctuationInListMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            // Last lower row, followed by the closing container gap.
            vGroup.add(layout.createParallelGroup().add(punctuationRemoverLabel2).add(punctuationRemoverListMap.get(JaikozFieldName.GENRE), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(punctuationRemoverListMap.get(JaikozFieldName.COMPOSER), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(punctuationRemoverListMap.get(JaikozFieldName.COMMENTS), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addContainerGap();
        }

        /**
         * Same pattern as createIgnoreWordsGuiElement: the checkbox is ticked from
         * isUseWordReplacer and the list selects the stored replacer name. A listener handles
         * later clicks, and the list is disabled explicitly when unticked, because the listener
         * has not fired yet.
         */
        private void addReplaceWordsGuiElement(JaikozFieldName fieldName, boolean isUseWordReplacer, String wordReplacer, List<String> wordReplacerNames)

        {
            JCheckBox checkbox = new JCheckBox("", isUseWordReplacer);
            JComboBox combo = new JaikozComboBox(wordReplacerNames.toArray());
            combo.setSelectedItem(wordReplacer);
            ComboIsEnabledDependsUponCheckbox comboListener = new ComboIsEnabledDependsUponCheckbox(combo);
            checkbox.addActionListener(comboListener);
            if (!checkbox.isSelected())
            {
                combo.setEnabled(false);
            }

            // Stores the pair under one key; a repeated field name replaces the earlier pair.
            replaceWordsInListMap.put(fieldName, checkbox);
            replaceWordListMap.put(fieldName, combo);
        }

        /**
         * Builds the punctuation remover checkbox and list the same way, starting from
         * isUsePunctuationRemover and the stored remover name.
         */
        private void addRemovePunctuationGuiElement(JaikozFieldName fieldName, boolean isUsePunctuationRemover, String punctuationRemover, List<String> punctuationRemoverNames)

        {
            JCheckBox checkbox = new JCheckBox("", isUsePunctuationRemover);
            JComboBox combo = new JaikozComboBox(punctuationRemoverNames.toArray());
            combo.setSelectedItem(punctuationRemover);
            ComboIsEnabledDependsUponCheckbox comboListener = new ComboIsEnabledDependsUponCheckbox(combo);
            checkbox.addActionListener(comboListener);
            // Without this check, an unticked box would show an enabled list until its first
            // click.
            if (!checkbox.isSelected())
            {
                combo.setEnabled(false);
            }


            removePunctuationInListMap.put(fieldName, checkbox);
            punctuationRemoverListMap.put(fieldName, combo);
        }

        private void setupGuiElements(JaikozFieldName jaikozFieldName, List<String> wordReplacerNames, List<String> punctuationRemoverNames)
        {
            // Reads starting values by field ordinal. The capitalizer value is an index into
            // CapitalizerCombo's five entries, so a stored value outside -1 to 4 makes
            // setSelectedIndex throw IllegalArgumentException while the tab is being built.
            removeWhitespaceMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnRemoveWhitespace(jaikozFieldName.ordinal())));
            removeControlCharsMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnRemoveControlChars(jaikozFieldName.ordinal())));
            removeWidespaceMap.put(jaikozFieldName, new JCheckBox("", UserProperties.getInst().isColumnRemoveWidespace(jaikozFieldName.ordinal())));
            capitalisationMap.put(jaikozFieldName, new CapitalizerCombo(UserProperties.getInst().getColumnCapitalizer(jaikozFieldName.ordinal())));
            // The replacer and punctuation elements share the name lists collected once in init.
            addReplaceWordsGuiElement(jaikozFieldName, UserProperties.getInst().isColumnUseWordReplacer(jaikozFieldName.ordinal()), UserProperties.getInst().getColumnWordReplacer(jaikozFieldName.ordinal()), wordReplacerNames);
            addRemovePunctuationGuiElement(jaikozFieldName, UserProperties.getInst().isColumnUsePunctuationRemover(jaikozFieldName.ordinal()), UserProperties.getInst().getColumnPunctuationRemover(jaikozFieldName.ordinal()), punctuationRemoverNames);
        }

        /**
         * Creates the sixteen row labels, collects the names of word replacers and punctuation
         * removers, then builds controls for the six fields; the layout methods read the maps
         * afterwards.
         */
        void init()
        {
            removeWhitespaceLabel = new JLabel(TextLabel.COLUMN_REMOVE_WHITESPACE_LABEL.getMsg());
            // The widespace label text comes from a MENU_ entry rather than a COLUMN_ entry; it is
            // used as given.
            removeWidespaceLabel = new JLabel(TextLabel.MENU_REMOVE_WIDESPACE.getMsg());
            removeControlCharsLabel = new JLabel(TextLabel.COLUMN_FIXCONTROLCHARLABEL.getMsg());
            capitalizeTitleLabel = new JLabel(TextLabel.COLUMN_CAPITALIZETITLE.getMsg());
            replaceWordsInListLabel = new JLabel(TextLabel.COLUMN_REPLACEWORDSLABEL.getMsg());
            wordReplacerLabel = new JLabel(TextLabel.COLUMN_WORDSTITLE.getMsg());
            punctuationRemoverLabel = new JLabel(TextLabel.COLUMN_PUNCTUATIONTITLE.getMsg());
            removePunctuationInListLabel = new JLabel(TextLabel.COLUMN_REMOVEPUNCTUATIONLABEL.getMsg());
            removeWhitespaceLabel2 = new JLabel(TextLabel.COLUMN_REMOVE_WHITESPACE_LABEL.getMsg());
            removeWidespaceLabel2 = new JLabel(TextLabel.MENU_REMOVE_WIDESPACE.getMsg());
            removeControlCharsLabel2 = new JLabel(TextLabel.COLUMN_FIXCONTROLCHARLABEL.getMsg());
            capitalizeTitleLabel2 = new JLabel(TextLabel.COLUMN_CAPITALIZETITLE.getMsg());
            replaceWordsInListLabel2 = new JLabel(TextLabel.COLUMN_REPLACEWORDSLABEL.getMsg());
            wordReplacerLabel2 = new JLabel(TextLabel.COLUMN_WORDSTITLE.getMsg());
            punctuationRemoverLabel2 = new JLabel(TextLabel.COLUMN_PUNCTUATIONTITLE.getMsg());
            removePunctuationInListLabel2 = new JLabel(TextLabel.COLUMN_REMOVEPUNCTUATIONLABEL.getMsg());
            // Only names are kept; the lists show and save names.
            List<ListProperty> wordReplacers = UserProperties.getInst().getAllWordReplacers();
            List<String> wordReplacerNames = new ArrayList<String>();
            for (ListProperty wordReplacer : wordReplacers) {
                wordReplacerNames.add(wordReplacer.getName());
            }

            List<ListProperty> punctuationRemovers = UserProperties.getInst().getAllPunctuationRemovers();
            List<String> punctuationRemoverNames = new ArrayList<String>();
            for (ListProperty punctuationRemover : punctuationRemovers) {
                punctuationRemoverNames.add(punctuationRemover.getName());
            }

            // Column headings built from each field's name, as in the match tab.
            artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName(), false, true, false);
            albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName(), false, true, false);
            titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName(), false, true, false);
            genreLabel = new JaikozLabel(JaikozFieldName.GENRE.getName(), false, true, false);
            composerLabel = new JaikozLabel(JaikozFieldName.COMPOSER.getName(), false, true, false);
            commentsLabel = new JaikozLabel(JaikozFieldName.COMMENTS.getName(), false, true, false);

            // These six fields must match the keys used in setHorizontal, setVertical and
            // saveChanges.
            setupGuiElements(JaikozFieldName.ARTIST, wordReplacerNames, punctuationRemoverNames);
            setupGuiElements(JaikozFieldName.ALBUM, wordReplacerNames, punctuationRemoverNames);
            setupGuiElements(JaikozFieldName.TITLE, wordReplacerNames, punctuationRemoverNames);
            setupGuiElements(JaikozFieldName.GENRE, wordReplacerNames, punctuationRemoverNames);
            setupGuiElements(JaikozFieldName.COMPOSER, wordReplacerNames, punctuationRemoverNames);
            setupGuiElements(JaikozFieldName.COMMENTS, wordReplacerNames, punctuationRemoverNames);
        }

        /**
         * Called when OK button pressed
         */
        @Override
        public void saveChanges()
        {
            //Artist
            UserProperties.getInst().setArtistRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.ARTIST).isSelected());
            // Each field's options are written through its own named setters; the checkbox values
            // come from isSelected.
            UserProperties.getInst().setArtistRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistRemoveChars(removeControlCharsMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.ARTIST).isSelected());
            UserProperties.getInst().setArtistUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.ARTIST).isSelected());
            // Capitalization is saved as the selected index, so the order of items in
            // CapitalizerCombo defines the stored meaning. List choices are saved as names even
            // while their checkbox is unticked.
            UserProperties.getInst().setArtistCapitalizer(capitalisationMap.get(JaikozFieldName.ARTIST).getSelectedIndex());
            UserProperties.getInst().setArtistMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.ARTIST).getSelectedItem());
            UserProperties.getInst().setArtistMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.ARTIST).getSelectedItem());
            //Album
            UserProperties.getInst().setAlbumRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumRemoveChars(removeControlCharsMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.ALBUM).isSelected());
            UserProperties.getInst().setAlbumCapitalizer(capitalisationMap.get(JaikozFieldName.ALBUM).getSelectedIndex());
            UserProperties.getInst().setAlbumMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.ALBUM).getSelectedItem());
            UserProperties.getInst().setAlbumMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.ALBUM).getSelectedItem());
            //Title
            UserProperties.getInst().setTitleRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleRemoveChars(removeControlCharsMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.TITLE).isSelected());
            UserProperties.getInst().setTitleCapitalizer(capitalisationMap.get(JaikozFieldName.TITLE).getSelectedIndex());
            UserProperties.getInst().setTitleMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.TITLE).getSelectedItem());
            UserProperties.getInst().setTitleMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.TITLE).getSelectedItem());
            //Genre
            UserProperties.getInst().setGenreRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreRemoveChars(removeControlCharsMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.GENRE).isSelected());
            UserProperties.getInst().setGenreCapitalizer(capitalisationMap.get(JaikozFieldName.GENRE).getSelectedIndex());
            UserProperties.getInst().setGenreMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.GENRE).getSelectedItem());
            UserProperties.getInst().setGenreMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.GENRE).getSelectedItem());
            //Composer
            UserProperties.getInst().setComposerRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerRemoveChars(removeControlCharsMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.COMPOSER).isSelected());
            UserProperties.getInst().setComposerCapitalizer(capitalisationMap.get(JaikozFieldName.COMPOSER).getSelectedIndex());
            UserProperties.getInst().setComposerMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.COMPOSER).getSelectedItem());
            UserProperties.getInst().setComposerMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.COMPOSER).getSelectedItem());
            //Comments
            UserProperties.getInst().setCommentRemoveWhitespace(removeWhitespaceMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentRemoveWidespace(removeWidespaceMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentRemoveChars(removeControlCharsMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentUseWordReplacer(replaceWordsInListMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentUsePunctuationRemover(removePunctuationInListMap.get(JaikozFieldName.COMMENTS).isSelected());
            UserProperties.getInst().setCommentCapitalizer(capitalisationMap.get(JaikozFieldName.COMMENTS).getSelectedIndex());
            UserProperties.getInst().setCommentMatchWordReplacer((String) replaceWordListMap.get(JaikozFieldName.COMMENTS).getSelectedItem());
            UserProperties.getInst().setCommentMatchPunctuationRemover((String) punctuationRemoverListMap.get(JaikozFieldName.COMMENTS).getSelectedItem());

            // Runs after all writes, so each field's AutoFormatProperties is refreshed once every
            // new value is stored.
            AutoFormatProperties.getInstanceOf(JaikozFieldName.ARTIST.ordinal()).applyPreferences();
            AutoFormatProperties.getInstanceOf(JaikozFieldName.ALBUM.ordinal()).applyPreferences();
            AutoFormatProperties.getInstanceOf(JaikozFieldName.TITLE.ordinal()).applyPreferences();
            AutoFormatProperties.getInstanceOf(JaikozFieldName.GENRE.ordinal()).applyPreferences();
            AutoFormatProperties.getInstanceOf(JaikozFieldName.COMPOSER.ordinal()).applyPreferences();
            AutoFormatProperties.getInstanceOf(JaikozFieldName.COMMENTS.ordinal()).applyPreferences();
        }


        /**
         * Five fixed entries whose position is the stored capitalizer value: index 0 is the first
         * label added and 4 the last. Reordering the addItem calls would remap every saved
         * setting. setSelectedIndex accepts -1 to 4 and throws IllegalArgumentException for any
         * other value.
         */
        class CapitalizerCombo extends JComboBox
        {
            public CapitalizerCombo(int selectedIndex)
            {
                addItem(TextLabel.COLUMN_CAPITALIZE0.getMsg());
                addItem(TextLabel.COLUMN_CAPITALIZE1.getMsg());
                addItem(TextLabel.COLUMN_CAPITALIZE2.getMsg());
                addItem(TextLabel.COLUMN_CAPITALIZE3.getMsg());
                addItem(TextLabel.COLUMN_CAPITALIZE4.getMsg());
                // Runs after all five items exist; called before the items were added, it would
                // throw for any index other than -1.
                setSelectedIndex(selectedIndex);
            }
        }

        @Override
        public String getHelpUrl() {
            return HelpUrls.PREFERENCES_LOCAL_CORRECT_AUTOFORMAT.getUrl();
        }

    }


    /**
     * Fix Track Panel
     */
    final class AutoFormatTrackNoTab extends SettingsPanel
    {
        /**
         * The tab's only option. It starts from isTrackRemoveChars and is written by saveChanges.
         */
        private JCheckBox cbControlChars;


        GroupLayout layout;
        JPanel innerPanel;
        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vGroup;

        public AutoFormatTrackNoTab()
        {
            setupOptions();
        }

        /**
         *  Setup Gui Element for Panel
         */
        private void setupOptions()
        {
            // init creates the checkbox that the layout methods add, so it runs first.
            init();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            hGroup = layout.createParallelGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();
            vGroup = layout.createSequentialGroup();
            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }

        private void init()
        {
            // The label text is the checkbox's own caption, so this tab needs no separate label
            // column.
            cbControlChars = new JCheckBox(TextLabel.COLUMN_FIXCONTROLCHARLABEL.getMsg(), UserProperties.getInst().isTrackRemoveChars());
        }

        /**
         * hp1 is nested in hs1 before it receives the checkbox. Groups stay mutable after nesting,
         * so this order gives the same layout.
         */
        void setHorizontal()
        {
            hs1.addContainerGap();
            hs1.add(hp1);
            hp1.add(cbControlChars);
            hs1.addContainerGap();
            hGroup.add(hs1);
        }


        /**
         * An extra related gap follows the container gap, so the checkbox sits a little lower than
         * the container margin alone would put it.
         */
        void setVertical()
        {
            vGroup.addContainerGap();
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(cbControlChars);
            vGroup.addContainerGap();
        }

        /**
         * Called on clicking OK button
         */
        @Override
        public final void saveChanges()
        {
            // Only the checkbox state is written; unlike the per-field tabs, there is no
            // properties object refreshed afterwards.
            UserProperties.getInst().setTrackRemoveChars(cbControlChars.isSelected());
        }

        @Override
        public String getHelpUrl() {
            return HelpUrls.PREFERENCES_LOCAL_CORRECT_TRACK_CORRECT.getUrl();
        }
    }

    /**
     * Fix Year Panel
     */
    final class  AutoFormatYearTab extends SettingsPanel
    {
        /**
         * Labels and checkboxes are separate components, so they can form two columns.
         */
        private JLabel removeWhitespaceLabel;
        private JLabel removeWidespaceLabel;
        private JLabel controlCharsLabel;

        private JCheckBox dcRemoveWhitespace;
        private JCheckBox dcRemoveWidespace;
        private JCheckBox cbControlChars;

        /**
         * The selected index of this combo is the saved year format.
         */
        JLabel yearFormatLabel;
        JComboBox yearFormatCombo;

        GroupLayout layout;
        JPanel innerPanel;
        /**
         * The horizontal root here is a sequential group, so the container gaps can sit directly
         * on either side of the columns.
         */
        GroupLayout.SequentialGroup hGroup;
        GroupLayout.ParallelGroup vp1;
        GroupLayout.ParallelGroup vp2;
        GroupLayout.ParallelGroup vp3;
        GroupLayout.ParallelGroup vp4;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs2;
        GroupLayout.SequentialGroup vGroup;

        public AutoFormatYearTab()
        {
            setupOptions();
        }

        /**
         * Setup Gui Element for Panel
         */

        private void setupOptions()
        {
            // Controls are created before the groups that hold them are filled.
            init();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            hGroup = layout.createSequentialGroup();
            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();
            hs1 = layout.createSequentialGroup();
            hs2 = layout.createSequentialGroup();
            vGroup = layout.createSequentialGroup();
            // Center-aligned row groups keep each label vertically centered against its checkbox
            // or combo.
            vp1 = layout.createParallelGroup(GroupLayout.CENTER);
            vp2 = layout.createParallelGroup(GroupLayout.CENTER);
            vp3 = layout.createParallelGroup(GroupLayout.CENTER);
            vp4 = layout.createParallelGroup(GroupLayout.CENTER);
            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }

        private void init()
        {
            // Starting values come from three year-specific getters. The checkboxes have empty
            // captions because their labels sit in their own column.
            cbControlChars = new JCheckBox("", UserProperties.getInst().isYearRemoveChars());
            dcRemoveWhitespace = new JCheckBox("", UserProperties.getInst().isYearRemoveWhitespace());
            dcRemoveWidespace = new JCheckBox("", UserProperties.getInst().isYearRemoveWidespace());

            controlCharsLabel = new JaikozLabel(TextLabel.COLUMN_FIXCONTROLCHARLABEL.getMsg(), false);
            removeWhitespaceLabel = new JaikozLabel(TextLabel.COLUMN_REMOVE_WHITESPACE_LABEL.getMsg(), false);
            removeWidespaceLabel = new JaikozLabel(TextLabel.MENU_REMOVE_WIDESPACE.getMsg(), false);
            yearFormatLabel = new JaikozLabel(TextLabel.COLUMN_YEAR_LABEL.getMsg(), false);
            // Items are added in the order DO_NOT_MODIFY, STORE_YEAR, STORE_DATE, and the stored
            // year format is used directly as an index. A stored 1 therefore selects the
            // STORE_YEAR label, and a stored value outside -1 to 2 makes setSelectedIndex throw
            // IllegalArgumentException.
            yearFormatCombo = new JComboBox();
            yearFormatCombo.addItem(YearFormat.DO_NOT_MODIFY.getLabel().getMsg());
            yearFormatCombo.addItem(YearFormat.STORE_YEAR.getLabel().getMsg());
            yearFormatCombo.addItem(YearFormat.STORE_DATE.getLabel().getMsg());
            yearFormatCombo.setSelectedIndex(UserProperties.getInst().getYearFormat());
        }

        void setHorizontal()
        {
            // Add Columns
            hGroup.addContainerGap();
            // Labels form the first column in the same order as the rows in setVertical. Since
            // setVertical alone decides each component's row, the two orders need not match.
            hp1.add(removeWhitespaceLabel).add(removeWidespaceLabel).add(controlCharsLabel).add(yearFormatLabel);
            // The second column holds each label's control, so each row pairs a label with the
            // control to its right.
            hp2.add(dcRemoveWhitespace).add(dcRemoveWidespace).add(cbControlChars).add(yearFormatCombo);
            hs1.add(hp1).add(hp2);
            hGroup.add(hs1);
            hGroup.addContainerGap();
        }


        void setVertical()
        {
            // Each row pairs one label with its control, the control held at preferred height.
            vp1.add(removeWhitespaceLabel).add(dcRemoveWhitespace, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            vp2.add(removeWidespaceLabel).add(dcRemoveWidespace, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            vp3.add(controlCharsLabel).add(cbControlChars, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            vp4.add(yearFormatLabel).add(yearFormatCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

            vGroup.addContainerGap();


            vGroup.add(vp1);
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp2);
            vGroup.addPreferredGap(LayoutStyle.RELATED);
            vGroup.add(vp3);
            // A larger, unrelated gap separates the year format row from the three checkbox rows
            // above it.
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(vp4);
            vGroup.addContainerGap();
        }

        /**
         * Called on Ok Button Press
         */
        @Override
        public final void saveChanges()
        {
            // The three checkbox values are written one by one through their own setters.
            UserProperties.getInst().setYearRemoveWhitespace(dcRemoveWhitespace.isSelected());
            UserProperties.getInst().setYearRemoveWidespace(dcRemoveWidespace.isSelected());
            UserProperties.getInst().setYearRemoveChars(cbControlChars.isSelected());
            // The index is saved as is, matching the order in which init added the items.
            UserProperties.getInst().setYearFormat(yearFormatCombo.getSelectedIndex());
        }


        @Override
        public String getHelpUrl() {
            return HelpUrls.PREFERENCES_LOCAL_CORRECT_YEAR_CORRECT.getUrl();
        }
    }

    /**
     * Cover Art Panel
     */
    final class  AutoFormatLocalCoverArtTab extends SettingsPanel
    {
        /**
         * Each numeric option is a label plus a text field five columns wide; saveChanges parses
         * the text back into a number.
         */
        JLabel maxNumberOfImagesToAddLabel;
        JTextField maxNumberOfImagesToAdd;

        JLabel maxImageSizeLabel;
        JTextField maxImageSize;

        JLabel minImageSizeLabel;
        JTextField minImageSize;

        JLabel maxImageSizeKbLabel;
        JTextField maxImageSizeKb;
        /**
         * Floor for the stored maximum image size, applied each time this panel is built.
         */
        private static final int MIN_SIZE_TO_RESIZE_TO = 200;
        private JLabel isIgnoreFolderCountLabel;
        private JCheckBox isIgnoreFolderCountCheckbox;
        private JLabel filenameLabel;
        private JTextField filename;

        private JLabel preferredImageFormatLabel;
        /**
         * Checkboxes for the preferred image formats, saved as bits in one int.
         */
        private JCheckBox formatJpeg;
        private JCheckBox formatPng;

        /**
         * Setup of GUI Elements
         */
        public AutoFormatLocalCoverArtTab()
        {
            setupPanel();
        }

        /**
         * Builds the controls from stored values and lays them out as a label column and a control
         * column. Auto-created gaps supply the spacing wherever no explicit gap is added.
         */
        private void setupPanel()
        {
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            // With auto gaps on, the explicit gaps added below come in addition to the automatic
            // ones.
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);


            maxNumberOfImagesToAddLabel = new JaikozLabel(TextLabel.LOCAL_ARTWORK_CORRECT_MAX_NO_OF_IMAGES_TO_ADD_LABEL.getMsg(),false);
            // The field holds the number as text. Nothing restricts typing to digits, so the value
            // is checked only when it is saved.
            maxNumberOfImagesToAdd = new JTextField(String.valueOf(UserProperties.getInst().getMaxArtworkToAdd()), 5);


            //Max image width/height
            if (UserProperties.getInst().getMaxImageSize() < MIN_SIZE_TO_RESIZE_TO)
            {
                // A stored value below 200 is raised to 200 and written back as soon as the panel
                // is built, before the user presses OK: a stored 150 becomes 200 even if the
                // dialog is then cancelled. saveChanges applies no such floor, so a typed 50 is
                // saved and raised again the next time this panel is built.
                UserProperties.getInst().setMaxImageSize(MIN_SIZE_TO_RESIZE_TO);
            }
            maxImageSizeLabel = new JaikozLabel(TextLabel.LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_LABEL.getMsg(),false);
            // Created after the floor check, so the field shows the raised value.
            maxImageSize = new JTextField(String.valueOf(UserProperties.getInst().getMaxImageSize()), 5);
            maxImageSizeLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_TOOLTIP.getMsg(),100));

            //Min image width/height
            minImageSizeLabel = new JaikozLabel(TextLabel.LOCAL_ARTWORK_CORRECT_MIN_IMAGE_SIZE_LABEL.getMsg(),false);
            // The minimum size has no floor; the field shows whatever value is stored.
            minImageSize = new JTextField(String.valueOf(UserProperties.getInst().getMinImageSize()), 5);


            //Ignore folder file count
            isIgnoreFolderCountLabel = new JaikozLabel(TextLabel.LOCAL_ARTWORK_IGNORE_FILECOUNT_LABEL.getMsg(), false);
            // The starting value comes from isArtworkAllowMoreThanFifty and is saved back through
            // setArtworkAllowMoreThanFifty.
            isIgnoreFolderCountCheckbox = new JCheckBox("", UserProperties.getInst().isArtworkAllowMoreThanFifty());

            //Preferred Image Formats
            preferredImageFormatLabel= new JaikozLabel(TextLabel.PREFERRED_IMAGE_FORMAT.getMsg(), false);
            preferredImageFormatLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.PREFERRED_IMAGE_FORMAT_TOOLTIP.getMsg()));

            // The stored format int is read as a bit set. testBit(n) is true when bit n is 1, so a
            // stored 5 has bits 0 and 2 set. Each checkbox starts ticked if its format's bit
            // number is set, and its caption is the format's value.
            BigInteger preferredMediaFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());
            formatJpeg = new JCheckBox(PreferredImageFormat.JPEG.getValue(),preferredMediaFormat.testBit(PreferredImageFormat.JPEG.getBitNo()));
            formatPng = new JCheckBox(PreferredImageFormat.PNG.getValue(),preferredMediaFormat.testBit(PreferredImageFormat.PNG.getBitNo()));


            //Max image file size
            maxImageSizeKbLabel = new JaikozLabel(TextLabel.LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_KB_LABEL.getMsg(), false);
            // The maximum file size field; resetChanges is the only method here that rewrites its
            // text.
            maxImageSizeKb = new JTextField(String.valueOf(UserProperties.getInst().getMaxKbImageSize()), 5);
            maxImageSizeKbLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.LOCAL_ARTWORK_CORRECT_MAX_IMAGE_SIZE_KB_TOOLTIP.getMsg(),100));

            filenameLabel = new JaikozLabel(TextLabel.ID3TAGNAME_C5.getMsg(), false);
            // The filename field has no column count, so its width comes from its text and the
            // column it shares.
            filename = new JTextField(UserProperties.getInst().getSaveArtworkFilename());


            //Apply to panel
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            // The label column lists labels in a different order from the vertical rows. Since all
            // labels share one column, only the vertical sequence decides which row each label
            // sits in.
            hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).add(maxNumberOfImagesToAddLabel).add(maxImageSizeLabel).add(maxImageSizeKbLabel).add(minImageSizeLabel).add(isIgnoreFolderCountLabel).add(preferredImageFormatLabel).add(filenameLabel));

            GroupLayout.SequentialGroup h1 = layout.createSequentialGroup();
            // The JPEG and PNG checkboxes sit side by side, forming one entry in the control
            // column.
            h1.add(formatJpeg).addPreferredGap(LayoutStyle.RELATED).add(formatPng).addPreferredGap(LayoutStyle.RELATED);

            // Number fields are fixed at their preferred width, so they stay five columns wide,
            // while the filename field may grow with the column.
            hGroup.add(layout.createParallelGroup().add(maxNumberOfImagesToAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(maxImageSize, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(maxImageSizeKb, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(minImageSize, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(isIgnoreFolderCountCheckbox).add(h1).add(filename));

            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // Baseline groups line up the label text with the text inside its field.
            vGroup.add(layout.createBaselineGroup(true, true).add(maxNumberOfImagesToAddLabel).add(maxNumberOfImagesToAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createBaselineGroup(true, true).add(maxImageSizeLabel).add(maxImageSize, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createBaselineGroup(true, true).add(minImageSizeLabel).add(minImageSize, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            // Checkbox rows use center alignment instead of baseline.
            vGroup.add(layout.createParallelGroup(GroupLayout.CENTER).add(isIgnoreFolderCountLabel).add(isIgnoreFolderCountCheckbox));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createParallelGroup(GroupLayout.CENTER).add(preferredImageFormatLabel).add(formatJpeg).add(formatPng));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            // The row for the size in KB comes after the format row, although its controls are
            // created earlier in this method.
            vGroup.add(layout.createBaselineGroup(true, true).add(maxImageSizeKbLabel).add(maxImageSizeKb, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addPreferredGap(LayoutStyle.UNRELATED);
            vGroup.add(layout.createBaselineGroup(true, true).add(filenameLabel).add(filename, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }


        /**
         * Resets only the text of the size-in-KB field to its default; the other fields keep their
         * text, and nothing is stored until saveChanges. The same text is written again through
         * invokeLater, which runs after the events already queued on the event dispatch thread, so
         * the default also replaces any text those events set.
         */
        @Override
        public final void resetChanges()
        {
            maxImageSizeKb.setText(String.valueOf(UserProperties.getInst().getDefaultMaxKbImageSize()));

            MainWindow.logger.severe("setting text:"+UserProperties.getInst().getDefaultMaxKbImageSize());
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run()
                {
                    // Runs later on the event dispatch thread, re-reading the default at that
                    // point.
                    maxImageSizeKb.setText(String.valueOf(UserProperties.getInst().getDefaultMaxKbImageSize()));
                    MainWindow.logger.severe("getting text:"+maxImageSizeKb.getText());
                }
            });
        }

        /**
         * Save Changes, values that are not valid numbers are left unchanged
         */
        @Override
        public final void saveChanges()
        {
            // Each numeric field is parsed in its own try, so one bad entry does not stop the
            // others. Empty text, surrounding spaces as in ' 300', decimals, or values beyond int
            // range such as 3000000000 throw NumberFormatException and leave that setting
            // unchanged. A negative value such as -5 parses and is saved.
            try
            {
                UserProperties.getInst().setMaxArtworkToAdd(Integer.valueOf(maxNumberOfImagesToAdd.getText()));
            }
            catch (java.lang.NumberFormatException e)
            {
            }
            try
            {
                // The 200 floor used in setupPanel is not applied here; the parsed value is stored
                // as typed.
                UserProperties.getInst().setMaxImageSize(Integer.valueOf(maxImageSize.getText()));
            }
            catch (java.lang.NumberFormatException e)
            {
            }

            try
            {
                UserProperties.getInst().setMinImageSize(Integer.valueOf(minImageSize.getText()));
            }
            catch (java.lang.NumberFormatException e)
            {
            }

            // The checkbox and filename are saved without checks; the filename text is stored even
            // when empty.
            UserProperties.getInst().setArtworkAllowMoreThanFifty(isIgnoreFolderCountCheckbox.isSelected());
            UserProperties.getInst().setSaveArtworkFilename(filename.getText());
            
            try
            {
                UserProperties.getInst().setMaxImageKbSize(Integer.valueOf(maxImageSizeKb.getText()));
            }
            catch (java.lang.NumberFormatException e)
            {
            }


            // The format mask is rebuilt from zero, so afterwards only the JPEG and PNG bits can
            // be set, and any other bits in the stored value are cleared. With neither box ticked,
            // 0 is saved; if the bit numbers were 0 and 1, ticking both would save 3.
            BigInteger preferredImageFormat = BigInteger.valueOf(0);
            if(formatJpeg.isSelected())
            {
                preferredImageFormat = preferredImageFormat.setBit(PreferredImageFormat.JPEG.getBitNo());
            }
            if(formatPng.isSelected())
            {
                preferredImageFormat = preferredImageFormat.setBit(PreferredImageFormat.PNG.getBitNo());
            }
            // intValue keeps the low 32 bits of the mask, enough for any bit number below 31.
            UserProperties.getInst().setPreferredImageFormat(preferredImageFormat.intValue());
        }


        @Override
        public String getHelpUrl() {
           return HelpUrls.PREFERENCES_LOCAL_CORRECT_ARTWORK.getUrl();
       }
    }

    /**
     * Delete Duplicates Panel
     */
    final class DeleteDuplicatesTab extends SettingsPanel {
        /**
         * Each combo's selected index is its stored value, so the order of items defines their
         * meaning.
         */
        JLabel duplicateIfLabel;
        JComboBox duplicateCombo;

        JLabel duplicateActionLabel;
        JComboBox duplicateActionCombo;

        JLabel aliasNamingLabel;
        JComboBox aliasNamingCombo;

        /**
         * The folder used when duplicates are moved. It is editable directly or through the folder
         * button, and saved as plain text.
         */
        private JTextField duplicatesFolderPathEntry;
        private JButton duplicatesFolderButton;
        private JLabel duplicatesFolderPathLabel;

        /**
         * Shown only on macOS and Windows, but created, enabled or disabled, and saved on every
         * platform.
         */
        private JLabel deleteFromITunesIdMovedLabel;
        private JCheckBox deleteFromITunesIdMoved;


        public DeleteDuplicatesTab() {
            setupPanel();
        }


        /**
         * Builds the controls and wires the folder button and the action combo listener. It then
         * lays out the rows and runs the enabling logic once, so the starting enabled state
         * matches the stored action.
         */
        private void setupPanel() {
            JPanel innerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            layout.setAutocreateGaps(true);
            layout.setAutocreateContainerGaps(true);

            //Duplicates Options
            duplicateIfLabel = new JaikozLabel(TextLabel.DELETE_DUP_IF.getMsg(),false);
            // Five items, so a stored duplicate rule outside -1 to 4 makes setSelectedIndex throw
            // IllegalArgumentException.
            duplicateCombo = new JComboBox();
            duplicateCombo.addItem(TextLabel.DELETE_DUP_MPID_REID.getMsg());
            duplicateCombo.addItem(TextLabel.DELETE_DUP_MBID.getMsg());
            duplicateCombo.addItem(TextLabel.DELETE_DUP_MBID_REID_AND_ACID.getMsg());
            duplicateCombo.addItem(TextLabel.DELETE_DUP_ACID.getMsg());
            duplicateCombo.addItem(TextLabel.DELETE_DUP_MBID_AND_ACID.getMsg());
            duplicateCombo.setSelectedIndex(UserProperties.getInst().getDuplicateIf());

            //Action
            duplicateActionLabel = new JaikozLabel(TextLabel.DELETE_DUP_ACTION.getMsg(),false);
            // Item positions must line up with DuplicateAction ordinals, because
            // EnableAdditionalFieldsDependingOnDeleteAction compares the selected index with the
            // ordinals of DUPLICATE_MOVE and DUPLICATE_ALIAS.
            duplicateActionCombo = new JComboBox();
            duplicateActionCombo.addItem(TextLabel.DELETE_DUP_ACTION_DELETE.getMsg());
            duplicateActionCombo.addItem(TextLabel.DELETE_DUP_ACTION_MOVE.getMsg());
            duplicateActionCombo.addItem(TextLabel.DELETE_DUP_ACTION_ALIAS.getMsg());
            duplicateActionCombo.setSelectedIndex(UserProperties.getInst().getDuplicateAction());

            //Naming names for alias
            aliasNamingLabel = new JaikozLabel(TextLabel.ALIAS_NAMING_LABEL.getMsg(),false);
            // Three naming choices; the selected index is what gets stored.
            aliasNamingCombo = new JComboBox();
            aliasNamingCombo.addItem(TextLabel.ALIAS_NAMING_KEEP.getMsg());
            aliasNamingCombo.addItem(TextLabel.ALIAS_NAMING_POINT.getMsg());
            aliasNamingCombo.addItem(TextLabel.ALIAS_NAMING_BOTH.getMsg());
            aliasNamingCombo.setSelectedIndex(UserProperties.getInst().getDeleteDuplicatesAliasNaming());

            //Delete from itunes
            deleteFromITunesIdMovedLabel = new JaikozLabel(TextLabel.DELETE_DUP_DELETE_ITUNES.getMsg(),false);
            // The checkbox has no caption; its text sits in deleteFromITunesIdMovedLabel.
            deleteFromITunesIdMoved = new JCheckBox();
            deleteFromITunesIdMoved.setSelected(UserProperties.getInst().isDeleteDuplicatesRemoveItunes());

            

            //Folder path
            duplicatesFolderPathLabel = new JaikozLabel(TextLabel.DELETE_DUP_ACTION_FOLDER.getMsg(),false);
            duplicatesFolderButton = new JButton(TextLabel.DIRECTORY_READBUTTON.getMsg());
            duplicatesFolderPathEntry = new JTextField(UserProperties.getInst().getDuplicatesFolder());
            duplicatesFolderButton.addActionListener(new ListenForDuplicatesFolderButton());
            // The listener is added after setSelectedIndex has set the stored action, so that
            // selection does not fire it; the explicit call near the end of this method sets the
            // starting state instead.
            duplicateActionCombo.addActionListener(new EnableAdditionalFieldsDependingOnDeleteAction());

            //Construct Layout
            GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
            hGroup.addContainerGap();
            // On platforms other than macOS and Windows, the deleteFromITunesIdMoved row is left
            // out of the layout; the two branches differ only in that row.
            if(! (Platform.isOSX() || Platform.isWindows())) {
                hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).add(duplicateIfLabel).add(duplicateActionLabel).add(aliasNamingLabel).add(duplicatesFolderPathLabel));
                hGroup.add(layout.createParallelGroup().add(duplicateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(duplicateActionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(duplicatesFolderPathEntry).add(aliasNamingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            } else {
                hGroup.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).add(duplicateIfLabel).add(duplicateActionLabel).add(aliasNamingLabel).add(duplicatesFolderPathLabel).add(deleteFromITunesIdMovedLabel));
                hGroup.add(layout.createParallelGroup().add(duplicateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(duplicateActionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(duplicatesFolderPathEntry).add(aliasNamingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(deleteFromITunesIdMoved));

            }
            // The folder button gets its own column to the right of the controls and shares a row
            // with the folder path entry.
            hGroup.add(layout.createSequentialGroup().add(duplicatesFolderButton));


            hGroup.addContainerGap();
            layout.setHorizontalGroup(hGroup);

            GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap();
            // No explicit gaps are added between rows; setAutocreateGaps supplies them.
            vGroup.add(layout.createBaselineGroup(true, true).add(duplicateIfLabel).add(duplicateCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            vGroup.add(layout.createBaselineGroup(true, true).add(duplicateActionLabel).add(duplicateActionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            // The folder row puts the label, entry and button on one baseline.
            vGroup.add(layout.createBaselineGroup(true, true).add(duplicatesFolderPathLabel).add(duplicatesFolderPathEntry, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(duplicatesFolderButton));
            vGroup.add(layout.createBaselineGroup(true, true).add(aliasNamingLabel).add(aliasNamingCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            // Must use the same platform test as the horizontal branch, so the checkbox is placed
            // in both axes or in neither.
            if (Platform.isOSX() || Platform.isWindows()) {
                vGroup.add(layout.createParallelGroup(GroupLayout.CENTER).add(deleteFromITunesIdMovedLabel).add(deleteFromITunesIdMoved,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));
            }
            vGroup.addPreferredGap(LayoutStyle.RELATED);

            vGroup.addContainerGap();
            layout.setVerticalGroup(vGroup);
            // Runs the listener once with a null event to set the starting enabled state; this
            // works because its actionPerformed never reads the event.
            new EnableAdditionalFieldsDependingOnDeleteAction().actionPerformed(null);
            wrapContentsPanel(innerPanel, true);

        }



        /**
         * Read Folder
         */
        class ListenForDuplicatesFolderButton implements ActionListener
        {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e)
            {
                // A null result leaves the current text as is; otherwise the returned path
                // replaces it.
                String path = FolderSelector.selectFolder();
                if (path != null)
                {
                    duplicatesFolderPathEntry.setText(path);
                }
            }
        }

        class EnableAdditionalFieldsDependingOnDeleteAction implements ActionListener {

            public EnableAdditionalFieldsDependingOnDeleteAction() {
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Three cases by selected index. Move enables the folder entry, the button and the
                // deleteFromITunesIdMoved checkbox. Alias enables only the naming combo. Any other
                // index, including delete and -1 for no selection, disables all four.
                if(duplicateActionCombo.getSelectedIndex()==DuplicateAction.DUPLICATE_MOVE.ordinal()) {
                    //Moving to folder
                    duplicatesFolderPathEntry.setEnabled(true);
                    duplicatesFolderButton.setEnabled(true);
                    aliasNamingCombo.setEnabled(false);
                    deleteFromITunesIdMoved.setEnabled(true);
                } else if (duplicateActionCombo.getSelectedIndex()==DuplicateAction.DUPLICATE_ALIAS.ordinal()) {
                    //Alias Tracks
                    duplicatesFolderPathEntry.setEnabled(false);
                    duplicatesFolderButton.setEnabled(false);
                    // Alias is the only case in which the naming combo is enabled.
                    aliasNamingCombo.setEnabled(true);
                    deleteFromITunesIdMoved.setEnabled(false);
                } else {
                    //Delete Tracks
                    duplicatesFolderPathEntry.setEnabled(false);
                    duplicatesFolderButton.setEnabled(false);
                    // The final branch covers every index other than move and alias.
                    aliasNamingCombo.setEnabled(false);
                    deleteFromITunesIdMoved.setEnabled(false);
                }
            }

        }


        /**
         * Called On Ok Button
         */
        @Override
        public final void saveChanges() {
            // Saves all five values whatever their enabled state, so a folder path or naming
            // choice is kept even while the chosen action disables it.
            UserProperties.getInst().setDuplicateIf(duplicateCombo.getSelectedIndex());
            UserProperties.getInst().setDuplicateAction(duplicateActionCombo.getSelectedIndex());
            UserProperties.getInst().setDuplicatesFolder(duplicatesFolderPathEntry.getText());
            UserProperties.getInst().setDeleteDuplicatesAliasNaming(aliasNamingCombo.getSelectedIndex());
            UserProperties.getInst().setDeleteDuplicatesRemoveItunes(deleteFromITunesIdMoved.isSelected());
        }

        @Override
        public String getHelpUrl() {
            return HelpUrls.PREFERENCES_LOCAL_CORRECT_DELETE_DUPLICATES.getUrl();
        }
    }
}
