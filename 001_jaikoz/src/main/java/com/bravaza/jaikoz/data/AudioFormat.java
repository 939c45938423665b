/*
 * Maps audio file suffixes to format constants, each carrying a suffix with its leading dot, an
 * integer perceived quality and an ID3 support flag. Files and jaudiotagger AudioFile objects are
 * resolved through one shared suffix map. The predicate methods group related suffixes into one
 * family, which FileBridgeFactory uses to pick the library bridge for reading and saving.
 */
package com.bravaza.jaikoz.data;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;

public enum AudioFormat
{
    /**
     * Empty suffix, so a lookup of "" yields NONE; isValidFileType rejects it explicitly.
     */
    NONE("",0,false),
    MP3(".mp3",1,true),
    OGG(".ogg",2,false),
    FLAC(".flac",5,false),
    M4A(".m4a",4,false),
    MP4(".mp4",4,false),
    M4P(".m4p",3,false),
    WMA(".wma",1,false),
    M4B(".m4b",4,false),
    AIF(".aif",6,true),
    AIFF(".aiff",6,true),
    AIFC(".aifc",6,true),
    WAV(".wav",6,true),
    DSF(".dsf",6,true);

    /**
     * Filled lazily on the first get call; keys include the dot, for example ".flac".
     */
    private static final Map<String, AudioFormat> SUFFIX_FORMAT_MAP = new HashMap<String, AudioFormat>();

    private String fileSuffix;

    private Integer perceivedQuality;

    private boolean isSupportsID3;

    AudioFormat(String fileSuffix, Integer perceivedQuality, boolean isSupportsID3)
    {
        this.fileSuffix = fileSuffix;
        this.perceivedQuality = perceivedQuality;
        this.isSupportsID3 = isSupportsID3;
    }

    /**
     * Synchronized so that the first concurrent callers cannot fill the map twice or read it half
     * filled; an unknown suffix returns null.
     */
    public synchronized static AudioFormat get(String suffix)
    {
        if (SUFFIX_FORMAT_MAP.isEmpty())
        {
            for (AudioFormat type : values())
            {
                SUFFIX_FORMAT_MAP.put(type.getFileSuffix(), type);
            }
        }

        return SUFFIX_FORMAT_MAP.get(suffix);
    }


    public String getFileSuffix()
    {
        return fileSuffix;
    }

    public Integer getPerceivedQuality()
    {
        return perceivedQuality;
    }

    public boolean isSupportsID3()
    {
        return isSupportsID3;
    }

    public static boolean isValidFileType(File file)
    {
        if(file.getName().contains(".")==false)
        {
            return false;
        }
        // Lower-cases the name and keeps everything from the last dot, so "Track.MP3" gives ".mp3"
        // and MP3, while "a.tar.gz" gives ".gz", which is not in the map, so the result is false.
        AudioFormat af = AudioFormat.get(file.getName().toLowerCase().substring(file.getName().toLowerCase().lastIndexOf(".")));
        if (af == null)
        {
            return false;
        }
        else if (af == AudioFormat.NONE)
        {
            return false;
        }
        return true;
    }

    /**
     * A name without a dot gives NONE, but a dotted name with an unknown suffix gives null, so
     * callers must handle both.
     */
    public static AudioFormat getAudioFormatForFile(File file)
    {
        if(file.getName().contains(".")==false)
        {
            return AudioFormat.NONE;
        }
        return AudioFormat.get(file.getName().toLowerCase().substring(file.getName().toLowerCase().lastIndexOf(".")));
    }

    /**
     * The dot is prepended because map keys carry it.
     */
    public static AudioFormat getAudioFormatForAudioFile(AudioFile af)
    {
        return AudioFormat.get("." + af.getExt());
    }

    public boolean isOggEncoder()
    {
        return this == OGG;
    }

    public boolean isMp3Encoder()
    {
        return this == MP3;
    }

    public boolean isFlacEncoder()
    {
        return this == FLAC;
    }

    public boolean isWmaEncoder()
    {
        return this == WMA;
    }

    public boolean isWavEncoder()
    {
        return this == WAV;
    }

    /**
     * All three AIFF suffixes share one family.
     */
    public boolean isAifEncoder()
    {
        return this == AIF || this==AIFC|| this==AIFF;
    }

    /**
     * The four MPEG-4 container suffixes are treated as one family.
     */
    public boolean isMp4Encoder()
    {
        return this==MP4 || this==M4A || this==M4P || this==M4B;
    }

    public boolean isDsfEncoder()
    {
        return this==DSF;
    }

}
