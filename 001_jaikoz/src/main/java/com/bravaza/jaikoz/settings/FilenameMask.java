/*
 * Uses the inherited ListProperty value as the mask, so getMask and setMask only read and write
 * that value.
 */
package com.bravaza.jaikoz.settings;

/**
 * A named filename mask, stored as name:mask
 */
public class FilenameMask extends ListProperty
{
    public FilenameMask()
    {
    }

    public FilenameMask(String preference)
    {
        super(preference);
    }

    public String getMask()
    {
        return getValue();
    }

    public void setMask(String mask)
    {
        setValue(mask);
    }
}
