/*
 * Draws the main chart. One onDraw computes both value ranges, then paints the grid, candles, top
 * indicator lines, MACD bars and bottom indicator lines in that order, so later layers cover
 * earlier ones. The top lines count toward the range and get drawn only while showAverageLine is
 * set. The x of each touch down is stored in lastPositionX for the cross line overlay, which
 * setmCrossLineChart links so that both share drawOffset and stickWidth.
 */
package cn.calrenor.day.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.model.EntityList;

import java.util.List;

/**
 * 主图：上区 K 线和主图指标线（showAverageLine 时），下区副图指标（MACD 另画柱），
 * drawNormLine 时在两区顶上写最新一根的指标数值；记下按下的位置供十字线使用
 */
public class DKChart extends DKCandleStickChart {

    private boolean showAverageLine = true;
    /**
     * Controls only the value tips above each area; the setter does not redraw.
     */
    private boolean drawNormLine = true;

    public DKChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCrossLineChart(DKCrossLineChart crossLineChart) {
        link(crossLineChart);
    }

    public boolean isShowAverageLine() {
        return showAverageLine;
    }

    public void setShowAverageLine(boolean showAverageLine) {
        this.showAverageLine = showAverageLine;
        invalidate();
    }

    public void setDrawNormLine(boolean drawNormLine) {
        this.drawNormLine = drawNormLine;
    }

    public void setQuadrantHeightTop(int quadrantHeightTop) {
        this.quadrantHeightTop = quadrantHeightTop;
    }

    public void setQuadrantHeightMiddle(int quadrantHeightMiddle) {
        this.quadrantHeightMiddle = quadrantHeightMiddle;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public void setButtomLatitudeNum(int buttomLatitudeNum) {
        this.buttomLatitudeNum = buttomLatitudeNum;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayLatitudeTitle(boolean displayLatitudeTitle) {
        this.displayLatitudeTitle = displayLatitudeTitle;
    }

    public void setDisplayLongitudeTitle(boolean displayLongitudeTitle) {
        this.displayLongitudeTitle = displayLongitudeTitle;
    }

    /** 去掉画上去的一条线 */
    public void removeLine(EntityList<Candle> line) {
        // EntityList does not override equals, so only the same instance that sits in the list is
        // removed.
        if (linesData != null && line != null) {
            linesData.remove(line);
            invalidate();
        }
    }

    boolean showsBottomSticks() {
        // Bars are drawn from buttomStickData only for the MACD type; the check ignores case.
        return "NORM_MACD".equalsIgnoreCase(buttomNormType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the press position is stored, and the event still goes on to the default View
            // handling.
            lastPositionX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without candles, nothing but the background is drawn and layoutAreas is not run.
        if (size(stickData) == 0) {
            return;
        }
        layoutAreas();
        List<EntityList<Candle>> topLines = showAverageLine ? linesData : null;
        double[] topRange = range(stickData, true, topLines);
        // For any other type sticks stays null. That leaves it out of the range and makes the bar
        // loop below run zero times.
        List<Candle> sticks = showsBottomSticks() ? buttomStickData : null;
        double[] bottomRange = range(sticks, false, buttomNormLineDatas);
        if (sticks != null) {
            // Bars grow from zero, so zero must be inside the scale. If the bars and lines span
            // 0.2 to 0.8, the range becomes {0.8, 0} instead of {0.8, 0.2}.
            bottomRange[0] = Math.max(bottomRange[0], 0);
            bottomRange[1] = Math.min(bottomRange[1], 0);
        }
        drawGrid(canvas, topRange, bottomRange);
        drawCandles(canvas, topRange);
        drawLines(canvas, topLines, topRange, topTop, topBottom);
        for (int i = drawOffset; i <= lastVisible(sticks); i++) {
            double v = sticks.get(i).getClose();
            paint.setColor(v >= 0 ? positiveStickFillColor : negativeStickFillColor);
            float x = xOf(i);
            // Each bar is a vertical line from the zero level to its value, taken from the close
            // of the bar data; the sign of the value picks the color.
            canvas.drawLine(x, yOf(0, bottomRange, bottomTop, bottomBottom), x, yOf(v, bottomRange, bottomTop, bottomBottom), paint);
        }
        drawLines(canvas, buttomNormLineDatas, bottomRange, bottomTop, bottomBottom);
        if (drawNormLine) {
            if (topLines != null) {
                // The tips show the values at index drawOffset, the newest visible candle. The
                // cross line overlay writes the selected candle's values in the same place.
                drawTips(canvas, topNormType, topLines, drawOffset, topTop - 2, topTipFontSize);
            }
            drawTips(canvas, buttomNormType, buttomNormLineDatas, drawOffset, bottomTop - 2, bottomTipFontSize);
        }
    }
}
