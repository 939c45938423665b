/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.tag.datatype.Pair;

/** A text frame of function and name pairs, all kept apart by NUL characters. */
public abstract class AbstractFrameBodyPairs extends AbstractFrameBodyTextInfo
{
    protected AbstractFrameBodyPairs(String identifier)
    {
        super(identifier);
    }

    @Override
    protected String getLayout()
    {
        return "E:TextEncoding P:Text";
    }

    public Pairing getPairing()
    {
        return new Pairing(getText());
    }

    public void resetPairs()
    {
        setText("");
    }

    public void addPair(String function, String name)
    {
        setText((getText().isEmpty() ? "" : getText() + '\0') + function + '\0' + name);
    }

    public static final class Pairing
    {
        private final List<Pair> mapping = new ArrayList<Pair>();

        private Pairing(String text)
        {
            String[] parts = text.split("\0", -1);
            for (int i = 0; i + 1 < parts.length; i += 2)
            {
                mapping.add(new Pair(parts[i], parts[i + 1]));
            }
        }

        public List<Pair> getMapping()
        {
            return mapping;
        }
    }
}
