/*
 * Modal dialog for adding a new JavaScript function to the shared combo. The constructor stores
 * the combo, starts from an empty JavascriptFunction and builds the panel. OK validates through
 * isError, fills in the function, appends and selects it, saves the sorted list, then closes.
 */
package com.bravaza.jaikoz.settings;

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
 * Display Dialog form for adding a required javascript function
 */
class AddJavascriptDialog extends AbstractJavascriptDialog
{

    public AddJavascriptDialog(JDialog owner, JComboBox combo)
    {
        super(owner, TextLabel.ADD_JAVASCRIPT_FUNCTION.getMsg(), true);
        this.combo = combo;
        // Empty function; the base setupData leaves the text area blank.
        javascriptFunction = new JavascriptFunction();
        setupPanel();
    }

    /**
     * Setup panel and buttons
     */
    public void setupPanel()
    {

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        // setupButtons must create buttonPanel before it is added below.
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        // pack sizes the dialog from the preferred sizes, including the 8-by-75 text area.
        pack();
        this.positionDisplay();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }


    /**
     * Handle components that are shared between Add/Clone/Edit Javascript Dialogs
     */
    public void setupButtons()
    {
        //Setup OK and Cancel Buttons
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        // Cancel uses the base actionPerformed, which only disposes.
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }

    /**
     * Pressed okay button
     */
    class OkayButtonListener implements ActionListener
    {
        public OkayButtonListener()
        {
        }

        public void actionPerformed(ActionEvent ae)
        {
            //Check everything is okay
            if (isError())
            {
                // The dialog stays open with the error label showing, and nothing is added.
                return;
            }

            // name was derived from the text by the isError call that just passed.
            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            // Added before saving so the new function is part of the sorted write.
            combo.addItem(javascriptFunction);
            combo.setSelectedItem(javascriptFunction);
            saveJavascriptFunctionsToFile();
            dispose();
        }
    }
}
