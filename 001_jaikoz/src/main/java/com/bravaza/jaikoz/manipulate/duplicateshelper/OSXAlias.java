/*
 * Creates a Finder alias by writing a short AppleScript to a temporary file and running it with
 * osascript. The script helpers must be called in the order start, make, finish, because finish
 * flushes and closes the writer. While waiting for the exit code, both child streams are drained
 * by StreamGobbler tasks, and the script and log temp files are deleted afterwards whatever the
 * outcome. Success is a zero exit code.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.musiciphelper.StreamGobbler;
import com.bravaza.jaikoz.settings.Platform;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Create alias on OSX
 */
public class OSXAlias extends Alias {

    /**
     * Temporary script and log files go here; createTempFile throws IOException if the folder does
     * not exist.
     */
    private static File applescriptFolder = new File(Platform.getPlatformPreferencesFolder(), "Applescript");

    @Override
    protected String modifyFilename(String filename) {
        return filename;
    }

    @Override
    protected boolean createAlias(File file, File alias) throws IOException {
        Process p;

        // Failures in creating or writing the script leave the method as IOException, whereas
        // failures while running it return false.
        File tempFile = File.createTempFile("makealias", ".scpt", applescriptFolder);
        File logFile = File.createTempFile("appscript", ".log", applescriptFolder);
        String logFilename = logFile.getAbsolutePath();
        List<String> runscript = new ArrayList<>();

        BufferedWriter fw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), "UTF-8"));

        runscript.add("osascript");
        runscript.add("-so");
        runscript.add(tempFile.getPath());

        startScript(fw, logFilename);
        makeAlias(fw, file, alias);
        finishScript(fw);

        int returnCode;
        try {
            Runtime rt = Runtime.getRuntime();
            List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
            // Passing an array makes each element one argument, so a script path containing spaces
            // is not split.
            p = rt.exec(runscript.toArray(new String[runscript.size()]));
            StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "Error", outputList);
            StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "Output", outputList);
            Future<Boolean> result1 = StreamGobbler.getExecutorService().submit(errorGobbler);
            Future<Boolean> result2 = StreamGobbler.getExecutorService().submit(outputGobbler);
            // The gobblers drain both streams concurrently, so the script cannot stall on a full
            // output buffer while this waits.
            returnCode = p.waitFor();

            try {
                // Each gobbler gets up to 10 seconds to finish; a timeout is only logged and does
                // not change the result.
                result1.get(10, TimeUnit.SECONDS);
                result2.get(10, TimeUnit.SECONDS);
            } catch (Exception ex) {
                MainWindow.logger.log(Level.SEVERE, "Problem waiting for Gobblers", ex);
            }

        } catch (InterruptedException ie) {
            MainWindow.logger.severe("Interrupted running make alias" + ie.getMessage());
            return false;
        } catch (Exception ioe) {
            MainWindow.logger.severe("Unable to run make alias script:" + ioe.getMessage());
            return false;
        } finally {
            tempFile.delete();
            logFile.delete();
        }

        // Reached only on the normal path, where returnCode has been set; every catch returns
        // false first.
        return returnCode == 0;
    }

    private void startScript(BufferedWriter fw, String logFilename) throws IOException {
        // Every command written until "end tell" is addressed to Finder.
        fw.write("tell app \"Finder\"\n");
    }

    private void finishScript(BufferedWriter fw) throws IOException {
        fw.write("end tell\n");
        fw.flush();
        // Closing here means the writer cannot be used after finishScript.
        fw.close();
    }

    /**
     * Writes three commands: resolve the target, make a new alias inside the alias's parent
     * folder, then rename that alias to the wanted name.
     */
    private void makeAlias(BufferedWriter fw, File file, File alias) throws IOException {
        //Escape backslashes before quotes so names cannot break out of the AppleScript string
        String filename = file.getAbsolutePath().replace("\\", "\\\\").replace("\"", "\\\"");
        // Doubling backslashes first stops the backslashes added for quotes from being doubled
        // again, e.g. My "Best" becomes My \"Best\".
        String aliasFileName = alias.getName().replace("\\", "\\\\").replace("\"", "\\\"");
        String aliasFolder = alias.getParent().replace("\\", "\\\\").replace("\"", "\\\"");

        fw.write("set theFile to (POSIX file (\"" + filename + "\"))\n");
        fw.write("set theAlias to make new alias file at POSIX file (\"" + aliasFolder + "\") to theFile\n");
        fw.write("set the name of theAlias to \"" + aliasFileName + "\"\n");
    }
}
