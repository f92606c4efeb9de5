/*
 * Streams the file to OkHttp's sink in 8 KB chunks and reports the running total after each chunk
 * written. The declared length is the file's size, so it matches what writeTo sends as long as the
 * file does not change in between. A read or write failure goes to onError before the call itself
 * fails.
 */
package com.ixlanex.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that sends a file and tells the callbacks how much of it has gone, in percent.
 */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        /**
         * @param type the file's content type, e.g. "image/jpeg".
         */
        void onProgressUpdate(int percentage, String type);

        void onError(String message);
    }

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final String type;
    private final UploadCallbacks callbacks;

    public ProgressRequestBody(File file, String type, UploadCallbacks callbacks) {
        this.file = file;
        this.type = type;
        this.callbacks = callbacks;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(type);
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = file.length();
        long sent = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                sent += read;
                // The percentage is truncated from the running total. For example, a 20000-byte
                // file sends 8192, 16384 and 20000 bytes, which report 40, 81 and 100. The
                // zero-length branch keeps the division from failing.
                callbacks.onProgressUpdate(length == 0 ? 100 : (int) (100 * sent / length), type);
            }
        } catch (IOException e) {
            // The exception is rethrown after the callback, so the request still fails on OkHttp's
            // side.
            callbacks.onError(e.getMessage());
            throw e;
        }
    }
}
