/*
 * Decodes a local image file on a new background thread and hands the result back on the main
 * thread. Each call to load starts its own thread, and nothing is cached or cancelled.
 */
package me.gold.day.android.ui.liveroom.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * 在后台读取本地图片文件，在主线程回调（读取失败时 bitmap 为 null）
 */
public class BitmapLoader {

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap, String imageUrl);
    }

    public static void load(final String path, final OnBitmapLoadedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // decodeFile returns null when the file is missing or cannot be decoded, so the
                // listener must handle a null bitmap.
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The path is passed back so a listener shared by several loads can tell
                        // which request finished.
                        listener.onBitmapLoaded(bitmap, path);
                    }
                });
            }
        }).start();
    }
}
