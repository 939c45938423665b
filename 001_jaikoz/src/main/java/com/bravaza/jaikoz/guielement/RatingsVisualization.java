package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.text.JaikozIcon;

import java.util.logging.Level;

import javax.swing.Icon;

/**
 * Star icons indexed by rating 0 to 5, plus the mapping from a cell's text to one of them.
 */
public class RatingsVisualization
{
    //Ratings Icons
    public static Icon NO_STAR;
    public static Icon ONE_STAR;
    public static Icon TWO_STAR;
    public static Icon THREE_STAR;
    public static Icon FOUR_STAR;
    public static Icon FIVE_STAR;
    public static Icon[] stars;

    /** The maximum allowed value for a Rating */
    private static final int MAX_RATING_VALUE = 5;

    /** The minimum allowed value for a Rating */
    private static final int MIN_RATING_VALUE = 0;

    //Get the Icons
    static
    {
        try
        {
            NO_STAR = ImageData.getEmptyIcon();
            ONE_STAR = JaikozIcon.ONE_STAR.getIcon();
            TWO_STAR = JaikozIcon.TWO_STAR.getIcon();
            THREE_STAR = JaikozIcon.THREE_STAR.getIcon();
            FOUR_STAR = JaikozIcon.FOUR_STAR.getIcon();
            FIVE_STAR = JaikozIcon.FIVE_STAR.getIcon();
            stars = new Icon[MAX_RATING_VALUE + 1];
            // Index 0 is null, so a zero rating shows no icon. NO_STAR is not placed in the array.
            stars[0] = null;
            stars[1] = ONE_STAR;
            stars[2] = TWO_STAR;
            stars[3] = THREE_STAR;
            stars[4] = FOUR_STAR;
            stars[5] = FIVE_STAR;
        }
        catch (Exception ex)
        {
            // The failure is only logged. If it happens before the array is built, stars stays
            // null.
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Get the graphical representation of the cell's rating
     *
     * @param cell
     * @return An icon representing the rating, or null if the value is not a number
     */
    public static Icon getVisualisationForCell(Cell cell)
    {
        if(cell ==null)
        {
            return  stars[0];
        }
        else if ((cell != null) && (cell.getValuesAsString().length() == 0))
        {
            return stars[0];
        }
        else
        {
            int rating;
            try
            {
                rating = Integer.parseInt(cell.getValuesAsString());
                // Out-of-range values are clamped: "7" shows five stars and "-2" shows none.
                if (rating >= MAX_RATING_VALUE)
                {
                    return FIVE_STAR;
                }
                else if (rating <= MIN_RATING_VALUE)
                {
                    return stars[0];
                }
                else
                {
                    return stars[rating];
                }
            }
            catch (NumberFormatException e)
            {
                //Not a number, no icon
            }
        }
        // Reached only when the text is not an integer, such as "abc". Callers get null here, the
        // same as for a zero rating.
        return null;
    }
}
