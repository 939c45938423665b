/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.reference;

public enum Tagger
{
    ITUNES, MEDIAPLAYER, MEDIA_MONKEY
}
