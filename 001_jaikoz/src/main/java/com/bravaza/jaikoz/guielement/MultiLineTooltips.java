package com.bravaza.jaikoz.guielement;

/**
 * Splits long tooltip text into html lines so tooltips do not stretch across the screen
 */
public class MultiLineTooltips
{
    private static final int DEFAULT_LINE_LENGTH = 80;

    public static String splitToolTip(String tip)
    {
        return splitToolTip(tip, DEFAULT_LINE_LENGTH);
    }

    /**
     * @param tip text of the tooltip
     * @param length maximum number of characters on a line, longer words stay whole
     * @return html tooltip with a line break between lines
     */
    public static String splitToolTip(String tip, int length)
    {
        if (tip == null || tip.length() <= length)
        {
            return tip;
        }
        StringBuilder sb = new StringBuilder("<html>");
        int lineLength = 0;
        for (String word : tip.split(" "))
        {
            if (lineLength > 0 && lineLength + word.length() + 1 > length)
            {
                sb.append("<br>");
                lineLength = 0;
            }
            else if (lineLength > 0)
            {
                sb.append(' ');
                lineLength++;
            }
            sb.append(word);
            lineLength += word.length();
        }
        return sb.append("</html>").toString();
    }
}
