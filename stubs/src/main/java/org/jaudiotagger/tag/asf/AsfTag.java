/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.asf;

import org.jaudiotagger.tag.Tag;

/** The tag of a WMA file. This stand-in reads no WMA file, so it offers the type and no implementation. */
public abstract class AsfTag implements Tag
{
    public abstract String getFirst(AsfFieldKey key);
}
