/*
 * Holds one lazily created, platform-specific toolbar. getInstance picks the OS X subclass or the
 * other one, and its construction reads the user's toolbar setting, builds the buttons and lays
 * them into toolpanel. createButtons fills the shared buttonsOrSeparators list, and the busy and
 * not-busy methods walk it to toggle the entries. resetToolbar drops the instance and ToolPanel's
 * state, so the next getInstance rebuilds from the current settings.
 */
package com.bravaza.jaikoz.menu;

import com.bravaza.jaikoz.action.Actions;
import com.bravaza.jaikoz.action.JaikozAction;
import com.bravaza.jaikoz.action.ToolbarAction;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class JaikozToolbar
{
    private static JaikozToolbar instance;
    /**
     * Assigned by the subclass's updateButtons, which the constructor calls.
     */
    JComponent toolpanel;

    public JComponent getComponent()
    {
        return toolpanel;
    }

    /**
    *   Reset the toolbar so it is rebuilt on next access
    */
    public static void resetToolbar()
    {
        instance = null;
        ToolPanel.resetToolbar();
    }
    
    public static JaikozToolbar getInstance()
    {

        if (instance == null)
        {
            if (Platform.isOSX())
            {
                instance = new JaikozMacOSToolbar();
            }
            else
            {
                instance = new JaikozNonMacToolbar();
            }
        }
        return instance;

    }

    JaikozToolbar()
    {
        // The order matters because updateButtons lays out the list that createButtons fills.
        // These calls run before any subclass constructor body, but the list they use is a field
        // initializer in this class and so already exists.
        createButtons();
        updateButtons();
    }

    protected abstract void createButtons();

    protected abstract void updateButtons();



    /*
    * Disable toolbar buttons
    */
     public void disableWhenBusy()
     {
        // Separators are disabled too, since every entry in the list is touched.
        for (JComponent button: buttonsOrSeparators)
         {
            button.setEnabled(false);
         }
    }

    /*
    * Re-enable toolbar buttons
    */
     public void enableWhenNotBusy()
     {
        // Buttons whose JaikozAction is disabled in view-only mode, or is premium-only without a
        // premium license, are skipped and stay disabled; every other entry is re-enabled.
        for(JComponent buttonOrSeparator: buttonsOrSeparators)
         {
             //Leave some buttons disabled in view only mode or when not premium
             if(
                  ((LicenseCheck.getLicense().isViewOnlyMode())
                  && (buttonOrSeparator instanceof JButton)
                  && (((JButton)buttonOrSeparator).getAction() instanceof  JaikozAction)
                  && (((JaikozAction)(((JButton)buttonOrSeparator).getAction())).isDisabledInViewOnlyMode()))

                ||

                  ((!LicenseCheck.getLicense().isPremium())
                  && (buttonOrSeparator instanceof JButton)
                  && ((((JaikozAction)(((JButton)buttonOrSeparator).getAction())).isPremiumOnly())))

             )
             {
                continue;
             }
            else
            {
                buttonOrSeparator.setEnabled(true);
            }
         }
    }

    //Get Buttons that are turned on
    public static List<ToolbarAction> getToolbarActions()
    {
         List<String> toolbarActions = UserProperties.convertUserPropertyToList(UserProperties.getInst().getToolbar());

          List<ToolbarAction> actions = new ArrayList<ToolbarAction>();
          for(String nextAction:toolbarActions)
          {
              // Each stored entry is an index into Actions.getActions(); for example "3" selects
              // the action at position 3. A non-numeric entry makes parseInt throw
              // NumberFormatException.
              actions.add(Actions.getActions().get(Integer.parseInt(nextAction)));
          }
          return actions;
    }

    private List<JComponent> buttonsOrSeparators = new ArrayList<JComponent>();
    public List<JComponent> getButtonsOrSeparators()
    {
        return buttonsOrSeparators;
    }

}
