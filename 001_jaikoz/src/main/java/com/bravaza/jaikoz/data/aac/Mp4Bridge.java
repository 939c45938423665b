package com.bravaza.jaikoz.data.aac;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.LibBridge;
import com.bravaza.jaikoz.text.InfoMessage;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.mp4.Mp4FieldKey;
import org.jaudiotagger.tag.mp4.Mp4Tag;

/**
 * Bridges the data models with the library, by extending  as thinly as possible.
 * <p/>
 * We use the singleton pattern for this class because all the functionality required is stateless.
 */
public class Mp4Bridge extends LibBridge
{
    private static Mp4Bridge mp4Bridge = null;

    private Mp4Bridge()
    {}

    /**
     * Obtain an instance of the Mp4Bridge
     *
     * @return an instance of the Mp4Bridge
     */
    public static Mp4Bridge getInstanceOf()
    {
        // Created on the first call and reused for every later call.
        if (mp4Bridge == null)
        {
            mp4Bridge = new Mp4Bridge();
        }
        return (mp4Bridge);
    }

    /**
     * Save coverart to file
     * <p/>
     * This overridden version needed because Mp4 Coverart is saved in a different way
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    public void saveCoverArtField(AbstractWrapper wrapperEdit, Tag tag, Cell cell)
    {
        // Existing artwork is removed first, so the cell's images replace the file's images rather
        // than adding to them. An empty cell leaves the file with no artwork.
        tag.deleteField(FieldKey.COVER_ART);
        List values = cell.getValues();
        for (Iterator i = values.iterator(); i.hasNext();)
        {
            ImageData imageData = (ImageData) i.next();
            // Images without backing bytes cannot be written. Each one is skipped with a warning,
            // and the remaining images are still saved.
            if (imageData.isImageWithBackingData() && (imageData.getImageBackingData() != null))
            {
                try
                {
                    // The cast requires the tag to be an Mp4Tag. Any other tag type throws
                    // ClassCastException here.
                    tag.addField(((Mp4Tag)tag).createArtworkField(imageData.getImageBackingData()));
                }
                catch (FieldDataInvalidException fde)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(), wrapperEdit.getFile().getPath()));
                    MainWindow.logger.warning("Problem trying to save image for file:" + wrapperEdit.getFile().getPath() + " failed with error:" + fde.getMessage());

                }
            }
            else
            {
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldName.ARTWORK.getName(), wrapperEdit.getFile().getPath()));
                MainWindow.logger.warning("No backing data so unable to save image for file:" + wrapperEdit.getFile().getPath());
            }
        }
    }

    /**
     * Save genre to file, removing both the standard and the custom genre atoms first
     *
     * @param wrapperEdit
     * @param tag
     * @param cell
     */
    public void saveGenreField(AbstractWrapper wrapperEdit, Tag tag, Cell cell) {
        ((Mp4Tag)tag).deleteField(Mp4FieldKey.GENRE);
        ((Mp4Tag)tag).deleteField(Mp4FieldKey.GENRE_CUSTOM);
        // If the value is rejected, the genre field is deleted, so the file has no genre rather
        // than keeping the old one.
        try {
            tag.setField(FieldKey.GENRE, cell.getValue());
        }
        catch (FieldDataInvalidException fde) {
            tag.deleteField(FieldKey.GENRE);
        }
    }


    protected void saveCompilationField(AbstractWrapper wrapperEdit,Tag tag,Cell cell)
    {
        // Only the exact string "true" stores "1". Any other value stores "0", and a null value
        // throws NullPointerException.
        if (cell.getValue().equals("true"))
        {
            try
            {
                tag.setField(FieldKey.IS_COMPILATION, "1");
            }
            catch (FieldDataInvalidException fde)
            {
                MainWindow.logger.log(Level.SEVERE, fde.getMessage(), fde);
            }

        }
        else
        {
            try
            {
                tag.setField(FieldKey.IS_COMPILATION, "0");
            }
            catch (FieldDataInvalidException fde)
            {
                MainWindow.logger.log(Level.SEVERE, fde.getMessage(), fde);
            }
        }
    }
}
