/*
 * File chooser accessory that listens for selected-file changes, decodes the chosen file with
 * ImageIO and scales it so its longer side is 100 pixels, then repaints it centred. The thumbnail
 * is the only state shared between propertyChange and paintComponent. It is cleared first on each
 * change, so a folder, an unreadable file or a non-image shows nothing.
 */
package com.bravaza.jaikoz.guielement.images;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * File chooser accessory that shows a thumbnail of the selected image
 */
public class ImagePreview extends JComponent implements PropertyChangeListener
{
    private static final int SIZE = 100;

    private Image thumbnail;

    public ImagePreview(JFileChooser chooser)
    {
        // Ten pixels beyond the thumbnail size leave a margin around the image.
        setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
        chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, this);
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        thumbnail = null;
        File file = (File) e.getNewValue();
        if (file != null && file.isFile())
        {
            try
            {
                BufferedImage image = ImageIO.read(file);
                if (image != null)
                {
                    // A -1 dimension keeps the aspect ratio, so a 400 by 200 image becomes 100 by
                    // 50, and a 200 by 400 image becomes 50 by 100.
                    thumbnail = image.getWidth() > image.getHeight()
                            ? image.getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT)
                            : image.getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT);
                }
            }
            catch (IOException ioe)
            {
                thumbnail = null;
            }
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        if (thumbnail != null)
        {
            int x = Math.max(0, (getWidth() - thumbnail.getWidth(null)) / 2);
            int y = Math.max(0, (getHeight() - thumbnail.getHeight(null)) / 2);
            g.drawImage(thumbnail, x, y, this);
        }
    }
}
