/*
 * Bridges image-loading callbacks to ImageViewAttachActivity. The loading view is shown when
 * loading starts and hidden on failure, cancel or completion. Only a completed load with a
 * non-null bitmap wraps the image view in a PhotoViewAttacher and wires the activity's
 * matrix-change and tap listeners. This listener never sets the bitmap itself.
 */
package me.gold.day.android.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片加载监听器,添加图片自动放大缩小
 *
 */
class ImageLoadListener implements ImageLoadingListener {
	private ImageViewAttachActivity activity;
	
	ImageLoadListener(ImageViewAttachActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingComplete(String imgUri, View view, Bitmap bitmap) {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
		if (bitmap != null) {
			// Each completion creates a fresh attacher and replaces whatever
			// activity.photoAttacher held before.
			activity.photoAttacher = new PhotoViewAttacher(activity.imageView);
			activity.photoAttacher.setOnMatrixChangeListener(activity.new MatrixChangeListener());
			activity.photoAttacher.setOnPhotoTapListener(activity.new PhotoTapListener());
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
