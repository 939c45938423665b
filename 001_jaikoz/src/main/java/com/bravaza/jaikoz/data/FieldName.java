/*
 * Contract for field enums: a display label plus the enum constant name.
 */
package com.bravaza.jaikoz.data;

public interface FieldName
{
    public String getName();
    public String name();
}
