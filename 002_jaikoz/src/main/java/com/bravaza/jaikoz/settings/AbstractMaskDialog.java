/*
 * Backs the dialogs that create or change a filename mask: a named script expression that builds a
 * file path from tag fields. A subclass calls setupInnerPanel, which creates the layout groups,
 * builds the field helper table and the scroll panes, wires the script function buttons and then
 * lays everything out. The user builds the mask by typing it or by picking fields in the helper
 * table, and each pick or focus loss runs the mask as JavaScript against fixed sample tag and
 * audio data to show a preview. isError checks the name and the mask before the caller stores
 * anything. The script function list and the mask list are read from and written to
 * RenameMaskProperties through indexed entries.
 */
package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.GenreCell;
import com.bravaza.jaikoz.celldata.TrackDurationCell;
import com.bravaza.jaikoz.celldata.TrackNoCell;
import com.bravaza.jaikoz.data.AudioFormat;
import com.bravaza.jaikoz.data.AudioInfoTagNames;
import com.bravaza.jaikoz.data.AudioInfoWrapper;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.exception.JaikozException;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.swing.JaikozLabel;
import com.bravaza.jaikoz.manipulate.autoformat.PathFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.TrackFormatter;
import com.bravaza.jaikoz.manipulate.autoformat.YearFormatter;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Super Mask Dialog inherited by AddMaskDialog and EditMaskDialog.
 */
public abstract class AbstractMaskDialog extends SizeConstrainedDialog implements ActionListener, FocusListener
{
    //Some Constants
    public static final int STRUT_SIZE = 10;
    public static final int BORDER_SIZE = 10;

    //Used to generate sample answer;
    MetadataWrapper exampleTag = new MetadataChangedWrapper();
    /**
     * Sample audio values stored by position and filled by setupExample; only positions 2 to 15
     * are bound as script variables, both in the helper table and during evaluation.
     */
    AudioInfoWrapper exampleAudio = new AudioInfoWrapper(AudioFormat.NONE);

    /**
     * Holds the FilenameMask entries that the name is checked against and that get saved. It is
     * never assigned in this class, so a subclass must set it before isError or saveMasksToFile
     * runs.
     */
    protected JComboBox combo;

    //Name We are editing
    protected JLabel nameLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_RENAMEMASK_C0.getMsg());
    protected JTextField name = new JTextField();
    protected JLabel maskLabel = new JaikozLabel(TextLabel.RENAMEFILENAME_RENAMEMASK_C1.getMsg());

    //The mask we are editing
    protected JTextArea mask = new JTextArea(8, 75);
    protected FilenameMask fm;

    //Panel containing buttons
    protected JPanel buttonPanel;

    //Details of the fields that mask can contain
    protected JLabel maskHelperLabel = new JaikozLabel(TextLabel.RENAME_FILENAME_MASKFIELD.getMsg());
    /**
     * Created in setupMaskHelper; column 1 of each row holds the script variable that a pick
     * inserts into the mask.
     */
    protected JTable maskHelper;

    //Scrollpanes the containing the masknames and other information
    protected JScrollPane maskPane;
    /**
     * Both panes are null until setupMaskHelper runs; listPane wraps maskHelper and maskPane wraps
     * the mask text area, and both are placed by setHorizontal and setVertical.
     */
    protected JScrollPane listPane;

    //Error Labels
    protected ErrorLabel errorName = new ErrorLabel();
    protected ErrorLabel errorMask = new ErrorLabel();

    //Example Data for Mask
    protected JLabel exampleLabel = new JaikozLabel(TextLabel.RENAME_FILENAME_EXAMPLE.getMsg());
    /**
     * Read-only preview of the evaluated mask: setupData disables it and formatValue overwrites it
     * on each evaluation.
     */
    protected JTextField example = new JTextField(" ");

    //Type of Field Options
    protected JRadioButton vanillaButton = new JRadioButton(TextLabel.RENAME_FILENAME_SIMPLE.getMsg(), true);
    protected JRadioButton ifButton = new JRadioButton(TextLabel.RENAME_FILENAME_IF.getMsg(), true);
    /**
     * Holds the two mode radios once setupMaskHelper adds them; the selected mode decides how
     * addToMask wraps a picked field.
     */
    protected ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Appends a literal slash to the expression so the evaluated path gains a folder level.
     */
    protected JButton folderSeparatorButton = new JButton(TextLabel.RENAME_FILENAME_FOLDER.getMsg());

