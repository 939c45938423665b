/* Stand-in for the Java Advanced Imaging codec library (com.sun.media.jai.codec): bytes in memory read by JAI's "jpeg" operation. */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;

public class ByteArraySeekableStream extends ByteArrayInputStream
{
    public ByteArraySeekableStream(byte[] src)
    {
        super(src);
    }
}
