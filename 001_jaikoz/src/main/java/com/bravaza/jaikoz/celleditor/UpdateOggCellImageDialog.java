/*
 * Shows a dialog for editing the list of images held in one image cell, with one table row per
 * image giving its thumbnail, dimensions, byte size and format, plus two more row values holding a
 * preview icon and the ImageData itself. display turns the cell's ImageData values into these rows
 * and passes the table to BoxWithModifiableImageList. That box lays out the add, replace and
 * delete panels beside the table and keeps which controls are enabled in step with the row count
 * and the selection. File choosers load a picked file into a pending ImageData, and the add or
 * replace button then writes it into the table model. Only the apply listener writes back to the
 * datasheet: it gathers the ImageData objects from every row into a new ImageCell and stores it at
 * the first selected cell.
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
import com.bravaza.jaikoz.guielement.FixedSizeButton;
import com.bravaza.jaikoz.guielement.Focus;
import com.bravaza.jaikoz.guielement.MultiColumnModel;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.guielement.images.ImagePreview;
import com.bravaza.jaikoz.guielement.swing.JaikozTable;
import com.bravaza.jaikoz.settings.LanguagePreferences;
import com.bravaza.jaikoz.table.CellLocation;
import com.bravaza.jaikoz.table.datasheet.Datasheet;
import com.bravaza.jaikoz.table.tablemodel.TagChangeModel;
import com.bravaza.jaikoz.text.TextLabel;
import com.bravaza.jaikoz.text.Validation;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The image thumbnail is used internally to better represent
 * the image for the purposes of UI previewing but when committing an image
 * to the field model only the actual image data is stored
 */
public final class UpdateOggCellImageDialog extends UpdateMultiRowCellDialog
{
    /**
     * Positions within each row list, which must match the order in which display, AddListener and
     * RenameListener append values; the renderer, the selection listener and the apply listener
     * read positions 0, 4 and 5 through these constants.
     */
    private final static int TABLE_INDEX_IMAGE_THUMBNAIL   = 0;
    public final static int TABLE_INDEX_IMAGE_DIMENSIONS  = 1;
    public final static int TABLE_INDEX_IMAGE_SIZE        = 2;
    public final static int TABLE_INDEX_IMAGE_FORMAT      = 3;
    /**
     * The header built in display has only four entries, so the preview and ImageData positions
     * have no header and are read back through MultiColumnModel.getDataAt.
     */
    private final static int TABLE_INDEX_IMAGE_PREVIEW     = 4;
    private final static int TABLE_INDEX_IMAGE_OBJECT      = 5;

    /**
     * Created afresh on every display call and shared with ApplyButtonListener, which reads the
     * ImageData from every row of its model when the user applies.
     */
    private JTable list;

    /**
     * RevisionLog
     */
    public final static String IDENT = "$Id: UpdateOggCellImageDialog.java,v 1.12 2009/11/24 11:19:19 devuser Exp $";

    /**
     * Get Instance of UpdateOggCellImageDialog
     *
     * @return instance of UpdateOggCellImageDialog
     */
    public static UpdateMultiRowCellDialog getInstanceOf()
    {
        // Every call builds a new dialog, with its title looked up in the language preferences.
        return new UpdateOggCellImageDialog(langPrefs.getValue("updatemultirowcells.updateimage.", "title"));
    }

    /**
     * Initialize Variable
     */
    private UpdateOggCellImageDialog(String title) throws HeadlessException
    {
        super(title);
    }

