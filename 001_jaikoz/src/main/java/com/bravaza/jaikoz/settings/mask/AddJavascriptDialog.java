/*
 * Modal dialog for adding one JavaScript function to the shared combo. It combines the base
 * class's inner panel with Cancel and OK buttons. On OK it validates the text, fills a fresh
 * JavascriptFunction, adds and selects it, saves the sorted list and closes.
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
import javax.swing.WindowConstants;

/**
 * User Interface layer for adding a new javascript function used by Rename mask
 * <p/>
 * <p/>
 * ################################
 * function label | pane
 * ################################
 * <br>CancelButton | OkayButton
 */
public class AddJavascriptDialog extends AbstractJavascriptDialog
{
    public AddJavascriptDialog(JDialog owner, JComboBox combo)
    {
        super(owner, TextLabel.ADD_JAVASCRIPT_FUNCTION.getMsg(), true);
        this.combo = combo;
        // A fresh function object that is filled only when OK passes validation.
        javascriptFunction = new JavascriptFunction();

        setupPanel();
    }

    public void setupPanel()
    {
        JPanel topPanel = new JPanel();

        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE));

        // Must run before buttonPanel is added below, or a null panel would be added.
        setupButtons();
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(topPanel);
        // pack sizes the window before positionDisplay runs.
        pack();
        positionDisplay();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);


    }

    /**
     * Set up cancel and ok buttons
     */
    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(this);

        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OkayButtonListener());

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
    }



    /* Okay button listener, adds the new function and saves */
    class OkayButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {

            // isError shows its message and leaves the dialog open. On success it has also set
            // name, which is used below.
            if(isError())
            {
                return;
            }

            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            combo.addItem(javascriptFunction);
            combo.setSelectedItem(javascriptFunction);

            // Re-sorts the combo, so the new function ends up in its sorted position.
            saveJavascriptFunctionsToFile();

            dispose();
        }
    }
}
