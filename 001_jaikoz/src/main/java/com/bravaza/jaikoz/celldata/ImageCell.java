package com.bravaza.jaikoz.celldata;

import java.io.Serializable;

/**
 * Cells that store Images
 * <p/>
 * Images are stored as ImageData values.
 */
public final class ImageCell extends Cell implements Serializable
{
    /**
     * Version control identifier
     */
    public static final String IDENT = "$Id: ImageCell.java,v 1.14 2009/11/05 14:56:16 devuser Exp $";

    /**
     * Construct empty  cell
     */
    public ImageCell()
    {
    }

    /**
     * Construct with an initial image
     *
     * @param image
     */
    public ImageCell(ImageData image)
    {
        if (image != null)
        {
            // A null image leaves the cell empty, so isPopulated reports false.
            addValue(image);
        }
    }


    /**
     * Get Image Data
     * <p/>
     * Just returns first value
     *
     * @return
     */
    public final ImageData getImageData()
    {
        if (!getValues().isEmpty())
        {
            // A String first value gives null rather than a ClassCastException.
            if (getValues().get(0) instanceof String)
            {
                return null;
            }
            else
            {
                return ((ImageData) getValues().get(0));
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Get name of image
     */
    public final String getValue()
    {
        //return just first item in list
        if (!getValues().isEmpty())
        {
            return ((ImageData) getValues().get(0)).getName();
        }
        else
        {
            return "";
        }
    }

    /**
     * Disabled, Image Cells cannot be created by setting using textual values
     *
     * @param value
     */
    public void setValue(String value)
    {
        // This always throws; images can only be added as ImageData values.
        throw new UnsupportedOperationException("Image Cells cannot be set with text value");

    }

    /**
     * Compare, compares on number of images stored
     *
     * @param o Object to compare to
     * @return  position
     */
    public final int compareTo(Object o)
    {
        // This orders by image count only, so cells with different images but equal counts compare
        // as 0 even though equals may be false.
        Cell cellToCompare = (Cell) o;
        if (cellToCompare.getValues().size() > getValues().size())
        {
            return -1;
        }
        else if (cellToCompare.getValues().size() < getValues().size())
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Overridden equals so looks at value rather then all the attributes
     *
     * @param o object to compare to
     * @return true if values are equal
     */
    public final boolean equals(Object o)
    {
        if (o != null && !(o instanceof ImageCell))
        {
            return false;
        }
        ImageCell cell = (ImageCell) o;

        // Casting null succeeds, so a null argument reaches this check, and an empty cell equals
        // null.
        if (cell == null)
        {
            return getValues().isEmpty();
        }
        else if (cell.getValues().size() != getValues().size())
        {
            return false;
        }
        else if (getValues().isEmpty())
        {
            return true;
        }
        else
        {
            for (int i = 0; i < cell.getValues().size(); i++)
            {
                // Images are compared pairwise in order using ImageData.equals, so the same images
                // in a different order are not equal.
                if (!cell.getValues().get(i).equals(getValues().get(i)))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Clone
     *
     * @return clone object
     */
    public final Object clone()
    {
        ImageCell clonedCell = new ImageCell();
        clonedCell.setStatus(this.getStatus());

        for (Object o : getValues())
        {
            ImageData imagedata = (ImageData) o;
            // Each image is cloned, so the copy does not share ImageData with this cell.
            clonedCell.addValue(imagedata.clone());
        }

        return clonedCell;
    }

    /**
     * Check if has Value
     * <p/>
     * It must have a <b>non blank</b> value. For an ImageCell this means it must contain at least 1 image.
     * @return true if has value
     */
    public boolean isPopulated()
    {
        return !getValues().isEmpty();
    }
}
