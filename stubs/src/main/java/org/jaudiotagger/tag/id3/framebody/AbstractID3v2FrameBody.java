/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3.framebody;

import org.jaudiotagger.tag.id3.AbstractTagFrameBody;

public abstract class AbstractID3v2FrameBody extends AbstractTagFrameBody
{
    protected AbstractID3v2FrameBody(String identifier)
    {
        super(identifier);
    }

    /** A new empty body of the class that models the ID3v2.4 frame id. */
    public static AbstractID3v2FrameBody forIdentifier(String id)
    {
        switch (id)
        {
            case "TXXX":
                return new FrameBodyTXXX();
            case "WXXX":
                return new FrameBodyWXXX();
            case "COMM":
                return new FrameBodyCOMM();
            case "USLT":
                return new FrameBodyUSLT();
            case "APIC":
                return new FrameBodyAPIC();
            case "UFID":
                return new FrameBodyUFID();
            case "PCNT":
                return new FrameBodyPCNT();
            case "POPM":
                return new FrameBodyPOPM();
            case "TCON":
                return new FrameBodyTCON();
            case "TDRC":
                return new FrameBodyTDRC();
            case "TCMP":
                return new FrameBodyTCMP();
            case "TLAN":
                return new FrameBodyTLAN();
            case "TMED":
                return new FrameBodyTMED();
            case "TFLT":
                return new FrameBodyTFLT();
            // In this stub IPLS gets a FrameBodyTIPL that keeps the IPLS id, whereas the library
            // models IPLS with its own FrameBodyIPLS class.
            case "TIPL":
            case "IPLS":
                return new FrameBodyTIPL(id);
            case "TMCL":
                return new FrameBodyTMCL();
            case "TRCK":
                return new FrameBodyTRCK();
            case "TPOS":
                return new FrameBodyTPOS();
            case "MVIN":
                return new FrameBodyMVIN();
            default:
                if (id.startsWith("T") || id.equals("MVNM"))
                {
                    return new AbstractFrameBodyTextInfo(id);
                }
                if (id.startsWith("W"))
                {
                    return new AbstractFrameBodyUrlLink(id);
                }
                return new FrameBodyUnsupported(id);
        }
    }
}
