/*
 * Standalone program that shows a frame with a one-item menu and a button that toggles whether the
 * menu is enabled. It sets the macOS screen-menu-bar property and the system look and feel before
 * any Swing component is created.
 */
package com.bravaza.jaikoz;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

public class MenuTest implements ActionListener
{

    JMenu menu;
    JMenuItem menuItem;

    public static void main(String[] args)
            throws Exception
    {
        // This must be set before the menu bar is built so the platform reads it in time.
        System.setProperty("apple.laf.useScreenMenuBar", "true");

        UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());

        MenuTest demo = new MenuTest();
        demo.setup();
    }

    public void setup()
    {
        JMenuBar menubar = new JMenuBar();
        menuItem = new JMenuItem("A Mneu Item");
        menu = new JMenu("A Menu ");
        menu.add(menuItem);
        menubar.add(menu);
        JButton button = new JButton("Disable/Enable");
        button.addActionListener(this);
        JFrame frame = new JFrame();
        frame.setJMenuBar(menubar);
        frame.add(button);
        frame.pack();
        frame.setVisible(true);
        // The menu is disabled and then re-enabled right after the frame is shown, so it starts
        // out enabled.
        menu.setEnabled(false);
        menu.setEnabled(true);


    }

    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // Each click flips the menu's current enabled state.
        if (menu.isEnabled())
        {
            menu.setEnabled(false);
        }
        else
        {
            menu.setEnabled(true);
        }
    }
}
