/*
 * Asks the user to pick a file and returns its full path, using the native AWT FileDialog on macOS
 * and a Swing JFileChooser elsewhere. Only the selector for the current platform is used, so that
 * one must be set through the constructor or setter before getFile is called.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.Platform;

import java.awt.FileDialog;

import javax.swing.JFileChooser;

/**
 * Wrap different file selectors so can get values in a common way
 *
 */
public class FileSelectorWrapper
{
    private JFileChooser fileChooser;

    private FileDialog fileDialog;

    public FileSelectorWrapper()
    {
    }

    public FileSelectorWrapper(JFileChooser fileChooser,FileDialog fileDialog)
    {
        setFileChooser(fileChooser);
        setFileDialog(fileDialog);
    }

    public String getFile()
    {
         if (Platform.isOSX())
        {
            getFileDialog().setVisible(true);
            // A cancelled FileDialog leaves the directory or file null, which becomes a null
            // result.
            if(getFileDialog().getDirectory()==null || getFileDialog().getFile()==null)
            {
                return null;
            }
            // Directory and name are joined as given, for example a directory /Music/ and file
            // a.mp3 give /Music/a.mp3.
            String filePath = getFileDialog().getDirectory() + getFileDialog().getFile();
            return filePath;
        }
         else
         {
            getFileChooser().setVisible(true);
            int result = getFileChooser().showOpenDialog(MainWindow.getStart().frame);
            if (result == JFileChooser.APPROVE_OPTION)
            {
                return getFileChooser().getSelectedFile().getPath();
            }
            else
            {
                return null;
            }
         }
    }

    public JFileChooser getFileChooser()
    {
        return fileChooser;
    }

    public void setFileChooser(JFileChooser fileChooser)
    {
        this.fileChooser = fileChooser;
    }

    public FileDialog getFileDialog()
    {
        return fileDialog;
    }

    public void setFileDialog(FileDialog fileDialog)
    {
        this.fileDialog = fileDialog;
    }    
}
