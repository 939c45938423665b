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
 * Clone a Javascript function
 */
class CloneJavascriptDialog extends AbstractJavascriptDialog
{
    /**
     * If anything inside the try throws, the stack trace is printed and setupPanel is skipped. The
     * dialog then has no content.
     */
    public CloneJavascriptDialog(JDialog owner, JavascriptFunction clonedJavascriptFunction, JComboBox combo)
    {
        super(owner, TextLabel.RENAME_FILENAME_CLONE_JAVASCRIPT.getMsg(), true);

        //Get a unique name for the function we are trying to clone
        try
        {
            this.combo = combo;
            javascriptFunction = new JavascriptFunction();
            // The counter is the smallest value from 1 upward whose modified name is not already
            // in the combo.
            String newUniqueNameCount = getUniqueClonedFunction(clonedJavascriptFunction, combo);

            //Insert the unique count before the first opening bracket of both the name and the function
            String newName = clonedJavascriptFunction.getName().replaceFirst("\\(", newUniqueNameCount + "(");
            javascriptFunction.setName(newName);
            javascriptFunction.setFunction(clonedJavascriptFunction.getFunction().replaceFirst("\\(", newUniqueNameCount + "("));

            setupPanel();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Go through functions and find an nonexistent name
     *
     * @param function the function being cloned
     * @param combo combo holding the existing functions
     * @return counter that makes the cloned name unique
     */
    private String getUniqueClonedFunction(JavascriptFunction function, JComboBox combo)
    {
        // Each try scans the whole combo. Any match bumps the counter and restarts the scan. If
        // the names built with 1 and 2 already exist, the result is "3".
        int newNameCounter = 1;
        int i;
        JavascriptFunction next;
        outer:
        while (true)
        {
            String possibleNewName = function.getName().replaceFirst("\\(", String.valueOf(newNameCounter) + "(");
            for (i = 0; i < combo.getItemCount(); i++)
            {
                next = (JavascriptFunction) combo.getModel().getElementAt(i);
                if (next.getName().equals(possibleNewName))
                {
                    newNameCounter++;
                    continue outer;
                }
            }
            break;
        }
        return String.valueOf(newNameCounter);
    }

    /**
     * Setup panel and buttons
     */
    public void setupPanel()
    {

        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(topPanel);
        pack();
        this.positionDisplay();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    @Override
    protected void setupData()
    {
        // Preloads the renamed copy. On OK, isError derives name again from whatever text the user
        // leaves.
        name = javascriptFunction.getName();
        function.setText(javascriptFunction.getFunction());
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
                return;
            }
            // As in the add dialog, isError rejects any name already in the combo. The source
            // function is never changed.
            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            combo.addItem(javascriptFunction);
            combo.setSelectedItem(javascriptFunction);
            saveJavascriptFunctionsToFile();
            dispose();
        }
    }
}
