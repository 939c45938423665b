/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.exceptions;

public class CannotReadException extends Exception
{
    public CannotReadException(String message)
    {
        super(message);
    }
}
