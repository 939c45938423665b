/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.exceptions;

public class InvalidAudioFrameException extends Exception
{
    public InvalidAudioFrameException(String message)
    {
        super(message);
    }
}
