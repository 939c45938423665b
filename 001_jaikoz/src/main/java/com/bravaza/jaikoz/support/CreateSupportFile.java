/*
 * Collects the .log files from the platform log folder and the .jai and .properties files from the
 * platform preferences folder, packs them into one zip archive in the user's home directory, and
 * then tells the user where the archive is. createAttachment drives the flow: each of the three
 * gatherers returns its own growable list, which is empty when the folder is missing or cannot be
 * listed. The lists are joined in order and handed to the zipper, which writes one entry per file.
 * The popup is queued on the Swing event thread, and an IOException during zipping is rethrown
 * unchecked.
 */
package com.bravaza.jaikoz.support;

import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

public class CreateSupportFile
{

    /**
     * Set lazily by getInstance; the object holds no other state, so sharing it between callers
     * carries nothing over from one call to the next.
     */
    private static CreateSupportFile createSupportFile;

    /**
     * Creates a support file creator
     */
    private CreateSupportFile()
    {

    }

    /**
     * @return the single instance
     */
    public static CreateSupportFile getInstance()
    {
        // The first call creates the instance and every later call returns that same object.
        if (createSupportFile == null)
        {
            createSupportFile = new CreateSupportFile();
        }
        return createSupportFile;
    }

    /**
     * Zips the log, .jai and .properties files into a support file
     */
    public void createAttachment()
    {
        // Entries go into the zip in this order: log files first, then .jai files, then
        // .properties files.
        List<File> files = getLogFiles();
        files.addAll(getJaiFiles());
        files.addAll(getPropertiesFiles());
        createAttachmentOfSupportFiles(files);
    }

    private void createAttachmentOfSupportFiles(List<File> files)
    {
        // When no files are found, nothing is written and no popup is shown, so an archive left by
        // an earlier run stays in place.
        if (files.isEmpty())
        {
            return;
        }
        try
        {
            // The archive name is fixed, so each run replaces the archive from the previous one.
            File zipFile = new File(System.getProperty("user.home") + "/JaikozSupport.zip");
            if (zipFile.exists())
            {
                zipFile.delete();
            }
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
            try
            {
                for (File logFile : files)
                {
                    // Each entry is named by the file name alone, so files from both folders sit
                    // at the zip root. Two files with the same name would make putNextEntry throw
                    // a ZipException, which is an IOException and ends up in the catch below.
                    ZipEntry zipEntry = new ZipEntry(logFile.getName());
                    zos.putNextEntry(zipEntry);
                    FileInputStream in = new FileInputStream(logFile);
                    try
                    {
                        // Copies the file in 1024-byte chunks; read returns -1 at end of file, and
                        // that ends the loop.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0)
                        {
                            zos.write(buf, 0, len);
                        }
                        // Closes this entry before the loop opens the next one with putNextEntry.
                        zos.closeEntry();
                    }
                    finally
                    {
                        // In finally, so the input file is closed even when writing to the zip
                        // fails.
                        in.close();
                    }
                }
            }
            finally
            {
                // Closing writes the end of the zip, and the success popup comes only after this,
                // so the message is shown only once the archive is complete.
                zos.close();
            }
            // invokeLater runs the popup on the event dispatch thread, whatever thread called
            // createAttachment.
            SwingUtilities.invokeLater(new InfoMessagePopupDisplayer(InfoMessage.MSG_CREATED_SUPPORT_FILES.getMsg(zipFile.getPath()), 14));
            return;
        }
        catch (IOException ioe)
        {
            // Only the exception message is kept, and any partly written archive is left where it
            // was.
            throw new RuntimeException("Unable to zip support files:"+ioe.getMessage());
        }
    }

    /**
     * @return all log files
     */
    private  List<File> getLogFiles()
    {
        File []logFiles=null;
        // isDirectory is false when the folder is missing, and listFiles returns null on an I/O
        // error; both cases reach the null check and give an empty list.
        File logFolder=Platform.getPlatformLogFolder();
        if(logFolder.isDirectory())
        {
            logFiles=logFolder.listFiles(new LogFileFilter());
        }
        if(logFiles==null)
        {
            return new ArrayList<File>();
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size and createAttachment calls
        // addAll on this list.
        return new ArrayList<File>(Arrays.asList(logFiles));
    }

    /**
     *
     * @return all .jai files
     */
    private  List<File> getJaiFiles()
    {
        File []jaiFiles=null;
        // getPropertiesFiles lists this same folder again with its own filter, so a file is picked
        // up only when its suffix matches.
        File prefsFolder= new File(Platform.getPlatformPreferencesFolder());
        if(prefsFolder.isDirectory())
        {
            jaiFiles=prefsFolder.listFiles(new JaiFileFilter());
        }
        if(jaiFiles==null)
        {
            return new ArrayList<File>();
        }
        return new ArrayList<File>(Arrays.asList(jaiFiles));
    }

    /**
     *
     * @return preferences .properties files
     */
    private List<File> getPropertiesFiles()
    {
        File []propertyFiles=null;
        File prefsFolder= new File(Platform.getPlatformPreferencesFolder());
        if(prefsFolder.isDirectory())
        {
            propertyFiles=prefsFolder.listFiles(new PropertiesFileFilter());
        }
        if(propertyFiles==null)
        {
            return new ArrayList<File>();
        }
        return new ArrayList<File>(Arrays.asList(propertyFiles));
    }

    private static class LogFileFilter implements FileFilter
    {
        @Override
        public boolean accept(File file) {
            // The suffix test is case-sensitive, so "debug.log" is included and "debug.LOG" is
            // not.
            return file.getName().endsWith(".log");
        }
    }

    private static class JaiFileFilter implements FileFilter
    {
        @Override
        public boolean accept(File file) {
            return file.getName().endsWith(".jai");
        }
    }

    private static class PropertiesFileFilter implements FileFilter
    {
        @Override
        public boolean accept(File file) {
            return file.getName().endsWith(".properties");
        }
    }
}
