package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.musicbrainz.mmd2.Collection;

/**
 * Modal dialog wrapping a PanelWithCombo. It returns the Collection the panel reports as selected
 * once the dialog closes.
 */
public class ComboBoxDialog extends JDialog
{
   private ComboBoxDialog(JFrame frame, boolean isModal) 
    {
        super(frame, isModal);
    }

    /**
     * Configure dialog from panel
     *
     * @param panel
     */
    void initDialog(final JPanel panel)
    {
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel, BorderLayout.CENTER);
        // Pack before positioning, because setLocationRelativeTo centres using the window's
        // current size.
        pack();
        this.setLocationRelativeTo(MainWindow.getStart().frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }


    /**
     * Show dialog containing ComboBox with entries and default selection, returns
     * the selected item
     *
     * @param label description
     * @param defaultSelection selection on startup
     * @return Collection
     */
   public static Collection showDialog(String label, List<Collection>items,Collection defaultSelection)
   {
       ComboBoxDialog dialog = new ComboBoxDialog(MainWindow.getStart().frame,true);
       PanelWithCombo panel = new PanelWithCombo(dialog,label,items,new CollectionRenderer(),defaultSelection);
       dialog.initDialog(panel);
       // The dialog is modal, so this blocks until it is disposed. Only then is the selection
       // read.
       dialog.setVisible(true);
       return panel.getSelected();   
   }
  
    static class CollectionRenderer extends JLabel implements ListCellRenderer 
    {
        public CollectionRenderer() 
        {
            // Opaque so the label paints its own background when used as a list cell.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) 
        {
            // One label is reused for every cell. A null value clears the text the previous
            // cell set.
            if(value != null) 
            {
                setText(((Collection)value).getName());
            }
            else
            {
                setText("");
            }
            return this;
        }
    }

}
