/*
 * Shows the cover art images of one record as a row of thumbnails, with Add and Delete buttons for
 * editing them. `updateInformation` copies the record's edited artwork cell into `imageList` and
 * the list widget. Both buttons change `imageList`, then write a new `ImageCell` back into the
 * metadata edit sheet's model at the record number shown in `recNo`. The image picker is built on
 * the first Add click and kept in a static field, so all panes share it. On OS X it is an AWT
 * `FileDialog`; on other systems it is a `JFileChooser` with image filters and a preview. The
 * enable, disable and clear methods queue their changes on the Swing event thread.
 */
package com.bravaza.jaikoz.detail;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.guielement.FileSelectorWrapper;
import com.bravaza.jaikoz.guielement.SizeConstrainedDialog;
import com.bravaza.jaikoz.guielement.images.ImageFileFilter;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.guielement.images.ImagePreview;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.table.datasheet.Datasheets;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXPanel;

public class ArtworkDetailPane extends AbstractDetailPane {
    /**
     * Static, so one picker is created on the first Add click and then reused by every pane.
     */
    private static FileSelectorWrapper createSelector;

    JButton addButton = new JButton(TextLabel.ADDBUTTON.getMsg() + "...");
    JButton deleteButton = new JButton(TextLabel.DELETEBUTTON.getMsg());
    JList coverArtList = new JXList();

    /**
     * Holds the images of the record currently shown. `updateInformation` replaces it, and the
     * button actions change it before writing it back to the model.
     */
    ArrayList<ImageData> imageList = new ArrayList<ImageData>();


    /**
     * Creates new artwork detail pane
     */
    ArtworkDetailPane(Detail parent) {
        this.parent = parent;
        // `setupPanel` creates `panel` and lays out the list and buttons before the inherited
        // positioning and scrolling steps run.
        setupPanel();
        positionPanel(false);
        setupScroll();
        setupUserEditedChangesListener();

    }

    /**
     * The title to be set on the top border
     */
    @Override
    public String getTitle() {
        return TextLabel.DETAIL_ARTWORK_TITLE.getMsg();
    }

