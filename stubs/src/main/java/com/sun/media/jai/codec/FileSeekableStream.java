/* Stand-in for the Java Advanced Imaging codec library (com.sun.media.jai.codec): a file opened for JAI's "jpeg" operation. */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileSeekableStream extends FileInputStream
{
    public FileSeekableStream(File file) throws IOException
    {
        super(file);
    }
}
