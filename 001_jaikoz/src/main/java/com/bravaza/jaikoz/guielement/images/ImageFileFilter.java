package com.bravaza.jaikoz.guielement.images;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Accepts image files by their extension, and folders so that a file chooser can browse
 */
public class ImageFileFilter extends FileFilter
{
    private static final List<String> PORTABLE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png");
    private static final List<String> EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff");

    private static String getExtension(String name)
    {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public boolean accept(File f)
    {
        return f.isDirectory() || EXTENSIONS.contains(getExtension(f.getName()));
    }

    public boolean accept(URI uri)
    {
        return uri.getPath() != null && EXTENSIONS.contains(getExtension(uri.getPath()));
    }

    /**
     * @param f
     * @return true if the image is in a format that every player can show (jpeg or png)
     */
    public boolean isPortableFormat(File f)
    {
        return PORTABLE_EXTENSIONS.contains(getExtension(f.getName()));
    }

    public boolean isPortableFormat(URL url)
    {
        return PORTABLE_EXTENSIONS.contains(getExtension(url.getPath()));
    }

    public String getDescription()
    {
        return "Images (*.jpg, *.png, *.gif, *.bmp, *.tif)";
    }

    /**
     * @return a filter for each image format
     */
    public FileFilter[] getChoosableFileFilters()
    {
        return new FileFilter[]{
                new FileNameExtensionFilter("JPEG (*.jpg, *.jpeg)", "jpg", "jpeg"),
                new FileNameExtensionFilter("PNG (*.png)", "png"),
                new FileNameExtensionFilter("GIF (*.gif)", "gif"),
                new FileNameExtensionFilter("BMP (*.bmp)", "bmp"),
                new FileNameExtensionFilter("TIFF (*.tif, *.tiff)", "tif", "tiff")};
    }
}
