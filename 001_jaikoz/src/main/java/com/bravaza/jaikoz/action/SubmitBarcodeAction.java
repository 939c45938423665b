/*
 * An action that submits barcodes for the rows it acts on. actionPerformed collects the rows from
 * getRows(), logs their count to the user info logger, then passes them to a
 * SubmitBarcodesAnalyser that runs through performTask.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.manipulate.SubmitBarcodesAnalyser;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.JaikozIcon;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;

/**
 * Submits barcodes
 */
public final class SubmitBarcodeAction extends CorrecterAction
{
    private static final String ACTION_NAME = "submitbarcode";

    public static final String IDENT = "$Id: SubmitOwnedByAction.java,v 1.3 2009/11/05 14:53:17 jdoe Exp $";//$NON-NLS-1$

    /**
     * Construct Action
     *
     * @param datasheetIndex
     */
    public SubmitBarcodeAction(int datasheetIndex)
    {
        // The menu label and the tooltip are literal strings.
        super(ACTION_NAME, "Submit Barcode", datasheetIndex);
        // The tooltip text is the same as the menu label.
        this.putValue(Action.SHORT_DESCRIPTION, "Submit Barcode");
        addIcon(JaikozIcon.SUBMIT_BARCODE);
    }

    /**
     * Perfom Action
     *
     * @param e
     */
    public final void actionPerformed(ActionEvent e)
    {
        List rows = getRows();
        // The count is logged before the task starts, so the user sees how many rows will be
        // submitted.
        MainWindow.userInfoLogger.log(Level.INFO, InfoMessage.MSG_SUBMIT_BARCODES.getMsg(rows.size()));
        performTask(new SubmitBarcodesAnalyser(start, rows));
    }
}
