/*
 * Builds the Aqua unified toolbar. createButtons makes one Mac unified-toolbar button per toolbar
 * action. updateButtons groups those buttons on the left and the shared search button, search
 * field and cancel button on the right, then publishes the result through toolpanel. updateButtons
 * depends on createButtons having filled getButtonsOrSeparators first.
 */
package com.bravaza.jaikoz.menu;

import com.explodingpixels.macwidgets.LabeledComponentGroup;
import com.explodingpixels.macwidgets.MacButtonFactory;
import com.explodingpixels.macwidgets.UnifiedToolBar;
import com.bravaza.jaikoz.action.ToolbarAction;
import com.bravaza.jaikoz.guielement.NativeAquaComponentFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
   * Creating the Toolbar, this is aqua specific.
   */
  public class JaikozAquaToolbar extends JaikozToolbar
{
    /**
     * Replaced on every updateButtons call; only its component is exposed, through toolpanel.
     */
    private UnifiedToolBar toolbarComponent;

    private JButton createColourIconButton(Action a)
    {
        JButton b = (JButton) MacButtonFactory.makeUnifiedToolBarButton(NativeAquaComponentFactory.createButton());
        b.setAction(a);
        if(a.getValue("LargeIcon")!=null)
        {
            b.setIcon((Icon) a.getValue("LargeIcon"));
        }
        b.setFocusable(false);
        b.setText(null);
        return b;
    }

    protected void createButtons()
    {
        getButtonsOrSeparators().clear();
        for(ToolbarAction a :getToolbarActions())
        {
            // Every action becomes a button regardless of its type, so this list never holds a
            // separator.
            getButtonsOrSeparators().add(createColourIconButton(a.getAction()));
        }      
    }

    public void updateButtons()
    {
        toolbarComponent = new UnifiedToolBar();

        List<JComponent> buttonAsComponents = new ArrayList<JComponent>();
        buttonAsComponents.addAll(getButtonsOrSeparators());

        LabeledComponentGroup lcgLeft = new LabeledComponentGroup("", buttonAsComponents);
        toolbarComponent.addComponentToLeft(lcgLeft.getComponent());

        JTextField searchField = SearchField.getInstanceOf().getSearchField();
        JButton searchButton = SearchField.getInstanceOf().getSearchButton();
        JButton cancelButton = SearchField.getInstanceOf().getCancelButton();

        // The components are passed in the order search button, search field, cancel button.
        LabeledComponentGroup lcgRight = new LabeledComponentGroup("", new JComponent[]{searchButton, searchField, cancelButton});
        toolbarComponent.addComponentToRight(lcgRight.getComponent());

        toolpanel = toolbarComponent.getComponent();

    }


 }
