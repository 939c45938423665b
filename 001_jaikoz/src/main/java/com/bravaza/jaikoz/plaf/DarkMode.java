/*
 * Switches the Swing look and feel to a FlatLaf dark theme, and provides macOS checks and shared
 * colours for table styling. install first records dark mode in the configuration and builds a map
 * of FlatLaf default overrides. It registers that map as global extra defaults before it sets the
 * look and feel, so the overrides are in place when the theme loads its defaults. macOS gets the
 * Mac dark theme with extra accent, checkbox and radio button settings; other platforms get the
 * standard dark theme with only the table colours overridden.
 */
package com.bravaza.jaikoz.plaf;

import com.formdev.flatlaf.FlatDarkLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.themes.FlatMacDarkLaf;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.FlatLafSystem;
import com.bravaza.jaikoz.settings.Platform;

import java.awt.Color;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.UIManager;

/**
 * Darkmode using FlatLaf
 */
public class DarkMode
{
    //Shared colours
    public static Color whitish = new Color(95, 99, 101);
    public static Color whiteForeground = new Color(250, 250, 250);
    public static Color veryDarkGray = new Color(30, 34, 38);
    
    //FlatLaf macos
    public static Color macosVeryDarkGray =  new Color(27, 29, 32);
    public static Color macosDarkGray      = new Color(40, 43, 45);

    //FlatLaf pc
    public static Color pcVeryDarkGray =  new Color(38, 40, 42);
    public static Color pcDarkGray      = new Color(60, 63, 65);
       
    /**
     * Returns true only when the lower-cased os.name contains "mac os" and os.version begins with
     * 10.15, 10.16 or 10.17; for example, version 10.15.7 gives true and 11.2 gives false.
     */
    public static boolean isMacMusicAppSupported()
    {
        String osName = System.getProperty("os.name").toLowerCase();

        //Only for 10.15 to 10.17
        if(osName.contains("mac os"))
        {
            String osVersion = System.getProperty("os.version");
            if(osVersion.startsWith("10.15") || osVersion.startsWith("10.16") || osVersion.startsWith("10.17"))
            {
                return true;
            }
        }
        return false;
        
    }
    
        
     /**
      * Is mac darkmode enabled
      * 
      * @return true if the system appearance is set to dark
      */
     public static boolean isMacDarkModeEnabled()
    {
        try
        {
            // The method returns true only when this command exits with 0, that is, when the
            // global AppleInterfaceStyle key can be read; if the command cannot be started, the
            // IOException makes the result false.
            Process proc = Runtime.getRuntime().exec(new String[]{"defaults", "read", "-g", "AppleInterfaceStyle"});
            proc.waitFor(100, TimeUnit.MILLISECONDS);
            // exitValue throws IllegalThreadStateException if the process has not ended within the
            // 100 ms wait, and that exception is caught and treated as not dark.
            return proc.exitValue() == 0;
        } catch (IOException | InterruptedException | IllegalThreadStateException ex)
        {
            return false;
        } 
    }
    
    /**
     * Install Dark Mode
     * 
     * @throws Exception 
     */
    public static void install() throws Exception
    {       
        MainWindow.getStart().getConfig().setDarkModeEnabled(true);
        Map<String,String> darkModeAdjustments = new HashMap<String,String>();
        if(Platform.isOSX())
        {
            // customize the macOS dark theme
            darkModeAdjustments.put( "@background", "#2b2c2e" );
            darkModeAdjustments.put( "@foreground", "#e0e0e0" );
            darkModeAdjustments.put( "@accentColor", "#107aff" );
            darkModeAdjustments.put( "@accentFocusColor", "#176896" );

            // The values @accentColor and @foreground refer to the FlatLaf variables defined just
            // above.
            darkModeAdjustments.put("Component.arrowType", "chevron");
            darkModeAdjustments.put("CheckBox.icon.style", "filled");
            darkModeAdjustments.put("CheckBox.icon[filled].selectedBorderColor", " @accentColor");
            darkModeAdjustments.put("CheckBox.icon[filled].selectedBackground", "@accentColor");
            darkModeAdjustments.put("CheckBox.icon[filled].checkmarkColor", "@foreground");
            darkModeAdjustments.put("RadioButton.icon.style", "filled");
            darkModeAdjustments.put("RadioButton.icon[filled].centerDiameter", "6");

                      
            // Each table colour goes through FlatLafSystem.getColorAsHex because the overrides map
            // holds only strings.
            darkModeAdjustments.put("Table.alternateRowColor",FlatLafSystem.getColorAsHex(macosVeryDarkGray));
            darkModeAdjustments.put("Table.background",FlatLafSystem.getColorAsHex(macosDarkGray));
            darkModeAdjustments.put("Table.gridColor",FlatLafSystem.getColorAsHex(whitish));

            FlatLaf.setGlobalExtraDefaults(darkModeAdjustments);
            UIManager.setLookAndFeel ( FlatMacDarkLaf.class.getName() );
        }
        else
        {
            darkModeAdjustments.put("Table.alternateRowColor",FlatLafSystem.getColorAsHex(pcVeryDarkGray));
            darkModeAdjustments.put("Table.background",FlatLafSystem.getColorAsHex(pcDarkGray));
            darkModeAdjustments.put("Table.gridColor",FlatLafSystem.getColorAsHex(whitish));
            FlatLaf.setGlobalExtraDefaults(darkModeAdjustments);
            UIManager.setLookAndFeel ( FlatDarkLaf.class.getName() );
            
        }

    }    
    
    
}
