package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.data.id3.ID3ChangedWrapper;
import com.bravaza.jaikoz.data.id3.ID3MergedWrapper;
import com.bravaza.jaikoz.data.id3.ID3V1Wrapper;
import com.bravaza.jaikoz.data.id3.ID3V2Wrapper;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.guielement.swing.JaikozStatusBar;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModelHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the metadata for every song that has loaded in this session and contains methods to manipulate the data
 */
public class AudioDataModel
{

    private final List<AbstractWrapper> viewList = new ArrayList<AbstractWrapper>();

    private final List<AbstractWrapper> editList = new ArrayList<AbstractWrapper>();

    private final List<AbstractWrapper> id3v1List = new ArrayList<AbstractWrapper>();

    private final List<AbstractWrapper> id3v2List = new ArrayList<AbstractWrapper>();

    private final List<AbstractWrapper> id3MixedList = new ArrayList<AbstractWrapper>();

    private final List<AbstractWrapper> id3EditList = new ArrayList<AbstractWrapper>();

    private static AudioDataModel audioDataModel = new AudioDataModel();

    private AudioDataModel()
    {
    }

    /**
     * Returns the singleton of AudioDataModel
     *
     * @return the singleton of this class
     */
    public static AudioDataModel getInstance()
    {
        return audioDataModel;
    }

    /**
     * Add a record of metadata to each list
     *
     * @param song
     */
    synchronized public void addRecordsFromSong(Song song)
    {
        song.setRecno(getRowCount());
        viewList.add(song.getWrapperView());
        editList.add(song.getWrapperEdit());
        id3v1List.add(song.getWrapperv1());
        id3v2List.add(song.getWrapperv2());
        id3MixedList.add(song.getWrapperMixedID3());
        id3EditList.add(song.getWrapperEditID3());
    }

    /**
     * Deletes all meta data records from each list
     */
    public void clearAllRecords()
    {
        viewList.clear();
        editList.clear();
        id3v1List.clear();
        id3v2List.clear();
        id3MixedList.clear();
        id3EditList.clear();
    }

    /**
     * For the passed in record, remove the metadata for that record from all the lists
     *
     * @param tag
     */
    public void removeTag(AbstractWrapper tag)
    {
        viewList.remove(tag);
        editList.remove(tag);
        id3v1List.remove(tag);
        id3v2List.remove(tag);
        id3MixedList.remove(tag);
        id3EditList.remove(tag);
    }

    /**
     * Create a Song object from the existing metadata records at the given row
     *
     * @param recNo
     * @return the newly created song
     */
    public Song addSongFromRecords(int recNo)
    {
        Song song = new Song();
        song.setWrapperView((MetadataWrapper) viewList.get(recNo));
        song.setWrapperEdit((MetadataChangedWrapper) editList.get(recNo));
        song.setWrapperv1((ID3V1Wrapper) id3v1List.get(recNo));
        song.setWrapperv2((ID3V2Wrapper) id3v2List.get(recNo));
        song.setWrapperMixedID3((ID3MergedWrapper) id3MixedList.get(recNo));
        song.setWrapperEditID3((ID3ChangedWrapper) id3EditList.get(recNo));
        return song;
    }

    public void fireTableRowsInserted(int firstRow, int lastRow)
    {
        Datasheets.getId3MergedSheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
        Datasheets.getId3v2Sheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
        Datasheets.getId3v1Sheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
        Datasheets.getId3EditSheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
        Datasheets.getMetadataSheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
        Datasheets.getMetadataEditSheet().getRealModel().fireTableRowsInserted(firstRow, lastRow);
    }

    public int getRowCount()
    {
        return id3v1List.size();
    }

