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
 * Clone a function directly
 */
public class CloneJavascriptDialog extends AbstractJavascriptDialog
{
    /**
     * Creates a new modal clone function dialog
     *
     *
     * @param owner
     * @param clonedJavascriptFunction
     * @param combo
     */
    public CloneJavascriptDialog(JDialog owner,JavascriptFunction clonedJavascriptFunction,JComboBox combo)
    {
        super(owner, TextLabel.RENAME_FILENAME_CLONE_JAVASCRIPT.getMsg(), true);
        try
        {
            this.combo = combo;
            javascriptFunction = new JavascriptFunction();
            // The counter is checked against every name already in the combo, so the clone never
            // matches an existing function name.
            String newUniqueNameCount        = getUniqueClonedFunction(clonedJavascriptFunction,combo);
            // The counter goes before the first "(". For example "title(a)" with counter 2 becomes
            // "title2(a)".
            String newName                   = clonedJavascriptFunction.getName().replaceFirst("\\(", newUniqueNameCount + "(");
            javascriptFunction.setName(newName);
            // The same counter goes before the first "(" of the function text, so "function
            // title(a)" becomes "function title2(a)" and matches the new name.
            javascriptFunction.setFunction(clonedJavascriptFunction.getFunction().replaceFirst("\\(", newUniqueNameCount + "("));
            setupPanel();
        }
        catch(Exception ex)
        {
            // Any failure while building is only printed and the constructor still returns.
            ex.printStackTrace();
        }
    }

    /**
     * find a unique name for the cloned function where we rename starting(1) -> (2) until is unique
     *
     * @param function
     * @param combo
     * @return
     */
    private String getUniqueClonedFunction(JavascriptFunction function,JComboBox combo)
    {
        boolean nameClashes;
        // Counting starts at 1, so the first name tried for "f(x)" is "f1(x)".
        int newNameCounter = 1;
        //Not unique name so loop until we get a unique name
        while (true)
        {
            String possibleNewName = function.getName().replaceFirst("\\(", String.valueOf(newNameCounter) + "(");
            nameClashes = false;
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                // This cast needs every combo item to be a JavascriptFunction.
                JavascriptFunction next = (JavascriptFunction) combo.getModel().getElementAt(i);
                if (next.getName().equals(possibleNewName))
                {
                    nameClashes = true;
                    break;
                }
            }
            //We dont clash
            if (!nameClashes)
            {
                break;
            }
            // Try the next number. For example, if "f1(x)" and "f2(x)" exist, the result is 3.
            newNameCounter++;
        }
        // Only the number is returned, not the full name. Callers insert it into the name and the
        // function text themselves.
        return String.valueOf(newNameCounter);
    }

    /**
     * Pack and display
     */
    public void setupPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        //Construct the Buttons
        setupButtons();

        //Add Inner panels. addComponent panel to contentPane and pack
        topPanel.add(setupInnerPanel(), BorderLayout.CENTER);
        topPanel.add(buttonPanel, BorderLayout.SOUTH);
        this.getContentPane().add(topPanel);
        pack();

        //Position on the screen
        positionDisplay();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    }

    /**
     * Set data and focus
     */
    protected void setupData()
    {
        // The name is kept as a plain string, not an editable field, and OK writes it back
        // unchanged.
        name = javascriptFunction.getName();
        function.setText(javascriptFunction.getFunction());
    }

    /**
     * Setup buttons
     */
    public void setupButtons()
    {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());

        JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
        // Cancel is handled by the dialog's own action listener.
        cancelButton.addActionListener(this);
        JButton okButton = new JButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new CloneJavascriptDialog.OkayButtonListener());

        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);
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
                return;
            }

            //Save change and add to combo
            javascriptFunction.setName(name);
            javascriptFunction.setFunction(function.getText());
            // The clone is added and selected only after isError passes. On error the combo is
            // left unchanged.
            combo.addItem(javascriptFunction);

            combo.setSelectedItem(javascriptFunction);

            saveJavascriptFunctionsToFile();
            //Close Dialog
            dispose();

        }
    }
}
