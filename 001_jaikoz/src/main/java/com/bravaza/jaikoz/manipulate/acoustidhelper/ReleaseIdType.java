package com.bravaza.jaikoz.manipulate.acoustidhelper;

/**
 * Simple class to store a musicbrainz release id and whether that release is a compilation.
 */
public class ReleaseIdType
{
    /**
     * Release id
     */
    private String releaseId;

      
    /**
     * isCompilation
     */
    private boolean isCompilation = false;

    /**
     * Constructor
     *
     * @param releaseId
     * @param isCompilation
     */
    public ReleaseIdType(String releaseId, boolean isCompilation)
    {
        // releaseId must not be null: SongOnlyMatcher calls equals directly on the value returned
        // by getReleaseId().
        this.releaseId=releaseId;
        this.isCompilation=isCompilation;
    }

    public String getReleaseId()
    {
        return releaseId;
    }

    public void setReleaseId(String releaseId)
    {
        this.releaseId = releaseId;
    }

    /**
     * SongOnlyMatcher tries compilation releases only after no non-compilation release matched the
     * song.
     */
    public boolean isCompilation()
    {
        return isCompilation;
    }

    public void setCompilation(boolean compilation)
    {
        isCompilation = compilation;
    }
}
