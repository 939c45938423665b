/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

import org.jaudiotagger.audio.wav.WavOptions;
import org.jaudiotagger.audio.wav.WavSaveOptions;
import org.jaudiotagger.audio.wav.WavSaveOrder;

/** The options that the reading and writing code consults. */
public final class TagOptionSingleton
{
    private static final TagOptionSingleton INSTANCE = new TagOptionSingleton();

    private boolean padNumbers;
    private boolean unsyncTags;
    private boolean resetTextEncodingForExistingFrames;
    private byte id3v23DefaultTextEncoding;
    private byte id3v24DefaultTextEncoding;
    private byte id3v24UnicodeTextEncoding;
    /**
     * Nothing in this stub reads apicDescriptionITunesCompatible, truncateTextWithoutErrors,
     * writeMp4GenresAsText, wavSaveOptions or wavSaveOrder, as none of them has a getter, so their
     * setters change no behaviour here; jaudiotagger consults these options when it writes tags.
     */
    private boolean apicDescriptionITunesCompatible;
    private boolean truncateTextWithoutErrors;
    private boolean writeMp4GenresAsText;
    private WavOptions wavOptions;
    private WavSaveOptions wavSaveOptions;
    private WavSaveOrder wavSaveOrder;

    private TagOptionSingleton()
    {
        setToDefault();
    }

    public static TagOptionSingleton getInstance()
    {
        return INSTANCE;
    }

    public void setToDefault()
    {
        padNumbers = false;
        unsyncTags = false;
        resetTextEncodingForExistingFrames = false;
        id3v23DefaultTextEncoding = 0;
        id3v24DefaultTextEncoding = 0;
        id3v24UnicodeTextEncoding = 1;
        apicDescriptionITunesCompatible = false;
        truncateTextWithoutErrors = false;
        writeMp4GenresAsText = false;
        wavOptions = WavOptions.READ_ID3_ONLY_AND_SYNC;
        wavSaveOptions = WavSaveOptions.SAVE_BOTH_AND_SYNC;
        wavSaveOrder = WavSaveOrder.ID3_THEN_INFO;
    }

    public boolean isPadNumbers()
    {
        return padNumbers;
    }

    public void setPadNumbers(boolean padNumbers)
    {
        this.padNumbers = padNumbers;
    }

    public boolean isUnsyncTags()
    {
        return unsyncTags;
    }

    public void setUnsyncTags(boolean unsyncTags)
    {
        this.unsyncTags = unsyncTags;
    }

    public boolean isResetTextEncodingForExistingFrames()
    {
        return resetTextEncodingForExistingFrames;
    }

    public void setResetTextEncodingForExistingFrames(boolean reset)
    {
        this.resetTextEncodingForExistingFrames = reset;
    }

    public byte getId3v23DefaultTextEncoding()
    {
        return id3v23DefaultTextEncoding;
    }

    public void setId3v23DefaultTextEncoding(byte encoding)
    {
        this.id3v23DefaultTextEncoding = encoding;
    }

    public byte getId3v24DefaultTextEncoding()
    {
        return id3v24DefaultTextEncoding;
    }

    public void setId3v24DefaultTextEncoding(byte encoding)
    {
        this.id3v24DefaultTextEncoding = encoding;
    }

    public byte getId3v24UnicodeTextEncoding()
    {
        return id3v24UnicodeTextEncoding;
    }

    public void setId3v24UnicodeTextEncoding(byte encoding)
    {
        this.id3v24UnicodeTextEncoding = encoding;
    }

    public void setAPICDescriptionITunesCompatible(boolean compatible)
    {
        this.apicDescriptionITunesCompatible = compatible;
    }

    public void setTruncateTextWithoutErrors(boolean truncate)
    {
        this.truncateTextWithoutErrors = truncate;
    }

    public void setWriteMp4GenresAsText(boolean writeMp4GenresAsText)
    {
        this.writeMp4GenresAsText = writeMp4GenresAsText;
    }

    public WavOptions getWavOptions()
    {
        return wavOptions;
    }

    public void setWavOptions(WavOptions wavOptions)
    {
        this.wavOptions = wavOptions;
    }

    public void setWavSaveOptions(WavSaveOptions wavSaveOptions)
    {
        this.wavSaveOptions = wavSaveOptions;
    }

    public void setWavSaveOrder(WavSaveOrder wavSaveOrder)
    {
        this.wavSaveOrder = wavSaveOrder;
    }
}
