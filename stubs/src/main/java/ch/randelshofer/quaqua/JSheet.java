/* Stand-in for the Quaqua Mac look and feel (ch.randelshofer.quaqua): a sheet shows as the plain Swing option dialog and hands the chosen option to its listener. */
package ch.randelshofer.quaqua;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class JSheet
{
    private JSheet()
    {
    }

    public static void showConfirmSheet(Component parentComponent, Object message, int optionType, int messageType, SheetListener listener)
    {
        int option = JOptionPane.showConfirmDialog(parentComponent, message, UIManager.getString("OptionPane.titleText"), optionType, messageType);
        listener.optionSelected(new SheetEvent(parentComponent == null ? JSheet.class : parentComponent, option));
    }
}
