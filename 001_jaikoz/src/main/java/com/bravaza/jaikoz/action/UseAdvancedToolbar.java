package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.layout.LayoutSaver;
import com.bravaza.jaikoz.menu.JaikozToolbar;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * Use Advanced Toolbar Or Not
 */
public class UseAdvancedToolbar extends JCheckBoxMenuItem implements ItemListener
{
    public UseAdvancedToolbar()
    {
        // Starts checked; initPane clears it when the advanced toolbar is not to be shown.
        super(TextLabel.MENU_USE_ADVANCED_TOOLBAR.getMsg(),true);
        addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // The setting is saved before the toolbar is rebuilt, so it is kept even if the rebuild
        // throws.
        LayoutSaver.getInstanceOf().setShowAdvancedToolBar(e.getStateChange() == ItemEvent.SELECTED);
        setToolbar(e.getStateChange() == ItemEvent.SELECTED);
    }

    /**
     * Show/Remove Toolbar as appropriate
     *
     * @param isAdvanced
     */
    private void setToolbar(boolean isAdvanced)
    {


        // Visibility is read before removal so the rebuilt toolbar can take the same state.
        boolean isToolbarVisible = JaikozToolbar.getInstance().getComponent().isVisible();


        //Remove any pre-existing toolbar (may be not be there)
        MainWindow.getStart().frame.getContentPane().remove(JaikozToolbar.getInstance().getComponent());

        //Rebuild
        JaikozToolbar.resetToolbar();

        //Make it visible or not as previously if currently visible reshow it
        JaikozToolbar.getInstance().getComponent().setVisible(isToolbarVisible);

        //Add
        MainWindow.getStart().frame.getContentPane().add(JaikozToolbar.getInstance().getComponent(), BorderLayout.PAGE_START);

        // Toggled off and on so the re-added component is revalidated and repainted in its new
        // place.
        if (isToolbarVisible)
        {
            JaikozToolbar.getInstance().getComponent().setVisible(false);
            JaikozToolbar.getInstance().getComponent().setVisible(true);
        }
    }

    /**
     * Set checkbox
     *
     * @param isPaneVisible
     */
    public void initPane(boolean isPaneVisible)
    {
        // setSelected(false) fires itemStateChanged when the box was checked, which saves the
        // setting and rebuilds the toolbar; the call below then rebuilds it again.
        if (isPaneVisible == false)
        {
            this.setSelected(false);
        }

        //Set Toolbar
        //Set Advanced Toolbar or not
        setToolbar(isPaneVisible);
    }
}
