/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.reference;

import org.jaudiotagger.tag.reference.Tagger;

/**
 * Converts between a rating of 0 to 5 stars and the rating that a player stores: iTunes keeps 0 to 100,
 * 20 a star; Windows Media Player and MediaMonkey keep the 0 to 255 POPM rating.
 */
public final class ID3Rating
{
    private static final int[] ITUNES = {0, 20, 40, 60, 80, 100};
    private static final int[] POPM = {0, 1, 64, 128, 196, 255};

    private final int[] scale;

    private ID3Rating(int[] scale)
    {
        this.scale = scale;
    }

    public static ID3Rating getInstance(Tagger tagger)
    {
        return new ID3Rating(tagger == Tagger.ITUNES ? ITUNES : POPM);
    }

    public int convertRatingFromFiveStarScale(int stars)
    {
        return scale[Math.max(0, Math.min(5, stars))];
    }

    /** The number of stars whose stored value lies nearest to the rating. */
    public int convertRatingToFiveStarScale(int rating)
    {
        if (rating <= 0)
        {
            return 0;
        }
        for (int stars = 5; stars > 1; stars--)
        {
            if (rating >= (scale[stars - 1] + scale[stars]) / 2)
            {
                return stars;
            }
        }
        return 1;
    }
}
