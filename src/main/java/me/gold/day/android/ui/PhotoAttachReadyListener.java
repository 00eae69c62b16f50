/*
 * When ImageHelper signals that the image is ready, wraps the activity's image view in a new
 * PhotoViewAttacher, replacing any earlier one, and wires the activity's matrix-change and
 * photo-tap listeners to it.
 */
package me.gold.day.android.ui;

import me.gold.day.android.image.ImageHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 加载后准备图片监听器
 */
class PhotoAttachReadyListener implements ImageHelper.OnReadyListener
{
	ImageViewAttachActivity activity;
	
	PhotoAttachReadyListener(ImageViewAttachActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReady() {
		activity.photoAttacher = new PhotoViewAttacher(activity.imageView);
		activity.photoAttacher.setOnMatrixChangeListener(activity.new MatrixChangeListener());
		activity.photoAttacher.setOnPhotoTapListener(activity.new PhotoTapListener());
	}
}
