package com.bravaza.jaikoz.settings;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**
 * Used as the top level panel of any Dialog for Preferences/Options or other modal dialogs that are composed of multiple tabs
 */
abstract class TopLevelSettingsPanel extends SettingsPanel
{
    /**
     * Tabbed panel
     */
    protected JTabbedPane tabbedPanel;

    /**
     * If determining whether current version is vastly different from a new version and must reset tables (applies to column tabs)
     */
    protected boolean isReset;

    protected LanguagePreferences langPrefs;

     /**
      * The no-argument form means the column tabs are not reset.
      */
     TopLevelSettingsPanel()
     {
         this(false);
     }

    /**
     * @return the tabbedPanel
     */
    public JTabbedPane getTabbedPanel()
    {
        return tabbedPanel;
    }
    /**
     * Creates the top level setting panel (tabs panel) used for Dialogs
     */
    TopLevelSettingsPanel(boolean isReset)
    {
        super();
        this.isReset = isReset;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // A very large maximum size lets a BoxLayout parent stretch this panel.
        setMaximumSize(new Dimension(SizeConstrainedDialog.INFINITE_SIZE, SizeConstrainedDialog.INFINITE_SIZE));
        // BORDER_SIZE here is taken from com.bravaza.jaikoz.guielement.SizeConstrainedDialog, a
        // different class from the one in this package.
        setBorder(new EmptyBorder(com.bravaza.jaikoz.guielement.SizeConstrainedDialog.BORDER_SIZE,
                com.bravaza.jaikoz.guielement.SizeConstrainedDialog.BORDER_SIZE,
                com.bravaza.jaikoz.guielement.SizeConstrainedDialog.BORDER_SIZE,
                com.bravaza.jaikoz.guielement.SizeConstrainedDialog.BORDER_SIZE));
        langPrefs = LanguagePreferences.getInstanceOf();
    }


    /**
     * Save and apply changes of every tab on ok button, then store the settings
     */
    @Override
    public final void saveChanges()
    {
        // Every tab saves before any tab applies, so each apply step sees all new values. The
        // settings are then written once at the end.
        for (int i = 0; i < tabbedPanel.getComponentCount(); i++)
        {
            ((SettingsPanel) tabbedPanel.getComponent(i)).saveChanges();
        }

        for (int i = 0; i < tabbedPanel.getComponentCount(); i++)
        {
            ((SettingsPanel) tabbedPanel.getComponent(i)).applyChanges();
        }

        // Any failure while writing the settings is ignored here.
        UserProperties.getInst().saveSettingsAndIgnoreException();
    }


    /**
     * Reset changes when user presses cancel button
     */
    @Override
    public final void resetChanges()
    {
        for (int i = 0; i < tabbedPanel.getComponentCount(); i++)
        {
            ((SettingsPanel) tabbedPanel.getComponent(i)).resetChanges();
        }
    }

    /**
     * The top-level panel has nothing of its own to apply. The tabs' applyChanges calls are driven
     * from saveChanges.
     */
    @Override
    public void applyChanges()
    {
    }

}
