/*
 * Gives a Swing file chooser a small preview icon for each file by decoding the file with ImageIO
 * and shrinking the first image. The name, description, type and traversal queries return null, so
 * the chooser uses its look-and-feel defaults for those. A null file, a file with no matching
 * reader, or a decode failure gets the base FileView icon instead.
 */
package com.bravaza.jaikoz.guielement.images;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

public class ImageFileView extends FileView
{

    /**
     * Icon size in pixels
     */
    public static final int ICON_SIZE = 50;


    /**
     * Returning null here and in the next three methods leaves this answer to the chooser's
     * default view.
     */
    public String getName(File f)
    {
        return null;
    }

    public String getDescription(File f)
    {
        return null;
    }

    public Boolean isTraversable(File f)
    {
        return null;
    }

    public String getTypeDescription(File f)
    {
        return null;
    }

    /**
     * Create thumbnail icon
     *
     * @param f
     * @return
     */
    public Icon getIcon(File f)
    {
        ImageReader reader = null;
        ImageInputStream iis = null;
        try
        {
              BufferedImage img = null;

              if (f != null)
              {
                  // This stream is used to find a reader and is then given to that reader.
                  iis = ImageIO.createImageInputStream(f);
                  // The reader is picked from the stream's contents, not from the file extension.
                  Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
                  if ((readers != null) && (readers.hasNext()))
                  {
                      reader = readers.next();

                      reader.setInput(iis);
                      // Only image index 0 is read, so a multi-image file shows its first frame.
                      img = reader.read(0);
                      // The result is always 20 by 20 pixels regardless of aspect ratio, so a 400
                      // by 200 image is squashed to half its width.
                      Image scaledImage = img.getScaledInstance(20, 20, Image.SCALE_FAST);
                      ImageIcon thumbnail = new ImageIcon(scaledImage);
                      return thumbnail;
                  }
              }
        }
        catch (Exception e)
        {
                // The failure is only printed; control falls through to the default icon.
                e.printStackTrace();
        }
        finally
        {
            // The finally block also runs after the early thumbnail return, so the reader and
            // stream are released on every path.
            if (reader != null)
            {
                reader.dispose();
            }
            if (iis != null)
            {
                try
                {
                    iis.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return super.getIcon(f);
    }
}
