/* Stand-in for the Quaqua Mac look and feel's file helper (ch.randelshofer.quaqua.osx): Java can't read Finder aliases, so a file is reported as a file (0) or a folder (1), -1 when it doesn't exist, and never as an alias (2). */
package ch.randelshofer.quaqua.osx;

import java.io.File;

public class OSXFile
{
    private OSXFile()
    {
    }

    public static int getFileType(File file)
    {
        if (!file.exists())
        {
            return -1;
        }
        return file.isDirectory() ? 1 : 0;
    }
}
