/*
 * Draws a profit curve from the first series in linesData. The frame is always drawn; when there
 * are points, it adds a vertical scale that always includes zero, horizontal grid lines with
 * values, one vertical line per point, and the curve joining the points. Points are spaced evenly
 * by their position in the list, not by time, and time only feeds the first and last date labels.
 * Other series in the list are not drawn. The setters only store values and take effect on the
 * next draw, while setLinesData redraws at once.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.calrenor.day.view.entity.ProfitPoint;
import cn.calrenor.day.view.model.EntityList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 模拟交易的收益曲线：纵轴为每笔平仓的盈亏，横轴为平仓时间，带网格线和坐标文字
 */
public class TradeProfitView extends View {

    private List<EntityList<ProfitPoint>> linesData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int latitudeFontSize = 22;
    private int longitudeFontSize = 22;
    private int borderColor = 0xffcccccc;
    private int longitudeFontColor = 0xffffffff;
    private int latitudeFontColor = 0xffffffff;
    private int latitudeColor = 0xff888888;
    private int longitudeColor = 0xff888888;
    private boolean displayLongitudeTitle;
    private boolean displayLatitudeTitle;
    private boolean displayLatitude;
    private boolean displayLongitude;
    /**
     * Width of the left strip for profit labels; the plot starts at this x.
     */
    private float axisYTitleQuadrantWidth = 70f;
    private float axisXTitleQuadrantHeight = 20f;
    /** 纬线（横向网格线）的条数 */
    private int axisYPosition = 4;

    public TradeProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinesData(List<EntityList<ProfitPoint>> linesData) {
        this.linesData = linesData;
        invalidate();
    }

    public void setLatitudeFontSize(int size) {
        latitudeFontSize = size;
    }

    public void setLongitudeFontSize(int size) {
        longitudeFontSize = size;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setLongitudeFontColor(int color) {
        longitudeFontColor = color;
    }

    public void setLatitudeFontColor(int color) {
        latitudeFontColor = color;
    }

    public void setLatitudeColor(int color) {
        latitudeColor = color;
    }

    public void setLongitudeColor(int color) {
        longitudeColor = color;
    }

    public void setDisplayLongitudeTitle(boolean display) {
        displayLongitudeTitle = display;
    }

    public void setDisplayLatitudeTitle(boolean display) {
        displayLatitudeTitle = display;
    }

    public void setDisplayLatitude(boolean display) {
        displayLatitude = display;
    }

    public void setDisplayLongitude(boolean display) {
        displayLongitude = display;
    }

    public void setAxisYTitleQuadrantWidth(float width) {
        axisYTitleQuadrantWidth = width;
    }

    public void setAxisXTitleQuadrantHeight(float height) {
        axisXTitleQuadrantHeight = height;
    }

    public void setAxisYPosition(int lines) {
        axisYPosition = lines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = axisYTitleQuadrantWidth;
        float right = getWidth() - 1;
        float top = 1;
        float bottom = getHeight() - axisXTitleQuadrantHeight;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        // The frame is drawn before the data check, so an empty view still shows its border.
        canvas.drawRect(left, top, right, bottom, paint);
        if (linesData == null || linesData.isEmpty() || linesData.get(0).getLineData() == null
                || linesData.get(0).getLineData().isEmpty()) {
            return;
        }
        List<ProfitPoint> points = linesData.get(0).getLineData();
        // Starting both ends at 0 keeps zero inside the scale. Profits from 50 to 300 give a range
        // of 0 to 300, and losses alone give a top of 0.
        float max = 0;
        float min = 0;
        for (ProfitPoint p : points) {
            max = Math.max(max, p.getProfit());
            min = Math.min(min, p.getProfit());
        }
        // If every profit is zero, max - min would be zero and y would divide by it. Widening the
        // range to 0 to 1 puts the flat line at the bottom.
        if (max == min) {
            max = min + 1;
        }
        paint.setStyle(Paint.Style.FILL);
        // The loop includes both ends, so axisYPosition 4 draws five lines, two of them over the
        // frame edges. For profits from -100 to 300 the labels read 300, 200, 100, 0 and -100.
        for (int i = 0; i <= axisYPosition; i++) {
            float y = top + (bottom - top) * i / axisYPosition;
            if (displayLatitude) {
                paint.setColor(latitudeColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (displayLatitudeTitle) {
                paint.setColor(latitudeFontColor);
                paint.setTextSize(latitudeFontSize);
                // Labels start at x 0 in the left strip, with the baseline half the font size
                // below the line.
                canvas.drawText(String.format("%.0f", max - (max - min) * i / axisYPosition), 0, y + latitudeFontSize / 2f, paint);
            }
        }
        // A single point gets step 0, so it sits on the left edge and no segment is drawn.
        float step = points.size() > 1 ? (right - left) / (points.size() - 1) : 0;
        // The pattern uses the default locale and time zone, and Date reads getTime as
        // milliseconds since the epoch.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (int i = 0; i < points.size(); i++) {
            float x = left + step * i;
            if (displayLongitude) {
                paint.setColor(longitudeColor);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            // Only the first and last points get a date, with the baseline on the bottom edge of
            // the view. The last label is pulled left so it ends at the right edge.
            if (displayLongitudeTitle && (i == 0 || i == points.size() - 1)) {
                paint.setColor(longitudeFontColor);
                paint.setTextSize(longitudeFontSize);
                String label = format.format(new Date(points.get(i).getTime()));
                canvas.drawText(label, Math.min(x, right - paint.measureText(label)), getHeight(), paint);
            }
        }
        // A color of 0 falls back to opaque red.
        paint.setColor(linesData.get(0).getColor() == 0 ? 0xffff0000 : linesData.get(0).getColor());
        paint.setStrokeWidth(2);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(left + step * (i - 1), y(points.get(i - 1).getProfit(), max, min, top, bottom),
                    left + step * i, y(points.get(i).getProfit(), max, min, top, bottom), paint);
        }
    }

    private static float y(float value, float max, float min, float top, float bottom) {
        // Maps max to top and min to bottom. With top 1, bottom 201, max 300 and min -100, value 0
        // gives 1 + 300 / 400 * 200 = 151.
        return top + (max - value) / (max - min) * (bottom - top);
    }
}
