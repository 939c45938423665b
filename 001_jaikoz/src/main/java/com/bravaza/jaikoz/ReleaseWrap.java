/*
 * Pairs a Release with a mutable flag recording whether it matched Acoustid. Equality and hashing
 * depend only on the wrapped release, so the flag never affects set or map behaviour.
 */
package com.bravaza.jaikoz;

import com.bravaza.musicschema.Release;

/**
 * Wraps a Release with a flag indicating whether this Release matched Acoustid
 */
public class ReleaseWrap
{
    Release release;
    boolean isAcoustidMatch;

    public ReleaseWrap(Release release, boolean isAcoustidMatch)
    {
        this.release = release;
        this.isAcoustidMatch = isAcoustidMatch;
    }

    public boolean isAcoustidMatch()
    {
        return isAcoustidMatch;
    }

    public void setAcoustidMatch(boolean isAcoustidMatch)
    {
        this.isAcoustidMatch = isAcoustidMatch;
    }

    public Release getRelease()
    {
        return release;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The flag is ignored here: two wraps of the same release, one flagged and one not, are
        // equal, and a set keeps only the first.
        if((obj instanceof ReleaseWrap) && ((ReleaseWrap)obj).release.equals(release))
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // The hash comes from the release's id and not from the flag.
        return release.getId().hashCode();
    }
}
