/*
 * Robolectric test that serves a blank 40 by 20 PNG from a local HTTP server and checks that
 * ImageLoader fetches it by URL and shows it in an ImageView at its full width. The server is
 * started before and stopped after each test. awaitDrawable bridges the loader's background work
 * and the main looper by polling.
 */
package com.briraria.android.frameworkbase.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private HttpServer server;
    /** URL of a 40x20 PNG on this machine. */
    private String png;

    @Before
    public void servePicture() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", bytes);
        final byte[] body = bytes.toByteArray();
        // Port 0 lets the system choose a free port; the real port is read back after start to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The exact body length is announced, so the client reads one complete PNG.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        png = "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png";
    }

    @After
    public void stop() {
        // A delay of 0 closes the port at once, before the next test starts its own server.
        server.stop(0);
    }

    private static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // Polls up to 200 times with 25 ms sleeps, about five seconds in all, running the main
        // looper each round so results posted from other threads are delivered; it stops as soon
        // as a drawable is set.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("image shown", view.getDrawable());
        return view.getDrawable();
    }

    private static ImageView view(FragmentActivity activity) {
        ImageView view = new ImageView(activity);
        // The view is given the picture's own 40 by 20 size.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        return view;
    }

    @Test
    public void imageLoaderShowsUrlInView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView view = view(activity);
        ImageLoader.with(activity).load(png).into(view).start();
        Bitmap shown = ((BitmapDrawable) awaitDrawable(view)).getBitmap();
        // A width of 40 shows the bitmap was decoded at the served size.
        assertEquals(40, shown.getWidth());
    }
}
