/*
 * Computes chart indicators from a newest-first candle list: SMA, EMA, Bollinger, MACD, KDJ and
 * RSI lines, plus long and short marks on the main bars. Recursive indicators run from the oldest
 * bar (highest index) toward index 0, while window indicators look from index i toward older bars.
 * Every output list starts as placeholder candles from empty and is filled through point, so each
 * line stays index-aligned with its input and unfilled slots read as null values. Lines are
 * wrapped in EntityList with a name and an ARGB color.
 */
package cn.calrenor.day.view;

import cn.calrenor.day.view.model.EntityList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 技术指标。输入的 K 线按时间倒序（第 0 根最新），输出的每条线与输入逐根对应；
 * 历史不足、算不出的点为空点（getValue() 为 null）
 */
public class IndicatorCalculator {

    /**
     * Opaque ARGB colors; the first, second and third line of each group always receive these in
     * this order.
     */
    private static final int WHITE = 0xffffffff;
    private static final int YELLOW = 0xffffd700;
    private static final int PURPLE = 0xffd55fde;

    /** 与 source 同一时间、数值为 value 的点 */
    private static Candle point(Candle source, double value) {
        Candle p = new Candle();
        p.setId(source.getId());
        p.setUpdateTime(source.getUpdateTime());
        p.setDateString(source.getDateString());
        // The value rides in close, so getValue returns it as long as the source time is non-zero.
        p.setClose(value);
        return p;
    }

    /**
     * A new Candle has updateTime 0, so these placeholders read as empty points.
     */
    private static List<Candle> empty(int size) {
        List<Candle> list = new ArrayList<Candle>();
        for (int i = 0; i < size; i++) {
            list.add(new Candle());
        }
        return list;
    }

    /** 简单移动平均：第 i 点为第 i 根起 n 根收盘价的平均 */
    static List<Candle> sma(List<Candle> k, int n) {
        // Only windows that fit are filled, so the oldest n-1 slots stay empty; with closes 12,
        // 11, 10 at indexes 0 to 2 and n 3, index 0 gets 11. When n exceeds the list size nothing
        // is filled.
        List<Candle> out = empty(k.size());
        for (int i = 0; i + n <= k.size(); i++) {
            double sum = 0;
            for (int j = i; j < i + n; j++) {
                sum += k.get(j).getClose();
            }
            out.set(i, point(k.get(i), sum / n));
        }
        return out;
    }

    /** 指数移动平均，从最早一根起递推：EMA = (2×C + (n-1)×EMA昨) / (n+1)，首值为收盘价 */
    static List<Candle> ema(List<Candle> k, int n) {
        // The loop starts at the oldest bar, which gets its own close; with n 3 and closes 10 then
        // 13, the next value is (26 + 2×10)/4 = 11.5. Every slot is filled, so EMA has no empty
        // points.
        List<Candle> out = empty(k.size());
        double ema = 0;
        for (int i = k.size() - 1; i >= 0; i--) {
            double c = k.get(i).getClose();
            ema = i == k.size() - 1 ? c : (2 * c + (n - 1) * ema) / (n + 1);
            out.set(i, point(k.get(i), ema));
        }
        return out;
    }

    public static List<EntityList<Candle>> calcSma(List<Candle> k, int shortN, int middleN, int longN) {
        return Arrays.asList(new EntityList<Candle>("MA" + shortN, WHITE, sma(k, shortN)),
                new EntityList<Candle>("MA" + middleN, YELLOW, sma(k, middleN)),
                new EntityList<Candle>("MA" + longN, PURPLE, sma(k, longN)));
    }

    public static EntityList<Candle> calcEma(List<Candle> k, int n) {
        return new EntityList<Candle>("EMA" + n, YELLOW, ema(k, n));
    }

