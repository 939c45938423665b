/*
 * Opens non-closing-blocking windows showing a row's artwork at full size, one window per image.
 * showDialog walks the artwork cell's values, decodes each image or falls back to a
 * missing-preview image, and queues the window's construction on the event dispatch thread. Each
 * window is titled with the record number, plus the image's position when it is not the first. It
 * is shifted from centre by the count and image position so stacked windows stay visible.
 */
package com.bravaza.jaikoz.guielement;

import com.explodingpixels.widgets.WindowDragger;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Buffered;
import com.bravaza.jaikoz.celldata.ImageCell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.TextLabel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.ImagePainter;

/**
 * This is a Dialog thats displays a full size Image.
 */
public class FullSizeImageDialog extends SizeConstrainedDialog
{
	/**
	 * Button container.
	 */
	private JPanel dcButtonPanel;

	/**
	 * Just dispose
	 */
	protected void setWindowClosingListener()
	{
		// Closing only disposes this window; nothing else is saved or updated.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}    		

	/**
	 * Set up the dialog to display the image
	 */
	private FullSizeImageDialog(JFrame parent, int recNo, Image image, int count, int subCount)
	{
		super(parent, false);

		// The first image gets the plain record number; later ones add their position, e.g. record
		// 7, second image gives "7:2".
		if (subCount > 1)
		{
			setTitle(TextLabel.ARTWORK_FULLSIZE_TITLE.getMsg(recNo + ":" + subCount));
		}
		else
		{
			setTitle(TextLabel.ARTWORK_FULLSIZE_TITLE.getMsg(recNo));
		}
		
		JXPanel panel = new JXPanel();
		// The image must be a BufferedImage, or this cast throws ClassCastException.
		ImagePainter imagePainter = new ImagePainter((BufferedImage) image);
		imagePainter.setScaleToFit(true);
		panel.setBackgroundPainter(imagePainter);
		// Preferred size is the image's own size, so the scroll pane scrolls large images while
		// the painter scales to fit when the window is resized.
		panel.setPreferredSize(new Dimension(((BufferedImage) image).getWidth(), ((BufferedImage) image).getHeight()));
		dcButtonPanel = new JPanel();
        dcButtonPanel.setLayout(new FlowLayout());

        JPanel dcPanel = new JPanel();
        dcPanel.setLayout(new BorderLayout());
        dcPanel.add(new JScrollPane(panel), BorderLayout.CENTER);
        // Must run after dcButtonPanel is created above, since setupButtons adds to it.
        setupButtons();
        dcPanel.add(dcButtonPanel, BorderLayout.SOUTH);
        add(dcPanel);

		pack();
        centreDisplay();


		if(Platform.isOSX())
		{
			new WindowDragger(this, panel);
		}	

        //Offset from centred location
        if(count > 0)
        {
            Point centredPoint = this.getLocation();
            // E.g. count 2 and subCount 3 move the window 40 + 30 = 70 pixels right and down from
            // centre.
            centredPoint.setLocation(centredPoint.getX() + (20 * count) + (10 * subCount), centredPoint.getY() + (20 * count) + (10 * subCount));
            this.setLocation(centredPoint);
        }
	}

    public void setupButtons()
    {
        //Only on non-OSX platforms
        if(!Platform.isOSX())
        {
            JButton cancelButton = new JButton(TextLabel.CANCELBUTTON.getMsg());
            cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    FullSizeImageDialog.this.dispose();
                }
            });

            dcButtonPanel.add(cancelButton);
        }
    }

    /**
     * Show a dialog for each image of the row, each created later on the event dispatch thread
     */
    public static void showDialog(final JFrame parent, MetadataChangedWrapper row, int count)
    {
        ImageCell imageCell = (ImageCell)row.getCell(JaikozFieldName.ARTWORK.ordinal());
        final int recordNumber = row.getRecNo();
        Image image;
        // Image positions start at 1, matching the title's ":n" suffix and the offset.
        int subcount = 1;
        for(Object o:imageCell.getValues())
        {
            ImageData imageData = ((ImageData)o);

            if(imageData.isImageWithBackingData())
            {
                image = Buffered.createBufferedImageFromRawData(imageData.getImageBackingData(), row.getFieldValueOrEmptyString(JaikozFieldName.FILENAME.ordinal()));
            }
            else
            {
                image = ImageData.getMissingPreview().getImage();
            }

            // Copied into final locals so the Runnable captures this iteration's image and
            // position.
            final Image finalImage = image;
            final int sub = subcount;
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    FullSizeImageDialog dialog = new FullSizeImageDialog(parent, recordNumber, finalImage, count, sub);
                    dialog.setVisible(true);

                    //Restore the cursor if it is still the wait cursor
                    if (parent.getCursor().equals(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)))
                    {
                        EnableCursor ec = new EnableCursor(MainWindow.getStart().frame);
                        ec.run();
                    }
                }
            });
            subcount++;
        }
    }
}
