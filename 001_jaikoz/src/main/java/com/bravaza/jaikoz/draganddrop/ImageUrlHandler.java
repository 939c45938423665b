/*
 * Builds an image cell from the URL flavor alone. It skips the raw image, portable format and
 * search link handling of the base class and reuses the inherited paste path.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;

import java.awt.datatransfer.Transferable;
import java.net.URL;
import java.util.logging.Level;

/**
 * Convert a Transferable into an Image cell but from a Url
 */
public class ImageUrlHandler extends ImageHandler
{
    @Override
    public ImageCell createImageCell(Transferable trans)
    {
        // Declared outside the try so the catch can log it; it is still null if getTransferData
        // failed.
        URL imageUrl=null;
        try
        {
            // A missing URL flavor makes getTransferData throw, and the catch turns that into a
            // null result.
            imageUrl = (URL) trans.getTransferData(FileDropTarget.imageUrlFlavor);
            MainWindow.logger.finest("Url Image File received:" + imageUrl.toString());
            ImageData imageData = new ImageData(imageUrl, true);
            if(imageData.isImageTooSmall())
            {
                MainWindow.logger.warning("Url Image File received:" + imageUrl.toString() + " is smaller than minimum size, so ignored");
                return null;
            }
            ImageCell imageCell = new ImageCell(imageData);
            return imageCell;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem dropping images from :" + imageUrl + ":" + e.getMessage(), e);
            return null;
        }
    }

}
