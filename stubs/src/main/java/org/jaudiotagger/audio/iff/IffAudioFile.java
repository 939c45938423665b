/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.iff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.audio.wav.WavOptions;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.aiff.AiffTag;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v23Tag;
import org.jaudiotagger.tag.id3.Id3SupportingTag;
import org.jaudiotagger.tag.wav.WavTag;

/**
 * A WAV (RIFF, little-endian) or AIFF (FORM, big-endian) file, whose tag is an ID3v2 tag in an "id3 " or
 * "ID3 " chunk. A WAV file with no ID3 chunk is read from its LIST INFO chunk when the options say so.
 * Saving keeps the other chunks as they are and writes the ID3 chunk, then for WAV the INFO chunk, at the end.
 */
public class IffAudioFile extends AudioFile
{
    private static final int PADDING = 1024;

    /** The RIFF INFO items that a WAV file keeps in step with its ID3 chunk, and their fields. */
    private static final String[][] INFO_FIELDS = {
        {"INAM", "TITLE"}, {"IART", "ARTIST"}, {"IPRD", "ALBUM"}, {"ICMT", "COMMENT"}, {"ICRD", "YEAR"},
        {"IGNR", "GENRE"}, {"ITRK", "TRACK"}};

    private final boolean wav;
    /** Offset and length (header included) of each chunk that is not the ID3 chunk. */
    private final List<long[]> chunks = new ArrayList<long[]>();
    /** The items of a WAV file's LIST INFO chunk, which is written anew on saving. */
    private final Map<String, String> info = new LinkedHashMap<String, String>();