    public final void display(Cell val, CellLocation cl)
    {
        // The cast throws ClassCastException if any other Cell type is passed in.
        ImageCell value = (ImageCell) val;

        this.cl = cl;
        // The audio file of the current row later becomes the starting location of both file
        // choosers; JFileChooser.setCurrentDirectory uses a file's parent folder when given a
        // plain file, so the choosers open in that file's folder.
        File origPath = AudioDataModel.getInstance().getMetadataWrapper(row).getFile();
        // Four visible column headings, in the order of the first four TABLE_INDEX constants;
        // label1 is reused as the caption above the large preview.
        ArrayList header = new ArrayList();

        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label1"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label4"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label5"));
        header.add(langPrefs.getValue("updatemultirowcells.updateimage.","label6"));

        ArrayList rows  = new ArrayList();
        // Each ImageData becomes a six-value row in TABLE_INDEX order; for example, an image of
        // 1024 bytes puts the string "1024" in the size position, and the ImageData goes last so
        // that apply can recover it unchanged.
        for (int i=0; i < value.getValues().size(); i++)
        {
            ArrayList rowData = new ArrayList();
            //Add image related values
            rowData.add(((ImageData)value.getValues().get(i)).getThumbnail());
            rowData.add(((ImageData)value.getValues().get(i)).getDimensions());
            rowData.add(String.valueOf(((ImageData)value.getValues().get(i)).getSize()));
            rowData.add(((ImageData)value.getValues().get(i)).getDisplayFormat());
            //Hidden
            rowData.add(((ImageData)value.getValues().get(i)).getPreview());
            //Actual image data object
            rowData.add(value.getValues().get(i));
            rows.add(rowData);
        }
        MultiColumnModel model = new MultiColumnModel(rows,header);

        this.list = new JaikozTable();

        list.setModel(model);
        // The thumbnail position holds an ImageIcon, so it needs ImageRenderer to draw the icon
        // rather than the default text rendering.
        list.getColumnModel().getColumn(TABLE_INDEX_IMAGE_THUMBNAIL).setCellRenderer(new ImageRenderer());

        JaikozTable.adjustColumnMinimumAndPreferredWidth(list);

        // The box constructor registers the selection listener on this table, so the selection
        // made just below already triggers it and fills the edit thumbnail and the preview for the
        // first image.
        BoxWithModifiableImageList bWML = new BoxWithModifiableImageList(this, list, origPath);
        // An empty cell leaves nothing selected, so delete and replace stay disabled until an
        // image is added.
        if(list.getModel().getRowCount() > 0)
        {
            this.list.getSelectionModel().setSelectionInterval(0, 0);
        }
        setupDialog(bWML);
    }

    /**
     * Get listener to handle when button selected that accepts changes make by user to audio model
     *
     * @return listener
     */
    protected final ActionListener getApplyButtonListener()
    {
        return new ApplyButtonListener();
    }

    /**
     * On apply button action we obtain the value/s held in the gui and map it to the selected cell in the
     * model.
     */
    private final class ApplyButtonListener implements ActionListener
    {
        /**
         * Handle Button Click
         *
         * @param e
         */
        public final void actionPerformed(ActionEvent e)
        {
            // A busy cursor covers the main frame while the new value is built and stored, and it
            // is restored only after the dialog is hidden.
            DisableCursor dm = new DisableCursor(MainWindow.getStart().frame, false);
            dm.run();

            // The target is the first cell selected in the active datasheet when apply is pressed,
            // not the location stored by display.
            CellLocation cl = Datasheet.getActiveEditSheet().getTable().getSelectedCellLocations().get(0);
            ImageCell newValue = new ImageCell();
            // Images are collected in table order; if every row was deleted, the stored cell is an
            // empty ImageCell.
            for (int i=0;i<list.getModel().getRowCount();i++)
            {
                newValue.addValue(((MultiColumnModel)list.getModel()).getDataAt(i,TABLE_INDEX_IMAGE_OBJECT));
            }

            ((TagChangeModel)Datasheet.getActiveEditSheet().getRealModel()).setValueAtInternal(newValue, cl.getRow(), cl.getCol());
            // The dialog is hidden only after the model has taken the new value.
            setVisible(false);
            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
            ec.run();
        }
    }

    /**
     * renderer imageicons
     */
    final static class ImageRenderer extends DefaultTableCellRenderer
    {
        public ImageRenderer()
        {
            super();
        }

        /**
         * A null value clears the icon; any other value is cast to ImageIcon, so a value of
         * another type in this column would throw ClassCastException.
         */
        public final void setValue(Object value)
        {
            setIcon((value == null) ? null : (ImageIcon) value);
        }
    }

