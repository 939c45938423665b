/*
 * Shows a read-only summary of the selected track: a cover art preview with its pixel size, the
 * core tag values, the audio format properties, the file path, and three disabled checkboxes that
 * mark whether MusicBrainz, AcoustID and Discogs identifiers are present. The constructor builds
 * one GroupLayout, with a horizontal and a vertical arrangement that must both hold every
 * component. updateInformation turns a view row into a model row and reads the edited metadata
 * wrapper on the calling thread. It then pushes the prepared strings into the labels on the event
 * dispatch thread. clearPanel blanks every field, and enablePanel/disablePanel switch the
 * inherited previous/next buttons.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.FullSizeImageDialog;
import com.bravaza.jaikoz.guielement.RatingsVisualization;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXLabel;

/**
 * Uses state inherited from AbstractDetailPane: parent, layout, recNo, previousButton, nextButton
 * and selectedModelRowIndex, where -1 means no row is selected.
 */
public class SummaryDetailPane extends AbstractDetailPane
{
     /**
     * Minimum width of the first text column.
     */
    private static final int MINIMUM_WIDTH_OF_TEXT_COLUMN1 = 400;

    /**
     * Starts on the shared empty preview icon; the double-click handler compares against
     * ImageData.getEmptyPreview() to decide whether there is art to open, so every reset must use
     * that same icon.
     */
    JXLabel coverArtLabel           = new JXLabel(ImageData.getEmptyPreview());
    JXLabel coverArtDimensions      = new JaikozLabel("",false,false);
    JXLabel isMusicBrainzLabel      = new JaikozLabel(JaikozDetailFieldName.MUSICBRAINZ_EXISTS.getName());
    JXLabel isAcoustidLabel         = new JaikozLabel(JaikozDetailFieldName.ACOUSTID_EXISTS.getName());
    JXLabel isDiscogsLabel          = new JaikozLabel(JaikozDetailFieldName.DISCOGS_EXISTS.getName());
    /**
     * Display only: they are disabled in setupPanel, and updateInformation sets them from whether
     * the matching identifier field is non-empty.
     */
    JCheckBox isMusicBrainz         = new JCheckBox();
    JCheckBox isAcoustid            = new JCheckBox();
    JCheckBox isDiscogs             = new JCheckBox();

    JXLabel titleLabel              = new JaikozLabel(JaikozFieldName.TITLE.getName());
    JXLabel artistLabel             = new JaikozLabel(JaikozFieldName.ARTIST.getName());
    JXLabel albumArtistLabel        = new JaikozLabel(JaikozFieldName.ALBUM_ARTIST.getName());
    JXLabel albumLabel              = new JaikozLabel(JaikozFieldName.ALBUM.getName());
    JXLabel encoderLabel            = new JaikozLabel(JaikozFieldName.ENCODER.getName());
    JXLabel ratingLabel             = new JaikozLabel(JaikozFieldName.RATING.getName());


    /**
     * Value labels start with empty text; updateInformation fills each one, and each is placed in
     * the same layout row as the caption label of its field.
     */
    JXLabel artist                  = new JaikozLabel("",false,false);
    JXLabel album                   = new JaikozLabel("",false,false);
    JXLabel albumArtist             = new JaikozLabel("",false,false);
    JXLabel title                   = new JaikozLabel("",false,false);
    JXLabel encoder                 = new JaikozLabel("",false,false);
    JXLabel rating                  = new JaikozLabel("",false,false);

    JXLabel formatLabel             = new JaikozLabel(JaikozFieldName.AUDIOTAGNAME_MPEG_FORMAT.getName());
    JXLabel sizeLabel               = new JaikozLabel(JaikozFieldName.AUDIOTAGNAME_MPEG_FILESIZE.getName());
    JXLabel bitrateLabel            = new JaikozLabel(JaikozFieldName.AUDIOTAGNAME_MPEG_BITRATE.getName());
    JXLabel samplerateLabel         = new JaikozLabel(JaikozFieldName.AUDIOTAGNAME_MPEG_SAMPLE_RATE.getName());
    JXLabel channelsLabel           = new JaikozLabel(JaikozFieldName.AUDIOTAGNAME_MPEG_CHANNELS.getName());

    JXLabel format                  = new JaikozLabel("",false,false);
    JXLabel size                    = new JaikozLabel("",false,false);
    JXLabel bitrate                 = new JaikozLabel("",false,false);
    JXLabel samplerate              = new JaikozLabel("",false,false);
    JXLabel channels                = new JaikozLabel("",false,false);

