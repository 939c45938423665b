/*
 * Applies the column analyser to the composer field, giving composer values that share a matcher
 * name the formatted value of their most common variant.
 */
package com.bravaza.jaikoz.manipulate;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;

import java.util.List;

public class ComposerAnalyser extends ColumnAnalyser
{
    /**
     * @param start
     * @param isSelectedRecords
     * @param isSelectedByRows
     */
    public ComposerAnalyser(MainWindow start, boolean isSelectedRecords, boolean isSelectedByRows)
    {
       // Null songs leaves row loading to analyseData, which calls getRows with the
       // isSelectedRecords flag set below.
       super(start, null, JaikozFieldName.COMPOSER.ordinal());
        this.isSelectedRecords =isSelectedRecords;
        this.isUseRowSelection =isSelectedByRows;
        stats = new ComposerAnalyserStats();
    }

    /**
     * @param start
     * @param songs
     */
    public ComposerAnalyser(MainWindow start,List<MetadataChangedWrapper> songs)
    {
        super(start,songs,JaikozFieldName.COMPOSER.ordinal());
    }

}
