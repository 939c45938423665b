package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.JaikozThreadFactory;
import com.bravaza.jaikoz.JaikozThreadGroup;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.data.AbstractWrapper;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.guielement.FullSizeImageDialog;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Opens full-size artwork dialogs for the selected rows. It listens to popup and menu events so
 * the menu item is enabled only when at least one selected row has artwork.
 */
public class ViewCoverArtFullSize extends JaikozAction implements PopupMenuListener, MenuListener
{
    /**
     * This caps the dialogs opened per invocation. It is passed to the confirmation step and also
     * ends the loop in ShowImage.call().
     */
    public static final int MAX_IMAGES_TO_OPEN = 10;

    /**
     * Maintain the ExecutorService across calls
     */
    private static ExecutorService executorService;


    private static void initExecutorService()
    {
        // A single worker thread shows the dialogs one after another in row order, and runs each
        // submitted request after the previous one finishes.
        executorService = Executors.newSingleThreadExecutor(new JaikozThreadFactory(JaikozThreadGroup.THREAD_VIEW_COVERART_FULLSIZE));
    }

    /**
     * @return the singleton instance, recreated if it has been shut down
     */
    private static ExecutorService getExecutorService()
    {
        // The executor is created lazily, and created again if it has been shut down elsewhere, so
        // submit never goes to a dead executor.
        if (executorService == null || executorService.isShutdown())
        {
            initExecutorService();
        }
        return executorService;
    }

    /**
     * Constructor, creates the action with its accelerator key
     * <p/>
     * Listens for popup menu and menu events, so the menu action can be enabled or disabled depending upon
     * whether the selected rows allow the action.
     */
    public ViewCoverArtFullSize()
    {
        super("viewcoverart", TextLabel.MENU_VIEW_ARTWORK_FULLSIZE.getMsg(), -1);
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        setDisabledInViewOnlyMode(false);
    }

    /**
     * Handle event when button is pressed
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Only a response of 0 opens images. Any other response does nothing.
        int response = ConfirmTask.confirmTaskAndLimitRowsActioned(this, MAX_IMAGES_TO_OPEN);

        switch (response)
        {
            case 0:

                List<Integer> rowIndexes = super.getRowsIndexes(e);
                // Dialogs are opened on the worker thread, so this handler returns without waiting
                // for them.
                getExecutorService().submit(new ShowImage(rowIndexes));

                break;

            default:         //Nothing to do

                break;
        }
    }

    class ShowImage implements Callable<Boolean>
    {
        //The rows whose images are to be shown
        private List<Integer> rowIndexes;

        public ShowImage(List<Integer> rowIndexes)
        {
            this.rowIndexes = rowIndexes;
        }

        /**
         * Show a full size image dialog for each row that has artwork, up to the maximum allowed
         *
         * @return
         */
        public Boolean call()
        {
            // i counts dialogs opened, not rows scanned. Rows without artwork are skipped and do
            // not count toward the limit.
            int i = 0;
            for (Integer rowIndex : rowIndexes)
            {
                if (hasValue(AudioDataModel.getInstance().getMetadataEditedWrapper(rowIndex)))
                {
                    FullSizeImageDialog.showDialog(
                            MainWindow.getStart().frame,
                            AudioDataModel.getInstance().getMetadataEditedWrapper(rowIndex),
                            i);
                    i++;
                    // With 15 rows that have artwork, only the first 10 are opened.
                    if (i == MAX_IMAGES_TO_OPEN)
                    {
                        break;
                    }
                }
            }
            return true;
        }
    }

    /**
     * @param record
     * @return true if the record has at least one artwork value
     */
    boolean hasValue(AbstractWrapper record)
    {
        ImageCell imageCell = (ImageCell) record.getCell(JaikozFieldName.ARTWORK.ordinal());
        // A missing artwork cell or an empty value list both count as no artwork.
        return (imageCell != null && !imageCell.getValues().isEmpty());
    }

    /**
     * Check if this action should be enabled, that is whether any selected row has artwork
     *
     * @return
     */
    private boolean checkIfShouldBeEnabled()
    {
        // Menu callbacks have no ActionEvent, so null is passed.
        List<Integer> rowIndexes = getRowsIndexes(null);

        for (Integer rowIndex : rowIndexes)
        {
            if (hasValue(AudioDataModel.getInstance().getMetadataEditedWrapper(rowIndex)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when popup is no longer visible, sets action back to enabled
     *
     * @param e
     */
    public final void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        // Re-enabling after the popup hides keeps the accelerator usable. Rows without artwork are
        // still skipped in ShowImage.
        setEnabled(true);
    }

    /**
     * Called when the popup is about to become visible, enables the action only if a selected row has artwork
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
        // This is checked again on every show, because the selection may have changed since the
        // last popup.
        this.setEnabled(checkIfShouldBeEnabled());
    }

    /**
     * Called when the popup is cancelled
     *
     * @param e
     */
    public void popupMenuCanceled(PopupMenuEvent e)
    {

    }

    /**
     * Called when the menu is cancelled
     *
     * @param me
     */
    public void menuCanceled(MenuEvent me)
    {

    }

    /**
     * Called when the menu is selected, enables the action only if a selected row has artwork
     *
     * @param me
     */
    public void menuSelected(MenuEvent me)
    {
        this.setEnabled(checkIfShouldBeEnabled());
    }


    /**
     * Called when the menu is deselected
     *
     * @param me
     */
    public void menuDeselected(MenuEvent me)
    {
        
    }
}
