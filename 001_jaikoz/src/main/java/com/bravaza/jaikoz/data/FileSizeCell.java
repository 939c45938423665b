/*
 * Numeric table cell that pairs a file size with text from CustomFormatter using a divisor of
 * 1024, keeping the raw number together with its formatted label.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.NumericCell;
import com.bravaza.jaikoz.text.CustomFormatter;

class FileSizeCell extends NumericCell
{

    private static final int DIVIDE_INTO_MEGABYTES = 1024;

    public FileSizeCell(Long bitrate)
    {
        this.addValue(new NumberPair(bitrate, getFileSizeFormattedAsMegaBytes(bitrate)));
    }

    public String getFileSizeFormattedAsMegaBytes(Long size)
    {
        CustomFormatter numberFormatter = new CustomFormatter();
        numberFormatter.setValue(size);
        numberFormatter.setDivisor((long) DIVIDE_INTO_MEGABYTES);
        return numberFormatter.getFormattedValue();
    }


}
