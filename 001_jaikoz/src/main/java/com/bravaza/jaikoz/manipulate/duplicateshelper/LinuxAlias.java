/*
 * Makes the alias a symbolic link by running ln -s as a child process in the alias's folder,
 * logging its output and reporting success from the exit code.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

import com.bravaza.jaikoz.MainWindow;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Create alias on Linux, using ln -s command to create a symbolic link
 */
public class LinuxAlias extends Alias {

    @Override
    protected String modifyFilename(String filename) {
        // Returned unchanged, so the link keeps the proposed name.
        return filename;
    }

    @Override
    protected boolean createAlias(File file, File alias) throws IOException {

        Process p;
        try {

            List<String> commands = new ArrayList<>();
            // The target is absolute so the link resolves from any folder, while the link is only
            // a name, created relative to the working directory set below.
            String target = file.getAbsolutePath();
            String link = alias.getName();

            commands.add("ln");
            commands.add("-s");
            commands.add(target);
            commands.add(link);


            ProcessBuilder processBuilder = new ProcessBuilder();
            processBuilder.directory(alias.getParentFile());
            // Merging the error stream into standard output lets the single reader below drain
            // both.
            processBuilder.redirectErrorStream(true);
            processBuilder.command(commands);
            p = processBuilder.start();

            //all command line output must be sucked, else process can remain alive.
            BufferedReader output =
                    new BufferedReader(new InputStreamReader(p.getInputStream()));

            String line;
            while ((line = output.readLine()) != null) {
                MainWindow.logger.warning("Writing symbolic link:"+line);
            }
            // A zero exit from ln means the link was made; any other code, or an exception, gives
            // false.
            int returnCode = p.waitFor();

            return returnCode == 0;
        } catch (InterruptedException ie) {
            MainWindow.logger.severe("Interrupted running make alias" + ie.getMessage());
        } catch (Exception ioe) {
            MainWindow.logger.severe("Unable to run make alias script:" + ioe.getMessage());
        }
        return false;
    }
}
