/*
 * A variant of the run-script dialog that keeps the parent's layout and its OK and Cancel
 * handling. It swaps in a scriptlet example helper, a scriptlet field helper and a help action
 * that opens a different help page. The parent constructor builds the UI, so these overrides
 * already run during the super call.
 */
package com.bravaza.jaikoz.settings.scripter;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.guielement.HelpUrls;
import com.bravaza.jaikoz.manipulate.LaunchBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JDialog;

/**
 * Run scriptlet dialog
 * <p/>
 */
public class RunScriptletDialog extends RunScripterDialog
{

   public RunScriptletDialog(JDialog owner, String title, boolean isModal, Script script)
   {
       super(owner,title,isModal,script);
   }


    @Override
    protected void setupExamples()
    {
        // Same constructor arguments as the parent's ScripterExample, including the null last
        // argument, only with the scriptlet example type.
        se = new ScriptletExample(scriptTextArea,this,scriptError,null);
    }



       @Override
       protected ActionListener getHelpButtonListener()
    {
        // The qualified name selects this class's inner HelpInfoAction, which hides the parent
        // class's class of the same name.
        return new RunScriptletDialog.HelpInfoAction();
    }

    /**
     * Opens webpage for help
     */
    protected class HelpInfoAction implements ActionListener
    {
        public HelpInfoAction()
        {
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                LaunchBrowser.openURL(HelpUrls.SET_VALUE_WITH_SCRIPTER.getUrl());
            }
            catch (IOException ioe)
            {
                MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
            }
        }
    }


   @Override
   protected void setupScriptCombos()
   {
      jsl = new ScripterJavascript(scriptTextArea,this);
      // Only the field helper differs from the parent; the JavaScript, MusicBrainz and Discogs
      // helpers are the same types.
      sf = new ScriptletScripterFields(scriptTextArea,this);
      mbf = new ScripterMusicBrainzFields(scriptTextArea,this);
      df = new ScripterDiscogsFields(scriptTextArea,this);

   }
}
