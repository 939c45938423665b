/*
 * Builds the classical-music tab of the record detail view: a fixed list of labelled editors for
 * classical fields, laid out in six blocks, that load the selected record's edited values and
 * report user changes. The constructor fills fields in a set order and registers each editor, and
 * any multivalue button, in the inherited editableFields. It then builds the layout and listeners.
 * setupPanel slices fields at fixed indices, so the order of the additions decides where each
 * field appears. updateInformation reads the edited metadata for the selected model row and hands
 * it to UpdateFieldsFromSpreadsheet on the event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Detail Pane for Classical data only tab
 */
public class ClassicalDetailPane extends AbstractDetailPane
{
    /**
     * Order matters: setupPanel cuts this list at fixed indices 8, 16, 19, 22 and 25, so inserting
     * or removing a field shifts every later block.
     */
    private List<NameLabel> fields = new ArrayList<NameLabel>();   //List of fields

    /**
     * Kept as separate references because setupPanel lays these two out together on one row,
     * outside their own blocks.
     */
    private NameLabel movementNo;        //Movement number field
    private NameLabel movementTotal;     //Movement total field

    ClassicalDetailPane(Detail parent)
    {
        this.parent = parent;

        // Is-classical is given a JCheckBox as its editor, so setupUserEditedChangesListener
        // registers an item listener for it rather than a verifier.
        fields.add(new NameLabel(JaikozFieldName.IS_CLASSICAL, new JCheckBox()));
        fields.add(new NameLabel(JaikozFieldName.PERFORMER_NAME));
        fields.add(new NameLabel(JaikozFieldName.COMPOSER));
        fields.add(new NameLabel(JaikozFieldName.CONDUCTOR));
        fields.add(new NameLabel(JaikozFieldName.ENSEMBLE));
        fields.add(new NameLabel(JaikozFieldName.CHOIR));
        fields.add(new NameLabel(JaikozFieldName.ORCHESTRA));

        // Indices 0 to 7, is-classical through title, form the first block; performer at index 8
        // starts the second.
        fields.add(new NameLabel(JaikozFieldName.TITLE));
        fields.add(new NameLabel(JaikozFieldName.PERFORMER));

        fields.add(new NameLabel(JaikozFieldName.PERFORMER_NAME_SORT));
        fields.add(new NameLabel(JaikozFieldName.COMPOSER_SORT));
        fields.add(new NameLabel(JaikozFieldName.CONDUCTOR_SORT));
        fields.add(new NameLabel(JaikozFieldName.ENSEMBLE_SORT));
        fields.add(new NameLabel(JaikozFieldName.CHOIR_SORT));
        fields.add(new NameLabel(JaikozFieldName.ORCHESTRA_SORT));

        fields.add(new NameLabel(JaikozFieldName.INSTRUMENT));
        fields.add(new NameLabel(JaikozFieldName.CLASSICAL_NICKNAME, 10));
        fields.add(new NameLabel(JaikozFieldName.CLASSICAL_CATALOG, 10));
        fields.add(new NameLabel(JaikozFieldName.WORK_TYPE, 10));
        // Index 19, the first entry of the fourth block.
        movementNo = new NameLabel(JaikozFieldName.MOVEMENT_NO, 2);
        fields.add(movementNo);
        fields.add(new NameLabel(JaikozFieldName.OPUS, 4));
        fields.add(new NameLabel(JaikozFieldName.PART_TYPE, 10));
        movementTotal = new NameLabel(JaikozFieldName.MOVEMENT_TOTAL, 2);
        // The total's label text is replaced with the DETAIL_OF message because it is shown right
        // after the movement number field on the same row.
        movementTotal.getLabel().setText(TextLabel.DETAIL_OF.getMsg());
        fields.add(movementTotal);
        fields.add(new NameLabel(JaikozFieldName.RANKING, 4));
        fields.add(new NameLabel(JaikozFieldName.PARTNUMBER, 4));

        // Indices 25 to 29 form the last block, which setupPanel places beneath blocks 3 to 5.
        fields.add(new NameLabel(JaikozFieldName.OVERALL_WORK, 40));
        fields.add(new NameLabel(JaikozFieldName.WORK, 40));
        fields.add(new NameLabel(JaikozFieldName.MINIM_SERVER_GROUP, 40));
        fields.add(new NameLabel(JaikozFieldName.MOVEMENT, 40));
        fields.add(new NameLabel(JaikozFieldName.PART, 40));

        // Each editor, plus its multivalue button when NameLabel returns one, goes into the
        // inherited editableFields.
        for (NameLabel next : fields)
        {
            editableFields.add(next.getJComponent());
            if(next.getMultivalueButton() != null)
            {
                editableFields.add(next.getMultivalueButton());
            }
        }

        // fields must be complete before setupPanel runs, since that method slices the list by
        // index.
        setupPanel();
        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }

    /**
     * Get title
     *
     * @return title
     */
    public String getTitle()
    {
        return TextLabel.DETAIL_CLASSICAL_TITLE.getMsg();
    }

