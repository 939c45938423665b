/*
 * Four choices governing when an existing year field gets overwritten.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum YearOverwriteFieldOptions
{
    OVERWRITE_ALWAYS,
    OVERWRITE_IF_EMPTY,
    OVERWRITE_NEVER,
    OVERWRITE_IF_EARLIER_DATE
}
