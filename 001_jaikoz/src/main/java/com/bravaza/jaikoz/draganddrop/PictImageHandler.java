/*
 * Reads PICT data from the transfer as a stream and decodes it with ImageIO. The decoded image is
 * encoded to bytes, shrunk when required and wrapped in a cell; every failure is logged and gives
 * null. Pasting is inherited from the base handler.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;

import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Random;
import java.util.logging.Level;

import javax.imageio.ImageIO;

import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Convert a Transferable into an Image cell
 */
public class PictImageHandler extends ImageHandler
{
    @Override
    public ImageCell createImageCell(Transferable trans)
    {
        return createImageCellUsingTwelveMonkeys(trans);
    }


    /**
     * Create cell using Pict Image reader from TwelveMonkeys
     */
    ImageCell createImageCellUsingTwelveMonkeys(Transferable trans)
    {
        try
        {
            InputStream is = (InputStream) trans.getTransferData(FileDropTarget.pictImageFlavor);
            MainWindow.logger.finest("start:Reading Pict Image");
            //Prefix the data with an empty 512 byte header
            SequenceInputStream sis = new SequenceInputStream(new ByteArrayInputStream(new byte[512]), is);
            BufferedImage bi;
            try
            {
                // ImageIO.read returns null when no installed reader accepts the stream.
                bi = ImageIO.read(sis);
            }
            finally
            {
                // Closing the sequence stream also closes the transfer stream it wraps.
                sis.close();
            }
            byte[]  data = ImageData.convertToByteArrayWithoutSettingDisplay(bi);
            if(ImageData.isResizeRequired(bi, data.length, "pictdragndrop"))
            {
                //Resize if too large
                data = ImageData.resizeIfTooLargeForHandler(bi, data.length);
            }
            // The check comes after the resize, so an empty result from either step ends with
            // null.
            if (data == null || data.length == 0)
            {
                MainWindow.logger.finest("end:Unable to construct Pict Image from the data");
                return null;
            }
            // The mime type is fixed as "image/x-pict", and the name is "Drag:" plus a random int.
            ImageData imageData = new ImageData(data,"image/x-pict", PictureTypes.DEFAULT_ID,"","Drag:" + new Random().nextInt());
            ImageCell imageCell = new ImageCell(imageData);
            MainWindow.logger.finest("end:Reading Pict Image");
            return imageCell;
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem dropping images:" + e.getMessage(), e);
            return null;
        }
    }
}
