package com.bravaza.jaikoz.celldata;

import com.bravaza.jaikoz.Jaikoz;
import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.data.ArtworkCache;
import com.bravaza.jaikoz.data.id3.PicTypes;
import com.bravaza.jaikoz.guielement.images.ImageFilterFactory;
import com.bravaza.jaikoz.memory.Intern;
import com.bravaza.jaikoz.settings.Base64Coder;
import com.bravaza.jaikoz.settings.ConnectionProxy;
import com.bravaza.jaikoz.settings.UserProperties;
import com.bravaza.jaikoz.settings.multiselectoptions.PreferredImageFormat;
import com.bravaza.jaikoz.text.InfoMessage;
import com.bravaza.jaikoz.text.TextLabel;

import com.sun.media.jai.codec.ByteArraySeekableStream;
import com.sun.media.jai.codec.FileSeekableStream;

import java.awt.color.CMMException;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.CharBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import javax.swing.ImageIcon;

import org.jaudiotagger.tag.id3.valuepair.ImageFormats;
import org.jaudiotagger.tag.reference.PictureTypes;

/**
 * Manages In Memory Representation of Images<br>
 * <br>
 * Mulitple ImageData objects may be backed by the same Buffered object if they are views of the
 * same image but with different metadata<br>
 *
 * The reasons to resize images are:
 *  - they are too large
 *  - the file format is not suitable
 */
public final class ImageData implements Cloneable, Serializable
{
    private static final int URL_TIMEOUT = 15000;

    /**
     * Placeholder icons are loaded once from the classpath and shared by every instance.
     */
    private static final ImageIcon emptyIcon = new ImageIcon(Jaikoz.class.getResource("/emptyicon.jpg"));
    private static final ImageIcon emptyPreview = new ImageIcon(Jaikoz.class.getResource("/emptypreview.jpg"));
    private static final ImageIcon missingIcon = new ImageIcon(Jaikoz.class.getResource("/missingicon.jpg"));
    private static final ImageIcon missingPreview = new ImageIcon(Jaikoz.class.getResource("/missingpreview.jpg"));

    private static final String EMPTYSTRING = "emptyicon.jpg";
    private static final String EMPTYPREVIEWSTRING = "emptypreview.jpg";
    private static final String MISSINGSTRING = "missingicon.jpg";
    private static final String MISSINGPREVIEWSTRING = "missingpreview.jpg";

    static
    {
        // Only the empty and missing icons get descriptions, so they can be recognised by
        // description.
        emptyIcon.setDescription("emptyicon");
        missingIcon.setDescription("missingicon");
    }

    public static ImageIcon getEmptyIcon()
    {
        return emptyIcon;
    }

    public static ImageIcon getEmptyPreview()
    {
        return emptyPreview;
    }

    public static ImageIcon getMissingPreview()
    {
        return missingPreview;
    }

    /**
     * Thumbmail to be used in table.
     */
    private ImageIcon thumbnail;

    /**
     * Preview
     */
    private ImageIcon preview;

    /**
     * Image Format
     */
    private String displayFormat;

    /**
     * Artwork type
     */
    private int pictureType;

    /**
     * Description
     */
    private String name;

    /**
     * Image File Size in bytes
     */
    private int size;

    /**
     * Dimensions
     */
    private String dimensions;

    /**
     * Image Width
     */
    private int width;

    /**
     * Image Height
     */
    private int height;

    /**
     * Image Colour Depth
     */
    private int colourDepth;

    /**
     * Unique checksum identifier
     */
    private String sum;

    /**
     * Stores image, height/width, mimetype and displays as thumbail and preview
     */
    private Buffered buffered;

    /**
     * True if the backing image is smaller than the min specified allowed.
     */
    private boolean isImageTooSmall = false;

    /**
     * Private Constructor used by {@link #clone()}
     */
    private ImageData()
    {
    }

    /**
     * Read image data into a BufferedImage, falling back to JAI for problem JPEGs
     * 
     * @param path
     * @param imageData
     * @return the image, or null if it could not be read
     */
    private synchronized BufferedImage readSynchronized(String path, byte[] imageData)
    {
        //Read the image into memory
        ByteArrayInputStream baos = new ByteArrayInputStream(imageData);
        BufferedImage b = null;

        // Decoding is synchronized on this object. ImageIO.read returns null when no reader
        // recognises the data, so callers must allow for a null result.
        try
        {
            b = ImageIO.read(baos);
        }
        catch (CMMException ce)
        {
            // Only a colour management failure on a path ending .jpg or .jpeg, in any case, is
            // retried with JAI. Any other failure is logged and null is returned.
            if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg"))
            {
                try
                {
                    b = loadImageFromUrlUsingJAI(path, imageData);
                }
                catch (IOException ioe)
                {
                    MainWindow.logger.log(Level.SEVERE, "Problem with Url:" + path, ioe);
                }
            }
            else
            {
                MainWindow.logger.log(Level.SEVERE, "Problem with Url:" + path);
            }
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, "Problem with Url:" + path, ioe);
        }

