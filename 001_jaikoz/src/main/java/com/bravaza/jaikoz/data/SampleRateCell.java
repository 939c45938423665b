/*
 * Numeric table cell for an audio sample rate. The constructor stores the raw rate together with
 * display text from getSampleRateFormattedWithUnits, which sets up a CustomFormatter with divisor
 * 1000, the KHz suffix and an empty scale suffix.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.celldata.NumericCell;
import com.bravaza.jaikoz.text.CustomFormatter;

class SampleRateCell extends NumericCell {

    private final static String KILOHERTZ = "KHz";


    public SampleRateCell(int samplerate)
    {
        addValue(new NumberPair(Long.valueOf(samplerate), getSampleRateFormattedWithUnits(Long.valueOf(samplerate))));
    }

    /**
     * Used to format the SampleRate with both the numeric and the unit
     */
    public String getSampleRateFormattedWithUnits(Long samplerate) {
        final CustomFormatter numberFormatter = new CustomFormatter();
        numberFormatter.setValue(samplerate);
        numberFormatter.setDivisor(1000L);
        numberFormatter.setSuffix(KILOHERTZ);
        numberFormatter.overrideScaleSuffix("");
        return numberFormatter.getFormattedValue();
    }
}
