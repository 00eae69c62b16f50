/*
 * Sets an image resource on an ImageView, then posts the listener's onReady to the view's message
 * queue, so it runs after this call returns and not inside it; listener must not be null.
 */
package me.gold.day.android.image;

import android.widget.ImageView;

/**
 * 把图片资源显示到 ImageView，完成布局后通知
 */
public class ImageHelper {

    public interface OnReadyListener {
        void onReady();
    }

    public static void show(ImageView imageView, int resId, final OnReadyListener listener) {
        imageView.setImageResource(resId);
        imageView.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }
}
