/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.wav;

public enum WavSaveOrder
{
    ID3_THEN_INFO
}
