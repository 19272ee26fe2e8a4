/*
 * Writes a seeded random image file into the app cache and passes its path to
 * UploadDataHelper.uploadImage, once under the BLOCK policy and once under WHOLE. A Listener keeps
 * the last callback so each test can wait on it. The expected URLs are built from the local file's
 * MD5, so a test passes only when the bytes the server stored match the file on disk. A path that
 * does not exist must fail before uploadImage returns.
 */
package com.fenvolin.net.upload;

import android.app.Application;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.net.LoggerFactory;
import com.fenvolin.net.upload.UploadDataHelper.UploadPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Image upload to the local upload server, in 20 KB blocks and whole.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDataHelperTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeding Random with the size gives the same bytes for the same size on every run, so the MD5
     * the tests compute is repeatable; FileOutputStream without append overwrites a file left by
     * an earlier run.
     */
    private File photo(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    /**
     * Success stores both URLs joined by one space, and failure stores the Throwable itself, so a
     * non-null outcome ends waitFor either way and the tests then check which kind it holds.
     */
    static class Listener implements ImageUploadListener {
        final AtomicReference<Object> outcome = new AtomicReference<Object>();
        final AtomicLong progress = new AtomicLong();

        @Override
        public void onSuccess(String filePath, String bigUrl, String smallUrl) {
            outcome.set(bigUrl + " " + smallUrl);
        }

        @Override
        public void onFailure(String filePath, Throwable error) {
            outcome.set(error);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            progress.set(bytesWritten);
        }
    }

    @Test
    public void blocksOfAPhotoAreJoinedByTheServerIntoTheWholeFile() throws Exception {
        // 50 KB plus 100 bytes is 51300 bytes, which with 20 KB blocks gives two full blocks of
        // 20480 and a short last block of 10340, so the join of a partial block is tested too.
        File file = photo("block.jpg", 50 * 1024 + 100);
        String md5 = LoggerFactory.md5OfFile(file);
        Listener listener = new Listener();

        UploadDataHelper.uploadImage(app, file.getPath(), null, listener, UploadPolicy.BLOCK);
        waitFor(listener.outcome::get);

        assertEquals("http://upload.example/files/" + md5 + ".jpg http://upload.example/files/" + md5 + "_s.jpg",
                listener.outcome.get());
        // onProgress keeps only the last bytesWritten, so any value above zero shows that progress
        // was reported at least once.
        assertTrue(listener.progress.get() > 0);
    }

    @Test
    public void wholePhotoGoesInOneRequestAndAMissingFileFailsAtOnce() throws Exception {
        File file = photo("whole.jpg", 30 * 1024);
        Listener listener = new Listener();

        UploadDataHelper.uploadImage(app, file.getPath(), null, listener, UploadPolicy.WHOLE);
        waitFor(listener.outcome::get);
        // Only the first URL is compared, taken from before the space the Listener puts between
        // the big and the small URL.
        assertEquals("http://upload.example/files/" + LoggerFactory.md5OfFile(file) + ".jpg", 
                String.valueOf(listener.outcome.get()).split(" ")[0]);

        Listener missing = new Listener();
        UploadDataHelper.uploadImage(app, new File(app.getCacheDir(), "none.jpg").getPath(), null, missing,
                UploadPolicy.BLOCK);
        // There is no waitFor here, so the UploadRequestError for the missing file must already
        // have been delivered when uploadImage returned.
        assertTrue(missing.outcome.get() instanceof UploadRequestError);
    }
}
