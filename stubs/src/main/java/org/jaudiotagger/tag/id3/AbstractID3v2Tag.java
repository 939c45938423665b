/* Stand-in for the audio tag library: written from the program's calls and the public format specifications. */
package org.jaudiotagger.tag.id3;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.TagTextField;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyTextInfo;
import org.jaudiotagger.tag.id3.framebody.AbstractFrameBodyUrlLink;
import org.jaudiotagger.tag.id3.framebody.FrameBodyAPIC;
import org.jaudiotagger.tag.id3.framebody.FrameBodyCOMM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPCNT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyPOPM;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUFID;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUSLT;
import org.jaudiotagger.tag.id3.framebody.FrameBodyUnsupported;
import org.jaudiotagger.tag.id3.framebody.FrameBodyWXXX;
import org.jaudiotagger.tag.images.Artwork;

/**
 * An ID3v2 tag. Whatever its version, the frames are held under their ID3v2.4 identifiers and bodies; the
 * version only counts when the tag is read or written (ID3v2.2, 2.3 and 2.4 as their specifications say).
 */
public abstract class AbstractID3v2Tag extends AbstractID3Tag implements Tag, Iterable<AbstractID3v2Frame>
{
    /** ID3v2.2 identifiers and the ID3v2.3 ones that they stand for. */
    private static final String V22_IDS = "BUF RBUF CNT PCNT COM COMM CRA AENC ETC ETCO EQU EQUA GEO GEOB IPL IPLS "
        + "LNK LINK MCI MCDI MLL MLLT PIC APIC POP POPM REV RVRB RVA RVAD SLT SYLT STC SYTC TAL TALB TBP TBPM "
        + "TCM TCOM TCO TCON TCR TCOP TDA TDAT TDY TDLY TEN TENC TFT TFLT TIM TIME TKE TKEY TLA TLAN TLE TLEN "
        + "TMT TMED TOA TOPE TOF TOFN TOL TOLY TOR TORY TOT TOAL TP1 TPE1 TP2 TPE2 TP3 TPE3 TP4 TPE4 TPA TPOS "
        + "TPB TPUB TRC TSRC TRD TRDA TRK TRCK TSI TSIZ TSS TSSE TT1 TIT1 TT2 TIT2 TT3 TIT3 TXT TEXT TXX TXXX "
        + "TYE TYER UFI UFID ULT USLT WAF WOAF WAR WOAR WAS WOAS WCM WCOM WCP WCOP WPB WPUB WXX WXXX TCP TCMP "
        + "TS2 TSO2 TSA TSOA TSC TSOC TSP TSOP TST TSOT";
    private static final Map<String, String> V23_FOR_V22 = new HashMap<String, String>();
    private static final Map<String, String> V22_FOR_V23 = new HashMap<String, String>();
    private static final List<String> ONLY_BEFORE_V24 = Arrays.asList(
        "TYER", "TDAT", "TIME", "TORY", "IPLS", "TRDA", "TSIZ", "EQUA", "RVAD");
    private static final List<String> ONLY_IN_V24 = Arrays.asList("ASPI", "EQU2", "RVA2", "SEEK", "SIGN");

