package com.ralrobex.network.cachedata;

import android.content.Context;
import android.text.TextUtils;

import com.calnolor.wheat.ability.storage.ConfigBase;
import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.toolset.json.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A response kept on the device under a key: the data as JSON and the md5 the server gave it,
 * so a later answer with the same md5 need not redraw the page. Presets are JSON files shipped in
 * assets, used before anything was cached.
 */
public class CacheData {

    private static final String GROUP = "net_cache_data";

    private String netWorkData;
    private String md5;

    public String getNetWorkData() {
        return netWorkData;
    }

    public void setNetWorkData(String netWorkData) {
        this.netWorkData = netWorkData;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * True when the new md5 differs from the cached one, or either is missing.
     */
    public boolean needRefreshByMd5(String newMd5) {
        return TextUtils.isEmpty(newMd5) || TextUtils.isEmpty(md5) || !md5.equals(newMd5);
    }

    /**
     * The entry saved under key, or null when there is none.
     */
    public static CacheData getLocalCacheData(String key) {
        String json = new ConfigBase(GROUP).getStringWithSP(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtils.fromJson(json, CacheData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveDataToPreference(String key, Object data, String md5) {
        if (data == null) {
            return;
        }
        CacheData cacheData = new CacheData();
        cacheData.netWorkData = data instanceof String ? (String) data : GsonUtils.objectToJson(data);
        cacheData.md5 = md5;
        new ConfigBase(GROUP).putWithSP(key, GsonUtils.objectToJson(cacheData));
    }

    public static String getBottomPresetsData() {
        return readAsset("presets/bottom_nav.json");
    }

    public static String getChannelPresetsData(String channelId) {
        return readAsset("presets/channel_" + channelId + ".json");
    }

    /**
     * The asset's text, or "" when it is not there.
     */
    private static String readAsset(String name) {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
