/*
 * Edits the list of images stored in one image cell of the table. display turns each ImageData
 * into a table row that holds its display values, its preview and the ImageData itself at fixed
 * indexes, and wraps the table in BoxWithModifiableImageList. In that box an Open button loads a
 * file into a pending ImageData. Add appends that image as a row, Rename rewrites the selected
 * row, Delete removes it, and selecting a row fills the edit panel. Apply reads the ImageData
 * objects back from the rows, in table order, into a new ImageCell and writes it into the active
 * datasheet.
 */
package com.bravaza.jaikoz.celleditor;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.id3.PicTypes;
import com.bravaza.jaikoz.guielement.BoxWithModifiableTableList;
import com.bravaza.jaikoz.guielement.DisableCursor;
import com.bravaza.jaikoz.guielement.EnableCursor;
import com.bravaza.jaikoz.guielement.ErrorLabel;
import com.bravaza.jaikoz.guielement.FileSelectorWrapper;
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.FolderSelector;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.menu.OSXExtensions;
import com.bravaza.jaikoz.settings.LAF;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.settings.UnicodeConverter;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

/**
 * Multi-value Tag Editor ImageData Helper Dialog Factory
 */
public final class UpdateMultiRowCellImageDialog extends UpdateMultiRowCellDialog


{


    //Column indexes in the image table model
    private static final int TABLE_INDEX_IMAGE_THUMBNAIL = 0;
    /**
     * display, AddListener and RenameListener must put each row's values in the order these
     * indexes give, because the selection listener and Apply read them back by index; the
     * thumbnail at index 0 is drawn by ImageRenderer.
     */
    private static final int TABLE_INDEX_IMAGE_NAME      = 1;
    private static final int TABLE_INDEX_IMAGE_TYPE      = 2;
    public static final int  TABLE_INDEX_IMAGE_DIMENSIONS= 3;
    public static final int  TABLE_INDEX_IMAGE_SIZE      = 4;
    public static final int  TABLE_INDEX_IMAGE_FORMAT    = 5;
    /**
     * Indexes 6 and 7 lie past the six header labels; the preview and the ImageData are read
     * through MultiColumnModel.getDataAt rather than through the table's getValueAt.
     */
    private static final int TABLE_INDEX_IMAGE_PREVIEW   = 6;
    private static final int TABLE_INDEX_IMAGE_OBJECT    = 7;

    /**
     * Each display call creates a new table; ApplyButtonListener reads its rows when Apply is
     * pressed, so it must be set before the dialog is used.
     */
    private JaikozTable list;
    public static final String IDENT = "$Id: UpdateMultiRowCellImageDialog.java,v 1.18 2009/11/24 11:19:19 devuser Exp $";

    /**
     * Returns a new instance of the dialog.
     *
     * @return instance of dialog
     */
    public static UpdateMultiRowCellDialog getInstanceOf()
    {
        // Each call creates a separate dialog; its title comes from the language preferences under
        // the same key prefix as the column labels.
        return new UpdateMultiRowCellImageDialog(langPrefs.getValue("updatemultirowcells.updateimage.", "title"));
    }

    /**
     * Constructor, calls super with the dialog title.
     *
     * @param title
     * @throws java.awt.HeadlessException
     */
    private UpdateMultiRowCellImageDialog(String title) throws HeadlessException
    {
        super(title);
    }


