/*
 * Builds one shared panel that uses GroupLayout to place a given toolbar on the left and the
 * search controls from SearchField on the right. getInstanceOf creates the panel on its first call
 * and then keeps returning that same instance, so the toolbar passed to later calls is ignored
 * until resetToolbar clears the instance. On macOS only the search field is placed; on other
 * platforms the field sits between the search button and the cancel button. getComponent hands the
 * laid-out panel to the caller, which adds it to a window.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.settings.Platform;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ToolPanel
{

    /**
     * The BorderLayout given here is replaced by the GroupLayout that the constructor sets.
     */
    private JPanel panel = new JPanel(new BorderLayout());
    private static ToolPanel instance;

    private ToolPanel(JToolBar toolbar)
    {
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);

        //Get Search Field Container
        JTextField searchField = SearchField.getInstanceOf().getSearchField();

        //Add Search Button
        JButton searchButton = SearchField.getInstanceOf().getSearchButton();
        JButton cancelButton = SearchField.getInstanceOf().getCancelButton();

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        GroupLayout.ParallelGroup vGroup = layout.createParallelGroup(GroupLayout.CENTER);


        //On Mac only the search field is shown, elsewhere it sits between a search button and a cancel button
        if (Platform.isOSX())
        {
            // The stretchable gap after the toolbar takes up all spare width, which pushes the
            // search controls to the right edge, while each search widget stays fixed at its
            // preferred size.
            hGroup
            .addContainerGap()
            .add(toolbar)
            .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
            .add(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap();
            vGroup
            .add(toolbar)
            .add(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        else
        {
            // The zero-size gaps keep both buttons flush against the search field.
            hGroup
             .addContainerGap()
             .add(toolbar)
             .addPreferredGap(LayoutStyle.RELATED,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
             .add(searchButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
             .add(0)
             .add(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
             .add(0)
            .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap();
            vGroup
            .add(toolbar)
            .add(searchButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
           .add(cancelButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        }


        layout.setHorizontalGroup(hGroup);

        layout.setVerticalGroup(vGroup);
     }
       
    public static ToolPanel getInstanceOf(JToolBar toolbar)
    {
        if(instance==null)
        {
            instance=new ToolPanel(toolbar);
        }
        return instance;
    }
    
    public static void resetToolbar()
    {
        instance =null;
    }

    public JPanel getComponent()
    {
        return panel;
    }
}
