/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.Tag;

/** An audio file with its tag and audio header. */
public abstract class AudioFile
{
    protected final File file;
    protected Tag tag;
    protected AudioHeader audioHeader;

    protected AudioFile(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    /** The file's suffix in lower case, without the dot. */
    public String getExt()
    {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public Tag getTag()
    {
        return tag;
    }

    public void setTag(Tag tag)
    {
        this.tag = tag;
    }

    public Tag getTagOrCreateAndSetDefault()
    {
        if (getTag() == null)
        {
            setTag(createDefaultTag());
        }
        return getTag();
    }

    protected abstract Tag createDefaultTag();

    public AudioHeader getAudioHeader()
    {
        return audioHeader;
    }

    /** Writes the tag to the file. */
    public void commit() throws CannotWriteException
    {
        try
        {
            write();
        }
        catch (IOException ioe)
        {
            throw new CannotWriteException("Unable to write " + file + ": " + ioe.getMessage());
        }
    }

    protected abstract void write() throws IOException;

    /**
     * Replaces the file by the head, the ranges (from, to, from, to...) of the file as it is, and the tail,
     * through a temporary file in the same folder.
     */
    protected void rewrite(byte[] head, byte[] tail, long... ranges) throws IOException
    {
        File temp = File.createTempFile(file.getName(), ".tmp", file.getAbsoluteFile().getParentFile());
        try
        {
            try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = new FileOutputStream(temp))
            {
                out.write(head);
                byte[] buffer = new byte[65536];
                for (int i = 0; i < ranges.length; i += 2)
                {
                    in.seek(ranges[i]);
                    for (long left = ranges[i + 1] - ranges[i]; left > 0; )
                    {
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (n < 0)
                        {
                            throw new IOException("File shorter than expected: " + file);
                        }
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
                out.write(tail);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        finally
        {
            Files.deleteIfExists(temp.toPath());
        }
    }
}
