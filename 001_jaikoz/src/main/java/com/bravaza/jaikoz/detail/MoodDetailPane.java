/*
 * Shows mood, key, tempo and characteristic values for one record as three columns of labelled
 * fields. The constructor fills the fields list in a fixed order and registers each component as
 * editable, then builds the layout, scrolling and listeners. setupPanel splits that list by
 * position, so the order of additions decides where each field appears. updateInformation resolves
 * the model row and hands the list and that row's edited metadata to UpdateFieldsFromSpreadsheet
 * on the event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.manipulate.acousticbrainzhelper.Mood;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

public class MoodDetailPane extends AbstractDetailPane
{
    /**
     * There are 17 entries, and their order is significant: setupPanel cuts the list at indexes 7
     * and 14 to form columns.
     */
    private List<NameLabel> fields = new ArrayList<NameLabel>();

    MoodDetailPane(Detail parent)
    {
        this.parent = parent;
        
        //Mood, key and bpm
        fields.add(new NameLabel(JaikozFieldName.MOOD));
        fields.add(new NameLabel(JaikozFieldName.KEY));
        fields.add(new NameLabel(JaikozFieldName.BPM));
        fields.add(new NameLabel(JaikozFieldName.FBPM));

        //Moods / characteristics
        fields.add(new NameLabel(JaikozFieldName.MOOD_VALENCE, createMoodArousalValenceSpinner()));
        // Valence and arousal use their own spinner range, separate from the other mood values.
        fields.add(new NameLabel(JaikozFieldName.MOOD_AROUSAL, createMoodArousalValenceSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_SAD, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_HAPPY, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_RELAXED, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_AGGRESSIVE, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_PARTY,createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.MOOD_DANCEABILITY, createMoodSpinner()));

        //Characteristics
        fields.add(new NameLabel(JaikozFieldName.ELECTRONIC, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.INSTRUMENTAL, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.ACOUSTIC,createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.TIMBRE, createMoodSpinner()));
        fields.add(new NameLabel(JaikozFieldName.TONALITY, createMoodSpinner()));

        //Add all to components field
        for (NameLabel next : fields)
        {
            // The components are also registered in the inherited editableFields collection.
            editableFields.add(next.getJComponent());
        }

        setupPanel();
        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }
    
    private JSpinner createMoodSpinner()
    {
        // The spinner starts at 0 and steps by 1 within the Mood bounds. SpinnerNumberModel throws
        // IllegalArgumentException if 0 falls outside [min, max].
        return new JSpinner(new SpinnerNumberModel(0, Mood.MIN_VALUE, Mood.MAX_VALUE, 1));
    }

    private JSpinner createMoodArousalValenceSpinner()
    {
        return new JSpinner(new SpinnerNumberModel(0, Mood.MIN_VALENCE_AROUSAL_VALUE, Mood.MAX_VALENCE_AROUSAL_VALUE, 1));
    }

    public String getTitle()
    {
        return TextLabel.AUDIOTAGNAME_MOOD.getMsg();
    }

    protected void setupPanel()
    {
        // A fresh JPanel and its own GroupLayout are created here, rather than using an inherited
        // layout.
        panel = new JPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        layout.setHorizontalGroup(hGroup);
        layout.setVerticalGroup(vGroup);

        // With 17 fields the columns hold indexes 0–6, 7–13 and 14–16, so the last column has 3
        // entries. subList throws IndexOutOfBoundsException if there are fewer than 14 fields.
        List<NameLabel> hPairing1 = fields.subList(0, 7);
        List<NameLabel> hPairing2 = fields.subList(7, 14);
        List<NameLabel> hPairing3 = fields.subList(14, fields.size());

        layoutHorizontalPairing(hGroup, layout, hPairing1);
        layoutHorizontalPairing(hGroup, layout, hPairing2);
        layoutHorizontalPairing(hGroup, layout, hPairing3);

        // The horizontal sequential group receives one call per slice, appended left to right. The
        // vertical group receives all three slices in a single call.
        layoutVerticalPairing(vGroup, layout, hPairing1, hPairing2, hPairing3);
    }


    public void updateInformation(int selectedViewRowIndex)
    {
        //Update selected field record
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);

        //Update Details
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        // The metadata is fetched on the calling thread. Only the copying into the widgets is
        // queued to the event thread.
        SwingUtilities.invokeLater(new UpdateFieldsFromSpreadsheet(fields, changed));
    }


    /**
     * Set up verifier so that saves value to model if user has manually edited tag field
     */
    public void setupUserEditedChangesListener()
    {
        for (NameLabel next : fields)
        {
            // Spinners report each value change through a change listener. Other components use an
            // InputVerifier, which Swing runs when focus tries to leave the component.
            if (next.getJComponent() instanceof JSpinner)
            {
                ((JSpinner) next.getJComponent()).addChangeListener(new SpinnerChangeListener(next.getFieldName()));
            }
            else
            {
                next.getJComponent().setInputVerifier(new FieldVerifier(next.getFieldName()));
            }

        }
    }
}
