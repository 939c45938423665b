/*
 * Exports songs to a CSV or XLS spreadsheet chosen by the user. On OS X an AWT FileDialog in save
 * mode is shown; elsewhere a JFileChooser limited to CSV and XLS filters is used. Either path
 * makes sure the file name ends in one of the two suffixes. It then passes an ExportSongs task,
 * with the selected-only and row-selection flags, to performTask. Cancelling either dialog exports
 * nothing.
 */
package com.bravaza.jaikoz.action;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.export.CsvFileFilter;
import com.bravaza.jaikoz.export.ExportFileFormat;
import com.bravaza.jaikoz.export.SingleExportFileFilter;
import com.bravaza.jaikoz.export.SpreadsheetFilter;
import com.bravaza.jaikoz.export.XlsFileFilter;
import com.bravaza.jaikoz.manipulate.ExportSongs;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Writes songs to a spreadsheet
 */
public final class ExportAction extends CorrecterAction
{
    private static final String ACTION_NAME = "export";

    public ExportAction(int paneIndex)
    {
        super(ACTION_NAME, TextLabel.MENU_EXPORT.getMsg(), paneIndex);
    }


    public final void actionPerformed(ActionEvent e)
    {
        MainWindow.logger.entering(getClass().getName(), "actionPerformed");

        //File Dialog on mac
        if (Platform.isOSX())
        {
            FileDialog fd = new FileDialog(MainWindow.getStart().frame);
            fd.setFilenameFilter(new SpreadsheetFilter(true));
            fd.setMode(FileDialog.SAVE);
            fd.setVisible(true);
            // getFile returns null when the user cancels, so no task is started in that case.
            if (fd.getFile() != null)
            {
                // A name with neither suffix gets ".csv" appended. For example, "mylist" becomes
                // "mylist.csv", while "mylist.xls" is left unchanged.
                if(!fd.getFile().endsWith(ExportFileFormat.CSV.getFileSuffix())&&
                    !fd.getFile().endsWith(ExportFileFormat.XLS.getFileSuffix()))
                {
                    //Add correct default fileSuffix if user didnt add them
                    fd.setFile(fd.getFile() + ".csv");
                }
                if(fd.getDirectory()!=null&&fd.getFile()!=null)
                {
                    // The path is formed by plain string concatenation of the dialog's directory
                    // and file name.
                    String filePath = fd.getDirectory() + fd.getFile();
                    performTask(new ExportSongs(start,isSelectedOnly(e),isUseRowSelection, new File(filePath)));
                }
            }
        }
        //File Chooser
        else
        {
            JFileChooser filechooser = new JFileChooser();
            //Leave it off so must select one of the spreadsheet formats
            filechooser.setAcceptAllFileFilterUsed(false);

            //Specifically CSV or XLs file formats
            filechooser.addChoosableFileFilter(new CsvFileFilter(true));
            filechooser.addChoosableFileFilter(new XlsFileFilter(true));

            //Show chooser
            int result = filechooser.showSaveDialog(MainWindow.getStart().frame);

            //Check
            if (result == JFileChooser.APPROVE_OPTION)
            {
                File file = filechooser.getSelectedFile();

                //Did not select the right fileFormat so change
                if(!file.getName().endsWith(ExportFileFormat.CSV.getFileSuffix())&&
                    !file.getName().endsWith(ExportFileFormat.XLS.getFileSuffix()))
                {
                    file = new File(file.getParentFile(),file.getName()
                                                                +((SingleExportFileFilter)filechooser.getFileFilter()).getFileSuffix());
                }
                // The export runs through performTask with the possibly renamed file, so the data
                // always goes to a name ending in a recognised suffix.
                performTask(new ExportSongs(start,isSelectedOnly(e),isUseRowSelection, file));
            }
            MainWindow.logger.exiting(getClass().getName(), "actionPerformed");
        }
    }
}
