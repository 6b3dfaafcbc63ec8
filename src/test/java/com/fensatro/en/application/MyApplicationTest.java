/*
 * Checks that Robolectric's default Application is a MyApplication, that its channel name equals
 * the trimmed channel.txt asset, and that Constants.isFirst is still true because no agreement has
 * been given yet.
 */
package com.fensatro.en.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.toolset.ChannelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The Application's start-up before the privacy agreement. */
@RunWith(ProgramRunner.class)
public class MyApplicationTest {
    @Test
    public void startUpReadsChannelAndWaitsForAgreement() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("channel.txt")) {
            // trim() drops surrounding whitespace such as a trailing newline, so the file's text
            // can equal the reported name.
            String channel = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            assertEquals(channel, ChannelUtil.getChannelName());
        }
        // Not agreed yet: the ad-id SDKs and the rest wait for the agreement.
        assertTrue(Constants.isFirst);
    }
}
