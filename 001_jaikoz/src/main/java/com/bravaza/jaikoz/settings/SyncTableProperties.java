/*
 * Caches the user's table synchronisation choices in static flags so table code can read them
 * without going back to UserProperties each time. The flags are copied from UserProperties when
 * the class is first initialised and again each time applyPreferences is called, so a preference
 * changed in UserProperties is not seen through the getters until applyPreferences runs again.
 */
package com.bravaza.jaikoz.settings;

/**
 * Determines whether the table should be synchronised
 */
public final class SyncTableProperties
{
    private static boolean isRowSorting;

    private static boolean isColSorting;

    private static boolean isColResizing;

    private static boolean isHorizontalScrolling;

    private static boolean isVerticalScrolling;
    
    private static boolean isChangeColouring;

    public static final String SYNC_ROW_SORTING = "syncrowsorting";

    public static final String SYNC_COL_SORTING = "synccolsorting";

    public static final String SYNC_COL_RESIZING = "synccolresizing";

    public static final String SYNC_H_SCROLL = "synchorizscroll";

    public static final String SYNC_V_SCROLL = "syncvertscroll";
    
    private static final String SYNC_CHANGE_COLOURING = "syncchangecolouring";

    /**
     * Runs on first use of the class, so the getters return the stored preferences and not the
     * false defaults of the static fields.
     */
    static
    {
        applyPreferences();
    }

    /**
     * Re-reads the current values from UserProperties into the cached flags; the synchronisation
     * tab in TableSettings calls this after its saveChanges has written changed options.
     */
    public static void applyPreferences()
    {
        isRowSorting = (UserProperties.getInst().isSyncRowSorting());
        isColSorting = (UserProperties.getInst().isSyncColSorting());
        isHorizontalScrolling = (UserProperties.getInst().isSyncHorizontalScrolling());
        isVerticalScrolling = (UserProperties.getInst().isSyncVerticalScrolling());
        // The change-colouring flag comes from the highlight-changes preference, the same property
        // the synchronisation tab's last checkbox edits.
        isChangeColouring = (UserProperties.getInst().isHighlightChanges());
    }

    public static boolean isChangeColouring()
    {
        return isChangeColouring;
    }
    public static boolean isRowSorting()
    {
        return isRowSorting;
    }

    public static boolean isColSorting()
    {
        return isColSorting;
    }

    public static boolean isColResizing()
    {
        return isColResizing;
    }

    public static boolean isHorizontalScrolling()
    {
        return isHorizontalScrolling;
    }

    public static boolean isVerticalScrolling()
    {
        return isVerticalScrolling;
    }

    public static final String IDENT = "$Id: SyncTableProperties.java,v 1.5 2008/09/29 12:54:06 devuser Exp $";
}
