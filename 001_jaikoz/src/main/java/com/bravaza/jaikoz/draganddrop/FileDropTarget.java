/*
 * Turns a drag-and-drop onto a table or panel into either an edit or a load.
 * drop(DropTargetDropEvent) accepts the drop and hands the Transferable to drop(Transferable),
 * which picks a route from the flavors offered. Cells dragged within a table are pasted onto the
 * selected cells of the active edit sheet. Images and image URLs go to ImageHandler or
 * ImageUrlHandler. File lists, URI lists and playlist text become a File list for processFiles,
 * which sorts it and then either sets artwork through processArtwork or configures the shared
 * TagDisplayer singleton and starts its load.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.action.AddFileChooser;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.AudioFileFromDirectoryAndFilesLoader;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.ituneshelper.UpdateItunesOrMusicAppWithChanges;
import com.bravaza.jaikoz.playlist.PlayListFormat;
import com.bravaza.jaikoz.playlist.PlayListReader;
import com.bravaza.jaikoz.playlist.PlayListReaderFactory;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.ChangeId3v2DataTable;
import com.bravaza.jaikoz.table.ChangeMetaDataTable;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Each Table or Panel that you want to be able to drop onto should have a DropTarget allocated to them,
 * this knows how to extract the received data.
 */
public class FileDropTarget extends DropTarget {

    /**
     * File Flavour
     */
    public static DataFlavor uriListFlavor;

    /**
     * Image flavour
     */
    public static DataFlavor imageFlavor;

    /**
     * Image Url Flavour
     */
    public static DataFlavor imageUrlFlavor;

    /**
     * Flavour for Safari Image in clipboard
     */
    public static DataFlavor pictImageFlavor;

    static {
        // Each flavor is parsed from a MIME string whose class parameter must be loadable. A
        // ClassNotFoundException is rethrown unchecked, so class initialisation fails and the
        // class cannot be used.
        try {
            uriListFlavor = new DataFlavor("text/uri-list;class=java.lang.String");
            imageUrlFlavor = new DataFlavor("application/x-java-url;class=java.net.URL");
            imageFlavor = new DataFlavor("image/x-java-image;class=java.awt.Image");
            pictImageFlavor = new DataFlavor("image/x-pict;class=java.io.InputStream");
        }
        catch (ClassNotFoundException cne) {
            throw new RuntimeException("unable to create uri-list flavor in drop target:" + cne.getMessage());
        }
        
        /**
         * TODO bit of a hack, how to configure this in a Mac way
         * Required to work properly around the plain text bug so can use as a general case for indicating image url
         * has been received
         * Need to have ASCII as default character encoding
         * So for OSX we receive plain text in clipboard or download manager when drag url from an image in Safari
         */
        if (Platform.isOSX()) {
            // On OSX the ASCII input-stream flavor is registered in both directions of the default
            // flavor map, native to flavor and flavor to native, so either lookup finds it.
            SystemFlavorMap sfm = (SystemFlavorMap)SystemFlavorMap.getDefaultFlavorMap();
            String nat = "text/plain";
            DataFlavor df =new DataFlavor("text/plain; charset=ASCII; class=java.io.InputStream", "Plain Text");
            sfm.addUnencodedNativeForFlavor(df, nat);
            sfm.addFlavorForUnencodedNative(nat, df);
        }
    }

    /**
     * This is the attached component that will accept dropped files
     */
     private  JComponent  dropComponent;

    /**
     * The component is kept only to decide, in drop(Transferable), whether within-table cell drops
     * are allowed; only ChangeMetaDataTable and ChangeId3v2DataTable accept them.
     */
    public FileDropTarget(JComponent dropComponent) {
        this.dropComponent = dropComponent;
    }

    /**
     * Synchronized, so two drops on the same target are processed one at a time. Every drop is
     * accepted as copy-or-move before its data is read, and the outcome is reported afterwards
     * through dropComplete.
     */
    public synchronized void drop(DropTargetDropEvent dtde) {
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        Transferable trans = dtde.getTransferable();
        // The boolean from drop(Transferable) goes straight to dropComplete; true tells the drag
        // source that the drop succeeded.
        boolean result = drop(trans);
        if(result) {
            dtde.dropComplete(true);
        }
        else {
            dtde.dropComplete(false);
        }

    }


