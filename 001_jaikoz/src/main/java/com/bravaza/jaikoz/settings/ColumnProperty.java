/*
 * Holds one column's enabled, visible, order and width settings and converts them to and from the
 * comma-separated text stored for each column. When the saved text is empty or short, it falls
 * back to an enabled, hidden, 200-wide default.
 */
package com.bravaza.jaikoz.settings;

import com.google.common.base.Strings;

public class ColumnProperty
{
    private boolean isEnabled;
    private boolean isVisible;
    private int order;
    private int width;

    public static String setPropertyFromColumnProperty(ColumnProperty cp)
    {
        // Same format as ColumnProperties.setValue. The enabled field is written as 1 or 0 from
        // isEnabled, so enabled, order 2, hidden, width 80 gives "1,2,0,80".
        StringBuilder sb = new StringBuilder(cp.isEnabled() ? "1," : "0,");

        //Order
        sb.append(cp.getOrder() + ",");

        //isVisible
        if (cp.isVisible())
        {
            sb.append("1,");
        }
        else
        {
            sb.append("0,");
        }

        //Width
        sb.append(cp.getWidth());

        return sb.toString();
    }

    /**
     * Return the ColumnProperty for this property
     *
     * @param modelIndex
     * @param userProperty
     * @return
     */
    public static ColumnProperty setColumnPropertyFromProperty(int modelIndex, String userProperty)
    {
        // Fields not set below keep their Java defaults, so visible stays false unless the saved
        // text turns it on.
        ColumnProperty cp = new ColumnProperty();

        //Create default property if !available
        if (Strings.isNullOrEmpty(userProperty) || userProperty.split(",").length < 4)
        {
            cp.setEnabled(true);
            cp.setVisible(false);
            cp.setWidth(200);
            // The default order is one past the model index, so model index 4 gets order 5.
            cp.setOrder(modelIndex+1);
        }
        else
        {
            //Set property from the saved value
            String items[] = userProperty.split(",");
            String isEnabledProperty = items[0];
            String orderProperty = items[1];
            String isVisibleProperty = items[2];
            String widthProperty = items[3];

            // Only an exact "1" counts as enabled; anything else takes the disabled branch.
            if (isEnabledProperty.equals("1"))
            {
                cp.setEnabled(true);

                // "1,3,1,120" gives enabled, visible, order 3 and width 120; a visible field other
                // than "1" leaves the column hidden.
                if (isVisibleProperty.equals("1"))
                {
                    cp.setVisible(true);
                }

                // Integer.parseInt throws NumberFormatException on a non-numeric order or width,
                // and that exception propagates to the caller.
                cp.setOrder(Integer.parseInt(orderProperty));
                cp.setWidth(Integer.parseInt(widthProperty));
            }
            else
            {
                cp.setEnabled(false);
                // A disabled column is always hidden whatever its saved visible field says, so
                // "0,5,1,90" yields hidden with order 5 and width 90.
                cp.setVisible(false);
                cp.setOrder(Integer.parseInt(orderProperty));
                cp.setWidth(Integer.parseInt(widthProperty));
            }
        }
        //Return as ColumnProperty
        return cp;
    }


    public boolean isEnabled()
    {
        return this.isEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.isEnabled = enabled;
    }


    public boolean isVisible()
    {
        return this.isVisible;
    }

    public void setVisible(boolean visible)
    {
        this.isVisible = visible;
    }


    public int getOrder()
    {
        return this.order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

}
