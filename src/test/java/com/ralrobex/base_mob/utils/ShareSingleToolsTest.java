package com.ralrobex.base_mob.utils;

import static org.junit.Assert.assertFalse;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.entity.custom.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Sharing to one platform. */
@RunWith(ProgramRunner.class)
public class ShareSingleToolsTest {

    /** A copy-link share ends the tools' handler thread. */
    @Test
    public void shareEndsItsThread() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareSingleTools tools = new ShareSingleTools(host);
        tools.sharePlate(new ShareBean("https://example.org/a/10001", "Leaders meet", "", ""), new ShareSingleCallBack() {
            public void onComplete(String name, String id) { }
            public void onCancel(String name, String id) { }
            public void onError(String name, String id) { }
            public void onWhichClick(String name) { }
        }, 10);
        Field field = ShareSingleTools.class.getDeclaredField("handler");
        field.setAccessible(true);
        Thread thread = ((Handler) field.get(tools)).getLooper().getThread();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