    public String constructOriginalFilename(AbstractWrapper tag)
    {
        AbstractWrapper origAbstractTag = viewList.get(tag.getRecNo());
        StringBuilder sb = new StringBuilder();
        sb.append(origAbstractTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()));
        sb.append(System.getProperty("file.separator"));
        sb.append(origAbstractTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()));
        sb.append(System.getProperty("file.separator"));
        sb.append(origAbstractTag.getCell(JaikozFieldName.FILENAME.ordinal()));
        return sb.toString();
    }

    public File getOriginalFolder(AbstractWrapper tag)
    {
        AbstractWrapper origAbstractTag = viewList.get(tag.getRecNo());
        StringBuilder sb = new StringBuilder();
        sb.append(origAbstractTag.getCell(JaikozFieldName.BASE_FOLDER.ordinal()));
        sb.append(System.getProperty("file.separator"));
        sb.append(origAbstractTag.getCell(JaikozFieldName.SUB_FOLDER.ordinal()));
        return new File(sb.toString());
    }

    public ID3V1Wrapper getID3v1Wrapper(int recNumber)
    {
        return (ID3V1Wrapper) id3v1List.get(recNumber);
    }

    public ID3V2Wrapper getID3v2Wrapper(int recNumber)
    {
        return (ID3V2Wrapper) id3v2List.get(recNumber);
    }

    public ID3MergedWrapper getID3MergedWrapper(int recNumber)
    {
        return (ID3MergedWrapper) id3MixedList.get(recNumber);
    }

    public ID3ChangedWrapper getID3EditedWrapper(int recNumber)
    {
        return (ID3ChangedWrapper) id3EditList.get(recNumber);
    }

    public MetadataChangedWrapper getMetadataEditedWrapper(int recNumber)
    {
        return (MetadataChangedWrapper) editList.get(recNumber);
    }

    public MetadataWrapper getMetadataWrapper(int recNumber)
    {
        return (MetadataWrapper) viewList.get(recNumber);
    }

    /**
     * Remove the records from the list specified and renumber the remaining leftover list.
     *
     * @param removeList Contains the records to be removed
     */
    public void removeRecordsAndRenumber(List<MetadataChangedWrapper> removeList)
    {
        //Clear our View selections
        Iterator<Datasheet> dsi = Datasheets.getDatasheets().iterator();
        while(dsi.hasNext())
        {
            Datasheet ds = dsi.next();
            ds.clearSelection();
        }

        //First need to remove from FileLoader the entries for these
        //as if any user then tries to reload these directories they can be added back again
        HashSet<File> removedFiles = new HashSet<File>();
        Iterator<MetadataChangedWrapper> i = removeList.iterator();
        while (i.hasNext())
        {
            MetadataChangedWrapper tag = i.next();
            MetadataWrapper viewTag = getMetadataWrapper(tag.getRecNo());
            AudioFileFromDirectoryAndFilesLoader.getInstanceOf().removeFileFromLoadedFileList(viewTag.getFile());
            removedFiles.add(viewTag.getFile().getParentFile());
        }

        //Actually Remove
        i = removeList.iterator();
        while (i.hasNext())
        {
            MetadataChangedWrapper tag = i.next();
            removeTag(tag);
            TagChangeModelHelper.clearUndoHistory(tag.getRecNo());
        }

        //Renumbers list
        Datasheets.getViewMetadataModel().renumberRecords();
        Datasheets.getEditMetadataModel().renumberRecords();
        Datasheets.getId3v1Sheet().getRealModel().renumberRecords();
        Datasheets.getId3v2Sheet().getRealModel().renumberRecords();
        Datasheets.getId3MergedSheet().getRealModel().renumberRecords();
        Datasheets.getId3EditSheet().getRealModel().renumberRecords();
        Datasheets.getEditMetadataModel().fireTableDataChanged();
        Datasheets.getViewMetadataModel().fireTableDataChanged();
        Datasheets.getId3v1Sheet().getRealModel().fireTableDataChanged();
        Datasheets.getId3v2Sheet().getRealModel().fireTableDataChanged();
        Datasheets.getId3MergedSheet().getRealModel().fireTableDataChanged();
        Datasheets.getId3EditSheet().getRealModel().fireTableDataChanged();

        //Update Status Bar
        JaikozStatusBar.getInstance().updateFileCount(AudioDataModel.getInstance().getRowCount());
    }

    
    /**
     * Force the record to be marked as having a Unchanged status and so no longer a candidate for being saved
     * again until modified. Also clear any undo history for this so we dont undo the save.
     *
     * @param tag
     */
    public void markRecordAsSaved(MetadataChangedWrapper tag)
    {
        tag.setStatusToUnchangedOrMissing();
        Datasheets.getViewMetadataModel().fireTableRowsUpdated(tag.getRecNo(), tag.getRecNo());
        Datasheets.getViewMetadataModel().updateRecord(tag);

        //Clear undo history because now cant revert to a saved state
        TagChangeModelHelper.clearUndoHistory(tag.getRecNo());


        //Not supports id3 then dont need to process id3 tables
        if(!tag.getFormat().isSupportsID3())
        {
            return;
        }
        else
        {
            ID3ChangedWrapper id3Tag = this.getID3EditedWrapper(tag.getRecNo());
            id3Tag.setStatusToUnchangedOrMissing();
            Datasheets.getId3EditSheet().getRealModel().updateRecord(id3Tag);
            Datasheets.getId3v1Sheet().getRealModel().updateRecord(id3Tag);
            Datasheets.getId3v2Sheet().getRealModel().updateRecord(id3Tag);
            Datasheets.getId3MergedSheet().getRealModel().updateRecord(id3Tag);
        }
    }

    /**
     * Mark this record as deleted
     *
     * @param tag
     */
    public void markRecordAsDeleted(MetadataChangedWrapper tag)
    {
        tag.setStatusFlagToPhysicallyDeleted();
        Datasheets.getEditMetadataModel().fireTableCellUpdated(tag.getRecNo(), JaikozFieldName.STATUS.ordinal());

        Datasheets.getViewMetadataModel().markRecordAsDeleted(tag);

        //Not supports id3 then dont need to process id3 tables
        if(!tag.getFormat().isSupportsID3())
        {
            return;
        }
        else
        {
            Datasheets.getId3EditSheet().getRealModel().markRecordAsDeleted(tag);
            Datasheets.getId3v1Sheet().getRealModel().markRecordAsDeleted(tag);
            Datasheets.getId3v2Sheet().getRealModel().markRecordAsDeleted(tag);
            Datasheets.getId3MergedSheet().getRealModel().markRecordAsDeleted(tag);
        }
    }

    public List<AbstractWrapper> getId3v1List()
    {
        return id3v1List;
    }

    public List<AbstractWrapper> getId3v2List()
    {
        return id3v2List;
    }

    public List<AbstractWrapper> getId3MixedList()
    {
        return id3MixedList;
    }

    public List<AbstractWrapper> getViewList()
    {
        return viewList;
    }

    public List<AbstractWrapper> getId3EditList()
    {
        return id3EditList;
    }

    public List<AbstractWrapper> getEditList()
    {
        return editList;
    }



}
