package com.bravaza.jaikoz.guielement;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Creates components, can create a component using the system look and feel
 */
public class NativeAquaComponentFactory
{

    public static JTextField createTextField()
    {
        return new JTextField();
    }

    public static JButton createButton()
    {
        return new JButton();
    }

    /**
     * Create a new instance of the component's class while the system look and feel is set,
     * then restore the previous look and feel
     */
    private static JComponent createAquaComponent(final JComponent windowsComponent) throws RuntimeException
    {
        // Captured before switching so it can be put back once the component exists.
        final LookAndFeel windowsLookAndFeel = UIManager.getLookAndFeel();
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (final Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }

        JComponent aquaComponent;
        try
        {
            // A Swing component installs its UI delegate when constructed, so the new instance
            // keeps the system look and feel after the old one is restored. Only the class is
            // reused, not the passed component's state, and the class needs a public no-argument
            // constructor.
            aquaComponent = (JComponent) Class.forName(windowsComponent.getClass().getName()).newInstance();
        }
        catch (final Exception e)
        {
            throw new RuntimeException(e);
        }

        try
        {
            UIManager.setLookAndFeel(windowsLookAndFeel);
        }
        catch (final Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }

        return aquaComponent;
    }
}
