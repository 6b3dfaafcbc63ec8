package com.fensatro.en.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.britenor.library.video.utils.SpKeyConst;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.common.info.UserInfo;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.fensatro.en.news.newstab.NewsTabLayout;
import com.fensatro.en.service.TrackingEventService;
import com.zenmero.en.base_module.manager.FileManager;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Issue 10 job 8: on a whitelisted device, events go to the background log file, which is uploaded once it is full. */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackEventLogHelperTest {

    private static void logClick(Application app, String channel) {
        TrackEventLogHelper.getInstance(app).AppHomePageChannelListClick(NewsTabLayout.class, "1", channel);
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(TrackingEventService.class.getName(), toService.getComponent().getClassName());
        Robolectric.buildIntentService(TrackingEventService.class, toService).create().handleIntent();
    }

    @Test
    public void eventsAreAppendedAndTheFullLogIsUploaded() throws Exception {
        StartEarlier.pointAtBackend();
        Application app = RuntimeEnvironment.getApplication();
        // the splash's whitelist answer marks an editor's device, whose events are logged
        SPUtil.put(SpKeyConst.DEVICE_TYPE_EDITOR_IN_CHIEFS, true);
        logClick(app, "World");
        File log = new File(FileManager.getInstance().getCacheChildFile("tracklog"), UserInfo.getInstance().getUserId() + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("World"));

        // a log just under its 4 MiB limit: the next event fills it, and it is uploaded and removed
        try (RandomAccessFile f = new RandomAccessFile(log, "rw")) {
            f.setLength(1024 * 1024 * 4 - 16);
        }
        logClick(app, "China");
        for (int i = 0; i < 400 && log.exists(); i++) {
            EarlyScreen.pause();
        }
        assertFalse(log.exists());
    }
}
