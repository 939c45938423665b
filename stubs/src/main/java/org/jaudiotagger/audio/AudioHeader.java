/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio;

/** What the audio of a file is: encoding, channels, bit rate, length, sample rate and sample size. */
public class AudioHeader
{
    private final String encodingType;
    private final String channels;
    private final long bitRate;
    private final boolean variableBitRate;
    private final int trackLength;
    private final int sampleRate;
    private final int bitsPerSample;

    public AudioHeader(String encodingType, String channels, long bitRate, boolean variableBitRate, int trackLength,
                       int sampleRate, int bitsPerSample)
    {
        this.encodingType = encodingType;
        this.channels = channels;
        this.bitRate = bitRate;
        this.variableBitRate = variableBitRate;
        this.trackLength = trackLength;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    public String getEncodingType()
    {
        return encodingType;
    }

    public String getChannels()
    {
        return channels;
    }

    /** Kilobits a second. */
    public long getBitRateAsNumber()
    {
        return bitRate;
    }

    public boolean isVariableBitRate()
    {
        return variableBitRate;
    }

    /** Seconds. */
    public int getTrackLength()
    {
        return trackLength;
    }

    /** Hertz. */
    public int getSampleRateAsNumber()
    {
        return sampleRate;
    }

    public int getBitsPerSample()
    {
        return bitsPerSample;
    }
}
