/*
 * Each loadImage call starts its own thread to open the URL and decode the stream into a Drawable.
 * The result is posted through a Handler bound to the main looper, so loadImage may be called from
 * any thread. Concurrent calls on one instance share only the URL.
 */
package com.pelsara.RemoteController.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches one image on a worker thread and hands it to the callback on the main thread (null when
 * it could not be loaded).
 */
public class DownImage {
    private String imageUrl;

    public DownImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void loadImage(final ImageCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    InputStream is = new URL(imageUrl).openStream();
                    try {
                        drawable = Drawable.createFromStream(is, "src");
                    } finally {
                        // The stream is closed even when decoding throws, and that exception
                        // reaches the outer catch.
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the posted anonymous Runnable can only capture
                // final values.
                final Drawable result = drawable;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.getDrawable(result);
                    }
                });
            }
        }).start();
    }

    public interface ImageCallBack {
        void getDrawable(Drawable drawable);
    }
}
