/*
 * Holds two strings, keyKey and keyScale, each with its own getter and setter and each null until
 * set; nothing links or checks the two.
 */
package com.bravaza.jaikoz.manipulate.acousticbrainzhelper;

public class AcousticBrainzLowLevelTonal
{
    private String keyKey;
    private String keyScale;

    public String getKeyKey()
    {
        return keyKey;
    }

    public void setKeyKey(String keyKey)
    {
        this.keyKey = keyKey;
    }

    public String getKeyScale()
    {
        return keyScale;
    }

    public void setKeyScale(String keyScale)
    {
        this.keyScale = keyScale;
    }
}
