/*
 * Sets up the top-level filename correction settings, which holds two tabs: FileAndFolderNamingTab
 * and an inner tab that edits the mask used to fill metadata from filenames. The inner tab pairs a
 * mask entry box with a table of available mask fields taken from FileNameToTagsFormatter.
 * Clicking a row, or releasing space on it, appends that field wrapped in percent signs to the
 * mask text. Saving commits the typed text, stores the mask and the populate-only-if-empty flag in
 * UserProperties, and then calls FileNameToTagsFormatter.updateMask.
 * ComboIsEnabledDependsUponCheckbox and the read-only MaskList table model are helpers.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.BoxWithEntryBox;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.swing.JaikozPreferencesTabbedPane;
import com.bravaza.jaikoz.guielement.swing.JaikozSimpleStripedTable;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameToTagsFormatter;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Used by {@code Settings} to hold any options to do with performing writing to files using the contents
 * of manipulators, also provides an option to substitute words that are written to new filenames.
 *
 *
 */
public final class FileCorrectSettings extends TopLevelSettingsPanel
{
    /**
     * Tab positions match the order in which setupDisplay adds the tabs: renaming first, tags from
     * filename second.
     */
    private static final int RENAME_FILE_TAB                = 0;
    private static final int TAG_FROM_FILENAME_AUTOMATCH    = 1;
    private static final int TOTAL_TABS                     = 2;

    protected static final int SEPARATOR_MINIMUM_WIDTH = 250;


    /**
     * Builds the tabs once, on construction.
     */
    public FileCorrectSettings()
    {
        setupDisplay(false);
    }


    /**
     * Setup display controls
     *
     * @param isReset
     */
    final void setupDisplay(boolean isReset)
    {
        // Each call creates a new tabbed pane and adds it. The tab titles are looked up in
        // langPrefs under section "filename_and_folder_correct".
        tabbedPanel = new JaikozPreferencesTabbedPane();
        tabbedPanel.addTab(langPrefs.getValue("filename_and_folder_correct", "tab2"), new FileAndFolderNamingTab());
        tabbedPanel.addTab(langPrefs.getValue("filename_and_folder_correct", "tab3"), new CorrectTagsFromFilenameMaskTab());
        add(tabbedPanel);
    }

    /**
     * Component is only enabled if a certain checkbox is selected, the calling checkbox is the
     * checkbox that drivers the enabled status of this component
     */
    class ComboIsEnabledDependsUponCheckbox implements ActionListener
    {
        /**
         * The combo whose enabled state follows the checkbox that fires this listener.
         */
        private JComboBox combo;

