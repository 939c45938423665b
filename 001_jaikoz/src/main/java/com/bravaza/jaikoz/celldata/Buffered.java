package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.ArtworkCache;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.settings.Base64Coder;
import com.bravaza.jaikoz.text.InfoMessage;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.CharBuffer;
import java.util.Iterator;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.swing.ImageIcon;

import org.jaudiotagger.tag.id3.valuepair.ImageFormats;

/**
 * Supports extra information for buffering to the database for Artwork, this includes scaled versions for displaying on Buffers
 */
public class Buffered implements Serializable
{
    /**
     * Images with more bytes than this are not read or processed.
     */
    public static final int MAX_IMAGE_SIZE = 4000000;

    private String imageMimeType;

    //Key of the artwork in the artwork database
    private String sum;

    private ImageIcon thumbnail;

    //The dimensions of the image in pixels.
    private String dimensions;

    private int width;

    private int height;

    private int colourDepth;

    private int imageSize;

    /**
     * Only the cache key is set here. Every other field stays null or zero until its setter is
     * called.
     */
    public Buffered(String sum)
    {
        this.sum = sum;
    }

    /**
     * Get the Buffered for this sum from the artwork cache
     *
     * @param sum
     * @return
     */
    public static Buffered createBufferedFromDatabase(String sum)
    {
        return ArtworkCache.getBuffered(sum);
    }

