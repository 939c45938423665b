package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.aiff.AiffTag;
import org.jaudiotagger.tag.datatype.Pair;
import org.jaudiotagger.tag.id3.AbstractID3Tag;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.AbstractTagFrameBody;
import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyNumberTotal;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyTextInfo;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyUrlLink;
import org.jaudiotagger.tag.id3.framebody.FrameBodyAPIC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyCOMM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPCNT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPOPM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCMP;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCON;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTDRC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTFLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTIPL;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTLAN;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTMCL;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTMED;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUFID;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUSLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUnsupported;
import org.jaudiotagger.tag.id3.framebody.FrameBodyWXXX;
import org.jaudiotagger.tag.reference.Languages;
import org.jaudiotagger.tag.wav.WavTag;

/**
 * Each subclass represents a particular audiofile/id3 version combination and is responsible for
 * loading the data when the audio header is created and when a file is saved, converting the particular form
 * of data based on the filetype and tag version into a standard form.
 */
public final class ID3V2Wrapper extends AbstractID3Wrapper implements ID3, Serializable
{
    public static final String IDENT = "$Id: MP3ID3V2Wrapper.java,v 1.33 2009/12/18 11:21:15 devuser Exp $";

    /**
     * List of frames/fields that are not supported and therefore edited and rendered below the table so
     * the id3 frames/fields just doesn't get lost when the file is saved
     */
    private Cell unsupportedFrames;

    /**
     * Tag Version,v2.2 =2, v2.3=3 v2.4=4
     */
    private int tagVersion;

    /**
     * Constructor used for empty ID3Tag
     *
     * @param audioFormat
     */
    public ID3V2Wrapper(AudioFormat audioFormat)
    {
        super(audioFormat);

        createEmptyTag();
        setStatusFlagToNotSupported();
    }

    /**
     * Construct an ID3V2Wrapper from an Tag loaded using MP3 Routines.
     *
     * @param mp3File
     * @param baseDirLevel
     * @param baseDir
     */
    public ID3V2Wrapper(MP3File mp3File, int baseDirLevel, File baseDir)
    {
        super(AudioFormat.MP3);

        //Sanity Check, shouldnt occur
        if(mp3File.hasID3v2Tag())
        {
            tagVersion = mp3File.getID3v2Tag().getMajorVersion();
        }

        setupIDTagFields(mp3File, baseDirLevel, baseDir);
    }

    /**
     * Construct an ID3V2Wrapper from an Tag loaded using standard routines.
     *
     * @param audioFile
     * @param baseDirLevel
     * @param baseDir
     */
    public ID3V2Wrapper(AudioFile audioFile, AudioFormat audioFormat, int baseDirLevel, File baseDir)
    {
        super(audioFormat);

        //Sanity check
        if (audioFile.getTag() == null)
        {
            audioFile.getTagOrCreateAndSetDefault();
        }

        if (audioFile.getTag() instanceof WavTag)
        {
            AbstractID3v2Tag id3v2Tag = ((WavTag) audioFile.getTag()).getID3Tag();
            tagVersion = id3v2Tag.getMajorVersion();
        }
        else if (audioFile.getTag() instanceof AiffTag)
        {
            AbstractID3v2Tag id3v2Tag = ((AiffTag) audioFile.getTag()).getID3Tag();
            tagVersion = id3v2Tag.getMajorVersion();
        }
        else if (audioFile.getTag() instanceof AbstractID3v2Tag)
        {
            AbstractID3v2Tag id3v2Tag = (AbstractID3v2Tag) audioFile.getTag();
            tagVersion = id3v2Tag.getMajorVersion();
        }
        else
        {
            throw new RuntimeException("UnsupportedOperationException");
        }
        setupIDTagFields(audioFile, baseDirLevel, baseDir);
    }