    /** FieldKey to frame, "ID", "ID:description" or "ID/part"; any other key is TXXX with its name. */
    private static final String[] FIELD_FRAMES = {
        "ACOUSTID_FINGERPRINT=TXXX:Acoustid Fingerprint", "ACOUSTID_ID=TXXX:Acoustid Id", "ALBUM=TALB",
        "ALBUM_ARTIST=TPE2", "ALBUM_ARTIST_SORT=TSO2", "ALBUM_SORT=TSOA", "AMAZON_ID=TXXX:ASIN",
        "ARTIST=TPE1", "ARTIST_SORT=TSOP", "BPM=TBPM", "CATALOG_NO=TXXX:CATALOGNUMBER", "COMMENT=COMM:",
        "COMPOSER=TCOM", "COMPOSER_SORT=TSOC", "CONDUCTOR=TPE3", "COUNTRY=TXXX:Country", "COVER_ART=APIC",
        "CUSTOM1=COMM:Songs-DB_Custom1", "CUSTOM2=COMM:Songs-DB_Custom2", "CUSTOM3=COMM:Songs-DB_Custom3",
        "CUSTOM4=COMM:Songs-DB_Custom4", "CUSTOM5=COMM:Songs-DB_Custom5", "DISC_NO=TPOS/1",
        "DISC_SUBTITLE=TSST", "DISC_TOTAL=TPOS/2", "ENCODER=TENC", "GENRE=TCON", "GROUPING=TIT1",
        "INVOLVEDPEOPLE=TIPL", "ISRC=TSRC", "IS_COMPILATION=TCMP", "IS_LIVE=TXXX:LIVE", "KEY=TKEY",
        "LANGUAGE=TLAN", "LYRICIST=TEXT", "LYRICS=USLT", "MEDIA=TMED", "MOOD=TMOO", "MOVEMENT=MVNM",
        "MOVEMENT_NO=MVIN/1", "MOVEMENT_TOTAL=MVIN/2",
        "MUSICBRAINZ_ARTISTID=TXXX:MusicBrainz Artist Id", "MUSICBRAINZ_DISC_ID=TXXX:MusicBrainz Disc Id",
        "MUSICBRAINZ_ORIGINAL_RELEASE_ID=TXXX:MusicBrainz Original Album Id",
        "MUSICBRAINZ_RELEASEARTISTID=TXXX:MusicBrainz Album Artist Id",
        "MUSICBRAINZ_RELEASEID=TXXX:MusicBrainz Album Id",
        "MUSICBRAINZ_RELEASE_COUNTRY=TXXX:MusicBrainz Album Release Country",
        "MUSICBRAINZ_RELEASE_GROUP_ID=TXXX:MusicBrainz Release Group Id",
        "MUSICBRAINZ_RELEASE_STATUS=TXXX:MusicBrainz Album Status",
        "MUSICBRAINZ_RELEASE_TRACK_ID=TXXX:MusicBrainz Release Track Id",
        "MUSICBRAINZ_RELEASE_TYPE=TXXX:MusicBrainz Album Type",
        "MUSICBRAINZ_TRACK_ID=UFID:http://musicbrainz.org", "MUSICBRAINZ_WORK_ID=TXXX:MusicBrainz Work Id",
        "MUSICIP_ID=TXXX:MusicIP PUID", "OCCASION=COMM:Songs-DB_Occasion", "ORIGINAL_ALBUM=TOAL",
        "ORIGINAL_ARTIST=TOPE", "ORIGINAL_LYRICIST=TOLY", "ORIGINAL_YEAR=TDOR", "PART_NUMBER=TXXX:PARTNUMBER",
        "QUALITY=COMM:Songs-DB_Preference", "RATING=POPM", "RECORD_LABEL=TPUB", "REMIXER=TPE4",
        "SUBTITLE=TIT3", "TEMPO=COMM:Songs-DB_Tempo", "TIMBRE=TXXX:TIMBRE_BRIGHTNESS", "TITLE=TIT2",
        "TITLE_SORT=TSOT", "TRACK=TRCK/1", "TRACK_TOTAL=TRCK/2",
        "URL_BANDCAMP_ARTIST_SITE=WXXX:BANDCAMP_ARTIST", "URL_BANDCAMP_RELEASE_SITE=WXXX:BANDCAMP_RELEASE",
        "URL_DISCOGS_ARTIST_SITE=WXXX:DISCOGS_ARTIST", "URL_DISCOGS_RELEASE_SITE=WXXX:DISCOGS_RELEASE",
        "URL_LYRICS_SITE=WXXX:LYRICS_SITE", "URL_OFFICIAL_ARTIST_SITE=WOAR",
        "URL_OFFICIAL_RELEASE_SITE=WXXX:OFFICIAL_RELEASE", "URL_WIKIPEDIA_ARTIST_SITE=WXXX:WIKIPEDIA_ARTIST",
        "URL_WIKIPEDIA_RELEASE_SITE=WXXX:WIKIPEDIA_RELEASE", "YEAR=TDRC"};
    private static final Map<FieldKey, String> FRAME_FOR_KEY = new EnumMap<FieldKey, String>(FieldKey.class);

