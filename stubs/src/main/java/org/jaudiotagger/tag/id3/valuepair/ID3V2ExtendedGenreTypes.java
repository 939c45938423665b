/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.valuepair;

public enum ID3V2ExtendedGenreTypes
{
    RX("Remix"), CR("Cover");

    private final String description;

    ID3V2ExtendedGenreTypes(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
