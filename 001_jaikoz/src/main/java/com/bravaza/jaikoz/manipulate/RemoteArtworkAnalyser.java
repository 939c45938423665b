package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.amazon.AmazonHtmlQuery;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Retrieve artwork from amazon and store in the artwork field where an asin is found
 * <p/>
 * Adds the image to tags, if no artwork exists already
 */
public final class RemoteArtworkAnalyser extends ColumnAnalyser
{

    /**
     * Set of asins already processed for this run if file has multiple tracks
     */
    private Set<String> asinSet = new HashSet<>();

    /**
     * Set of asins and images processed for this run if file has multiple tracks
     */
    private Map<String, BufferedImage> asinMap = new HashMap<>();

    /**
     * Number of new images found during the scan before we apply them to the files
     */
    private int newImagesCounter;

    /**
     * Number of images added to field in files
     */
    private int newImageAddedToFileCounter;

    private static final String ARTWORK_FRONT_COVER_DEFAULT_NAME = "Front Cover";

    public static final String IDENT = "$Id: RemoteArtworkAnalyser.java,v 1.22 2008/01/02 12:15:12 devuser Exp $";


    /**
     * @param start
     * @param isSelectedRecords
     * @param isActivatedFromRowHeader
     */
    public RemoteArtworkAnalyser(MainWindow start, boolean isSelectedRecords, boolean isActivatedFromRowHeader)
    {
        // The tags are passed as null so that analyseData fetches the rows itself when this
        // analyser is run from a menu or toolbar.
        super(start, null, 9);
        this.isActivatedFromRowHeader = isActivatedFromRowHeader;
        this.isSelectedRecords = isSelectedRecords;

    }

    /**Called from AutoCorrector
     * @param start
     * @param tags
     */
    public RemoteArtworkAnalyser(MainWindow start, List<MetadataWrapper> tags)
    {
        super(start, tags, 9);
    }

