/*
 * Draws a cross line over the main chart for one selected candle, chosen from lastPositionX
 * through indexAt, and writes that candle's indicator values in the tip rows. A press within three
 * stick widths of the current line arms dragging. Each move while armed replaces lastPositionX,
 * redraws and reports the candle now under the finger. The chart uses its own stickData and line
 * lists, which are set separately, and takes drawOffset and stickWidth from the linked main chart
 * so the indices match.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.calrenor.day.view.Candle;

/**
 * 盖在主图上的十字线层：在选中的一根上画竖线和按 glineType 取价（收盘、最高、最低）的横线，
 * 写出这一根的指标数值，showBorderText 时在坐标边上写价格和时间；按住十字线拖动换一根并通知 moveListener
 */
public class DKCrossLineChart extends BaseChart {

    /** 十字线移到了另一根上 */
    public interface CrossLineMoveListener {
        void onCrossLineMove(Candle candle);
    }

    private CrossLineMoveListener moveListener;
    /**
     * Only its showAverageLine flag is read, so that the price scale here matches the main chart's
     * top area.
     */
    private DKChart unionChart;
    private int crossLinesColor = 0xffffffff;
    /**
     * HIGH_CROSS_LINE_TYPE and LOW_CROSS_LINE_TYPE pick the high or the low; any other value, this
     * default included, uses the close.
     */
    private String glineType = "CLOSE_LINE_TYPE";
    private boolean showBorderText;
    /** 按下的位置在十字线附近（拖动而不是点开） */
    private boolean near;

    public DKCrossLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveListener(CrossLineMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setUnionCandleStickChart(DKChart chart) {
        this.unionChart = chart;
        link(chart);
    }

    public void setCrossLinesColor(int crossLinesColor) {
        this.crossLinesColor = crossLinesColor;
    }

    public void setGlineType(String glineType) {
        this.glineType = glineType;
        invalidate();
    }

    public void setShowBorderText(boolean showBorderText) {
        this.showBorderText = showBorderText;
    }

    public boolean isNearPoint() {
        return near;
    }

    public void setNear(boolean near) {
        this.near = near;
    }

    public void refreshChart(DKCrossLineChart chart) {
        // Redraws the chart passed in, which need not be this one.
        chart.invalidate();
    }

    /** 十字线所在的一根；snap 时把十字线移到这一根的中心 */
    public Candle getSelectedEntity(boolean snap) {
        if (size(stickData) == 0) {
            return null;
        }
        // layoutAreas must run first because indexAt and xOf read left, right and the visible
        // count.
        layoutAreas();
        int index = indexAt(lastPositionX);
        if (snap) {
            // Snapping replaces a raw touch x with the centre of its slot. With right 499 and
            // stickWidth 10, x 480 selects drawOffset + 1, and lastPositionX becomes 484.
            lastPositionX = xOf(index);
        }
        return stickData.get(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layoutAreas();
            // Dragging is armed when the press lands within three slots of the drawn line; with
            // stickWidth 10 that is 30 px on either side. The areas are laid out first because a
            // touch can come before any draw.
            near = Math.abs(event.getX() - xOf(indexAt(lastPositionX))) <= stickWidth * 3;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && near) {
            // The raw x is kept, not snapped. indexAt clamps it on every use, so dragging past
            // either edge stays on the first or last visible candle.
            lastPositionX = event.getX();
            invalidate();
            if (moveListener != null) {
                moveListener.onCrossLineMove(getSelectedEntity(false));
            }
        }
        return super.onTouchEvent(event);
    }

    private double price(Candle c) {
        if ("HIGH_CROSS_LINE_TYPE".equals(glineType)) {
            return c.getHigh();
        }
        return "LOW_CROSS_LINE_TYPE".equals(glineType) ? c.getLow() : c.getClose();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Candle c = getSelectedEntity(false);
        if (c == null) {
            return;
        }
        // This is the same index getSelectedEntity just used, since lastPositionX did not change
        // in between.
        int index = indexAt(lastPositionX);
        boolean topLines = unionChart == null || unionChart.isShowAverageLine();
        // The top range counts the indicator lines only when the main chart shows them. The scale
        // then matches, so the horizontal line meets the candle at the right height.
        double[] range = range(stickData, true, topLines ? linesData : null);
        float x = xOf(index);
        float y = yOf(price(c), range, topTop, topBottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setColor(crossLinesColor);
        // The vertical line crosses both areas and the gap; the horizontal line spans only the
        // plot width.
        canvas.drawLine(x, topTop, x, bottomBottom, paint);
        canvas.drawLine(left, y, right, y, paint);
        if (topLines) {
            drawTips(canvas, topNormType, linesData, index, topTop - 2, topTipFontSize);
        }
        drawTips(canvas, buttomNormType, buttomNormLineDatas, index, bottomTop - 2, bottomTipFontSize);
        if (showBorderText) {
            paint.setTextSize(mCommonTextSize);
            String price = format(price(c));
            paint.setColor(crossLinesColor);
            // The label boxes are filled in the cross line color, and the text is drawn over them
            // in the border color. The price box covers the whole left strip at the line's height.
            canvas.drawRect(0, y - mCommonTextSize / 2f - 2, left, y + mCommonTextSize / 2f + 2, paint);
            String date = c.getDateString() == null ? "" : c.getDateString();
            float w = paint.measureText(date);
            // The date box is centred on the line but kept within the plot. With left 100, a text
            // width of 80 and x 110, it starts at 100 instead of 70.
            float dateX = Math.max(left, Math.min(right - w, x - w / 2));
            canvas.drawRect(dateX - 2, bottomBottom, dateX + w + 2, bottomBottom + mCommonTextSize + 4, paint);
            paint.setColor(borderColor);
            canvas.drawText(price, 2, y + mCommonTextSize / 3f, paint);
            canvas.drawText(date, dateX, bottomBottom + mCommonTextSize, paint);
        }
    }
}
