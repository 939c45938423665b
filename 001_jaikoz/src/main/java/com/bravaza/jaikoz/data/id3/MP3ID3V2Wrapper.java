package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.LanguageCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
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

import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.datatype.Pair;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractTagFrameBody;
import org.jaudiotagger.tag.id3.ID3v24Frame;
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
import org.jaudiotagger.tag.id3.framebody.FrameBodyTPOS;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTRCK;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUFID;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUSLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUnsupported;
import org.jaudiotagger.tag.id3.framebody.FrameBodyWXXX;
import org.jaudiotagger.tag.reference.Languages;

/**
 * Responsible for mapping the data held in thw ID3v2 tag to a row of data in the JTable
 *
 * <p>Note that the reading is done differently from other tags because the ID3v2.4 api is being used and so reading
 * is done via this api, and then the data is turned into keys used by the JTtable.
 */
public final class MP3ID3V2Wrapper extends AbstractID3Wrapper implements ID3, Serializable
{
    public static final String IDENT = "$Id: MP3ID3V2Wrapper.java,v 1.33 2009/12/18 11:21:15 dev Exp $";

    private Cell unsupportedFrames;

    //Useful to know what version we originally loaded from because for some tagfields
    //values may be treated differently depending on tag version used
    private int tagVersion;

    /**
     * Construct an empty Wrapper
     *
     */
    public MP3ID3V2Wrapper()
    {
        super();
        createEmptyTag();
        setStatusFlagToNotSupported();
    }

    /**
     * Constructor
     *
     * @param mp3File
     * @param baseDirLevel
     * @param baseDir
     */
    public MP3ID3V2Wrapper(MP3File mp3File,int baseDirLevel,File baseDir)
    {
        if(mp3File.hasID3v2Tag())
        {
            tagVersion = mp3File.getID3v2Tag().getMajorVersion();
        }

        setupIDTagFields(mp3File,baseDirLevel,baseDir);
    }

    /**
     * Process ID3v2 Tag
     *
     *
     * @param mp3File
     * @param baseDirLevel
     * @param baseDir
     */
    @Override
    protected final void setupIDTagFields(MP3File mp3File,int baseDirLevel,File baseDir)
    {
        recNo = recNo;

        if(mp3File.hasID3v2Tag())
        {
            //Setup fields that are common to multiple implementations
            super.setupDirAndFileValues(mp3File.getFile(),baseDirLevel,baseDir);

            //Frames Not Supported
            unsupportedFrames = new Cell();

            //Standard frames
            for(int i=6;i<=91;i++)
            {
                setupCell(mp3File,i);
            }

            if(unsupportedFrames.getValues().isEmpty())
            {
                unsupportedFrames.setStatus(4);
            }
            fields.put(92,unsupportedFrames);

            //Unknown frames recognised by JAudiotagger but not by Jaikoz
            Cell unknownFrames = new Cell();
            Iterator iterator = mp3File.getID3v2TagAsv24().iterator();
            Object object;
            while(iterator.hasNext())
            {
                object = iterator.next();
                if(object instanceof ID3v24Frame)
                {
                    ID3v24Frame tmpFrame = (ID3v24Frame) object;
                    if(!FrameIDNames.isKnownFrame(tmpFrame))
                    {
                        unknownFrames.addValue(tmpFrame.getIdentifier() + ':' + tmpFrame.getBody().getBriefDescription());
                    }
                }
            }

            if(unknownFrames.getValues().isEmpty())
            {
                unknownFrames.setStatus(4);
            }
            fields.put(93,unknownFrames);
        }
        else
        {
            createEmptyTag();
        }
    }

    /**
     * Setup a cell.
     *
     * @param mp3File
     * @param columnID
     */
    @Override
    protected final void setupCell(MP3File mp3File, int columnID)
    {
        List frameValue;
        frameValue = getV2Value(mp3File,columnID);
        loadCell(frameValue,columnID);
    }

    /**
     * Version
     */
    @Override
    protected final void setupVersion()
    {
        Cell tempCell = new VersionCell(new VersionCell.Version(-1,tagVersion));
        fields.put(2,tempCell);
    }


