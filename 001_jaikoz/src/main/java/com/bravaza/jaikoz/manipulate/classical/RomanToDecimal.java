package com.bravaza.jaikoz.manipulate.classical;

/**
 * Converts part numbers between decimal and Roman numerals, an empty String when the value cannot be converted.
 */
public class RomanToDecimal
{
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * @param decimal such as "4"
     * @return such as "IV"
     */
    public static String decimalToRoman(String decimal)
    {
        int value;
        try
        {
            value = Integer.parseInt(decimal.trim());
        }
        catch (NumberFormatException nfe)
        {
            return "";
        }
        if (value <= 0 || value >= 4000)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++)
        {
            while (value >= VALUES[i])
            {
                sb.append(NUMERALS[i]);
                value -= VALUES[i];
            }
        }
        return sb.toString();
    }

    /**
     * @param roman such as "IV"
     * @return such as "4"
     */
    public static String romanToDecimal(String roman)
    {
        String s = roman.trim().toUpperCase();
        int value = 0;
        int pos = 0;
        for (int i = 0; i < VALUES.length; i++)
        {
            while (s.startsWith(NUMERALS[i], pos))
            {
                value += VALUES[i];
                pos += NUMERALS[i].length();
            }
        }
        if (pos != s.length() || value == 0)
        {
            return "";
        }
        return String.valueOf(value);
    }
}
