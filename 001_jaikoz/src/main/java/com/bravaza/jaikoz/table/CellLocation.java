package com.bravaza.jaikoz.table;

import com.bravaza.jaikoz.utils.HashCodeUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A location within the table defined by its row and column.
 */
public final class CellLocation
{
    /**
     * Row that cell is located at
     */
    private final int row;

    /**
     *  Column that cell is located at
     */
    private final int col;


    //CVS Identifier
    public static final String IDENT = "$Id: CellLocation.java,v 1.8 2009/12/01 09:51:27 developer Exp $";

    /**
     * Construct CellLocation at location row,col
     *
     * @param row
     * @param col
     */
    public CellLocation(final int row,final int col)
    {
        this.row=row;
        this.col=col;
    }

    /**
     * @return row
     */
    public final int getRow()
    {
        return this.row;
    }

    /**
     * @return column
     */
    public final int getCol()
    {
        return this.col;
    }


    /**
     * Just check Row and Column
     *
     * @param o
     */
    @Override
    public final boolean equals(Object o)
    {
        // Locations are equal when row and column match. hashCode uses the same two fields, so
        // locations work as set and map keys.
        CellLocation otherCell=(CellLocation)o;
        return (otherCell.getRow()==getRow()) && (otherCell.getCol()==getCol());
    }

    @Override
    public int hashCode()
    {
        // Built from exactly the fields equals compares, so equal locations hash alike.
        int result = 23;
               //collect the contributions of various fields
       result = HashCodeUtil.hash( result, row );
       result = HashCodeUtil.hash( result, col );
       return result;
    }

    /**
     * Check cells are all in the same column
     *
     * @param cells
     * @return true if all in same column
     */
    public static boolean isCellsInSingleColumn(final List<CellLocation> cells)
    {
        // -1 means no column seen yet, so column indexes must be non-negative. An empty list
        // returns true.
        int column=-1;

        for(CellLocation cellLoc:cells)
        {
            if(column==-1)
            {
                column=cellLoc.getCol();
            }

            if(cellLoc.getCol()!=column)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * Check cells are all in two columns and that each column has the same rows
     *
     * @param cells
     */
    public static boolean isCellsInTwoEqualColumns(final List<CellLocation> cells)
    {
        // Columns are taken in order of first appearance, and any third column returns false. Rows
        // are compared as sets, so order and duplicates don't matter. Example:
        // (0,1),(1,1),(0,2),(1,2) is true; (0,1),(0,2),(1,2) is false. A non-empty single column
        // is false and an empty list is true.
        Set<Integer> rowIndexes1=new HashSet<Integer>();
        Set<Integer> rowIndexes2=new HashSet<Integer>();
        int firstColumnIndex=-1;
        int secondColumnIndex=-1;
        for(CellLocation cellLoc:cells)
        {
            if(firstColumnIndex==-1)
            {
                firstColumnIndex=cellLoc.getCol();
            }

            if(cellLoc.getCol()==firstColumnIndex)
            {
                rowIndexes1.add(cellLoc.getRow());
            }
            else if(secondColumnIndex==-1)
            {
                secondColumnIndex=cellLoc.getCol();
                rowIndexes2.add(cellLoc.getRow());
            }
            else if(cellLoc.getCol()==secondColumnIndex)
            {
                rowIndexes2.add(cellLoc.getRow());
            }
            else
            {
                return false;
            }
        }

        return rowIndexes1.equals(rowIndexes2);
    }
}