    /**
     * Convert file using V2 ID3 routines into the data model. Where filetype/ID3 version doesnt of the attribute
     * it is set to not supported.
     *
     * All the unknown frames that aren't decoded into editable fields are combined into a combined representation
     * that is viewed as additional data on the file beneath the row in the table, this avoids them being deleted
     * on rewriting the file and ensures any changes in the edits to this data are updated.
     *
     * @param audioFile
     */
    protected final void setupIDTagFields(AudioFile audioFile, int baseDirLevel, File baseDir)
    {
        recNo = recNo;
        ID3v24Tag id3v24Tag = null;

        Tag tag = audioFile.getTag();
        if (tag instanceof ID3v24Tag)
        {
            id3v24Tag = (ID3v24Tag) tag;
        }
        else if (tag instanceof AbstractID3v2Tag)                            //WE have a Ver 2 TAG we will convert to Ver 4
        {
            id3v24Tag = new ID3v24Tag((AbstractID3v2Tag) tag);
        }
        else if (tag instanceof WavTag)
        {
            if (((WavTag) tag).getID3Tag() instanceof ID3v24Tag)
            {
                id3v24Tag = (ID3v24Tag) ((WavTag) tag).getID3Tag();
            }
            else
            {
                id3v24Tag = new ID3v24Tag(((WavTag) tag).getID3Tag());
            }
        }
        else if (tag instanceof AiffTag)
        {
            if (((AiffTag) tag).getID3Tag() instanceof ID3v24Tag)
            {
                id3v24Tag = (ID3v24Tag) ((AiffTag) tag).getID3Tag();
            }
            else
            {
                id3v24Tag = new ID3v24Tag(((AiffTag) tag).getID3Tag());
            }
        }

        if (id3v24Tag != null)
        {
            //Setup File related values
            super.setupDirAndFileValues(audioFile.getFile(), baseDirLevel, baseDir);

            unsupportedFrames = new Cell();
            //Process each cell/frame
            for (int i = ID3TagNames.STARTING_FRAME_INDEX; i <= ID3TagNames.ENDING_FRAME_INDEX; i++)
            {
                setupCell(id3v24Tag, i);
            }

            //No unsupported frames found
            if (unsupportedFrames.getValues().isEmpty())
            {
                unsupportedFrames.setStatus(Cell.STATUS_MISSING);
            }

            fields.put(ID3TagNames.INDEX_UNSUPPORTED, unsupportedFrames);

            /*Find Frames that we havent got a Field for and store them in a cell, when we write them back
            return them to the same frame*/
            Cell unknownFrames = new Cell();
            Iterator iterator = id3v24Tag.iterator();
            while (iterator.hasNext())
            {
                Object object = iterator.next();
                if (object instanceof ID3v24Frame)
                {
                    ID3v24Frame tmpFrame = (ID3v24Frame) object;
                    if (!FrameIDNames.isKnownFrame(tmpFrame))
                    {
                        unknownFrames.addValue(tmpFrame.getIdentifier() + ':' + tmpFrame.getBody().getBriefDescription());
                    }
                }
            }
            //No unknown frames found
            if (unknownFrames.getValues().isEmpty())
            {
                unknownFrames.setStatus(Cell.STATUS_MISSING);
            }
            fields.put(ID3TagNames.INDEX_UNKNOWN, unknownFrames);
        }
        else
        {
            createEmptyTag();
        }
    }

    /**
     * For a cell try and find the V2Tag equivalent and if exists update with the data that we have.
     *
     * @param id3v24Tag
     * @param columnID
     */
    protected final void setupCell(AbstractID3Tag id3v24Tag, int columnID)
    {
        List frameValue = getV2Value((ID3v24Tag) id3v24Tag, columnID);
        loadCell(frameValue, columnID);
    }

    protected final void setupVersion()
    {
        Cell tempCell;
        tempCell = new VersionCell(new VersionCell.Version(-1, tagVersion, audioFormat));
        fields.put(ID3TagNames.INDEX_VERSION, tempCell);
    }

