/*
 * Shows and edits the general tag fields of the row selected in the active edit sheet, and lays
 * them out as two side-by-side form blocks with a GroupLayout. The constructor registers the plain
 * text fields, builds the layout, and then attaches edit listeners. updateInformation turns a view
 * row into a model row, reads every value from that row's MetadataChangedWrapper on the calling
 * thread, and pushes them into the widgets later on the Swing thread. User edits go back per field
 * through FieldVerifier input verifiers and checkbox listeners. The genre count button opens a
 * multi-value dialog for the row held in the inherited selectedModelRowIndex.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellUsingComboDialog;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.Genres;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.id3.ISOLanguages;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.RatingsEditor;
import com.bravaza.jaikoz.guielement.RatingsVisualization;
import com.bravaza.jaikoz.guielement.swing.JaikozComboBox;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozTextArea;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jaudiotagger.tag.reference.ISOScript;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXLabel;

/**
 * Details Panel containing general information about the song such as album, title, artist
 *
 */
public class InfoDetailPane extends AbstractDetailPane
{
    /**
     * Labels one for each field
     */
    JXLabel titleLabel = new JaikozLabel(JaikozFieldName.TITLE.getName());

    JXLabel artistLabel = new JaikozLabel(JaikozFieldName.ARTIST.getName());