    /**
     * Called when run from a menu item or toolbar button.
     */
    public void run()
    {
        // The indexer stops listening for the whole run. It restarts through invokeLater, which
        // queues it behind every UpdateImagesGUI already queued, so listening resumes only after
        // those cell updates have been applied.
        DataIndexerManager.getInstanceOf().stopListening();

        if (!stopTask)
        {
            analyseData();
        }

        if (!stopTask)
        {
            updateData();
        }

        // Runs even when stopped, so the counts logged cover only the records processed before the
        // stop.
        finishData();

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                DataIndexerManager.getInstanceOf().startListening();
            }
        });
    }

    /**
     * Called when run by AutoCorrecter
     *
     * @param autoDialog
     */
    public void runFromAutoCorrecter(AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task)
    {
        // Builds this analyser's own dialog only to set its maximum and hand it to the
        // AutoCorrecter dialog. Progress is then reported through the shared autoDialog.
        setProgressDialog();
        progressDialog.setMaximum(tags.size());
        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;

        if (!stopTask)
        {
            analyseData();
        }

        if (!stopTask)
        {
            updateData();
        }

        finishData();
    }

    /**
     * Gets the records to process if not already set.
     */
    public final void analyseData() throws UnsupportedOperationException
    {
        // Tags are only null with the menu constructor; the AutoCorrecter constructor supplies
        // them.
        if (tags == null)
        {
            this.tags = getRows(isSelectedRecords);
            progressDialog.setMaximum(tags.size());
        }
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_RETRIEVE_ARTWORK_START.getMsg(tags.size()));
    }

    /**
     * @param asin
     * @return image from amazon for asin
     */
    private BufferedImage getImageForAsin(String asin)
    {
        try
        {
            BufferedImage bi;
            // Tries large, then medium, then small. ImageIO.read returns null when no readable
            // image comes back, and if all three sizes fail the method returns null.
            bi = readImage(AmazonHtmlQuery.AmazonImageSize.LARGE, asin);

            if (bi == null)
            {
                bi = readImage(AmazonHtmlQuery.AmazonImageSize.MEDIUM, asin);

                if (bi == null)
                {
                    bi = ImageIO.read(AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.SMALL, asin, AmazonHtmlQuery.AmazonCountryCode.US));
                }
                else
                {
                    MainWindow.logger.finer("Found Medium Image for asin:" + asin);
                }
            }
            else
            {
                MainWindow.logger.finer("Found large Image for asin:" + asin);
            }
            return bi;
        }
        catch (IOException ioe)
        {
            // A read failure is logged and no image is returned for this record.
            MainWindow.logger.log(Level.WARNING, "IOException on reading image for asin:" + asin, ioe);
            return null;
        }
    }

    /**
     * @param size
     * @param asin
     * @return image of the given size for asin, or null if it could not be read
     */
    private BufferedImage readImage(AmazonHtmlQuery.AmazonImageSize size, String asin)
    {
        try
        {
            return ImageIO.read(AmazonHtmlQuery.createUrl(size, asin, AmazonHtmlQuery.AmazonCountryCode.US));
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.FINER, "Unable to read image for asin:" + asin, ioe);
            return null;
        }
    }

    /**
     * Updates the remote data
     */
    public final void updateData() throws UnsupportedOperationException
    {
        // The counters reset on each call, but asinSet and asinMap do not. A second call on the
        // same instance reuses the cached images and does not count them as new.
        newImagesCounter = 0;
        newImageAddedToFileCounter = 0;

        /* Process each Record */
        for (MetadataWrapper tag : tags)
        {
            //Stop Requested by User
            if (stopTask)
            {
                break;
            }

            String asin = tag.getCellStringValueOrEmptyString(JaikozFieldName.AMAZON_ID.ordinal());
            if (asin.length() > 0)
            {
                //Get Cover Art if not already retrieved for this asin
                if (asinSet.add(asin))
                {
                    BufferedImage bi = getImageForAsin(asin);
                    if (bi != null)
                    {
                        asinMap.put(asin, bi);
                        newImagesCounter++;
                    }
                }

                //Get Image from cache ready to save to file
                if (asinMap.containsKey(asin))
                {
                    BufferedImage bi = asinMap.get(asin);
                    if (bi != null)
                    {
                        ImageCell imageCell = (ImageCell) tag.getCell(JaikozFieldName.ARTWORK.ordinal());
                        if (imageCell == null)
                        {
                            imageCell = new ImageCell();
                        }
                        //Artwork cell already exists, so work on a copy of it
                        else
                        {
                            // The change is made on a copy, and the model only sees it when
                            // UpdateImagesGUI applies it on the event thread.
                            imageCell = (ImageCell) imageCell.clone();
                        }

                        //There isn't any Artwork so add
                        if (imageCell.getValues().size() == 0)
                        {
                            try
                            {
                                // The stored URL is always the medium-size one, whichever size was
                                // actually downloaded.
                                ImageData image = new ImageData(bi, AmazonHtmlQuery.createUrl(AmazonHtmlQuery.AmazonImageSize.MEDIUM, asin, AmazonHtmlQuery.AmazonCountryCode.US).toString());
                                image.setName(ARTWORK_FRONT_COVER_DEFAULT_NAME);
                                image.setPictureType(PictureTypes.DEFAULT_ID);
                                imageCell.addValue(image);
                                newImageAddedToFileCounter++;
                                // Counted as updated when the change is queued, before the GUI
                                // applies it.
                                this.updatedRecordNos.add(tag.getRecNo());

                                //Update Gui with this new cell
                                SwingUtilities.invokeLater(new UpdateImagesGUI(tag, imageCell));
                            }
                            catch (IOException ioe)
                            {
                                throw new RuntimeException("There was a problem writing image data for:" + tag.getRecNo() + ":" + tag.getFile().getName());
                            }
                        }
                    }
                }
                // Counts every record with an asin, whether or not artwork was added.
                successfulIds++;
            }
            // Advances for every record, including those without an asin.
            getProgressDialog().incProgress();
        }

    }

    /**
     * Log the results of the run
     */
    public void finishData()
    {
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_NEW_ARTWORK_COUNT.getMsg(newImagesCounter));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_REMOTE_ARTWORK_ADDED.getMsg(newImageAddedToFileCounter));
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_RUN_RETRIEVE_ARTWORK_COMPLETED.getMsg(successfulIds));
    }

    /**
     * @throws UnsupportedOperationException not supported by this analyser
     */
    public final void matchData()
    {
        throw new UnsupportedOperationException();
    }

    protected void setProgressDialog()
    {
        progressDialog = new RemoteArtworkProgressDialog(this);
    }

    /**
     * Applies the new artwork cell to the edit sheet model on the event thread.
     */
    final class UpdateImagesGUI extends UpdateGUI
    {
        private ImageCell id3ImageCell;

        UpdateImagesGUI(AbstractWrapper tag, ImageCell id3ImageCell)
        {
            super(tag);
            this.id3ImageCell = id3ImageCell;
        }

        public final void run()
        {
            //Makes sure doesnt actually overwrite an existing error
            if (this.tag.getCell(1).getStatus() == 3)
            {
                return;
            }

            // Replaces the artwork cell for this record number with the prepared copy.
            Datasheet.getMetadataEditSheet().getRealModel().setValueAt(id3ImageCell, tag.getRecNo(), JaikozFieldName.ARTWORK.ordinal());
        }
    }

    static class RemoteArtworkProgressDialog extends RecordByRecordAnalyserProgressDialog
    {

        public RemoteArtworkProgressDialog(RemoteArtworkAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_REMOTEARTWORKCORRECT_TITLE.getMsg(), false,
                    TextLabel.PROGRESSMONITOR_REMOTEARTWORKCORRECT_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_REMOTEARTWORKCORRECT_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_REMOTEARTWORKCORRECT_PROGRESSNOTE.getMsg());
        }
    }
}
