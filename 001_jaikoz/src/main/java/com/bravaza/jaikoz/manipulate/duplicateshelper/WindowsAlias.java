package com.bravaza.jaikoz.manipulate.duplicateshelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Create alias on Windows, as a shortcut (.lnk) file
 */
public class WindowsAlias extends Alias {

    @Override
    protected String modifyFilename(String filename) {
        // Windows only treats the file as a shortcut with the .lnk suffix.
        return filename + ".lnk";
    }

    @Override
    protected boolean createAlias(File file, File alias) throws IOException {
        try (OutputStream os = new FileOutputStream(alias)) {
            os.write(new Shortcut(file).getBytes());
        }
        return true;
    }
}
