/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.images;

public final class ArtworkFactory
{
    private ArtworkFactory()
    {
    }

    public static Artwork getNew()
    {
        return new Artwork();
    }
}