    /**
     * Extract the value held in a single frame
     *
     * @param tmpFrame
     * @return the value, or null if it cannot be read
     */
    private Object extractValuesFromFrame(AbstractID3v2Frame tmpFrame)
    {
        Object frameValue;
        AbstractTagFrameBody tmpFrameBody = tmpFrame.getBody();

        if (tmpFrameBody instanceof FrameBodyTMCL)
        {
            FrameBodyTMCL tmpBodyType = ((FrameBodyTMCL) tmpFrameBody);
            frameValue = tmpBodyType.getText();
        }
        else if (tmpFrameBody instanceof FrameBodyTCON)
        {
            FrameBodyTCON tmpBodyType = ((FrameBodyTCON) tmpFrameBody);
            frameValue = tmpBodyType.getText();
        }
        else if (tmpFrameBody instanceof FrameBodyTXXX)
        {
            FrameBodyTXXX body = ((FrameBodyTXXX) tmpFrameBody);
            frameValue = new DescValueCell.DescValuePair(body.getDescription(),body.getText());
        }
        else if (tmpFrameBody instanceof FrameBodyTIPL)
        {
            FrameBodyTIPL body = ((FrameBodyTIPL) tmpFrameBody);
            frameValue = new ArrayList();
            for(Iterator<Pair> i=body.getPairing().getMapping().iterator();i.hasNext();)
            {
                Pair pair = i.next();

                //We use a list but each element is a Pair
                ((ArrayList)frameValue).add(new DescValueCell.DescValuePair(pair.getKey(),pair.getValue()));
            }
        }
        else if (tmpFrameBody instanceof FrameBodyWXXX)
        {
            FrameBodyWXXX body = ((FrameBodyWXXX) tmpFrameBody);
            frameValue = new DescValueCell.DescValuePair(body.getDescription(),body.getUrlLink());
        }
        else if (tmpFrameBody instanceof FrameBodyUFID)
        {
            FrameBodyUFID body =  (FrameBodyUFID) tmpFrameBody;
            String uniqueIdentifer = "";
            try
            {
                if(body.getUniqueIdentifier() != null && body.getUniqueIdentifier().length > 0)
                {
                    uniqueIdentifer = new String(body.getUniqueIdentifier(),"ISO-8859-1");
                }
            }
            catch(UnsupportedEncodingException uee) //Should not get this
            {
                MainWindow.logger.severe("When decoding UFID charset ISO-8859-1 was deemed unsupported");
            }
            frameValue = new DescValueCell.DescValuePair(body.getOwner(), uniqueIdentifer);
        }
        else if (tmpFrameBody instanceof FrameBodyTLAN)
        {
            FrameBodyTLAN body =  (FrameBodyTLAN) tmpFrameBody;
            frameValue = Languages.getInstanceOf().getValueForId(body.getText());
        }
        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTMED)
        {
            FrameBodyTMED body =  (FrameBodyTMED) tmpFrameBody;
            frameValue = MediaTypes.getByKey(body.getText());
            if(frameValue==null)
            {
                MainWindow.logger.finest("TMED:Unable to find:"+body.getText());
                frameValue = body.getText();
            }
        }
        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTFLT)
        {
            FrameBodyTFLT body =  (FrameBodyTFLT) tmpFrameBody;
            frameValue = AudioFileTypes.getByKey(body.getText());
            if(frameValue==null)
            {
                frameValue = body.getText();
            }

        }
        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTDRC)
        {
            FrameBodyTDRC tmpBodyDate = ((FrameBodyTDRC) tmpFrameBody);
            frameValue = tmpBodyDate.getFormattedText();
        }

        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTCMP)
        {
            FrameBodyTCMP body =  (FrameBodyTCMP) tmpFrameBody;
            if(body.getFirstTextValue().equals("1"))
            {
                frameValue = "true";
            }
            else
            {
                frameValue="false";
            }
        }

        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTRCK)
        {
            FrameBodyTRCK tmpBodyType = ((FrameBodyTRCK) tmpFrameBody);
            frameValue = tmpBodyType.getText();
        }

        //Special handling of fields whose value is in a special format
        else if (tmpFrameBody instanceof FrameBodyTPOS)
        {
            FrameBodyTPOS tmpBodyType = ((FrameBodyTPOS) tmpFrameBody);
            frameValue = tmpBodyType.getText();
        }

        //Generic Text Fields
        else if (tmpFrameBody instanceof AbstractFrameBodyTextInfo)
        {
            AbstractFrameBodyTextInfo tmpBodyType = ((AbstractFrameBodyTextInfo) tmpFrameBody);
            frameValue = tmpBodyType.getText();
        }
        else if (tmpFrameBody instanceof AbstractFrameBodyUrlLink)
        {
            frameValue = ((AbstractFrameBodyUrlLink) tmpFrameBody).getUrlLink();
        }
        else if (tmpFrameBody instanceof FrameBodyAPIC)
        {
            FrameBodyAPIC body = (FrameBodyAPIC) tmpFrameBody;

            //Is is an external link
            if(body.isImageUrl())
            {
                File file = new File(getFile().getParent(), body.getImageUrl());
                if (isInsideFolder(file, getFile().getParentFile()) && file.exists())
                {
                    try
                    {
                        frameValue = new ImageData(file, true, false);
                    }
                    catch(IOException ioe)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_CORRUPTED.getMsg(getFile(),body.getImageUrl()));
                        frameValue = new ImageData(null,
                                Intern.intern((String) body.getObjectValue("MIMEType")),
                                ((Long) body.getObjectValue("PictureType")).intValue(),
                                (String) body.getObjectValue("Description"),
                                body.getImageUrl());
                    }

                }
                else
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_LINK_MISSING_FILE.getMsg(getFile(),body.getImageUrl()));
                    frameValue = new ImageData(null,
                            body.getObjectValue("MIMEType") + "(" + TextLabel.DETAIL_SUMMARY_IMAGE_LINK.getMsg() + ")",
                            ((Long) body.getObjectValue("PictureType")).intValue(),
                            (String) body.getObjectValue("Description"),
                            body.getImageUrl());
                }
            }
            else
            {
                byte[] imageRawData = (byte[]) body.getObjectValue("PictureData");

                //This should not happen, but if it does we warn if the frame has no data at this point
                if (imageRawData != null && imageRawData.length > 0)
                {
                    //Images over about 4 MB are rejected
                    if(imageRawData.length > 4000000)
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(getFile().getPath(),imageRawData.length));
                        frameValue =  null;
                    }
                    else
                    {
                        frameValue = new ImageData(imageRawData
                        ,(String) body.getObjectValue("MIMEType")
                        ,((Long) body.getObjectValue("PictureType")).intValue()
                        ,(String) body.getObjectValue("Description")
                        ,getFile().getPath());
                    }

                }
                else
                {
                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_NO_DATA.getMsg(getFile()));
                    frameValue = null;
                }
            }
        }
        else if (tmpFrameBody instanceof FrameBodyPCNT)
        {
            FrameBodyPCNT body = (FrameBodyPCNT) tmpFrameBody;
            frameValue = String.valueOf(body.getObjectValue("Number"));
        }
        else if (tmpFrameBody instanceof FrameBodyPOPM)
        {
            FrameBodyPOPM body = (FrameBodyPOPM) tmpFrameBody;
            frameValue = String.valueOf(body.getRating());
        }
        else if (tmpFrameBody instanceof FrameBodyCOMM)
        {
            FrameBodyCOMM body = (FrameBodyCOMM) tmpFrameBody;
            CommentCell.Comment comment = new CommentCell.Comment
                    (
                            Languages.getInstanceOf().getValueForId(body.getLanguage()),
                            body.getDescription(),
                            body.getText()
                    );

            frameValue = comment;
        }
        else if (tmpFrameBody instanceof FrameBodyUSLT)
        {
            FrameBodyUSLT body = (FrameBodyUSLT) tmpFrameBody;
            CommentCell.Comment comment = new CommentCell.Comment
                    (
                            Languages.getInstanceOf().getValueForId(body.getLanguage()),
                            body.getDescription(),
                            body.getFirstTextValue()
                    );

            frameValue = comment;
        }
        else if(tmpFrameBody instanceof FrameBodyUnsupported)
        {
            frameValue = null;
        }
        else
        {
            //We dont currently support this type of field eg if Binary or Encrypted
            unsupportedFrames.addValue(tmpFrame.getIdentifier() + ':' + tmpFrameBody.getBriefDescription());
            MainWindow.logger.info("This Frame Type is not supported" + tmpFrame.getIdentifier());
            frameValue = null;
        }

        return frameValue;
    }

    /**
     * Check that a linked file lies within the given folder
     *
     * @param file
     * @param folder the folder, or null for the working directory
     * @return true if the file is inside the folder
     */
    private static boolean isInsideFolder(File file, File folder)
    {
        try
        {
            String base = (folder == null ? new File("") : folder).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        }
        catch(IOException ioe)
        {
            return false;
        }
    }

    /**
     * Extract the data corresponding for the given key and return in appropriate form
     *
     * @param mp3file
     * @param columnId
     */
    private List getV2Value(MP3File mp3file, int columnId)
    {
        String frameID = FrameIDNames.getFrameID(columnId);

        //Version converted to v2.4
        Object frameObject = mp3file.getID3v2TagAsv24().getFrame(frameID);


        //Found corresponding frameID
        if (frameObject != null)
        {
            List values = new ArrayList();
            //Multiple frames of same id
            if (frameObject instanceof java.util.List)
            {
                List<AbstractID3v2Frame> multiValues = (List) frameObject;
                for(AbstractID3v2Frame tmp:multiValues)
                {
                    values.add(extractValuesFromFrame(tmp));
                }
            }
            //Single frame of this id
            else
            {
                values.add(extractValuesFromFrame((AbstractID3v2Frame) frameObject));
            }
            return values;
        }
        //ID3 Frame not present at all
        else
        {
            return null;
        }
    }

    /**
     * Load data into a cell
     *
     * @param frameValue can contain multipe values
     * @param columnID
     */
    @SuppressWarnings({"unchecked"})
    private void loadCell(List frameValue,int columnID)
    {
        if(frameValue==null)
        {
            return;
        }
        Cell tempCell;
        //Creates appropriate cell type
        switch (columnID)
        {
            case 13:
            case 18:
            {
                tempCell = new DescValueCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;
            }
            case 56:
            {
                tempCell = new ImageCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;    
            }

            case 12:
            case 80:
            {
                tempCell = new CommentCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;
            }
            case 9:
            case 43:
            {
                tempCell = new PartOfSetCell((String) frameValue.get(0));
                break;
            }
            case 31:
            {
                tempCell = new LanguageCell((String) frameValue.get(0));
                break;
            }
            case 54:
            {
                tempCell = new DescValueCell();
                for (Object value : frameValue)
                {
                    tempCell.addValue(value);
                }
                break;
            }
            case 10:
            {
                if (frameValue.get(0)!=null && !frameValue.get(0).equals(""))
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
                else
                {
                    tempCell = null;
                }
                break;
            }
            case 27:
            {
                ArrayList<DescValueCell.DescValuePair> pairs = (ArrayList) frameValue.get(0);
                tempCell = new DescValueCell();
                if(pairs!=null)
                {
                    for(DescValueCell.DescValuePair pair:pairs)
                    {
                        tempCell.addValue(pair);
                    }
                }
            }
            break;

            default:
                if (frameValue.get(0)==null)
                {
                    tempCell = null;
                }
                else
                {
                    //ID3v2 seperated using null so need to split to an arraylist
                    String[] valuesarray = ((String) frameValue.get(0)).split("\\u0000");
                    List<String> values = Arrays.asList(valuesarray);
                    
                    tempCell = new Cell();
                    tempCell.setValues((List) values);
                }

                break;
        }

        //If contains some information then add into fields map
        if (tempCell!=null)
        {
            if(MainWindow.logger.isLoggable(Level.FINEST))
            {
                MainWindow.logger.finest("ID3v2 Adding cell for col:" + columnID + ':' + tempCell.getValue() + ':' + tempCell.getClass());
            }
            fields.put(columnID, tempCell);
        }
    }

    /**
     * This wrapper object is used when we are writing the data to File
     *
     * @param changedWrapper
     */
    public final void updateFromChangedWrapper(MP3ID3ChangedWrapper changedWrapper)
    {
        VersionCell versionCell = changedWrapper.getVersionCell();

        if(versionCell.getVersion().getId3v2()!= -1)
        {
            super.updateDataFromChangedWrapperAfterSave(changedWrapper);
        }
        else
        {
            super.setStatusToMissing();
        }
    }
}
