package com.bravaza.jaikoz.manipulate.musicbrainzhelper;

/**
 * Possible release status
 */
public enum MBWSReleaseStatus
{
    /**
     * getType returns the number as text, e.g. BOOTLEG gives "3"; getName gives display text, e.g.
     * PROMO gives "Promotion".
     */
    OFFICIAL(1, "Official"),
    PROMO(2, "Promotion"),
    BOOTLEG(3, "Bootleg"),
    PESEUDO_RELEASE(4, "Pseudo-release");

    int type;
    String name;

    MBWSReleaseStatus(int type, String name)
    {
        this.type = type;
        this.name = name;
    }

    /**
     * @return id as a string representing this status
     */
    public String getType()
    {
        return String.valueOf(type);
    }

    /**
     * @return friendly name of this status
     */
    public String getName()
    {
        return name;
    }
}
