/*
 * Checks the PDF viewer against a local HTTP server that serves a small two-page PDF under one
 * path and nothing under any other. The document helper builds the viewer with the server's URL in
 * its pdf_url extra. One test lets the download run until Android's PdfRenderer fails to link on
 * the JVM, then checks the progress bar and that the saved file matches the served bytes. The
 * other asks for a path the server has no context for and waits for the download-failure toast.
 */
package com.dallatia.camviewplus.usermanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import com.dallatia.camviewplus.R;
import com.dallatia.camviewplus.testing.Devices;
import com.dallatia.camviewplus.testing.Toasts;
import com.dallatia.camviewplus.usermanager.base.PDFLoaderActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The PDF viewer: a document URL opens and downloads with progress, then goes to the renderer. */
@RunWith(RobolectricTestRunner.class)
public class PdfLoaderTest {
    private HttpServer server;
    private byte[] pdf;

    @Before
    public void startServer() throws Exception {
        pdf = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2/MediaBox[0 0 200 300]>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R>>endobj\n4 0 obj<</Type/Page/Parent 2 0 R>>endobj\n"
                + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
        // Port 0 lets the system pick a free port, which the document helper reads back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/guide.pdf", exchange -> {
            // The response is sent with the exact byte length, so the client gets a Content-Length
            // header to measure progress by.
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(pdf);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    private ActivityController<PDFLoaderActivity> document(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFLoaderActivity.class)
                .putExtra("pdf_url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return Robolectric.buildActivity(PDFLoaderActivity.class, intent);
    }

    @Test
    public void documentDownloadsWithProgressAndGoesToThePdfRenderer() throws Exception {
        ActivityController<PDFLoaderActivity> screen = document("/guide.pdf");
        // The pages are drawn by Android's PdfRenderer, whose PDFium and file-descriptor natives the
        // JVM host lacks: reaching it, with the whole file written, is as far as the page step runs here.
        LinkageError renderer = null;
        try {
            screen.setup();
            // The condition never holds, so this call only spends its wait and gives the download
            // time to reach the renderer. The LinkageError may come from setup or from this wait.
            Devices.await(() -> false);
        } catch (LinkageError e) {
            renderer = e;
        }
        // The stack trace must show the PdfRenderer constructor, so a failure at any other point
        // does not count as reaching the renderer.
        assertTrue(renderer != null && Log.getStackTraceString(renderer).contains("android.graphics.pdf.PdfRenderer.<init>"));
        PDFLoaderActivity activity = screen.get();
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.pdf_progress)).getProgress());
        // The download is saved under the app's files directory, in a pdf folder, with the URL's
        // file name.
        File saved = new File(activity.getFilesDir(), "pdf/guide.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMissingDocumentIsReported() throws Exception {
        // "/missing.pdf" matches no context on the server, so the request fails and the viewer
        // must report it.
        document("/missing.pdf").setup();
        assertTrue(Devices.await(() -> activityText().equals(Toasts.latestText())));
    }

    private static String activityText() {
        return RuntimeEnvironment.getApplication().getString(R.string.pdf_download_failed);
    }
}
