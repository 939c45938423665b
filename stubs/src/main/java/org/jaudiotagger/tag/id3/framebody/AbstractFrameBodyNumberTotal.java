/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

import org.jaudiotagger.tag.TagOptionSingleton;

/** A text frame holding "number/total". */
public abstract class AbstractFrameBodyNumberTotal extends AbstractFrameBodyTextInfo
{
    protected AbstractFrameBodyNumberTotal(String identifier)
    {
        super(identifier);
    }

    /** Without number padding set, "03/09" is written as "3/9". */
    @Override
    public void setText(String text)
    {
        super.setText(text == null || TagOptionSingleton.getInstance().isPadNumbers() ? text : text.replaceAll("(^|/)0+(?=\\d)", "$1"));
    }
}
