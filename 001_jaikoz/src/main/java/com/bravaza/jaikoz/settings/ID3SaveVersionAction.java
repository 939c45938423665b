/*
 * Enumerates four ID3 save-version choices; the constants hold no data or behaviour.
 */
package com.bravaza.jaikoz.settings;

public enum ID3SaveVersionAction
{
    SAME_OR_V23,
    SAME_OR_V24,
    V23,
    V24;
}
