package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.TagDisplayer;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.id3.ID3TagNames;
import com.bravaza.jaikoz.db.Song;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Small audio files made in code, and the preferences folder that loading and saving read.
 */
public final class TestSongs
{
    private TestSongs()
    {
    }

    /**
     * Copies the default files into the preferences folder where they are missing, as the start does, and sets a
     * database folder beside them.
     */
    public static void prefs() throws Exception
    {
        Path prefs = Files.createDirectories(Path.of(Platform.getPlatformPreferencesFolder()));
        try (DirectoryStream<Path> defaults = Files.newDirectoryStream(Path.of("001_jaikoz/lib/app")))
        {
            for (Path file : defaults)
            {
                if (!Files.exists(prefs.resolve(file.getFileName())))
                {
                    Files.copy(file, prefs.resolve(file.getFileName()));
                }
            }
        }
        UserProperties.getInst().setDatabaseFolder(prefs.resolve("db").toString());
        TagDisplayer.getInstanceOf().loader = AudioFileFromDirectoryAndFilesLoader.getInstanceOf();
    }

    /**
     * Edits a field of the loaded song in its ID3 edit record, as the ID3 edit sheet does.
     */
    public static void setId3Field(Song song, JaikozFieldName field, String value)
    {
        int column = JaikozFieldNames.getId3FieldMap(field).getColumnId();
        Cell cell = ID3TagNames.getCellOfType(column);
        cell.setValue(value);
        cell.setStatus(1);
        song.getWrapperEditID3().setCell(column, cell);
        song.getWrapperEditID3().setStatusFlagToEdited();
    }

    /**
     * Loads the file into the model as the program does, and gives back its song.
     */
    public static Song load(File file) throws Exception
    {
        Song song = FileBridgeFactory.loadFile(new FileToLoad(file, 0, 0, file.getParentFile()));
        AudioDataModel.getInstance().addRecordsFromSong(song);
        return song;
    }

    /**
     * An MP3 file with no tags: four MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, 417 bytes each.
     */
    public static File mp3(Path file) throws Exception
    {
        byte[] bytes = new byte[4 * 417];
        for (int i = 0; i < 4; i++)
        {
            ByteBuffer.wrap(bytes, i * 417, 4).putInt(0xFFFB9064);
        }
        return Files.write(file, bytes).toFile();
    }

    /**
     * A WAV file: a PCM fmt chunk, 44.1 kHz, mono, 16 bits, and a short data chunk.
     */
    public static File wav(Path file) throws Exception
    {
        ByteBuffer fmt = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        fmt.putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16);
        return Files.write(file, iff("RIFF", "WAVE", "fmt ", fmt.array(), "data", ByteOrder.LITTLE_ENDIAN)).toFile();
    }

    /**
     * An AIFF file: a COMM chunk, mono, 16 bits, 44.1 kHz as an 80-bit float, and a short SSND chunk.
     */
    public static File aiff(Path file) throws Exception
    {
        ByteBuffer comm = ByteBuffer.allocate(18);
        comm.putShort((short) 1).putInt(100).putShort((short) 16).putShort((short) 0x400E).putLong(0xAC44000000000000L);
        return Files.write(file, iff("FORM", "AIFF", "COMM", comm.array(), "SSND", ByteOrder.BIG_ENDIAN)).toFile();
    }

    private static byte[] iff(String kind, String form, String formatId, byte[] format, String dataId, ByteOrder order)
    {
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        chunks.writeBytes(form.getBytes(StandardCharsets.ISO_8859_1));
        chunks.writeBytes(formatId.getBytes(StandardCharsets.ISO_8859_1));
        chunks.writeBytes(ByteBuffer.allocate(4).order(order).putInt(format.length).array());
        chunks.writeBytes(format);
        chunks.writeBytes(dataId.getBytes(StandardCharsets.ISO_8859_1));
        chunks.writeBytes(ByteBuffer.allocate(4).order(order).putInt(200).array());
        chunks.writeBytes(new byte[200]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(kind.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(ByteBuffer.allocate(4).order(order).putInt(chunks.size()).array());
        out.writeBytes(chunks.toByteArray());
        return out.toByteArray();
    }
}
