/*
 * Builds the macOS track map by running an AppleScript that subclasses name through getScript,
 * then parsing the file it leaves at MODEL_FILE into the inherited songs map. createModel runs the
 * script as an osascript child process through runScript. createITunesModelWithScriptEngine runs
 * it through a javax.script engine instead. Both read the same file format and always count down
 * the shared latch when finished, even after a failure.
 */
package com.bravaza.jaikoz.ituneshelper;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.manipulate.musiciphelper.StreamGobbler;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * Handles models for both MacOS Music and iTunes
 */
public abstract class OSXModelCreator extends ITunesOrMusicModelCreator
{
    /**
     * Both creation methods read this fixed path as UTF-8, one track per line.
     */
    private static String MODEL_FILE = "/tmp/jaikoz_itunes_model.txt";

    public OSXModelCreator(CountDownLatch latch)
    {
        super(latch);
    }

    /**
     * @return apple script to run
     */
    public abstract String getScript();


    /**
     * This sets up the iTunes model by executing script within osascript binary, the script writes the model to
     * MODEL_FILE which is then parsed.
     */
    @Override
    public void createModel()
    {
        MainWindow.logger.severe("**** Started:Creating Model");
        try
        {
            List<String> scriptparams = new ArrayList<>();
            scriptparams.add("osascript");
            scriptparams.add("-so");
            // The script is resolved against MainWindow.rootDir, while the script-engine path
            // loads the same name as a classpath resource.
            scriptparams.add(new File(MainWindow.rootDir, getScript()).getPath());
            runScript(scriptparams, getScript());
            MainWindow.logger.severe("**** Completed:Parsing Model");
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(MODEL_FILE), "UTF-8"));
            String line;

            while ((line = br.readLine()) != null)
            {
                // A line such as "A::B::C" gives three parts and is stored under key "b". Lines
                // with any other part count are skipped. Trailing empty fields are dropped by
                // split, so "A::B::" gives two parts and is skipped. A later line with the same
                // lowercased key replaces the earlier track.
                String[] parts = line.split("::");
                if (parts.length == 3)
                {
                    ITunesTrack itt = new ITunesTrack(parts[0], parts[1].toLowerCase(),  parts[2]);
                    songs.put(parts[1].toLowerCase(), itt);
                }
            }
            br.close();
            MainWindow.logger.severe("**** Completed:Created Model:" + songs.size() + " songs");
        }
        catch (Exception ex)
        {
            // A failure is only logged, so songs may be left empty or partly filled.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        finally
        {
            // Counting down in finally releases any thread waiting on the latch whether or not
            // parsing succeeded.
            latch.countDown();
        }
    }

    /**
     * Common method for actually executing the apple script with the osascript executable and gobbling any output.
     * @throws JaikozException if the script returns a non-zero exit code
     */
    private void runScript(List<String> runscript, String scriptName)
            throws IOException, InterruptedException, JaikozException
    {
        Runtime rt = Runtime.getRuntime();

        //Build list. Using Collections.synchronizedList because accessed concurrently by 2 threads
        List<String> outputList = Collections.synchronizedList(new ArrayList<String>());
        // Each gobbler task gets one of the process's two streams plus the shared list, so both
        // streams are handled at once while the process runs.
        Process p = rt.exec(runscript.toArray(new String[runscript.size()]));
        StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(), "Error", outputList);
        StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(), "Output", outputList);
        Future<Boolean> result1 = StreamGobbler.getExecutorService().submit(errorGobbler);
        Future<Boolean> result2 = StreamGobbler.getExecutorService().submit(outputGobbler);
        // Blocks until osascript exits, then waits up to 10 seconds for each gobbler task.
        int returnCode = p.waitFor();

        try
        {
            result1.get(10, TimeUnit.SECONDS);
            result2.get(10, TimeUnit.SECONDS);
        }
        catch (Exception ex)
        {
            // A gobbler timeout or failure is logged but not rethrown, so the exit-code check
            // still runs.
            MainWindow.logger.log(Level.SEVERE, "Problem waiting for Gobblers", ex);
        }
        for (String nextLine : outputList)
        {
            MainWindow.logger.warning("osascript:Output:" + nextLine);
        }
        // A non-zero exit joins every captured line, separated by spaces, into the exception
        // message. createModel catches it, so the model file is not parsed.
        if (returnCode != 0)
        {
            String output = "";
            for (String nextLine : outputList)
            {
                output += nextLine + " ";
            }
            throw new JaikozException(InfoMessage.MSG_ERROR_RUNNING_APPLESCRIPT.getMsg(scriptName, output));
        }
    }

    /**
     * This sets up the iTunes model by executing within script engine
     */
    public void createITunesModelWithScriptEngine()
    {
        MainWindow.logger.severe("**** Started:Creating Model");
        // Unlike createModel, which adds to the existing map, this path starts from a fresh map.
        songs = new HashMap<String, ITunesTrack>();

        try
        {
            //Setup Script Engine
            ScriptEngineManager mgr = new ScriptEngineManager();
            //Script engine for applescript
            ScriptEngine engine = mgr.getEngineByName("AppleScript");

            //Capture output and errors written by the script so they don't appear on the logger
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StringWriter swError = new StringWriter();
            PrintWriter pwError = new PrintWriter(swError);
            // Script output and errors go to in-memory writers instead of the console.
            engine.getContext().setWriter(pw);
            engine.getContext().setErrorWriter(pwError);

            //Run Script in resources area
            engine.eval(new InputStreamReader(ClassLoader.getSystemResourceAsStream(getScript())));
            MainWindow.logger.severe("**** Completed:Parsing Model");


            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(MODEL_FILE), "UTF-8"));
            String line;

            while ((line = br.readLine()) != null)
            {
                String[] parts = line.split("::");
                if (parts.length == 3)
                {
                    ITunesTrack itt = new ITunesTrack(parts[0], parts[1].toLowerCase(),  parts[2]);
                    // Applies the same three-part rule as createModel, with the same lowercased
                    // key and last-line-wins behaviour.
                    songs.put(parts[1].toLowerCase(), itt);
                }
            }
            br.close();
            MainWindow.logger.severe("**** Completed:Created Model:" + songs.size() + " songs");
        }
        catch (Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
        finally
        {
            latch.countDown();
        }
    }
}
