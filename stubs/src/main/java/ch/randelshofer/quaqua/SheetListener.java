/* Stand-in for the Quaqua Mac look and feel (ch.randelshofer.quaqua): told which option was chosen on a sheet. */
package ch.randelshofer.quaqua;

import java.util.EventListener;

public interface SheetListener extends EventListener
{
    void optionSelected(SheetEvent evt);
}