    public IffAudioFile(File file) throws IOException, CannotReadException, ReadOnlyFileException, TagException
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
        AbstractID3v2Tag id3Tag = null;
        byte[] format = null;
        long dataSize = 0;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
        {
            byte[] header = new byte[12];
            raf.readFully(header);
            String kind = new String(header, 0, 4, StandardCharsets.ISO_8859_1);
            String form = new String(header, 8, 4, StandardCharsets.ISO_8859_1);
            wav = kind.equals("RIFF") && form.equals("WAVE");
            if (!wav && !(kind.equals("FORM") && (form.equals("AIFF") || form.equals("AIFC"))))
            {
                throw new CannotReadException("Not a WAV or AIFF file: " + file);
            }
            ByteOrder order = wav ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
            long pos = 12;
            while (pos + 8 <= raf.length())
            {
                byte[] chunkHeader = new byte[8];
                raf.seek(pos);
                raf.readFully(chunkHeader);
                String id = new String(chunkHeader, 0, 4, StandardCharsets.ISO_8859_1);
                long size = ByteBuffer.wrap(chunkHeader, 4, 4).order(order).getInt() & 0xFFFFFFFFL;
                long end = Math.min(raf.length(), pos + 8 + size + (size & 1));
                if (id.equalsIgnoreCase("id3 "))
                {
                    byte[] data = new byte[(int) (end - pos - 8)];
                    raf.readFully(data);
                    id3Tag = AbstractID3v2Tag.read(data);
                }
                else if (wav && id.equals("LIST") && size >= 4 && isInfo(raf))
                {
                    byte[] data = new byte[(int) (end - pos - 12)];
                    raf.readFully(data);
                    readInfo(data);
                }
                else
                {
                    chunks.add(new long[] {pos, end - pos});
                    if (id.equals("fmt ") || id.equals("COMM"))
                    {
                        format = new byte[(int) Math.min(size, 64)];
                        raf.readFully(format);
                    }
                    else if (id.equals("data") || id.equals("SSND"))
                    {
                        dataSize = size;
                    }
                }
                pos = end;
            }
        }
        if (format == null || format.length < (wav ? 16 : 18))
        {
            throw new CannotReadException("No audio format chunk in " + file);
        }
        // Of the WAV read options, only READ_ID3_UNLESS_ONLY_INFO_AND_SYNC is checked here. With
        // any other option an ID3 chunk is used if present, and INFO items are never copied into
        // the tag. The library also has options to read only the INFO chunk or to prefer it.
        if (id3Tag == null && !info.isEmpty()
            && TagOptionSingleton.getInstance().getWavOptions() == WavOptions.READ_ID3_UNLESS_ONLY_INFO_AND_SYNC)
        {
            id3Tag = new ID3v23Tag();
            for (String[] item : INFO_FIELDS)
            {
                if (info.containsKey(item[0]))
                {
                    try
                    {
                        id3Tag.setField(FieldKey.valueOf(item[1]), info.get(item[0]));
                    }
                    catch (FieldDataInvalidException fdie)
                    {
                        throw new CannotReadException(fdie.getMessage());
                    }
                }
            }
        }
        tag = wav ? new WavTag(id3Tag) : new AiffTag(id3Tag);
        audioHeader = wav ? wavHeader(ByteBuffer.wrap(format).order(ByteOrder.LITTLE_ENDIAN), dataSize)
            : aiffHeader(ByteBuffer.wrap(format), form(format));
    }

    private static boolean isInfo(RandomAccessFile raf) throws IOException
    {
        byte[] type = new byte[4];
        raf.readFully(type);
        return new String(type, StandardCharsets.ISO_8859_1).equals("INFO");
    }

    /** Reads the items of a LIST INFO chunk: id, little-endian size, NUL-ended text, padded to even. */
    private void readInfo(byte[] data)
    {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 8)
        {
            String id = new String(data, buffer.position(), 4, StandardCharsets.ISO_8859_1);
            buffer.position(buffer.position() + 4);
            int size = Math.min(buffer.getInt(), buffer.remaining());
            info.put(id, new String(data, buffer.position(), size, StandardCharsets.UTF_8).trim());
            buffer.position(Math.min(data.length, buffer.position() + size + (size & 1)));
        }
    }

    /** The LIST INFO chunk, with the items of the fields taken from the ID3 tag; none if it is empty. */
    private byte[] writeInfo(AbstractID3v2Tag id3Tag)
    {
        for (String[] item : INFO_FIELDS)
        {
            String value = id3Tag.getFirst(FieldKey.valueOf(item[1]));
            if (value.isEmpty())
            {
                info.remove(item[0]);
            }
            else
            {
                info.put(item[0], value);
            }
        }
        if (info.isEmpty())
        {
            return new byte[0];
        }
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        items.writeBytes("INFO".getBytes(StandardCharsets.ISO_8859_1));
        for (Map.Entry<String, String> item : info.entrySet())
        {
            byte[] text = (item.getValue() + '\0').getBytes(StandardCharsets.UTF_8);
            items.writeBytes(item.getKey().getBytes(StandardCharsets.ISO_8859_1));
            items.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length).array());
            items.writeBytes(text);
            if ((text.length & 1) != 0)
            {
                items.write(0);
            }
        }
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        chunk.writeBytes("LIST".getBytes(StandardCharsets.ISO_8859_1));
        chunk.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(items.size()).array());
        chunk.writeBytes(items.toByteArray());
        return chunk.toByteArray();
    }

    private static String form(byte[] format)
    {
        return format.length > 22 ? new String(format, 18, 4, StandardCharsets.ISO_8859_1) : "NONE";
    }

    /** From the fmt chunk: format, channels, sample rate, bytes a second, block align, bits a sample. */
    private static AudioHeader wavHeader(ByteBuffer fmt, long dataSize)
    {
        int formatTag = fmt.getShort() & 0xFFFF;
        int channels = fmt.getShort() & 0xFFFF;
        int sampleRate = fmt.getInt();
        long bytesPerSecond = fmt.getInt() & 0xFFFFFFFFL;
        fmt.getShort();
        int bits = fmt.getShort() & 0xFFFF;
        return new AudioHeader(formatTag == 1 ? "WAV PCM" : "WAV", String.valueOf(channels), bytesPerSecond * 8 / 1000,
            false, bytesPerSecond == 0 ? 0 : (int) Math.round((double) dataSize / bytesPerSecond), sampleRate, bits);
    }

    /** From the COMM chunk: channels, sample frames, bits a sample, and the rate as an 80-bit float. */
    private static AudioHeader aiffHeader(ByteBuffer comm, String compression)
    {
        int channels = comm.getShort() & 0xFFFF;
        long frames = comm.getInt() & 0xFFFFFFFFL;
        int bits = comm.getShort() & 0xFFFF;
        int exponent = (comm.getShort() & 0x7FFF) - 16383;
        long mantissa = comm.getLong();
        double rate = (mantissa >>> 11) * Math.pow(2, exponent - 52);
        return new AudioHeader(compression.equals("NONE") ? "AIFF" : "AIFF " + compression.trim(),
            String.valueOf(channels), Math.round(rate * channels * bits / 1000), false,
            rate == 0 ? 0 : (int) Math.round(frames / rate), (int) Math.round(rate), bits);
    }

    @Override
    protected Tag createDefaultTag()
    {
        return wav ? new WavTag(null) : new AiffTag(null);
    }

    /** Writes the header, the other chunks as they were, the ID3 chunk and, for WAV, the INFO chunk. */
    @Override
    protected void write() throws IOException
    {
        // The WAV save options are not read here. A WAV file always gets its ID3 chunk followed by
        // an INFO chunk synced from the ID3 fields, where the library chooses which chunks to
        // write by those options.
        AbstractID3v2Tag id3Tag = ((Id3SupportingTag) getTagOrCreateAndSetDefault()).getID3Tag();
        byte[] id3 = id3Tag.write(PADDING);
        ByteOrder order = wav ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        ByteArrayOutputStream tail = new ByteArrayOutputStream();
        tail.writeBytes((wav ? "id3 " : "ID3 ").getBytes(StandardCharsets.ISO_8859_1));
        tail.writeBytes(ByteBuffer.allocate(4).order(order).putInt(id3.length).array());
        tail.writeBytes(id3);
        if ((id3.length & 1) != 0)
        {
            tail.write(0);
        }
        if (wav)
        {
            tail.writeBytes(writeInfo(id3Tag));
        }
        long[] ranges = new long[chunks.size() * 2];
        long size = 4 + tail.size();
        for (int i = 0; i < chunks.size(); i++)
        {
            ranges[2 * i] = chunks.get(i)[0];
            ranges[2 * i + 1] = chunks.get(i)[0] + chunks.get(i)[1];
            size += chunks.get(i)[1];
        }
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
        {
            byte[] header = new byte[12];
            raf.readFully(header);
            ByteBuffer.wrap(header, 4, 4).order(order).putInt((int) size);
            head.writeBytes(header);
        }
        rewrite(head.toByteArray(), tail.toByteArray(), ranges);
        List<long[]> moved = new ArrayList<long[]>();
        long pos = 12;
        for (long[] chunk : chunks)
        {
            moved.add(new long[] {pos, chunk[1]});
            pos += chunk[1];
        }
        chunks.clear();
        chunks.addAll(moved);
    }
}
