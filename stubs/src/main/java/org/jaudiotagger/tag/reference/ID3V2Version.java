/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

public enum ID3V2Version
{
    ID3_V23
}
