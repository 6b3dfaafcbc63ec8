package com.ralrobex.base_mob.utils;

import static org.junit.Assert.assertFalse;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.personalcenter.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The landscape share sheet. */
@RunWith(ProgramRunner.class)
public class ShareLandToolsTest {

    /** Closing the sheet ends the tools' handler thread. */
    @Test
    public void closedSheetEndsItsThread() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareLandTools tools = new ShareLandTools(host);
        tools.showDialog(new ShareBean("https://example.org/a/10001", "Leaders meet", "", ""), new ShareResultCallBack() {
            public void onComplete(String name, String id) { }
            public void onCancel(String name, String id) { }
            public void onError(String name, String id) { }
            public void onWhichClick(String name, String id) { }
        }, null);
        tools.dismiss();
        Wait.idle(100);
        Field field = ShareLandTools.class.getDeclaredField("shareHandler");
        field.setAccessible(true);
        Thread thread = ((Handler) field.get(tools)).getLooper().getThread();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }
}
