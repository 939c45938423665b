/*
 * Carries a drag out of the program in two forms: a list of Files for file-aware targets, and a
 * list of table Cells for drops back into a table through withinTableFlavor. The static block
 * builds two flavor sets, and the Unix set also offers a text/uri-list string built from the file
 * list on request. getTransferDataFlavors, isDataFlavorSupported and getTransferData all choose
 * the set by Platform.isUnix, so they agree on each platform.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.settings.Platform;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Transferable which contains the filenames of the directories or additional files the end user
 * has dragged from their file explorer and also the cell data dragged from within the table
 * These files are stored in a List of File objects.
 * The data in the Table is stored in a list of Cell objects.
 */
public class FileListTransferable implements Transferable
{
    private static DataFlavor[] flavors;

    private static DataFlavor[] unixFlavors;

    public static DataFlavor withinTableFlavor;

    private List<File> fileList = new ArrayList<File>();

    private List<Cell> dataList = new ArrayList<Cell>();

    static {
        try {
            // The JVM-local object reference MIME type passes the Cell list by reference inside
            // this JVM rather than serialising it, so only drop targets in the same process can
            // use it.
            withinTableFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=com.bravaza.jaikoz.celldata.Cell");
            flavors = new DataFlavor[2];
            flavors[0] = DataFlavor.javaFileListFlavor;
            flavors[1] = withinTableFlavor;

            unixFlavors = new DataFlavor[3];
            unixFlavors[0] = DataFlavor.javaFileListFlavor;
            unixFlavors[1] = new DataFlavor("text/uri-list;class=java.lang.String");
            unixFlavors[2] = withinTableFlavor;
        }
        catch (ClassNotFoundException cne) {
            throw new RuntimeException("unable to create uri-list flavor in drop target:" + cne.getMessage());
        }
    }

    public FileListTransferable(List<File> fileList, List<Cell> dataList) {
        // Both lists are stored as given, so later changes made by the caller show up in the
        // transferred data.
        this.fileList = fileList;
        this.dataList = dataList;
    }

    /**
     * Files only, no cells
     */
    public FileListTransferable(List<File> fileList) {
        this(fileList, new ArrayList<Cell>());
    }

    /**
     * @return the flavors offered on this platform that carry the file list
     */
    public static List<DataFlavor> fileFlavors() {
        // Lists only the flavors that carry files, leaving out withinTableFlavor: the file list
        // and the URI list on Unix, and the file list alone elsewhere.
        if (Platform.isUnix()) {
            return List.of(unixFlavors[0], unixFlavors[1]);
        }
        return List.of(flavors[0]);
    }

    /**
     * Returns null for any flavor outside the platform's set instead of throwing.
     */
    public Object getTransferData(DataFlavor flavor) {
        if(Platform.isUnix())
        {
            if (flavor.equals(unixFlavors[0])) {
                return fileList;
            }
            else if (flavor.equals(unixFlavors[1])) {
                // The URI form is built fresh from the current file list on each request.
                String uris = convertFileListToURIs(fileList);
                MainWindow.logger.finest("Converted format to uris:"+uris);
                return uris;
            }
            else if (flavor.equals(unixFlavors[2])) {
                return dataList;
            }
        }
        else
        {
            if (flavor.equals(flavors[0])) {
                return fileList;
            }
            else if (flavor.equals(flavors[1])) {
                return dataList;
            }
        }
        return null;
    }

    private String convertFileListToURIs(List<File> fileList)
    {
        StringBuilder sb = new StringBuilder();
        for(File file:fileList)
        {
            try
            {
                // Each file becomes one URL line ending in CRLF, which FileDropTarget splits on. A
                // file whose URL cannot be formed is logged and left out, so the result can be
                // empty.
                sb.append(file.toURL().toString()).append("\r\n");
            }
            catch (MalformedURLException mue)
            {
                MainWindow.logger.warning("Failed trying to create url for file"+file.getPath()+":"+ mue.getMessage());
            }

        }
        return sb.toString();
    }    

    public DataFlavor[] getTransferDataFlavors()
    {
       if(Platform.isUnix())
       {
           return unixFlavors;
       }
       else
       {
           return flavors;
       }        
    }

    /**
     * Compares with equals against the same platform set that getTransferDataFlavors returns.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        if(Platform.isUnix())
        {
              for (DataFlavor next : unixFlavors) {
                if (flavor.equals(next)) {
                    return true;
                }
            }
            return false;
        }
        else
        {
             for (DataFlavor next : flavors) {
                if (flavor.equals(next)) {
                    return true;
                }
            }
            return false;
        }
    }
}