    /**
     * Initialise image selector
     */
    private void initCreateSelector() {
        createSelector = new FileSelectorWrapper();

        // Initialise file selector
        if (Platform.isOSX()) {
            // On OS X a native AWT `FileDialog`, limited to image file names and centred on
            // screen, is used instead of a Swing chooser.
            FileDialog fd = new FileDialog(MainWindow.getStart().frame);
            fd.setFilenameFilter(ImageFilterFactory.getImageFilenameFilter());
            SizeConstrainedDialog.centreDisplay(fd);
            createSelector.setFileDialog(fd);
        } else {
            // These two names are used only in the retry below, to force the Metal chooser UI.
            final String UIPropertyName = "FileChooserUI";
            final String UIClassName = "javax.swing.plaf.metal.MetalFileChooserUI";
            JFileChooser createChooser = null;

            try {
                createChooser = new JFileChooser();

                createChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                // With the accept-all filter turned off, only image filters are offered. The
                // combined filter is added first, then each sub-filter, and the combined one is
                // selected by default.
                createChooser.setAcceptAllFileFilterUsed(false);
                createChooser.setAccessory(new ImagePreview(createChooser));

                ImageFileFilter ifc = ImageFilterFactory.getImageFilter();
                createChooser.addChoosableFileFilter(ifc);

                //Add the sub-filters too
                for (FileFilter imageFileFilter : ifc.getChoosableFileFilters()) {
                    createChooser.addChoosableFileFilter(imageFileFilter);
                }

                createChooser.setFileFilter(ifc);

            }
            //JFileChooser can fail to initialise on some systems
            catch (ArrayIndexOutOfBoundsException abe) {
                // After this failure `createChooser` may be null or only partly set up, and it is
                // still passed to `setFileChooser` below.
                MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initilize JFileChooser" + abe.getMessage());
                MainWindow.logger.log(Level.WARNING, "Unable to initilize JFileChooser" + abe.getMessage(), abe);
            }
            //See Bug 6210674, retry with the Metal file chooser UI
            catch (NullPointerException npe) {
                try {
                    MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initialize Windows FileChooser using default:Bug:6210674");
                    MainWindow.logger.log(Level.WARNING, "Unable to initilize Windows FileChooser using default" + npe.getMessage(), npe);
                    // Setting this in the `UIManager` defaults makes every `JFileChooser` created
                    // afterwards use the Metal UI, not just this one.
                    UIManager.getDefaults().put(UIPropertyName, UIClassName);
                    createChooser = new JFileChooser();
                    createChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    createChooser.setAcceptAllFileFilterUsed(false);
                    createChooser.setAccessory(new ImagePreview(createChooser));
                    ImageFileFilter ifc = ImageFilterFactory.getImageFilter();
                    createChooser.addChoosableFileFilter(ifc);
                    for (FileFilter imageFileFilter : ifc.getChoosableFileFilters()) {
                        createChooser.addChoosableFileFilter(imageFileFilter);
                    }
                    createChooser.setFileFilter(ifc);
                }
                //Sometimes this still happens also Bug:6210674
                catch (NullPointerException npe2) {
                    MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + "Unable to initialize Windows FileChooser 2nd Attempt:Bug:6210674");
                    MainWindow.logger.log(Level.WARNING, "Unable to initilize Windows FileChooser 2nd attempt" + npe2.getMessage(), npe2);
                    // Returning here leaves `createSelector` non-null but with no chooser or
                    // dialog set, so later Add clicks do not try to build the picker again.
                    return;
                }
            }
            createSelector.setFileChooser(createChooser);
        }
    }

    /**
     * Initialise the panel
     */
    @Override
    protected void setupPanel() {
        MainWindow.logger.severe("SetupPanel1");
        // Horizontal wrap with one visible row lays the thumbnails out side by side in a single
        // strip.
        coverArtList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        coverArtList.setVisibleRowCount(1);
        coverArtList.setCellRenderer(new ImageViewRenderer());
        panel = new JPanel();

        //Layout
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setAutocreateGaps(true);
        layout.setAutocreateContainerGaps(true);

        //Define Horizontal Groups
        GroupLayout.ParallelGroup hp1Group = layout.createParallelGroup();
        hp1Group.add(addButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);
        hp1Group.add(deleteButton, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE);

        GroupLayout.ParallelGroup hp2Group = layout.createParallelGroup();
        hp2Group.add(coverArtList);

        GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
        hGroup.add(hp1Group).add(hp2Group);
        layout.setHorizontalGroup(hGroup);

        //Define Vertical Groups
        GroupLayout.SequentialGroup vs1 = layout.createSequentialGroup();
        vs1.add(addButton);
        vs1.add(deleteButton);

        GroupLayout.SequentialGroup vs2 = layout.createSequentialGroup();
        vs2.add(coverArtList);

        GroupLayout.ParallelGroup vGroup = layout.createParallelGroup();
        vGroup.add(vs1).add(vs2);
        layout.setVerticalGroup(vGroup);

        //Button Actions
        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // `recNo` holds the model row index set through `updateRecNo`. Empty text, as left
                // by `clearPanel`, would fail to parse, but `clearPanel` also disables this
                // button.
                int recordNo = Integer.parseInt(recNo.getText());
                Object[] values = coverArtList.getSelectedValues();
                // Every selected image is removed, so multiple selection deletes several images at
                // once.
                for (Object value : values) {
                    ImageData imageData = (ImageData) value;
                    imageList.remove(imageData);
                }

                // A new `ImageCell` is built and set into the underlying model at the artwork
                // column, so the table model sees the change.
                ImageCell imageCell = new ImageCell();
                imageCell.setValues(imageList);
                Datasheets.getMetadataEditSheet().getRealModel().setValueAt(imageCell, recordNo, JaikozFieldName.ARTWORK.ordinal());
            }
        });

        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                int recordNo = Integer.parseInt(recNo.getText());

                if (createSelector == null) {
                    initCreateSelector();
                }

                // A null result, such as a cancelled dialog, leaves the list and model unchanged.
                String file = createSelector.getFile();

                if (file != null) {
                    try {
                        ImageData createImageData = new ImageData(new File(file),false,true);

                        imageList.add(createImageData);
                        ImageCell imageCell = new ImageCell();
                        imageCell.setValues(imageList);
                        Datasheets.getMetadataEditSheet().getRealModel().setValueAt(imageCell, recordNo, JaikozFieldName.ARTWORK.ordinal());
                    } catch (IOException e) {
                        MainWindow.userInfoLogger.log(Level.WARNING, TextLabel.MESSAGETITLES_C5.getMsg() + ": Unable to read image file " + file + ":" + e.getMessage());
                        MainWindow.logger.log(Level.WARNING, "Unable to read image file " + file + ":" + e.getMessage(), e);
                    }

                }
            }
        });

        coverArtList.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Delete is only enabled while at least one thumbnail is selected.
                if (coverArtList.isSelectionEmpty()) {
                    deleteButton.setEnabled(false);
                } else {
                    deleteButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * A single renderer instance draws every list cell: it reconfigures itself for each value and
     * returns itself.
     */
    static final class ImageViewRenderer extends JXImageView implements ListCellRenderer {

        private static final int BORDER_WIDTH = 5;

        /**
         * The outer matte adds a 5 px strip of panel background on the right to space the
         * thumbnails apart. The inner 5 px frame uses the list background, or for the selected
         * border the selection colour, to show which thumbnails are chosen.
         */
        static final Border unselectedBorder =
                BorderFactory.createCompoundBorder(
                        new MatteBorder(0, 0, 0, BORDER_WIDTH, new JXPanel().getBackground()),
                        new MatteBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, new JList().getBackground()));
        static final Border selectedBorder =
                BorderFactory.createCompoundBorder(
                        new MatteBorder(0, 0, 0, BORDER_WIDTH, new JXPanel().getBackground()),
                        new MatteBorder(BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, new JList().getSelectionBackground()));


        public ImageViewRenderer() {
        }


        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {

            ImageData dataValue = (ImageData) value;
            if (isSelected) {
                setBorder(selectedBorder);
            } else {
                setBorder(unselectedBorder);
            }

            //When list is enabled the renderer must be too
            setEnabled(list.isEnabled());

            // Every cell is fixed at 130 by 125 pixels, whatever the image's own size.
            setSize(130, 125);
            setMinimumSize(new Dimension(130, 125));
            setPreferredSize(new Dimension(130, 125));
            // Images without a preview show the shared empty placeholder instead.
            if (dataValue.getPreview() != null) {
                setImage(dataValue.getPreview().getImage());
            } else {
                setImage(ImageData.getEmptyPreview().getImage());
            }
            return this;
        }

    }

    /**
     * updateInformation in detail panel to reflect data in selected row
     *
     * @param selectedViewRowIndex The view selected row index to dispay
     */
    public void updateInformation(final int selectedViewRowIndex) {
        // The table may be sorted or filtered, so the view row is converted to the model row
        // before reading data.
        int modelRowIndex = Datasheets.getActiveEditSheet().getTable().convertRowIndexToModel(selectedViewRowIndex);
        super.updateRecNo(modelRowIndex);

        // Reads the edited wrapper, so the pane shows artwork changes that have not been saved
        // yet.
        MetadataChangedWrapper changed = AudioDataModel.getInstance().getMetadataEditedWrapper(modelRowIndex);
        final ImageCell coverArtCell = (ImageCell) changed.getCell(JaikozFieldName.ARTWORK.ordinal());
        // A new list is built rather than clearing the old one. The previous record's list object
        // is therefore left unchanged.
        imageList = new ArrayList<ImageData>();
        if (coverArtCell != null) {
            for (Object o : coverArtCell.getValues()) {
                ImageData coverArt = (ImageData) o;
                imageList.add(coverArt);
            }
        }
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The widget is filled on the event thread from whatever `imageList` holds when
                // this runs.
                coverArtList.setListData(imageList.toArray());
            }
        });

    }

    /**
     * THere's only one field so no need for a change listener
     */
    @Override
    public void setupUserEditedChangesListener() {

    }

    /***
     * Clear panel of any existing data
     */
    @Override
    public void clearPanel() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                recNo.setText("");
                coverArtList.setListData(new Vector());
                deleteButton.setEnabled(false);
                // Disabling Add here also marks the panel as disabled for the guard in
                // `enablePanel`.
                addButton.setEnabled(false);
            }
        });
    }


    /**
     * Enable the panel
     */
    @Override
    public void enablePanel() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Add's enabled state works as the panel's enabled flag, so repeated enable calls
                // change nothing.
                if (!addButton.isEnabled()) {
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(true);
                    coverArtList.setEnabled(true);
                    // Delete is re-enabled only if a thumbnail is still selected.
                    deleteButton.setEnabled(!coverArtList.isSelectionEmpty());
                    addButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Disable panel
     */
    @Override
    public void disablePanel() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The matching guard for disabling: if Add is already off, the controls are left
                // as they are.
                if (addButton.isEnabled()) {
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    coverArtList.setEnabled(false);
                    deleteButton.setEnabled(false);
                    addButton.setEnabled(false);
                }
            }
        });
    }
}
