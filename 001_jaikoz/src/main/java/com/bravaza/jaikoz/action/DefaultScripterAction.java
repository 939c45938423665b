/*
 * A lazily created single action that runs the toolbar default script as a RunScript task through
 * the inherited performTask. It is enabled only while a default script is configured and the
 * license is not view-only. This is rechecked on each getInstance call, on every scripter settings
 * change and again when the action fires.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.manipulate.RunScript;
import com.bravaza.jaikoz.settings.License;
import com.bravaza.jaikoz.settings.LicenseCheck;
import com.bravaza.jaikoz.settings.ScripterProperties;
import com.bravaza.jaikoz.settings.scripter.Script;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Runs the configured toolbar default script against the selected rows or columns.
 */
public final class DefaultScripterAction extends CorrecterAction
{

    private static final String ACTION_NAME = "runDefaultScript";

    private static DefaultScripterAction instance;

    private DefaultScripterAction()
    {
        super(ACTION_NAME, TextLabel.SCRIPTER_RUN_DEFAULT.getMsg(), -1);
        // The listener keeps enablement in step with scripter settings for the life of the single
        // instance.
        ScripterProperties.getInstance().addChangeListener(evt -> refreshAvailability());
    }

    /**
     * Each call also refreshes the label, tooltip and icon, so an existing instance picks up
     * current text.
     */
    public static DefaultScripterAction getInstance()
    {
        if (instance == null)
        {
            instance = new DefaultScripterAction();
        }
        instance.refreshPresentation();
        instance.refreshAvailability();
        return instance;
    }

    private void refreshPresentation()
    {
        String label = TextLabel.SCRIPTER_RUN_DEFAULT.getMsg();
        putValue(Action.NAME, label);
        putValue(Action.SHORT_DESCRIPTION, label);
        addIcon(JaikozIcon.SCRIPTER_DEFAULT);
    }

    private void refreshAvailability()
    {
        setEnabled(getRunnableDefaultScript() != null);
    }

    private Script getRunnableDefaultScript()
    {
        License license = LicenseCheck.getLicense();
        // A null license does not block the script; only a license in view-only mode does.
        if (license != null && license.isViewOnlyMode())
        {
            return null;
        }
        return ScripterProperties.getInstance().getToolbarDefaultScript();
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        Script script = getRunnableDefaultScript();
        // Enablement is reset here because the default script may have been cleared since the last
        // refresh. start and isUseRowSelection are inherited fields.
        setEnabled(script != null);
        if (script != null)
        {
            performTask(new RunScript(start, isSelectedOnly(event), isUseRowSelection, script));
        }
    }
}
