package com.fensatro.en.app.main;

import static org.junit.Assert.assertEquals;

import com.fensatro.en.app.EarlyScreen;
import com.fensatro.en.app.GlobalApplication;
import com.fensatro.en.host.ProgramRunner;
import com.fensatro.en.host.StartEarlier;
import com.zenmero.en.base_module.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Issue 10 job 6: the skin the start fetches (BuildHundredHelper). The deferred device report needs the
 * advertising id from Google Play services, which the host has not, so it is not sent here.
 */
@RunWith(ProgramRunner.class)
@Config(application = GlobalApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeferredStartTest {

    @Test
    public void startFetchesTheSkin() throws Exception {
        StartEarlier.pointAtBackend();
        EarlyScreen.home();
        // no mourning in the data set: the common skin
        for (int i = 0; i < 400 && "".equals(SPUtil.get("skin_common_key", "")); i++) {
            EarlyScreen.pause();
        }
        assertEquals("0", SPUtil.get("skin_common_key", ""));
    }
}
