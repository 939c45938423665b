/*
 * Makes a JTable a drag source for one artwork. When a drag starts, the selected row is mapped to
 * its model index and the supplied function returns that row's artwork, which is wrapped in an
 * ArtworkTransferable with no cells; only copy is offered.
 */
package com.bravaza.jaikoz.draganddrop;

import com.bravaza.jaikoz.celldata.ImageData;

import java.awt.datatransfer.Transferable;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.TransferHandler;

public final class ArtworkDragTransferHandler extends TransferHandler {
    private final IntFunction<ImageData> artworkAt;

    public ArtworkDragTransferHandler(IntFunction<ImageData> artworkAt) {
        this.artworkAt = artworkAt;
    }

    @Override
    protected Transferable createTransferable(JComponent source) {
        JTable table = (JTable) source;
        int viewRow = table.getSelectedRow();
        // No selected row, or artwork without backing bytes, returns null so Swing starts no drag.
        if (viewRow < 0) {
            return null;
        }
        ImageData artwork = artworkAt.apply(table.convertRowIndexToModel(viewRow));
        if (artwork == null || !artwork.isImageWithBackingData()) {
            return null;
        }
        return new ArtworkTransferable(List.of(artwork), List.of());
    }

    @Override
    public int getSourceActions(JComponent source) {
        return COPY;
    }
}
