package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.aac.Mp4Versions;
import com.bravaza.jaikoz.data.flac.FlacVersions;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.ogg.OggVersions;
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
import org.jaudiotagger.audio.mp3.MP3File;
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
import org.jaudiotagger.tag.reference.ID3V2Version;
import org.jaudiotagger.tag.reference.PictureTypes;
import org.jaudiotagger.tag.reference.Tagger;

/**
 * Handles Adding Field specific to Version to the base JaikozFields.
 * We cant to always to process the same fields, so this is
 * the only thing that is different beteeen mp3 and wma, so
 * do it here.
 */
public class MetadataWrapper extends AbstractWrapper implements Meta, Serializable {
    /**
     * Only the ID3 constructor sets this; the other constructors leave it null, and setupVersion
     * then picks the version from audioFormat instead.
     */
    private ID3MergedWrapper id3Wrapper;
//Current Version
    public static final String IDENT = "$Id: MetadataWrapper.java,v 1.61 2010/01/14 14:48:24 devuser Exp $";

    /**
     * Constructor that using data extracted from our own preparser code
     *
     * @param audioFile
     * @param id3Wrapper
     * @param baseDirLevel
     * @param scanDir
     */
    public MetadataWrapper(AudioFile audioFile, ID3MergedWrapper id3Wrapper, int baseDirLevel, File scanDir) {
        //Set version now as we want to destroy the wrapper, we not needed it but just aclever way to get hold of version
        super(id3Wrapper.getFormat());
        // The field is assigned only after super(...) returns, so any setupVersion call made from
        // inside the super constructor still sees id3Wrapper as null.
        this.id3Wrapper = id3Wrapper;
        setupFieldsFromId3Data(id3Wrapper, audioFile, baseDirLevel, scanDir);
    }

    /**
     * Constructor that using data extracted using the generic interface
     *
     * @param audioFile
     * @param audioFormat
     * @param baseDirLevel
     * @param scanDir
     */
    public MetadataWrapper(AudioFile audioFile, AudioFormat audioFormat, int baseDirLevel, File scanDir) {
        //Set version now as we want to destroy the wrapper, we not needed it but just aclever way to get hold of version
        super(audioFormat);
        // The recNo passed here is this object's own inherited field, so it keeps whatever value
        // the super constructor left in it.
        setupFieldsFromGenericInterface(recNo, audioFile, baseDirLevel, scanDir);
    }

    /**
     * Constructor that creates a wrapper that is only really useful for providing us with its file
     * <p/>
     * The recNo is taken from the wrapper, preventClash is not used
     *
     * @param wrapper
     * @param preventClash
     */
    public MetadataWrapper(MetadataWrapper wrapper, int preventClash, File scanDir) {
        super(wrapper.getFormat());

        // The record number is copied from the source wrapper so both refer to the same row.
        // preventClash is never read.
        recNo = wrapper.getRecNo();
        // A base dir level of 0 is passed here, not the source wrapper's level.
        super.setupDirAndFileValues(wrapper.getFile(), 0, scanDir);
    }


    /**
     * Constructor creates a wrapper that wraps nothing, useful when you first need to create a wrapper
     * to determine the file type firs than populate it.
     *
     * @param audioFormat
     */
    public MetadataWrapper(AudioFormat audioFormat) {
        super(audioFormat);
    }


    /**
     * Return on original file
     *
     * @return
     */
    public File getFile() {
        //Because we need to obtain the file quiickly we composite it rather than retrieve the cell and convert
        return new File(String.valueOf(fields.get(JaikozFieldName.BASE_FOLDER.ordinal())) + '/' + String.valueOf(fields.get(JaikozFieldName.SUB_FOLDER.ordinal())) + '/' + String.valueOf(fields.get(JaikozFieldName.FILENAME.ordinal())));

    }

    /**
     * Copy constructor
     *
     * @param wrapperToCopy
     */
    MetadataWrapper(AbstractWrapper wrapperToCopy) {
        super(wrapperToCopy);
    }

