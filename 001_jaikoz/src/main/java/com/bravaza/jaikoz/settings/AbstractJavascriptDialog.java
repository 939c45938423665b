/*
 * Base for the modal dialogs that add, clone or edit one JavaScript function. Subclass
 * constructors set combo and javascriptFunction, then call setupInnerPanel. That method wraps the
 * text area in a scroll pane, runs the setupData hook so a subclass can prefill it, and lays out
 * the label and pane in a row with the error label beneath. On OK a subclass calls isError, which
 * checks the text and sets name, and then saveJavascriptFunctionsToFile, which re-sorts the combo
 * and writes its entries to RenameMaskProperties by index. Cancel is routed to actionPerformed
 * here, which only disposes.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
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

public abstract class AbstractJavascriptDialog extends SizeConstrainedDialog implements ActionListener, FocusListener
{
    /**
     * Size of gap between items
     */
    public static final int STRUT_SIZE         = 10;

    /**
     * Size of space around the border
     */
    public static final int BORDER_SIZE        = 10;

    /**
     * Shared list of existing functions, supplied by the subclass constructor; isError and
     * saveJavascriptFunctionsToFile cast each item to JavascriptFunction, so it must hold nothing
     * else.
     */
    protected JComboBox         combo;


    /**
     * Name of the javascript function
     */
    protected String name;

    /**
     * Main Components that need to be visited by sub-classes
     */
    protected JLabel            functionLabel         = new JaikozLabel(TextLabel.JAVASCRIPT_FUNCTION.getMsg());

    /**
     * Eight rows by 75 columns sets the preferred size that pack uses for the dialog.
     */
    protected JTextArea         function              = new JTextArea(8,75);



    /**
     * Function being added, cloned or edited; it must be set before setupInnerPanel so a subclass
     * setupData can read it, and the OK listeners write name and text into it.
     */
    protected JavascriptFunction javascriptFunction;

    /**
     * Null until setupMaskHelper runs inside setupInnerPanel; setHorizontal and setVertical add
     * it, so they must run after it.
     */
    protected JScrollPane       functionPane;



    /**
     * Components that need to be visible to both sub-classes and parent classes
     */
    protected JPanel            buttonPanel;

    /**
     * Shows one validation message from isError, which resets it to a single space at the start of
     * each check so an earlier message is cleared.
     */
    protected ErrorLabel        errorFunction         = new ErrorLabel();


    /**
     * For working with the layout manager
     */
    GroupLayout                 layout;
    /**
     * hs1 is the outer horizontal row and hs2 the label-then-pane row; setupInnerPanel creates
     * them from the current layout before setHorizontal uses them.
     */
    GroupLayout.SequentialGroup hs1;
    GroupLayout.SequentialGroup hs2;
    GroupLayout.SequentialGroup hs3;
    GroupLayout.SequentialGroup hs4;
    GroupLayout.SequentialGroup hs5;
    GroupLayout.SequentialGroup hs6;
    GroupLayout.ParallelGroup   hp1;
    GroupLayout.ParallelGroup   hp2;
    GroupLayout.ParallelGroup   hp3;
    GroupLayout.ParallelGroup   hp4;
    GroupLayout.ParallelGroup   hp5;
    GroupLayout.ParallelGroup   vp1;
    GroupLayout.ParallelGroup   vp2;
    GroupLayout.ParallelGroup   vp3;
    GroupLayout.ParallelGroup   vp4;
    GroupLayout.SequentialGroup vs1;
    GroupLayout.SequentialGroup vs2;
    GroupLayout.SequentialGroup vs3;

    /**
     * Builds no components; each subclass sets its fields first and then builds the panel itself.
     */
    public AbstractJavascriptDialog(JDialog owner, String title, boolean isModal)
    {
        super(owner,title,isModal);
    }

    /**
     * Horizontal layout
     */
    private void setHorizontal()
    {
        // The label, a related gap and the pane form one row; the error label sits in a parallel
        // group with that row, so it starts at the row's leading edge.
        hs2.addComponent(functionLabel);
        hs2.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs2.addComponent(functionPane);
        hp4.addComponent(errorFunction);

        hp3.addGroup(hs2).addGroup(hp4);
        // Container gaps on both sides keep the content off the panel edges.
        hs1.addContainerGap();
        hs1.addGroup(hp3);
        hs1.addContainerGap();
        layout.setHorizontalGroup(hs1);
    }


    /**
     * Vertical Layout
     */
    private void setVertical()
    {
        vp2.addComponent(functionLabel);
        // Fixing min, preferred and max to the preferred size stops the text area pane stretching
        // vertically; vp2 is a baseline group, so the label lines up with the text baseline.
        vp2.addComponent(functionPane,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE,GroupLayout.PREFERRED_SIZE);

        // Top to bottom: gap, label and pane row, error label, gap.
        vs1.addContainerGap();
        vs1.addGroup(vp2);
        vs1.addComponent(errorFunction);
        vs1.addContainerGap();
        layout.setVerticalGroup(vs1);
    }


    /**
     * For subclasses to simplify loading the current values
     */
    protected void setupData()
    {

    }

    /**
     * Create the panel which contains all the input fields for the dialog
     *
     * @return panel containing the input fields
     */
    protected JPanel setupInnerPanel()
    {
        // Order matters: the groups must exist before setHorizontal and setVertical, and
        // setupMaskHelper must create functionPane before they add it.
        JPanel panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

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
        vp1 = layout.createBaselineGroup(false, true);
        vp2 = layout.createBaselineGroup(false, true);
        vp3 = layout.createBaselineGroup(false, true);
        vp4 = layout.createBaselineGroup(false, true);
        vs1 = layout.createSequentialGroup();
        vs2 = layout.createSequentialGroup();

        function.addFocusListener(this);

        setupMaskHelper();

        // Subclass prefill runs after the text area is wrapped and before layout is built.
        setupData();

        setHorizontal();
        setVertical();
        return panel;
    }


    /**
     * The function text area has gained focus, nothing to do
     */
    public void focusGained(FocusEvent e)
    {

    }
    /**
     * The function text area has lost focus, nothing to do
     */
    public void focusLost(FocusEvent e)
    {

    }


    /*
    * Actions
   */
    public void actionPerformed(ActionEvent ae)
    {
        // Subclasses register this dialog on their Cancel button, so Cancel closes it without
        // saving.
        dispose();
    }



    /**
     * Wrap the function text area in a scroll pane
     */
    final void setupMaskHelper()
    {
        functionPane = new JScrollPane(function);
        functionPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        functionPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    protected boolean isError()
    {
        // A one-function failure or an empty name returns at once; the later checks only set the
        // flag, so the message shown is the last one that applies.
        boolean isError = false;

        //Test Function is valid
        errorFunction.setText(" ");
        if(!JavascriptFunctionHelper.isOneFunction(function.getText()))
        {
            errorFunction.setText(InfoMessage.MSG_DEFINE_ONE_FUNCTION_ONLY.getMsg());
            return true;
        }

        // Sets the name field as a side effect; the OK listeners copy it into javascriptFunction
        // once this returns false.
        name = JavascriptFunctionHelper.deriveNameFromFunction(function.getText());

        if(name.isEmpty())
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_INVALID.getMsg());
            return true;
        }
        if(this instanceof AddJavascriptDialog || this instanceof CloneJavascriptDialog)
        {
            // Add and Clone reject any existing function with the same name.
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                // This loop variable named function hides the text area field only inside the loop
                // body.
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
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                JavascriptFunction function = (JavascriptFunction) combo.getItemAt(i);
                if(function.getName().equals(name))
                {
                    // Edit skips a match at the selected index, taken to be the function under
                    // edit. Example: combo a, b with b selected at index 1; naming it b matches at
                    // index 1 and passes, while naming it a matches at index 0 and fails.
                    if(combo.getSelectedIndex()!=i)
                    {
                        errorFunction.setText(InfoMessage.MSG_FUNCTION_NAME_ALREADY_EXISTS.getMsg());
                        isError = true;
                        break;
                    }
                }
            }
        }

        // Runs even after a duplicate is found, so an empty or invalid text message replaces the
        // duplicate message.
        if(function.getText().length()==0)
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_EMPTY.getMsg());
            isError = true;
        }
        else if(!JavascriptFunctionHelper.isFunctionValid(function.getText()))
        {
            errorFunction.setText(InfoMessage.MSG_FUNCTION_INVALID.getMsg());
            isError = true;
        }
        return isError;
    }

    /**
     * Sort the functions in the combo and save them to the properties
     */
    protected void saveJavascriptFunctionsToFile()
    {
        // Copies the items, sorts them by JavascriptFunction's natural order and refills the
        // combo, so the combo and the stored list share one order.
        List<JavascriptFunction> functions = new ArrayList<>();
        for(int i=0;i<combo.getItemCount();i++)
        {
            functions.add((JavascriptFunction) combo.getItemAt(i));
        }
        Collections.sort(functions);
        combo.removeAllItems();
        for(JavascriptFunction next:functions)
        {
            combo.addItem(next);
        }

        int count=0;
        for(JavascriptFunction next:functions)
        {
            // Slots are numbered from 0 in sorted order; for example, sorted functions a and b go
            // to slots 0 and 1.
            RenameMaskProperties.getInstance().setJavascriptFunctions(count, next.toPreference());
            count++;
        }
    }
}
