/*
 * Numeric table cell that stores a bit rate together with its display text.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.NumericCell;

public class BitRateCell extends NumericCell
{
    private static final String IS_VBR_DESCRIPTION = " (VBR)";
    private static final String KBPS_DESCRIPTION = " kbps";

    public BitRateCell(Long bitrate, boolean isVBR)
    {
        this.addValue(new NumberPair(bitrate, getBitRateFormattedWithUnits(bitrate, isVBR)));
    }

    /**
     * For example, 192 with isVBR true gives "192 kbps (VBR)"; with false it gives "192 kbps".
     */
    public String getBitRateFormattedWithUnits(Long bitrate, boolean isVBR)
    {
        StringBuilder sb = new StringBuilder(bitrate + KBPS_DESCRIPTION);
        if (isVBR==true)
        {
            sb.append(IS_VBR_DESCRIPTION);
        }
        return sb.toString();
    }
}
