/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.audio.flac.FlacAudioFile;
import org.jaudiotagger.audio.iff.IffAudioFile;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.TagException;

/** Reads an audio file by its suffix: MP3, FLAC, WAV and AIFF are handled, other formats are refused. */
public final class AudioFileIO
{
    private AudioFileIO()
    {
    }

    public static AudioFile read(File file)
        throws CannotReadException, IOException, TagException, ReadOnlyFileException, InvalidAudioFrameException
    {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext)
        {
            case "mp3":
                return new MP3File(file, 6);
            case "flac":
                return new FlacAudioFile(file);
            case "wav":
            case "aif":
            case "aiff":
            case "aifc":
                return new IffAudioFile(file);
            default:
                throw new CannotReadException("The ." + ext + " format is not handled by this stand-in of the tag library: " + file);
        }
    }
}
