package com.fensatro.en.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;
import com.fensatro.en.util.ReportServerSP;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The skin the start fetches (BuildHundredHelper), and 15 s + 5 s after the home screen the
 * device report with the advertising id (from Play services' stand-in); no update check (AppUpdate says none).
 * One test: ReportServerSP is a per-process singleton.
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeferredStartTest {

    @Test
    public void startFetchesTheSkinThenReportsTheDevice() throws Exception {
        StartEarlier.pointAtBackend();
        String adId = "38400000-8cf0-11bd-b23e-10b96e40000d";
        PlayServicesStandIn.install(RuntimeEnvironment.getApplication(), adId, false);
        EarlyScreen.home();
        // no mourning in the data set: the common skin
        for (int i = 0; i < 400 && "".equals(SPUtil.get("skin_common_key", "")); i++) {
            EarlyScreen.pause();
        }
        assertEquals("0", SPUtil.get("skin_common_key", ""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        JsonArray reports = new JsonArray();
        for (int i = 0; i < 400 && reports.size() == 0; i++) {
            EarlyScreen.pause();
            reports = JsonParser.parseString(EarlierHome.backend("_state")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("deviceReports");
        }
        assertEquals(1, reports.size());
        assertEquals(adId, reports.get(0).getAsJsonObject().getAsJsonObject("data").get("rdid").getAsString());
        assertEquals(0, reports.get(0).getAsJsonObject().getAsJsonObject("data").get("lat").getAsInt());
        for (int i = 0; i < 400 && !ReportServerSP.getInstance().isSave(); i++) {
            EarlyScreen.pause();
        }
        assertTrue(ReportServerSP.getInstance().isSave());
        // the app's request log shows the report went out and no update check did
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("device/report")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("app/update")));
    }
}
