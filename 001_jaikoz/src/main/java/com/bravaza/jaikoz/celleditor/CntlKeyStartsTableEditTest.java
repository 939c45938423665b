package com.bravaza.jaikoz.celleditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * Demo of starting table cell editing from the keyboard
 */
public class CntlKeyStartsTableEditTest extends JFrame
{

    //The table.
    private JTable table;

    public CntlKeyStartsTableEditTest()
    {

        try
        {
            // If the system look and feel cannot be set the default one stays and the error is
            // dropped.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
        }


        //Setup GUI
        setLayout(new BorderLayout());

        //Setup table

        //Create table.
        table = new JTable(4, 4);
        // Together with cell selection, only one cell can be selected at a time.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCellSelectionEnabled(true);

        //Add a simple cell editor for String and Object classes.
        table.setDefaultEditor(String.class, new SimpleMultiRowCellEditor());
        // A JTable built from row and column counts reports Object for every column, so the Object
        // editor is the one used here.
        table.setDefaultEditor(Object.class, new SimpleMultiRowCellEditor());

        //Remove F2 as an editing starter.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
        //Add Enter as an editing starter.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "startEditing");
   
        //Add to GUI.
        add(table.getTableHeader(), BorderLayout.NORTH);

        // The table sits in the frame directly, not in a JScrollPane, which is why its header was
        // added to NORTH itself.
        add(table, BorderLayout.CENTER);

        //Finish up..

        pack();

        setVisible(true);
    }

    //Simple launcher.
    public static void main(String[] args)
    {
        // Builds the frame on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new CntlKeyStartsTableEditTest();
            }

        });
    }

    //A simple cell editor that reports the event that started editing.
    public class SimpleMultiRowCellEditor extends DefaultCellEditor
    {

        /**
         * Set by isCellEditable, which JTable calls before asking for the editor component, so it
         * holds the event that started the current edit.
         */
        private EventObject event;

        public SimpleMultiRowCellEditor()
        {
            super(new JTextField());
        }

        public boolean isCellEditable(EventObject anEvent)
        {
            // May be null when editing is started from code.
            event=anEvent;
            return super.isCellEditable(anEvent);
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) {
            JTextField editField = (JTextField)super.getTableCellEditorComponent(
                      table, value, isSelected, row, column);
            System.out.println("Event:"+event);
            // Edits started by typing into the cell arrive here as a KeyEvent; other starters
            // print a different event or null.
            if(event instanceof KeyEvent)
            {
                System.out.println("KeyEvent");
            }
            return editField;
        }
    }
}
