/*
 * Lets callers ask a one-format filter which file suffix it stands for.
 */
package com.bravaza.jaikoz.export;

public interface SingleExportFileFilter
{
    String getFileSuffix();
}
