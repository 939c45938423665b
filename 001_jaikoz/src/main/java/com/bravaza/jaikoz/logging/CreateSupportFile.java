/*
 * Gathers diagnostic files, zips them and uploads the zip by HTTP POST, reporting progress and the
 * result to the user. createAndSendSupportFiles drives the steps in order. It writes the user's
 * message to userMsg.log in the log folder and collects .log files from that folder plus
 * .properties, .txt and .jai files from the preferences folder. It then zips them into
 * JaikozSupport.zip in the user's home folder and posts that same file. The zip path is built
 * separately in the zipping and upload methods, so both must stay in step. Messages for the user
 * go to the Swing event thread through invokeLater.
 */
package com.bravaza.jaikoz.logging;

import com.google.common.base.Strings;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.ErrorMessagePopupDisplayer;
import com.bravaza.jaikoz.guielement.InfoMessagePopupDisplayer;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.MessageTitle;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class CreateSupportFile
{
    /**
     * This is the lazily created single instance; the class holds no other state.
     */
    private static CreateSupportFile createSupportFile;

    private CreateSupportFile()
    {
    }

    public static CreateSupportFile getInstance()
    {
        if (createSupportFile == null)
        {
            createSupportFile = new CreateSupportFile();
        }
        return createSupportFile;
    }

    /**
     * Add support file and send to server
     *
     * @param userMessage
     */
    public void createAndSendSupportFiles(String userMessage)
    {
        // userMsg.log is written before the files are gathered because its .log suffix lets
        // LogsFileFilter pick it up, and that is how the message gets into the zip.
        File logFolder = Platform.getPlatformLogFolder();
        try
        {
            Path userFile = Paths.get(logFolder.getPath(), "userMsg.log");
            if (Files.exists(userFile))
            {
                Files.delete(userFile);
            }
            // A failure here, including a null message, is only logged, so the support files are
            // still zipped and sent without the message.
            Files.write(userFile, userMessage.getBytes("UTF-8"));
        }
        catch (Exception ex)
        {
            MainWindow.logger.severe(ex.getMessage());
        }

        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CREATE_SUPPORT_FILES_STARTED.getMsg());

        // Log files are added first, so when a log file and a preferences file share a name
        // (ignoring case), the log file is the entry kept in the zip.
        List<File> files = new ArrayList<>();
        files.addAll(getLogFiles());
        files.addAll(getPropertiesFiles());

        // A RuntimeException from zipping is not caught here, so it ends the method before any
        // upload is attempted.
        createAttachmentOfSupportFiles(files);

        try
        {
            // Any IOException, including a reply other than 200, skips removing the message file
            // and the success popup and shows the failure popup instead.
            sendAsHttpPost();

            //Remove user message file now we have used it
            try
            {
                // The message file is removed only after a successful upload, so a failed attempt
                // leaves it in the log folder.
                Path userFile = Paths.get(logFolder.getPath(), "userMsg.log");
                if (Files.exists(userFile))
                {
                    Files.delete(userFile);
                }
            }
            catch (Exception ex)
            {
                MainWindow.logger.severe(ex.getMessage());
            }

            SwingUtilities.invokeLater(
                new InfoMessagePopupDisplayer(
                    InfoMessage.MSG_SUPPORT_FILES_SUCCESS.getMsg(),
                    MessageTitle.INFORMATION.getMsg())
            );
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            // nullToEmpty keeps the popup text clean when the exception has no message, instead of
            // appending the word null.
            SwingUtilities.invokeLater(
                new ErrorMessagePopupDisplayer(
                    InfoMessage.MSG_SUPPORT_FILES_FAIL.getMsg() + Strings.nullToEmpty(ioe.getMessage()),
                    MessageTitle.UNEXPECTED_PROBLEM.getMsg()));
        }
    }

    /**
     * @throws IOException
     */
    private void sendAsHttpPost() throws IOException
    {
        // A new client is created for each upload and shut down below once the reply has been
        // read.
        HttpClient httpclient = new DefaultHttpClient();
        httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        //Using own proxy details if set
        if (ConnectionProxy.getSubmissionProxy() != null)
        {
            // A configured submission proxy becomes the default route for this client only.
            httpclient.getParams().setParameter("http.route.default-proxy", ConnectionProxy.getSubmissionProxy());
        }
        License license = LicenseCheck.getLicense();

        //Connect to Server and Post
        HttpPost httpPost = new HttpPost("https://www.supportupload.example/songkong/action?uploadsupportfiles=" + license.getEmailAddress());
        // This must match the path written by createAttachmentOfSupportFiles, because it is the
        // file that gets sent.
        File zipFile = new File(System.getProperty("user.home") + "/JaikozSupport.zip");

        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                {
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CREATE_SUPPORT_FILES_UPLOADING.getMsg());
                }
            }
        );

        // The zip is sent as one binary multipart part named bin; its bytes are read when the
        // request is written during execute.
        HttpEntity reqEntity =
            MultipartEntityBuilder.create().addBinaryBody("bin", zipFile)
                .build();

        httpPost.setEntity(reqEntity);
        // execute blocks until the server replies, so the whole upload runs on the caller's thread
        // and only the user messages go through invokeLater.
        HttpResponse response = httpclient.execute(httpPost);

        // Log the response
        HttpEntity resEntity = response.getEntity();
        if (resEntity != null)
        {
            // The reply body is logged before the status is checked, so it is kept for both
            // success and failure.
            MainWindow.logger.severe(EntityUtils.toString(resEntity));
        }

        //Ensure the connection gets released to the manager
        if (resEntity != null)
        {
            resEntity.consumeContent();
        }

        //Shutdown the connectionManager to ensure immediate deallocation of all system resources
        httpclient.getConnectionManager().shutdown();

        //If not success, throw exception
        if (response.getStatusLine().getStatusCode() != 200)
        {
            // The status is checked after shutdown, so resources are released either way; any
            // status other than 200 becomes an IOException carrying the status line.
            throw new IOException(response.getStatusLine().toString());
        }

        //Everything OK
        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                {
                    MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_CREATE_SUPPORT_FILES_COMPLETED.getMsg());
                }
            }
        );
    }


    /**
     * Create a single zip file containing all the support files
     *
     * @param files files that are to be converted to an attachment
     */
    private void createAttachmentOfSupportFiles(List<File> files)
    {
        //Do Nothing if there are no files to attach for some reason
        if (files.isEmpty())
        {
            // An empty list returns at once and leaves the zip file untouched.
            return;
        }

        try
        {
            // The set holds lower-cased names already zipped. Entries use the bare file name, so
            // files from different folders whose names differ only in case count as duplicates.
            Set<String> fileSet = new HashSet<>();
            MainWindow.logger.info("Number of Files to Zip:" + files.size() + ":" + fileSet.size());
            File zipFile = new File(System.getProperty("user.home") + "/JaikozSupport.zip");

            //Delete old files
            if (zipFile.exists())
            {
                // Any earlier zip is removed before the new one is opened.
                zipFile.delete();
            }
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));

            for (File next : files)
            {
                try
                {

                    //If file already on the list ignore

                    if (!fileSet.add(next.getName().toLowerCase()))
                    {
                        // A duplicate is skipped, so only the first file with a given name is
                        // zipped.
                        MainWindow.logger.warning("Duplicate File Ignoring:" + next.getName());
                    }
                    else
                    {
                        ZipEntry zipEntry = new ZipEntry(next.getName());
                        zos.putNextEntry(zipEntry);
                        try (FileInputStream in = new FileInputStream(next))
                        {
                            // The file is copied in 1 KB chunks; read returns -1 at the end of the
                            // file, which ends the loop.
                            byte[] buf = new byte[1024];

                            int len;
                            while ((len = in.read(buf)) > 0)
                            {
                                zos.write(buf, 0, len);
                            }
                            zos.closeEntry();
                        }
                    }
                    SwingUtilities.invokeLater(
                        new Runnable()
                        {
                            public void run()
                            {
                            }
                        }
                    );
                }
                catch (IOException ioe)
                {
                    // A failure on one file is reported and the loop moves on to the next, so the
                    // zip can hold fewer files than were listed.
                    MainWindow.userInfoLogger.log(Level.SEVERE, ioe.getMessage());
                    MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
                }
            }

            //Close the ZipOutput Stream
            zos.close();
        }
        catch (IOException ioe)
        {
            MainWindow.userInfoLogger.log(Level.SEVERE, ioe.getMessage());
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            // Failures opening or closing the zip become an unchecked exception, which
            // createAndSendSupportFiles does not catch.
            throw new RuntimeException("Unable to zip support files:" + ioe.getMessage());
        }
    }

    /**
     * Get all the log files
     */
    private List<File> getLogFiles()
    {
        List<File> logs = new ArrayList<File>();
        Path logFolder = Platform.getPlatformLogFolder().toPath();
        if (Files.isDirectory(logFolder))
        {
            // Only names ending in .log are accepted, and that includes userMsg.log.
            File[] logFiles = logFolder.toFile().listFiles(new LogsFileFilter());
            logs.addAll(Arrays.asList(logFiles));
        }

        return logs;
    }


    /**
     * Get all the properties files including the default user config file
     */
    private List<File> getPropertiesFiles()
    {
        File[] propertiesFiles = null;

        Path propertiesFolder = new File(Platform.getPlatformPreferencesFolder()).toPath();
        if (Files.isDirectory(propertiesFolder))
        {
            propertiesFiles = propertiesFolder.toFile().listFiles(new PropertiesFileFilter());
        }
        // A missing preferences folder, or a null result from listFiles, gives an empty list.
        if (propertiesFiles == null)
        {
            return new ArrayList<File>();
        }
        return new ArrayList<File>(Arrays.asList(propertiesFiles));
    }

    /**
     * Accept properties, text and jai files
     */
    private static class PropertiesFileFilter implements FileFilter
    {
        public boolean accept(File file)
        {
            // The suffix checks are case-sensitive, so a name ending in .TXT is not included.
            return file.getName().endsWith(".properties") || file.getName().endsWith(".txt") || file.getName().endsWith(".jai");
        }
    }

    /**
     * Accept log files only
     */
    private static class LogsFileFilter implements FileFilter
    {
        public boolean accept(File file)
        {
            // The check is case-sensitive, so only lower-case .log names are gathered.
            return file.getName().endsWith(".log");
        }
    }
}
