package com.bravaza.jaikoz.data.id3;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.CommentCell;
import com.bravaza.jaikoz.celldata.DescValueCell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;
import com.bravaza.jaikoz.celldata.PairCell;
import com.bravaza.jaikoz.celldata.PartOfSetCell;
import com.bravaza.jaikoz.celldata.VersionCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldNames;
import com.bravaza.jaikoz.exception.InvalidDataException;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV1VersionFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.ID3TagV2VersionFormatter;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.Validation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractTagFrameBody;
import org.jaudiotagger.tag.id3.ID3v11Tag;
import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.ID3v24Frames;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyNumberTotal;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyTextInfo;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyUrlLink;
import org.jaudiotagger.tag.id3.framebody.AbstractID3v2FrameBody;
import org.jaudiotagger.tag.id3.framebody.FrameBodyAPIC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyCOMM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyMVIN;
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
import org.jaudiotagger.tag.id3.framebody.FrameBodyWXXX;
import org.jaudiotagger.tag.reference.Languages;

/**
 * Represents an Audio File as a populated Table row i.e each ID3 TableField has a Cell
 */
public final class ID3ChangedWrapper extends AbstractID3Wrapper implements ID3
{
    /**
     * The title is read once when the class loads and is shared by both directory dialogs.
     */
    private static final String INVALID_DIR_TITLE = LanguagePreferences.getInstanceOf().getValue("prompt.invaliddir.", "title");

    /**
     * Reference to Merged Wrapper, only held while this wrapper is being set up
     */
    private ID3MergedWrapper mergedWrapperID3;

    public final static String IDENT = "$Id: MP3ID3ChangedWrapper.java,v 1.35 2010/01/28 10:29:06 devuser Exp $";

    /**
     * Construction
     */
    public ID3ChangedWrapper()
    {
        super(AudioFormat.NONE);
        // This is an empty row with format NONE, flagged as not supported.
        this.createEmptyTag();
        this.setStatusFlagToNotSupported();
    }

    /**
     * Construction
     *
     * @param mergedWrapperID3
     * @param baseDirLevel
     */
    public ID3ChangedWrapper(ID3MergedWrapper mergedWrapperID3, int baseDirLevel)
    {
        super(mergedWrapperID3.getFormat());
        // This must be assigned before setupIDTagFields, because setupVersion and the copy loop
        // read the version cell and fields through it.
        this.mergedWrapperID3 = mergedWrapperID3;
        this.setupIDTagFields(baseDirLevel);
        // The merged wrapper is kept only while the constructor runs and is cleared here. Anything
        // that reads mergedWrapperID3, such as setupVersion, works only during construction;
        // afterwards the field is null.
        this.mergedWrapperID3 = null;
    }

    /**
     * Set Version, based on the version cell created by the Merged wrapper, formatted to the versions
     * supported for this format.
     */
    @Override
    protected final void setupVersion()
    {
        if (audioFormat == AudioFormat.MP3)
        {
            VersionCell viewCell = mergedWrapperID3.getVersionCell();

            // Both versions pass through their formatters, so the edit cell holds versions
            // formatted for this format.
            int v1Version = ID3TagV1VersionFormatter.format(viewCell.getVersion().getId3v1());
            int v2Version = ID3TagV2VersionFormatter.getInstanceOf().format(viewCell.getVersion().getId3v2());
            VersionCell editCell = new VersionCell(new VersionCell.Version(v1Version, v2Version, audioFormat));

            // Column 2 always holds this version cell; the copy loop below never overwrites it.
            fields.put(ID3TagNames.INDEX_VERSION, editCell);

            // A version the formatters had to change counts as an edit. Both cells get status 1,
            // the status the save path treats as modified, and both wrappers are flagged edited.
            if (viewCell.equals(editCell) == false)
            {
                viewCell.setStatus(Cell.STATUS_EDITED);
                editCell.setStatus(Cell.STATUS_EDITED);
                mergedWrapperID3.setStatusFlagToEdited();
                setStatusFlagToEdited();
            }
        }
        else
        {
            VersionCell viewCell = mergedWrapperID3.getVersionCell();


            int v2Version = ID3TagV2VersionFormatter.getInstanceOf().format(viewCell.getVersion().getId3v2());
            // Formats other than MP3 always get -1 as their v1 version.
            VersionCell editCell = new VersionCell(new VersionCell.Version(-1, v2Version, audioFormat));
            fields.put(ID3TagNames.INDEX_VERSION, editCell);

            if (viewCell.equals(editCell) == false)
            {
                viewCell.setStatus(Cell.STATUS_EDITED);
                editCell.setStatus(Cell.STATUS_EDITED);
                mergedWrapperID3.setStatusFlagToEdited();
                setStatusFlagToEdited();
            }
        }
    }

