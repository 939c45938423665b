/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.id3.framebody.AbstractID3v2FrameBody;

/**
 * The body of an ID3v2 frame: named values, read and written after the frame's layout. A layout lists
 * "type:name" items; the types are E text encoding, Z encoded string ended by a terminator, T encoded text
 * to the end (several values apart by terminators), P the same but kept apart in every version, L and U
 * ISO-8859-1 string ended by NUL or by the end, G three-letter language, M MIME type (image format in
 * ID3v2.2), B one byte, C counter to the end, D bytes to the end.
 */
public abstract class AbstractTagFrameBody
{
    public static final String TEXT_ENCODING = "TextEncoding";

    private static final Charset[] CHARSETS = {
        StandardCharsets.ISO_8859_1, StandardCharsets.UTF_16, StandardCharsets.UTF_16BE, StandardCharsets.UTF_8};

    protected String identifier;

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    protected AbstractTagFrameBody(String identifier)
    {
        this.identifier = identifier;
        for (String item : getLayout().split(" "))
        {
            values.put(item.substring(2), defaultValue(item.charAt(0)));
        }
    }

    /** The items of the body, for example "E:TextEncoding Z:Description T:Text". */
    protected abstract String getLayout();

    public String getIdentifier()
    {
        return identifier;
    }

    public Object getObjectValue(String name)
    {
        return values.get(name);
    }

    public void setObjectValue(String name, Object value)
    {
        char type = typeOf(name);
        if ((type == 'B' || type == 'C') && value != null && !(value instanceof Long))
        {
            value = Long.valueOf(value.toString().trim());
        }
        else if (type == 'E' && value instanceof Number)
        {
            value = ((Number) value).byteValue();
        }
        // A name outside the layout is still stored here, and getObjectValue then returns it. The
        // library's setObjectValue instead changes only values the body already holds and ignores
        // any other name.
        values.put(name, value);
    }

    public byte getTextEncoding()
    {
        Object encoding = values.get(TEXT_ENCODING);
        return encoding == null ? 0 : (Byte) encoding;
    }

    public void setTextEncoding(byte encoding)
    {
        if (values.containsKey(TEXT_ENCODING))
        {
            values.put(TEXT_ENCODING, encoding);
        }
    }

    protected String getString(String name)
    {
        Object value = values.get(name);
        return value == null ? "" : value.toString();
    }

    /** The string values of the body, joined. */
    public String getBriefDescription()
    {
        StringBuilder sb = new StringBuilder();
        for (String item : getLayout().split(" "))
        {
            // Only the string items (types Z, T, P, L, U and G) that are not empty are joined
            // here, separated by ':' and without their names. The library's version instead lists
            // every non-empty value, the text encoding included, as name="value" followed by "; ".
            if ("ZTPLUG".indexOf(item.charAt(0)) >= 0 && !getString(item.substring(2)).isEmpty())
            {
                sb.append(sb.length() == 0 ? "" : ":").append(getString(item.substring(2)).replace('\0', ';'));
            }
        }
        return sb.toString();
    }

    private char typeOf(String name)
    {
        for (String item : getLayout().split(" "))
        {
            if (item.substring(2).equals(name))
            {
                return item.charAt(0);
            }
        }
        return 'D';
    }

    private static Object defaultValue(char type)
    {
        switch (type)
        {
            case 'E':
                return (byte) 0;
            case 'B':
                return 0L;
            case 'C':
                return null;
            case 'D':
                return new byte[0];
            case 'G':
                return "eng";
            default:
                return "";
        }
    }

    /** A copy of this body under the given identifier, with the values shared. */
    public AbstractTagFrameBody copy(String id)
    {
        AbstractTagFrameBody copy = AbstractID3v2FrameBody.forIdentifier(id);
        copy.values.putAll(values);
        return copy;
    }

    /** Reads the body from the frame's data, as stored in the given ID3v2 major version. */
    public void read(byte[] data, int version)
    {
        int pos = 0;
        int encoding = 0;
        for (String item : getLayout().split(" "))
        {
            String name = item.substring(2);
            int end;
            switch (item.charAt(0))
            {
                case 'E':
                    encoding = pos < data.length ? data[pos++] & 3 : 0;
                    values.put(name, (byte) encoding);
                    break;
                case 'Z':
                    end = findTerminator(data, pos, encoding);
                    values.put(name, new String(data, pos, end - pos, CHARSETS[encoding]));
                    pos = Math.min(data.length, end + terminatorLength(encoding));
                    break;
                case 'T':
                case 'P':
                    List<String> parts = new ArrayList<String>();
                    while (pos < data.length)
                    {
                        end = findTerminator(data, pos, encoding);
                        parts.add(new String(data, pos, end - pos, CHARSETS[encoding]));
                        pos = end + terminatorLength(encoding);
                    }
                    while (parts.size() > 1 && parts.get(parts.size() - 1).isEmpty())
                    {
                        parts.remove(parts.size() - 1);
                    }
                    values.put(name, String.join("\0", parts));
                    break;
                case 'L':
                case 'U':
                    end = item.charAt(0) == 'L' ? findTerminator(data, pos, 0) : data.length;
                    values.put(name, new String(data, pos, end - pos, CHARSETS[0]).replaceAll("\0+$", ""));
                    pos = Math.min(data.length, end + 1);
                    break;
                case 'G':
                    values.put(name, new String(data, pos, Math.min(3, data.length - pos), CHARSETS[0]));
                    pos = Math.min(data.length, pos + 3);
                    break;
                case 'M':
                    end = version == 2 ? Math.min(data.length, pos + 3) : findTerminator(data, pos, 0);
                    String mime = new String(data, pos, end - pos, CHARSETS[0]);
                    values.put(name, version == 2 ? mimeForImageFormat(mime) : mime);
                    pos = Math.min(data.length, version == 2 ? end : end + 1);
                    break;
                case 'B':
                    values.put(name, pos < data.length ? (long) (data[pos++] & 0xFF) : 0L);
                    break;
                case 'C':
                    long counter = 0;
                    for (int i = pos; i < data.length; i++)
                    {
                        counter = (counter << 8) | (data[i] & 0xFF);
                    }
                    values.put(name, pos < data.length ? Long.valueOf(counter) : null);
                    pos = data.length;
                    break;
                default:
                    byte[] rest = new byte[data.length - pos];
                    System.arraycopy(data, pos, rest, 0, rest.length);
                    values.put(name, rest);
                    pos = data.length;
            }
        }
    }

