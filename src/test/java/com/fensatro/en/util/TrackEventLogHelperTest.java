package com.fensatro.en.util;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.video.utils.SpKeyConst;

import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.app.main.HomePageActivity;
import com.fensatro.en.app.main.splash.SplashActivity;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.host.ProgramHost;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.EarlierHome;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * On a device of the back end's whitelist, the splash's check turns the event log on; a tap on a
 * news card appends its event to the background log file, which is uploaded and removed once it is full.
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackEventLogHelperTest {

    @After
    public void leave() {
        EarlierHome.close();
    }

    @Test
    public void aWhitelistedDeviceLogsCardTapsAndUploadsTheFullLog() throws Exception {
        StartEarlier.pointAtBackend();
        // the device id this device keeps from an earlier start: one of the data set's whitelisted (editors') devices
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.fensatro.en-dataDir").resolve("shared_prefs/share_data.xml");
        Files.write(prefs, new String(Files.readAllBytes(prefs), StandardCharsets.UTF_8)
                .replace("</map>", "    <string name=\"device_id\">7d1f0c52-3b8e-4a6f-9c1e-5a2b7e9d4f10</string>\n</map>")
                .getBytes(StandardCharsets.UTF_8));
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(EarlierHome.waitFor(() -> (boolean) SPUtil.get(SpKeyConst.DEVICE_TYPE_EDITOR_IN_CHIEFS, false)));

        ActivityController<HomePageActivity> home = EarlierHome.open();
        RecyclerView feed = EarlierHome.feed(home, "2001");
        EarlierHome.tap(home.get(), feed, "10001");
        ProgramHost.runStartedServices(app);
        File log = new File(FileManager.getInstance().getCacheChildFile("tracklog"), UserInfo.getInstance().getUserId() + ".log");
        String logged = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(logged, logged.contains("\"evtID\":\"100 01 01\"") && logged.contains("10001"));

        // a log just under its 4 MiB limit: the next tap's event fills it, and it is uploaded and removed
        try (RandomAccessFile f = new RandomAccessFile(log, "rw")) {
            f.setLength(1024 * 1024 * 4 - 16);
        }
        EarlierHome.tap(home.get(), feed, "10008");
        ProgramHost.runStartedServices(app);
        assertTrue(EarlierHome.waitFor(() -> !log.exists()));
        assertTrue(EarlierHome.backend("_state").contains(".log"));
    }
}