    /**
     * Returns null on any read failure, so the caller can move on to the next reader.
     */
    private static BufferedImage createBufferedImageUsingReader(ImageInputStream stream,String logDescriptor,ImageReader ir)
    {
        BufferedImage bi = null;
        try
        {
            ir.setInput(stream);

            //Ensure use correct colourspace
            ImageReadParam param = ir.getDefaultReadParam();
            Iterator<ImageTypeSpecifier> it;
            // Locked on the class, so no two threads query reader image types at the same time.
            synchronized (Buffered.class)
            {
                it = ir.getImageTypes(0);
            }
            // Only the first offered type is checked. An sRGB destination is forced only when that
            // type is sRGB; otherwise the reader's default applies.
            if(it.hasNext())
            {
                ImageTypeSpecifier type = it.next();
                ColorSpace cs = type.getColorModel().getColorSpace();
                MainWindow.logger.finer("Type is:"+ type.getBufferedImageType() + ":colourtype" + cs.getType() + "noOfbands"+type.getNumBands());
                if (cs.isCS_sRGB())
                {
                    param.setDestinationType(type);
                }
            }
            // Only image index 0 is decoded, so any further images in the data are ignored.
            bi = ir.read(0, param);
            ir.dispose();
        }
        catch(IOException ex)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(logDescriptor));
            MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "ImageIO Error, image corrupt:" + ex.getMessage(),ex);
            return bi;

        }
        catch(IllegalArgumentException iae)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(logDescriptor));
            MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "ImageIO Error, image corrupt:IllegalArgumentException" + iae.getMessage(),iae);
            return bi;
        }
        catch(RuntimeException re)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(logDescriptor));
            MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "ImageIO RuntimeException, image corrupt:IllegalArgumentException" + re.getMessage(),re);
            return bi;
        }
        finally
        {
            // Runs after every attempt, whether the read succeeded or failed.
            System.runFinalization();
        }

        return bi;
    }

    /**
     * Create Buffered Image
     *
     * @param logDescriptor
     * @param imageData
     * @return
     */
    public static BufferedImage createBufferedImageFromRawData(byte[] imageData,String logDescriptor)
    {
        MainWindow.logger.config("Creating Buffered Image:" + logDescriptor);

        // The limit applies to the encoded byte length, checked before any decoding.
        if (imageData.length > MAX_IMAGE_SIZE)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(logDescriptor, imageData.length));
            return null;
        }
        BufferedImage bi = null;

        ImageInputStream stream = null;
        ByteArrayInputStream bais = null;
        try
        {
            bais = new ByteArrayInputStream(imageData);
            stream = ImageIO.createImageInputStream(bais);
            // Readers are chosen from the data's signature. If none match, the loop never runs and
            // null is returned.
            Iterator<ImageReader> i = ImageIO.getImageReaders(stream);

            //Try each reader in turn on a fresh stream until one can read the image
            while (i.hasNext())
            {
                final ImageReader ir = i.next();
                bi = createBufferedImageUsingReader(stream,logDescriptor,ir);
                if(bi!=null)
                {
                    break;
                }
                // The failed reader has moved the stream position, so the next reader needs a new
                // stream that starts at the first byte.
                try
                {
                    stream.close();
                    bais.close();
                }
                catch(IOException ioe)
                {
                    MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "Problem closing InputStream:" + ioe.getMessage(),ioe);
                }
                bais = new ByteArrayInputStream(imageData);
                stream = ImageIO.createImageInputStream(bais);
            }
        }
        catch(IOException ex)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(logDescriptor));
            MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "ImageIO Error, image corrupt:" + ex.getMessage(),ex);
        }
        catch(OutOfMemoryError ome)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_CORRUPTED.getMsg(logDescriptor));
            MainWindow.logger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(logDescriptor, imageData.length));

            //Cleanup tmp files
            System.runFinalization();
        }
        finally
        {
            // Closes whichever stream was created last, including the one opened after the final
            // failed reader.
            try
            {
                stream.close();
                bais.close();
            }
            catch(IOException ioe)
            {
                MainWindow.logger.log(Level.WARNING,"For the logDescriptor:" + logDescriptor + "Problem closing InputStream:" + ioe.getMessage(),ioe);
            }
        }
        return bi;
    }

    /**
     *
     * @param logDescriptor    used just for logging
     * @param imageData in memory image
     */
    Buffered(byte[] imageData,String logDescriptor,String sum)
    {
        // Data over the limit returns before the sum is assigned, leaving this object with no key
        // and no image details.
        if (imageData.length > MAX_IMAGE_SIZE)
        {
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_TOO_LARGE.getMsg(logDescriptor, imageData.length));
            return;
        }
        this.sum = sum;
        BufferedImage bi = createBufferedImageFromRawData(imageData, logDescriptor);
        if (bi != null)
        {
            // Preview is 120x120 scaled from the original. The thumbnail is 20x20 scaled from that
            // preview, not from the original.
            BufferedImage previewImage = setPreviewImage(bi);
            BufferedImage thumbnailImage = setThumbnailImage(previewImage);
            thumbnail   = new ImageIcon(thumbnailImage);
            setDimensions(bi.getWidth(), bi.getHeight());
            width       = bi.getWidth();
            height      = bi.getHeight();

            // Bits per pixel of the decoded colour model, for example 24 for plain RGB.
            colourDepth = bi.getColorModel().getPixelSize();

            // The MIME type comes from the raw byte signature, not the decoder. It stays null when
            // the signature is not recognised.
            String imageFormat = ImageFormats.getMimeTypeForBinarySignature(imageData);
            if (imageFormat != null)
            {
                imageMimeType = Intern.intern(imageFormat);
            }

            setImageSize(imageData.length);

            // The full bytes, both scaled icons and the metadata are stored under the sum.
            // Afterwards the full image is reached only through the cache.
            saveArtworkToDatabase(imageData,thumbnail,new ImageIcon(previewImage),width,height,colourDepth,imageMimeType);

            //Now have written to database can deference the images so they can be garbage collected
            bi.flush();
            bi = null;
            imageData = null;
        }
        else
        {
            // Reached when no reader could decode the data. Nothing is written to the cache.
            MainWindow.userInfoLogger.warning(InfoMessage.MSG_IMAGE_UNSUPPORTED_FORMAT.getMsg(logDescriptor));
        }
    }

    /**
     * A null argument leaves the current value unchanged.
     */
    public void setDimensions(String dimensions)
    {
        if(dimensions!=null)
        {
            this.dimensions = Intern.intern(dimensions);
        }
    }

    public void setDimensions(int width, int height)
    {
        // For example, 600 and 400 give "600x400", interned so equal strings are shared.
        this.dimensions = Intern.intern(width + "x" + height);
    }

    /**
     * Set the preview version of the image
     *
     * @param image
     * @return scaled version of image
     */
    private BufferedImage setPreviewImage(BufferedImage image)
    {
        BufferedImage preview = resizeToThumbnail(image, Images.PREVIEW_SIZE);
        return preview;
    }

    /**
     * Set the thumbnailImage version of the image
     *
     * @param image
     * @return scaled version of image
     */
    public BufferedImage setThumbnailImage(BufferedImage image)
    {
        BufferedImage thumbnail = resizeToThumbnail(image, Images.ICON_SIZE);
        return thumbnail;
    }

    /**
     * Set the Icon (i.e thumbnail)
     *
     * @param thumbnail
     */
    public void setThumbnail(ImageIcon thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public final ImageIcon getThumbnail()
    {
        return thumbnail;
    }

    public String getDimensions()
    {
        return dimensions;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public String getImageMimeType()
    {
        return imageMimeType;
    }

    /**
     * A null argument keeps the existing MIME type.
     */
    public void setImageMimeType(String imageMimeType)
    {
        if(imageMimeType != null)
        {
            this.imageMimeType = Intern.intern(imageMimeType);
        }
    }

    public String getSum()
    {
        return sum;
    }

    /**
     * A null argument keeps the existing key.
     */
    public void setSum(String sum)
    {
        if(sum != null)
        {
            this.sum = Intern.intern(sum);
        }
    }

    public int getColourDepth()
    {
        return colourDepth;
    }

    public void setColourDepth(int colourDepth)
    {
        this.colourDepth = colourDepth;
    }

    /**
     * Retrieves the full-size version of the album artwork from the artwork database and returns it as an in-memory byte array.
     * <p>
     *     This method delegates to the reading method of the {@link ArtworkCache}.
     *
     * @return the full-size version of the image for this artwork, as an in-memory byte array.
     */
    public byte[] getFullsizeImageData()
    {
        // The image bytes are not kept in this object, so every call reads them from the cache by
        // sum.
        byte[] imageDataFromDatabase = ArtworkCache.readImageDataFromDatabase(sum);

        return imageDataFromDatabase;
    }

    /**
     * Saves the cacheable album artwork data to the ArtworkCache.
     *
     * @param imageData the image data as processed from whatever source this was obtained from.
     * @param thumbnail the thumbnail version of this image.
     * @param preview the preview version of this image.
     * @param width the width of the image.
     * @param height the height of the image.
     * @param colourDepth the colour depth in bits per pixel.
     * @param mimeType the file mime type of the image.
     */
    private void saveArtworkToDatabase(byte[] imageData, ImageIcon thumbnail, ImageIcon preview, int width, int height, int colourDepth, String mimeType)
    {
        ArtworkCache.writeToDatabase(sum, imageData, thumbnail, preview, width, height, colourDepth, mimeType);
    }

    /**
     * Creates a database name from the sum by Base64 encoding it
     *
     * @param sum
     * @return
     * @throws RuntimeException
     */
    public static String createDatabaseNameFromSum(byte[] sum)
    {
        // A null sum surfaces as a RuntimeException instead of a NullPointerException.
        try
        {
            String base64key = CharBuffer.wrap(Base64Coder.encode(sum)).toString();
            return base64key;
        }
        catch(NullPointerException npe)
        {
            MainWindow.logger.log(Level.WARNING, "Unable to create filename from sum" + npe.getMessage(),npe);
            throw new RuntimeException("Unable to create filename from sum");
        }
    }

    /**
     * Display the image formats that Java supports for debugging purpose
     */
    public static void showSupportedImageFormats()
    {
        java.lang.String[] formats = ImageIO.getReaderFormatNames();
        System.out.println("Image Readers:");
        for (java.lang.String value : formats)
        {
            System.out.println(value);
        }

        System.out.println("Image Writers:");
        formats = ImageIO.getWriterFormatNames();
        for (java.lang.String writerFormat : formats)
        {
            System.out.println(writerFormat);
        }

    }

    /**
     * Resize image to final size
     * 
     * @param srcImage
     * @param size
     * @return
     */
    public static BufferedImage resizeFinalImage(Image srcImage,int size)
    {
        return resizeUsingImageIO(srcImage,size);
    }
    /**
     * Resize image to Thumbnail, just uses the ImageIO method but method provided so can be swapped in the future
     *
     * @param srcImage
     * @param size
     * @return
     */
    public static BufferedImage resizeToThumbnail(Image srcImage,int size)
    {
        return resizeUsingImageIO(srcImage,size);
    }

    /**
     * Resize using Java2D, just uses the ImageIO method but method provided so can be swapped in the future
     *
     * @param srcImage
     * @param size
     * @return
     */
    public static BufferedImage resize2D(Image srcImage,int size)
    {
        return resizeUsingImageIO(srcImage, size);
    }

    /**
     * Resize using Java2D rendering, supports cross platform
     *
     * @param srcImage
     * @param size
     * @return
     */
    public static BufferedImage resizeUsingImageIO(Image srcImage,int size)
    {
        // Each axis is scaled separately to fill a size-by-size square, so aspect ratio is not
        // kept. For example, 600x300 to 120 gives scaleW 0.2 and scaleH 0.4.
        int w = srcImage.getWidth(null);
        int h = srcImage.getHeight(null);
        float scaleW = (float) size / (float) w;
        float scaleH = (float) size / (float) h;
        MainWindow.logger.finest("Image Resizing to size:" + size + " w:" + w + ":h:" + h + ":scaleW:" + scaleW + ":scaleH" + scaleH);
        // The RGB type has no alpha, so the white fill below shows through wherever the source is
        // transparent.
        BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        AffineTransform tx = new AffineTransform();
        tx.scale(scaleW, scaleH);
        Graphics2D g2d = bi.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, size, size);
        g2d.setComposite(AlphaComposite.SrcOver);
        g2d.drawImage(srcImage, tx, null);
        g2d.dispose();
        return bi;
    }

    /**
     * Resize using JAI, still not sure best to use yet though.
     *
     * @param srcImage
     * @param size
     * @return
     */
    public static BufferedImage resizeUsingJAI(Image srcImage,int size)
    {
        // Same per-axis scale factors as the Java2D path, with no translation and bilinear
        // interpolation.
        int w = srcImage.getWidth(null);
        int h = srcImage.getHeight(null);
        float scaleW = (float) size / (float) w;
        float scaleH = (float) size / (float) h;
        MainWindow.logger.finest("Image Resizing(JAI) to size:" + size + " w:" + w + ":h:" + h + ":scaleW:" + scaleW + ":scaleH" + scaleH);

        ParameterBlock pb = new ParameterBlock();
        pb.addSource(srcImage);
        pb.add(scaleW);
        pb.add(scaleH);
        pb.add(0.0F);
        pb.add(0.0F);
        pb.add(Interpolation.getInstance(Interpolation.INTERP_BILINEAR));

        RenderedOp resizedImage = JAI.create("scale", pb, null);
        return resizedImage.getAsBufferedImage();
    }


    public int getImageSize()
    {
        return imageSize;
    }

    public void setImageSize(int imageSize)
    {
        this.imageSize = imageSize;
    }
}