/*      ********************************************************************
  ********************************* Script ***********************************
  ****************************************************************************/
    protected JLabel javascriptFunctionsLabel = new JLabel(TextLabel.RENAME_FILENAME_JAVASCRIPT.getMsg());
    /**
     * Filled while the instance fields are initialised, which runs after the superclass
     * constructor returns, so the stored functions are loaded before any layout code runs.
     */
    protected JComboBox javascriptFunctionsCombo = new JComboBox<JavascriptFunction>(initJavascriptListFromFile());
    protected JButton editJavascriptButton = new JButton(TextLabel.MENU_EDIT.getMsg());
    protected JButton addJavascriptButton = new JButton(TextLabel.ADDBUTTON.getMsg());
    protected JButton cloneJavascriptButton = new JButton("Clone");
    protected JButton delJavascriptButton = new JButton(TextLabel.DELETEBUTTON.getMsg());


    //Group Layout
    GroupLayout layout;
    /**
     * The sequential and parallel groups are created fresh in setupInnerPanel and filled by
     * setHorizontal and setVertical. They belong to that one GroupLayout, so setupInnerPanel must
     * run before either of those methods.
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
    GroupLayout.ParallelGroup vp5;
    GroupLayout.SequentialGroup vs1;
    GroupLayout.SequentialGroup vs2;

    /**
     * Builds no components; the subclass has to call setupInnerPanel and put the returned panel
     * into the dialog.
     */
    public AbstractMaskDialog(JDialog owner, String title, boolean isModal)
    {
        super(owner, title, isModal);
    }

    /**
     * Builds the horizontal axis: the labels in hp1 and the input fields in hp2 form one row
     * (hs2); hp3 stacks that row with the helper list, the error labels and the script button row
     * so they share a left edge; hp5 puts the mode and folder buttons in a column to the right.
     */
    private void setHorizontal()
    {
        hp5.addComponent(vanillaButton);
        hp5.addComponent(ifButton);
        hp5.addComponent(folderSeparatorButton);

        hp1.addComponent(nameLabel);
        hp1.addComponent(maskLabel);
        hp1.addComponent(exampleLabel);

        hp2.addComponent(name);
        hp2.addComponent(maskPane);
        hp2.addComponent(example);

        // Leading and trailing container gaps give the default margin between the panel edge and
        // the content.
        hs1.addContainerGap();
        hs2.addGroup(hp1);
        hs2.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs2.addGroup(hp2);

        hp4.addComponent(listPane);
        hp4.addComponent(maskHelperLabel);
        hp4.addComponent(errorName);
        hp4.addComponent(errorMask);
        hp4.addComponent(javascriptFunctionsLabel);

        // The script combo and its four buttons sit side by side with the platform's
        // related-component spacing between them.
        hs5.addComponent(javascriptFunctionsCombo).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(editJavascriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addJavascriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cloneJavascriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(delJavascriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);

        // Adding hs2, hp4 and hs5 to one parallel group stacks them and aligns them at the same
        // horizontal start.
        hp3.addGroup(hs2).addGroup(hp4).addGroup(hs5);
        hs1.addGroup(hp3);
        hs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        hs1.addGroup(hp5);
        hs1.addContainerGap();
        layout.setHorizontalGroup(hs1);
    }

    /**
     * Builds the vertical axis as one top-to-bottom sequence; each vp group puts a label and its
     * field on a shared baseline so they line up as a row.
     */
    private void setVertical()
    {
        vs2.addComponent(vanillaButton);
        vs2.addComponent(ifButton);
        vs2.addComponent(folderSeparatorButton);
        // The mode and folder buttons are stacked in vs2, and vp3 places that stack beside the
        // helper list so both share the same vertical band.
        vp3.addGroup(vs2).addComponent(listPane);
        vp1.addComponent(nameLabel);
        vp1.addComponent(name);
        vp2.addComponent(maskLabel);
        // The value -2 is GroupLayout.PREFERRED_SIZE for minimum, preferred and maximum, so the
        // mask pane stays at the height of its eight-row text area and does not stretch when the
        // dialog grows.
        vp2.addComponent(maskPane,-2,-2,-2);
        vp5.addComponent(exampleLabel);
        vp5.addComponent(example,-2,-2,-2);
        vp4.addComponent(javascriptFunctionsCombo).addComponent(editJavascriptButton).addComponent(addJavascriptButton).addComponent(cloneJavascriptButton).addComponent(delJavascriptButton);
        vs1.addContainerGap();
        vs1.addGroup(vp1);
        // Each error label sits right under the row it reports on, so a message appears beside the
        // field that caused it.
        vs1.addComponent(errorName);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vs1.addGroup(vp2);
        vs1.addComponent(errorMask);
        // Unrelated gaps separate the example row, the helper section and the script section from
        // each other.
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        vs1.addGroup(vp5);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        vs1.addComponent(maskHelperLabel);
        vs1.addGroup(vp3);
        vs1.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        vs1.addComponent(javascriptFunctionsLabel);
        vs1.addGroup(vp4);
        vs1.addContainerGap();

        layout.setVerticalGroup(vs1);
    }

    /**
     * Setup other data that needs setting up for mask
     */
    protected void setupData()
    {
        //Example Panel
        example.setEnabled(false);

        // Called once from setupInnerPanel; calling it again would add a second listener to each
        // button, and one click would then open two dialogs.
        editJavascriptButton.addActionListener(new EditJavascriptButtonListener());
        addJavascriptButton.addActionListener(new AddJavascriptButtonListener());
        cloneJavascriptButton.addActionListener(new CloneJavascriptButtonListener());
        delJavascriptButton.addActionListener(new DeleteJavascriptButtonListener());
    }

    /**
     * Reads stored function paths at index 0, 1, 2 and so on, stopping at the first index that
     * returns null. If index 2 returns null, an entry stored at index 3 is never loaded, which is
     * why saveJavascriptFunctionsToFile writes contiguous indices.
     */
    private Vector<JavascriptFunction> initJavascriptListFromFile()
    {
        final Vector javascriptFunctions = new Vector<JavascriptFunction>();
        int count=0;
        while(true)
        {
            final String path = RenameMaskProperties.getInstance().getJavascriptFunctions(count);
            if(path==null)
            {
                break;
            }
            // Each stored path string becomes one combo entry.
            javascriptFunctions.add(new JavascriptFunction(path));
            count++;
        }
        return javascriptFunctions;
    }


    /**
     * Create Inner Panel responsible for editing the mask
     *
     * @return panel for editing the mask
     */
    protected JPanel setupInnerPanel()
    {
        // Order matters: the groups are created first, setupMaskHelper then creates listPane and
        // maskPane, and only after that do setHorizontal and setVertical add those panes; run in
        // another order the layout would receive null panes.
        final JPanel panel = new JPanel();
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

        // Baseline groups take resizable as false and anchor the baseline to the top, so each
        // label and its field share a text baseline instead of being stretched to the same height.
        vp1 = layout.createBaselineGroup(false, true);
        vp2 = layout.createBaselineGroup(false, true);
        vp3 = layout.createBaselineGroup(false, true);
        vp4 = layout.createBaselineGroup(false, true);
        vp5 = layout.createBaselineGroup(false, true);

        vs1 = layout.createSequentialGroup();
        vs2 = layout.createSequentialGroup();

        //Create Interface
        mask.addFocusListener(this);
        // Creates maskHelper, listPane and maskPane and the folder button listener.
        setupMaskHelper();
        setupData();

        setHorizontal();
        setVertical();
        return panel;
    }

    /**
     * Change focus listener
     *
     * @param e
     */
    public void focusGained(FocusEvent e)
    {
        //do nothing
    }

    /**
     * Trap focus listener as need to ensure calculates the mask when focus lost
     *
     * @param e
     */
    public void focusLost(FocusEvent e)
    {
        // Runs when the mask area loses focus so the preview and the error labels match the edited
        // text. Evaluation failures inside updateExampleBasedOnMask already return an empty
        // string; this catch handles anything else formatValue throws, logs it and blanks the
        // preview.
        try
        {
            this.example.setText(this.formatValue());
        }
        catch (Exception ex)
        {
            MainWindow.logger.log(Level.SEVERE, ex.getMessage(), ex);
            this.example.setText("");
        }
        // Refreshes the error labels; the boolean result is not needed here.
        this.isError();
    }

    /**
     * @param ae
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Any action event delivered to the dialog itself closes it, with no validation or saving
        // at this point.
        this.dispose();
    }

    /**
     * Setup the components that assist the user with contents of the mask list
     */
    final void setupMaskHelper()
    {
        // Sets the helper table's visible height in rows; longer lists scroll inside listPane.
        final int NO_OF_ROWS_TO_DISPLAY = 5;

        maskHelper = new JTable();
        List<String> columns = new ArrayList<String>();
        columns.add(TextLabel.RENAMEFILENAME_RENAMEMASK_C0.getMsg());
        columns.add(TextLabel.RENAMEFILENAME_RENAMEMASK_C1.getMsg());

        // Rows come from getMaskOptions as pairs of display name and script variable; the two
        // headers reuse the name and mask label texts.
        MaskList model = new MaskList(getMaskOptions(), columns);
        maskHelper.setModel(model);
        // Only whole single rows can be selected, because a pick inserts the variable of exactly
        // one row.
        maskHelper.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        maskHelper.setShowGrid(false);
        maskHelper.setColumnSelectionAllowed(false);
        maskHelper.setCellSelectionEnabled(false);
        maskHelper.setRowSelectionAllowed(true);
        maskHelper.setIntercellSpacing(new Dimension(0, 0));
        maskHelper.addMouseListener(new MouseListen());
        maskHelper.addKeyListener(new KeyListen());

        // For example, a row height of 16 pixels gives a viewport 80 pixels tall; the width is the
        // sum of the column widths at this point.
        int height = maskHelper.getRowHeight() * NO_OF_ROWS_TO_DISPLAY;
        int width;
        width = (maskHelper.getColumnModel()).getTotalColumnWidth();
        maskHelper.setPreferredScrollableViewportSize(new Dimension(width, height));
        listPane = new JScrollPane(maskHelper);
        listPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        maskPane = new JScrollPane(mask);
        // Both scrollbars are always shown, so the pane's size does not change as the mask text
        // grows or shrinks.
        maskPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        maskPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        buttonGroup.add(vanillaButton);
        buttonGroup.add(ifButton);
        folderSeparatorButton.addActionListener(new FolderButtonListener());
    }

    class FolderButtonListener implements ActionListener
    {
        /**
         * For a mask "artist", a click gives "artist + '/'". The preview is not refreshed here; it
         * updates on the next focus loss or field pick.
         */
        public void actionPerformed(ActionEvent ae)
        {
            mask.setText(mask.getText() + " + '/'");
        }
    }

    /**
     * Responsible for correctly handling if field selected from the masklisting panel
     */
    final class MouseListen extends MouseAdapter
    {
        /**
         * Reads the lowest selected row at click time; -1 means nothing is selected and the click
         * is ignored.
         */
        public final void mouseClicked(MouseEvent e)
        {
            final int index = maskHelper.getSelectionModel().getMinSelectionIndex();
            if (index != -1)
            {
                // The mask edit is queued on the event thread and runs after the current click
                // handling; index is final so the queued task uses the row captured at the click.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        addToMask((String) maskHelper.getModel().getValueAt(index,1));
                    }
                });
            }
        }
    }

    /**
     * Adds a script variable to the mask in one of four forms. With an empty mask in simple mode,
     * "album" gives "album\n"; a later "title" in conditional mode appends " + ifnotempty(title,'
     * - ')\n". With neither radio selected the text is left alone, though the preview is still
     * recomputed.
     */
    private void addToMask(String selection)
    {
        if (mask.getText().isEmpty())
        {
            if (this.vanillaButton.isSelected())
            {
                mask.setText(selection + "\n");
            }
            else if (this.ifButton.isSelected())
            {
                mask.setText("ifnotempty(" + selection + ",' -')\n");
            }
        }
        else
        {
            if (this.vanillaButton.isSelected())
            {
                mask.setText(mask.getText() + " + " + selection + "\n");
            }
            else if (this.ifButton.isSelected())
            {
                mask.setText(mask.getText() + " + ifnotempty(" + selection + ",' - ')\n");
            }
        }

        // formatValue already writes the preview; the returned value is set again here.
        example.setText(this.formatValue());
    }

    /**
     * Responsible for correctly handling if field selected from the masklisting panel
     */
    final class KeyListen extends KeyAdapter
    {
        /**
         * Keyboard path for the helper table: releasing the space bar inserts the selected row's
         * variable at once, without the deferral the mouse path uses.
         */
        public final void keyReleased(KeyEvent e)
        {
            if (e.getKeyCode() == KeyEvent.VK_SPACE)
            {
                final int index = maskHelper.getSelectionModel().getMinSelectionIndex();
                if (index != -1)
                {
                    addToMask((String) maskHelper.getModel().getValueAt(index,1));
                }
            }
        }
    }

