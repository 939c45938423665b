/*
 * Declares the empty interface Ogg, which requires no methods from implementers.
 */
package com.bravaza.jaikoz.table.datasheet.ogg;

public interface Ogg
{
}
