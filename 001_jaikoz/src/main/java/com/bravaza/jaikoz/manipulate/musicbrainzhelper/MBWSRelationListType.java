package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Specify type of relation list
 */
public enum MBWSRelationListType
{
    /**
     * getValue returns capitalised text, not the constant name, e.g. URL gives "Url".
     */
    ARTIST("Artist"),
    TRACK("Track"),
    RELEASE("Release"),
    URL("Url");

    private String value;

    MBWSRelationListType(String value)
    {
        this.value = value;
    }

    /**
     * @return value representing relationship
     */
    public String getValue()
    {
        return value;
    }
}
