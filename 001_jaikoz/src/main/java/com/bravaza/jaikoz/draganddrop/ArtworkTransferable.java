/*
 * Carries artworks through drag and drop in three forms: temp image files, a decoded image of the
 * first artwork, and, when table cells are given, the cells themselves for drops within the table.
 * The first artwork's raw bytes are cached on first use and shared by the image and file paths,
 * and the file list is written once and reused. getTransferData is synchronized so this lazy state
 * is filled only once.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.celldata.Buffered;
import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.celldata.ImageData;
import com.bravaza.jaikoz.celldata.Images;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jaudiotagger.tag.id3.valuepair.ImageFormats;

final class ArtworkTransferable implements Transferable {
    private final List<ImageData> images;
    private final List<Cell> cells;
    /**
     * Lazily filled caches, only touched from the synchronized getTransferData.
     */
    private byte[] firstImageBytes;
    private FileListTransferable fileTransfer;

    ArtworkTransferable(List<ImageData> images, List<Cell> cells) {
        this.images = List.copyOf(images);
        this.cells = cells;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        List<DataFlavor> flavors = new ArrayList<>(FileListTransferable.fileFlavors());
        flavors.add(DataFlavor.imageFlavor);
        // The within-table flavor is offered only when there are cells to hand back.
        if (!cells.isEmpty()) {
            flavors.add(FileListTransferable.withinTableFlavor);
        }
        return flavors.toArray(DataFlavor[]::new);
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return List.of(getTransferDataFlavors()).contains(flavor);
    }

    @Override
    public synchronized Object getTransferData(DataFlavor flavor)
            throws IOException, UnsupportedFlavorException {
        if (flavor.equals(FileListTransferable.withinTableFlavor) && !cells.isEmpty()) {
            return cells;
        }
        if (flavor.equals(DataFlavor.imageFlavor)) {
            // Decodes the cached bytes; a failed decode becomes an IOException instead of a null
            // handed to the drop target.
            BufferedImage image = Buffered.createBufferedImageFromRawData(
                    getFirstImageBytes(),
                    "Artwork drag");
            if (image == null) {
                throw new IOException("Unable to decode artwork for drag");
            }
            return image;
        }
        if (FileListTransferable.fileFlavors().contains(flavor)) {
            // Files are written on the first file-flavor request only; later requests for any file
            // flavor get the same files.
            if (fileTransfer == null) {
                fileTransfer = new FileListTransferable(writeArtworkFiles());
            }
            return fileTransfer.getTransferData(flavor);
        }
        throw new UnsupportedFlavorException(flavor);
    }

    private byte[] getFirstImageBytes() throws IOException {
        if (firstImageBytes == null) {
            // Precondition: images is non-empty. get(0) throws on an empty list.
            firstImageBytes = readImageBytes(images.get(0));
        }
        return firstImageBytes;
    }

    private static byte[] readImageBytes(ImageData artwork) throws IOException {
        byte[] bytes = artwork.getImageBackingData();
        if (bytes == null || bytes.length == 0) {
            throw new IOException("Artwork has no backing image data");
        }
        return bytes;
    }

    private List<File> writeArtworkFiles() throws IOException {
        Path dir = Files.createTempDirectory("jaikoz-artwork-");
        // deleteOnExit runs in reverse order of registration, so registering the directory before
        // its files lets the files be removed first and the then-empty directory after them.
        dir.toFile().deleteOnExit();
        List<File> files = new ArrayList<>(images.size());
        for (int i = 0; i < images.size(); i++) {
            ImageData artwork = images.get(i);
            // The first image reuses the cached bytes; the others are read fresh, and one without
            // data throws and aborts the whole file list.
            byte[] bytes = i == 0 ? getFirstImageBytes() : readImageBytes(artwork);
            Path out = dir.resolve(artworkFilename(artwork, bytes, i));
            out.toFile().deleteOnExit();
            Files.write(out, bytes);
            files.add(out.toFile());
        }
        return files;
    }

    private String artworkFilename(ImageData artwork, byte[] bytes, int index) {
        // The extension comes first from the byte signature, then from the display format's MIME
        // type, and last from the MIME subtype after "image/".
        String ext = ImageFormats.getFormatForMimeType(ImageFormats.getMimeTypeForBinarySignature(bytes));
        if (ext == null) {
            String displayFormat = artwork.getDisplayFormat();
            String mime = Images.getMimeTypeForDisplayFormat(displayFormat);
            ext = ImageFormats.getFormatForMimeType(mime);
            if (ext == null && mime != null && mime.startsWith("image/")) {
                ext = mime.substring("image/".length());
            }
        }
        // Anything other than 2 to 8 ASCII letters or digits falls back to img, so "svg+xml"
        // becomes img while "JPG" becomes jpg.
        if (ext == null || !ext.matches("[A-Za-z0-9]{2,8}")) {
            ext = "img";
        } else {
            ext = ext.toLowerCase(Locale.ROOT);
        }

        String name = artwork.getName();
        if (name == null) {
            name = "";
        } else {
            // Path separators, characters reserved on Windows and control characters become
            // underscores; the name is then cut at 48 code points so a surrogate pair is never
            // split.
            name = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").strip();
            if (name.codePointCount(0, name.length()) > 48) {
                name = name.substring(0, name.offsetByCodePoints(0, 48));
            }
        }

        // One image gives "Artwork.png"; with three images and the name "Front", index 1 gives
        // "Artwork 2 - Front.jpg".
        String prefix = images.size() == 1 ? "Artwork" : "Artwork " + (index + 1);
        if (!name.isEmpty()) {
            prefix = prefix + " - " + name;
        }
        return prefix + "." + ext;
    }
}
