/* Stand-in for the Java Advanced Imaging library (javax.media.jai): the interpolation choice of the scale operation, done by Java 2D. */
package javax.media.jai;

import java.awt.RenderingHints;

public class Interpolation
{
    public static final int INTERP_BILINEAR = 1;

    private final int type;

    private Interpolation(int type)
    {
        this.type = type;
    }

    public static Interpolation getInstance(int type)
    {
        return new Interpolation(type);
    }

    Object getRenderingHint()
    {
        return type == INTERP_BILINEAR ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
    }
}
