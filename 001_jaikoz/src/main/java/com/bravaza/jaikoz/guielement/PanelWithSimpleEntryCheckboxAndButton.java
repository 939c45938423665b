/*
 * Builds the content of the search dialog: a text field and a search button on one row with a
 * checkbox below, laid out with GroupLayout in a panel above a button row. The constructor fills
 * the fields inherited from the parent panel and sets the dialog's title to the label text. It
 * also wires Enter in the field to submitEntry and the button to SearchListener. The dialog reads
 * the checkbox through isSelected once it has closed.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.swing.JaikozTextField;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A text entry field with a search button and a force MusicBrainz retrieval checkbox
 */
public final class PanelWithSimpleEntryCheckboxAndButton extends PanelWithSimpleEntryAndButton
{
    private JCheckBox checkbox = new JCheckBox(InfoMessage.MSG_FORCE_MUSICBRAINZ_RETRIEVAL.getMsg());
    
    public PanelWithSimpleEntryCheckboxAndButton(EntryFieldAndButtonDialog dialog,String labelName,String buttonLabelName,List<MetadataChangedWrapper>tags)
    {
        this.dialog     = dialog;
        this.tags       = tags;
        
        setLayout(new BorderLayout() );

        buttons = new JPanel();
        buttons.setLayout(new FlowLayout());

        panel = new JPanel();
        layout = new GroupLayout(panel);
        panel.setLayout(layout);

        dialog.setTitle(labelName);
        //Add to main panel
        add(panel,BorderLayout.CENTER);
        add(buttons,BorderLayout.SOUTH);

        setupButtons();

        //Text labels and inputfield
        label       = new JLabel(labelName);
        tf          = new JaikozTextField(30);

        tf.addActionListener(e-> submitEntry());

        button      = new JButton(buttonLabelName);
        button.addActionListener(new SearchListener());

        // Both layout passes need tf, button and checkbox already created, and GroupLayout needs
        // every component placed in both the horizontal and the vertical groups.
        setHorizontal();
        setVertical();
    }


    @Override
    public void setHorizontal()
    {
        // Horizontally, hs1 puts the field and button side by side, and hp1 stacks that row with
        // the checkbox so both start at the same left edge, with container gaps on either side.
        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup hs1 = layout.createSequentialGroup();
        GroupLayout.ParallelGroup hp1 = layout.createParallelGroup();
        hGroup.addContainerGap();

        hs1.add(layout.createParallelGroup(LAF.getGroupFormLabelAlignment()).add(tf));
        hs1.add(button);

        hp1.add(checkbox);
        hp1.add(hs1);

        hGroup.add(hp1);

        hGroup.addContainerGap();
        layout.setHorizontalGroup(hGroup);
    }

    @Override
    public void setVertical()
    {
        // Vertically, the field and button share one row aligned per the look and feel, followed
        // by a related gap and the checkbox beneath.
        GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
        vGroup.addContainerGap();
        GroupLayout.ParallelGroup vp1 = layout.createParallelGroup(LAF.getGroupFormLabelAlignment())
                .add(tf)
                .add(button);

        vGroup.add(vp1);
        vGroup.addPreferredGap(LayoutStyle.RELATED);
        vGroup.add(checkbox);
        vGroup.addContainerGap();

        layout.setVerticalGroup(vGroup);
    }

    public boolean isSelected()
    {
        return checkbox.isSelected();
    }
}
