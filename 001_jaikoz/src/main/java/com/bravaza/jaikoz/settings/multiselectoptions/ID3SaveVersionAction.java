package com.bravaza.jaikoz.settings.multiselectoptions;

/**
 * What version of ID3 should be saved to tag
 */
public enum ID3SaveVersionAction
{
    SAME_OR_V23,    //Will save to version 2.3 or v2.4 depending on the version the song currently starts as
    SAME_OR_V24,    //Will save to version 2.3 or v2.4 depending on the version the song currently starts as
    V23,            //Will always save as Id3v23
    V24             //Will always save as Id3v24
}
