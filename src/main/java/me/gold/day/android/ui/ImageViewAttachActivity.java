/*
 * Full-screen image viewer that picks one of three loaders from the url extra and closes when the
 * picture is tapped. The load listeners each receive this activity, and the PhotoViewAttacher tap
 * and matrix listeners are inner classes so they can call its methods directly.
 */
package me.gold.day.android.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.image.ImageHelper;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.util.BitmapLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 全屏看图，可缩放，点图片关闭。附加参数 url 为网络图片或本地文件路径，或 res 为图片资源
 */
public class ImageViewAttachActivity extends BaseActivity {

    ImageView imageView;
    View loadingView;
    PhotoViewAttacher photoAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_full_image);
        imageView = (ImageView) findViewById(R.Id.fullImage);
        loadingView = findViewById(R.Id.loadingView);
        String url = getIntent().getStringExtra("url");
        // No url means a drawable resource: the res extra, falling back to the default image when
        // it is absent.
        if (url == null) {
            ImageHelper.show(imageView, getIntent().getIntExtra("res", AppConfig.getDefaultImage(this, true)), new PhotoAttachReadyListener(this));
        } else if (url.startsWith("http")) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsFactory.create(this, AppConfig.getDefaultImage(this, true)),
                    new ImageLoadListener(this));
        } else {
            BitmapLoader.load(url, new BitmapLoadListener(this));
        }
    }

    @Override
    public boolean isTintEnabled() {
        return false;
    }

    /** 缩放后显示区域变化，不需要处理 */
    class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    /** 点图片关闭 */
    class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }
    }
}
