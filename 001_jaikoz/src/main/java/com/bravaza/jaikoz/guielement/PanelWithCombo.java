/*
 * Builds the body of a combo-box chooser dialog: a combo of Collection items above OK and Cancel
 * buttons, laid out with GroupLayout. The constructor sets the owning dialog's title, builds the
 * buttons, then the combo, and only then the two layout groups, because both groups reference the
 * combo. OK, Cancel and Enter in the combo all just hide the dialog. Only Cancel sets a flag, and
 * getSelected combines that flag with the combo's current item to give the caller its answer.
 */
package com.bravaza.jaikoz.guielement;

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
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.jdesktop.layout.GroupLayout;
import org.musicbrainz.mmd2.Collection;

/**
 * Panel containing a combo box
 */
final class PanelWithCombo extends JPanel
{
    private static final String CANCELLEDREQUEST = "CANCELLEDREQUEST";
    private ComboBoxDialog dialog;
    private JComboBox combo;
    private GroupLayout layout;
    private JPanel panel;
    private JPanel buttons;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set only by Cancel and never cleared, so once Cancel is pressed getSelected returns null for
     * the life of this panel.
     */
    private boolean cancelled = false;

    /**
     * Create the panel
     *
     * @param dialog
     * @param labelName
     * @param items
     */
    public PanelWithCombo(final ComboBoxDialog dialog,
                          final String labelName,
                          final List<Collection> items,
                          final ListCellRenderer renderer,
                          final Collection selectedCollection)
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

        // The combo holds the same objects as items, so a match found below can be passed straight
        // to setSelectedItem.
        combo = new JComboBox(items.toArray());
        combo.setRenderer(renderer);
        // Preselection matches by id rather than by identity, since selectedCollection may be a
        // different object. If several items share the id the last one wins, and with no match the
        // combo keeps its first item.
        if(selectedCollection != null)
        {
            for(Collection collection : items)
            {
                if(collection.getId().equals(selectedCollection.getId()))
                {
                    combo.setSelectedItem(collection);
                }
            }
        }
        
        combo.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(final KeyEvent e)
            {
                int key = e.getKeyCode();
                // Enter hides the dialog without touching cancelled, so it acts like OK and the
                // highlighted item is returned.
                if (key == KeyEvent.VK_ENTER)
                {
                    dialog.setVisible(false);
                }
            }
        });
        
        // Must run after the combo exists, since both groups add it.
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
                .add(combo)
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
        vGroup.add(this.combo);
        vGroup.addContainerGap();
        layout.setVerticalGroup(vGroup);
    }

    /**
     * Cancel Button
     *   Hides the dialog and marks the selection as cancelled
     */
    private final class CancelButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            dialog.setVisible(false);
            cancelled = true;
        }
    }

    /**
     * OK button
     */
    private final class OKButtonListener implements ActionListener
    {
        public final void actionPerformed(final ActionEvent e)
        {
            // OK only hides the dialog; the answer is whatever the combo shows when getSelected is
            // called.
            dialog.setVisible(false);
        }
    }

    /**
     * @return selected value
     */
    public final Collection getSelected()
    {
        if (cancelled)
        {
            return null;
        }
        return (Collection)combo.getSelectedItem();
    }
}
