/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import org.jaudiotagger.tag.FieldKey;

/** ID3v1.1: the last two bytes of the comment hold a zero and the track number. */
public class ID3v11Tag extends ID3v1Tag
{
    protected int track;

    public void setTrack(String track)
    {
        try
        {
            this.track = Math.max(0, Math.min(255, Integer.parseInt(track.trim())));
        }
        catch (NumberFormatException nfe)
        {
            this.track = 0;
        }
    }

    @Override
    public String getFirst(FieldKey key)
    {
        return key == FieldKey.TRACK ? (track == 0 ? "" : String.valueOf(track)) : super.getFirst(key);
    }

    @Override
    public byte[] write()
    {
        byte[] data = super.write();
        put(data, comment, 97, 28);
        data[125] = 0;
        data[126] = (byte) track;
        return data;
    }
}
