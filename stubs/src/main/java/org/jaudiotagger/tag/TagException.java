/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

public class TagException extends Exception
{
    public TagException(String message)
    {
        super(message);
    }
}
