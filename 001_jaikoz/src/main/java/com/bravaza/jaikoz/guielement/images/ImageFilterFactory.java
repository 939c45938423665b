/*
 * Picks an image file filter for the running platform (Windows first, then OS X, else the generic
 * filter) and can wrap that choice as a FilenameFilter.
 */
package com.bravaza.jaikoz.guielement.images;

import com.bravaza.jaikoz.settings.Platform;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFilterFactory
{
    public static ImageFileFilter getImageFilter()
    {
        if(Platform.isWindows())
        {
            return new WindowsImageFileFilter();
        }
        else if(Platform.isOSX())
        {
            return new OSXImageFileFilter();
        }
        else
        {
           return new ImageFileFilter();
        }

    }

    /**
     * @return filename filter accepting the files of the platform's image filter, for a FileDialog
     */
    public static FilenameFilter getImageFilenameFilter()
    {
        ImageFileFilter filter = getImageFilter();
        // The platform is checked once, here; each accept call then joins directory and name into
        // a File for that same filter.
        return (dir, name) -> filter.accept(new File(dir, name));
    }

}
