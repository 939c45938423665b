/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.wav;

public enum WavOptions
{
    READ_ID3_ONLY_AND_SYNC, READ_ID3_UNLESS_ONLY_INFO_AND_SYNC
}
