/*
 * Draws five horizontal levels across the top area at fixed fractions of the main chart's visible
 * price span, each labelled with its fraction and price. It borrows the main chart's candle list
 * at every draw and gets drawOffset and stickWidth through the link, so the span follows scrolling
 * and zoom. Only the color of mGoldLineEntity is read.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.model.EntityList;

/**
 * 黄金分割线层：在主图可见 K 线的最高最低价之间画 0、0.382、0.5、0.618、1 五条横线，
 * 横线的价位为交给它的线（goldLineEntity）
 */
public class DKGoldLineChart extends BaseChart {

    /**
     * Fractions are measured up from the lowest low: 0 is the bottom line and 1 is the top.
     */
    private static final double[] RATIOS = {0, 0.382, 0.5, 0.618, 1};
    private EntityList<Candle> mGoldLineEntity;
    private DKChart unionChart;

    public DKGoldLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmUnionCandleStickChart(DKChart chart) {
        this.unionChart = chart;
        link(chart);
    }

    public EntityList<Candle> getLineEntity() {
        return mGoldLineEntity;
    }

    public void setmGoldLineEntity(EntityList<Candle> goldLineEntity) {
        this.mGoldLineEntity = goldLineEntity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGoldLineEntity == null || unionChart == null || size(unionChart.stickData) == 0) {
            return;
        }
        stickData = unionChart.stickData;
        layoutAreas();
        double[] range = range(stickData, true, null);
        paint.setColor(mGoldLineEntity.getColor());
        paint.setTextSize(latitudeFontSize);
        for (double ratio : RATIOS) {
            // For a span of {110, 90}, ratio 0.382 gives 90 + 20 * 0.382 = 97.64, labelled 0.382
            // 97.64; the 0 level is labelled 0.0 90.00.
            double price = range[1] + (range[0] - range[1]) * ratio;
            float y = yOf(price, range, topTop, topBottom);
            canvas.drawLine(left, y, right, y, paint);
            canvas.drawText(ratio + " " + format(price), left + 4, y - 2, paint);
        }
    }
}
