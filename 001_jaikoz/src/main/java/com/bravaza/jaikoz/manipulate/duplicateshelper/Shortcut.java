/*
 * Builds the bytes of a Windows shell link that points to a target file. getBytes writes, in
 * order, a fixed-size header carrying the target's time and size, a link-info block holding a
 * volume id and the target's absolute path, and a closing zero block. Every number goes out
 * little-endian through writeShort, writeInt and writeLong, each of which is built from the
 * smaller one. Nothing is written to disk; the caller stores the returned array.
 */
package com.bravaza.jaikoz.manipulate.duplicateshelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;

/**
 * Windows shortcut (Shell Link, .lnk) to a local file, pointing at it by its local base path
 */
public class Shortcut {
    private static final int HEADER_SIZE = 0x4C;
    private static final byte[] LINK_CLSID = {0x01, 0x14, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xC0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x46};
    private static final int HAS_LINK_INFO = 0x02;
    private static final int FILE_ATTRIBUTE_ARCHIVE = 0x20;
    private static final int SW_SHOWNORMAL = 1;
    private static final int LINK_INFO_HEADER_SIZE = 0x1C;
    private static final int VOLUME_ID_AND_LOCAL_BASE_PATH = 1;
    private static final int DRIVE_FIXED = 3;
    private static final long FILETIME_EPOCH_DIFF_MILLIS = 11644473600000L;

    private final File target;

    public Shortcut(File target) {
        this.target = target;
    }

    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Turns Java milliseconds since 1970 into the 100-nanosecond ticks since 1601 that the
        // header uses: add the epoch gap, then multiply by 10000. The same value fills all three
        // time fields.
        long fileTime = (target.lastModified() + FILETIME_EPOCH_DIFF_MILLIS) * 10000;

        writeInt(out, HEADER_SIZE);
        out.write(LINK_CLSID, 0, LINK_CLSID.length);
        writeInt(out, HAS_LINK_INFO);
        writeInt(out, FILE_ATTRIBUTE_ARCHIVE);
        writeLong(out, fileTime);
        writeLong(out, fileTime);
        writeLong(out, fileTime);
        writeInt(out, (int) target.length());
        writeInt(out, 0);
        writeInt(out, SW_SHOWNORMAL);
        writeShort(out, 0);
        writeShort(out, 0);
        writeInt(out, 0);
        writeInt(out, 0);

        // The path is NUL-terminated and encoded in the platform default charset, so its byte
        // length, not its character count, drives the offsets below.
        byte[] basePath = (target.getAbsolutePath() + '\0').getBytes(Charset.defaultCharset());
        int volumeIdSize = 0x11;
        int localBasePathOffset = LINK_INFO_HEADER_SIZE + volumeIdSize;
        // Offsets count from the start of the link-info block. A 9-byte path puts the base path at
        // 45 and the suffix at 54, giving a size of 55 once the one-byte empty suffix is added.
        int commonPathSuffixOffset = localBasePathOffset + basePath.length;
        int linkInfoSize = commonPathSuffixOffset + 1;

        writeInt(out, linkInfoSize);
        writeInt(out, LINK_INFO_HEADER_SIZE);
        writeInt(out, VOLUME_ID_AND_LOCAL_BASE_PATH);
        writeInt(out, LINK_INFO_HEADER_SIZE);
        writeInt(out, localBasePathOffset);
        writeInt(out, 0);
        writeInt(out, commonPathSuffixOffset);

        writeInt(out, volumeIdSize);
        writeInt(out, DRIVE_FIXED);
        writeInt(out, 0);
        writeInt(out, 0x10);
        out.write(0);

        out.write(basePath, 0, basePath.length);
        out.write(0);

        //Terminal block of the extra data
        writeInt(out, 0);
        return out.toByteArray();
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    /**
     * Writes the low 16 bits first, so 0x4C comes out as the bytes 4C 00 00 00.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        writeShort(out, value);
        writeShort(out, value >>> 16);
    }

    private static void writeLong(ByteArrayOutputStream out, long value) {
        writeInt(out, (int) value);
        writeInt(out, (int) (value >>> 32));
    }
}