    /** 布林线：中轨为 n 日均线，上下轨为中轨加减 width 倍的 n 日标准差 */
    public static List<EntityList<Candle>> calcBoll(List<Candle> k, int n, int width) {
        // Reuses sma for the middle band, so all three bands cover the same slots and the oldest
        // n-1 stay empty.
        List<Candle> mid = sma(k, n);
        List<Candle> up = empty(k.size());
        List<Candle> dn = empty(k.size());
        for (int i = 0; i + n <= k.size(); i++) {
            double m = mid.get(i).getClose();
            double sq = 0;
            for (int j = i; j < i + n; j++) {
                sq += Math.pow(k.get(j).getClose() - m, 2);
            }
            // Variance divides by n rather than n - 1, giving the population standard deviation.
            double sd = Math.sqrt(sq / n);
            up.set(i, point(k.get(i), m + width * sd));
            dn.set(i, point(k.get(i), m - width * sd));
        }
        return Arrays.asList(new EntityList<Candle>("MID", WHITE, mid), new EntityList<Candle>("UPPER", YELLOW, up),
                new EntityList<Candle>("LOWER", PURPLE, dn));
    }

    /** MACD 的 DIF（快慢 EMA 之差）和 DEA（DIF 的 signal 日 EMA） */
    public static List<EntityList<Candle>> calcMacdLines(List<Candle> k, int fast, int slow, int signal) {
        // DIF points copy each bar's time, so ema over DIF works the same way as over prices.
        List<Candle> dif = dif(k, fast, slow);
        return Arrays.asList(new EntityList<Candle>("DIF", WHITE, dif), new EntityList<Candle>("DEA", YELLOW, ema(dif, signal)));
    }

    /** MACD 柱：2 × (DIF - DEA) */
    public static List<Candle> calcMacdSticks(List<Candle> k, int fast, int slow, int signal) {
        // DIF and DEA are computed afresh here, independent of calcMacdLines, so the sticks match
        // those lines for the same parameters.
        List<Candle> dif = dif(k, fast, slow);
        List<Candle> dea = ema(dif, signal);
        List<Candle> out = new ArrayList<Candle>();
        for (int i = 0; i < k.size(); i++) {
            // Every slot gets a value because both EMAs are fully filled.
            out.add(point(k.get(i), 2 * (dif.get(i).getClose() - dea.get(i).getClose())));
        }
        return out;
    }

    private static List<Candle> dif(List<Candle> k, int fast, int slow) {
        List<Candle> f = ema(k, fast);
        List<Candle> s = ema(k, slow);
        List<Candle> out = new ArrayList<Candle>();
        for (int i = 0; i < k.size(); i++) {
            out.add(point(k.get(i), f.get(i).getClose() - s.get(i).getClose()));
        }
        return out;
    }

    /**
     * KDJ：RSV = (C - n日最低) / (n日最高 - n日最低) × 100，K = 2/3 K昨 + 1/3 RSV，D = 2/3 D昨 + 1/3 K，
     * J = 3K - 2D，K、D 初值 50；最早的 n-1 根为空点
     */
    public static List<EntityList<Candle>> calcKdj(List<Candle> k, int n) {
        List<Candle> kl = empty(k.size());
        List<Candle> dl = empty(k.size());
        List<Candle> jl = empty(k.size());
        double kv = 50;
        double dv = 50;
        // Starts at the oldest full window, index size-n, and walks to index 0; with fewer than n
        // bars nothing is filled.
        for (int i = k.size() - n; i >= 0; i--) {
            double high = Double.NEGATIVE_INFINITY;
            double low = Double.POSITIVE_INFINITY;
            for (int j = i; j < i + n; j++) {
                high = Math.max(high, k.get(j).getHigh());
                low = Math.min(low, k.get(j).getLow());
            }
            // A flat window (high equal to low) uses 50 to avoid dividing by zero. Example: high
            // 12, low 8, close 11 gives RSV 75, then K = (100+75)/3 ≈ 58.33, D = (100+58.33)/3 ≈
            // 52.78, J ≈ 69.44.
            double rsv = high == low ? 50 : (k.get(i).getClose() - low) / (high - low) * 100;
            kv = (2 * kv + rsv) / 3;
            dv = (2 * dv + kv) / 3;
            kl.set(i, point(k.get(i), kv));
            dl.set(i, point(k.get(i), dv));
            jl.set(i, point(k.get(i), 3 * kv - 2 * dv));
        }
        return Arrays.asList(new EntityList<Candle>("K", WHITE, kl), new EntityList<Candle>("D", YELLOW, dl),
                new EntityList<Candle>("J", PURPLE, jl));
    }