    /**
     * Use data extracted using ID3v1 and ID3v2 reader
     *
     * @param id3Wrapper
     * @param audioFile
     * @param baseDirLevel
     * @param scanDir
     */
    private void setupFieldsFromId3Data(ID3MergedWrapper id3Wrapper, AudioFile audioFile, int baseDirLevel, File scanDir) {
        try {
            // Any exception in this block stops the loop at the failing field. Later fields stay
            // unset, the stack trace is printed, and the constructor still completes.
            recNo = id3Wrapper.getRecNo();
            super.setupDirAndFileValues(id3Wrapper.getFile(), baseDirLevel, scanDir);
            for (JaikozFieldName jaikozFieldName : JaikozFieldName.values()) {
                // Ordinals below STARTING_FRAME_INDEX are never read from the tag, so the order of
                // JaikozFieldName constants decides which fields come from the file. The folder
                // and filename values are set by setupDirAndFileValues just above.
                if ((jaikozFieldName.ordinal() >= JaikozFieldNames.STARTING_FRAME_INDEX)) {
                    setupCell(id3Wrapper, audioFile, jaikozFieldName);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace(); //dont usually get any exceptions
        }
    }

    /**
     * Use data extracted using Generic tag reader
     *
     * @param recNo
     * @param audioFile
     * @param baseDirLevel
     * @param scanDir
     */
    private void setupFieldsFromGenericInterface(int recNo, AudioFile audioFile, int baseDirLevel, File scanDir) {
        // The parameter has the same value as the field (see the constructor), so this assignment
        // leaves recNo unchanged.
        this.recNo = recNo;
        super.setupDirAndFileValues(audioFile.getFile(), baseDirLevel, scanDir);
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values()) {
            if ((jaikozFieldName.ordinal() >= JaikozFieldNames.STARTING_FRAME_INDEX)) {
                setupCell(audioFile, jaikozFieldName);
            }
        }
    }

    protected void setupVersion() {
        if (id3Wrapper != null) {
            // The version cell is cloned so this wrapper does not share a cell instance with
            // id3Wrapper.
            VersionCell version = (VersionCell) id3Wrapper.getVersionCell().clone();
            //Check its we have heard of soemhwere parsing
            fields.put(JaikozFieldName.VERSION.ordinal(), version);
        } else {
            //Check its we have heard of soemhwere parsing
            if (audioFormat != null) {
                // The first matching format wins. A null audioFormat leaves VERSION unset instead
                // of throwing.
                if (audioFormat.isOggEncoder()) {
                    VersionCell version = new VersionCell(new VersionCell.Version(OggVersions.OGG));
                    fields.put(JaikozFieldName.VERSION.ordinal(), version);
                } else if (audioFormat.isFlacEncoder()) {
                    VersionCell version = new VersionCell(new VersionCell.Version(FlacVersions.FLAC));
                    fields.put(JaikozFieldName.VERSION.ordinal(), version);
                } else if (audioFormat.isMp4Encoder()) {
                    VersionCell version = new VersionCell(new VersionCell.Version(Mp4Versions.Mp4));
                    fields.put(JaikozFieldName.VERSION.ordinal(), version);
                } else if (audioFormat.isWmaEncoder()) {
                    VersionCell version = new VersionCell(new VersionCell.Version(WmaVersions.WMA));
                    fields.put(JaikozFieldName.VERSION.ordinal(), version);
                } else if (audioFormat.isMp3Encoder()) {
                    //Change this if ever allow editing of ID3v24 files probably wont need much more
                    VersionCell version = new VersionCell(new VersionCell.Version(ID3V2Version.ID3_V23.toString()));
                    fields.put(JaikozFieldName.VERSION.ordinal(), version);
                } else {
                    // Any format not listed here, AIF and WAV included, fails here, although
                    // setupCell reads no tag fields for AIF and WAV and does not throw for them.
                    throw new RuntimeException("Invalid File Format:" + audioFormat.name());
                }
            }
        }
    }

    /**
     * Helper Method that does the converting and storing of retrieved ID3 value to metadata type
     *
     * @param id3Wrapper
     * @param audioFile
     * @param jaikozFieldName
     */
    final void setupCell(ID3MergedWrapper id3Wrapper, AudioFile audioFile, JaikozFieldName jaikozFieldName) {

        // Read-only audio fields come from the audio header, never from the ID3 data.
        if (jaikozFieldName.isReadOnlyAudioField()) {
            setupAudioField(audioFile, jaikozFieldName);
            return;
        }

        JaikozFieldNames.NativeFieldMap id3Column = JaikozFieldNames.getId3FieldMap(jaikozFieldName);
        MainWindow.logger.config("Checking:" + jaikozFieldName+":"+id3Column.getColumnId());

        Cell cell = id3Wrapper.getCell(id3Column.getColumnId());

        //Convert it back to exact same type
        Cell jaikozCell = JaikozFieldNames.createMetadataFromId3Cell(jaikozFieldName, cell);
        // The ID3 cell keeps the track number as a count, so the row takes the same number as the
        // file holds it ("5" or "05"), the form Correct track nos compares with the setting's.
        if (jaikozFieldName == JaikozFieldName.TRACK_NO && jaikozCell != null && audioFile.getTag() != null) {
            String trackNo = audioFile.getTag().getFirst(FieldKey.TRACK);
            if (jaikozCell.getValue().equals(TrackFormatter.getInstanceForSorting().formatValue(trackNo))) {
                jaikozCell.setValue(trackNo);
            }
        }
        // A null conversion leaves the slot empty, so no cell is stored for a tag value that is
        // missing.
        if (jaikozCell != null) {
            fields.put(jaikozFieldName.ordinal(), jaikozCell);
        }
    }

    /**
     * Process  aac fields retrieved using Abstract Interface
     *
     * @param libKey
     * @param jaikozFieldName
     * @param audioFile
     */
    private void processAacFields(FieldKey libKey, JaikozFieldName jaikozFieldName, AudioFile audioFile) {
        //Get all the images in each so we can add them all. although probably not the case that genres can appear in
        //multiple frames but not sure this is true
        if (libKey == FieldKey.COVER_ART) {
            // This assumes the tag is an Mp4Tag; any other tag type gives a ClassCastException.
            List pictures = ((Mp4Tag) audioFile.getTag()).get(Mp4FieldKey.ARTWORK);
            if (!pictures.isEmpty()) {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
                ListIterator li = pictures.listIterator();
                while (li.hasNext()) {
                    Mp4TagCoverField artwork = (Mp4TagCoverField) li.next();
                    try {
                        // Images over 8,000,000 bytes (about 7.6 MiB) are skipped with a warning,
                        // and the loop moves on to the next image.
                        if (artwork.getData().length > 8000000) {
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(getFile().getPath(), artwork.getData().length));
                            continue;
                        }

                        //We always set it to type Front cover
                        if (Mp4FieldType.isCoverArtType(artwork.getFieldType())) {
                            ImageData imageData = new ImageData(artwork.getData(), Mp4TagCoverField.getMimeTypeForImageType(artwork.getFieldType()), PictureTypes.DEFAULT_ID, "", getFile().getPath());
                            field.addValue(imageData);
                        }
                        //There is an old bug that meant sometimes PNGs got written with type JPEG, its a terrible I know
                        //Correct it when we read the file.
                        else {
                            String mimeType = ImageFormats.getMimeTypeForBinarySignature(artwork.getData());
                            // If the signature is unknown, the image is dropped with a
                            // corrupted-image warning.
                            if (mimeType != null) {
                                ImageData imageData = new ImageData(artwork.getData(), mimeType, PictureTypes.DEFAULT_ID, "", getFile().getPath());
                                field.addValue(imageData);
                            } else {
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                            }

                        }
                    } catch (IllegalArgumentException iae) {
                        // A failing image is skipped and the other images in the list are still
                        // tried.
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                    }
                }
                //May all fail to be read ,in which case dont bother to wrap as dont now anything about these images
                if (!field.getValues().isEmpty()) {
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        //Can have multiple qualifiers with first been the genre, we only want the genre
        else if (libKey == FieldKey.GENRE) {
            String genreField = audioFile.getTag().getFirst(FieldKey.GENRE);
            if (genreField!=null && genreField.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(genreField);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if (libKey == FieldKey.IS_COMPILATION) {
            String value = audioFile.getTag().getFirst(libKey);
            // Only the exact string "1" counts as true here; the Ogg branch also accepts "true".
            // Any other value, and a missing one, is stored as "false", so this field always gets
            // a cell.
            if (value!=null && value.length() > 0 && value.equals("1")) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("true");
                fields.put(jaikozFieldName.ordinal(), field);
            } else {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("false");
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if ((libKey == FieldKey.TRACK_TOTAL)
                || (libKey == FieldKey.TRACK)
                || (libKey == FieldKey.DISC_TOTAL)
                || (libKey == FieldKey.DISC_NO)
                || (libKey == FieldKey.MOVEMENT_NO)
                || (libKey == FieldKey.MOVEMENT_TOTAL)
                ) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                // The raw value is interned before it is formatted. The WMA branch interns the
                // formatted result instead.
                String endVal = TrackFormatter.getInstanceForSorting().formatValue(Intern.intern(value));
                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if (libKey == FieldKey.RATING) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                try {
                    // A non-numeric rating leaves the field unset. A numeric one is mapped with
                    // the iTunes scale, for example whatever convertRatingToFiveStarScale returns
                    // for the stored number.
                    int rating = Integer.parseInt(value);
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.ITUNES).convertRatingToFiveStarScale(rating));
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                } catch (NumberFormatException nfe) {
                    //We dont know what is say in this field, it could use some propreitry rating scheme so
                    //leave it blank.
                }
            }
        } else if (libKey == FieldKey.ACOUSTID_FINGERPRINT) {
            //We check on tag as well just in case we stored it in the wrong field
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            } else {
                // If the current key is empty, the older fingerprint key is tried. The cast
                // assumes the tag is an Mp4Tag.
                value = ((Mp4Tag) audioFile.getTag()).getFirst(Mp4FieldKey.ACOUSTID_FINGERPRINT_OLD);
                if (value!=null && value.length() > 0) {
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(value);
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        }
        //Multiscript var
        else if ((libKey == FieldKey.MUSICBRAINZ_ARTISTID)
                || (libKey == FieldKey.MUSICBRAINZ_RELEASEARTISTID)
                || (libKey == FieldKey.MUSICBRAINZ_DISC_ID)
                || (libKey == FieldKey.ARTISTS)
                || (libKey == FieldKey.ARTIST)
                || (libKey == FieldKey.COMPOSER)
                || (libKey == FieldKey.PRODUCER)
                || (libKey == FieldKey.CONDUCTOR)
                ) {
            // Every field for the key is kept as a separate value, in tag order, not just the
            // first one.
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values) {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }

    /**
     * Process  flac fields retrieved using Abstract Interface
     *
     * @param libKey
     * @param jaikozFieldName
     * @param audioFile
     */
    private void processFlacFields(FieldKey libKey, JaikozFieldName jaikozFieldName, AudioFile audioFile) {

        if (jaikozFieldName == JaikozFieldName.ARTWORK) {
            // This assumes the tag is a FlacTag.
            List<MetadataBlockDataPicture> pictures = ((FlacTag) audioFile.getTag()).getImages();
            if (!pictures.isEmpty()) {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
                ListIterator<MetadataBlockDataPicture> li = pictures.listIterator();
                while (li.hasNext()) {
                    MetadataBlockDataPicture artwork = li.next();
                    if (artwork.isImageUrl()) {
                        // The link is resolved against the audio file's folder. A link such as
                        // "../cover.jpg" lands outside that folder, fails isWithinFolder and goes
                        // to the else branch, so it is never opened.
                        File file = new File(getFile().getParent(), artwork.getImageUrl());
                        if (file.exists() && isWithinFolder(getFile().getParentFile(), file)) {
                            //Check image ok and supported in Jaikoz, if its not ok it will throw an Exception , then just add as a link
                            //and this will show up as red text when corruptButSupported
                            try {
                                ImageData imageData = new ImageData(file, true,  false);
                                field.addValue(imageData);
                            }
                            //Supported kind of Image but unable to read
                            catch (IOException ioe) {
                                // If the linked file cannot be read, the embedded block data is
                                // kept with its own MIME type, after a warning.
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_CORRUPTED.getMsg(getFile(), artwork.getImageUrl()));
                                ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                                field.addValue(imageData);
                            }
                        } else {
                            //No file to checkImage, just copy across this could be interent link
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_MISSING_FILE.getMsg(getFile(), artwork.getImageUrl()));
                            // The MIME text gets a link label in brackets so the display can tell
                            // it apart from embedded data. The block data is copied over without
                            // checking it.
                            ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType() + "(" + TextLabel.DETAIL_SUMMARY_IMAGE_LINK.getMsg() + ")", artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                            field.addValue(imageData);
                        }
                    } else {
                        try {
                            // The 8,000,000-byte limit applies only to embedded images, not to
                            // linked files.
                            if (artwork.getImageData().length > 8000000) {
                                MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(getFile().getPath(), artwork.getImageData().length));
                                continue;
                            }
                            ImageData imageData = new ImageData(artwork.getImageData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                            // A failing embedded image is skipped and the loop goes on to the next
                            // one.
                            field.addValue(imageData);
                        } catch (IllegalArgumentException iae) {
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                        }
                    }
                }
                //May all fail to be read ,in which case dont bother to wrap as dont now anything about these images
                if (!field.getValues().isEmpty()) {
                    // The cell is stored only if at least one image was accepted.
                    fields.put(jaikozFieldName.ordinal(), field);
                }
            }
        } else {
            //For all other it all the same as og is we jsut Flac is just another extension of Ogg
            processOggFields(libKey, jaikozFieldName, audioFile);
        }
    }

    /**
     * Check that a file lies within the given folder or one of its subfolders
     *
     * @param folder
     * @param file
     * @return true if file is located under folder
     */
    private static boolean isWithinFolder(File folder, File file) {
        try {
            // Canonical paths resolve "..", "." and symbolic links, so the prefix test compares
            // real locations.
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops "/music/rock" from matching "/music/rockabilly/a.jpg".
            // A root path that already ends in a separator does not get a second one. The folder
            // itself never matches, because its path has no trailing separator.
            String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException ioe) {
            // Any path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    /**
     * Process  ogg fields retrieved using Abstract Interface
     *
     * @param libKey
     * @param jaikozFieldName
     * @param audioFile
     */
    private void processOggFields(FieldKey libKey, JaikozFieldName jaikozFieldName, AudioFile audioFile) {

        //Debug
        MainWindow.logger.fine("------------" + jaikozFieldName + ":" + audioFile.getTag().getFirst(libKey));

        if (jaikozFieldName == JaikozFieldName.ARTWORK) {
            List<Artwork> artworkList = audioFile.getTag().getArtworkList();
            // Unlike the Flac and MP4 branches, the cell is stored even when there are no images.
            ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
            for (Artwork artwork : artworkList) {
                try {
                    ImageData imageData = new ImageData(artwork.getBinaryData(), artwork.getMimeType(), PictureTypes.DEFAULT_ID, artwork.getDescription(), getFile().getPath());
                    field.addValue(imageData);
                } catch (IllegalArgumentException iae) {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                }
            }
            fields.put(jaikozFieldName.ordinal(), field);
        }
        //Can have multiple qualifiers with first been the genre, we only want the genre
        else if (jaikozFieldName == JaikozFieldName.GENRE) {
            // Every genre field is kept as a separate value.
            List genres = audioFile.getTag().getFields(libKey);
            if (!genres.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object genre : genres) {
                    field.addValue(genre.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if ((jaikozFieldName == JaikozFieldName.TRACK_NO)
                || (jaikozFieldName == JaikozFieldName.TRACKNO_TOTAL)
                || (jaikozFieldName == JaikozFieldName.DISC_NO)
                || (jaikozFieldName == JaikozFieldName.DISCNO_TOTAL)
                ) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                // Track and disc numbers use the sorting formatter. Movement numbers, below, use
                // getInstanceOf.
                String endVal = TrackFormatter.getInstanceForSorting().formatValue(value);
                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if ((jaikozFieldName == JaikozFieldName.MOVEMENT_NO)
                || (jaikozFieldName == JaikozFieldName.MOVEMENT_TOTAL)
                ) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                String endVal = TrackFormatter.getInstanceOf().formatValue(value);
                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if (jaikozFieldName == JaikozFieldName.IS_COMPILATION) {
            String value = audioFile.getTag().getFirst(libKey);
            // "1" or "true" in any case counts as true. Any other value, and a missing one, is
            // stored as "false".
            if (value!=null && value.length() > 0 && (value.equals("1") || value.equalsIgnoreCase("true"))) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("true");
                fields.put(jaikozFieldName.ordinal(), field);
            } else {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue("false");
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if (jaikozFieldName == JaikozFieldName.RATING) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                try {
                    int rating = Integer.parseInt(value);
                    // Ogg and Flac ratings use the iTunes scale, the same as MP4.
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.ITUNES).convertRatingToFiveStarScale(rating));
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                } catch (NumberFormatException nfe) {
                    //We dont know what is say in this field, it could use some propreitry rating scheme so
                    //leave it blank.
                }
            }
        } else if (jaikozFieldName.isMultiScriptVar()) {
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values) {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else {
            String value = audioFile.getTag().getFirst(libKey);
            // Here an empty value is rejected without a null check, unlike the other branches.
            if (!value.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }

    /**
     * Process wma fields retrieved using Abstract Interface
     *
     * @param libKey
     * @param jaikozFieldName
     * @param audioFile
     */
    private void processWmaFields(FieldKey libKey, JaikozFieldName jaikozFieldName, AudioFile audioFile) {
        if (libKey == FieldKey.COVER_ART) {
            //TODO just getting first but need to get all
            List<Artwork> pictures = audioFile.getTag().getArtworkList();
            if (!pictures.isEmpty()) {
                ImageCell field = (ImageCell) JaikozFieldNames.getCellOfType(jaikozFieldName);
                // Only the first artwork is read. The cell is stored only if that single image is
                // accepted.
                Artwork artwork = pictures.get(0);
                try {
                    ImageData imageData = new ImageData(artwork.getBinaryData(), artwork.getMimeType(), artwork.getPictureType(), artwork.getDescription(), getFile().getPath());
                    field.addValue(imageData);
                    fields.put(jaikozFieldName.ordinal(), field);
                } catch (IllegalArgumentException iae) {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(getFile()));
                }
            }
        }
        //Can have multiple qualifiers with first been the genre, we only want the genre
        else if (libKey == FieldKey.GENRE) {
            List genres = audioFile.getTag().getFields(libKey);
            if (!genres.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object genre : genres) {
                    field.addValue(genre.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if ((libKey == FieldKey.TRACK_TOTAL)
                || (libKey == FieldKey.TRACK)
                || (libKey == FieldKey.DISC_TOTAL)
                || (libKey == FieldKey.DISC_NO)
                || (libKey == FieldKey.MOVEMENT_NO)
                || (libKey == FieldKey.MOVEMENT_TOTAL)
                ) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                // Here the formatted result is interned, not the raw value.
                String endVal = Intern.intern(TrackFormatter.getInstanceForSorting().formatValue(value));
                field.setValue(endVal);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else if (libKey == FieldKey.RATING) {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                try {
                    int rating = Integer.parseInt(value);
                    // WMA ratings use the Windows Media Player scale, not the iTunes scale.
                    String convertedRating = String.valueOf(ID3Rating.getInstance(Tagger.MEDIAPLAYER).convertRatingToFiveStarScale(rating));
                    Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                    field.setValue(convertedRating);
                    fields.put(jaikozFieldName.ordinal(), field);
                } catch (NumberFormatException nfe) {
                    //We dont know what is say in this field, it could use some propreitry rating scheme so
                    //leave it blank.
                }
            }
        } else if (libKey == FieldKey.ACOUSTID_FINGERPRINT) {
            //We check on tag as well just in case we stored it in the wrong field
          String value = audioFile.getTag().getFirst(libKey);
          if (value!=null && value.length() > 0) {
              Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
              field.setValue(value);
              fields.put(jaikozFieldName.ordinal(), field);
          } else {
              // If the current key is empty, the older ASF fingerprint key is tried. The cast
              // assumes the tag is an AsfTag.
              value = ((AsfTag) audioFile.getTag()).getFirst(AsfFieldKey.ACOUSTID_FINGERPRINT_OLD);
              if (value!=null && value.length() > 0) {
                  Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                  field.setValue(value);
                  fields.put(jaikozFieldName.ordinal(), field);
              }
          }
        }        //Multiscript var
        else if ((libKey == FieldKey.MUSICBRAINZ_ARTISTID)
                || (libKey == FieldKey.MUSICBRAINZ_RELEASEARTISTID)
                || (libKey == FieldKey.MUSICBRAINZ_DISC_ID)
                || (libKey == FieldKey.ARTISTS)
                || (libKey == FieldKey.ARTIST)
                || (libKey == FieldKey.COMPOSER)
                || (libKey == FieldKey.PRODUCER)
                || (libKey == FieldKey.CONDUCTOR)
                ) {
            List values = audioFile.getTag().getFields(libKey);
            if (!values.isEmpty()) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                for (Object val : values) {
                    field.addValue(val.toString());
                }
                fields.put(jaikozFieldName.ordinal(), field);
            }
        } else {
            String value = audioFile.getTag().getFirst(libKey);
            if (value!=null && value.length() > 0) {
                Cell field = JaikozFieldNames.getCellOfType(jaikozFieldName);
                field.setValue(value);
                fields.put(jaikozFieldName.ordinal(), field);
            }
        }
    }


    public void setupAudioField(AudioFile audioFile, JaikozFieldName jaikozFieldName) {
        // Field names not listed in this switch leave their slot untouched.
        switch (jaikozFieldName) {
            case AUDIOTAGNAME_MPEG_FORMAT:
                fields.put(jaikozFieldName.ordinal(), new Cell(Intern.intern(audioFile.getAudioHeader().getEncodingType())));
                break;
            case AUDIOTAGNAME_MPEG_EMPHASIS:
                // Emphasis is always stored as an empty value.
                fields.put(jaikozFieldName.ordinal(), new Cell(""));
                break;
            case AUDIOTAGNAME_MPEG_CHANNELS:
                fields.put(jaikozFieldName.ordinal(), new Cell(Intern.intern(audioFile.getAudioHeader().getChannels())));
                break;
            case AUDIOTAGNAME_MPEG_BITRATE:
                // The bitrate cell records both the number and whether the bitrate is variable.
                Long bitrate = audioFile.getAudioHeader().getBitRateAsNumber();
                boolean isVBR = audioFile.getAudioHeader().isVariableBitRate();
                fields.put(jaikozFieldName.ordinal(), new BitRateCell(bitrate, isVBR));
                break;
            case AUDIOTAGNAME_MPEG_TRACK_LENGTH:
                fields.put(jaikozFieldName.ordinal(), new TrackDurationCell(audioFile.getAudioHeader().getTrackLength()));
                break;
            case AUDIOTAGNAME_MPEG_SAMPLE_RATE:
                fields.put(jaikozFieldName.ordinal(), new SampleRateCell(audioFile.getAudioHeader().getSampleRateAsNumber()));
                break;
            case AUDIOTAGNAME_MPEG_COPYRIGHTED:
                if (audioFile instanceof MP3File) {
                    fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(((MP3File) audioFile).getMP3AudioHeader().isCopyrighted())));
                } else {
                    fields.put(jaikozFieldName.ordinal(), new Cell("false"));
                }
                break;
            case AUDIOTAGNAME_MPEG_ORIGINAL:
                if (audioFile instanceof MP3File) {
                    fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(((MP3File) audioFile).getMP3AudioHeader().isOriginal())));
                } else {
                    fields.put(jaikozFieldName.ordinal(), new Cell("false"));
                }
                break;
            case AUDIOTAGNAME_MPEG_PRIVATE:
                if (audioFile instanceof MP3File) {
                    fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(((MP3File) audioFile).getMP3AudioHeader().isPrivate())));
                } else {
                    fields.put(jaikozFieldName.ordinal(), new Cell("false"));
                }
                break;
            case AUDIOTAGNAME_MPEG_PROTECTED:
                if (audioFile instanceof MP3File) {
                    fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(((MP3File) audioFile).getMP3AudioHeader().isProtected())));
                } else {
                    fields.put(jaikozFieldName.ordinal(), new Cell("false"));
                }
                break;
            case AUDIOTAGNAME_MPEG_IS_VBR:
                // isVBR was declared in the BITRATE case. A switch shares one scope, so the name
                // is visible here, but it has to be assigned again before it is used.
                isVBR = audioFile.getAudioHeader().isVariableBitRate();
                fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(isVBR)));
                break;
            case AUDIOTAGNAME_MPEG_ENCODER:
                // A file with no tag gets an empty encoder value rather than a failure.
                if (audioFile.getTag() != null) {
                    fields.put(jaikozFieldName.ordinal(), new Cell(audioFile.getTag().getFirst(FieldKey.ENCODER)));
                } else {
                    fields.put(jaikozFieldName.ordinal(), new Cell(""));
                }
                break;
            case AUDIOTAGNAME_MPEG_FILESIZE:
                // This is the size on disk of the whole file in bytes, not just the audio.
                fields.put(jaikozFieldName.ordinal(), new FileSizeCell(audioFile.getFile().length()));
                break;
            case AUDIOTAGNAME_MPEG_BITS_PER_SAMPLE:
                fields.put(jaikozFieldName.ordinal(), new Cell(String.valueOf(audioFile.getAudioHeader().getBitsPerSample())));
                break;
        }
    }

    /**
     * Helper Method that does the converting and storing of retrieved Tag value to metadata type
     *
     * @param audioFile
     * @param jaikozFieldName
     */
    final void setupCell(AudioFile audioFile, JaikozFieldName jaikozFieldName) {
        if (jaikozFieldName.isReadOnlyAudioField()) {
            setupAudioField(audioFile, jaikozFieldName);
            return;
        }
        // Fields with no library mapping are skipped for every format.
        FieldKey libKey = JaikozFieldNames.getLibFieldMap(jaikozFieldName);
        if (libKey == null) {
            return;
        }
        //MP4: Get the Field have to do some selective processing because there are various
        //ways to store values but we just want one. eg for Genre we sometimes get tne value back
        //in the field but with the atom initial bytes included, we dont want this if its set.
        if (audioFormat.isOggEncoder()) {
            processOggFields(libKey, jaikozFieldName, audioFile);
        } else if (audioFormat.isMp4Encoder()) {
            processAacFields(libKey, jaikozFieldName, audioFile);
        } else if (audioFormat.isFlacEncoder()) {
            processFlacFields(libKey, jaikozFieldName, audioFile);
        } else if (audioFormat.isWmaEncoder()) {
            processWmaFields(libKey, jaikozFieldName, audioFile);
        } else if (!audioFormat.isAifEncoder() && !audioFormat.isWavEncoder()) {
            throw new RuntimeException("VersionCell has been sent to an unsupported version:" + fields.get(JaikozFieldName.VERSION.ordinal()));
        }
    }


    /**
     * Hleper Method to set field value (will create  field if it doenst exist)
     *
     * @param jaikozFieldName
     * @param value
     */
    public void setField(JaikozFieldName jaikozFieldName, String value) {
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null) {
            //Only create if has value
            if (value!=null && value.length() > 0) {
                cv = JaikozFieldNames.getCellOfType(jaikozFieldName);
                // Status 1 is the same value addField sets on a changed cell.
                cv.setStatus(Cell.STATUS_EDITED);
                cv.setValue(value);
                fields.put(index, cv);
            }
        } else {
            //Only update if the value is different
            if (!cv.getValue().equals(value)) {
                cv.setStatus(Cell.STATUS_EDITED);
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
    }

    /**
     * Helper method to add field value (this will create field and set value, with status being set to Edit)
     *
     * @param jaikozFieldName
     * @param value
     */
    public void addField(JaikozFieldName jaikozFieldName, String value) {
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null) {
            // A null or empty value never creates a new cell.
            if (value!=null && value.length() > 0) {
                cv = JaikozFieldNames.getCellOfType(jaikozFieldName);
                cv.setStatus(Cell.STATUS_EDITED);
                cv.setValue(value);
                fields.put(index, cv);
            }
        } else {
            // An existing cell is marked status 1 whatever the value is. The value goes through
            // addValue with no empty or duplicate check here.
            cv.setStatus(Cell.STATUS_EDITED);
            cv.addValue(value);
        }
    }

    /**
     * Helper method to update the value of a cell, no status change
     *
     * @param jaikozFieldName cell field
     * @param value value to set
     */
    public void setCellValue(JaikozFieldName jaikozFieldName, String value) {
        int index = jaikozFieldName.ordinal();
        Cell cv = fields.get(index);
        if (cv == null) {
            // Unlike setField, a cell is created even for a null or empty value, and its status is
            // never touched.
            cv = JaikozFieldNames.getCellOfType(jaikozFieldName);
            cv.setValue(value);
            fields.put(index, cv);
        } else {
            //Only update if value is different
            if (!cv.getValue().equals(value)) {
                cv.setValue(value);
                fields.put(index, cv);
            }
        }
    }

    /**
     * After save we copy data from the temporary storage of the changed file over to this wrapper
     *
     * @param changedWrapper
     */
    public void updateDataFromChangedWrapperAfterSave(AbstractWrapper changedWrapper) {
        // The cast fails unless the caller passes a MetadataChangedWrapper.
        MetadataChangedWrapper editWrapper = (MetadataChangedWrapper) changedWrapper;

        //Update all displayed fields
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values()) {
            // Only displayed fields are copied; fields below STARTING_TABLE_DISPLAYED_INDEX keep
            // their current values.
            if ((jaikozFieldName.ordinal() >= JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX)
            ) {
                Cell tmpCell = editWrapper.fields.get(jaikozFieldName.ordinal());
                if (tmpCell == null) {
                    // A field that is absent in the saved copy is cleared here too, so the two
                    // wrappers end up with the same set of fields.
                    fields.put(jaikozFieldName.ordinal(), null);
                }

                //Mstaches by cloning it, so changing of this cell does not affect master
                else {
                    // The cell is cloned so later edits to either wrapper do not change the other.
                    fields.put(jaikozFieldName.ordinal(), (Cell) tmpCell.clone());
                }
            }
        }
    }

    /**
     * Copies only status flags from the changed wrapper; values are left as they are.
     */
    public void updateStatusFromChangedWrapper(AbstractWrapper changedWrapper) {
        MetadataChangedWrapper editWrapper = (MetadataChangedWrapper) changedWrapper;


        //Update all displayed fields
        for (JaikozFieldName jaikozFieldName : JaikozFieldName.values()) {
            if ((jaikozFieldName.ordinal() >= JaikozColumns.STARTING_TABLE_DISPLAYED_INDEX)
            ) {
                Cell tmpCell = editWrapper.fields.get(jaikozFieldName.ordinal());
                // A cell that is missing here is created empty just to hold the status. Fields
                // that are absent in the changed wrapper are not touched.
                if (tmpCell != null) {
                    Cell thisCell = getCell(jaikozFieldName.ordinal());
                    if (thisCell == null) {
                        thisCell = JaikozFieldNames.getCellOfType(jaikozFieldName);
                        setCell(jaikozFieldName.ordinal(), thisCell);
                    }
                    thisCell.setStatus(tmpCell.getStatus());
                }
            }
        }
        // The row's own status is taken from the STATUS cell of the changed wrapper, which must be
        // present there.
        Cell.setStatus(this, editWrapper.getCell(JaikozFieldName.STATUS.ordinal()).getStatus());

    }

    //TODO should be in AppSettings
    public boolean isNotEnoughMetadata() {
        // A missing title or album counts as an empty string.
        String title = getFieldValueOrEmptyString(JaikozFieldName.TITLE.ordinal());
        String album = getFieldValueOrEmptyString(JaikozFieldName.ALBUM.ordinal());
        // An empty title, an empty album, or a title that BadTrackName rejects each counts as not
        // enough metadata.
        if (BadTrackName.isBadTrackName(title) || title.length() == 0 || album.length() == 0) {
            return true;
        }
        return false;
    }
}