    /**
     * Set up the file and version cells and copy the other cells from the merged wrapper
     */
    private void setupIDTagFields(int baseDirLevel)
    {
        this.recNo = mergedWrapperID3.getRecNo();
        // Column 1 starts as an empty cell. The copy loop skips columns 1 and 2 so the merged
        // wrapper's cells cannot replace this one or the version cell.
        fields.put(ID3TagNames.INDEX_STATUS, new Cell(""));
        setupVersion();

        for (Map.Entry<Integer, Cell> entry : mergedWrapperID3.getFields().entrySet())
        {
            if ((entry.getKey() != ID3TagNames.INDEX_STATUS) && (entry.getKey() != ID3TagNames.INDEX_VERSION))
            {
                if (entry.getKey() != null && entry.getValue() != null)
                {
                    // The cell is stored through clone() rather than as the merged wrapper's
                    // reference. Null cells are skipped.
                    fields.put(entry.getKey(), (Cell) entry.getValue().clone());
                }
            }
        }
    }

    /**
     * Update (unsupported) Unknown Data
     *
     * @param cv
     * @param tag
     * @param index
     * @param mergedWrapperID3
     */
    private void updateUnknown(Cell cv, ID3v24Tag tag, int index, ID3MergedWrapper mergedWrapperID3)
    {
        if (cv != null)
        {
            if (cv.getStatus() == Cell.STATUS_EDITED)
            {
                MainWindow.logger.info("Cell index:" + index + " has been edited");
                // The merged wrapper's original column 95 list is compared with the edited cell.
                // Each summary the user removed leads to removing the frame it describes.
                Cell originalCv = mergedWrapperID3.getCell(ID3TagNames.INDEX_UNKNOWN);
                for (int i = 0; i < originalCv.getValues().size(); i++)
                {
                    String identifyingSummary = (String) originalCv.getValues().get(i);
                    MainWindow.logger.info("Looking for:" + identifyingSummary + " has been edited");
                    if (!cv.getValues().contains(identifyingSummary))
                    {
                        // A summary is expected to start with the frame ID followed by ':'. A
                        // summary without ':' makes indexOf return -1 and substring throw
                        // StringIndexOutOfBoundsException.
                        String frameId = identifyingSummary.substring(
                            0,
                            identifyingSummary.indexOf(':'));
                        MainWindow.logger.info("Trying to remove:" + frameId);
                        removeFrame(tag, frameId, identifyingSummary);
                    }
                }
            }
            else if (cv.getStatus() == Cell.STATUS_DELETED)
            {
                MainWindow.logger.info("Cell index:" + index + " has been deleted");
                // Deleting the cell drops all unsupported frames in one call instead of matching
                // summaries.
                tag.removeUnsupportedFrames();
            }
            else
            {
                MainWindow.logger.info("Cell index:" + index + " is unchanged");
            }
        }
        else
        {
            MainWindow.logger.finest("Cell is now null" + index);
        }
    }

    /**
     * Remove unsupported frames that are no longer listed in the cell.
     *
     * @param cv
     * @param tag
     * @param index
     * @param mergedWrapperID3
     */
    private void updateUnsupported(Cell cv, ID3v24Tag tag, int index, ID3MergedWrapper mergedWrapperID3)
    {
        if (cv != null)
        {
            if (cv.getStatus() == Cell.STATUS_EDITED)
            {
                // This uses the same matching as updateUnknown but against column 94. The deleted
                // branch below runs the identical comparison.
                Cell originalCv = mergedWrapperID3.getCell(ID3TagNames.INDEX_UNSUPPORTED);
                for (int i = 0; i < originalCv.getValues().size(); i++)
                {
                    String identifyingSummary = (String) originalCv.getValues().get(i);
                    MainWindow.logger.info("Looking for:" + identifyingSummary + " has been edited");
                    if (!cv.getValues().contains(identifyingSummary))
                    {
                        String frameId = identifyingSummary.substring(
                            0,
                            identifyingSummary.indexOf(':'));
                        MainWindow.logger.info("Trying to remove:" + frameId);
                        removeFrame(tag, frameId, identifyingSummary);
                    }
                }
            }
            else if (cv.getStatus() == Cell.STATUS_DELETED)
            {
                Cell originalCv = mergedWrapperID3.getCell(ID3TagNames.INDEX_UNSUPPORTED);
                for (int i = 0; i < originalCv.getValues().size(); i++)
                {
                    String identifyingSummary = (String) originalCv.getValues().get(i);
                    MainWindow.logger.info("Looking for:" + identifyingSummary + " has been deleted");
                    if (!cv.getValues().contains(identifyingSummary))
                    {
                        String frameId = identifyingSummary.substring(
                            0,
                            identifyingSummary.indexOf(':'));
                        MainWindow.logger.info("Trying to remove:" + frameId);
                        removeFrame(tag, frameId, identifyingSummary);
                    }
                }
            }
            else
            {
                MainWindow.logger.info("Cell index:" + index + " is unchanged");
            }
        }
        else
        {
            MainWindow.logger.finest("Cell is now null" + index);
        }
    }

