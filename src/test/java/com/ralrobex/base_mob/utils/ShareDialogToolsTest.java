/*
 * Tests three share tools, each hosted by a bare FragmentActivity. The first test signs in and
 * uses click() to open the panel for content 10001 and tap an item in a row. It then waits for the
 * recorded callback and asks the back end whether collect or like took effect. A second test
 * reopens one tools object's panel and compares the number of targets. The last reads each tool's
 * private handler field by reflection and joins the handler's looper thread to prove it ended.
 */
package com.ralrobex.base_mob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatro.en.host.ProgramRunner;
import com.ralrobex.base_mob.R;
import com.ralrobex.base_mob.callback.ShareResultCallBack;
import com.ralrobex.base_mob.callback.ShareSingleCallBack;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.personalcenter.Wait;
import com.ralrobex.toolset.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The share tools: Facebook through the share stand-in; collect and like from the panel reach the back end. */
@RunWith(ProgramRunner.class)
public class ShareDialogToolsTest {
    /**
     * Callbacks may arrive on share threads while Wait.until reads the list from the test thread,
     * so a copy-on-write list is used; JUnit gives each test a new instance, so each test starts
     * with an empty list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Test
    public void shareCollectAndLike() throws Exception {
        Wait.signIn("g-share", "Share Reader");
        String token = SpUtils.getUserToken();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The first item of the third-party row must report completion under the name "Facebook";
        // the whole list is the failure message.
        click(host, R.id.shareThird_Rv, 0);
        assertTrue(results.toString(), Wait.until(() -> results.contains("complete Facebook")));

        // The second item of the other row completes under the name "13" and must leave content
        // 10001 collected on the back end.
        click(host, R.id.shareOther_Rv, 1);
        assertTrue(Wait.until(() -> results.contains("complete 13")));
        assertTrue(Wait.post("api/rmrb-interact/interact/en/c/batchCollect/status", token,
                "{\"contentList\":[{\"contentId\":\"10001\",\"contentType\":\"8\"}]}").contains("\"collectStatus\":\"1\""));

        // The third item completes under "14", and the content detail must then report the content
        // as liked.
        click(host, R.id.shareOther_Rv, 2);
        assertTrue(Wait.until(() -> results.contains("complete 14")));
        assertTrue(Wait.get("api/rmrb-bff-display-en/content/en/c/content/detail?contentIds=10001", token).contains("\"likeStatus\":\"1\""));
    }

    /** Opening the panel again on the same tools lists each share target once. */
    @Test
    public void reopenedPanelListsEachTargetOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One tools object serves both showDialog calls; targets added again on the second call
        // would raise the count.
        ShareDialogTools tools = new ShareDialogTools(host);
        ShareBean bean = new ShareBean("https://example.org/a/10001", "Leaders meet", "", "");
        tools.showDialog(bean, null, null);
        RecyclerView first = ShadowDialog.getLatestDialog().findViewById(R.id.shareThird_Rv);
        int targets = first.getAdapter().getItemCount();
        ShadowDialog.getLatestDialog().dismiss();
        tools.showDialog(bean, null, null);
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.shareThird_Rv);
        assertEquals(targets, again.getAdapter().getItemCount());
    }

    /** Closing the panel, closing the landscape sheet and ending a one-platform share each end that tool's handler thread. */
    @Test
    public void closedShareEndsItsThread() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareBean bean = new ShareBean("https://example.org/a/10001", "Leaders meet", "", "");
        ShareDialogTools panel = new ShareDialogTools(host);
        panel.showDialog(bean, recorder(), null);
        ShadowDialog.getLatestDialog().dismiss();
        // The handler field is named differently in each class, so the declaring class and the
        // field name are both passed in.
        assertThreadEnds(panel, ShareDialogTools.class, "messageHandler");

        ShareLandTools sheet = new ShareLandTools(host);
        sheet.showDialog(bean, recorder(), null);
        // The sheet is dismissed through the tools object itself rather than through a dialog.
        sheet.dismiss();
        assertThreadEnds(sheet, ShareLandTools.class, "shareHandler");

        ShareSingleTools single = new ShareSingleTools(host);
        single.sharePlate(bean, new ShareSingleCallBack() {
            public void onComplete(String name, String id) { }
            public void onCancel(String name, String id) { }
            public void onError(String name, String id) { }
            public void onWhichClick(String name) { }
        }, 10);
        assertThreadEnds(single, ShareSingleTools.class, "handler");
    }

    private static void assertThreadEnds(Object tools, Class<?> type, String handlerField) throws Exception {
        // A short idle first lets the close work posted by dismissal run.
        Wait.idle(100);
        Field field = type.getDeclaredField(handlerField);
        field.setAccessible(true);
        Thread thread = ((Handler) field.get(tools)).getLooper().getThread();
        // Waits up to 5 s for the looper thread; a thread still running after that fails the
        // assertion.
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    /**
     * Each callback records its kind and platform name, so a test can wait for one exact result
     * string.
     */
    private ShareResultCallBack recorder() {
        return new ShareResultCallBack() {
            public void onComplete(String name, String id) { results.add("complete " + name); }
            public void onCancel(String name, String id) { results.add("cancel " + name); }
            public void onError(String name, String id) { results.add("error " + name); }
            public void onWhichClick(String name, String id) { results.add("click " + name + " " + id); }
        };
    }

    /** Opens the panel for content 10001 (it asks the back end for the collect and like status) and taps an item. */
    private void click(FragmentActivity host, int row, int position) throws InterruptedException {
        ShareBean bean = new ShareBean("https://example.org/a/10001", "Leaders meet", "", "");
        // With a content id and type set, the panel asks the back end for this content's collect
        // and like status.
        bean.setContentId("10001");
        bean.setContentType("8");
        // Both flags start at 0, so a tap on collect or like must change the state to 1 on the
        // back end.
        bean.setHasCollection(0);
        bean.setHasLike(0);
        new ShareDialogTools(host).showDialog(bean, recorder(), null);
        assertTrue(Wait.until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(row) != null;
        }));
        // The row existing does not mean its items are bound, so the test idles briefly; otherwise
        // findViewHolderForAdapterPosition can return null.
        Wait.idle(300);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(row);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
