/*
 * Installs a FlatLaf light theme with one shared set of colour overrides for tables and table
 * headers. install first records light mode in the configuration. It registers the overrides as
 * global extra defaults before setting the look and feel, so they apply when the theme loads.
 * macOS gets the Mac light theme and other platforms get the standard light theme, with the same
 * overrides on both.
 */
package com.bravaza.jaikoz.plaf;

import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.themes.FlatMacLightLaf;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.FlatLafSystem;
import com.bravaza.jaikoz.settings.Platform;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.UIManager;

/**
 * Light Mode using FlatLaf
 */
public class LightMode
{
    
    //Table colours used in light mode on all platforms
    public static Color aquaBlue = new Color(224, 233, 246);
    public static Color lightGrey = new Color(235, 235, 235);

    public static Color grey = new Color(200, 200, 200);

    public static void install() throws Exception
    {
        MainWindow.getStart().getConfig().setDarkModeEnabled(false);
        // Both branches below register this same map.
        Map<String,String> macosLightMode = new HashMap<String,String>();

        macosLightMode.put("Table.gridColor",FlatLafSystem.getColorAsHex(grey));
        macosLightMode.put("TableHeader.bottomSeparatorColor",FlatLafSystem.getColorAsHex(grey));
        macosLightMode.put("TableHeader.separatorColor",FlatLafSystem.getColorAsHex(grey));
        macosLightMode.put("Table.alternateRowColor",FlatLafSystem.getColorAsHex(aquaBlue));
        macosLightMode.put("TableHeader.background",FlatLafSystem.getColorAsHex(lightGrey));

        if (Platform.isOSX())
        {
            FlatLaf.setGlobalExtraDefaults(macosLightMode);
            UIManager.setLookAndFeel ( FlatMacLightLaf.class.getName() );
        }
        else
        {
                FlatLaf.setGlobalExtraDefaults(macosLightMode);
                UIManager.setLookAndFeel ( FlatLightLaf.class.getName() );
        }
    }
}
