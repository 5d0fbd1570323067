/*
 * Runs FileDownloader against a local JDK HttpServer and records each DisposableBag callback it
 * makes as one line of text. One context serves a 200,000-byte body and another answers 404 with
 * no body. Before each test the server starts on a free loopback port, and after each test it
 * stops. The success test compares the saved file under the app's files directory byte for byte
 * and checks the order of the progress, success, write and finish events. The failure test checks
 * the events for an error answer and for a server that is no longer listening.
 */
package com.module.pdfloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.module.pdfloader.downloadmanager.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.DisposableBag;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    private HttpServer server;
    private final byte[] pdf = new byte[200_000];

    /** Records every callback as one line. */
    static class Recorder implements DisposableBag {
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Counted down on fail or on finish, so a test can wait for whichever end the download
         * reaches.
         */
        final CountDownLatch ended = new CountDownLatch(1);

        @Override public void downloadFileProgress(int progress) { events.add("progress " + progress); }
        @Override public void downloadFail() { events.add("fail"); ended.countDown(); }
        @Override public void downloadSuccess(String path) { events.add("success " + path); }
        @Override public void writeFileProgress(int progress) { events.add("write " + progress); }
        @Override public void downloadFinish(String path) { events.add("finish " + path); ended.countDown(); }
    }

    @Before
    public void startServer() throws Exception {
        // Each byte is its index cut to 8 bits, a repeating pattern, so a truncated or reordered
        // save fails the byte comparison.
        for (int i = 0; i < pdf.length; i++) pdf[i] = (byte) i;
        // Port 0 lets the system pick a free port, and url() reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/docs/manual.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            // A positive length makes HttpServer send a fixed Content-Length instead of a chunked
            // body.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.createContext("/missing.pdf", exchange -> {
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges to end.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void downloadsAFileWithProgress() throws Exception {
        Recorder recorder = new Recorder();
        new FileDownloader(recorder).download(RuntimeEnvironment.getApplication(), url("/docs/manual.pdf"));
        assertTrue(recorder.ended.await(20, TimeUnit.SECONDS));

        // The file is expected under files/pdf/, named after the last segment of the URL path.
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pdf/manual.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        List<String> events = recorder.events;
        int success = events.indexOf("success " + saved.getAbsolutePath());
        // The success event must exist and must not be the first event; the whole event list
        // serves as the failure message.
        assertTrue(events.toString(), success > 0);
        // the transfer is scaled into 0..30 and ends at 30, before the file is reported
        assertEquals("progress 30", events.get(0));
        assertEquals("progress 30", events.get(success - 1));
        // After success the write phase is expected to start at 50, and finish must be the very
        // last event.
        assertEquals("write 50", events.get(success + 1));
        assertEquals("finish " + saved.getAbsolutePath(), events.get(events.size() - 1));
    }

    @Test
    public void failuresAreReported() throws Exception {
        Recorder missing = new Recorder();
        new FileDownloader(missing).download(RuntimeEnvironment.getApplication(), url("/missing.pdf"));
        missing.ended.await(20, TimeUnit.SECONDS);
        // A short wait, so that callbacks arriving after the first end signal are recorded before
        // the list is compared.
        Thread.sleep(200);
        // an error answer fails the save, and the end is still reported, with no path
        assertEquals(List.of("progress 30", "fail", "finish "), missing.events);

        Recorder unreachable = new Recorder();
        String down = url("/docs/manual.pdf");
        // Stopping the server makes the URL captured above unreachable.
        server.stop(0);
        new FileDownloader(unreachable).download(RuntimeEnvironment.getApplication(), down);
        assertTrue(unreachable.ended.await(20, TimeUnit.SECONDS));
        Thread.sleep(200);
        // Without a connection only fail is expected: no progress and no finish.
        assertEquals(List.of("fail"), unreachable.events);
    }
}
