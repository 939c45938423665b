/*
 * Shows and edits the lyrics text and lyrics-site URL of one record in a detail tab. The
 * constructor builds the layout on the inherited layout object, attaches a visibility listener and
 * installs the field verifiers. updateInformation maps the selected view row to a model row, reads
 * that row's edited metadata, then queues the widget updates onto the Swing event thread.
 * clearPanel, enablePanel and disablePanel also queue their changes with invokeLater, so they run
 * in order after any update already queued.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.action.ViewLyricsUrl;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozSmallButton;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXLabel;

/**
 * Displays information on lyrics in detail pane
 */
public class LyricsDetailPane extends AbstractDetailPane
{
    JXLabel lyricsUrlLabel = new JaikozLabel(JaikozFieldName.URL_LYRICS_SITE.getName());
    JTextField lyricsUrl = new JaikozTextField(50);
    JButton lyricsUrlButton = new JaikozSmallButton(TextLabel.MENU_VIEW.getMsg());
    JXLabel lyricsLabel = new JaikozLabel(JaikozFieldName.LYRICS.getName(), false, true);
    JTextArea lyrics = new JaikozTextArea();
    JScrollPane lyricsScroll = new JScrollPane(lyrics);

    LyricsDetailPane(Detail parent)
    {
        this.parent = parent;
        // setupPanel must fill the horizontal and vertical groups before positionPanel is called.
        setupPanel();
        positionPanel();


        panel.addComponentListener(detailTabVisibleListener);
        setupUserEditedChangesListener();
    }

    public String getTitle()
    {
        return TextLabel.DETAIL_LYRICS_TITLE.getMsg();
    }

    protected void setupPanel()
    {
        // Wrapping lines with the horizontal scrollbar set to NEVER makes long lyric lines wrap to
        // the viewport width instead of scrolling sideways.
        lyrics.setLineWrap(true);
        Focus.setTabAsFocusKey(lyrics);
        lyricsScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        // In org.jdesktop GroupLayout, -2 is PREFERRED_SIZE, so giving it as min, preferred and
        // max fixes the URL field at its preferred width of 50 columns.
        hs1.add(lyricsUrlLabel).add(lyricsUrl, -2, -2, -2).add(lyricsUrlButton);
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        hp1.add(lyricsLabel).add(lyricsScroll);
        GroupLayout.ParallelGroup hGroup = layout.createParallelGroup();
        // Both the URL row and the lyrics column sit in one parallel group, so they share the same
        // left edge.
        hGroup.add(hs1).add(hp1);
        layout.setHorizontalGroup(hGroup);

        GroupLayout.ParallelGroup vp1 = layout.createParallelGroup();
        vp1.add(lyricsUrlLabel);
        vp1.add(lyricsUrl, -2, -2, -2);
        vp1.add(lyricsUrlButton);

        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        vs1.add(lyricsLabel);
        vs1.add(lyricsScroll);
        

        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        // Vertically, the URL row comes first, then the lyrics label, then the scroll pane.
        vGroup.add(vp1).add(vs1);
        layout.setVerticalGroup(vGroup);


        /* Event Handlers */
        this.lyricsUrlButton.addActionListener(new ViewLyricsUrl());
    }

    public void updateInformation(int selectedViewRowIndex)
    {
        //Update selected field record
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        // The incoming index is a view index of the active edit sheet's table, which may be sorted
        // or filtered. The record label and the metadata lookup both need the model index.
        super.updateRecNo(modelRowIndex);

        //Update Details
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

        //Lyrics
        Cell cell = changed.getCell(JaikozFieldName.LYRICS.ordinal());
        final String lyricsValue;
        // A missing lyrics cell becomes an empty string, so the text area is cleared rather than
        // keeping the previous record's lyrics.
        if(cell!=null)
        {
            lyricsValue = cell.getValue();
        }
        else
        {
            lyricsValue = "";
        }

        //Lyrics URL
        final String lyricsUrlValue = changed.getFieldValueOrEmptyString(JaikozFieldName.URL_LYRICS_SITE.ordinal());

        // The values are read on the calling thread and captured as final locals. Only the widget
        // mutation runs on the event thread.
        SwingUtilities.invokeLater(
        new Runnable()
        {
            public void run()
            {
                lyrics.setText(lyricsValue);
                // Resetting the caret after setText keeps the view at the first line of the
                // lyrics.
                lyrics.setCaretPosition(0);
                lyricsUrl.setText(lyricsUrlValue);
            }
        });
    }

    /**
     * Set up verifier so that saves value to model if user has manually edited tag field
     */
    public void setupUserEditedChangesListener()
    {
        // Each text component gets its own verifier, tied to the field it edits.
        lyrics.setInputVerifier(new FieldVerifier(JaikozFieldName.LYRICS));
        lyricsUrl.setInputVerifier(new FieldVerifier(JaikozFieldName.URL_LYRICS_SITE));
    }

    public void clearPanel()
    {
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The record-number label is inherited and cleared here together with this
                        // tab's own fields.
                        recNo.setText("");
                        lyrics.setText("");
                        lyricsUrl.setText("");
                    }
                });
    }

    public void enablePanel()
    {
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // The lyrics area's enabled state stands for the whole panel. If it is
                        // already enabled, nothing is toggled.
                        if(!lyrics.isEnabled())
                        {

                            previousButton.setEnabled(true);
                            nextButton.setEnabled(true);
                            lyrics.setEnabled(true);
                            lyricsUrl.setEnabled(true);
                        }
                    }
                });
    }

    public void disablePanel()
    {
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        // This mirrors enablePanel: the components are disabled only when the
                        // lyrics area shows they are currently enabled.
                        if(lyrics.isEnabled())
                        {
                            previousButton.setEnabled(false);
                            nextButton.setEnabled(false);
                            lyrics.setEnabled(false);
                            lyricsUrl.setEnabled(false);
                        }
                    }
                });
    }
}