        /**
         * @param combo
         */
        public ComboIsEnabledDependsUponCheckbox(JComboBox combo)
        {
            this.combo = combo;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The event source must be a JCheckBox, otherwise the cast throws.
            if(((JCheckBox) e.getSource()).isSelected())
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
     * Quick and dirty table model containing only data
     */
    static final class MaskList extends AbstractTableModel
    {
        /**
         * Rows are kept as the caller's list, and each row must be an ArrayList because getValueAt
         * and getColumnCount cast rows to that type.
         */
        final List data;
        final List header;

        /**
         * Construct model
         *
         * @param data
         * @param header
         */
        public MaskList(List data, List header)
        {
            this.header = header;
            this.data = data;
        }

        /**
         * @param colNo
         *
         * @return the name of column
         */
        public final String getColumnName(int colNo)
        {
            return (String) header.get(colNo);
        }

        /**
         * @param row
         * @param col
         *
         * @return the value at row,col
         */
        final public Object getValueAt(int row, int col)
        {
            return ((ArrayList) data.get(row)).get(col);
        }

        /**
         * @return the number of rows
         */
        public final int getRowCount()
        {
            return data.size();
        }

        /**
         * @return the number of columns
         */
        public final int getColumnCount()
        {
            // The column count is taken from the first row, so data must hold at least one row and
            // every row must be the same width.
            return ((ArrayList) data.get(0)).size();
        }
    }

    /**
     * User defines mask for correcting tags based upon the filename
     */
    final class CorrectTagsFromFilenameMaskTab extends SettingsPanel
    {
        GroupLayout layout;
        JPanel innerPanel;

        GroupLayout.ParallelGroup hGroup;
        GroupLayout.ParallelGroup hp1;
        GroupLayout.ParallelGroup hp2;
        GroupLayout.ParallelGroup hp4;
        GroupLayout.SequentialGroup hs1;
        GroupLayout.SequentialGroup hs3;
        GroupLayout.SequentialGroup vGroup;

        private JTable maskHelper;


        private BoxWithEntryBox mask;
        /**
         * Also passed to the mask entry box, and the source of the field list shown in the helper
         * table.
         */
        private FileNameToTagsFormatter f = FileNameToTagsFormatter.getInstanceOf();
        private JScrollPane listPane;
        /**
         * Starts with the stored populate-only-if-empty setting. saveChanges writes it back.
         */
        JCheckBox populateOnlyIfEmptyCheckbox = new JCheckBox(TextLabel.TAGS_FROM_FILENAME_POPULATE_ONLY_IF_EMPTY_LABEL.getMsg(), UserProperties.getInst().isOnlyAddMetadataFromFilenameIfEmpty());



        /**
         * setupRenameMask and setupMaskHelper create mask and listPane before any group adds them.
         * The layout is created before setHorizontal and setVertical, because they build their
         * groups from it.
         */
        public CorrectTagsFromFilenameMaskTab()
        {
            setupRenameMask();
            setupMaskHelper();
            innerPanel = new JPanel();
            layout = new GroupLayout(innerPanel);
            innerPanel.setLayout(layout);
            setHorizontal();
            setVertical();
            layout.setHorizontalGroup(hGroup);
            layout.setVerticalGroup(vGroup);
            wrapContentsPanel(innerPanel, true);
        }
        public void setHorizontal()
        {
            // Puts the checkbox, mask box and list pane in one left-aligned column, inset by
            // container gaps.
            hGroup = layout.createParallelGroup();

            hp1 = layout.createParallelGroup();
            hp2 = layout.createParallelGroup();

            hs1 = layout.createSequentialGroup();
            hs3 = layout.createSequentialGroup();

            hp1.add(populateOnlyIfEmptyCheckbox)
               .add(mask)
               .add(listPane);

            hs1.addContainerGap()
               .add(hp1)
               .addContainerGap();


            hGroup.add(hs1);
        }

        public void setVertical()
        {


            // Stacks the same three components top to bottom. The list pane's minimum is
            // DEFAULT_SIZE and its preferred and maximum sizes are PREFERRED_SIZE, so it never
            // grows taller than its preferred height.
            vGroup = layout.createSequentialGroup();
            vGroup.addContainerGap()
                  .add(populateOnlyIfEmptyCheckbox)
                  .addPreferredGap(LayoutStyle.UNRELATED)
                  .add(mask)
                  .addPreferredGap(LayoutStyle.UNRELATED)
                  .add(listPane,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addContainerGap();

        }

        private void setupRenameMask()
        {
            // The entry box starts with the stored mask text and is given the formatter f.
            String value = UserProperties.getInst().getMetadataFromFilenameMask();
            mask = new BoxWithEntryBox(value, TextLabel.RENAMEFILENAME_MASKLABEL.getMsg(), f);
        }

         /**
         * Setup table listing the mask fields that can be added to the mask
         */
        final void setupMaskHelper()
        {
            // The viewport height is the row height times this count. For example, a 16-pixel row
            // gives a 320-pixel viewport.
            int NO_OF_ROWS_TO_DISPLAY = 20;

            maskHelper = new JaikozSimpleStripedTable();

            List<String> columns = new ArrayList<>();
            columns.add(TextLabel.RENAMEFILENAME_RENAMEMASK_C0.getMsg());
            columns.add(TextLabel.RENAMEFILENAME_RENAMEMASK_C1.getMsg());

            List<List> options = f.getMaskDisplayOptions();

            //Add percentage signs around the mask
            List<List> moOptions = new ArrayList<>();
            for (List next : options)
            {
                // Each row is built as an ArrayList of two elements because MaskList casts rows to
                // ArrayList.
                List<String> nextPair = new ArrayList<>(2);
                nextPair.add((String) next.get(0));
                // Column 1 is wrapped in percent signs (x becomes %x%). The key and mouse
                // listeners append column 1, so this wrapped form is what ends up in the mask.
                nextPair.add("%" + (String) next.get(1) + "%");
                moOptions.add(nextPair);
            }

            MaskList dtm = new MaskList(moOptions, columns);
            maskHelper.setModel(dtm);


            maskHelper.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            maskHelper.setShowGrid(false);

            //So we only get whole row selection
            maskHelper.setColumnSelectionAllowed(false);
            maskHelper.setCellSelectionEnabled(false);
            maskHelper.setRowSelectionAllowed(true);

            maskHelper.setIntercellSpacing(new Dimension(0, 0));
            maskHelper.addKeyListener(new KeyListen());
            maskHelper.addMouseListener(new MouseListen());
            Focus.setTabAsFocusKey(maskHelper);
            int height = maskHelper.getRowHeight() * NO_OF_ROWS_TO_DISPLAY;
             // The viewport is as wide as the sum of the current column widths.
             int width = maskHelper.getColumnModel().getTotalColumnWidth();
            maskHelper.setPreferredScrollableViewportSize(new Dimension(width, height));

            listPane = new JScrollPane(maskHelper);
            listPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        }




        /**
         * Save all changes
         */
        public final void saveChanges()
        {
            try
            {
                // Pushes the typed text into the field's value. If parsing fails, only a warning
                // is logged and the current text is still saved below.
                mask.getFormattedTextField().commitEdit();
            }
            catch(ParseException e)
            {
                MainWindow.logger.warning("Problem parsing:" + mask.getTextValue() );
            }
            UserProperties.getInst().setOnlyAddMetadataFromFilenameIfEmpty(populateOnlyIfEmptyCheckbox.isSelected());
            UserProperties.getInst().setMetadataFromFilenameMask(mask.getTextValue());
            // Called after the new mask and flag have been stored.
            FileNameToTagsFormatter.updateMask();
        }


        /**
         * Append the selected mask field to the mask when space is released
         *
         */
        final class KeyListen extends KeyAdapter
        {
            /**
             * @param e
             */
            public final void keyReleased(KeyEvent e)
            {
                // Only a released space key acts. getMinSelectionIndex returns -1 when no row is
                // selected, so nothing is appended in that case. Otherwise the row's column 1
                // value goes on the end, so "%a% - " becomes "%a% - %b%".
                if (e.getKeyCode() == KeyEvent.VK_SPACE)
                {
                    int index = maskHelper.getSelectionModel().getMinSelectionIndex();
                    if (index != -1)
                    {
                        mask.setTextValue(mask.getTextValue() + maskHelper.getModel().getValueAt(index, 1));
                    }
                }
            }
        }

        /**
         * Append the selected mask field to the mask when clicked
         *
         */
        final class MouseListen extends MouseAdapter
        {
            /**
             * @param e
             */
            public final void mouseClicked(MouseEvent e)
            {
                // Runs on any click, using whichever row is selected at that moment, and appends
                // its column 1 value to the end of the mask text.
                int index = maskHelper.getSelectionModel().getMinSelectionIndex();
                if (index != -1)
                {
                    mask.setTextValue(mask.getTextValue() + maskHelper.getModel().getValueAt(index, 1));
                }
            }
        }
    }

    /**
     * Returns the help page for correcting metadata from filenames.
     */
    @Override
    public String getHelpUrl()
    {
        return HelpUrls.PREFERENCES_FILENAME_CORRECT_METADATA_FROM_FILENAME.getUrl();
    }
}
