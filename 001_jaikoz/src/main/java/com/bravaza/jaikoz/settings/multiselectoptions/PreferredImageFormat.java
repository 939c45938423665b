package com.bravaza.jaikoz.settings.multiselectoptions;

/**
 * Preferred image format. This is mask, so use 1 for JPEG and 2 for PNG
 */
public enum PreferredImageFormat
{
    /**
     * Each format needs its own bitNo for a mask to tell them apart. getValue returns the format
     * name text.
     */
    JPEG("JPEG", 1),
    PNG("PNG", 2);

    private String value;
    private int bitNo;

    PreferredImageFormat(String value, int bitNo)
    {
        this.value = value;
        this.bitNo = bitNo;
    }

    /**
     * Get Value
     *
     * @return
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Get Bit No
     *
     * @return
     */
    public int getBitNo()
    {
        return bitNo;
    }

}
