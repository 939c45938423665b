/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

/** One text value of a field. */
public final class TagTextField implements TagField
{
    private final String value;

    public TagTextField(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return value;
    }
}
