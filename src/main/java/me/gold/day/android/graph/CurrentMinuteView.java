/*
 * Custom view that draws one day's minute chart from Candle points. setkLineEntities stores the
 * points and requests a redraw; onDraw sorts a copy by time and scales it into the box left inside
 * the four margins. The vertical scale is symmetric around zuoClosed, so the dashed centre line is
 * always the previous close. The top and bottom labels are the close plus and minus its largest
 * distance from any price. The other setters only store values, so set them before
 * setkLineEntities or they appear only at the next redraw.
 */
package me.gold.day.android.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.calrenor.day.view.Candle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分时图：按时间画一天的价格线和其下的填充区，虚线为昨收，左边写价格（高于昨收用上方颜色，
 * 低于用下方颜色），右边写相对昨收的涨跌幅，底部写开盘、中间和收盘时间
 */
public class CurrentMinuteView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Candle> kLineEntities;
    private String startTimeStr;
    private String middleTimeStr;
    private String stopTimeStr;
    /**
     * Margins in pixels around the plot box. The left and right margins hold the price and percent
     * labels, and the bottom margin holds the time labels.
     */
    private int axisXleftWidth = 80;
    private int axisXrightWidth = 80;
    private int axisYbottomHeight = 20;
    private int axisYtopHeight = 20;
    private int longitudeFontSize = 18;
    private int latitudeFontSize = 18;
    private int latitudeColor = 0xff444444;
    private int longitudeColor = 0xff444444;
    private int areaColor = 0xff3f51b5;
    /**
     * Alpha from 0 to 255 for the fill under the line.
     */
    private int areaAlph = 30;
    private int lineColor = 0xff3f51b5;
    private float lineStrokeWidth = 2;
    private int longitudeFontColor = 0xffcccccc;
    private int latitudeFontColorTop = 0xffe53935;
    private int latitudeFontColor = 0xffcccccc;
    private int latitudeFontColorBottom = 0xff43a047;
    private int effectColor = 0xffcccccc;
    /**
     * Previous close. onDraw replaces a value of 0 or less with the first point's price and keeps
     * it for later draws.
     */
    private double zuoClosed;
    private String type;

    public CurrentMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A line needs at least two points; with fewer, the view stays blank.
        if (kLineEntities == null || kLineEntities.size() < 2) {
            return;
        }
        // Sorting a copy leaves the caller's list order untouched.
        List<Candle> points = new ArrayList<Candle>(kLineEntities);
        Collections.sort(points, new Comparator<Candle>() {
            @Override
            public int compare(Candle a, Candle b) {
                return Long.compare(a.getTimelong(), b.getTimelong());
            }
        });
        // 以昨收（没有时取第一点）为中线，上下取离它最远的价格
        if (zuoClosed <= 0) {
            // This writes the field, so the fallback stays in use until setZuoClosed is called
            // again.
            zuoClosed = points.get(0).getPrice();
        }
        // Example: a close of 100 with prices from 98 to 103 gives a spread of 3, so the axis runs
        // from 97 to 103.
        double spread = 0;
        for (Candle c : points) {
            spread = Math.max(spread, Math.abs(c.getPrice() - zuoClosed));
        }
        // A flat day would give a spread of 0 and a division by zero in the y mapping. One percent
        // of the close is used instead, so a close of 100 gives 1.
        spread = spread == 0 ? zuoClosed * 0.01 : spread;
        float left = axisXleftWidth;
        float right = getWidth() - axisXrightWidth;
        float top = axisYtopHeight;
        float bottom = getHeight() - axisYbottomHeight;
        long start = points.get(0).getTimelong();
        // At least 1 ms, so equal first and last timestamps do not divide by zero.
        long span = Math.max(1, points.get(points.size() - 1).getTimelong() - start);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(longitudeColor);
        canvas.drawRect(left, top, right, bottom, paint);
        canvas.drawLine((left + right) / 2, top, (left + right) / 2, bottom, paint);
        paint.setColor(latitudeColor);
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{6, 6}, 0));
        canvas.drawLine(left, (top + bottom) / 2, right, (top + bottom) / 2, paint);
        paint.setPathEffect(null);

        Path line = new Path();
        Path area = new Path();
        for (int i = 0; i < points.size(); i++) {
            // A point halfway in time between the first and last lands midway between left and
            // right.
            float x = left + (right - left) * (points.get(i).getTimelong() - start) / span;
            // Example: with a close of 100 and a spread of 3, a price of 101.5 sits a quarter of
            // the box height above the middle. A price of 103 sits on the top edge.
            float y = (float) ((top + bottom) / 2 - (points.get(i).getPrice() - zuoClosed) / spread * (bottom - top) / 2);
            // The fill starts on the bottom edge under the first point, follows the line and drops
            // back to the bottom after the last point, so close() seals the area.
            if (i == 0) {
                line.moveTo(x, y);
                area.moveTo(x, bottom);
            }
            line.lineTo(x, y);
            area.lineTo(x, y);
            if (i == points.size() - 1) {
                area.lineTo(x, bottom);
                area.close();
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(areaColor);
        // Alpha is set after setColor because setColor also sets alpha. It is restored to 255 so
        // the line is drawn opaque.
        paint.setAlpha(areaAlph);
        canvas.drawPath(area, paint);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setColor(lineColor);
        canvas.drawPath(line, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(latitudeFontSize);
        // Price labels are right-aligned against the left edge of the box, and percent labels
        // start at its right edge. The middle baseline is moved down by a third of the font size
        // so the text sits on the centre line.
        drawRow(canvas, zuoClosed + spread, "+" + percent(spread), top + latitudeFontSize, latitudeFontColorTop, left, right);
        drawRow(canvas, zuoClosed, "0.00%", (top + bottom) / 2 + latitudeFontSize / 3f, latitudeFontColor, left, right);
        drawRow(canvas, zuoClosed - spread, "-" + percent(spread), bottom - 2, latitudeFontColorBottom, left, right);
        paint.setTextSize(longitudeFontSize);
        paint.setColor(longitudeFontColor);
        // Time labels sit under the box: the start is left-aligned, the middle centred and the
        // stop right-aligned.
        float textY = bottom + longitudeFontSize;
        if (startTimeStr != null) {
            canvas.drawText(startTimeStr, left, textY, paint);
        }
        if (middleTimeStr != null) {
            canvas.drawText(middleTimeStr, (left + right - paint.measureText(middleTimeStr)) / 2, textY, paint);
        }
        if (stopTimeStr != null) {
            canvas.drawText(stopTimeStr, right - paint.measureText(stopTimeStr), textY, paint);
        }
        // 最新价
        Candle last = points.get(points.size() - 1);
        paint.setColor(effectColor);
        // The latest price is written just above the top-left corner, inside the top margin.
        canvas.drawText(String.format("%.2f", last.getPrice()), left + 4, top - 4, paint);
    }

    private String percent(double spread) {
        // Example: a spread of 3 on a close of 100 gives "3.00%".
        return String.format("%.2f%%", spread / zuoClosed * 100);
    }

    /**
     * Draws with the shared paint, so the text size set by the caller stays in effect.
     */
    private void drawRow(Canvas canvas, double price, String rate, float y, int color, float left, float right) {
        paint.setColor(color);
        String text = String.format("%.2f", price);
        canvas.drawText(text, left - paint.measureText(text) - 4, y, paint);
        canvas.drawText(rate, right + 4, y, paint);
    }

    public void setkLineEntities(List<Candle> kLineEntities) {
        this.kLineEntities = kLineEntities;
        // postInvalidate lets this be called from a background thread.
        postInvalidate();
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setMiddleTimeStr(String middleTimeStr) {
        this.middleTimeStr = middleTimeStr;
    }

    public void setStopTimeStr(String stopTimeStr) {
        this.stopTimeStr = stopTimeStr;
    }

    public void setAxisXleftWidth(int axisXleftWidth) {
        this.axisXleftWidth = axisXleftWidth;
    }

    public void setAxisXrightWidth(int axisXrightWidth) {
        this.axisXrightWidth = axisXrightWidth;
    }

    public void setAxisYbottomHeight(int axisYbottomHeight) {
        this.axisYbottomHeight = axisYbottomHeight;
    }

    public void setAxisYtopHeight(int axisYtopHeight) {
        this.axisYtopHeight = axisYtopHeight;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setAreaColor(int areaColor) {
        this.areaColor = areaColor;
    }

    public void setAreaAlph(int areaAlph) {
        this.areaAlph = areaAlph;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineStrokeWidth(float lineStrokeWidth) {
        this.lineStrokeWidth = lineStrokeWidth;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setLatitudeFontColorTop(int latitudeFontColorTop) {
        this.latitudeFontColorTop = latitudeFontColorTop;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLatitudeFontColorBottom(int latitudeFontColorBottom) {
        this.latitudeFontColorBottom = latitudeFontColorBottom;
    }

    public void setEffectColor(int effectColor) {
        this.effectColor = effectColor;
    }

    public void setZuoClosed(double zuoClosed) {
        // A value of 0 or less makes onDraw use the first point's price instead.
        this.zuoClosed = zuoClosed;
    }

    public void setType(String type) {
        this.type = type;
    }
}
