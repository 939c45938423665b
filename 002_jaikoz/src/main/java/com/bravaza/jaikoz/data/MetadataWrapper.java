/*
 * Holds the metadata of one audio file as cells in the inherited fields store, keyed by field
 * ordinal, filled either from a merged ID3 wrapper or from a jaudiotagger AudioFile. The loading
 * constructors put the source in a field, run setup over every field from STARTING_FRAME_INDEX
 * onward, then set the source back to null, so the per-format readers for MP4, FLAC, Ogg and WMA
 * can reach it only during setup. Each reader turns tag values into cells: it caps embedded images
 * at 8,000,000 bytes, formats track and disc numbers for sorting, and maps ratings to a five-star
 * scale. After loading, setField, addField and setCellValue change cells, with or without setting
 * status 1. Two update methods copy values or statuses back from an edit wrapper.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.aac.Mp4Versions;
import com.bravaza.jaikoz.data.flac.FlacVersions;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.wma.WmaVersions;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.table.datasheet.Meta;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.mb.parse.BadTrackName;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.ListIterator;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.asf.AsfFieldKey;
import org.jaudiotagger.tag.asf.AsfTag;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.reference.ID3Rating;
import org.jaudiotagger.tag.id3.valuepair.ImageFormats;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.mp4.Mp4FieldKey;
import org.jaudiotagger.tag.mp4.Mp4Tag;
import org.jaudiotagger.tag.mp4.field.Mp4FieldType;
import org.jaudiotagger.tag.mp4.field.Mp4TagCoverField;
import org.jaudiotagger.tag.reference.PictureTypes;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * View of the metadata of a single file held in the model.
 * <p/>
 * setField - sets the value and marks the status of the cell.
 * setCellValue - only updates the value within a fields cell but does not set the status.
 */
public class MetadataWrapper extends AbstractWrapper implements Meta, Serializable
{
    public static final String IDENT = "$Id: MetadataWrapper.java,v 1.61 2010/01/14 14:48:24 devuser Exp $";

    /**
     * Source objects. Each is non-null only while its constructor fills the fields, and is set
     * back to null straight after. Because of this, the wrapper keeps no reference to the source
     * and does not serialize it. It also means setupVersion and the process methods find a source
     * only while that setup is running.
     */
    private ID3MergedWrapper id3Wrapper;
    private AudioFile audioFile;

    /**
     * Create MetadataWraper from MergedId3Wrapper
     *
     * @param id3Wrapper
     * @param baseDirLevel
     * @param scanDir
     */
    public MetadataWrapper(ID3MergedWrapper id3Wrapper, int baseDirLevel, File scanDir)
    {
        // The format comes from the ID3 wrapper itself and is not passed in. The id3Wrapper field
        // has to be set before setup runs, because setupVersion reads it from the field.
        super(id3Wrapper.getFormat());
        this.id3Wrapper = id3Wrapper;
        setupFieldsFromId3Data(id3Wrapper, baseDirLevel, scanDir);
        // Dropping the source here means a later call to setupVersion finds neither source and
        // stores no version cell.
        this.id3Wrapper = null;
    }

    /**
     * Create MetadataWrapper from Jaudiotagger AudioFile
     *
     * @param audioFile
     * @param audioFormat
     * @param baseDirLevel
     * @param scanDir
     */
    public MetadataWrapper(AudioFile audioFile, AudioFormat audioFormat, int baseDirLevel, File scanDir)
    {
        super(audioFormat);
        // The same pattern as the ID3 constructor: set the source, read every tag field through
        // it, then clear it.
        this.audioFile = audioFile;
        // Passes the inherited recNo as it already stands. setupFieldsFromGenericInterface then
        // assigns that same value back.
        setupFieldsFromGenericInterface(recNo, audioFile, baseDirLevel, scanDir);
        this.audioFile = null;
    }