        return b;
    }

    /**
     * Construct ImageData from image data
     *
     * @param data              The image
     * @param imageMIMEType     The image MIME type
     * @param pictureType       The image type
     * @param description       The image description
     * @param logDescriptor     The filename or URL
     */
    public ImageData(byte[] data, String imageMIMEType, int pictureType, String description, String logDescriptor)
    {
        // Null or empty data gives a placeholder with the empty icons, size 0, no backing data and
        // no sum.
        if ((data != null) && data.length > 0)
        {
            // Identical bytes give the same sum, so Images may return a Buffered already shared
            // with other ImageData objects.
            String sum = Buffered.createDatabaseNameFromSum(getImageDataDigest(data));
            Buffered buffered = Images.addImage(sum, data, logDescriptor);
            setBuffered(buffered);
            setThumbnail(buffered.getThumbnail());
            setDisplayFormat(Images.getDisplayFormatForMimeType(imageMIMEType));
            setPictureType(pictureType);
            setName(description);
            setDimensions(buffered.getDimensions());
            setWidth(buffered.getWidth());
            setHeight(buffered.getHeight());
            setColourDepth(buffered.getColourDepth());
            setSize(data.length);
            setSum(sum);
        }
        //Not valid image, just create a placeholder
        else
        {
            if (imageMIMEType != null)
            {
                setDisplayFormat(Intern.intern(Images.getDisplayFormatForMimeType(imageMIMEType)));
            }
            setThumbnail(emptyIcon);
            setPreview(emptyPreview);
            setDisplayFormat(Images.getDisplayFormatForMimeType(imageMIMEType));
            setPictureType(pictureType);
            setName(description);
            setSize(0);
        }
    }

    /**
     * Convert URL to byte array
     * @param url
     * @return the downloaded data
     */
    private static byte[] convertUrlToByteArray(URL url) throws IOException
    {
        //Open the connection with proxy if required
        URLConnection connection;
        // The connection goes through the configured proxy. Connect and read each time out after
        // 15000 ms.
        connection = url.openConnection(ConnectionProxy.getProxy());

        //Set timeouts
        connection.setConnectTimeout(URL_TIMEOUT);
        connection.setReadTimeout(URL_TIMEOUT);

        //Set User Agent
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");

        //Download the image into memory
        InputStream in = connection.getInputStream();

        //May not be possible to get the size
        ByteArrayOutputStream tmpOut;
        // getContentLength is -1 when the server sends no length. 16384 is only a starting
        // capacity; the buffer grows as needed.
        if (connection.getContentLength() != -1)
        {
            tmpOut = new ByteArrayOutputStream(connection.getContentLength());
        }
        else
        {
            tmpOut = new ByteArrayOutputStream(16384); // Pick some appropriate size
        }

        byte[] buf = new byte[1024];
        // Reads 1 KB chunks until the stream returns -1.
        try
        {
            while (true)
            {
                int len = in.read(buf);
                if (len == -1)
                {
                    break;
                }
                tmpOut.write(buf, 0, len);
            }
        }
        finally
        {
            //Close the streams
            in.close();
        }
        tmpOut.close();
        return tmpOut.toByteArray();
    }

    /**
     * Construct ImageData from a URL
     *
     * @param url                       The URl
     * @param convertToPortableFormat   True if format to be "normalised" to common format
     * @throws java.io.IOException      Thrown depending on failure
     */
    public ImageData(URL url, boolean convertToPortableFormat) throws IOException
    {
        //Download into byte array
        byte[] imageData = convertUrlToByteArray(url);
        BufferedImage b = readSynchronized(url.getPath(), imageData);
        int imageDataSize = imageData.length;

        //Change the format if not already portable
        if (convertToPortableFormat && !ImageFormats.isPortableFormat(imageData))
        {
            if (b == null)
            {
                MainWindow.logger.warning("Unable to read file as image:" + url);
                throw new IOException(InfoMessage.MSG_FILE_DOES_NOT_SEEM_TO_CONTAIN_IMAGE.getMsg(url));
            }
            if (isResizeRequired(b, imageDataSize, url.getPath()))
            {
                imageData = resizeIfTooLarge(b, imageDataSize);
            }
            else if (isIgnoreTooSmall(b, url.getPath()))
            {
                setImageTooSmall(true);
                //Just convert it to preferred format
                imageData = convertToByteArrayInPreferredImageFormat(b);
            }
            else
            {
                //Just convert it to preferred format
                imageData = convertToByteArrayInPreferredImageFormat(b);
            }
        }
        //In portable format already
        else
        {
            if (isNonPreferredFormat(imageData))
            {
                //Convert to preferred format then check whether resize still required
                imageData = convertToByteArrayInPreferredImageFormat(b);
                imageDataSize = imageData.length;

                if (isResizeRequired(b, imageDataSize, url.getPath()))
                {
                    imageData = resizeIfTooLarge(b, imageDataSize);
                }
                else
                {
                    //Just convert it to preferred format
                    imageData = convertToByteArrayInPreferredImageFormat(b);
                }
            }
            else if (isResizeRequired(b, imageDataSize, url.getPath()))
            {
                imageData = resizeIfTooLarge(b, imageDataSize);
            }
            else
            {
                // In a portable, preferred format that needs no resize, the downloaded bytes are
                // stored unchanged; too small only sets the flag.
                if (isIgnoreTooSmall(b, url.getPath()))
                {
                    setImageTooSmall(true);
                }
            }
        }

        // The sum is the MD5 of the final bytes, so identical data from different sources gives
        // the same cache key.
        String sum = Buffered.createDatabaseNameFromSum(getImageDataDigest(imageData));

        MainWindow.logger.info("Adding image from Url with checksum of:" + sum + "save to cache:true");
        Buffered buffered = Images.addImage(sum, imageData,url.toString());

        // For URL images, heights of 0 and 1 are both rejected.
        if (buffered.getHeight() <= 1)
        {
            throw new IOException(InfoMessage.MSG_FILE_DOES_NOT_SEEM_TO_CONTAIN_IMAGE.getMsg(url.toString()));
        }
        setBuffered(buffered);
        setThumbnail(buffered.getThumbnail());
        setDimensions(buffered.getDimensions());
        setWidth(buffered.getWidth());
        setHeight(buffered.getHeight());
        setColourDepth(buffered.getColourDepth());
        setSize(imageData.length);
        setSum(sum);
        setName("");
        // The display format comes from the stored image's MIME type and replaces any value the
        // conversion step set.
        setDisplayFormat(Images.getDisplayFormatForMimeType(buffered.getImageMimeType()));
        setPictureType(PictureTypes.DEFAULT_ID);
    }

        /**
     * Generate the checksum
     *
     * @param imageData
     * @return
     */
    public static byte[] getImageDataDigest(byte[] imageData)
    {
        byte[] key;
        MessageDigest md;

        //Use MD5 algorithm
        try
        {
            // Every Java platform must provide MD5, so the RuntimeException is only a guard. The
            // digest is always 16 bytes.
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException nsae)
        {
            throw new RuntimeException(nsae);
        }

        // Get the sum
        md.reset();
        md.update(imageData);
        key = md.digest();
        return key;
    }

    /**
     * If image is too small to be useful
     *
     * @param identifier Either file name or URL
     * @return
     */
    private static boolean isIgnoreTooSmall(BufferedImage bi, String identifier)
    {
        //Means not valid image
        if (bi == null)
        {
            // Without an image there is nothing to judge, so this is not treated as too small.
            return false;
        }

        int minImageSize = UserProperties.getInst().getMinImageSize();
        // A width of 1 returns true without the user message below.
        if (bi.getWidth() == 1)
        {
            return true;
        }

        if (bi.getWidth() < minImageSize)
        {
            MainWindow.userInfoLogger.info(InfoMessage.MSG_IGNORING_ARTWORK_BECAUSE_TOO_SMALL.getMsg(identifier, bi.getWidth(), minImageSize));
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Image required resizing
     *
     * @param bi                BufferedImage
     * @param imageDataSize
     * @param identifier        Either file name or URL
     * @return
     */
    public static boolean isResizeRequired(BufferedImage bi, int imageDataSize, String identifier)
    {
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        //Means not valid image
        if (bi == null)
        {
            // Without an image there is nothing to resize, so false lets callers move on.
            return false;
        }
        int maxImageSize = UserProperties.getInst().getMaxImageSize();
        // Only the width is compared with the maximum, so a tall, narrow image passes this check.
        if (bi.getWidth() > maxImageSize)
        {
            MainWindow.userInfoLogger.info(InfoMessage.MSG_RESIZING_ARTWORK_BECAUSE_TOO_LARGE.getMsg(identifier, bi.getWidth(), UserProperties.getInst().getMaxImageSize()));
            MainWindow.logger.severe("isResizeRequired(Pixels):"+imageDataSize);
            return true;
        }
        //If wanted to use the compressed JPG format then need to check the size in kilobytes to
        //ensure it is not too large (just checking the pixels isnt enough)
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) &&  (imageDataSize > (UserProperties.getInst().getMaxKbImageSize() * 1000)) )
        {
            MainWindow.logger.severe("isResizeRequired(Kbs):"+imageDataSize);
            return true;
        }
        else
        {
            MainWindow.logger.severe("noResizeRequired:"+imageDataSize);
            return false;
        }
    }

  /**
     * Resize image if too large, without setting the display format
     *
     * @param bi
     * @param imageDataSize
     * @return the image data
     */
    public static byte[] resizeIfTooLargeForHandler(BufferedImage bi, int imageDataSize) throws IOException
    {
        int maxImageSize;
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        byte[]      imageData = null;
        maxImageSize = UserProperties.getInst().getMaxImageSize();
        // Static twin of resizeIfTooLarge that leaves the display format alone. bi must not be
        // null. After a pixel resize, the image is compressed further only when the result is JPEG
        // and still over the kilobyte limit.
        if (bi.getWidth() > maxImageSize)
        {
            MainWindow.logger.severe("ResizingPixels:"+imageDataSize);
            bi = Buffered.resizeFinalImage(bi, maxImageSize);
            imageData = convertToByteArrayWithoutSettingDisplay(bi);
            //In JPG format but too large so need to reduce further
            if(ImageFormats.binaryDataIsJpgFormat(imageData) && imageData.length > (UserProperties.getInst().getMaxKbImageSize() * 1000))
            {
                imageData = resizeIfTooLargeKbs(bi);
            }
        }
        //If wanted to use the compressed JPG format then need to check the size in kilobytes to
        //ensure it is not too large (just checking the pixels isn't enough)
        else if( preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) &&  (imageDataSize > (UserProperties.getInst().getMaxKbImageSize() * 1000)) )
        {
            imageData = resizeIfTooLargeKbs(bi);
        }
        //Just store as is
        else
        {
            imageData = convertToByteArrayWithoutSettingDisplay(bi);
        }
        return imageData;
    }

    /**
     * Resize image if too large, converting it to the preferred format
     *
     * @param bi
     * @param imageDataSize
     * @return the image data
     */
    public byte[] resizeIfTooLarge(BufferedImage bi, int imageDataSize) throws IOException
    {
        int maxImageSize;
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        byte[]      imageData = null;
        maxImageSize = UserProperties.getInst().getMaxImageSize();
        // Same steps as resizeIfTooLargeForHandler, but the conversion also sets this object's
        // display format.
        if (bi.getWidth() > maxImageSize)
        {
            MainWindow.logger.severe("ResizingPixels:"+imageDataSize);

            bi = Buffered.resizeFinalImage(bi, maxImageSize);
            imageData = convertToByteArrayInPreferredImageFormat(bi);
            //In JPG format but too large so need to reduce further
            if (ImageFormats.binaryDataIsJpgFormat(imageData) && imageData.length > (UserProperties.getInst().getMaxKbImageSize() * 1000))
            {
                imageData = resizeIfTooLargeKbs(bi);
            }
        }
        //If wanted to use the compressed JPG format then need to check the size in kilobytes to
        //ensure it is not too large (just checking the pixels isnt enough)
        else if (preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) && (imageDataSize > (UserProperties.getInst().getMaxKbImageSize() * 1000)))
        {
            imageData = resizeIfTooLargeKbs(bi);
        }
        //Just store as is
        else
        {
            imageData = convertToByteArrayInPreferredImageFormat(bi);
        }
        return imageData;
    }

    /**
     * If too large in Kilobytes reduce to ensure fits within Kilobyte limit
     *
     * @param bi
     *
     * @throws java.io.IOException
     * @return
     */
    private static byte[] resizeIfTooLargeKbs(BufferedImage bi) throws IOException
    {
        // Quality starts just above 0.9 because it is lowered by 0.1 before the first write. The
        // passes therefore use about 0.81, 0.71 and so on down to 0.01, which is at most nine
        // encodes. The loop stops at the first result within the kilobyte limit. If even the
        // lowest quality is too big, that last result is returned anyway.
        Float compressionLevel = (float) 0.91;
        byte[]      imageData;
        do
        {
            //Reduce further
            compressionLevel = (float) (compressionLevel - .1);
            imageData = writeCompressedJpegImageToByteArray(bi, compressionLevel);
            MainWindow.logger.severe("Compression Level:"+compressionLevel+":"+imageData.length);

        } while ((imageData.length > (UserProperties.getInst().getMaxKbImageSize() * 1000)) && (compressionLevel.floatValue() >= .10));
        return imageData;
    }




    /**
     * Read the image from a file, falling back to JAI for problem JPEGs
     * @param imagePath     The image
     * @return              ImageIO BufferedImage
     * @throws java.io.IOException  Thrown depending on failure
     */
    private BufferedImage readImageFromFile(File imagePath) throws IOException
    {
        String path = imagePath.getPath();

        //Read the Image from the file
        BufferedImage b = null;
        try
        {
            b = ImageIO.read(imagePath);
        }
        //Colour management problem, try JAI for JPEG
        catch (CMMException ce)
        {
            // Colour management and decoder index errors on JPEG paths both fall back to JAI. An
            // IOException from ImageIO reaches the caller.
            if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg"))
            {
                b = loadImageFromFileUsingJAI(imagePath);
            }
        }
        //Problem decoding, try JAI for JPEG
        catch(ArrayIndexOutOfBoundsException aibe)
        {
            if (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg"))
            {
             b = loadImageFromFileUsingJAI(imagePath);
            }
        }
        //Another format
        catch(IllegalArgumentException iae)
        {
            // An IllegalArgumentException is logged and null is returned.
            MainWindow.logger.info("Problem reading image:" + iae.getMessage());
        }
        return b;
    }

    /**
     * Matches lower-case suffixes only; callers lowercase the name first.
     */
    private boolean isJpeg(String path)
    {
        return path.endsWith(".jpg") || path.endsWith(".jpeg");
    }

    private boolean isPng(String path)
    {
        return path.endsWith(".png");
    }

    private boolean isJpegPng(String path)
    {
        return path.endsWith(".jpg") || path.endsWith(".jpeg")||path.endsWith(".png");
    }

    /**
     * This overload decides by the MIME type recorded on the Buffered.
     */
    private boolean isNonPreferredFormat(Buffered buffered)
    {
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        //No preference
        if (preferredImageFormat.intValue() == 0)
        {
            return false;
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) &&  preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (buffered.getImageMimeType().equals(ImageFormats.MIME_TYPE_JPEG))
            {
                return false;
            }
            else if (buffered.getImageMimeType().equals(ImageFormats.MIME_TYPE_PNG))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()))
        {
            if (buffered.getImageMimeType().equals(ImageFormats.MIME_TYPE_JPEG))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (buffered.getImageMimeType().equals(ImageFormats.MIME_TYPE_PNG))
            {
                return false;
            }
        }

        return true;
    }


    private boolean isNonPreferredFormat(byte[] imageData)
    {
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        //Use original
        if (preferredImageFormat.intValue() == 0)
        {
            return false;
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) &&  preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (ImageFormats.binaryDataIsPngFormat(imageData))
            {
                return false;
            }
            else if (ImageFormats.binaryDataIsJpgFormat(imageData))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()))
        {
            if (ImageFormats.binaryDataIsJpgFormat(imageData))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (ImageFormats.binaryDataIsPngFormat(imageData))
            {
                return false;
            }
        }
        return true;
    }

    private boolean isNonPreferredFormat(File imagePath)
    {
        BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

        //Use original file
        if (preferredImageFormat.intValue() == 0)
        {
            return false;
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()) &&  preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (isJpegPng(imagePath.getName().toLowerCase()))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()))
        {
            if (isJpeg(imagePath.getName().toLowerCase()))
            {
                return false;
            }
        }
        else if(preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
        {
            if (isPng(imagePath.getName().toLowerCase()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Construct ImageData from file
     *
     * @param imagePath                 The Path
     * @param isLinked
     * @param convertToPortableFormat   True if format to be "normalised" to common format
     * @throws java.io.IOException      Thrown depending on failure
     */
    public ImageData(File imagePath, boolean isLinked, boolean convertToPortableFormat) throws IOException
    {
        String path = imagePath.getPath();

        //Read the Image from the file
        BufferedImage b = readImageFromFile(imagePath);
        if (b == null)
        {
            MainWindow.logger.warning("Unable to read file as image:" + imagePath.getName());
            throw new IOException(InfoMessage.MSG_FILE_DOES_NOT_SEEM_TO_CONTAIN_IMAGE.getMsg(path));
        }

        //Convert to preferred format to get its size
        byte[] imageData = convertToByteArrayInPreferredImageFormat(b);
        // The image is encoded in the preferred format first only to measure it. Size checks below
        // therefore compare the preferred-format size, not the size of the file on disk.
        int    imageDataSize = imageData.length;
        MainWindow.logger.severe("ImageDataSize:"+imageDataSize);

        try
        {
            // In the non-portable branch the result is always re-encoded, either resized or
            // converted, so the original file bytes are never kept.
            if (convertToPortableFormat && !ImageFilterFactory.getImageFilter().isPortableFormat(imagePath))
            {
                if (isResizeRequired(b, imageDataSize, imagePath.getPath()))
                {
                    imageData = resizeIfTooLarge(b, imageDataSize);
                }
                else
                {
                    //Just convert it to preferred format
                    imageData = convertToByteArrayInPreferredImageFormat(b);
                }
            }
            else
            {
                if (isResizeRequired(b, imageDataSize, imagePath.getPath()))
                {
                    imageData = resizeIfTooLarge(b, imageDataSize);
                }
                else if(isNonPreferredFormat(imagePath))
                {
                    //Convert to preferred format then check whether resize still required
                    imageData = convertToByteArrayInPreferredImageFormat(b);
                    imageDataSize = imageData.length;

                    if (isResizeRequired(b, imageDataSize, imagePath.getPath()))
                    {
                        imageData = resizeIfTooLarge(b, imageDataSize);
                    }
                    else
                    {
                        //Just convert it to preferred format
                        imageData = convertToByteArrayInPreferredImageFormat(b);
                    }
                }
                //Use the file data as is
                else
                {
                    // This overload returns the raw file bytes unchanged and takes the display
                    // format from the file suffix.
                    imageData = convertToByteArrayInPreferredImageFormat(path);
                }
            }

            // Unlike the URL constructor, the too-small check runs after every branch here. It
            // only sets the flag; the image is still stored.
            if ( isIgnoreTooSmall(b, imagePath.getPath()))
            {
                setImageTooSmall(true);
            }

            String sum = Buffered.createDatabaseNameFromSum(getImageDataDigest(imageData));

            if(isLinked)
            {
                MainWindow.logger.info("Adding image from link with checksum of:" + sum + "save to cache:true");
            }
            else
            {
                MainWindow.logger.info("Adding image from path with checksum of:" + sum + "save to cache:true");                
            }

            Buffered buffered = Images.addImage(sum, imageData,path);

            // A zero height is taken to mean the stored data holds no image.
            if (buffered.getHeight() == 0)
            {
                throw new IOException(InfoMessage.MSG_FILE_DOES_NOT_SEEM_TO_CONTAIN_IMAGE.getMsg(path));
            }

            setSize(imageData.length);
            setSum(sum);
            setName("");

            //Buffered Image is used as backing data to this imagedata object
            setData(buffered);

            if(!isLinked)
            {
                setPictureType(PictureTypes.DEFAULT_ID);
            }
            // The link label is appended to the format set by the conversion step above, so this
            // must stay after that step. A linked image keeps its picture type at the field
            // default.
            if(isLinked)
            {
                setDisplayFormat(getDisplayFormat()+"(" +TextLabel.DETAIL_SUMMARY_IMAGE_LINK.getMsg()+ ")");
            }
        }
        catch(IOException e)
        {
            MainWindow.logger.severe("IO Image Error:" + e.getMessage());
            throw e;
        }
    }

    private void setData(Buffered buffered)
    {
        //Should set the backing image
        setBuffered(buffered);
        setThumbnail(buffered.getThumbnail());
        setDimensions(buffered.getDimensions());
        setWidth(buffered.getWidth());
        setHeight(buffered.getHeight());
        setColourDepth(buffered.getColourDepth());
    }

    /**
     * Load Image using JAI
     *
     * @param imagePath
     * @return      BufferedImage
     * @throws java.io.IOException
     */
   private BufferedImage loadImageFromFileUsingJAI(File imagePath)
        throws IOException
   {
       MainWindow.logger.info("Loading Image from File Using JAI:" + imagePath);

       FileSeekableStream           stream = new FileSeekableStream(imagePath);
       try
       {
           ParameterBlock   pb     = new ParameterBlock();

           pb.add(stream);
           // Decodes through JAI's jpeg operation. It is reached only for paths ending .jpg or .jpeg.
           RenderedOp image = (RenderedOp) JAI.create("jpeg", pb);

           return image.getAsBufferedImage();
       }
       finally
       {
           stream.close();
       }
   }

    /**
     * Load Image using JAI, used when standard method via ImageIO fails
     *
     * @param path
     * @param imageData
     * @return      BufferedImage
     * @throws java.io.IOException
     */

   private BufferedImage loadImageFromUrlUsingJAI(String path, byte[] imageData)
        throws IOException
   {
       MainWindow.logger.info("Loading Image Using JAI:" + path);

       // Same JAI decode, reading from the downloaded bytes in memory.
       ByteArraySeekableStream  stream = new ByteArraySeekableStream(imageData);
       ParameterBlock   pb     = new ParameterBlock();

       pb.add(stream);
       RenderedOp image = (RenderedOp) JAI.create("jpeg", pb);

       return image.getAsBufferedImage();
   }

    /**
     * Construct ImageData object from Sum
     *
     * @param key
     * @throws java.io.IOException
     */
    public ImageData(String key) throws IOException
    {
        int   imageDataSize;

        //Retrieve the buffered object
        Buffered buffered = Images.getImage(key);

        // A key not found in the cache leaves every field at its default: no backing data, a null
        // sum and a null name.
        if (buffered != null)
        {
            //Resize if required
            if (buffered.getWidth() > UserProperties.getInst().getMaxImageSize() || isNonPreferredFormat(buffered))
            {
                BufferedImage b = readSynchronized(key, buffered.getFullsizeImageData());
                imageDataSize = convertToByteArrayInPreferredImageFormat(b).length;
                byte[] imageData = resizeIfTooLarge(b, imageDataSize);
                buffered = Images.replaceImage(key, imageData,"ResizingImage");
            }

            setWidth(buffered.getWidth());
            setHeight(buffered.getHeight());
            setBuffered(buffered);
            setThumbnail(buffered.getThumbnail());
            setDimensions(buffered.getDimensions());
            setColourDepth(buffered.getColourDepth());
            setSize(buffered.getImageSize());
            setSum(key);
            setName("");
            setDisplayFormat(Images.getDisplayFormatForMimeType(buffered.getImageMimeType()));
        }
    }


    /**
     * @return the image as a byte array in preferred format
     * @throws java.io.IOException
     */
    byte[] convertToByteArrayInPreferredImageFormat(BufferedImage bi)
        throws IOException
    {
        try
        {
            //Get user's preference setting
            BigInteger  preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

            byte[] imageData;
            // JPEG is tried first, so when both bits are set the output is JPEG at full quality
            // 1.0. Each success also sets the display format. Set bits that include neither JPEG
            // nor PNG reach the IOException at the end.
            if (preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()))
            {
                imageData = writeCompressedJpegImageToByteArray(bi, 1.0f);
                if (imageData != null)
                {
                    setDisplayFormat(Images.DISPLAY_JPG);
                    return imageData;
                }                                                                   
            }

            if (preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
            {
                imageData = writeImageToByteArray(bi, "png");
                if (imageData != null)
                {
                    setDisplayFormat(Images.DISPLAY_PNG);
                    return imageData;
                }
            }
            
            //No preference
            if (preferredImageFormat.intValue() == 0)
            {
                imageData = writeCompressedJpegImageToByteArray(bi, 1.0f);
                if (imageData != null)
                {
                    setDisplayFormat(Images.DISPLAY_JPG);
                    return imageData;
                }
                imageData = writeImageToByteArray(bi, "png");
                if (imageData != null)
                {
                    setDisplayFormat(Images.DISPLAY_PNG);
                    return imageData;
                }
            }
        }
        catch(IOException e)
        {
            MainWindow.logger.severe("IO Image Error" + e.getMessage());
            throw e;
        }
        throw new IOException("Unable to convert image into bytes");
    }

    private static byte[] writeImageToByteArray(BufferedImage bi, String byteType)
        throws IOException
    {
        byte[] imageData;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // ImageIO.write returns false when no writer handles the format, and the caller then gets
        // null.
        if( ImageIO.write(bi, byteType,new DataOutputStream(output)))
        {
            imageData = output.toByteArray();
            return imageData;
        }
        return null;
    }

    /**
     * Convert BufferedImage to byte array using Jpeg format, even if the display format was PNG.
     *
     * Ensures that we have a compressed version
     *
     * @param bi
     * @return
     */
    private static byte[] writeCompressedJpegImageToByteArray(BufferedImage bi, float compressionLevel)
        throws IOException
    {
        //Writer
        ImageWriter imageWriter = ImageIO.getImageWritersByFormatName("jpg").next();

        //Set write parameters including compression
       ImageWriteParam writeParams = imageWriter.getDefaultWriteParam();
       // Explicit mode is needed before setCompressionQuality takes effect. Quality runs from 0,
       // the smallest output, to 1, the best.
       writeParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
       writeParams.setCompressionQuality(compressionLevel);

       //Write the image to a byte array.
       byte[] imageData;
       ByteArrayOutputStream output = new ByteArrayOutputStream();
       imageWriter.setOutput(new MemoryCacheImageOutputStream(output));
       IIOImage outputImage = new IIOImage(bi, null, null);
       imageWriter.write(null, outputImage, writeParams);
       // A new writer is fetched on each call, so each one is disposed after its single write.
       imageWriter.dispose();
       output.flush();
       imageData = output.toByteArray();


       return imageData;
    }

    /**
     * @return the image as a byte array in preferred format
     * @throws java.io.IOException
     */
    public static byte[] convertToByteArrayWithoutSettingDisplay(BufferedImage bi)
        throws IOException
    {
        try
        {
            //Get user's preference setting
            BigInteger       preferredImageFormat = BigInteger.valueOf(UserProperties.getInst().getPreferredImageFormat());

            byte[] imageData;
            // Same order as the instance method, JPEG then PNG. It is static and never touches a
            // display format, so it suits callers with no ImageData.
            if (preferredImageFormat.testBit(PreferredImageFormat.JPEG.getBitNo()))
            {
                imageData = writeCompressedJpegImageToByteArray(bi, 1.0f);
                if (imageData != null)
                {
                    return imageData;
                }
            }
            if (preferredImageFormat.testBit(PreferredImageFormat.PNG.getBitNo()))
            {
                imageData = writeImageToByteArray(bi, "png");
                if (imageData != null)
                {
                    return imageData;
                }
            }

            //No preference
            if (preferredImageFormat.intValue() == 0)
            {
                //Default to JPG
                imageData = writeCompressedJpegImageToByteArray(bi, 1.0f);
                if (imageData != null)
                {
                    return imageData;
                }
                writeImageToByteArray(bi, "png");
                if (imageData != null)
                {
                    return imageData;
                }
            }
        }
        catch(IOException e)
        {
            MainWindow.logger.severe("IO Image Error" + e.getMessage());
            throw e;
        }
        throw new IOException("Unable to convert image into bytes");
    }

    /**
     * Save to a file in Jpeg format
     *
     * @param bi
     * @param file
     * @throws java.io.IOException
     */
    public static void saveToJpegFile(BufferedImage bi, File file)
        throws IOException
    {
        // Writes with ImageIO's default JPEG settings, not through the quality-controlled writer
        // used above.
        ImageIO.write(bi, "jpg", file);
    }

    /**
     * Save to a file in Png format
     *
     * @param bi
     * @param file
     * @throws java.io.IOException
     */
    public static void saveToPngFile(BufferedImage bi, File file)
        throws IOException
    {
        ImageIO.write(bi, "png", file);
    }

    /**
     * @param path The Path
     * @return the file contents as a byte array
     * @throws java.io.IOException
     */
    private byte[] convertToByteArrayInPreferredImageFormat(String path)
        throws IOException
    {
        String filesuffix;

        //Open the file to read
        RandomAccessFile file = new RandomAccessFile(path, "r");

        byte[] filedata;
        try
        {
            //Create byte array large enough to hold the content of the file
            filedata = new byte[(int) file.length()];

            //Read file into byte[] array
            file.read(filedata);
        }
        finally
        {
            // Close file
            file.close();
        }

        // Takes the text after the last dot, e.g. "cover.JPG" gives "JPG". A path with no dot
        // gives the whole path.
        filesuffix = path.substring(path.lastIndexOf('.') + 1);
        setDisplayFormat(Images.getDisplayFormatForFileSuffixFormat(filesuffix));
        return filedata;
    }

    /**
     * Set size of original image
     *
     * @param size
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * Set Format for display
     *
     * @param displayFormat
     */
    public void setDisplayFormat(String displayFormat)
    {
        if(displayFormat!=null)
        {
            // Interned so that many ImageData objects with the same text share one string. A null
            // value keeps the previous format.
            this.displayFormat = Intern.intern(displayFormat);
        }
    }

    /**
     * Set Thumbnail for use in Artworktable
     *
     * @param thumbnail
     */
    private void setThumbnail(ImageIcon thumbnail)
    {
        this.thumbnail = thumbnail;
        // A null thumbnail becomes the missing icon, so the table always has an icon to draw.
        if(thumbnail == null)
        {
            this.thumbnail = missingIcon;           
        }
    }

    /**
     * Set the dimensions
     *
     * @param dimensions
     */
    public void setDimensions(String dimensions)
    {
        if(dimensions!=null)
        {
            this.dimensions = Intern.intern(dimensions);
        }
    }

    /**
     * Set Preview Image for Preview dialog
     *
     * @param preview
     */
    private void setPreview(ImageIcon preview)
    {
        this.preview = preview;
        if(preview == null)
        {
            // A null preview becomes the missing preview.
            this.preview = missingPreview;
        }
    }

    /**
     * Set Artwork Type
     *
     * @param pictureType
     */
    public final void setPictureType(int pictureType)
    {
        this.pictureType = pictureType;
    }

    public final void setTypeFromCombo(String typeDesc)
    {
        // Maps a description chosen in the type combo to its picture type key through PicTypes.
        this.pictureType = PicTypes.getByName(typeDesc);
    }

    /**
     * Set Description
     *
     * @param name
     */
    public final void setName(String name)
    {
        if (name != null)
        {
            this.name = Intern.intern(name);
        }
    }

    /**
     * Get Preview of Image
     *
     * @return
     */
    public final ImageIcon getPreview()
    {
        // Only placeholders set the preview directly. Other images look theirs up in ArtworkCache
        // by sum and fall back to the missing preview.
        if(preview!=null)
        {
            return preview;
        }

        ImageIcon icon = ArtworkCache.getPreview(getSum());
        if(icon!=null)
        {
            return icon;
        }

        return missingPreview;
    }

    /**
     * Get Thumbnail of Image
     *
     * @return
     */
    public final ImageIcon getThumbnail()
    {
        return thumbnail;
    }

    /**
     * Get Image Size in bytes
     *
     * @return
     */
    public final int getSize()
    {
        return size;
    }

    /**
     * Get Dimensions
     *
     * @return
     */
    public final String getDimensions()
    {
        return dimensions;
    }

    /**
     * Get Format
     *
     * @return
     */
    public final String getDisplayFormat()
    {
        return displayFormat;
    }

    /**
     * Get Picture Type
     *
     * @return
     */
    public final String getPictureType()
    {
        // Returned as text; getPictureTypeAsInt gives the number.
        return String.valueOf(pictureType);
    }

    public int getPictureTypeAsInt()
    {
        return pictureType;
    }

    /**
     * Get Picture Type description
     *
     * @return
     */
    public final String getTypeDesc()
    {
        return PicTypes.getByKey(pictureType);
    }

    /**
     * Get Name or description
     *
     * @return
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Description used for display purposes
     *
     * @return
     */
    @Override
    public final String toString()
    {
        return name;
    }

    /**
     * Get sum used to identify this imagedata
     *
     * @return checksum
     */
    public String getSum()
    {
        return sum;
    }

    /**
     *
     * Set the sum of the Image
     *
     * @param sum
     */
    public void setSum(String sum)
    {
        this.sum = Intern.intern(sum);
    }

    /**
     * Is Image with backing data
     * 
     * @return
     */
    public boolean isImageWithBackingData()
    {
        if(buffered!=null)
        {
            return true;
        }
        return false;
    }

    /**
     * Return the backing image data
     *
     * @return
     */
    public byte[] getImageBackingData()       
    {
        // Needs backing data. Placeholders and cloned links have none, so check
        // isImageWithBackingData first.
        return buffered.getFullsizeImageData();
    }


    /**
     * Hash code consistent with equals
     *
     * @return
     */
    @Override
    public final int hashCode()
    {
        return getSum() == null ? 0 : getSum().hashCode();
    }

    /**
     * Equal if name, display format, picture type and sum match
     *
     * @param o
     * @return
     */
    @Override
    public final boolean equals(Object o)
    {
        if (!(o instanceof ImageData))
        {
            return false;
        }
        ImageData other = (ImageData) o;

        if (getName() == null ? other.getName() != null : !getName().equals(other.getName()))
        {
            return false;
        }

        if (getDisplayFormat() == null)
        {
            if (other.getDisplayFormat() != null)
            {
                return false;
            }
        }
        else
        {
            if (other.getDisplayFormat() == null)
            {
                return false;
            }
            else if (!getDisplayFormat().equals(other.getDisplayFormat()))
            {
                return false;
            }
        }

        if (getPictureType()== null)
        {
            if (other.getPictureType() != null)
            {
                return false;
            }
        }
        else
        {
            if (other.getPictureType() == null)
            {
                return false;
            }
            else if (!getPictureType().equals(other.getPictureType()))
            {
                return false;
            }
        }

        if (getSum() == null)
        {
            return other.getSum() == null;
        }
        else
        {
            if (other.getSum() == null)
            {
                return false;
            }
            else
            {
                // Sums are compared after both are Base64 encoded.
                return (CharBuffer.wrap(Base64Coder.encode(getSum())).toString()).equals((CharBuffer.wrap(Base64Coder.encode(other.getSum())).toString()));
            }            
        }
    }

    /**
     * Clone
     *
     * @return
     */
    @Override
    public final Object clone()
    {
        // The clone shares the same Buffered instead of copying the image, following the class
        // rule that several ImageData objects may view one Buffered.
        ImageData cloned = new ImageData();
        cloned.setName(getName());
        cloned.setDisplayFormat(getDisplayFormat());
        cloned.setPictureType(getPictureTypeAsInt());

        // A null sum stays null in the clone, since setSum is skipped.
        if(getSum()!=null)
        {
            cloned.setSum(getSum());
        }
        //Image has backing data
        if(getSize()!=0)
        {
            // A nonzero size without a Buffered is logged, and the clone becomes a size-0 entry
            // that keeps this thumbnail.
            if(buffered!=null)
            {
                cloned.setBuffered(buffered);
                cloned.setThumbnail(buffered.getThumbnail());
                cloned.setDimensions(buffered.getDimensions());
                cloned.setWidth(buffered.getWidth());
                cloned.setHeight(buffered.getHeight());
                cloned.setColourDepth(buffered.getColourDepth());
                cloned.setSize(getSize());
            }
            else
            {
                MainWindow.logger.severe("When cloning imagedata failed to find image with checksum of:" + sum);
                cloned.setSize(0);
                cloned.setThumbnail(getThumbnail());
            }
        }
        else    //Link, no backing data
        {
            cloned.setSize(0);
            cloned.setThumbnail(getThumbnail());
        }
        return cloned;
    }

    public int getWidth()
    {
        return width;
    }

    void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    void setHeight(int height)
    {
        this.height = height;
    }

    public int getColourDepth()
    {
        return colourDepth;
    }

    void setColourDepth(int colourDepth)
    {
        this.colourDepth = colourDepth;
    }

    public Buffered getBuffered()
    {
        return buffered;
    }

    public void setBuffered(Buffered buffered)
    {
        this.buffered = buffered;
    }

    public boolean isImageTooSmall()
    {
        return isImageTooSmall;
    }

    void setImageTooSmall(boolean imageTooSmall)
    {
        isImageTooSmall = imageTooSmall;
    }

    public static final String IDENT = "$Id: ImageData.java,v 1.45 2010/02/24 12:49:41 devuser Exp $";
}