    /**
     * Returns true when the dropped data was applied or a load was started, and false otherwise.
     * It takes a bare Transferable, so it needs no drop event.
     */
    public boolean drop(Transferable trans)
    {
        MainWindow.logger.finest("Starting Drop");

        // Within-table cell drags are checked first. Such data is acted on only when this target's
        // component is one of the two edit tables; otherwise the method skips the other flavors
        // and ends at the final return false.
        if(trans.isDataFlavorSupported(FileListTransferable.withinTableFlavor)) {
            if( dropComponent instanceof ChangeMetaDataTable ||  dropComponent instanceof ChangeId3v2DataTable) {
                try {

                    List<Cell> cells = (List)trans.getTransferData(FileListTransferable.withinTableFlavor);
                    // An empty cell list has nothing to paste, so the drop is refused.
                    if(cells.isEmpty()) {
                        return false;
                    }

                    //Check drop cells are of same type
                    //TODO currently not poss to check drop on non-edt table
                    Datasheet ds = Datasheets.getActiveEditSheet();
                    // The first dragged cell is pasted onto every selected cell of the active edit
                    // sheet, not onto the component the drop arrived at, and the result of
                    // checkCellToPasteTo is what gets written. For example, three cells dragged
                    // onto a selection of five gives five cells built from the first one.
                    for(CellLocation next: ds.getTable().getSelectedCellLocations()) {

                        //Cant drop on status cell
                        if(next.getCol() == JaikozFieldName.STATUS.ordinal()) {
                            continue;
                        }

                        //Cant drop on version cell
                        else if(next.getCol() == JaikozFieldName.VERSION.ordinal()) {
                            continue;
                        }

                        Cell newCell = ((TagChangeModel)ds.getTable().getModel()).checkCellToPasteTo(cells.get(0),next);
                        ds.getTable().getModel().setValueAt(newCell, next.getRow(), next.getCol());
                    }
                    return true;
                }
                catch (Exception e) {
                    // Any failure in the paste, including the cast of the model to TagChangeModel,
                    // is logged and reported as a failed drop.
                    MainWindow.logger.log(Level.SEVERE, "Failed processing drop of cells within table:" + e.getMessage(), e);
                    return false;
                }
            }
        }
        else {
            try {
                // The shared TagDisplayer is cleared of the previous files, directories and
                // playlist flag first. This way the playlist flag that processFiles may set
                // reflects only this drop.
                TagDisplayer.getInstanceOf().resetSort();
                TagDisplayer.getInstanceOf().setFiles(null);
                TagDisplayer.getInstanceOf().setDirectories(null);
                TagDisplayer.getInstanceOf().setLoadFromPlaylist(false);
                // The flavor listing is guarded by the log level, so the flavors are iterated only
                // when CONFIG output is wanted.
                if (MainWindow.logger.isLoggable(Level.CONFIG)) {
                    MainWindow.logger.config("Received Data available in following formats");
                    for (DataFlavor df : trans.getTransferDataFlavors()) {
                        MainWindow.logger.config(df.toString());
                    }
                }
                // Image data takes priority over file and URI lists.
                if (trans.isDataFlavorSupported(imageFlavor)) {
                    MainWindow.logger.finest("Image File received");
                    try {
                        ImageHandler handler = new ImageHandler();
                        return handler.createAndPasteCell(trans);
                    }
                    catch(Error error) {
                        // Only the Error about a CImage with a null native image reference is
                        // swallowed, letting the remaining flavors be tried; any other Error is
                        // rethrown.
                        if(!error.getMessage().contains("Unable to instantiate CImage with null native image reference")) {
                            throw error;
                        }
                    }
                }
                //If the image could not be created try the other flavors
                if (trans.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    MainWindow.logger.finest("File list received");
                    // The result of processFiles becomes the result of the drop.
                    List list = (List) trans.getTransferData(DataFlavor.javaFileListFlavor);
                    return processFiles(list);
                } else if (trans.isDataFlavorSupported(uriListFlavor)) {
                    String uris = (String) trans.getTransferData(uriListFlavor);
                    MainWindow.logger.finest("Uris received:" + uris);
                    // StringTokenizer treats CR and LF each as a delimiter and drops empty tokens,
                    // so CRLF line endings give no blank entries.
                    StringTokenizer izer = new StringTokenizer(uris, "\r\n");
                    List<File> list = new ArrayList<File>();
                    while (izer.hasMoreTokens()) {
                        String uri = izer.nextToken();
                        URI uriFile = new URI(uri);
                        // A URI with no path, such as an opaque one like mailto:x, ends the whole
                        // drop with false, even if earlier lines were valid files.
                        if(uriFile.getPath()==null) {
                            return false;
                        }
                        File file = new File(uriFile.getPath());
                        // Existing local files are collected. The first line that is not an
                        // existing file hands the whole transfer to ImageUrlHandler when an image
                        // URL flavor is also offered, dropping the files collected so far;
                        // otherwise that line is only logged and skipped.
                        if (file.exists()) {
                            list.add(file);
                        } else if (trans.isDataFlavorSupported(imageUrlFlavor)) {
                            ImageUrlHandler handler = new ImageUrlHandler();
                            return handler.createAndPasteCell(trans);
                        } else {
                            MainWindow.logger.warning("Unable to find:" + uriFile);
                        }
                    }
                    // Only files that exist reach processFiles; if none did, it gets an empty list
                    // and returns false.
                    return processFiles(list);
                } else if (trans.isDataFlavorSupported(imageUrlFlavor)) {
                    ImageUrlHandler handler = new ImageUrlHandler();
                    return handler.createAndPasteCell(trans);
                } else if (trans.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    String data = (String) trans.getTransferData(DataFlavor.stringFlavor);
                    MainWindow.logger.severe("StringFlavor:" + data);

                    //Sometimes get this when drag and drop a valid image url from Web Page directly into dropcell
                    //but only works when forced character set to ASCII
                    //see below as well
                    //For some reason cant detect this flavour for image urls on Linux or Windows
                    boolean isImageUrl = false;
                    if(Platform.isOSX()) {
                        ImageCell imageCell = new ImageCell();
                        java.net.URI uri = null;
                        try {
                            uri = new java.net.URI(data);
                        }
                        catch (java.net.URISyntaxException use) {
                            // Not a uri, so it cannot be an image url; try it as a playlist below
                        }
                        ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();
                        // Once the image filter accepts the URI, the drop counts as handled and
                        // returns true, even if the image was too small and nothing was set.
                        if (uri != null && imageFilter.accept(uri)) {
                            isImageUrl = true;
                            ImageData imageData = new ImageData(uri.toURL(), true);
                            if (!imageData.isImageTooSmall()) {
                                imageCell.addValue(imageData);
                            }
                            if (!imageCell.getValues().isEmpty()) {
                                // The artwork cell goes into the ARTWORK column of the metadata
                                // edit sheet's model. The rows are the model rows selected in the
                                // active edit sheet, so model indexes are used rather than view
                                // indexes.
                                List<Integer> rowIndexes = Datasheets.getActiveEditSheet().getTable().getSelectedRecordsModelRowIndexes();
                                for(Integer modelIndex: rowIndexes) {
                                    Datasheets.getMetadataEditSheet().getTable().getModel().setValueAt(imageCell, modelIndex, JaikozFieldName.ARTWORK.ordinal());
                                }
                            }
                            return true;
                        }
                    }
                    //On Mac can receive plain text when drag itunes/iphoto playlist
                    //For windows and Mac come down here only if it is not an image url
                    if((Platform.isOSX() || Platform.isWindows()) && !isImageUrl) {
                        // A non-empty result is loaded through processFiles, and the drop counts
                        // as handled whatever processFiles returns. An empty result falls through
                        // to the final return false.
                        List<File> files = UpdateItunesOrMusicAppWithChanges.getInstance().getFilesInCurrentlySelectedPlaylist(data);
                        if(!files.isEmpty()) {
                            processFiles(files);
                            return true;
                        }
                    }
                } else {
                    // No supported flavor was found, so every offered flavor is logged for
                    // diagnosis.
                    MainWindow.logger.severe("Jaikoz cannot accept dropping of these items, no of flavors is:"+trans.getTransferDataFlavors().length);
                    for (DataFlavor flavor : trans.getTransferDataFlavors()) {
                        MainWindow.logger.severe("Data Flavor is:" + flavor.toString());
                    }
                    if(trans.getTransferDataFlavors().length==0) {

                        //Win to Win case
                        MainWindow.logger.finest("Get playlists from iTunes");
                        if(Platform.isWindows()) {

                            // With no flavors at all on Windows, the currently selected playlist
                            // is requested with an empty string and loaded if it has files.
                            List<File> files = UpdateItunesOrMusicAppWithChanges.getInstance().getFilesInCurrentlySelectedPlaylist("");
                            if(!files.isEmpty()) {
                                processFiles(files);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            catch(Exception e) {
                // Any exception from reading transfer data, parsing URIs or loading is logged and
                // turned into a false result.
                MainWindow.logger.log(Level.SEVERE,"Jaikoz failed processing  dropping of these items:"+e.getMessage(),e);
                return false;
            }

        }
        // Reached when a within-table drop lands on another component, or when the string branch
        // handled nothing.
        return false;
    }

    /**
     * Sorts the dropped entries by kind and decides what the drop means. Audio files and folders
     * start a load on TagDisplayer, and image files become artwork for the selected rows only when
     * there are neither. Returns false when nothing usable was dropped.
     */
    public boolean processFiles(List<File> list) {
        List<File> files = new ArrayList<File>();
        File[] audioFiles = null;

        List<File> folders = new ArrayList<File>();
        File[] audioFolders = null;

        List<File> imageFiles = new ArrayList<File>();
        ImageFileFilter iff = ImageFilterFactory.getImageFilter();

        // Elements are cast one by one because drop passes the list from javaFileListFlavor as a
        // raw List. The tests run in order, so an entry is taken as a directory first, then audio,
        // then playlist, then image.
        for (Object next : list) {
            File file = (File) next;
            if (file.isDirectory()) {
                folders.add(file);
            } else if (AudioFormat.isValidFileType(file)) {
                files.add(file);
            }
            else if (PlayListFormat.isValidFileType(file)) {
                // A playlist contributes the files it lists, not itself, and a null reader means
                // the playlist is ignored. Any non-empty playlist sets the playlist flag for the
                // whole load, including other files dropped with it.
                PlayListReader pl = PlayListReaderFactory.getReader(file);
                if(pl!=null) {
                    List<File> filesInPlaylist = pl.getFiles();
                    files.addAll(filesInPlaylist);      //Add files in playlist
                    if(!filesInPlaylist.isEmpty()) {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_STARTED_TO_LOAD_RECORDS.getMsg(file.getAbsolutePath()));
                        TagDisplayer.getInstanceOf().setLoadFromPlaylist(true);
                    }
                    else {
                        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_UNABLE_TO_FIND_FILES_IN_PLAYLIST.getMsg(file.getAbsolutePath()));                        
                    }
                }
            }
            else if (iff.accept(file)) {
                imageFiles.add(file);
            } else {
                MainWindow.logger.warning("Unable to handle:" + file.getPath());
            }
        }

        // The arrays stay null when their list is empty, so TagDisplayer receives null rather than
        // an empty array for a missing kind.
        if (!folders.isEmpty())   {
            audioFolders = folders.toArray(new File[folders.size()]);
            for(File file: audioFolders) {
                MainWindow.logger.finer("Adding folder to map:"+file.getAbsolutePath());
            }
        }
        if (!files.isEmpty())   {
            audioFiles = files.toArray(new File[files.size()]);
            for (File file : files) {
                // The returned instance is unused, and the converted path is only logged; the
                // original File objects are what get loaded.
                AddFileChooser.getInstanceOf();
                String selectedPath = AddFileChooser.convertPathToSystemIndependent(file.getAbsolutePath());
                MainWindow.logger.finer("Adding file to map:"+selectedPath);
            }
        }

        //Dropped Artwork onto main window
        if (files.isEmpty() && folders.isEmpty()) {
            if (!imageFiles.isEmpty()) {
                return processArtwork(imageFiles);
            }
            else {
                return false;
            }
        }
        // The cursor is disabled on the main frame before the shared TagDisplayer is configured
        // from the dropped entries and the user's folder settings. loadFilesAndFolders must come
        // last so that it sees all of them.
        new DisableCursor(MainWindow.getStart().frame).run();
        TagDisplayer.getInstanceOf().setDirectories(audioFolders);
        TagDisplayer.getInstanceOf().setFiles(audioFiles);
        TagDisplayer.getInstanceOf().setSubDirs(UserProperties.getInst().isIncludeSubFolders());

        TagDisplayer.getInstanceOf().setBaseDirLevel(UserProperties.getInst().getBaseFolderRootLevel());
        TagDisplayer.getInstanceOf().setGuessBaseFolders(UserProperties.getInst().isGuessBaseFolder());
        // The loader's record count is set to the audio model's current row count before the load
        // starts.
        AudioFileFromDirectoryAndFilesLoader.getInstanceOf().setRecCount(AudioDataModel.getInstance().getRowCount());
        TagDisplayer.getInstanceOf().loadFilesAndFolders();
        return true;

    }

    /**
     * Builds one ImageCell holding every accepted image file that is large enough, and writes that
     * same cell to the ARTWORK column of each selected row. For example, two images dropped on
     * three rows give each row both images. Returns true even when no image qualified, and false
     * only on an exception.
     */
    boolean processArtwork(List<File> imageFiles) {
        try {
            Datasheets.getActiveEditSheet();
            ImageCell imageCell = new ImageCell();
            ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();
            for (File imageFile : imageFiles) {
                if (imageFilter.accept(imageFile)) {
                    ImageData imageData = new ImageData(imageFile, false, true);
                    // Images below the minimum size are logged and left out of the cell.
                    if (!imageData.isImageTooSmall()) {
                        imageCell.addValue(imageData);
                    } else {
                        MainWindow.logger.warning("Image File received:" + imageFile.getPath() + " is smaller than minimum size, so ignored");
                    }

                }
            }
            if (!imageCell.getValues().isEmpty()) {
                List<Integer> rowIndexes = Datasheets.getActiveEditSheet().getTable().getSelectedRecordsModelRowIndexes();
                for(Integer modelIndex: rowIndexes) {
                    Datasheets.getMetadataEditSheet().getTable().getModel().setValueAt(imageCell, modelIndex, JaikozFieldName.ARTWORK.ordinal());
                }
            }
            return true;
        }
        catch(Exception e) {
            MainWindow.logger.log(Level.SEVERE, "Problem dropping images:" + e.getMessage(), e);
            return false;
        }
    }


    /**
     * Works like processArtwork but for URIs, each turned into a URL before its ImageData is made.
     * A URI that cannot become a URL throws, is caught, and fails the whole call with false.
     */
    boolean processUrlArtwork(List<URI> imageFiles) {
        try {
            Datasheets.getActiveEditSheet();
            ImageCell imageCell = new ImageCell();
            ImageFileFilter imageFilter = ImageFilterFactory.getImageFilter();
            for (URI imageFile : imageFiles) {
                if (imageFilter.accept(imageFile)) {
                    ImageData imageData = new ImageData(imageFile.toURL(), true);
                    if (!imageData.isImageTooSmall()) {
                        imageCell.addValue(imageData);
                    } else {
                        MainWindow.logger.warning("Image Url received:" + imageFile.getPath() + " is smaller than minimum size, so ignored");
                    }

                }
            }
            if (!imageCell.getValues().isEmpty()) {
                List<Integer> rowIndexes = Datasheets.getActiveEditSheet().getTable().getSelectedRecordsModelRowIndexes();
                for(Integer modelIndex: rowIndexes) {
                    Datasheets.getMetadataEditSheet().getTable().getModel().setValueAt(imageCell, modelIndex, JaikozFieldName.ARTWORK.ordinal());
                }
            }
            return true;
        }
        catch(Exception e) {
            MainWindow.logger.log(Level.SEVERE, "Problem dropping images:" + e.getMessage(), e);
            return false;
        }
    }
}
