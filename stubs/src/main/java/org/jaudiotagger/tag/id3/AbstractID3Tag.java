/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

/** An ID3 tag of any version. */
public abstract class AbstractID3Tag
{
}
