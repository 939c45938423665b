/*
 * Shows a Quaqua-styled frame with two text fields marked by client properties as search fields,
 * sharing one find and one cancel listener that only print to standard output; the second field is
 * built while the system look and feel is briefly installed.
 */
package com.bravaza.jaikoz.test;

import ch.randelshofer.quaqua.QuaquaManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * This is mechanism for creating the OSX AquaSearchField on other platforms if need to
 */
public class OSXSearchField extends JFrame{

    private static OSXSearchField instance;
    private JTextField searchField;
    private JTextField searchField2;
    private JButton searchButton;
    private JButton cancelButton;


    public static void main(String[] args) throws Exception{
        // Installed first, since each component takes its UI delegate from the look and feel
        // current at its creation.
        UIManager.setLookAndFeel(QuaquaManager.getLookAndFeel());
        JFrame.setDefaultLookAndFeelDecorated(true);
        OSXSearchField frame = new OSXSearchField();
        frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    private OSXSearchField() {
        final Listen listen = new Listen();
        final Cancel cancel = new Cancel();

        // The SearchFields we are testing
        searchField = new JTextField(15);
        // Client properties are keys a look and feel may read; these ask for the search variant
        // and hand over the listeners for find and cancel.
        searchField.putClientProperty("JTextField.variant", "search");
        searchField.putClientProperty("JTextField.Search.FindAction", listen);
        searchField.putClientProperty("JTextField.Search.CancelAction", cancel);

        searchField2 = createTextFieldWithCustomUI();
        searchField2.putClientProperty("JTextField.variant", "search");
        searchField2.putClientProperty("JTextField.Search.FindAction", listen);
        searchField2.putClientProperty("JTextField.Search.CancelAction", cancel);


        // With the frame's default BorderLayout, these names place the fields at top and bottom.
        this.add("North", searchField);
        this.add("South", searchField2);

        pack();
    }


    /**
     * Test possibility creating a custom UI for the SearchField
     *
     * @return a text field created under the system look and feel
     */
    public static JTextField createTextFieldWithCustomUI() {
        // Failures are ignored, so if either switch fails the field simply gets whatever look and
        // feel is installed at that moment.
        try{UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());}catch(Exception e) {}
        JTextField tf = new JTextField(15);
        try{UIManager.setLookAndFeel(QuaquaManager.getLookAndFeel());}catch(Exception e) {}
        return tf;
    }

    class Listen implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            System.out.println("do search");
        }
    }

    class Cancel implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            System.out.println("cancel search");
        }
    }
}