    JXLabel albumArtistLabel = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST.getName());

    JXLabel albumLabel = new JaikozLabel(JaikozFieldName.ALBUM.getName());

    JXLabel trackNoLabel = new JaikozLabel(JaikozFieldName.TRACK_NO.getName());

    /**
     * Uses the DETAIL_OF message rather than a field name, because the layout places it between
     * trackNo and trackNoTotal so the pair reads as a number followed by its total.
     */
    JXLabel trackTotalLabel = new JaikozLabel(TextLabel.DETAIL_OF.getMsg());

    JXLabel languageLabel = new JaikozLabel(JaikozFieldName.LANGUAGE.getName());

    JXLabel commentsLabel = new JaikozLabel(JaikozFieldName.COMMENTS.getName());

    JXLabel genreLabel = new JaikozLabel(JaikozFieldName.GENRE.getName());

    /**
     * Its text is the number of genre values on the selected row. updateInformation sets it,
     * clearPanel resets it to "0", and clicking it opens the genre dialog through
     * GenreComboCountListener.
     */
    DatasheetToggleButton genreCount = new DatasheetToggleButton();

    JXLabel yearLabel = new JaikozLabel(JaikozFieldName.YEAR.getName());

    JXLabel discNoLabel = new JaikozLabel(JaikozFieldName.DISC_NO.getName());

    JXLabel discNoTotalLabel = new JaikozLabel(TextLabel.DETAIL_OF.getMsg());

    JXLabel bpmLabel = new JaikozLabel(JaikozFieldName.BPM.getName());

    JXLabel groupingLabel = new JaikozLabel(JaikozFieldName.GROUPING.getName());

    JXLabel tagsLabel = new JaikozLabel(JaikozFieldName.TAGS.getName());

    JXLabel ratingLabel = new JaikozLabel(JaikozFieldName.RATING.getName());

    JXLabel scriptLabel = new JaikozLabel(JaikozFieldName.SCRIPT.getName());

    /**
     * Ticked only when the stored value is exactly "true". IsCompilationVerifier writes "true" on
     * tick and deletes the value on untick.
     */
    JCheckBox isCompilation = new JCheckBox(JaikozFieldName.IS_COMPILATION.getName());

    /**
     * Ticked only when the stored value is exactly "1". Edits go back through a
     * CheckboxItemListener for IS_GREATEST_HITS.
     */
    JCheckBox isGreatestHits = new JCheckBox(JaikozFieldName.IS_GREATEST_HITS.getName());

    /**
     * Same rule as isGreatestHits: ticked only for "1", and edits go back through a
     * CheckboxItemListener for IS_HD.
     */
    JCheckBox isHd = new JCheckBox(JaikozFieldName.IS_HD.getName());

    /**
     * Display values (one per field), can be easily updated when selection changed
     */
    JTextField title = new JaikozTextField(20);

    JTextField artist = new JaikozTextField(20);

    JTextField albumArtist = new JaikozTextField(20);

    JTextField album = new JaikozTextField(20);

    /**
     * Two columns wide. The layout adds it at preferred size, so it never stretches beyond that.
     */
    JTextField trackNo = new JaikozTextField(2);

    JTextField trackNoTotal = new JaikozTextField(2);

    /**
     * Seeded with the ISO language list. The constructor makes it editable so that setSelectedItem
     * can show a stored value that is not in the list; a non-editable JComboBox ignores such
     * items.
     */
    JComboBox language = new JaikozComboBox(ISOLanguages.getAsArray());

    /**
     * Starts with 2 rows and 20 columns, but every updateInformation call resets it to 3 rows.
     */
    JTextArea comments = new JaikozTextArea(2, 20);

    JTextField grouping = new JaikozTextField(14);

    /**
     * The layout places this scroll pane, not the text area itself, so the comments area scrolls
     * vertically inside the space the layout gives it.
     */
    JScrollPane commScroll = new JScrollPane(comments);

    JComboBox genre = new JaikozComboBox(Genres.getAsArray());

    JTextField year = new JaikozTextField(10);

    JTextField discNo = new JaikozTextField(2);

    JTextField discNoTotal = new JaikozTextField(2);

    JTextField bpm = new JaikozTextField(4);

    /**
     * setupPanel registers it as a mouse and mouse-motion listener on the whole panel, and
     * updateInformation hands it the model row and rating cell.
     */
    RatingsEditor rating = new RatingsEditor(false);

    JTextField tags = new JaikozTextField(14);

    /**
     * Seeded with ISOScript descriptions and made editable in the constructor, like language.
     */
    JComboBox script = new JaikozComboBox(ISOScript.getDescriptionsAsArray());

    /**
     * Construct panel
     */
    InfoDetailPane(Detail parent)
    {
        // The parent is stored before any of the setup steps below run.
        this.parent = parent;

        //Setup the list of fields that can be edited
        editableFields.add(title);
        // Only plain text fields go into editableFields. The checkboxes, comments area, genre,
        // genreCount, language and script are enabled and disabled by this class's own enablePanel
        // and disablePanel.
        editableFields.add(artist);
        editableFields.add(albumArtist);
        editableFields.add(album);
        editableFields.add(trackNo);
        editableFields.add(trackNoTotal);
        editableFields.add(grouping);
        editableFields.add(year);
        editableFields.add(discNo);
        editableFields.add(discNoTotal);
        editableFields.add(bpm);
        editableFields.add(tags);

        //Editable ComboBoxes
        language.setEditable(true);
        // An editable combo lets setSelectedItem in updateInformation display a script value that
        // is missing from the ISOScript list.
        script.setEditable(true);

        // Layout comes first, then scrolling, then edit listeners, so every component is fully
        // configured before verifiers are attached. The genre combo is made editable inside
        // setupPanel, before its editor component gets a verifier.
        setupPanel();
        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }

    /**
     * @return the title for this panel
     */
    @Override
    public String getTitle()
    {
        return TextLabel.DETAIL_INFO_TITLE.getMsg();
    }

    /**
     * Display dialog allowing user to edit the genre values
     */
    class GenreComboCountListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Uses the model row index, not the view index, to fetch the row's wrapper. The
            // CellLocation pairs that row with the GENRE ordinal as its column.
            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
            CellLocation cl = new CellLocation(selectedModelRowIndex, JaikozFieldName.GENRE.ordinal());

            UpdateMultiRowCellUsingComboDialog umrsc = new UpdateMultiRowCellUsingComboDialog(Genres.getAsArray());
            // A clone of the genre cell is handed to the dialog, so the dialog works on a copy
            // while cl tells it which row and column to update.
            umrsc.display((Cell) changed.getCell(JaikozFieldName.GENRE.ordinal()).clone(),cl);
        }
    }

    /**
     * Configure Panel
     */
    @Override
    protected void setupPanel()
    {
        // "JComponent.sizeVariant" is a client property that some look and feels read to draw a
        // smaller control. The bold font is derived from each checkbox's current font.
        isCompilation.putClientProperty("JComponent.sizeVariant", "small");
        isCompilation.setFont(isCompilation.getFont().deriveFont(Font.BOLD));
        isGreatestHits.putClientProperty("JComponent.sizeVariant", "small");
        isGreatestHits.setFont(isGreatestHits.getFont().deriveFont(Font.BOLD));
        isHd.putClientProperty("JComponent.sizeVariant", "small");
        isHd.setFont(isHd.getFont().deriveFont(Font.BOLD));

        //So this can contain values not in the list
        genre.setEditable(true);

        //Show dialog for editing the genre values
        genreCount.addActionListener(new GenreComboCountListener());

        //Configure Comments TextArea Component
        comments.setLineWrap(true);
        Focus.setTabAsFocusKey(comments);

        //Hide horizontal scrollbars
        commScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // The rating editor gets a fixed width of 120 and the script combo's preferred height, so
        // it lines up with the script row it shares. Making it opaque lets the background borrowed
        // from a fresh JTextField actually paint, so it looks like the text inputs.
        rating.setPreferredSize(new Dimension(120, script.getPreferredSize().height));
        rating.setOpaque(true);
        rating.setBackground(new JTextField().getBackground());
        // The rating editor receives mouse events from the whole panel, not only from its own
        // bounds.
        this.getPanel().addMouseListener(rating);
        this.getPanel().addMouseMotionListener(rating);

        // Horizontally, hGroup is sequential, so hs1 (left block: labels hp1 beside fields hp2)
        // sits to the left of hs2 (right block: labels hp3 beside fields hp6).
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();

        // The label column's alignment comes from LAF, so labels line up the way the current look
        // and feel expects form labels to.
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        hp1.add(titleLabel).add(artistLabel).add(albumArtistLabel).add(albumLabel)
                .add(languageLabel).add(scriptLabel);

        // Script and rating share one row, as language and bpm do in hs11. Nesting these sequences
        // inside hp2 makes both rows share the column that holds title, artist, album artist and
        // album.
        GroupLayout.SequentialGroup hs10 = layout.createSequentialGroup();
        hs10.add(script, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs10.add(ratingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs10.add(rating, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.SequentialGroup hs11 = layout.createSequentialGroup();
        hs11.add(language, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs11.add(bpmLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs11.add(bpm, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup hp2 = layout.createParallelGroup();
        hp2.add(title).add(artist).add(albumArtist).add(album).add(hs10).add(hs11);

        hs1.add(hp1).add(hp2);

        // Labels of the right block: year, genre and comments.
        GroupLayout.ParallelGroup hp3 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        hp3.add(yearLabel).add(genreLabel).add(commentsLabel);

        // One row: year, track number "of" total, disc number "of" total, then the three
        // checkboxes, each at preferred size so none of them stretches.
        GroupLayout.SequentialGroup hs4 = layout.createSequentialGroup();
        hs4.add(year, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(trackNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(trackNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(trackTotalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(trackNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(discNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(discNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(discNoTotalLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(discNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(isCompilation, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(isGreatestHits, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs4.add(isHd, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.SequentialGroup hs5 = layout.createSequentialGroup();
        hs5.add(genreCount);
        // Adds a gap whose minimum, preferred and maximum are all 0, so the genre count button
        // sits directly against the genre combo.
        hs5.add(0,0,0);
        hs5.add(genre, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs5.add(groupingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs5.add(grouping, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        hs5.add(tagsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hs5.add(tags, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        // hs4 and hs5 are stacked as rows of one column. hp6 then adds the comments scroll pane to
        // the same column with default sizes, so it can stretch to that column's width.
        GroupLayout.ParallelGroup hp5 = layout.createParallelGroup();
        hp5.add(hs4).add(hs5);

        GroupLayout.ParallelGroup hp4 = layout.createParallelGroup();
        hp4.add(commScroll);

        GroupLayout.ParallelGroup hp6 = layout.createParallelGroup();
        hp6.add(hp5).add(hp4);

        GroupLayout.SequentialGroup hs2 = layout.createSequentialGroup();
        hs2.add(hp3).add(hp6);
        hGroup.add(hs1).add(hs2);

        layout.setHorizontalGroup(hGroup);


        // Vertically there are three bands: vp1, vp2, and vp7. vp7 puts the four left-hand rows of
        // vs1 beside the comments scroll pane, so the comments area spans the album artist, album,
        // language and script rows.
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

        // Baseline alignment keeps the title row and the year/track/disc row on one text baseline
        // across both blocks.
        GroupLayout.ParallelGroup vp1 = layout.createParallelGroup(GroupLayout.BASELINE);
        vp1.add(titleLabel).add(title, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(yearLabel).add(year, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(trackNoLabel).add(trackNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(trackTotalLabel).add(trackNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(discNoLabel).add(discNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(discNoTotalLabel).add(discNoTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp1.add(isCompilation);
        vp1.add(isGreatestHits);
        vp1.add(isHd);

        GroupLayout.ParallelGroup vp2 = layout.createParallelGroup(GroupLayout.CENTER);
        // genreCount gets this height as both preferred and maximum. Example: if the genre combo
        // prefers a height of 24, the button is 24 high, with its minimum left at its own
        // preferred size.
        int genreCountSize = genre.getPreferredSize().height;
        vp2.add(artistLabel).add(artist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp2.add(genreCount, GroupLayout.PREFERRED_SIZE, genreCountSize, genreCountSize);
        vp2.add(genreLabel).add(genre, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp2.add(groupingLabel).add(grouping, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp2.add(tagsLabel).add(tags, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup vp3 = layout.createParallelGroup(GroupLayout.BASELINE);
        vp3.add(albumArtistLabel).add(albumArtist, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        // The comments label sits on the album artist row's baseline, level with the top of the
        // comments area.
        vp3.add(commentsLabel);


        GroupLayout.ParallelGroup vp4 = layout.createParallelGroup(GroupLayout.BASELINE);
        vp4.add(albumLabel).add(album, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup vp5 = layout.createParallelGroup(GroupLayout.CENTER);
        vp5.add(languageLabel).add(language, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp5.add(bpmLabel).add(bpm, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);


        GroupLayout.ParallelGroup vp6 = layout.createParallelGroup(GroupLayout.BASELINE);
        vp6.add(commScroll);

        GroupLayout.ParallelGroup vp8 = layout.createParallelGroup(GroupLayout.CENTER);
        vp8.add(scriptLabel).add(script, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        vp8.add(ratingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE).add(rating, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        vs1.add(vp3).add(vp4).add(vp5).add(vp8);

        GroupLayout.ParallelGroup vp7 = layout.createParallelGroup(GroupLayout.BASELINE);
        vp7.add(vs1).add(vp6);

        vGroup.add(vp1).add(vp2).add(vp7);
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Update Panel based on user selection
     */
    public void updateInformation(int selectedViewRowIndex)
    {
        // The table's view order can differ from the model, for example after sorting; if view row
        // 0 shows model row 5, everything below reads and writes row 5.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);

        // All values are read here on the calling thread and captured in final locals, so the
        // Runnable shows the row as it was when this method ran.
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);

        //Get the existing values as strings
        final String titleValue = changed.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
        final String artistValue = changed.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
        final String albumArtistValue = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());
        final String albumValue = changed.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
        final String languageValue = changed.getFieldValueOrEmptyString(JaikozFieldName.LANGUAGE.ordinal());
        final String trackNoValue = changed.getFieldValueOrEmptyString(JaikozFieldName.TRACK_NO.ordinal());
        final String trackNoTotalValue = changed.getFieldValueOrEmptyString(JaikozFieldName.TRACKNO_TOTAL.ordinal());
        final String yearValue = changed.getFieldValueOrEmptyString(JaikozFieldName.YEAR.ordinal());
        final String genreValue = changed.getFieldValueOrEmptyString(JaikozFieldName.GENRE.ordinal());
        final String discNoValue = changed.getFieldValueOrEmptyString(JaikozFieldName.DISC_NO.ordinal());
        final String discNoTotalValue = changed.getFieldValueOrEmptyString(JaikozFieldName.DISCNO_TOTAL.ordinal());
        final String bpmValue = changed.getFieldValueOrEmptyString(JaikozFieldName.BPM.ordinal());
        final String groupingValue = changed.getFieldValueOrEmptyString(JaikozFieldName.GROUPING.ordinal());
        final String tagsValue = changed.getFieldValueOrEmptyString(JaikozFieldName.TAGS.ordinal());
        final String isCompilationValue = changed.getFieldValueOrEmptyString(JaikozFieldName.IS_COMPILATION.ordinal());
        final String isGreatestHitsValue = changed.getFieldValueOrEmptyString(JaikozFieldName.IS_GREATEST_HITS.ordinal());
        final String isHdValue = changed.getFieldValueOrEmptyString(JaikozFieldName.IS_HD.ordinal());

        //Comment is a composite field
        String commentsValue;
        // The comment field is a CommentCell, read with getValue. A row without a comment cell
        // yields null, which becomes the empty string.
        CommentCell comment = (CommentCell) changed.getCell(JaikozFieldName.COMMENTS.ordinal());
        if (comment != null)
        {
            commentsValue = comment.getValue();
        }
        else
        {
            commentsValue = "";
        }
        // Unlike comments and rating, the genre cell is fetched with getCellOrCreate. Its count of
        // simple values becomes the button text; two genres show "2".
        final String genreCountValue = String.valueOf(changed.getCellOrCreate(JaikozFieldName.GENRE).getSimpleValues().size());
        final String scriptValue = changed.getFieldValueOrEmptyString(JaikozFieldName.SCRIPT.ordinal());
        // Kept as a Cell, possibly null, because both RatingsEditor and RatingsVisualization take
        // the cell itself rather than a string.
        final Cell ratingValue = changed.getCell(JaikozFieldName.RATING.ordinal());

        //Use swing thread to ensure gui thread safety
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                title.setText(titleValue);
                // Moving the caret back to 0 after setText keeps the start of a long value in
                // view.
                title.setCaretPosition(0);
                artist.setText(artistValue);
                artist.setCaretPosition(0);
                albumArtist.setText(albumArtistValue);
                albumArtist.setCaretPosition(0);
                album.setText(albumValue);
                album.setCaretPosition(0);
                // The combos are editable, so a stored value outside the list is still shown; an
                // empty value shows an empty editor.
                language.setSelectedItem(languageValue);
                trackNo.setText(trackNoValue);
                trackNoTotal.setText(trackNoTotalValue);
                genreCount.setText(genreCountValue);
                genreCount.validate();
                genre.setSelectedItem(genreValue);
                year.setText(yearValue);
                discNo.setText(discNoValue);
                discNoTotal.setText(discNoTotalValue);
                bpm.setText(bpmValue);
                // Compilation is matched against "true", but greatest hits and HD against "1". Any
                // other string, including the empty one, unticks the box; for example, an HD value
                // of "true" leaves isHd unticked.
                if (isCompilationValue.equals("true"))
                {
                    isCompilation.setSelected(true);
                }
                else
                {
                    isCompilation.setSelected(false);
                }
                if (isGreatestHitsValue.equals("1"))
                {
                    isGreatestHits.setSelected(true);
                }
                else
                {
                    isGreatestHits.setSelected(false);
                }
                if (isHdValue.equals("1"))
                {
                    isHd.setSelected(true);
                }
                else
                {
                    isHd.setSelected(false);
                }
                grouping.setText(groupingValue);
                tags.setText(tagsValue);
                comments.setText(commentsValue);
                // The area is reset to 20 columns and 3 rows on each update, not the 2 rows it was
                // built with.
                comments.setColumns(20);
                comments.setRows(3);
                script.setSelectedItem(scriptValue);
                // The editor and the icon both come from the same cell and model row, so what is
                // drawn matches what the editor will change.
                rating.setContainerInfo(modelRowIndex, ratingValue);
                rating.setIcon(RatingsVisualization.getVisualisationForCell(ratingValue));
            }
        });

    }

    /**
     * Text fields, and the editor components of genre, script and language, get a FieldVerifier,
     * which Swing runs when focus tries to leave the component. The editor components are cast to
     * JTextField. The checkboxes use listeners instead: setSelected calls in updateInformation and
     * clearPanel fire item events for isGreatestHits and isHd, but fire no action event for
     * isCompilation.
     */
    public void setupUserEditedChangesListener()
    {
        artist.setInputVerifier(new FieldVerifier(JaikozFieldName.ARTIST));
        album.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM));
        albumArtist.setInputVerifier(new FieldVerifier(JaikozFieldName.ALBUM_ARTIST));
        title.setInputVerifier(new FieldVerifier(JaikozFieldName.TITLE));
        trackNo.setInputVerifier(new FieldVerifier(JaikozFieldName.TRACK_NO));
        trackNoTotal.setInputVerifier(new FieldVerifier(JaikozFieldName.TRACKNO_TOTAL));
        year.setInputVerifier(new FieldVerifier(JaikozFieldName.YEAR));
        ((JTextField) genre.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.GENRE));
        discNo.setInputVerifier(new FieldVerifier(JaikozFieldName.DISC_NO));
        discNoTotal.setInputVerifier(new FieldVerifier(JaikozFieldName.DISCNO_TOTAL));
        isCompilation.addActionListener(new IsCompilationVerifier());
        bpm.setInputVerifier(new FieldVerifier(JaikozFieldName.BPM));
        grouping.setInputVerifier(new FieldVerifier(JaikozFieldName.GROUPING));
        tags.setInputVerifier(new FieldVerifier(JaikozFieldName.TAGS));
        comments.setInputVerifier(new FieldVerifier(JaikozFieldName.COMMENTS));
        ((JTextField) script.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.SCRIPT));
        ((JTextField) language.getEditor().getEditorComponent()).setInputVerifier(new FieldVerifier(JaikozFieldName.LANGUAGE));
        isGreatestHits.addItemListener(new CheckboxItemListener(JaikozFieldName.IS_GREATEST_HITS));
        isHd.addItemListener(new CheckboxItemListener(JaikozFieldName.IS_HD));
    }

    /**
     * Extends FieldVerifier for IS_COMPILATION to reuse deleteValue, but is attached as an
     * ActionListener, so it reacts only to user clicks on the checkbox.
     */
    class IsCompilationVerifier extends FieldVerifier implements ActionListener
    {
        public IsCompilationVerifier()
        {
            super(JaikozFieldName.IS_COMPILATION);
        }


        public void actionPerformed(ActionEvent e)
        {
            if (isCompilation.isSelected())
            {
                // Writes "true", the same string updateInformation tests for; unticking deletes
                // the value instead of writing a false value.
                new FieldUpdater(JaikozFieldName.IS_COMPILATION).updateValue("true");
            }
            else
            {
                deleteValue();
            }
        }
    }

    /**
     * Clear panel
     */
    public void clearPanel()
    {
        // The superclass clears first; then, on the Swing thread, the checkboxes are unticked, the
        // comments and rating icon are emptied, and the three combos get index -1, meaning no
        // selection. genreCount goes back to "0".
        super.clearPanel();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                isCompilation.setSelected(false);
                isGreatestHits.setSelected(false);
                isHd.setSelected(false);
                comments.setText("");
                rating.setIcon(null);
                genre.setSelectedIndex(-1);
                language.setSelectedIndex(-1);
                script.setSelectedIndex(-1);
                genreCount.setText("0");
            }
        });
    }

    @Override
    public void enablePanel()
    {
        // After the superclass enables its part, the same components that disablePanel turns off
        // are turned back on, on the Swing thread; the rating editor is left unchanged.
        super.enablePanel();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                isCompilation.setEnabled(true);
                isGreatestHits.setEnabled(true);
                isHd.setEnabled(true);
                comments.setEnabled(true);
                genre.setEnabled(true);
                genreCount.setEnabled(true);
                language.setEnabled(true);
                script.setEnabled(true);
            }
        });
    }

    /**
     * Disable all user components associate with selection
     */
    @Override
    public void disablePanel()
    {
        // Mirrors enablePanel exactly: the superclass first, then the checkboxes, comments, genre,
        // genreCount, language and script, on the Swing thread.
        super.disablePanel();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                isCompilation.setEnabled(false);
                isGreatestHits.setEnabled(false);
                isHd.setEnabled(false);
                comments.setEnabled(false);
                genre.setEnabled(false);
                genreCount.setEnabled(false);
                language.setEnabled(false);
                script.setEnabled(false);
            }
        });
    }

}
