package com.bravaza.jaikoz.bootstrap;

import j2html.tags.ContainerTag;

import java.util.ArrayList;
import java.util.List;

import static j2html.TagCreator.table;

/**
 * Class for building Bootstrap Tables
 */
public class BSTable
{
    public static String BS_TABLE = "table";
    public static String BS_TABLE_BORDERED = "table-bordered";
    public static String BS_TABLE_BORDERLESS = "table-borderless";
    public static String BS_TABLE_STRIPED = "table-striped";
    public static String BS_TABLE_RESPONSIVE = "table-responsive";
    public static String BS_THEAD_DARK = "thead-dark";
    public static String BS_THEAD_LIGHT = "thead-light";

    /**
     * Create table
     *
     * @param isBordered true if wish to have border
     * @return Table
     */
    public static ContainerTag getTable(boolean isBordered)
    {
        // The shorter overloads pass false for the missing flags and a null breakpoint.
        return getTable(isBordered, false, false, null);
    }

    /**
     * Create table
     *
     * @param isBordered true if wish to have border
     * @param isStriped true if wish to have alternating colour rows
     * @return Table
     */
    public static ContainerTag getTable(boolean isBordered, boolean isStriped)
    {
        return getTable(isBordered, isStriped, false, null);
    }

    /**
     * Create table
     *
     * @param isBordered true if wish to have border
     * @param isStriped true if wish to have alternating colour rows
     * @param isResponsive denotes allows the width of the table to change to fit window width
     * @return Table
     */
    public static ContainerTag getTable(boolean isBordered, boolean isStriped, boolean isResponsive)
    {
        return getTable(isBordered, isStriped, isResponsive, null);
    }

    /**
     * Create table
     *
     * @param isBordered true if wish to have border
     * @param isStriped true if wish to have alternating colour rows
     * @param isResponsive denotes allows the width of the table to change to fit window width
     * @param breakpointSize only applicable if responsive, set to null if always responsive
     * @return Table
     */
    public static ContainerTag getTable(boolean isBordered, boolean isStriped, boolean isResponsive, BSBreakpoint breakpointSize)
    {
        // "table" is always the first class. Options follow in a fixed order: bordered, striped,
        // responsive. getTable(true, true, true, null) gives "table table-bordered table-striped
        // table-responsive".
        List<String> tableOptions = new ArrayList<>();
        tableOptions.add(BS_TABLE);
        if (isBordered)
        {
            tableOptions.add(BS_TABLE_BORDERED);
        }
        if (isStriped)
        {
            tableOptions.add(BS_TABLE_STRIPED);
        }
        if (isResponsive)
        {
            // A breakpoint b yields "table-responsive-{b}", which scrolls horizontally only below
            // b. Null means responsive at every width. The breakpoint is ignored when isResponsive
            // is false.
            if(breakpointSize != null)
            {
                tableOptions.add(BS_TABLE_RESPONSIVE + "-" + breakpointSize.getBreakpoint());
            }
            else
            {
                tableOptions.add(BS_TABLE_RESPONSIVE);
            }
        }
        ContainerTag table = table();
        // withClasses takes varargs, so the list is copied to an array sized to its entries.
        table.withClasses(tableOptions.toArray(new String[tableOptions.size()]));
        return table;
    }

}
