/*
 * Shows a bitmap from BitmapLoader in the activity's image view, then wraps that view in a
 * PhotoViewAttacher and wires the activity's matrix-change and photo-tap listeners to it; a null
 * bitmap leaves both the view and the attacher untouched.
 */
package me.gold.day.android.ui;

import android.graphics.Bitmap;

import me.gold.day.android.ui.liveroom.util.BitmapLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

class BitmapLoadListener implements BitmapLoader.OnBitmapLoadedListener {

	private ImageViewAttachActivity activity;
	
	BitmapLoadListener(ImageViewAttachActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			activity.imageView.setImageBitmap(bitmap);
			activity.photoAttacher = new PhotoViewAttacher(activity.imageView);
			activity.photoAttacher.setOnMatrixChangeListener(activity.new MatrixChangeListener());
			activity.photoAttacher.setOnPhotoTapListener(activity.new PhotoTapListener());
		}
	}

}
