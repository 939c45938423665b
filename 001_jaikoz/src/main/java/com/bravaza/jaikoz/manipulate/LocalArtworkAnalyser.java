package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFileFilter;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.indexed.DataIndexerManager;
import com.bravaza.jaikoz.manipulate.autoformat.RecordByRecordAnalyserProgressDialog;
import com.bravaza.jaikoz.settings.Task;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.sound.Sound;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Adds artwork held within the same folder as the audio file to the artwork of the track
 */
public final class LocalArtworkAnalyser extends ColumnAnalyser
{
    /** If more than 50 audio files in a folder it is unlikely to be considered album, thus is is just
     * likely to be somewhere like their Music folder and therefore we dont get artwork.
     */
    private final static int MAX_NO_OF_FILES_IN_FOLDER_FOR_IT_TO_BE_DEEMED_AN_ALBUM_FOLDER = 50;
    public static final String IDENT = "$Id: LocalArtworkAnalyser.java,v 1.33 2010/02/03 15:35:30 devuser Exp $";

    /**
     * Holds every folder already examined, including folders skipped for having too many audio
     * files.
     */
    private Set<File>              folderSet           = new HashSet<File>();
    /**
     * Usable images for each folder. A folder with no entry gives its tracks no artwork.
     */
    private Map<File, List<ImageData>> folderMap           = new HashMap<File, List<ImageData>>();

    /**
     * Analyser for the records in the datasheet
     *
     * @param start
     * @param isSelectedRecords
     * @param isUseRowSelection
     */
    public LocalArtworkAnalyser(MainWindow start, boolean isSelectedRecords, boolean isUseRowSelection)
    {
        super(start, null, JaikozFieldName.TRACK_NO.ordinal());
        this.isUseRowSelection = isUseRowSelection;
        this.isSelectedRecords = isSelectedRecords;
        stats = new LocalArtworkAnalyserStats();
    }

    /**
     * Created as part of AutoCorrecter with the track list already given
     *
     * @param start
     * @param tags
     */
    public LocalArtworkAnalyser(MainWindow start, List<MetadataChangedWrapper> tags)
    {
        super(start, tags, JaikozFieldName.TRACK_NO.ordinal());
    }

    /**
     * Add local artwork to the records, pausing data indexer listening whilst doing so
     */
    public void run()
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        // songs is null only after the datasheet constructor. The rows are loaded here, with one
        // progress step per record.
        if(songs==null)
        {
            songs = getRows(isSelectedRecords);
            progressDialog.setMaximum(songs.size());
        }

        //Pause Listening whilst images are added
        DataIndexerManager.getInstanceOf().stopListening();
        if(!stopTask)
        {
            updateData();
        }
        finishData();