    public static List<EntityList<Candle>> calcRsi(List<Candle> k, int shortN, int middleN, int longN) {
        return Arrays.asList(new EntityList<Candle>("RSI" + shortN, WHITE, rsi(k, shortN)),
                new EntityList<Candle>("RSI" + middleN, YELLOW, rsi(k, middleN)),
                new EntityList<Candle>("RSI" + longN, PURPLE, rsi(k, longN)));
    }

    /**
     * RSI（平滑平均）：首值取前 n 次涨跌的平均，之后 平均 = (平均昨 × (n-1) + 本次) / n，
     * RSI = 100 × 平均涨幅 / (平均涨幅 + 平均跌幅)
     */
    static List<Candle> rsi(List<Candle> k, int n) {
        List<Candle> out = empty(k.size());
        double gain = 0;
        double loss = 0;
        // Changes are measured between each bar and the older bar next to it, starting from the
        // oldest.
        int oldest = k.size() - 1;
        for (int i = oldest - 1; i >= 0; i--) {
            double change = k.get(i).getClose() - k.get(i + 1).getClose();
            // count is the number of changes included so far; the first n build plain averages by
            // adding change/n each time.
            int count = oldest - i;
            if (count <= n) {
                gain += Math.max(change, 0) / n;
                loss += Math.max(-change, 0) / n;
            } else {
                gain = (gain * (n - 1) + Math.max(change, 0)) / n;
                loss = (loss * (n - 1) + Math.max(-change, 0)) / n;
            }
            // The first value appears once n changes are in, so the oldest n slots stay empty, and
            // no movement at all gives 50. With n 2 and closes 10, 11, 10.5, 11.5 the outputs are
            // 66.67 and then, with smoothed gain 0.75 and loss 0.125, 85.71.
            if (count >= n) {
                out.set(i, point(k.get(i), gain + loss == 0 ? 50 : 100 * gain / (gain + loss)));
            }
        }
        return out;
    }

    /**
     * 主图的 K 线（倒序），并标出多空信号：K 上穿 D 且收盘价在布林中轨之上的一根做多，
     * K 下穿 D 且在中轨之下的一根做空
     */
    public static List<Candle> calcStickData(List<Candle> raw, List<Candle> all, int kdjPeriod, int bollPeriod, int bollWidth) {
        // Only the K and D lines of the KDJ result are read below.
        List<EntityList<Candle>> kdj = calcKdj(all, kdjPeriod);
        List<Candle> mid = sma(all, bollPeriod);
        // The copy holds the same Candle objects as all, so setting signals below also changes the
        // caller's candles.
        List<Candle> sticks = new ArrayList<Candle>(all);
        int state = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            Double kv = kdj.get(0).getLineData().get(i).getValue();
            Double dv = kdj.get(1).getLineData().get(i).getValue();
            Double m = mid.get(i).getValue();
            Candle c = all.get(i);
            int now = 0;
            if (kv != null && dv != null && m != null) {
                // A bar that is bullish on both tests gives 1, bearish on both gives -1, and a
                // mixed bar keeps the previous state; any empty indicator value makes it 0.
                now = kv > dv && c.getClose() > m ? 1 : kv < dv && c.getClose() < m ? -1 : state;
            }
            // A mark is set only when the state changes to a non-zero value: a run of bullish bars
            // gets 1 on its oldest bar and 0 after it, and every other bar is reset to 0.
            c.setSignal(now != state && now != 0 ? now : 0);
            state = now;
        }
        return sticks;
    }
}
