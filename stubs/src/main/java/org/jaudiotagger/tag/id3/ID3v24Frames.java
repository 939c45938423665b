/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import java.util.Arrays;
import java.util.List;

/** Which ID3v2.4 frames may stand more than once in a tag. */
public final class ID3v24Frames
{
    private static final ID3v24Frames INSTANCE = new ID3v24Frames();
    private static final List<String> MULTIPLE = Arrays.asList(
        "TXXX", "WXXX", "UFID", "COMM", "USLT", "APIC", "POPM", "WCOM", "WOAR", "GEOB", "PRIV", "SYLT", "LINK",
        "AENC", "ENCR", "GRID", "SIGN", "EQU2", "RVA2");

    public static ID3v24Frames getInstanceOf()
    {
        return INSTANCE;
    }

    public boolean isMultipleAllowed(String id)
    {
        return MULTIPLE.contains(id);
    }
}
