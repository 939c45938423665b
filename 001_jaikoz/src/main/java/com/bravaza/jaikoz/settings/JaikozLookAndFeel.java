package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.plaf.DarkMode;
import com.bravaza.jaikoz.plaf.LightMode;
import com.formdev.flatlaf.FlatDarkLaf;

import javax.swing.UIManager;

/**
 * A look and feel as shown in the appearance combo
 */
public class JaikozLookAndFeel
{
    private UIManager.LookAndFeelInfo lookAndFeelInfo;

    public JaikozLookAndFeel(UIManager.LookAndFeelInfo lookAndFeelInfo)
    {
        this.lookAndFeelInfo = lookAndFeelInfo;
    }

    public String getClassName()
    {
        return lookAndFeelInfo.getClassName();
    }

    @Override
    public String toString()
    {
        return lookAndFeelInfo.getName();
    }

    /**
     * Install the look and feel of this class name, the system one following the system appearance
     */
    public static void setupLafFromClass(String className) throws Exception
    {
        if (className.equals(FlatLafSystem.class.getName()) ? DarkMode.isMacDarkModeEnabled() : className.equals(FlatDarkLaf.class.getName()))
        {
            DarkMode.install();
        }
        else
        {
            LightMode.install();
        }
    }
}
