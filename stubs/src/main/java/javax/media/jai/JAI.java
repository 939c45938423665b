/* Stand-in for the Java Advanced Imaging library (javax.media.jai): the "jpeg" and "scale" operations, done by ImageIO and Java 2D. */
package javax.media.jai;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class JAI
{
    private JAI()
    {
    }

    public static RenderedOp create(String opName, ParameterBlock args)
    {
        return create(opName, args, null);
    }

    /**
     * "jpeg" decodes the stream that is the first parameter; "scale" scales the first source by the
     * x and y factors, moves it by the x and y translations and uses the interpolation parameter.
     */
    public static RenderedOp create(String opName, ParameterBlock args, RenderingHints hints)
    {
        if (opName.equalsIgnoreCase("jpeg"))
        {
            try (InputStream in = (InputStream) args.getObjectParameter(0))
            {
                return new RenderedOp(ImageIO.read(in));
            }
            catch (IOException ioe)
            {
                throw new UncheckedIOException(ioe);
            }
        }
        if (opName.equalsIgnoreCase("scale"))
        {
            Image source = (Image) args.getSource(0);
            float scaleX = args.getFloatParameter(0);
            float scaleY = args.getFloatParameter(1);
            int width = Math.max(1, Math.round(source.getWidth(null) * scaleX));
            int height = Math.max(1, Math.round(source.getHeight(null) * scaleY));
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            AffineTransform tx = AffineTransform.getTranslateInstance(args.getFloatParameter(2), args.getFloatParameter(3));
            tx.scale(scaleX, scaleY);
            Graphics2D g2d = scaled.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, ((Interpolation) args.getObjectParameter(4)).getRenderingHint());
            g2d.drawImage(source, tx, null);
            g2d.dispose();
            return new RenderedOp(scaled);
        }
        throw new IllegalArgumentException("Operation not supported: " + opName);
    }
}