    /**
     * Remove the one frame that the summary describes, other frames with the same ID stay.
     *
     * @param tag
     * @param frameId
     * @param identifyingSummary
     */
    static void removeFrame(ID3v24Tag tag, String frameId, String identifyingSummary)
    {
        List kept = new ArrayList();
        boolean removed = false;
        for (AbstractID3v2Frame frame : tag)
        {
            if (frame.getIdentifier().equals(frameId))
            {
                if (!removed && identifyingSummary.equals(frameId + ':' + frame.getBody().getBriefDescription()))
                {
                    removed = true;
                }
                else
                {
                    kept.add(frame);
                }
            }
        }
        tag.setFrame(frameId, kept);
    }

    /**
     * Only single frame exist for this cell, and it has been modified.
     *
     * @param cv
     * @param tag
     * @param index
     * @param frameID
     * @throws InvalidDataException
     */
    private void changedSingleCell(Cell cv,
                                   ID3v24Tag tag,
                                   int index,
                                   String frameID)
        throws InvalidDataException
    {
        MainWindow.logger.finest("Checking frameID" + frameID);
        if (tag.hasFrameAndBody(frameID))
        {

            MainWindow.logger.finest("This frame has been modified:" + index + "FrameId:" + frameID);
            Object oldFrames = tag.getFrame(frameID);
            AbstractID3v2FrameBody body;
            // When several frames share the ID, the tag returns a list. Only the first frame's
            // body is updated and the others are left unchanged.
            if (oldFrames instanceof ArrayList)
            {
                body = (AbstractID3v2FrameBody) ((AbstractID3v2Frame)
                    ((List) oldFrames).get(0)).getBody();
            }
            else
            {
                body = (AbstractID3v2FrameBody)
                          ((AbstractID3v2Frame) oldFrames).getBody();
            }

            if (body != null)
            {
                // The existing body is updated in place, so any body fields the cell does not set
                // keep their old values.
                updateFrameBodyDataFromCell(body, cv);
            }
            else
            {
                MainWindow.logger.severe("No body for frame, shouldn't happen:" + frameID);
            }
        }
        else
        {
            // No frame with this ID exists yet, so a new one is built. Its body is filled before
            // the frame is put into the tag.
            MainWindow.logger.finest("Creating new frame:" + frameID);
            ID3v24Frame newFrame = new ID3v24Frame(frameID);
            AbstractTagFrameBody tmpFrameBody = newFrame.getBody();
            updateFrameBodyDataFromCell(tmpFrameBody, cv);
            tag.setFrame(newFrame);
        }
    }

