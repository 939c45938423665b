/*
 * Edits an existing JavascriptFunction in place. The constructor stores the combo and the
 * function, then builds the panel. setupData copies the function's name into the inherited name
 * field and its body into the function text area. The OK listener checks isError, writes the name
 * and text back onto the same object and saves all functions to file, without adding anything to
 * the combo.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.settings.JavascriptFunction;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Javascript function Editor
 */
public class EditJavascriptDialog extends AbstractJavascriptDialog
{
    public EditJavascriptDialog(JDialog owner,JavascriptFunction javascriptFunction, JComboBox combo)
    {
        super(owner, TextLabel.EDIT_JAVASCRIPT_FUNCTION.getMsg(), true);
        this.combo                  = combo;
        // The caller's object is kept, not a copy, so OK changes the very object the caller passed
        // in.
        this.javascriptFunction     = javascriptFunction;
        setupPanel();
    }

    /**
     * Pack and display
     */
    public void setupPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        //Setup Buttons
        setupButtons();

        //Add Inner panels. addComponent panel to contentPane and pack
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        // Everything is added to the content pane before pack(), so the computed size includes the
        // inner panel and the buttons.
        getContentPane().add(topPanel);
        pack();

        //Position on the screen
        positionDisplay();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    }

    /**
     * Attach Listener
     */
    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        // Cancel goes to the dialog itself as its ActionListener, while OK gets its own listener
        // below.
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new EditJavascriptDialog.OkayButtonListener());
        
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);        
    }

    /**
     * Set Data
     */
    protected void setupData()
    {
        // name is held as a plain string rather than a text field, so OK writes back whatever
        // value it holds at that moment.
        name = javascriptFunction.getName();
        function.setText(javascriptFunction.getFunction());
    }

    /**
     * Button pressed
     */
    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            //IsError
            if (isError())
            {
                // On error the dialog stays open and the function object is left unchanged.
                return;
            }

            //Save change
            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            // Saving comes after both setters, so the file gets the new name and body together.
            saveJavascriptFunctionsToFile();
            //Close Dialog
            dispose();
        }
    }
}
