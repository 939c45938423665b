/*
 * Declares a public class with no fields or methods, so it has no state.
 */
package com.bravaza.jaikoz.table.datasheet;

public class SyncTableSorter
{
}
