/*
 * Year field rewrite choices; YearFormatter compares the stored setting to each constant's
 * ordinal, so order matters.
 */
package com.bravaza.jaikoz.manipulate.autoformat;

public enum YearFormat
{
    DO_NOT_FORMAT ,
    FORMAT_AS_YEAR,
    FORMAT_AS_DATE
}
