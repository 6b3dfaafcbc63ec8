/*
 * Checks that the online debug screen saves the chosen test host as the debug base URL and removes
 * what the network layer had cached on disk. The test writes one entry into the DiskLruCache
 * directly, presses the test-host option, then reopens the cache with the same directory, version
 * and size until the entry is gone.
 */
package com.fensatro.en.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fensatro.en.R;
import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.AppInfo;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.network.UrlCache;
import com.jakewharton.disklrucache.DiskLruCache;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.ApiHostConstants;
import com.zenmero.en.base_module.util.MD5Util;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The online debug screen switches the back-end host and wipes the caches. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OnlineDebugActivityTest {

    @Test
    public void hostSwitchIsSavedAndWipesTheCaches() throws Exception {
        StartEarlier.pointAtBackend();
        Activity debug = Robolectric.buildActivity(OnlineDebugActivity.class).setup().get();
        // an answer kept by the network layer's disk cache (keyed by the MD5 of its path)
        String key = MD5Util.getMd5(UrlCache.CACHE_ARRAY[0]);
        DiskLruCache cache = open();
        DiskLruCache.Editor editor = cache.edit(key);
        editor.set(0, "{\"channelList\":[]}");
        editor.commit();
        cache.close();

        debug.findViewById(R.id.rg_act_online_debug_url_change_test).performClick();
        assertEquals("https://api-test.example/", SPUtil.get(ApiHostConstants.DEBUG_APP_BASE_URL, ""));
        // The wipe can finish after the click returns, so the cache is reopened and read each
        // round, up to 400 pauses, before the final check.
        for (int i = 0; i < 400 && get(key) != null; i++) {
            EarlyScreen.pause();
        }
        assertNull(get(key));
    }

    private static DiskLruCache open() throws Exception {
        // Opens with the app's version code, one value per entry and a maximum of 1024 * 1024 *
        // 100 = 104,857,600 bytes. The version must be the same on every open here, or
        // DiskLruCache would discard the entry.
        return DiskLruCache.open(FileManager.getInstance().getCacheFile(), AppInfo.getInstance().getVersionCode(), 1, 1024 * 1024 * 100);
    }

    /**
     * Opens the cache, reads value 0 (null when there is no entry) and always closes it in
     * finally, so each poll sees the disk state and leaves no handle open.
     */
    private static String get(String key) throws Exception {
        DiskLruCache cache = open();
        try {
            DiskLruCache.Snapshot entry = cache.get(key);
            return entry == null ? null : entry.getString(0);
        } finally {
            cache.close();
        }
    }
}
