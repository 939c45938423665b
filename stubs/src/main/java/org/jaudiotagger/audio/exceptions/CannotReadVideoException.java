/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.exceptions;

public class CannotReadVideoException extends CannotReadException
{
    public CannotReadVideoException(String message)
    {
        super(message);
    }
}
