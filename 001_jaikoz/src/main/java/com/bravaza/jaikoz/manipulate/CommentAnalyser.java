/*
 * Runs the column analyser on the comments field, so comment values that share a matcher name are
 * rewritten to the formatted value of their most common variant.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

import java.util.List;

public class CommentAnalyser extends ColumnAnalyser
{
    /**
     * @param start
     * @param isSelectedRecords
     * @param isSelectedByRows
     */
    public CommentAnalyser(MainWindow start, boolean isSelectedRecords, boolean isSelectedByRows)
    {
       // A null song list makes analyseData load its rows from getRows using isSelectedRecords,
       // which is set just below.
       super(start, null, JaikozFieldName.COMMENTS.ordinal());
        this.isSelectedRecords =isSelectedRecords;
        this.isUseRowSelection =isSelectedByRows;
        stats = new CommentAnalyserStats();
    }

    /**
     * @param start
     * @param songs
     */
    public CommentAnalyser(MainWindow start,List<MetadataChangedWrapper> songs)
    {
        super(start,songs,JaikozFieldName.COMMENTS.ordinal());
    }

}
