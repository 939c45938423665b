/*
 * Builds a Windows shortcut to one audio file with Shortcut and writes its bytes to a .lnk file in
 * the same folder, as a standalone run with fixed paths.
 */
package com.bravaza.jaikoz;

import com.bravaza.jaikoz.manipulate.duplicateshelper.Shortcut;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TestShortcuts
{
    public static void main(String[] args) throws Exception
    {
        Shortcut shortcut = new Shortcut(new File("C:\\Shared\\Duplicates\\Belly\\King\\Belly King Judas My Heart.mp3"));
        OutputStream os = new FileOutputStream("C:\\Shared\\Duplicates\\Belly\\King\\Link To Belly King Judas My Heart.mp3.lnk");
        // getBytes supplies the whole shortcut content, written in one call before the stream is
        // flushed and closed.
        os.write(shortcut.getBytes());
        os.flush();
        os.close();
    }
}
