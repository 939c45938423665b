package com.bravaza.jaikoz.table.datasheet;

import org.jdesktop.swingx.search.SearchFactory;

/**
 * Search factory whose find widgets are built again when the language changes, so that their labels
 * follow the new language
 */
public class JaikozSearchFactory extends SearchFactory
{
    /**
     * Drop the shared find panel and find bar, they are created again on next use
     */
    public void updateLanguage()
    {
        findPanel = null;
        findBar = null;
    }
}
