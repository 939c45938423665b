/*
 * Index constants for the edit and ID3 edit tabs, numbered from zero.
 */
package com.bravaza.jaikoz.settings;

public final class WriteTabs
{
    public final static int INDEX_TAB_EDIT = 0;

    public final static int INDEX_TAB_ID3_EDIT = 1;
}
