/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag;

/** A field of a tag; toString() gives its value. */
public interface TagField
{
}
