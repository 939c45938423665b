/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

public class FieldDataInvalidException extends Exception
{
    public FieldDataInvalidException(String message)
    {
        super(message);
    }
}