        // Listening restarts on the Swing event thread after finishData, whether or not the pass
        // was stopped.
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        DataIndexerManager.getInstanceOf().startListening();
                    }
                });
        Sound.getInstance().playTaskCompleteSound();
        MainWindow.logger.warning(getClass().getName() + ":Ended");
    }

    /**
     * Run from Auto Corrector
     *
     * @param taskNo
     * @param autoDialog
     * @param task
     * @return
     */
    @Override
    public boolean runFromAutoCorrecter(Integer taskNo, AutoCorrecter.AutoCorrecterProgressDialog autoDialog, Task task, Thread t)
    {
        MainWindow.logger.warning(getClass().getName() + ":Started");
        // Needs songs to have been supplied by the list constructor. The analyser's own dialog
        // gets its maximum before it is handed to autoDialog. After that, progressDialog points at
        // autoDialog, so per-record progress goes there.
        setProgressDialog();

        progressDialog.setMaximum(songs.size());
        stats = AnalyserFactory.getStats(taskNo, task);
        autoDialog.nextTask(task, progressDialog);
        progressDialog = autoDialog;
        if(!stopTask)
        {
            updateData();
        }
        finishData();
        MainWindow.logger.warning(getClass().getName() + ":Ended");
        // false tells the auto correcter that the task was stopped.
        return !stopTask;
    }

    /**
     * Write data to tag objects
     * @throws UnsupportedOperationException
     */
    public final void updateData() throws UnsupportedOperationException
    {
        CoverArtFileFilter coverArtFileFilter = new CoverArtFileFilter();

        AudioFileFilter audioFileFilter = new AudioFileFilter();
        for (MetadataWrapper tag : songs)
        {
            if(stopTask)
            {
                break;
            }

            // folderSet.add returns true only the first time a folder is seen, so each folder is
            // scanned once.
            File parentFolder =  AudioDataModel.getInstance().getOriginalFolder(tag);
            //1st time have seen this folder so lets see if some cover art file to use
            if(folderSet.add(parentFolder))
            {
                //If more than 50 audio files in a folder it is unlikely to be considered album, thus is is just
                //likely to be somewhere like their Music folder and therefore we dont get artwork.
                if(UserProperties.getInst().isArtworkAllowMoreThanFifty()==false)
                {
                    // listFiles returns null if the folder cannot be read, which counts as not too
                    // many. The limit is strict: 50 audio files pass and 51 skip the folder.
                    File[] musicFiles = parentFolder.listFiles(audioFileFilter);
                    if((musicFiles!=null)&&(musicFiles.length>MAX_NO_OF_FILES_IN_FOLDER_FOR_IT_TO_BE_DEEMED_AN_ALBUM_FOLDER))
                    {
                        MainWindow.userInfoLogger.warning(InfoMessage.MSG_TOO_MANY_MUSIC_FILES_TO_BE_ALBUM_FOLDER.getMsg(musicFiles.length, parentFolder));
                        // continue also skips the progress step and processed count for this
                        // record. Later records from the same folder are counted but find no
                        // folderMap entry.
                        continue;
                    }
                }

                File coverArtFiles[] = parentFolder.listFiles(coverArtFileFilter);
                if((coverArtFiles!=null)&&(coverArtFiles.length>0))
                {
                    //Create ImageData representation of all files in the folder so we can then add to tags
                    List<ImageData> imageList = new ArrayList<ImageData>();
                    for(File coverArtFile:coverArtFiles)
                    {

                        try
                        {
                            // Unreadable files are logged and skipped, and images that are too
                            // small are dropped, so the stored list may end up empty.
                            ImageData imageData = new ImageData(coverArtFile,false,true);
                            //Image is too small
                            if(imageData.isImageTooSmall())
                            {
                                MainWindow.logger.warning("Ignoring Image File:"+coverArtFile.getPath()+" is smaller than minimum size, so ignored");
                            }
                            else
                            {
                                imageData.setName(stripSuffix(coverArtFile.getName()));
                                imageData.setPictureType(guessType(coverArtFile.getName()));
                                imageList.add(imageData);
                                ((LocalArtworkAnalyserStats)stats).incNewImages();
                            }
                        }
                        catch(IOException ioe)
                        {
                            MainWindow.userInfoLogger.warning(ioe.getMessage());
                        }
                    }
                    // The list is stored even if it is empty, so the folder is not scanned again.
                    folderMap.put(parentFolder, imageList);
                }
            }

            //Add Images to Track
            if(folderMap.containsKey(parentFolder))
            {
                ImageCell cell = (ImageCell)tag.getCell(JaikozFieldName.ARTWORK.ordinal());
                if(cell==null)
                {
                    cell =  new ImageCell();
                }
                else
                {
                    // Cloned so the record keeps its original cell unless an image is actually
                    // added.
                    cell =  (ImageCell) cell.clone();
                }

                List<ImageData>imageDataList = folderMap.get(parentFolder);
                boolean addedImage = false;
                for(ImageData imageData:imageDataList)
                {
                    boolean found = false;
                    //Check whether an image with the same sum is already there
                    for(Object c:cell.getValues())
                    {
                        // Values with a null sum never count as duplicates.
                        if(c!=null&&((ImageData)c).getSum()!=null)
                        {
                            if(((ImageData)c).getSum().equals(imageData.getSum()))
                            {
                                found=true;
                                break;
                            }
                        }
                    }
                    //ImageDataInThisFile is not already there
                    if((!found)&&(cell.getValues().size()<UserProperties.getInst().getMaxArtworkToAdd()))
                    {
                        // The cap includes images already in the cell. With a maximum of 2 and one
                        // existing image, at most one more is added.
                        cell.addValue(imageData);
                        // Success is counted per image added, not per record.
                        stats.incSuccessfulIds();
                        addedImage=true;
                    }
                }
                if(addedImage==true)
                {
                    // The cell is written back only when at least one image was added.
                    getUpdatedRecordNos().add(tag.getRecNo());
                    Datasheets.getMetadataEditSheet().getRealModel().setValueAt(cell, tag.getRecNo(), JaikozFieldName.ARTWORK.ordinal(),false);
                }
            }
            getProgressDialog().incProgress();
            stats.incProcessedIds();
        }

        RunAndWaitForGUIUpdate.updateGUI(new Runnable()
        {
             public void run()
             {
                 ((TagChangeModel) Datasheets.getActiveEditSheet().getRealModel()).fireAllDatasheetsTableChanged();
             }
        });
    }

    private String stripSuffix(String filenameAnyCase)
    {
        // Locale.UK keeps lower-casing independent of the default locale. The returned name is
        // lower case, so "Front.PNG" gives "front".
        String filenameLowerCase = filenameAnyCase.toLowerCase(Locale.UK);

        //Strip suffix
        if(filenameLowerCase.endsWith(".jpg")||filenameLowerCase.endsWith(".gif")||filenameLowerCase.endsWith(".png"))
        {
            // .jpg, .gif and .png are all four characters long, so one length serves all three;
            // .jpeg needs its own branch.
            return filenameLowerCase.substring(0, filenameLowerCase.length() - (".jpg".length()));
        }
        else if(filenameLowerCase.endsWith(".jpeg"))
        {
            return filenameLowerCase.substring(0, filenameLowerCase.length() - (".jpeg".length()));
        }
        else
        {
            return filenameLowerCase;
        }
    }

    private int guessType(String filename)
    {
        // "front" is tested first and may appear anywhere in the name, so "BackFront.jpg" gives 3.
        Pattern frontPattern = Pattern.compile("front", Pattern.CASE_INSENSITIVE);
        Matcher frontMatcher = frontPattern.matcher(filename);
        Pattern backPattern  = Pattern.compile("back", Pattern.CASE_INSENSITIVE);
        Matcher backMatcher  = backPattern.matcher(filename);

        //Picture types: 3 front cover, 4 back cover, 0 other
        if(frontMatcher.find())
        {
            return 3;
        }
        else if(backMatcher.find())
        {
            return 4;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Not supported by this analyser
     * @throws UnsupportedOperationException
     */
    public final void matchData() throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Customised :AutoCorrect Progress Dialog for this analyser
     */
    @Override
    protected void setProgressDialog()
    {
        // The auto correcter passes this dialog to autoDialog through nextTask.
        progressDialog = new LocalArtworkProgressDialog(this);
    }

    /**CovertArt Image File Filter
     */
    static class CoverArtFileFilter implements FileFilter
    {
        public final boolean accept(File file)
        {
            // Matches on the extension only, ignoring case, so "COVER.JPEG" is accepted.
            return file.getName().toLowerCase(Locale.UK).endsWith(".jpg") ||
                   file.getName().toLowerCase(Locale.UK).endsWith(".gif") ||
                   file.getName().toLowerCase(Locale.UK).endsWith(".jpeg") ||
                   file.getName().toLowerCase(Locale.UK).endsWith(".png");
        }
    }

    /**
     * Artwork Progress Dialog
     */
    static class LocalArtworkProgressDialog extends RecordByRecordAnalyserProgressDialog
    {
        public LocalArtworkProgressDialog(LocalArtworkAnalyser anaylser)
        {
            super(anaylser,
                    TextLabel.PROGRESSMONITOR_LOCALARTWORKCORRECT_TITLE.getMsg(),
                      false,
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_STARTNOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_NOTE.getMsg(),
                    TextLabel.PROGRESSMONITOR_RECORDBYRECORD_PROGRESSNOTE.getMsg());
        }
    }
}
