/*
 * Turns dropped or pasted transfer data into an image cell and writes that cell into the artwork
 * column of every selected record. createImageCell first tries to extract a raw AWT Image, then,
 * if an image URL flavor is offered, builds the cell from that URL, or from the image URL inside a
 * Google image search link. A cell built from a URL takes precedence over the raw image. Otherwise
 * a BufferedImage, or the first BufferedImage variant of a MultiResolutionImage, is encoded to
 * bytes, shrunk if required and wrapped. Failures are logged and yield null, which
 * createAndPasteCell treats as nothing to paste.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.table.datasheet.Datasheets;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.awt.image.MultiResolutionImage;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Convert a Transferable into an Image cell
 */
public class ImageHandler
{
    /**
     * Create cell containing image
     */
    public ImageCell createImageCell(Transferable trans)
    {
        // Both start null so the final block can tell which source produced something.
        Image image = null;
        ImageCell imageCell = null;

        try
        {
            // A failure here is only logged, so the URL path below can still produce a cell.
            image = (Image) trans.getTransferData(FileDropTarget.imageFlavor);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Unable to extract image from drop data:" + e.getMessage(), e);
        }

        // The URL path runs even when a raw image was extracted above.
        try
        {
            URL imageUrl = null;
            //URL file received
            if (trans.isDataFlavorSupported(FileDropTarget.imageUrlFlavor))
            {
                //Create if just dragging an Image url
                imageUrl = (URL) trans.getTransferData(FileDropTarget.imageUrlFlavor);
            }

            if (imageUrl != null)
            {
                // Only URLs the image filter accepts as a portable format are loaded directly; any
                // other URL falls through to the search link check.
                if (ImageFilterFactory.getImageFilter().isPortableFormat(imageUrl))
                {
                    try
                    {
                        ImageData imageData = new ImageData(imageUrl, true);
                        // Returning null here abandons the whole drop, so a raw image extracted at
                        // the start is not used as a fallback.
                        if (imageData.isImageTooSmall())
                        {
                            MainWindow.logger.warning("Url Image File received:" + imageUrl.toString() + " is smaller than minimum size, so ignored");
                            return null;
                        }
                        imageCell = new ImageCell(imageData);
                    }
                    catch (FileNotFoundException e)
                    {

                    }
                }
                //Might be a Google Image Search
                else if (GoogleImageSearch.isGoogleImageSearch(imageUrl))
                {
                    // subUrl is null when no embedded image URL is found, and then no cell is
                    // built on this path.
                    URL subUrl = GoogleImageSearch.getImageUrlFromImageSearchUrl(imageUrl);

                    if (subUrl != null && ImageFilterFactory.getImageFilter().isPortableFormat(subUrl))
                    {
                        try
                        {
                            ImageData imageData = new ImageData(subUrl, true);
                            if (imageData.isImageTooSmall())
                            {
                                MainWindow.logger.warning("Url Image File received:" + imageUrl.toString() + " is smaller than minimum size, so ignored");
                                return null;
                            }
                            imageCell = new ImageCell(imageData);
                        }
                        catch (FileNotFoundException e)
                        {

                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any other failure leaves imageCell null, so the raw image branches below still get a
            // chance.
            MainWindow.logger.log(Level.SEVERE, "Problem constructing image form url:" + e.getMessage(), e);
        }

        try
        {
            //We have loaded the image, in url or raw image, from above, finish if that worked
            if (imageCell != null)
            {
                return imageCell;
            }
            else if (image != null && (image instanceof BufferedImage))
            {
                // The bytes are encoded first because both the resize decision and the resize
                // itself take the encoded length along with the image.
                BufferedImage bi = (BufferedImage) image;
                byte[]  data = ImageData.convertToByteArrayWithoutSettingDisplay(bi);
                if(ImageData.isResizeRequired(bi, data.length, "pictdragndrop"))
                {
                    //Resize if too large
                    data = ImageData.resizeIfTooLargeForHandler(bi, data.length);
                }
                // The cell gets an empty mime type and description, the default picture type, and
                // a name of "downloaded:" plus a random int, which may be negative, for example
                // "downloaded:-42".
                ImageData imageData = new ImageData(data, "", PictureTypes.DEFAULT_ID, "", "downloaded:" + new Random().nextInt());
                imageCell = new ImageCell(imageData);
                return imageCell;
            }
            else if (image != null && (image instanceof MultiResolutionImage))
            {
                // This block only logs the variant classes and sizes when INFO is enabled; it does
                // not affect the result.
                if (MainWindow.logger.isLoggable(Level.INFO))
                {
                    MainWindow.logger.info("MultiResolutionImage:" + image.getClass());
                    MultiResolutionImage multiResolutionImage = (MultiResolutionImage) image;
                    for (Image i : multiResolutionImage.getResolutionVariants())
                    {
                        MainWindow.logger.info("ImageDetailsAre:" + i.getClass());
                        if (i instanceof BufferedImage)
                        {
                            MainWindow.logger.info("ImageDetailsAre:" + i.getClass() + "::" + ((BufferedImage) i).getWidth() + ":" + ((BufferedImage) i).getHeight());
                        }
                    }
                }

                //Find the first version for which we can find a Buffered Image
                MultiResolutionImage mri = (MultiResolutionImage) image;
                // Variants are tried in the order getResolutionVariants returns them, and the
                // first BufferedImage wins; if there is none, control reaches the final return
                // null.
                for (Image i : mri.getResolutionVariants())
                {
                    if (i instanceof BufferedImage)
                    {
                        BufferedImage bi = (BufferedImage) i;
                        byte[]  data = ImageData.convertToByteArrayWithoutSettingDisplay(bi);
                        // This branch passes a different key string to the resize check than the
                        // plain BufferedImage branch does.
                        if(ImageData.isResizeRequired(bi, data.length, "dragndrop"))
                        {
                            //Resize if too large
                            data = ImageData.resizeIfTooLargeForHandler(bi, data.length);
                        }
                        ImageData imageData = new ImageData(data, "", PictureTypes.DEFAULT_ID, "", "downloaded:" + new Random().nextInt());
                        imageCell = new ImageCell(imageData);
                        return imageCell;
                    }
                }
            }
            else if (image != null)
            {
                // Other Image kinds are not converted: they are logged and the method returns
                // null.
                MainWindow.logger.severe("Unable to convert Image, Image class is:" + image.getClass());
            }
            return null;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem dropping images:" + e.getMessage(), e);
            return null;
        }

    }

    /**
     * Paste cell into the artwork field of the selected records
     */
    boolean pasteCell(ImageCell cell)
    {
        // The indexes are model row indexes, so they stay valid however the view is sorted. They
        // are read from the active edit sheet but written through the metadata edit sheet's model.
        List<Integer> rowIndexes = Datasheets.getActiveEditSheet().getTable().getSelectedRecordsModelRowIndexes();
        for (Integer modelIndex : rowIndexes)
        {
            // The column index is the ARTWORK ordinal, so the model's column order must match the
            // enum order. Every selected row receives the same cell instance.
            Datasheets.getMetadataEditSheet().getTable().getModel().setValueAt(cell, modelIndex, JaikozFieldName.ARTWORK.ordinal());
        }
        // Returns true even when no records are selected and nothing was written.
        return true;
    }

    /**
     * Create image cell using the data in the Transferable and paste it
     */
    public boolean createAndPasteCell(Transferable trans)
    {
        //Create cell
        ImageCell cell = createImageCell(trans);
        if (cell == null)
        {
            return false;
        }

        //Paste to the selected records
        return pasteCell(cell);
    }
}