    /**
     * Get Focus Traversal Policy for this dialog
     *
     * @return   focus traversal policy for this dialog
     */
    protected final UpdateMultiRowCellDialog.FocusTraversal getTraversalPolicy()
    {
        // bWML holds the image box built by display; it is cast here to reach the buttons it
        // exposes.
        return new FocusTraversal(((BoxWithModifiableImageList)bWML));
    }

    /**
     * Focus Traversal Policy
     */
    final class FocusTraversal extends UpdateMultiRowCellDialog.FocusTraversal
	{
	   /**
	    * Create Focus Traversal Policy
	    */
	   public FocusTraversal(BoxWithModifiableImageList bWML)
       {
		  // Components are appended in this sequence: create open, add, delete, apply, cancel, the
		  // table, edit open and replace.
		  super();
          orderList.add(bWML.createSelect);
          orderList.add(bWML.createButton);
          orderList.add(bWML.deleteButton);
          orderList.add(applyButton);
          orderList.add(cancelButton);
          orderList.add(bWML.list);
          orderList.add(bWML.editSelect);
          orderList.add(bWML.editButton);
	   }
	}

    /**
     * Class for managing user interaction with the image table.
     * Shows a table, plus buttons for adding or removing images from the table
     */
    static class BoxWithModifiableImageList extends BoxWithModifiableTableList
    {
        /**
         * These labels show the thumbnail of the pending image for the add panel and for the
         * replace panel.
         */
        private JLabel createEntryImage;
        private JLabel editEntryImage;
                
        /**
         * These text fields and combos are public so that other classes can reach them; the name
         * is set to empty and the type to the default whenever an image is added or replaced.
         */
        public JTextField createEntryName;
        public JTextField editEntryName;

        public JComboBox createEntryType;
        public JComboBox editEntryType;

        private JLabel previewImage;

        public JButton createSelect;
        public JButton editSelect;

        /**
         * createImageData is the image waiting to be added: it is null until the create chooser
         * loads a file and is reset to null after each add. editImageData is set either to the
         * selected row's own ImageData by the selection listener or to a newly loaded file by the
         * edit chooser.
         */
        private ImageData createImageData;
        private ImageData editImageData;

        private JDialog parentDialog;
        /**
         * Both choosers are static, so their filters are set up once in the static block and
         * shared by every instance; each constructor call only resets their starting directory.
         */
        private final static JFileChooser editChooser = new JFileChooser();
        private final static JFileChooser createChooser = new JFileChooser();
        /**
         * Width, in text columns, of the name fields.
         */
        private final int EDIT_BOX_SIZE = 20;

        static
        {
            // The choosers accept files only, and the catch-all filter is turned off so that only
            // image filters can be chosen.
            editChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            editChooser.setAcceptAllFileFilterUsed(false);
            editChooser.setAccessory(new ImagePreview(editChooser));
            //The first filter added gets automatically set as active
            ImageFileFilter editFilter = ImageFilterFactory.getImageFilter();
            // The combined image filter is added first and then each of its sub-filters, so the
            // user can narrow the list to one format; setFileFilter then makes the combined filter
            // the active one.
            editChooser.addChoosableFileFilter(editFilter);
            for(FileFilter imageFileFilter: editFilter.getChoosableFileFilters())
            {
                editChooser.addChoosableFileFilter(imageFileFilter);
            }
            editChooser.setFileFilter(editFilter);

            createChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            createChooser.setAcceptAllFileFilterUsed(false);
            createChooser.setAccessory(new ImagePreview(createChooser));

            ImageFileFilter createFilter = ImageFilterFactory.getImageFilter();
            createChooser.addChoosableFileFilter(createFilter);
            for(FileFilter imageFileFilter: editFilter.getChoosableFileFilters())
            {
                createChooser.addChoosableFileFilter(imageFileFilter);
            }
            createChooser.setFileFilter(createFilter);
        }


