package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV1VersionFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.DateTime;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractTagFrameBody;
import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.ID3v24Frames;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyTextInfo;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyUrlLink;
import org.jaudiotagger.tag.id3.framebody.AbstractID3v2FrameBody;
import org.jaudiotagger.tag.id3.framebody.FrameBodyAPIC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyCOMM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPCNT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCMP;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTCON;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTDRC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTFLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTLAN;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTMED;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUFID;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUSLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyWXXX;
import org.jaudiotagger.tag.reference.Languages;

/**
 *
 * Use to write the changes from the table into the files TagV1 and TagV2.
 */
public final class MP3ID3ChangedWrapper extends AbstractID3Wrapper implements ID3
{
    private final static String INVALID_DIR_TITLE
        = LanguagePreferences.getInstanceOf().getValue("prompt.invaliddir.","title");

    private MP3ID3MergedWrapper mergedWrapperID3;

	public static final String IDENT = "$Id: MP3ID3ChangedWrapper.java,v 1.18 2008/03/28 12:23:27 devuser Exp $";

    /**
     * Create an empty wrapper marked as not supported
     * 
     * @param recNo
     */
    public MP3ID3ChangedWrapper(int recNo)
    {
        // Keeps the record number so that a file with no supported tag still has a row.
        this.recNo = recNo;
        createEmptyTag();
        setStatusFlagToNotSupported();
    }

    /**
     * Create from the fields of the merged wrapper
     *
     */
    public MP3ID3ChangedWrapper(MP3ID3MergedWrapper mergedWrapperID3,int baseDirLevel)
    {
        // The merged wrapper is only needed while copying. It must be set before setupIDTagFields,
        // because setupVersion and the copy loop read it. It is cleared afterwards so this wrapper
        // keeps no reference to it.
        this.mergedWrapperID3 = mergedWrapperID3;
        // All fields are taken from the merged wrapper now, so later edits in the table are made
        // on these copies.
        setupIDTagFields(baseDirLevel);
        this.mergedWrapperID3 = null;
    }


    /**
     * Add Version
     */
    @Override
    protected final void setupVersion()
    {

        // Both version numbers are passed through the formatters. If formatting changes either of
        // them, the edit cell differs from the view cell, and the version is then treated as an
        // edit.
        VersionCell viewCell = (VersionCell) mergedWrapperID3.getVersionCell();

        
        int v1Version = ID3TagV1VersionFormatter.getInstanceOf().format(viewCell.getVersion().getId3v1());
        int v2Version = ID3TagV2VersionFormatter.getInstanceOf().format(viewCell.getVersion().getId3v2());

        VersionCell editCell = new VersionCell(new VersionCell.Version(v1Version,v2Version));
        // The normalised version always goes in key 2. getVersionCell reads it later to choose how
        // genre is saved.
        fields.put(2,editCell);


        //Have we modified the version flag
        if(!viewCell.equals(editCell))
        {

            //We have modified the version
            viewCell.setStatus(1);
            // Both the view cell and the edit cell are marked, and so are both wrappers.
            // isCellDataUnchanged checks key 2, so a version that only changed through formatting
            // still counts as a modification.
            editCell.setStatus(1);

            mergedWrapperID3.setStatusFlagToEdited();
            this.setStatusFlagToEdited();
        }
    }


    /**
     * Copy the fields from the merged wrapper.
     *
     * @param baseDirLevel
     */
    private void setupIDTagFields(int baseDirLevel)
    {
        recNo = mergedWrapperID3.getRecNo();

        //No longer required so set to empty string
        fields.put(1,new Cell(""));

        //Add Version
        setupVersion();

        //For Each Field
        for(Map.Entry<Integer,Cell> entry:mergedWrapperID3.getFields().entrySet())
        {
            //Version or AudioData not handled like other fields
            if(entry.getKey().intValue() != 1 && entry.getKey().intValue() != 2)
            {
                //Clone so edits do not affect the merged wrapper
                fields.put(entry.getKey(),(Cell)  entry.getValue().clone());
            }
        }
    }


