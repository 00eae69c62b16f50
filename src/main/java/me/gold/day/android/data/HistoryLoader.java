/*
 * Loads candle (OHLC) history for a source, instrument code and period from a remote JSON
 * endpoint. Each fetcher chooses a URL template: the special one when the source is in
 * SPECIAL_SOURCES, the standard one otherwise. It then substitutes the {source}, {code} and {type}
 * placeholders and delegates to parseCandles, which downloads the array and maps each object to a
 * Candle. The three fetchers differ only in the template pair and in whether server order is kept.
 */
package me.gold.day.android.data;

import cn.calrenor.day.http.ResponseDecoder;
import cn.calrenor.day.view.Candle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryLoader {

    /**
     * Same URL building as fetchHistory, but the candles come back in reverse server order. A
     * failure while building the URL yields the empty list.
     */
    public static List<Candle> fetchHistoryReversed( String source, String code,String type) {
        List<Candle> list = new ArrayList<Candle>();
        try {
            String url="";
            if(ApiConstants.SPECIAL_SOURCES.contains(source)){
                url =ApiConstants.buildUrl(ApiConstants.SPECIAL_HISTORY_URL,source);
            }else{
                url =ApiConstants.buildUrl(ApiConstants.HISTORY_URL,source);
            }
            // String.replace swaps every literal occurrence of a placeholder. A template without
            // that placeholder is left unchanged for that value.
            url=url.replace("{source}", source);
            url=url.replace("{code}", code);
            url=url.replace("{type}", type);
            list=parseCandles(url,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<Candle> fetchHistory( String source, String code,String type) {
        List<Candle> list = new ArrayList<Candle>();
        try {
            String url="";
            if(ApiConstants.SPECIAL_SOURCES.contains(source)){
                url =ApiConstants.buildUrl(ApiConstants.SPECIAL_HISTORY_URL,source);
            }else{
                url =ApiConstants.buildUrl(ApiConstants.HISTORY_URL,source);
            }
            url=url.replace("{source}", source);
            url=url.replace("{code}", code);
            url=url.replace("{type}", type);

            list=parseCandles(url,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * There is no try block here, so an exception from URL building propagates to the caller
     * instead of producing an empty list.
     */
    public static List<Candle> fetchAlternateHistory( String source, String code,String type) {
        List<Candle> list = new ArrayList<Candle>();
        String url="";
        if(ApiConstants.SPECIAL_SOURCES.contains(source)){
            url =ApiConstants.buildUrl(ApiConstants.SPECIAL_ALT_HISTORY_URL,source);
        }else{
            url =ApiConstants.buildUrl(ApiConstants.ALT_HISTORY_URL,source);
        }
        url=url.replace("{source}", source);
        url=url.replace("{code}", code);
        url=url.replace("{type}", type);
        list=parseCandles(url,true);
        return list;
    }

    // keepOrder == true keeps the server order, false reverses it
    public static List<Candle> parseCandles(String url,boolean keepOrder){
        int length = 0;
        int i = 0;
        List<Candle> candles = new ArrayList<Candle>();
        try {
            String content = ResponseDecoder.getString(url);
            JSONArray array = new JSONArray(content);
            Candle record = null;
            JSONObject object;
            // Formats with the device's default time zone. A new formatter is created per call, so
            // it is not shared between threads.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");           
            for (i = 0, length = array.length(); i < length; i++) {
                object = array.getJSONObject(i);
                record = new Candle();
                if (object.has("id")) {
                    record.setId(object.getLong("id"));
                }
                if (object.has("High")) {
                    record.setHigh(object.getDouble("High"));
                }
                if (object.has("Low")) {
                    record.setLow(object.getDouble("Low"));
                }
                if (object.has("Open")) {
                    record.setOpen(object.getDouble("Open"));
                }
                if (object.has("Close")) {
                    record.setClose(object.getDouble("Close"));
                }
                if (object.has("UpdateTime")) {
                    // The server sends seconds; multiplying gives milliseconds, e.g. 1700000000
                    // becomes 1,700,000,000,000.
                    record.setUpdateTime(object.getLong("UpdateTime") * 1000);
                }
                record.setDateString( format.format(record.getUpdateTime()));
                if (keepOrder) {
                    candles.add(record);
                } else {
                    // Inserting each record at index 0 reverses the order: server [A, B, C] ends
                    // as [C, B, A].
                    candles.add(0, record);
                }
            }
        } catch (Exception e) {
            // A download or parse error partway through still returns the candles built so far, so
            // callers may receive a partial list.
            e.printStackTrace();
        }
        return candles;
    }
    
}
