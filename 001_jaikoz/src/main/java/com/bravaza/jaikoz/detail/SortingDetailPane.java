/*
 * Builds the sorting detail tab, which pairs the title, artist, album and credit fields with their
 * sort-order counterparts for the row selected in the active edit sheet. The constructor fills 32
 * fields, registers the components as editable, splits the list into four columns of eight and
 * attaches listeners. updateInformation maps the selected view row to its model row, fetches that
 * row's edited metadata and queues the field refresh on the Swing event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel to view and edit the sort related fields of a song
 */
public class SortingDetailPane extends AbstractDetailPane
{
    /**
     * Fields that are shown on this panel
     */
    private List<NameLabel> fields = new ArrayList<NameLabel>();

    /**
     * Constructor
     *
     * @param parent
     */
    public SortingDetailPane(Detail parent)
    {
        this.parent = parent;
        // The order pairs each plain field with its sort field eight places later. For example,
        // title at index 0 matches title sort at index 8, and arranger at index 16 matches
        // arranger sort at index 24.
        fields.add(new NameLabel(JaikozFieldName.TITLE));
        fields.add(new NameLabel(JaikozFieldName.ARTIST));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_ARTIST));
        fields.add(new NameLabel(JaikozFieldName.ALBUM));
        fields.add(new NameLabel(JaikozFieldName.ARTISTS));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_ARTISTS));
        fields.add(new NameLabel(JaikozFieldName.COMPOSER));
        fields.add(new NameLabel(JaikozFieldName.CONDUCTOR));
        fields.add(new NameLabel(JaikozFieldName.TITLE_SORT));
        fields.add(new NameLabel(JaikozFieldName.ARTIST_SORT));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_ARTIST_SORT));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_SORT));
        fields.add(new NameLabel(JaikozFieldName.ARTISTS_SORT));
        fields.add(new NameLabel(JaikozFieldName.ALBUM_ARTISTS_SORT));
        fields.add(new NameLabel(JaikozFieldName.COMPOSER_SORT));
        fields.add(new NameLabel(JaikozFieldName.CONDUCTOR_SORT));
        fields.add(new NameLabel(JaikozFieldName.ARRANGER));
        fields.add(new NameLabel(JaikozFieldName.PERFORMER_NAME));
        fields.add(new NameLabel(JaikozFieldName.ORCHESTRA));
        fields.add(new NameLabel(JaikozFieldName.CHOIR));
        fields.add(new NameLabel(JaikozFieldName.ENSEMBLE));
        fields.add(new NameLabel(JaikozFieldName.LYRICIST));
        fields.add(new NameLabel(JaikozFieldName.PRODUCER));
        fields.add(new NameLabel(JaikozFieldName.ENGINEER));
        fields.add(new NameLabel(JaikozFieldName.ARRANGER_SORT));
        fields.add(new NameLabel(JaikozFieldName.PERFORMER_NAME_SORT));
        fields.add(new NameLabel(JaikozFieldName.ORCHESTRA_SORT));
        fields.add(new NameLabel(JaikozFieldName.CHOIR_SORT));
        fields.add(new NameLabel(JaikozFieldName.ENSEMBLE_SORT));
        fields.add(new NameLabel(JaikozFieldName.LYRICIST_SORT));
        fields.add(new NameLabel(JaikozFieldName.PRODUCER_SORT));
        fields.add(new NameLabel(JaikozFieldName.ENGINEER_SORT));

        // Components are registered as editable before layout slices the list.
        for (NameLabel next : fields)
        {
            editableFields.add(next.getJComponent());
        }

        // Needs at least 24 fields to be present, or subList(16, 24) throws
        // IndexOutOfBoundsException.
        setupPanel();

        positionPanel();
        setupScroll();
        // Listeners are attached only after the components have been created and laid out.
        setupUserEditedChangesListener();
    }


    /**
     * @return title
     */
    @Override
    public String getTitle()
    {
        return TextLabel.DETAIL_SORTING_TITLE.getMsg();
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

        // The first three slices are fixed at eight fields each. The fourth runs to fields.size(),
        // so any extra field added would land in column four.
        List<NameLabel> hPairing1 = this.fields.subList(0, 8);
        List<NameLabel> hPairing2 = this.fields.subList(8, 16);
        List<NameLabel> hPairing3 = this.fields.subList(16, 24);
        List<NameLabel> hPairing4 = this.fields.subList(24, fields.size());

        layoutHorizontalPairing(hGroup, layout, hPairing1);
        layoutHorizontalPairing(hGroup, layout, hPairing2);
        layoutHorizontalPairing(hGroup, layout, hPairing3);
        layoutHorizontalPairing(hGroup, layout, hPairing4);

        // All four slices are passed together, so the same row index lines up a plain field with
        // its sort field.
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
        // The selected row is converted from a view index to a model index, because the data model
        // is addressed by model rows.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        // The refresh is only queued, so the fields update on the event thread after this method
        // returns.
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
            // A spinner gets a change listener that fires on each value change. Any other
            // component gets an InputVerifier, which is checked when focus leaves it.
            if (next.getJComponent() instanceof JSpinner)
            {
                ((JSpinner) next.getJComponent()).addChangeListener(new SpinnerChangeListener(next.getFieldName()));
            }
            else
            {
                // Each verifier is given the field's name.
                next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
            }
        }
    }
}
