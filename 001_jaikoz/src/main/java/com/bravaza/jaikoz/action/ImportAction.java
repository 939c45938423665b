/*
 * Lets the user choose a spreadsheet or export file and starts an ImportSongs task for it. The
 * task is told whether only the selection applies and whether rows rather than cells are targeted.
 * macOS gets the native AWT file dialog; other platforms get a Swing file chooser that offers
 * three fixed filters. Cancelling either dialog starts nothing.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.export.CsvFileFilter;
import com.bravaza.jaikoz.export.ExportFileFilter;
import com.bravaza.jaikoz.export.SpreadsheetFilter;
import com.bravaza.jaikoz.export.XlsFileFilter;
import com.bravaza.jaikoz.manipulate.ImportSongs;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class ImportAction extends CorrecterAction
{
    private static final String ACTION_NAME = "import";

    public ImportAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_IMPORT.getMsg(), paneIndex);
    }

    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        if (Platform.isOSX())
        {
            FileDialog fd = new FileDialog(MainWindow.getStart().frame);
            fd.setFilenameFilter(new SpreadsheetFilter(true));
            fd.setMode(FileDialog.LOAD);
            fd.setVisible(true);
            fd.setMultipleMode(false);
            // The dialog blocks until it is closed; a cancel leaves the directory or the file
            // null, so nothing is imported.
            if (fd.getDirectory() == null || fd.getFile() == null)
            {
                return;
            }

            String filePath = fd.getDirectory() + fd.getFile();
            // With a datasheet index of -1, isSelectedOnly is true when rows are selected, unless
            // the click came from a toolbar button with Alt held.
            performTask(new ImportSongs(start, isSelectedOnly(e), isUseRowSelection, new File(filePath)));
        }
        else
        {
            JFileChooser filechooser = new JFileChooser();
            // Removing the accept-all filter limits the choice to the three filters added below,
            // with the export filter preselected.
            filechooser.setAcceptAllFileFilterUsed(false);
            FileFilter exportFilter = new ExportFileFilter(true);
            FileFilter xlsFilter = new XlsFileFilter(true);
            FileFilter csvFilter = new CsvFileFilter(true);

            filechooser.addChoosableFileFilter(exportFilter);
            filechooser.addChoosableFileFilter(xlsFilter);
            filechooser.addChoosableFileFilter(csvFilter);

            filechooser.setFileFilter(exportFilter);
            int result = filechooser.showOpenDialog(MainWindow.getStart().frame);
            if (result == JFileChooser.APPROVE_OPTION)
            {
                performTask(new ImportSongs(start, isSelectedOnly(e), isUseRowSelection, filechooser.getSelectedFile()));
            }
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }


    }
}
