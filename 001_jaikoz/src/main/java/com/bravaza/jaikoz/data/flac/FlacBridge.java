/*
 * Writes cover art and compilation flags from edited cells into a FLAC tag, using a single shared
 * bridge instance. getInstanceOf creates that instance on its first call and returns the same one
 * afterwards. Saving cover art replaces every existing artwork field with one field for each image
 * that has bytes behind it. Each image it cannot write is reported to both the user log and the
 * debug log.
 */
package com.bravaza.jaikoz.data.flac;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.LibBridge;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.flac.FlacTag;

public class FlacBridge extends LibBridge
{
    private static FlacBridge flacBridge = null;

    private FlacBridge()
    {
    }

    public static FlacBridge getInstanceOf()
    {
       if(flacBridge ==null)
       {
          flacBridge = new FlacBridge();
       }
       return flacBridge;
    }

    public void saveCoverArtField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // Clears all old artwork first, so images removed from the cell disappear from the file
        // and an empty cell leaves no artwork.
        tag.deleteField(FieldKey.COVER_ART);
        List values = cell.getValues();
        Iterator i = values.iterator();
        while (i.hasNext())
        {
            ImageData imageData = (ImageData) i.next();

            //Images without backing data can't be saved, just warn about them
            if ((imageData.isImageWithBackingData()) && (imageData.getImageBackingData() != null ) && (imageData.getImageBackingData().length > 0))
            {
                try
                {
                    // The cast requires the tag to be a FlacTag, and the description is passed
                    // empty. A rejected image is logged and the loop moves on to the next image.
                    tag.addField(((FlacTag)tag).createArtworkField(
                        imageData.getImageBackingData(),
                        imageData.getPictureTypeAsInt(),
                        Images.getMimeTypeForDisplayFormat(imageData.getDisplayFormat()),
                        "",
                        imageData.getWidth(), imageData.getHeight(), imageData.getColourDepth(), 0));
                }
                catch (FieldDataInvalidException fde)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(),wrapperEdit.getFile().getPath()));
                    MainWindow.logger.warning("Problem trying to save image for file:" + wrapperEdit.getFile().getPath() + " failed with error:" + fde.getMessage());

                }
            }
            else
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(),wrapperEdit.getFile().getPath()));
                MainWindow.logger.warning("No backing data so unable to save image for file:" + wrapperEdit.getFile().getPath());
            }
        }
    }

    protected void saveCompilationField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        try
        {
            // Matches "true" in any case, or "1". For example, "TRUE" sets the flag to "1", while
            // "yes" or an empty value removes it; Locale.UK keeps the lower-casing independent of
            // the default locale.
            if(cell.getValue().toLowerCase(Locale.UK).equals("true") || cell.getValue().toLowerCase(Locale.UK).equals("1"))
            {
                tag.setField(FieldKey.IS_COMPILATION,"1");
            }
            else
            {
                tag.deleteField(FieldKey.IS_COMPILATION);
            }
        }
        catch(FieldDataInvalidException fdie)
        {
            //Ignore
        }
    }
}