    /**
     * Create as copy of wrapper, only the rec number and the folder and file values are copied
     *
     * @param wrapper
     * @param preventClash
     * @param scanDir
     */
    public MetadataWrapper(MetadataWrapper wrapper, int preventClash, File scanDir)
    {
        // Only the record number and the directory and file values are carried over. No tag cells
        // are copied, so the new wrapper starts with no metadata.
        super(wrapper.getFormat());

        //Copy only these fields
        this.recNo = wrapper.getRecNo();

        // Uses a base directory level of 0 and the file path rebuilt from the source wrapper's
        // folder and filename cells.
        super.setupDirAndFileValues(wrapper.getFile(), 0, scanDir);
    }

    /**
     * Create empty wrapper for the given format
     *
     * @param audioFormat
     */
    public MetadataWrapper(AudioFormat audioFormat)
    {
        super(audioFormat);
    }

    /**
     * Get the underlying File
     *
     * @return
     */
    @Override
    public File getFile()
    {
        // Rebuilds the path by joining the string forms of the base folder, sub folder and
        // filename cells with "/". The result therefore depends on those three cells being filled,
        // for example by setupDirAndFileValues.
        return new File(
        fields.get(JaikozFieldName.BASE_FOLDER.ordinal())
              + "/"
              + fields.get(JaikozFieldName.SUB_FOLDER.ordinal())
              + "/"
              + fields.get(JaikozFieldName.FILENAME.ordinal())
        );
    }


    /**
     * Create as a copy
     *
     * @param wrapperToCopy
     */
    MetadataWrapper(AbstractWrapper wrapperToCopy)
    {
        super(wrapperToCopy);
    }

    /**
     * Setup the fields from the merged ID3 data
     *
     * @param id3Wrapper
     * @param baseDirLevel
     * @param scanDir
     */
    private void setupFieldsFromId3Data(ID3MergedWrapper id3Wrapper, int baseDirLevel, File scanDir)
    {
        // The record number is taken from the ID3 wrapper, so both views of the same file share
        // it.
        this.recNo = id3Wrapper.getRecNo();

        super.setupDirAndFileValues(id3Wrapper.getFile(), baseDirLevel, scanDir);
        //Now loop through the rest of the fields
        for(JaikozFieldName jaikozFieldName : JaikozFieldName.values())
        {
            // Only fields at or after STARTING_FRAME_INDEX are read from the tag data. Fields
            // before that index are left to setupDirAndFileValues or stay empty.
            if(jaikozFieldName.ordinal() >= JaikozFieldNames.STARTING_FRAME_INDEX)
            {
                this.setupCell(id3Wrapper, jaikozFieldName);
            }
        }
    }


    /**
     * @param recNo
     * @param audioFile
     * @param baseDirLevel
     * @param scanDir
     */
    private void setupFieldsFromGenericInterface(int recNo, AudioFile audioFile, int baseDirLevel, File scanDir)
    {
        this.recNo = recNo;
        super.setupDirAndFileValues(audioFile.getFile(), baseDirLevel, scanDir);

        //Now loop through the rest of the fields
        for(JaikozFieldName jaikozFieldName : JaikozFieldName.values())
        {
            // The same ordinal cut-off as the ID3 path. Each field is then dispatched by audio
            // format in setupCell.
            if(jaikozFieldName.ordinal() >= JaikozFieldNames.STARTING_FRAME_INDEX)
            {
                this.setupCell(audioFile, jaikozFieldName);
            }
        }
    }