    JXLabel whereLabel              = new JaikozLabel(TextLabel.DETAIL_SUMMARY_FILELOCATION.getMsg());
    JXLabel where                   = new JaikozLabel("",false,false);

    /**
     * parent is assigned before the setup calls run; setupUserEditedChangesListener is empty in
     * this pane, so the pane changes only when updateInformation or clearPanel is called.
     */
    SummaryDetailPane(Detail parent)
    {
        this.parent = parent;
        setupPanel();
        positionPanel();
        setupScroll();
        setupUserEditedChangesListener();
    }

    @Override
    public String getTitle()
    {
        return TextLabel.DETAIL_SUMMARY_TITLE.getMsg();
    }

    @Override
    protected void setupPanel()
    {
        // A double-click opens the full-size dialog only when three things hold: the click count
        // is at least 2, a model row is selected (index above -1), and the label is not showing
        // the empty placeholder.
        coverArtLabel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() >= 2 && selectedModelRowIndex > -1 && !coverArtLabel.getIcon().equals(ImageData.getEmptyPreview()))
                {
                    // dc.run() is called directly on the event thread before the dialog work is
                    // handed to another thread.
                    DisableCursor dc = new DisableCursor(MainWindow.getStart().frame, false);
                    dc.run();

                    // A new single-thread executor is made for each double-click; calling shutdown
                    // right after execute lets the queued task finish and the thread end, so no
                    // executor outlives the click.
                    ExecutorService executor = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_VIEW_COVERART_FULLSIZE));
                    executor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // selectedModelRowIndex is read when the task runs, not when the click
                            // happened, so a selection change in between shows the newer row.
                            MetadataChangedWrapper wrapper = AudioDataModel.getInstance().getMetadataEditedWrapper(selectedModelRowIndex);
                            FullSizeImageDialog.showDialog(MainWindow.getStart().frame, wrapper, 0);
                        }
                    });
                    executor.shutdown();
                }
            }
        });


        // Disabled so the user cannot toggle them; their state only reflects the data.
        isMusicBrainz.setEnabled(false);
        isAcoustid.setEnabled(false);
        isDiscogs.setEnabled(false);

        // Horizontal plan: a left part (image stack, then one caption column) followed by a right
        // part that stacks the value/format columns, the file path and the checkbox row across a
        // shared width.
        GroupLayout.SequentialGroup horizontalGroup     = layout.createSequentialGroup();
        GroupLayout.SequentialGroup leftColumn          = layout.createSequentialGroup();
        GroupLayout.SequentialGroup checkboxRow         = layout.createSequentialGroup();

        GroupLayout.ParallelGroup imageColumn            = layout.createParallelGroup(GroupLayout.CENTER);
        imageColumn.add(coverArtLabel);
        imageColumn.add(coverArtDimensions);
        leftColumn.add(imageColumn);

        // The MusicBrainz caption sits in the main caption column so it lines up with the other
        // captions, while its checkbox begins the checkbox row in the right part; the AcoustID and
        // Discogs captions sit inline in that row.
        leftColumn.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(artistLabel)
                .add(albumArtistLabel)
                .add(albumLabel)
                .add(titleLabel)
                .add(isMusicBrainzLabel)
                .add(ratingLabel)
                .add(whereLabel)
                );

        // The MusicBrainz box comes first, followed by the AcoustID and Discogs caption/box pairs,
        // separated by preferred gaps.
        checkboxRow.add(isMusicBrainz)
                .addPreferredGap(1)
                .add(isAcoustidLabel)
                .add(isAcoustid)
                .addPreferredGap(1)
                .add(isDiscogsLabel)
                .add(isDiscogs);

        // Three columns side by side: the fixed-width values of the first block, then the format
        // captions, then the format values.
        GroupLayout.SequentialGroup middleColumn          = layout.createSequentialGroup();
        middleColumn.add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(artist,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1)
                .add(albumArtist,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1)
                .add(album,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1)
                .add(title,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1)
                .add(rating,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1,MINIMUM_WIDTH_OF_TEXT_COLUMN1)
        );

        middleColumn.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(formatLabel)
                .add(sizeLabel)
                .add(bitrateLabel)
                .add(samplerateLabel)
                .add(channelsLabel)
                .add(encoderLabel)
        );

        middleColumn.add(layout.createParallelGroup()
                .add(format)
                .add(size)
                .add(bitrate)
                .add(samplerate)
                .add(channels)
                .add(encoder)
        );

        // A parallel group, so the middle columns, the path label and the checkbox row all start
        // at the same left edge of the right part.
        GroupLayout.ParallelGroup rightColumn = layout.createParallelGroup();

        rightColumn.add(middleColumn)
                  .add(where)
                  .add(checkboxRow);

        horizontalGroup.add(leftColumn)
            .add(rightColumn);

        layout.setHorizontalGroup(horizontalGroup);

        // Vertical plan: one parallel group holds three independent sequential stacks (image,
        // first text block, format block), so all three start at the top edge and grow downward
        // separately.
        GroupLayout.SequentialGroup      verticalGroup          = layout.createSequentialGroup();


        GroupLayout.ParallelGroup verticalContent  = layout.createParallelGroup();


           GroupLayout.SequentialGroup vImageRow = layout.createSequentialGroup();
           vImageRow.add(coverArtLabel);
           vImageRow.add(coverArtDimensions);

           GroupLayout.SequentialGroup vTextRow1 = layout.createSequentialGroup();
           // BASELINE groups keep each caption and its value on one text baseline. The vertical
           // order (title first) differs from the caption order in the horizontal plan (artist
           // first); each component only has to appear once in each dimension.
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(titleLabel).add(title));
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(artistLabel).add(artist));
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(albumArtistLabel).add(albumArtist));
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(albumLabel).add(album));
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(ratingLabel).add(rating));
           // Uses the default alignment instead of BASELINE, because this row mixes labels with
           // checkboxes.
           vTextRow1.add(layout.createParallelGroup()
                   .add(isMusicBrainzLabel)
                   .add(isMusicBrainz)
                   .add(isAcoustidLabel)
                   .add(isAcoustid)
                   .add(isDiscogsLabel)
                   .add(isDiscogs)
           );
           vTextRow1.add(layout.createParallelGroup(GroupLayout.BASELINE).add(whereLabel).add(where));

           // The format rows run in parallel with vTextRow1, so the format captions and values
           // appear beside the first block, starting at the top, and are not placed below it.
           GroupLayout.SequentialGroup vTextRow2 = layout.createSequentialGroup();
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(formatLabel).add(format));
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(sizeLabel).add(size));
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(bitrateLabel).add(bitrate));
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(samplerateLabel).add(samplerate));
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(channelsLabel).add(channels));
           vTextRow2.add(layout.createParallelGroup(GroupLayout.BASELINE).add(encoderLabel).add(encoder));


           verticalContent.add(vImageRow).add(vTextRow1).add(vTextRow2);
           verticalGroup.add(verticalContent);
           layout.setVerticalGroup(verticalGroup);
    }

    /**
     * No listener is registered here, so edits do not refresh this pane unless updateInformation
     * is called again.
     */
    @Override
    public void setupUserEditedChangesListener()
    {

    }

    @Override
    public void updateInformation(int selectedViewRowIndex)
    {
        // selectedViewRowIndex must be a valid row of the active edit sheet's table; converting it
        // to a model row keeps sorting or filtering in the view from picking the wrong track.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);
        final MetadataChangedWrapper edited       = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        super.updateViewLinks(edited);

        // The artwork cell may be null; the runnable below falls back to the empty preview in that
        // case.
        final ImageCell     coverArtCell   = (ImageCell)edited.getCell(JaikozFieldName.ARTWORK.ordinal());
        // Each flag is true only when its identifier field has a non-empty value; a missing field
        // gives an empty string and so false.
        final Boolean       isMusicBrainzValue = (edited.getFieldValueOrEmptyString(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal()).length()>0);
        final Boolean       isAcoustidValue	   = (edited.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal()).length()>0);
        final Boolean       isDiscogsValue	   = (edited.getFieldValueOrEmptyString(JaikozFieldName.URL_DISCOGS_RELEASE_SITE.ordinal()).length()>0);

        final String        artistValue    = edited.getFieldValueOrEmptyString(JaikozFieldName.ARTIST.ordinal());
        final String        albumArtistValue    = edited.getFieldValueOrEmptyString(JaikozFieldName.ALBUM_ARTIST.ordinal());
        final String        albumValue     = edited.getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());

        // The duration is bracketed onto the title. If the duration cell's value is X, a title
        // "Song" shows as "Song (X)"; with no duration cell it shows as "Song ()", and an empty
        // title still shows " ()".
        final String        timeValue;
        TrackDurationCell cell = (TrackDurationCell)edited.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal());
        if(cell!=null)
        {
            timeValue = "(" + cell.getValue() + ")";
        }
        else
        {
            timeValue = "()";
        }
        final String        titleValue     = edited.getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal()) + " " + timeValue;
        final String        encoderValue       = edited.getFieldValueOrEmptyString(JaikozFieldName.ENCODER.ordinal());

        // The full path string of the file is shown in the path label.
        final String        filename      = edited.getFile().getPath();

        // These format values are looked up by the field enum itself, where the earlier calls pass
        // its ordinal.
        final String        kindValue     = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_FORMAT);
        final String        sizeValue     = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_FILESIZE);
        final String        bitrateValue  = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_BITRATE);
        final String        samplerateValue  = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_SAMPLE_RATE);
        final String        channelsValue  = edited.getFieldValueOrEmptyString(JaikozFieldName.AUDIOTAGNAME_MPEG_CHANNELS);

          //Run the following on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Three nested null checks cover a missing cell, missing image data and a missing
                // preview; each one falls back to the empty preview with blank dimensions. For
                // example, width 500 and height 300 give "500px x 300px".
                if(coverArtCell != null)
                {
                  if(coverArtCell.getImageData() != null)
                  {
                      if(coverArtCell.getImageData().getPreview()!=null)
                      {
                        coverArtLabel.setIcon(coverArtCell.getImageData().getPreview());
                        coverArtDimensions.setText(coverArtCell.getImageData().getWidth() + "px x " + coverArtCell.getImageData().getHeight() + "px");
                      }
                      else
                      {
                        coverArtLabel.setIcon(ImageData.getEmptyPreview());
                        coverArtDimensions.setText("");
                      }
                  }
                  else
                  {
                    coverArtLabel.setIcon(ImageData.getEmptyPreview());
                    coverArtDimensions.setText("");
                  }
                }
                else
                {
                    coverArtLabel.setIcon(ImageData.getEmptyPreview());
                    coverArtDimensions.setText("");
                }

                where.setText(filename);
                isMusicBrainz.setSelected(isMusicBrainzValue);
                isAcoustid.setSelected(isAcoustidValue);
                isDiscogs.setSelected(isDiscogsValue);

                title.setText(titleValue);
                artist.setText(artistValue);
                albumArtist.setText(albumArtistValue);
                album.setText(albumValue);
                // The rating is shown as an icon built from the cell when the runnable runs, not
                // from a value captured earlier.
                rating.setIcon(RatingsVisualization.getVisualisationForCell((edited.getCell(JaikozFieldName.RATING.ordinal()))));
                encoder.setText(encoderValue);

                format.setText(kindValue);
                size.setText(sizeValue);
                bitrate.setText(bitrateValue);
                samplerate.setText(samplerateValue);
                channels.setText(channelsValue);
            }
        });

    }

    @Override
    public void clearPanel()
    {
        //Run the following on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The record number is cleared along with the fields. Restoring the empty preview
                // icon also turns off the double-click dialog until new art is loaded.
                recNo.setText("");

                coverArtLabel.setIcon(ImageData.getEmptyPreview());
                coverArtDimensions.setText("");
                isMusicBrainz.setSelected(false);
                isAcoustid.setSelected(false);
                isDiscogs.setSelected(false);

                where.setText("");

                artist.setText("");
                albumArtist.setText("");
                album.setText("");
                title.setText("");
                // The rating shows an icon, so it is cleared with a null icon instead of empty
                // text.
                rating.setIcon(null);
                encoder.setText("");

                format.setText("");
                size.setText("");
                bitrate.setText("");
                samplerate.setText("");
                channels.setText("");

            }
        });
    }

    @Override
    public void enablePanel()
    {
        //Run the following on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Only previousButton is tested, but both buttons are set together, so they stay
                // in step as long as nothing else switches one of them alone.
                if(!previousButton.isEnabled())
                {
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void disablePanel()
    {
        //Run the following on the EDT
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The same single-button test as enablePanel, in reverse: both buttons are
                // disabled together only when previousButton is currently enabled.
                if(previousButton.isEnabled())
                {
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }
        });

    }

}
