package com.payu.assetprovider.task;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import com.payu.assetprovider.enums.DrawableType;
import com.payu.assetprovider.model.ImageDetails;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFetchTaskTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Serves body at path on 127.0.0.1 and returns its URL. */
    private String serve(String path, byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static ImageDetails fetch(String url) throws Exception {
        return new ImageFetchTask().execute(url).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void svgBecomesPictureDrawable() throws Exception {
        String svg = "<svg xmlns='http://www.w3.org/2000/svg' width='4' height='5'><rect width='4' height='5'/></svg>";
        ImageDetails details = fetch(serve("/logo.svg", svg.getBytes(UTF_8)));

        assertEquals(DrawableType.PictureDrawable, details.getDrawableType());
        Picture picture = ((PictureDrawable) details.getDrawable()).getPicture();
        assertEquals(4, picture.getWidth());
        assertEquals(5, picture.getHeight());
    }

    @Test
    public void pngBecomesBitmap() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageDetails details = fetch(serve("/logo.png", png.toByteArray()));

        assertEquals(DrawableType.Bitmap, details.getDrawableType());
        Bitmap bitmap = (Bitmap) details.getDrawable();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }

    @Test
    public void invalidUrlOrUnparsableSvgGivesNullFields() throws Exception {
        ImageDetails invalid = fetch("not a url");
        assertNull(invalid.getDrawableType());
        assertNull(invalid.getDrawable());

        ImageDetails broken = fetch(serve("/broken.svg", "not svg".getBytes(UTF_8)));
        assertNull(broken.getDrawableType());
        assertNull(broken.getDrawable());
    }
}
