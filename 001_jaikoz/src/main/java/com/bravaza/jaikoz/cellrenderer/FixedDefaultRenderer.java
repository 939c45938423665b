/*
 * Subclass of the standard table cell renderer that adds no behaviour.
 */
package com.bravaza.jaikoz.cellrenderer;

import javax.swing.table.DefaultTableCellRenderer;

public class FixedDefaultRenderer extends DefaultTableCellRenderer
{
}
