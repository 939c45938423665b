package com.bravaza.jaikoz.text;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * This class is used to format a number (usually a file size) to something more sensible
 * <p/>
 * The value is scaled by the largest power of the divisor it reaches, and the matching
 * scale unit is added after it
 * <p/>
 * Any suffix can be added by the developer with setSuffix()
 */
public class CustomFormatter
{
    private long divisor;
    private long value;
    //Scaled value
    private float scaledValue;
    //Scale unit which is added after the scaled value
    private String scaleSuffix;
    private String suffix = "";

    //The format for the Scaled Values
    private String formatPattern = "#,###.##";
    private NumberFormat format = new DecimalFormat(formatPattern);

    //Scale units, placed before the suffix
    private String[] scale = {"", "Kb", "MB", "G", "T"};

    /**
     * @return a human readable representation of the value, say 3.5 G
     */
    public String getFormattedValue()
    {
        return format.format(scaledValue) + " " + scaleSuffix + suffix;
    }

    /**
     * Sets the divisor used in the calculation
     *
     * @param divisor the base of each scale step
     */
    public void setDivisor(long divisor)
    {
        this.divisor = divisor;
        recalculate();
    }

    /**
     * Sets the value used in the calculation, either a the number or percentages
     *
     * @param value the value to format
     */
    public void setValue(long value)
    {
        // Each setter recalculates, so the scale reflects the latest value and divisor pair
        // whichever order they are set in.
        this.value = value;
        recalculate();
    }

    /**
     * Used to set a suffix to be added to the end of what getFormattedValue() returns
     *
     * @param suffix text added after the scale unit
     */
    public void setSuffix(String suffix)
    {
        this.suffix = suffix;
    }

    /**
     * Must be called after setDivisor and setValue, as both recalculate the scale suffix
     *
     * @param scaleSuffix the scale unit to use instead of the calculated one
     */
    public void overrideScaleSuffix(String scaleSuffix)
    {
        this.scaleSuffix = scaleSuffix;
    }

    /**
     * Recalculate Scaled Values and the Scale Suffix to be used
     */
    private void recalculate()
    {
        // This tries the largest scale first and keeps the highest power of the divisor not above
        // the value. With divisor 1024 and value 3,670,016, 1024^3 is too large but 1024^2 =
        // 1,048,576 fits, giving 3.5 "MB".
        for (int i = this.scale.length - 1; i >= 0; i--)
        {
            long div = (long) Math.pow(divisor, i);
            // i == 0 always matches, so values below 1, including zero and negatives, use
            // divisor^0 = 1 and an empty scale unit.
            if (value >= div || i == 0)
            {
                // Multiplying by 1.0 makes the division floating point, so the fraction survives
                // before narrowing to float.
                scaledValue = (float) (1.0 * value / div);
                scaleSuffix = scale[i];
                break;
            }
        }
    }
}
