/*
 * Writes the artwork stored in each chosen record's tag to an image file in that record's folder,
 * trying only the first record with artwork in each folder. analyseData collects the records and
 * sizes the progress dialog, and updateData walks them. For each record it works out an image
 * format, decodes the stored artwork bytes and writes them with ImageIO. If that write throws a
 * NullPointerException, it writes a PNG instead. Work starts either from run(), which pauses
 * DataIndexerManager listening for the whole job, or as an auto-correct step through
 * runFromAutoCorrecter; the counts are kept in SaveArtworkToFileAnalyserStats.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.jaudiotagger.tag.id3.valuepair.ImageFormats;

/**
 * Save any artwork in tag to a file in directory
 */
public final class SaveArtworkToFileAnalyser extends ColumnAnalyser
{
    private static final String        JPG_SUFFIX    = ".jpg";
    private static final String        PNG_SUFFIX    = ".png";
    public static final String IDENT = "$Id: RemoteArtworkAnalyser.java,v 1.29 2010/02/03 15:35:30 devuser Exp $";

    /**
     * Creates an analyser
     *
     * @param start
     * @param tags to analyse
     */
    public SaveArtworkToFileAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        // Used when the caller already has the list of records to process.
        super(start,tags, JaikozFieldName.FILENAME.ordinal());
    }

    /**
     * Creates an analyser
     *
     * @param start
     * @param isSelectedRecords
     * @param isUseRowSelection
     */
    public SaveArtworkToFileAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // No record list is given here, so analyseData collects the rows itself using the two
        // selection flags set below.
        super(start,null, 9);
        this.isUseRowSelection = isUseRowSelection;
        this.isSelectedRecords = isSelectedRecords;
        // This stats object has no task number; runFromAutoCorrecter replaces it with a numbered
        // one.
        stats = new SaveArtworkToFileAnalyserStats();
    }

    @Override
    public boolean runFromAutoCorrecter(Integer taskNo,AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task,Thread t)
    {
        start.logger.warning(getClass().getName()+":Started");

        this.t = t;
        stats = new SaveArtworkToFileAnalyserStats(taskNo);
        // The progress dialog must exist before analyseData, which sets its maximum; unlike run(),
        // this path has no stopTask checks between the steps and always returns false.
        setupProgressDialog(autoDialog,task);
        analyseData();
        updateData();
        finishData();
        start.logger.warning(getClass().getName()+":Ended");
        return false;
    }

    /**
     * Run the analysers
     */
    @Override
    public void run()
    {
        start.logger.warning(getClass().getName()+":Started");

        // Index listening stays off until finishData has run; it is then restarted by a task
        // queued on the Swing event thread.
        DataIndexerManager.getInstanceOf().stopListening();

        if(!stopTask)
        {
            analyseData();
        }

        if(!stopTask)
        {
            updateData();
        }


        // finishData is called even when the task was stopped, so counts up to that point are
        // still reported.
        finishData();
        SwingUtilities.invokeLater(
                new Runnable()
            {
                public void run()
                {
                    DataIndexerManager.getInstanceOf().startListening();
                }
            });

        start.logger.warning(getClass().getName()+":Ended");
    }

    /**
     * Get the records to process, this must be run before updating
     * @throws UnsupportedOperationException
     */
    @Override
    public final void analyseData()
            throws UnsupportedOperationException
    {
        // Rows are fetched only when no list was supplied, and only then is the progress maximum
        // set from the row count.
        if(songs ==null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }
        start.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_SAVE_ARTWORK_START.getMsg(songs.size()));
    }

    /**
     * Save artwork to a file in the folder of each record, once per folder
     * @throws UnsupportedOperationException
     */
    @Override
    public final void updateData()
            throws UnsupportedOperationException
    {
        //This is stores the base folders that already have saved artwork
        HashSet<File> fileSet = new HashSet<File>();

        for(MetadataWrapper tag :songs)
        {
            // A stop request ends the loop before the current record is touched, so that record is
            // not counted as processed.
            if(stopTask)
            {
                break;
            }
            // Any failure inside is caught per record, so one bad file does not end the run; the
            // record still reaches the progress and processed counters at the end of the loop.
            try
            {
            //Check source artwork exists
            ImageCell cell = (ImageCell) tag.getCell(JaikozFieldName.ARTWORK.ordinal());
            if(cell != null)
            {
                // Only records with non-empty raw artwork bytes go on; others are simply counted
                // as processed.
                if(cell != null && cell.getImageData() != null && cell.getImageData().isImageWithBackingData() && cell.getImageData().getImageBackingData() != null && cell.getImageData().getImageBackingData().length > 0)
                {
                    File parentFile = tag.getFile().getParentFile();
                    // HashSet.add returns false for a folder already seen, so the first record
                    // with artwork claims its folder even if its write later fails; twelve tracks
                    // of one album folder give one file.
                    if(fileSet.add(parentFile))
                    {
                        //Get format we are going to try
                        String mimeType = cell.getImageData().getBuffered().getImageMimeType();
                        String imageFormat=null;
                        if(mimeType==null)
                        {
                            mimeType = ImageFormats.getMimeTypeForBinarySignature(cell.getImageData().getImageBackingData());
                        }

                        if(mimeType!=null)
                        {
                            // The lowercased format name is used both as the file extension and as
                            // the ImageIO writer name.
                            imageFormat= ImageFormats.getFormatForMimeType(mimeType);
                            if(imageFormat!=null)
                            {
                                imageFormat=imageFormat.toLowerCase();
                            }
                            else
                            {
                                //Sometimes have already normalised formats
                                if(ImageFormats.getMimeTypeForFormat(mimeType)!=null)
                                {
                                    // Here the value held in mimeType is already a format name
                                    // that ImageFormats recognises, so it is used directly.
                                    imageFormat=mimeType.toLowerCase();
                                }
                            }
                        }


                        // If no format could be found, nothing is written and the record counts as
                        // processed but not successful.
                        if(imageFormat!=null)
                        {
                            // The target file is the configured artwork base name plus "." and the
                            // format, so a PNG format gives a name ending in ".png" in the
                            // record's folder.
                            File coverart = new File(parentFile,UserProperties.getInst().getSaveArtworkFilename()+"."+imageFormat);

                            //Recreate buffered image from the original image data so it is saved in its own format
                            BufferedImage image = ImageIO.read(new ByteArrayInputStream(cell.getImageData().getImageBackingData()));

                            if(image==null)
                            {
                                // This only logs the problem; execution carries on into the write
                                // below.
                                start.logger.log(Level.SEVERE,"Unable to save artwork because cannot recreate buffered image for " + tag.getRecNo() + ":"+ tag.getFile().getName());
                                //Continue
                            }

                            try
                            {
                                // ImageIO.write returns false when it has no writer for the format
                                // name.
                                if(!ImageIO.write(image,imageFormat,coverart))
                                {
                                    start.logger.log(Level.SEVERE,"Unable to save artwork to file as " + imageFormat + " for " + tag.getRecNo() + ":"+ tag.getFile().getName());
                                    getProgressDialog().incProgress();
                                    stats.incProcessedIds();
                                    // continue skips the counters at the loop end, so the two
                                    // increments just above keep each record counted exactly once.
                                    continue;
                                }
                            }
                            catch(NullPointerException npe)
                            {
                                // A NullPointerException from the write leads to a second try as
                                // PNG.
                                start.logger.log(Level.SEVERE,"Unable to save artwork to file as jpeg for " + tag.getRecNo() + ":"+ tag.getFile().getName(), npe);

                                //Save as a png ?
                                try
                                {
                                    // Same base name, with a fixed .png extension in place of the
                                    // detected format.
                                    coverart = new File(parentFile,UserProperties.getInst().getSaveArtworkFilename()+".png");
                                    ImageData.saveToPngFile(image,coverart);
                                }
                                catch(NullPointerException npe2)
                                {
                                    start.logger.log(Level.SEVERE,"Unable to save artwork as png for " + tag.getRecNo() + ":"+ tag.getFile().getName(), npe2);
                                    start.userInfoLogger.log(Level.SEVERE, "Unable to save artwork as png for " + tag.getRecNo() + ":"+ tag.getFile().getName(), npe2);
                                    getProgressDialog().incProgress();
                                    stats.incProcessedIds();
                                    // Both fallbacks failed; the record is counted once here, and
                                    // continue skips the loop-end counters.
                                    continue;
                                }


                            }
                            // Reached after either a successful ImageIO write or a successful PNG
                            // fallback.
                            stats.incSuccessfulIds();
                        }
                    }
                }
            }
            }
            catch(IOException ioexception)
            {
                // Read or write I/O errors are logged as warnings only; the record still falls
                // through to the counters below.
                start.logger.warning("Problem saving artwork for:"+tag.getFile().getAbsolutePath()+":"+ioexception.getMessage());
            }
            catch(Throwable t)
            {
                start.logger.log(Level.SEVERE,"Problem saving artwork for:"+tag.getFile().getAbsolutePath()+":"+t.getMessage(),t);
            }


            // Runs once for every record that did not leave through one of the continue statements
            // above.
            getProgressDialog().incProgress();
            stats.incProcessedIds();
        }
    }

    /**
     * No matching required
     */
    @Override
    public final void matchData()
    {
        // This analyser has no matching stage.
        throw new UnsupportedOperationException();
    }

    /**
     * Set ProgressDialog
     */
    protected void setProgressDialog()
    {
        // The dialog is built with this analyser so it can reflect and control its progress.
        progressDialog = new SaveArtworkToFileProgressDialog(this);
    }

    static class SaveArtworkToFileProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
        * Creates a ProgressDialog
        * @param analyser
        */
        public SaveArtworkToFileProgressDialog(SaveArtworkToFileAnalyser analyser)
        {
            // Uses the save-artwork title and the shared record-by-record notes.
            super(analyser, TextLabel.PROGRESSMONITOR_SAVE_ARTWORK_TO_FILE_TITLE.getMsg(), false
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg()
                    , TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }

}
