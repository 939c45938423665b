/*
 * A Swing detail pane that shows and edits the MusicBrainz identifiers and release details
 * (status, type, country, ISRC, barcode, catalog number, label, media) for one selected row of the
 * active datasheet. The constructor creates the text fields and registers them with the inherited
 * editable list. It then lays them out, adds scrolling and attaches a FieldVerifier to each field,
 * so those steps must follow field creation. updateInformation maps the selected view row to a
 * model row, reads that row's values from AudioDataModel and pushes them to the widgets on the
 * event dispatch thread. Three count buttons show how many values a multi-valued field holds and
 * open UpdateMultiRowCellDialog on a copy of that cell.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celleditor.UpdateMultiRowCellDialog;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.DatasheetToggleButton;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXLabel;

/**
 * Contains all those fields related to musicbrainz
 */
public class MusicBrainzDetailPane extends AbstractDetailPane
{
    /**
     * Column width, in characters, for the shorter release fields: barcode, catalog number, media
     * type, release status, release type, ISRC and Amazon ID.
     */
    static final int SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS=13;

    /**
     * Column width, in characters, used only for the country code field.
     */
    static final int TINY_TEXTFIELD_WIDTH_IN_CHARACTERS=8;

    static final int SMALL_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS=8;

    static final int TINY_FRIGGED_TEXTFIELD_WIDTH_IN_CHARACTERS=4;

