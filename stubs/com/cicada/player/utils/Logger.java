// Stand-in for the Cicada player's (Aliyun player SDK core, closed) log switch: keeps the level and whether
// console logging is on; the stand-in player writes no log.
package com.cicada.player.utils;

import android.content.Context;

public class Logger {
    public enum LogLevel {AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING, AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG}

    private static Logger instance;
    private boolean console = true;
    private LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) instance = new Logger();
        return instance;
    }

    public void enableConsoleLog(boolean enable) {
        console = enable;
    }

    public void setLogLevel(LogLevel level) {
        this.level = level;
    }
}
