/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.flac;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;

/**
 * A FLAC file: "fLaC" and the metadata blocks (STREAMINFO first, VORBIS_COMMENT, PICTURE, PADDING and others),
 * then the audio frames. An ID3v2 tag before "fLaC" is kept as it is.
 */
public class FlacAudioFile extends AudioFile
{
    private static final int PADDING = 4096;
    private static final int STREAMINFO = 0;
    private static final int PADDING_BLOCK = 1;
    private static final int VORBIS_COMMENT = 4;
    private static final int PICTURE = 6;

    private byte[] prefix;
    private byte[] streamInfo;
    private final List<byte[]> otherBlocks = new ArrayList<byte[]>();
    private long audioStart;

    public FlacAudioFile(File file) throws IOException, CannotReadException, ReadOnlyFileException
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
        FlacTag flacTag = new FlacTag();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r"))
        {
            byte[] header = new byte[(int) Math.min(10, raf.length())];
            raf.readFully(header);
            prefix = new byte[AbstractID3v2Tag.getTagSize(header)];
            raf.seek(0);
            raf.readFully(prefix);
            byte[] magic = new byte[4];
            raf.readFully(magic);
            if (!new String(magic, "ISO-8859-1").equals("fLaC"))
            {
                throw new CannotReadException("Not a FLAC file: " + file);
            }
            boolean last = false;
            while (!last)
            {
                int blockHeader = raf.readInt();
                last = blockHeader < 0;
                int type = blockHeader >>> 24 & 0x7F;
                byte[] block = new byte[blockHeader & 0xFFFFFF];
                raf.readFully(block);
                if (type == STREAMINFO)
                {
                    streamInfo = block;
                }
                else if (type == VORBIS_COMMENT)
                {
                    flacTag.readComments(block);
                }
                else if (type == PICTURE)
                {
                    flacTag.addField(MetadataBlockDataPicture.read(block));
                }
                else if (type != PADDING_BLOCK)
                {
                    otherBlocks.add(withHeader(type, block, false));
                }
            }
            audioStart = raf.getFilePointer();
        }
        catch (java.io.EOFException | RuntimeException | org.jaudiotagger.tag.FieldDataInvalidException e)
        {
            throw new CannotReadException("Corrupt FLAC metadata in " + file + ": " + e);
        }
        if (streamInfo == null || streamInfo.length < 18)
        {
            throw new CannotReadException("No STREAMINFO block in " + file);
        }
        tag = flacTag;
        long bits = (streamInfo[10] & 0xFFL) << 56 | (streamInfo[11] & 0xFFL) << 48 | (streamInfo[12] & 0xFFL) << 40
            | (streamInfo[13] & 0xFFL) << 32 | (streamInfo[14] & 0xFFL) << 24 | (streamInfo[15] & 0xFFL) << 16
            | (streamInfo[16] & 0xFFL) << 8 | (streamInfo[17] & 0xFFL);
        int sampleRate = (int) (bits >>> 44);
        int channels = (int) (bits >>> 41 & 0x7) + 1;
        int bitsPerSample = (int) (bits >>> 36 & 0x1F) + 1;
        long samples = bits & 0xFFFFFFFFFL;
        double seconds = sampleRate == 0 ? 0 : (double) samples / sampleRate;
        long kbps = seconds == 0 ? 0 : Math.round((file.length() - audioStart) * 8 / seconds / 1000);
        audioHeader = new AudioHeader("FLAC", String.valueOf(channels), kbps, true, (int) Math.round(seconds), sampleRate,
            bitsPerSample);
    }

    private static byte[] withHeader(int type, byte[] block, boolean last) throws IOException
    {
        if (block.length > 0xFFFFFF)
        {
            throw new IOException("A FLAC metadata block can't hold " + block.length + " bytes");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type | (last ? 0x80 : 0));
        out.write(block.length >> 16);
        out.write(block.length >> 8);
        out.write(block.length);
        out.writeBytes(block);
        return out.toByteArray();
    }

    @Override
    protected Tag createDefaultTag()
    {
        return new FlacTag();
    }

    /** Writes the metadata blocks anew, with padding, before the audio as it was. */
    @Override
    protected void write() throws IOException
    {
        FlacTag flacTag = (FlacTag) getTagOrCreateAndSetDefault();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.writeBytes(prefix);
        head.writeBytes(new byte[] {'f', 'L', 'a', 'C'});
        head.writeBytes(withHeader(STREAMINFO, streamInfo, false));
        for (byte[] block : otherBlocks)
        {
            head.writeBytes(block);
        }
        head.writeBytes(withHeader(VORBIS_COMMENT, flacTag.writeComments(), false));
        for (MetadataBlockDataPicture image : flacTag.getImages())
        {
            head.writeBytes(withHeader(PICTURE, image.write(), false));
        }
        // Each save writes a new 4096-byte padding block and rewrites the whole file through a
        // temporary copy, and the padding blocks read in are dropped. The library can instead
        // write the blocks in place when they fit in the room the old blocks and padding held.
        head.writeBytes(withHeader(PADDING_BLOCK, new byte[PADDING], true));
        long length = file.length();
        rewrite(head.toByteArray(), new byte[0], audioStart, length);
        audioStart = head.size();
    }
}
