/*
 * Builds the Roon detail tab: 24 artist, album, credit, recording and Roon tag fields for the row
 * selected in the active edit sheet, laid out in four columns of six. The constructor fills the
 * field list, registers the components as editable, slices the list into columns and attaches a
 * listener type chosen per field. updateInformation converts the view row to a model row, fetches
 * that row's edited metadata and queues the field refresh on the Swing event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

public class RoonDetailPane extends AbstractDetailPane
{
    /**
     * This is the number of rows per column. The four columns need exactly 4 × 6 = 24 fields,
     * which is the count the constructor adds.
     */
    public static final int ROON_DETAIL_NO_ROWS = 6;

    /**
     * Fields that are shown on this panel
     */
    private List<NameLabel> fields = new ArrayList<NameLabel>();

    /**
     * Constructor
     *
     * @param parent
     */
    public RoonDetailPane(Detail parent)
    {
        this.parent = parent;

        // Position in this list fixes the column. Entries 0 to 5 run from album artist to record
        // label, 6 to 11 from barcode to conductor, 12 to 17 from producer to year, and 18 to 23
        // from the live flag to the Roon track tag.
        fields.add(new NameLabel(JaikozFieldName.ALBUM_ARTIST));
        fields.add(new NameLabel(JaikozFieldName.ARTIST));
        fields.add(new NameLabel(JaikozFieldName.ALBUM));
        fields.add(new NameLabel(JaikozFieldName.TITLE));
        fields.add(new NameLabel(JaikozFieldName.COUNTRY));
        fields.add(new NameLabel(JaikozFieldName.RECORD_LABEL));
        fields.add(new NameLabel(JaikozFieldName.BARCODE));
        fields.add(new NameLabel(JaikozFieldName.SECTION));
        fields.add(new NameLabel(JaikozFieldName.WORK));
        fields.add(new NameLabel(JaikozFieldName.INVOLVED_PERSON));
        fields.add(new NameLabel(JaikozFieldName.COMPOSER));
        fields.add(new NameLabel(JaikozFieldName.CONDUCTOR));
        fields.add(new NameLabel(JaikozFieldName.PRODUCER));
        fields.add(new NameLabel(JaikozFieldName.ENGINEER));
        fields.add(new NameLabel(JaikozFieldName.MIXER));
        fields.add(new NameLabel(JaikozFieldName.ARRANGER));

        fields.add(new NameLabel(JaikozFieldName.ALBUM_VERSION));
        fields.add(new NameLabel(JaikozFieldName.YEAR));
        // The live flag is the only field given a check box, so it later receives an item listener
        // rather than a verifier.
        fields.add(new NameLabel(JaikozFieldName.IS_LIVE, new JCheckBox()));
        fields.add(new NameLabel(JaikozFieldName.RECORDING_START_DATE));
        fields.add(new NameLabel(JaikozFieldName.RECORDING_END_DATE));
        fields.add(new NameLabel(JaikozFieldName.RECORDING_LOCATION));

        fields.add(new NameLabel(JaikozFieldName.ROON_ALBUM_TAG));
        fields.add(new NameLabel(JaikozFieldName.ROON_TRACK_TAG));

        // Components are registered as editable before setupPanel slices the list.
        for (NameLabel next : fields)
        {
            editableFields.add(next.getJComponent());
        }

        setupPanel();

        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }


    /**
     * @return title
     */
    @Override
    public String getTitle()
    {
        return TextLabel.DETAIL_ROON_TITLE.getMsg();
    }

    /**
     * Setup the panel and all the fields on it
     */
    @Override
    protected void setupPanel()
    {
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // Slices are fixed multiples of 6, ending at 24. A 25th field would never be laid out, and
        // with fewer than 24 fields the last subList throws IndexOutOfBoundsException.
        List<NameLabel> hPairing1 = this.fields.subList(0, ROON_DETAIL_NO_ROWS);
        List<NameLabel> hPairing2 = this.fields.subList(ROON_DETAIL_NO_ROWS, ROON_DETAIL_NO_ROWS *2);
        List<NameLabel> hPairing3 = this.fields.subList(ROON_DETAIL_NO_ROWS*2, ROON_DETAIL_NO_ROWS *3);
        List<NameLabel> hPairing4 = this.fields.subList(ROON_DETAIL_NO_ROWS *3, ROON_DETAIL_NO_ROWS *4);
        
        layoutHorizontalPairing(hGroup, layout, hPairing1);
        layoutHorizontalPairing(hGroup, layout, hPairing2);
        layoutHorizontalPairing(hGroup, layout, hPairing3);
        layoutHorizontalPairing(hGroup, layout, hPairing4);


        // All four slices are passed together so the rows are built across the columns.
        layoutVerticalPairing(vGroup, layout, hPairing1, hPairing2, hPairing3, hPairing4);
    }

    /**
     * Update all fields for the record
     *
     * @param selectedViewRowIndex
     */
    @Override
    public void updateInformation(int selectedViewRowIndex)
    {
        // Data is looked up by model index, so a sorted or filtered sheet still reaches the right
        // record.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

        // The refresh is queued on the event thread and runs after this call has returned.
        SwingUtilities.invokeLater(new UpdateFieldsFromSpreadsheet(fields, changed));
    }

    /**
     * Add Listeners to fields so we can detect if user makes changes to any of these fields
     */
    @Override
    public void setupUserEditedChangesListener()
    {
        for (NameLabel next : fields)
        {
            // The field-name check comes first, so involved person always gets a
            // ValuePairFieldVerifier, whatever kind of component it has.
            if (next.getFieldName() == JaikozFieldName.INVOLVED_PERSON)
            {
                next.getJComponent().setInputVerifier(new ValuePairFieldVerifier(next.getFieldName()));
            }
            else if (next.getJComponent() instanceof JSpinner)
            {
                ((JSpinner) next.getJComponent()).addChangeListener(new SpinnerChangeListener(next.getFieldName()));
            }
            else if (next.getJComponent() instanceof JCheckBox)
            {
                ((JCheckBox)next.getJComponent()).addItemListener(new CheckboxItemListener(next.getFieldName()));
            }
            else
            {
                // Every remaining text-style field falls back to a plain FieldVerifier, which runs
                // when focus leaves it.
                next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
            }
        }
    }
}
