/*
 * Records named timestamps from System.currentTimeMillis() in one static map and reports the
 * elapsed milliseconds between pairs of them. Pairs are keyed by a base name plus a suffix:
 * "Start"/"End" or "Send"/"Response"/"Failure". A repeated key overwrites the earlier time. After
 * destory() nulls the map, every call is ignored and every reader returns -1; nothing in this
 * class recreates the map, whereas clear() empties it and leaves it usable.
 */
package com.calnolor.wheat.ability.tools;

import java.util.HashMap;
import java.util.Map;

public class TimestampUtil {
    
    private static Map timestamps = new HashMap();
    
    public static boolean valid() {
        if (timestamps == null)
        {
            return false;
        }
        return true;
    }
    
    /**
     * 销毁,设置为null，不是彻底销毁
     */
    public static void destory()
    {
        timestamps = null;
    }
    
    public static void clear() {
        if (valid())
            timestamps.clear();
    }
    
    public static void add(String key) {
        if (! valid())
            return;
        timestamps.put(key, System.currentTimeMillis());
    }
    
    public static long get(String key) {
        if (! valid() || ! timestamps.containsKey(key))
            return -1;
        
        return (Long)timestamps.get(key);
    }
    
    public static long diff(String key) {
        // diff("load") reads "loadStart" and "loadEnd" and returns -1 if either is missing.
        return diff(key + "Start", key + "End");
    }
    
    public static long diff(String startKey, String endKey) {
        if (! valid())
            return -1;
        
        Long start = (Long)timestamps.get(startKey);
        Long end = (Long)timestamps.get(endKey);
        if (start != null && end != null)
            return end - start;
        return -1;
    }
    
    public static void tagStart(String key) {
        add(key + "Start");
    }
    
    public static void tagEnd(String key) {
        add(key + "End");
        Logger.d("TimestampUtil", key + " usetime: " + diff(key));
    }
	
	public static void httpSend(String key) {
        add(key + "Send");
	}

    public static void httpResponse(String key) {
        add(key + "Response");
        Logger.d("TimestampUtil", key + " httpResponse usetime: " + diff(key + "Send", key + "Response"));
    }

    public static void httpFailure(String key) {
        add(key + "Failure");
        Logger.d("TimestampUtil", key + " httpFailure usetime: " + diff(key + "Send", key + "Failure"));
    }
	
	/**
	 * The runnable runs on the calling thread; if it throws, no End stamp is written and the
	 * exception propagates.
	 */
	public static long traceRunnable(String key, Runnable runnable) {
		add(key + "Start");
		runnable.run();
		add(key + "End");
		return diff(key);
	}
}
