/* Stand-in for the Quaqua Mac look and feel (ch.randelshofer.quaqua): hands out the system look and feel, and the Mac OS X design by its 10.x release number. */
package ch.randelshofer.quaqua;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class QuaquaManager
{
    private QuaquaManager()
    {
    }

    public static LookAndFeel getLookAndFeel()
    {
        try
        {
            return (LookAndFeel) Class.forName(UIManager.getSystemLookAndFeelClassName()).getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The minor release of Mac OS X 10.x, for example 5 on 10.5; -1 on any other system.
     */
    public static int getDesign()
    {
        String version = System.getProperty("os.version", "");
        if (System.getProperty("os.name", "").startsWith("Mac") && version.startsWith("10."))
        {
            String minor = version.substring(3).split("\\.")[0];
            return minor.matches("\\d+") ? Integer.parseInt(minor) : -1;
        }
        return -1;
    }
}
