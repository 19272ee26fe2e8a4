package com.fenvolin.net.response;

import com.android.internal.util.Predicate;
import com.fenvolin.net.CancelSignal;
import com.fenvolin.net.request.NetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * The default behavior of this handler is to save the request result into a File.
 *
 */

public class FileResponseHandler extends ByteArrayResponseHandler {

    /**
     * May be null, in which case nothing is written and onFileSaved still receives null.
     */
    private final File file;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public byte[] parseResponse(NetRequest request, Header[] headers,
                                       InputStream inputStream, int max, CancelSignal cancelSignal) throws IOException {
        // The body goes to the file, so the parsed result is always null.
        return readBytes(request,headers,inputStream,max,cancelSignal);
    }

    /**
     * Creates a new FileResponseHandler
     *
     * @param file The file, the request response will be saved to
     */
    public FileResponseHandler(File file) {
        super();
        this.file = file;
    }

    /**
     * Method to override to perform logic on a file download
     *
     * @param statusCode http response status line
     * @param headers    http response headers
     * @param file       File provided in constructor
     */
    public void onFileSaved(int statusCode, Header[] headers, File file) {
    }

    /**
     * Method to override to perform logic on a file download failure
     *
     * @param headers   http response headers
     * @param file      File provided in constructor
     * @param throwable returned throwable
     */
    public void onFileError(Header[] headers, File file, Throwable throwable) {
    }

    @Override
    public final void onSuccess(NetRequest request, int statusCode, Header[] headers, byte[] binaryData) {
        onFileSaved(statusCode, headers, file);
    }

    @Override
    public final void onFailure(NetRequest request, int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        // A partial or failed download is deleted before onFileError runs.
        if (file != null && file.exists())
            file.delete();
        onFileError(headers, file, error);
    }

    @Override
    public byte[] readBytes(NetRequest request, Header[] headers,InputStream inputStream, int contentLength, CancelSignal cancelSignal)
            throws IOException {
        if (inputStream != null && file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // An existing file is overwritten from the start.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[bufferSize];
                int count = 0;
                int nRead;
                while ((nRead = inputStream.read(buffer)) != -1) {
                    // Cancellation is checked after each read. The chunk just read is discarded
                    // and the partial file is left in place here.
                    if(cancelSignal.isCancelled()){
                        break;
                    }
                    count += nRead;
                    fos.write(buffer, 0, nRead);
                    if(!cancelSignal.isCancelled()) {
                        // An unknown or zero length reports 100. Otherwise 500 of 2000 bytes
                        // reports 25.
                        int progress = (contentLength <= 0 ? 100 : count * 100 / contentLength);
                        onProgress(progress);
                    }
                }
            } finally {
                fos.flush();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Always null, because the data lives on disk; onSuccess ignores binaryData.
        return null;
    }
}
