/*
 * Lets the user enter a single JavaScript function in a scrolling text area, checks it against the
 * functions held in a shared combo, and writes the sorted list to rename-mask preferences.
 * setupInnerPanel creates the layout groups, wraps the text area in a scroll pane, runs the
 * setupData hook and then lays out the label, pane and error label. isError validates the text and
 * sets the name field, which subclasses read once it returns false. saveJavascriptFunctionsToFile
 * sorts the combo items, rebuilds the combo from them and stores each one by its position.
 */
package com.bravaza.jaikoz.settings.mask;

import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.settings.JavascriptFunction;
import com.bravaza.jaikoz.settings.JavascriptFunctionHelper;
import com.bravaza.jaikoz.settings.RenameMaskProperties;
import com.bravaza.jaikoz.settings.SizeConstrainedDialog;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * User Interface layer for managing javascript functions used by Rename mask
 * <p/>
 * This window has following ui
 * <p/>
 * <br>function label | pane
 * <br>error label
 */
public abstract class AbstractJavascriptDialog extends SizeConstrainedDialog implements ActionListener, FocusListener
{

    public static final int STRUT_SIZE = 10;
    public static final int BORDER_SIZE = 10;
    /**
     * Set by the subclass. Both isError and saveJavascriptFunctionsToFile cast every item to
     * JavascriptFunction, so any other item type fails with a ClassCastException.
     */
    protected JComboBox combo;
    /**
     * Derived by isError from the function text. It is only updated once the text passes the
     * one-function check.
     */
    protected String name;

    /**
     * Javascript function controls
     */
    protected JLabel functionLabel = new JaikozLabel(TextLabel.JAVASCRIPT_FUNCTION.getMsg());
    /**
     * Eight rows by 75 columns.
     */
    protected JTextArea function = new JTextArea(8,75);
    protected JavascriptFunction javascriptFunction;
    protected JScrollPane functionPane;
    protected JPanel buttonPanel;

    /**
     * Shows one message at a time. A later check in isError overwrites an earlier check's message.
     */
    protected ErrorLabel errorFunction = new ErrorLabel();

    //UI Controls
    GroupLayout layout;
    /**
     * The group fields are created in setupInnerPanel and must exist before setHorizontal and
     * setVertical run.
     */
    GroupLayout.SequentialGroup hs1;
    GroupLayout.SequentialGroup hs2;
    GroupLayout.SequentialGroup hs3;
    GroupLayout.SequentialGroup hs4;
    GroupLayout.SequentialGroup hs5;
    GroupLayout.SequentialGroup hs6;

    GroupLayout.ParallelGroup hp1;
    GroupLayout.ParallelGroup hp2;
    GroupLayout.ParallelGroup hp3;
    GroupLayout.ParallelGroup hp4;
    GroupLayout.ParallelGroup hp5;

    GroupLayout.ParallelGroup vp1;
    GroupLayout.ParallelGroup vp2;
    GroupLayout.ParallelGroup vp3;
    GroupLayout.ParallelGroup vp4;

    GroupLayout.SequentialGroup vs1;
    GroupLayout.SequentialGroup vs2;
    GroupLayout.SequentialGroup vs3;

    public AbstractJavascriptDialog(JDialog owner, String title, boolean isModal)
    {
        super(owner, title, isModal);
    }

    /**
     * Builds the horizontal layout
     */
    private void setHorizontal()
    {
        //Function controls
        hs2.addComponent(functionLabel);
        hs2.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs2.addComponent(functionPane);
        hp4.addComponent(errorFunction);
        // hp3 stacks the label-and-pane row over the error label, so both share one horizontal
        // extent.
        hp3.addGroup(hs2)
            .addGroup(hp4);

        //Top level layout
        hs1.addContainerGap();
        // A container gap on each side gives the default margin around the content.
        hs1.addGroup(hp3);
        hs1.addContainerGap();
        layout.setHorizontalGroup(hs1);
    }

    /**
     * Builds the vertical layout
     */
    private void setVertical()
    {
        //Function controls
        vp2.addComponent(functionLabel);
        // -2 is GroupLayout.PREFERRED_SIZE for minimum, preferred and maximum, so the pane stays
        // at its preferred height.
        vp2.addComponent(functionPane,-2,-2,-2);
        vs1.addContainerGap();
        vs1.addGroup(vp2);
        // Placed after the row group, so the error label sits below the label and pane.
        vs1.addComponent(errorFunction);
        vs1.addContainerGap();
        layout.setVerticalGroup(vs1);
    }

    /**
     * Override to setup additional data
     */
    protected void setupData()
    {
    }

