/*
 * Wraps an HTTP entity so that writing it reports upload progress as a percentage. writeTo hands
 * the wrapped entity a counting stream, which calls the callback after every write, on the thread
 * doing the writing.
 */
package com.bravaza.jaikoz.logging;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps another HttpEntity (eg. a MultipartEntity) and adds a ProgressCallback listener allowing us to keep an
 * accurate record of the uploading as it goes.
 *
 */
public class ProgressHttpEntityWrapper extends HttpEntityWrapper
{

    private final ProgressCallback progressCallback;

    public ProgressHttpEntityWrapper(HttpEntity entity, ProgressCallback progressCallback)
    {
        super(entity);
        this.progressCallback = progressCallback;
    }

    public void writeTo(OutputStream out) throws IOException
    {
        // A stream that is already a progress stream is used as it is, so bytes are not counted
        // twice; the total comes from this entity's content length.
        this.wrappedEntity.writeTo(out instanceof ProgressFilterOutputStream ? out : new ProgressFilterOutputStream(out, progressCallback, getContentLength()));
    }

    static class ProgressFilterOutputStream extends FilterOutputStream
    {

        private final ProgressCallback progressCallback;
        private long transferred;
        private long totalBytes;

        ProgressFilterOutputStream(OutputStream out, ProgressCallback progressCallback, long totalBytes)
        {

            super(out);
            this.progressCallback = progressCallback;
            this.transferred = 0;
            this.totalBytes = totalBytes;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException
        {
            // This is overridden so the whole block goes to the underlying stream in one call,
            // since FilterOutputStream's own version writes one byte at a time.
            out.write(b, off, len);
            this.transferred += len;

            progressCallback.progress(getCurrentProgress());
        }

        @Override
        public void write(int b) throws IOException
        {
            out.write(b);
            this.transferred++;
            progressCallback.progress(getCurrentProgress());
        }

        private float getCurrentProgress()
        {
            // The result is transferred divided by totalBytes, times 100: 250 of 1000 bytes gives
            // 25.0.
            return ((float) this.transferred / this.totalBytes) * 100;
        }
    }

    public interface ProgressCallback
    {

        public void progress(float progress);
    }
}
