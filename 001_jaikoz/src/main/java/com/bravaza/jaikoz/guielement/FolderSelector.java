/*
 * Shows the platform's file or folder picker and returns the chosen path as a string. Each picker
 * opens over the main window's frame, using AWT or platform dialogs on OSX and a configured
 * JFileChooser elsewhere. Every select method blocks until the user closes the dialog and returns
 * null on cancel. getFileChooserWithFilter only builds and wraps a picker, leaving showing it to
 * the caller. The nested chooser adds a "create subfolders" checkbox whose state is saved to
 * UserProperties as it changes.
 */
package com.bravaza.jaikoz.guielement;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.osx.ApplicationDialog;
import com.bravaza.jaikoz.osx.ApplicationFile;
import com.bravaza.jaikoz.osx.FolderDialog;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.HeadlessException;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FolderSelector
{
	/**
	 * Select a folder to save to.
	 *
	 */
	static public String selectFolder()
	{
		if (Platform.isOSX())
		{
			// The OSX folder picker is centred before show(), which blocks until the user picks or
			// cancels.
			FolderDialog folderDialog = new FolderDialog(MainWindow.getStart().frame);
			SizeConstrainedDialog.centreDisplay(folderDialog);
			folderDialog.show();
			String directory = folderDialog.getDirectory();
							
			// A null directory means the user cancelled, so control falls through to the shared
			// null return.
			if (directory != null)
			{
				return directory;
			}
		}
		else
		{
			JFileChooser chooser = new JFileChooser();
			chooser.updateUI();
			chooser.setLocale(Locale.getDefault());
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// Blocks until closed; only APPROVE_OPTION yields a path, while cancel or error
			// returns null.
			int result = chooser.showOpenDialog(MainWindow.getStart().frame);
			if (result == JFileChooser.APPROVE_OPTION )
			{
				return chooser.getSelectedFile().getPath();
			}
		}
		return null;
	}

    public static String selectApplicationFolder()
    {
		if (Platform.isOSX())
		{
			// This system property makes the AWT-based dialog pick folders instead of files, so it
			// must be set before the dialog is shown.
			System.setProperty("apple.awt.fileDialogForDirectories", "true");
			ApplicationDialog applicationDialog = new ApplicationDialog(MainWindow.getStart().frame);
            SizeConstrainedDialog.centreDisplay(applicationDialog);
			applicationDialog.show();
			ApplicationFile af = applicationDialog.getApplicationFile();
            // Reset to "false" after the dialog closes so later AWT file dialogs pick files again;
            // it is reset to "false" whatever it held before.
            System.setProperty("apple.awt.fileDialogForDirectories", "false");
			if (af != null)
			{
				return af.getAbsolutePath();
			}
		}
		else
		{
			JFileChooser chooser = new JFileChooser();
			chooser.updateUI();
			chooser.setLocale(Locale.getDefault());
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int result = chooser.showOpenDialog(MainWindow.getStart().frame);
			if (result == JFileChooser.APPROVE_OPTION )
			{
				return chooser.getSelectedFile().getPath();
			}
		}
		return null;
    }

	static public String selectFile()
	{
		if (Platform.isOSX())
		{
			FileDialog fd = new FileDialog(MainWindow.getStart().frame);
			SizeConstrainedDialog.centreDisplay(fd);
			fd.setVisible(true);
			if ((fd.getDirectory() != null) && (fd.getFile() != null))
			{
				// Directory and file name are joined as they are, with no separator inserted
				// between them.
				String filePath = fd.getDirectory() + fd.getFile();
				return filePath;
			}
		}
		else
		{
			JFileChooser chooser = new JFileChooser();
			chooser.updateUI();
			chooser.setLocale(Locale.getDefault());
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			int result = chooser.showOpenDialog(MainWindow.getStart().frame);
			if (result == JFileChooser.APPROVE_OPTION )
			{
				return chooser.getSelectedFile().getPath();
			}
		}
		return null;
	}

    /**
     * The AWT dialog gets only the FilenameFilter and the Swing chooser gets only the FileFilter,
     * so callers supply both to get filtering on every platform.
     */
    static public String selectFileWithFilter(FilenameFilter filter, FileFilter fileFilter)
    {
		if (Platform.isOSX())
		{
			FileDialog fd = new FileDialog(MainWindow.getStart().frame);
			SizeConstrainedDialog.centreDisplay(fd);
            fd.setFilenameFilter(filter);
			fd.setVisible(true);
			if ((fd.getDirectory() != null) && (fd.getFile() != null))
			{
				String filePath = fd.getDirectory() + fd.getFile();
				return filePath;
			}
		}
		else
		{
			JFileChooser chooser = new JFileChooser();
			chooser.updateUI();
			chooser.setLocale(Locale.getDefault());
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(fileFilter);
			int result = chooser.showOpenDialog(MainWindow.getStart().frame);
			if (result == JFileChooser.APPROVE_OPTION )
			{
				return chooser.getSelectedFile().getPath();
			}
		}
		return null;
    }

    /**
     * Builds the picker without showing it and stores it in the wrapper, which holds either the
     * AWT dialog or the Swing chooser. origDir is applied only on the non-OSX branch.
     */
    static public FileSelectorWrapper getFileChooserWithFilter(FilenameFilter filter, FileFilter fileFilter, File origDir)
    {
        FileSelectorWrapper fileSelector = new FileSelectorWrapper();
        if (Platform.isOSX())
		{
			FileDialog fd = new FileDialog(MainWindow.getStart().frame);
			SizeConstrainedDialog.centreDisplay(fd);
            fd.setFilenameFilter(filter);
            fileSelector.setFileDialog(fd);
		}
		else
		{
			JFileChooser chooser = new JFileChooser();
			chooser.updateUI();
			chooser.setLocale(Locale.getDefault());
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setFileFilter(fileFilter);
            chooser.setCurrentDirectory(origDir);
            fileSelector.setFileChooser(chooser);
        }
        return fileSelector;
    }

        	
	/**
	 * This class extends JFileChooser and includes additional controls to allow user to decide if
	 * subfolders should be created below selected folder
	 */
	static public class SelectFolderToSaveToChooser extends JFileChooser
	{
		/**
		 * Created by setupIncludeSubDirs, which runs from createDialog, so isCreateSubFolders
		 * works only after the dialog has been created.
		 */
		private JCheckBox createSubFolders;

		/**
		 * Holds the saved include-subfolders preference and is used as the checkbox's starting
		 * state.
		 */
		private boolean valueCreateSubFolders;

		/**
		 *	Was directory selected to be save to directly or subfolder created of the directory
		 */
		public boolean isCreateSubFolders()
		{
			return createSubFolders.isSelected();
		}

		public SelectFolderToSaveToChooser()
		{
			super();
			setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			setAcceptAllFileFilterUsed(false);
			// Only folders can be picked and the all-files filter is removed, so the list shows
			// directories alone.
			valueCreateSubFolders = UserProperties.getInst().isIncludeSubFolders();
			String moveDir = UserProperties.getInst().getMoveFolder();
			// A saved move folder is preselected only when it is non-null and non-empty.
			if((moveDir != null) && (moveDir.length() > 0))
			{
				setSelectedFile(new File(moveDir));
			}
		}

		/**
		 * Include sub folders checkbox
		 */
		JPanel setupIncludeSubDirs()
		{
			JPanel includeBox            = new JPanel();
			includeBox.setLayout(new BoxLayout(includeBox, BoxLayout.X_AXIS));
			createSubFolders  =  new JCheckBox(TextLabel.SAVE_CREATE_SUBFOLDERS.getMsg(), valueCreateSubFolders);
			// Each toggle writes the preference at once and re-reads it, so the field matches what
			// was stored even if the dialog is cancelled.
			createSubFolders.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					UserProperties.getInst().setIncludeSubFolders(createSubFolders.isSelected());
					valueCreateSubFolders = UserProperties.getInst().isIncludeSubFolders();
				}
			});

			// The indent before the checkbox differs by platform so it lines up with each look and
			// feel's layout.
			if (Platform.isOSX())
			{
				includeBox.add(Box.createHorizontalStrut(18));
			}
			else
			{
				includeBox.add(Box.createHorizontalStrut(105));
			}
			includeBox.add(createSubFolders);
			includeBox.setAlignmentX(Component.LEFT_ALIGNMENT);

			return includeBox;
		}

		/**
		 * Override with subfolder
		 *
		 * @throws HeadlessException
		 */
		protected final JDialog createDialog(Component parent) throws HeadlessException
		{
			// The superclass builds the standard dialog, then the checkbox row is added to the
			// content pane's bottom edge. Each call makes a new checkbox and replaces the field.
			JDialog dialog = super.createDialog(parent);

			dialog.getContentPane().add(setupIncludeSubDirs(), BorderLayout.SOUTH);

			return dialog;
		}
	}

}