    static
    {
        String[] ids = V22_IDS.split(" ");
        for (int i = 0; i < ids.length; i += 2)
        {
            V23_FOR_V22.put(ids[i], ids[i + 1]);
            V22_FOR_V23.put(ids[i + 1], ids[i]);
        }
        for (FieldKey key : FieldKey.values())
        {
            FRAME_FOR_KEY.put(key, "TXXX:" + key.name());
        }
        for (String mapping : FIELD_FRAMES)
        {
            FRAME_FOR_KEY.put(FieldKey.valueOf(mapping.substring(0, mapping.indexOf('='))), mapping.substring(mapping.indexOf('=') + 1));
        }
    }

    /** Identifier to one frame, or to an ArrayList of frames when it stands more than once. */
    protected final Map<String, Object> frameMap = new LinkedHashMap<String, Object>();

    protected AbstractID3v2Tag()
    {
    }

    /** A copy of the other tag, with copies of its frames. */
    protected AbstractID3v2Tag(AbstractID3v2Tag tag)
    {
        for (AbstractID3v2Frame frame : tag)
        {
            addFrame(new ID3v24Frame(frame.getIdentifier(), frame.getBody().copy(frame.getIdentifier())));
        }
    }

    /** 2, 3 or 4. */
    public abstract int getMajorVersion();

    /**
     * jaudiotagger's ID3v2.2 and ID3v2.3 tags keep frames under their own version's identifiers,
     * so getFrame("TYER") or getFrame("TT2") finds a frame there; here every tag holds ID3v2.4
     * identifiers, so such calls give null and the year is under TDRC.
     */
    public Object getFrame(String id)
    {
        return id == null ? null : frameMap.get(id);
    }

    public void setFrame(AbstractID3v2Frame frame)
    {
        frameMap.put(frame.getIdentifier(), frame);
    }

    public void setFrame(String id, List frames)
    {
        frameMap.remove(id);
        for (Object frame : frames)
        {
            addFrame((AbstractID3v2Frame) frame);
        }
    }

    public void removeFrame(String id)
    {
        frameMap.remove(id);
    }

    public boolean hasFrame(String id)
    {
        return frameMap.containsKey(id);
    }

    public boolean hasFrameAndBody(String id)
    {
        for (AbstractID3v2Frame frame : frames(id))
        {
            if (!(frame.getBody() instanceof FrameBodyUnsupported))
            {
                return true;
            }
        }
        return false;
    }

    public void removeUnsupportedFrames()
    {
        for (String id : new ArrayList<String>(frameMap.keySet()))
        {
            List<AbstractID3v2Frame> kept = new ArrayList<AbstractID3v2Frame>();
            for (AbstractID3v2Frame frame : frames(id))
            {
                if (!(frame.getBody() instanceof FrameBodyUnsupported))
                {
                    kept.add(frame);
                }
            }
            setFrame(id, kept);
        }
    }

    /** Every frame, one at a time. */
    @Override
    public Iterator<AbstractID3v2Frame> iterator()
    {
        List<AbstractID3v2Frame> all = new ArrayList<AbstractID3v2Frame>();
        for (String id : frameMap.keySet())
        {
            all.addAll(frames(id));
        }
        return all.iterator();
    }

    protected void addFrame(AbstractID3v2Frame frame)
    {
        Object old = frameMap.get(frame.getIdentifier());
        if (old == null)
        {
            frameMap.put(frame.getIdentifier(), frame);
            return;
        }
        ArrayList<Object> list = new ArrayList<Object>(old instanceof List ? (List<?>) old : Arrays.asList(old));
        list.add(frame);
        frameMap.put(frame.getIdentifier(), list);
    }

