/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.mp3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.tag.TagException;

/**
 * The MPEG audio of an MP3 file; the frames are read by mp3agic, the private and CRC flags and the LAME encoder
 * from the first frame.
 */
public class MP3AudioHeader extends AudioHeader
{
    private final String format;
    private final String emphasis;
    private final String encoder;
    private final boolean copyrighted;
    private final boolean original;
    private final boolean privateBit;
    private final boolean protectedByCrc;

    private MP3AudioHeader(Mp3File mp3, byte[] firstFrame)
    {
        super("mp3", mp3.getChannelMode(), mp3.getBitrate(), mp3.isVbr(), (int) mp3.getLengthInSeconds(),
            mp3.getSampleRate(), 16);
        format = "MPEG-" + mp3.getVersion() + " Layer " + mp3.getLayer();
        emphasis = mp3.getEmphasis();
        copyrighted = mp3.isCopyright();
        original = mp3.isOriginal();
        protectedByCrc = (firstFrame[1] & 0x01) == 0;
        privateBit = (firstFrame[2] & 0x01) != 0;
        String text = new String(firstFrame, StandardCharsets.ISO_8859_1);
        // jaudiotagger takes the encoder from the LAME header inside a Xing or Info frame; this
        // stub takes up to nine characters from wherever the text LAME first stands in the 256
        // bytes read, so it can also find one outside such a header.
        int lame = text.indexOf("LAME");
        encoder = lame < 0 ? "" : text.substring(lame, Math.min(text.length(), lame + 9)).trim();
    }

    static MP3AudioHeader read(File file) throws IOException, TagException, InvalidAudioFrameException
    {
        Mp3File mp3;
        try
        {
            mp3 = new Mp3File(file, 65536, true);
        }
        catch (InvalidDataException | RuntimeException e)
        {
            throw new InvalidAudioFrameException("No MPEG audio frame found in " + file + ": " + e);
        }
        catch (UnsupportedTagException ute)
        {
            throw new TagException(ute.getMessage());
        }
        byte[] firstFrame = new byte[256];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
        {
            raf.seek(mp3.hasXingFrame() ? mp3.getXingOffset() : mp3.getStartOffset());
            raf.read(firstFrame);
        }
        return new MP3AudioHeader(mp3, firstFrame);
    }

    public boolean isCopyrighted()
    {
        return copyrighted;
    }

    public boolean isOriginal()
    {
        return original;
    }

    public boolean isPrivate()
    {
        return privateBit;
    }

    public boolean isProtected()
    {
        return protectedByCrc;
    }

    public String getFormat()
    {
        return format;
    }

    public String getEmphasis()
    {
        return emphasis;
    }

    public String getEncoder()
    {
        return encoder;
    }
}
