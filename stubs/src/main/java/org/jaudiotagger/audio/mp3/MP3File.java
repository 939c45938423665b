/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.mp3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v1Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.ID3v24Tag;

/** An MP3 file: an optional ID3v2 tag at the start, the MPEG audio, and an optional ID3v1 tag at the end. */
public class MP3File extends AudioFile
{
    private static final int PADDING = 1024;

    private ID3v1Tag id3v1Tag;
    private AbstractID3v2Tag id3v2Tag;
    private ID3v24Tag id3v2TagAsV24;
    private long audioStart;
    private long audioEnd;

    /** Reads the file's tags and audio header; the load options are not used. */
    public MP3File(File file, int loadOptions) throws IOException, TagException, ReadOnlyFileException, InvalidAudioFrameException
    {
        super(file);
        if (!file.isFile())
        {
            throw new FileNotFoundException(file.getPath());
        }
        if (!file.canWrite())
        {
            throw new ReadOnlyFileException("The file can't be written: " + file);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
        {
            byte[] header = new byte[(int) Math.min(10, raf.length())];
            raf.readFully(header);
            audioStart = Math.min(raf.length(), AbstractID3v2Tag.getTagSize(header));
            if (audioStart > 0)
            {
                byte[] data = new byte[(int) audioStart];
                raf.seek(0);
                raf.readFully(data);
                id3v2Tag = AbstractID3v2Tag.read(data);
            }
            audioEnd = raf.length();
            if (audioEnd - audioStart >= ID3v1Tag.TAG_SIZE)
            {
                byte[] data = new byte[ID3v1Tag.TAG_SIZE];
                raf.seek(audioEnd - ID3v1Tag.TAG_SIZE);
                raf.readFully(data);
                id3v1Tag = ID3v1Tag.read(data);
                audioEnd -= id3v1Tag == null ? 0 : ID3v1Tag.TAG_SIZE;
            }
        }
        audioHeader = MP3AudioHeader.read(file);
    }

    public MP3AudioHeader getMP3AudioHeader()
    {
        return (MP3AudioHeader) audioHeader;
    }

    public boolean hasID3v1Tag()
    {
        return id3v1Tag != null;
    }

    public ID3v1Tag getID3v1Tag()
    {
        return id3v1Tag;
    }

    public void setID3v1Tag(ID3v1Tag tag)
    {
        id3v1Tag = tag;
    }

    public boolean hasID3v2Tag()
    {
        return id3v2Tag != null;
    }

    /** The ID3v2 tag in the version that it is stored or will be written in. */
    public AbstractID3v2Tag getID3v2Tag()
    {
        return id3v2Tag;
    }

    /** The tag as ID3v2.4, made once and then kept, so that edits to it stay until the tag is set again. */
    public ID3v24Tag getID3v2TagAsv24()
    {
        if (id3v2TagAsV24 == null && id3v2Tag != null)
        {
            id3v2TagAsV24 = id3v2Tag instanceof ID3v24Tag ? (ID3v24Tag) id3v2Tag : new ID3v24Tag(id3v2Tag);
        }
        return id3v2TagAsV24;
    }

    /** Sets the ID3v2 tag, null to remove it. */
    public void setID3v2Tag(AbstractID3v2Tag tag)
    {
        id3v2Tag = tag;
        id3v2TagAsV24 = null;
    }

    /** Sets the ID3v2 tag to write, keeping the ID3v2.4 view. */
    public void setID3v2TagOnly(AbstractID3v2Tag tag)
    {
        id3v2Tag = tag;
    }

    @Override
    public Tag getTag()
    {
        return id3v2Tag;
    }

    @Override
    public void setTag(Tag tag)
    {
        setID3v2Tag((AbstractID3v2Tag) tag);
    }

    @Override
    protected Tag createDefaultTag()
    {
        return new ID3v23Tag();
    }

    /** Writes the ID3v2 tag, the audio as it was, and the ID3v1 tag. */
    public void save() throws IOException, TagException
    {
        byte[] head = id3v2Tag == null ? new byte[0] : id3v2Tag.write(PADDING);
        rewrite(head, id3v1Tag == null ? new byte[0] : id3v1Tag.write(), audioStart, audioEnd);
        audioEnd += head.length - audioStart;
        audioStart = head.length;
    }

    @Override
    protected void write() throws IOException
    {
        try
        {
            save();
        }
        catch (TagException te)
        {
            throw new IOException(te);
        }
    }
}
