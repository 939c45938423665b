/* Stand-in for the Java Advanced Imaging library (javax.media.jai): the result of an operation that JAI.create has run. */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp
{
    private final BufferedImage image;

    RenderedOp(BufferedImage image)
    {
        this.image = image;
    }

    public BufferedImage getAsBufferedImage()
    {
        return image;
    }
}
