package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.guielement.WarningMessagePopupDisplayer;
import com.bravaza.jaikoz.indexed.DataIndexer;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.manipulate.duplicateshelper.AliasNaming;
import com.bravaza.jaikoz.manipulate.duplicateshelper.DuplicateAction;
import com.bravaza.jaikoz.manipulate.duplicateshelper.Duplicateif;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.datasheet.id3.ID3;
import com.bravaza.jaikoz.table.tablemodel.TagDisplayModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * This Analyser checks for duplicates and once found keeps the one with the best audio file quality and deletes, moves or aliases
 * the rest according to the user preferences.
 */
public final class DeleteDuplicatesAnalyser extends ColumnAnalyser
{
    /** True if only analyse for the current musicfolder selection */
    private boolean isSelectedRecords;

    public static final String IDENT = "$Id: DeleteDuplicatesAnalyser.java,v 1.21 2010/03/08 10:42:29 devuser Exp $";

    /**
     * Setup Basic Analyser to analyse all/selected rows (when called regular updateData() is used later)
     *
     * @param start
     * @param isSelectedRecords           only true if the musicfolder has some records selected.
     * @param isUseRowSelection
     */
    public DeleteDuplicatesAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        // FILENAME is passed as the analysed column. Which rows are used is decided later in
        // run(), where getRows reads isSelectedRecords.
        super(start, null, JaikozFieldName.FILENAME.ordinal());
        this.isSelectedRecords = isSelectedRecords;
        super.isUseRowSelection = isUseRowSelection;
    }

    /**
     * Constructor (takes all parameter force to receive as if a user event)
     *
     * @param inStart
     * @param updatedData new data that wants to be updated
     */
    public DeleteDuplicatesAnalyser(MainWindow inStart, List<MetadataChangedWrapper> updatedData)
    {
        // This constructor creates stats itself. runFromAutoCorrecter replaces it with one that
        // carries the task number.
        super(inStart, updatedData, JaikozFieldName.FILENAME.ordinal());
        stats = new DeleteDuplicatesAnalyserStats();
    }

    /**
     * This is the main task for the thread when run from a GUI event
     */
    @Override
    public final void run()
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        // Fresh stats on every run, so totals from an earlier run are not carried over.
        stats = new DeleteDuplicatesAnalyserStats();

        // songs must be set before analyseData, which reads its size for the stats total.
        songs = getRows(isSelectedRecords);
        progressDialog.setMaximum(songs.size());
        analyseData();
        finishData();
        Sound.getInstance().playTaskCompleteSound();
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * Called when this analyser is run by an AutoCorrecter Task
     *
     * @param taskNo to identify the task in the log and help user match up loged messages to tasks
     * @param autoDialog the single AutoCorrecterProgressDialog for all tasks
     * @param task the task we want to analyse, used for limiting checks and getting details such as Task Description which is shown to user
     * @param t Parent Thread used for AutoCorrecter
     */
    @Override
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        this.t = t;
        stats = new DeleteDuplicatesAnalyserStats(taskNo);

        // The analyser's own dialog exists only so nextTask can be given it. From then on,
        // progress goes to the shared AutoCorrecter dialog. songs must already have been supplied
        // through the list constructor.
        setProgressDialog();
        progressDialog.setMaximum(songs.size());

        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;
        analyseData();
        finishData();
        MainWindow.logger.warning(getClass().getName() + ":Ended");
        // Returns false only when the task was stopped.
        return stopTask ? false : true;
    }

    /**
     * This looks for duplicates by comparing the file property that has been specified to the user for each record to be analysed
     *
     * Current column criteria are
     * Musicbrainz Track, Musicbrainz Recording, AcoustId and combinations of these with AcoustId
     */
    @Override
    public final void analyseData()
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");

        // Moving needs a target folder. With none set, the whole analysis is abandoned before any
        // record is touched and no start stats are written.
        if( (UserProperties.getInst().getDuplicateAction()==DuplicateAction.DUPLICATE_MOVE.ordinal() && (UserProperties.getInst().getDuplicatesFolder().length()==0)) )
        {
            SwingUtilities.invokeLater(new WarningMessagePopupDisplayer(InfoMessage.MSG_DUPLICATES_FOLDER_UNSET.getMsg(),17));
            return;
        }
        // The total counts every record examined, not the duplicates found.
        stats.setTotal(songs.size());
        stats.outputStartStats();
        doGroupAnalysis(songs);
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * Finds the groups of duplicates amongst the records and processes each group
     *
     * @param wrappers
     */
    void doGroupAnalysis(List<MetadataChangedWrapper> wrappers)
    {
        //RecNos of all the records I am looking for duplicates in
        Set<Integer> recNosSet = new HashSet<Integer>(wrappers.size());
        // The set limits the index lookups to the records in this run, so only those records can
        // form duplicate groups.
        for(MetadataWrapper wrapper:wrappers)
        {
            recNosSet.add(wrapper.getRecNo());
        }

        /**
         * For certain actions only each record should be added/deleted once so we store them in the records list whilst processing
         */
        final List<MetadataWrapper> deletedRecords = new ArrayList<MetadataWrapper>();

        // Each entry maps a shared key to the record numbers holding it. Every record in a group
        // except the best one is changed.
        final Map<String, List<Integer>> duplicates;
        // The preference is stored as a Duplicateif ordinal and compared by ordinal, so reordering
        // that enum changes what saved settings mean.
        final int deleteduplicates = UserProperties.getInst().getDuplicateIf();
        InfoMessage countMsg = InfoMessage.MSG_DELETE_DUPLICATES_DUPLICATE_COUNT;
        InfoMessage perDuplicateMsg = InfoMessage.MSG_DELETE_DUPLICATES_COUNT_FOR_KEY;
        if(deleteduplicates==Duplicateif.DUPLICATE_MUSICBRAINZ_TRACK.ordinal())
        {
            duplicates = DataIndexer.getInstance().getDuplicateTrackMap(recNosSet);
        }
        else if(deleteduplicates==Duplicateif.DUPLICATE_MUSICBRAINZ_RECORDING.ordinal())
        {
            duplicates = DataIndexer.getInstance().getDuplicateRecordingMap(recNosSet);
        }
        else if(deleteduplicates==Duplicateif.DUPLICATE_ACOUSTID.ordinal()) //It is possible for two files to share the same fingerprint
        {
            Map<String, List<Integer>> duplicatesId = DataIndexer.getInstance().getDuplicateAcoustIdMap(recNosSet);
            Map<String, List<Integer>> duplicatesFingerprint = DataIndexer.getInstance().getDuplicateAcoustFingerprintMap(recNosSet);
            Set<Integer> groupedRecNos = new HashSet<Integer>();
            for(List<Integer> group:duplicatesId.values())
            {
                groupedRecNos.addAll(group);
            }
            // A fingerprint group is merged into the id groups when any of its members has no
            // AcoustId id and none of its members is already in an id group. A fingerprint key
            // equal to an id key replaces that entry.
            for(Map.Entry<String,List<Integer>> entry:duplicatesFingerprint.entrySet())
            {
                //Just check record has no acoustidid tag which will be the case if two files share same fingerprint
                for(Integer next:entry.getValue())
                {
                    MetadataChangedWrapper song = AudioDataModel.getInstance().getMetadataEditedWrapper(next);
                    if(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal()).length()==0 && Collections.disjoint(groupedRecNos, entry.getValue()))
                    {
                        duplicatesId.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            duplicates = duplicatesId;
        }
        else if(deleteduplicates==Duplicateif.DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID.ordinal()) //It is possible for two files to share the same fingerprint
        {
            Map<String, List<Integer>> duplicatesId = DataIndexer.getInstance().getDuplicateTrackAndAcoustIdMap(recNosSet);
            Map<String, List<Integer>> duplicatesFingerprint = DataIndexer.getInstance().getDuplicateTrackAndAcoustFingerprintMap(recNosSet);
            Set<Integer> groupedRecNos = new HashSet<Integer>();
            for(List<Integer> group:duplicatesId.values())
            {
                groupedRecNos.addAll(group);
            }
            // Same fingerprint merge as the AcoustId-only case, using the track-qualified maps.
            for(Map.Entry<String,List<Integer>> entry:duplicatesFingerprint.entrySet())
            {
                //Just check record has no acoustidid tag which will be the case if two files share same fingerprint
                for(Integer next:entry.getValue())
                {
                    MetadataChangedWrapper song = AudioDataModel.getInstance().getMetadataEditedWrapper(next);
                    if(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal()).length()==0 && Collections.disjoint(groupedRecNos, entry.getValue()))
                    {
                        duplicatesId.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            duplicates = duplicatesId;
        }
        else if(deleteduplicates==Duplicateif.DUPLICATE_MUSICBRAINZ_RECORDING_AND_ACOUSTID.ordinal()) //It is possible for two files to share the same fingerprint
        {
            Map<String, List<Integer>> duplicatesId = DataIndexer.getInstance().getDuplicateRecordingAndAcoustIdsMap(recNosSet);
            Map<String, List<Integer>> duplicatesFingerprint = DataIndexer.getInstance().getDuplicateRecordingAndAcoustFingerprintsMap(recNosSet);
            Set<Integer> groupedRecNos = new HashSet<Integer>();
            for(List<Integer> group:duplicatesId.values())
            {
                groupedRecNos.addAll(group);
            }
            // Same fingerprint merge as the AcoustId-only case, using the recording-qualified
            // maps.
            for(Map.Entry<String,List<Integer>> entry:duplicatesFingerprint.entrySet())
            {
                //Just check record has no acoustidid tag which will be the case if two files share same fingerprint
                for(Integer next:entry.getValue())
                {
                    MetadataChangedWrapper song = AudioDataModel.getInstance().getMetadataEditedWrapper(next);
                    if(song.getFieldValueOrEmptyString(JaikozFieldName.ACOUSTID_ID.ordinal()).length()==0 && Collections.disjoint(groupedRecNos, entry.getValue()))
                    {
                        duplicatesId.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            duplicates = duplicatesId;
        }
        else
        {
            // Any other stored value stops the analysis with an unchecked exception before any
            // record is changed.
            throw new RuntimeException("Delete Duplicates User Preferences is Missing");
        }
        // Logs the number of groups, not the number of records.
        MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + countMsg.getMsg(duplicates.size()));

        for(Map.Entry<String, List<Integer>> stringListEntry:duplicates.entrySet())
        {
            // Each group returns all its records except the kept one.
            List<MetadataWrapper> newDeletedRecords = processDuplicateKey(stringListEntry.getKey(), stringListEntry.getValue(), perDuplicateMsg, deleteduplicates);
            deletedRecords.addAll(newDeletedRecords);
        }

        //Add then to worklist of records that need to be updated in metadata fields
        for(MetadataWrapper deletedRec:deletedRecords)
        {
            this.getUpdatedRecordNos().add(deletedRec.getRecNo());
        }

        //Update the gui table models so the status of those records is redisplayed
        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
            @Override
            public final void run()
            {
                // This runs only after every group has been processed. The edit sheet's status
                // column is always refreshed; other sheets are refreshed only when visible and
                // applicable to the record's format.
                for(MetadataWrapper deletedRec:deletedRecords)
                {
                    Datasheets.getMetadataEditSheet().getRealModel().fireTableCellUpdated(deletedRec.getRecNo(), JaikozFieldName.STATUS.ordinal());

                    for(Datasheet datasheet:Datasheets.getDatasheetsExceptEditMetadata())
                    {
                        TagDisplayModel model = datasheet.getRealModel();

                        //Skip ID3 datasheets for formats that do not support ID3, and datasheets that are not visible
                        if(AudioDataModel.getInstance().getMetadataWrapper(deletedRec.getRecNo()).getFormat().isSupportsID3() ||
                            !(model instanceof ID3))
                        {
                            if(datasheet.getScrollPane().isVisible())
                            {
                                model.fireTableCellUpdated(deletedRec.getRecNo(), JaikozFieldName.STATUS.ordinal());
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Keeps the best quality record for the key and deletes, moves or aliases the others
     *
     * @param key
     * @param duplicates
     * @param infoMsg
     * @param deleteDuplicates
     * @return records that are deleted
     */
    private List<MetadataWrapper> processDuplicateKey(String key, List<Integer> duplicates, InfoMessage infoMsg,int deleteDuplicates)
    {
        // Settings are read once per group, so every record in a group gets the same action.
        int duplicateAction = UserProperties.getInst().getDuplicateAction();
        int aliasNaming = UserProperties.getInst().getDeleteDuplicatesAliasNaming();
        if (deleteDuplicates == Duplicateif.DUPLICATE_ACOUSTID.ordinal() ||
                deleteDuplicates == Duplicateif.DUPLICATE_MUSICBRAINZ_TRACK_AND_ACOUSTID.ordinal()||
                deleteDuplicates == Duplicateif.DUPLICATE_MUSICBRAINZ_RECORDING_AND_ACOUSTID.ordinal())
        {
            //Fingerprint is very long so trim
            if (key.length() > 30)
            {
                // For example, a 40-character fingerprint key logs its first 30 characters
                // followed by "...". Keys of 30 characters or fewer are logged whole.
                MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + infoMsg.getMsg(duplicates.size(), key.substring(0, 30) + "..."));
            }
            else
            {
                MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + infoMsg.getMsg(duplicates.size(), key));
            }
        }
        else
        {
            MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + infoMsg.getMsg(duplicates.size(), key));
        }


        //Compare each song and sort
        List<MetadataWrapper> metadataWrappers = new ArrayList<MetadataWrapper>();
        // Each group must hold at least one record number, otherwise get(size - 1) below fails.
        for(Integer modelRowNo: duplicates)
        {
            MetadataWrapper audioInfo = AudioDataModel.getInstance().getMetadataWrapper(modelRowNo);
            metadataWrappers.add(audioInfo);
        }
        // Sorted ascending by quality, so the best record ends up last.
        Collections.sort(metadataWrappers, new AudioQualityComparator());

        //Save the best record and delete the rest
        MetadataWrapper keepRecord = metadataWrappers.get(metadataWrappers.size() - 1);
        // keepTag supplies the filename and the file that aliased records point to.
        MetadataChangedWrapper keepTag = AudioDataModel.getInstance().getMetadataEditedWrapper(keepRecord.getRecNo());
        // A view of every record except the last. A group of one gives an empty list and changes
        // nothing. This view is also what the caller adds to its deleted list.
        List<MetadataWrapper> recordsToModify = metadataWrappers.subList(0, metadataWrappers.size() - 1);
        for(MetadataWrapper modifyRecord:recordsToModify)
        {
            MetadataChangedWrapper tag = AudioDataModel.getInstance().getMetadataEditedWrapper(modifyRecord.getRecNo());

            // Only one action applies. With any other action value the records are left unchanged
            // but are still returned and refreshed.
            if(duplicateAction==DuplicateAction.DUPLICATE_DELETE.ordinal())
            {
                //Set the song status to deleted
                Datasheets.getMetadataEditSheet().getRealModel().setSongStatus(modifyRecord.getRecNo(),3);
                MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_DELETE_DUPLICATES_DELETE_FILE.getMsg(modifyRecord.getRecNo(), AudioDataModel.getInstance().getMetadataWrapper(modifyRecord.getRecNo()).getFile()));
            }
            else if(duplicateAction==DuplicateAction.DUPLICATE_MOVE.ordinal())
            {
                //Set the base folder to the duplicates folder
                Cell baseFolderCell = tag.getCell(JaikozFieldName.BASE_FOLDER.ordinal());
                // The duplicates folder is set on the clone, which is then written back through
                // the table model's setValueAt instead of editing the existing cell.
                Cell newBaseFolderCell = (Cell)baseFolderCell.clone();
                newBaseFolderCell.setValue(UserProperties.getInst().getDuplicatesFolder());
                Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newBaseFolderCell, tag.getRecNo(), JaikozFieldName.BASE_FOLDER.ordinal(), false, false);
                MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_DELETE_DUPLICATE_MOVED.getMsg(modifyRecord.getRecNo(), AudioDataModel.getInstance().getMetadataWrapper(modifyRecord.getRecNo()).getFile(),UserProperties.getInst().getDuplicatesFolder()));

                //Add to the list of moved duplicates pending when iTunes is being updated
                if(Platform.isOSX()||Platform.isWindows())
                {
                   if(UserProperties.getInst().isUpdateItunes())
                   {
                       DeleteDuplicatesPendingMoved.addDuplicate(modifyRecord.getRecNo());
                   }
                }
            }
            else if(duplicateAction==DuplicateAction.DUPLICATE_ALIAS.ordinal())
            {
                Cell filenameCell = tag.getCell(JaikozFieldName.FILENAME.ordinal());
                // The clone is also what the log reports as the new name, so with ALIAS_KEEP the
                // unchanged filename is logged.
                Cell newFilenameCell = (Cell)filenameCell.clone();

                if(aliasNaming==AliasNaming.ALIAS_KEEP.ordinal())
                {
                    //No change
                }
                else if(aliasNaming==AliasNaming.ALIAS_POINT.ordinal())
                {
                    newFilenameCell.setValue(keepTag.getCell(JaikozFieldName.FILENAME.ordinal()).getValue());
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newFilenameCell, tag.getRecNo(), JaikozFieldName.FILENAME.ordinal(), false, false);
                }
                else if(aliasNaming==AliasNaming.ALIAS_BOTH.ordinal())
                {
                    // For example, duplicate "song (2).mp3" kept as "song.mp3" becomes "song
                    // (2).mp3 to song.mp3".
                    newFilenameCell.setValue(newFilenameCell.getValue()+ " to " +keepTag.getCell(JaikozFieldName.FILENAME.ordinal()).getValue());
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(newFilenameCell, tag.getRecNo(), JaikozFieldName.FILENAME.ordinal(), false, false);
                }

                //Link the record to the file being kept
                Datasheets.getMetadataEditSheet().getRealModel().getRecord(modifyRecord.getRecNo()).setLinksTo(keepTag.getFile());

                //Set the status to duplicate linked
                Datasheets.getMetadataEditSheet().getRealModel().setSongStatus(modifyRecord.getRecNo(),2);

                MainWindow.userInfoLogger.log(Level.INFO, stats.getFormattedTaskNo() + InfoMessage.MSG_DELETE_DUPLICATE_ALIAS.getMsg(modifyRecord.getRecNo(), AudioDataModel.getInstance().getMetadataWrapper(modifyRecord.getRecNo()).getFile(),newFilenameCell.getValue()));
            }
        }
        return recordsToModify;
    }

    /**
     * Compare a pair of wrapper to decide which is the highest quality file
     */
    private static class AudioQualityComparator implements Comparator<MetadataWrapper>
    {
        /**
         * Orders lower quality first. It checks format, then bitrate, then file size, then track
         * length, and falls back to the filename only when all of these are equal. When the result
         * is 0, Collections.sort is stable, so the later of the tied records in the group is kept.
         */
        @Override
        public int compare(MetadataWrapper wrapper1, MetadataWrapper wrapper2)
        {
            //Compare by encoding type
            Integer w1Quality = AudioDataModel.getInstance().getMetadataWrapper(wrapper1.getRecNo()).getFormat().getPerceivedQuality();
            Integer w2Quality = AudioDataModel.getInstance().getMetadataWrapper(wrapper2.getRecNo()).getFormat().getPerceivedQuality();
            // A higher perceived format quality wins whatever the bitrate, so a high-bitrate file
            // in a lesser format still loses.
            int result = w1Quality.compareTo(w2Quality);
            if(result!=0)
            {
                return result;
            }

            //Compare by bitrate
            result = wrapper1.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_BITRATE.ordinal()).compareTo(wrapper2.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_BITRATE.ordinal()));
            if(result!=0)
            {
                return result;
            }

            //Compare by filesize
            result = wrapper1.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_FILESIZE.ordinal()).compareTo(wrapper2.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_FILESIZE.ordinal()));
            if(result!=0)
            {
                return result;
            }

            //Compare by tracklength
            result = wrapper1.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal()).compareTo(wrapper2.getCell(JaikozFieldName.AUDIOTAGNAME_MPEG_TRACK_LENGTH.ordinal()));
            if(result!=0)
            {
                return result;
            }

            //if 2 of the same dont try and keep 'copy' or 'original (2)' versions
            boolean isFile1Copy = isCopy(AudioDataModel.getInstance().getMetadataWrapper(wrapper1.getRecNo()).getFile().getName());
            boolean isFile2Copy = isCopy(AudioDataModel.getInstance().getMetadataWrapper(wrapper2.getRecNo()).getFile().getName());
            // A copy-like name sorts lower so the plainly named file is kept. Two copies, or two
            // plain names, tie.
            if(isFile1Copy && !isFile2Copy)
            {
                return -1;
            }
            else if(!isFile1Copy && isFile2Copy)
            {
                return +1;
            }
            return 0;
        }

        /**
         *
         * @param origFilename
         * @return  true if this looks like a copy
         */
        private boolean isCopy(String origFilename)
        {
            // Lower-cased so "Copy" and "COPY" match as well.
            String filename = origFilename.toLowerCase(Locale.UK);
            if(filename.contains("copy"))
            {
                return true;
            }
            // Matches a bracketed number directly before a dot, e.g. "song (2).mp3". "song (2)
            // live.mp3" does not match.
            if(filename.matches(".*\\([0-9]+\\)+\\..*"))
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Match not used in this analyser
     *
     * @throws UnsupportedOperationException
     */
    @Override
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }


    /**
     * Set Progress Details
     */
    @Override
    protected void setProgressDialog()
    {
        // A new dialog on every call. runFromAutoCorrecter swaps it for the shared dialog after
        // registering it.
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Progress Monitor
     */
    private static class ProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        /**
         * @param analyser
         */
        public ProgressDialog(DeleteDuplicatesAnalyser analyser)
        {
            super(analyser, TextLabel.PROGRESSMONITOR_DELETE_DUPLICATES_TITLE.getMsg(), false, TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(), TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
