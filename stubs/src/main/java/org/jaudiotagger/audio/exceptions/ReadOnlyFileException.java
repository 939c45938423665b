/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.audio.exceptions;

public class ReadOnlyFileException extends Exception
{
    public ReadOnlyFileException(String message)
    {
        super(message);
    }
}
