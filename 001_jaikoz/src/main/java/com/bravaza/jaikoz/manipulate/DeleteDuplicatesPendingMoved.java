package com.bravaza.jaikoz.manipulate;

import java.util.HashSet;
import java.util.Set;

/**
 * A duplicate file has been identified that needs to be moved from the folder the file is in to another location, this must be done as
 * a separate task after Itunes has been updated so the moved file is not added into Itunes again.
 */
public class DeleteDuplicatesPendingMoved
{
    /**
     * Static state shared by every analyser run. It is not synchronized.
     */
    private static Set<Integer> movedDuplicates = new HashSet<Integer>();

    public static void addDuplicate(Integer recNo)
    {
        movedDuplicates.add(recNo);
    }

    public static boolean isDuplicate(Integer recNo)
    {
        // Checking removes the entry, so a record reports true at most once after each add.
        if(movedDuplicates.contains(recNo))
        {
            movedDuplicates.remove(recNo);
            return true;
        }
        return false;
    }
}
