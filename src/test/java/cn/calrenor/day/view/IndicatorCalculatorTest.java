/*
 * Checks each indicator in IndicatorCalculator against values worked by hand on a five-candle
 * series, reading every line by index, where index 0 is the newest candle. A null value marks a
 * candle with too little older history for the period.
 */
package cn.calrenor.day.view;

import static org.junit.Assert.*;

import cn.calrenor.day.view.model.EntityList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Values worked by hand on closes 10, 11, 10, 12, 13 (oldest first; high = close + 1, low = close - 1). */
public class IndicatorCalculatorTest {

    /**
     * Tolerance for comparing doubles, since the hand-worked values are rounded to four places.
     */
    private static final double E = 1e-4;

    /** newest first, as the chart hands them over */
    private static List<Candle> candles() {
        int[] closes = {10, 11, 10, 12, 13};
        List<Candle> list = new ArrayList<Candle>();
        for (int i = 0; i < closes.length; i++) {
            Candle c = new Candle();
            c.setClose(closes[i]);
            c.setOpen(closes[i]);
            c.setHigh(closes[i] + 1);
            c.setLow(closes[i] - 1);
            c.setUpdateTime((i + 1) * 60000L);
            // Inserting at 0 reverses the loop order, so the list reads closes 13, 12, 10, 11, 10
            // and index 4 is the oldest.
            list.add(0, c);
        }
        return list;
    }

    private static Double at(EntityList<Candle> line, int i) {
        return line.getLineData().get(i).getValue();
    }

    @Test
    public void smaAveragesTheLastNClosesAndLeavesShortHistoryEmpty() {
        List<EntityList<Candle>> sma = IndicatorCalculator.calcSma(candles(), 3, 2, 5);
        // Index 0 averages 13, 12 and 10 to 35/3, and index 2 averages 10, 11 and 10 to 31/3.
        // Index 3 has only two candles behind it, so its value is null.
        assertEquals(35 / 3.0, at(sma.get(0), 0), E);
        assertEquals(31 / 3.0, at(sma.get(0), 2), E);
        assertNull(at(sma.get(0), 3));
        assertEquals(12.5, at(sma.get(1), 0), E);
        assertEquals(11.2, at(sma.get(2), 0), E);
    }

    @Test
    public void emaStartsAtTheOldestClose() {
        EntityList<Candle> ema = IndicatorCalculator.calcEma(candles(), 3);
        // The weight is 2/(3+1) = 0.5. Starting at 10, the average runs 10.5, 10.25, 11.125, then
        // 0.5 * 13 + 0.5 * 11.125 = 12.0625.
        assertEquals(12.0625, at(ema, 0), E);
        assertEquals(10.0, at(ema, 4), E);
    }

    @Test
    public void bollIsTheMeanPlusAndMinusWidthStandardDeviations() {
        List<EntityList<Candle>> boll = IndicatorCalculator.calcBoll(candles(), 3, 2);
        // The mean is 35/3 = 11.6667. The squared deviations sum to 4.6667; divided by 3 that
        // gives 1.5556, whose root is 1.2472, and times 2 it gives 2.4944 on either side.
        assertEquals(11.6667, at(boll.get(0), 0), E);
        assertEquals(14.1611, at(boll.get(1), 0), E);
        assertEquals(9.1722, at(boll.get(2), 0), E);
    }

    @Test
    public void macdIsTheFastSlowDifferenceItsAverageAndTwiceTheirGap() {
        List<EntityList<Candle>> lines = IndicatorCalculator.calcMacdLines(candles(), 2, 3, 2);
        // The difference of the 2- and 3-period averages is 12.4691 - 12.0625 = 0.4066. Its
        // 2-period average is 0.3359, and the stick is 2 * (0.4066 - 0.3359) = 0.1415.
        assertEquals(0.406636, at(lines.get(0), 0), E);
        assertEquals(0.335905, at(lines.get(1), 0), E);
        assertEquals(0.141461, IndicatorCalculator.calcMacdSticks(candles(), 2, 3, 2).get(0).getClose(), E);
    }

    @Test
    public void kdjSmoothsTheCloseWithinTheRange() {
        List<EntityList<Candle>> kdj = IndicatorCalculator.calcKdj(candles(), 3);
        // The raw value at index 0 is (13 - 9) / (14 - 9) * 100 = 80. K and D each take two thirds
        // of their previous value plus a third of the new input, starting from 50 at index 2. That
        // gives K 63.0864, D 54.5679 and J = 3K - 2D.
        assertEquals(63.0864, at(kdj.get(0), 0), E);
        assertEquals(54.5679, at(kdj.get(1), 0), E);
        assertEquals(80.1235, at(kdj.get(2), 0), E);
        assertNull(at(kdj.get(0), 3));
    }

    @Test
    public void rsiIsTheShareOfGainsInTheSmoothedMoves() {
        List<EntityList<Candle>> rsi = IndicatorCalculator.calcRsi(candles(), 2, 3, 4);
        // For period 2, index 2 starts from the simple average of the moves +1 and -1, giving 50.
        // Halving toward the later moves +2 and +1 leaves gains of 1.125 and losses of 0.125, so
        // 1.125 / 1.25 = 90.
        assertEquals(90.0, at(rsi.get(0), 0), E);
        assertEquals(50.0, at(rsi.get(0), 2), E);
        assertNull(at(rsi.get(0), 3));
    }
}