    /**
     * Configure UIComponents
     */
    @SuppressWarnings("UnusedAssignment")
    protected void setupPanel()
    {
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Block boundaries as indices into fields: [0,8), [8,16), [16,19), [19,22), [22,25) and
        // [25,30) for the 30 fields added in the constructor.
        final int COL1_START = 0;
        final int COL2_START = 8;
        final int COL3_START = 16;
        final int COL4_START = 19;
        final int COL5_START = 22;
        final int COL6_START = 25;

        //Define grouping of labels/fields
        List<NameLabel> hPairing1 = fields.subList(COL1_START, COL2_START);
        List<NameLabel> hPairing2 = fields.subList(COL2_START, COL3_START);
        // Blocks 3 to 6 are copied into new lists because hPairing3 is later extended with addAll,
        // which on a subList view would insert into fields itself.
        List<NameLabel> hPairing3 = new ArrayList<NameLabel>(fields.subList(COL3_START, COL4_START));
        List<NameLabel> hPairing4 = new ArrayList<NameLabel>(fields.subList(COL4_START, COL5_START));
        List<NameLabel> hPairing5 = new ArrayList<NameLabel>(fields.subList(COL5_START, COL6_START));
        List<NameLabel> hPairing6 = new ArrayList<NameLabel>(fields.subList(COL6_START, fields.size()));

        //Define the layout
        layoutHorizontalPairing(hGroup, layout, hPairing1);
        // The first two blocks are laid out by the inherited helper; the rest are built by hand to
        // fit the movement row.
        layoutHorizontalPairing(hGroup, layout, hPairing2);

        //Column1 and 2
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        // Block 3 is nickname, catalog and work type: its labels go in one parallel group aligned
        // as LAF gives, and its editors at preferred size go in the next.
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        for (NameLabel next : hPairing3)
        {
            hp1.add(next.getLabel());
        }
        GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
        for (NameLabel next : hPairing3)
        {
            hp2.add(next.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        }

        //Handle mov. no / mov. total as a group
        GroupLayout.SequentialGroup hsMovementNos = layout.createSequentialGroup();
        // The movement number label, the number field, the total label and the total field sit
        // left to right in one sequential group, forming a single row.
        hsMovementNos.add(movementNo.getLabel(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(movementNo.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(movementTotal.getLabel(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                     .add(movementTotal.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        //Column2
        GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        for (NameLabel next : hPairing4)
        {
            // The movement number is skipped because it is already placed in hsMovementNos, which
            // leaves opus and part type in this block.
            if (next != movementNo)
            {
                hp3.add(next.getLabel());
            }
        }
        GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
        for (NameLabel next : hPairing4)
        {
            if (next != movementNo)
            {
                hp4.add(next.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            }
        }
        
        //Add Group of movement partNos
        GroupLayout.SequentialGroup hs34 = layout.createSequentialGroup();
        hs34.add(hp3).add(hp4);

        //Need to add movement nos as a parallel group because they already contain parallel and sequential groups
        GroupLayout.ParallelGroup hp34 = layout.createParallelGroup();
        // hs34 and the movement row share one parallel group, so the movement row spans the fourth
        // block's columns, and the block widens if the row is wider.
        hp34.add(hs34);
        hp34.add(hsMovementNos);

        //Column3 and 4
        GroupLayout.ParallelGroup hp5 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        for (NameLabel next : hPairing5)
        {
            // Likewise the total is left out of block 5, which leaves ranking and part number.
            if (next != movementTotal)
            {
                hp5.add(next.getLabel());
            }
        }
        GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
        for (NameLabel next : hPairing5)
        {
            if (next != movementTotal)
            {
                hp6.add(next.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
            }
        }

        // Horizontally, block 3, block 4 with the movement row, and block 5 follow each other from
        // left to right.
        hs1.add(hp1).add(hp2).add(hp34).add(hp5).add(hp6);

        //Column5,6
        GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
        GroupLayout.ParallelGroup hp7 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        for (NameLabel next : hPairing6)
        {
            hp7.add(next.getLabel());
        }
        GroupLayout.ParallelGroup hp8 = layout.createParallelGroup();
        for (NameLabel next : hPairing6)
        {
            hp8.add(next.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        // Block 6, overall work through part, gets its own label column and editor column.
        hs2.add(hp7).add(hp8);

        GroupLayout.ParallelGroup hp9 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        // hs1 and hs2 in one parallel group share a horizontal start, so block 6 is placed under
        // blocks 3 to 5, to the right of blocks 1 and 2.
        hp9.add(hs1).add(hs2);

        hGroup.add(hp9);
        // Appending block 6 to block 3 makes the vertical pass treat its five fields as further
        // rows below nickname, catalog and work type, matching where they sit horizontally.
        hPairing3.addAll(hPairing6);
        layoutVerticalPairing(vGroup, layout, hPairing1, hPairing2, hPairing3, hPairing4, hPairing5);
    }

    /**
     * Write jaikoz edited values for this record in table into the panel fields
     *
     * @param selectedViewRowIndex The selected row
     */
    public void updateInformation(final int selectedViewRowIndex)
    {
        //Convert selected row to model
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);

        // Records the model row. The edited wrapper is fetched here on the calling thread, and
        // only the field update is queued for the event thread.
        super.updateRecNo(modelRowIndex);

        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

        SwingUtilities.invokeLater(new UpdateFieldsFromSpreadsheet(fields, changed));
    }

    /**
     * Create listeners
     */
    public void setupUserEditedChangesListener()
    {
        //Now the fields
        for (NameLabel next : fields)
        {
            // Spinners report through a change listener and checkboxes through an item listener;
            // every other editor gets an input verifier, which Swing consults when that component
            // is about to lose focus.
            if (next.getJComponent() instanceof JSpinner)
            {
                ((JSpinner) next.getJComponent()).addChangeListener(new SpinnerChangeListener(next.getFieldName()));
            }
            else if( next.getJComponent() instanceof JCheckBox)
             {
                 ((JCheckBox) next.getJComponent()).addItemListener(new CheckboxItemListener(next.getFieldName()));
             }
            else
            {
                next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
            }
        }
    }
}
