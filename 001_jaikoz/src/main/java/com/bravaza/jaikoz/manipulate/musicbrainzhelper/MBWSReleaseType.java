package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * All the possible release types in use.
 */
public enum MBWSReleaseType
{
    /**
     * Ids run 1 to 11 in declaration order, and getType returns them as text, e.g. REMIX gives
     * "10".
     */
    ALBUM(1, "Album"),
    SINGLE(2, "Single"),
    EP(3, "EP"),
    COMPILATION(4, "Compilation"),
    SOUNDTRACK(5, "Soundtrack"),
    SPOKENWORD(6, "Spokenword"),
    INTERVIEW(7, "Interview"),
    AUDIOBOOK(8, "Audiobook"),
    LIVE(9, "Live"),
    REMIX(10, "Remix"),
    OTHER(11, "Other");


    int type;
    String name;

    MBWSReleaseType(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * @return id as a string representing this type
     */
    public String getType()
    {
        return String.valueOf(type);
    }

    /**
     * @return friendly name of this type
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return friendly name of this type
     */
    @Override
    public String toString()
    {
        // String concatenation and list display show the friendly name, e.g. "Spokenword". valueOf
        // needs name(), not this text.
        return getName();
    }
}
