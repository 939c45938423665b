package com.bravaza.jaikoz.settings;

/**
 * Padding Actions
 */
public enum NumberPaddingAction
{
    /**
     * No Padding
     */
    NO_PADDING,
    /**
     * Pad up to one zero
     */
    PAD_ONE_ZERO,
    /**
     * Pad up to two zeros
     */
    PAD_TWO_ZERO,
    /**
     * Pad up to three zeros
     */
    PAD_THREE_ZERO
}
