package com.uzmap.pkg.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrobex.core.log.Logger;
import com.dorrobex.deepengine.apiadapt.CodeRequest;
import com.dorrobex.deepengine.apiadapt.CodeRespon;
import com.dorrobex.deepengine.apiadapt.FetcherIntercept;
import com.dorrobex.deepengine.apiadapt.ImageRequest;
import com.dorrobex.deepengine.apiadapt.ImageRespon;
import com.dorrobex.media.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The deep engine's fetcher in this app: downloads remote images off the main thread. Code is
 * left to the engine, which reads it from its file.
 */
public class ResourceFetcher implements FetcherIntercept {

    /**
     * A cached pool: a thread per request, reused when idle, with no bound on how many run at
     * once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Milliseconds, used both for connecting and for each read: 15 seconds apiece.
     */
    private static final int TIMEOUT = 15000;

    private JSONObject fetcherConfig;

    /**
     * The context is not kept.
     */
    public ResourceFetcher(Context context) {
    }

    /**
     * Keeps the app's packaged fetcher config.
     */
    public void configure(JSONObject fetcherConfig) {
        // Kept as given; this class itself never reads it.
        this.fetcherConfig = fetcherConfig;
    }

    public JSONObject getFetcherConfig() {
        return fetcherConfig;
    }

    /**
     * Answers with the bytes when the request asks just for them, else with a bitmap; any error,
     * an answer other than 200 or data that is no image gives a failure.
     */
    @Override
    public void requestImage(final ImageRequest request, final ImageRespon respon) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Every path ends in exactly one send, so the receiver is always answered.
                try {
                    byte[] data = download(request.url);
                    // The bytes are sent undecoded, even when they are no image.
                    if (request.justBuffer) {
                        respon.sendBytes(data);
                        return;
                    }
                    // Decoded on the worker, so the main thread only receives the finished bitmap.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        respon.sendBitmap(bitmap);
                    } else {
                        respon.sendFailure();
                    }
                } catch (IOException | RuntimeException e) {
                    Logger.error("can not fetch " + request.url + ": " + e);
                    respon.sendFailure();
                }
            }
        });
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            // Any other code, 204 or a redirect that isn't followed included, counts as failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                // The whole body is read into memory before decoding.
                return StreamUtils.readBytes(in, 8192);
            }
        } finally {
            // Runs on every path, after the input stream is closed.
            connection.disconnect();
        }
    }

    /**
     * Declines, so the engine reads the code from its file.
     */
    @Override
    public CodeRespon shouldInterceptCode(CodeRequest request) {
        return null;
    }
}