    /** 
     *Populate the tag with data
     *
     */
    private void updateMp3Id3v2FrameFromWrapper(int index,MP3File mp3File,MP3ID3MergedWrapper mergedWrapperID3)
        throws InvalidDataException
    {

        Cell cell = fields.get(index);

        //Special Cases
        switch (index) {
            case 92:
                if(cell != null)
                {
                    if(cell.getStatus()==1)
                    {
                        // Any original summary that is no longer in the current cell marks a frame
                        // to remove. Summaries that are still present leave their frames
                        // untouched.
                        Cell originalCell  = mergedWrapperID3.getCell(92);
                        for(int i=0;i<originalCell.getValues().size();i++)
                        {
                            String identifyingSummary  = (String) originalCell.getValues().get(i);
                            MainWindow.logger.info("Looking for:"+identifyingSummary+" has been edited");
                            if(!cell.getValues().contains(identifyingSummary))
                            {
                                // Each summary must start with a frame id followed by ':'. For
                                // example "TXXX:foo" gives "TXXX". A summary with no ':' gives
                                // indexOf -1, and substring then throws
                                // StringIndexOutOfBoundsException.
                                String frameId = identifyingSummary.substring(0,identifyingSummary.indexOf(':'));
                                MainWindow.logger.info("Trying to remove:"+frameId);
                                ID3ChangedWrapper.removeFrame(mp3File.getID3v2TagAsv24(),frameId,identifyingSummary);
                            }
                        }
                    }
                    else if(cell.getStatus()==3)
                    {
                        Cell originalCell  = mergedWrapperID3.getCell(92);
                        for(int i=0;i<originalCell.getValues().size();i++)
                        {
                            String identifyingSummary  = (String) originalCell.getValues().get(i);
                            MainWindow.logger.info("Looking for:"+identifyingSummary+" has been deleted");
                            if(!cell.getValues().contains(identifyingSummary))
                            {
                                String frameId = identifyingSummary.substring(0,identifyingSummary.indexOf(':'));
                                MainWindow.logger.info("Trying to remove:"+frameId);
                                ID3ChangedWrapper.removeFrame(mp3File.getID3v2TagAsv24(),frameId,identifyingSummary);
                            }
                        }
                    }
                    else
                    {
                        MainWindow.logger.info("Cell index:"+index+" is unchanged");
                    }
                }
                else
                {
                    MainWindow.logger.finest("Cell is now null"+index);
                }
                
                // Keys 92 and 93 always return here. They have no entry for FrameIDNames and must
                // never reach the generic write code below.
                return;            
            case 93:
                if(cell!=null)
                {
                    if(cell.getStatus()==1)
                    {
                       MainWindow.logger.info("Cell index:"+index+" has been edited"); 
                       Cell originalCell  = mergedWrapperID3.getCell(93); 
                        for(int i=0;i<originalCell.getValues().size();i++)
                        {
                            String identifyingSummary  = (String) originalCell.getValues().get(i);
                            MainWindow.logger.info("Looking for:"+identifyingSummary+" has been edited");
                            if(!cell.getValues().contains(identifyingSummary))
                            {
                                String frameId = identifyingSummary.substring(0,identifyingSummary.indexOf(':'));
                                MainWindow.logger.info("Trying to remove:"+frameId);
                                ID3ChangedWrapper.removeFrame(mp3File.getID3v2TagAsv24(),frameId,identifyingSummary);
                            }
                        }
                        
                    }
                    else if(cell.getStatus()==3)
                    {
                       MainWindow.logger.info("Cell index:"+index+" has been deleted");
                       // When this cell is deleted, all unsupported frames go at once, whatever
                       // summaries the cell held.
                       mp3File.getID3v2TagAsv24().removeUnsupportedFrames();
                    }
                    else
                    {
                        MainWindow.logger.info("Cell index:"+index+" is unchanged");
                    }
                }
                else
                {
                    MainWindow.logger.finest("Cell is now null"+index);
                }
                return;
        }

        //Get the frame ID of the ID3v2 frame to be added to or updated  or removed
        String frameID = FrameIDNames.getFrameID(index);

        //field is a key in the fields Map but may have a null value, no need to write these
        if(cell != null)
        {
            //Cell has been edited (compilation frame is always rewritten)
            if(cell.getStatus() == 1||(cell.getStatus() == 0 && frameID=="TCMP"))
            {
                 MainWindow.logger.finest("Cell has been modified:"+index+"FrameId:"+frameID);

                //Multi Frame fields
                if(ID3v24Frames.getInstanceOf().isMultipleAllowed(frameID))
                {
                	MainWindow.logger.finest("This multi frame has been modified:cellId:"+index+"FrameId:"+frameID);

                    List multiFrames = new ArrayList();

                    //Covers deleting a multi frame, but note also covers edit or add existing frames
                    for(int i=0;i<cell.getValues().size();i++)
                    {
                        MainWindow.logger.finest("Creating new multi-frame:"+index+":"+frameID);

                        //Create the frame that we are going to add or edit
                        ID3v24Frame newFrame= new ID3v24Frame(frameID);
                        AbstractTagFrameBody tmpFrameBody = newFrame.getBody();

                        //Get the old frames from file
                        Object oldFrames = mp3File.getID3v2TagAsv24().getFrame(frameID);

                        try
                        {
                            //Update the details of the frame to be added, the old frames are needed for image data
                            updateMultiFrameDataFromCell(i,tmpFrameBody,cell,oldFrames);                            
                            //Add this new frame to list we are gonna save
                            multiFrames.add(newFrame);
                        }
                        catch(Exception e)
                        {
                        	MainWindow.logger.warning(e.getMessage());
                            MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(
                            JaikozFieldNames.getJaikozFieldMapFromId3(index).getJaikozFieldNames()[0].getName(),mp3File.getFile().getPath()));
                        }
                        
                    }

                    //Remove all the existing frames
                    mp3File.getID3v2TagAsv24().removeFrame(frameID);
                    //Add the new set of frames (could be zero)
                    mp3File.getID3v2TagAsv24().setFrame(frameID,multiFrames);

                }
                //Single Frame Fields
                else
                {
                    if(mp3File.getID3v2TagAsv24().hasFrameAndBody(frameID))
                    {
                        MainWindow.logger.finest("This frame has been modified:"+index+"FrameId:"+frameID);

                        //Get Existing Body
                        AbstractTagFrameBody tmpFrameBody=((AbstractID3v2Frame)mp3File.getID3v2TagAsv24().getFrame(frameID)).getBody();

                        if(tmpFrameBody !=null)
                        {
                            updateFrameBodyDataFromCell((AbstractID3v2FrameBody)tmpFrameBody,cell);
                        }
                        else
                        {
                            MainWindow.logger.severe("No body for frame, shouldn't happen:"+frameID);
                        }

                    }
                    else
                    {
                        //Frame not in file so create it
                        MainWindow.logger.finest("Creating new frame:"+frameID);

                        //Create the frame body that we are gonna add
                        ID3v24Frame newFrame= new ID3v24Frame(frameID);
                        AbstractTagFrameBody tmpFrameBody = newFrame.getBody();

                        //Update the details of the frame to be added
                        updateFrameBodyDataFromCell(tmpFrameBody,cell);

                        mp3File.getID3v2TagAsv24().setFrame(newFrame);
                    }
                }
            }
            //Copy unchanged fields that also exist in ID3v1 into the ID3v2 tag
            else if(cell.getStatus() == 0)
            {
                // Only keys 6 to 12 are copied when unchanged. This is the same range that
                // updateMp3Id3v1FromChangedWrapper writes. Null or empty values are skipped.
                if(index >= 6 && index < 13)
                {
                    if ((cell.getValue() != null) && (!cell.getValue().equals("")))
            		{
                	    //Is this a Multi frame field
                        if(ID3v24Frames.getInstanceOf().isMultipleAllowed(frameID))                
                        {
                            List multiFrames = new ArrayList();

                            //Covers adding a multi frame, or editing one that already exists
                            for(int i=0;i<cell.getValues().size();i++)
                            {
                                MainWindow.logger.finest("creating new multi-framev1v2"+frameID);
                                //Create the frame body that we are gonna add
                                ID3v24Frame newFrame= new ID3v24Frame(frameID);
                                AbstractTagFrameBody tmpFrameBody = newFrame.getBody();

                                try
                                {
                                    //Update the details of the frame to be added, the old frames are needed for image data
                                    updateMultiFrameDataFromCell(i,tmpFrameBody,cell,mp3File.getID3v2TagAsv24().getFrame(frameID));                            
                                    //Add this new frame to list we are gonna save
                                    multiFrames.add(newFrame);
                                }
                                catch(Exception e)
                                {
                                	MainWindow.logger.warning(e.getMessage());
                                    MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldNames.getJaikozFieldMapFromId3(index).getJaikozFieldNames()[0].getName(), mp3File.getFile().getPath()));
                                }
                            }

                            //Remove all the existing frames
                            mp3File.getID3v2TagAsv24().removeFrame(frameID);

                            //Add the new set of frames If exist
                            mp3File.getID3v2TagAsv24().setFrame(frameID,multiFrames);
                        }
                        //Single Frame
                        else
                        {
                            // An unchanged value only creates a frame that is missing. An existing
                            // ID3v2 frame is never overwritten here.
                            if(!mp3File.getID3v2TagAsv24().hasFrame(frameID))
                            {
                                MainWindow.logger.finest("creating new framev1v2"+frameID);
                                //Create the frame body that we are gonna add
                                ID3v24Frame newFrame= new ID3v24Frame(frameID);
                                AbstractTagFrameBody tmpFrameBody = newFrame.getBody();
                                //Update the new frames value from the same field in the ID3 wrapper
                                updateFrameBodyDataFromCell(tmpFrameBody,cell);

                                mp3File.getID3v2TagAsv24().setFrame(newFrame);
                            }
                        }
            		}
                }
            }
            //Cell has been deleted
            else if(cell.getStatus() == 3)
            {
                //If this is a Multi-frame field then there will be multiple frames so we remove them in a bulk
                //So we dont have to worry about the Cell Index only the frameId
                MainWindow.logger.finest("Cell to be deleted:"+index+"FrameId:"+frameID);
                // Removes every frame with this id, so a deleted multi-frame field loses all its
                // values.
                if(mp3File.getID3v2TagAsv24().hasFrame(frameID))
                {
                    mp3File.getID3v2TagAsv24().removeFrame(frameID);
                }
            }

        }
    }




    
    /**
     * Update multi frame data
     * 
     * @param count
     * @param tmpFrameBody
     * @param cell
     * @param oldFrames only used if image data
     */
    @SuppressWarnings("unchecked")
    private static void updateMultiFrameDataFromCell(int count,AbstractTagFrameBody tmpFrameBody,Cell cell,Object oldFrames)
    {
        // count indexes into cell.getValues() and must be below its size. The caller creates one
        // frame for each value.
        if(tmpFrameBody instanceof FrameBodyTXXX)
        {
            FrameBodyTXXX body = (FrameBodyTXXX)tmpFrameBody;
            ArrayList descValuePairs = cell.getValues();
            DescValueCell.DescValuePair pair = (DescValueCell.DescValuePair) descValuePairs.get(count);
            body.setDescription(pair.getDesc());
            body.setText(pair.getValue());
        }
        else if(tmpFrameBody instanceof FrameBodyWXXX)
        {
            FrameBodyWXXX body = (FrameBodyWXXX)tmpFrameBody;
            ArrayList descValuePairs = cell.getValues();
            DescValueCell.DescValuePair pair = (DescValueCell.DescValuePair) descValuePairs.get(count);
            body.setDescription(pair.getDesc());
            body.setUrlLink(pair.getValue());
        }
        else if(tmpFrameBody instanceof FrameBodyUFID)
        {
            FrameBodyUFID body = (FrameBodyUFID)tmpFrameBody;

            List<DescValueCell.DescValuePair> descValuePairs = cell.getValues();
            DescValueCell.DescValuePair pair = descValuePairs.get(count);
            body.setOwner(pair.getDesc());

            byte[] uniqueIdentifier = null;
            try
            {
                // Each character becomes one byte. ISO-8859-1 is a charset every Java platform
                // must support.
                uniqueIdentifier = pair.getValue().getBytes("ISO-8859-1");
            }
            catch(UnsupportedEncodingException uee)
            {
                MainWindow.logger.log(Level.SEVERE,"When encoding UFID charset ISO-8859-1 was deemed unsupported",uee);
                throw new RuntimeException("When encoding UFID charset ISO-8859-1 was deemed unsupported");
            }
            body.setObjectValue("Data", uniqueIdentifier);
        }
        else if(tmpFrameBody instanceof FrameBodyCOMM)
        {
            FrameBodyCOMM body = (FrameBodyCOMM)tmpFrameBody;

            List<CommentCell.Comment> comments  = cell.getValues();
            CommentCell.Comment comment = comments.get(count);

            body.setText(comment.getValue());
            body.setDescription(comment.getDesc());

            //Try and convert this value to a ISOCode
            String langCode = ISOLanguages.getByName(comment.getLanguageCode());

            //If the selected language is not in ISOLanguages then just set to default language
            if(langCode==null)
            {
                langCode = ISOLanguages.getDefaultId();
            }

            body.setLanguage(langCode);
        }
        else if(tmpFrameBody instanceof FrameBodyUSLT)
        {
            FrameBodyUSLT body = (FrameBodyUSLT)tmpFrameBody;

            List<CommentCell.Comment> comments  = cell.getValues();
            CommentCell.Comment comment = comments.get(count);

            body.setLyric(comment.getValue());
            body.setDescription(comment.getDesc());

            //Try and convert this value to a ISOCode
            String langCode = ISOLanguages.getByName(comment.getLanguageCode());

            //If the selected language is not in ISOLanguages then just set to default language
            if(langCode==null)
            {
                langCode = ISOLanguages.getDefaultId();
            }

            body.setLanguage(langCode);
        }
        else if(tmpFrameBody instanceof FrameBodyAPIC)
        {
            // oldFrames can be null when there is no picture, a List when there are several, or a
            // single frame when there is one. They are normalised into one list so the search
            // below works the same way in all three cases.
            List originalAPICFrames;
            //No existing images
            if(oldFrames==null)
            {
                originalAPICFrames = new ArrayList();
            }
            //If there was more than one image Object will be a List
            else if(oldFrames instanceof List)
            {
                originalAPICFrames = (List)oldFrames;
            }
            //There was only one image
            else if(oldFrames instanceof AbstractID3v2Frame)
            {
                //So add this frame to a new List
                originalAPICFrames = new ArrayList();
                originalAPICFrames.add(oldFrames);
            }
            else
            {
                throw new RuntimeException("When decoding existing APIC frames they were unexpected types");
            }

            FrameBodyAPIC body = (FrameBodyAPIC)tmpFrameBody;

            ImageData picData = (ImageData)cell.getValues().get(count);

            //Check the image still exists
            if(Images.getImage(picData.getSum())==null)
            {
                throw new RuntimeException("Unable to save this image to file checksum key no longer exists:"+picData.getSum());
            }

            //Set values from picData
            if(!picData.isImageWithBackingData())
            {
                boolean matched = false;

                body.setObjectValue("PictureType",picData.getPictureType());
                body.setObjectValue("MIMEType",Images.getMimeTypeForDisplayFormat(picData.getDisplayFormat()));
                body.setObjectValue("Description",picData.getName());

                //Get the image data from the file
                ListIterator iterator = originalAPICFrames.listIterator();
                while(iterator.hasNext())
                {
                    AbstractID3v2Frame next = (AbstractID3v2Frame) iterator.next();
                    FrameBodyAPIC nextBody = (FrameBodyAPIC)next.getBody();
                    byte[] nextBodyBytes = (byte[])nextBody.getObjectValue("PictureData");
                    ByteBuffer sum = ImageData.getImageDataDigest(nextBodyBytes);
                    if(sum.equals(picData.getSum()))
                    {
                        body.setObjectValue("PictureData", (byte[])nextBody.getObjectValue("PictureData"));
                        matched=true;
                        break;
                    }
                }
                if(!matched)
                {
                    throw new RuntimeException("Unable to save this image to file due to problem matching images");
                }
            }
            //Image data is held in memory
            else
            {                
               body.setObjectValue("PictureData",picData.getImageBackingData());
                body.setObjectValue("PictureType",picData.getPictureType());
                body.setObjectValue("MIMEType",Images.getMimeTypeForDisplayFormat(picData.getDisplayFormat()));
                body.setObjectValue("Description",picData.getName());
            }
        }
    }


    /**
     * Update the fields tmpFrameBody with the data from the corresponding cell fields cell
     * assumes the cell is a single frame field i.e no CellData Wrapper needed.
     *
     * @param tmpFrameBody
     * @param cell
     * @throws InvalidDataException
     */
    private void updateFrameBodyDataFromCell(AbstractTagFrameBody tmpFrameBody,Cell cell) throws InvalidDataException
    {
        MainWindow.logger.finest("Updating Frame Data"+tmpFrameBody.getIdentifier());

        if(tmpFrameBody instanceof FrameBodyTLAN)
        {
            FrameBodyTLAN body = (FrameBodyTLAN)tmpFrameBody;
            // The displayed language value is converted to its id before saving.
            body.setText(Languages.getInstanceOf().getIdForValue(cell.getValue()));
        }
        else if(tmpFrameBody instanceof FrameBodyTMED)
        {
            FrameBodyTMED body = (FrameBodyTMED)tmpFrameBody;
            // A value with no known media type is saved unchanged rather than being dropped.
            String keyedValue = MediaTypes.getByName(cell.getValue());
            if(keyedValue == null)
            {
                keyedValue = cell.getValue();
            }
            body.setText(keyedValue);
        }
        else if(tmpFrameBody instanceof FrameBodyTFLT)
        {
            FrameBodyTFLT body = (FrameBodyTFLT)tmpFrameBody;
            String keyedValue = AudioFileTypes.getByName(cell.getValue());
            if(keyedValue == null)
            {
                keyedValue = cell.getValue();
            }
            body.setText(keyedValue);
        }
        //Genre is saved differently for v2.4 and earlier versions
        else if(tmpFrameBody instanceof FrameBodyTCON)
        {
            // Version 4 and the earlier ID3v2 versions store genre text differently. The version
            // read here is the normalised one from key 2.
            if(getVersionCell().getVersion().getId3v2() == 4)
            {
                FrameBodyTCON body = (FrameBodyTCON)tmpFrameBody;
                body.setText(((GenreCell)cell).getV24SaveValue());
            }
            else
            {
                FrameBodyTCON body = (FrameBodyTCON)tmpFrameBody;
                body.setText(((GenreCell)cell).getV2SaveValue());
            }
        }
        //Special handling for text info fields a DateTime field
        else if(tmpFrameBody instanceof FrameBodyTDRC)
        {
            MainWindow.logger.finest("Writing TDRC Data");
            // The full formatted date goes in the text, and the year, date and time parts are also
            // set on the body.
            DateTime dt = DateTime.getInstanceOf(cell.getValue());

            FrameBodyTDRC body = (FrameBodyTDRC)tmpFrameBody;
            body.setText(dt.format());

            //Also set the individual date parts
            body.setYear(dt.getYear());
            body.setDate(dt.getDate());
            body.setTime(dt.getTime());
        }
        //Special handling for text info field that is either "1" or empty
        else if(tmpFrameBody instanceof FrameBodyTCMP)
        {
            FrameBodyTCMP body = (FrameBodyTCMP)tmpFrameBody;

            // "true" becomes "1" and any other value becomes an empty text. A null value throws
            // NullPointerException here.
            if(cell.getValue().equals("true"))
            {
                body.setText("1");
            }
            else
            {
                body.setText("");
            }
        }
        //All other General TextInfo Fields
        else if(tmpFrameBody instanceof AbstractFrameBodyTextInfo)
        {           
            AbstractFrameBodyTextInfo body = (AbstractFrameBodyTextInfo)tmpFrameBody;
            // Every plain text frame is written with encoding 0, whatever encoding the existing
            // frame had.
            body.setTextEncoding((byte) 0);
            body.setText(cell.getValue());
        }
        else if(tmpFrameBody instanceof AbstractFrameBodyUrlLink)
        {
            AbstractFrameBodyUrlLink body = (AbstractFrameBodyUrlLink)tmpFrameBody;
            // (no change needed here)
            body.setUrlLink(cell.getValue());
        }
        else if(tmpFrameBody instanceof FrameBodyPCNT)
        {
            Long playCounter;
            try
            {
                // Text that is not a number is saved as 0. For example "12" gives 12 and "abc"
                // gives 0.
                playCounter = Long.valueOf(cell.getValue());
            }
            catch(NumberFormatException nex)
            {
                playCounter = new Long(0);
            }

            FrameBodyPCNT body= (FrameBodyPCNT)tmpFrameBody;
            body.setObjectValue("Number",playCounter);
        }
        else
        {
            MainWindow.logger.warning("Do not support modification of this frame"+ tmpFrameBody.getClass().getName()+":");
            // On the single-frame path this exception is not caught, so it stops
            // updateMp3Id3v2TagFromChangedWrapper for the remaining columns. The multi-frame path
            // catches it for each value.
            throw new InvalidDataException("Do not support modification of this frame");
        }
    }

    /**
     * Update the tag with all the edited Fields by adding the to the tag.
     *
     * Doesnt delete the Tag if all fields deleted
     *
     * @param mp3File
     * @param mergedWrapperID3
     * @throws InvalidDataException
     */
    public final void updateMp3Id3v2TagFromChangedWrapper(MP3File mp3File,MP3ID3MergedWrapper mergedWrapperID3) throws InvalidDataException
    {
      // Columns below 6 are never written. This includes key 1 and the version in key 2.
      for(int columnNo:fields.keySet())
      {
          //Only tag fields are written
          if(columnNo >= 6)
          {
              updateMp3Id3v2FrameFromWrapper(columnNo,mp3File,mergedWrapperID3);
          }
        }
    }

    /**
     * Update the field in the ID3v1 tag
     * @param index
     * @param mp3File
     */
    private void updateMp3Id3v1FieldFromChangedWrapper(int index,MP3File mp3File)
    {

        Cell cell = fields.get(index);

        //May be null, we are not interested in non-existant fields
        if(cell != null)
        {
            // The v1 fields are written from whatever value the cell holds, whether or not it was
            // edited. A null cell leaves the v1 field as it was.
            switch (index)
            {
                case 7:
                    mp3File.getID3v1Tag().setAlbum(cell.getValue());
                    break;
                case 6:
                    mp3File.getID3v1Tag().setArtist(cell.getValue());
                    break;
                case 12:
                    mp3File.getID3v1Tag().setComment(cell.getValue());
                    break;
                case 8:
                    mp3File.getID3v1Tag().setTitle(cell.getValue());
                    break;
                case 11:
                    mp3File.getID3v1Tag().setYear(cell.getValue());
                    break;
                case 9:
                    mp3File.getID3v1Tag().setTrack(cell.getValue());
                    break;
                case 10:
                    mp3File.getID3v1Tag().setGenre(cell.getValue());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Update ID3v1tag with all the ID3v1 fields
     *
     * @param mp3File
     */
    public final void updateMp3Id3v1FromChangedWrapper(MP3File mp3File)
    {
        // Keys 6 to 12 inclusive are the only fields an ID3v1 tag holds.
        for(int i=6; i< 13;i++)
        {
            updateMp3Id3v1FieldFromChangedWrapper(i,mp3File);
        }
    }

    public static void showNoWriteDirectoryDialog()
    {
   		// The dialog is modal, and this call does not return until the user closes it.
   		JOptionPane.showMessageDialog(MainWindow.getStart().frame,
		    Validation.getMsg(23),
		    INVALID_DIR_TITLE,
		    JOptionPane.ERROR_MESSAGE); 
    }

    public static void showInvalidWriteDirectoryDialog()
    {
   		JOptionPane.showMessageDialog(MainWindow.getStart().frame,
		    Validation.getMsg(24),
		    INVALID_DIR_TITLE,
		    JOptionPane.ERROR_MESSAGE); 
    }

    /**
     * Has user modified any fields in this table row (the ones used to do write operation)
     *
     * @return
     */
    @Override
    public boolean isCellDataUnchanged()
    {
         boolean otherModifiedCells = false;
        
         // Keys 2 to 93 are checked, so key 1 never counts. A version change in key 2 does count.
         // The loop stops at the first edited or deleted cell.
         for(int i= 2 ; i< 94 ; i++)
         {
            if(this.getCell(i)!=null)
            {
                Cell cell = this.getCell(i);
                if(cell.isStatusEdited() || cell.isStatusDeleted())
                {
                    otherModifiedCells = true;
                    break;
                }
            }                    
        }
        return !otherModifiedCells;
    }
}
