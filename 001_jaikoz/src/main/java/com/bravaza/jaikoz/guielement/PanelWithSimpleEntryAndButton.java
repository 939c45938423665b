package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.manipulate.musicbrainzhelper.AdvancedReleaseSearch;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel containing a text box and a button
 */
public final class PanelWithSimpleEntryAndButton extends JPanel
{
    //Remember if pressed OK
    private boolean isPressedOk = false;

    //Link to dialog
    private EntryFieldAndButtonDialog dialog;

    //Text Field
    private JTextField tf;

    //Layout manager
    private GroupLayout layout;

    //Label
    private JLabel label;

    //Button to Search
    private JButton button;

    //Panel contained in this group layout
    private JPanel panel;

    //Panel containing OK and Cancel buttons
    private JPanel buttons;

    //OK Button
    private JButton okButton;

    /**
     * Cancel only hides the dialog and leaves isPressedOk false, so getTextValue returns null, the
     * same as closing any other way without OK.
     */
    private JButton cancelButton;

    /**
     * Passed unchanged to every search, from the button or from Enter.
     */
    private List<MetadataChangedWrapper> tags;

    /**
     * Create the panel
     *
     * @param dialog
     * @param labelName
     * @param buttonLabelName
     */
    public PanelWithSimpleEntryAndButton(final EntryFieldAndButtonDialog dialog,
                                         final String labelName,
                                         final String buttonLabelName,
                                         final List<MetadataChangedWrapper> tags)
    {
        this.dialog = dialog;
        this.tags = tags;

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
        tf = new JaikozTextField(30);
        // Enter either accepts or searches, depending on whether the field already holds text.
        tf.addKeyListener(new OKOrSearchFieldListener());
        button = new JButton(buttonLabelName);
        button.addActionListener(new SearchListener());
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
        // The button sits to the right of the field in the same row.
        hGroup.add(button);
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
        // Field and button share one parallel group vertically, so they line up on a single row.
        GroupLayout.ParallelGroup vp1 =
                layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(tf)
                .add(button);
        vGroup.add(vp1);
        vGroup.addContainerGap();
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Used for enabling user to search for some metadata to be used
     */
    class SearchListener implements ActionListener
    {
        /**
         * Search for release
         *
         * @param ae
         */
        public void actionPerformed(final ActionEvent ae)
        {
            // A null result means nothing was chosen, and the field keeps whatever was typed.
            String releaseId = AdvancedReleaseSearch.display(tags);
            if (releaseId != null)
            {
                tf.setText(releaseId);
            }
        }
    }

    /**
     * @return text entered by the user if OK was pressed, otherwise null
     */
    public final String getTextValue()
    {
        // OK with an empty field gives an empty string, not null.
        if (isPressedOk)
        {
            return tf.getText();
        }
        else
        {
            return null;
        }
    }

    /**
     * Cancel Button
     */
    private final class CancelButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            dialog.setVisible(false);
        }
    }

    /**
     * OK button
     */
    private final class OKButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            // Set before hiding so the flag is already in place by the time anything reacting to
            // the dialog closing reads getTextValue.
            isPressedOk = true;
            dialog.setVisible(false);
        }
    }

    /**
     * Either does search - if field textbox is empty or treats as OK if textbox has some value
     */
    private final class OKOrSearchFieldListener extends KeyAdapter
    {
        public void keyPressed(final KeyEvent e)
        {
            final int key = e.getKeyCode();
            // Any character counts, spaces included, so a field holding only blanks is accepted
            // rather than searched.
            if (key == KeyEvent.VK_ENTER)
            {
                //If they have already typed a value then ENTER means OK
                if (PanelWithSimpleEntryAndButton.this.tf.getText().length() > 0)
                {
                    isPressedOk = true;
                    dialog.setVisible(false);
                }
                //Otherwise means they want to do a search
                else
                {
                    // A found id fills the field but leaves the dialog open. A second Enter then
                    // accepts it, because the field is no longer empty.
                    String releaseId = AdvancedReleaseSearch.display(tags);
                    if (releaseId != null)
                    {
                        tf.setText(releaseId);
                    }
                }
            }
        }
    }
}
