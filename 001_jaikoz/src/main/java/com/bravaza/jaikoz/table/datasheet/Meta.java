package com.bravaza.jaikoz.table.datasheet;

/**
 * Marker interface for shared methods between DisplaySheet and EditSheets that supply metadata
 */
public interface Meta
{
}