    /**
     * Extract values from the Frame as a java object frame whose frameID has already been determined
     *
     * <p>This method does not need to be in this class but is put here for performance reasons, its required for every field so
     * putting in its own class adds extra memory overheads.
     *
     * @param tmpFrame
     * @return
     */
    private Object extractValuesFromFrame(AbstractID3v2Frame tmpFrame)
    {
        AbstractTagFrameBody tmpFrameBody = tmpFrame.getBody();
        Object frameValue;

        //TMCL
        if (tmpFrameBody instanceof FrameBodyTMCL)
        {
            FrameBodyTMCL body = (FrameBodyTMCL) tmpFrameBody;

            frameValue = new ArrayList();
            for (Iterator i = body.getPairing().getMapping().iterator(); i.hasNext();)
            {
                Pair pair = (Pair) i.next();
                ((ArrayList) frameValue).add(new PairCell.Pair(pair.getKey(), pair.getValue()));
            }
        }
        //TCON
        else if (tmpFrameBody instanceof FrameBodyTCON)
        {
            FrameBodyTCON tmpBodyType = (FrameBodyTCON) tmpFrameBody;
            frameValue = tmpBodyType.getText();
        }
        //TXXX
        else if (tmpFrameBody instanceof FrameBodyTXXX)
        {
            FrameBodyTXXX body = (FrameBodyTXXX) tmpFrameBody;
            frameValue = new DescValueCell.DescValuePair(body.getDescription(), body.getText());
        }
        //TIPL
        else if (tmpFrameBody instanceof FrameBodyTIPL)
        {
            FrameBodyTIPL body = (FrameBodyTIPL) tmpFrameBody;
            frameValue = new ArrayList();
            for (Iterator i = body.getPairing().getMapping().iterator(); i.hasNext();)
            {
                Pair pair = (Pair) i.next();
                ((ArrayList) frameValue).add(new PairCell.Pair(pair.getKey(), pair.getValue()));
            }
        }
        //WXXX
        else if (tmpFrameBody instanceof FrameBodyWXXX)
        {
            FrameBodyWXXX body = (FrameBodyWXXX) tmpFrameBody;
            frameValue = new DescValueCell.DescValuePair(body.getDescription(), body.getUrlLink());
        }
        //UFID
        else if (tmpFrameBody instanceof FrameBodyUFID)
        {
            FrameBodyUFID body = (FrameBodyUFID) tmpFrameBody;
            String uniqueIdentifer = "";
            try
            {
                if ((body.getUniqueIdentifier() != null) && (body.getUniqueIdentifier().length > 0))
                {
                    uniqueIdentifer = new String(body.getUniqueIdentifier(), "ISO-8859-1");
                }

            }
            catch (UnsupportedEncodingException uee)
            {
                MainWindow.logger.severe("When decoding UFID charset ISO-8859-1 was deemed unsupported");
            }
            frameValue = new DescValueCell.DescValuePair(body.getOwner(), uniqueIdentifer);
        }
        //TLAN
        else if (tmpFrameBody instanceof FrameBodyTLAN)
        {
            FrameBodyTLAN body = (FrameBodyTLAN) tmpFrameBody;
            frameValue = Languages.getInstanceOf().getValueForId(body.getText());
        }
        //TMED : fall back to the raw text if not a known media type
        else if (tmpFrameBody instanceof FrameBodyTMED)
        {
            FrameBodyTMED body = (FrameBodyTMED) tmpFrameBody;
            frameValue = MediaTypes.getByKey(body.getText());
            if (frameValue == null)
            {
                MainWindow.logger.finest("TMED:Unable to find:" + body.getText());
                frameValue = body.getText();
            }
        }
        //TFLT : fall back to the raw text if not a known file type
        else if (tmpFrameBody instanceof FrameBodyTFLT)
        {
            FrameBodyTFLT body = (FrameBodyTFLT) tmpFrameBody;
            frameValue = AudioFileTypes.getByKey(body.getText());
            if (frameValue == null)
            {
                frameValue = body.getText();
            }
        }
        //TDRC(v2.4)
        else if (tmpFrameBody instanceof FrameBodyTDRC)
        {
            FrameBodyTDRC tmpBodyDate = (FrameBodyTDRC) tmpFrameBody;
            frameValue = tmpBodyDate.getFormattedText();
        }
        //TCMP(iTunes Only)
        else if (tmpFrameBody instanceof FrameBodyTCMP)
        {
            FrameBodyTCMP body = (FrameBodyTCMP) tmpFrameBody;
            if (body.getFirstTextValue().equals("1"))
            {
                frameValue = "true";
            }
            else
            {
                frameValue = "false";
            }
        }
        // TRCK/TRACK etc
        else if (tmpFrameBody instanceof AbstractFrameBodyNumberTotal)
        {
            AbstractFrameBodyNumberTotal tmpBodyType = (AbstractFrameBodyNumberTotal) tmpFrameBody;
            frameValue = tmpBodyType.getText();
        }
        //Other text frames
        else if (tmpFrameBody instanceof AbstractFrameBodyTextInfo)
        {
            AbstractFrameBodyTextInfo tmpBodyType = (AbstractFrameBodyTextInfo) tmpFrameBody;
            frameValue = tmpBodyType.getText();
        }
        //WOAR etc
        else if (tmpFrameBody instanceof AbstractFrameBodyUrlLink)
        {
            frameValue = ((AbstractFrameBodyUrlLink) tmpFrameBody).getUrlLink();
        }
        //APIC
        else if (tmpFrameBody instanceof FrameBodyAPIC)
        {
            FrameBodyAPIC body = (FrameBodyAPIC) tmpFrameBody;
            if (body.isImageUrl())
            {
                File file = new File(getFile().getParent(), body.getImageUrl());
                if (file.exists() && isWithinFolder(getFile().getAbsoluteFile().getParentFile(), file))
                {
                    try
                    {
                        ImageData imageData = new ImageData(file, true, false);
                        frameValue = imageData;                //throws an IOException if file can't be read
                    }
                    catch (IOException ioe)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_CORRUPTED.getMsg(getFile(), body.getImageUrl()));
                        ImageData imageData = new ImageData(null,
                                Intern.intern((String) body.getObjectValue("MIMEType")),
                                ((Long) body.getObjectValue("PictureType")).intValue(),
                                (String) body.getObjectValue("Description"),
                                body.getImageUrl());
                        frameValue = imageData;
                    }
                }
                else
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_MISSING_FILE.getMsg(getFile(), body.getImageUrl()));
                    ImageData imageData = new ImageData(null,
                            body.getObjectValue("MIMEType") + "(" + TextLabel.DETAIL_SUMMARY_IMAGE_LINK.getMsg() + ')',
                            ((Long) body.getObjectValue("PictureType")).intValue(),
                            (String) body.getObjectValue("Description"),
                            body.getImageUrl());
                    frameValue = imageData;
                }
            }
            else
            {
                byte[] imageRawData = (byte[]) body.getObjectValue("PictureData");
                if (imageRawData != null && imageRawData.length > 0)
                {
                    //Large Image
                    if (imageRawData.length > 4000000)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(getFile().getPath(), imageRawData.length));
                        frameValue = null;
                    }
                    // File contains image data
                    else
                    {
                        ImageData imageData = new ImageData(imageRawData,
                                (String) body.getObjectValue("MIMEType"),
                                ((Long) body.getObjectValue("PictureType")).intValue(),
                                (String) body.getObjectValue("Description"),
                                getFile().getPath());
                        frameValue = imageData;
                    }
                }
                else
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_NO_DATA.getMsg(getFile()));
                    frameValue = null;
                }
            }
        }
        //PCNT
        else if (tmpFrameBody instanceof FrameBodyPCNT)
        {
            FrameBodyPCNT body = (FrameBodyPCNT) tmpFrameBody;
            frameValue = String.valueOf(body.getObjectValue("Number"));
        }
        //POPM
        else if (tmpFrameBody instanceof FrameBodyPOPM)
        {
            FrameBodyPOPM body = (FrameBodyPOPM) tmpFrameBody;
            frameValue = String.valueOf(body.getRating());
        }
        //COMM
        else if (tmpFrameBody instanceof FrameBodyCOMM)
        {
            FrameBodyCOMM body = (FrameBodyCOMM) tmpFrameBody;
            CommentCell.Comment comment = new CommentCell.Comment(Languages.getInstanceOf().getValueForId(body.getLanguage()), body.getDescription(), body.getText());
            frameValue = comment;
        }
        //USLT
        else if (tmpFrameBody instanceof FrameBodyUSLT)
        {
            FrameBodyUSLT body = (FrameBodyUSLT) tmpFrameBody;
            CommentCell.Comment comment = new CommentCell.Comment(Languages.getInstanceOf().getValueForId(body.getLanguage()), body.getDescription(), body.getFirstTextValue());
            frameValue = comment;
        }
        //Unsupported Framebody
        else if (tmpFrameBody instanceof FrameBodyUnsupported)
        {
            frameValue = null;
        }
        else
        {
            unsupportedFrames.addValue(tmpFrame.getIdentifier() + ':' + tmpFrameBody.getBriefDescription());
            MainWindow.logger.info("This Frame Type is not supported" + tmpFrame.getIdentifier());
            frameValue = null;
        }
        return frameValue;

    }

    /**
     * Whether the file lies within the given folder once both paths are resolved
     *
     * @param folder
     * @param file
     * @return
     */
    private static boolean isWithinFolder(File folder, File file)
    {
        if (folder == null)
        {
            return false;
        }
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

    /**
     * Find V2 frames values that relates to the specified cell, if there are more than one then all the values
     * are returned
     *
     * @param id3v24Tag
     * @param columnId
     * @return
     */
    private List getV2Value(ID3v24Tag id3v24Tag, int columnId)
    {
        String frameID = FrameIDNames.getFrameID(columnId);
        List values = null;
        //First look for standard frames
        Object next = id3v24Tag.getFrame(frameID);
        if (next != null)
        {
            //Could be multiple frames with same V2Frame id , but its not the same framebody maybe
            values = new ArrayList();
            if (next instanceof List)
            {
                List<AbstractID3v2Frame> multiValues = (List) next;
                for (AbstractID3v2Frame tmpFrame : multiValues)
                {
                    values.add(extractValuesFromFrame(tmpFrame));
                }
            }
            else
            {
                values.add(extractValuesFromFrame((AbstractID3v2Frame) next));
            }
        }
        return values;
    }

    /**
     * Convert the frame values into Cell values
     *
     * @param frameValue
     * @param columnID
     */
    private void loadCell(List frameValue, int columnID)
    {
        Cell tempCell;
        //If no value do nothing
        if (frameValue == null)
        {
            return;
        }

        switch (columnID)
        {
            //Part of set values
            case ID3TagNames.INDEX_TRACK:
            case ID3TagNames.INDEX_SET:
            case ID3TagNames.INDEX_MOVEMENT_NO:
                tempCell = new PartOfSetCell((String) frameValue.get(0));
                break;

            //GENRE
            case ID3TagNames.INDEX_GENRE:
                if (frameValue.get(0) == null || frameValue.get(0).equals(""))
                {
                    tempCell = null;
                }
                else
                {
                    if (tagVersion == 4)
                    {
                        tempCell = GenreCell.constructFromV24Tag((String) frameValue.get(0));
                    }
                    else
                    {
                        tempCell = GenreCell.constructFromV2Tag((String) frameValue.get(0));
                    }
                }
                break;

            //Instruments and people involved, pair values
            case ID3TagNames.INDEX_INVOLVED_PEOPLE:
            case ID3TagNames.INDEX_MUSICIAN_CREDITS:
                tempCell = new PairCell();
                //Could be more than one in a field, so add to Cell (which can holds multiple values)
                ArrayList<PairCell.Pair> pairs = (ArrayList<PairCell.Pair>) frameValue.get(0);
                if (pairs != null)
                {
                    for (Iterator i = pairs.iterator(); i.hasNext();)
                    {
                        PairCell.Pair pair = (PairCell.Pair) i.next();
                        tempCell.addValue(pair);
                    }
                }
                break;

            //Desc value pairs
            case ID3TagNames.INDEX_USER_DEFINED_URL:
            case ID3TagNames.INDEX_UNIQUE_FILE_ID:
            case ID3TagNames.INDEX_USER_DEFINED_INFO:
                tempCell = new DescValueCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;

            //Comment fields (USLT and COMM)
            case ID3TagNames.INDEX_COMMENT:
            case ID3TagNames.INDEX_UNSYNC_LYRICS:
                tempCell = new CommentCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;

            //Language
            case ID3TagNames.INDEX_LANGUAGE:
                tempCell = new LanguageCell((String) frameValue.get(0));
                break;

            //Image
            case ID3TagNames.INDEX_ATTACHED_PICTURE:
                tempCell = new ImageCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;

            //Default, just text usually
            default:
                if (frameValue.get(0) != null)
                {
                    //Multiple values separated by nullbyte
                    String[] valuesarray = ((String) frameValue.get(0)).split("\\u0000");
                    List<String> values = Arrays.asList(valuesarray);
                    tempCell = new Cell();
                    tempCell.setValues(values);
                }
                else
                {
                    tempCell = null;
                }

        }

        if (tempCell != null)
        {
            if (MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("ID3v2 Adding cell for col:" + columnID + ':' + tempCell.getValue() + ':' + tempCell.getClass());
            }
            fields.put(columnID, tempCell);
        }

    }

    /**
     * Called to transfer the changed values into the relevant cell after a save has occured.
     *
     * @param changedWrapper
     */
    public final void updateFromChangedWrapper(ID3ChangedWrapper changedWrapper)
    {
        VersionCell versionCell = changedWrapper.getVersionCell();

        //Save was succesful
        if (versionCell.getVersion().getId3v2() != -1)
        {
            super.updateDataFromChangedWrapperAfterSave(changedWrapper);
        }
        else
        {
            super.setStatusToMissing();
        }
    }
}