/*      ********************************************************************
  ******************************** Mask Helper *******************************
  ****************************************************************************/
    /**
     * Produces a display list of all the options for the file naming mask
     *
     * @return a list of options used for the file naming mask
     **/
    List<List> getMaskOptions()
    {
        // Builds the helper rows as two-element lists of display name and script variable; fields
        // with no script variable are skipped because there would be nothing to insert or bind.
        List<List> pathFormatDisplayList = new ArrayList<List>();

        //Add Jaikoz Common Field Names
        for (JaikozFieldName fieldName : JaikozFieldName.getFilenameMaskList())
        {
            // A null script variable also means updateExampleBasedOnMask does not bind that field,
            // so listing it would offer a name that evaluates as undefined.
            if(fieldName.getScriptVariable()!=null)
            {
                List<String> tmpList = new ArrayList<String>();
                tmpList.add(fieldName.getName());
                tmpList.add(fieldName.getScriptVariable());
                pathFormatDisplayList.add(tmpList);
            }
        }

        //Add AudioInfoTagNames Field Names
        for (int i = 2; i < 16; i++)
        {
            List<String> tmpList = new ArrayList<String>();
            tmpList.add(AudioInfoTagNames.getInstanceOf().getColumnName(i));
            tmpList.add(AudioInfoTagNames.audioTagScriptMap.get(i));
            pathFormatDisplayList.add(tmpList);
        }

        return pathFormatDisplayList;
    }

    /**
     * Table model over a list of rows, each row a list of column values
     */
    class MaskList extends AbstractTableModel
    {
        /**
         * Each element of data must be an ArrayList holding one row's column values, because
         * getValueAt and getColumnCount cast to ArrayList.
         */
        final List data;
        final List header;

        /**
         * @param data of format List(Row1(Col1,Col2),Row2(Col1,Col2))
         * @param header
         */
        public MaskList(List data, List header)
        {
            this.header = header;
            this.data = data;
        }

        /**
         * @param colNo
         * @return columnName
         */
        public final String getColumnName(int colNo)
        {
            // header must hold at least as many entries as the first row has columns, or this
            // lookup goes out of range.
            return (String) header.get(colNo);
        }

        /**
         * @param row
         * @param col
         * @return element
         */
        public final Object getValueAt(int row, int col)
        {
            // Returns cell col of row row; for the helper table, column 1 is the script variable
            // that addToMask inserts.
            return ((ArrayList) data.get(row)).get(col);
        }

        /**
         * @return rowCount
         */
        public final int getRowCount()
        {
            return data.size();
        }

        /**
         * @return columnCount
         */
        public final int getColumnCount()
        {
            // The column count is taken from the first row, so the model needs at least one row
            // and every row is read as having that many columns.
            return ((ArrayList) data.get(0)).size();
        }
    }

    /**
     * Check data for errors and display error messages
     *
     * @return is there an error
     */
    protected boolean isError()
    {
        // Clears both labels to a single space, then runs every name check; a later failing check
        // overwrites the earlier message, so a blank name shows the blank message and a name with
        // ':' shows the reserved character message. Mask checks form an else-if chain, so only the
        // first mask problem is shown. Returns true if any check failed.
        boolean isError = false;
        errorName.setText(" ");
        errorMask.setText(" ");

        //Check Name
        if (name.getText().length() == 0)
        {
            errorName.setText(InfoMessage.MSG_MASK_NAME_CANOT_BE_BLANK.getMsg());
            isError = true;
        }

        //Reserved character
        if (name.getText().indexOf(':') > -1)
        {
            errorName.setText(InfoMessage.MSG_MASK_NAME_CANNNOT_INCLUDE_CHAR.getMsg(':'));
            isError = true;
        }

        //Check Name is unique
        if (this instanceof AddMaskDialog)
        {
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                FilenameMask fm = (FilenameMask) combo.getItemAt(i);
                if (fm.getName().equals(name.getText()))
                {
                    errorName.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }
        else if (this instanceof EditMaskDialog)
        {
            for (int i = 0; i < combo.getItemCount(); i++)
            {
                FilenameMask fm = (FilenameMask) combo.getItemAt(i);
                if ((fm.getName().equals(name.getText())) && (combo.getSelectedIndex() != i))
                {
                    errorName.setText(InfoMessage.MSG_MASK_NAME_ALREADY_EXISTS.getMsg());
                    isError = true;
                    break;
                }
            }
        }

        if (mask.getText().length() == 0)
        {
            errorMask.setText(InfoMessage.MSG_MASK_CANNOT_BE_BLANK.getMsg());
            isError = true;
        }
        else if (mask.getText().startsWith("+"))
        {
            errorMask.setText(InfoMessage.MSG_PLUS_AT_START.getMsg());
            isError = true;
        }
        else if(formatValue().length() == 0)
        {
            errorMask.setText(InfoMessage.MSG_MASK_INVALID.getMsg());
            isError = true;
        }
        else if(formatValue().contains("undefined"))
        {
            errorMask.setText(InfoMessage.MSG_JAVASCRIPT_UNDEFINED.getMsg());
            isError = true;
        }
        else if(formatValue().contains("NaN"))
        {
            errorMask.setText(InfoMessage.MSG_PLUS_WITHOUT_NUMBER.getMsg());
            isError = true;
        }
        return isError;
    }

    /**
     * Setup sample Data so can show an example answer
     */
    protected void setupExample()
    {
        // Rebuilds the fixed sample tag, one cell per field ordinal; formatValue calls this before
        // every evaluation, so the sample is reset each time. Numeric fields use TrackNoCell and
        // genre uses GenreCell so the formatters get the cell types they work with.
        exampleTag.setCell(JaikozFieldName.ALBUM.ordinal(), new Cell("Boy"));
        exampleTag.setCell(JaikozFieldName.ALBUM_ARTIST.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ALBUM_ARTIST_SORT.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ALBUM_ARTISTS.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ALBUM_ARTISTS_SORT.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ALBUM_SORT.ordinal(), new Cell("Boy"));
        exampleTag.setCell(JaikozFieldName.ALBUM_VERSION.ordinal(), new Cell("Deluxe Version"));
        exampleTag.setCell(JaikozFieldName.AMAZON_ID.ordinal(), new Cell("B0013LPS6Q"));
        exampleTag.setCell(JaikozFieldName.ARRANGER.ordinal(), new Cell("Bono,The Edge"));
        exampleTag.setCell(JaikozFieldName.ARRANGER_SORT.ordinal(), new Cell("Bono,Edge The"));
        exampleTag.setCell(JaikozFieldName.ARTIST.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ARTIST_SORT.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.ARTIST_SORT.ordinal(), new Cell("U2"));
        exampleTag.setCell(JaikozFieldName.BARCODE.ordinal(), new Cell("1234567890"));
        exampleTag.setCell(JaikozFieldName.BPM.ordinal(), new AudioInfoWrapper.BitRateCell(128L, true));
        exampleTag.setCell(JaikozFieldName.CATALOG_NO.ordinal(), new Cell("ILPS9646"));
        exampleTag.setCell(JaikozFieldName.CLASSICAL_NICKNAME.ordinal(), new Cell("None"));
        exampleTag.setCell(JaikozFieldName.COMMENTS.ordinal(), new Cell("First U2 Album"));
        exampleTag.setCell(JaikozFieldName.CHOIR.ordinal(), new Cell("None"));
        exampleTag.setCell(JaikozFieldName.CHOIR_SORT.ordinal(), new Cell("None"));
        exampleTag.setCell(JaikozFieldName.COMPOSER.ordinal(), new Cell("Bono,The Edge"));
        exampleTag.setCell(JaikozFieldName.COMPOSER_SORT.ordinal(), new Cell("Bono,Edge The"));
        exampleTag.setCell(JaikozFieldName.COUNTRY.ordinal(), new Cell("United Kingdom"));
        exampleTag.setCell(JaikozFieldName.CUSTOM1.ordinal(), new Cell("Custom1"));
        exampleTag.setCell(JaikozFieldName.CUSTOM2.ordinal(), new Cell("Custom2"));
        exampleTag.setCell(JaikozFieldName.CUSTOM3.ordinal(), new Cell("Custom3"));
        exampleTag.setCell(JaikozFieldName.CUSTOM4.ordinal(), new Cell("Custom4"));
        exampleTag.setCell(JaikozFieldName.CUSTOM5.ordinal(), new Cell("Custom5"));
        exampleTag.setCell(JaikozFieldName.DISCNO_TOTAL.ordinal(), new TrackNoCell("2"));
        exampleTag.setCell(JaikozFieldName.DISC_NO.ordinal(), new TrackNoCell("1"));
        exampleTag.setCell(JaikozFieldName.DJMIXER.ordinal(), new Cell("Steve Lillywhite"));
        exampleTag.setCell(JaikozFieldName.DJMIXER_SORT.ordinal(), new Cell("Lillywhite, Steve"));
        exampleTag.setCell(JaikozFieldName.ENGINEER.ordinal(), new Cell("Steve Lillywhite"));
        exampleTag.setCell(JaikozFieldName.ENGINEER_SORT.ordinal(), new Cell("Lillywhite, Steve"));
        exampleTag.setCell(JaikozFieldName.GENRE.ordinal(), new GenreCell("Rock"));
        exampleTag.setCell(JaikozFieldName.GROUPING.ordinal(), new Cell("Rock"));
        exampleTag.setCell(JaikozFieldName.IPI.ordinal(), new Cell("ABCDEFG"));
        exampleTag.setCell(JaikozFieldName.IS_LIVE.ordinal(), new Cell("1"));
        exampleTag.setCell(JaikozFieldName.IS_GREATEST_HITS.ordinal(), new Cell("0"));
        exampleTag.setCell(JaikozFieldName.IS_HD.ordinal(), new Cell("0"));
        exampleTag.setCell(JaikozFieldName.ISRC.ordinal(), new Cell("123456789"));
        exampleTag.setCell(JaikozFieldName.JAIKOZ_ID.ordinal(), new Cell("bbfd6bfa-71f2-47f5-b1a2-88e928f1e08f"));
        exampleTag.setCell(JaikozFieldName.LANGUAGE.ordinal(), new Cell("English"));
        exampleTag.setCell(JaikozFieldName.LYRICIST.ordinal(), new Cell("Bono"));
        exampleTag.setCell(JaikozFieldName.LYRICIST_SORT.ordinal(), new Cell("Bono"));
        exampleTag.setCell(JaikozFieldName.MEDIA.ordinal(), new Cell("Vinyl"));
        exampleTag.setCell(JaikozFieldName.MINIM_SERVER_GROUP.ordinal(), new Cell("MinimServerGroup"));
        exampleTag.setCell(JaikozFieldName.MIXER.ordinal(), new Cell("Steve Lillywhite"));
        exampleTag.setCell(JaikozFieldName.MIXER_SORT.ordinal(), new Cell("Lillywhite, Steve"));
        exampleTag.setCell(JaikozFieldName.MOOD.ordinal(), new Cell("Ambient"));
        exampleTag.setCell(JaikozFieldName.MOVEMENT.ordinal(), new Cell("Movement"));
        exampleTag.setCell(JaikozFieldName.MOVEMENT_NO.ordinal(), new TrackNoCell("1"));
        exampleTag.setCell(JaikozFieldName.MOVEMENT_TOTAL.ordinal(), new TrackNoCell("4"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_ARTISTID.ordinal(), new Cell("00fd6bfa-71f2-47f5-b1a2-88e928f1e08f"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_DISC_ID.ordinal(), new Cell(" PTQ8zZlSd9B2Tq_2Dqqa7oqY73k-"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_ORIGINAL_RELEASEID.ordinal(), new Cell("b0a29170-7994-4569-9028-3dc6de2cb9b7"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RECORDING_ID.ordinal(), new Cell("00fd6bfa-71f2-47f5-b1a2-88e928f1e08f"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASEARTIST_ID.ordinal(), new Cell("00fd6bfa-71f2-47f5-b1a2-88e928f1e08f"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASEID.ordinal(), new Cell("0af78501-5647-4c18-9a0d-66ac8789e13b"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASE_COUNTRY.ordinal(), new Cell("GB"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASE_GROUP_ID.ordinal(), new Cell("00fd6bfa-71f2-47f5-b1a2-88e928f1e08f"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASE_STATUS.ordinal(), new Cell("Official"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_RELEASE_TYPE.ordinal(), new Cell("Album"));
        exampleTag.setCell(JaikozFieldName.MUSICBRAINZ_WORK_ID.ordinal(), new Cell("20205a3f-7cc6-4a5a-9263-6706d2bbc9a8"));
        exampleTag.setCell(JaikozFieldName.OCCASION.ordinal(), new Cell("Party"));
        exampleTag.setCell(JaikozFieldName.ORIGINAL_YEAR.ordinal(), new Cell("1979-06-01"));
        exampleTag.setCell(JaikozFieldName.PART.ordinal(), new Cell("Part"));
        exampleTag.setCell(JaikozFieldName.PART_TYPE.ordinal(), new Cell("Part Type"));
        exampleTag.setCell(JaikozFieldName.PRODUCER.ordinal(), new Cell("Steve Lillywhite"));
        exampleTag.setCell(JaikozFieldName.PRODUCER_SORT.ordinal(), new Cell("Lillywhite, Steve"));
        exampleTag.setCell(JaikozFieldName.RECORD_LABEL.ordinal(), new Cell("Island Records"));
        exampleTag.setCell(JaikozFieldName.RECORDING_START_DATE.ordinal(), new Cell("1981"));
        exampleTag.setCell(JaikozFieldName.RECORDING_END_DATE.ordinal(), new Cell("1981"));
        exampleTag.setCell(JaikozFieldName.RECORDING_LOCATION.ordinal(), new Cell("Slane Castle"));
        exampleTag.setCell(JaikozFieldName.ROON_ALBUM_TAG.ordinal(), new Cell("Roon Album Tag"));
        exampleTag.setCell(JaikozFieldName.ROON_TRACK_TAG.ordinal(), new Cell("Roon Track Tag"));
        exampleTag.setCell(JaikozFieldName.REMIXER.ordinal(), new Cell("Steve Lillywhite"));
        exampleTag.setCell(JaikozFieldName.SCRIPT.ordinal(), new Cell("Latin"));
        exampleTag.setCell(JaikozFieldName.SECTION.ordinal(), new Cell("Section"));
        exampleTag.setCell(JaikozFieldName.TITLE.ordinal(), new Cell("Twilight"));
        exampleTag.setCell(JaikozFieldName.TITLE_SORT.ordinal(), new Cell("Twilight"));
        exampleTag.setCell(JaikozFieldName.TRACKNO_TOTAL.ordinal(), new TrackNoCell("11"));
        exampleTag.setCell(JaikozFieldName.TRACK_NO.ordinal(), new TrackNoCell("2"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL1.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL1_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL2.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL2_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL3.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL3_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL4.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL4_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL5.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL5_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL6.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.WORK_PART_LEVEL6_TYPE.ordinal(), new TrackNoCell("None"));
        exampleTag.setCell(JaikozFieldName.YEAR.ordinal(), new Cell("1980-06-01"));

        //AudioData
        exampleAudio.setCell(1, new Cell(""));
        // Positions 2 to 15 are the ones exposed to the script; position 1 is set to an empty cell
        // and is not bound.
        exampleAudio.setCell(2, new Cell("MPEG-1 Layer 3"));
        exampleAudio.setCell(3, new Cell("None"));
        exampleAudio.setCell(4, new Cell("Joint Stereo"));
        exampleAudio.setCell(5, new AudioInfoWrapper.BitRateCell(128L, true));
        exampleAudio.setCell(6, new TrackDurationCell(210L));
        exampleAudio.setCell(7, new Cell("44.1"));
        exampleAudio.setCell(8, new Cell("false"));
        exampleAudio.setCell(9, new Cell("false"));
        exampleAudio.setCell(10, new Cell("false"));
        exampleAudio.setCell(11, new Cell("false"));
        exampleAudio.setCell(12, new Cell("true"));
        exampleAudio.setCell(13, new Cell("3.6 MB"));
        exampleAudio.setCell(14, new Cell("LAME 3.97"));
        exampleAudio.setCell(15, new Cell("16"));
    }

    /**
     * Evaluate the mask expression against the example data
     *
     * @param maskValue the mask expression to be evaluated
     * @return example output, or empty string if the expression could not be evaluated
     */
    protected String updateExampleBasedOnMask(String maskValue)
    {
        // Evaluates the mask in a new JavaScript engine each call. Every field with a script
        // variable and audio positions 2 to 15 are bound as strings before eval runs, and any
        // failure yields an empty string.
        try
        {
            // The mask is passed through PathFormatter.includeUserDefinedFunctions and the
            // returned text is what gets evaluated.
            maskValue = PathFormatter.includeUserDefinedFunctions(maskValue);
            //Get populated with results
            final ScriptEngineManager manager = new ScriptEngineManager();
            // ScriptEngineManager returns null when no engine of that name is available; the
            // following put would then throw, and the catch turns that into an empty result.
            final ScriptEngine engine =
                    manager.getEngineByName("JavaScript");


            for(JaikozFieldName fieldname:JaikozFieldName.values())
            {
                final int index = fieldname.ordinal();
                String value = "";
                // Track number, year and disc number go through the same formatters used for path
                // names, so the preview shows formatted values; for example, the sample year
                // "1980-06-01" is passed to formatAsYear instead of being bound as stored.
                if (index == JaikozFieldName.TRACK_NO.ordinal())
                {
                    value = TrackFormatter.getInstanceOf().zeroiseFormatValueForPathName((exampleTag).getFieldValueOrEmptyString(fieldname.ordinal()));
                }
                else if (index == JaikozFieldName.YEAR.ordinal())
                {
                    value = YearFormatter.getInstanceOf().formatAsYear((exampleTag).getFieldValueOrEmptyString(fieldname.ordinal()));
                }
                else if (index == JaikozFieldName.DISC_NO.ordinal())
                {
                    value = TrackFormatter.getInstanceOf().stripZeroesFormatValueForPathName((exampleTag).getFieldValueOrEmptyString(fieldname.ordinal()));
                }
                else
                {
                    value = exampleTag.getFieldValueOrEmptyString(fieldname.ordinal());
                }
                // Only fields with a script variable are bound; the others can't be referenced
                // from the mask.
                if(fieldname.getScriptVariable()!=null)
                {
                    engine.put(fieldname.getScriptVariable(),value);
                }
            }

            //Populate AudioInfoTagNames
            AudioInfoWrapper audioWrapper = exampleAudio;
            for (int i = 2; i < 16; ++i)
            {
                engine.put(AudioInfoTagNames.audioTagScriptMap.get(i), audioWrapper.getFieldValueOrEmptyString(i));
            }

            // A result that is not a String, such as the number from a purely numeric expression,
            // makes this cast throw and ends in the catch with an empty result.
            final String result = (String) engine.eval(maskValue);
            // A null result, for example from a script whose last statement gives no value, is
            // treated as an invalid expression.
            if(result==null)
            {
                throw new JaikozException("Invalid Javascript Expression");
            }
            return result;
        }
        catch(Exception re)
        {
            // Every failure collapses to an empty string, which isError reports as an invalid
            // mask.
            re.printStackTrace();
            return "";
        }
    }


    /**
     * Generate Example Setup and call updateExampleBasedOnMask
     * @return example output
     */
    public String formatValue()
    {
        // Resets the sample data, returns "" for an empty mask without evaluating, and otherwise
        // also writes the result into the preview field.
        this.setupExample();
        if(mask.getText().isEmpty())
                {
                    return "";
                }
        final String exampleOutput = updateExampleBasedOnMask(mask.getText());
        this.example.setText(exampleOutput);
        return exampleOutput;
    }

    class EditJavascriptButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // The dialog receives the selected function and the combo, which it can update.
            JavascriptFunction javascriptFunction = (JavascriptFunction)javascriptFunctionsCombo.getSelectedItem();
            EditJavascriptDialog editMask = new EditJavascriptDialog(AbstractMaskDialog.this,javascriptFunction, javascriptFunctionsCombo);
            editMask.setVisible(true);
        }
    }

    class AddJavascriptButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // The add dialog is given the combo so a new function can be added to the list.
            AddJavascriptDialog addMask = new AddJavascriptDialog(AbstractMaskDialog.this,javascriptFunctionsCombo);
            addMask.setVisible(true);
        }
    }

    /**
     * Clone script function, so can possibly edit it without damaging the original
     */
    class CloneJavascriptButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            JavascriptFunction javascriptFunction = (JavascriptFunction)javascriptFunctionsCombo.getSelectedItem();
            // The clone dialog starts from the selected function and adds to the same combo,
            // leaving the selected entry as it was.
            CloneJavascriptDialog addMask = new CloneJavascriptDialog(AbstractMaskDialog.this,javascriptFunction,javascriptFunctionsCombo);
            addMask.setVisible(true);
        }
    }

    /**
     * Delete the selected script function and save the remaining ones
     */
    class DeleteJavascriptButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // With nothing selected there is nothing to remove, and the stored list is not
            // rewritten.
            if (javascriptFunctionsCombo.getSelectedIndex() == -1)
            {
                return;
            }
            // Removal is persisted straight away; there is no undo or cancel step.
            javascriptFunctionsCombo.removeItemAt(javascriptFunctionsCombo.getSelectedIndex());
            saveJavascriptFunctionsToFile();
        }
    }

    /**
     * Save the js functions to the file
     */
    protected void saveJavascriptFunctionsToFile()
    {
        // Copies the combo entries and sorts them by JavascriptFunction's natural order; the combo
        // itself keeps its order, so the sorted order only shows after the next load.
        final List<JavascriptFunction> functions = new ArrayList<JavascriptFunction>();
        for(int i=0;i<javascriptFunctionsCombo.getItemCount();i++)
        {
            functions.add((JavascriptFunction) javascriptFunctionsCombo.getItemAt(i));
        }
        Collections.sort(functions);

        // Existing entries are cleared before writing, then indices 0 to n-1 are written with no
        // gaps, which initJavascriptListFromFile needs since it stops at the first missing index.
        RenameMaskProperties.getInstance().clearJavascriptFunctions();
        int count=0;
        for(JavascriptFunction next:functions)
        {
            RenameMaskProperties.getInstance().setJavascriptFunctions(count,next.toPreference());
            count++;
        }
    }

    /**
     * Writes every mask in the combo to RenameMaskProperties in one replaceMasks call.
     */
    protected void saveMasksToFile()
    {
        // The TreeSet orders masks by compareTo and keeps only one of any masks that compare
        // equal, so the stored list is sorted and has no duplicates.
        final Set<FilenameMask> masks = new TreeSet<FilenameMask>();
        for(int i=0;i<combo.getItemCount();i++)
        {

             masks.add(((FilenameMask) combo.getItemAt(i)));
        }

        try
        {
            RenameMaskProperties.getInstance().replaceMasks(masks);
        }
        catch (IOException ioe)
        {
            // An IOException is only logged; the caller is not told that saving failed.
            MainWindow.logger.log(Level.SEVERE, ioe.getMessage(), ioe);
        }
    }
}