    /** The body's data as stored in the given ID3v2 major version. */
    public byte[] write(int version)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int encoding = chooseEncoding(version);
        for (String item : getLayout().split(" "))
        {
            String name = item.substring(2);
            String text = getString(name);
            switch (item.charAt(0))
            {
                case 'E':
                    out.write(encoding);
                    break;
                case 'Z':
                    out.writeBytes(text.getBytes(CHARSETS[encoding]));
                    out.writeBytes(new byte[terminatorLength(encoding)]);
                    break;
                case 'T':
                case 'P':
                    // ID3v2.3 joins the values of a text frame with '/', and drops the empty ones after the last.
                    String[] parts = (version < 4 && item.charAt(0) == 'T' ? text.replaceAll("\0+$", "").replace('\0', '/') : text).split("\0", -1);
                    for (int i = 0; i < parts.length; i++)
                    {
                        out.writeBytes(i > 0 ? new byte[terminatorLength(encoding)] : new byte[0]);
                        out.writeBytes(parts[i].getBytes(CHARSETS[encoding]));
                    }
                    break;
                case 'L':
                    out.writeBytes(text.getBytes(CHARSETS[0]));
                    out.write(0);
                    break;
                case 'U':
                    out.writeBytes(text.getBytes(CHARSETS[0]));
                    break;
                case 'G':
                    out.writeBytes((text + "XXX").substring(0, 3).getBytes(CHARSETS[0]));
                    break;
                case 'M':
                    if (version == 2)
                    {
                        out.writeBytes((imageFormatForMime(text) + "   ").substring(0, 3).getBytes(CHARSETS[0]));
                    }
                    else
                    {
                        out.writeBytes(text.getBytes(CHARSETS[0]));
                        out.write(0);
                    }
                    break;
                case 'B':
                    out.write(values.get(name) == null ? 0 : ((Long) values.get(name)).intValue());
                    break;
                case 'C':
                    Long counter = (Long) values.get(name);
                    if (counter != null)
                    {
                        int size = counter >>> 32 == 0 ? 4 : 8;
                        for (int i = size - 1; i >= 0; i--)
                        {
                            out.write((int) (counter >>> (8 * i)));
                        }
                    }
                    break;
                default:
                    byte[] bytes = (byte[]) values.get(name);
                    out.writeBytes(bytes == null ? new byte[0] : bytes);
            }
        }
        return out.toByteArray();
    }

    /** The stored encoding, or the default one when the options ask for it, widened when the text needs it. */
    private int chooseEncoding(int version)
    {
        TagOptionSingleton options = TagOptionSingleton.getInstance();
        int encoding = getTextEncoding();
        if (options.isResetTextEncodingForExistingFrames())
        {
            encoding = version == 4 ? options.getId3v24DefaultTextEncoding() : options.getId3v23DefaultTextEncoding();
        }
        encoding = version < 4 ? Math.min(1, encoding & 3) : encoding & 3;
        if (encoding == 0)
        {
            for (String item : getLayout().split(" "))
            {
                if ("ZTP".indexOf(item.charAt(0)) >= 0 && !CHARSETS[0].newEncoder().canEncode(getString(item.substring(2))))
                {
                    int unicode = options.getId3v24UnicodeTextEncoding() & 3;
                    return version == 4 && unicode != 0 ? unicode : 1;
                }
            }
        }
        return encoding;
    }

    private static int terminatorLength(int encoding)
    {
        return encoding == 1 || encoding == 2 ? 2 : 1;
    }

    private static int findTerminator(byte[] data, int from, int encoding)
    {
        if (terminatorLength(encoding) == 1)
        {
            for (int i = from; i < data.length; i++)
            {
                if (data[i] == 0)
                {
                    return i;
                }
            }
            return data.length;
        }
        for (int i = from; i + 1 < data.length; i += 2)
        {
            if (data[i] == 0 && data[i + 1] == 0)
            {
                return i;
            }
        }
        return data.length - ((data.length - from) & 1);
    }

    private static String mimeForImageFormat(String format)
    {
        if (format.equalsIgnoreCase("JPG"))
        {
            return "image/jpeg";
        }
        return format.equals("-->") ? format : "image/" + format.trim().toLowerCase();
    }

    private static String imageFormatForMime(String mime)
    {
        if (mime.equals("image/jpeg") || mime.equals("image/jpg"))
        {
            return "JPG";
        }
        return mime.equals("-->") ? mime : mime.substring(mime.indexOf('/') + 1).toUpperCase();
    }
}
