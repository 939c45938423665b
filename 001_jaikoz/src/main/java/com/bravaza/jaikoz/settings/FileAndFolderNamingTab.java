/*
 * Builds the settings tab where the user picks the mask used to rename files and the one used for
 * compilations, manages the filename mask list (add, edit, clone, delete) and sets character
 * replacement options. The constructor runs setupData to create and fill every control from
 * RenameMaskProperties and UserProperties. setHorizontal and setVertical then place those controls
 * into hGroup and vGroup, which are handed to the layout. saveChanges writes the chosen mask
 * names, both checkboxes and the from/to pairs back to UserProperties. Deleting a mask is
 * different: it writes the remaining mask list to RenameMaskProperties straight away. applyChanges
 * tells the filename and subfolder formatters to reload their preferences.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.BoxWithModifiableDoubleEntryList;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.MultiLineTooltips;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozSimpleStripedTable;
import com.bravaza.jaikoz.guielement.swing.SortedComboBoxModel;
import com.bravaza.jaikoz.manipulate.autoformat.FileNameFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.SubFolderFormatter;
import com.bravaza.jaikoz.settings.mask.AddMaskDialog;
import com.bravaza.jaikoz.settings.mask.CloneMaskDialog;
import com.bravaza.jaikoz.settings.mask.EditMaskDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

@SuppressWarnings("serial")
final class FileAndFolderNamingTab extends SettingsPanel
{
    private JLabel renameMaskLabel;
    private JLabel compRenameMaskLabel;
    private JComboBox renameMask;
    private JComboBox compilationRenameMask;
    private JLabel filenameMasksLabel;
    private JComboBox filenameMasks;
    private JButton editMaskButton;
    private JButton addMaskButton;
    private JButton cloneMaskButton;
    private JButton deleteMaskButton;
    private JCheckBox replaceNonAscii;
    private JCheckBox replaceWith;

    /**
     * Field initialisers run before the constructor body, so the panel, its GroupLayout and both
     * top-level groups already exist when setHorizontal and setVertical add to them.
     */
    JPanel innerPanel = new JPanel();
    GroupLayout layout = new GroupLayout(innerPanel);
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
    /**
     * Wraps wordList; both are enabled or disabled together by EnableReplaceWith, according to
     * replaceWith.
     */
    BoxWithModifiableDoubleEntryList conversionList;
    MultiColumnModel dataModel;
    JaikozSimpleStripedTable wordList = new JaikozSimpleStripedTable();


    /**
     * Order matters: setupData must create every component before setHorizontal and setVertical
     * add them to groups, and the groups must be filled before they are set on the layout.
     */
    public FileAndFolderNamingTab()
    {
        innerPanel.setLayout(layout);
        setupData();
        setHorizontal();
        setVertical();
        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);
        wrapContentsPanel(innerPanel, true);

    }
      /**
     * Read the file masks from file and create list ready to display
     *
     * @return
     */
    private Vector<FilenameMask> initListFromFile()
    {
        // Reads indexed mask entries from 0 upward and stops at the first index for which
        // getFilenameMasks returns null. For example, if entries 0, 1 and 2 exist and 3 returns
        // null, three masks are returned, and any entry after a gap is never read. A new Vector is
        // built on each call.
        Vector<FilenameMask> masks = new Vector<>();
        int count = 0;
        String path;
        while ((path = RenameMaskProperties.getInstance().getFilenameMasks(count)) !=null)
        {
            masks.add(new FilenameMask(path));
            count++;
        }
        return masks;
    }

    /**
     * Selects the first item whose name equals selectedMask. If no name matches, including when
     * selectedMask is null, it falls back to the first item. When the combo is empty nothing is
     * selected.
     */
    private void selectMask(JComboBox mask, String selectedMask)
    {
        for (int i = 0; i < mask.getItemCount(); i++)
        {
            FilenameMask fm = (FilenameMask)mask.getItemAt(i);
            if(fm.getName().equals(selectedMask))
            {
                mask.setSelectedIndex(i);
                break;
            }
        }
        if((mask.getSelectedIndex() == -1) && (mask.getItemCount() > 0))
        {
            mask.setSelectedIndex(0);
        }
    }

    public void setupData()
    {
        Vector<FilenameMask> renameMasks = initListFromFile();
        // The file is read twice, so the rename combo and the compilation combo are each built
        // from their own Vector.
        Vector<FilenameMask> compMasks   = initListFromFile();

        renameMask = new JComboBox<>(new SortedComboBoxModel(renameMasks));
        renameMaskLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_MASKLABEL.getMsg());
        // If the stored rename mask name is no longer in the list, selectMask falls back to the
        // first mask.
        selectMask(renameMask,UserProperties.getInst().getRenameMaskName());

        compilationRenameMask = new JComboBox<>(new SortedComboBoxModel(compMasks));
        compRenameMaskLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_COMPILATIONMASKLABEL.getMsg());
        selectMask(compilationRenameMask,UserProperties.getInst().getCompilationMaskName());


        replaceNonAscii =  new JCheckBox(TextLabel.FILENAME_AND_FOLDER_REPLACE_ASCII.getMsg(), UserProperties.getInst().isReplaceAsciiChars());
        replaceWith =  new JCheckBox(TextLabel.FILENAME_AND_FOLDER_REPLACE_FROMTO.getMsg(), UserProperties.getInst().isFilenameReplaceFromWithToChar());
        // Ticking or unticking this box toggles whether the from/to table can be edited.
        replaceWith.addActionListener(new EnableReplaceWith());

        ArrayList header = new ArrayList();

        header.add(TextLabel.WORDREPLACER_CHILDLISTFROMHEADER.getMsg());
        header.add(TextLabel.WORDREPLACER_CHILDLISTTOHEADER.getMsg());

        dataModel = new MultiColumnModel(header);
        // The stored replace-with value is split into pairs, and each pair becomes one table row:
        // element 0 goes in the "from" column and element 1 in the "to" column, matching the
        // header order above.
        List<List<String>> replaceWithPairs = UserProperties.convertUserPropertyToListOfPairs(UserProperties.getInst().getFilenameReplaceWith());
        for(List<String> pair:replaceWithPairs)
        {
            ArrayList tmpRow = new ArrayList();
            tmpRow.add(pair.get(0));
            tmpRow.add(pair.get(1));
            dataModel.addRow(tmpRow);
        }
        wordList.setModel(dataModel);

        conversionList= new BoxWithModifiableDoubleEntryList(wordList);


        filenameMasksLabel = new JaikozLabel(TextLabel.FILENAME_AND_FOLDER_MASKS.getMsg());
        filenameMasksLabel.setToolTipText(MultiLineTooltips.splitToolTip(TextLabel.FILENAME_AND_FOLDER_MASKS_TOOLTIP.getMsg()));

        // Built from the same renameMasks Vector that backs the rename mask combo.
        filenameMasks = new JComboBox<>(new SortedComboBoxModel(renameMasks));

        addMaskButton = new JButton(TextLabel.ADDBUTTON.getMsg());
        editMaskButton = new JButton(TextLabel.MENU_EDIT.getMsg());
        cloneMaskButton = new JButton(TextLabel.CLONEBUTTON.getMsg());
        deleteMaskButton = new JButton(TextLabel.DELETEBUTTON.getMsg());

        addMaskButton.addActionListener(new AddMaskButtonListener());
        editMaskButton.addActionListener(new EditMaskButtonListener());
        cloneMaskButton.addActionListener(new CloneMaskButtonListener());
        deleteMaskButton.addActionListener(new DeleteMaskButtonListener());

        // Calls the listener directly so the table's enabled state matches the stored checkbox
        // value at start-up. A null event is acceptable because actionPerformed never reads it.
        new EnableReplaceWith().actionPerformed(null);
    }

    class EditMaskButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // Passes the selected mask and the whole combo to the dialog, so the dialog has access
            // to the mask list it is editing.
            FilenameMask fm = (FilenameMask) filenameMasks.getSelectedItem();
            EditMaskDialog editMask = new EditMaskDialog(MainWindow.settings,fm, filenameMasks);
            editMask.setVisible(true);
        }
    }
    class AddMaskButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            AddMaskDialog addMask = new  AddMaskDialog(MainWindow.settings, filenameMasks);
            addMask.setVisible(true);
        }
    }
    class CloneMaskButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            FilenameMask fm = (FilenameMask) filenameMasks.getSelectedItem();
            CloneMaskDialog addMask = new  CloneMaskDialog(MainWindow.settings, fm, filenameMasks);
            addMask.setVisible(true);
        }
    }
    class DeleteMaskButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {

            // Refuses to delete a mask that is currently selected as the rename or compilation
            // mask, comparing masks by name. Otherwise it removes the mask from the management
            // combo, writes the remaining list, and then removes the mask from the other two
            // combos.
            FilenameMask maskToDelete = (FilenameMask) filenameMasks.getSelectedItem();
            if(maskToDelete.getName().equals(((FilenameMask) renameMask.getSelectedItem()).getName()))
            {
                JOptionPane.showMessageDialog(MainWindow.getStart().frame, "Cannot delete this mask because set as the rename mask");
                return;
            }

            if(maskToDelete.getName().equals(((FilenameMask) compilationRenameMask.getSelectedItem()).getName()))
            {
                JOptionPane.showMessageDialog(MainWindow.getStart().frame, "Cannot delete this mask because set as the compilation rename mask");
                return;
            }

            filenameMasks.removeItem(maskToDelete);
            // The mask list is replaced first and then saved, so the saved properties already lack
            // the deleted mask.
            saveMasksToFile();
            RenameMaskProperties.getInstance().saveSettingsAndIgnoreException();

            //Have to remove this from rename mask and compilation mask lists
            for(int i=0;i<renameMask.getItemCount(); i++)
            {
                // The mask is matched by name, and only the first match in each combo is removed
                // because of the break.
                if(maskToDelete.getName().equals(((FilenameMask) renameMask.getItemAt(i)).getName()))
                {
                    renameMask.removeItemAt(i);
                    break;
                }
            }
            for(int i=0;i<compilationRenameMask.getItemCount(); i++)
            {
                if(maskToDelete.getName().equals(((FilenameMask) compilationRenameMask.getItemAt(i)).getName()))
                {
                    compilationRenameMask.removeItemAt(i);
                    break;
                }
            }

        }
    }


    /**
     * Builds a label column (hp2) beside a control column (hp3), so each label lines up with its
     * combo or with the mask combo and button row (hs2). hp4 places this block and the replacement
     * column (hp1) in parallel, and container gaps add the outer margins.
     */
    public void setHorizontal()
    {
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();

        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
        GroupLayout.ParallelGroup hp3 = layout.createParallelGroup();
        GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();


        hp2.add(renameMaskLabel);
        hp2.add(compRenameMaskLabel);
        hp2.add(filenameMasksLabel);


        hs2.add(filenameMasks)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(editMaskButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(addMaskButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cloneMaskButton)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(deleteMaskButton)
            .addPreferredGap(LayoutStyle.RELATED);



        hp3.add(renameMask);
        hp3.add(compilationRenameMask);
        hp3.add(hs2);


        hs1.add(hp2)
           .addPreferredGap(LayoutStyle.RELATED)
           .add(hp3);

        hp1.add(replaceNonAscii);
        hp1.add(replaceWith);
        hp1.add(conversionList);

        hp4.add(hs1).add(hp1);

        hGroup.addContainerGap()
              .add(hp4)
              .addContainerGap();
    }

    /**
     * Stacks the rows from top to bottom: rename mask, compilation mask, the two checkboxes, the
     * from/to list, then the mask management row. Baseline groups align each label's text with its
     * combo. Every component is added once here and once in setHorizontal.
     */
    public void setVertical()
    {
         GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();

         GroupLayout.ParallelGroup vp1 = layout.createBaselineGroup(true, true);
         GroupLayout.ParallelGroup vp2 = layout.createBaselineGroup(true, true);
         GroupLayout.ParallelGroup vp3 = layout.createBaselineGroup(true, true);

         vp1.add(renameMaskLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(renameMask, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

         vs1.add(vp1);
         vs1.addPreferredGap(LayoutStyle.UNRELATED);



         vp2.add(compRenameMaskLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(compilationRenameMask, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);


        vs1.add(vp2);
        vs1.addPreferredGap(LayoutStyle.UNRELATED);

        vs1.add(replaceNonAscii);
        vs1.addPreferredGap(LayoutStyle.RELATED);
        vs1.add(replaceWith);
        vs1.addPreferredGap(LayoutStyle.RELATED);
        // The from/to list is fixed at its preferred height.
        vs1.add(conversionList, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp3.add(filenameMasksLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .add(filenameMasks, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .add(editMaskButton)
           .add(addMaskButton)
           .add(cloneMaskButton)
           .add(deleteMaskButton);

        vs1.addPreferredGap(LayoutStyle.RELATED);
        vs1.add(vp3);



        vGroup.add(vs1);

    }

    /**
     * When a combo has no selection, for example because no masks exist, the stored mask name is
     * left unchanged.
     */
    public final void saveChanges()
    {
        //TODO I guess there should be default values rather than null
        if(renameMask.getSelectedItem() != null)
        {
            UserProperties.getInst().setRenameMaskName(((FilenameMask)renameMask.getSelectedItem()).getName());
        }
        if(compilationRenameMask.getSelectedItem() != null)
        {
            UserProperties.getInst().setCompilationMaskName(((FilenameMask)compilationRenameMask.getSelectedItem()).getName());
        }
        UserProperties.getInst().setReplaceAsciiChars(replaceNonAscii.isSelected());
        UserProperties.getInst().setFilenameReplaceFromWithToChar(replaceWith.isSelected());

        List<String> fromToList = new ArrayList<>();

        // Flattens the table rows into one list. For example, rows [a,b] and [c,d] give [a,b,c,d].
        // An empty table gives an empty list, and that empty list is still stored.
        if(dataModel.getData().size() > 0)
        {
            for (Object o : dataModel.getData()) {
                List next = (List) o;
                fromToList.add((String) next.get(0));
                fromToList.add((String) next.get(1));
            }
        }

        //Convert List to a single value so it can be stored as a user property
        UserProperties.getInst().setFilenameReplaceWith(UserProperties.getInst().convertListToUserProperty(fromToList));
    }

     /**
     * Save files masks to special file use by file renamer
     */
    private void saveMasksToFile()
    {
        // The TreeSet orders the masks by their compareTo and merges any that compare equal.
        Set<FilenameMask> masks = new TreeSet<>();
        for(int i=0;i<filenameMasks.getItemCount(); i++)
        {
            masks.add((FilenameMask) filenameMasks.getItemAt(i));
        }
        try
        {
            RenameMaskProperties.getInstance().replaceMasks(masks);
        }
        catch (IOException ex)
        {
            // The IOException is logged and not rethrown, so the delete in progress continues.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(),ex);
        }
    }

    public void applyChanges()
    {
        // Asks the subfolder formatter instance and FileNameFormatter to re-read their
        // preferences.
        SubFolderFormatter.getInstanceOf().applyPreferences();
        FileNameFormatter.applyAllPreferences();
    }

    /**
     * Keeps conversionList and wordList enabled exactly when replaceWith is ticked. It ignores the
     * event, which is why setupData can call it with null.
     */
    class EnableReplaceWith implements ActionListener
    {

        public EnableReplaceWith()
        {
        }

        public void actionPerformed(ActionEvent e)
        {
             if(replaceWith.isSelected())
             {
                 conversionList.setEnabled(true);
                 wordList.setEnabled(true);
             }
             else
             {
                conversionList.setEnabled(false);
                wordList.setEnabled(false);
             }
        }
    }

    /**
     * Returns the help page for filename renaming preferences.
     */
    @Override
    public String getHelpUrl()
    {
        return HelpUrls.PREFERENCES_FILENAME_RENAME_FILE_FROM_METADATA.getUrl();
    }
}
