package com.bravaza.jaikoz.data.id3;

/**
 * A Version corresponds to a unique ID3 Tag that exists in MP3 files
 * <p/>This is the full versions list for writing
 * (there is also a read version list available in the objects we read from)
 */
final class ID3VersionList
{
    /**
     * Immutable pairing of a v1 and a v2 version value with a display label. Every field is final
     * and set only in the constructor.
     */
    private final int v1;
    private final int v2;
    private final String display;

    /** CVS Version NO */
    public static final String IDENT = "$Id: ID3VersionList.java,v 1.2 2007/08/02 13:23:19 jdev Exp $";

    /**
     * Constructor
     *
     * @param v1
     * @param v2
     */
    ID3VersionList(int v1,int v2,String display)
    {
        this.v1 = v1;
        this.v2 = v2;
        this.display=display;
    }
    

    /**
     * Get ID3 v1 tag version for this version
     *
     * @return Symbol representing version
     */
    public final int getV1()
    {
        return v1;
    }

    /**
     * Get ID3 v2 tag version for this version
     *
     * @return Symbol representing version
     */
    public final int getV2()
    {
        return v2;
    }

}
