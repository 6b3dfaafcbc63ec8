/*
 * Keeps the ThumbListener given at construction; getThumbData takes its request parameters as a
 * string-to-string map.
 */
package com.ralrobex.interact.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.interact.listener.ThumbListener;

import java.util.Map;

public class ThumbDataFetcher extends BaseDataFetcher {
    private ThumbListener listener;

    public ThumbDataFetcher(ThumbListener listener) {
        this.listener = listener;
    }

    public void getThumbData(Map<String, String> params) {

    }
}
