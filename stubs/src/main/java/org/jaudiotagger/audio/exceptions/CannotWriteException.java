/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.exceptions;

public class CannotWriteException extends Exception
{
    public CannotWriteException(String message)
    {
        super(message);
    }
}
