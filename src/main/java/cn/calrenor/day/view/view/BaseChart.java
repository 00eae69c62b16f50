/*
 * Shared base for the stacked chart views. It lays the view out into a top price area, a gap for
 * indicator tips, a bottom indicator area and a strip for dates, and it maps candle indices and
 * values to pixels. Candles are indexed newest first, so index drawOffset sits at the right edge
 * and each higher index moves one stickWidth to the left. Subclasses call layoutAreas at the start
 * of every draw, because xOf, indexAt, visibleCount and yOf all read the area fields it sets.
 * Linked charts share drawOffset and stickWidth through notifyEvent, which keeps overlays aligned
 * with the main chart.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.model.EntityList;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线各图层的公共部分：坐标区、网格、颜色字号和数据。
 * 数据按时间倒序（第 0 根最新），从 drawOffset 起每根宽 stickWidth，从右往左排；
 * 上区画主图，中间留 quadrantHeightMiddle 写副图指标，下区画副图，底部 axisXTitleQuadrantHeight 写时间
 */
public class BaseChart extends View {

    /**
     * Every draw step reuses this one paint. Each step sets the style, width, color and text size
     * it needs, so a step that skips a setter keeps whatever the previous step left.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int borderColor = 0xff2d2d2d;
    protected int latitudeColor = 0xff444444;
    protected int longitudeColor = 0xff444444;
    protected int latitudeFontColor = 0xffcccccc;
    protected int longitudeFontColor = 0xffcccccc;
    protected int positiveStickFillColor = 0xffe53935;
    protected int negativeStickFillColor = 0xff43a047;
    protected int latitudeFontSize = 18;
    protected int longitudeFontSize = 18;
    protected int mCommonTextSize = 18;
    protected int topTipFontSize = 18;
    protected int bottomTipFontSize = 18;
    /**
     * Pixel width of the left strip for price labels; it becomes the left edge of both plot areas.
     */
    protected int axisYTitleQuadrantWidth = 100;
    protected int axisXTitleQuadrantHeight = 30;
    protected int quadrantHeightTop = 2;
    /**
     * Gap between the top and bottom plot areas; the bottom tip line is written in it.
     */
    protected int quadrantHeightMiddle = 20;
    protected int latitudeNum = 4;
    protected int longitudeNum = 4;
    /**
     * Number of bands in the bottom area; drawGrid draws buttomLatitudeNum - 1 inner lines there,
     * as latitudeNum does for the top.
     */
    protected int buttomLatitudeNum = 3;
    protected boolean displayLatitude = true;
    protected boolean displayLongitude = true;
    protected boolean displayLatitudeTitle = true;
    protected boolean displayLongitudeTitle = true;
    /** 最新一根之前留出的空位数 */
    protected int tempKlineCount;
    protected float stickWidth = 10;
    protected int drawOffset;
    /** 选中位置的横坐标，小于 0 表示最新一根 */
    protected float lastPositionX = -1;
    protected List<Candle> stickData;
    protected List<Candle> buttomStickData;
    protected List<EntityList<Candle>> linesData;
    protected List<EntityList<Candle>> buttomNormLineDatas;
    protected String topNormType;
    protected String buttomNormType;
    protected final List<BaseChart> linkedCharts = new ArrayList<BaseChart>();

    // 本次绘制的各区边界
    protected float left, right, topTop, topBottom, bottomTop, bottomBottom;

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 两张图互相联动 */
    protected void link(BaseChart chart) {
        // The contains check ends the mutual recursion. A.link(B) adds B and calls B.link(A),
        // which adds A and calls A.link(B); that call finds B already present and stops. Null is
        // ignored.
        if (chart != null && !linkedCharts.contains(chart)) {
            linkedCharts.add(chart);
            chart.link(this);
        }
    }

    /** 把 source 的位置和宽度告诉联动的图并重画 */
    public void notifyEvent(BaseChart source) {
        // Only position and zoom are copied; data, lastPositionX and colors stay per chart. Each
        // receiver is only invalidated, and its own linked charts are not notified again.
        for (BaseChart chart : linkedCharts) {
            chart.drawOffset = source.drawOffset;
            chart.stickWidth = source.stickWidth;
            chart.invalidate();
        }
    }

