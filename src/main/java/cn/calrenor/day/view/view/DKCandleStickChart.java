/*
 * Draws the candlesticks of the top area. When dkType is 1 it also marks each candle that carries
 * a signal: a positive signal gets 多 below its low, and a negative one gets 空 above its high. The
 * subclass draw must call layoutAreas and compute the top range first, since drawCandles only maps
 * values through them.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.calrenor.day.view.Candle;

/**
 * 蜡烛图：上区画可见的 K 线（涨用 positiveStickFillColor，跌用 negativeStickFillColor），
 * 多空图（dkType 为 1）另在信号那根的上下标出“多”“空”，并把最近一个信号告诉回调
 */
public class DKCandleStickChart extends BaseChart {

    /** 选中（或最近一个信号）的那根 K 线 */
    public interface OnCandleSelectedListener {
        void onCandleSelected(Candle candle);
    }

    /**
     * Only the value 1 turns on the signal marks; any other value draws plain candles.
     */
    protected int dkType;

    public DKCandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDkType(int dkType) {
        this.dkType = dkType;
    }

    /** 把最近一个多空信号告诉 callBack（没有信号则不回调） */
    public void setLasteDKPosCallBack(OnCandleSelectedListener callBack) {
        // Scanning from index 0 means the newest candle with a non-zero signal is reported. The
        // callback is not stored, and a null callback makes the loop end at once.
        for (int i = 0; callBack != null && i < size(stickData); i++) {
            if (stickData.get(i).getSignal() != 0) {
                callBack.onCandleSelected(stickData.get(i));
                return;
            }
        }
    }

    protected void drawCandles(Canvas canvas, double[] range) {
        paint.setStrokeWidth(1);
        paint.setTextSize(mCommonTextSize);
        for (int i = drawOffset; i <= lastVisible(stickData); i++) {
            Candle c = stickData.get(i);
            float x = xOf(i);
            paint.setColor(c.getClose() >= c.getOpen() ? positiveStickFillColor : negativeStickFillColor);
            canvas.drawLine(x, yOf(c.getHigh(), range, topTop, topBottom), x, yOf(c.getLow(), range, topTop, topBottom), paint);
            float openY = yOf(c.getOpen(), range, topTop, topBottom);
            float closeY = yOf(c.getClose(), range, topTop, topBottom);
            // The body is inset one pixel on each side, which leaves a gap between neighbours. The
            // extra pixel at the bottom keeps a candle whose open equals its close visible as a
            // one-pixel bar.
            canvas.drawRect(x - stickWidth / 2 + 1, Math.min(openY, closeY), x + stickWidth / 2 - 1,
                    Math.max(openY, closeY) + 1, paint);
            if (dkType == 1 && c.getSignal() != 0) {
                boolean up = c.getSignal() > 0;
                paint.setColor(up ? positiveStickFillColor : negativeStickFillColor);
                // Below the low, the baseline is moved down by the text size so the glyph clears
                // the wick. Above the high, the baseline sits just 4 px over it.
                float y = up ? yOf(c.getLow(), range, topTop, topBottom) + mCommonTextSize
                        : yOf(c.getHigh(), range, topTop, topBottom) - 4;
                String text = up ? "多" : "空";
                canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
