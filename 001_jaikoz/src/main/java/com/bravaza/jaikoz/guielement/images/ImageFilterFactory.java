package com.bravaza.jaikoz.guielement.images;

import com.bravaza.jaikoz.settings.Platform;

public class ImageFilterFactory
{
    public static ImageFileFilter getImageFilter()
    {
        // Windows is checked before OS X; any other platform gets the generic filter.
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

}
