/*
 * Runs FileLoader with the same setup as the IM voice cache against the test server, and checks
 * three things: that concurrent and repeated loads of one URL cause a single download, that a
 * failed download is not cached, and that a file: key is read locally. Each test gives every load
 * its own Outcome listener, then waits in await until every Outcome has a result or an error.
 * After that it compares file contents and the length of the downloads array in the server's
 * push.json, which the tests treat as the number of fetches the server has seen. setUp builds a
 * fresh loader and cache object before each test.
 */
package com.fenvolin.lib.file.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.lib.file.loader.cache.FileCache;
import com.fenvolin.lib.file.loader.cache.disk.base.limited.LimitedFileCache;
import com.fenvolin.lib.file.loader.cache.disk.naming.DefaultNameGenerator;
import com.fenvolin.lib.file.loader.fetch.HttpFetcher;
import com.fenvolin.lib.file.loader.util.FileUtils;
import com.fenvolin.lib.file.loader.util.QueueProcessingType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The loader as the IM voice cache (im.audio.AudioCacheManager) builds it: a LimitedFileCache of at
 * most 500 files in the disk cache's "audios" folder, an HttpFetcher, four FIFO download threads.
 */
@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest extends AppTestSupport {
    /**
     * Every remote key in these tests is this prefix plus a file name; only the file: test loads a
     * key without it.
     */
    private static final String AUDIO = "http://download.example/im/audio/";

    private Application app;
    private FileLoader loader;

    /** What one load told its listener. */
    static class Outcome implements LoadingListener {
        boolean started;
        LoadResult result;
        LoadError error;

        @Override
        public void onLoadingStarted(String url) {
            started = true;
        }

        @Override
        public void onLoadingComplete(String url, LoadResult result) {
            this.result = result;
        }

        @Override
        public void onLoadingFailed(String url, LoadError error) {
            this.error = error;
        }

        @Override
        public void onLoadingCanceled(String url) {
        }

        /**
         * True once either the complete or the failed callback has fired; the started flag plays
         * no part.
         */
        boolean ended() {
            return result != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File path = new File(FileUtils.getDiskCacheDir(app), "audios");
        // The cache folder is the "audios" subfolder of the disk cache dir, which is the same
        // folder the class comment names for the voice cache.
        FileCache cache = new LimitedFileCache(path, new DefaultNameGenerator(), 0L, 500);
        LoaderConfig config = new LoaderConfigBuilder()
                .setTaskExecutor(ExecutorFactory.createExecutor(4, 5, QueueProcessingType.FIFO))
                .setDiskCache(cache)
                .setFetcher(new HttpFetcher(app, 10000, 50000))
                .build();
        // The loader takes the executor, disk cache and fetcher only through the built config.
        loader = new FileLoader(config);
    }
    /**
     * With no outcomes allMatch is true, so the wait ends at once; otherwise it lasts until every
     * listed load has reported a result or an error.
     */
    private void await(Outcome... outcomes) throws Exception {
        waitFor(() -> Arrays.stream(outcomes).allMatch(Outcome::ended));
    }

    /**
     * Re-reads the server's push.json on each call, so every assertion sees the count as it stands
     * at that moment.
     */
    private JSONArray downloads() throws Exception {
        return ((JSONObject) server.data("push.json")).getJSONArray("downloads");
    }

    /**
     * Reads the whole file as UTF-8 so its text can be compared with the expected string from
     * push.json.
     */
    private String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aFileIsDownloadedOnceAndThenServedFromTheCache() throws Exception {
        // The expected body is whatever push.json lists under audios for this name, not a literal
        // in the test.
        String expected = ((JSONObject) server.data("push.json")).getJSONObject("audios").getString("welcome.amr");
        // two loads of one url at the same time share one download
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        loader.load(AUDIO + "welcome.amr", first);
        loader.load(AUDIO + "welcome.amr", second);
        await(first, second);
        // Only the first listener's start is checked; the second load may join the running
        // download.
        assertTrue(first.started);
        assertEquals(expected, text(first.result.getFile()));
        // Both listeners must end up with the same File, and push.json must show exactly one
        // download for the two loads.
        assertEquals(first.result.getFile(), second.result.getFile());
        assertEquals(1, downloads().length());

        // A third load after both have finished must come from the disk cache: the same File, the
        // same text, and the download count still 1.
        Outcome cached = new Outcome();
        loader.load(AUDIO + "welcome.amr", cached);
        await(cached);
        assertEquals(first.result.getFile(), cached.result.getFile());
        assertEquals(expected, text(cached.result.getFile()));
        assertEquals(1, downloads().length());
    }

    @Test
    public void aMissingFileFailsAndLeavesNothingCached() throws Exception {
        Outcome missing = new Outcome();
        loader.load(AUDIO + "gone.amr", missing);
        await(missing);
        assertNull(missing.result);
        assertEquals(AUDIO + "gone.amr", missing.error.getUrl());

        Outcome again = new Outcome();
        loader.load(AUDIO + "gone.amr", again);
        await(again);
        assertNull(again.result);
        // The second load of the missing file reaches the server again, so the count is 2; if the
        // failure had been cached it would stay at 1.
        assertEquals(2, downloads().length());
    }

    @Test
    public void aFileKeyIsServedFromThatFile() throws Exception {
        File local = new File(app.getCacheDir(), "voice.amr");
        Files.write(local.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
        Outcome outcome = new Outcome();
        loader.load("file://" + local.getAbsolutePath(), outcome);
        await(outcome);
        assertEquals("voice", text(outcome.result.getFile()));
        // Zero downloads shows that the local file never went through the HttpFetcher.
        assertEquals(0, downloads().length());
    }
}
