/*
 * Wraps the white-list answer: code and msg come from the base envelope and the payload sits in
 * data. Both toString methods print the outer and nested values on one line.
 */
package com.fensatro.en.app.main.splash;

import com.fensatro.en.common.BaseRmrbResponseBean;

/**
 * Answer of the white-list check: whiteResult 1 marks an editor device; serverTime is the
 * server's clock in milliseconds.
 */
public class WhiteListResult extends BaseRmrbResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // When data is null, string concatenation prints the word null instead of throwing.
        return "WhiteListResult{code=" + getCode() + ", msg=" + getMsg() + ", data=" + data + "}";
    }

    public static class DataBean {
        private int whiteResult;
        /**
         * A long, so millisecond clock values far beyond the int range fit without overflow.
         */
        private long serverTime;

        public int getWhiteResult() {
            return whiteResult;
        }

        public long getServerTime() {
            return serverTime;
        }

        @Override
        public String toString() {
            return "{whiteResult=" + whiteResult + ", serverTime=" + serverTime + "}";
        }
    }
}