    /**
     * @return javascript function dialog panel
     */
    protected JPanel setupInnerPanel()
    {
        JPanel panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

        //Horizontal
        hs1 = layout.createSequentialGroup();
        hs2 = layout.createSequentialGroup();
        hs3 = layout.createSequentialGroup();
        hs4 = layout.createSequentialGroup();
        hs5 = layout.createSequentialGroup();
        hs6 = layout.createSequentialGroup();

        hp1 = layout.createParallelGroup();
        hp2 = layout.createParallelGroup();
        hp3 = layout.createParallelGroup();
        hp4 = layout.createParallelGroup();
        hp5 = layout.createParallelGroup();


        //Vertical
        vp1 = layout.createBaselineGroup(false, true);
        vp2 = layout.createBaselineGroup(false, true);
        vp3 = layout.createBaselineGroup(false, true);
        vp4 = layout.createBaselineGroup(false, true);

        vs1 = layout.createSequentialGroup();
        vs2 = layout.createSequentialGroup();

        //Setup function pane
        function.addFocusListener(this);
        // functionPane is null until this runs, and setHorizontal and setVertical both add it, so
        // this call must come first.
        setupMaskHelper();

        // Runs before the layout passes, so a subclass override can prepare data first.
        setupData();
        setHorizontal();
        setVertical();

        return panel;
    }

    @Override
    public void focusGained(FocusEvent e)
    {
    }

    @Override
    public void focusLost(FocusEvent e)
    {
    }



    /* User hits cancel so close without performing any action */
    public void actionPerformed(ActionEvent ae)
    {
        // Any action sent to this dialog closes it. The Cancel button is wired here.
        dispose();
    }

    /**
     * Sets up scroll pane that displays javascript
     */
    final void setupMaskHelper()
    {
        functionPane = new JScrollPane(function);
        // Both scrollbars always show, whatever the text size.
        functionPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        functionPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }



    /**
     * Check settings
     *
     * @return true if an error with current settings
     */
    protected boolean isError()
    {
        boolean isError = false;
        // Clears any message left by an earlier check.
        errorFunction.setText(" ");
        // Returns at once, so name keeps its earlier value when there is not exactly one function.
        if(!JavascriptFunctionHelper.isOneFunction(function.getText()))
        {
            errorFunction.setText(InfoMessage.MSG_DEFINE_ONE_FUNCTION_ONLY.getMsg());
            return true;
        }

        name=JavascriptFunctionHelper.deriveNameFromFunction(function.getText());
        // An empty derived name counts as an invalid function.
        if(name.isEmpty())
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_INVALID.getMsg());
            return true;
        }

        //Ensure unique Name
        if(this instanceof AddJavascriptDialog)
        {
            // When adding, any existing item with the same name clashes. The comparison uses
            // String.equals, so it is exact and case-sensitive.
            for(int i = 0; i < combo.getItemCount(); i++)
            {
                // This local shadows the text-area field only inside the loop. After the loop,
                // function again means the JTextArea.
                JavascriptFunction function = (JavascriptFunction) combo.getItemAt(i);
                if(function.getName().equals(name))
                {
                    errorFunction.setText(InfoMessage.MSG_FUNCTION_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }
        else if(this instanceof EditJavascriptDialog)
        {
            // When editing, the selected index is skipped. For example, editing item 2 named foo
            // and keeping foo passes, but renaming it to the name of item 0 fails.
            for(int i = 0; i < combo.getItemCount(); i++)
            {
                JavascriptFunction function = (JavascriptFunction) combo.getItemAt(i);
                if((function.getName().equals(name)) && (combo.getSelectedIndex() != i))
                {
                    errorFunction.setText(InfoMessage.MSG_FUNCTION_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }

        //Ensure Function is valid
        if(function.getText().length() == 0)
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_EMPTY.getMsg());
            isError = true;
        }
        else if(!JavascriptFunctionHelper.isFunctionValid(function.getText()))
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_INVALID.getMsg());
            isError= true;
        }
        // A duplicate-name message can be replaced by a validity message below, but the result
        // stays true.
        return isError;
    }

    /**
     * Save Javascript data to preferences file.
     */
    protected void saveJavascriptFunctionsToFile()
    {
        //Sort first
        List<JavascriptFunction> functions = new ArrayList<JavascriptFunction>();
        // Copies the items to a list so they can be sorted with JavascriptFunction's natural
        // ordering.
        for(int i = 0; i < combo.getItemCount(); i++)
        {
            functions.add((JavascriptFunction)combo.getItemAt(i));
        }
        Collections.sort(functions);

        //Rebuild combo
        combo.removeAllItems();
        // Re-adds the items in sorted order, so the combo order matches the stored order.
        for(JavascriptFunction next:functions)
        {
            combo.addItem(next);
        }

        //In file
        int count=0;
        for(JavascriptFunction next:functions)
        {
            // Each function is stored under its sorted position. Three functions go to 0, 1 and 2.
            RenameMaskProperties.getInstance().setJavascriptFunctions(count, next.toPreference());
            count++;
        }
    }
}
