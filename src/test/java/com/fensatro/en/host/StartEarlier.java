package com.fensatro.en.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The README's second start command, for the earlier version:
 * {@code mvn -B test -Dtest=StartEarlier -Dapp.manifest=src/main/earlier/AndroidManifest.xml}. Runs it from its
 * launcher (GlobalApplication, then its SplashActivity) under Robolectric, against the news back end's stand-in;
 * screenshots and texts go to target/screens/earlier (or -Dstart.earlier.out). -Dstart.clicks and -Dstart.steps as in StartApp.
 */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartEarlier {
    @Test
    public void start() throws Exception {
        pointAtBackend();
        String clicks = System.getProperty("start.clicks", "");
        List<String> list = clicks.isEmpty() ? Collections.emptyList() : Arrays.asList(clicks.split(","));
        int steps = Integer.parseInt(System.getProperty("start.steps", "6"));
        new ProgramHost(new File(System.getProperty("start.earlier.out", "target/screens/earlier"))).run(list, steps);
    }

    /**
     * The earlier version takes its back end from its own setting debug_app_url (preferences file share_data,
     * read by BaseRequest.APP_BASE_URL, written by OnlineDebugActivity). The Application is created lazily, so
     * the setting is written into the app's data folder before GlobalApplication starts.
     */
    public static void pointAtBackend() throws Exception {
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.fensatro.en-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve("share_data.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"debug_app_url\">" + ProgramRunner.baseUrl() + "</string>\n</map>\n")
                .getBytes(StandardCharsets.UTF_8));
    }
}
