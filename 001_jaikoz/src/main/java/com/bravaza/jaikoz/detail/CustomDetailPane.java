/*
 * Builds the custom-data tab of the record detail view: nine fields plus a wrapping, scrollable
 * credits text area, which load the selected record's edited values and check user input through
 * verifiers. The constructor prepares the credits editor, fills fields with credits last, then
 * builds the layout and verifiers; setupPanel depends on that order. updateInformation reads the
 * edited metadata for the selected model row and passes it to UpdateFieldsFromSpreadsheet on the
 * event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Detail Pane for Custom data only tab
 */
public class CustomDetailPane extends AbstractDetailPane
{
    private List<NameLabel> fields = new ArrayList<NameLabel>();   //List of fields
    /**
     * The credits editor is wrapped in jsp, and NameLabel holds that scroll pane, not the text
     * area, as the CREDITS component.
     */
    private JaikozTextArea jta = new JaikozTextArea();
    private JScrollPane jsp = new JScrollPane(jta);
    private NameLabel credit = new NameLabel(JaikozFieldName.CREDITS, jsp);
    
    CustomDetailPane(Detail parent)
    {
        this.parent = parent;

        //Set credits option
        jta.setLineWrap(true);
        Focus.setTabAsFocusKey(jta);
        ((JScrollPane) credit.getJComponent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        ((JScrollPane) credit.getJComponent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        fields.add(new NameLabel(JaikozFieldName.MOOD));
        fields.add(new NameLabel(JaikozFieldName.TEMPO));
        fields.add(new NameLabel(JaikozFieldName.OCCASION));
        fields.add(new NameLabel(JaikozFieldName.QUALITY));
        fields.add(new NameLabel(JaikozFieldName.CUSTOM1));
        fields.add(new NameLabel(JaikozFieldName.CUSTOM2));
        fields.add(new NameLabel(JaikozFieldName.CUSTOM3));
        fields.add(new NameLabel(JaikozFieldName.CUSTOM4));
        fields.add(new NameLabel(JaikozFieldName.CUSTOM5));
        // Credits must stay last, because setupPanel takes the final element as its own column and
        // treats the ones before it as the other fields.
        fields.add(credit);

        for (NameLabel next : fields)
        {
            // Only text fields and the credits scroll pane are added to editableFields; an editor
            // of any other type would be left out.
            if(next.getJComponent() instanceof JTextField || next.getJComponent() instanceof JScrollPane)
            {
                editableFields.add(next.getJComponent());
            }
        }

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
        return TextLabel.DETAIL_CUSTOM_TITLE.getMsg();
    }

    /**
     * Configure UIComponents
     */
    @SuppressWarnings("UnusedAssignment")
    protected void setupPanel()
    {
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vSubGroup = layout.createSequentialGroup();
        GroupLayout.ParallelGroup vGroup = layout.createParallelGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        //Define grouping of labels/fields
        List<NameLabel> hPairing1 = fields.subList(0, 7);
        // Index ranges are [0,7) for mood through custom 3, [7,9) for custom 4 and 5, and the last
        // index for credits, given the ten fields added in the constructor.
        List<NameLabel> hPairing2 = fields.subList(7, fields.size()-1);
        List<NameLabel> hPairing3 = fields.subList(fields.size() - 1, fields.size());

        //Define the layout
        layoutHorizontalPairing(hGroup, layout, hPairing1);
        layoutHorizontalPairing(hGroup, layout, hPairing2);
        layoutHorizontalPairing(hGroup, layout, hPairing3);
        // The helper stacks the two field blocks vertically, and credits is added as a parallel
        // sibling, so it starts at the top beside them rather than below them.
        layoutVerticalPairing(vSubGroup, layout, hPairing1, hPairing2);
        vGroup.add(vSubGroup);
        
        GroupLayout.ParallelGroup creditsCol = layout.createParallelGroup(GroupLayout.BASELINE);
        // The credits label and scroll pane are aligned on their baseline, with the scroll pane at
        // its preferred size.
        creditsCol.add(credit.getLabel()).add(credit.getJComponent(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vGroup.add(creditsCol);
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

        super.updateRecNo(modelRowIndex);

        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

        SwingUtilities.invokeLater(new UpdateFieldsFromSpreadsheet(fields, changed));
    }

    /**
     * Create listeners
     */
    public void setupUserEditedChangesListener()
    {
        //Create listeners for info
        for (NameLabel next : fields)
        {
            // For credits this puts a verifier on the scroll pane, but focus goes to the text area
            // inside it, so the text area gets its own verifier below.
            next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
        }
        
        //Create listener for credits field
        jta.setInputVerifier(new AbstractDetailPane.FieldVerifier(JaikozFieldName.CREDITS));
    }
}
