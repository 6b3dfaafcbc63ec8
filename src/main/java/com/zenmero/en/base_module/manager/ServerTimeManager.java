package com.zenmero.en.base_module.manager;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * @description client clock
 */
public class ServerTimeManager {
    private static volatile ServerTimeManager sInstance;
    private static long sLastSyncLocalTimeStamp;
    private static long sLastSyncServerTimeStamp;

    /**
     * At construction nothing is synced yet, so the server stamp is seeded from
     * System.currentTimeMillis(). Later reads extrapolate from that until setServerTime is called.
     */
    private ServerTimeManager() {
        sLastSyncLocalTimeStamp = getRealLocalTime();
        sLastSyncServerTimeStamp = getRealServerTime();
    }


    public static ServerTimeManager getInstance() {
        if (sInstance == null) {
            synchronized (ServerTimeManager.class) {
                if (sInstance == null) {
                    sInstance = new ServerTimeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 把在客户端这一个点上，从服务器读到的服务器时间戳记录下来
     *
     * @param timeStamp
     */
    public synchronized void setServerTime(long timeStamp) {
        this.setServerTime(String.valueOf(timeStamp));
    }

    /**
     * 把在客户端这一个点上，从服务器读到的服务器时间戳记录下来
     *
     * @param timeStamp
     */
    public synchronized void setServerTime(String timeStamp) {

        // The local elapsed time and the server stamp are taken together, so later reads can add
        // the time elapsed since this sync.
        long serverTimeStamp = formatServerTime(timeStamp);
        sLastSyncLocalTimeStamp = getRealLocalTime();
        sLastSyncServerTimeStamp = serverTimeStamp;
    }

    /**
     * 获取当前服务器时间
     *
     * @return
     */
    public synchronized long getServerTime() {
        return getRealServerTime();
    }


    /**
     * format the serverTime of type to timeStamp
     *
     * @param time
     * @return
     */
    private long formatServerTime(String time) {
        // Empty or unparsable input keeps the current extrapolated server time, taken before the
        // local sync time is refreshed.
        long result = getRealServerTime();
        if (TextUtils.isEmpty(time)) {
            return result;
        }
        if (time.length() == 10) {
            // Ten digits are taken as seconds and padded to milliseconds: "1234567890" becomes
            // "1234567890000".
            time = time + "000";
        }
        try {
            result = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * get the local realRunTimes
     *
     * @return
     */
    private long getRealLocalTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * if never set serverTime will return the localTime otherWise return the realServerTime
     *
     * @return
     */
    private long getRealServerTime() {
        // A stamp of 0 means nothing is recorded, so the device wall clock is used.
        if (sLastSyncServerTimeStamp == 0) {
            return System.currentTimeMillis();
        }
        long lastSyncLocalTimeStamp = sLastSyncLocalTimeStamp;
        long localTime = getRealLocalTime();
        long deltaTimeSpace = localTime - lastSyncLocalTimeStamp;
        long serverTimeStamp = sLastSyncServerTimeStamp;
        // Example: synced at elapsed 5000 with a server stamp of 1000000; at elapsed 8000 this
        // returns 1003000.
        return (serverTimeStamp + deltaTimeSpace);
    }
}