    @SuppressWarnings("unchecked")
    private List<AbstractID3v2Frame> frames(String id)
    {
        Object value = frameMap.get(id);
        if (value == null)
        {
            return new ArrayList<AbstractID3v2Frame>();
        }
        return value instanceof List ? new ArrayList<AbstractID3v2Frame>((List<AbstractID3v2Frame>) value)
            : new ArrayList<AbstractID3v2Frame>(Arrays.asList((AbstractID3v2Frame) value));
    }

    @Override
    public int getFieldCount()
    {
        int count = 0;
        for (AbstractID3v2Frame ignored : this)
        {
            count++;
        }
        return count;
    }

    // ---- Fields by FieldKey

    private static String frameId(FieldKey key)
    {
        return FRAME_FOR_KEY.get(key).substring(0, 4);
    }

    /** The description (or UFID owner) that tells the key's frames from others of their id, or null. */
    private static String descriptionFor(FieldKey key)
    {
        String spec = FRAME_FOR_KEY.get(key);
        return spec.length() > 4 && spec.charAt(4) == ':' ? spec.substring(5) : null;
    }

    /** The frames that hold the key's field. */
    private List<AbstractID3v2Frame> framesFor(FieldKey key)
    {
        String description = descriptionFor(key);
        List<AbstractID3v2Frame> found = frames(frameId(key));
        if (description != null)
        {
            found.removeIf(frame -> !description.equals(descriptionOf(frame.getBody())));
        }
        return found;
    }

    private static String descriptionOf(AbstractTagFrameBody body)
    {
        Object value = body instanceof FrameBodyUFID ? body.getObjectValue("Owner") : body.getObjectValue("Description");
        return value == null ? "" : value.toString();
    }

    private static String valueOf(AbstractTagFrameBody body)
    {
        if (body instanceof AbstractFrameBodyTextInfo || body instanceof FrameBodyTXXX || body instanceof FrameBodyCOMM
            || body instanceof FrameBodyUSLT)
        {
            return String.valueOf(body.getObjectValue("Text"));
        }
        if (body instanceof AbstractFrameBodyUrlLink || body instanceof FrameBodyWXXX)
        {
            return String.valueOf(body.getObjectValue("URLLink"));
        }
        if (body instanceof FrameBodyUFID)
        {
            return new String(((FrameBodyUFID) body).getUniqueIdentifier(), StandardCharsets.ISO_8859_1);
        }
        if (body instanceof FrameBodyPOPM)
        {
            return String.valueOf(((FrameBodyPOPM) body).getRating());
        }
        if (body instanceof FrameBodyPCNT)
        {
            return String.valueOf(body.getObjectValue("Number"));
        }
        return body.getBriefDescription();
    }

    /** The number (part 1) or total (part 2) of a "number/total" text, or the whole text. */
    private static String part(String text, int part)
    {
        String[] parts = text.split("/", -1);
        return part == 0 ? text : parts.length >= part ? parts[part - 1].trim() : "";
    }

    private static int partOf(FieldKey key)
    {
        String spec = FRAME_FOR_KEY.get(key);
        return spec.length() > 4 && spec.charAt(4) == '/' ? spec.charAt(5) - '0' : 0;
    }

    /**
     * jaudiotagger returns the matching frames themselves here; this stub returns one TagTextField
     * for each null-separated value, cut to the number or total part for keys such as TRACK and
     * TRACK_TOTAL, and leaves out empty values.
     */
    @Override
    public List<TagField> getFields(FieldKey key)
    {
        List<TagField> fields = new ArrayList<TagField>();
        for (AbstractID3v2Frame frame : framesFor(key))
        {
            for (String value : valueOf(frame.getBody()).split("\0"))
            {
                value = part(value, partOf(key));
                if (!value.isEmpty())
                {
                    fields.add(new TagTextField(value));
                }
            }
        }
        return fields;
    }