    @Override
    protected void setupVersion()
    {
        // Whichever source is set decides how the version is built. With neither set, for example
        // after construction has finished, the method changes nothing.
        if(id3Wrapper != null)
        {
            // Stores a clone, not the ID3 wrapper's own version cell.
            VersionCell version = (VersionCell) id3Wrapper.getVersionCell().clone();
            fields.put(JaikozFieldName.VERSION.ordinal(), version);
        }
        else if(audioFile != null)
        {
            if(audioFormat.isOggEncoder())
            {
                // For Ogg, the version text is the encoding type from the audio header rather than
                // a fixed constant.
                VersionCell version = new VersionCell(new VersionCell.Version(audioFile.getAudioHeader().getEncodingType()));
                fields.put(JaikozFieldName.VERSION.ordinal(), version);
            }
            else if(audioFormat.isFlacEncoder())
            {
                VersionCell version = new VersionCell(new VersionCell.Version(FlacVersions.FLAC));
                fields.put(JaikozFieldName.VERSION.ordinal(), version);
            }
            else if(audioFormat.isMp4Encoder())
            {
                VersionCell version = new VersionCell(new VersionCell.Version(Mp4Versions.Mp4));
                fields.put(JaikozFieldName.VERSION.ordinal(), version);
            }
            else if(audioFormat.isWmaEncoder())
            {
                VersionCell version = new VersionCell(new VersionCell.Version(WmaVersions.WMA));
                fields.put(JaikozFieldName.VERSION.ordinal(), version);
            }
            
            else
                {
                // A format outside Ogg, FLAC, MP4 and WMA stops loading, and the exception names
                // the file.
                throw new RuntimeException("Invalid File Format:" + audioFile.getFile().getName());
            }
        }
    }

    /**
     * Setup the CellData value , only copies non null values
     *
     * @param id3Wrapper
     * @param jaikozFieldName
     */
    final void setupCell(ID3MergedWrapper id3Wrapper, JaikozFieldName jaikozFieldName)
    {
        //Get the native ID3 field that this field maps to
        JaikozFieldNames.NativeFieldMap fieldMap = JaikozFieldNames.getId3FieldMap(jaikozFieldName);

        // Logs the mapping at config level so the field-to-column mapping can be traced while
        // loading.
        MainWindow.logger.config("Checking:"+jaikozFieldName+":"+fieldMap.getColumnId());

        //Can now compare its column name with the extracted ID3Wrapper
        Cell cell =  id3Wrapper.getCell(fieldMap.getColumnId());

        //Now copy into data as long as the created cell is not null
        //Note we dont set versioncell at this point
        Cell jaikozCell=JaikozFieldNames.createMetadataFromId3Cell(jaikozFieldName, cell);

        // A null conversion means there is nothing to copy. The field is then left as it was,
        // usually absent, and is not cleared.
        if (jaikozCell!=null)
        {
            fields.put(jaikozFieldName.ordinal(), jaikozCell);
        }
    }