    /**
     * Worked case with the defaults on a 500 x 400 view: left 100, right 499, topTop 2 + 18 = 20,
     * dataBottom 370, topBottom 240, bottomTop 260, bottomBottom 370.
     */
    protected void layoutAreas() {
        left = axisYTitleQuadrantWidth;
        right = getWidth() - 1;
        topTop = quadrantHeightTop + topTipFontSize;
        float dataBottom = getHeight() - axisXTitleQuadrantHeight;
        // The space left after the gap is split two thirds to the top area and one third to the
        // bottom: (370 - 20 - 20) * 2 / 3 = 220, so topBottom is 240.
        topBottom = topTop + (dataBottom - topTop - quadrantHeightMiddle) * 2 / 3;
        bottomTop = topBottom + quadrantHeightMiddle;
        bottomBottom = dataBottom;
    }

    protected int visibleCount() {
        // Slots that fit across the plot, minus the reserved empty slots, and never below 1. With
        // 399 px of plot and stickWidth 10 this is 39 when tempKlineCount is 0.
        return Math.max(1, (int) ((right - left) / stickWidth) - tempKlineCount);
    }

    /** 第 index 根的中心横坐标 */
    protected float xOf(int index) {
        // Slots are counted from the right edge: the newest visible candle sits tempKlineCount
        // slots in, plus half a slot to reach its centre. With right 499, stickWidth 10 and
        // tempKlineCount 0, index drawOffset lands at 494 and drawOffset + 1 at 484.
        return right - (index - drawOffset + tempKlineCount + 0.5f) * stickWidth;
    }

    protected int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** 横坐标 x 处的一根，限在可见且有数据的范围内 */
    protected int indexAt(float x) {
        // last is the highest index that is both loaded and on screen. If there are fewer candles
        // than drawOffset it falls below drawOffset, and the final Math.max returns drawOffset
        // anyway.
        int last = Math.min(size(stickData), drawOffset + visibleCount()) - 1;
        // This inverts xOf. With right 499 and stickWidth 10, x 480 gives 1.9, truncated to 1
        // slot, so the result is drawOffset + 1 when tempKlineCount is 0. A negative x means no
        // selection and picks the newest visible candle.
        int index = x < 0 ? drawOffset : (int) ((right - x) / stickWidth) - tempKlineCount + drawOffset;
        return Math.max(drawOffset, Math.min(last, index));
    }

    protected int lastVisible(List<?> list) {
        // Inclusive upper bound for loops that start at drawOffset. It is -1 for a null or empty
        // list, so such loops never run and never dereference the list.
        return Math.min(size(list), drawOffset + visibleCount()) - 1;
    }

    protected float yOf(double value, double[] range, float top, float bottom) {
        // A flat range would divide by zero below, so every value is placed at the vertical middle
        // instead.
        if (range[0] == range[1]) {
            return (top + bottom) / 2;
        }
        // Linear map with range[0], the max, at top and range[1], the min, at bottom. For range
        // {110, 90}, top 20 and bottom 240, value 100 gives 240 - 10 / 20 * 220 = 130.
        return (float) (bottom - (value - range[1]) / (range[0] - range[1]) * (bottom - top));
    }

    /** 可见范围内的 {最大, 最小}，candles 计最高最低价，lines 计各点数值 */
    protected double[] range(List<Candle> candles, boolean highLow, List<EntityList<Candle>> lines) {
        // Starts inverted so the first real value replaces both ends. With highLow the candle's
        // high and low are used; otherwise its close sets both ends.
        double[] r = {-Double.MAX_VALUE, Double.MAX_VALUE};
        for (int i = drawOffset; i <= lastVisible(candles); i++) {
            Candle c = candles.get(i);
            r[0] = Math.max(r[0], highLow ? c.getHigh() : c.getClose());
            r[1] = Math.min(r[1], highLow ? c.getLow() : c.getClose());
        }
        if (lines != null) {
            for (EntityList<Candle> line : lines) {
                for (int i = drawOffset; i <= lastVisible(line.getLineData()); i++) {
                    Double v = line.getLineData().get(i).getValue();
                    if (v != null) {
                        r[0] = Math.max(r[0], v);
                        r[1] = Math.min(r[1], v);
                    }
                }
            }
        }
        // A range that is still inverted means nothing was visible; {0, 0} then makes yOf put
        // everything in the middle.
        if (r[0] < r[1]) {
            r[0] = r[1] = 0;
        }
        return r;
    }