    @Override
    public void setField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        String value = String.join("\0", values);
        int part = partOf(key);
        if (part != 0)
        {
            List<AbstractID3v2Frame> old = framesFor(key);
            String text = old.isEmpty() ? "" : valueOf(old.get(0).getBody());
            String number = part == 1 ? value : part(text, 1);
            String total = part == 2 ? value : part(text, 2);
            value = total.isEmpty() ? pad(number) : pad(number) + "/" + pad(total);
        }
        String id = frameId(key);
        List<AbstractID3v2Frame> kept = frames(id);
        kept.removeAll(framesFor(key));
        setFrame(id, kept);
        if (value.isEmpty())
        {
            return;
        }
        ID3v24Frame frame = new ID3v24Frame(id);
        AbstractTagFrameBody body = frame.getBody();
        String description = descriptionFor(key) == null ? "" : descriptionFor(key);
        try
        {
            if (body instanceof FrameBodyUFID)
            {
                body.setObjectValue("Owner", description);
                body.setObjectValue("Data", value.getBytes(StandardCharsets.ISO_8859_1));
            }
            else if (body instanceof FrameBodyPOPM)
            {
                body.setObjectValue("Email", "no@email");
                body.setObjectValue("Rating", Long.parseLong(value));
            }
            else if (body instanceof AbstractFrameBodyUrlLink || body instanceof FrameBodyWXXX)
            {
                if (body instanceof FrameBodyWXXX)
                {
                    body.setObjectValue("Description", description);
                }
                body.setObjectValue("URLLink", value);
            }
            else if (body instanceof FrameBodyUnsupported || body instanceof FrameBodyAPIC)
            {
                // As in FlacTag, jaudiotagger refuses cover art made from text with
                // UnsupportedOperationException, while this stub throws FieldDataInvalidException.
                throw new FieldDataInvalidException(key + " can't be set from text");
            }
            else
            {
                if (descriptionFor(key) != null)
                {
                    body.setObjectValue("Description", description);
                }
                body.setObjectValue("Text", value);
            }
        }
        catch (NumberFormatException nfe)
        {
            throw new FieldDataInvalidException(key + " needs a number: " + value);
        }
        addFrame(frame);
    }

    private static String pad(String number)
    {
        if (!TagOptionSingleton.getInstance().isPadNumbers())
        {
            return number.replaceFirst("^0+(?=\\d)", "");
        }
        return number.matches("\\d") ? "0" + number : number;
    }

    @Override
    public void addField(FieldKey key, String... values) throws FieldDataInvalidException
    {
        List<String> all = new ArrayList<String>();
        for (TagField field : getFields(key))
        {
            all.add(field.toString());
        }
        all.addAll(Arrays.asList(values));
        setField(key, partOf(key) == 0 ? all.toArray(new String[0]) : values);
    }

    @Override
    public void deleteField(FieldKey key)
    {
        try
        {
            setField(key, "");
        }
        catch (FieldDataInvalidException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void addField(Artwork artwork) throws FieldDataInvalidException
    {
        ID3v24Frame frame = new ID3v24Frame("APIC");
        frame.getBody().setObjectValue("MIMEType", artwork.getMimeType());
        frame.getBody().setObjectValue("PictureType", (long) artwork.getPictureType());
        frame.getBody().setObjectValue("Description", artwork.getDescription());
        frame.getBody().setObjectValue("PictureData", artwork.getBinaryData());
        addFrame(frame);
    }

    @Override
    public void addField(TagField field) throws FieldDataInvalidException
    {
        if (!(field instanceof AbstractID3v2Frame))
        {
            throw new FieldDataInvalidException("Not an ID3v2 frame: " + field);
        }
        addFrame((AbstractID3v2Frame) field);
    }

    @Override
    public List<Artwork> getArtworkList()
    {
        List<Artwork> list = new ArrayList<Artwork>();
        for (AbstractID3v2Frame frame : frames("APIC"))
        {
            Artwork artwork = new Artwork();
            artwork.setMimeType(String.valueOf(frame.getBody().getObjectValue("MIMEType")));
            artwork.setPictureType(((Long) frame.getBody().getObjectValue("PictureType")).intValue());
            artwork.setDescription(String.valueOf(frame.getBody().getObjectValue("Description")));
            artwork.setBinaryData((byte[]) frame.getBody().getObjectValue("PictureData"));
            list.add(artwork);
        }
        return list;
    }

    // ---- Reading and writing

    private static int syncsafe(byte[] b, int off)
    {
        return (b[off] & 0x7F) << 21 | (b[off + 1] & 0x7F) << 14 | (b[off + 2] & 0x7F) << 7 | (b[off + 3] & 0x7F);
    }

    private static int bigEndian(byte[] b, int off, int length)
    {
        int value = 0;
        for (int i = 0; i < length; i++)
        {
            value = value << 8 | (b[off + i] & 0xFF);
        }
        return value;
    }

    /** The whole size of the tag that begins the data (header and footer included), or 0 if none does. */
    public static int getTagSize(byte[] header)
    {
        if (header.length < 10 || header[0] != 'I' || header[1] != 'D' || header[2] != '3')
        {
            return 0;
        }
        return 10 + syncsafe(header, 6) + ((header[5] & 0x10) != 0 ? 10 : 0);
    }

    /** Reads the tag that begins the data; null if there is none. */
    public static AbstractID3v2Tag read(byte[] data) throws TagException
    {
        if (getTagSize(data) == 0)
        {
            return null;
        }
        int version = data[3];
        int flags = data[5] & 0xFF;
        AbstractID3v2Tag tag = version == 2 ? new ID3v22Tag() : version == 3 ? new ID3v23Tag()
            : version == 4 ? new ID3v24Tag() : null;
        if (tag == null)
        {
            throw new TagException("ID3v2." + version + " is not a known version");
        }
        int end = Math.min(data.length, 10 + syncsafe(data, 6));
        byte[] body = Arrays.copyOfRange(data, 10, end);
        if ((flags & 0x80) != 0 && version < 4)
        {
            body = resync(body);
        }
        if (version == 2 && (flags & 0x40) != 0)
        {
            return tag;
        }
        int pos = (flags & 0x40) == 0 ? 0 : version == 3 ? 4 + bigEndian(body, 0, 4) : syncsafe(body, 0);
        int headerSize = version == 2 ? 6 : 10;
        int idLength = version == 2 ? 3 : 4;
        while (pos + headerSize <= body.length && isIdentifier(body, pos, idLength))
        {
            String id = new String(body, pos, idLength, StandardCharsets.ISO_8859_1);
            int size = version == 2 ? bigEndian(body, pos + 3, 3) : version == 3 ? bigEndian(body, pos + 4, 4)
                : syncsafe(body, pos + 4);
            if (version == 4 && !fits(body, pos + headerSize + size) && fits(body, pos + headerSize + bigEndian(body, pos + 4, 4)))
            {
                size = bigEndian(body, pos + 4, 4);
            }
            int frameFlags = version == 2 ? 0 : body[pos + 9] & 0xFF;
            int start = pos + headerSize;
            pos = start + size;
            if (size < 0 || pos > body.length)
            {
                break;
            }
            byte[] frameData = Arrays.copyOfRange(body, start, pos);
            try
            {
                tag.readFrame(version, id, frameFlags, frameData, (flags & 0x80) != 0);
            }
            catch (DataFormatException | RuntimeException e)
            {
                FrameBodyUnsupported unsupported = new FrameBodyUnsupported(id);
                unsupported.setObjectValue("Data", frameData);
                tag.addFrame(new ID3v24Frame(id, unsupported));
            }
        }
        if (version < 4)
        {
            tag.convertToV24();
        }
        return tag;
    }

    private static boolean fits(byte[] body, int next)
    {
        return next == body.length || next < body.length && (body[next] == 0 || isIdentifier(body, next, 4));
    }

    private static boolean isIdentifier(byte[] b, int off, int length)
    {
        for (int i = off; i < off + length; i++)
        {
            if (!(b[i] >= 'A' && b[i] <= 'Z' || b[i] >= '0' && b[i] <= '9'))
            {
                return false;
            }
        }
        return true;
    }

    private void readFrame(int version, String id, int flags, byte[] data, boolean tagUnsync) throws DataFormatException
    {
        boolean compressed = version == 3 ? (flags & 0x80) != 0 : (flags & 0x08) != 0;
        boolean encrypted = version == 3 ? (flags & 0x40) != 0 : (flags & 0x04) != 0;
        // jaudiotagger keeps an encrypted frame together with its raw bytes; this stub drops it,
        // so it is missing from the fields and from any tag written back from here.
        if (encrypted)
        {
            return;
        }
        int skip = version == 3 ? (compressed ? 4 : 0) + ((flags & 0x20) != 0 ? 1 : 0)
            : ((flags & 0x40) != 0 ? 1 : 0) + ((flags & 0x01) != 0 ? 4 : 0);
        data = Arrays.copyOfRange(data, Math.min(skip, data.length), data.length);
        if (version == 4 && (tagUnsync || (flags & 0x02) != 0))
        {
            data = resync(data);
        }
        if (compressed)
        {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished())
            {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    break;
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            data = out.toByteArray();
        }
        String id24 = version == 2 ? V23_FOR_V22.getOrDefault(id, id) : id;
        AbstractTagFrameBody body = org.jaudiotagger.tag.id3.framebody.AbstractID3v2FrameBody.forIdentifier(id24);
        body.read(data, version);
        addFrame(new ID3v24Frame(id24, body));
    }

    /** Turns the ID3v2.2 and 2.3 date, original year and involved people frames into their ID3v2.4 form. */
    private void convertToV24()
    {
        String year = textOf("TYER");
        if (!year.isEmpty() && !hasFrame("TDRC"))
        {
            String date = textOf("TDAT");
            String time = textOf("TIME");
            String text = year;
            if (date.length() == 4)
            {
                text += "-" + date.substring(2) + "-" + date.substring(0, 2);
                if (time.length() == 4)
                {
                    text += "T" + time.substring(0, 2) + ":" + time.substring(2);
                }
            }
            ID3v24Frame frame = new ID3v24Frame("TDRC");
            frame.getBody().setObjectValue("Text", text);
            addFrame(frame);
        }
        if (hasFrame("TORY") && !hasFrame("TDOR"))
        {
            AbstractID3v2Frame tory = frames("TORY").get(0);
            addFrame(new ID3v24Frame("TDOR", tory.getBody().copy("TDOR")));
        }
        for (AbstractID3v2Frame ipls : frames("IPLS"))
        {
            addFrame(new ID3v24Frame("TIPL", ipls.getBody().copy("TIPL")));
        }
        for (String id : ONLY_BEFORE_V24)
        {
            frameMap.remove(id);
        }
    }

    private String textOf(String id)
    {
        List<AbstractID3v2Frame> found = frames(id);
        return found.isEmpty() ? "" : String.valueOf(found.get(0).getBody().getObjectValue("Text")).trim();
    }

    /** The frames as the tag's version stores them, ID3v2.3 identifiers for ID3v2.2. */
    private List<AbstractID3v2Frame> framesToWrite()
    {
        List<AbstractID3v2Frame> list = new ArrayList<AbstractID3v2Frame>();
        ID3v24Frame ipls = null;
        for (AbstractID3v2Frame frame : this)
        {
            String id = frame.getIdentifier();
            AbstractTagFrameBody body = frame.getBody();
            if (getMajorVersion() == 4 || ONLY_IN_V24.contains(id))
            {
                if (getMajorVersion() == 4 && !ONLY_BEFORE_V24.contains(id))
                {
                    list.add(frame);
                }
            }
            else if (id.equals("TDRC"))
            {
                String text = String.valueOf(body.getObjectValue("Text"));
                addText(list, "TYER", body.getObjectValue("Year"), text.length() >= 4 ? text.substring(0, 4) : text);
                addText(list, "TDAT", body.getObjectValue("Date"),
                    text.length() >= 10 ? text.substring(8, 10) + text.substring(5, 7) : "");
                addText(list, "TIME", body.getObjectValue("Time"),
                    text.length() >= 16 ? text.substring(11, 13) + text.substring(14, 16) : "");
            }
            else if (id.equals("TDOR"))
            {
                String text = String.valueOf(body.getObjectValue("Text"));
                addText(list, "TORY", null, text.length() >= 4 ? text.substring(0, 4) : text);
            }
            else if (id.equals("TIPL") || id.equals("TMCL"))
            {
                if (ipls == null)
                {
                    ipls = new ID3v24Frame("IPLS", body.copy("IPLS"));
                    list.add(ipls);
                }
                else
                {
                    ipls.getBody().setObjectValue("Text", ipls.getBody().getObjectValue("Text") + "\0" + body.getObjectValue("Text"));
                }
            }
            else
            {
                list.add(frame);
            }
        }
        return list;
    }

    private static void addText(List<AbstractID3v2Frame> list, String id, Object set, String derived)
    {
        String text = set != null && !set.toString().isEmpty() ? set.toString() : derived;
        if (!text.isEmpty())
        {
            ID3v24Frame frame = new ID3v24Frame(id);
            frame.getBody().setObjectValue("Text", text);
            list.add(frame);
        }
    }

    /** The tag as its version stores it, with the given padding. */
    public byte[] write(int padding)
    {
        int version = getMajorVersion();
        boolean unsync = TagOptionSingleton.getInstance().isUnsyncTags();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (AbstractID3v2Frame frame : framesToWrite())
        {
            String id = version == 2 ? V22_FOR_V23.get(frame.getIdentifier()) : frame.getIdentifier();
            if (id == null || id.length() != (version == 2 ? 3 : 4))
            {
                continue;
            }
            byte[] data = frame.getBody().write(version);
            byte[] unsynced = version == 4 && unsync ? unsync(data) : data;
            out.writeBytes(id.getBytes(StandardCharsets.ISO_8859_1));
            if (version == 2)
            {
                out.writeBytes(new byte[] {(byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
            }
            else
            {
                out.writeBytes(version == 4 ? syncsafe(unsynced.length) : new byte[] {
                    (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
                out.write(0);
                out.write(unsynced.length != data.length ? 0x02 : 0);
            }
            out.writeBytes(unsynced);
        }
        byte[] frames = out.toByteArray();
        byte[] unsynced = version < 4 && unsync ? unsync(frames) : frames;
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        tag.writeBytes(new byte[] {'I', 'D', '3', (byte) version, 0, (byte) (unsynced.length != frames.length ? 0x80 : 0)});
        tag.writeBytes(syncsafe(unsynced.length + padding));
        tag.writeBytes(unsynced);
        tag.writeBytes(new byte[padding]);
        return tag.toByteArray();
    }

    private static byte[] syncsafe(int value)
    {
        return new byte[] {(byte) (value >> 21 & 0x7F), (byte) (value >> 14 & 0x7F), (byte) (value >> 7 & 0x7F), (byte) (value & 0x7F)};
    }

    /** Inserts a zero after each 0xFF that a false synchronisation or a zero follows. */
    private static byte[] unsync(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++)
        {
            out.write(data[i]);
            if ((data[i] & 0xFF) == 0xFF && (i + 1 == data.length || (data[i + 1] & 0xE0) == 0xE0 || data[i + 1] == 0))
            {
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    /** Drops the zero that follows each 0xFF. */
    private static byte[] resync(byte[] data)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++)
        {
            out.write(data[i]);
            if ((data[i] & 0xFF) == 0xFF && i + 1 < data.length && data[i + 1] == 0)
            {
                i++;
            }
        }
        return out.toByteArray();
    }
}