        /**
         * Create Box With List
         *
         * @param list
         */
        public BoxWithModifiableImageList(JDialog parentDialog, JTable list, File origDir)
        {
            // The order of the setup calls matters: buttonBox must exist before the edit and
            // create panels add to it, and setupPreview and setupList must run before setupDialog,
            // which places previewImage and listPane.
            this.parentDialog = parentDialog;
            this.list = list;
            this.model = (MultiColumnModel)list.getModel();
            list.getSelectionModel().addListSelectionListener(this.getListListener());
            buttonBox = new JPanel();
            buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.Y_AXIS));
            setupEditButton();
            setupCreateButton();

            setupDeleteButton();
            setupPreview();
            setupList();
            setupDialog();

            // An empty table starts disabled; AddListener enables it again once a row is added.
            if (list.getRowCount()== 0)
            {
               list.setEnabled(false);
            }

            // Adding is allowed only while the table is empty, so a cell that already holds one or
            // more images opens with the add controls disabled; DeleteListener turns them back on
            // when the last row goes.
            if(list.getModel().getRowCount() >=1)
            {
                createButton.setEnabled(false);
                createButton.setEnabled(false);
                createEntryImage.setIcon(null);
                createEntryName.setText("");
                createSelect.setEnabled(false);

            }
            // This runs on each construction because the choosers are shared statics that would
            // otherwise keep the folder used last time.
            editChooser.setCurrentDirectory(origDir);
            createChooser.setCurrentDirectory(origDir);
        }

        //Represents the actual image
        private void setupPreview()
        {
            previewImage = new JLabel();
            // Until a row is selected, the preview shows the empty preview image provided by
            // ImageData.
            previewImage.setIcon(ImageData.getEmptyPreview());
            previewImage.setBorder(BorderFactory.createRaisedBevelBorder());
        }

        private void setupDialog()
        {
            // The right-hand column stacks the edit, add and delete panels, a gap, the preview
            // caption and the preview; the table's scroll pane sits to its left.
            JPanel rhsBox = new JPanel();
            rhsBox.setLayout(new BoxLayout(rhsBox, BoxLayout.Y_AXIS));
            rhsBox.add(buttonBox);
            rhsBox.add(Box.createVerticalStrut(strutSize));
            rhsBox.add(new JLabel(langPrefs.getValue("updatemultirowcells.updateimage.","label1")));
            rhsBox.add(previewImage);
            add(listPane);
            add(Box.createHorizontalStrut(strutSize));
            add(rhsBox);
            setAlignmentX(LEFT_ALIGNMENT);
            // Lets the Tab key move focus out of the table rather than between cells.
            Focus.setTabAsFocusKey(list);
        }

        /**
         * Setup the Model
         */
        protected void setupList()
        {
            // Whole rows are selected one at a time, which is why the listeners can treat
            // getMinSelectionIndex as the single selected row.
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setShowGrid(false);
            list.setColumnSelectionAllowed(false);
            list.setCellSelectionEnabled(false);
            list.setRowSelectionAllowed(true);
            list.setIntercellSpacing(new Dimension(0,0));
            // The viewport is sized to fit the current rows plus one spare row; for example, two
            // rows at a height of 16 pixels give a viewport 48 pixels high, as wide as all columns
            // together.
            int height = list.getRowHeight() * (list.getModel().getRowCount() + 1);
            int width = list.getColumnModel().getTotalColumnWidth();
            (list).setPreferredScrollableViewportSize(new Dimension(width, height));
            listPane = new JScrollPane(list);
        }

        protected final void setupEditButton()
        {
            // Two stacked rows: the upper one holds the open button, the thumbnail and trailing
            // glue, and the lower one holds the replace button and its error label.
            JPanel editAllBox = new JPanel();
            editAllBox.setLayout(new BoxLayout(editAllBox, BoxLayout.Y_AXIS));
            JPanel editBox = new JPanel();
            editBox.setLayout(new BoxLayout(editBox, BoxLayout.X_AXIS));
            JPanel editBox2 = new JPanel();
            editBox2.setLayout(new BoxLayout(editBox2, BoxLayout.X_AXIS));
            // The replace button is labelled with the superclass rename name, and its listener
            // swaps the selected row for editImageData.
            editButton = new FixedSizeButton(NAME_RENAME_BUTTON);
            editButton.addActionListener(this.getRenameListener());
            editBox.add(editButton);
            editBox.add(Box.createHorizontalStrut(strutSize));
            editErrorLabel = new ErrorLabel();
            editBox.add(editErrorLabel);
            editSelect = new FixedSizeButton(TextLabel.OPENBUTTON.getMsg());
            editSelect.addActionListener(new SelectEditFile());
            editBox2.add(editSelect);
            editBox2.add(Box.createHorizontalStrut(strutSize));
            editEntryImage = new JLabel(ImageData.getEmptyIcon());
            editEntryImage.setBorder( new BevelBorder(BevelBorder.RAISED));
            editBox2.add(editEntryImage);
            editBox2.add(Box.createHorizontalStrut(strutSize));
            editEntryName = new JTextField();
            editEntryName.setColumns(EDIT_BOX_SIZE);
            // The width may grow without limit, but the height is capped at its preferred height
            // so that BoxLayout does not stretch the field vertically.
            editEntryName.setMaximumSize(new Dimension(Short.MAX_VALUE, editEntryName.getPreferredSize().height));
            editEntryType = PicTypes.getCombo();
            editEntryType.setMaximumSize(new Dimension(Short.MAX_VALUE, editEntryType.getPreferredSize().height));
            editBox2.add(Box.createHorizontalGlue());
            editBox.setAlignmentX(LEFT_ALIGNMENT);
            // Capping the lower row at its preferred size keeps the button and error label from
            // spreading across the panel.
            editBox.setMaximumSize(editBox.getPreferredSize());
            editBox2.setAlignmentX(LEFT_ALIGNMENT);
            // All edit controls start disabled; the selection listener enables the replace and
            // open buttons once a row is selected.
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

        protected final void setupCreateButton()
        {
            // Built like the edit panel, except that its controls start enabled so that an image
            // can be added to an empty table.
            JPanel createAllBox = new JPanel();
            createAllBox.setLayout(new BoxLayout(createAllBox, BoxLayout.Y_AXIS));

            JPanel createBox = new JPanel();
            createBox.setLayout(new BoxLayout(createBox, BoxLayout.X_AXIS));

            JPanel createBox2 = new JPanel();
            createBox2.setLayout(new BoxLayout(createBox2, BoxLayout.X_AXIS));
            createButton = new FixedSizeButton(NAME_ADD_BUTTON);
            createButton.addActionListener(this.getAddListener());
            createBox.add(createButton);
            createBox.add(Box.createHorizontalStrut(strutSize));
            createErrorLabel = new ErrorLabel();
            createBox.add(createErrorLabel);
            createSelect = new FixedSizeButton(TextLabel.OPENBUTTON.getMsg());
            createSelect.addActionListener(new SelectCreateFile());
            createBox2.add(createSelect);
            createBox2.add(Box.createHorizontalStrut(strutSize));
            createEntryImage = new JLabel(ImageData.getEmptyIcon());
            createEntryImage.setBorder( new BevelBorder(BevelBorder.RAISED));
            createBox2.add(createEntryImage);
            createBox2.add(Box.createHorizontalStrut(strutSize));
            createEntryName = new JTextField();
            createEntryName.setColumns(EDIT_BOX_SIZE);
            createEntryName.setMaximumSize(new Dimension(Short.MAX_VALUE, createEntryName.getPreferredSize().height));
            createEntryType = PicTypes.getCombo();
            // The type combo opens on the same default type that AddListener applies to the new
            // image.
            createEntryType.setSelectedItem(PicTypes.getDefaultValue());
            createEntryType.setMaximumSize(new Dimension(Short.MAX_VALUE, createEntryType.getPreferredSize().height));
            createBox2.add(Box.createHorizontalGlue());
            createBox.setAlignmentX(LEFT_ALIGNMENT);
            createBox.setMaximumSize(createBox.getPreferredSize());

            createBox2.setAlignmentX(LEFT_ALIGNMENT);

            createAllBox.add(createBox2);
            createAllBox.add(createBox);
            createAllBox.setBorder(BorderFactory.createTitledBorder(NAME_ADD_BUTTON));
            buttonBox.add(createAllBox);
            buttonBox.add(Box.createVerticalStrut(strutSize));
        }

        /**
         * Get Delete Listener to handle when delete button has been pressed to delete the selected image from the model
         *
         * @return delete button listener
         */
        protected final ActionListener getDeleteListener()
        {
            return new DeleteListener();
        }

        /**
         * Get Add Listener to handle when add button has been pressed to add the chosen image to the model
         *
         * @return add button listener
         */
        protected final ActionListener getAddListener()
        {
            return new AddListener();
        }

         /**
         * Get Rename Listener to handle when Rename button has been pressed to replace the selected image
         *
         * @return rename button listener
         */
        protected final ActionListener getRenameListener()
        {
            return new RenameListener();
        }

        /**
         * Get Listener to handle when user interacts with the table of images
         *
         * @return list selection listener
         */
        protected final ListSelectionListener getListListener()
        {
            return new ListSelection();
        }

        /**
         * Handle Button Click when image deleted.
         */
        final class DeleteListener implements ActionListener
        {
            /**
             * Handle item click
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // With single selection this is the selected row; the selection listener disables
                // delete whenever nothing is selected, so -1 is not expected here.
                int index = list.getSelectionModel().getMinSelectionIndex() ;
                model.removeRow(index);
                int size = list.getModel().getRowCount();
                // Removing the last image disables every edit control and makes the add panel
                // usable again, since adding is allowed only on an empty table.
                if (size == 0)
                {
                    list.setEnabled(false);
                    deleteButton.setEnabled(false);
                    editEntryName.setEnabled(false);
                    editEntryType.setEnabled(false);
                    editSelect.setEnabled(false);
                    createButton.setEnabled(true);
                    createEntryImage.setIcon(null);
                    createEntryName.setText("");
                    createSelect.setEnabled(true);
                }
                else
                {
                    //Select the next item in the list to take the place of the one just deleted,
                    //or the previous item if the last one was deleted
                    if(index == list.getModel().getRowCount())
                    {
                        // The same index now points at the next image; only when the last row was
                        // removed does it fall off the end. For example, with three rows, deleting
                        // index 2 leaves two, so index 2 equals the count and becomes 1, while
                        // deleting index 0 keeps index 0.
                        index--;
                    }
                    list.getSelectionModel().setSelectionInterval(index, index);
                }
            }
        }

        /**
         * Handle Button Click to add a new entry to collection of cover art
         */
        final class AddListener implements ActionListener
        {
            /**
             * Handle item click
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // Earlier error messages are cleared so that only the result of this click is
                // shown.
                clearValidationMsgs();
                // Nothing has been loaded through the create chooser yet (or since the last add),
                // so an error is shown and the table is left untouched.
                if (createImageData == null)
                {
                    createErrorLabel.setText(Validation.getMsg(Validation.NO_IMAGE));
                    return;
                }
                // The name is cleared and the type set to the default, whatever the type combo
                // currently shows.
                createImageData.setName("");
                createImageData.setTypeFromCombo(PicTypes.getDefaultValue());
                // Values are appended in the same TABLE_INDEX order that display uses, so the
                // renderer and the listeners read them correctly.
                ArrayList row = new ArrayList();
                row.add(createImageData.getThumbnail());
                row.add(createImageData.getDimensions());
                row.add(String.valueOf(createImageData.getSize()));
                row.add(createImageData.getDisplayFormat());
                row.add(createImageData.getPreview());
                row.add(createImageData);

                model.addRow(row);
                // Selecting the new last row fires the selection listener, which shows the new
                // image in the replace panel and the preview.
                list.getSelectionModel().setSelectionInterval(list.getModel().getRowCount()-1,list.getModel().getRowCount()-1);
                // Clearing the pending image means a second click without a new file reports the
                // missing image instead of adding it twice.
                createImageData = null;
                createEntryImage.setIcon(ImageData.getEmptyIcon());
                createEntryName.setText("");
                // The table may have been disabled while empty, so it is enabled again here.
                list.setEnabled(true);

                // Reaching one row disables adding again, matching the rule the constructor
                // applies.
                if(list.getModel().getRowCount() == 1)
                {
                    createButton.setEnabled(false);
                    createButton.setEnabled(false);
                    createEntryImage.setIcon(null);
                    createEntryName.setText("");
                    createSelect.setEnabled(false);
                }
            }
        }

        /**
         * Handle Button Click
         */
        final class RenameListener implements ActionListener
        {
            /**
             * Handle item click
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // Replaces the selected row with editImageData, which is the row's own ImageData
                // unless the edit chooser has since loaded a new file; in that case the same
                // object goes back with its name cleared and its type reset.
                clearValidationMsgs();
                if (editImageData == null)
                {
                    editErrorLabel.setText(Validation.getMsg(Validation.NO_IMAGE));
                    return;
                }

                // Name and type are reset just as in AddListener, so a replaced image always gets
                // the default type.
                editImageData.setName("");
                editImageData.setTypeFromCombo(PicTypes.getDefaultValue());
                ArrayList row = new ArrayList();
                row.add(editImageData.getThumbnail());
                row.add(editImageData.getDimensions());
                row.add(String.valueOf(editImageData.getSize()));
                row.add(editImageData.getDisplayFormat());
                row.add(editImageData.getPreview());
                row.add(editImageData);

                // The selected row is the target; the new row list keeps the TABLE_INDEX order.
                int rowIndex = list.getSelectionModel().getMinSelectionIndex();
                model.replaceRow(rowIndex,row);
                // Selecting the row again fires the selection listener, so the edit thumbnail and
                // the large preview show the new image.
                list.getSelectionModel().setSelectionInterval(rowIndex,rowIndex);
            }
        }

            /**
             * Handles user selection of rows in the table
             */
        final class ListSelection implements ListSelectionListener
        {
            /**
             * Handle selection of cell
             *
             * @param e
             */
            public final void valueChanged(ListSelectionEvent e)
            {
                // Intermediate events during a drag are skipped so that the panels update once,
                // when the selection settles.
                if(!e.getValueIsAdjusting())
                {
                    int index = list.getSelectionModel().getMinSelectionIndex();
                    // -1 means no row is selected, for example after the model has been cleared,
                    // so delete and replace are disabled and the edit thumbnail is cleared.
                    if(index == -1)
                    {
                        deleteButton.setEnabled(false);
                        editButton.setEnabled(false);
                        editEntryImage.setIcon(null);
                        editEntryName.setText("");
                        editSelect.setEnabled(false);
                    }
                    else
                    {
                        deleteButton.setEnabled(true);
                        editButton.setEnabled(true);
                        // The thumbnail is read through the table's getValueAt, while the preview
                        // and the ImageData are read through getDataAt, since they have no header
                        // entry.
                        editEntryImage.setIcon((ImageIcon)list.getValueAt(index, TABLE_INDEX_IMAGE_THUMBNAIL));
                        previewImage.setIcon((ImageIcon)((MultiColumnModel)list.getModel()).getDataAt(index,TABLE_INDEX_IMAGE_PREVIEW));
                        // This becomes the default image for replace, so pressing replace without
                        // choosing a file puts back the same image.
                        editImageData = (ImageData)((MultiColumnModel)list.getModel()).getDataAt(index,TABLE_INDEX_IMAGE_OBJECT);
                        editSelect.setEnabled(true);
                    }
                }
            }
        }
        /**
         * Handle Button Click to choose new edit image file
         */
        final class SelectEditFile implements ActionListener
        {
            /**
             * Handle item click
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // Only an approved choice goes further; if the chooser is cancelled, the pending
                // image and the messages stay as they are.
                clearValidationMsgs();
                int result = editChooser.showOpenDialog(parentDialog);
                if(result==JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        // A busy cursor is shown on both the main frame and this dialog while the
                        // file is read, and every branch below restores both.
                        DisableCursor dm = new DisableCursor(MainWindow.getStart().frame);
                        dm.run();
                        dm = new DisableCursor(parentDialog);
                        dm.run();
                        //files can be deleted at this point so check again
                        if(!editChooser.getSelectedFile().exists())
                        {
                            editImageData = null;
                            editEntryImage.setIcon(ImageData.getEmptyIcon());
                            editErrorLabel.setText(Validation.getMsg(Validation.NO_FILE));
                            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                            ec.run();
                            ec = new EnableCursor(parentDialog);
                            ec.run();
                        }
                        else
                        {
                            // Reading the image here is what can throw; on any failure
                            // editImageData keeps its earlier value, because the assignment never
                            // runs.
                            editImageData = new ImageData(editChooser.getSelectedFile(), false, true);
                            editEntryImage.setIcon(editImageData.getThumbnail());
                            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                            ec.run();
                            ec = new EnableCursor(parentDialog);
                            ec.run();
                        }
                    }
                    catch(IOException ex)
                    {
                        // An unreadable file shows the invalid-image message in the replace panel.
                        editErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                        ec = new EnableCursor(parentDialog);
                        ec.run();
                    }
                    //A runtime error while reading the image is treated as a corrupt image
                    catch(RuntimeException re)
                    {
                        MainWindow.logger.severe("ImageIO RuntimeException, image corrupt:" + re.getMessage());
                        editErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                        ec = new EnableCursor(parentDialog);
                        ec.run();
                    }
                }
            }
        }

        /**
         * Handle Button Click to choose new create image file
         */
        final class SelectCreateFile implements ActionListener
        {
            /**
             * Handle item click
             *
             * @param e
             */
            public final void actionPerformed(ActionEvent e)
            {
                // Works like SelectEditFile but fills createImageData and reports errors in the
                // add panel.
                clearValidationMsgs();
                int result = createChooser.showOpenDialog(parentDialog);
                if(result==JFileChooser.APPROVE_OPTION)
                {
                    try
                    {
                        DisableCursor dm = new DisableCursor(MainWindow.getStart().frame);
                        dm.run();
                        dm = new DisableCursor(parentDialog);
                        dm.run();
                        //files can be deleted at this point so check again
                        if(!createChooser.getSelectedFile().exists())
                        {
                            createImageData = null;
                            createEntryImage.setIcon(ImageData.getEmptyIcon());
                            createErrorLabel.setText(Validation.getMsg(Validation.NO_FILE));
                            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                            ec.run();
                            ec = new EnableCursor(parentDialog);
                            ec.run();
                        }
                        else
                        {
                           // Building the ImageData reads the file now, so an unreadable or
                           // corrupt image is caught below and createImageData keeps its earlier
                           // value.
                           File selected = createChooser.getSelectedFile();
                            createImageData = new ImageData(selected, false, true);
                            createEntryImage.setIcon(createImageData.getThumbnail());
                            EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                            ec.run();
                            ec = new EnableCursor(parentDialog);
                            ec.run();
                        }
                    }
                    catch(IOException ex)
                    {
                        // An I/O failure while reading shows the invalid-image message without
                        // logging.
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                        ec = new EnableCursor(parentDialog);
                        ec.run();
                    }
                    //We get IllegalArgumentException if image corrupt
                    catch(IllegalArgumentException iae)
                    {
                        // This catch must come before the RuntimeException catch below, because
                        // IllegalArgumentException is a subclass of it and Java rejects a catch
                        // that can never be reached.
                        MainWindow.logger.severe("ImageIO Error, image corrupt:IllegalArgumentException" + iae.getMessage());
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                        ec = new EnableCursor(parentDialog);
                        ec.run();
                    }
                    //Any other runtime error while reading the image is also treated as a corrupt image
                    catch(RuntimeException re)
                    {
                        // Any other runtime failure is logged and reported to the user in the same
                        // way.
                        MainWindow.logger.severe("ImageIO RuntimeException, image corrupt:" + re.getMessage());
                        createErrorLabel.setText(Validation.getMsg(Validation.INVALID_IMAGE));
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                        ec = new EnableCursor(parentDialog);
                        ec.run();
                    }
                }
            }
        }
    }
}
