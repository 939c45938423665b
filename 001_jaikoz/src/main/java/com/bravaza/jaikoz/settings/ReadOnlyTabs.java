package com.bravaza.jaikoz.settings;

/**
 * References to the tab that shows readonly info
 *
 */
public final class ReadOnlyTabs
{
    /**
     * Zero-based tab positions; keep them contiguous and in display order.
     */
    public static final int INDEX_TAB_VIEW = 0;
    public static final int INDEX_TAB_ID3_MERGED = 1;
    public static final int INDEX_TAB_ID3_V1 = 2;
    public static final int INDEX_TAB_ID3_V2 = 3;
}
