/*
 * Builds the body of a single-line text entry dialog: a 30-column text field above OK and Cancel
 * buttons, with the owning dialog's title set to the label text. OK, Enter and Cancel all hide the
 * dialog. Cancel first overwrites the field with a marker string, and getTextValue turns that
 * marker into null, so the caller reads one method to learn both the text and whether the user
 * cancelled.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel containing just a text box
 */
public final class PanelWithSimpleEntry extends JPanel
{
    /**
     * Marker written into the field on cancel; any field text equal to it, whether typed or set by
     * cancel, makes getTextValue return null.
     */
    private static final String CANCELLEDREQUEST = "CANCELLEDREQUEST";
    private EntryFieldDialog dialog;
    private JTextField tf;
    private GroupLayout layout;
    private JLabel label;
    private JPanel panel;
    private JPanel buttons;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Create the panel
     *
     * @param dialog
     * @param labelName
     */
    public PanelWithSimpleEntry(final EntryFieldDialog dialog,
                                final String labelName)
    {
        this.dialog = dialog;

        setLayout(new BorderLayout());

        buttons = new JPanel();
        buttons.setLayout(new FlowLayout());

        panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);
        dialog.setTitle(labelName);
        add(panel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setupButtons();


        label = new JLabel(labelName);
        // 30 sets the field's preferred width in columns.
        tf = new JaikozTextField(30);
        tf.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(final KeyEvent e)
            {
                int key = e.getKeyCode();
                // Enter hides the dialog and leaves the text as typed, so it behaves like OK.
                if (key == KeyEvent.VK_ENTER)
                {
                    dialog.setVisible(false);
                }
            }
        });
        // Runs after tf is created, because both layout groups add the field.
        setHorizontal();
        setVertical();
    }

    /**
     * Set the buttons
     */
    void setupButtons()
    {
        buttons.setLayout(new FlowLayout());
        cancelButton = new FixedSizeButton(TextLabel.CANCELBUTTON.getMsg());
        cancelButton.addActionListener(new CancelButtonListener());
        okButton = new FixedSizeButton(TextLabel.OKBUTTON.getMsg());
        okButton.addActionListener(new OKButtonListener());

        buttons.add(okButton);
        buttons.add(cancelButton);
    }

    /**
     * set the Horizontal layout
     */
    private void setHorizontal()
    {
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();

        hGroup.addContainerGap();
        hGroup.add(
                layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(tf)
        );
        hGroup.addContainerGap();
        layout.setHorizontalGroup(hGroup);
    }

    /**
     * set the Vertical layout
     */
    private void setVertical()
    {
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        vGroup.addContainerGap();
        vGroup.add(tf);
        vGroup.addContainerGap();
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Cancel Button
     */
    private final class CancelButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            // Routed through cancel so the marker is set before the dialog is hidden.
            cancel();
        }
    }

    /**
     * Overwrites whatever was typed before the dialog is hidden, so the waiting caller's getTextValue returns null.
     */
    void cancel()
    {
        // Set first, so the field already holds the marker by the time the dialog is hidden.
        tf.setText(CANCELLEDREQUEST);
        dialog.setVisible(false);
    }

    /**
     * OK button
     */
    private final class OKButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            // OK only hides the dialog; the field keeps its text, which getTextValue then returns.
            dialog.setVisible(false);
        }
    }

    /**
     * @return the textvalue
     */
    public final String getTextValue()
    {
        // An empty field comes back as an empty string, not null; only the marker maps to null.
        if (tf.getText().equals(CANCELLEDREQUEST))
        {
            return null;
        }
        return tf.getText();
    }
}
