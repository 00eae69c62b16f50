/*
 * Draws one given line over the top area. It uses the drawOffset and stickWidth shared by the
 * linked charts, so each point falls on the candle slot with the same index. The vertical scale
 * comes only from this line's points in the visible window, not from the candles.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.model.EntityList;

import java.util.Collections;

/**
 * 画线工具层：画出交给它的一条直线（点与 K 线逐根对应）
 */
public class DKGLineToolsChart extends BaseChart {

    private EntityList<Candle> glineEntity;

    public DKGLineToolsChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntityList<Candle> getLineEntity() {
        return glineEntity;
    }

    public void setGlineEntity(EntityList<Candle> glineEntity) {
        this.glineEntity = glineEntity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (glineEntity != null && size(glineEntity.getLineData()) > 0) {
            layoutAreas();
            // range is called with highLow false, so the close of each visible point sets the
            // scale; a line with a single value lands in the middle of the area.
            drawLines(canvas, Collections.singletonList(glineEntity), range(glineEntity.getLineData(), false, null), topTop, topBottom);
        }
    }
}