    /**
     * Artist ID
     */
    DatasheetToggleButton artistIdCount = new DatasheetToggleButton();
    /**
     * Created in the constructor rather than here, at 30 columns like the other long identifier
     * fields.
     */
    JTextField artistId;
    /**
     * Label text comes from the field-name enum, so it matches the name that enum reports for this
     * column.
     */
    JXLabel artistIdLabel   = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_ARTISTID.getName());

        /**
         * ReleaseArtist ID
         */
    DatasheetToggleButton releaseArtistIdCount = new DatasheetToggleButton();
    /**
     * Paired with releaseArtistIdCount, which shows how many values this cell holds.
     */
    JTextField releaseArtistId;
    JXLabel       releaseArtistIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.getName());

    /**
     * Release ID
     */
    JTextField  releaseId;
    /**
     * The release ID row is the first row of the vertical layout, even though it sits sixth in the
     * left horizontal column.
     */
    JXLabel     releaseIdLabel   = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASEID.getName());

    /**
     * Release Group Id
     */
    JTextField  releaseGroupId;
    JXLabel     releaseGroupIdLabel   = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.getName());

    /**
     * Work ID
     */
    JTextField  workId;
    JXLabel     workIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_WORK_ID.getName());

    /**
     * Work Composition ID
     */
    JTextField  workCompositionId;
    JXLabel     workCompositionIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID.getName());

    /**
     * Recording Id
     */
    JTextField  recordingId;
    JXLabel     recordingIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.getName());

    /**
     * Track Id
     */
    JTextField  trackId;
    JXLabel     trackIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.getName());

    /**
     * Disc id
     */
    DatasheetToggleButton discIdCount = new DatasheetToggleButton();
    /**
     * Paired with discIdCount; a track can carry more than one value here, and the button opens
     * the multi-value editor.
     */
    JTextField discId;
    JXLabel       discIdLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_DISC_ID.getName());

    /**
     * Release Status
     */
    JTextField releaseStatus;
    JXLabel       releaseStatusLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.getName());

        /**
         * Release Type
         */
    JTextField releaseType;
    JXLabel       releaseTypeLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.getName());

    /**
     * Country Code
     */
    JTextField countryCode;
    /**
     * Shown in the countryCode field, the only field sized with
     * TINY_TEXTFIELD_WIDTH_IN_CHARACTERS.
     */
    JXLabel       releaseCountryLabel = new JaikozLabel(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.getName());

    /**
     * ISRC
     */
    JTextField isrc;
    JXLabel       isrcLabel = new JaikozLabel(JaikozFieldName.ISRC.getName());

    /**
     * Acoustid id
     */
    JTextField acoustidId;
    JXLabel    acoustidIdLabel = new JaikozLabel(JaikozFieldName.ACOUSTID_ID.getName());

    /**
     * Amazon Id
     */
    JTextField amazonId;
    JXLabel    amazonIdLabel = new JaikozLabel(JaikozFieldName.AMAZON_ID.getName());

    /**
     * Barcode
     */
    JTextField barcode;
    JXLabel       barcodeLabel = new JaikozLabel(JaikozFieldName.BARCODE.getName());

    /**
     * Catalog No
     */
    JTextField catalogNo;
    JXLabel       catalogNoLabel = new JaikozLabel(JaikozFieldName.CATALOG_NO.getName());

    /**
     * Record Label
     */
    JTextField recordLabel;
    JXLabel       recordLabelLabel = new JaikozLabel(JaikozFieldName.RECORD_LABEL.getName());

    /**
     * Media type
     */
    JTextField mediaType;
    JXLabel    mediaTypeLabel = new JaikozLabel(JaikozFieldName.MEDIA.getName());


    /**
     * The text fields are built before setupPanel and setupUserEditedChangesListener run, because
     * both read them; calling either earlier would meet null fields, and setInputVerifier on a
     * null field throws NullPointerException.
     */
    MusicBrainzDetailPane(Detail parent)
    {
        this.parent = parent;

        // Long identifier fields and the record label get 30 columns; the shorter codes use the
        // constants above.
        artistId                = new JaikozTextField(30);
        releaseArtistId         = new JaikozTextField(30);
        releaseId               = new JaikozTextField(30);
        releaseGroupId          = new JaikozTextField(30);
        workId                  = new JaikozTextField(30);
        workCompositionId       = new JaikozTextField(30);
        recordingId             = new JaikozTextField(30);
        trackId                 = new JaikozTextField(30);
        discId                  = new JaikozTextField(30);
        acoustidId              = new JaikozTextField(30);
        recordLabel             = new JaikozTextField(30);

        barcode                 = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
        catalogNo               = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
        mediaType               = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
        releaseStatus           = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
        releaseType             = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);

        countryCode             = new JaikozTextField(TINY_TEXTFIELD_WIDTH_IN_CHARACTERS);
        isrc                    = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);
        amazonId                = new JaikozTextField(SMALL_TEXTFIELD_WIDTH_IN_CHARACTERS);

        // All 19 text fields go into the inherited editableFields list; the three count buttons
        // are not in it, so clearPanel, enablePanel and disablePanel handle them separately below.
        editableFields.add(artistId);
        editableFields.add(releaseArtistId);
        editableFields.add(releaseId);
        editableFields.add(releaseGroupId);
        editableFields.add(workId);
        editableFields.add(workCompositionId);
        editableFields.add(recordingId);
        editableFields.add(trackId);
        editableFields.add(discId);
        editableFields.add(acoustidId);
        editableFields.add(recordLabel);
        editableFields.add(barcode);
        editableFields.add(catalogNo);
        editableFields.add(mediaType);
        editableFields.add(releaseStatus);
        editableFields.add(releaseType);
        editableFields.add(countryCode);
        editableFields.add(isrc);
        editableFields.add(amazonId);


        //Setup panel
        setupPanel();

        //Position panel
        positionPanel();

        //Make scroll bars
        setupScroll();

        //Add listener to fields to update changes to model
        setupUserEditedChangesListener();
    }

    /**
     * Listens for clicks on count button, to show the others values associated with this field
     */
    class CountListener implements ActionListener
    {
        /**
         * Identifies which column this listener opens; one listener is created per count button in
         * setupPanel.
         */
        private JaikozFieldName fieldName;
        public CountListener(JaikozFieldName fieldName)
        {
            this.fieldName = fieldName;
        }
        public void actionPerformed(ActionEvent e)
        {
            // The row is read from the inherited selectedModelRowIndex at click time, not when the
            // listener was built, so one listener follows whatever row is currently selected.
            MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
            // The column index is the enum ordinal, the same convention updateInformation uses
            // when it reads values.
            CellLocation cl = new CellLocation(selectedModelRowIndex,fieldName.ordinal());
            // getCellOrCreate yields a cell even for an empty field, and the dialog receives the
            // result of clone() rather than the wrapper's own cell object.
            new UpdateMultiRowCellDialog().display(
                    (Cell)changed.getCellOrCreate(fieldName).clone(),cl);
        }
    }


    /**
     * Tab or pane title, taken from the localized text labels.
     */
    public String getTitle()
    {
        return TextLabel.DETAIL_MUSICBRAINZ_TITLE.getMsg();
    }

    protected void setupPanel()
    {
        // Only these three fields have count buttons; each button's listener opens the multi-value
        // editor for its own field.
        artistIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_ARTISTID));
        releaseArtistIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID));
        discIdCount.addActionListener(new CountListener(JaikozFieldName.MUSICBRAINZ_DISC_ID));


        // The horizontal layout has two blocks side by side: left columns for the long IDs, then
        // right columns for AcoustID, work, label and the short release fields.
        GroupLayout.SequentialGroup                 hGroup                  = layout.createSequentialGroup();

        GroupLayout.SequentialGroup                 leftColumns             = layout.createSequentialGroup();
        // Left block, first column: the labels, aligned according to the look-and-feel setting.
        GroupLayout.ParallelGroup                   leftLabels              = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        leftLabels.add(recordingIdLabel).add(trackIdLabel).add(artistIdLabel)
                    .add(releaseGroupIdLabel).add(releaseArtistIdLabel).add(releaseIdLabel)
                  .add(discIdLabel);

        GroupLayout.ParallelGroup                   countButtons            = layout.createParallelGroup();
        // Left block, second column: the count buttons, between the labels and the fields.
        countButtons.add(artistIdCount).add(releaseArtistIdCount).add(discIdCount);

        GroupLayout.SequentialGroup                 countGroup              = layout.createSequentialGroup();
        // add(0,0,0) appends a gap with zero minimum, preferred and maximum size, so no spacing is
        // inserted between a count button and its field.
        countGroup.add(countButtons).add(0,0,0);

        GroupLayout.ParallelGroup                   leftFields              = layout.createParallelGroup();
        // Passing PREFERRED_SIZE as minimum, preferred and maximum pins each field to its column
        // width, so the field neither stretches nor shrinks with the pane.
        leftFields.add(recordingId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(trackId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(artistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(releaseGroupId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(releaseArtistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(releaseId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(discId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        // Left block: labels, then count buttons, then fields, added in that order.
        leftColumns.add(leftLabels).add(countGroup).add(leftFields);
        hGroup.add(leftColumns);

        GroupLayout.SequentialGroup                 rightColumns            = layout.createSequentialGroup();
        // Right block, first column: labels for the four long right-hand fields plus the release
        // status, Amazon ID and country labels.
        GroupLayout.ParallelGroup                   rightLabels             = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        rightLabels.add(acoustidIdLabel).add(workIdLabel).add(workCompositionIdLabel)
                   .add(recordLabelLabel).add(releaseStatusLabel).add(amazonIdLabel)
                   .add(releaseCountryLabel);


        // First column of the nested catalogGroup; it holds country code, release status and
        // Amazon ID, the short fields that sit directly after the right-hand labels in their rows.
        GroupLayout.ParallelGroup                   upperFields            = layout.createParallelGroup();
        upperFields.add(countryCode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(releaseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(amazonId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup                   lowerLabels             = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        // Second label column of catalogGroup: in the vertical rows, isrcLabel follows
        // countryCode, releaseTypeLabel follows releaseStatus and barcodeLabel follows amazonId.
        lowerLabels.add(releaseTypeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(barcodeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(isrcLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup                   lowerFields             = layout.createParallelGroup();
        lowerFields.add(releaseType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(barcode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(isrc, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup                   catalogLabels           = layout.createParallelGroup(LAF.getGroupFormLabelAlignment());
        // Only two rows go this far right. Row six ends with the media type label and field, and
        // row seven with the catalog number label and field; the country/ISRC row has no fifth
        // column.
        catalogLabels.add(catalogNoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(mediaTypeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup                   catalogFields           = layout.createParallelGroup();
        catalogFields.add(catalogNo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(mediaType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.SequentialGroup catalogGroup = layout.createSequentialGroup();
        // For example, the bottom row reads amazonIdLabel, amazonId, barcodeLabel, barcode,
        // catalogNoLabel, catalogNo: one component from each of the columns added here and from
        // the right-hand labels.
        catalogGroup.add(upperFields).add(lowerLabels).add(lowerFields).add(catalogLabels).add(catalogFields);

        GroupLayout.ParallelGroup                   rightFields             = layout.createParallelGroup();
        // The four long fields share this column with catalogGroup, so the short-field row
        // structure starts at the same x as acoustidId.
        rightFields.add(acoustidId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(workId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(workCompositionId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(recordLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                   .add(catalogGroup);

        rightColumns.add(rightLabels).add(rightFields);
        hGroup.add(rightColumns);

        // GroupLayout needs every component in both the horizontal and the vertical group. Any
        // component added here must also appear in exactly one vertical row below.
        layout.setHorizontalGroup(hGroup);


        // Seven rows, each a BASELINE parallel group so labels and fields line up on their text
        // baseline. Row order is set here; the order inside the horizontal parallel groups does
        // not place anything vertically.
        GroupLayout.SequentialGroup             vGroup           = layout.createSequentialGroup();
        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(releaseIdLabel).add(releaseId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(acoustidIdLabel).add(acoustidId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(recordingIdLabel).add(recordingId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(workIdLabel).add(workId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(trackIdLabel).add(trackId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(workCompositionIdLabel).add(workCompositionId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(releaseGroupIdLabel).add(releaseGroupId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(recordLabelLabel).add(recordLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        // Row five carries artist ID with its count button, plus country code and ISRC from the
        // right block.
        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE).add(artistIdLabel).add(artistIdCount).add(artistId, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(releaseCountryLabel).add(countryCode, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(isrcLabel).add(isrc, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        // Row six is the widest on the right: release status, release type and media type.
        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(releaseArtistIdLabel).add(releaseArtistId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(releaseArtistIdCount)
                .add(releaseStatusLabel).add(releaseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(releaseTypeLabel).add(releaseType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(mediaTypeLabel).add(mediaType, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));


        // Row seven holds disc ID with its count button, Amazon ID, barcode and catalog number.
        vGroup.add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(discIdLabel).add(discId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(discIdCount)
                .add(amazonIdLabel).add(amazonId,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(barcodeLabel).add(barcode,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(catalogNoLabel).add(catalogNo,GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE));

        layout.setVerticalGroup(vGroup);
    }

    /**
     * Update data with data associated with selected Row
     *
     * @param selectedViewRowIndex
     */
    public void updateInformation(int selectedViewRowIndex)
    {
        //Convert the view row to its model row
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        // The view index is converted because sorting or filtering the table can make it differ
        // from the model row; for example, after a sort, view row 0 might be model row 5. The
        // model row is what updateRecNo and AudioDataModel index.
        super.updateRecNo(modelRowIndex);

        //We get the edited values which is editable
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        // Every value is read here, before the hand-off to the event thread, and held in final
        // locals so the anonymous Runnable can capture them. Each read uses the field's enum
        // ordinal as the column index.
        final String artistIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal());
        final String releaseArtistIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.ordinal());
        final String releaseIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal());
        final String releaseGroupIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.ordinal());
        final String workIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_WORK_ID.ordinal());
        final String workCompositionIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID.ordinal());
        final String discIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_DISC_ID.ordinal());
        final String acoustidIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal());
        final String releaseStatusValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal());
        final String releaseTypeValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal());
        final String releaseCountryValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal());
        final String isrcValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.ISRC.ordinal());
        final String amazonIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal());
        final String recordingIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal());
        final String trackIdValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID.ordinal());
        final String barcodeValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.BARCODE.ordinal());
        final String catalogNoValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.CATALOG_NO.ordinal());
        final String recordLabelValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.RECORD_LABEL.ordinal());
        final String mediaTypeValue =
                changed.getFieldValueOrEmptyString(JaikozFieldName.MEDIA.ordinal());

        // A count button's text is the number of simple values in that field's cell. For example,
        // a track with two artist IDs shows "2". getCellOrCreate supplies a cell even when the row
        // has none for the field.
        final String artistIdCountValue = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_ARTISTID).getSimpleValues().size());
        final String releaseArtistIdCountValue = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID).getSimpleValues().size());
        final String discIdCountValue = String.valueOf(changed.getCellOrCreate(JaikozFieldName.MUSICBRAINZ_DISC_ID).getSimpleValues().size());

        //Update GUI
        SwingUtilities.invokeLater(new Runnable()
        {
            // Runs on the event dispatch thread through invokeLater, so Swing widgets are only
            // touched there while the model reads above stay on the calling thread.
            public void run()
            {
                recordingId.setText(recordingIdValue);
                trackId.setText(trackIdValue);
                artistId.setText(artistIdValue);
                artistIdCount.setText(artistIdCountValue);
                releaseArtistId.setText(releaseArtistIdValue);
                releaseArtistIdCount.setText(releaseArtistIdCountValue);
                releaseId.setText(releaseIdValue);
                releaseGroupId.setText(releaseGroupIdValue);
                workId.setText(workIdValue);
                workCompositionId.setText(workCompositionIdValue);
                discId.setText(discIdValue);
                discIdCount.setText(discIdCountValue);
                acoustidId.setText(acoustidIdValue);
                releaseStatus.setText(releaseStatusValue);
                releaseType.setText(releaseTypeValue);
                countryCode.setText(releaseCountryValue);
                isrc.setText(isrcValue);
                amazonId.setText(amazonIdValue);
                barcode.setText(barcodeValue);
                catalogNo.setText(catalogNoValue);
                recordLabel.setText(recordLabelValue);
                mediaType.setText(mediaTypeValue);

            }
        });


    }

    /**
     * Setup listener to see when the user edits any of these fields
     */
    public void setupUserEditedChangesListener()
    {
        // Each of the 19 text fields gets a FieldVerifier bound to its column's enum. Swing
        // consults an InputVerifier when focus tries to leave the component, so an edit is handled
        // on focus change rather than per keystroke.
        recordingId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RECORDING_ID));
        trackId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_TRACK_ID));
        artistId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_ARTISTID));
        releaseArtistId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID));
        releaseId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASEID));
        releaseGroupId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID));
        workId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_WORK_ID));
        workCompositionId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RECORDING_WORK_ID));
        discId.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_DISC_ID));
        acoustidId.setInputVerifier(new FieldVerifier(JaikozFieldName.ACOUSTID_ID));
        releaseStatus.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS));
        releaseType.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE));
        countryCode.setInputVerifier(new FieldVerifier(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY));
        isrc.setInputVerifier(new FieldVerifier(JaikozFieldName.ISRC));
        amazonId.setInputVerifier(new FieldVerifier(JaikozFieldName.AMAZON_ID));
        barcode.setInputVerifier(new FieldVerifier(JaikozFieldName.BARCODE));
        catalogNo.setInputVerifier(new FieldVerifier(JaikozFieldName.CATALOG_NO));
        recordLabel.setInputVerifier(new FieldVerifier(JaikozFieldName.RECORD_LABEL));
        mediaType.setInputVerifier(new FieldVerifier(JaikozFieldName.MEDIA));

    }

    public void clearPanel()
    {
        // The base class clears its own part first. The count buttons are then reset to "0" on the
        // event thread, because they are not among editableFields.
        super.clearPanel();
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                artistIdCount.setText("0");
                releaseArtistIdCount.setText("0");
                discIdCount.setText("0");
            }
        });
    }

    public void enablePanel()
    {
        // The base class enables the editable fields; the three count buttons, which it does not
        // track, are enabled here on the event thread.
        super.enablePanel();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                artistIdCount.setEnabled(true);
                releaseArtistIdCount.setEnabled(true);
                discIdCount.setEnabled(true);
            }
        });
    }

    public void disablePanel()
    {
        // Mirrors enablePanel: after the base class disables the text fields, the count buttons
        // are disabled on the event thread so they cannot open the dialog with no row to edit.
        super.disablePanel();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                artistIdCount.setEnabled(false);
                releaseArtistIdCount.setEnabled(false);
                discIdCount.setEnabled(false);
            }
        });
    }


}
