/*
 * Fetches a URL through NetworkClient, with or without a parameter map, logs the raw reply and
 * maps it with Gson onto the given class. Any exception from the request or the parsing is printed
 * and swallowed, so callers get null on failure and must cast the result themselves.
 */
package me.gold.day.android.service.api;

import android.content.Context;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.common.NetworkClient;

public class OemApiHelper {
	
	public static final String TAG = "OemApiHelper";
	public static Object fetchWithParams(Context context, String url,LinkedHashMap<String,String> params, Class clz){
		Object result = null;
		try{
    		String res = NetworkClient.request(context, url,params);
    		LiveRoomLog.print(TAG, "res="+res);
    		result = new Gson().fromJson(res, clz);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
		return result;
	}
	
	public static Object fetch(Context context, String url, Class clz){
		Object result = null;
    	try{
    		String res = NetworkClient.request(context, url);
    		LiveRoomLog.print(TAG, "res="+res);
    		result = new Gson().fromJson(res, clz);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return result;
	}
	
}