    /**
     * Reads one field from an MP4 tag. Special cases are cover art, genre, compilation, track and
     * disc numbers, rating, fingerprint and the listed multi-value keys. Every other key takes its
     * first value.
     */
    private void processAacFields(FieldKey libKey, JaikozFieldName jaikozFieldName)
    {
        if (libKey==FieldKey.COVER_ART)
        {
            // Casting to Mp4Tag gives access to every ARTWORK field, so all cover images are read,
            // not just the first.
            List pictures = ((Mp4Tag) audioFile.getTag()).get(Mp4FieldKey.ARTWORK);
            if(!pictures.isEmpty())
            {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
                ListIterator li = pictures.listIterator();
                while (li.hasNext())
                {
                    Mp4TagCoverField artwork = (Mp4TagCoverField) li.next();

                    // Errors are caught per image, so one bad image logs a warning and the loop
                    // goes on to the rest.
                    try
                    {
                        // Images larger than 8,000,000 bytes are skipped with a warning. For
                        // example, a 9,000,000-byte cover is reported but never added to the cell.
                        if(artwork.getData().length > 8000000)
                        {
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(this.getFile().getPath(), artwork.getData().length));
                        }
                        //This is actually the imageformat not img mimetype
                        else if (Mp4FieldType.isCoverArtType(artwork.getFieldType()))
                        {
                            ImageData imageData = new ImageData(artwork.getData(), Mp4TagCoverField.getMimeTypeForImageType(artwork.getFieldType()), PictureTypes.DEFAULT_ID, "", getFile().getPath());
                            field.addValue(imageData);
                        }
                        else
                        {
                            // When the field type is not a known cover art type, the MIME type is
                            // found from the data's binary signature. If no signature matches, the
                            // image is reported as corrupted and dropped.
                            String mimeType = ImageFormats.getMimeTypeForBinarySignature(artwork.getData());
                            if(mimeType != null)
                            {
                                ImageData imageData = new ImageData(artwork.getData(), mimeType, PictureTypes.DEFAULT_ID, "", getFile().getPath());
                                field.addValue(imageData);
                            }
                            else
                            {
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                            }
                        }
                    }
                    catch (IllegalArgumentException iae)
                    {
                        //Invalid data
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                    }
                }

                // The image cell is stored only if at least one image survived the checks. If
                // every image was skipped, the field stays absent.
                if (!field.getValues().isEmpty())
                {
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        else if (libKey == FieldKey.GENRE)
        {
            // Only the first genre value is kept for MP4. Ogg and WMA collect every genre value
            // instead.
            String genreField = audioFile.getTag().getFirst(FieldKey.GENRE);
            if (genreField != null   && genreField.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(genreField);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        //Compilation, make sure if no value is provided set to false
        else if (libKey == FieldKey.IS_COMPILATION)
        {
            String value = audioFile.getTag().getFirst(libKey);
            // For MP4, only "1" or "true", ignoring case, counts as a compilation. The cell is
            // always stored, so this field is never absent after loading.
            if (value != null && (value.equals("1") || value.equalsIgnoreCase("true")))
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("true");
                fields.put(jaikozFieldName.ordinal(), field);
            }
            else
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("false");
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }

        //Tracks and disc
        else if (
            (libKey == FieldKey.TRACK_TOTAL ) ||
                (libKey == FieldKey.TRACK ) ||
                (libKey == FieldKey.DISC_TOTAL) ||
                (libKey == FieldKey.DISC_NO) ||
                (libKey == FieldKey.MOVEMENT_NO) ||
                (libKey == FieldKey.MOVEMENT_TOTAL)
            )
        {
            // Covers track, disc and movement numbers and their totals. Empty or missing values
            // leave the field absent.
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);

                //Format for sorting
                String endVal=TrackFormatter.getInstanceForSorting().formatValue(Intern.intern(value));

                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else if (libKey == FieldKey.RATING)
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                try
                {
                    // A non-numeric rating such as "abc" throws NumberFormatException, which is
                    // ignored, so no rating cell is created.
                    int rating = Integer.parseInt(value);
                    // MP4 ratings are converted with the iTunes rating scale into a five-star
                    // value.
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.ITUNES).convertRatingToFiveStarScale(rating));

                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
                catch (NumberFormatException nfe)
                {
                    //Do nothing
                }
            }
        }
        else if (libKey == FieldKey.ACOUSTID_FINGERPRINT)
        {
            // The current fingerprint key is checked first. The older MP4 key is read only when
            // the current one is missing or empty.
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
            else
            {
                //Try older Format
                value = ((Mp4Tag)audioFile.getTag()).getFirst(Mp4FieldKey.ACOUSTID_FINGERPRINT_OLD);
                if (value != null && value.length() > 0)
                {
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(value);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        //Multi value fields
        else if((libKey==FieldKey.MUSICBRAINZ_ARTISTID) ||
                (libKey==FieldKey.MUSICBRAINZ_RELEASEARTISTID) ||
                (libKey==FieldKey.MUSICBRAINZ_DISC_ID) ||
                (libKey==FieldKey.ARTISTS) ||
                (libKey==FieldKey.ARTIST) ||
                (libKey==FieldKey.COMPOSER) ||
                (libKey==FieldKey.PRODUCER) ||
                (libKey==FieldKey.CONDUCTOR)
               )
        {
            // Every field stored under the key becomes one value in the cell, added in the order
            // the tag returns them.
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values)
                {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else
        {
            // For any other key the first value is used, and only a non-empty value creates a
            // cell.
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }

    /**
     * FLAC artwork is read from the FLAC picture blocks. Every other field goes through the Ogg
     * reader.
     */
    private void processFlacFields(FieldKey libKey, JaikozFieldName jaikozFieldName)
    {
         //Artwork
        if(jaikozFieldName==JaikozFieldName.ARTWORK)
        {
            // Logs at severe level whenever FLAC artwork is read, including the picture count a
            // few steps further on.
            MainWindow.logger.severe("------------ARTWORK");
            List<MetadataBlockDataPicture> pictures = ((FlacTag) audioFile.getTag()).getImages();
            if(!pictures.isEmpty())
            {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
                MainWindow.logger.severe("------------" + jaikozFieldName + ":" + pictures.size());
                ListIterator<MetadataBlockDataPicture> li = pictures.listIterator();
                while (li.hasNext())
                {
                    MetadataBlockDataPicture artwork = li.next();
                    // A picture block can hold a link to an image file instead of the image data
                    // itself.
                    if(artwork.isImageUrl())
                    {
                        //Get matching file
                        File folder = getFile().getAbsoluteFile().getParentFile();
                        File file = new File(folder, artwork.getImageUrl());
                        // The linked file is used only if it resolves inside that folder and
                        // exists. For example, a link "../x.jpg" resolves outside the folder and
                        // falls through to the raw-data branch.
                        if(isWithinFolder(folder, file) && file.exists())
                        {
                            try
                            {
                                // Loads the image from the linked file. If reading fails, the
                                // block's own raw data is kept instead, so the picture is not
                                // lost.
                                ImageData imageData = new ImageData(file, true, false);
                                field.addValue(imageData);
                            }
                            catch (IOException ioe)
                            {
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_CORRUPTED.getMsg(getFile(), artwork.getImageUrl()));
                                //Just add raw data
                                ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                                field.addValue(imageData);
                            }
                        }
                        else
                        {
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_MISSING_FILE.getMsg(getFile(), artwork.getImageUrl()));
                            //Just add raw data plus indicate that linked image didnot exist
                            ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType() + "(" + TextLabel.DETAIL_SUMMARY_IMAGE_LINK.getMsg() + ")", artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                            field.addValue(imageData);
                        }
                    }
                    else
                    {
                        try
                        {
                            // The same 8,000,000-byte limit as MP4 applies to embedded FLAC
                            // pictures.
                            if (artwork.getImageData().length > 8000000)
                            {
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(this.getFile().getPath(), artwork.getImageData().length));
                            }
                            else
                            {
                                ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                                field.addValue(imageData);
                            }
                        }
                        catch (IllegalArgumentException iae)
                        {
                            //Invalid data
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                        }
                    }
                }
                // As with MP4, the artwork field is stored only when at least one picture was
                // added.
                if (!field.getValues().isEmpty())
                {
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        else
        {
           processOggFields(libKey, jaikozFieldName);
        }
    }

    /**
     * Checks whether a file lies under a folder by comparing canonical paths, which resolves ".."
     * and symbolic links first. Adding a trailing separator to the base stops sibling folders from
     * matching. For example, base "/music/a" becomes "/music/a/", so "/music/ab/x.jpg" does not
     * match, while "/music/a/x.jpg" does. Any IOException counts as not inside.
     */
    private static boolean isWithinFolder(File folder, File file)
    {
        try
        {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator))
            {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }
        catch (IOException ioe)
        {
            return false;
        }
    }

    private void processOggFields(FieldKey libKey, JaikozFieldName jaikozFieldName)
    {
        // Logs the first value of every field read, at fine level.
        MainWindow.logger.fine("------------" + jaikozFieldName + ":" + audioFile.getTag().getFirst(libKey));

        //Artwork
        if(jaikozFieldName==JaikozFieldName.ARTWORK)
        {
            // Every artwork entry is tried. Entries whose data is rejected with
            // IllegalArgumentException are reported and skipped.
            List<Artwork> artworkList = audioFile.getTag().getArtworkList();
            ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
            for (Artwork artwork : artworkList)
            {
                try
                {
                    ImageData imageData = new ImageData(artwork.getBinaryData(), artwork.getMimeType(), PictureTypes.DEFAULT_ID, artwork.getDescription(), getFile().getPath());
                    field.addValue(imageData);
                }
                catch (IllegalArgumentException iae)
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                }
            }
            // Unlike the MP4 and FLAC readers, this stores the image cell even when no artwork was
            // added, so an empty artwork cell can appear.
            fields.put(jaikozFieldName.ordinal(), field);
        }
        //Genre
        else if (jaikozFieldName == JaikozFieldName.GENRE)
        {
            // All genre values are collected here, where MP4 keeps only the first.
            List genres = audioFile.getTag().getFields(libKey);
            if (!genres.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object genre : genres)
                {
                    field.addValue(genre.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        //Tracks and disc
        else if (
            (jaikozFieldName == JaikozFieldName.TRACK_NO)  ||
                (jaikozFieldName == JaikozFieldName.TRACKNO_TOTAL ) ||
                (jaikozFieldName == JaikozFieldName.DISC_NO ) ||
                (jaikozFieldName == JaikozFieldName.DISCNO_TOTAL) ||
                (jaikozFieldName == JaikozFieldName.MOVEMENT_NO) ||
                (jaikozFieldName == JaikozFieldName.MOVEMENT_TOTAL)
            )
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                // The value is formatted for sorting the same way as for MP4, but is not interned.
                String endVal=TrackFormatter.getInstanceForSorting().formatValue(value);
                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        //Compilation, make sure if no value is provided set to false
        else if (jaikozFieldName == JaikozFieldName.IS_COMPILATION)
        {
            String value = audioFile.getTag().getFirst(libKey);
            // As for MP4, only "1" or "true", ignoring case, is a compilation, and anything else
            // stores "false", so the field is never absent.
            if (value != null && value.length() > 0 && (value.equals("1") || value.equalsIgnoreCase("true")))
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("true");
                fields.put(jaikozFieldName.ordinal(), field);
            }
            else
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("false");
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else if (jaikozFieldName == JaikozFieldName.RATING)
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                try
                {
                    int rating = Integer.parseInt(value);
                    // Ogg and FLAC ratings also use the iTunes scale, the same as MP4.
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.ITUNES).convertRatingToFiveStarScale(rating));
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
                catch (NumberFormatException nfe)
                {
                    //Do nothing
                }
            }
        }
        //Multivalue  Keep in original order it appeared
        else if (jaikozFieldName.isMultiValue())
        {
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values)
                {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else
        {
            // Other fields keep their first value when it is not empty.
            String value = audioFile.getTag().getFirst(libKey);
            if(!value.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }

     /**
      * Reads one field from a WMA tag with the same branch layout as the MP4 reader. The
      * differences are artwork, genre and the rating scale.
      */
     private void processWmaFields(FieldKey libKey, JaikozFieldName jaikozFieldName)
    {
         //Artwork
        if (libKey==FieldKey.COVER_ART)
        {
            // Only the first picture is used. Its own picture type is kept rather than the default
            // type.
            List pictures = audioFile.getTag().getArtworkList();
            if(!pictures.isEmpty())
            {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);

                //Just take the first one
                Artwork artwork = (Artwork) pictures.get(0);

                try
                {
                    ImageData imageData = new ImageData(artwork.getBinaryData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                    field.addValue(imageData);
                    // The cell is stored only if building the image data succeeded. A corrupted
                    // first picture leaves the artwork field absent.
                    fields.put(jaikozFieldName.ordinal(), field);
                }
                catch (IllegalArgumentException iae)
                {
                    //Invalid data
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                }

            }
        }
        else if (libKey == FieldKey.GENRE)
        {
            // Every genre value is collected, the same as for Ogg.
            List genres = audioFile.getTag().getFields(libKey);
            if (!genres.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object genre : genres)
                {
                    field.addValue(genre.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
         //Tracks and disc
        else if (
            (libKey == FieldKey.TRACK_TOTAL ) ||
                (libKey == FieldKey.TRACK ) ||
                (libKey == FieldKey.DISC_TOTAL) ||
                (libKey == FieldKey.DISC_NO) ||
                (libKey == FieldKey.MOVEMENT_NO) ||
                (libKey == FieldKey.MOVEMENT_TOTAL)
            )
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);

                //Format for sorting
                String endVal=Intern.intern(TrackFormatter.getInstanceForSorting().formatValue(value));

                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else if (libKey == FieldKey.RATING)
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                try
                {
                    int rating = Integer.parseInt(value);
                    // WMA ratings use the Media Player scale, not the iTunes one.
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingToFiveStarScale(rating));

                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
                catch (NumberFormatException nfe)
                {
                    //Do nothing
                }
            }
        }
        else if (libKey == FieldKey.ACOUSTID_FINGERPRINT)
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
            else
            {
                //Try older Format
                value = ((AsfTag)audioFile.getTag()).getFirst(AsfFieldKey.ACOUSTID_FINGERPRINT_OLD);
                if (value != null && value.length() > 0)
                {
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(value);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        //Multi value fields
        else if((libKey==FieldKey.MUSICBRAINZ_ARTISTID) ||
                (libKey==FieldKey.MUSICBRAINZ_RELEASEARTISTID) ||
                (libKey==FieldKey.MUSICBRAINZ_DISC_ID) ||
                (libKey==FieldKey.ARTISTS) ||
                (libKey==FieldKey.ARTIST) ||
                (libKey==FieldKey.COMPOSER) ||
                (libKey==FieldKey.PRODUCER) ||
                (libKey==FieldKey.CONDUCTOR)
               )
        {
            // The same fixed list of multi-value keys as the MP4 reader, with values added in the
            // order the tag returns them.
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty())
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values)
                {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
        else
        {
            String value = audioFile.getTag().getFirst(libKey);
            if (value != null && value.length() > 0)
            {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }



    /**
     * Setup the CellData value , only copies non null values
     *
     * @param audioFile
     * @param jaikozFieldName
     */
    final void setupCell(AudioFile audioFile, JaikozFieldName jaikozFieldName)
    {
        // A field with no jaudiotagger key has nothing to read, so it is skipped before format
        // dispatch.
        FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozFieldName);

        if (libKey == null)
        {
            return;
        }

        // Dispatch order matters only if a format reports more than one encoder type, in which
        // case the first match wins.
        if(audioFormat.isOggEncoder())
        {
            processOggFields(libKey, jaikozFieldName);
        }
        else if(audioFormat.isMp4Encoder())
        {
            processAacFields(libKey, jaikozFieldName);
        }
        else if(audioFormat.isFlacEncoder())
        {
            processFlacFields(libKey, jaikozFieldName);
        }
        else if(audioFormat.isWmaEncoder())
        {
            processWmaFields(libKey, jaikozFieldName);
        }
        //Tags are not read for these latter two cases
        else if(audioFormat.isAifEncoder())
        {
            //NOOP
        }
        else if(audioFormat.isWavEncoder())
        {
            //NOOP
        }
        else
        {
            // An unsupported format stops loading. The message includes the current version cell.
            throw new RuntimeException("VersionCell has been sent to an unsupported version:" + fields.get(JaikozFieldName.VERSION.ordinal()));
        }
    }


    /**
     * Method for third parties to update, creates the cell if it does not exist yet
     *
     * @param jaikozFieldName field to set
     * @param value           new value, if the current value in that field is the same as the proposed it
     * will not update as that would alter the status
     */
    public void setField(JaikozFieldName jaikozFieldName, String value)
    {
        // Marks the cell with status 1 only when the value actually changes. Setting the same text
        // again leaves the status as it is.
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null)
        {
            // With no existing cell, a null or empty value creates nothing. For example,
            // setField(TITLE, "") on a file with no title cell changes nothing.
            if ((value != null) && (value.length() > 0))
            {
                cv=JaikozFieldNames.getCellOfType(jaikozFieldName);
                cv.setStatus(1);
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
        else
        {
            // An existing cell is updated whenever its value differs, including when the new value
            // is null or empty.
            if (!cv.getValue().equals(value))
            {
                cv.setStatus(1);
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
    }

    /**
     * Add a value to the field and set the status of the cell
     *
     */
    public void addField(JaikozFieldName jaikozFieldName, String value)
    {
        // Appends a value rather than replacing it. It always sets status 1 on an existing cell,
        // even if that value is already present.
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null)
        {
            // The empty-value check applies only when creating a new cell. An existing cell takes
            // the value as given.
            if ((value != null) && (value.length() > 0))
            {
                cv=JaikozFieldNames.getCellOfType(jaikozFieldName);
                cv.setStatus(1);
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
        else
        {
            cv.setStatus(1);
            cv.addValue(value);
        }
    }


    /**
     * Update the value of the field without changing the status of the cell
     *
     * @param jaikozFieldName field to set
     * @param value           new value, if the current value in that field is the same as the proposed it
     * will not update
     */
    public void setCellValue(JaikozFieldName jaikozFieldName, String value)
    {
        // Unlike setField, this creates a cell even for a null or empty value and never touches
        // the status. It suits changes that should not count as user edits.
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null)
        {
            cv=JaikozFieldNames.getCellOfType(jaikozFieldName);
            cv.setValue(value);
            fields.put(index, cv);
        }
        else
        {
            if (!cv.getValue().equals(value))
            {
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
    }


    /**
     * @param changedWrapper
     */
    @Override
    public void updateDataFromChangedWrapperAfterSave(AbstractWrapper changedWrapper)
    {
        //Get and check all the other displayed fields
        MetadataChangedWrapper editWrapper = (MetadataChangedWrapper) changedWrapper;
        // Every displayed field takes the edit wrapper's cell as a clone. A field absent from the
        // edit wrapper is stored as null here, which clears any value loaded earlier.
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values())
        {
            if (jaikozFieldName.ordinal() >= JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX)
            {
                Cell tmpCell = editWrapper.fields.get(jaikozFieldName.ordinal());
                if (tmpCell == null)
                {
                    fields.put(jaikozFieldName.ordinal(), null);
                }
                else
                {
                    fields.put(jaikozFieldName.ordinal(), (Cell) tmpCell.clone());
                }
            }
        }
    }


    /**
     * This will only update the statuses, the actual values are not copied.
     *
     * @param changedWrapper edits
     */
    @Override
    public void updateStatusFromChangedWrapper(AbstractWrapper changedWrapper)
    {
        //Get and check all the other displayed fields
        MetadataChangedWrapper editWrapper = (MetadataChangedWrapper) changedWrapper;
        // Only statuses move across. A displayed field that exists only in the edit wrapper gets a
        // new empty cell here so it can carry the status.
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values())
        {
            if (jaikozFieldName.ordinal() >= JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX)
            {
                //Get the edited value
                Cell tmpCell = editWrapper.fields.get(jaikozFieldName.ordinal());

                //Set if there is actually an edited value for this cell
                if (tmpCell != null)
                {
                    //Create the cell if it does not exist
                    Cell thisCell = getCell(jaikozFieldName.ordinal());
                    if (thisCell == null)
                    {
                        thisCell=JaikozFieldNames.getCellOfType(jaikozFieldName);
                        setCell(jaikozFieldName.ordinal(), thisCell);
                    }

                    //Copy status, leave old values alone
                    thisCell.setStatus(tmpCell.getStatus());
                }
            }
        }
        //Update overall status
        Cell.setStatus(this, editWrapper.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());
    }

    /**
     * Returns true when the title is missing, empty or judged a bad track name by BadTrackName, or
     * when the album is empty. For example, title "Song" with an empty album gives true.
     */
    public boolean isNotEnoughMetadata()
    {
        String title = getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
        String album = getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
        return (BadTrackName.isBadTrackName(title) || title.length() == 0 || album.length() == 0);
    }
}
