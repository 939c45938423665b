/*
 * Modal dialog that edits an existing JavaScript function in place. The constructor keeps the
 * function object itself, and setupData loads its name and text. On OK, isError validates the
 * text, and its duplicate check skips the combo's selected index. The new name and text are
 * written into that same object, the list is re-sorted and saved, and the dialog closes. Nothing
 * is added to the combo.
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
 * Edit an existing required javascript function
 */
class EditJavascriptDialog extends AbstractJavascriptDialog
{
    /**
     * Creates an EditJavascript dialog.
     *
     * @param owner the dialog that owns this dialog
     */
    public EditJavascriptDialog(JDialog owner, JavascriptFunction javascriptFunction, JComboBox combo)
    {
        super(owner, TextLabel.EDIT_JAVASCRIPT_FUNCTION.getMsg(), true);
        this.combo = combo;
        // The object itself is kept, not a copy. isError treats the combo's selected index as this
        // function, so the dialog should be opened with it selected.
        this.javascriptFunction = javascriptFunction;
        setupPanel();
    }

    /**
     * Setup panel and buttons
     */
    public void setupPanel()
    {

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE,BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        // buttonPanel must exist before it is added below.
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        pack();
        this.positionDisplay();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Handle components that are  shared between Add/Clone/Edit Javascript Dialogs
     */
    public void setupButtons()
    {
        //Setup OK and Cancel Buttons
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }


    @Override
    protected void setupData()
    {
        // Seeds name from the stored function; isError derives it again from the edited text
        // before saving.
        name = javascriptFunction.getName();
        function.setText(javascriptFunction.getFunction());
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
                // The stored function stays unchanged while validation fails.
                return;
            }
            // No addItem is needed because the function is already in the combo; saving re-sorts
            // it, so a renamed function moves to its new sorted place.
            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            saveJavascriptFunctionsToFile();
            dispose();
        }
    }
}
