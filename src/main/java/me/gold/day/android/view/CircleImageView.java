/*
 * Draws its image clipped to the largest circle centred in the view, with an optional ring on top.
 * Border width and colour come from the CircleImageview styleable attributes. With no thickness
 * given, the width is 0 and no ring is drawn. The colour defaults to opaque white.
 */
package me.gold.day.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.calrenor.day.api.R;

/**
 * 圆形显示的图片（头像），可带边框（border_thickness、border_color）
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderThickness;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.Styleable.CircleImageview);
        borderThickness = a.getDimensionPixelSize(R.Styleable.CircleImageview_border_thickness, 0);
        borderPaint.setColor(a.getColor(R.Styleable.CircleImageview_border_color, 0xffffffff));
        // The TypedArray must be recycled once all attributes are read, so every read comes before
        // this line.
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        // For a 100x80 view the radius is 40, centred at (50, 40), so the image is cut to an
        // 80-pixel circle.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving before the clip and restoring afterwards limits the clip to the image, so the
        // border and later drawing are not cut.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderThickness > 0) {
            // A stroke is centred on its path, so shrinking the radius by half the thickness keeps
            // the ring inside the clip circle. With radius 40 and thickness 4, the ring spans 36
            // to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderThickness / 2f, borderPaint);
        }
    }
}
