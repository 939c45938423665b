package com.bravaza.jaikoz.manipulate.acoustidhelper;

/**
 * Meta options that can be requested as part of the acoustid lookup
 */
public enum AcoustIdMetaOptions
{
    RECORDINGS("recordings"),
    RECORDINGIDS("recordingids"),
    RELEASES("releases"),
    RELEASEIDS("releaseids"),
    RELEASEGROUPS("releasegroups"),
    RELEASEGROUPIDS("releasegroupids"),
    TRACKS("tracks"),
    PUIDS("puids"),
    COMPRESS("compress"),   ;

    private String param;

    AcoustIdMetaOptions(String param)
    {
        this.param = param;
    }

    /**
     * Lower-case token for the request, for example RELEASEGROUPIDS gives "releasegroupids".
     */
    public String getParam()
    {
        return param;
    }
}