    /** 两个区的边框、纬线经线及价格和时间文字 */
    protected void drawGrid(Canvas canvas, double[] topRange, double[] bottomRange) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(borderColor);
        canvas.drawRect(left, topTop, right, topBottom, paint);
        canvas.drawRect(left, bottomTop, right, bottomBottom, paint);
        paint.setStyle(Paint.Style.FILL);
        // Only inner lines are drawn, because the frame covers the edges. With latitudeNum 4 there
        // are three lines, at a quarter, a half and three quarters of the height, labelled with
        // values stepping down from the max. For range {110, 90} the first label is 105.
        for (int i = 1; i < latitudeNum; i++) {
            float y = topTop + (topBottom - topTop) * i / latitudeNum;
            if (displayLatitude) {
                paint.setColor(latitudeColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            drawLatitudeTitle(canvas, topRange[0] - (topRange[0] - topRange[1]) * i / latitudeNum, y);
        }
        for (int i = 1; i < buttomLatitudeNum; i++) {
            float y = bottomTop + (bottomBottom - bottomTop) * i / buttomLatitudeNum;
            if (displayLatitude) {
                paint.setColor(latitudeColor);
                canvas.drawLine(left, y, right, y, paint);
            }
            drawLatitudeTitle(canvas, bottomRange[0] - (bottomRange[0] - bottomRange[1]) * i / buttomLatitudeNum, y);
        }
        paint.setTextSize(longitudeFontSize);
        for (int i = 1; i < longitudeNum; i++) {
            float x = left + (right - left) * i / longitudeNum;
            if (displayLongitude) {
                paint.setColor(longitudeColor);
                canvas.drawLine(x, topTop, x, topBottom, paint);
                canvas.drawLine(x, bottomTop, x, bottomBottom, paint);
            }
            // Each vertical line is labelled with the date of the candle under it, found through
            // indexAt. The first five characters of the date string are dropped, and the text is
            // centred on the line in the date strip.
            if (displayLongitudeTitle && size(stickData) > 0) {
                Candle c = stickData.get(indexAt(x));
                paint.setColor(longitudeFontColor);
                String text = c.getDateString() == null ? "" : c.getDateString().substring(5);
                canvas.drawText(text, x - paint.measureText(text) / 2, bottomBottom + longitudeFontSize, paint);
            }
        }
    }

    private void drawLatitudeTitle(Canvas canvas, double value, float y) {
        if (displayLatitudeTitle) {
            paint.setTextSize(latitudeFontSize);
            paint.setColor(latitudeFontColor);
            String text = format(value);
            // The label is right-aligned four pixels left of the plot, with its baseline a third
            // of the font size below the line so the text sits roughly centred on it.
            canvas.drawText(text, left - paint.measureText(text) - 4, y + latitudeFontSize / 3f, paint);
        }
    }

    protected void drawLines(Canvas canvas, List<EntityList<Candle>> lines, double[] range, float top, float bottom) {
        if (lines == null) {
            return;
        }
        paint.setStrokeWidth(2);
        for (EntityList<Candle> line : lines) {
            paint.setColor(line.getColor());
            List<Candle> points = line.getLineData();
            // Each line is drawn as segments from point i to point i + 1, so the loop stops one
            // short of lastVisible. A null at either end skips that segment and leaves a gap.
            // Point lists are indexed like the candles, so xOf(i) lines each point up with its
            // stick.
            for (int i = drawOffset; i < lastVisible(points); i++) {
                Double a = points.get(i).getValue();
                Double b = points.get(i + 1).getValue();
                if (a != null && b != null) {
                    canvas.drawLine(xOf(i), yOf(a, range, top, bottom), xOf(i + 1), yOf(b, range, top, bottom), paint);
                }
            }
        }
    }

    /** 指标名和第 index 根的各线数值，写在 y 处 */
    protected void drawTips(Canvas canvas, String type, List<EntityList<Candle>> lines, int index, float y, int fontSize) {
        paint.setTextSize(fontSize);
        float x = left + 4;
        if (type != null) {
            paint.setColor(latitudeFontColor);
            // A type such as NORM_MACD is shown without its prefix, as MACD. x then moves right
            // past the name plus a 12 px gap.
            String name = type.replace("NORM_", "");
            canvas.drawText(name, x, y, paint);
            x += paint.measureText(name) + 12;
        }
        if (lines == null) {
            return;
        }
        for (EntityList<Candle> line : lines) {
            // Lines that are too short for index, or that have no value there, are left out, and
            // the next entries close up instead of leaving a space.
            if (index < size(line.getLineData()) && line.getLineData().get(index).getValue() != null) {
                paint.setColor(line.getColor());
                String text = line.getTitle() + ":" + format(line.getLineData().get(index).getValue());
                canvas.drawText(text, x, y, paint);
                x += paint.measureText(text) + 12;
            }
        }
    }

    protected static String format(double value) {
        // Values of 1000 or more in size lose their decimals: 1234.56 prints as 1235, and 12.3
        // prints as 12.30.
        return Math.abs(value) >= 1000 ? String.format("%.0f", value) : String.format("%.2f", value);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setPositiveStickFillColor(int positiveStickFillColor) {
        this.positiveStickFillColor = positiveStickFillColor;
    }

    public void setNegativeStickFillColor(int negativeStickFillColor) {
        this.negativeStickFillColor = negativeStickFillColor;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public void setmCommonTextSize(int mCommonTextSize) {
        this.mCommonTextSize = mCommonTextSize;
    }

    public void setTopTipFontSize(int topTipFontSize) {
        this.topTipFontSize = topTipFontSize;
    }

    public void setBottomTipFontSize(int bottomTipFontSize) {
        this.bottomTipFontSize = bottomTipFontSize;
    }

    public void setAxisYTitleQuadrantWidth(int axisYTitleQuadrantWidth) {
        this.axisYTitleQuadrantWidth = axisYTitleQuadrantWidth;
    }

    public void setAxisXTitleQuadrantHeight(int axisXTitleQuadrantHeight) {
        this.axisXTitleQuadrantHeight = axisXTitleQuadrantHeight;
    }

    public void setTempKlineCount(int tempKlineCount) {
        this.tempKlineCount = tempKlineCount;
    }

    public float getStickWidth() {
        return stickWidth;
    }

    public void setStickWidth(float stickWidth) {
        this.stickWidth = stickWidth;
    }

    public int getDrawOffset() {
        return drawOffset;
    }

    public void setDrawOffset(int drawOffset) {
        this.drawOffset = drawOffset;
    }

    public float getLastPositionX() {
        return lastPositionX;
    }

    public void setLastPositionX(float lastPositionX) {
        this.lastPositionX = lastPositionX;
    }

    /**
     * The data setters redraw at once; the style setters above only store the value, which shows
     * on the next draw.
     */
    public void setStickData(List<Candle> stickData) {
        this.stickData = stickData;
        invalidate();
    }

    public void setButtomStickData(List<Candle> buttomStickData) {
        this.buttomStickData = buttomStickData;
        invalidate();
    }

    public void setLinesData(List<EntityList<Candle>> linesData) {
        this.linesData = linesData;
        invalidate();
    }

    public void setButtomNormLineDatas(List<EntityList<Candle>> buttomNormLineDatas) {
        this.buttomNormLineDatas = buttomNormLineDatas;
        invalidate();
    }

    public void setTopNormType(String topNormType) {
        this.topNormType = topNormType;
        invalidate();
    }

    public void setButtomNormType(String buttomNormType) {
        this.buttomNormType = buttomNormType;
        invalidate();
    }
}
