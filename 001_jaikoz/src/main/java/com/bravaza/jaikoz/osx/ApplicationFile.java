package com.bravaza.jaikoz.osx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An OS X application that documents can be opened with
 */
public class ApplicationFile extends File
{
    public ApplicationFile(String path)
    {
        super(path);
    }

    /**
     * Open the documents with this application
     *
     * @param documents
     * @throws IOException if the application could not be started
     */
    public void openDocuments(File[] documents) throws IOException
    {
        List<String> command = new ArrayList<String>();
        command.add("open");
        command.add("-a");
        command.add(getPath());
        for (File document : documents)
        {
            command.add(document.getPath());
        }
        new ProcessBuilder(command).start();
    }
}
