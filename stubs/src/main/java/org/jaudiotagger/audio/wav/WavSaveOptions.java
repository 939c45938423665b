/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.wav;

public enum WavSaveOptions
{
    SAVE_BOTH_AND_SYNC
}
