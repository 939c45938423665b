/* Stand-in for the Quaqua Mac look and feel (ch.randelshofer.quaqua): the option chosen on a sheet, a JOptionPane option value. */
package ch.randelshofer.quaqua;

import java.util.EventObject;

public class SheetEvent extends EventObject
{
    private final int option;

    public SheetEvent(Object source, int option)
    {
        super(source);
        this.option = option;
    }

    public int getOption()
    {
        return option;
    }
}