    /**
     * There are multi frames allowed for this cell, it has been modified
     *
     * @param cv
     * @param tag
     * @param index
     * @param frameID
     */
    private void changedMultipleAllowedCell(Cell cv,
                                            ID3v24Tag tag,
                                            int index,
                                            String frameID)
    {

        MainWindow.logger.finest("This multi frame has been modified:cellId:" + index + "FrameId:" + frameID);
        List multiFrames = new ArrayList();
        // One new frame is built per cell value, with i selecting the value. For example, a cell
        // with three comments yields three COMM frames.
        for (int i = 0; i < cv.getValues().size(); i++)
        {
            MainWindow.logger.finest("Creating new multi-frame:" + index + ":" + frameID);
            ID3v24Frame newFrame = new ID3v24Frame(frameID);
            AbstractTagFrameBody tmpFrameBody = newFrame.getBody();
            // This is read before the removal below, so every pass sees the tag's frames as they
            // were before this method ran.
            Object oldFrames = tag.getFrame(frameID);
            try
            {
                updateMultiFrameDataFromCell(i, tmpFrameBody, cv, oldFrames);
                multiFrames.add(newFrame);
            }
            //Data corrupted - cant save - but should've been caught !
            catch (Exception e)
            {
                // A value that fails conversion, such as a non-numeric POPM rating, is skipped
                // with a warning to the user. The remaining values are still written.
                MainWindow.logger.log(Level.WARNING, e.getMessage(), e);
                MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldNames.getJaikozFieldMapFromId3(index).getJaikozFieldNames()[0].getName()));
            }
        }

        //Note we delete this frame even if user has removed all data from the field this is
        //still the correct behaviour.
        tag.removeFrame(frameID);

        // If the cell is empty or every value failed, the frame ID stays removed instead of being
        // set to an empty list.
        if (multiFrames.isEmpty() == false)
        {
            tag.setFrame(frameID, multiFrames);
        }
    }


    /**
     * Data has not been modified in this cell so must create a frame, or update the frame with unmodified data
     *
     * @param cv
     * @param tag
     * @param index
     * @param frameID
     * @throws InvalidDataException
     */
    private void unchanged(Cell cv,
                           ID3v24Tag tag,
                           int index,
                           String frameID)
        throws InvalidDataException
    {
        MainWindow.logger.finest("Cell is unchanged:" + index + "FrameId:" + frameID);
        //Only fields shared with ID3v1 that have a value
        if ((index >= ID3TagNames.INDEX_ARTIST)
            && (index < ID3TagNames.TAG_V1_TOTAL)
            && (cv.getValue() != null) && (cv.getValue().length() != 0))
        {
            // Columns 6 to 12 are the fields updateMp3Id3v1FromChangedWrapper also writes. An
            // unchanged non-empty value in them is written as v2 frames too.
            if (ID3v24Frames.getInstanceOf().isMultipleAllowed(frameID))
            {
                List multiFrames = new ArrayList();
                for (int i = 0; i < cv.getValues().size(); i++)
                {
                    MainWindow.logger.finest("creating new multi-framev1v2" + frameID);
                    ID3v24Frame newFrame = new ID3v24Frame(frameID);
                    AbstractTagFrameBody tmpFrameBody = newFrame.getBody();
                    try
                    {
                        updateMultiFrameDataFromCell(i, tmpFrameBody, cv, tag.getFrame(frameID));
                        multiFrames.add(newFrame);
                    }
                    //Not compatible with this format - just skip for now
                    catch (Exception e)
                    {
                        MainWindow.logger.warning(e.getMessage());
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_UNABLE_TO_SAVE_FIELD_TO_FILE.getMsg(JaikozFieldNames.getJaikozFieldMapFromId3(index).getJaikozFieldNames()[0].getName()));
                    }
                }


                //Note we delete this frame even if user has removed all data from the field, this is
                //still the correct behaviour.
                tag.removeFrame(frameID);
                // Unlike changedMultipleAllowedCell, the list is set here even when it is empty.
                tag.setFrame(frameID, multiFrames);
            }
            else
            {
                // An existing single frame is left as it is; only a missing frame is created from
                // the cell.
                if (!tag.hasFrame(frameID))
                {
                    //We are creating this field from scratch and it's not a multi frame so just create the new frame
                    MainWindow.logger.finest("creating new framev1v2" + frameID);
                    ID3v24Frame newFrame = new ID3v24Frame(frameID);
                    AbstractTagFrameBody tmpFrameBody = newFrame.getBody();

                    updateFrameBodyDataFromCell(tmpFrameBody, cv);
                    tag.setFrame(newFrame);
                }
            }
        }
    }

    /**
     * User has deleted the content of this frame so delete the frame if it exists, we only need to consider
     * non multiframe cells here
     *
     * @param cv
     * @param tag
     * @param index
     * @param frameID
     */
    private void deleted(Cell cv,
                         ID3v24Tag tag,
                         int index,
                         String frameID)
    {
        MainWindow.logger.finest("Cell to be deleted:" + index + "FrameId:" + frameID);
        if (tag.hasFrame(frameID))
        {
            // Only an existing frame is removed; a deleted cell with no matching frame changes
            // nothing.
            tag.removeFrame(frameID);
        }
    }

    /**
     * Update the id3 tag with values from the changed Wrapper
     *
     * @param index
     * @param tag
     * @param mergedWrapperID3
     * @param isForceSave
     * @throws InvalidDataException
     */
    private void updateMp3Id3v2FrameFromWrapper(
        int index,
        ID3v24Tag tag,
        ID3MergedWrapper mergedWrapperID3,
        boolean isForceSave)
        throws InvalidDataException
    {
        Cell cv = fields.get(index);
        // Columns 94 and 95 only support removing the frames they list. They are handled
        // separately and return before any frame ID lookup.
        if (index == ID3TagNames.INDEX_UNSUPPORTED)
        {
            updateUnsupported(cv, tag, index, mergedWrapperID3);
            //Cant edit any other cells currently
            return;
        }
        else if (index == ID3TagNames.INDEX_UNKNOWN)
        {
            updateUnknown(cv, tag, index, mergedWrapperID3);
            //Cant edit any other cells currently
            return;
        }

        // The frame ID comes from the column number and selects which body update applies below.
        String frameID = FrameIDNames.getFrameID(index);

        if (cv != null)
        {
            // A cell is rewritten when it is edited (status 1), or when a forced save meets an
            // unchanged non-empty value. Unchanged TCMP and TCON cells are always rewritten, so
            // their conversions ("true" to "1", GenreCell to its v2.4 save value) run on every
            // save. && binds tighter than ||, so each status 0 test pairs only with its own frame
            // ID.
            if (cv.getStatus() == Cell.STATUS_EDITED
                || (isForceSave && (cv.getStatus() == Cell.STATUS_UNCHANGED) && (cv.getValuesAsString() != null
                && cv.getValuesAsString().length() > 0))
                || (cv.getStatus() == Cell.STATUS_UNCHANGED) && frameID.equals("TCMP")
                || (cv.getStatus() == Cell.STATUS_UNCHANGED) && frameID.equals("TCON")
            )
            {

                MainWindow.logger.finest("Cell has been modified:" + index + "FrameId:" + frameID);

                //We have multiple frames no difference where the field has been edited
                if (ID3v24Frames.getInstanceOf().isMultipleAllowed(frameID))
                {
                    changedMultipleAllowedCell(cv, tag, index, frameID);
                }
                //Only 1 frame one to update
                else
                {
                    changedSingleCell(cv, tag, index, frameID);
                }
            }
            else if (cv.getStatus() == Cell.STATUS_UNCHANGED)
            {
                unchanged(cv, tag, index, frameID);
            }
            else if (cv.getStatus() == Cell.STATUS_DELETED)
            {
                deleted(cv, tag, index, frameID);
            }
        }
    }

    /**
     * Update the Custom Text Frame
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateTXXXFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyTXXX body = (FrameBodyTXXX) tmpFrameBody;
        //get the Modified Cell Data
        List descValuePairs = cv.getValues();
        // count must be below the number of values. Each call fills one frame from one
        // description/value pair.
        DescValueCell.DescValuePair pair = (DescValueCell.DescValuePair) descValuePairs.get(count);
        body.setDescription(pair.getDesc());
        body.setText(pair.getValue());
    }

    /**
     * Custom URL
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateWXXXFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyWXXX body = (FrameBodyWXXX) tmpFrameBody;
        //Get the Modified Cell Data
        List descValuePairs = cv.getValues();
        // count must be below the number of values. Each call fills one frame from one
        // description/URL pair.
        DescValueCell.DescValuePair pair = (DescValueCell.DescValuePair) descValuePairs.get(count);
        body.setDescription(pair.getDesc());
        body.setUrlLink(pair.getValue());
    }

    /**
     * Numer/Total Frames only have single values but still use this standard rather than casting
     *
     * @param tmpFrameBody
     * @param cv
     */
    private static void updateNumberTotalFrame(
        AbstractTagFrameBody tmpFrameBody,
        Cell cv)
    {
        AbstractFrameBodyNumberTotal body = (AbstractFrameBodyNumberTotal) tmpFrameBody;
        body.setText(cv.getValue());
    }

    /**
     * Movement Frames only have single values but still use this standard rather than casting
     *
     * @param tmpFrameBody
     * @param cv
     */
    private static void updateMovementFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
    {
        AbstractFrameBodyNumberTotal body = (AbstractFrameBodyNumberTotal) tmpFrameBody;
        body.setText(cv.getValue());
    }

    /**
     * Update TIPL Frame
     *
     * @param tmpFrameBody
     * @param cv
     */
    private static void updateTIPLFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
    {
        FrameBodyTIPL body = (FrameBodyTIPL) tmpFrameBody;
        PairCell pairCell = (PairCell) cv;

        // Pairs are cleared first, so the body ends up holding exactly the cell's pairs in cell
        // order.
        body.resetPairs();
        for (Object value : pairCell.getValues())
        {
            body.addPair(((PairCell.Pair) value).getFunction(), ((PairCell.Pair) value).getPerson());
        }
    }

    /**
     * Update TMCL Frame
     *
     * @param tmpFrameBody
     * @param cv
     */
    private static void updateTMCLFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
    {
        FrameBodyTMCL body = (FrameBodyTMCL) tmpFrameBody;
        PairCell pairCell = (PairCell) cv;

        // Pairs are cleared first, so the body ends up holding exactly the cell's pairs in cell
        // order.
        body.resetPairs();
        for (Object value : pairCell.getValues())
        {
            body.addPair(((PairCell.Pair) value).getFunction(), ((PairCell.Pair) value).getPerson());
        }
    }

    /**
     * Update Unique File Identifiers
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateUFIDFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyUFID body = (FrameBodyUFID) tmpFrameBody;
        //Get the Modified Cell Data
        List descValuePairs = cv.getValues();
        // count selects one owner/identifier pair, and the owner goes into the frame's owner
        // field.
        DescValueCell.DescValuePair pair = (DescValueCell.DescValuePair) descValuePairs.get(count);
        body.setOwner(pair.getDesc());
        byte[] uniqueIdentifier;
        try
        {
            // Every Java platform must support ISO-8859-1, so this catch is not expected to run.
            // Each Latin-1 character becomes one byte.
            uniqueIdentifier = pair.getValue().getBytes("ISO-8859-1");
        }
        catch (UnsupportedEncodingException uee)
        {
            MainWindow.logger.log(Level.SEVERE, "When encoding UFID charset ISO-8859-1 was deemed unsupported", uee);
            throw new RuntimeException("When encoding UFID charset ISO-8859-1 was deemed unsupported");
        }
        body.setObjectValue("Data", uniqueIdentifier);
    }

    /**
     * Update Comments
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateCOMMFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyCOMM body = (FrameBodyCOMM) tmpFrameBody;
        //Get the Modified Cell Data
        List<CommentCell.Comment> comments = cv.getValues();
        CommentCell.Comment comment = comments.get(count);
        body.setText(comment.getValue());
        body.setDescription(comment.getDesc());
        // A language name that is not recognised falls back to the default ID instead of failing.
        String langCode = ISOLanguages.getByName(comment.getLanguageCode());
        if (langCode == null)
        {
            langCode = ISOLanguages.getDefaultId();
        }

        body.setLanguage(langCode);
    }

    /**
     * Update Lyrics
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateULSTFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyUSLT body = (FrameBodyUSLT) tmpFrameBody;
        //Get the Modified Cell Data
        List<CommentCell.Comment> comments = cv.getValues();
        CommentCell.Comment comment = comments.get(count);
        body.setLyric(comment.getValue());
        body.setDescription(comment.getDesc());
        // Unrecognised language names fall back to the default ID, as for comments.
        String langCode = ISOLanguages.getByName(comment.getLanguageCode());
        if (langCode == null)
        {
            langCode = ISOLanguages.getDefaultId();
        }

        body.setLanguage(langCode);
    }

    /**
     * Update Popularimeter rating
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updatePOPMFrame(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        FrameBodyPOPM body = (FrameBodyPOPM) tmpFrameBody;
        // parseInt throws NumberFormatException for a non-numeric value. Only the cell's single
        // value is read, whatever count is.
        body.setRating(Integer.parseInt(cv.getValue()));

        //Set a dummy email if none is set
        if ((body.getEmailToUser() == null) || (body.getEmailToUser().length() == 0))
        {
            body.setEmailToUser("no@email");
        }
    }

    /**
     * Update Attached picture Frames
     *
     * @param count
     * @param body
     * @param cv
     * @param oldFrames
     */
    private static void updateAPICFrame(
        int count,
        FrameBodyAPIC body,
        Cell cv,
        Object oldFrames)
    {
        ImageData picData = (ImageData) cv.getValues().get(count);
        // Only images with backing data get a MIME type, taken from their display format.
        // Otherwise the body's MIME type is left as it was.
        if (picData.isImageWithBackingData())
        {
            body.setObjectValue("PictureData", picData.getImageBackingData());
            body.setObjectValue("PictureType", picData.getPictureType());
            body.setObjectValue("MIMEType", Images.getMimeTypeForDisplayFormat(picData.getDisplayFormat()));
            body.setObjectValue("Description", picData.getName());
        }
        else
        {
            body.setObjectValue("PictureData", picData.getImageBackingData());
            body.setObjectValue("PictureType", picData.getPictureType());
            body.setObjectValue("Description", picData.getName());
        }
    }

    /**
     * Update Multi Frame
     *
     * @param count
     * @param tmpFrameBody
     * @param cv
     * @param oldFrames
     */
    private static void updateMultiFrameDataFromCell(
        int count,
        AbstractTagFrameBody tmpFrameBody,
        Cell cv,
        Object oldFrames)
    {
        if (tmpFrameBody instanceof FrameBodyTXXX)
        {
            updateTXXXFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyWXXX)
        {
            updateWXXXFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyUFID)
        {
            updateUFIDFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyCOMM)
        {
            updateCOMMFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyUSLT)
        {
            updateULSTFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyAPIC)
        {
            updateAPICFrame(count, (FrameBodyAPIC) tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof FrameBodyPOPM)
        {
            updatePOPMFrame(count, tmpFrameBody, cv, oldFrames);
        }
        else if (tmpFrameBody instanceof AbstractFrameBodyUrlLink)
        {
            updateAbstractUrlLinkFrame(tmpFrameBody, cv);
        }
    }

    /**
     * Update TLAN Language Frames
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTLANFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        FrameBodyTLAN body = (FrameBodyTLAN) tmpFrameBody;
        String langCode = Languages.getInstanceOf().getIdForValue(cv.getValue());
        // An unmatched language name is ignored with a warning, and the body's text is left as it
        // was.
        if ((langCode != null) && (langCode.length() > 0))
        {
            body.setText(langCode);
        }
        else
        {
            MainWindow.logger.warning("Unable to match " + cv.getValue() + " to a ISO_language code so ignoring");
        }
    }

    /**
     * Update TMED Media Frame
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTMEDFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        FrameBodyTMED body = (FrameBodyTMED) tmpFrameBody;
        String keyedValue = MediaTypes.getByName(cv.getValue());
        // A name not found in MediaTypes is written verbatim.
        if (keyedValue == null)
        {
            keyedValue = cv.getValue();
        }

        body.setText(keyedValue);
    }

    /**
     * Update TFLT File Type Frame
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTFLTFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        FrameBodyTFLT body = (FrameBodyTFLT) tmpFrameBody;
        String keyedValue = AudioFileTypes.getByName(cv.getValue());
        // A name not found in AudioFileTypes is written verbatim.
        if (keyedValue == null)
        {
            keyedValue = cv.getValue();
        }

        body.setText(keyedValue);
    }

    /**
     * Update TCON Genre by converting values into TCON standard
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTCONFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        FrameBodyTCON body = (FrameBodyTCON) tmpFrameBody;
        body.setText(((GenreCell) cv).getV24SaveValue());
    }

    /**
     * Update TDRC Date Frame
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTDRCFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        MainWindow.logger.finest("Writing TDRC Data");

        // The combined text and the separate year, date and time fields are all set from this one
        // parse of the cell value.
        DateTime dt = DateTime.getInstanceOf(cv.getValue());

        FrameBodyTDRC body = (FrameBodyTDRC) tmpFrameBody;
        body.setText(dt.format());

        //Also set the separate year, date and time values
        body.setYear(dt.getYear());
        body.setDate(dt.getDate());
        body.setTime(dt.getTime());
    }

    /**
     * Update TCMP Compilation Frame
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateTCMPFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        FrameBodyTCMP body = (FrameBodyTCMP) tmpFrameBody;
        // Only the exact string "true" maps to "1". Any other value, including "TRUE", gives "0".
        if (cv.getValue().equals("true"))
        {
            body.setText("1");
        }
        else
        {
            body.setText("0");
        }
    }

    /**
     * Update Normal Text Info frames
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updateAbstractTextInfoFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        AbstractFrameBodyTextInfo body = (AbstractFrameBodyTextInfo) tmpFrameBody;
        // Encoding 0 is ISO-8859-1 in ID3v2.
        body.setTextEncoding((byte) 0);
        // Multiple values are joined with null separators, which is the ID3v2.4 form for
        // multi-valued text frames.
        body.setText(cv.getValuesAsNullSeparatedString());

    }

    /**
     * Update a URL Link frame
     *
     * @param tmpFrameBody
     * @param cv
     */
    private static void updateAbstractUrlLinkFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
    {
        AbstractFrameBodyUrlLink body = (AbstractFrameBodyUrlLink) tmpFrameBody;
        body.setUrlLink(cv.getValue());
    }

    /**
     * Update PCNT a PLay COuNTer value
     *
     * @param tmpFrameBody
     * @param cv
     * @throws InvalidDataException
     */
    private void updatePCNTFrame(AbstractTagFrameBody tmpFrameBody, Cell cv)
        throws InvalidDataException
    {
        Long playCounter;
        try
        {
            // A non-numeric count is stored as 0 rather than rejected.
            playCounter = Long.valueOf(cv.getValue());
        }
        catch (NumberFormatException nex)
        {
            playCounter = 0L;
        }
        FrameBodyPCNT body = (FrameBodyPCNT) tmpFrameBody;
        body.setObjectValue("Number", playCounter);
    }

    /**
     * Based on the framebody update the content with wrapper data
     *
     * @param body
     * @param cv
     * @throws InvalidDataException
     */
    private void updateFrameBodyDataFromCell(AbstractTagFrameBody body, Cell cv)
        throws InvalidDataException
    {
        MainWindow.logger.finest("Updating Frame Data" + body.getIdentifier());

        // Specific body types are tested before the AbstractFrameBodyTextInfo branch, which writes
        // the values as one null-separated string. Moving that branch higher would skip the TLAN,
        // TFLT, TCON, TDRC and TCMP conversions.
        if (body instanceof FrameBodyTLAN)
        {
            updateTLANFrame(body, cv);
        }
        else if (body instanceof FrameBodyTFLT)
        {
            updateTFLTFrame(body, cv);
        }
        else if (body instanceof FrameBodyTCON)
        {
            updateTCONFrame(body, cv);
        }
        else if (body instanceof FrameBodyTDRC)
        {
            updateTDRCFrame(body, cv);
        }
        else if (body instanceof FrameBodyTCMP)
        {
            updateTCMPFrame(body, cv);
        }
        else if (body instanceof FrameBodyMVIN)
        {
            // MVIN must be tested before the number/total branch, since updateMovementFrame casts
            // it to AbstractFrameBodyNumberTotal. Both branches write the single cell value as
            // text.
            updateMovementFrame(body, cv);
        }
        else if (body instanceof AbstractFrameBodyNumberTotal)
        {
            updateNumberTotalFrame(body, cv);
        }
        else if (body instanceof FrameBodyTIPL)
        {
            updateTIPLFrame(body, cv);
        }
        else if (body instanceof FrameBodyTMCL)
        {
            updateTMCLFrame(body, cv);
        }
        else if (body instanceof AbstractFrameBodyTextInfo)
        {
            updateAbstractTextInfoFrame(body, cv);
        }
        else if (body instanceof AbstractFrameBodyUrlLink)
        {
            updateAbstractUrlLinkFrame(body, cv);
        }
        else if (body instanceof FrameBodyPCNT)
        {
            updatePCNTFrame(body, cv);
        }
        else
        {
            MainWindow.logger.warning("Do not support modification of this frame" + body.getIdentifier() + ":" + body.getClass().getName() + ":");
        }
    }

    /**
     * Update the mp3 IDV2 tag with changed values contained in this row.
     *
     * @param tag
     * @param mergedWrapperID3
     * @param isDifferentID3Version
     * @param isForceSave
     * @throws InvalidDataException
     */
    public final void updateMp3Id3v2TagFromChangedWrapper(ID3v24Tag tag, ID3MergedWrapper mergedWrapperID3, boolean isDifferentID3Version, boolean isForceSave)
        throws InvalidDataException
    {
        // Only columns that have a cell in this row are visited. A frame whose column has no cell
        // stays in the tag as it was found.
        for (int columnNo : this.fields.keySet())
        {
            MainWindow.logger.finest("Updating:" + columnNo);
            // Columns below 6 are never written as frames. Column 1 is the empty cell and column 2
            // the version cell, both set up in the constructor.
            if (columnNo >= ID3TagNames.STARTING_FRAME_INDEX)
            {
                updateMp3Id3v2FrameFromWrapper(columnNo, tag, mergedWrapperID3, isForceSave);
            }
        }
    }

    /**
     * Set the value of a cell, if a cell for this id does not exist it will be created.
     *
     * @param columnNo
     * @param value
     */
    public void setCellValueAndUpdateStatus(int columnNo, String value)
    {
        //Get the cell for the requested columns
        Cell cv = fields.get(columnNo);
        //Create new cell if necessary
        if (cv == null)
        {
            //Ignore empty values
            if ((value != null) && (value.length() > 0))
            {
                // A missing cell is created only for a non-empty value, with the cell type for its
                // column and status 1. An empty value leaves the column absent.
                cv = ID3TagNames.getCellOfType(columnNo);
                cv.setStatus(Cell.STATUS_EDITED);
                cv.setValue(value);
                fields.put(columnNo, cv);
            }
        }
        //Existing cell, only update if the value has changed
        else
        {
            // An existing cell is marked edited only when the value really differs, so entering
            // the same value again keeps its status.
            if (cv.getValue().equals(value) == false)
            {
                cv.setStatus(Cell.STATUS_EDITED);
                cv.setValue(value);
                fields.put(columnNo, cv);
            }
        }
    }


    /**
     * Update V1 field with change value
     *
     * @param index
     * @param mp3File
     */
    private void updateMp3Id3v1FieldFromChangedWrapper(int index, MP3File mp3File)
    {
        Cell cv = fields.get(index);
        if (cv != null)
        {
            switch (index)
            {
                case ID3TagNames.INDEX_ARTIST:
                    mp3File.getID3v1Tag().setArtist(cv.getValue());
                    break;

                case ID3TagNames.INDEX_ALBUM:
                    mp3File.getID3v1Tag().setAlbum(cv.getValue());
                    break;

                case ID3TagNames.INDEX_TITLE:
                    mp3File.getID3v1Tag().setTitle(cv.getValue());
                    break;

                case ID3TagNames.INDEX_TRACK:
                    // Track is written only to an ID3v1.1 tag and only from a PartOfSetCell, using
                    // its count. For example, track 3 of 12 stores "3".
                    if (mp3File.getID3v1Tag() instanceof ID3v11Tag)
                    {
                        if (cv instanceof PartOfSetCell)
                        {
                            PartOfSetCell partOfCell = (PartOfSetCell) cv;
                            ((ID3v11Tag) mp3File.getID3v1Tag()).setTrack(String.valueOf(partOfCell.getCount()));
                        }
                        break;
                    }
                    break;

                case ID3TagNames.INDEX_GENRE:
                    mp3File.getID3v1Tag().setGenre(cv.getValue());
                    break;

                case ID3TagNames.INDEX_YEAR:
                    mp3File.getID3v1Tag().setYear(cv.getValue());
                    break;

                case ID3TagNames.INDEX_COMMENT:
                    mp3File.getID3v1Tag().setComment(cv.getValue());
                    break;
            }
        }
    }

    /**
     * Update V1 fields with wrapper
     *
     * @param mp3File
     */
    public final void updateMp3Id3v1FromChangedWrapper(MP3File mp3File)
    {
        // Columns 6 to 12 are the fields shared with ID3v1. This is the same range unchanged()
        // writes back as v2 frames.
        for (int i = ID3TagNames.INDEX_ARTIST; i < ID3TagNames.TAG_V1_TOTAL; i++)
        {
            updateMp3Id3v1FieldFromChangedWrapper(i, mp3File);
        }
    }

    /**
     * Convenience dialog to report no write privilege to the directory
     */
    public static void showNoWriteDirectoryDialog()
    {
        JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.NO_WRITE_DIR_BEFORE_LOAD), INVALID_DIR_TITLE, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Convenience dialog to report write failure to the directory
     */
    public static void showInvalidWriteDirectoryDialog()
    {
        JOptionPane.showMessageDialog(MainWindow.getStart().frame, Validation.getMsg(Validation.INVALID_WRITE_DIR_BEFORE_LOAD), INVALID_DIR_TITLE, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The row had not been modified so save should be a no operation
     *
     * @return true if no cell has been edited or deleted
     */
    @Override
    public boolean isCellDataUnchanged()
    {
        boolean otherModifiedCells = false;
        // Column 1 is skipped and columns 2 to 95 are checked, so a version cell flagged by
        // setupVersion counts as a change.
        for (int i = ID3TagNames.STARTING_DATA_INDEX; i < ID3TagNames.TAG_V2_TOTAL; i++)
        {
            if (getCell(i) != null)
            {
                Cell cell = getCell(i);
                if (cell.isStatusEdited() || cell.isStatusDeleted())
                {
                    otherModifiedCells = true;
                    break;
                }
            }
        }
        return otherModifiedCells == false;
    }


}
