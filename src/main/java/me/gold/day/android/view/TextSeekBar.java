/*
 * A SeekBar that draws a text label above its current progress point. Setting the label redraws
 * the view, and the label is kept horizontally inside the view's bounds.
 */
package me.gold.day.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 在滑块上方显示一段文字（如对应金额）的进度条
 */
public class TextSeekBar extends SeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String seekBarText = "";

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the label follows the user's font-size setting.
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(0xff3a80d2);
    }

    public void setSeekBarText(String text) {
        seekBarText = text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Maps progress onto the padded track. With width 200, padding 10 on each side and
        // progress 50 of 100, x = 10 + 180 × 0.5 = 100. Using max(1, max) avoids division by zero
        // when max is 0.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * getProgress() / (float) Math.max(1, getMax());
        float width = textPaint.measureText(seekBarText);
        // Centres the text on x, then clamps it into the view. A 40-pixel label at x = 100 starts
        // at 80, while at x = 10 it is pushed to 0. The baseline sits one text size below the top.
        canvas.drawText(seekBarText, Math.max(0, Math.min(x - width / 2, getWidth() - width)), textPaint.getTextSize(), textPaint);
    }
}
