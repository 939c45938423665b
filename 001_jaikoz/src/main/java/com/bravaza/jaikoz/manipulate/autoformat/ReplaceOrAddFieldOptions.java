/*
 * Four choices for updating a field: replace, add, only if empty, never.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum ReplaceOrAddFieldOptions
{
    ALWAYS_REPLACE ,
    ALWAYS_ADD,
    IF_EMPTY,
    NEVER
}