    /**
     * Dialog receives the image cell and its location, adds each image of the cell as a row of the table
     * and adds appropriate buttons and dialog structure.
     *
     * @param val
     * @param cl
     */
    @Override
    public final void display(Cell val,CellLocation cl)
    {
        // The cast requires an ImageCell; any other Cell type raises ClassCastException here.
        ImageCell value = (ImageCell)val;

        // Kept so the Apply listener knows which table cell to overwrite.
        this.cl = cl;
        // The audio file of the current row is the starting location handed to both image file
        // choosers.
        File origPath = AudioDataModel.getInstance().getMetadataWrapper(this.row).getFile();

        //Simple table model for list (extract individual imagedata into rows and columns
        ArrayList header = new ArrayList();
        // Only six labels are supplied, while each row below carries eight values; the two
        // trailing values are reached by index.
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label1"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label2"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label3"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label4"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label5"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label6"));

        List<List> rows = new ArrayList<List>();
        // One row per ImageData, in the cell's order. The size is stored as a String, and the
        // ImageData object goes last so Apply can rebuild the cell without reading the visible
        // columns. An empty cell gives an empty table.
        for(int i=0;i< value.getValues().size();i++)
        {
            ArrayList row = new ArrayList();
            row.add(((ImageData) value.getValues().get(i)).getThumbnail());
            row.add(((ImageData) value.getValues().get(i)).getName());
            row.add(((ImageData) value.getValues().get(i)).getTypeDesc());
            row.add(((ImageData) value.getValues().get(i)).getDimensions());
            row.add(String.valueOf(((ImageData) value.getValues().get(i)).getSize()));
            row.add(((ImageData) value.getValues().get(i)).getDisplayFormat());
            row.add(((ImageData) value.getValues().get(i)).getPreview());
            row.add(value.getValues().get(i));
            rows.add(row);
        }
        MultiColumnModel model = new MultiColumnModel(rows, header);

        //List
        list = new JaikozTable();
        // On the Aqua look and feel, rows are striped and the selection colour follows the
        // platform list colour; other looks keep the table defaults.
        if(LAF.isAquaLAF())
        {
            Highlighter simpleStriping = HighlighterFactory.createSimpleStriping();
            list.setHighlighters( new Highlighter[] {simpleStriping});
            list.setSelectionBackground(OSXExtensions.getListSelectionColor());
        }

        list.setModel(model);

        //Create the renderer for the thumbnail icon of the image
        list.getColumnModel().getColumn(TABLE_INDEX_IMAGE_THUMBNAIL).setCellRenderer(new ImageRenderer());
        // Widths are adjusted after the model is set, so they are based on the rows just loaded;
        // setupList later uses the resulting total width.
        JaikozTable.adjustColumnMinimumAndPreferredWidth(list);

        // The box registers its selection listener and builds the edit controls in its
        // constructor, so it must exist before row 0 is selected below. That selection then fires
        // the listener, which fills the edit panel and enables Rename and Delete.
        BoxWithModifiableImageList bWML = new BoxWithModifiableImageList(this,list,origPath);
        if(list.getModel().getRowCount()>0)
        {
            list.getSelectionModel().setSelectionInterval(0, 0);
        }
        setupDialog(bWML);
    }

    /**
     * Getter for listener for apply button, depends on type of dialog
     *
     * @return listener for apply button
     */
    @Override
    protected final ActionListener getApplyButtonListener()
    {
        // A new listener is returned on each call; it reads the current list and cl fields when it
        // fires, not when it is created.
        return new ApplyButtonListener();
    }

    /**
     * Apply changes to table
     */
    private final class ApplyButtonListener implements ActionListener
    {
        @Override
        public final void actionPerformed(ActionEvent e)
        {
            // Shows the busy cursor on the main frame while the cell is rebuilt; the matching
            // EnableCursor runs after the dialog is hidden.
            new DisableCursor(MainWindow.getStart().frame,false).run();

            //Build new cell value from the table rows only, values still in the add/edit boxes
            //are not included
            ImageCell newValue  = new ImageCell();
            // Rows are read in table order, so the images keep the order left by add, delete and
            // rename; with zero rows the result is an ImageCell with no values.
            for(int i=0;i<list.getModel().getRowCount();i++)
            {
                ImageData imageData = (ImageData)((MultiColumnModel)list.getModel()).getDataAt(i,TABLE_INDEX_IMAGE_OBJECT);
                newValue.addValue(imageData);
            }

            // The new value goes to the model of the active edit sheet through setValueAtInternal,
            // at the row and column saved by display.
            Datasheet ds = Datasheet.getActiveEditSheet();
            ((TagChangeModel)ds.getRealModel()).setValueAtInternal(newValue,cl.getRow(),cl.getCol());
            setVisible(false);
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
        }
    }

    /**
     * Renderer for the thumbnail column; it shows the ImageIcon as the cell's icon instead of as
     * text.
     */
    static final class ImageRenderer extends DefaultTableCellRenderer
    {
        public ImageRenderer()
        {
        }

        // Set the icon
        @Override
        public final void setValue(Object value)
        {
            // A null value clears the icon; any non-null value must be an ImageIcon, or the cast
            // throws ClassCastException.
            setIcon((value == null) ? null : (ImageIcon) value);
        }
    }

    /**
     * Get Traversal Policy used for dialog
     */
    @Override
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy()
    {
        // The cast assumes bWML holds the BoxWithModifiableImageList built in display; with bWML
        // unset, the FocusTraversal constructor fails when it reads the box's fields.
        return new FocusTraversal(( (BoxWithModifiableImageList)this.bWML));
    }

    /**
     * Specialised Focus Traversal Policy for this Dialog
     */
    final class FocusTraversal extends UpdateMultiRowCellDialog.FocusTraversal
    {
        public FocusTraversal(BoxWithModifiableImageList bWML)
        {
            super();
            // Tab order runs through the create panel (Open, name, type, Add), then Delete, Apply
            // and Cancel, then the table, and finally the edit panel (Open, name, type, Rename).
            orderList.add(bWML.createSelect);
            orderList.add(bWML.createEntryName);
            orderList.add(bWML.createEntryType);
            orderList.add(bWML.createButton);
            orderList.add(bWML.deleteButton);
            orderList.add(applyButton);
            orderList.add(cancelButton);
            orderList.add(bWML.list);
            orderList.add(bWML.editSelect);
            orderList.add(bWML.editEntryName);
            orderList.add(bWML.editEntryType);
            orderList.add(bWML.editButton);
        }
    }

    /**
     * Add table listener if populated, and setup edit and list header panel
     */
    static class BoxWithModifiableImageList extends BoxWithModifiableTableList
    {
        /**
         * Labels that show the thumbnail of the image pending in the create panel and in the edit
         * panel.
         */
        private JLabel               createEntryImage;
        private JLabel               editEntryImage;

        public JTextField            createEntryName;
        public JTextField            editEntryName;
        public JComboBox             createEntryType;
        public JComboBox             editEntryType;

        /**
         * Large preview of the selected row; only a new row selection changes it.
         */
        private JLabel               previewImage;
        public JButton               createSelect;          //Allows user to select an image for the create box
        public JButton               editSelect;            //Allows user to select an image for the edit box
        /**
         * Null until the create Open button loads a file; Add refuses to run while it is null and
         * sets it back to null after adding.
         */
        private ImageData            createImageData;            //Image associated with create box
        /**
         * Set either by the selection listener to the selected row's own ImageData or by the edit
         * Open button to a newly loaded file; Rename writes whichever is current into the selected
         * row.
         */
        private ImageData            editImageData;              //Image associated with edit box

        private JDialog parentDialog;
        /**
         * Static, so all instances share the two choosers; each constructor replaces them with
         * choosers that start at its own origDir.
         */
        private static FileSelectorWrapper editFileSelector = new FileSelectorWrapper();
        private static FileSelectorWrapper createFileSelector = new FileSelectorWrapper();
        /**
         * Column count for the two name text fields.
         */
        private final int EDIT_BOX_SIZE = 20;

        /**
         * Construct the list with its edit, create and delete controls and the preview
         *
         * @param parentDialog         current dialog
         * @param list
         * @param origDir
         */
        public BoxWithModifiableImageList(JDialog parentDialog,JTable list,File origDir)
        {
            // The selection listener is attached before the edit controls exist; this works
            // because the selection does not change until display selects row 0 after
            // construction.
            this.parentDialog     = parentDialog;
            this.list = list;
            this.model = ((MultiColumnModel)list.getModel());
            list.getSelectionModel().addListSelectionListener(getListListener());

            this.buttonBox = new JPanel();
            this.buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
            // Order matters: these calls create buttonBox's panels, previewImage and listPane, and
            // setupDialog then adds all of them to this box, so it must run last.
            this.setupEditButton();
            this.setupCreateButton();
            this.setupDeleteButton();
            this.setupPreview();
            this.setupList();
            this.setupDialog();
            // An empty table starts disabled; AddListener enables it again.
            if(list.getRowCount()==0)
            {
                list.setEnabled(false);
            }
            // Both choosers filter for image files and start at origDir, the audio file passed in
            // by display.
            createFileSelector = FolderSelector.getFileChooserWithFilter(ImageFilterFactory.getImageFilenameFilter(),ImageFilterFactory.getImageFilter(),origDir);
            editFileSelector = FolderSelector.getFileChooserWithFilter(ImageFilterFactory.getImageFilenameFilter(),ImageFilterFactory.getImageFilter(),origDir);

        }

        /**
         * Sets up Preview Image
         */
        private void setupPreview()
        {
            previewImage  = new JLabel();
            previewImage.setIcon(ImageData.getEmptyPreview());
            previewImage.setBorder(BorderFactory.createRaisedBevelBorder());
        }

        /**
         * Setup the dialog
         */
        private void setupDialog()
        {
            // Right-hand column: the edit and create panels from buttonBox, then a caption and the
            // preview image, placed beside the scrollable table.
            JPanel rhsBox = new JPanel();
            rhsBox.setLayout(new BoxLayout(rhsBox, BoxLayout.Y_AXIS));
            rhsBox.add(buttonBox);
            rhsBox.add(Box.createVerticalStrut(strutSize));
            // The preview caption reuses label1, the same text as the first column header.
            rhsBox.add(new JLabel(langPrefs.getValue("updatemultirowcells.updateimage.","label1")));
            rhsBox.add(previewImage);

            this.add(listPane);
            this.add(Box.createHorizontalStrut(strutSize));
            this.add(rhsBox);
            this.setAlignmentX(Component.LEFT_ALIGNMENT);
            Focus.setTabAsFocusKey(list);
        }

        /**
         * Initialise the list
         */
        @Override
        protected void setupList()
        {
            // Single row selection matches the listeners, which act only on getMinSelectionIndex.
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setShowGrid( false );
            list.setColumnSelectionAllowed(false);
            list.setCellSelectionEnabled(false);
            list.setRowSelectionAllowed(true);
            list.setIntercellSpacing(new Dimension(0,0));

            // The viewport is sized to fit every row plus one: with a row height of 16 and three
            // images, the height is 16 * 4 = 64 pixels. The width is the total column width
            // adjusted earlier in display.
            int height = list.getRowHeight() * (list.getModel().getRowCount()+1);
            int width = list.getColumnModel().getTotalColumnWidth();
            list.setPreferredScrollableViewportSize(new Dimension(width,height));
            listPane = new JScrollPane(list);
        }

        /**
         * Setup the edit field and buttons
         */
        @Override
        protected final void setupEditButton()
        {
            // Edit panel: a row with Open, thumbnail, name and type sits above a row with the
            // Rename button and its error label.
            JPanel editAllBox = new JPanel();
            editAllBox.setLayout(new BoxLayout(editAllBox, BoxLayout.Y_AXIS));

            JPanel editBox    = new JPanel();
            editBox.setLayout(new BoxLayout(editBox, BoxLayout.X_AXIS));
            JPanel editBox2    = new JPanel();
            editBox2.setLayout(new BoxLayout(editBox2, BoxLayout.X_AXIS));
            editButton    = new FixedSizeButton(NAME_RENAME_BUTTON);
            editButton.addActionListener(getRenameListener());
            editBox.add(editButton);

            editBox.add(Box.createHorizontalStrut(strutSize));
            editErrorLabel =  new ErrorLabel();
            editBox.add(editErrorLabel);

            editSelect    = new FixedSizeButton(TextLabel.OPENBUTTON.getMsg());
            editSelect.addActionListener(new SelectEditFile());
            editBox2.add(editSelect);

            editBox2.add(Box.createHorizontalStrut(strutSize));
            editEntryImage     = new JLabel(ImageData.getEmptyIcon());
            editEntryImage.setBorder(new BevelBorder(BevelBorder.RAISED));
            editBox2.add(editEntryImage);

            editBox2.add(Box.createHorizontalStrut(strutSize));
            editEntryName = new JTextField();
            editEntryName.setColumns(EDIT_BOX_SIZE);
            // A maximum width of Short.MAX_VALUE with the preferred height lets BoxLayout stretch
            // the field sideways without growing it vertically.
            editEntryName.setMaximumSize(new Dimension(Short.MAX_VALUE,editEntryName.getPreferredSize().height));
            editBox2.add(editEntryName);

            editBox2.add(Box.createHorizontalStrut(strutSize));
            editEntryType = PicTypes.getCombo();
            editEntryType.setMaximumSize(new Dimension(Short.MAX_VALUE,editEntryType.getPreferredSize().height));
            editBox2.add(editEntryType);

            editBox2.add(Box.createHorizontalGlue());

            editBox.setAlignmentX(Component.LEFT_ALIGNMENT);
            // Setting the maximum to the preferred size keeps the button row from stretching.
            editBox.setMaximumSize(editBox.getPreferredSize());

            editBox2.setAlignmentX(Component.LEFT_ALIGNMENT);

            // All edit inputs start disabled, and so does Rename below; the selection listener
            // enables them once a row is selected.
            editEntryName.setEnabled(false);
            editEntryType.setEnabled(false);
            editSelect.setEnabled(false);
            editAllBox.add(editBox2);
            editAllBox.add(editBox);

            editAllBox.setBorder(BorderFactory.createTitledBorder(NAME_RENAME_BUTTON));

            buttonBox.add(editAllBox);

            buttonBox.add(Box.createVerticalStrut(strutSize));
            editButton.setEnabled(false);
        }

        /**
         * Sets up the Create part of the box
         */
        @Override
        protected final void setupCreateButton()
        {
            // The create panel mirrors the edit panel but stays enabled, since adding needs no
            // selected row; its type combo starts on the PicTypes default.
            JPanel createAllBox = new JPanel();
            createAllBox.setLayout(new BoxLayout(createAllBox, BoxLayout.Y_AXIS));

            JPanel createBox = new JPanel();
            createBox.setLayout(new BoxLayout(createBox, BoxLayout.X_AXIS));
            JPanel createBox2 = new JPanel();
            createBox2.setLayout(new BoxLayout(createBox2, BoxLayout.X_AXIS));
            createButton = new FixedSizeButton(NAME_ADD_BUTTON);
            createButton.addActionListener(getAddListener());
            createBox.add(createButton);
            createBox.add(Box.createHorizontalStrut(strutSize));
            createErrorLabel = new ErrorLabel();
            createBox.add(createErrorLabel);

            createSelect    = new FixedSizeButton(TextLabel.OPENBUTTON.getMsg());
            createSelect.addActionListener(new SelectCreateFile());
            createBox2.add(createSelect);
            createBox2.add(Box.createHorizontalStrut(strutSize));
            createEntryImage     = new JLabel(ImageData.getEmptyIcon());
            createEntryImage.setBorder(new BevelBorder(BevelBorder.RAISED));
            createBox2.add(createEntryImage);
            createBox2.add(Box.createHorizontalStrut(strutSize));
            createEntryName = new JTextField();
            createEntryName.setColumns(EDIT_BOX_SIZE);
            createEntryName.setMaximumSize(new Dimension(Short.MAX_VALUE,createEntryName.getPreferredSize().height));
            createBox2.add(createEntryName);
            createBox2.add(Box.createHorizontalStrut(strutSize));
            createEntryType = PicTypes.getCombo();
            createEntryType.setSelectedItem(PicTypes.getDefaultValue());
            createEntryType.setMaximumSize(new Dimension(Short.MAX_VALUE,createEntryType.getPreferredSize().height));
            createBox2.add(createEntryType);
            createBox2.add(Box.createHorizontalGlue());

            createBox.setAlignmentX(Component.LEFT_ALIGNMENT);
            createBox.setMaximumSize(createBox.getPreferredSize());

            createBox2.setAlignmentX(Component.LEFT_ALIGNMENT);

            createAllBox.add(createBox2);
            createAllBox.add(createBox);

            createAllBox.setBorder(BorderFactory.createTitledBorder(NAME_ADD_BUTTON));
            buttonBox.add(createAllBox);
            buttonBox.add(Box.createVerticalStrut(strutSize));
        }

        @Override
        protected final ActionListener getDeleteListener()
        {
            return new DeleteListener();
        }

        @Override
        protected final ActionListener getAddListener()
        {
            return new AddListener();
        }

        @Override
        protected final ActionListener getRenameListener()
        {
            return new RenameListener();
        }

        @Override
        protected final ListSelectionListener getListListener()
        {
            return new ListSelection();
        }

        final class DeleteListener implements ActionListener
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // Delete is enabled only while a row is selected, so the index normally points at
                // a real row.
                int index = list.getSelectionModel().getMinSelectionIndex();
                model.removeRow(index);
                int size = list.getModel().getRowCount();
                // With no rows left, the table, Delete and the edit inputs are disabled until Add
                // puts a row back.
                if (size == 0)
                {
                    list.setEnabled(false);
                    deleteButton.setEnabled(false);
                    editEntryName.setEnabled(false);
                    editEntryType.setEnabled(false);
                    editSelect.setEnabled(false);
                }
                else
                {
                    // The selection stays at the same position, or moves back one if the last row
                    // was removed: with three rows, deleting index 2 leaves two rows, the index
                    // equals the new count, and row 1 is selected.
                    if (index == list.getModel().getRowCount())
                    {
                        //removed item in last position
                        index--;
                    }
                    list.getSelectionModel().setSelectionInterval(index, index);
                }
            }
        }

        final class AddListener implements ActionListener
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // Earlier error messages are cleared first, so only the outcome of this attempt is
                // shown.
                clearValidationMsgs();
                // The typed name is passed through UnicodeConverter before it is stored.
                String createEntryNameText = UnicodeConverter.convertToUnicode(createEntryName.getText());
                // Add needs an image loaded by the create Open button; without one it only shows
                // the NO_IMAGE message.
                if(createImageData==null)
                {
                    createErrorLabel.setText(Validation.getMsg(Validation.NO_IMAGE));
                    return;
                }

                //Create ImageData with data from inputs
                createImageData.setName(createEntryNameText);
                // The pending ImageData gets the typed name and the chosen type before its row is
                // built, so the name and type columns show those values.
                createImageData.setTypeFromCombo((String)createEntryType.getSelectedItem());

                //Add imagedata to table
                ArrayList row = new ArrayList();
                // Values follow the column index order, with the ImageData itself last for Apply.
                row.add(createImageData.getThumbnail());
                row.add(createImageData.getName());
                row.add(createImageData.getTypeDesc());
                row.add(createImageData.getDimensions());
                row.add(String.valueOf(createImageData.getSize()));
                row.add(createImageData.getDisplayFormat());
                row.add(createImageData.getPreview());
                row.add(createImageData);
                model.addRow(row);
                // Selecting the new last row fires the selection listener, which loads it into the
                // edit panel.
                list.getSelectionModel().setSelectionInterval(list.getModel().getRowCount() - 1, list.getModel().getRowCount() - 1);

                //Clear Create UI fields
                createImageData = null;
                // The create panel is reset so the same ImageData cannot be added twice; the type
                // combo keeps its last choice.
                createEntryImage.setIcon(ImageData.getEmptyIcon());
                createEntryName.setText("");
                // Enables the table again in case it was disabled while empty.
                list.setEnabled(true);
            }
        }

        final class RenameListener implements ActionListener
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                clearValidationMsgs();

                String editEntryNameText = UnicodeConverter.convertToUnicode(editEntryName.getText());

                // editImageData is null only after the edit Open dialog returned no file, and
                // stays null until a row is selected or another file is opened.
                if(editImageData==null)
                {
                    editErrorLabel.setText(Validation.getMsg(Validation.NO_IMAGE));
                    return;
                }

                // When editImageData is the selected row's own object, these setters change it in
                // place before the row is rebuilt; after an edit Open it is a new ImageData that
                // replaces the row's image.
                editImageData.setName(editEntryNameText);
                editImageData.setTypeFromCombo((String)(editEntryType.getSelectedItem()));

                //Add imagedata to table
                ArrayList row = new ArrayList();
                row.add(editImageData.getThumbnail());
                row.add(editImageData.getName());
                row.add(editImageData.getTypeDesc());
                row.add(editImageData.getDimensions());
                row.add(String.valueOf(editImageData.getSize()));
                row.add(editImageData.getDisplayFormat());
                row.add(editImageData.getPreview());
                row.add(editImageData);

                // The selected row is overwritten rather than appended, and it is selected again
                // after replaceRow.
                int rowIndex = list.getSelectionModel().getMinSelectionIndex();
                model.replaceRow(rowIndex, row);
                list.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
            }
        }

        final class ListSelection implements ListSelectionListener
        {
            @Override
            public final void valueChanged(ListSelectionEvent e)
            {
                // Events fired while the selection is still changing are skipped; only the final
                // selection updates the panels.
                if (!e.getValueIsAdjusting())
                {
                    int index = list.getSelectionModel().getMinSelectionIndex();
                    // -1 means no row is selected.
                    if (index == -1)
                    {
                        //none selected so disable editing and deleting
                        deleteButton.setEnabled(false);
                        editButton.setEnabled(false);
                        editEntryImage.setIcon(null);
                        editEntryName.setText("");
                        editEntryType.setSelectedIndex(0);
                        editEntryName.setEnabled(false);
                        editEntryType.setEnabled(false);
                        editSelect.setEnabled(false);
                    }
                    else
                    {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        // Visible values are read through the table, while the preview and the
                        // ImageData come from the model by index. editImageData becomes the row's
                        // own object, which replaces any image loaded earlier with the edit Open
                        // button.
                        editEntryImage.setIcon((ImageIcon) list.getValueAt(index, TABLE_INDEX_IMAGE_THUMBNAIL));
                        editEntryName.setText((String) list.getValueAt(index, TABLE_INDEX_IMAGE_NAME));
                        editEntryType.setSelectedItem(list.getValueAt(index, TABLE_INDEX_IMAGE_TYPE));
                        previewImage.setIcon((ImageIcon)((MultiColumnModel) list.getModel()).getDataAt(index, TABLE_INDEX_IMAGE_PREVIEW));
                        editImageData = (ImageData)((MultiColumnModel) list.getModel()).getDataAt(index, TABLE_INDEX_IMAGE_OBJECT);
                        editEntryName.setEnabled(true);
                        editEntryType.setEnabled(true);
                        editSelect.setEnabled(true);
                    }
                }
            }
        }

        final class SelectEditFile implements ActionListener
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                // Every branch below ends by restoring the normal cursor on both the main frame
                // and this dialog.
                clearValidationMsgs();
                // A null result is treated as no file chosen.
                String imageFile = editFileSelector.getFile();
                if (imageFile != null)
                {
                    try
                    {
                        // If the ImageData constructor throws, this assignment does not happen, so
                        // editImageData and its thumbnail keep their earlier values and only the
                        // error label changes.
                        editImageData = new ImageData(new File(imageFile),false,true);
                        editEntryImage.setIcon(editImageData.getThumbnail());
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }
                    catch (IOException ex)
                    {
                        MainWindow.logger.log(Level.WARNING, "Problem loading image", ex);
                        editErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }
                    //ImageIO can throw any kind of exception when cannot open Image, catch Illegal Argument Exception
                    //which is documented when image cannot be read and also catch RuntimeExceptions
                    catch (IllegalArgumentException iae)
                    {
                        // IllegalArgumentException must be caught before RuntimeException because
                        // it is a subclass; in the reverse order this catch would not compile.
                        MainWindow.logger.log(Level.WARNING, "ImageIO Error, image corrupt:IllegalArgumentException" + iae.getMessage(), iae);
                        editErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();

                    }
                    catch (RuntimeException re)
                    {
                        // Any other runtime failure while reading the image is logged at SEVERE
                        // and shown as an invalid image.
                        MainWindow.logger.log(Level.SEVERE, "ImageIO RuntimeException, image corrupt:" + re.getMessage(), re);
                        editErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }
                }
                else
                {
                    //User has probably used cancel button so blank image and add an error message
                    editImageData = null;
                    // With editImageData cleared, Rename reports NO_IMAGE until another file is
                    // opened or a row is selected.
                    editEntryImage.setIcon(ImageData.getEmptyIcon());
                    editErrorLabel.setText(Validation.getMsg(Validation.NO_FILE));
                    new EnableCursor(MainWindow.getStart().frame).run();
                    new EnableCursor(parentDialog).run();
                }
            }
        }

        final class SelectCreateFile implements ActionListener
        {
            @Override
            public final void actionPerformed(ActionEvent e)
            {
                clearValidationMsgs();
                // Same flow as SelectEditFile, but the loaded image waits in createImageData for
                // the Add button.
                String imageFile = createFileSelector.getFile();
                if (imageFile != null)
                {
                    try
                    {
                        // A failed load leaves createImageData and its thumbnail as they were.
                        createImageData = new ImageData(new File(imageFile),false,true);
                        createEntryImage.setIcon(createImageData.getThumbnail());
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }
                    catch (IOException ex)
                    {
                        MainWindow.logger.log(Level.WARNING, "Problem loading image", ex);
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }
                    //ImageIO can throw any kind of exception when cannot open Image, catch Illegal Argument Exception
                    //which is documented when image cannot be read and also catch RuntimeExceptions
                    catch (IllegalArgumentException iae)
                    {
                        MainWindow.logger.log(Level.WARNING, "ImageIO Error, image corrupt:IllegalArgumentException" + iae.getMessage(), iae);
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();    
                    }
                    catch (RuntimeException re)
                    {
                        MainWindow.logger.log(Level.SEVERE, "ImageIO RuntimeException, image corrupt:" + re.getMessage(), re);
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        new EnableCursor(MainWindow.getStart().frame).run();
                        new EnableCursor(parentDialog).run();
                    }

                }
                else
                {
                    //User has probably used cancel button so blank image and add an error message
                    createImageData = null;
                    // With createImageData cleared, Add shows NO_IMAGE until another file is
                    // loaded.
                    createEntryImage.setIcon(ImageData.getEmptyIcon());
                    createErrorLabel.setText(Validation.getMsg(Validation.NO_FILE));
                    new EnableCursor(MainWindow.getStart().frame).run();
                    new EnableCursor(parentDialog).run();

                }
            }
        }
    }


}
